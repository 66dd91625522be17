package unnamed

/** Where listening stopped: the chapter, the offset in it and when (epoch millis). */
data class PlaybackPosition(val chapterNo: Int, val offset: Int, val timeMillis: Long)
