/*
 * Base activity for the store screens, holding the shared loading dialog, alert dialogs, toasts,
 * network checks and the server calls made through ApiRequestTask. Each request is started with a
 * string key and this activity as receiver, and replies come back into
 * getASKAsyncTaskFinishedResponseString, which picks a branch by that key's prefix. Batched calls
 * built by callMultipleRequest use a composite key that the response handler unpacks and
 * re-dispatches per request name. The isPaused flag, set by the lifecycle callbacks, gates toasts,
 * dialogs and reply handling, so work that arrives while the screen is paused is dropped. Shared
 * state lives in static fields (the cached device UUID, the API URLs, the single LoadingDialog)
 * and in GlobalState maps that the reply handlers rebuild.
 */
package com.belroto.meb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.belroto.meb.asynctask.webservice.IGenericCallback;
import com.belroto.meb.asynctask.webservice.OnFailureCallback;
import com.belroto.meb.facebook.FacebookManager;
import com.belroto.meb.pinlock.BaseActivity;
import com.belroto.meb.util.EinkUtilKt;
import com.belroto.meb.util.device.MissingPermissionException;
import com.belroto.meb.view.dialog.UnsupportedDeviceDialog;
import com.belroto.one.TheOneCardLoginActivity;
import com.twmacinta.util.MD5;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityHost;
import unnamed.ApiRequest;
import unnamed.ApiRequestTask;
import unnamed.AppConfig;
import unnamed.AppTheme;
import unnamed.Book2;
import unnamed.BundleItem;
import unnamed.CryptoUtil3;
import unnamed.DatabaseManager;
import unnamed.DeviceIdProvider;
import unnamed.DialogHost;
import unnamed.DisplayUtils;
import unnamed.GlobalState;
import unnamed.HttpClientFactory;
import unnamed.LayoutConstants;
import unnamed.LocalizationHelper;
import unnamed.PermissionHelper;
import unnamed.PermissionsActionDataSource;
import unnamed.PermissionsActionRepository;
import unnamed.ServiceLocator;
import unnamed.StoreBundle;
import unnamed.StoreChangeListener;
import unnamed.StoreManager;
import unnamed.ThemeMode;
import kotlin.Unit;
import unnamed.User;
import kotlin.Pair;

/**
 * Activity base class whose scale factors, fonts and dialog helpers subclasses read after
 * onCreate; it also acts as the receiver for the ApiRequestTask calls it starts.
 */
public class ASKActivity extends BaseActivity implements ActivityHost {
    /**
     * Values for output_compress_level in a batched request; a nonzero level also turns on the
     * task's compressed-response flag.
     */
    public static final int MULTIPLE_REQUEST_COMPRESS_LEVEL_HIGH = 2;
    public static final int MULTIPLE_REQUEST_COMPRESS_LEVEL_NONE = 0;
    public static final int MULTIPLE_REQUEST_COMPRESS_LEVEL_NORMAL = 1;
    /**
     * Values for request_mode in a batched request; the mode also becomes the middle part of the
     * batch key, as in "callMultipleRequest/a,b:para:0".
     */
    public static final String MULTIPLE_REQUEST_MODE_PARALLEL = "para";
    public static final String MULTIPLE_REQUEST_MODE_SEQUENCE = "seq";
    /**
     * Permission and activity request codes; 202 is used both for the phone-state permission
     * request and for the app-settings screen opened when that permission was refused.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS_AUTO_LOG_IN = 201;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 203;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_CHECK_AND_RUN_TASK = 205;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_READ_PHONE_STATE = 202;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_USER_PASS = 204;
    /**
     * 1996 is the code userRequestBuyBundleViaWeb starts checkout with and onActivityResult
     * matches; both use the literal value.
     */
    public static final int REQUEST_CODE_BUYBOOK = 1995;
    public static final int REQUEST_CODE_BUY_BUNDLE = 1996;
    public static final int REQUEST_CODE_CREATE_ACCOUNT = 6114;
    public static final int REQUEST_CODE_LINE_PAYMENT = 4002;
    public static final int REQUEST_CODE_LOGIN = 6112;
    public static final int REQUEST_CODE_MYSHELF_ADD_BOOK_TO_COLLECTION = 2002;
    public static final int REQUEST_CODE_OPEN_BROWSER_UPLOAD_VERIFY_AGE = 4001;
    public static final int REQUEST_CODE_T1C_LOGIN = 6115;
    public static final int RESULT_ERROR = -2;
    private static final String TAG = "ASKActivity";
    /**
     * Device UUID cached for the whole process and shared by all instances; filled by the first
     * successful getDeviceUuidAsync.
     */
    private static UUID deviceUuid;
    /**
     * Both URLs are fixed once at class load from AppConfig.apiHost, so a later change to apiHost
     * does not reach them.
     */
    private static final String MEB_SECURE_API_URL;
    private static final String MEB_API_URL;
    /**
     * Activity that dialogs and toasts attach to; resolved lazily by getBaseDialogContext and then
     * kept.
     */
    private Activity baseDialogContext;
    /**
     * Last alert dialog shown and its message, used by showAlertDialog to close a duplicate; the
     * dialog reference is cleared when that same dialog is dismissed.
     */
    private AlertDialog alertDialog;
    private String alertText;
    /**
     * Receiver registered for download-complete broadcasts; replaced and unregistered only through
     * setBroadcastReceiver.
     */
    private BroadcastReceiver broadcastReceiver;
    public Typeface fontType;
    public Typeface fontTypeBold;
    /**
     * Pending callback of a phone-state permission request started by getDeviceUuidAsync; answered
     * by onRequestPermissionsResult or onActivityResult and cleared by its own methods.
     */
    private IGenericCallback<Boolean> getDeviceIdCallback;
    /**
     * Created in the constructor, so it posts to the thread that built the activity; used to
     * re-arm the Wi-Fi prompt.
     */
    private Handler handler;
    /**
     * Tag of the most recent loading dialog; a delayed dismiss closes the dialog only if its tag
     * still matches this.
     */
    public String dialogKey;
    /**
     * Starts true, becomes false in onCreate and onResume, and true again in onPause and
     * onDestroy; when true, toasts, dialogs and non-batch replies are skipped.
     */
    public boolean isPaused;
    public boolean isDestroyed;
    /**
     * Credentials handed back by account creation; kept until the logout reply uses them to log in
     * and then clears them.
     */
    public String usernameFromReg;
    public String passwordFromReg;
    /**
     * Scale factors all start at 1 and are computed in onCreate from display metrics; see there
     * for how they chain.
     */
    public float dpScaleFactor;
    public float sizeScaleFactor;
    public float buttonTextSizeScaleFactor;
    public float textSizeScaleFactor;
    public float multipleLineTextSizeScaleFactor;
    public float tabletScaleFactor;
    /**
     * When true doUserLogin returns at once, so a login already under way is not started twice.
     */
    public boolean waitingForLogin;
    public ProgressDialog loadingDialog;
    public Toast toast;
    /**
     * True while the Wi-Fi prompt may be shown; cleared when it is shown and set again ten seconds
     * after a failed connection check.
     */
    private boolean delayWifiDialog;
    private PermissionsActionDataSource permissionsActionDataSource;
    /**
     * Work to run when checkout started with code 1996 returns RESULT_OK; dropped after any result
     * for that code.
     */
    private Runnable requestBuyBookAndSubsOnCompletedTask;
    /**
     * Built once by createRequestInternetConnectionDialog and reused for later prompts.
     */
    private Dialog requestInternetConectingDialog;
    /**
     * Marks that onPause hid the loading dialog, so onResume knows to show it again.
     */
    public boolean pauseDialog;
    /**
     * Keeps a second permission dialog from stacking and tells the dismiss listener whether the
     * user left without choosing OK.
     */
    public boolean isPermissionDialogShowing;

    static {
        String apiHost = AppConfig.apiHost;
        MEB_SECURE_API_URL = "https://" + apiHost +"/private/meb/api/released/index.php";
        MEB_API_URL = "https://" + apiHost +"/private/meb/api/released/index.php";
    }

    /**
     * Defaults hold until onCreate: isPaused starts true so nothing is shown before the activity
     * is created, and every scale factor starts at 1.
     */
    public ASKActivity() {
        this.baseDialogContext = null;
        this.dialogKey = null;
        this.isPaused = true;
        this.isDestroyed = false;
        this.usernameFromReg = null;
        this.passwordFromReg = null;
        this.dpScaleFactor = 1.0f;
        this.sizeScaleFactor = 1.0f;
        this.buttonTextSizeScaleFactor = 1.0f;
        this.textSizeScaleFactor = 1.0f;
        this.multipleLineTextSizeScaleFactor = 1.0f;
        this.tabletScaleFactor = 1.0f;
        this.waitingForLogin = false;
        this.delayWifiDialog = true;
        this.handler = new Handler();
        this.pauseDialog = false;
        this.isPermissionDialogShowing = false;
    }

    /**
     * Posted ten seconds after each failed connection check so the Wi-Fi prompt can appear again.
     */
    private void resetWifiDialogDelay() {
        this.delayWifiDialog = true;
    }

    /**
     * Returns Unit because it serves as a Kotlin function argument in
     * connectToUserGetBundleInformation.
     */
    private Unit onBundleInformationError(String message) {
        this.showAlertMessage("Get Bundle Information Error: " + message);
        return Unit.INSTANCE;
    }

    /**
     * Turns Wi-Fi off first and switches it back on 1500 ms later, so the radio is restarted
     * rather than just enabled.
     */
    private void onWifiEnableClicked(View view) {
        this.requestInternetConectingDialog.dismiss();
        changeWifiStatus(false);
        new Handler().postDelayed(() -> {
            enableWifi();
        }, 1500);
    }

    private void onWifiCancelClicked(View view) {
        this.requestInternetConectingDialog.dismiss();
    }

    /**
     * Must run on the UI thread; the field is nulled even when the dialog is not visible, so
     * onResume will not show it again.
     */
    private void dismissLoadingDialogNow() {
        if(this.loadingDialog != null) {
            if(this.loadingDialogIsShowing()) {
                this.loadingDialog.dismiss();
            }
            this.loadingDialog = null;
        }
    }

    /**
     * Only a visible dialog gets the new text; a hidden or missing one is left alone.
     */
    private void setLoadingDialogMessageNow(String message) {
        if(this.loadingDialogIsShowing()) {
            this.loadingDialog.setMessage(message);
        }
    }

