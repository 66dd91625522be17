package com.belroto.meb.reader.pdf.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import unnamed.ConfigState
import unnamed.StructMeb
import java.io.File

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

    /** Binds the page's media; true when every media file of the page is on the device. */
    fun addStructToPage(pageView: PageView, readerView: ReaderView, struct: StructMeb, structTopIdx: Int): Boolean {
        if (structTopIdx != currentPage) clearAllMediaView2(pageView)
        currentPage = structTopIdx
        return struct.getMediaOfPage(structTopIdx).all { File(it).exists() }
    }

    fun onPageChanged(pageView: PageView, readerView: ReaderView, structTopIdx: Int) {
        if (structTopIdx != currentPage) {
            clearAllMediaView2(pageView)
            currentPage = structTopIdx
        }
    }

    /** A view drawn over the page; it goes when the page changes. */
    fun attachView(pageView: PageView, view: View) {
        if (!mediaViews.contains(view)) mediaViews.add(view)
    }

    fun clearAllMediaView2(pageView: PageView) {
        resetVideo()
        mediaViews.forEach { if (it.parent === pageView) pageView.removeView(it) }
        mediaViews.clear()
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
