package com.belroto.meb.dialog;

/**
 * A result dialog: its button closes it.
 */
public interface IDialogShowResultPresenter {
    void onClickSuccessBtn();
}
