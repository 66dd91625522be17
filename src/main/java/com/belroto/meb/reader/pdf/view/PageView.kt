/*
 * Shows one book page as a ViewGroup whose subclasses render pixels through drawTile. setPage
 * works out pageSize from the parent and page sizes, then renders a full-page bitmap on an
 * AsyncTask. For the temp page cache that bitmap is read from, or written to, an encrypted
 * per-user, per-book file. When that task finishes it notifies page-set listeners, re-renders with
 * redrawPage if the bitmap came from the cache, and calls layoutPages. layoutPages renders a
 * second bitmap covering only the visible part of a zoomed page over the first one. Every async
 * result is applied only if pageNumber (or zoomPageNumber) still equals the value captured when
 * the task started. Loading indicators and the tap-to-retry text are child views that are added
 * lazily, shown after a short delay and centered in onLayout.
 */
package com.belroto.meb.reader.pdf.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.AsyncTask
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.belroto.meb.ASKActivity
import com.belroto.meb.R
import com.belroto.meb.util.NetworkUtil
import com.belroto.meb.view.dialog.eink.EinkLoadingTextView
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import unnamed.AppConfig
import unnamed.AppScope
import unnamed.BookRepository
import unnamed.CropMetrics
import unnamed.CryptoUtils
import unnamed.Logger
import unnamed.PageDefaults
import unnamed.PageSetListener
import unnamed.RangeUtils
import unnamed.ReaderGestureFactory
import unnamed.RenderListener
import unnamed.StringResources
import unnamed.StructMeb
import unnamed.UIUtils
import unnamed.UserManager
import unnamed.ZoomAreaViewModel
import unnamed.launchTask
import unnamed.toIntSafe

/**
 * This class is created to centralize content for pages in [PdfReaderActivity]
 */
