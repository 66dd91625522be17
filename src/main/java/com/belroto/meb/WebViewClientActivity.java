/*
 * Hosts one WebView that shows one of three things: a tab page, a URL passed in the launching
 * Intent, or a checkout page built from the cart. loadWebView chooses among them by asking first
 * whether a parent TabActivity exists and then whether a url extra was given. Every load except
 * the subscription URL is sent as a POST whose body carries the user token and app details. The
 * override and page-finished callbacks read the URL and page title to spot the results of account
 * changes, registrations and payments. They then show a message, clear the cart, set an activity
 * result and finish. A registration that returns credentials can chain a logout, then a login
 * through ApiRequestTask, then a user-service call; the replies arrive in
 * getASKAsyncTaskFinishedResponseString.
 */
package com.belroto.meb;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belroto.meb.asynctask.webservice.IGenericCallback;
import com.belroto.meb.facebook.FacebookManager;
import com.belroto.meb.util.NetworkUtil;
import com.belroto.meb.webview.model.WebViewPageInitialData;
import com.twmacinta.util.MD5;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountUpdatedEvent;
import unnamed.AnalyticsTracker;
import unnamed.AppConfig;
import unnamed.ApiRequestTask;
import unnamed.BindingInflater;
import unnamed.Book2;
import unnamed.BookEvent;
import unnamed.BuffetRefreshEvent;
import unnamed.BundleItem;
import unnamed.BusExtKt;
import unnamed.CartChangedEvent;
import unnamed.CartManager;
import unnamed.CartTotal;
import unnamed.CryptoUtil3;
import unnamed.DisplayUtils;
import unnamed.EventHub;
import unnamed.GlobalState;
import unnamed.LocalizationHelper;
import unnamed.Navigator;
import unnamed.ServiceLocator;
import unnamed.StoreTabType;
import unnamed.TokenEncryptor;
import kotlin.Unit;
import unnamed.UrlUtils;
import unnamed.ViewActions;
import unnamed.ViewStateHolder;
import unnamed.ReaderUserService;
import unnamed.ThemeMenuItem;
import unnamed.WebViewClientLayoutBinding;

/**
 * Extends ASKActivity, and uses fields and helpers not declared here: waitingForLogin, isPaused,
 * isDestroyed, sizeScaleFactor, the REQUEST_CODE constants, showAlertMessage, showLoadingDialog,
 * LogD and getDeviceUuidAsync.
 */
public class WebViewClientActivity extends ASKActivity
{
    private static final String TAG = "WebViewClientActivity";
    private static final int SELECT_PHOTO_REQUEST_CODE = 6211;

    /**
     * Parent TabActivity, or null for a standalone launch. Its presence selects the tab branch of
     * loadWebView, makes restart reload in place instead of relaunching, and turns on the
     * double-press back handling.
     */
    private TabActivity tabAct;
    public WebView web;
    /**
     * Checkout URL from the paysbuyURL extra. It is used only when no url extra is present, and
     * then serves both as the analytics tag and as the base for the checkout page.
     */
    public String paysbuyURL;
    public ProgressBar spinner;
    /**
     * The url extra. When it is non-null and there is no parent tab, it selects the second branch
     * of loadWebView and decides the page title shown once loading completes.
     */
    public String intentUrl;
    /**
     * The final URL of the last loadWebView call, including any appended token or version. The
     * error callbacks compare failing URLs against it, and the BS7 checks reset the scale for any
     * page other than this one.
     */
    public String onCreateURL = null;

    private LinearLayout settingHeaderLayout;
    private TextView settingTextLabel;
    /**
     * From the adjustInitialScaling extra, defaulting to true. In the url branch it enables the
     * width-based initial scale that is computed after the post body is chosen.
     */
    private boolean isAdjustInitialScaling = true;
    /**
     * Set by the first back press in the web or contact tab. A second press while it is set
     * finishes the activity. A delayed task clears it after 6000 ms.
     */
    private boolean pressBackButton = false;

    /**
     * Both API URLs are filled in the static block from AppConfig.apiHost. Login and logout
     * requests are executed against MEB_SECURE_API_URL.
     */
    private static final String MEB_API_URL;
    private static final String MEB_SECURE_API_URL;
    /**
     * Tokens from the launch Intent. For the device URL, a non-null facebook_token is preferred
     * over line_token, and either one is preferred over username and password.
     */
    private String facebook_token = null;
    private String line_token = null;

    /**
     * Credentials parsed from a registration result URL when the page was opened with fromStore
     * set. A successful logout reply then logs in with them, and a login reply is handled as a
     * success only when usernameFromReg is set.
     */
    public String usernameFromReg = null, passwordFromReg = null;
    private String mebCoinBookId;

    /**
     * Bound to the title bar in onCreate: the back button is shown, the option menu is hidden, and
     * the title comes from the title extra.
     */
    private CartTotal titleBarViewModel = new ThemeMenuItem();
    /**
     * Holds the progress value and its visibility. updateProgress writes to it from every
     * WebViewClient and WebChromeClient, and the layout binding reads it.
     */
    private ViewStateHolder viewModel = new ViewStateHolder();

    /**
     * Appended as business_id to the post body for the wallet buy page.
     */
    public final static String business_id = "YOUR_BUSINESS_ID";
    /**
     * Filled from the customer_mobile_id field of a userLoginStartMebAndT1C reply. It is passed to
     * userManager.changePassword in subscription apps.
     */
    private String customer_mobile_id = null;
    /**
     * Set when a goLoginT1C page finishes with the matching title. The next checkout JSON build
     * reads it and clears it.
     */
    private boolean isReqeustingT1CLogin = false;
    /**
     * User service taken from ServiceLocator. After a successful login it is called with the new
     * token, and the result lands in onLoginSuccess or onLoginFailed.
     */
    private ReaderUserService userManager = ServiceLocator.getUserService();

    public final boolean shouldLoadWithXWalk = false;

    static {
        // Both URLs are built from the same host and path.
        MEB_API_URL = String.format("https://%s/private/store/api/released/index.php",
                AppConfig.apiHost);
        MEB_SECURE_API_URL = String.format("https://%s/private/store/api/released/index.php",
                AppConfig.apiHost);
    }

    /**
     * Set from a connection error dialog's reload choice. onResume clears it before reloading, so
     * each request leads to at most one reload, and only when the network is available.
     */
    public boolean requestReload = false;
    /**
     * The last URL passed to onWebviewPageFinished. onResume checks it with UrlUtils.isThaiQR to
     * decide whether to ask the page for its order status.
     */
    private String pageFinishedURL = "";

