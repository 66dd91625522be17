package unnamed

/**
 * The fonts the EPUB reader offers: each a file under assets/fonts/, with the size and line
 * spacing it is set in. The name is what the user's settings store.
 */
enum class ReaderFont(
    val displayName: String,
    val fileName: String,
    val scale: Double,
    val sizeMultiplier: Double,
    val lineSpacing: Int
) {
    SANS("Sans", "DejaVuSans.ttf", 1.0, 1.0, 0),
    SERIF("Serif", "DejaVuSerif.ttf", 1.0, 1.0, 0),
    MONO("Mono", "DejaVuSansMono.ttf", 0.9, 0.9, 0),
    CONDENSED("Condensed", "DejaVuSansCondensed.ttf", 1.0, 1.05, 0),
    SERIF_CONDENSED("Serif Condensed", "DejaVuSerifCondensed.ttf", 1.0, 1.05, 0),
    LIGHT("Light", "DejaVuSans-ExtraLight.ttf", 1.0, 1.0, 12);

    /** The family name the renderer's style takes. */
    val familyName: String get() = displayName

    /** The name the list shows the entry in (its file, which the list loads the typeface from). */
    val typefaceName: String get() = fileName

    /** The name stored in the user's settings. */
    val fontName: String get() = name

    fun getName(): String = name

    companion object {
        @JvmStatic
        fun getAll(): Array<ReaderFont> = values()

        @JvmStatic
        fun fromName(name: String?): ReaderFont? = values().firstOrNull { it.name == name }
    }
}
