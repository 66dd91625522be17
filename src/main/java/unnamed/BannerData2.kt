package unnamed

data class BannerData2(
    var thumbnailPath: String,
    var action: String,
    var desc: String,
    var name: String,
    val isRequireToken: Boolean,
    val displayName: String,
)  {
    /**
     * Printed under the name Banner rather than BannerData2.
     */
    override fun toString(): String =
        "Banner(thumbnailPath=$thumbnailPath, action=$action, desc=$desc, name=$name, isRequireToken=$isRequireToken, displayName=$displayName)"
}
