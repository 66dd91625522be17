/*
 * Builds a SimpleExoPlayer that selects tracks adaptively and uses the default bandwidth meter for
 * the context. Each call returns a new player, which the caller must release.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

object ExoPlayerProvider {

    fun createPlayer(context: Context): SimpleExoPlayer {

        // 1. Create a default TrackSelector
        val bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context)
        // The adaptive factory lets the selector switch between track variants as measured
        // bandwidth changes.
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)



        // 2. Create the player
        val player = SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build()

        return player

    }
}
