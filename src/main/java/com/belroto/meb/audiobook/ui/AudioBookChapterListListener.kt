/*
 * Callback that receives the BookChapterModel of a clicked chapter.
 */
package com.belroto.meb.audiobook.ui


interface AudioBookChapterListListener {
    fun onClickChapter(item: BookChapterModel)
}