    private void enableWifi() {
        changeWifiStatus(true);
    }

    /**
     * Lets a delayed dismiss from an older dialog pass without closing a newer one that replaced
     * it.
     */
    private void dismissLoadingDialogIfCurrent(String tag) {
        if(tag.equals(this.dialogKey)) {
            this.dismissLoadingDialog();
        }
    }

    /**
     * Clears the field only when the dismissed dialog is the tracked one, so a newer alert shown
     * in the meantime stays tracked.
     */
    private void onAlertDialogDismissed(DialogInterface dialogInterface) {
        if(dialogInterface == this.alertDialog) {
            this.alertDialog = null;
        }
    }

    /**
     * Blocking call for use off the UI thread; the StrictMode policy is relaxed first so the
     * network call is not rejected if the caller is the main thread, and that calling thread keeps
     * the relaxed policy afterwards.
     */
    public static String connectToServerSync(String key, String module, String function, JSONObject jsonObject, int timeout) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }

        return HttpClientFactory.executeRequest(key, module, function, jsonObject, timeout);
    }

    /**
     * Must run on the UI thread; one Toast is reused and only its text and length change. For
     * duration 3, the first toast is long and the loop at count 1 and 2 adds two more long ones,
     * three long toasts in all; duration 0 gives one short toast. The field ends up pointing at
     * the last toast made.
     */
    private void showToastNow(String message, int duration) {
        Toast currentToast = this.toast;
        if(currentToast == null) {
            // Gravity offsets are halved from the toast's defaults so it sits near the centre.
            this.toast = Toast.makeText(this.getBaseDialogContext(), message, (duration != 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
            this.toast.setGravity(Gravity.CENTER, this.toast.getXOffset() / 2, this.toast.getYOffset() / 2);
        }
        else {
            currentToast.setText(message);
            this.toast.setDuration(duration != 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }

        this.toast.show();
        // Each extra unit of duration shows one more long toast
        if(duration > 1) {
            for(int count = 1; count < duration; ++count) {
                this.toast = Toast.makeText(this.getBaseDialogContext(), message, Toast.LENGTH_LONG);
                this.toast.setGravity(Gravity.CENTER, this.toast.getXOffset() / 2, this.toast.getYOffset() / 2);
                this.toast.show();
            }
        }
    }

    /**
     * Null when no user is logged in or the user has no point value.
     */
    private Integer getCurrentTheOnePoint() {
        User user = ServiceLocator.getAccountManager().getUser();
        return user != null ? user.theOnePoint : null;
    }

    /**
     * May return null when the service is missing or no network is active; callers treat null as
     * not connected.
     */
    private NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService("connectivity");
        if (cm != null) {
            return cm.getActiveNetworkInfo();
        }
        return null;
    }

    /**
     * Logging in from a guest dialog goes through logout, whose reply opens the login screen when
     * no registration credentials are waiting.
     */
    private void onGuestLoginClicked(DialogInterface dialogInterface, int which) {
        if(!this.checkInternetConnection()) {
            if("NIP".equals(AppConfig.appCode)) {
                this.showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
                return;
            }

            this.showAlertMessage("No internet connection detected. Cannot connect to server.");
            return;
        }

        this.logout();
    }

    /**
     * Applies the current theme's window background and then the navigation bar colours.
     */
    private void initTheme() {
        this.setWindowsBackground(ServiceLocator.getThemeManager().getCurrentTheme());
        this.setNavigationBackground();
    }

    private void onGuestCreateAccountClicked(boolean withCreateAccount, DialogInterface dialog, int which) {
        this.createUser(withCreateAccount);
    }

    /**
     * The tag joins title, message and current time, such as "LogoutSigning out..." followed by
     * the milliseconds, so each dialog gets its own tag. With delayDismiss above 0 a timer closes
     * this dialog later, but only if no newer dialog has replaced its tag by then.
     */
    private void showLoadingDialogNow(final CharSequence title, final String message, final boolean indeterminate, final boolean cancelable, final long delayDismiss) {
        final String tag = title + message + System.currentTimeMillis();
        try {
            // Any failure to show is only printed, in which case the older dialogKey stays in
            // place.
            this.loadingDialog = ASKActivity.LoadingDialog.showWithTag(this.getBaseDialogContext(), title, message, indeterminate, cancelable, tag);
            this.dialogKey = tag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (delayDismiss > 0) {
            new Handler().postDelayed(() -> dismissLoadingDialogIfCurrent(tag), delayDismiss);
        }
    }

    /**
     * The flag is cleared before opening settings so the dismiss listener that follows does not
     * report a failure.
     */
    private void onPermissionSettingsClicked(String permission, int requestCode, DialogInterface dialog, int which) {
        GlobalState.logDebug("showRequestPermissionDialog OnClickListener OK requestPermissions " + permission);
        this.isPermissionDialogShowing = false;
        this.openSettingAppInfo(requestCode);
    }

    /**
     * Reports failure only if the flag is still set, which happens when the dialog closes by
     * Cancel or back rather than by OK.
     */
    private void onPermissionDialogDismissed(OnFailureCallback callback, String permission, DialogInterface dialogInterface) {
        if(callback != null && this.isPermissionDialogShowing) {
            callback.onFailure(-1, "Require permission " + permission, null);
        }

        this.isPermissionDialogShowing = false;
    }

    /**
     * With no user logged in the new point value is dropped.
     */
    private void setTheOnePoint(Integer newPoint) {
        User user = ServiceLocator.getAccountManager().getUser();
        if(user == null) {
            return;
        }
        user.theOnePoint = newPoint;
    }

    /**
     * Opens The One card login with isFirstTimeRequest false.
     */
    public static void showRequestTheOneLoginDialog(ASKActivity activity) {
        ASKActivity.showRequestTheOneLoginDialog(activity, false);
    }

    /**
     * A null context does nothing. A requestCode above 0 starts settings for a result, so the
     * caller learns when the user returns; 0 or less, as used by openSettingAppInfo(), starts it
     * without one.
     */
    public static void startInstalledAppDetailsActivity(Activity context, int requestCode) {
        if(context == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        if(requestCode > 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Thin wrapper over tagged debug logging.
     */
    public void LogD(String tag, String message) {
        GlobalState.logDebugTagged(tag, message);
    }

    @Override  // android.content.ContextWrapper
    public void attachBaseContext(Context base) {
        ContextWrapper wrapper = LocalizationHelper.wrapContext(base);
        this.applyOverrideConfiguration(wrapper.getResources().getConfiguration());
        super.attachBaseContext(wrapper);
    }

    /**
     * Parallel mode, no compression, plain URL.
     */
    public boolean callMultipleRequest(ArrayList<ApiRequest> requests) {
        return this.callMultipleRequest(requests, "para", 0, false);
    }

    /**
     * Builds the store-start batch: owned book ids, the wish list only when appCode is "ASK", and
     * the follow list with details. It goes out in parallel mode with compression level 1 to the
     * secure URL; replies return under each request name.
     */
    public void callMultipleRequestStore() {
        JSONObject jsonObject;
        ArrayList<ApiRequest> arrayList = new ArrayList<>();
        try {
            String token = GlobalState.getCurrentUser().getToken();
            GlobalState.getCurrentUser().getMemberId();
            String appVersion = "";
            try {
                PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                appVersion = packageInfo.versionName;
            } catch(PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("app_id", AppConfig.storeCode);
            jsonObject.put("app_type_id", AppConfig.appVariant);
            jsonObject.put("app_platform", "AND");
            jsonObject.put("app_ver", appVersion);
            arrayList.add(new ApiRequest("userGetMyBookID", "MyBook", "userGetMyBookID", jsonObject));

            if(AppConfig.appCode.equals("ASK")) {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("token", token);
                jsonObject2.put("app_id", AppConfig.storeCode);
                jsonObject2.put("app_type_id", AppConfig.appVariant);
                jsonObject2.put("app_platform", "AND");
                jsonObject2.put("app_ver", appVersion);
                arrayList.add(new ApiRequest("userGetItemIdinWishList", "Users", "userGetItemIdinWishList", jsonObject2));
            }

            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("token", token);
            jsonObject3.put("is_detail", 1);
            LogD("ASKActivity", "jsonObj for userGetFollowList = " + jsonObject3.toString());
            arrayList.add(new ApiRequest("userGetFollowList", "Store", "userGetFollowList", jsonObject3));

        } catch(JSONException e) {
        }
        this.callMultipleRequest(arrayList, "para", 1, true);
    }

    /**
     * Uses the application context's WifiManager; the enable flag is passed straight to
     * setWifiEnabled.
     */
    public void changeWifiStatus(boolean enable) {
        WifiManager wifiManager = (WifiManager) this.getBaseDialogContext().getApplicationContext().getSystemService("wifi");
        wifiManager.setWifiEnabled(enable);
    }

    /**
     * Empty default for subclasses to fill in.
     */
    public synchronized void checkDownloadThumbnail() {
    }

    /**
     * Checks without showing the Wi-Fi prompt.
     */
    public boolean checkInternetConnection() {
        return this.checkInternetConnection(false);
    }

    /**
     * Server check with a 3000 ms timeout; the caller's key is the name the reply arrives under.
     */
    public void checkIsMebValidAsync(String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mebtest", "input");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        String meb_url = "https://" + AppConfig.apiHost +"/private/meb/api/released/index.php";
        ApiRequestTask rAsyncTask = new ApiRequestTask(key, "Users", "isServerValid", jsonObject, this, Boolean.FALSE, 3000);
        rAsyncTask.execute(meb_url);
    }

    /**
     * Single purchase path for books and subscriptions, sent with the non-bundle key.
     */
    public void connectToRequestBuyBookAndSubscriptionViaT1C(ArrayList<Book2> list) {
        connectToRequestBuyBookAndSubscriptionViaT1C(list, false);
    }

    /**
     * A bundle is wrapped in a one-item list and sent with the bundle key, so its reply goes to
     * the bundle branch of the response handler.
     */
    public void connectToRequestBuyBunbleViaT1C(BundleItem bundle) {
        ArrayList<Book2> list = new ArrayList<>();
        list.add(bundle);
        connectToRequestBuyBookAndSubscriptionViaT1C(list, true);
    }

    /**
     * Reports a completed The One card order back to the server. The hash_value field is the MD5
     * hex of a string joining the external order id, order number, mobile id and token. When the
     * package lookup fails, app_ver is sent as "null" because the null name is
     * string-concatenated.
     */
    public void connectToSaveT1CBackReceivedData(String extOrderID, String orderNo, boolean isBundle) {
        if (!checkInternetConnection()) {
            if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
            } else {
                showAlertMessage("No internet connection. Cannot connect to server");
            }
            return;
        }
        String versionName = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reloads the user first if none is cached, since every field below reads it.
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(this);
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("token", GlobalState.getCurrentUser().getToken());
            jsonObject.put("ext_order_id", extOrderID);
            jsonObject.put("order_no", orderNo);
            jsonObject.put("customer_mobile_id", GlobalState.getCurrentUser().getCustomerMobileId());
            jsonObject.put("hash_value", GlobalState.md5Hex("mebT1C_ext-" + extOrderID + "_order-" + orderNo + "_mid-" + GlobalState.getCurrentUser().getCustomerMobileId() + "_token-" + GlobalState.getCurrentUser().getToken()));
            jsonObject.put("app_platform", "AND");
            jsonObject.put("app_ver", "" + versionName);
            jsonObject.put("app_id", AppConfig.storeCode);
            jsonObject.put("app_type_id", AppConfig.appVariant);
            GlobalState.logInfoTagged("ASKActivity", "saveT1CBackReceivedData " + jsonObject.toString(5));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // The key picks which reply branch runs: the bundle variant also refreshes bundle data.
        String taskKeyName = "saveT1CBackReceivedData";
        if (isBundle) {
            taskKeyName = "saveT1CBackReceivedBundleData";
        }
        new ApiRequestTask(taskKeyName, "Store", "saveT1CBackReceivedData", jsonObject, this, Boolean.FALSE).execute(new String[]{MEB_SECURE_API_URL});
    }

    /**
     * Instance wrapper over the static blocking call.
     */
    public String connectToServerSynchronousMethod(String key, String module, String function, JSONObject jsonObject, int timeout) {
        return ASKActivity.connectToServerSync(key, module, function, jsonObject, timeout);
    }

    /**
     * Fetches bundle information through the account manager; errors become a toast, and the
     * success callback does nothing here.
     */
    public void connectToUserGetBundleInformation() {
        if (!checkInternetConnection()) {
            if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
                return;
            }
            showAlertMessage("No internet connection. Cannot connect to server");
            return;
        }
        ServiceLocator.getAccountManager().fetchBookList(str -> onBundleInformationError(str), (first, second, list) -> {
            return Unit.INSTANCE;
        });
    }

    /**
     * Builds the Wi-Fi prompt once; later calls reuse it. Language code 0 gets the first set of
     * labels and any other code the English ones. OK restarts Wi-Fi and Cancel closes the dialog.
     */
    public void createRequestInternetConnectionDialog() {
        if (this.requestInternetConectingDialog == null) {
            this.requestInternetConectingDialog = new Dialog(this);
            this.requestInternetConectingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater layinf = (LayoutInflater) getSystemService("layout_inflater");
            LinearLayout eInkWifiRequestLayout = (LinearLayout) layinf.inflate(R.layout.listvieweinkwifidialoglayout, (ViewGroup) null, false);
            TextView tvItem = (TextView) eInkWifiRequestLayout.findViewById(R.id.listviewEinkDialogTextView);
            TextView tvWifiConnection = (TextView) eInkWifiRequestLayout.findViewById(R.id.wifiConnectionTextView);
            Button btnPostiveButton = (Button) eInkWifiRequestLayout.findViewById(R.id.positiveButton);
            Button btnNegativeButton = (Button) eInkWifiRequestLayout.findViewById(R.id.negativeButton);
            eInkWifiRequestLayout.setBackgroundResource(R.drawable.border_shape_eink);
            tvItem.setBackgroundColor(-16777216);
            tvItem.setTextColor(-1);
            int defaultLang = LocalizationHelper.getLanguage();
            if (defaultLang == 0) {
                tvItem.setText("\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15");
                tvWifiConnection.setText("\u0e04\u0e38\u0e13\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e40\u0e1b\u0e34\u0e14 wifi \u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48?");
                btnPostiveButton.setText("\u0e15\u0e01\u0e25\u0e07");
                btnNegativeButton.setText("\u0e22\u0e01\u0e40\u0e25\u0e34\u0e01");
            } else {
                tvItem.setText("No Internet Connecting");
                tvWifiConnection.setText("Do you want to turn on wifi?");
                btnPostiveButton.setText("Ok");
                btnNegativeButton.setText("Cancel");
            }
            btnPostiveButton.setOnClickListener(view -> {
                onWifiEnableClicked(view);
            });
            btnNegativeButton.setOnClickListener(view -> {
                onWifiCancelClicked(view);
            });
            this.requestInternetConectingDialog.setContentView(eInkWifiRequestLayout);
        }
    }

    /**
     * Opens account creation for REQUEST_CODE_CREATE_ACCOUNT: a web form for appCode "CUB" or
     * "NIP", otherwise CreateUserActivity. Only that last branch passes isLoginAfterCreate, and
     * only when islogin is true. The result comes back through onActivityResult.
     */
    public void createUser(boolean islogin) {
        Intent startCreateAccountIntent;
        GlobalState.logWithTag("ASKActivity", "onActivityResult -- startActivityForResult");
        if (!checkInternetConnection()) {
            if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
            } else {
                showAlertMessage("No internet connection detected. Cannot connect to server.");
            }
        } else if (AppConfig.appCode.equals("CUB")) {
            startCreateAccountIntent = new Intent(this, WebViewClientActivity.class);
            startCreateAccountIntent.putExtra("url", "https://api.bookstore-a.example/meb/register");
            startActivityForResult(startCreateAccountIntent, REQUEST_CODE_CREATE_ACCOUNT);
        } else if (AppConfig.appCode.equals("NIP")) {
            startCreateAccountIntent = new Intent(this, WebViewClientActivity.class);
            startCreateAccountIntent.putExtra("url", "https://www.bookstore-b.example/member-registration");
            startCreateAccountIntent.putExtra("fromStore", true);
            startActivityForResult(startCreateAccountIntent, REQUEST_CODE_CREATE_ACCOUNT);
        } else {
            Intent startCreateAccountIntent2 = new Intent(this, CreateUserActivity.class);
            if (islogin) {
                startCreateAccountIntent2.putExtra("isLoginAfterCreate", islogin);
            }
            startActivityForResult(startCreateAccountIntent2, REQUEST_CODE_CREATE_ACCOUNT);
        }
    }

    /**
     * Safe to call from any thread; the dismiss is posted to the UI thread.
     */
    public void dismissLoadingDialog() {
        this.runOnUiThread(() -> {
            dismissLoadingDialogNow();
        });
    }

    /**
     * Login runs after the device UUID is known: the UUID's MD5 hex becomes device_id, then the
     * payload is built and sent to the secure URL. A pending login stops a second call.
     */
    public void doUserLogin(String username, String password) {
        if (this.waitingForLogin) {
            return;
        }
        getDeviceUuidAsync(new IGenericCallback<UUID>() {
            @Override
            public void onFailure(int statusCode, String buff, Throwable error) {
                showAlertDialog("failureDescription");
            }

            @Override
            public void onSuccess(UUID deviceUuid) {
                MD5 md5 = new MD5();
                try {
                    md5.Update(deviceUuid.toString(), null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String encDeviceUuid = md5.asHex();
                LogD("ASKActivity", "encDeviceUuid = " + encDeviceUuid);
                String deviceName = Build.MODEL;
                LogD("ASKActivity", "deviceName = " + deviceName);
                String appVersion = "";
                try {
                    appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e2) {
                    e2.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    String hashPassword = GlobalState.md5Hex(password);
                    jsonObject.put("device_id", encDeviceUuid);
                    jsonObject.put("device_name", deviceName);
                    jsonObject.put("username", username);
                    // The plain password is sent for "NIP" logins whose username lacks the
                    // "mebuser-" prefix, or when storeCode is "ONE"; every other login sends the
                    // MD5 hex of the password.
                    if (("NIP".equals(AppConfig.appCode) && !username.startsWith("mebuser-")) || "ONE".equals(AppConfig.storeCode)) {
                        jsonObject.put("password", password);
                    } else {
                        jsonObject.put("hash_password", hashPassword);
                    }
                    jsonObject.put("app_id", AppConfig.storeCode);
                    jsonObject.put("app_type_id", AppConfig.appVariant);
                    jsonObject.put("app_ver", "" + appVersion);
                    jsonObject.put("app_platform", "AND");
                    // Credentials are left out of the log
                    JSONObject logObject = new JSONObject(jsonObject.toString());
                    logObject.remove("password");
                    logObject.remove("hash_password");
                    GlobalState.logInfoTagged("ASKActivity", logObject.toString(2));
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                String taskName = "userLoginStartWithHashPassword";
                String taskType = "Users";
                String taskKey = "userLoginStart";
                // Endpoint choice: "NIP" remote users call userRemoteLoginStart under key
                // userLoginStart; with news enabled the T1C module is used and an encrypted
                // password is added next to the fields above; otherwise the hashed-password login
                // is used.
                if ("NIP".equals(AppConfig.appCode) && !username.startsWith("mebuser-")) {
                    taskName = "userRemoteLoginStart";
                } else if (AppConfig.isNewsEnabled) {
                    try {
                        jsonObject.put("password", CryptoUtil3.encrypt(password
                                .getBytes()));
                    } catch (JSONException e4) {
                        e4.printStackTrace();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                    taskType = "T1C";
                    taskKey = "userLoginStartMebAndT1C";
                    taskName = "userLoginStartMebAndT1C";
                }
                new ApiRequestTask(taskKey, taskType, taskName, jsonObject, ASKActivity.this, Boolean.FALSE).execute(new String[]{ASKActivity.MEB_SECURE_API_URL});
            }
        });
    }

    /**
     * Stream replies are only logged here.
     */
    public void getASKAsyncTaskFinishedResponseStream(String name, InputStream stream) {
        GlobalState.logWarning("getASKAsyncTaskFinishedResponseStream " + name);
    }

    /**
     * Central reply dispatcher: a batch key is unpacked first, then each plain key is matched by
     * prefix or exact name. The name is the key given to ApiRequestTask, and result is the raw
     * JSON text or null.
     */
    public void getASKAsyncTaskFinishedResponseString(String name, String result) {
        // A batched response is unpacked and each part is dispatched under its own request name
        if(name.startsWith("callMultipleRequest/")) {
            GlobalState.logTraceTagged("ASKActivityCheck", "getASKAsyncTaskFinishedResponseString key: " + name);
            // Key "callMultipleRequest/userGetMyBookID,userGetFollowList:para:1" leaves
            // "userGetMyBookID,userGetFollowList:para:1"; split on ":" gives three parts, and the
            // first part, the comma-joined names, is kept for error fan-out.
            String targetKey = name.replace("callMultipleRequest/", "");
            String errorCallback = null;
            if(targetKey.contains(":")) {
                String[] targetArray = targetKey.trim().split(":");
                if(targetArray.length == 3) {
                    errorCallback = targetArray[0];
                    targetArray[1].equals("seq");
                    try {
                        Integer.parseInt(targetArray[2]);
                    }
                    catch(Exception e) {
                        targetArray[2].equals("0");
                    }
                }
            }

            boolean success = false;
            // The batch envelope has status.success plus request_list, whose items carry
            // request_name and request_output_data; each item is fed back into this method under
            // its own name, so batched and single replies share the branches below.
            if(result != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");
                    status.getString("message");
                    success = status.getBoolean("success");
                }
                catch(JSONException e) {
                    GlobalState.logTiming("Key: " + name + ", " + e.getStackTrace());
                }

                if(success) {
                    int requestCount = jsonObject.optInt("request_count");
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("request_list");
                        GlobalState.logDebug("callMultipleRequest result count check " + requestCount + " " + jsonArray.length());
                        for(int index = 0; index < jsonArray.length(); ++index) {
                            JSONObject requestResult = (JSONObject)jsonArray.get(index);
                            String requestName = requestResult.getString("request_name");
                            String outputData = requestResult.optString("request_output_data");
                            if(requestName != null) {
                                this.getASKAsyncTaskFinishedResponseString(requestName, outputData);
                            }
                        }
                    }
                    catch(JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // When the batch failed or returned nothing, each listed name is dispatched with null;
            // a single name without commas is dispatched alone.
            if((result == null || !success) && errorCallback != null) {
                if(errorCallback.contains(",")) {
                    String[] requestNames = errorCallback.trim().split(",");
                    for(int index = 0; index < requestNames.length; ++index) {
                        this.getASKAsyncTaskFinishedResponseString(requestNames[index], null);
                    }
                } else {
                    this.getASKAsyncTaskFinishedResponseString(errorCallback, null);
                }
            }
            return;
        }

        // Null results, including those fanned out from a failed batch, and any reply arriving
        // while paused end here, so replies received in the background are lost.
        if((result == null) || this.isPaused) {
            return;
        }

        GlobalState.logTraceTagged("ASKActivityCheck", "getASKAsyncTaskFinishedResponseString key: " + name + ", result: " + result);
        String message = "";
        JSONObject jsonObject = null;
        boolean success = false;
        String statusDescription;
        // A parse error leaves success false and a fallback description; if only the status block
        // is missing, jsonObject is still set.
        try {
            jsonObject = new JSONObject(result);
            JSONObject status = jsonObject.getJSONObject("status");
            message = status.getString("message");
            success = status.getBoolean("success");
            status.optInt("code", 99);
            statusDescription = status.optString("description", "Unknown Error");
        } catch (JSONException jsonException) {
            GlobalState.logTiming("Key: " + name + ", " + jsonException.getStackTrace());
            statusDescription = "Unkown Error";
        }

        // The two T1C purchase keys skip this chain and go to the order branch at the end; every
        // other key is matched below.
        if(!name.startsWith("requestBuyBookAndSubscriptionViaT1C") && !name.startsWith("requestBuyBundleViaT1C")) {
            // On success the balance is taken from data.total_balance_point, falling back to the
            // current value: with no field and 120 points stored, 120 is written back; with no
            // field and no value, -1 maps to null.
            if(name.startsWith("saveT1CBackReceivedData")) {
                if(success) {
                    GlobalState.logInfo("saveT1CBackReceivedData success");
                    try {
                        JSONObject data = jsonObject.getJSONObject("data");
                        Integer currentTheOnePoint = this.getCurrentTheOnePoint();
                        int balancePoint = data.optInt("total_balance_point", currentTheOnePoint == null ? -1 : currentTheOnePoint.intValue());
                        this.setTheOnePoint((balancePoint != -1 ? Integer.valueOf(balancePoint) : null));
                    }catch(JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if(name.startsWith("saveT1CBackReceivedBundleData")) {
                if(!success) {
                    this.showAlertMessage("Error: " + statusDescription);
                    return;
                }

                GlobalState.logInfo("saveT1CBackReceivedBundleData success");
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Integer currentTheOnePoint = this.getCurrentTheOnePoint();
                    int balancePoint = data.optInt("total_balance_point", currentTheOnePoint == null ? -1 : currentTheOnePoint.intValue());
                    this.setTheOnePoint((balancePoint != -1 ? Integer.valueOf(balancePoint) : null));
                    this.connectToUserGetBundleInformation();
                }catch(JSONException e) {
                    e.printStackTrace();
                }

            } else if(name.startsWith("userGetMyBookID")) {
                if(success) {
                    try {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if(data == null) {
                            this.LogD("ASKActivity", "userGetMyBookID: data is null!");
                            return;
                        }

                        if(GlobalState.flagMap == null) {
                            GlobalState.flagMap = new HashMap<>();
                        } else {
                            GlobalState.flagMap.clear();
                        }

                        GlobalState.logDebug("userGetMyBookID**** success = true");

                        JSONArray books = data.getJSONArray("books");
                        // The loop runs to the server's count rather than the array length; if
                        // count is larger, the JSONException ends the loop and keeps the entries
                        // already stored.
                        double count = data.getInt("count");
                        GlobalState.logDebug("userGetMyBookID**** count = " + count);
                        for(int index = 0; index < count; ++index) {
                            JSONObject book = books.getJSONObject(index);
                            int bookId = book.optInt("id", -1);
                            boolean deleted;
                            if(book.optInt("del", 0) == 1) {
                                deleted = true;
                            } else {
                                deleted = false;
                            }

                            if(bookId > 0) {
                                GlobalState.logDebug("userGetMyBookID **** " + bookId + " = " + deleted);
                                GlobalState.flagMap.put(bookId, deleted);
                            }
                        }
                    }catch(JSONException e) {
                        e.printStackTrace();
                    }

                } else if("MyBooks_userGetMyBookID_NotFoundBook".equals(message)) {
                    if(GlobalState.flagMap == null) {
                        GlobalState.flagMap = new HashMap<>();
                    } else {
                        GlobalState.flagMap.clear();
                    }
                }
                else {
                    List<Book2> myBooks = ServiceLocator.getMyBookManager().getBooks();
                    if(!myBooks.isEmpty()) {
                        if(GlobalState.flagMap == null) {
                            GlobalState.flagMap = new HashMap<>();
                        }
                        else {
                            GlobalState.flagMap.clear();
                        }

                        for(Book2 book : myBooks) {
                            if(!book.getIsSample()) {
                                GlobalState.flagMap.put(book.getBookId(), false);
                            }
                        }
                    }
                }
            } else if(!name.startsWith("userGetItemIdinWishList")) {
                if(name.startsWith("userGetCustomerInfoT1C")) {
                    GlobalState.logDebug("userGetCustomerInfoT1C  success" + success);
                    if(success) {
                        try {
                            JSONObject data = jsonObject.getJSONObject("data");
                            Integer currentTheOnePoint = this.getCurrentTheOnePoint();
                            int balancePoint = data.optInt("total_balance_point", currentTheOnePoint == null ? -1 : currentTheOnePoint.intValue());
                            this.setTheOnePoint((balancePoint != -1 ? Integer.valueOf(balancePoint) : null));
                        }
                        catch(JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // A failed lookup is shown only to card members; for others it ends
                        // silently.
                        if(!GlobalState.getCurrentUser().isTheOneCardMember()) {
                            return;
                        }

                        this.showAlertMessage("Get Customer Information Error: " + statusDescription);
                        return;
                    }
                } else if(name.equals("userLogout")) {
                    FacebookManager.getInstance().logOut();
                    this.dismissLoadingDialog();
                    if(success) {
                        if(this.usernameFromReg != null && this.passwordFromReg != null) {
                            // The acquire and release pair brackets each database write.
                            DatabaseManager.getInstance().acquire().execSQL("UPDATE users SET enc_token = \"\" , device_token = \"\" WHERE user_name = ?;", new Object[]{GlobalState.getCurrentUser().getUsername()});
                            DatabaseManager.getInstance().release();
                            GlobalState.getCurrentUser().setEncToken("");
                            GlobalState.logInfoTagged("CheckGCM", "GCMRegistrar.setRegisteredOnServer(this, false)");
                            this.showLoadingDialog(AppConfig.storeName, "Logging in...Please wait.", true, false);
                            this.doUserLogin(this.usernameFromReg, this.passwordFromReg);
                            this.usernameFromReg = null;
                            this.passwordFromReg = null;
                        }
                        else {
                            GlobalState.logInfoTagged("Check", "go to login page from store");
                            Intent loginIntent = new Intent(this, AskbookandroidActivity.class);
                            loginIntent.putExtra("fromStore", true);
                            this.startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
                            DatabaseManager.getInstance().acquire().execSQL("UPDATE users SET enc_token = \"\" , device_token = \"\" WHERE user_name = ?;", new Object[]{GlobalState.getCurrentUser().getUsername()});
                            DatabaseManager.getInstance().release();
                            GlobalState.getCurrentUser().setEncToken("");
                            GlobalState.logInfoTagged("CheckGCM", "GCMRegistrar.setRegisteredOnServer(this, false)");
                        }

                    }
                    else {
                        this.showAlertDialog("Logout Fail", message);
                    }
                }
                else if(name.startsWith("userRestoreDeletedBook/")) {
                    this.dismissLoadingDialog();
                    if(success) {
                        int bookId;
                        try {
                            bookId = Integer.parseInt(name.replace("userRestoreDeletedBook/", ""));
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                            bookId = -1;
                        }

                        if(bookId > 0 && GlobalState.flagMap != null && GlobalState.flagMap.containsKey(bookId)) {
                            GlobalState.flagMap.put(bookId, false);
                            return;
                        }

                        if(bookId == -1 && GlobalState.flagMap != null) {
                            for(Integer key : GlobalState.flagMap.keySet()) {
                                GlobalState.flagMap.put(key, false);
                            }
                        }

                    }
                    else if(!message.contentEquals("Users_userRestoreDeletedBook_InvalidInputToken") && ((!message.contentEquals("Users_userRestoreDeletedBook_InvalidInputBookId")) && ((!message.contentEquals("Users_userRestoreDeletedBook_InvalidInputFilterType")) && (!message.contentEquals("Users_userRestoreDeletedBook_ErrorUpdateData"))))) {
                        this.showAlertMessage("Restore Book Error: " + statusDescription);
                    }
                    else {
                        this.showAlertMessage("\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e23\u0e30\u0e2b\u0e27\u0e48\u0e32\u0e07\u0e01\u0e32\u0e23\u0e40\u0e23\u0e35\u0e22\u0e01\u0e04\u0e37\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d \u0e01\u0e23\u0e38\u0e13\u0e32\u0e25\u0e2d\u0e07\u0e43\u0e2b\u0e21\u0e48\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07");
                        return;
                    }
                }
            }
        }
        else if(success) {
            try {
                JSONObject jsonObject2 = jsonObject.getJSONObject("order");

                String orderNo = jsonObject2.optString("order_no");
                String extOrderId = jsonObject2.optString("ext_order_id");
                jsonObject2.optDouble("amount");

                this.connectToSaveT1CBackReceivedData(extOrderId, orderNo, name.startsWith("requestBuyBundleViaT1C"));

            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public FragmentActivity getBaseActivity() {
        return this;
    }

    /**
     * Climbs parents only while each parent is a TabActivity, so dialogs attach to the outermost
     * tab host; a non-tab parent stops the climb. The result is cached after the first call.
     */
    public Activity getBaseDialogContext() {
        if(this.baseDialogContext == null) {
            this.baseDialogContext = this;
            while(this.baseDialogContext.getParent() != null) {
                if(!(this.baseDialogContext.getParent() instanceof TabActivity)) {
                    break;
                }

                this.baseDialogContext = this.baseDialogContext.getParent();
            }
        }

        return this.baseDialogContext;
    }

    public BroadcastReceiver getBroadcastReceiver() {
        return this.broadcastReceiver;
    }

    public float getButtonTextSizeScaleFactor() {
        return this.buttonTextSizeScaleFactor;
    }

    /**
     * Returns the cached UUID when present; otherwise asks DeviceIdProvider. If that needs a
     * permission the app does not hold, the callback is parked in getDeviceIdCallback and the
     * permission is requested with code 202; a grant retries this method, a denial reports
     * failure.
     */
    public void getDeviceUuidAsync(IGenericCallback<UUID> callback) {
        UUID cachedUuid = ASKActivity.deviceUuid;
        if(cachedUuid != null) {
            callback.onSuccess(cachedUuid);
            return;
        }

        try {
            callback.onSuccess(ASKActivity.deviceUuid = DeviceIdProvider.getDeviceUuid(this));
        }
        catch(MissingPermissionException e) {
            String permission = e.getPermissionName();
            if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                this.getDeviceIdCallback = new IGenericCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean granted) {
                        if(granted) {
                            ASKActivity.this.getDeviceUuidAsync(callback);
                        } else {
                            callback.onFailure(-1, "Require permission Phone", null);
                        }
                        ASKActivity.this.getDeviceIdCallback = null;
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable throwable) {
                        callback.onFailure(code, message, throwable);
                        ASKActivity.this.getDeviceIdCallback = null;
                    }
                };

                ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CODE_ASK_PERMISSIONS_READ_PHONE_STATE);
            }
        }
    }

    public float getDpScaleFactor() {
        return this.dpScaleFactor;
    }

    /**
     * Gives the same MD5 hex of the UUID that doUserLogin sends as device_id.
     */
    public void getEncDeviceUuidAsync(IGenericCallback<String> callback) {
        this.getDeviceUuidAsync(new IGenericCallback<UUID>() {
            @Override
            public void onSuccess(UUID uuid) {
                MD5 md5 = new MD5();
                try {
                    md5.Update(uuid.toString(), null);
                } catch(UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String encDeviceUuid = md5.asHex();
                callback.onSuccess(encDeviceUuid);
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                callback.onFailure(code, message, throwable);
            }
        });
    }

    public Typeface getFontType() {
        return this.fontType;
    }

    public Typeface getFontTypeBold() {
        return this.fontTypeBold;
    }

    /**
     * Splits a key on "/" in two passes, counting first and then filling an array of that size.
     * "userRestoreDeletedBook/42" gives ["userRestoreDeletedBook", "42"]; empty segments are
     * skipped, so "a//b" gives ["a", "b"], and "" gives an empty array.
     */
    public String[] getKeyOption(String name) {
        StringTokenizer tokenizer = new StringTokenizer(name, "/");
        int index = 0;
        int tokenCount;
        for(tokenCount = 0; tokenizer.hasMoreElements(); ++tokenCount) {
            tokenizer.nextToken();
        }

        tokenizer = new StringTokenizer(name, "/");
        String[] options = new String[tokenCount];
        while(tokenizer.hasMoreElements()) {
            options[index] = tokenizer.nextToken();
            ++index;
        }

        return options;
    }

    public float getMultipleLineTextSizeScaleFactor() {
        return this.multipleLineTextSizeScaleFactor;
    }

    /**
     * First is the theme's navigation colour, second whether the theme mode is Light.
     */
    public Pair<Integer, Boolean> getNavigationColor() {
        ThemeMode themeMode = ServiceLocator.getThemeManager().getCurrentTheme().getThemeMode();
        Integer color = ContextCompat.getColor(this, themeMode.getNavigationBackgroundResId());
        Boolean isLight = themeMode == ThemeMode.Light;
        return new Pair<>(color, isLight);
    }

    /**
     * Created on first use and kept for the life of the activity.
     */
    public PermissionsActionDataSource getPermissionsActionDataSource() {
        if(this.permissionsActionDataSource == null) {
            this.permissionsActionDataSource = new PermissionsActionRepository(this.getApplication());
        }

        return this.permissionsActionDataSource;
    }

    public ViewGroup getRootView() {
        return (ViewGroup)this.findViewById(android.R.id.content);
    }

    public float getSizeScaleFactor() {
        return this.sizeScaleFactor;
    }

    public float getTabletScaleFactor() {
        return this.tabletScaleFactor;
    }

    public float getTextSizeScaleFactor() {
        return this.textSizeScaleFactor;
    }

    /**
     * Hook for subclasses to pick another view to colour behind the navigation bar.
     */
    public View getViewForNavigationBackgroundInFullScreen() {
        return this.getRootView();
    }

    /**
     * The inverse of isPaused.
     */
    public boolean isActivityRunning() {
        boolean running = this.isPaused ? false : true;
        return running;
    }

    /**
     * Only a connected network of mobile type counts.
     */
    public boolean isConnectedMobile() {
        NetworkInfo networkInfo = this.getNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Only a connected network of Wi-Fi type counts.
     */
    public boolean isConnectedWifi() {
        NetworkInfo networkInfo = this.getNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isPaused() {
        return this.isPaused;
    }

    /**
     * False when no dialog exists or it is hidden.
     */
    public boolean loadingDialogIsShowing() {
        return this.loadingDialog != null && (this.loadingDialog.isShowing());
    }

    /**
     * Safe from any thread; the text change is posted to the UI thread.
     */
    public void loadingDialogSetMessage(String message) {
        this.runOnUiThread(() -> setLoadingDialogMessageNow(message));
    }

    /**
     * Sends userLogout to the plain URL with the current token; the reply branch decides between
     * login with fresh credentials and the login screen. In landscape no progress dialog is shown.
     */
    public void logout() {
        if(!this.checkInternetConnection()) {
            if("NIP".equals(AppConfig.appCode)) {
                this.showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
                return;
            }

            this.showAlertMessage("No internet connection detected. Cannot log out");
            return;
        }

        boolean isLandscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false;
        if(!isLandscape) {
            this.showLoadingDialog("Logout", "Signing out...", true, false);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", GlobalState.getCurrentUser().getToken());
            this.LogD("ASKActivity", jsonObject.toString(2));
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        new ApiRequestTask("userLogout", "Users", "userLogout", jsonObject, this, Boolean.FALSE).execute(new String[]{ASKActivity.MEB_API_URL});
    }

    @Override  // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GlobalState.logInfoTagged("CheckASKActivity", "onActivityResult requestCode " + requestCode + ", resultCode " + resultCode);
        // Given the grouping, only a REQUEST_CODE_LOGIN result with RESULT_OK reaches the success
        // dialog.
        if((requestCode == REQUEST_CODE_LOGIN || requestCode == REQUEST_CODE_CREATE_ACCOUNT && (requestCode == REQUEST_CODE_LOGIN)) && resultCode == RESULT_OK) {
            this.showAlertDialog("Login Success!", "now you\'re login with account: " + GlobalState.getCurrentUser().getUsername());
        }

        // A successful account creation stores the new credentials and logs out; the logout reply
        // then logs in with them. Any other result ends with a message.
        if(requestCode == REQUEST_CODE_CREATE_ACCOUNT) {
            if(resultCode == RESULT_OK) {
                this.usernameFromReg = data.getStringExtra("username");
                this.passwordFromReg = data.getStringExtra("password");
                this.logout();
                return;
            }

            this.showAlertDialog("Add Book Failed", "cannot add book to cart without login.");
            return;
        }
        // Reached when the user returns from app settings opened for the phone permission; reports
        // whether it is granted now.
        if(requestCode == REQUEST_CODE_ASK_PERMISSIONS_READ_PHONE_STATE) {
            if(this.getDeviceIdCallback != null) {
                this.getDeviceIdCallback.onSuccess(ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED);
            }

            return;
        }
        // Runs the stored checkout task only on RESULT_OK (-1), but drops it after any result.
        if(requestCode == 1996) {
            if(resultCode == -1) {
                this.runOnUiThread(this.requestBuyBookAndSubsOnCompletedTask);
            }

            this.requestBuyBookAndSubsOnCompletedTask = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.initTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setTheme(ServiceLocator.getThemeManager().getCurrentTheme().getThemeMode().getActivityThemeResId());
        this.isPaused = false;
        if(!(this instanceof WebViewClientActivity)) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // A recreated activity applies the theme at once rather than waiting for window
        // attachment.
        if(savedInstanceState != null) {
            this.initTheme();
        }

        this.tabletScaleFactor = LayoutConstants.getScaleByWidth(this);
        this.dpScaleFactor = GlobalState.dpToPx(1f, this);
        this.sizeScaleFactor = LayoutConstants.convertSizeWithScaleFactor(1f, this) * this.dpScaleFactor * this.tabletScaleFactor;
        this.buttonTextSizeScaleFactor = LayoutConstants.scaleTextLarge(1, this) * this.sizeScaleFactor;
        this.textSizeScaleFactor = LayoutConstants.scaleTextMedium(1, this) * this.sizeScaleFactor;
        this.multipleLineTextSizeScaleFactor = LayoutConstants.scaleTextSmall(1, this) * this.sizeScaleFactor;
        this.fontType = Typeface.createFromAsset(this.getAssets(), LayoutConstants.ROBOTO_FONT_PATH);
        this.fontTypeBold = Typeface.createFromAsset(this.getAssets(), LayoutConstants.ROBOTO_BOLD_FONT_PATH);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        this.isPaused = true;
        this.isDestroyed = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            this.setBroadcastReceiver(null);
        }

        super.onDestroy();
    }

    @Override  // android.app.Activity
    public void onPause() {
        if(this.loadingDialog != null) {
            this.pauseDialog = true;
            this.loadingDialog.dismiss();
        }

        this.isPaused = true;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GlobalState.logDebugTagged("ASKActivity", "onRequestPermissionsResult permissions " + permissions.length + " grantResults " + grantResults.length);
        for(int index = 0; index < permissions.length; ++index) {
            String permission = permissions[index];
            int grantResult = grantResults[index];
            GlobalState.logDebug("onRequestPermissionsResult permission=" + permission + " result=" + grantResult);
            if(PermissionHelper.isGranted(this, permission, grantResult)) {
                this.getPermissionsActionDataSource().onPermissionGranted(permission);
            }
        }

        if(requestCode != REQUEST_CODE_ASK_PERMISSIONS_READ_PHONE_STATE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if(this.getDeviceIdCallback != null) {
            boolean granted = grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) ? true : false;
            if(!granted && permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                this.showRequestPermissionDialog(permissions[0], REQUEST_CODE_ASK_PERMISSIONS_READ_PHONE_STATE, this.getDeviceIdCallback::onFailure);
            } else {
                this.getDeviceIdCallback.onSuccess(granted);
            }
        }
    }

    @Override
    public void onResume() {
        if(this.loadingDialog != null) {
            if(this.pauseDialog) {
                this.pauseDialog = false;
                this.loadingDialog.show();
            }
        }

        this.isPaused = false;
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(GlobalState.isBluestacks(this)) {
            UnsupportedDeviceDialog.showUnsupportedDeviceDialog(this);
        }
    }

    public void openPlayStore() {
        this.openPlayStore(0);
    }

    /**
     * -1 opens settings without waiting for a result.
     */
    public void openSettingAppInfo() {
        this.openSettingAppInfo(-1);
    }

    /**
     * The old receiver is unregistered before the new one is stored, so at most one is registered;
     * null only unregisters.
     */
    public void setBroadcastReceiver(BroadcastReceiver receiver) {
        if (this.broadcastReceiver != null) {
            this.unregisterReceiver(this.broadcastReceiver);
        }

        this.broadcastReceiver = receiver;
        if (this.broadcastReceiver != null) {
            this.registerReceiver(this.broadcastReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        }
    }

    /**
     * The bar style is always applied; the background view is coloured only when the window is not
     * full screen or a subclass forces it.
     */
    public void setNavigationBackground() {
        Window window = this.getWindow();
        if(window == null) {
            return;
        }

        View backgroundView = this.getViewForNavigationBackgroundInFullScreen();
        if(backgroundView == null) {
            return;
        }

        int flags = window.getAttributes().flags;
        Pair<Integer, Boolean> navigationColor = this.getNavigationColor();
        DisplayUtils.setNavigationBarStyle(window, backgroundView, navigationColor.getFirst().intValue(), navigationColor.getSecond().booleanValue());
        if(this.forceSetRootViewForNavigationBackground() || (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            backgroundView.setBackgroundColor(navigationColor.getFirst().intValue());
        }
    }

    /**
     * A theme without a background drawable leaves the window background unchanged.
     */
    public void setWindowsBackground(AppTheme theme) {
        Drawable normalBackgroundDrawable = theme.getNormalBackgroundDrawable();
        if(normalBackgroundDrawable != null) {
            this.getWindow().setBackgroundDrawable(normalBackgroundDrawable);
        }
    }

    public AlertDialog showAlertDialog(String message) {
        return this.showAlertDialog(AppConfig.storeName, message, null);
    }

    /**
     * Duration 1 shows one long toast.
     */
    @Override
    public void showAlertMessage(String message) {
        this.showAlertMessage(message, 1);
    }

    /**
     * Update prompt: "No, Thanks" and cancel both act as back, while the other button opens the
     * store listing.
     */
    public void showAppHasNewVersionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_meb);
        builder.setPositiveButton("No, Thanks", new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                ASKActivity.this.onBackPressed();
            }
        });
        final String storeName = AppConfig.storeName;
        builder.setNegativeButton("Update " + storeName, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                ASKActivity.this.openPlayStore();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override // android.content.DialogInterface.OnCancelListener
            public void onCancel(DialogInterface dialog) {
                ASKActivity.this.onBackPressed();
            }
        });
        builder.setTitle(storeName + " has update");
        builder.setMessage(storeName + " \u0e21\u0e35 version \u0e43\u0e2b\u0e21\u0e48\u0e41\u0e25\u0e49\u0e27\n\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16 update version \u0e43\u0e2b\u0e21\u0e48\u0e44\u0e14\u0e49\u0e17\u0e35\u0e48 Google Play Store");
        builder.show();
    }

    /**
     * No cancel action is passed.
     */
    public void showConnectingInternetDialog(Runnable onConnected) {
        this.showConnectingInternetDialog(onConnected, null);
    }

    public void showGuestBuyBookDialog(Context base) {
        this.showGuestBuyBookDialog(base, false);
    }

    public void showLoadingDialog(CharSequence title, String message) {
        this.showLoadingDialog(title, message, true, false);
    }

    /**
     * Dismissing before show brings an open prompt back to the front.
     */
    public void showRequestEnableWiFiDialog() {
        if(this.requestInternetConectingDialog == null) {
            this.createRequestInternetConnectionDialog();
        }

        if(this.requestInternetConectingDialog.isShowing()) {
            this.requestInternetConectingDialog.dismiss();
        }

        this.requestInternetConectingDialog.show();
    }

    /**
     * Ignored while one is already open. OK opens app settings with the given request code;
     * leaving any other way reports failure through the callback.
     */
    public void showRequestPermissionDialog(String permission, int requestCode, OnFailureCallback callback) {
        if(this.isPermissionDialogShowing) {
            return;
        }

        this.isPermissionDialogShowing = true;
        this.showAlertDialog("Require permission", "You need to allow access to " + permission, "OK", (dialog, which) -> onPermissionSettingsClicked(permission, requestCode, dialog, which), "Cancel", null, null, null).setOnDismissListener(dialogInterface -> onPermissionDialogDismissed(callback, permission, dialogInterface));
    }

    /**
     * Lists the stores from GlobalState.bookMap in ascending key order, taken as an array when the
     * dialog opens; nothing happens if the map is null. Picking a different store changes the
     * current id and notifies the listener, and the dialog closes either way.
     */
    public void showSelectBundleDialog(StoreChangeListener listener) {
        TreeMap<Integer, StoreBundle> bundleMap = GlobalState.bookMap;
        if(bundleMap == null) {
            return;
        }

        StoreBundle[] bundles = bundleMap.values().toArray(new StoreBundle[GlobalState.bookMap.values().size()]);

        Dialog dialog = new Dialog(this.getBaseDialogContext());

        LayoutInflater inflater = ((LayoutInflater)this.getSystemService("layout_inflater"));
        ListView listView = ((ListView)inflater.inflate(R.layout.orientationlistviewlayout, null, false));
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            StoreManager storeManager = ServiceLocator.getStoreManager();
            if(GlobalState.bookMap.get(Integer.valueOf(bundles[position].id)).id != storeManager.getCurrentStoreId()) {
                storeManager.setCurrentStoreId(bundles[position].id);
                listener.onStoreChanged();
            }

            dialog.dismiss();
        });

        // The listener serves as both Context and Activity for the rows, so it must be an
        // Activity.
        listView.setAdapter(new ArrayAdapter<StoreBundle>(((Context)listener), R.layout.orientationrowlayout, bundles) {
            public Activity activity;

            {
                activity = (Activity) listener;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView;
                LayoutInflater rowInflater = ((LayoutInflater)this.activity.getSystemService("layout_inflater"));
                if(convertView == null) {
                    rowView = rowInflater.inflate(R.layout.orientationrowlayout, parent, false);
                }
                else {
                    rowView = convertView;
                }

                TextView textView = (TextView)rowView.findViewById(R.id.orientationTextView);
                ImageView iconView = (ImageView)rowView.findViewById(R.id.orientationIcon);
                // Names are read from the map again by id when each row is drawn.
                textView.setText(GlobalState.bookMap.get(Integer.valueOf(bundles[position].id)).name);
                iconView.setVisibility(View.GONE);

                if(GlobalState.isTablet(this.activity)) {
                    textView.setTextSize(30f);
                    rowView.setPadding(0, 10, 0, 10);
                }
                else {
                    textView.setTextSize(22f);
                    rowView.setPadding(0, 3, 0, 3);
                }

                return rowView;
            }
        });
        dialog.setTitle("Select Store");
        dialog.setContentView(listView);
        dialog.show();
    }

    /**
     * Warns only when no current banner exists or it is not subscribed.
     */
    public void showUserNoBundle() {
        StoreBundle bundle = ServiceLocator.getStoreManager().getCurrentBanner();
        if(bundle == null || (!bundle.subscribed)) {
            this.showAlertDialog("Cannot Get Book", LocalizationHelper.getString(R.string.dialog_request_subscribe));
        }
    }

    /**
     * Asks for the user's card data; the reply updates the point balance.
     */
    public void userGetCustomerInfoT1C() {
        GlobalState.logDebug("userGetCustomerInfoT1C");

        if(!this.checkInternetConnection()) {
            if("NIP".equals(AppConfig.appCode)) {
                this.showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
                return;
            }

            this.showAlertMessage("No internet connection. Cannot get reward point");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", GlobalState.getCurrentUser().getToken());
            jsonObject.put("customer_mobile_id",GlobalState.getCurrentUser().getCustomerMobileId());
        }catch(JSONException e) {
            e.printStackTrace();
        }

        new ApiRequestTask("userGetCustomerInfoT1C", "T1C", "userGetCustomerInfoT1C", jsonObject, this, Boolean.FALSE).execute(new String[]{ASKActivity.MEB_SECURE_API_URL});
    }

    /**
     * A null bundle does nothing. Bundles paid with card points go through the T1C order flow;
     * others clear the cart, add the bundle and open web checkout for code 1996, keeping
     * onCompletedTask until that result arrives.
     */
    public void userRequestBuyBundleViaWeb(BundleItem bundle, Runnable onCompletedTask) {
        if(bundle == null) {
            return;
        }

        if(bundle.isBuyWithT1CPoint()) {
            this.connectToRequestBuyBunbleViaT1C(bundle);
            return;
        }

        GlobalState.getUserCache().clearAll();
        GlobalState.getUserCache().addToCart(this.getBaseDialogContext(), bundle, null);

        Intent intent = new Intent(this.getApplicationContext(), WebViewClientActivity.class);
        intent.putExtra("paysbuyURL", AppConfig.checkoutUrl);
        intent.putExtra("is_clear_cart_after_load", true);
        if(AppConfig.isNewsEnabled) {
            intent.putExtra("is_buy_with_t1c_point", bundle.isBuyWithT1CPoint());
        }

        this.requestBuyBookAndSubsOnCompletedTask = onCompletedTask;
        this.startActivityForResult(intent, 1996);
    }

    public void userRestoreDeletedBook(int bookId) {
        ASKActivity.userRestoreDeletedBook(bookId, this);
    }

    /**
     * The extra key is spelled "isFirstTimeReuest"; the login screen's result returns with
     * REQUEST_CODE_T1C_LOGIN.
     */
    public static void showRequestTheOneLoginDialog(ASKActivity activity, boolean isFirstTimeRequest) {
        Intent intent = new Intent(activity, TheOneCardLoginActivity.class);
        intent.putExtra("isFirstTimeReuest", isFirstTimeRequest);
        activity.startActivityForResult(intent, REQUEST_CODE_T1C_LOGIN);
    }

    /**
     * Does nothing for an id of 0 or less or a null activity. The id is appended to the key so the
     * reply branch can parse it back.
     */
    public static void userRestoreDeletedBook(int bookId, ASKActivity activity) {
        if(bookId > 0 && activity != null) {
            if (!activity.checkInternetConnection()) {
                if ("NIP".equals(AppConfig.appCode)) {
                    activity.showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
                } else {
                    activity.showAlertMessage("No internet connection. Cannot connect to server.");
                }
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                String versionName = "";
                try {
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                jsonObject.put("token", GlobalState.getCurrentUser().getToken());
                jsonObject.put("book_id", bookId);
                jsonObject.put("app_id", AppConfig.storeCode);
                jsonObject.put("app_type_id", AppConfig.appVariant);
                jsonObject.put("app_platform", "AND");
                jsonObject.put("app_ver", versionName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.showLoadingDialog("Connect to Server", "Restoring... Please wait", true, false);
            new ApiRequestTask("userRestoreDeletedBook/" + bookId, "Users", "userRestoreDeletedBook", jsonObject, activity, Boolean.FALSE).execute(new String[]{ASKActivity.MEB_SECURE_API_URL});
        }
    }

    public boolean callMultipleRequest(ArrayList<ApiRequest> requests, int compressLevel) {
        return this.callMultipleRequest(requests, "para", compressLevel, false);
    }

    /**
     * Connected means an active network that is both available and connected. Each failed check
     * posts a re-arm ten seconds later: a failed check with the prompt at t=0 shows it and clears
     * delayWifiDialog, a second one at t=4 shows nothing, and the first re-arm at t=10 allows it
     * again.
     */
    public boolean checkInternetConnection(boolean showDialog) {
        NetworkInfo networkInfo = getNetworkInfo();
        boolean isConnected = false;
        if ((networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) ? false : true) {
            isConnected = true;
        }
        if (!isConnected) {
            GlobalState.logTraceTagged("ASKActivity", "---- No Internet Connection Detected! ----");
            if (showDialog && this.delayWifiDialog) {
                showRequestEnableWiFiDialog();
                this.delayWifiDialog = false;
            }
            this.handler.postDelayed(() -> {
                resetWifiDialogDelay();
            }, 10000);
        }
        return isConnected;
    }

    /**
     * Each list item becomes one order entry: a subscription sends subs_package_id, a bundle sends
     * bundle_type_item_id only when it is a BundleItem, and anything else sends book_id. Seller
     * and promo code are sent empty, and method is fixed at 10.
     */
    public void connectToRequestBuyBookAndSubscriptionViaT1C(ArrayList<Book2> list, boolean isBundle) {
        if (!checkInternetConnection()) {
            if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
            } else {
                showAlertMessage("No internet connection. Cannot connect to server");
            }
            return;
        }
        String versionName = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(this);
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("token", GlobalState.getCurrentUser().getToken());
            for (int i = 0; i < list.size(); i++) {
                JSONObject objOrderItem = new JSONObject();
                Book2 book = list.get(i);
                if (book.getBuyAsSubscription()) {
                    objOrderItem.put("subs_package_id", book.getSubsPackageId());
                } else if (book.getBuyAsBundle()) {
                    if (book instanceof BundleItem) {
                        BundleItem bundle = (BundleItem) book;
                        objOrderItem.put("bundle_type_item_id", bundle.getBundleTypeItemId());
                    }
                } else {
                    objOrderItem.put("book_id", book.getBookId());
                }
                objOrderItem.put("user_id_seller", "");
                objOrderItem.put("promo_code", "");
                jsonArray.put(i, objOrderItem);
            }
            jsonObject.put("order", jsonArray);
            jsonObject.put("method", 10);
            jsonObject.put("app_platform", "AND");
            jsonObject.put("app_ver", "" + versionName);
            jsonObject.put("app_id", AppConfig.storeCode);
            jsonObject.put("app_type_id", AppConfig.appVariant);
            GlobalState.logInfoTagged("ASKActivity", "requestBuyBookAndSubscriptionViaT1C " + jsonObject.toString(5));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        String taskKeyName = "requestBuyBookAndSubscriptionViaT1C";
        if (isBundle) {
            taskKeyName = "requestBuyBundleViaT1C";
        }
        new ApiRequestTask(taskKeyName, "Store", "requestBuyBookAndSubscriptionViaT1C", jsonObject, this, Boolean.FALSE).execute(new String[]{MEB_SECURE_API_URL});
    }

    /**
     * Opens this app's listing, not the e-ink reader's.
     */
    public void openPlayStore(int requestCode) {
        this.openPlayStore(requestCode, false);
    }

    public void openSettingAppInfo(int requestCode) {
        ASKActivity.startInstalledAppDetailsActivity(this, requestCode);
    }

    public AlertDialog showAlertDialog(String title, String message) {
        return this.showAlertDialog(title, message, null);
    }

    /**
     * Dropped, with a log line, while paused; otherwise posted to the UI thread.
     */
    public void showAlertMessage(String message, int duration) {
        if(this.isPaused) {
            GlobalState.logTimingTagged("Check", this.getClass().getName() + " showAlertMessage when activity is paused");
            return;
        }

        this.runOnUiThread(() -> showToastNow(message, duration));
    }

    public void showConnectingInternetDialog(Runnable onConnected, Runnable onCancelled) {
        EinkUtilKt.showEinkAutoConnectionWiFiDialog(this, onConnected, onCancelled);
    }

    /**
     * Skipped once destroyed. Login goes through logout to reach the login screen; Create Account
     * passes withCreateAccount on to createUser.
     */
    public void showGuestBuyBookDialog(Context context, boolean withCreateAccount) {
        if(this.isDestroyed) {
            return;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setIcon(R.drawable.ic_meb);
        dialogBuilder.setTitle("Not Login");
        dialogBuilder.setMessage("please login before add book to cart.\n\n\u0e01\u0e23\u0e38\u0e13\u0e32\u0e25\u0e07\u0e0a\u0e37\u0e48\u0e2d\u0e40\u0e02\u0e49\u0e32\u0e43\u0e0a\u0e49\u0e01\u0e48\u0e2d\u0e19\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e25\u0e07\u0e15\u0e30\u0e01\u0e23\u0e49\u0e32");
        dialogBuilder.setPositiveButton("Login", (dialog, which) -> onGuestLoginClicked(dialog, which));
        dialogBuilder.setNegativeButton("Create Account", (dialog, which) -> onGuestCreateAccountClicked(withCreateAccount, dialog, which));
        dialogBuilder.setNeutralButton("Cancel", null);
        dialogBuilder.show();
    }

    /**
     * No delayed dismiss.
     */
    public void showLoadingDialog(CharSequence title, String message, boolean indeterminate, boolean cancelable) {
        this.showLoadingDialog(title, message, indeterminate, cancelable, 0L);
    }

    public boolean callMultipleRequest(ArrayList<ApiRequest> requests, String requestMode) {
        return this.callMultipleRequest(requests, requestMode, 0, false);
    }

    /**
     * Tries the store app's market scheme first and falls back to the web store page when no
     * activity handles it.
     */
    public void openPlayStore(int requestCode, boolean openEinkApp) {
        try {
            if (openEinkApp) {
                startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.einkreader")), requestCode);
            } else {
                startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + AppConfig.appPackage)), requestCode);
            }
        } catch (ActivityNotFoundException anfe) {
            if (openEinkApp) {
                startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.example.einkreader")), requestCode);
            } else {
                startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + AppConfig.appPackage)), requestCode);
            }
        }
    }

    public AlertDialog showAlertDialog(String title, String message, DialogInterface.OnClickListener okListener) {
        return this.showAlertDialog(title, message, "ok", okListener, null, null, null, null);
    }

    /**
     * Skipped while paused. The dismiss and the show are both posted to the UI thread in that
     * order, so the old dialog closes before the new one appears.
     */
    public void showLoadingDialog(CharSequence title, String message, boolean indeterminate, boolean cancelable, long delayDismiss) {
        if(this.isPaused) {
            return;
        }

        this.dismissLoadingDialog();
        this.runOnUiThread(() -> showLoadingDialogNow(title, message, indeterminate, cancelable, delayDismiss));
    }

    public boolean callMultipleRequest(ArrayList<ApiRequest> requests, String requestMode, int compressLevel) {
        return this.callMultipleRequest(requests, requestMode, compressLevel, false);
    }

    public AlertDialog showAlertDialog(String title, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        return this.showAlertDialog(title, message, "ok", okListener, null, null, "cancel", cancelListener);
    }

    /**
     * Uses the task's default timeout.
     */
    @Deprecated
    public boolean callMultipleRequest(ArrayList<ApiRequest> requests, String requestMode, int compressLevel, boolean isSecure) {
        return this.callMultipleRequest(requests, requestMode, compressLevel, isSecure, ApiRequestTask.DEFAULT_TIMEOUT);
    }

    @Override
    public AlertDialog showAlertDialog(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String neutralText, DialogInterface.OnClickListener neutralListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        return this.showAlertDialog(title, message, positiveText, positiveListener, neutralText, neutralListener, negativeText, negativeListener, false);
    }

    @Deprecated
    public boolean callMultipleRequest(ArrayList<ApiRequest> requests, String requestMode, int compressLevel, boolean isSecure, int timeout) {
        int requestCount;
        GlobalState.logDebug("callMultipleRequest");

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        requestCount = 0;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for(ApiRequest request : requests) {
                if(request.toJson() != null) {
                    GlobalState.logDebug("callMultipleRequest " + request.name);
                    jsonArray.put(request.toJson());
                    stringBuilder.append(request.name);
                    stringBuilder.append(",");
                }
            }

            // Drops the trailing comma so the name list splits cleanly in the reply handler.
            if(stringBuilder.toString().endsWith(",")) {
                stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
            }

            requestCount = jsonArray.length();
            jsonObject.put("request_mode", requestMode);
            jsonObject.put("output_compress_level", compressLevel);
            jsonObject.put("request_count", requestCount);
            jsonObject.put("request_list", jsonArray);
            this.LogD("ASKActivity", jsonObject.toString(2));
        }catch(JSONException e) {
            e.printStackTrace();
        }

        if(requestCount == 0) {
            return false;
        }

        ApiRequestTask task = new ApiRequestTask("callMultipleRequest/" + stringBuilder + ":" + requestMode + ":" + compressLevel, "Wrapper", "callMultipleRequest", jsonObject, this, Boolean.FALSE, compressLevel != 0, timeout);
        String url = isSecure ? ASKActivity.MEB_SECURE_API_URL : ASKActivity.MEB_API_URL;
        task.execute(new String[]{url});

        return requests.size() == requestCount ? true : false;
    }

    /**
     * Returns null once destroyed; while paused it shows "title: message" as a toast instead and
     * returns null. Each button is added only when its text is given. With dismissSameMessage, an
     * open tracked dialog whose text equals the new message is closed first. The new dialog
     * becomes the tracked one.
     */
    public AlertDialog showAlertDialog(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String neutralText, DialogInterface.OnClickListener neutralListener, String negativeText, DialogInterface.OnClickListener negativeListener, boolean dismissSameMessage) {
        if(this.isDestroyed) {
            return null;
        }

        Activity dialogContext = this.getBaseDialogContext();
        if(this.isPaused) {
            GlobalState.logTimingTagged("Check", dialogContext.getClass().getName() + " showAlertDialog when activity is paused");
            this.showAlertMessage(title + ": " + message);
            return null;
        }

        GlobalState.logInfoTagged("Check", "showAlertDialog call from " + dialogContext.getClass().getName());
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(dialogContext);
        dialogBuilder.setTitle(title);
        dialogBuilder.setIcon(R.drawable.ic_meb);
        dialogBuilder.setMessage(message);

        if(positiveText != null || "".equals(positiveText)) {
            dialogBuilder.setPositiveButton(positiveText, positiveListener);
        }

        if(neutralText != null || "".equals(neutralText)) {
            dialogBuilder.setNeutralButton(neutralText, neutralListener);
        }

        if(negativeText != null || "".equals(negativeText)) {
            dialogBuilder.setNegativeButton(negativeText, negativeListener);
        }

        if(this.alertDialog != null && dismissSameMessage) {
            String currentText = this.alertText;
            if((currentText == null) || (!currentText.equals(message))) {
            }
            else {
                this.alertDialog.dismiss();
            }
        }

        AlertDialog dialog = dialogBuilder.create();
        dialog.setOnDismissListener(dialogInterface -> onAlertDialogDismissed(dialogInterface));
        dialog.show();
        // The message view exists only after show, so the font is applied afterwards.
        TextView messageView = (TextView)dialog.findViewById(android.R.id.message);

        if(messageView != null) {
            messageView.setTypeface(Typeface.createFromAsset(this.getAssets(), LayoutConstants.ROBOTO_FONT_PATH));
        }

        this.alertText = message;
        this.alertDialog = dialog;

        return dialog;
    }

    /**
     * Same request as the activity version, but through a DialogHost and with the reply going to
     * the given listener.
     */
    public static void userRestoreDeletedBook(int bookId, DialogHost host, ApiRequestTask.Listener listener) {
        if(bookId > 0 && host != null) {
            if (!host.isNetworkAvailable()) {
                if ("NIP".equals(AppConfig.appCode)) {
                    host.showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
                } else {
                    host.showAlertMessage("No internet connection. Cannot connect to server.");
                }
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                String versionName = "";
                try {
                    versionName = host.getContext().getPackageManager().getPackageInfo(host.getContext().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                jsonObject.put("token", GlobalState.getCurrentUser().getToken());
                jsonObject.put("book_id", bookId);
                jsonObject.put("app_id", AppConfig.storeCode);
                jsonObject.put("app_type_id", AppConfig.appVariant);
                jsonObject.put("app_platform", "AND");
                jsonObject.put("app_ver", versionName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            host.showProgress("Connect to Server", "Restoring... Please wait", true, false);
            new ApiRequestTask("userRestoreDeletedBook/" + bookId, "Users", "userRestoreDeletedBook", jsonObject, listener, Boolean.FALSE).execute(new String[]{ASKActivity.MEB_SECURE_API_URL});
        }
    }

    /**
     * Unlike the other variants, while paused this returns null without a toast. The EditText
     * fills the dialog's content area.
     */
    public AlertDialog showAlertDialog(String title, String message, EditText editText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        if(this.isDestroyed) {
            return null;
        }

        Activity dialogContext = this.getBaseDialogContext();
        if(this.isPaused) {
            GlobalState.logTimingTagged("Check", dialogContext.getClass().getName() + " showAlertDialog when activity is paused");
            return null;
        }

        GlobalState.logInfoTagged("Check", "showAlertDialog call from " + dialogContext.getClass().getName());
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(dialogContext);
        dialogBuilder.setTitle(title);
        dialogBuilder.setIcon(R.drawable.ic_meb);
        dialogBuilder.setMessage(message);
        editText.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        dialogBuilder.setView(editText);
        dialogBuilder.setPositiveButton("ok", okListener);
        dialogBuilder.setNegativeButton("cancel", cancelListener);

        return dialogBuilder.show();
    }

    /**
     * Subclasses return true to colour the background view even in full screen.
     */
    public boolean forceSetRootViewForNavigationBackground() {
        return false;
    }

    /**
     * Empty defaults for task callbacks and download hooks; subclasses override the ones they
     * need.
     */
    public void getASKAsyncTaskCancel(String name) {
    }

    public void getASKAsyncTaskMediaProgressUpdate(int progress, int total) {
    }

    public void getASKAsyncTaskProgressUpdate(int progress) {
    }

    public void getBookDetail(int bookId) throws IOException {
    }

    public void getBookDetail(int bookId, String name) {
    }

    public boolean requestDownloadMissingThumbnail(Book2 book) {
        return false;
    }

    public void updateBytesDownloaded(int bytes) {
    }

    /**
     * Progress dialog shared by the whole process through static fields, so only one loading
     * dialog is on screen at a time.
     */
    public static class LoadingDialog extends ProgressDialog {
        /**
         * Context the shared dialog was built for; a different context forces a new dialog.
         */
        public static Context sharedContext;
        public static LoadingDialog sharedInstance;
        public String tag;

        public LoadingDialog(Context context) {
            super(context);
        }

        /**
         * An open shared dialog is dismissed before its title, message, flags, cancel listener and
         * tag are replaced and it is shown again.
         */
        public static LoadingDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, OnCancelListener cancelListener, String tag) {
            if (sharedInstance != null && sharedInstance.isShowing()) {
                sharedInstance.dismiss();
            }
            // One dialog is reused for as long as the context stays the same
            if (sharedInstance == null || sharedContext != context) {
                sharedContext = context;
                sharedInstance = new LoadingDialog(sharedContext);
            }
            sharedInstance.setTitle(title);
            sharedInstance.setMessage(message);
            sharedInstance.setIndeterminate(indeterminate);
            sharedInstance.setCancelable(cancelable);
            sharedInstance.setOnCancelListener(cancelListener);
            sharedInstance.setTag(tag);

            sharedInstance.show();

            return sharedInstance;
        }

        /**
         * No cancel listener is attached.
         */
        public static LoadingDialog showWithTag(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, String tag) {
            return show(context, title, message, indeterminate, cancelable, (OnCancelListener) null, tag);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override  // android.app.Dialog, android.view.Window.Callback
        public void onPointerCaptureChanged(boolean hasCapture) {
            super.onPointerCaptureChanged(hasCapture);
        }

        @Override  // android.app.Dialog, android.view.Window.Callback
        public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
            super.onProvideKeyboardShortcuts(data, menu, deviceId);
        }

        @Override
        public String toString() {
            return tag;
        }
    }

}
