/*
 * The playback speed choices, from half speed to double, slowest first.
 */
package unnamed

object PlaybackSpeeds {
    val speeds: List<Float> = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
}
