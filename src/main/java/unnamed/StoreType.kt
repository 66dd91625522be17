package unnamed

/**
 * The store tabs: the whole store or one kind of content. pageNameStringId is the code the
 * shortcut settings page is opened with.
 */
enum class StoreType(val pageNameStringId: Int) {
    ALL(0),
    NOVEL(1),
    COMIC(2),
    ANIME(3)
}
