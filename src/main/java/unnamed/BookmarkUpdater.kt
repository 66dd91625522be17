package unnamed

fun List<AudioBookItem>.updateBookmark(
    bookmark: AudioBookItem
): List<AudioBookItem> {

    // Filter out of the list all items which shouldn't be included in the new (updated) list.
    // An AudioBookItem with the same sectionId and same sectionPosition isn't kept
    // (its place is taken by the given bookmark).
    // sectionPosition is compared with its lowest 10 bits dropped.
    val filteredList = filter { !(it.sectionId == bookmark.sectionId
                                  && it.sectionPosition shr 10 == bookmark.sectionPosition shr 10) }.toMutableList()
    // The bookmark is always added, even if no old item matched.
    filteredList.add(bookmark)
    // Sorted by sectionId alone; the sort is stable, so equal ids keep their order with the
    // bookmark last among them.
    return filteredList.sortedWith(object : Comparator<AudioBookItem> {
        override fun compare(item1: AudioBookItem, item2: AudioBookItem): Int {
            return compareValues(item1.sectionId, item2.sectionId)
        }
    })
}
