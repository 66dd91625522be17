package unnamed

/** The setting for books that come as both PDF and EPUB: ask each time, or always one of them. */
enum class PreferredFileType(val value: Int) {
    ASK(0),
    PDF(1),
    EPUB(2);

    companion object {
        fun from(value: Int): PreferredFileType = values().firstOrNull { it.value == value } ?: ASK
    }
}
