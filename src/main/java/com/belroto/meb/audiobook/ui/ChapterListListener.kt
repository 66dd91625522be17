/*
 * On chapter click, pops the back stack, then has the host view model play that chapter from
 * position 0.
 */
package com.belroto.meb.audiobook.ui

import unnamed.HostFragment

class ChapterListListener : AudioBookChapterListListener {
    lateinit var fragment: HostFragment

    override fun onClickChapter(item: BookChapterModel) {
        fragment.activity?.supportFragmentManager?.popBackStack()
        HostFragment.getHostViewModel(fragment).playChapter(item.chapterId, 0L)
    }
}
