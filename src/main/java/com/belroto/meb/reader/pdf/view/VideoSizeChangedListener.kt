/*
 * Recomputes the aspect ratio when the player's video size changes and repeats the layout with the
 * arguments stored in the VideoPreparedListener.
 */
package com.belroto.meb.reader.pdf.view

import android.media.MediaPlayer
import unnamed.GlobalState

class VideoSizeChangedListener(private val prepared: VideoPreparedListener) : MediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(mp1: MediaPlayer, newWidth: Int, newHeight: Int) {
        // Uses the player's own width and height rather than newWidth and newHeight; a zero height
        // still gives 0.
        prepared.presenter.videoAspectRatio = if (mp1.videoHeight != 0) mp1.videoWidth / mp1.videoHeight.toFloat() else 0f
        prepared.presenter.setVideoNeedsResize(true)
        with(prepared) {
            presenter.layoutVideoView(group, videoSrc, left, top, width, height, pageWidth, pageHeight, paddingLeft, paddingTop, marginLeft, marginTop, config)
        }
        GlobalState.logDebugTagged("CheckVideo", "setOnPreparedListener videoProportion " + prepared.presenter.videoAspectRatio)
    }

}
