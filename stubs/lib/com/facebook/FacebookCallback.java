// Stand-in for the Facebook SDK: sign-in services get a plain stand-in here (no Facebook server is reached).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