abstract class PageView(
    mContext: ASKActivity,
    parentSize: Point,
    fitToPage: Boolean = false,
    structPresenter: StructPresenter,
    autoCropPresenter: CropMetrics,
    renderListener: RenderListener? = null,
    userManager: UserManager = BookRepository.getUserManager()
) : ViewGroup(mContext), IPageView, ReaderGestureFactory {
    /**
     * Config used for every bitmap made by createBitmap; it is also passed to
     * autoCropPresenter.updatePercents, so the crop analysis sees the same pixel format.
     */
    private val bitmapConfig = Bitmap.Config.ARGB_8888
    var bookId: String? = null
    /**
     * Set through setBookIdAndPage. redrawPage, setPage and their tasks capture it when they
     * start, so changing it makes any in-flight result be dropped in onPostExecute.
     */
    var pageNumber = 0
    /**
     * Page the zoom overlay belongs to. drawZoomSection compares it with the requested page to
     * choose between a full resetZoomView and a plain task cancel.
     */
    var zoomPageNumber = 0
    @JvmField
    var displayPage = 0
    private var colorMode = 0 // 0 = normal, 1 = sepia, 2 = night, 3 = dark
    private var gestureDetector: GestureDetector? = null

    /**
     * True from beginLoadingPage until setPage starts, and set again for blank pages; while true,
     * drawZoomSection does nothing. isEmpty reports this flag.
     */
    @JvmField
    var loading = false
    @JvmField
    var pageLoaded = false
    /**
     * Set true only for blank pages in setPage; beginLoadingPage clears it.
     */
    @JvmField
    var zoomSkipped = false
    /**
     * Set true when loadCachedBitmap tries the disk cache and false when a page is rendered fresh.
     * setPage's task copies it so a cached (downscaled JPEG) page is followed by a full
     * redrawPage.
     */
    @JvmField
    var fromCache = false
    /**
     * The zoom task stores its bitmap only through this weak reference; if the bitmap is collected
     * before onPostExecute, the zoom view keeps its previous image.
     */
    protected var zoomCache: WeakReference<Bitmap>? = null
    /**
     * Scaled page size in pixels before DPI correction. It is null until setPage runs or
     * beginLoadingPage falls back to parentSize; onMeasure defers to super while it is null.
     */
    @JvmField
    var pageSize: Point? = null
    /**
     * Reused between renders. setPage replaces it when the wanted size differs, and redrawPage
     * replaces it only when it has been collected.
     */
    var cachedPageBitmap: SoftReference<Bitmap>? = null
    protected var pageImageView: OpaqueImageView? = null
    protected var redrawTask: AsyncTask<Void, Void, Bitmap>? = null
    /**
     * Size of the last applied zoom rect; together with zoomViewArea it lets drawZoomSection skip
     * repeated requests. resetZoomView clears it, and onLayout clears it when the view size
     * changes.
     */
    protected var zoomViewSize: Point? = null
    /**
     * Visible part of the zoomed page in this view's coordinates; the zoom image view is laid out
     * at this rect.
     */
    protected var zoomViewArea: Rect? = null
    protected var zoomImageView: OpaqueImageView? = null
    protected var zoomTask: AsyncTask<Void, Void, ZoomAreaViewModel>? = null
    protected var progressBar: ProgressBar? = null
    protected var tapToRetryView: EinkLoadingTextView? = null
    protected var einkLoadingView: EinkLoadingTextView? = null
    /**
     * Replaced in attach when the new context is an ASKActivity.
     */
    protected var activity: ASKActivity
    /**
     * Drives page scaling in setPage, clipping in drawZoomSection and indicator sizes in
     * onMeasure.
     */
    @JvmField
    var parentSize: Point
    private val fitToPage: Boolean
    private val structPresenter: StructPresenter
    private val autoCropPresenter: CropMetrics
    val renderListener: RenderListener?
    private val pageSetListeners: MutableList<PageSetListener> = ArrayList()
    val userManager: UserManager

    companion object {
        /**
         * Consumes nothing, so the detector built in getGestureDetector reacts only through its
         * double-tap listener.
         */
        private class EmptyGestureListener : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent): Boolean = false

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = false

            override fun onLongPress(e: MotionEvent) {
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = false

            override fun onShowPress(e: MotionEvent) {
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean = false
        }
        /**
         * Posted to the zoom image view after its bitmap is set, so the view invalidates on a
         * later pass of the UI thread.
         */
        private class PageInvalidateRunnable(private val view: OpaqueImageView) : Runnable {
            override fun run() {
                view.invalidate()
            }
        }
    }
    /**
     * Copies the constructor arguments, then paints the background for the user's color mode. If
     * no user is found, even after forcing getCurrentUser(true), the activity is finished and no
     * color is set.
     */
    init {
        activity = mContext
        this.parentSize = parentSize
        this.fitToPage = fitToPage
        this.structPresenter = structPresenter
        this.autoCropPresenter = autoCropPresenter
        this.userManager = userManager
        this.renderListener = renderListener
        // loads the PageDefaults object
        PageDefaults
        // Tries the cached user first and only then asks the manager with true.
        var currentUser = userManager.getUserCache()
        if(currentUser == null)
            currentUser = userManager.getCurrentUser(true)
        if(currentUser == null) {
            Logger.logDebugTagged("PageView", "--- GlobalVariables.currentUserProfile is NULL!---, close the activity")
            activity.finish()
        } else {
            // Night and dark share one color; any other or unknown mode takes the else color.
            val color = when(currentUser.colorMode) {
                "sepia" -> -659492
                "night" -> -13421773
                "dark" -> -13421773
                else -> -0x1
            }
            setBackgroundColor(color)
        }
    }
    fun getCurrentPageIndex(): Int = displayPage
    fun isZoomSkipped(): Boolean = zoomSkipped

    /**
     * Runs through AppScope.launchTask. The text view is built once, added invisible, and made
     * visible 200 ms later.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun showMessage(message: String) {
        //Show Failed to Load page view and tap to retry
        AppScope.instance.launchTask {
            //Set white color
            if (tapToRetryView == null) {
                tapToRetryView = EinkLoadingTextView(activity).apply {
                    setTextColor(unnamed.UIUtils.getColor(R.color.white))
                    setTextSize(if (AppConfig.isEink) unnamed.UIUtils.getDimensionPx(R.dimen.eink_pdf_reader_tap_to_retry_text_size) else unnamed.UIUtils.getDimensionPx(R.dimen.pdf_reader_tap_to_retry_text_size))
                    textAlignment = TEXT_ALIGNMENT_CENTER
                    gravity = Gravity.CENTER
                    text = message + "\n" + unnamed.UIUtils.getString(R.string.tap_to_retry)
                }
                addView(tapToRetryView)
                tapToRetryView?.visibility = View.INVISIBLE
            }
            // On non-e-ink devices hideLoadingIndicator also hides tapToRetryView, so the view
            // must be made visible after that call, not before.
            postDelayed({
                hideLoadingIndicator()
                tapToRetryView?.visibility = View.VISIBLE
            }, 200)
        }
    }

    /**
     * Only video state is reset; bitmaps and child views stay in place.
     */
    override fun release() {
        structPresenter.resetVideo()
    }

    /**
     * True once setPage has taken the cache path or marked a blank page.
     */
    override fun isLoaded(): Boolean = pageLoaded

    override fun isEmpty(): Boolean = loading

    /** The page (within its pack) this view shows or is loading. */
    fun currentPageIndex(): Int = displayPage

    /** Whether nothing is drawn on it yet (isEmpty), as the page adapter logs it. */
    fun isBlank(): Boolean = isEmpty()

    /**
     * Re-renders the zoom overlay for the view's current bounds; setPage's onPostExecute calls it
     * last.
     */
    override fun layoutPages() {
        drawZoomSection()
    }

    /**
     * Cancelling both tasks means their onPostExecute will not run, so a paused view is not
     * updated by late results.
     */
    override fun pause() {
        cancelRedrawTask()
        cancelZoomTask()
    }

    override fun refresh() {
        redrawPage()
    }

    /**
     * Delegates to structPresenter and returns its answer unchanged.
     */
    override fun prepareMedia(
        readerView: ReaderView,
        struct: StructMeb,
        structTopIdx: Int
    ): Boolean {
        return structPresenter.addStructToPage(this, readerView, struct, structTopIdx)
    }

    /**
     * Hiding drops only the zoom overlay; the full-page bitmap stays set.
     */
    override fun hide() {
        resetZoomView()
    }

    /**
     * Lays the image at (x, y) with size w by h in this view's coordinates and brings it to the
     * front, above the page and zoom images; structPresenter.attachView registers it with this
     * page.
     */
    fun showBitmapInView(im: ImageView, x: Int, y: Int, w: Int, h: Int, bm: Bitmap) {
        im.setImageBitmap(bm)
        structPresenter.attachView(this, im)
        im.layout(x, y, x + w, y + h)
        im.bringToFront()
        im.visibility = View.VISIBLE
        invalidate()
    }

    /**
     * Puts the view into its loading state for a new page: any render is cancelled and both images
     * are cleared. pageSize falls back to parentSize only if no size was known yet. Then either
     * the wifi message or the progress indicator is shown.
     */
    open fun beginLoadingPage(page: Int, waitingForWifi: Boolean) {
        cancelRedrawTask()
        loading = true
        pageLoaded = false
        displayPage = page
        if (pageSize == null) pageSize = parentSize
        zoomSkipped = false

        zoomImageView?.setImageResource(android.R.color.transparent)
        pageImageView?.setImageResource(android.R.color.transparent)
        if (waitingForWifi) {
            val waitingForWifiMsg =
                StringResources.getLocalizedString(R.string.reader_download_waiting_for_wifi)
            showMessage(waitingForWifiMsg)
        } else showProgressBar()
    }

    /**
     * cancel(true) may interrupt the background thread; clearing the field lets a later task start
     * without a stale reference.
     */
    fun cancelRedrawTask() {
        redrawTask?.cancel(true)
        redrawTask = null
    }

    fun cancelZoomTask() {
        zoomTask?.cancel(true)
        zoomTask = null
    }

    /**
     * Every bitmap this view allocates passes through here, so all share bitmapConfig.
     */
    protected fun createBitmap(width: Int, height: Int): Bitmap {
        Logger.logDebug("PageView" + this.hashCode() + " createBitmap")
        return Bitmap.createBitmap(width, height, bitmapConfig)
    }

    /**
     * From how it is called: width and height are the full target page size in pixels, sx and sy
     * are the tile's top-left corner within that page, and w and h are the tile size, which
     * matches pageBitmap's drawn area. drawFullBitmap passes the whole page, and the zoom task
     * passes the zoomed page size with the visible area's offset.
     */
    protected abstract fun drawTile(
        displayPage: Int,
        pageBitmap: Bitmap,
        width: Int,
        height: Int,
        sx: Int,
        sy: Int,
        w: Int,
        h: Int
    )

    protected fun drawFullBitmap(displayPage: Int, pageBitmap: Bitmap, width: Int, height: Int) {
        drawTile(displayPage, pageBitmap, width, height, 0, 0, width, height)
    }

    /**
     * Built lazily and reused. Only the ACTION_UP part of a double tap acts: in landscape without
     * fitToPage it toggles double-page mode, otherwise it toggles the zoom back to default. Each
     * callback returns false, so no event is consumed.
     */
    override fun getGestureDetector(readerView: ReaderView): GestureDetector {
        if (gestureDetector == null) {
            gestureDetector = GestureDetector(context, EmptyGestureListener())
            gestureDetector?.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    return false
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return false
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    if (e.action != MotionEvent.ACTION_UP) return false
                    val display = resources
                    if (display.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                        !fitToPage) {
                        readerView.toggleDoublePageMode()
                    } else readerView.toggleActualZoomToDefault()
                    return false
                }
            })
        }
        return gestureDetector!!
    }

    /**
     * Re-renders the full page into the soft-cached bitmap without touching the disk cache, then
     * shows it and reports it to renderListener with scale 1.0.
     */
    @SuppressLint("StaticFieldLeak")
    protected fun redrawPage() {
        Logger.logDebug("PageView " + pageNumber + " " + displayPage + " redrawPage")
        val currentPage = pageNumber
        cancelRedrawTask()

        redrawTask = object : AsyncTask<Void, Void, Bitmap>() {
            override fun doInBackground(vararg voids: Void): Bitmap? {
                // Above 320 dpi the bitmap is sized by 400/dpi. At 480 dpi that is about 0.833, so
                // a 1080x1500 pageSize renders at 900x1250; at 360 dpi it is about 1.11, which
                // enlarges it. At 320 dpi or below the factor is 1.0.
                val dpiCorrection = if (activity.resources.displayMetrics.densityDpi > 320) {
                    400 / activity.resources.displayMetrics.densityDpi.toDouble()
                } else {
                    1.0
                }

                // Only a collected bitmap is replaced here and its size is not compared; size
                // changes are handled by setPage.
                if (cachedPageBitmap?.get() == null) {
                    val width = ((pageSize?.x ?: 1) * dpiCorrection).toIntSafe()
                    val height = ((pageSize?.y ?: 1) * dpiCorrection).toIntSafe()
                    cachedPageBitmap = SoftReference(createBitmap(width, height))
                }

                val b = cachedPageBitmap?.get()
                if (b == null) {
                    Logger.logInfo("PageView#" + hashCode() + " redrawPage " + pageNumber + " bitmap is null")
                } else {
                    // This render is fresh, so it must not trigger another redraw from setPage's
                    // cache logic.
                    fromCache = false

                    val pageBitmap = b
                    val effectiveWidth = ((pageSize?.x ?: 1) * dpiCorrection).toIntSafe()
                    val effectiveHeight = ((pageSize?.y ?: 1) * dpiCorrection).toIntSafe()
                    drawFullBitmap(displayPage, pageBitmap, effectiveWidth, effectiveHeight)
                }
                return b
            }

            override fun onPostExecute(result: Bitmap?) {
                // Applied only if pageNumber has not changed since the task started; otherwise the
                // result is dropped and redrawTask is left as is.
                if (currentPage == pageNumber) {
                    Logger.logWarning("PDFView" + this@PageView.hashCode() + " reDraw full page set bitmap " + pageNumber + " pageNumber" + displayPage)

                    pageImageView?.setImageBitmap(result)
                    invalidate()
                    redrawTask = null

                    result?.let {
                        renderListener?.onRendered(context, this@PageView, displayPage, it, 1.0f, null, null)
                    }
                }
            }
        }.apply { execute() }
    }

    /**
     * Cancels work, clears the zoom overlay and the page image, and goes back to showing the
     * loading indicator.
     */
    override fun recycle() {
        pause()
        resetZoomView()

        pageLoaded = false
        pageImageView?.setImageResource(android.R.color.transparent)
        showProgressBar()
    }

    /**
     * Looks for "<page>.jpgmeb" in the cache dir. On a hit it returns the decrypted, decoded
     * bitmap instead of b. If decoding throws, the file is deleted and the page is rendered into
     * b, which is then saved again on a background thread.
     */
    private fun loadCachedBitmap(mebCachePagesDir: File?, pageNum: Int, b: Bitmap, dpiCorrection: Double): Bitmap {
        // Without a pageSize the bitmap is returned untouched and nothing is rendered.
        val size = pageSize ?: return b
        var pageBitmap = b

        // A missing dir returns b without rendering; setPage calls this only after checking that
        // the dir exists.
        if (mebCachePagesDir?.exists() == true) {
            val mebCachePageFile =
                File(mebCachePagesDir.toString() + File.separator, pageNum.toString() + ".jpgmeb")
            val cacheKey = computeCacheKey(pageNum, bookId)
            if (mebCachePageFile.exists()) {
                var exception: Exception? = null
                try {
                    // Set before decoding; if the decode then fails, the file is deleted and the
                    // branch below sets it back to false.
                    fromCache = true
                    val cachedBitmap = decodeCachedBitmap(mebCachePageFile, cacheKey)
                    if (cachedBitmap != null) {
                        pageBitmap = cachedBitmap
                        // Crop ratios are recomputed from the decoded cache bitmap so auto-crop
                        // matches what is shown.
                        autoCropPresenter.updatePercents(pageBitmap, bitmapConfig)
                    }
                } catch (e: Exception) {
                    exception = e
                }
                if (exception != null) {
                    mebCachePageFile.delete()
                    exception.printStackTrace()
                }
            }
            // Reached both when no file existed and when a failed decode just deleted it.
            if (!mebCachePageFile.exists()) {
                fromCache = false
                val effectiveWidth = ((size.x) * dpiCorrection).toIntSafe()
                val effectiveHeight = ((size.y) * dpiCorrection).toIntSafe()
                val effectiveWidth_2 = ((size.x) * dpiCorrection).toIntSafe()
                val effectiveHeight_2 = ((size.y) * dpiCorrection).toIntSafe()
                drawTile(displayPage, pageBitmap, effectiveWidth, effectiveHeight, 0, 0, effectiveWidth_2, effectiveHeight_2)
                autoCropPresenter.updatePercents(pageBitmap, bitmapConfig)
                saveCachedBitmap(activity, pageBitmap, mebCachePagesDir, pageNum, cacheKey)
            }
        }
        return pageBitmap
    }

    /**
     * Draws the zoom overlay for viewArea on the current page, clipped to parentSize.
     */
    fun drawZoomArea(viewArea: Rect) {
        drawZoomSection(pageNumber, viewArea, parentSize)
    }

    /**
     * By default it uses this view's own bounds in its parent. It returns early while loading,
     * when the rect matches pageSize (no zoom), when the rect misses the parent area, and when
     * page, area and size equal the last applied ones. Example: zoomRect (-200,-300,1800,2700) in
     * a 1080x1920 parent intersects to (0,0,1080,1920). The offset then turns it into
     * (200,300,1280,2220), the visible part in page coordinates, with zoomViewSize 2000x3000.
     */
    @SuppressLint("StaticFieldLeak")
    fun drawZoomSection(
        zoomPage: Int = pageNumber,
        zoomRect: Rect = Rect(
            left,
            top,
            right,
            bottom
        ),
        parentSize: Point = this.parentSize
    ) {
        val ps = pageSize ?: return
        // && binds tighter than ||, so it skips either while loading or when both dimensions equal
        // pageSize.
        if (loading || zoomRect.width() == ps.x && zoomRect.height() == ps.y) {
            Logger.logDebug("PageView drawZoomSection $zoomPage skip unzoom")
            return
        }
        val zoomViewSize = Point(zoomRect.width(), zoomRect.height())
        val zoomViewArea = Rect(0, 0, parentSize.x, parentSize.y)
        if (!zoomViewArea.intersect(zoomRect)) {
            Logger.logDebug("PageView drawZoomSection $zoomPage area not intersect")
            return
        }
        zoomViewArea.offset(-zoomRect.left, -zoomRect.top)
        if (zoomPageNumber == zoomPage && zoomViewArea == this.zoomViewArea && zoomViewSize == this.zoomViewSize) {
            Logger.logDebug("PageView drawZoomSection $zoomPage same as last time area")
            return
        }
        // A page change clears the old zoom image; on the same page only the running task is
        // cancelled and the old image stays until the new one arrives.
        if (zoomPage != zoomPageNumber) resetZoomView() else cancelZoomTask()

        // Created once, with the current color mode, and added as a child.
        if (zoomImageView == null) zoomImageView = OpaqueImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setColorMode(colorMode)
            zoomImageView = this
            addView(zoomImageView)
        }
        zoomPageNumber = zoomPage
        Logger.logInfo("PageView drawZoomSection start drawing")

        // Renders only the visible area of the zoomed page into a bitmap of that area's size,
        // scaled by the same DPI factor as the full page.
        zoomTask = object : AsyncTask<Void, Void, ZoomAreaViewModel>() {
            override fun doInBackground(vararg voids: Void): ZoomAreaViewModel {
                val textureModel = ZoomAreaViewModel(null, zoomViewSize, zoomViewArea)
                val dpiCorrection = if (activity.resources.displayMetrics.densityDpi > 320) {
                    400 / activity.resources.displayMetrics.densityDpi.toDouble()
                } else {
                    1.0
                }
                // If the DPI-corrected area rounds to zero in either dimension, the correction is
                // dropped. Each side is still forced to at least 1 because Bitmap.createBitmap
                // rejects zero sizes. Example: a 1080x1920 area at 480 dpi gives 900x1600.
                val w = (textureModel.zoomArea.width() * dpiCorrection).toInt()
                val h = (textureModel.zoomArea.height() * dpiCorrection).toInt()
                val dpiCorrection_2 = if (w <= 0 || h <= 0) 1.0 else dpiCorrection
                val width = ((textureModel.zoomArea.width() * dpiCorrection_2).toInt()).let { if (it <= 0) 1 else it }
                val height = ((textureModel.zoomArea.height() * dpiCorrection_2).toInt()).let { if (it <= 0) 1 else it }
                val bitmap = createBitmap(width, height)
                zoomCache = WeakReference(bitmap)

                // The full zoomed page size and the area's origin are scaled by the same factor,
                // so the tile lines up with the bitmap's pixels.
                this@PageView.drawTile(
                    displayPage,
                    bitmap,
                    (textureModel.zoomSize.x * dpiCorrection_2).toInt(),
                    (textureModel.zoomSize.y * dpiCorrection_2).toInt(),
                    (textureModel.zoomArea.left * dpiCorrection_2).toInt(),
                    (textureModel.zoomArea.top * dpiCorrection_2).toInt(),
                    width, height
                )

                textureModel.bitmapRef = zoomCache
                return textureModel
            }

            override fun onPostExecute(textureModel: ZoomAreaViewModel) {
                // Applied only if no other page's zoom started meanwhile; the size and area are
                // stored so that repeated requests can be skipped.
                if (zoomPage == zoomPageNumber) {
                    Logger.logWarning("PDFView" + this@PageView.hashCode() + " drawZoomSection set bitmap " + zoomPageNumber + " pageNumber" + displayPage)

                    this@PageView.zoomViewSize = textureModel.zoomSize
                    this@PageView.zoomViewArea = textureModel.zoomArea
                    zoomImageView?.let {
                        val bitmap = textureModel.bitmapRef?.get()
                        bitmap?.let { bitmapRef ->
                            it.setImageBitmap(bitmapRef)
                            // Laid out at the visible area in this view's coordinates, so it
                            // covers exactly the part of the page on screen.
                            this@PageView.zoomViewArea?.let { area ->
                                it.layout(area.left, area.top, area.right, area.bottom)
                            }
                            it.post(PageInvalidateRunnable(it))
                        }
                    }
                    postDelayed({ invalidate() }, 1000)
                    zoomTask = null
                }
            }
        }.apply { execute() }
    }

    /**
     * The key is built with Logger.md5Bytes from the device key, page, book id and a fixed suffix,
     * so a cache file decrypts only for the same device, page and book.
     */
    protected fun computeCacheKey(page: Int, bookId: String?): ByteArray {
        return Logger.md5Bytes("" + Logger.getDeviceKey(context) + page + bookId + "testmeb")
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Reads the whole file in 8 KiB chunks, decrypts it with cacheKey and decodes it as an image.
     * Exceptions from decryption propagate to loadCachedBitmap, which deletes the file.
     */
    private fun decodeCachedBitmap(internalAppPageDir: File, cacheKey: ByteArray): Bitmap? {
        var mebCache: ByteArray? = null
        try {
            FileInputStream(internalAppPageDir.absolutePath).use { fileInputStream ->
                val buffer = ByteArrayOutputStream()
                val bufferSize = 8 * 1024
                val bytesRead = ByteArray(bufferSize)
                var count: Int
                while (fileInputStream.read(bytesRead).also { count = it } != -1) {
                    buffer.write(bytesRead, 0, count)
                }
                mebCache = buffer.toByteArray()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        mebCache = CryptoUtils.decryptCache(cacheKey, mebCache)
        val option = BitmapFactory.Options()
        // Turns off density scaling so the decoded bitmap keeps the stored pixel size.
        option.inScaled = false
        return BitmapFactory.decodeByteArray(mebCache, 0, mebCache.size, option)
    }

    open fun getAutoCropTop(): Float = autoCropPresenter.getTopRatio()

    open fun getAutoCropRatio(autoCropY: Boolean): Float = autoCropPresenter.getCropRatio(autoCropY)

    open fun getAutoCropBottom(): Float = autoCropPresenter.getTopRatio()

    /**
     * The target is created as createBitmap(height, width) and drawn with filtering.
     * saveCachedBitmap passes its height and width in that swapped order, so the result is that
     * caller's width wide and height tall.
     */
    private fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        var bitmap = bitmap
        val cropped = createBitmap(height, width)
        val cs = Canvas(cropped)
        val source = Rect(0, 0, bitmap.width, bitmap.height)
        val dest = Rect(0, 0, height, width)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        cs.drawBitmap(bitmap, source, dest, paint)
        bitmap = cropped

        return bitmap
    }

    /**
     * Acts only while the retry text is visible, and only under PdfReaderActivity.
     */
    override fun onClickTapToRetry() {
        tapToRetryView?.let {
            if (it.visibility == View.VISIBLE)
                (activity as? PdfReaderActivity)?.retryPage(this)
        }
    }

    //-------------------------
    //---      LAYOUTS     ---
    //-------------------------

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The page image fills the view. The zoom image keeps its place only if the view size
        // still equals zoomViewSize; otherwise it is cleared so the next drawZoomSection renders
        // again. Indicators are centered using their measured sizes.
        Logger.logDebug("PageView onLayout changed $changed $left $top $right $bottom")
        val screenWidthPx = right - left
        val screenHeightPx = bottom - top

        pageImageView?.layout(0, 0, screenWidthPx, screenHeightPx)
        zoomViewSize?.let {
            if (it.x != screenWidthPx || it.y != screenHeightPx) {
                zoomViewSize = null
                zoomViewArea = null
                zoomImageView?.setImageResource(android.R.color.transparent)
            } else {
                zoomImageView?.layout(zoomViewArea?.left ?: 0, zoomViewArea?.top ?: 0, zoomViewArea?.right ?: 0, zoomViewArea?.bottom ?: 0)
            }
        }

        if (!AppConfig.isEink) {
            progressBar?.let {
                val wPx = it.measuredWidth
                val hPx = it.measuredHeight
                it.layout(
                    (screenWidthPx - wPx) / 2, (screenHeightPx - hPx) / 2,
                    (screenWidthPx + wPx) / 2, (screenHeightPx + hPx) / 2
                )
            }
        } else {
            einkLoadingView?.let {
                val wPx = it.measuredWidth
                val hPx = it.measuredHeight
                it.layout(
                    (screenWidthPx - wPx) / 2, (screenHeightPx - hPx) / 2,
                    (screenWidthPx + wPx) / 2, (screenHeightPx + hPx) / 2
                )
            }
        }
        tapToRetryView?.let {
            val widthPx = it.measuredWidth
            val heightPx = it.measuredHeight
            it.layout(
                (screenWidthPx - widthPx) / 2,
                (screenHeightPx - heightPx) / 2,
                (screenWidthPx + widthPx) / 2,
                (screenHeightPx + heightPx) / 2
            )
        }
    }

    /**
     * With pageSize known, UNSPECIFIED dimensions take the page size. With auto-crop on, one side
     * shrinks to keep the page's aspect ratio: page 1000x1400 in 1080x1920 is relatively wider, so
     * the height becomes 1080*1400/1000 = 1512. Children are then measured against half the
     * smaller parent dimension, e.g. 540 for 1080x1920; the retry text gets twice that width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (pageSize != null) {
            val pageSize: Point = pageSize ?: return
            var suggestedWidthDp = if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED)
                pageSize.x
            else
                View.MeasureSpec.getSize(widthMeasureSpec)
            var suggestedHeightDp = if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED)
                pageSize.y
            else
                View.MeasureSpec.getSize(heightMeasureSpec)

            if (isAutoCropEnabled() && pageSize.y != 0 && suggestedHeightDp != 0 && pageSize.x != 0) {
                if (pageSize.x / pageSize.y.toDouble() > suggestedWidthDp / suggestedHeightDp.toDouble()) {
                    suggestedHeightDp = suggestedWidthDp * pageSize.y / pageSize.x
                } else {
                    suggestedWidthDp = suggestedHeightDp * pageSize.x / pageSize.y
                }
            }
            setMeasuredDimension(suggestedWidthDp, suggestedHeightDp)
            suggestedWidthDp = RangeUtils.minInt(parentSize.x, parentSize.y) / 2
            // OR-ing AT_MOST with a size builds a MeasureSpec, because the mode sits in the high
            // bits and the size in the low bits.
            tapToRetryView?.measure(View.MeasureSpec.AT_MOST or suggestedWidthDp * 2, heightMeasureSpec)
            if (AppConfig.isEink) {
                einkLoadingView?.measure(View.MeasureSpec.AT_MOST or suggestedWidthDp, View.MeasureSpec.AT_MOST or suggestedWidthDp)
            } else {
                progressBar?.measure(View.MeasureSpec.AT_MOST or suggestedWidthDp, View.MeasureSpec.AT_MOST or suggestedWidthDp)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Only the non-e-ink path also hides the tap-to-retry text.
     */
    fun hideLoadingIndicator() {
        if (AppConfig.isEink) {
            einkLoadingView?.onLoading(false)
            einkLoadingView?.visibility = GONE
        } else {
            progressBar?.visibility = GONE
            hideTapToRetry()
        }
    }

    protected fun hideTapToRetry() {
        tapToRetryView?.visibility = GONE
    }

    /**
     * False when the host activity is not a PdfReaderActivity.
     */
    protected fun isAutoCropEnabled(): Boolean = (activity as? PdfReaderActivity)?.isAutoCropOn() ?: false

    /**
     * Changing pageNumber makes pending render results be dropped; media views are cleared when
     * the page differs from structPresenter's current page.
     */
    fun setBookIdAndPage(bookIdStr: String, g1: Int) {
        this.bookId = bookIdStr
        this.pageNumber = g1
        if (g1 != structPresenter.currentPage) {
            structPresenter.clearMediaViews(this)
        }
    }

    /**
     * Pushes the mode to image views that already exist; a zoom view created later picks up
     * colorMode in drawZoomSection.
     */
    fun setColorMode(mode: Int) {
        this.colorMode = mode
        pageImageView?.setColorMode(mode)
        zoomImageView?.setColorMode(mode)
    }

    /**
     * The background is made transparent after beginLoadingPage, so the loading page does not show
     * the color-mode color.
     */
    fun setLoadingPage(page: Int, waitingForWifi: Boolean = false) {
        beginLoadingPage(page, waitingForWifi)
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun setMediaPageNumberAndDownloadMediaFile(readerView: ReaderView, struct: StructMeb, structTopIdx: Int) {
        structPresenter.onPageChanged(this, readerView, structTopIdx)
    }

    override fun setMediaPlayed(mediaPlayed: Boolean) {
        structPresenter.setVideoStopped(mediaPlayed)
    }

    /**
     * Replaces any earlier listener; the listener must not be null.
     */
    fun setOnPageSetListener(listener: PageSetListener?) {
        pageSetListeners.clear()
        pageSetListeners.add(listener!!)
    }

    /**
     * Main entry for showing a page. It sets the color mode and background, computes pageSize for
     * the orientation and fit mode, and starts the full-page render. When the render finishes it
     * notifies listeners and lays out the zoom overlay.
     */
    @SuppressLint("StaticFieldLeak")
    @JvmOverloads
    fun setPage(page: Int, size: PointF, assetsPageDir: Boolean, blank: Boolean = false) {
        // Unlike init, a missing user is not fatal here; a null colorMode falls to the else
        // branch.
        var currentUser = userManager.getUserCache()
        if(currentUser == null)
            currentUser = userManager.getCurrentUser(true)

        if (!blank) {
            when(currentUser?.colorMode) {
                "sepia" -> {
                    colorMode = 1
                    setBackgroundColor(-659492)
                }
                "night" -> {
                    colorMode = 2
                    setBackgroundColor(-13421773)
                }
                "dark" -> {
                    colorMode = 3
                    setBackgroundColor(-13421773)
                }
                else -> {
                    colorMode = 0
                    setBackgroundColor(-0x1)
                }
            }
        } else setBackgroundColor(Color.TRANSPARENT)

        // Cleared so that drawZoomSection can run once this page is set.
        loading = false
        resetZoomView()
        cancelRedrawTask()

        val landscape = this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        displayPage = page
        if (pageImageView == null) pageImageView = OpaqueImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            pageImageView = this
            addView(pageImageView)
        }

        // Work out how big the page will have to be
        val scale: Double
        // Landscape fits inside the parent, with only half the parent width allowed when auto-crop
        // is on. Portrait without fitToPage fits inside the parent: a 612x792 page in 1080x1920
        // takes min(1.765, 2.424), about 1080x1397.
        if (landscape) {
            val xscale = if (isAutoCropEnabled()) {
                parentSize.x / size.x.toDouble() / 2
            } else {
                parentSize.x / size.x.toDouble()
            }
            val yscale = parentSize.y / size.y.toDouble()
            scale = RangeUtils.minDouble(xscale, yscale)
        } else if (fitToPage) {
            var xscale = parentSize.x / size.x.toDouble()
            // limit the page to 1.25 times the parent area
            if (parentSize.x * parentSize.y * 1.25 < (size.x * xscale).toInt() * (size.y * xscale).toInt()) {
                xscale = Math.sqrt(parentSize.x.toDouble() * parentSize.y * 1.25 / (size.x * size.y))
            }
            scale = xscale
        } else {
            val xscale = parentSize.x / size.x.toDouble()
            val yscale = parentSize.y / size.y.toDouble()
            scale = RangeUtils.minDouble(xscale, yscale)
        }
        pageSize = Point((size.x * scale).toIntSafe(), (size.y * scale).toIntSafe())
        val screenSize = Point()
        (context as Activity).windowManager.defaultDisplay.getSize(screenSize)
        if (pageSize!!.x <= 0) pageSize!!.x = screenSize.x // if pass 0, mean use default device width
        if (pageSize!!.y <= 0) pageSize!!.y = screenSize.y // if pass 0, mean use default device height

        pageImageView?.setImageResource(android.R.color.transparent)
        // Captured so onPostExecute can tell whether the page changed while rendering.
        val thisPage = pageNumber
        val currentUserTemp = currentUser
        redrawTask = object : AsyncTask<Void, Void, Bitmap>() {
            // The task's own copy; the unqualified name inside this object refers to it, not to
            // the view's field.
            var fromCache = false
            // Runs on the UI thread before the background work, so the old image is cleared before
            // rendering starts.
            public override fun onPreExecute() {
                pageImageView?.setImageResource(android.R.color.transparent)
                showProgressBar()
            }

            override fun doInBackground(vararg voids: Void): Bitmap? {
                val dpiCorrection = if (activity.resources.displayMetrics.densityDpi > 320) {
                    400 / activity.resources.displayMetrics.densityDpi.toDouble()
                } else {
                    1.0
                }

                val width = ((pageSize?.x ?: 1) * dpiCorrection).toIntSafe()
                val height = ((pageSize?.y ?: 1) * dpiCorrection).toIntSafe()
                // A collected bitmap gives null sizes, which never equal width and height, so it
                // is also recreated here.
                if (cachedPageBitmap?.get()?.width != width || cachedPageBitmap?.get()?.height != height
                )
                    cachedPageBitmap = SoftReference(createBitmap(width, height))

                val b = cachedPageBitmap?.get()

                when {
                    // Blank pages are marked loaded but draw nothing; loading stays true so no
                    // zoom overlay is drawn for them.
                    blank -> {
                        loading = true
                        pageLoaded = true
                        zoomSkipped = true
                        hideLoadingIndicator()
                    }
                    b == null -> {
                        Logger.logTiming("PageView#" + hashCode() + " setPage " + thisPage + " bitmap is null!!!")
                    }
                    // The disk cache is used only off e-ink and when PdfReaderActivity enables it.
                    // The dir is appDataDir + user dir / bookId / temp_page. An existing dir goes
                    // through loadCachedBitmap; otherwise the page is rendered, the dir created
                    // and the bitmap saved.
                    AppConfig.isNotEink && PdfReaderActivity.tempPageCacheEnabled -> {
                        pageLoaded = true
                        val mebCachePagesDir = currentUserTemp?.let {
                            File(AppConfig.appDataDir + it.getUserDir() + File.separator + bookId + File.separator + "temp_page")
                        }
                        if (mebCachePagesDir?.exists() == true)
                            // Copies the view's flag into the task's copy, which decides whether
                            // onPostExecute starts a full redraw.
                            return loadCachedBitmap(mebCachePagesDir, thisPage, b, dpiCorrection).also { fromCache = this@PageView.fromCache }
                        else {
                            this@PageView.fromCache = false
                            drawFullBitmap(displayPage, b, ((pageSize?.x ?: 1) * dpiCorrection).toIntSafe(), ((pageSize?.y ?: 1) * dpiCorrection).toIntSafe())
                            if (mebCachePagesDir != null) {
                                if (!mebCachePagesDir.isDirectory) {
                                    mebCachePagesDir.mkdirs()
                                }
                                val cacheKey = computeCacheKey(thisPage, bookId)
                                saveCachedBitmap(activity, b, mebCachePagesDir, thisPage, cacheKey)
                            }
                        }
                    }
                    else -> drawFullBitmap(displayPage, b, ((pageSize?.x ?: 1) * dpiCorrection).toIntSafe(), ((pageSize?.y ?: 1) * dpiCorrection).toIntSafe())
                }
                hideTapToRetry()
                return b
            }

            override fun onPostExecute(bitmap: Bitmap?) {
                // Results for a page that was replaced meanwhile are ignored. A cached bitmap is
                // shown at once and then replaced by redrawPage's fresh render; layoutPages then
                // brings the zoom overlay up to date.
                if (thisPage == pageNumber) {
                    if (!blank) hideLoadingIndicator()

                    Logger.logWarning("PDFView" + this@PageView.hashCode() + " setPage full page set bitmap " + pageNumber + " pageNumber" + displayPage)
                    pageImageView?.setImageBitmap(bitmap)
                    redrawTask = null
                    invalidate()
                    notifyPageSetListeners()
                    if (fromCache) redrawPage()
                    layoutPages()
                }
            }
        }.apply { execute() }
        // Applies the mode chosen above to the page view, which may have just been created.
        // requestLayout makes onMeasure pick up the new pageSize.
        setColorMode(colorMode)
        requestLayout()
    }

    /**
     * Reports the page number together with the new pageSize.
     */
    private fun notifyPageSetListeners() {
        for (listener in pageSetListeners) {
            listener.onPageSet(pageNumber, pageSize)
        }
    }

    /**
     * Cancels the zoom task before clearing state so a late result cannot restore the old overlay.
     */
    protected fun resetZoomView() {
        cancelZoomTask()
        zoomViewSize = null
        zoomViewArea = null
        zoomImageView?.setImageResource(android.R.color.transparent)
    }

    /**
     * Runs on its own thread. It fits the bitmap inside the screen's min by max box keeping its
     * aspect, divides by Logger.dpToPx(1f) when that is at least 1, and keeps the result only if
     * it is not wider than the source. The scaled bitmap is saved as JPEG quality 70, encrypted.
     * Example: 900x1250 on a 1080x1920 screen gives 1080x1500; with a factor of 3 that is 360x500,
     * which is kept.
     */
    private fun saveCachedBitmap(context: Context, bm: Bitmap, file: File, page: Int, cacheKey: ByteArray) {
        Thread {
            var newWidth = Logger.getScreenMinPx(context).toInt()
            var newHeight = Logger.getScreenMaxPx(context).toInt()
            var width = bm.width
            var height = bm.height
            val ratioHeight = (newWidth * (height.toFloat() / width)).toInt()
            if (ratioHeight > newHeight) {
                newWidth = newHeight * width / height
            } else {
                newHeight = ratioHeight
            }

            val dp = Logger.dpToPx(1f, context)
            if (dp >= 1f) {
                newHeight = (newHeight / dp).toInt()
                newWidth = (newWidth / dp).toInt()
            }

            if (newWidth <= width) {
                width = newWidth
                height = newHeight
            }

            val finalBm = scaleBitmap(bm, height, width)

            val bytes = ByteArrayOutputStream()
            finalBm.compress(Bitmap.CompressFormat.JPEG, 70, bytes)
            val jpgData = bytes.toByteArray()
            val mebCacheEncrypted = try {
                CryptoUtils.encryptCache(cacheKey, jpgData)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val mebCachePageFile = File(file.toString() + File.separator, page.toString() + ".jpgmeb")
            // An existing cache file is left as is and never overwritten.
            if (!mebCachePageFile.exists()) {
                try {
                    val bufferedOutputStream = BufferedOutputStream(FileOutputStream(mebCachePageFile))
                    bufferedOutputStream.write(mebCacheEncrypted)
                    bufferedOutputStream.flush()
                    bufferedOutputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    /**
     * Rebinds the view to a possibly new activity and parent size, clears the audio map and
     * repaints the background. If no user can be found the activity is finished.
     */
    open fun attach(c: Context, parentSize: Point) {
        if (c is ASKActivity) activity = c
        this.parentSize = parentSize
        structPresenter.clearAudioMap()
        var currentUser = userManager.getUserCache() ?: userManager.getCurrentUser(true)
        if (currentUser == null) {
            activity.finish()
            return
        } else {
            when (currentUser.colorMode) {
                "sepia" -> setBackgroundColor(-659492)
                "night" -> setBackgroundColor(-13421773)
                "dark" -> setBackgroundColor(-13421773)
                else -> {
                    setBackgroundColor(-0x1)
                }
            }
        }
    }

    /**
     * The e-ink text is built once, added invisible and shown after 200 ms; its loading state is
     * turned on only while the network is available.
     */
    private fun showEinkLoading() {
        if (einkLoadingView == null) {
            einkLoadingView = EinkLoadingTextView(activity).apply {
                setTextColor(unnamed.UIUtils.getColor(R.color.white))
                setTextSize(unnamed.UIUtils.getDimensionPx(R.dimen.text_size_16))
            }
            addView(einkLoadingView)
            einkLoadingView?.visibility = View.INVISIBLE
        }
        postDelayed({
            einkLoadingView?.visibility = View.VISIBLE
            if (NetworkUtil.isNetworkAvailable) {
                einkLoadingView?.onLoading(true)
            }
        }, 200)
    }

    /**
     * The spinner appears after 200 ms. hideLoadingIndicator runs first, so any tap-to-retry text
     * is hidden before the spinner is made visible.
     */
    protected fun showProgressBar() {
        if (AppConfig.isEink) showEinkLoading()
        else {
            if (progressBar == null) {
                progressBar = ProgressBar(activity).apply {
                    isIndeterminate = true
                    setBackgroundResource(R.drawable.busy)
                    progressBar = this
                }
                addView(progressBar)
                progressBar?.visibility = View.INVISIBLE
            }
            postDelayed({
                hideLoadingIndicator()
                progressBar?.visibility = View.VISIBLE
            }, 200)
        }
    }

    /**
     * Shows the no-internet text through showMessage, so it also offers tap to retry.
     */
    open fun showNoInternetMessage() {
        val message = unnamed.UIUtils.getString(R.string.no_internet_message)
        showMessage(message)
    }
}
