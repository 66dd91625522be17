package com.belroto.meb.audiobook.ui

import unnamed.BookChapterView
import unnamed.ReaderBookmarkListener

/**
 * Handles user actions and playback settings for the audiobook screen, and receives reader
 * bookmark events.
 */
interface AudioBookPresenter : ReaderBookmarkListener {
    fun setLoading(loading: Boolean)

    fun refresh()
    fun onClickBookmark()
    fun onClickChapter()
    fun onClickChapter(chapter: BookChapterModel)
    fun onClickSleepTimer()
    fun onClickSpeed()
    fun onClickTapToRetry()
    fun onClickTapToRetryChapter()

    fun showBookInfo(chapterView: BookChapterView)

    fun setPlaybackSpeed(speed: Float)
    fun seekTo(position: Int)

    /** The screen goes to the background; playback goes on unless the screen is closing. */
    fun onPause(keepPlaying: Boolean)
}
