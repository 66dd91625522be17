package unnamed

import android.content.Context
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

object ExoPlayerProvider {

    fun createPlayer(context: Context): VideoPlayer {

        // 1. Create a default TrackSelector
        val bandwidthMeter = BandwidthEstimator()
        // Adaptive selection switches track quality using the bandwidth estimates from this meter.
        val videoTrackSelectionFactory = AdaptiveSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)



        // 2. Create the player
        val player = PlayerFactory.create(context, trackSelector)

        return player

    }
}
