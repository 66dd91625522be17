/*
 * Callbacks through which FacebookManager reports login, token, account-linking and cancel
 * outcomes to registered listeners.
 */
package com.belroto.meb.facebook;

import org.json.JSONObject;

import unnamed.LoginWithFacebook.LoginFailure;

public interface IMyFacebookManagerListener {
	/**
	 * Called after access token is ready
	 */
	void onLoginSuccess(String accessToken);

	void onLoginFailed(LoginFailure errorMessage);
	
	void onMatchFBFailed(String error_msg, JSONObject str_token);
	
	void onMatchFBSuccess(JSONObject obj);
	
	void onUserCancel();

}
