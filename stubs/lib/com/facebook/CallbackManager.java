// Stand-in for the Facebook SDK: sign-in services get a plain stand-in here (no Facebook server is reached).
// A login result reaches the registered callback through onActivityResult: the login request
// code with RESULT_OK and an intent carrying EXTRA_ACCESS_TOKEN is a success, anything else with
// that code is a cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public interface CallbackManager {
    String EXTRA_ACCESS_TOKEN = "com.facebook.access_token";
    String EXTRA_PERMISSIONS = "com.facebook.granted_permissions";
    String EXTRA_ERROR = "com.facebook.error";
    int LOGIN_REQUEST_CODE = 64206;

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    final class Impl implements CallbackManager {
        private final Map<Integer, FacebookCallback<LoginResult>> callbacks = new LinkedHashMap<>();

        public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
            callbacks.put(LOGIN_REQUEST_CODE, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            FacebookCallback<LoginResult> callback = callbacks.get(requestCode);
            if (callback == null) {
                return false;
            }
            String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
            String token = data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_OK && token != null && !token.isEmpty()) {
                AccessToken accessToken = new AccessToken(token);
                AccessToken.setCurrentAccessToken(accessToken);
                Set<String> granted = new HashSet<>();
                String[] permissions = data.getStringArrayExtra(EXTRA_PERMISSIONS);
                if (permissions != null) {
                    for (String permission : permissions) {
                        granted.add(permission);
                    }
                }
                callback.onSuccess(new LoginResult(accessToken, granted));
            } else {
                callback.onCancel();
            }
            return true;
        }
    }
}
