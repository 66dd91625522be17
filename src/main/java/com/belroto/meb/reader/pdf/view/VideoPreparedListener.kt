/*
 * Configures a prepared player and asks the presenter to lay out its video view; every layout
 * argument is held here so VideoSizeChangedListener can repeat the same layout later.
 */
package com.belroto.meb.reader.pdf.view

import android.media.MediaPlayer
import android.view.ViewGroup
import unnamed.ConfigState
import unnamed.GlobalState

class VideoPreparedListener(
        val presenter: StructPresenter,
        val loop:Boolean,
        val videoSrc: String,
        val group: ViewGroup,
        val left: Int,
        val top: Int,
        val width: Int,
        val height: Int,
        val pageWidth: Int,
        val pageHeight: Int,
        val paddingLeft: Int,
        val paddingTop: Int,
        val marginLeft: Int,
        val marginTop: Int,
        val config: ConfigState) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.isLooping  = loop
        presenter.setVideoSrcPath(videoSrc)
        if (mp.videoHeight != 0) {
            // Float division, e.g. 1920 by 1080 gives about 1.78; integer division would give 1.
            presenter.videoAspectRatio = mp.videoWidth / mp.videoHeight.toFloat()
        } else {
            presenter.videoAspectRatio = 0f
            // Size is not known yet; lay out again once the player reports it
            mp.setOnVideoSizeChangedListener(VideoSizeChangedListener(this))
        }
        // Marked and laid out on every prepare, even when the ratio is still 0.
        presenter.setVideoNeedsResize(true)
        presenter.layoutVideoView(group, videoSrc, left, top, width, height, pageWidth, pageHeight, paddingLeft, paddingTop, marginLeft, marginTop, config)
        GlobalState.logDebugTagged("CheckVideo", "setOnPreparedListener videoProportion " + presenter.videoAspectRatio)
    }
}
