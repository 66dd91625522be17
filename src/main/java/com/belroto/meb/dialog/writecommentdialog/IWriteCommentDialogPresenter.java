/*
 * Lists the actions the comment dialog's controls call: formatting toggles, close, share switch,
 * spoiler and submit.
 */
package com.belroto.meb.dialog.writecommentdialog;

public interface IWriteCommentDialogPresenter {
    void onClickBoldBtn();
    void onClickItalicBtn();
    void onClickUnderLineBtn();
    void onClickCloseDialogBtn();
    void onClickShareFacebookBtn();
    void onClickSpoilBtn();
    void submitComment();
}
