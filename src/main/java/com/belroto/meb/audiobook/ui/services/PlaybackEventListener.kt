/*
 * Forwards each ExoPlayer play-when-ready or playback-state change to the event bus as an
 * OnExoPlayerStateChange, with both values unchanged.
 */
package com.belroto.meb.audiobook.ui.services

import unnamed.OnExoPlayerStateChange
import com.google.android.exoplayer2.Player
import unnamed.postBus

class PlaybackEventListener : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        postBus(OnExoPlayerStateChange(playWhenReady, playbackState))
    }
}
