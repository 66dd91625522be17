/*
 * Parses a raw response body and extracts its "status" object as a Status. It falls back to
 * Status.getDefault() (code -1, "Connection timeout") for a null or empty body, for invalid JSON,
 * or when there is no status object.
 */
package com.belroto.meb.asynctask.webservice;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GsonHelper;

public class CommonAPIResponse {
	
	private Status status = null;
	private JSONObject jsonObjRecv = null;

	public CommonAPIResponse(String json) {
        // jsonObjRecv stays null on this path, so callers must check it before reading the body.
        if (json == null || json.equals("")){
            status = Status.getDefault();
            return;
        }

		try {
			// If this constructor throws, jsonObjRecv also stays null.
			jsonObjRecv = new JSONObject(json);
			JSONObject statusObj = jsonObjRecv.optJSONObject("status");
			// a response without a status object falls back to the default status
			status = statusObj != null ? GsonHelper.parseJson(statusObj.toString(), Status.class) : Status.getDefault();
		} catch (JSONException e) {
			// Json invalid syntax
			e.printStackTrace();
			status = Status.getDefault();
		}
	}
	
	public JSONObject getJsonObjRecv() {
		return jsonObjRecv;
	}

	public Status getStatus() {
		return status;
	}

}
