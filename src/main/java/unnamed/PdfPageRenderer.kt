/*
 * Renders the pages of one pack of a PDF book with PdfiumCore into bitmaps the caller supplies,
 * then paints corner squares and faint text over them. Each page count, page size or render call
 * loads the pack document through createDocument, which asks PdfPackCache while holding a lock on
 * the context, and a null result marks the document invalid. Overlay settings come from
 * applyRenderSettings; pack parameters come from the constructor, setPackParams or reuse. After
 * onDestroy, isEncrypted is true, so renderPage and applyAnnotation return at once until
 * setPackParams clears the flag.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import java.io.IOException
import kotlin.math.max

/**
 * Renders the pages of one pack of a PDF book with PdfiumCore and draws text and corner marks over them.
 */
class PdfPageRenderer constructor(val context: Context,
                                  private var bookId: Int,
                                  private var optKey: String,
                                  private var preOptKey: String,
                                  private var bookFileName: String,
                                  private var filePath: String,
                                  private var packNumber: Int,
                                  private var packSize: Int)
    :  PdfCore {
    /**
     * Set only by onDestroy and cleared by setPackParams; it is read through isEncrypted.
     */
    private var destroyed = false
    private var topText = ""
    private var bottomText = ""
    private var textSize = 16
    private var textScale = 1f
    private var typeface: Typeface? = Typeface.DEFAULT
    /**
     * Bit n marks the book-wide page indexes 5 + n, 37 + n and so on (the shift is taken modulo
     * 32); see drawOverlays.
     */
    private var highlightMask = 0
    private val pdfiumCore: PdfiumCore = PdfiumCore(context)
    private var documentValid = true
    /**
     * Size of the last page rendered by renderPage; it is zero before any render and after
     * setPackParams.
     */
    private var pageSize: PointF = PointF()

    /**
     * Converts the pack-relative page to a book-wide index to decide on corner squares, but draws
     * the top and bottom text only when requestedPage is 1, which is the first page of every pack.
     */
    fun drawOverlays(bitmap: Bitmap, requestedPage: Int) {
        val pageIndex = computePageIndex(requestedPage, packNumber, packSize)
        val firstPageNumberWithWatermark = 5

        // each set bit of highlightMask, counted from the fifth page on, marks a page that gets black corner squares
        val needToDrawSomething =
            if (pageIndex >= firstPageNumberWithWatermark && highlightMask > 0){
                // Example: page 3 of pack 2 with pack size 10 gives index 23, so the shift is 18
                // and bit 18 of the mask decides; indexes 5 and 37 both read bit 0.
                val shiftBy = (pageIndex - firstPageNumberWithWatermark) % 32
                (highlightMask shr shiftBy) and 1 > 0
            } else {
                false
            }

        val color =
            if (needToDrawSomething) {
                Color.rgb(0, 0, 0)
            } else 0

        // && binds before ||, so a canvas is created for page 1 only when topText is set, and for
        // any page that needs corner squares.
        if (requestedPage == 1 && topText.isNotEmpty() || color != 0) {
            val canvas = Canvas(bitmap)

            if (color != 0) {
                val paint = Paint()
                paint.color = color
                val widthPx = bitmap.width
                val heightPx = bitmap.height
                val maxSide = max(widthPx, heightPx)
                // The square grows with the longer edge: a 1920 px edge gives round(1.92) + 1 = 3
                // px, and a small bitmap still gets at least 1 px.
                val pixelSize = (Math.round(maxSide / 1000f) + 1).let { if (it < 1) 1 else it }
                // One square goes in each of the four corners.
                canvas.drawRect(Rect(0, 0, pixelSize, pixelSize), paint)
                canvas.drawRect(Rect(widthPx - pixelSize, 0, widthPx, pixelSize), paint)
                val bottomStart = heightPx - pixelSize
                canvas.drawRect(Rect(0, bottomStart, pixelSize, heightPx), paint)
                canvas.drawRect(Rect(widthPx - pixelSize, bottomStart, widthPx, heightPx), paint)
            }

            if (requestedPage == 1) {
                if (topText.isNotEmpty()) {
                    // Inside this block the local shadows the page bitmap; the bottom-text block
                    // below refers to the page bitmap again.
                    val bitmap = BitmapUtil.textAsBitmap(
                        topText,
                        typeface,
                        textSize / 2,
                        Color.BLACK
                    )
                    // The text is rendered at half of textSize and drawn at twice its size with
                    // alpha 2 of 255, so it shows at full size but is almost transparent.
                    val padX = (5 * textScale).toInt()
                    val padY = (10 * textScale).toInt()
                    val paint = Paint()
                    paint.alpha = 2
                    canvas.drawBitmap(
                        bitmap,
                        Rect(0, 0, bitmap.width, bitmap.height),
                        Rect(padX, padY, padX + 2 * bitmap.width, padY + 2 * bitmap.height),
                        paint
                    )
                }
                if (bottomText.isNotEmpty()) {
                    val textBitmap = BitmapUtil.textAsBitmap(
                        bottomText,
                        typeface,
                        textSize / 2,
                        Color.BLACK
                    )
                    val paddingX = (5 * textScale).toInt()
                    // The offset is half the gap between the page width and the unscaled text
                    // width; when the text is as wide as the page or wider, the scaled padding is
                    // used instead.
                    val processedPadding = if (bitmap.width > textBitmap.width)
                        (bitmap.width - textBitmap.width) / 2
                    else
                        paddingX

                    // The drawn rectangle begins 2 * textScale px above the bottom edge of the
                    // page bitmap.
                    val paddingY = bitmap.height - (2 * textScale).toInt()
                    val paint = Paint()
                    paint.alpha = 2
                    canvas.drawBitmap(
                        textBitmap,
                        Rect(0, 0, textBitmap.width, textBitmap.height),
                        Rect(
                            processedPadding,
                            paddingY,
                            textBitmap.width * 2 + processedPadding,
                            textBitmap.height * 2 + paddingY
                        ), paint
                    )
                }
            }
        }
    }

    /**
     * Example: page 3 of pack 2 with size 10 gives index 23.
     */
    fun computePageIndex(page: Int, pack: Int, size: Int): Int {
        return page + pack * size
    }

    /**
     * Uses the passed document, or else loads the current pack; it returns a 0×0 point when no
     * document is available.
     */
    fun getPageSize(doc: PdfDocument?, requestedIndex: Int): PointF {
        GlobalState.logDebug("MebPdfCore getPageSizeFromDoc $requestedIndex doc$doc")
        var dim = PointF()
        val document = doc ?: loadCurrentDocument()

        document?.run {
            val size = pdfiumCore.getPageSize(this, requestedIndex)

            dim = PointF(size.width.toFloat(), size.height.toFloat())
        }

        return dim
    }

    /**
     * Synchronized methods lock on this renderer, while createDocument also locks on the context.
     * This one returns 0 when the pack document cannot be loaded.
     */
    @Synchronized
    override fun getPageCount(): Int {
        val document = loadCurrentDocument()
        return document?.let {
            pdfiumCore.getPageCount(it)
        } ?: 0
    }

    @Synchronized
    override fun getPageSize(requestedIndex: Int): PointF? {
        return getPageSize(loadCurrentDocument(), requestedIndex)
    }

    @Synchronized
    override fun renderPage(
        requestedPage: Int,
        bitmap: Bitmap?,
        width: Int,
        height: Int,
        x: Int,
        y: Int,
        scale: Int,
        zoomProportion: Int,
        direction: Int
    ) {
        // Does nothing after onDestroy; a null bitmap or a document that cannot be loaded also
        // leaves the call without effect.
        if (isEncrypted) return
        bitmap?.run {
            loadCurrentDocument()?.let {
                try {
                    // Opens the page in PdfiumCore only when it is not open yet, before its size
                    // is read and it is rendered.
                    if (!it.hasPage(requestedPage)) {
                         pdfiumCore.openPage(it, requestedPage)
                    }
                    pageSize = getPageSize(it, requestedPage)
                    // The negative x and y shift the page so that the region starting at (x, y)
                    // lands at the bitmap's origin, with width and height as the full drawn page
                    // size.
                    pdfiumCore.renderPageBitmap(it, this, requestedPage, -x, -y, width, height, true)
                    drawOverlays(this, requestedPage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun isDocumentOpen(): Boolean {
        return documentValid
    }

    override fun getZoomScale(): Float {
        return pageSize.y
    }

    override fun getMinScale(): Float {
        return pageSize.x
    }

    @Synchronized
    override fun applyAnnotation(filename : String, bookFilename : String, bookID : String, newPackNumber : Int, preOptKeyInput : String, optKeyInput : String): Boolean {
        if (isEncrypted)
            return false

        // Returns false after onDestroy or when loading throws IOException. A null document still
        // returns true, but createDocument marks it invalid.
        var success = true
        console("MebPdfCore" + hashCode() + " reOpenFile pack " + newPackNumber)

        try {
            createDocument(
                bookID.toInt(),
                filename,
                bookFilename,
                newPackNumber,
                preOptKeyInput,
                optKeyInput)
        } catch (e: IOException) {
            success = false
            e.printStackTrace()
        }

        return success
    }

    override fun setNightMode(nightMode: Boolean) {
        documentValid = nightMode
    }

    /**
     * Stores the settings used by later drawOverlays calls; middleText is not stored.
     */
    override fun applyRenderSettings(topText: String, middleText: String, bottomText: String, highlightPagesMask: Int, textSize: Int,
                                     textScale: Float, typeface: Typeface) {
        this.topText = topText ?: ""
        this.bottomText = bottomText ?: ""
        this.textSize = textSize
        this.textScale = textScale
        this.typeface = typeface
        this.highlightMask = highlightPagesMask
    }

    override val isEncrypted: Boolean
        get() = destroyed

    /**
     * Resets per-pack state, including the destroyed flag, so one renderer can serve another pack
     * even after onDestroy.
     */
    fun setPackParams(bookId: Int, optKey: String, preOptKey: String, bookFileName: String, filePath: String, packNumber: Int, packSize: Int) {
        this.bookId = bookId
        this.optKey = optKey
        this.preOptKey = preOptKey
        this.bookFileName = bookFileName
        this.filePath = filePath
        this.packNumber = packNumber
        this.packSize = packSize
        pageSize = PointF()
        destroyed = false
        documentValid = true
    }

    fun reuse(bookId: Int, optKey: String, preOptKey: String, bookFileName: String, filePath: String, packNumber: Int, packSize: Int) {
        consoleInfo("MebPdfCore" + hashCode() + " reuse pack " + packNumber)
        setPackParams(bookId, optKey, preOptKey, bookFileName, filePath, packNumber, packSize)
    }

    @Synchronized
    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    /**
     * Swallows IOException and returns null, and every caller treats null as having no document.
     */
    fun loadCurrentDocument(): PdfDocument? {
        var newDocument: PdfDocument? = null
        try {
            console("MebPdfCore" + hashCode() + " loadCurrentPack pack " + packNumber)
            newDocument = createDocument(bookId, filePath, bookFileName, packNumber, preOptKey, optKey)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return newDocument
    }

    /**
     * Loading is serialized on the context object, so renderers that share one context never load
     * at the same time; a null result sets documentValid to false, which isDocumentOpen reports.
     */
    fun createDocument(bookId: Int, filePath: String, bookFileName: String, packNumber: Int, preOptKey: String, optKey: String): PdfDocument? {
        var doc: PdfDocument?
        synchronized(context) {
            consoleInfo("MebPdfCore" + hashCode() + " createDocument pack " + packNumber)
            doc = PdfPackCache().loadDocument(
                context,
                pdfiumCore,
                bookId,
                filePath,
                bookFileName,
                packNumber,
                preOptKey,
                optKey
            )
        }
        if (doc == null) {
            documentValid = false
        }
        return doc
    }

    private fun console(message: String) = logDebug(message)

    private fun consoleInfo(message: String) = logDebug(message)

    /**
     * Runs after all the property initializers above, so setPackParams finds pdfiumCore and the
     * default fields already set.
     */
    init {
        console("MebPdfCore" + hashCode() + " init pack " + packNumber)
        setPackParams(bookId, optKey, preOptKey, bookFileName, filePath, packNumber, packSize)
    }
}
