/*
 * Takes a chapter index, an AudioBookChapter and a Long offset at construction, and has no body.
 */
package unnamed

import com.belroto.meb.audiobook.business.AudioBookChapter

class ChapterPosition(chapterIndex: Int, chapter: AudioBookChapter, offsetFromChapter: Long)
