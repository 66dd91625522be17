/*
 * Holds the outcome of an API call as a message, a success flag, a numeric code and a description,
 * and builds the failing outcomes used by the webservice code. Instances come either from parsing
 * a server's status object, as CommonAPIResponse does, or from the static factories. The factories
 * map empty responses, network exceptions and parse errors to fixed negative codes and texts. Both
 * parse-error factories also pass the failing request to ErrorLogger.
 */
package com.belroto.meb.asynctask.webservice;

import com.dorvoza.lib.gsonx.JsonParseException;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import unnamed.ErrorLogger;

public class Status {
	public String message;
	public boolean success;
	/**
	 * Parsed statuses carry the server's code; locally built failures use the negative constants
	 * below.
	 */
	public int code;
	public String description;

	public static final int ERROR_CODE_JSON_SYNTAX_EXCEPTION = -2;
	public static final int ERROR_CODE_CALL_API_FAILURE_UNKNOWN_HOST = -98;
	public static final int ERROR_CODE_CALL_API_FAILURE_SSL_EXCEPTION = -97;
	public static final int ERROR_CODE_CALL_API_FAILURE_UNKNOWN_SERVICE = -96;
	public static final int ERROR_CODE_CALL_API_FAILURE_SOCKET = -95;
	public static final int ERROR_CODE_CALL_API_FAILURE_UNKNOWN_ERROR = -99;
	public static final int ERROR_CODE_MEB_INVALID = -4;
	public static final int ERROR_CODE_MEB_VALID_INVALID_TOKEN = -4;
	public static final int ERROR_CODE_TOKEN_NOT_FOUND = -3;
	public static final int ERROR_CODE_CONNECTION_TIMEOUT = -1;
	public static final String ERROR_MESSAGE_CONNECTION_TIMEOUT = "Connection timeout";
	public static final int ERROR_CODE_INVALID_VERIFY_CODE = -6;
	public static final String ERROR_MESSAGE_INVALID_VERIFY_CODE = "invalid verify code";
	public static final int ERROR_CODE_UNKNOWN = 99;

	public static final int ERROR_CODE_NO_INTERNET_CONNECTION = -7;
	public static final String ERROR_MESSAGE_NO_INTERNET_CONNECTION = "No Internet Connection";

	public static final String ERROR_MESSAGE_TOKEN_NOT_FOUND = "Token not found";
	public static final String ERROR_MESSAGE_MEB_VALID_INVALID_TOKEN = "mebvalidinvalidtoken";
	public static final String ERROR_MESSAGE_MEB_INVALID = "Can not connect to server. My Shelf could not be synced.";
	public static final String ERROR_MESSAGE_JSON_SYNTAX_EXCEPTION = "Service temporary unavailable (invalid response format)";
	public static final String ERROR_MESSAGE_CALL_API_FAILURE = "Can not connect to server. code ";

	public static final int ERROR_CODE_INVALID_RESPONSE = -100;
	public static final String ERROR_MESSAGE_INVALID_RESPONSE = "Invalid Response";

	public String getMessage() {
		return message;
	}

	public boolean getSuccess() {
		return success;
	}

	public int getErrorCode() {
		return code;
	}

	public String getDescription() {
		// Falls back to message when a status has no description, for example a parsed status
		// object that lacks that key.
		return description == null ? message : description;
	}

	/**
	 * Used wherever no better cause is known, so an empty or unparsable answer looks like a
	 * timeout with code -1.
	 */
	public static Status getDefault() {
		Status status = new Status();
		status.message = ERROR_MESSAGE_CONNECTION_TIMEOUT;
		status.success = false;
		status.code = ERROR_CODE_CONNECTION_TIMEOUT;
		status.description = ERROR_MESSAGE_CONNECTION_TIMEOUT;
		return status;
	}

	public static Status getInvalidResponseStatus() {
		Status status = new Status();
		status.message = ERROR_MESSAGE_INVALID_RESPONSE;
		status.success = false;
		status.code = ERROR_CODE_INVALID_RESPONSE;
		status.description = ERROR_MESSAGE_INVALID_RESPONSE;
		return status;
	}

	public static Status getNoInternetStatus() {
		Status status = new Status();
		status.message = ERROR_MESSAGE_NO_INTERNET_CONNECTION;
		status.success = false;
		status.code = ERROR_CODE_NO_INTERNET_CONNECTION;
		status.description = ERROR_MESSAGE_NO_INTERNET_CONNECTION;
		return status;
	}

	public static Status getNetworkExceptionStatus(IOException e) {
		// message holds the exception's class name, such as java.net.SocketException, while
		// description carries the code and the exception's own text.
		String message = e.getClass().getName();
		int code;
		String description;
		// Checks run from the specific types down, and any other IOException falls through to -99.
		// Example: a SocketException with message "reset" gives code -95 and description "Can not
		// connect to server. code -95 reset".
		if (e instanceof UnknownHostException) {
			code = Status.ERROR_CODE_CALL_API_FAILURE_UNKNOWN_HOST;
			description = Status.ERROR_MESSAGE_CALL_API_FAILURE + code + " " + e.getMessage();
		} else if (e instanceof SSLException) {
			code = Status.ERROR_CODE_CALL_API_FAILURE_SSL_EXCEPTION;
			description = Status.ERROR_MESSAGE_CALL_API_FAILURE + code + " " + e.getMessage();
		} else if (e instanceof UnknownServiceException) {
			code = Status.ERROR_CODE_CALL_API_FAILURE_UNKNOWN_SERVICE;
			description = Status.ERROR_MESSAGE_CALL_API_FAILURE + code + " " + e.getMessage();
		} else if (e instanceof SocketException) {
			code = Status.ERROR_CODE_CALL_API_FAILURE_SOCKET;
			description = Status.ERROR_MESSAGE_CALL_API_FAILURE + code + " " + e.getMessage();
		} else {
			code = Status.ERROR_CODE_CALL_API_FAILURE_UNKNOWN_ERROR;
			description = Status.ERROR_MESSAGE_CALL_API_FAILURE + code + " " + e.getMessage();
		}

		// success is left at its default, false.
		Status status = new Status();
		status.code = code;
		status.message = message;
		status.description = description;
		return status;
	}

	public static Status getJsonExceptionStatus(String api, String method, String post, JSONException e) {
		// Joins api and method with a slash, the same id form that callAPI builds for the Gson
		// variant.
		return getJsonExceptionStatus(api + "/" + method, post, e);
	}

	public static Status getJsonExceptionStatus(String id, String post, JSONException e) {
		Status status = new Status();
		status.message = "JSONException: " + id;
		status.success = false;
		status.code = ERROR_CODE_JSON_SYNTAX_EXCEPTION;
		status.description = Status.ERROR_MESSAGE_JSON_SYNTAX_EXCEPTION;
		// Logs the id and the posted body joined as "id:post", together with the exception.
		ErrorLogger.logException(id + ":" + post, e);
		return status;
	}

	public static Status getGsonExceptionStatus(String api, String method, String post, JsonParseException e) {
		// Joins api and method with a slash before delegating.
		return getGsonExceptionStatus(api + "/" + method, post, e);
	}

	public static Status getGsonExceptionStatus(String id, String post, JsonParseException e) {
		Status status = new Status();
		status.message = "JsonParseException: " + id;
		// success is not assigned here and keeps its default, false.
		status.code = ERROR_CODE_JSON_SYNTAX_EXCEPTION;
		status.description = Status.ERROR_MESSAGE_JSON_SYNTAX_EXCEPTION;
		ErrorLogger.logException(id + ":" + post, e);
		return status;
	}
}
