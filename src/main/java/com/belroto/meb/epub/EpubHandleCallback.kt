package com.belroto.meb.epub

/** What the EPUB pages hand to their reader: jumps within the chapter, footnotes, images and links tapped. */
interface EpubHandleCallback {
    fun scrollToPosition(position: Int)
    fun onFootnote(content: String)
    fun onClickImage(url: String)
    fun onClickUrl(url: String)
}
