/*
 * Declares the header action that shows or hides spoilers in the comment list.
 */
package com.belroto.meb.store.bookdetail

import unnamed.CommentListHeaderItem

interface CommentHeaderPresenter {

    fun onClickToggleSpoil(item: CommentListHeaderItem)

}
