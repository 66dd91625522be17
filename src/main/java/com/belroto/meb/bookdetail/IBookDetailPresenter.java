package com.belroto.meb.bookdetail;

import android.view.View;

import com.belroto.meb.view.IPresenter;

import unnamed.SelectableListItem;
import unnamed.Comment;

/**
 * Screen-level contract for the book detail view, on top of the base presenter callbacks.
 */
public interface IBookDetailPresenter extends IPresenter {
    void loadBookDetail();
    void onClickBookThumbnail();
    void onBackClicked();
    /**
     * Callbacks raised by individual comment rows, kept apart from the screen-level actions.
     */
    interface ICommentPresenter {
        void onCommentMenuClicked(SelectableListItem item);
        void onCommentLiked(Comment comment);
        void onClickOnHiddenComment(Comment comment);
        void onCommentClicked(View view, Comment comment);
        void onCommentRemoved(Comment comment);
    }
}
