/*
 * Runs login, logout and the two-step point purchase for the screens inside this tab host, and
 * shows their dialogs and toasts. Most requests go out as ApiRequestTask jobs with this activity
 * as the callback. handleAsyncResponse routes each reply by key: a buy reply opens a confirmation
 * dialog, confirming calls submitT1CBackData, and that reply updates the point balance and runs a
 * stored callback. Callbacks between steps wait in pendingRunnable, receivedDataCallback and
 * loginCallback until used. isPaused, and for dialogs isDestroyed, decide whether anything is
 * shown, always on the topmost enclosing TabActivity.
 */
package com.belroto.meb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.belroto.meb.dataaccess.webservice.notification.push.model.PushNotificationDataKt;
import com.belroto.meb.facebook.FacebookManager;
import com.belroto.one.TheOneCardLoginActivity;
import com.twmacinta.util.MD5;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.AlertHost;
import unnamed.AppConfig;
import unnamed.CryptoUtil3;
import unnamed.DatabaseManager;
import unnamed.GlobalState;
import unnamed.LocalizationHelper;
import unnamed.NotificationItem;
import unnamed.PushNotificationHelperKt;
import unnamed.ServiceLocator;
import unnamed.UnitObject;
import unnamed.User;

public class ASKTabActivity extends TabActivity implements AlertHost {

	/**
	 * apiUrl and logoutApiUrl hold identical strings built from the same host and path.
	 */
	public static final String apiUrl = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
	public static final String logoutApiUrl = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
	public Toast toast;
	/**
	 * Callback for a point purchase: handed to showPurchaseConfirmation when the buy reply
	 * arrives, run on RESULT_OK for request code 1996, and cleared after either.
	 */
	public Runnable pendingRunnable;
	/**
	 * Run once after a successful REQUEST_CODE_LOGIN result and then cleared; when null, a success
	 * dialog is shown instead.
	 */
	public Runnable loginCallback;
	/**
	 * Set by submitT1CBackData and consumed by the matching saveT1CBack reply: run directly for
	 * single items, passed to ensureLoggedIn for bundles.
	 */
	public Runnable receivedDataCallback;
	/**
	 * Filled by getRootActivity on first use; dialogs, toasts and the loading dialog are attached
	 * to it.
	 */
	public Activity rootActivity = null;
	/**
	 * Starts true so nothing is shown before the first onResume; dialog and toast methods return
	 * early while it is set.
	 */
	public boolean isPaused = true;
	public boolean isDestroyed = false;
	/**
	 * loginUser returns without sending anything while this is true.
	 */
	public boolean loginInProgress = false;

	/**
	 * Credentials returned by account creation; logout uses them to log straight back in as the
	 * new account, then clears both.
	 */
	public String pendingUsername = null;
	public String pendingPassword = null;

	public ProgressDialog progressDialog;

	/**
	 * The flag travels under the extra key isFirstTimeReuest, spelled as written here.
	 */
	public static void startLoginActivity(Activity activity, boolean isFirstTimeReuest){
		Intent intent = new Intent(activity, TheOneCardLoginActivity.class);
		intent.putExtra("isFirstTimeReuest",isFirstTimeReuest);
		activity.startActivityForResult(intent, ASKActivity.REQUEST_CODE_T1C_LOGIN);

	}
	
