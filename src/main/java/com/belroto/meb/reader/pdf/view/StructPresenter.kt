package com.belroto.meb.reader.pdf.view

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import unnamed.ConfigState
import unnamed.GlobalState
import unnamed.StructMeb
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * The interactive media of one page view: which struct page it shows, the views laid over the
 * page, and its video (the one playing, its shape and whether it must be laid out again).
 */
class StructPresenter {
    var currentPage = -1
        private set
    var videoAspectRatio = 0f
    private var videoSrcPath: String? = null
    private var videoNeedsResize = false
    private var videoStopped = false
    private var videoView: VideoView? = null
    private val mediaViews = mutableListOf<View>()
    private val audioMap = mutableMapOf<String, Int>()
    private val galleries = mutableMapOf<ConfigState, ImageView>()

    /**
     * Lays the page's clickable areas over it (once per page; each layout places them again on
     * their boxes, fractions of the page); true when every media file of the page is on the device.
     */
    fun addStructToPage(pageView: PageView, readerView: ReaderView, struct: StructMeb, structTopIdx: Int): Boolean {
        if (structTopIdx != currentPage) clearMediaViews(pageView)
        currentPage = structTopIdx
        if (mediaViews.isEmpty()) {
            for (area in struct.getAreasOfPage(structTopIdx)) {
                val view = areaView(pageView, readerView, struct, area) ?: continue
                val x = area.optDouble("x", 0.0).toFloat()
                val y = area.optDouble("y", 0.0).toFloat()
                view.tag = RectF(x, y, x + area.optDouble("w", 0.0).toFloat(), y + area.optDouble("h", 0.0).toFloat())
                pageView.addView(view)
                attachView(pageView, view)
            }
        }
        for (view in mediaViews) {
            val box = view.tag as? RectF ?: continue
            view.layout((box.left * pageView.width).toInt(), (box.top * pageView.height).toInt(),
                (box.right * pageView.width).toInt(), (box.bottom * pageView.height).toInt())
        }
        // the picture picked in the gallery screen (its index in GlobalState.cachedState) shows in the gallery's area
        for ((config, im) in galleries) if (config.imageGalleryUpdated && config.imageGalleryIndex in config.imageNames.indices) {
            config.imageGalleryUpdated = false
            config.imageIndex = config.imageGalleryIndex
            val picture = BitmapFactory.decodeFile(struct.basePath + StructMeb.getLocalFileName(config.imageNames[config.imageIndex]))
            if (picture != null) pageView.showBitmapInView(im, im.left, im.top, im.width, im.height, picture)
        }
        return struct.getMediaOfPage(structTopIdx).all { File(it).exists() }
    }

    /** The view of one area, with the listener its type opens. */
    private fun areaView(pageView: PageView, readerView: ReaderView, struct: StructMeb, area: JSONObject): View? {
        val context = pageView.context
        val listener = when (area.optString("type")) {
            "link" -> StructOpenWebClickListener(area.optString("url"), area.optBoolean("internal"), context)
            "page" -> StructJumpPageClickListener(area.optInt("page"), readerView)
            "book" -> StructClickViewListener(readerView, area.optString("book_id"), area.optInt("page"))
            "youtube" -> View.OnClickListener {
                (context as Activity).startActivityForResult(Intent(context, YouTubePlayerActivity::class.java)
                    .putExtra("video_id", area.optString("video_id")), 1634)
            }
            "gallery" -> {
                val images = area.optJSONArray("images") ?: JSONArray()
                val names = List(images.length()) { images.optString(it) }
                if (names.isEmpty()) return null
                val name = area.optString("name")
                // a page drawn again (as the book's download ends) keeps its gallery's picked picture
                val config = GlobalState.cachedState?.takeIf { it.viewName == name && it.imageNames == names } ?: ConfigState(name, names, 0, null)
                val file = struct.basePath + StructMeb.getLocalFileName(names[config.imageIndex])
                return ImageView(context).also { galleries[config] = it }.apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageBitmap(BitmapFactory.decodeFile(file))
                    setOnTouchListener(ImageTouchListener(config))
                    setOnClickListener(StructImageClickListener(config, context, file))
                }
            }
            else -> return null
        }
        return View(context).apply { setOnClickListener(listener) }
    }

    fun onPageChanged(pageView: PageView, readerView: ReaderView, structTopIdx: Int) {
        if (structTopIdx != currentPage) {
            clearMediaViews(pageView)
            currentPage = structTopIdx
        }
    }

    /** A view drawn over the page; it goes when the page changes. */
    fun attachView(pageView: PageView, view: View) {
        if (!mediaViews.contains(view)) mediaViews.add(view)
    }

    fun clearMediaViews(pageView: PageView) {
        resetVideo()
        mediaViews.forEach { if (it.parent === pageView) pageView.removeView(it) }
        mediaViews.clear()
        galleries.clear()
    }

    fun resetVideo() {
        videoView?.let {
            it.stopPlayback()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        videoView = null
        videoSrcPath = null
        videoAspectRatio = 0f
        videoNeedsResize = false
    }

    fun setVideoStopped(stopped: Boolean) {
        videoStopped = stopped
        videoView?.let { if (stopped) it.pause() else it.start() }
    }

    fun setVideoSrcPath(path: String) {
        videoSrcPath = path
    }

    fun setVideoNeedsResize(needsResize: Boolean) {
        videoNeedsResize = needsResize
    }

    fun clearAudioMap() {
        audioMap.clear()
    }

    /**
     * Places the video over its box on the page (page coordinates scaled to the shown page, inside
     * its padding and margins), keeping the video's shape, and plays it unless media are stopped.
     */
    fun layoutVideoView(
        group: ViewGroup, videoSrc: String, left: Int, top: Int, width: Int, height: Int,
        pageWidth: Int, pageHeight: Int, paddingLeft: Int, paddingTop: Int, marginLeft: Int, marginTop: Int,
        config: ConfigState
    ) {
        if (!videoNeedsResize && videoView != null && videoSrc == videoSrcPath) return
        val shownWidth = group.width - paddingLeft * 2
        val scale = if (pageWidth > 0 && shownWidth > 0) shownWidth.toFloat() / pageWidth else 1f
        var w = (width * scale).toInt()
        var h = (height * scale).toInt()
        if (videoAspectRatio > 0f) {
            if (w / videoAspectRatio > h) w = (h * videoAspectRatio).toInt() else h = (w / videoAspectRatio).toInt()
        }
        val view = videoView ?: VideoView(group.context).also {
            videoView = it
            group.addView(it)
        }
        view.tag = config.viewName
        view.layoutParams = FrameLayout.LayoutParams(w, h).apply {
            leftMargin = paddingLeft + marginLeft + (left * scale).toInt()
            topMargin = paddingTop + marginTop + (top * scale).toInt()
        }
        if (videoSrcPath != videoSrc) {
            videoSrcPath = videoSrc
            view.setVideoPath(videoSrc)
        }
        videoNeedsResize = false
        if (!videoStopped) view.start()
    }
}
