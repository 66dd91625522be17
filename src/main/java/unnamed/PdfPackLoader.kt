package unnamed

import android.content.Context
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import java.io.File
import java.io.FileNotFoundException

/**
 * Opens one downloaded pack of a PDF book: the file "<bookFileName><packNo>.meb" in the book's
 * folder (PdfDownloader's names, which the page adapter hands on as the pack's path), a PDF
 * locked with the book's opt-key. A wrong or missing key does not open it.
 */
class PdfPackLoader(
    private val pack: File,
    private val bookFileName: String,
    private val bookId: String,
    private val packNo: String,
    private val preOptKey: String,
    private val optKey: String
) {
    val file: File
        get() = pack

    @Throws(FileNotFoundException::class)
    fun load(context: Context, core: PdfiumCore): PdfDocument {
        if (!pack.exists()) throw FileNotFoundException("pack $packNo ($bookFileName) of book $bookId: ${pack.path}")
        return core.newDocument(pack.readBytes(), optKey)
    }
}
