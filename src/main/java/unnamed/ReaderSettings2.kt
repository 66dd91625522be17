/*
 * Holds reader settings and copies them onto a MagazinePurchaseOption bound to a book. The
 * companion parsers hand JsonCodec a TypeToken-captured type, so the list element types survive
 * generic erasure.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ReaderSettings2(
    val speed: Double,
    val pitch: Double,
    val volume: Double,
    val fontSize: Int,
    val pageMargin: Int,
    val fontFamily: String,
    val lineHeight: Double
) {
    companion object {
        /**
         * JvmStatic lets Java callers use this as a plain static method on ReaderSettings2.
         */
        @JvmStatic
        fun parseBookList(json: String): List<ReaderSettings2> = JsonCodec.fromJson(
            json,
            object : TypeToken<List<ReaderSettings2>>() {}.type
        )

        /**
         * Parses a JSON array of integers the same way.
         */
        @JvmStatic
        fun parseIntegerList(json: String): List<Int> = JsonCodec.fromJson(json, object : TypeToken<List<Int>>() {}.type)
    }

    /**
     * Copies every setting onto a fresh MagazinePurchaseOption bound to the given book.
     */
    fun toBookReaderConfig(book: Book2) = MagazinePurchaseOption().also {
        it.book = book
        it.speed = speed
        it.pitch = pitch
        it.volume = volume
        it.fontSize = fontSize
        it.pageMargin = pageMargin
        it.fontFamily = fontFamily
        it.lineHeight = lineHeight
    }
}
