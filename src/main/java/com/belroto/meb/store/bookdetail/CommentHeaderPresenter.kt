package com.belroto.meb.store.bookdetail

import unnamed.CommentItem2

interface CommentHeaderPresenter {

    /**
     * Flips spoiler visibility for all spoiler content in the current list.
     */
    fun onClickToggleSpoil(item: CommentItem2)

}