    /**
     * Builds the launch Intent from WebViewPageInitialData. A token query parameter is appended to
     * the resolved URL only when getRequireToken is true. An internal open starts this activity
     * with the extras that onCreate reads. Otherwise a plain ACTION_VIEW Intent hands the URL to
     * whichever app handles it.
     */
    public static Intent newIntent(Context context, WebViewPageInitialData data) {
        String url = data.getResolvedUrl();

        if (data.getRequireToken()) {
            url = UrlUtils.appendQueryParam(
                url,
                "token",
                ServiceLocator.getUserService().getUserToken()
            );
        }

        if (data.getOpenInternal()) {
            Intent intent = new Intent(context, WebViewClientActivity.class);
            intent.putExtra("paysbuyURL", data.getPaysbuyURL());
            intent.putExtra("url", url);
            intent.putExtra("meb_coin_book_id", data.getMeb_coin_book_id());
            intent.putExtra("adjustInitialScaling", data.getAdjustInitialScaling());
            intent.putExtra("facebook_token", data.getFacebook_token());
            intent.putExtra("line_token", data.getLine_token());
            return intent;
        }

        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Success callback for userManager after a login. A user name starting with mebuser- sets
     * GlobalState.initialized to true and reports that the book could not be added; any other name
     * sets it to false. A missing user reports a login failure. Every case ends with RESULT_OK and
     * finish, and Unit is returned for the Kotlin callback type.
     */
    private Unit onLoginSuccess() {
        dismissLoadingDialog();

        if (GlobalState.getCurrentUser() != null) {
            if (GlobalState.getCurrentUser().getUsername().startsWith("mebuser-")) {
                GlobalState.initialized = true;
                showAlertDialog("Add Book Failed", "cannot add book to cart without login.");
            } else {
                GlobalState.initialized = false;
            }
        } else {
            showAlertDialog("Login Failed!", "Cannot get user info");
        }

        setResultAndFinish(RESULT_OK);
        return Unit.INSTANCE;
    }

    /**
     * Failure callback for userManager. A null message is shown as a connection error, and any
     * other message is shown after "Fail to login". The result is still RESULT_OK and the activity
     * finishes.
     */
    private Unit onLoginFailed(int code, String errorMessage) {
        dismissLoadingDialog();

        if (errorMessage == null) {
            showAlertDialog("Connection Error!",
                    "There is a connection error. Cannot connect server");
        } else {
            showAlertDialog("Login Failed!", "Fail to login : " + errorMessage);
        }

        setResultAndFinish(RESULT_OK);
        return Unit.INSTANCE;
    }

    /**
     * Shared decision for both shouldOverrideUrlLoading overloads. Returning true means the
     * activity handled the URL and the WebView must not load it; false lets the WebView load it.
     * Intent URIs and ID card pages are handled first. Every other URL goes to the handler for the
     * current app code.
     */
    private boolean onWebViewShouldOverrideUrlLoading(
            WebView view,
            String url
    ) {
        GlobalState.logInfoTagged("Check",
                "onWebViewShouldOverrideUrlLoading " + url);

        // Intent URIs are parsed and launched only after restrictToBrowsable. A null parse result
        // or a syntax error returns false, so the WebView tries the URL itself. A missing target
        // app shows showLineNotInstallDialog and consumes the URL. Any other exception is printed
        // and returns false.
        if (url.startsWith("intent://")) {
            try {
                final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                if (intent != null) {
                    restrictToBrowsable(intent);
                    startActivity(intent);
                    return true;
                }

                return false;
            } catch (URISyntaxException e) {
                return false;
            } catch (ActivityNotFoundException e) {
                showLineNotInstallDialog();
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
        } else if (
                url.toLowerCase().contains("action=UploadIDCard".toLowerCase()) ||
                url.toLowerCase().contains("action=verify_id_card".toLowerCase())
        ) {
            // the ID card pages are opened outside of this web view
            Intent idCardUpload = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // onActivityResult finishes this activity when this request code comes back, whatever
            // the result code.
            startActivityForResult(idCardUpload, REQUEST_CODE_OPEN_BROWSER_UPLOAD_VERIFY_AGE);
            return true;
        } else if (url.toLowerCase().contains("force_sync_myshelf=yes")) {
            requestSyncMyShelf();
            setResultAndFinish(RESULT_OK);
        }

        // Only CUB, NIP and BS7 have their own handlers. For any other app code, every URL that
        // reaches this point loads in place.
        String appCode = AppConfig.appCode;

        if ("CUB".equals(appCode)) {
            return shouldOverrideUrlLoading_CUB(view, url);
        } else if ("NIP".equals(appCode)) {
            return shouldOverrideUrlLoading_NIP(view, url);
        } else if ("BS7".equals(appCode)) {
            return shouldOverrideUrlLoading_payAtAll(view, url);
        }

        GlobalState.logWithTag("Check", "onWebViewShouldOverrideUrlLoading loadUrl " + url);
        return false; // let the web view load the url
    }

    /**
     * Called from both WebViewClient variants with the finished URL and the WebView's title. It
     * first repeats the URL checks of the CUB, NIP and BS7 override handlers. It then repeats the
     * intent and ID card handling. Finally, when the page has a title, it reads payment outcomes
     * from the URL and the title. Several of these branches can fire for the same URL, because
     * only the fromStore credential case returns early.
     */
    @SuppressWarnings("ConstantConditions")
    private void onWebviewPageFinished(String url, String pageTitle)
    {
        // Stored before any branch runs, so onResume sees even a URL that led to finish.
        pageFinishedURL = url;
        String appCode = AppConfig.appCode;

        // For CUB, success gives RESULT_OK and failure gives -2. The message is shown with
        // showAlertMessage and is also returned in the result Intent's message extra.
        if (appCode.equals("CUB") && url.contains("?success=true")) {
            String message;

            if (url.startsWith("https://api.partner-one.example/store/change-password")) {
                message = "Changing Password is successful!";
            } else if (url.startsWith("https://api.partner-one.example/store/edit-profile")) {
                message = "Profile updated.";
            } else if (url.startsWith("https://m.partner-one.example/user/forgot-password")) {
                message = "Your request for password has been sent. Please check your e-mail.";
            } else {
                message = "Successful!";
            }

            showAlertMessage(message);
            setResultAndFinish(RESULT_OK, message);
        } else if (appCode.equals("CUB") && url.contains("?success=false")) {
            String message;
            if (url.startsWith("https://m.partner-one.example/user/forgot-password")) {
                message = "Cannot found username. Please check your username.";
            } else {
                message = "Unsuccessful!";
            }

            showAlertMessage(message);
            setResultAndFinish(-2, message);
        }

        // Unlike the CUB block above, these checks run for every app code, not only NIP.
        if (url.endsWith("-success")) {
            String message;

            if (url.startsWith("https://www.partner-two.example/reader/member-change-password")) {
                message = "Changing Password is successful!";
            } else if (url.equals("https://www.partner-two.example/reader/member-edit-profile-success")) {
                message = "Profile updated.";
            } else if (url.equals("https://www.partner-two.example/reader/member-forgot-password-success")) {
                message = "Your request for password has been sent. Please check your e-mail.";
            } else {
                message = "Successful!";
            }

            showAlertMessage(message);
            BusExtKt.postBus(new AccountUpdatedEvent());
            setResultAndFinish(RESULT_OK, message);
        } else if (url.contains("username=") && url.contains("password=")) {
            String username = "";
            String password = "";

            // Worked example: for ...?username=abc&password=xyz, the user name runs from 9
            // characters past "username=" up to "&password=", giving abc. The password is
            // everything after that 10-character key, giving xyz. The HTML-escaped form uses a
            // 14-character key, and the two keys never both match, because the escaped key has a
            // semicolon before "password".
            if (url.contains("&amp;password=")) {
                username = url.substring(url.indexOf("username=") + 9, url.indexOf("&amp;password="));
                password = url.substring(url.indexOf("&amp;password=") + 14);
            } else if (url.contains("&password=")) {
                username = url.substring(url.indexOf("username=") + 9, url.indexOf("&password="));
                password = url.substring(url.indexOf("&password=") + 10);
            }

            if (!username.equals("") && !password.equals("")) {
                // With fromStore set, the credentials are kept and logout() starts the logout and
                // login chain that continues in getASKAsyncTaskFinishedResponseString. The return
                // skips every check below. Without fromStore, the credentials go back to the
                // caller as username and password extras.
                if (getIntent().getBooleanExtra("fromStore", false)) {
                    usernameFromReg = username;
                    passwordFromReg = password;

                    logout();
                    return;
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("username", username);
                    resultIntent.putExtra("password", password);
                    setResultAndFinish(RESULT_OK, resultIntent);
                }
            } else {
                GlobalState.logWithTag(
                        "Check",
                        "something wrong with username or password"
                );
                GlobalState.logInfoTagged("Check", "Username: '" + username + "', Password: '" + (password.isEmpty() ? "" : "***") + "'");

                // Reached when a value is empty, or when neither key matched. For example,
                // ?password=x&username=y leaves username empty. The caller receives -2 with a
                // message.
                setResultAndFinish(-2, "empty username or password");
            }
        }

        // For BS7, any page other than the one loadWebView loaded is given an initial scale of 100
        // percent.
        if ("BS7".equals(appCode)) {
            GlobalState.logInfoTagged("Check", "shouldOverrideUrlLoading_payAtAll " + url);

            if (!url.equals(onCreateURL)) {
                web.setInitialScale(100);
            }

            // Only a back URL containing ?success=true counts as paid; any other back URL reports
            // failure. Either way the result is RESULT_OK, and the outcome travels in the boolean
            // payment_success extra.
            if (url.startsWith(AppConfig.payAtAllBackUrl)) {
                String message;
                boolean paymentSuccess = false;

                if (url.contains("?success=true")) {
                    message = "Successful!";
                    paymentSuccess = true;
                } else {
                    message = "Unsuccessful!";

                    if (url.contains("?success=false")) {
                    }
                }

                showAlertMessage(message);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("payment_success", paymentSuccess);
                setResultAndFinish(RESULT_OK, resultIntent);
            }
        }


        // The same intent URI handling as in onWebViewShouldOverrideUrlLoading, applied to the
        // finished URL. There is no return value here, so parse failures are ignored and other
        // exceptions are only printed.
        if (url.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                if (intent != null) {
                    restrictToBrowsable(intent);
                    startActivity(intent);
                }
            } catch (URISyntaxException e) {
                // failed to parse url
            } catch (ActivityNotFoundException e) {
                showLineNotInstallDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (
                url.toLowerCase().contains("action=UploadIDCard".toLowerCase()) ||
                url.toLowerCase().contains("action=verify_id_card".toLowerCase())
        ) {
            // the ID card pages are opened outside of this web view
            Intent idCardUpload = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivityForResult(idCardUpload, REQUEST_CODE_OPEN_BROWSER_UPLOAD_VERIFY_AGE);
        } else {
            // The shelf sync check only runs here when the URL is neither an intent URI nor an ID
            // card page.
            if (url.toLowerCase().contains("force_sync_myshelf=yes")) {
                requestSyncMyShelf();
                setResultAndFinish(RESULT_OK);
            }

            // Payment result pages are recognised by URL together with words in the title, so a
            // page with a null or empty title never produces a payment dialog.
            if (pageTitle != null && !pageTitle.isEmpty()) {
                if (appCode.equals("CUB")) {
                    // For CUB, the thanksession markers in the URL decide the outcome. Success
                    // offers to clear the cart, keeping any ids in the URL's keep parameter.
                    if (url.contains("thanksession_success")) {
                        showAlertDialogAndClearCart(
                                url,
                                "Success buy book",
                                "The book(s) was added to your shelf.  \u0e01\u0e32\u0e23\u0e0b\u0e37\u0e49\u0e2d\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e2a\u0e23\u0e47\u0e08\u0e2a\u0e34\u0e49\u0e19 \u0e23\u0e30\u0e1a\u0e1a\u0e44\u0e14\u0e49\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e25\u0e07\u0e43\u0e19\u0e0a\u0e31\u0e49\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e40\u0e23\u0e35\u0e22\u0e1a\u0e23\u0e49\u0e2d\u0e22\u0e41\u0e25\u0e49\u0e27"
                        );
                    } else if (url.contains("thanksession_fail")) {
                        showAlertDialog(
                                "Error buy book",
                                "Your payment transaction was failure. \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e0b\u0e37\u0e49\u0e2d\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49\u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e02\u0e31\u0e49\u0e19\u0e15\u0e2d\u0e19\u0e01\u0e32\u0e23\u0e0a\u0e33\u0e23\u0e30\u0e40\u0e07\u0e34\u0e19"
                        );
                    }
                } else {
                    // Title words are tested in the order success, pending, failure, error, and
                    // the test is case-sensitive. A pending title still opens the clear-cart
                    // dialog, with its own title and message.
                    if (url.contains(AppConfig.apiHost + "/paysbuy_response.php")) {
                        GlobalState.logInfo("payment PayPal finish success : " +
                                (pageTitle.contains("success") || pageTitle.contains("pending")));

                        if (pageTitle.contains("success")) {
                            showAlertDialogAndClearCart(
                                    url,
                                    "Success buy book",
                                    "The book(s) was added to your shelf.  \u0e01\u0e32\u0e23\u0e0b\u0e37\u0e49\u0e2d\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e2a\u0e23\u0e47\u0e08\u0e2a\u0e34\u0e49\u0e19 \u0e23\u0e30\u0e1a\u0e1a\u0e44\u0e14\u0e49\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e25\u0e07\u0e43\u0e19\u0e0a\u0e31\u0e49\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e40\u0e23\u0e35\u0e22\u0e1a\u0e23\u0e49\u0e2d\u0e22\u0e41\u0e25\u0e49\u0e27"
                            );
                        } else if (pageTitle.contains("pending")) {
                            showAlertDialogAndClearCart(
                                    url,
                                    "Success create transaction",
                                    "    Please check your email and print the invoice to pay at counter service (7-11) \n\n" +
                                            "    \u0e01\u0e23\u0e38\u0e13\u0e32\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a\u0e2d\u0e35\u0e40\u0e21\u0e25\u0e02\u0e2d\u0e07\u0e17\u0e48\u0e32\u0e19\u0e41\u0e25\u0e30\u0e2a\u0e31\u0e48\u0e07\u0e1e\u0e34\u0e21\u0e1e\u0e4c\u0e43\u0e1a\u0e0a\u0e33\u0e23\u0e30\u0e40\u0e07\u0e34\u0e19\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e0a\u0e33\u0e23\u0e30\u0e04\u0e48\u0e32\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e35\u0e48\u0e40\u0e04\u0e32\u0e19\u0e4c\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e0b\u0e2d\u0e23\u0e4c\u0e27\u0e34\u0e2a (7-11)."
                            );
                        } else if (pageTitle.contains("failure")) {
                            showAlertDialog(
                                    "Error buy book",
                                    "Your payment transaction was failure. \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e0b\u0e37\u0e49\u0e2d\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49\u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e02\u0e31\u0e49\u0e19\u0e15\u0e2d\u0e19\u0e01\u0e32\u0e23\u0e0a\u0e33\u0e23\u0e30\u0e40\u0e07\u0e34\u0e19"
                            );
                        } else if (pageTitle.contains("error")) {
                            showAlertDialog(
                                    "Unknown error",
                                    "An error occurred in the transaction. \u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e23\u0e30\u0e2b\u0e27\u0e48\u0e32\u0e07\u0e01\u0e32\u0e23\u0e0a\u0e33\u0e23\u0e30\u0e40\u0e07\u0e34\u0e19"
                            );
                        }
                    } else if (url.contains("ebookstore.example/paypal_feedback.php") || url.contains("/pay_order_response.php") || url.contains("/gateway_t1c_feedback.php") || url.contains("/gateway_linepay_feedback.php")) {
                        // Here titles are lower-cased before matching. A success whose URL
                        // mentions balance_coin adds the after_balance_coin value to the message.
                        // It also calls removeByIds with mebCoinBookId; a null or non-numeric id
                        // throws NumberFormatException, which is printed and skipped. A pending
                        // title clears the cart directly, with no dialog.
                        GlobalState.logInfo("payment PayPal finish success : " +
                                (pageTitle.toLowerCase().contains("success")));

                        if (pageTitle.toLowerCase().contains("success") && url.toLowerCase().contains("balance_coin")) {
                            showAlertDialogAndClearCart(
                                    url,
                                    "Success buy book",
                                    "The book was added to your shelf.  \u0e01\u0e32\u0e23\u0e0b\u0e37\u0e49\u0e2d\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e2a\u0e23\u0e47\u0e08\u0e2a\u0e34\u0e49\u0e19 \u0e23\u0e30\u0e1a\u0e1a\u0e44\u0e14\u0e49\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e25\u0e07\u0e43\u0e19\u0e0a\u0e31\u0e49\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e40\u0e23\u0e35\u0e22\u0e1a\u0e23\u0e49\u0e2d\u0e22\u0e41\u0e25\u0e49\u0e27 \n\nstore coin \u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e40\u0e2b\u0e25\u0e37\u0e2d " + getParameterFromUrl(url, "after_balance_coin") + " coin");
                            try {
                                GlobalState.getUserCache().removeByIds(Integer.parseInt(mebCoinBookId), 0);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if (pageTitle.toLowerCase().contains("success")) {
                            showAlertDialogAndClearCart(
                                    url,
                                    "Success buy book",
                                    "The book(s) was added to your shelf.  \u0e01\u0e32\u0e23\u0e0b\u0e37\u0e49\u0e2d\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e2a\u0e23\u0e47\u0e08\u0e2a\u0e34\u0e49\u0e19 \u0e23\u0e30\u0e1a\u0e1a\u0e44\u0e14\u0e49\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e25\u0e07\u0e43\u0e19\u0e0a\u0e31\u0e49\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e40\u0e23\u0e35\u0e22\u0e1a\u0e23\u0e49\u0e2d\u0e22\u0e41\u0e25\u0e49\u0e27"
                            );
                        } else if (pageTitle.toLowerCase().contains("pending")) {
                            clearCart(url);
                        } else if (pageTitle.toLowerCase().contains("failure")) {
                            showAlertDialog(
                                    "Error buy book",
                                    "Your payment transaction was failure. \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e0b\u0e37\u0e49\u0e2d\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49\u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e02\u0e31\u0e49\u0e19\u0e15\u0e2d\u0e19\u0e01\u0e32\u0e23\u0e0a\u0e33\u0e23\u0e30\u0e40\u0e07\u0e34\u0e19"
                            );
                        }
                    } else if (url.contains("/Page.php?action=OwnpayResponse")) {
                        // The success dialog is built with isFinish false, so both buttons act
                        // only on the cart and the activity stays open.
                        if (pageTitle.contains("success")) {
                            showAlertDialogAndClearCart(
                                    url,
                                    "Success create transaction",
                                    "\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e43\u0e2b\u0e49\u0e01\u0e32\u0e23\u0e2a\u0e31\u0e48\u0e07\u0e0b\u0e37\u0e49\u0e2d\u0e2a\u0e21\u0e1a\u0e39\u0e23\u0e13\u0e4c \u0e01\u0e23\u0e38\u0e13\u0e32\u0e42\u0e2d\u0e19\u0e40\u0e07\u0e34\u0e19 \u0e20\u0e32\u0e22\u0e43\u0e19\u0e27\u0e31\u0e19\u0e17\u0e35\u0e48\u0e01\u0e33\u0e2b\u0e19\u0e14",
                                    false
                            );
                        } else if (pageTitle.contains("failure")) {
                            showAlertDialog(
                                    "Error buy book",
                                    "Your payment transaction was failure. \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e0b\u0e37\u0e49\u0e2d\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49\u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e02\u0e31\u0e49\u0e19\u0e15\u0e2d\u0e19\u0e01\u0e32\u0e23\u0e0a\u0e33\u0e23\u0e30\u0e40\u0e07\u0e34\u0e19"
                            );
                        } else if (pageTitle.contains("error")) {
                            showAlertDialog(
                                    "Unknown error",
                                    "An error occurred in the transaction. \u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e23\u0e30\u0e2b\u0e27\u0e48\u0e32\u0e07\u0e01\u0e32\u0e23\u0e0a\u0e33\u0e23\u0e30\u0e40\u0e07\u0e34\u0e19"
                            );
                        }
                    } else if (
                            url.contains("/Page.php?action=goLoginT1C") &&
                            pageTitle.toLowerCase().contains("login the 1 card")
                    ) {
                        // Shows the login dialog and sets isReqeustingT1CLogin. loadWebView reads
                        // and clears that flag the next time it builds the checkout JSON.
                        ASKActivity.showRequestTheOneLoginDialog(this);
                        isReqeustingT1CLogin = true;
                    }
                }
            }
        }
    }

    /**
     * Posts a BookEvent on the bus; listeners elsewhere perform the shelf sync.
     */
    private void requestSyncMyShelf() {
        BookEvent event = new BookEvent();
        BusExtKt.postBus(event);
    }

    /**
     * Adds CATEGORY_BROWSABLE and removes any explicit component and selector parsed from the URI.
     * The Intent can then only resolve to activities that declare the browsable category, and
     * cannot reach a component named inside the URL.
     */
    private void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
    }

    /**
     * Clears the WebView cache and all cookies. A standalone activity then finishes and relaunches
     * with its original Intent, while a tab reloads in place through loadWebView.
     */
    private void restart() {
        web.clearCache(true);
        clearCookies();

        if (tabAct == null) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else {
            loadWebView();
        }
    }

    /**
     * Runs on the UI thread, 6000 ms after a first back press, so that a later single press shows
     * the warning again.
     */
    private void resetBackPressFlag() {
        pressBackButton = false;
    }

    /**
     * Passes an empty message, which setResultAndFinish(int, String) turns into a result with no
     * Intent.
     */
    private void setResultAndFinish(int result) {
        setResultAndFinish(result, "");
    }

    /**
     * Installs one of two WebViewClient variants, chosen by AppConfig.isOldSdk. Both send
     * onPageFinished to onWebviewPageFinished and both reset progress. The older variant only logs
     * load errors. The newer variant shows a connection error dialog for failures of the loaded
     * URL and asks about SSL errors.
     */
    private void setUpWebViewClient() {
        if (AppConfig.isOldSdk) {
            web.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Progress 100 hides the bar, since updateProgress shows it only strictly
                    // between 0 and 100.
                    updateProgress(100);
                    String pageTitle = view.getTitle();
                    GlobalState.logDebugTagged("WebViewClient", "receive title = " + pageTitle);
                    GlobalState.logDebugTagged("WebViewClient", "server url = " + url);

                    onWebviewPageFinished(url, pageTitle);
                }

                @SuppressWarnings("deprecation")
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    GlobalState.logDebugTagged("WebViewClient", "receive onReceivedError");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Progress 0 hides the bar before the URL rules run.
                    updateProgress(0);
                    return onWebViewShouldOverrideUrlLoading(view, url);
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    updateProgress(0);
                    // The platform's default for this overload passes the request URL to the
                    // String overload above, which resets progress again and applies
                    // onWebViewShouldOverrideUrlLoading.
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
        } else {
            web.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    updateProgress(100);
                    String pageTitle = view.getTitle();
                    GlobalState.logDebugTagged("WebViewClient", "onPageFinished receive title = " + pageTitle);
                    GlobalState.logDebugTagged("WebViewClient", "onPageFinished server url = " + url);
                    // A checkout page that finishes with an empty, non-null title is treated as a
                    // failed load. onWebviewPageFinished still runs afterwards for the same URL.
                    if (url.startsWith(AppConfig.checkoutUrl) && pageTitle != null && pageTitle.isEmpty()) {
                        showConnectionErrorDialog();
                    }

                    onWebviewPageFinished(url, pageTitle);
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    Uri failingUri = request.getUrl();
                    String failingUrl = failingUri != null ? failingUri.toString() : null;

                    // Because startsWith is used, a failure at the loaded address with extra text
                    // appended still counts. A request with no URL is not filtered out at all.
                    if (failingUrl != null && !failingUrl.startsWith(onCreateURL)) {
                        // errors of urls other than the loaded one are ignored
                        return;
                    }

                    // UrlUtils.isIgnorableError decides which of the remaining code, description
                    // and URL combinations are silently dropped. Only errors it rejects open the
                    // dialog.
                    if (
                            UrlUtils.isIgnorableError(
                                error.getErrorCode(),
                                error.getDescription().toString(),
                                failingUrl)
                    ) {
                        return;
                    }

                    WebViewClientActivity.this.showConnectionErrorDialog();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Same filter as the request-based overload, for devices that report errors
                    // through this older signature.
                    if (failingUrl != null && !failingUrl.startsWith(onCreateURL)) {
                        // errors of urls other than the loaded one are ignored
                        return;
                    }

                    if (UrlUtils.isIgnorableError(errorCode, description, failingUrl)) {
                        return;
                    }

                    WebViewClientActivity.this.showConnectionErrorDialog();
                }

                @Override
                public void onReceivedSslError(
                        WebView view,
                        final SslErrorHandler handler,
                        SslError error
                ) {
                    String title = "Security warning";
                    String message = "There are problems with the security certificate for this site.";

                    // display a dialog to confirm a certificate error
                    DisplayUtils.showConfirmDialog(
                            title,
                            message,
                            "Continue",
                            "Go back",
                            false,
                            WebViewClientActivity.this,
                            new IGenericCallback() {
                                // This callback cancels the pending load and also finishes the
                                // activity.
                                @Override
                                public void onFailure(int errorCode, String errorMessage, Throwable throwable) {
                                    handler.cancel();
                                    WebViewClientActivity.this.finish();
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    handler.cancel();
                                }
                            });
                }

                // Both overloads log the URL and delegate to onWebViewShouldOverrideUrlLoading, so
                // the same URL rules apply to either callback form.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    GlobalState.logDebugTagged("WebViewClient", "shouldOverrideUrlLoading url = " + url);
                    return onWebViewShouldOverrideUrlLoading(view, url);
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // The request URL is converted to a string so the string-based rules can be
                    // reused unchanged.
                    String url = request.getUrl().toString();
                    GlobalState.logDebugTagged("WebViewClient", "shouldOverrideUrlLoading url = " + url);
                    return onWebViewShouldOverrideUrlLoading(view, url);
                }
            });
        }
    }

    /**
     * Resets progress, then shows the restart-or-dismiss dialog. shouldRequestReload is false
     * here, so dismissing does not schedule a reload in onResume.
     */
    private void showConnectionErrorDialog() {
        updateProgress(0);
        showConnectionErrorDialog("Connection Error", false);
    }

    /**
     * One button calls restart, which clears the cache and cookies. The other copies
     * shouldRequestReload into requestReload, which onResume acts on.
     */
    private void showConnectionErrorDialog(String title, boolean shouldRequestReload) {
        showAlertDialog(
                title,
                "try again.",
                this::onRestartChosen,
                (dialog, which) -> onReloadChosen(shouldRequestReload, dialog, which)
        );
    }

    /**
     * The bar is visible only for values strictly between 0 and 100. For example, 42 shows it,
     * while 0 and 100 both hide it. The raw value is stored either way.
     */
    private void updateProgress(int progress) {
        viewModel.getShowProgress().set((progress > 0) && (progress < 100));
        viewModel.getProgress().set(progress);
    }

    /**
     * Target of the delayed back-press task. runOnUiThread keeps the change to the flag on the
     * main thread.
     */
    private void resetBackPressFlagOnUiThread() {
        runOnUiThread(this::resetBackPressFlag);
    }

    /**
     * Wired to the title bar's back button in onCreate. It goes through the same tab-aware back
     * handling as the hardware key.
     */
    private void onBackButtonClicked(View view) {
        onBackPressed();
    }


    /**
     * Only sets RESULT_OK; the activity stays open after the dialog closes.
     */
    private void onOkClicked(DialogInterface dialog, int which) {
        setResult(RESULT_OK);
    }

    /**
     * Clears the cart except for the book ids listed in the URL's keep parameter. When isFinish is
     * set, a launch whose requestCode extra is 1996 returns RESULT_OK to its caller, and any other
     * launch opens the shelf through changeViewToMyBook.
     */
    private void onClearCartConfirmed(
            String url,
            boolean isFinish,
            DialogInterface dialog,
            int which
    ) {
        clearCart(url);

        if (isFinish) {
            Intent intent = getIntent();
            boolean fromStore = intent.getIntExtra("requestCode", -1) == 1996;

            if (fromStore) {
                setResultAndFinish(RESULT_OK);
            } else {
                changeViewToMyBook();
            }
        }
    }

    /**
     * Leaves the cart untouched, then finishes or opens the shelf under the same rule as
     * onClearCartConfirmed.
     */
    private void onKeepCartChosen(
            boolean isFinish,
            DialogInterface dialog,
            int which
    ) {
        if (isFinish) {
            Intent intent = getIntent();
            boolean fromStore = intent.getIntExtra("requestCode", -1) == 1996;

            if (fromStore) {
                setResultAndFinish(RESULT_OK);
            } else {
                changeViewToMyBook();
            }
        }
    }

    /**
     * The dialog arguments are unused; restart alone decides between relaunching and reloading.
     */
    private void onRestartChosen(DialogInterface dialog, int which) {
        restart();
    }

    /**
     * Only records the choice. The reload itself waits for onResume, which also checks that the
     * network is available.
     */
    private void onReloadChosen(
            boolean shouldRequestReload,
            DialogInterface dialog,
            int which
    ) {
        requestReload = shouldRequestReload;
    }

    /**
     * Tries the market: link first. When no app handles it, the ActivityNotFoundException falls
     * back to the web page of the same store listing.
     */
    private void onOpenLineStoreClicked(DialogInterface dialog, int which) {
        try {
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "jp.naver.line.android")
                    )
            );
        } catch (ActivityNotFoundException e) {
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + "jp.naver.line.android")
                    )
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Declining the install reloads the current mode's page from scratch.
     */
    private void onContinueWithoutLineClicked(DialogInterface dialog, int which) {
        loadWebView();
    }

    /**
     * Runs the page's checkOrderStatusThaiQR function through a javascript: URL. This needs
     * JavaScript, which onCreate enables, and a loaded page that defines the function.
     */
    private void checkThaiQRTransaction() {
        web.loadUrl("javascript:checkOrderStatusThaiQR();");
    }

    /**
     * Reads the launch extras, tracks the screen, binds the layout and then loads the page. The
     * progress window feature has to be requested before super.onCreate and setContentView;
     * loadWebView later turns it on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);


        // loadWebView reads the current user without checking for null, so the user is refreshed
        // here when none is loaded.
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(this);
        }

        String strAction = getIntent().getAction();
        Uri dataUri = getIntent().getData();
        String strData = null;
        if (dataUri != null) {
            strData = dataUri.toString();
        }
        String pageTitle = getIntent().getStringExtra("title");

        GlobalState.logInfo("WebViewClientActivity onCreate strAction " + strAction + " dataStr " + strData);

        // getParent() is null for a standalone launch, which selects the url or checkout paths
        // later. A parent of any other type would fail the cast.
        tabAct = (TabActivity) getParent();

        paysbuyURL = getIntent().getStringExtra("paysbuyURL");
        intentUrl = getIntent().getStringExtra("url");

        mebCoinBookId = getIntent().getStringExtra("meb_coin_book_id");

        // Defaults to true, so width-based scaling applies unless the caller turns it off.
        isAdjustInitialScaling = getIntent().getBooleanExtra("adjustInitialScaling", true);

        facebook_token = getIntent().getStringExtra("facebook_token");

        line_token = getIntent().getStringExtra("line_token");

        // Tab pages map their tab tag to a fixed URL, while market, unknown and null tags keep the
        // store index URL. Standalone launches use the url extra, or else paysbuyURL. The chosen
        // value is prefixed with WebViewActivity_ to form the screen name.
        String tagNameForAnalytics;
        if (tabAct != null) {
            String tabName = tabAct.getTabHost().getCurrentTabTag();
            tagNameForAnalytics = "http://www.ebookstore.example/mobile/index.php";
            if (tabName != null) {
                switch (tabName) {
                    case "web":
                        tagNameForAnalytics = GlobalState.isTablet(this) ? AppConfig.facebookFanUrl : AppConfig.facebookPageUrl;
                        break;
                    case "contact":
                        GlobalState.isTablet(this);
                        tagNameForAnalytics = AppConfig.contactUrl;
                        break;
                    case "feature":
                        tagNameForAnalytics = "http://www.ebookstore.example/mobile/index.php?action=NewEntry";
                        break;
                    case "category":
                        tagNameForAnalytics = "http://www.ebookstore.example/mobile/index.php?action=ListCategory";
                        break;
                    case "bestseller":
                        tagNameForAnalytics = "http://www.ebookstore.example/mobile/index.php?action=Bestseller";
                        break;
                    case "publisher":
                        tagNameForAnalytics = "http://www.ebookstore.example/mobile/index.php?action=ListPublisher";
                        break;
                    case "market":
                        break;
                    default:
                        break;
                }
            }
        } else {
            tagNameForAnalytics = intentUrl != null ? intentUrl : paysbuyURL;
        }
        AnalyticsTracker.trackScreen(this, "WebViewActivity_" + tagNameForAnalytics);

        // The layout is inflated through BindingInflater and cast to its binding class so the two
        // view models and actions can be attached before setContentView.
        WebViewClientLayoutBinding activityBinding =
                (WebViewClientLayoutBinding) BindingInflater.inflate(
                        getLayoutInflater(),
                        R.layout.webviewclientlayout,
                        null,
                        false
                );

        titleBarViewModel.getShowBackButton().set(true);
        titleBarViewModel.getShowOptionMenuButton().set(false);
        titleBarViewModel.getTitle().setValue(pageTitle);
        activityBinding.setTitleBarViewModel(titleBarViewModel);
        activityBinding.setViewModel(viewModel);
        // The binding's refresh action is mapped to back navigation; its other two callbacks do
        // nothing.
        activityBinding.setActions(new ViewActions() {
            @Override
            public void refresh() {
                WebViewClientActivity.this.onBackPressed();
            }

            @Override
            public void onResume() {
            }

            @Override
            public void bindView(View view) {
            }
        });
        setContentView(activityBinding.getRoot());

        web = (WebView) findViewById(R.id.webView1);
        // JavaScript is needed by the store pages and by the javascript: call in
        // checkThaiQRTransaction.
        web.getSettings().setJavaScriptEnabled(true);

        settingHeaderLayout = (LinearLayout) findViewById(R.id.settingHeaderLayout);
        settingTextLabel = (TextView) findViewById(R.id.settingtextLabel);

        View backButton = findViewById(R.id.backButton);
        // A method reference routes the view click into onBackPressed.
        backButton.setOnClickListener(this::onBackButtonClicked);

        if (AppConfig.isNewsEnabled) {
        }

        // do load html and etc
        loadWebView();
    }

    /**
     * Builds the URL and POST body for the current mode, then loads the page. The mode is the tab
     * page when tabAct is set, otherwise the url extra, otherwise the checkout URL. Each mode sets
     * its own scaling, zoom and WebChromeClient. At the end, the WebViewClient is installed and
     * onCreateURL is recorded for the error filters before the page is posted. Only the
     * subscription URL returns early, with a GET request.
     */
    private void loadWebView()
    {

        // Nothing is loaded. This dialog passes true, so its dismiss option sets requestReload and
        // onResume retries once the network is back.
        if (!NetworkUtil.isNetworkAvailable()) {
            showConnectionErrorDialog("No Internet Connection", true);
            return;
        }

        GlobalState.logDebugTagged("WebViewClient", "check token = " + (GlobalState.getCurrentUser().getToken() != null ? "***" : null));
        String appVerCode; // app version name
        // A missing package gives an empty app_ver instead of stopping the load.
        try {
            appVerCode = getPackageManager()
                .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            appVerCode = "";
        }

        String encToken = GlobalState.getCurrentUser().getToken();
        String strAppCode = AppConfig.storeCode;
        String strPlatform = "AND";
        // Default body, used unless a branch replaces it. For example, token abc, store code S1
        // and version 2.0 give token=abc&app_id=S1&app_platform=AND&app_ver=2.0&istablet=true.
        // Values are concatenated as they are.
        String postData = "token=" + encToken + "&app_id=" + strAppCode + "&app_platform=" + strPlatform + "&app_ver=" + appVerCode + "&istablet=true";

        String url = "";
        boolean isTablet = GlobalState.isTablet(this);
        boolean userAgent = false;

        // Tab mode: the page starts at 100 percent scale and the spinner is shown until progress
        // reaches 100.
        if (tabAct != null) {
            web.setInitialScale(100);

            spinner = (ProgressBar) findViewById(R.id.spinner);
            // The size is 50 scaled by sizeScaleFactor and truncated; for example, a factor of 1.5
            // gives a 75 pixel square.
            spinner.getLayoutParams().height = (int) (50 * sizeScaleFactor);
            spinner.getLayoutParams().width = (int) (50 * sizeScaleFactor);
            spinner.setVisibility(View.VISIBLE);

            GlobalState.logInfoTagged("Check", "*** tabAct");
            // The current tab tag picks the URL and body below. Tags with no matching case keep
            // the store index URL and the default body.
            String tagName = tabAct.getTabHost().getCurrentTabTag();
            url = "https://www.ebookstore.example/mobile/index.php";

            if ("web".equals(tagName)) {
                // Tablets get facebookFanUrl and phones get facebookPageUrl.
                url = isTablet ? AppConfig.facebookFanUrl : AppConfig.facebookPageUrl;

                // Zoom and wide viewport are enabled only when the URL does not contain facebook
                // and the store name is not Meb. The initial scale is then width * 100 / 980 in
                // integer math; for example, a 1080 pixel wide display gives 110.
                if (!url.contains("facebook") && !"Meb".equals(AppConfig.storeName)) {
                    GlobalState.logInfoTagged(
                            "Check",
                            "new feed url '" + url + "' ------ not facebook url, enable zoom"
                    );
                    // for not facebook, we may want to enable zoom
                    web.getSettings().setBuiltInZoomControls(true); // zoom flag
                    web.getSettings().setDisplayZoomControls(false); // hide zoom control ugly fat
                    web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    web.getSettings().setSupportZoom(true);
                    web.getSettings().setUseWideViewPort(true);
                    // zoom out the out load page default
                    web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    // zoom out the out load page auto fit width
                    web.setInitialScale(getWindowManager().getDefaultDisplay().getWidth() * 100 / 980);
                }
            } else if ("contact".equals(tagName)) {
                // On phones the initial scale is width * 100 / 320; for example, 720 gives 225.
                // Tablets keep the scale of 100 set above. The body adds email, username and
                // device model to the app fields, with the token placed last.
                url = AppConfig.contactUrl;
                // determine phone or tablet
                if (!isTablet) {
                    web.setInitialScale(getWindowManager().getDefaultDisplay().getWidth() * 100 / 320);
                }

                postData = "email=" + GlobalState.getCurrentUser().getEmail() + "&username=" + GlobalState.getCurrentUser().getUsername() + "&device=" + Build.MODEL + "&appid=" + strAppCode + "&appplatform=" + strPlatform + "&appver=" + appVerCode + "&istablet=" + String.valueOf(GlobalState.isTablet(this)) + "&token=" + encToken;
            } else if ("market".equals(tagName)) {
                // Only the token is sent, and the URL stays the store index.
                postData = "token=" + encToken;
            } else if ("feature".equals(tagName)) {
                postData = "token=" + GlobalState.getCurrentUser().getToken();
                url = "https://www.ebookstore.example/mobile/index.php" + "?action=NewEntry";
            } else if ("category".equals(tagName)) {
                postData = "token=" + GlobalState.getCurrentUser().getToken();
                url = "https://www.ebookstore.example/mobile/index.php" + "?action=ListCategory";
            } else if ("bestseller".equals(tagName)) {
                postData = "token=" + GlobalState.getCurrentUser().getToken();
                url = "https://www.ebookstore.example/mobile/index.php" + "?action=Bestseller";
            } else if ("publisher".equals(tagName)) {
                postData = "token=" + GlobalState.getCurrentUser().getToken();
                url = "https://www.ebookstore.example/mobile/index.php" + "?action=ListPublisher";
            }

            // enable show loading progress bar
            tabAct.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

            // Progress is mirrored to the parent tab's window, which uses a 0 to 10000 scale
            // (hence the factor of 100), as well as to the view model and the tab's title. At 100
            // the title becomes the store name and the spinner is hidden.
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    tabAct.setTitle("Loading...");
                    updateProgress(progress);
                    tabAct.setProgress(progress * 100);

                    if (progress == 100) {
                        tabAct.setTitle(AppConfig.storeName);
                        if (spinner != null)
                            spinner.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    // Returning true marks console messages as handled, so the WebView does not
                    // pass them to its default logging.
                    return true;
                }
            });

            // The settings header is made visible only in tab mode; the standalone modes never
            // change it.
            if (AppConfig.isNewsEnabled) {
                settingHeaderLayout.setVisibility(View.VISIBLE);
            }
        } else if (intentUrl != null) {
            GlobalState.logInfoTagged("Check", "*** url");
            // Standalone url mode: titles are chosen from intentUrl once progress reaches 100, not
            // from the page.
            web.setScrollContainer(true);
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    setTitle("Loading...");
                    setProgress(progress * 100);
                    updateProgress(progress);

                    if (progress == 100) {
                        // Uses the launch URL, not the page's current URL, so the title stays the
                        // same after navigation.
                        String url = (intentUrl == null ? "" : intentUrl);

                        if (
                            "https://api.partner-one.example/store/register".equals(url) ||
                            "https://www.partner-two.example/reader/member-registration".equals(url)
                        ) {
                            setTitle("Create User Account");
                        } else if (
                                "https://api.partner-one.example/store/edit-profile".equals(url) ||
                                url.startsWith("https://www.partner-two.example/reader/member-edit-profile")
                        ) {
                            setTitle("Edit User Profile");
                        } else if (
                                "https://api.partner-one.example/store/change-password".equals(url) ||
                                url.startsWith("https://www.partner-two.example/reader/member-change-password")
                        ) {
                            setTitle("Change Password");
                        } else if (
                                AppConfig.contactUrl.equals(url) ||
                                AppConfig.contactUrl.equals(url)
                        ) {
                            setTitle("Contact Us");
                        } else if (
                                AppConfig.subscriptionUrl.equals(url) ||
                                AppConfig.subscriptionUrl.equals(url)
                        ) {
                            setTitle("My Subscription");
                        } else if (AppConfig.privilegeUrl.equals(url)) {
                            setTitle("My Privilege");
                        } else if (AppConfig.customerInfoUrl.equals(url)) {
                            setTitle("My The 1");
                        } else if (AppConfig.deviceUrl.equals(url)) {
                            setTitle("My Devices");
                        } else if (AppConfig.orderHistoryUrl.equals(url)) {
                            setTitle("My Order History");
                        } else {
                            setTitle(AppConfig.storeName);
                        }

                        if (spinner != null)
                            spinner.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return true;
                }
            });

            // intentUrl is known to be non-null in this branch, so this is simply a copy that may
            // be extended with a token below.
            url = (intentUrl == null ? "" : intentUrl);

            if (
                    AppConfig.subscriptionUrl.equals(url) ||
                    AppConfig.subscriptionUrl.equals(url)
            ) {
                // The token is appended directly to the configured URL. The page is loaded with
                // GET and a bare WebViewClient, returning before setUpWebViewClient and before
                // onCreateURL is set. None of the URL result rules, error dialogs or user agent
                // changes apply to this page.
                url += GlobalState.getCurrentUser().getToken();
                web.clearView();
                web.clearCache(true);
                web.getSettings().setBuiltInZoomControls(true); // zoom flag
                web.getSettings().setDisplayZoomControls(false); // hide zoom control ugly fat
                web.getSettings().setSupportZoom(true);
                web.getSettings().setLoadWithOverviewMode(true);
                web.getSettings().setUseWideViewPort(true);
                web.loadUrl(url);
                web.setWebViewClient(new WebViewClient() {});
                return;
            } else if (AppConfig.privilegeUrl.equals(url)) {
                // The token is appended to the URL, but the default body is still posted, and the
                // desktop user agent is used.
                url += GlobalState.getCurrentUser().getToken();
                web.clearView();
                web.clearCache(true);
                userAgent = true;
            } else if (AppConfig.deviceUrl.equals(url) && !getIntent().getBooleanExtra("isLogin", false)) {
                // Used when the device URL is opened without the isLogin extra. The body holds
                // exactly one credential, in order of preference: facebook_token, then the
                // URL-encoded line_token, then username and password.
                boolean hasFacebookToken = this.facebook_token != null;
                boolean hasLineToken = this.line_token != null;

                if (hasFacebookToken) {
                    postData = "facebook_token=" + this.facebook_token;
                } else if (hasLineToken) {
                    String encodeLineToken = "";

                    try {
                        encodeLineToken = URLEncoder.encode(this.line_token, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // If encoding fails, the token stays empty, so line_access_token is sent with
                    // no value.
                    postData = "line_access_token=" + encodeLineToken;
                } else {
                    String password = getIntent().getStringExtra("password");
                    String username = getIntent().getStringExtra("username");

                    try {
                        if (password != null) {
                            password = URLEncoder.encode(password, "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // Only the password is URL-encoded. A missing extra is concatenated as the
                    // text null, as Java string concatenation does.
                    postData = "password=" + password + "&username=" + username;
                }

                userAgent = true;
            } else if ("https://wallet.ebookstore.example/?action=buy".equals(url)) {
                // customer_mobile_id is appended only when the user has one, and the desktop user
                // agent is not used for this page.
                postData = "token=" + GlobalState.getCurrentUser().getToken()
                    + "&business_id=" + business_id;

                if (GlobalState.getCurrentUser().hasCustomerMobileId()) {
                    postData += "&customer_mobile_id=" + GlobalState.getCurrentUser().getCustomerMobileId();
                }
            } else {
                // Pages not listed below keep the default body. Every URL in this branch gets the
                // desktop user agent.
                if ("https://api.partner-one.example/store/register".equals(url)) {
                    // the registration page gets the default post data
                } else if ("https://api.partner-one.example/store/edit-profile".equals(url)) {
					postData = "token=" + GlobalState.getCurrentUser().getToken();
                } else if ("https://api.partner-one.example/store/change-password".equals(url)) {
					postData = "token=" + GlobalState.getCurrentUser().getToken();
                } else if ("https://m.partner-one.example/user/forgot-password".equals(url)) {
					// The username extra is sent as the email field.
					postData = "email=" + getIntent().getStringExtra("username");
                } else if ("https://www.partner-two.example/reader/member-registration".equals(url)) {
                    // the registration page gets the default post data
                } else if ("https://www.partner-two.example/reader/member-edit-profile".equals(url)) {
					postData = "token=" + GlobalState.getCurrentUser().getToken();
                } else if ("https://www.partner-two.example/reader/member-change-password".equals(url)) {
					postData = "token=" + GlobalState.getCurrentUser().getToken();
                } else if ("https://www.partner-two.example/reader/member-forgot-password".equals(url)) {
					postData = "email=" + getIntent().getStringExtra("username");
                } else if (
                        AppConfig.contactUrl.equals(url) ||
                        AppConfig.contactUrl.equals(url)
                ) {
                    // The contact page's body has no token, unlike the contact tab.
                    String email = GlobalState.getCurrentUser().getEmail();
                    if (email == null || "null".equals(email)) { // invalid email string
                        email = "";
                    }

                    if (!GlobalState.isTablet(this)) { // determine phone or tablet
                        web.setInitialScale(getWindowManager().getDefaultDisplay().getWidth() * 100 / 320);
                    }

                    web.getSettings().setBuiltInZoomControls(true); // zoom flag
                    web.getSettings().setDisplayZoomControls(false); // hide zoom control ugly fat
                    web.getSettings().setSupportZoom(true);
                    web.getSettings().setLoadWithOverviewMode(true);
                    web.getSettings().setUseWideViewPort(true);
                    postData = "email=" + email + "&username=" + GlobalState.getCurrentUser().getUsername() + "&device=" + Build.MODEL + "&appid=" + strAppCode + "&appplatform=" + strPlatform + "&appver=" + appVerCode + "&istablet=" + String.valueOf(GlobalState.isTablet(this));
                } else if (AppConfig.customerInfoUrl.equals(url)) {
                    // Phones get a fixed width-based scale. Tablets instead get zoom controls and
                    // a wide viewport zoomed out by default.
                    if (!GlobalState.isTablet(this)) { // determine phone or tablet
                        web.setInitialScale(getWindowManager().getDefaultDisplay().getWidth() * 100 / 320);
                    } else {
                        web.getSettings().setBuiltInZoomControls(true); // zoom flag
                        web.getSettings().setDisplayZoomControls(false); // hide zoom control ugly fat
                        web.getSettings().setSupportZoom(true);
                        web.getSettings().setUseWideViewPort(true);
                        // zoom out the out load page default
                        web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    }

                    postData = "token=" + GlobalState.getCurrentUser().getToken() + "&customer_mobile_id=" + GlobalState.getCurrentUser().getCustomerMobileId() + "&device=" + Build.MODEL + "&appid=" + strAppCode + "&appplatform=" + strPlatform + "&appver=" + appVerCode + "&istablet=" + String.valueOf(GlobalState.isTablet(this));
                }

                userAgent = true;
            }

            // enable show loading progress bar
            getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

            // The privilege page uses width * 100 / 300 and other pages use width * 100 / 322; for
            // example, a 1080 pixel wide display gives 360 and 335.
            if (isAdjustInitialScaling) {
                if (AppConfig.privilegeUrl.equals(url)) {
                    web.setInitialScale(getWindowManager().getDefaultDisplay().getWidth() * 100 / 300);
                } else if (
                        !AppConfig.subscriptionUrl.equals(url) &&
                        !AppConfig.subscriptionUrl.equals(url)
                ) {
                    web.setInitialScale(getWindowManager().getDefaultDisplay().getWidth() * 100 / 322);
                }
            }
        } else {
            GlobalState.logInfoTagged("Check", "*** paysbuyURL");
            // The cart loops below read the user cache, so it is loaded first if missing.
            if (GlobalState.getUserCache() == null)
                GlobalState.refreshUser(this);

            url = paysbuyURL;
            String appCode = AppConfig.appCode;

            // Each cart item adds book_id_list[i] after the token and username. For example, books
            // 11 and 22 give &book_id_list[0]=11&book_id_list[1]=22. The URL is replaced by a
            // fixed checkout address.
            if (appCode.equals("CUB")) {
                String bookCodeList = "";
                Book2 item;
                for (int i = 0; i < GlobalState.getUserCache().getItems().size(); i++) {
                    item = GlobalState.getUserCache().getItems().get(i);
                    bookCodeList = bookCodeList + "&book_id_list[" + i + "]=" + String.valueOf(item.getBookId());
                }

                GlobalState.logInfoTagged("Check", "*** paysbuyURL bookIdList: " + bookCodeList);
                postData = "token=" + GlobalState.getCurrentUser().getToken() + "&username=" + GlobalState.getCurrentUser().getUsername();
                postData += bookCodeList;

                url = "https://api.partner-one.example/store/checkout";
            } else if (appCode.equals("NIP")) {
                String articleCodeList = "";
                Book2 item;

                for (int i = 0; i < GlobalState.getUserCache().getItems().size(); i++) {
                    item = GlobalState.getUserCache().getItems().get(i);
                    // Each item adds its article code and its price in "#.00" format. For example,
                    // 35.5 becomes 35.50, and 0.5 becomes .50, because that pattern prints no
                    // leading zero.
                    articleCodeList += "&article_code[" + i + "]=" + item.getArticleCode();

                    DecimalFormat df = new DecimalFormat("#.00");
                    articleCodeList += "&price[" + i + "]=" + df.format(item.getPriceBaht());
                }

                postData = "token=" + GlobalState.getCurrentUser().getToken() + articleCodeList;

                url = "https://storage.partner-two.example/shopping/check-out-reader-android";
            } else if (appCode.equals("BS7")) {
                url = AppConfig.payAtAllCheckoutUrl;
                DecimalFormat df = new DecimalFormat("#.00");
                // The amount extra is parsed and reformatted with two decimals; for example, 120
                // becomes 120.00. A missing amount extra makes parseDouble throw before any load
                // starts.
                postData = "method=" + getIntent().getStringExtra("method") +
                        "&order_no=" + getIntent().getStringExtra("order_no") +
                        "&ext_order_id=" + getIntent().getStringExtra("ext_order_id") +
                        "&email=" + GlobalState.getCurrentUser().getEmail() +
                        "&amount=" + df.format(Double.parseDouble(getIntent().getStringExtra("amount")));
                web.setInitialScale(getWindowManager().getDefaultDisplay().getWidth() * 100 / 320);
            } else if (AppConfig.checkoutUrl.equals(url)) {
                JSONArray jsonArr = new JSONArray();
                JSONObject jsonObj = new JSONObject();

                try {
                    jsonObj.put("token", GlobalState.getCurrentUser().getToken());
                    jsonObj.put("app_id", strAppCode);
                    jsonObj.put("app_type_id", AppConfig.appVariant);
                    jsonObj.put("app_platform", strPlatform);
                    jsonObj.put("app_ver", appVerCode);

                    // send buyer email
                    jsonObj.put("email", GlobalState.getCurrentUser().getEmail());

                    if (AppConfig.isNewsEnabled ) {
                        jsonObj.put("customer_mobile_id", GlobalState.getCurrentUser().getCustomerMobileId());

                        // When a login was requested from a goLoginT1C page, the flag is cleared
                        // here so it affects only one checkout build.
                        if (this.isReqeustingT1CLogin) {
                            jsonObj.put("customer_mobile_id", GlobalState.getCurrentUser().getCustomerMobileId());
                            this.isReqeustingT1CLogin = false;
                        }
                    }

                    // The loop iterates over a copy of the cart items, so the optional clear below
                    // cannot change the list while the JSON is being built.
                    List<Book2> list = new ArrayList<Book2>(GlobalState.getUserCache().getItems());
                    Book2 item;

                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jsonObjItem = new JSONObject();
                        item = list.get(i);

                        // Subscription items send subs with the package id. Books send book with
                        // the book id. Worked example: list price 100 with buying price 80 sends
                        // baht_price -1 and flexible_price_from_app 80. Equal prices send the list
                        // price as baht_price and -1 as the flexible price.
                        boolean isItemSubscription = item.getBuyAsSubscription();
                        if (isItemSubscription) { // subscription
                            jsonObjItem.put("item_type", "subs");
                            jsonObjItem.put("item_id", item.getSubsPackageId());

                            if (item.getPriceBaht() != item.getBuyingPrice()) {
                                // a price other than the list price is sent as flexible price
                                jsonObjItem.put("baht_price", -1);
                                jsonObjItem.put("flexible_price_from_app", item.getBuyingPrice());
                            } else {
                                jsonObjItem.put("baht_price", item.getPriceBaht());
                                jsonObjItem.put("flexible_price_from_app", -1);
                            }
                        } else {
                            boolean isBundle = item.getBuyAsBundle();
                            if (isBundle) {
                                // Bundles send only their type and bundle id, with no price
                                // fields. An item flagged as a bundle that is not a BundleItem is
                                // sent as an empty object.
                                if (item instanceof BundleItem) { // bundle
                                    final BundleItem bundle = ((BundleItem) item);
                                    jsonObjItem.put("item_type", "bundle");
                                    jsonObjItem.put("item_id", bundle.getBundleId());
                                }
                            } else { // book
                                jsonObjItem.put("item_type", "book");
                                jsonObjItem.put("item_id", item.getBookId());

                                if (item.getPriceBaht() != item.getBuyingPrice()) {
                                    // a price other than the list price is sent as flexible price
                                    jsonObjItem.put("baht_price", -1);
                                    jsonObjItem.put("flexible_price_from_app", item.getBuyingPrice());
                                } else {
                                    jsonObjItem.put("baht_price", item.getPriceBaht());
                                    jsonObjItem.put("flexible_price_from_app", -1);
                                }
                            }
                        }

                        jsonArr.put(i, jsonObjItem);
                    }

                    // Clears the cart after its items have been copied into the JSON but before
                    // the page loads. Ids named in a keep parameter of the checkout URL survive
                    // the clear.
                    boolean isClearCartAfterLoad = getIntent().getBooleanExtra("is_clear_cart_after_load", false);
                    if (isClearCartAfterLoad) {
                        clearCart(url);
                    }

                    jsonObj.put("item_list", jsonArr);
                } catch (Exception e) {
                    e.printStackTrace();
                    showAlertMessage(e.getMessage());
                    setResultAndFinish(-2, e.getMessage());
                }

                // The whole JSON text is sent as the single form field data_json.
                postData = "data_json=" + jsonObj.toString();

                // The current time in milliseconds is appended as version, so each checkout URL
                // differs from the previous one.
                url += "&version=" + Calendar.getInstance().getTime().getTime();
            }

            // enable show loading progress bar
            getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

            // The wide viewport is enabled for every payment page except the checkout URL itself.
            if (url != null && !url.startsWith(AppConfig.checkoutUrl)) {
                web.getSettings().setUseWideViewPort(true);
            }

            web.getSettings().setSupportZoom(true);
            web.getSettings().setBuiltInZoomControls(true); // zoom flag
            web.getSettings().setDisplayZoomControls(false); // hide zoom control ugly fat
            web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            // The title reads "Loading..." while the page loads and is replaced by a fixed title
            // at 100.
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    setTitle("Loading...");
                    updateProgress(progress);

                    setProgress(progress * 100);
                    updateProgress(progress);

                    if (progress == 100) {
                        setTitle("\u0e02\u0e31\u0e49\u0e19\u0e15\u0e2d\u0e19\u0e0a\u0e33\u0e23\u0e30\u0e40\u0e07\u0e34\u0e19");
                        if (spinner != null)
                            spinner.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return true;
                }
            });
        }

        // The WebViewClient is installed after the mode branches, so every mode except
        // subscription shares the same URL rules and error handling.
        setUpWebViewClient();

        // Recorded after tokens and version have been appended, so the error filters compare
        // against the exact URL that was posted.
        onCreateURL = url;

        // The privilege, device and other url-mode pages are requested with a fixed desktop
        // browser user agent string.
        if (userAgent) {
            web.getSettings().setUserAgentString("Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US) AppleWebKit/525.19 (KHTML, like Gecko) Chrome/0.2.153.1 Safari/525.19");
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Software rendering is used on every API level above HONEYCOMB.
            web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Every assignment above gives postData a string, so this path always posts the UTF-8
        // bytes of the body.
        if (postData != null) {
            GlobalState.logInfoTagged("CheckWebViewClientActivity", "---- url: " + url);
            try {
                web.postUrl(url, postData.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            web.loadUrl(url);
        }
    }


    /**
     * For apps other than NIP, the contact label is set from the device type. A pending reload
     * runs once when the network is available, and the flag is cleared before loadWebView.
     * Otherwise, when the last finished page is an isThaiQR page, the page is asked to check its
     * order status.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!"NIP".equals(AppConfig.appCode)) {
            if(settingTextLabel != null) {
                settingTextLabel.setText(GlobalState.getDeviceType() == 0 ? "\u0e15\u0e34\u0e14\u0e15\u0e48\u0e2d\u0e40\u0e23\u0e32" : "Contact Us");
            }
        }

        if (this.requestReload && NetworkUtil.isNetworkAvailable()) {
            this.requestReload = false;
            loadWebView();
        } else {
            boolean isThaiQRTransaction = UrlUtils.INSTANCE.isThaiQR(pageFinishedURL);
            if(isThaiQRTransaction) {
                checkThaiQRTransaction();
            }
        }
    }

    /**
     * Sends userLogout with the current token through ApiRequestTask, and the reply arrives in
     * getASKAsyncTaskFinishedResponseString. Without a connection nothing is sent, and NIP apps
     * get a bilingual message.
     */
    @Override
    public void logout()
    {
        GlobalState.logDebugTagged("Check", "WebViewClientActivity ---- logout()");
        if (!checkInternetConnection()) {
            if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n" +
                        "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
            } else {
                showAlertMessage("No internet connection detected. Cannot log out");
            }
            return;
        }

        // isTablet here means landscape orientation, and the loading dialog is shown only in
        // portrait.
        boolean isTablet = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!isTablet) {
            showLoadingDialog("Logout", "Signing out...", true, false);
        }

        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("token", GlobalState.getCurrentUser().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Create request to server
        String action = "userLogout";
        ApiRequestTask task = new ApiRequestTask(action, "Users", action, jsonObj, WebViewClientActivity.this, false);
        task.execute(MEB_SECURE_API_URL);
    }

    /**
     * Posts a BuffetRefreshEvent for an unknown tab before navigating to the shelf through
     * Navigator.
     */
    public void changeViewToMyBook() {
        EventHub.getDefault().post(
                new BuffetRefreshEvent(StoreTabType.UNKNOWN)
        );
        Navigator.navigateToMyShelf(this, true, true);
    }

    /**
     * From API 22 on, CookieManager removes and flushes all cookies. Older devices wrap the
     * removal in a CookieSyncManager sync.
     */
    public void clearCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Ignored while waitingForLogin is set. That flag is cleared when a userLoginStart reply
     * arrives. The device UUID is fetched asynchronously and hashed with MD5 to form device_id.
     * The chosen action name decides which branch handles the reply.
     */
    @Override
    public void doUserLogin(String strUN, String strPw) {
        if (this.waitingForLogin) {
            return;
        }

        final String username = strUN;
        final String password = strPw;

        getDeviceUuidAsync(new IGenericCallback<UUID>() {
            @Override
            public void onSuccess(UUID uuid) {
                GlobalState.logDebugTagged("Check", "WebViewClientActivity ---- doUserLogin(" + username + ")");

                MD5 md5 = new MD5();
                try {
                    // If encoding fails, the error is printed and the digest covers no input.
                    md5.Update(uuid.toString(), null);
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
                String encDeviceUID = md5.asHex();
                LogD("WebViewClientActivity", "encDeviceUuid = " + encDeviceUID);

                // Get User's current device info
                String deviceName = Build.MODEL;
                LogD("WebViewClientActivity", "deviceName = " + deviceName);

                // Get Android app version name
                String appVerName = "";
                try {
                    appVerName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }

                JSONObject jsonObj = new JSONObject();

                try {
                    final String hashedPassword = GlobalState.md5Hex(password);
                    jsonObj.put("device_id", encDeviceUID);
                    jsonObj.put("device_name", deviceName);
                    jsonObj.put("username", username);

                    // NIP users whose name does not start with mebuser- send the plain password to
                    // userRemoteLoginStart. Everyone else sends the MD5 hex of the password as
                    // hash_password.
                    if ("NIP".equals(AppConfig.appCode) && !username.startsWith("mebuser-")) {
                        jsonObj.put("password", password);
                    } else {
                        jsonObj.put("hash_password", hashedPassword);
                    }

                    jsonObj.put("app_id", AppConfig.storeCode);
                    jsonObj.put("app_type_id", AppConfig.appVariant);

                    jsonObj.put("app_ver", "" + appVerName);
                    jsonObj.put("app_platform", "AND");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Create request to server
                String action = "userLoginStartWithHashPassword";
                String subDomain = "Users";

                if ("NIP".equals(AppConfig.appCode) && !username.startsWith("mebuser-")) {
                    action = "userRemoteLoginStart";
                } else if (AppConfig.isNewsEnabled) {
                    // With isNewsEnabled set, the request goes to the T1C sub-domain. The
                    // password, encrypted with CryptoUtil3, is added next to hash_password.
                    action = "userLoginStartMebAndT1C";
                    subDomain = "T1C";

                    try {
                        jsonObj.put("password", CryptoUtil3.encrypt(password.getBytes()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Executed against the secure URL. The action string doubles as the strACT key
                // that the reply handler switches on.
                ApiRequestTask task = new ApiRequestTask(action, subDomain, action, jsonObj, WebViewClientActivity.this, false);
                task.execute(MEB_SECURE_API_URL);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, Throwable throwable) {
                showAlertDialog(errorMessage);
            }
        });
    }

    /**
     * Handles ApiRequestTask replies for this activity. status.message and status.success are read
     * from the JSON. An empty or unparsable reply leaves isSuccess false and the message empty.
     * userLogout replies return early; login replies are handled and then, like all other actions,
     * passed to super.
     */
    @Override
    public void getASKAsyncTaskFinishedResponseString(String strACT, String strResp) {
        String meb = "";
        boolean isSuccess = false;
        JSONObject jsonObjRecv = null;
        dismissLoadingDialog();

        try {
            if (strResp != null && !strResp.isEmpty()) {
                jsonObjRecv = new JSONObject(strResp);
                LogD("WebViewClientActivity", "jsonObjRecv = " + jsonObjRecv.toString());

                JSONObject status = jsonObjRecv.getJSONObject("status");
                if (status == null) {
                    showAlertMessage("No internet connection. Cannot connect to server.");
                }

                meb = status.getString("message");
                isSuccess = (Boolean) status.get("success");
                LogD("WebViewClientActivity", "success = " + isSuccess);
                LogD("WebViewClientActivity", "message = " + meb);

                LogD("Check", "Default case of result" + jsonObjRecv.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success, the user's enc_token and device_token are blanked in the users table and the
        // device token is cleared in memory. When registration credentials are present, a login
        // with them follows. A failed logout shows the server message.
        if (strACT.equals("userLogout")) {
            FacebookManager.getInstance().logOut();

            if (isSuccess) {
                if (
                        this.usernameFromReg != null && this.passwordFromReg != null
                ) {
                    SQLiteDatabase db = GlobalState.dbHelper.getWritableDatabase();
                    db.execSQL("UPDATE users SET enc_token = \"\" , device_token = \"\" WHERE user_name = ?;",
                            new Object[]{GlobalState.getCurrentUser().getUsername()});
                    db.close();

                    GlobalState.getCurrentUser().setDeviceToken("");

                    GlobalState.logInfoTagged("CheckGCM", "GCMRegistrar.setRegisteredOnServer(this, false)");


                    showLoadingDialog(AppConfig.storeName, "Logging in...Please wait.", true, false);
                    doUserLogin(this.usernameFromReg, this.passwordFromReg);
                } else {
                    GlobalState.logInfoTagged("Check", "go to login page from store");
                    SQLiteDatabase db = GlobalState.dbHelper.getWritableDatabase();
                    db.execSQL("UPDATE users SET enc_token = \"\" , device_token = \"\" WHERE user_name = ?;",
                            new Object[]{GlobalState.getCurrentUser().getUsername()});
                    db.close();

                    GlobalState.getCurrentUser().setDeviceToken("");

                    GlobalState.logInfoTagged("CheckGCM", "GCMRegistrar.setRegisteredOnServer(this, false)");
                }
            } else {
                showAlertDialog("Logout Fail", meb);
            }
            return;
        } else if (strACT.startsWith("userLoginStart")) {
            this.waitingForLogin = false;
            // The success branch needs usernameFromReg, which is set only by the fromStore
            // registration path.
            if (isSuccess && this.usernameFromReg != null) { // login success
                JSONObject data = null;
                String token = null;
                try {
                    data = jsonObjRecv.getJSONObject("data");
                    token = data.getString("token");
                    LogD("WebViewClientActivity", "token = " + (token != null ? "***" : null));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (strACT.equals("userLoginStartMebAndT1C")) {
                    // For the T1C action, the token and customer_mobile_id are kept in memory
                    // only; no database row is written.
                    this.customer_mobile_id = data.optString("customer_mobile_id", null);
                    GlobalState.getCurrentUser().setCustomerMobileId(this.customer_mobile_id);

                    GlobalState.getCurrentUser().setToken(token);
                    GlobalState.logDebug("*** userLoginStartMebAndT1C ***");

                } else {
                    // update authorize token to database
                    String username = this.usernameFromReg.toLowerCase();
                    LogD("WebViewClientActivity", "check username = " + username);
                    GlobalState.getCurrentUser().setUsername(username);
                    GlobalState.getCurrentUser().setToken(token);
                    String enc_token = TokenEncryptor.encrypt(token);
                    LogD("WebViewClientActivity", "encToken = " + (enc_token != null ? "***" : null));

                    SQLiteDatabase db = GlobalState.dbHelper.getReadableDatabase();
                    Cursor c = db.rawQuery("SELECT * FROM users WHERE user_name = ?", new String[]{username});

                    if (c.moveToFirst()) { // found username in table
                        LogD("WebViewClientActivity", "rows = " + c.getCount());

                        // The read connection is closed before the writable one is opened for the
                        // update or insert.
                        c.close();
                        db.close();

                        // update account
                        db = GlobalState.dbHelper.getWritableDatabase();
                        db.execSQL("UPDATE users SET enc_token = ? WHERE user_name = ?;", new Object[]{enc_token, username});
                        db.close();
                    } else { // not found username in table
                        c.close();
                        db.close();

                        LogD("WebViewClientActivity", "username not found");

                        // insert account
                        db = GlobalState.dbHelper.getWritableDatabase();
                        db.execSQL("INSERT INTO users (user_name,enc_token) VALUES (?,?)", new Object[]{username, enc_token});
                        db.close();
                    }
                }

                // Subscription apps call userManager.changePassword with the token and
                // customer_mobile_id; others call userManager.deleteAccount with the token. Both
                // report to onLoginSuccess or onLoginFailed, which finish the activity.
                if (token != null) {
                    if (AppConfig.isSubscriptionApp) {
                        userManager.changePassword(
                                token,
                                this.customer_mobile_id,
                                this::onLoginSuccess,
                                this::onLoginFailed
                        );
                    } else {
                        userManager.deleteAccount(
                                token,
                                this::onLoginSuccess,
                                this::onLoginFailed
                        );
                    }
                }
            } else {
                dismissLoadingDialog();

                if (strResp != null && !strResp.isEmpty()) {
                    String errorMessage = meb;

                    // Known server error codes inside the message become short texts. An empty
                    // message, or the text null, becomes a generic retry message.
                    if (errorMessage.contains("USERUserLoginIncorrectUsernameOrPassword"))
                        errorMessage = "incorrect username or password";
                    else if (
                        errorMessage.contains("USERUserLoginStartDataPasswordError") ||
                        errorMessage.contains("USERUserLoginStartDataHashPasswordError")
                    )
                        errorMessage = "incorrect password";
                    else if (
                        errorMessage == null ||
                        errorMessage.isEmpty() ||
                        "null".equals(errorMessage)
                    )
                        errorMessage = "unknown error, please try again later";

                    showAlertDialog("Login Failed!", "Fail to login : " + errorMessage);
                }
                else
                    showAlertDialog("Login Failed!", "Fail to login : cannot connect server");
            }
        }
        super.getASKAsyncTaskFinishedResponseString(strACT, strResp);
    }

    /**
     * Queries the MediaStore DATA column for the content URI and returns its value from the first
     * row. The cursor is closed in finally, even when the lookup throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Request code 4002 is only logged. A T1C login result reloads the page. The browser opened
     * for ID card pages finishes this activity whatever its result code. Every result is passed to
     * super as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (requestCode == 4002) {
            GlobalState.logDebug("REQUEST_CODE_LINE_PAYMENT resultCode " + resultCode);
        } else if (requestCode == REQUEST_CODE_T1C_LOGIN) {
            loadWebView();
        } else if (requestCode == REQUEST_CODE_OPEN_BROWSER_UPLOAD_VERIFY_AGE) {
            finish();
        }

        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    /**
     * Inside a tab, the web and contact tabs need a second press within 6000 ms to finish with
     * RESULT_CANCELED. Other tabs ignore the back key. A standalone activity, or a tab host
     * without a tag, uses the default handling.
     */
    @Override
    public void onBackPressed() {
        TabActivity tabActivity = this.tabAct;

        if (
                ( tabActivity != null ) &&
                ( tabActivity.getTabHost() != null ) &&
                ( tabActivity.getTabHost().getCurrentTabTag() != null )
        ) {
            String currentTabTag = this.tabAct.getTabHost().getCurrentTabTag();

            if (currentTabTag.equals("web") || currentTabTag.equals("contact")) {
                if (this.pressBackButton) {
                    setResultAndFinish(RESULT_CANCELED);
                } else {
                    showAlertMessage("\u0e2b\u0e32\u0e01\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e2d\u0e2d\u0e01\u0e08\u0e32\u0e01 application \u0e43\u0e2b\u0e49\u0e01\u0e14\u0e1b\u0e38\u0e48\u0e21 back \u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07");

                    this.pressBackButton = true;
                    new Handler().postDelayed(
                            this::resetBackPressFlagOnUiThread,
                            6000);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The message extra is attached only for a non-empty message. Otherwise the result is sent
     * without an Intent.
     */
    private void setResultAndFinish(int result, String resultString) {
        Intent intent = null;

        if ((resultString != null) && !resultString.isEmpty()) {
            intent = new Intent();
            intent.putExtra("message", resultString);
        }

        setResultAndFinish(result, intent);
    }

    /**
     * Sets the result with or without data, then always finishes.
     */
    private void setResultAndFinish(int result, Intent intent) {
        if (intent != null) {
            setResult(result, intent);
        } else {
            setResult(result);
        }

        finish();
    }

    /**
     * The default form finishes or opens the shelf after either button.
     */
    public void showAlertDialogAndClearCart(String closeUrl, String title, String details) {
        showAlertDialogAndClearCart(closeUrl, title, details, true);
    }

    /**
     * Does nothing while paused, so the cart stays as it is and the activity stays open. The
     * dialog cannot be cancelled, so one of the two buttons must be chosen. The user cache is
     * loaded first because both buttons may touch the cart.
     */
    public void showAlertDialogAndClearCart(
            String closeUrl,
            String title,
            String details,
            boolean isFinish
    ) {
        if (this.isPaused)
            return;

        if (GlobalState.getUserCache() == null)
            GlobalState.refreshUser(this);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setIcon(R.drawable.ic_meb);
        dialog.setMessage(details);
        dialog.setCancelable(false);
        dialog.setPositiveButton(
                "Clear Cart",
                (currentDialog, which) -> onClearCartConfirmed(closeUrl, isFinish, currentDialog, which)
        );
        dialog.setNegativeButton(
                "Keep Cart",
                (currentDialog, which) -> onKeepCartChosen(isFinish, currentDialog, which)
        );
        dialog.show();
    }

    /**
     * Offers to open the store listing, or to cancel and continue, which reloads the page. The
     * middle button is left empty.
     */
    public void showLineNotInstallDialog() {
        showAlertDialog(
                LocalizationHelper.getString(R.string.line_not_install_title),
                LocalizationHelper.getString(R.string.line_not_install_msg),
                LocalizationHelper.getString(R.string.dialog_install),
                this::onOpenLineStoreClicked,
                null,
                null,
                LocalizationHelper.getString(R.string.dialog_cancel),
                this::onContinueWithoutLineClicked
        );
    }

    /**
     * Returns null and shows nothing once the activity is destroyed. While paused, it shows
     * "title: message" through showAlertMessage and also returns null, so callers must allow a
     * null dialog.
     */
    @Override
    public AlertDialog showAlertDialog(String title, String message) {
        if (this.isDestroyed) {
            return null;
        }

        if (this.isPaused) {
            showAlertMessage(title + ": " + message);
            return null;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setIcon(R.drawable.ic_meb);
        dialog.setMessage(message);
        dialog.setPositiveButton(
                "Ok",
                this::onOkClicked
        );
        return dialog.show();
    }

    @SuppressWarnings({"UnusedReturnValue", "UnusedParameters"})
    public boolean shouldOverrideUrlLoading_CUB(WebView webView, String url) {
        GlobalState.logDebugTagged("Check", "shouldOverrideUrlLoading_CUB " + url);

        if (url.contains("?success=true")) {
            String message;

            if (url.startsWith("https://api.partner-one.example/store/change-password")) {
                message = "Changing Password is successful!";
            } else if (url.startsWith("https://api.partner-one.example/store/edit-profile")) {
                message = "Profile updated.";
            } else if (url.startsWith("https://m.partner-one.example/user/forgot-password")) {
                message = "Your request for password has been sent. Please check your e-mail.";
            } else {
                message = "Successful!";
            }

            showAlertMessage(message);
            setResultAndFinish(RESULT_OK, message);
        } else if (url.contains("?success=false")) {
            String message;
            if (url.startsWith("https://m.partner-one.example/user/forgot-password")) {
                message = "Cannot found username. Please check your username.";
            } else {
                message = "Unsuccessful!";
            }

            showAlertMessage(message);
            setResultAndFinish(-2, message);
        } else if (url.contains("username=") && url.contains("password=")) {
            String passwordKey = url.contains("&amp;password=") ? "&amp;password=" : "&password=";
            String username = url.substring(url.indexOf("username=") + 9,
                    url.indexOf(passwordKey));
            String password = url.substring(url.indexOf(passwordKey) + passwordKey.length());
            if (!username.equals("") && !password.equals("")) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("username", username);
                resultIntent.putExtra("password", password);
                setResultAndFinish(RESULT_OK, resultIntent);
            } else {
                GlobalState.logWithTag(
                        "Check",
                        "something wrong with username or password"
                );
            }
        } else {
            GlobalState.logWithTag("Check", "shouldOverrideUrlLoading_CUB loadUrl " + url);
        }

        return false;
    }


    /**
     * Returns true for success pages and credential URLs, so the WebView does not load them. Any
     * other URL is loaded in place. Credentials follow the same fromStore rule as
     * onWebviewPageFinished.
     */
    public boolean shouldOverrideUrlLoading_NIP(WebView webView, String url) {
        GlobalState.logDebugTagged("Check", "shouldOverrideUrlLoading_NIP " + url);

        if (url.endsWith("-success")) {
            String message;

            if (url.startsWith("https://www.partner-two.example/reader/member-change-password")) {
                message = "Changing Password is successful!";
            } else if (url.equals("https://www.partner-two.example/reader/member-edit-profile-success")) {
                message = "Profile updated.";
            } else if (url.equals("https://www.partner-two.example/reader/member-forgot-password-success")) {
                message = "Your request for password has been sent. Please check your e-mail.";
            } else {
                message = "Successful!";
            }

            showAlertMessage(message);
            BusExtKt.postBus(new AccountUpdatedEvent());
            setResultAndFinish(RESULT_OK, message);
            return true;
        } else if (url.contains("username=") && url.contains("password=")) {
            String username = "";
            String password = "";

            if (url.contains("&amp;password=")) {
                username = url.substring(url.indexOf("username=") + 9, url.indexOf("&amp;password="));
                password = url.substring(url.indexOf("&amp;password=") + 14);
            } else if (url.contains("&password=")) {
                username = url.substring(url.indexOf("username=") + 9, url.indexOf("&password="));
                password = url.substring(url.indexOf("&password=") + 10);
            }

            if (!username.equals("") && !password.equals("")) {
                if (getIntent().getBooleanExtra("fromStore", false)) {
                    usernameFromReg = username;
                    passwordFromReg = password;

                    logout();
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("username", username);
                    resultIntent.putExtra("password", password);
                    setResultAndFinish(RESULT_OK, resultIntent);
                }
            } else {
                GlobalState.logWithTag("Check", "something wrong with username or password");
                GlobalState.logInfoTagged("Check", "Username: '" + username + "', Password: '" + (password.isEmpty() ? "" : "***") + "'");
                setResultAndFinish(-2, "empty username or password");
            }

            return true;
        }

        GlobalState.logDebugTagged("Check", "shouldOverrideUrlLoading_NIP load unknown url: " + url);
        return false;
    }

    /**
     * Returns true only for the back URL, which ends the payment with the payment_success extra.
     * Every other URL loads, and any URL other than the first one gets a 100 percent initial
     * scale.
     */
    public boolean shouldOverrideUrlLoading_payAtAll(WebView webView, String url) {
        GlobalState.logInfoTagged("Check", "shouldOverrideUrlLoading_payAtAll " + url);
        if (!url.equals(this.onCreateURL)) {
            web.setInitialScale(100);
        }

        if (url.startsWith(AppConfig.payAtAllBackUrl)) {
            String message;
            boolean paymentSuccess = false;

            if (url.contains("?success=true")) {
                message = "Successful!";
                paymentSuccess = true;
            } else {
                message = "Unsuccessful!";

                if (url.contains("?success=false")) {
                }
            }

            showAlertMessage(message);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("payment_success", paymentSuccess);
            setResultAndFinish(RESULT_OK, resultIntent);

            return true;
        }

        GlobalState.logWithTag("Check", "shouldOverrideUrlLoading_payAtAll loadUrl " + url);
        return false;
    }

    /**
     * The keep list comes from the URL's keep parameter. A null URL or a missing parameter gives
     * an empty list, which empties the whole cart.
     */
    private void clearCart(String closeUrl) {
        clearCart(getKeepBookIdFromUrl(closeUrl));
    }

    /**
     * An empty list clears everything. Otherwise, items whose book id is not listed are collected
     * first and removed in a second loop, so the cart list is not changed while it is being
     * iterated. A CartChangedEvent is posted in both cases.
     */
    private void clearCart(List<Integer> keepBookId) {
        CartManager cartManager = GlobalState.getUserCache();

        if (keepBookId.isEmpty()) {
            cartManager.clearAll();
        } else {
            List<Book2> removeItems = new ArrayList<Book2>();
            for (Book2 item : cartManager.getItems()) {
                if (!keepBookId.contains(item.getBookId())) {
                    removeItems.add(item);
                }
            }

            for (Book2 item : removeItems) {
                cartManager.removeItem(item);
            }
        }

        EventHub.getDefault().post(new CartChangedEvent());
    }

    /**
     * Worked example: keep=3,5,x gives the list 3, 5; the x fails to parse, is printed and is
     * skipped. An empty keep value splits into one empty string, which also fails to parse, so the
     * result is empty.
     */
    private List<Integer> getKeepBookIdFromUrl(String closeUrl) {
        List<Integer> result = new ArrayList<Integer>();

        if (closeUrl != null) {
            String strKeep = getParameterFromUrl(closeUrl, "keep");
            String[] keepParam = strKeep.split(",");

            for (String param : keepParam) {
                Integer paramInt = null;

                try {
                    paramInt = Integer.parseInt(param);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (paramInt != null) {
                    result.add(paramInt);
                }
            }
        }

        return result;
    }

    /**
     * Returns "" for URLs without php?. Otherwise the query is split on &, and the first piece
     * that contains the name anywhere and has an = is used. For example, for a.php?x=1&keep=3,5
     * with keep, this gives 3,5. A piece such as keep= has nothing after the = and is passed over.
     * Because matching uses contains, asking for keep also matches a piece named keeper.
     */
    private String getParameterFromUrl(String url, String parameter) {
        if (!url.contains("php?")) {
            return "";
        }

        String paramStr = url.split("php?")[1];
        String[] params = paramStr.split("&");

        for (String param : params) {
            if (param.contains(parameter)) {
                String[] eachParam = param.split("=");

                if (eachParam.length > 1) {
                    // For a piece such as a=b=c, only the text between the first and second = is
                    // returned, here b.
                    return eachParam[1];
                }
            }
        }

        return "";
    }

}
