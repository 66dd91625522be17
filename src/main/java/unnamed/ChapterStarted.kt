package unnamed

import com.belroto.meb.audiobook.business.AudioBook

/**
 * Posted when an audiobook's details are loaded and playback starts at a chapter.
 */
data class ChapterStarted(val book: AudioBook, val sequenceNo: Int, val chapterId: Int)
