package com.belroto.meb.audiobook.ui.services

import unnamed.OnExoPlayerStateChange
import unnamed.PlayerEventListener
import unnamed.postBus

/**
 * Forwards every player state change to the event bus unchanged.
 */
class PlaybackEventListener : PlayerEventListener.Adapter() {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        postBus(OnExoPlayerStateChange(playWhenReady, playbackState))
    }
}