	/**
	 * True only when an active network exists and is both available and connected; a missing
	 * ConnectivityManager counts as offline.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = null;
		if (connectivityManager != null) {
			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		}
	    return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
	}

	@Override
	public void attachBaseContext(Context newBase) {
		// Resources for this activity are resolved through the context that LocalizationHelper
		// wraps around the base one.
		super.attachBaseContext(LocalizationHelper.wrapContext(newBase));
	}

	/**
	 * Second step of a point purchase, sent after the user confirms the order. The reply returns
	 * through handleAsyncResponse under the request name chosen below, where callback is run or
	 * passed on. Offline, it shows an alert and neither sends nor stores the callback.
	 */
	public void submitT1CBackData(String externalOrderId, String orderNo, boolean isBundle, Runnable callback) {
		if (!isNetworkAvailable()) {
			if ("NIP".equals(AppConfig.appCode)) {
				showAlertMessage("Internet connection appears to be offline \n" + "ไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
			} else {
				showAlertMessage("No internet connection. Cannot connect to server");
			}
			return;
		}
		// Stays null if the package lookup fails, and the concatenation below then sends the text
		// null.
		String versionName = null;
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reloads the user when none is cached, because the token and mobile id below are read
		// from it.
		if (GlobalState.getCurrentUser() == null) {
			GlobalState.refreshUser(this);
		}
		JSONObject json = new JSONObject();
		try {
			
			json.put("token", GlobalState.getCurrentUser().getToken());
			json.put("ext_order_id", externalOrderId);
			json.put("order_no", orderNo);
			json.put("customer_mobile_id", GlobalState.getCurrentUser().getCustomerMobileId());
			// The hash covers the ids and token in a fixed order, e.g. ext A1, order 7, mid 3,
			// token t hashes mebT1C_ext-A1_order-7_mid-3_token-t; any change to this string
			// changes the hash.
			json.put("hash_value", GlobalState.md5Hex("mebT1C" + "_ext-" + externalOrderId + "_order-" + orderNo + "_mid-" + GlobalState.getCurrentUser().getCustomerMobileId() + "_token-" + GlobalState.getCurrentUser().getToken()));
			json.put("app_platform", "AND");
			json.put("app_ver", "" + versionName);
			
			json.put("app_id",AppConfig.storeCode);
			json.put("app_type_id",AppConfig.appVariant);

			GlobalState.logInfoTagged("ASKTabActivity", "saveT1CBackReceivedData ext_order_id: " + externalOrderId + " order_no: " + orderNo);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The request name picks the handleAsyncResponse branch for the reply, while the third
		// task argument stays saveT1CBackReceivedData for both.
		String requestName = isBundle ? "saveT1CBackReceivedBundleData" : "saveT1CBackReceivedData";
		// Stored before the request starts so the reply handler can find it; a second call before
		// the reply replaces it.
		this.receivedDataCallback = callback;

		final ApiRequestTask apiRequestTask2 = new ApiRequestTask(requestName, "Store", "saveT1CBackReceivedData", json, ASKTabActivity.this, false, 30000);
		apiRequestTask2.execute(apiUrl);
	}

	/**
	 * Refreshes the user's data from the server, then runs pending on the UI thread whether the
	 * refresh fails or succeeds; a failure also shows its message. Offline, it shows an alert and
	 * pending is never run.
	 */
	public void ensureLoggedIn(Runnable pending) {
		if (!isNetworkAvailable()) {
			if ("NIP".equals(AppConfig.appCode)) {
				showAlertMessage("Internet connection appears to be offline \n" + "ไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
			} else {
				showAlertMessage("No internet connection. Cannot connect to server");
			}
			return;
		}

		ServiceLocator.getInstance().refreshUserData(
				(errorMessage) -> {
					// Both lambdas return UnitObject.INSTANCE, the value refreshUserData's
					// callbacks are typed to give back.
					return this.showErrorAndRun(pending, errorMessage);
				},
				(orderNo, totalBalancePoint, notificationItems) -> {
					return this.finishPurchaseAndRun(pending, orderNo, totalBalancePoint, notificationItems);
				}
		);

	}

	public void onLoadingFinished() {

	}

	/**
	 * Leaves the dialog alone when none exists or it is already hidden, so callers can call this
	 * without checking.
	 */
	public void dismissLoadingDialog() {
		if (this.progressDialog != null && this.progressDialog.isShowing()) this.progressDialog.dismiss();
		GlobalState.logWithTag(this.getClass().getName(), "dismissLoadingDialog");
	}
	
	/**
	 * Sends a login request whose fields, request name and controller depend on AppConfig and on
	 * whether the username starts with mebuser-. The reply goes to this activity's
	 * handleAsyncResponse.
	 */
	public void loginUser(String username, String password) {
		if (loginInProgress) return;
		
		
		final ASKTabActivity _this = this;

		// The device id sent is the MD5 hex of the UUID string, not the UUID itself.
		UUID deviceUuid = GlobalState.getDeviceUuid(this);
		MD5 md5 = new MD5();
		try {
			md5.Update(deviceUuid.toString(), null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String encDeviceUuid = md5.asHex();
		GlobalState.logDebugTagged("ASKTabActivity", "encDeviceUuid = " + encDeviceUuid);
		
		String deviceNameStr = Build.MODEL;
		GlobalState.logDebugTagged("ASKTabActivity", "deviceName = "+deviceNameStr);

		String versionName = "";
		try {
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		JSONObject json = new JSONObject();
		String requestName;
		String controller;
		try {
			
			// The hash is computed for every build, even when the plain password is sent instead.
			String hashPassword = GlobalState.md5Hex(password);

			json.put("device_id", encDeviceUuid);
			json.put("device_name", deviceNameStr);
			json.put("username", username);
			// Password exception for username prefixed with mebuser- for existing NIP App
			if ( ("NIP".equals(AppConfig.appCode) && !username.startsWith("mebuser-")) || "ONE".equals(AppConfig.storeCode) ) {
				json.put("password", password);
			} else {
				json.put("hash_password", hashPassword);
			}
			json.put("app_id",AppConfig.storeCode);
			json.put("app_type_id",AppConfig.appVariant);
			json.put("app_ver", "" + versionName);
			json.put("app_platform", "AND");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Three routes: NIP users without the prefix use the remote login on Users; otherwise,
		// when newsEnabled, a CryptoUtil3 encoding of the password is put under password and the
		// request goes to T1C; else the hashed-password login on Users is used.
		if ("NIP".equals(AppConfig.appCode) && !username.startsWith("mebuser-")) {
			requestName = "userRemoteLoginStart";
			controller = "Users";
		} else if (AppConfig.newsEnabled) {
			try {
				json.put("password", CryptoUtil3.encode(password.getBytes()));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			requestName = "userLoginStartMebAndT1C";
			controller = "T1C";
		} else {
			requestName = "userLoginStartWithHashPassword";
			controller = "Users";
		}
		final ApiRequestTask apiRequestTask2 = new ApiRequestTask(requestName, controller, requestName, json, _this, false);
		apiRequestTask2.execute(apiUrl);
	}

	// event handler
	public void handleAsyncResponse(String key,final String result) {
		// Defaults stand for a missing reply: not successful, code 99 and a timeout message,
		// replaced once a reply is parsed. Combined replies are unpacked first and return early;
		// single replies are then dispatched by key prefix.
		Boolean bsuccess = false;
		int code = 99;
		String description = "Connection timeout";
		JSONObject jsonObjRecv = null;

		GlobalState.logTraceTagged("ASKTabActivityCheck", "getASKAsyncTaskFinishedResponseString key: " + key + " result: " + result);

		/* multiple request format: callMultipleRequest/<request_name>:<request_seq_type>:<number>
		 * when the combined request fails, the request names (comma separated) are called back with a null result
		 **/
		if (key.startsWith("callMultipleRequest/")) {
			// E.g. key callMultipleRequest/a,b:seq:2 leaves a,b:seq:2, which splits into three
			// parts; only the first part, a,b, is kept as the names to call back on failure. Keys
			// without exactly three parts get no failure callbacks.
			String requestKey = key.replace("callMultipleRequest/", "");
			String requestNextSeqOnRequestFail = null;
			if (requestKey.contains(":")) {

				String[] requestSeqKey = requestKey.trim().split(":");
				if (requestSeqKey.length == 3) {
					requestNextSeqOnRequestFail = requestSeqKey[0];
					String requestSeqGroup = requestSeqKey[1];
					requestSeqGroup.equals("seq");
					String nextRequest = requestSeqKey[2];
					try {
						Integer.parseInt(nextRequest);
					} catch (Exception e) {
						nextRequest.equals("0");
					}

				}

			}

			if (result != null) {
				try {
					jsonObjRecv = new JSONObject(result);

					GlobalState.logDebugTagged("ASKTabActivity", "jsonObjRecv = " + jsonObjRecv.toString());
					JSONObject statusobj = jsonObjRecv.getJSONObject("status");
					statusobj.getString("message");
					bsuccess = statusobj.getBoolean("success");
				} catch (JSONException e) {
					GlobalState.logTiming("Key: " + key + ", " + e.getStackTrace());
				}

				// On success each request_list entry is fed back through this method under its
				// request_name with its request_output_data, so the branches below treat it as a
				// normal reply; a missing output becomes an empty string, which fails to parse and
				// reports an unknown error.
				if (bsuccess) {
					// for multiple request get success -> callback each request when request success
					int requestCount = jsonObjRecv.optInt("request_count");
					try {
						JSONArray result_list = jsonObjRecv.getJSONArray("request_list");
						GlobalState.logDebug("callMultipleRequest result count check " + requestCount + " " + result_list.length());
						for (int i = 0; i < result_list.length(); i++) {
							JSONObject jsonObj = (JSONObject) result_list.get(i);
							String requestName = jsonObj.getString("request_name");
							String requestOnPreyOutput = jsonObj.optString("request_output_data");
							// call back request_name to sender
							if (requestName != null) {
								handleAsyncResponse(requestName, requestOnPreyOutput);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			// When the combined call returns nothing or fails, each comma-separated name gets a
			// null result, which the normal path treats as a timeout with its own alert; e.g. a,b
			// gives two calls, for a and for b.
			if ((result == null || !bsuccess) && requestNextSeqOnRequestFail != null) {

				String[] requestKeyArr = null;

				if (requestNextSeqOnRequestFail.contains(",")) {
							requestKeyArr = requestNextSeqOnRequestFail.trim().split(",");
						for (int i = 0; i < requestKeyArr.length; i++) {
							String requestName = requestKeyArr[i];
							handleAsyncResponse(requestName, null);
						}
					} else {
					handleAsyncResponse(requestNextSeqOnRequestFail, null);

				}

			}
			// Combined keys never reach the per-request branches below.
			return;
		}


		// A null result shows a timeout alert and sets code -1; a reply that fails to parse leaves
		// success false with an unknown-error description.
		if (result != null ) {
			try {
				jsonObjRecv = new JSONObject(result);

				GlobalState.logDebugTagged("ASKTabActivity", "jsonObjRecv = "+jsonObjRecv.toString());
				JSONObject statusobj = jsonObjRecv.getJSONObject("status");
				statusobj.getString("message");
				bsuccess = statusobj.getBoolean("success");
				code = statusobj.optInt("code",99);
				description = statusobj.optString("description","Unknown Error");
			} catch (JSONException e) {
				GlobalState.logTiming("Key: " + key + ", " +e.getStackTrace());
				description = "Unkown Error";
			}
		} else {
			showAlertMessage("Connection timeout");
			code = -1;
		}

		// On success the user is asked to confirm spending amount points; the int cast in the
		// message turns 150.9 into 150. pendingRunnable moves into the dialog's action here.
		if (key.startsWith("requestBuyBookAndSubscriptionViaT1C") || key.startsWith("requestBuyBundleViaT1C")) {
			if (bsuccess) {
				try {
					JSONObject jsonObj_order = jsonObjRecv.getJSONObject("order");
					String orderNo = jsonObj_order.optString("order_no");
					String externalOrderId = jsonObj_order.optString("ext_order_id");
					double amount = jsonObj_order.optDouble("amount");

					showPurchaseConfirmation(externalOrderId,orderNo,key.startsWith("requestBuyBundleViaT1C"),amount,pendingRunnable);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				dismissLoadingDialog();
				showAlertMessage(description);
			}
			// Cleared whether the buy succeeded or not.
			pendingRunnable = null;

		} else if (key.startsWith("saveT1CBackReceivedData")) {
			if(bsuccess) {
				GlobalState.logInfo("saveT1CBackReceivedData success");
				
				try {
					JSONObject jsonObj_data = jsonObjRecv.getJSONObject("data");
					// The server value replaces the stored balance; if the field is missing the
					// stored value is kept, with -1 standing for none, so stored null and a
					// missing field give -1, which writes null back.
					Integer totalBalancePoint = getTotalBalancePoint();
					int totalBalancePointReceived = jsonObj_data.optInt("total_balance_point", totalBalancePoint == null ? -1 : totalBalancePoint);
					setTotalBalancePoint(totalBalancePointReceived == -1 ? null : totalBalancePointReceived);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The caller's callback runs only on success and is dropped in both cases below.
				runOnUiThread(receivedDataCallback);
			} else {
				dismissLoadingDialog();
				showAlertMessage(description);
			}
			receivedDataCallback = null;

		} else if (key.startsWith("saveT1CBackReceivedBundleData")) {
			if(bsuccess) {
				GlobalState.logInfo("saveT1CBackReceivedBundleData success");
				try {
					JSONObject jsonObjData = jsonObjRecv.getJSONObject("data");
					Integer totalBalancePoint = getTotalBalancePoint();
					int totalBalancePointReceived = jsonObjData.optInt("total_balance_point", totalBalancePoint == null ? -1 : totalBalancePoint);
					setTotalBalancePoint(totalBalancePointReceived == -1 ? null : totalBalancePointReceived);
					// Bundle purchases refresh the whole user through ensureLoggedIn, which runs
					// the callback once the refresh ends; here the callback is cleared only on
					// this success path.
					ensureLoggedIn(receivedDataCallback);
					receivedDataCallback = null;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				dismissLoadingDialog();
				// Code 4 opens the T1C login screen instead of showing the description.
				switch (code) {
					case 4:
						openLogin();
						break;
					default:
						showAlertMessage(description);
				}
			}

		}
	}

	public void handleResponseStream(String key,InputStream inputStream) {

	}
	
	/**
	 * Climbs through parents while they are TabActivity instances and caches the topmost; e.g. a
	 * tab inside one TabActivity returns that parent. Once set, the cached value is returned on
	 * every later call.
	 */
	public Activity getRootActivity() {
		if (rootActivity!=null) return rootActivity;
		
		rootActivity = this;
		while (rootActivity.getParent()!=null && rootActivity.getParent() instanceof TabActivity) {
			rootActivity = rootActivity.getParent();
		}
		
		return rootActivity;
	}

	/**
	 * Shows the refresh error, then still runs pending so the caller's flow goes on.
	 */
	private UnitObject showErrorAndRun(Runnable pending, String status) {
		dismissLoadingDialog();
		showAlertMessage(status);
		if (pending != null) {
			this.runOnUiThread(pending);
		}
		return UnitObject.INSTANCE;
	}

	/**
	 * The order number, balance and notification list from the refresh are ignored here.
	 */
	private UnitObject finishPurchaseAndRun(Runnable pending, Integer orderNo, Integer totalBalancePoint, List notificationItems) {
		this.onLoadingFinished();
		dismissLoadingDialog();
		if (pending != null) {
			this.runOnUiThread(pending);
		}

		return UnitObject.INSTANCE;
	}

	/**
	 * Reads the balance from the ServiceLocator user, not GlobalState's current user; null when no
	 * user is loaded.
	 */
	public final Integer getTotalBalancePoint() {
		User mebUser = ServiceLocator.getInstance().getUser();
		return mebUser == null ? null : mebUser.theOnePoint;
	}

	/**
	 * When no user is loaded the value is discarded.
	 */
	public final void setTotalBalancePoint(Integer value) {
		User mebUser = ServiceLocator.getInstance().getUser();
		if (mebUser == null) {
			return;
		}

		mebUser.theOnePoint = value;
	}

	/**
	 * Opens the screen for a push notification carried in the intent's extras, with a target built
	 * from whether the user is authenticated. Returns false and starts nothing when the intent,
	 * its extras or the push data is missing.
	 */
	public final boolean handleNotificationIntent(Intent intent) {
		GlobalState.logDebug("handleUserClickNotificationWhenAppClosed");
		if (intent == null) return false;
		Bundle extras = intent.getExtras();
		if (extras == null) return false;
		if (!PushNotificationHelperKt.containPushNotificationData(extras)) return false;
		NotificationItem notification = PushNotificationDataKt.toNotification(extras);
		Intent intent1 = PushNotificationHelperKt.createNotificationIntent(this, ServiceLocator.getInstance().isAuthenticated(), notification);
		startActivity(intent1);
		return true;
	}


	/**
	 * Signs out on the server, then either logs in again with the credentials kept from account
	 * creation or opens the login screen. The stored tokens in the users table and in memory are
	 * blanked only after the server reports success.
	 */
	public void logout() {

		if (!isNetworkAvailable()) {
			if ("NIP".equals(AppConfig.appCode)) {
				showAlertMessage("Internet connection appears to be offline \n" + "ไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
			} else {
				showAlertMessage("No internet connection detected. Cannot log out");
			}
			return;
		}
		// The loading dialog is skipped in landscape, though dismissLoadingDialog still runs on
		// the reply.
		int orientation = getResources().getConfiguration().orientation;
		boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (!isLandscape) {
			showLoadingDialog("Logout", "Signing out...",true,false);
		}
		
		JSONObject json = new JSONObject();
		try {
			json.put("token", GlobalState.getCurrentUser().getToken());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The reply is handled by this inline callback, not by handleAsyncResponse.
		final ApiRequestTask logoutRequest = new ApiRequestTask("userLogout", "Users", "userLogout", json, new ApiRequestTask.ApiCallback() {

			@Override
			public void onASKAsyncTaskFinishedResponseString(String key, String result) {
				Boolean bsuccess = false;
				JSONObject jsonObjRecv = null;
				String msg ="";
				// A missing or malformed reply leaves success false and the message empty, which
				// then appears in the failure dialog.
				try {
					jsonObjRecv = new JSONObject(result);
					JSONObject statusobj = jsonObjRecv.getJSONObject("status");
					msg =  statusobj.getString("message");
					bsuccess = statusobj.getBoolean("success");
					statusobj.optInt("code",99);
					statusobj.optString("description","Unknown Error");
				} catch (JSONException | NullPointerException e) {
					GlobalState.logTiming("Key: " + key + ", " +e.getStackTrace());
				}
				// Runs whatever the outcome, so the Facebook session ends even when the server
				// logout fails.
				FacebookManager.getInstance().logOut();
				dismissLoadingDialog();
				if (bsuccess) {
					//success
					if (pendingUsername != null && pendingPassword != null) {
						// Blanks enc_token and device_token for the current user's row and the
						// in-memory token, then logs in as the new account; the pending pair is
						// cleared after loginUser has read it.
						DatabaseManager.getInstance().acquire().execSQL("UPDATE users SET enc_token = \"\" , device_token = \"\" WHERE user_name = ?;", new Object[]{GlobalState.getCurrentUser().getUserName()});

						DatabaseManager.getInstance().release();

						GlobalState.getCurrentUser().setEncToken("");
						GlobalState.logInfoTagged("CheckGCM", "GCMRegistrar.setRegisteredOnServer(this, false)");
						showLoadingDialog(AppConfig.storeName, "Logging in...Please wait.", true, false);
						loginUser(pendingUsername, pendingPassword);
						pendingUsername = null;
						pendingPassword = null;
					}else{

						GlobalState.logInfoTagged("Check", "go to login page from store");
						// The login screen opens before the same token cleanup runs; its result
						// comes back to onActivityResult under REQUEST_CODE_LOGIN.
						Intent loginIntent = new Intent(ASKTabActivity.this, AskbookandroidActivity.class);
						loginIntent.putExtra("fromStore", true);
						startActivityForResult(loginIntent, ASKActivity.REQUEST_CODE_LOGIN);

						DatabaseManager.getInstance().acquire().execSQL("UPDATE users SET enc_token = \"\" , device_token = \"\" WHERE user_name = ?;", new Object[]{GlobalState.getCurrentUser().getUserName()});

						DatabaseManager.getInstance().release();

						GlobalState.getCurrentUser().setEncToken("");
						GlobalState.logInfoTagged("CheckGCM", "GCMRegistrar.setRegisteredOnServer(this, false)");
					}
						
				}else{
					showDialogMessage("Logout Fail", msg);
				}
			}

			@Override
			public void onASKAsyncTaskFinishedResponseStream(String key, InputStream inputStream) {

			}

		}, false, false, 10000);
		
		logoutRequest.execute(logoutApiUrl);

		
		
	}


	@Override
	public void onNewIntent(Intent intent) {
		// Notification intents delivered to an existing instance are handled here as well as in
		// onCreate.
		GlobalState.logDebug("handleUserClickNotificationWhenAppClosed");
        super.onNewIntent(intent);
        handleNotificationIntent(intent);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start, so a recreated activity does not handle the same launch intent
		// again.
		if (savedInstanceState == null) {
			handleNotificationIntent(getIntent());
		}

	}

	@Override
	public void onPause() {
		isPaused = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		isPaused = false;
		super.onResume();
	}

	@Override
	public void onDestroy() {
		isDestroyed = true;
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For 1996, pendingRunnable runs only on RESULT_OK and is cleared either way.
		if (requestCode == 1996) {
			if (resultCode == RESULT_OK) {
				runOnUiThread(pendingRunnable);
			}
			
			pendingRunnable = null;
		} else if (requestCode == ASKActivity.REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
			
			if(loginCallback != null){
				runOnUiThread(loginCallback);
				loginCallback = null;

			}else{
				showDialogMessage("Login Success!", "now you're login with account: "+GlobalState.getCurrentUser().getUserName());
			}
			
			
		} else if (requestCode == ASKActivity.REQUEST_CODE_CREATE_ACCOUNT) {
			if (resultCode == RESULT_OK) {
				// The new account's credentials are kept so logout can log back in with them after
				// signing out.
				pendingUsername = data.getStringExtra("username");
				pendingPassword = data.getStringExtra("password");

				logout();
			} else {
				showDialogMessage("Create Account Failed","cannot perform this action without login.");
			}

		}
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Every intent launched here carries its request code as the requestCode extra, including
		// those from startLoginActivity and logout.
		intent.putExtra("requestCode", requestCode);
		super.startActivityForResult(intent, requestCode);
	}


	public AlertDialog showDialogMessage(String title, String message) {
		return showDialogWithListener(title, message, null);
	}

	/**
	 * Returns null instead of a dialog when the activity is destroyed or paused. The single ok
	 * button takes the listener, which may be null.
	 */
	public AlertDialog showDialogWithListener(String dialogTitle, String message, DialogInterface.OnClickListener onDismissListener) {
		if (isDestroyed) {
			return null;
		}
		final Activity activity = getRootActivity();

		if (isPaused) {
			GlobalState.logTimingTagged("Check", activity.getClass().getName() + " showAlertDialog when activity is paused");
			return null;
		}
		GlobalState.logInfoTagged("Check", "showAlertDialog call from " + activity.getClass().getName());

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle(dialogTitle);
		builder.setIcon(R.drawable.ic_meb);
		builder.setMessage(message);
		builder.setPositiveButton("ok", onDismissListener);

		return builder.show();
	}

	public void showLoadingDialog(CharSequence dialogTitle, String message, boolean indeterminate, boolean cancelable) {
		// Replaces any loading dialog already showing; if ProgressDialog.show throws, the error is
		// ignored and progressDialog keeps the dismissed one.
		if (isPaused) return;

		dismissLoadingDialog();
		GlobalState.logDebugTagged(this.getClass().getName(), "showLoadingDialog title: " + dialogTitle + " message: " + message);
		try {
			progressDialog = ProgressDialog.show(getRootActivity(),
					dialogTitle, message, indeterminate, cancelable);
		} catch(Exception e) {
			// dont care for now
		}
	}

	/**
	 * Duration 0 gives one short toast; any other value gives a long one, and values above 1 add
	 * duration minus one more long toasts, e.g. 3 shows three in a row. The field then holds the
	 * last toast made, which later calls reuse.
	 */
	public  void showToast(String message, int duration) {
		if (isPaused) {
			GlobalState.logTimingTagged("Check", this.getClass().getName() + " showAlertMessage when activity is paused");
			return;
		}

		if (toast == null) {
			toast = Toast.makeText(getRootActivity(), message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
		} else {
			toast.setText(message);
			toast.setDuration(duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		}
		toast.show();
		if (duration > 1) {
			for(int i = 1; i < duration; i++) {
				toast = Toast.makeText(getRootActivity(), message, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
				toast.show();
			}
		}
	}

	@Override
	public AlertDialog showAlertDialog(String title, String message, String positiveButtonLabel, DialogInterface.OnClickListener positiveOnClickListener, String neutralButtonLabel, DialogInterface.OnClickListener neutralOnClickListener, String negativeButtonLabel, DialogInterface.OnClickListener negativeOnClickListener) {
		// Each button is added only when its label is non-null; like showDialogWithListener, it
		// returns null when destroyed or paused.
		if (isDestroyed) {
			return null;
		}
		final Activity activity = getRootActivity();
		if (isPaused) {
			GlobalState.logTimingTagged("Check", activity.getClass().getName() + " showAlertDialog when activity is paused");
			return null;
		}
		GlobalState.logInfoTagged("Check", "showAlertDialog call from " + activity.getClass().getName());
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setIcon(R.drawable.ic_meb);
		builder.setMessage(message);
		if (positiveButtonLabel != null || "".equals(positiveButtonLabel)) {
			builder.setPositiveButton(positiveButtonLabel, positiveOnClickListener);
		}

		if (neutralButtonLabel != null || "".equals(neutralButtonLabel)) {
			builder.setNeutralButton(neutralButtonLabel, neutralOnClickListener);
		}
		
		if (negativeButtonLabel != null || "".equals(negativeButtonLabel)) {
			builder.setNegativeButton(negativeButtonLabel, negativeOnClickListener);
		}
		
		return builder.show();
	}

	public void openLogin(){
		// Opens the T1C login with the flag false.
		startLoginActivity(this, false);
	}

	public final void showPurchaseConfirmation(String externalOrderId, String orderNo, boolean isBundle, double amount,Runnable callback) {
		// Sits between the buy reply and submitT1CBackData; the cancel button has no listener, so
		// declining only closes the dialog and callback never runs.
		showAlertDialog("Purchase Confirmation", "ยืนยันการซื้อด้วยคะแนนสะสม " + (int)amount + " point",
				"ดำเนินการต่อ", (dialog, which) -> {
					submitT1CBackData(externalOrderId,orderNo,isBundle,callback);
				}, null, null,
				"ยกเลิก", null);
	}

	@Override
	public void showAlertMessage(String errorMessage) {
		// Alert messages appear as one long toast, not a dialog, and are dropped while paused.
		showToast(errorMessage, 1);
	}
}
