package com.belroto.meb.dialog;

/**
 * A result dialog: the success panel's button closes it, the failure panel's button goes back to
 * what failed.
 */
public interface IDialogShowResultPresenter {
    void onClickSuccessBtn();

    void onClickFailBtn();
}
