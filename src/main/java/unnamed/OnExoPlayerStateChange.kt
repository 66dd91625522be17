package unnamed

/**
 * Event pairing the play flag with the player state code.
 */
data class OnExoPlayerStateChange(
    val isPlay: Boolean,
    val state: Int
)
