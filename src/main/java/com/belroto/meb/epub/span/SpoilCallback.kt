package com.belroto.meb.epub.span

/**
 * Told when the reader taps a spoiler in a comment's text.
 */
interface SpoilCallback {
    fun onClickSpoiler()
}
