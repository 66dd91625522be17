/*
 * Contract for a book-detail presenter: loading the detail and handling thumbnail and back clicks,
 * with the nested ICommentPresenter handling menu, like, hidden-comment, click and removal events
 * on comments.
 */
package com.belroto.meb.bookdetail;

import android.view.View;

import com.belroto.meb.view.IPresenter;

import unnamed.SelectableListItem;
import unnamed.CommentItemViewModel;

public interface IBookDetailPresenter extends IPresenter {
    void loadBookDetail();
    void onClickBookThumbnail();
    void onBackClicked();
    interface ICommentPresenter {
        void onCommentMenuClicked(SelectableListItem item);
        void onCommentLiked(CommentItemViewModel comment);
        void onClickOnHiddenComment(CommentItemViewModel comment);
        void onCommentClicked(View view, CommentItemViewModel comment);
        void onCommentRemoved(CommentItemViewModel comment);
    }
}
