package unnamed

/** One banner of the store's slider. */
data class StoreBanner(
    var thumbnailPath: String,
    var action: String,
    var desc: String,
    var name: String,
    val isRequireToken: Boolean,
    val displayName: String,
)  {
    /**
     * Printed under the name Banner rather than StoreBanner.
     */
    override fun toString(): String =
        "Banner(thumbnailPath=$thumbnailPath, action=$action, desc=$desc, name=$name, isRequireToken=$isRequireToken, displayName=$displayName)"
}
