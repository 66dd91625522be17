package unnamed

/** A pack of books on the shelf: the books of one series, or of one subscription (magazine). */
enum class PackType {
    SERIES,
    COLLECTION
}

/** The pack the shelf has opened. */
class PackInfo(val type: PackType, val packId: Int, val title: String?)

/** A BookPack's type as the shelf keeps it (BookPack.TYPE_SERIES, else a subscription). */
fun packTypeOf(packType: Int): PackType = if (packType == BookPack.TYPE_SERIES) PackType.SERIES else PackType.COLLECTION
