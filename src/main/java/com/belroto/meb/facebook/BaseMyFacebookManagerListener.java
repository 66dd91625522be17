package com.belroto.meb.facebook;

import org.json.JSONObject;

import unnamed.LoginWithFacebook.LoginFailure;

/**
 * Listener with empty callbacks, so a screen overrides only the Facebook events it handles.
 */
public abstract class BaseMyFacebookManagerListener implements IMyFacebookManagerListener {
	@Override
	public void onLoginSuccess(String accessToken) {
	}

	@Override
	public void onLoginFailed(LoginFailure errorMessage) {
	}

	@Override
	public void onMatchFBFailed(String error_msg, JSONObject str_token) {
	}

	@Override
	public void onMatchFBSuccess(JSONObject obj) {
	}

	@Override
	public void onUserCancel() {
	}
}
