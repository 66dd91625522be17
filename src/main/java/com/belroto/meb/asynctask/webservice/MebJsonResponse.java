/*
 * Reads a raw response body into public fields, starting from an unknown-error state (code 99) and
 * overwriting it only as far as the body allows.
 */
package com.belroto.meb.asynctask.webservice;

import org.json.JSONObject;

import unnamed.ResourceHelper;

public class MebJsonResponse {

	public String message ;
	public Boolean success;
	public Boolean JsonError;
	public int errorCode;
	public String description;
	public JSONObject jsonObjRecv = null;
	public JSONObject status = null;

	public MebJsonResponse(String json) {

		success = false;
		message = "";
		JsonError = false;
		errorCode = 99;
		description = "Unkown Error";
		// A missing body is treated as a timeout with code -1.
		if (json == null || json.isEmpty()) {
			message = "Connection timeout";
			errorCode = -1;
			description = "Connection timeout";
			return;
		}

		jsonObjRecv = ResourceHelper.parseObject(json);
		// A body that ResourceHelper cannot parse, or one without a status object, keeps the
		// defaults set above.
		if (jsonObjRecv == null) {
			return;
		}

		status = jsonObjRecv.optJSONObject("status");
		if (status == null) {
			return;
		}

		message = status.optString("message");
		success = status.optBoolean("success");
		// Each absent key falls back on its own: code to 99, description to "Unknown Error",
		// success to false and message to empty text.
		errorCode = status.optInt("code", 99);
		description = status.optString("description", "Unknown Error");
	}
}
