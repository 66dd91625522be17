/*
 * Holds paired title and description texts; kind 3 marks both special and featured, and kind 2
 * marks featured only.
 */
package unnamed

class LocalizedBanner(
    val type: String,
    val kind: Int,
    val titleTh: String,
    val titleEn: String,
    val descriptionTh: String,
    val descriptionEn: String
) {
    val isSpecial: Boolean
        get() = kind == 3
    val isFeatured: Boolean
        get() = kind == 2 || kind == 3
}
