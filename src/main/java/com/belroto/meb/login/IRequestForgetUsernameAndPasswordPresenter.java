package com.belroto.meb.login;

import android.widget.EditText;

/**
 * The forgotten user name / password dialog: confirm sends what was typed in its input.
 */
public interface IRequestForgetUsernameAndPasswordPresenter {
    void onClickConfirm(EditText input);
}
