/*
 * Drives the sign-in screen: a user logs in with a username and password, by device login, or
 * through Facebook, LINE or Apple, and is then sent on to the shelf, to a deep link, or back to a
 * calling store screen. Each path checks connectivity and the storage permission first, shows the
 * spinner held by progressController, fetches an encrypted device id asynchronously, and calls
 * ReaderUserService with a success callback and a failure callback. Failures go to a handler for
 * each provider, which shows a dialog, opens registration, or starts a consent flow whose dialog
 * is queued on lifecycleHelper until the activity is resumed. Password and provider logins finish
 * in onLoginSuccess, while the stored-token auto-login calls processIntent directly. Flags such as
 * waitingForLogin, facebookLoginInProgress and appleLoginInProgress block overlapping requests,
 * and pendingAction, pendingIntent and pendingPermissionRequest carry work across permission
 * prompts, trips to Settings and new intents.
 */
package com.belroto.meb;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belroto.meb.asynctask.webservice.IGenericCallback;
import com.belroto.meb.dataaccess.webservice.model.Result;
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginWithHashPassword;
import com.belroto.meb.dataaccess.webservice.user.model.login.UserRemoteLoginStart;
import com.belroto.meb.facebook.BaseMyFacebookManagerListener;
import com.belroto.meb.facebook.FacebookManager;
import com.belroto.meb.facebook.IMyFacebookManagerListener;
import com.belroto.meb.login.IRequestForgetUsernameAndPasswordPresenter;
import com.belroto.meb.util.NetworkUtil;
import com.belroto.meb.view.dialog.NoInternetConnectionDialog;
import com.belroto.meb.view.dialog.consent.ConsentDialogKt;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.Analytics;
import unnamed.AppConfig;
import unnamed.AppIndexAction;
import unnamed.AppIndexClient;
import unnamed.AppIndexing;
import unnamed.AppInitializer;
import unnamed.AppleLoginManager;
import unnamed.AskUsernameUseCase;
import unnamed.BookmarkFlags;
import unnamed.ConsentError;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import androidx.databinding.DataBindingUtil;
import unnamed.DeepLinkHandler;
import unnamed.DeviceIdStore;
import unnamed.DisplayUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.EventSink;
import unnamed.FeatureFlags;
import kotlin.jvm.functions.Function1;
import unnamed.GlobalState;
import unnamed.LifecycleHelper;
import unnamed.LineLoginHelper;
import unnamed.LocalizationHelper;
import unnamed.LoginWithApple;
import unnamed.LoginWithFacebook;
import unnamed.LoginWithLine;
import unnamed.Navigator;
import unnamed.PermissionHelper;
import unnamed.PushNotificationHelperKt;
import unnamed.ReaderUserService;
import unnamed.ServiceLocator;
import unnamed.SessionHelper;
import unnamed.SettingsBinding;
import unnamed.StartupTasks;
import unnamed.StoreCategoryPasswordUseCase;
import unnamed.ThemeMode;
import unnamed.TitledDialogFragment;
import kotlin.Unit;
import unnamed.User;
import unnamed.UserDatabaseHelper;
import unnamed.ValueProducer;

/**
 * Builds on ASKActivity and uses inherited helpers such as checkInternetConnection,
 * showAlertDialog, getEncDeviceUuidAsync, waitingForLogin and the REQUEST_CODE_ASK_PERMISSIONS_*
 * codes. The public static get/set helpers take the activity as an argument, and the anonymous
 * callbacks below use them to read and write its fields. Each setter returns the value it stored.
 */
public class AskbookandroidActivity extends ASKActivity {
    /**
     * Set once in the static block. startAppIndexing and endAppIndexing both pass this URI and
     * webUri, so the start and end calls describe the same view action.
     */
    public static final Uri appLinkUri;
    public static final Uri webUri;
    /**
     * Holds a single entry, the list getMissingPermissions filters. Collections.singletonList
     * makes it immutable, so adding a permission means replacing this initializer.
     */
    public static final List<String> storagePermissions;
    public TextView facebookLoginText;
    public LinearLayout appleLoginButton;
    public TextView appleLoginText;
    public Button contactUsButton;
    public TextView separatorText;
    public RadioGroup languageRadioGroup;
    public RadioButton engRadioButton;
    public RadioButton thaiRadioButton;
    public SharedPreferences preferences;
    public AppIndexClient appIndexClient;
    /**
     * The one action runIfPermitted deferred while storage access was missing.
     * onRequestPermissionsResult runs it and clears it only for
     * REQUEST_CODE_ASK_PERMISSIONS_CHECK_AND_RUN_TASK when the grant succeeds. A second deferral
     * before that overwrites the first.
     */
    public Runnable pendingAction;
    public TextView usernameLabel;
    public TextView passwordLabel;
    public TextView createUserText;
    public TextView bottomText;
    public TextView accountAccessText;
    public TextView statusText;
    public EditText usernameEditText;
    public EditText passwordEditText;
    public TextView usernameHintText;
    public TextView passwordHintText;
    public View loginBackground;
    public LinearLayout mebLoginPanel;
    public LinearLayout loginOptionPanel;
    public Button loginButton;
    public Button forgotUserNameButton;
    public Button forgotPasswordButton;
    public Button registerButton;
    public Button deviceLoginButton;
    public Button backButton;
    public Button mebLoginButton;
    public LinearLayout facebookLoginButton;
    public LinearLayout lineLoginButton;
    public TextView lineLoginText;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. The Facebook listener posts its failure handling here so the dialogs are
     * built on the UI thread.
     */
    public final Handler mainHandler = new Handler();
    public final ReaderUserService loginService = ServiceLocator.getReaderUserService();
    public final LineLoginHelper lineManager = ServiceLocator.getLineLoginHelper();
    /**
     * Bound as the layout's view model in onCreate. getFirstVisible() drives the main spinner and
     * getLastVisible() is touched only when AppConfig.isEink is set. Every early return and
     * failure path below calls setLoading(false), because nothing else hides the spinner.
     */
    public BookmarkFlags progressController = new BookmarkFlags();
    /**
     * Set when the login form stays on screen instead of auto-login taking over. onStart and
     * onStop open and close the analytics session only while it is true.
     */
    public boolean trackLoginView = false;
    /**
     * Set by startFacebookLoginFlow, which returns early while it is true. The listener callbacks
     * and the device-id failure in startFacebookLogin clear it again.
     */
    public boolean facebookLoginInProgress = false;
    /**
     * Set inside the Apple EventSink's log callback before the service call. It is cleared by
     * onLoginCompleted or by handleAppleLoginResult, so a repeated callback during a running
     * request is ignored.
     */
    public boolean appleLoginInProgress = false;
    public LifecycleHelper lifecycleHelper = new LifecycleHelper();
    /**
     * Set when the user leaves for the app-info settings page from the permission rationale
     * dialog. onResume reads it once and clears it.
     */
    public boolean returnedFromSettings = false;
    /**
     * Request code waiting for a return from Settings; -1 means none. onResume resets it to -1
     * after checking it.
     */
    public int pendingPermissionRequest = -1;
    /**
     * Keeps showPermissionRationale from stacking a second dialog. The dialog's dismiss listener
     * resets it.
     */
    public boolean permissionDialogShowing = false;
    /**
     * Added to FacebookManager in onCreate and removed in onDestroy, so Facebook results reach
     * only a live, non-duplicate activity.
     */
    public final IMyFacebookManagerListener facebookListener = new BaseMyFacebookManagerListener() {
        // Runs on the main thread through mainHandler. It hides the spinner first and then picks
        // one outcome per failure subtype, so every branch below starts with the spinner already
        // off.
        private void handleLoginFailure(LoginWithFacebook.LoginFailure failure) {
            AskbookandroidActivity.getProgressController(AskbookandroidActivity.this).getFirstVisible().setLoading(false);
            if (failure instanceof LoginWithFacebook.LoginFailure.NetworkFailure) {
                // When GlobalState.getDeviceType() returns 0 the first literal is shown; any other
                // value gets the English text.
                AskbookandroidActivity.this.showAlertDialog("Facebook Login Failed!",
                        GlobalState.getDeviceType() == 0
                        ? "\u0e25\u0e47\u0e2d\u0e01\u0e2d\u0e34\u0e19\u0e25\u0e49\u0e21\u0e40\u0e2b\u0e25\u0e27 : \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c\u0e44\u0e14\u0e49"
                        : "Fail to login : cannot connect server");
            } else if (failure instanceof LoginWithFacebook.LoginFailure.OtherFailure) {
                // OtherFailure shows no dialog and goes straight to the store screen through
                // openHomeScreen.
                AskbookandroidActivity.openHome(AskbookandroidActivity.this);
            } else if (failure instanceof LoginWithFacebook.LoginFailure.NotFoundUserFailure) {
                // A Facebook account with no matching user first fetches the agreements from the
                // consent service. This Continuation receives the result of that Kotlin suspend
                // call in resumeWith and chooses between showing consent and retrying without it.
                ServiceLocator.getConsentService().fetchAgreements(new Continuation<Result>() {
                    // Called when the user accepts the consent dialog. It retries the Facebook
                    // login with consent TRUE using the token and device id carried by the
                    // failure. It returns Unit.INSTANCE because the dialog expects a Kotlin
                    // function result.
                    private Unit loginAfterConsent(LoginWithFacebook.LoginFailure loginFailure) {
                        AskbookandroidActivity activity = AskbookandroidActivity.this;
                        LoginWithFacebook.LoginFailure.NotFoundUserFailure notFound =
                                (LoginWithFacebook.LoginFailure.NotFoundUserFailure) loginFailure;
                        AskbookandroidActivity.loginWithFacebookCredentials(activity, notFound.getFacebookToken(),
                                notFound.getDeviceId(), Boolean.TRUE);
                        return Unit.INSTANCE;
                    }

                    // The first callback passed to the dialog retries the login with consent
                    // accepted. The second only returns Unit, so leaving the dialog that way keeps
                    // the user on this screen with the spinner already hidden.
                    private Unit showConsent(List agreements, LoginWithFacebook.LoginFailure loginFailure) {
                        ConsentDialogKt.showConsentDialog(AskbookandroidActivity.this.getSupportFragmentManager(),
                                agreements, new HashMap<>(), () -> loginAfterConsent(loginFailure),
                                () -> Unit.INSTANCE, null, true);
                        return null;
                    }

                    // Queues the dialog through lifecycleHelper.runWhenResumed, so it appears only
                    // once the activity is resumed. This matters when the result arrives while the
                    // activity is paused.
                    private Unit requestConsentOnUi(LoginWithFacebook.LoginFailure loginFailure, List agreements) {
                        AskbookandroidActivity.getActionQueue(AskbookandroidActivity.this)
                                .runWhenResumed(() -> showConsent(agreements, loginFailure));
                        return null;
                    }

                    // Taken when fetching the agreements fails. The cause is ignored, and the
                    // login is retried with consent FALSE so the user is not left stuck.
                    private Unit loginAfterConsentDeclined(LoginWithFacebook.LoginFailure loginFailure,
                                                                 ConsentError.Cause cause) {
                        AskbookandroidActivity activity = AskbookandroidActivity.this;
                        LoginWithFacebook.LoginFailure.NotFoundUserFailure notFound =
                                (LoginWithFacebook.LoginFailure.NotFoundUserFailure) loginFailure;
                        AskbookandroidActivity.loginWithFacebookCredentials(activity, notFound.getFacebookToken(),
                                notFound.getDeviceId(), Boolean.FALSE);
                        return null;
                    }

                    // An empty context carries no dispatcher or job. It exists only to satisfy the
                    // Continuation interface, so resumeWith is called directly by whoever
                    // completes the suspend call.
                    @Override
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public void resumeWith(Object result) {
                        // The outcome is cast to Result, then onSuccess and onFail are chained so
                        // that exactly the matching branch runs. If the delivered object is not a
                        // Result, the cast throws and the catch below takes over.
                        try {
                            ((Result) result)
                                    .onSuccess((Function1<List, Unit>) agreements -> requestConsentOnUi(failure, agreements))
                                    .onFail((Function1<ConsentError.Cause, Unit>) cause -> loginAfterConsentDeclined(failure, cause));
                        } catch (ClassCastException e) {
                            // Any outcome that is not a Result is treated like a failed agreement
                            // fetch: the login is retried with consent FALSE.
                            AskbookandroidActivity.loginWithFacebookCredentials(AskbookandroidActivity.this,
                                    ((LoginWithFacebook.LoginFailure.NotFoundUserFailure) failure).getFacebookToken(),
                                    ((LoginWithFacebook.LoginFailure.NotFoundUserFailure) failure).getDeviceId(),
                                    Boolean.FALSE);
                        }
                    }
                });
            } else if (failure instanceof LoginWithFacebook.LoginFailure.DeviceLimitFailure) {
                // Device limit opens the login error dialog with empty credentials and
                // withFacebook true. Its positive button then opens registration with the current
                // Facebook access token.
                AskbookandroidActivity.showLoginErrorDialogStatic(AskbookandroidActivity.this,
                        LocalizationHelper.getString(R.string.devicelimit_alert), "", "", true, false);
            } else if (failure instanceof LoginWithFacebook.LoginFailure.MessageFailure) {
                // MessageFailure shows the message from the server as it is.
                AskbookandroidActivity.this.showAlertDialog("Facebook Login Failed!",
                        ((LoginWithFacebook.LoginFailure.MessageFailure) failure).getMessage());
            } else if (failure instanceof LoginWithFacebook.LoginFailure.ErrorMessageFailure) {
                // ErrorMessageFailure prefixes the exception text so it can be told apart from a
                // server message.
                AskbookandroidActivity.this.showAlertDialog("Facebook Login Failed!",
                        "Facebook Exception : " + ((LoginWithFacebook.LoginFailure.ErrorMessageFailure) failure).getMessage());
            } else {
                // Any other subtype falls back to a generic retry message.
                AskbookandroidActivity.this.showAlertDialog("Facebook Login Failed!",
                        "Fail to login : unknown error, please try again later");
            }
        }

        // The failure handling is posted to the main thread, while the in-progress flag is cleared
        // at once on the calling thread without waiting for the posted work.
        @Override
        public void onLoginFailed(LoginWithFacebook.LoginFailure failure) {
            AskbookandroidActivity.getMainHandler(AskbookandroidActivity.this).post(() -> handleLoginFailure(failure));
            AskbookandroidActivity.setFacebookLoginInProgress(AskbookandroidActivity.this, false);
        }

        // The token is not used; success follows the same intent routing as every other provider.
        @Override
        public void onLoginSuccess(String token) {
            AskbookandroidActivity.notifyLoginSuccess(AskbookandroidActivity.this);
            AskbookandroidActivity.setFacebookLoginInProgress(AskbookandroidActivity.this, false);
        }

        // Cancelling only hides the spinner and clears the flag, so the user stays on the login
        // options with no dialog.
        @Override
        public void onUserCancel() {
            AskbookandroidActivity.getProgressController(AskbookandroidActivity.this).getFirstVisible().setLoading(false);
            AskbookandroidActivity.setFacebookLoginInProgress(AskbookandroidActivity.this, false);
        }
    };
    /**
     * Stored by onNewIntent. processIntent uses it in place of the intent it is given whenever it
     * is non-null, and nothing here clears it.
     */
    public Intent pendingIntent = null;

    static {
        String webHost = AppConfig.webHost;
        appLinkUri = Uri.parse("android-app://com.example.ebookreader/https/" + webHost);
        webUri = Uri.parse("https://" + webHost);
        storagePermissions = Collections.singletonList("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Entry used by auto-login success in doAutoLogin, which routes the activity's current intent
     * without going through onLoginSuccess.
     */
    public static void dispatchIntent(AskbookandroidActivity activity, Intent intent) {
        activity.processIntent(intent);
    }

    /**
     * Failure callback of the username reminder. It moves to the UI thread before handleLoginError
     * touches the spinner and dialogs, whatever thread the service calls back on.
     */
    private Unit postLoginError(AskUsernameUseCase.Fail fail) {
        runOnUiThread(() -> handleLoginError(fail));
        return null;
    }

    /**
     * Lets the auto-login callback switch analytics tracking for the login view; the value is
     * returned so the call can be used as an expression.
     */
    public static boolean setTrackLoginView(AskbookandroidActivity activity, boolean value) {
        activity.trackLoginView = value;
        return value;
    }

    /**
     * Adapter from the RadioGroup listener signature; only the checked id matters.
     */
    private void onLanguageChanged(RadioGroup radioGroup, int checkedId) {
        onLanguageSelected(checkedId);
    }

    /**
     * Static access to the spinner controller for the anonymous callbacks.
     */
    public static BookmarkFlags getProgressController(AskbookandroidActivity activity) {
        return activity.progressController;
    }

    /**
     * Success callback of the username reminder. It passes the email on so the confirmation
     * message can name it, and the success object is not used.
     */
    private Unit postUsernameSent(String email, AskUsernameUseCase.Success success) {
        runOnUiThread(() -> showUsernameSentMessage(email));
        return null;
    }

    /**
     * Shared success route: callbacks of every provider call this, which posts
     * processCurrentIntent to the UI thread.
     */
    public static Unit notifyLoginSuccess(AskbookandroidActivity activity) {
        return activity.onLoginSuccess();
    }

    private void onKeyboardLayoutChanged() {
        Rect rect = new Rect();
        usernameEditText.getWindowVisibleDisplayFrame(rect);
        usernameEditText.getRootView().getHeight();
    }

    /**
     * Called with false from every Facebook outcome so startFacebookLoginFlow accepts a new
     * attempt.
     */
    public static boolean setFacebookLoginInProgress(AskbookandroidActivity activity, boolean value) {
        activity.facebookLoginInProgress = value;
        return value;
    }

    /**
     * Uses the CHECK_AND_RUN_TASK code so that, once access is granted, onRequestPermissionsResult
     * runs the deferred pendingAction.
     */
    private void requestStorageAccess(List<String> missingPermissions) {
        requestPermissionsIfNeeded(missingPermissions, REQUEST_CODE_ASK_PERMISSIONS_CHECK_AND_RUN_TASK);
    }

    public static Handler getMainHandler(AskbookandroidActivity activity) {
        return activity.mainHandler;
    }

    /**
     * Goes through runIfPermitted, so without storage access the login is deferred and runs only
     * after the grant.
     */
    private void onLoginButtonClicked(View view) {
        runIfPermitted(this::performLogin);
    }

    /**
     * Used by the Facebook OtherFailure branch to leave for the store screen.
     */
    public static void openHome(AskbookandroidActivity activity) {
        activity.openHomeScreen();
    }

    /**
     * Success callback for the Apple consent login, shaped as a Kotlin function returning Unit.
     */
    private Unit onLoginSucceeded() {
        onLoginSuccess();
        return null;
    }

    /**
     * Retry used by the consent flow; consentAccepted says whether the user accepted the
     * agreements.
     */
    public static void loginWithFacebookCredentials(AskbookandroidActivity activity, String facebookToken,
                                                    String deviceId, Boolean consentAccepted) {
        activity.loginWithFacebookConsent(facebookToken, deviceId, consentAccepted);
    }

    /**
     * Registration also needs storage access, so it is deferred through runIfPermitted like the
     * login buttons.
     */
    private void onRegisterClicked(View view) {
        runIfPermitted(this::openCreateUserScreen);
    }

    /**
     * The queue whose runWhenResumed holds consent dialogs until onResume.
     */
    public static LifecycleHelper getActionQueue(AskbookandroidActivity activity) {
        return activity.lifecycleHelper;
    }

    /**
     * The response argument is not used. A failure from the consent login goes back into
     * handleAppleLoginResult, so another UserNotFoundFailure would start the consent flow again.
     */
    private Unit postAppleConsent(LoginWithApple.LoginFailure.UserNotFoundFailure response,
                                        LoginWithApple.LoginFailure failure) {
        runOnUiThread(() -> handleAppleLoginResult(failure));
        return null;
    }

    /**
     * Static bridge the Facebook listener uses to open the login error dialog.
     */
    public static void showLoginErrorDialogStatic(AskbookandroidActivity activity, String message, String username,
                                                  String password, boolean withFacebook, boolean withLine) {
        activity.showLoginErrorDialog(message, username, password, withFacebook, withLine);
    }

    /**
     * Forwards service success into the listener so Facebook logins started here and by
     * FacebookManager share one success path.
     */
    private Unit notifyFacebookLoginSuccess(String token) {
        facebookListener.onLoginSuccess(token);
        return null;
    }

    /**
     * Routes a user-not-found response through the general Apple result handler, which starts the
     * consent flow.
     */
    private void handleAppleConsent(LoginWithApple.LoginFailure.UserNotFoundFailure response) {
        handleAppleLoginResult(response);
    }

    /**
     * Forwards service failure into the listener, which posts handling to mainHandler and clears
     * the in-progress flag.
     */
    private Unit notifyFacebookLoginFailed(LoginWithFacebook.LoginFailure failure) {
        facebookListener.onLoginFailed(failure);
        return null;
    }

    private void showLineLoginResult(LoginWithLine.LoginFailure failure) {
        handleLineLoginResult(failure);
    }

    /**
     * Failure callback of the LINE consent login. It moves to the UI thread before
     * handleLineLoginResult updates views.
     */
    private Unit postLineResult(LoginWithLine.LoginFailure failure) {
        runOnUiThread(() -> showLineLoginResult(failure));
        return null;
    }

    /**
     * A MessageError shows its own description; any other error is reported as a connection
     * failure. The spinner is hidden first in both cases.
     */
    private void handlePasswordRequestError(StoreCategoryPasswordUseCase.RequestError fail) {
        progressController.getFirstVisible().setLoading(false);
        if (fail instanceof StoreCategoryPasswordUseCase.RequestError.MessageError) {
            showAlertDialog("Error", ((StoreCategoryPasswordUseCase.RequestError.MessageError) fail).getDescription());
        } else {
            showAlertDialog("Connection Error!", "There is a connection error. Cannot connect server");
        }
    }

    /**
     * Success callback for the LINE consent login.
     */
    private Unit onLineLoginSucceeded() {
        onLoginSuccess();
        return null;
    }

    /**
     * Confirmation after a password reset request. The message has an English part and a second
     * part in escaped text.
     */
    private void showPasswordSentMessage() {
        progressController.getFirstVisible().setLoading(false);
        showAlertMessage("Request password has been sent to your email. \n\u0e40\u0e23\u0e32\u0e2a\u0e48\u0e07\u0e2d\u0e35\u0e40\u0e21\u0e25\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e23\u0e35\u0e40\u0e0b\u0e47\u0e15\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14\u0e44\u0e1b\u0e17\u0e35\u0e48\u0e2d\u0e35\u0e40\u0e21\u0e25\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e41\u0e25\u0e49\u0e27");
    }

    /**
     * The keyboard is hidden through the dialog's view, so this runs before dismiss removes that
     * view. Then the entered email is submitted.
     */
    private void onForgotPasswordSubmitted(TitledDialogFragment dialogFragment, EditText inputEditText) {
        DisplayUtils.hideKeyboard(this, dialogFragment.getView());
        dialogFragment.dismiss();
        requestPasswordReset(inputEditText.getText().toString());
    }

    /**
     * Used for username reminder failures: an Error shows its description, and anything else is
     * reported as a connection error.
     */
    private void handleLoginError(AskUsernameUseCase.Fail fail) {
        progressController.getFirstVisible().setLoading(false);
        if (fail instanceof AskUsernameUseCase.Fail.Error) {
            showAlertDialog("Error", ((AskUsernameUseCase.Fail.Error) fail).getDescription());
        } else {
            showAlertDialog("Connection Error!", "There is a connection error. Cannot connect server");
        }
    }

    /**
     * Same order as the password dialog: hide the keyboard, dismiss, then request the reminder for
     * the entered email.
     */
    private void onForgotUsernameSubmitted(TitledDialogFragment dialogFragment, EditText inputEditText) {
        DisplayUtils.hideKeyboard(this, dialogFragment.getView());
        dialogFragment.dismiss();
        requestUsername(inputEditText.getText().toString());
    }

    /**
     * Names the email address the username was sent to; the escaped suffix follows after a line
     * break.
     */
    private void showUsernameSentMessage(String email) {
        progressController.getFirstVisible().setLoading(false);
        showAlertMessage("The username has been sent to " + email
                + ".\n\u0e40\u0e23\u0e32\u0e2a\u0e48\u0e07\u0e2d\u0e35\u0e40\u0e21\u0e25\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e22\u0e39\u0e40\u0e0b\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e21\u0e44\u0e1b\u0e17\u0e35\u0e48\u0e2d\u0e35\u0e40\u0e21\u0e25\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e41\u0e25\u0e49\u0e27");
    }

    /**
     * Success of performUserLogin. It releases the waitingForLogin guard and empties both fields
     * before routing, so returning to this screen later shows a blank form.
     */
    private Unit onLoginCleared() {
        waitingForLogin = false;
        usernameEditText.setText("");
        passwordEditText.setText("");
        return onLoginSuccess();
    }

    /**
     * Runs after refreshUserInfo in onCreate. Coming from the MyBook tab skips the stored-token
     * login. On e-ink builds the last spinner reflects whether auto-login started. When it did
     * not, the login view is tracked in analytics and trackLoginView enables the session in
     * onStart and onStop.
     */
    private Unit onAutoLoginResult(boolean fromMybookTab) {
        boolean autoLoggedIn;
        if (!fromMybookTab) {
            autoLoggedIn = tryAutoLoginFromDatabase();
        } else {
            autoLoggedIn = false;
        }
        if (AppConfig.isEink) {
            progressController.getLastVisible().setLoading(autoLoggedIn);
        }
        if (!autoLoggedIn) {
            Analytics.getInstance().trackScreen(this, "User - Login View");
            trackLoginView = true;
        }
        return null;
    }

    /**
     * Failure callback of performUserLogin. It releases the waitingForLogin guard, hides the
     * spinner, and chooses between the device-limit dialog, which offers registration, and a plain
     * failure alert. On non-e-ink builds it also clears the password, and the username too when it
     * starts with "mebuser-".
     */
    private Unit onUserLoginFailed(String username, String password, Integer code, String message) {
        GlobalState.logDebug("doUserLogin fail " + code + " " + message);
        boolean isDeviceLimit = false;
        waitingForLogin = false;
        progressController.getFirstVisible().setLoading(false);
        // For appCode "NIP", the server message is mapped by UserRemoteLoginStart and shown as is;
        // the device-limit check below is skipped.
        if ("NIP".equals(AppConfig.appCode)) {
            showAlertDialog("Login Failed!", UserRemoteLoginStart.mapErrorMessageToDescription(message));
        } else {
            // With isT1c, code 12 or a message containing the T1C device-limit marker both mean
            // device limit. For example, code 12 with message "x" replaces the message with the
            // devicelimit_alert string. Any other code keeps the raw message.
            if (AppConfig.isT1c) {
                if (code.intValue() == 12 || message.contains("T1C_userLoginStartMebAndT1C_ErrorDeviceLimit")) {
                    isDeviceLimit = true;
                }
                if (isDeviceLimit) {
                    message = LocalizationHelper.getString(R.string.devicelimit_alert);
                }
            } else {
                // Without T1C, only the USERUserLoginStartErrorDeviceLimit marker counts as device
                // limit. A null message skips the check and is handed to
                // UserLoginWithHashPassword.mapErrorMessageToDescription.
                if (message != null && message.contains("USERUserLoginStartErrorDeviceLimit")) {
                    isDeviceLimit = true;
                }
                message = isDeviceLimit ? LocalizationHelper.getString(R.string.devicelimit_alert)
                        : UserLoginWithHashPassword.mapErrorMessageToDescription(message);
            }
            String description = message;
            // The device-limit dialog passes the typed credentials on so its register button can
            // prefill registration. Neither Facebook nor LINE is flagged.
            if (isDeviceLimit) {
                showLoginErrorDialog(description, username, password, false, false);
            } else if (GlobalState.getDeviceType() == 0) {
                showAlertDialog("\u0e25\u0e07\u0e0a\u0e37\u0e48\u0e2d\u0e40\u0e02\u0e49\u0e32\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e25\u0e49\u0e21\u0e40\u0e2b\u0e25\u0e27!",
                        description);
            } else {
                showAlertDialog("Login Failed!", "Fail to login : " + description);
            }
        }
        // E-ink builds keep the typed values after a failure. Elsewhere the password is always
        // cleared, and the username only when it is a generated "mebuser-" name.
        if (!AppConfig.isEink) {
            if (username.startsWith("mebuser-")) {
                usernameEditText.setText("");
            }
            passwordEditText.setText("");
        }
        return null;
    }

    /**
     * Runs on the UI thread after a login succeeds: it hides the spinner, then routes the launch
     * intent, or the newer pendingIntent.
     */
    private void processCurrentIntent() {
        progressController.getFirstVisible().setLoading(false);
        processIntent(getIntent());
    }

    /**
     * Negative answer to the failed permission request closes the activity, since the screen
     * cannot work without storage access.
     */
    private void closeOnPermissionDenied(DialogInterface dialog, int which) {
        finish();
    }

    private void onFacebookButtonClicked(View view) {
        runIfPermitted(this::startFacebookLoginFlow);
    }

    /**
     * The Facebook or LINE access token is read only when the dialog was opened for that provider.
     * openRegistrationScreen then prefers the LINE token, then the Facebook token, then the typed
     * credentials.
     */
    private void onRegisterFromLoginError(String username, String password, boolean withFacebook, boolean withLine,
                                          DialogInterface dialog, int which) {
        openRegistrationScreen(username, password, withFacebook ? FacebookManager.getAccessToken() : null,
                withLine ? lineManager.getAccessToken() : null);
    }

    /**
     * The Apple login is also deferred until storage access is granted.
     */
    private void onAppleButtonClicked(View view) {
        runIfPermitted(this::startAppleLogin);
    }

    /**
     * Retry target for the e-ink connecting dialog, capturing the email from the first attempt.
     */
    private void retryPasswordReset(String email) {
        requestPasswordReset(email);
    }

    private void onLineButtonClicked(View view) {
        runIfPermitted(this::startLineLogin);
    }

    /**
     * Failure callback of the password reset request, moved to the UI thread.
     */
    private Unit postPasswordRequestError(StoreCategoryPasswordUseCase.RequestError fail) {
        runOnUiThread(() -> handlePasswordRequestError(fail));
        return null;
    }

    /**
     * Toggling the panel is also gated by the storage permission.
     */
    private void onMebLoginClicked(View view) {
        runIfPermitted(this::toggleLoginPanel);
    }

    /**
     * Success callback of the password reset request; the success object is not used.
     */
    private Unit postPasswordSent(StoreCategoryPasswordUseCase.Success success) {
        runOnUiThread(() -> showPasswordSentMessage());
        return null;
    }

    private void onBackButtonClicked(View view) {
        setLoginPanelVisible(false);
    }

    /**
     * The Download button opens the store listing through the inherited openPlayStore.
     */
    private void onDownloadClicked(DialogInterface dialog, int which) {
        openPlayStore(0, true);
    }

    private void onForgotPasswordClicked(View view) {
        showForgotPasswordDialog();
    }

    public static void performUserLoginStatic(AskbookandroidActivity activity, String username, String password,
                                              String encDeviceId) {
        activity.performUserLogin(username, password, encDeviceId);
    }

    /**
     * Marks the trip to Settings so onResume can react to the pending request code when the user
     * comes back.
     */
    private void openSettingsForPermission(int requestCode, DialogInterface dialog, int which) {
        returnedFromSettings = true;
        openSettingAppInfo(requestCode);
    }

    public static ReaderUserService getLoginService(AskbookandroidActivity activity) {
        return activity.loginService;
    }

    private void onForgotUsernameClicked(View view) {
        showForgotUsernameDialog();
    }

    public static boolean isAppleLoginInProgress(AskbookandroidActivity activity) {
        return activity.appleLoginInProgress;
    }

    /**
     * Dismiss on the rationale dialog closes the activity rather than continuing without
     * permission.
     */
    private void closeOnDialogDismiss(DialogInterface dialog, int which) {
        finish();
    }

    public static boolean setAppleLoginInProgress(AskbookandroidActivity activity, boolean value) {
        activity.appleLoginInProgress = value;
        return value;
    }

    /**
     * Device login is deferred until storage access is granted.
     */
    private void onDeviceLoginButtonClicked(View view) {
        runIfPermitted(this::startDeviceLogin);
    }

    /**
     * Static bridge from the Apple EventSink to the result handler.
     */
    public static void handleAppleLoginResultStatic(AskbookandroidActivity activity, LoginWithApple.LoginFailure result) {
        activity.handleAppleLoginResult(result);
    }

    /**
     * Reset by the rationale dialog's dismiss listener so a later request can show it again.
     */
    private void onPermissionDialogDismissed(DialogInterface dialog) {
        permissionDialogShowing = false;
    }

    public static void handleLineResultStatic(AskbookandroidActivity activity, LoginWithLine.LoginFailure result) {
        activity.handleLineLoginResult(result);
    }

    /**
     * Contact us is not gated by the permission check, unlike the login actions.
     */
    private void onContactUsClicked(View view) {
        openLandingPage();
    }

    /**
     * Retries a LINE registration with or without consent, from inside the consent Continuation.
     */
    public static void applyLineConsentStatic(AskbookandroidActivity activity,
                                              LoginWithLine.LoginFailure.LineRegistrationRequired response,
                                              Boolean consentAccepted) {
        activity.handleLineConsent(response, consentAccepted);
    }

    /**
     * Retries an Apple login with or without consent, from inside the consent Continuation.
     */
    public static void applyAppleConsentStatic(AskbookandroidActivity activity,
                                               LoginWithApple.LoginFailure.UserNotFoundFailure response,
                                               Boolean consentAccepted) {
        activity.applyAppleConsent(response, consentAccepted);
    }

    private void retryUsernameRequest(String email) {
        requestUsername(email);
    }

    /**
     * The GO action or an ENTER key-down on the password field starts login directly, skipping the
     * permission gate of the login button. It returns false so the event is not marked consumed.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO
                || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            performLogin();
        }
        return false;
    }

    /**
     * Apple login: with no connection it reports or retries and stops. Otherwise it shows the
     * spinner, fetches the encrypted device id, and hands both to AppleLoginManager with an
     * EventSink that receives the outcome.
     */
    public final void startAppleLogin() {
        if (!checkInternetConnection()) {
            if (AppConfig.isEink) {
                // E-ink builds show a connecting dialog that calls this method again once it
                // finishes; other builds only show a message.
                showConnectingInternetDialog(this::startAppleLogin);
            } else if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
            } else {
                showAlertMessage("No internet connection. Cannot login");
            }
            return;
        }
        progressController.getFirstVisible().setLoading(true);
        // The device id is fetched asynchronously; a failure shows the error text but leaves the
        // spinner running.
        getEncDeviceUuidAsync(new IGenericCallback<String>() {
            @Override
            public void onSuccess(String encDeviceId) {
                // In this sink, log delivers the credentials for the service login, flush hides
                // the spinner, and close hides it and shows the Apple failure message.
                AppleLoginManager.getInstance().login(AskbookandroidActivity.this, encDeviceId, new EventSink() {
                    private void showLoginResult(LoginWithApple.LoginFailure failure) {
                        AskbookandroidActivity.handleAppleLoginResultStatic(AskbookandroidActivity.this, failure);
                    }

                    private Unit postLoginResult(LoginWithApple.LoginFailure failure) {
                        AskbookandroidActivity.this.runOnUiThread(() -> showLoginResult(failure));
                        return null;
                    }

                    private Unit onLoginCompleted() {
                        AskbookandroidActivity.setAppleLoginInProgress(AskbookandroidActivity.this, false);
                        AskbookandroidActivity.notifyLoginSuccess(AskbookandroidActivity.this);
                        return null;
                    }

                    @Override
                    public void flush() {
                        AskbookandroidActivity.getProgressController(AskbookandroidActivity.this).getFirstVisible().setLoading(false);
                    }

                    @Override
                    public void log(String idToken, String authorizationCode, String userName) {
                        // Ignore repeated callbacks while a login request is still running
                        if (AskbookandroidActivity.isAppleLoginInProgress(AskbookandroidActivity.this)) {
                            return;
                        }
                        AskbookandroidActivity.setAppleLoginInProgress(AskbookandroidActivity.this, true);
                        // The service reports a failure through postLoginResult, which moves to
                        // the UI thread, or success through onLoginCompleted, which clears the
                        // flag before routing.
                        AskbookandroidActivity.getLoginService(AskbookandroidActivity.this).loginWithApple(idToken,
                                authorizationCode, userName, failure -> postLoginResult(failure), () -> onLoginCompleted());
                    }

                    @Override
                    public void close() {
                        AskbookandroidActivity.getProgressController(AskbookandroidActivity.this).getFirstVisible().setLoading(false);
                        AskbookandroidActivity.this.showAlertMessage(LocalizationHelper.getString(R.string.apple_login_failed_msg));
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable throwable) {
                AskbookandroidActivity.this.showAlertDialog(message);
            }
        });
    }

    /**
     * Called by startFacebookLoginFlow and after a Facebook registration. It stops if offline or
     * if storage access is missing, and the missing-permission case requests it with the USER_PASS
     * code. Otherwise it starts FacebookManager with the encrypted device id, and the outcome
     * arrives later through facebookListener.
     */
    public void startFacebookLogin() {
        if (!checkInternetConnection()) {
            NoInternetConnectionDialog.showNoInternetConnectionDialog(this);
            return;
        }
        // The permission request is sent before the spinner is hidden, and the user must tap again
        // after granting, because the USER_PASS result handler logs in with the text fields
        // instead.
        List<String> permissions = getMissingPermissions();
        if (!permissions.isEmpty()) {
            requestPermissionsIfNeeded(permissions, REQUEST_CODE_ASK_PERMISSIONS_USER_PASS);
            progressController.getFirstVisible().setLoading(false);
            return;
        }
        progressController.getFirstVisible().setLoading(true);
        getEncDeviceUuidAsync(new IGenericCallback<String>() {
            private void showError(String message) {
                AskbookandroidActivity.this.showAlertDialog(message);
            }

            @Override
            public void onSuccess(String encDeviceId) {
                FacebookManager.getInstance().loginWithFacebook(AskbookandroidActivity.this, encDeviceId);
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable throwable) {
                // A failed device-id fetch clears the flag itself, because no listener callback
                // will follow.
                AskbookandroidActivity.this.runOnUiThread(() -> {
                    AskbookandroidActivity.getProgressController(AskbookandroidActivity.this).getFirstVisible().setLoading(false);
                    AskbookandroidActivity.setFacebookLoginInProgress(AskbookandroidActivity.this, false);
                    showError(message);
                });
            }
        });
    }

    /**
     * LINE login: it shows the spinner and starts the LINE flow. The result returns through
     * onActivityResult, which hides the spinner.
     */
    public final void startLineLogin() {
        if (!checkInternetConnection()) {
            if (AppConfig.isEink) {
                // Unlike Apple and Facebook, the e-ink connecting dialog here gets an empty
                // action, so LINE login is not retried automatically.
                showConnectingInternetDialog(() -> {});
            } else if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
            } else {
                showAlertMessage("No internet connection. Cannot login");
            }
            return;
        }
        progressController.getFirstVisible().setLoading(true);
        // The LINE login result comes back in onActivityResult with request code 64500
        lineManager.login(this, 64500);
    }

    /**
     * Routing after login: a stored pendingIntent replaces the argument. A push notification the
     * helper handles ends routing; otherwise openMyBookTab decides where to go.
     */
    public final void processIntent(Intent intent) {
        Intent newIntent = pendingIntent;
        if (newIntent != null) {
            intent = newIntent;
        }
        if (PushNotificationHelperKt.handlePushNoti(this, intent)) {
            return;
        }
        openMyBookTab(intent);
    }

    /**
     * The positive button opens registration with whichever credentials or tokens the flags
     * select; the other button only closes the dialog.
     */
    public final void showLoginErrorDialog(String message, String username, String password, boolean withFacebook,
                                           boolean withLine) {
        showAlertDialog("Login Failed!", message,
                (dialog, which) -> onRegisterFromLoginError(username, password, withFacebook, withLine, dialog, which),
                (dialog, which) -> {});
    }

    /**
     * Reads the LINE SDK result from the returned intent. On success the access token is saved on
     * lineManager, since the device-limit registration path reads it back, and is then exchanged
     * with the service.
     */
    public final void handleLineLoginActivityResult(Intent data) {
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        switch (result.getResponseCode()) {
            case SUCCESS:
                {
                    String accessToken = result.getLineCredential().getAccessToken().getTokenString();
                    lineManager.setAccessToken(accessToken);
                    loginWithLineToken(accessToken);
                    break;
                }
            // A cancel shows nothing; the spinner was already hidden in onActivityResult.
            case CANCEL:
                break;
            case NETWORK_ERROR:
            case SERVER_ERROR:
            case AUTHENTICATION_AGENT_ERROR:
            case INTERNAL_ERROR:
                showAlertMessage(LocalizationHelper.getString(R.string.line_login_failed_msg));
                break;
            // Any other response code appends the SDK error data to the failure message.
            default:
                showAlertMessage(LocalizationHelper.getString(R.string.line_login_failed_msg) + ": "
                        + result.getErrorData().toString());
                break;
        }
    }

    /**
     * Sends a password reset email. With no connection, e-ink builds retry with the same email
     * through retryPasswordReset; others show a message.
     */
    public final void requestPasswordReset(String email) {
        if (!checkInternetConnection()) {
            if (AppConfig.isEink) {
                showConnectingInternetDialog(() -> retryPasswordReset(email));
            } else {
                showAlertMessage("No internet connection. Cannot connect to server");
            }
            return;
        }
        progressController.getFirstVisible().setLoading(true);
        loginService.sendPasswordReset(email, fail -> postPasswordRequestError(fail), success -> postPasswordSent(success));
    }

    /**
     * The list is only checked for being empty; the request itself is always for
     * WRITE_EXTERNAL_STORAGE, the single entry of storagePermissions.
     */
    public final void requestPermissionsIfNeeded(List<String> permissions, int requestCode) {
        if (!permissions.isEmpty()) {
            GlobalState.logDebug("checkHasPermission requestPermissions");
            // When the data source says a rationale should be shown, the explanation dialog, which
            // leads to Settings, replaces the system prompt.
            if (getPermissionsActionDataSource().shouldShowRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                showPermissionRationale("You need to allow access to Storage.", requestCode);
            } else {
                PermissionHelper.requestPermission(getBaseDialogContext(), "android.permission.WRITE_EXTERNAL_STORAGE",
                        requestCode);
            }
        }
    }

    /**
     * Clears the username only when it is a generated "mebuser-" name and always clears the
     * password. Used when the USER_PASS permission request is refused.
     */
    public final void clearLoginFields() {
        if (usernameEditText.getText().toString().startsWith("mebuser-")) {
            usernameEditText.setText("");
        }
        passwordEditText.setText("");
    }

    /**
     * Offers an e-ink download from onCreate. "Download" opens the store listing and the other
     * button does nothing.
     */
    public void showEinkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("No, Thanks", (dialog, which) -> {
        });
        builder.setNegativeButton("Download", (dialog, which) -> onDownloadClicked(dialog, which));
        builder.setCustomTitle(getLayoutInflater().inflate(R.layout.title_custom_eink, null));
        builder.setMessage(LocalizationHelper.getString(R.string.dialog_downloadmebeink_text));
        builder.show();
    }

    /**
     * Shows the rationale at most once at a time. The flag stays true only if a dialog was
     * actually created, and then the request code is remembered for onResume and the dismiss
     * listener resets the flag.
     */
    public void showPermissionRationale(String message, int requestCode) {
        if (permissionDialogShowing) {
            return;
        }
        permissionDialogShowing = true;
        AlertDialog dialog = showAlertDialog("Require permission", message, "OK",
                (dialogInterface, which) -> openSettingsForPermission(requestCode, dialogInterface, which), "Dismiss",
                (dialogInterface, which) -> closeOnDialogDismiss(dialogInterface, which), null, null);
        permissionDialogShowing = dialog != null;
        if (dialog != null) {
            pendingPermissionRequest = requestCode;
            dialog.setOnDismissListener(dialogInterface -> onPermissionDialogDismissed(dialogInterface));
        }
    }

    /**
     * A panel in View.INVISIBLE becomes visible; any other visibility hides it.
     */
    public void toggleLoginPanel() {
        setLoginPanelVisible(mebLoginPanel.getVisibility() == View.INVISIBLE);
    }

    /**
     * Built only when AppConfig.hasCategories is set; onStart and onStop check the same flag
     * before using appIndexClient.
     */
    public final void initAppIndex() {
        AppIndexClient.Builder builder = new AppIndexClient.Builder(this);
        builder.addApi(AppIndexing.API);
        appIndexClient = builder.build();
    }

    /**
     * Has no effect on e-ink builds. Showing the panel hides the option panel, focuses the
     * username field and toggles the keyboard; hiding it restores the options.
     */
    public void setLoginPanelVisible(boolean visible) {
        if (!AppConfig.isEink) {
            if (visible) {
                mebLoginPanel.setVisibility(View.VISIBLE);
                loginOptionPanel.setVisibility(View.INVISIBLE);
                usernameEditText.requestFocus();
                DisplayUtils.toggleKeyboard(this);
            } else {
                mebLoginPanel.setVisibility(View.INVISIBLE);
                loginOptionPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Connects the client before starting the view action; endAppIndexing ends the same action and
     * then disconnects, reversing this order.
     */
    public final void startAppIndexing() {
        appIndexClient.connect();
        AppIndexAction viewAction = AppIndexAction.create("http://schema.org/ViewAction", "meb mobile ebook", webUri, appLinkUri);
        AppIndexing.appIndexApi.start(appIndexClient, viewAction);
    }

    public final void endAppIndexing() {
        AppIndexAction viewAction = AppIndexAction.create("http://schema.org/ViewAction", "meb mobile ebook", webUri, appLinkUri);
        AppIndexing.appIndexApi.end(appIndexClient, viewAction);
        appIndexClient.disconnect();
    }

    /**
     * Sends the username reminder. With no connection, e-ink builds retry with the same email
     * through retryUsernameRequest; others show a message.
     */
    public final void requestUsername(String email) {
        if (!checkInternetConnection()) {
            if (AppConfig.isEink) {
                showConnectingInternetDialog(() -> retryUsernameRequest(email));
            } else {
                showAlertMessage("No internet connection. Cannot connect to server");
            }
            return;
        }
        progressController.getFirstVisible().setLoading(true);
        loginService.sendUsernameReminder(email, fail -> postLoginError(fail), success -> postUsernameSent(email, success));
    }

    /**
     * Refreshes every label from LocalizationHelper after the language changes; screenMode only
     * chooses the separator text on non-e-ink builds.
     */
    @SuppressLint("SetTextI18n")
    public void applyLocalizedText(int screenMode) {
        usernameLabel.setText(LocalizationHelper.getString(R.string.username_textlabel));
        passwordLabel.setText(LocalizationHelper.getString(R.string.password_textlabel));
        usernameHintText.setText(LocalizationHelper.getString(R.string.username_texthint));
        passwordHintText.setText(LocalizationHelper.getString(R.string.password_texthint));
        accountAccessText.setText(LocalizationHelper.getString(R.string.account_access_text));
        createUserText.setText(LocalizationHelper.getString(R.string.create_user_text));
        bottomText.setText(LocalizationHelper.getString(R.string.devicelogin_text));
        registerButton.setText(LocalizationHelper.getString(R.string.registerbutton_text));
        deviceLoginButton.setText(LocalizationHelper.getString(R.string.devicelogin_button));
        loginButton.setText(LocalizationHelper.getString(R.string.loginbutton_text));
        forgotPasswordButton.setText(LocalizationHelper.getString(R.string.forgotpasswordbutton_text));
        forgotUserNameButton.setText(LocalizationHelper.getString(R.string.forgotuserbutton_text));
        mebLoginButton.setText(LocalizationHelper.getString(R.string.login_with_meb));
        facebookLoginText.setText(LocalizationHelper.getString(R.string.login_with_facebook));
        lineLoginText.setText(LocalizationHelper.getString(R.string.login_with_line));
        appleLoginText.setText(LocalizationHelper.getString(R.string.login_with_apple));
        backButton.setText("<< " + LocalizationHelper.getString(R.string.back_text));
        // E-ink uses the or_login_with resource. Otherwise screenMode 1 gives "or" and any other
        // value gives the escaped literal.
        if (AppConfig.isEink) {
            separatorText.setText(LocalizationHelper.getString(R.string.or_login_with));
        } else {
            separatorText.setText(screenMode == 1 ? "or" : "\u0e2b\u0e23\u0e37\u0e2d");
        }
        contactUsButton.setText(LocalizationHelper.getString(R.string.contact_us));
    }

    /**
     * Home for the Facebook OtherFailure case is the store screen.
     */
    public final void openHomeScreen() {
        Navigator.navigateToStore(this);
    }

    /**
     * Used when LINE reports that a user must be created: opens user creation with the username
     * and URL from the failure.
     */
    public final void openExternalLink(String username, String externalUrl) {
        Navigator.navigateToCreateUserWithLine(this, username, externalUrl);
    }

    public final void openCreateUserScreen() {
        Navigator.navigateToCreateUser(this);
    }

    /**
     * Final step after login. It needs a current user, otherwise it shows "Cannot get user info".
     * It records whether the user is a generated "mebuser-" device user and saves the login state,
     * then ends this activity one of three ways.
     */
    public final void openMyBookTab(Intent intent) {
        GlobalState.logDebug("changeToMyBookTabLayout");
        User user = loginService.getUser();
        if (user != null) {
            GlobalState.isDeviceUser = user.getUsername().startsWith("mebuser-");
            GlobalState.saveLoginState();
            statusText.setVisibility(View.INVISIBLE);
            statusText.setText("");
            // When opened from the store with the "fromStore" extra, it returns RESULT_OK to the
            // caller instead of navigating.
            if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("fromStore")) {
                setResult(RESULT_OK, new Intent());
                finish();
                return;
            }
            // A deep link the handler accepts takes over navigation; this activity only finishes.
            if (intent != null && DeepLinkHandler.handle(this, intent)) {
                finish();
                return;
            }
            // Default: open the shelf with the intent, then finish so Back does not return to the
            // login screen.
            Navigator.navigateToMyShelf(this, false, false, intent);
            finish();
        } else {
            showAlertDialog("Login Failed!", "Cannot get user info");
        }
    }

    /**
     * On e-ink with no network, it shows the connecting dialog and retries itself; otherwise it
     * opens contact us directly.
     */
    public final void openLandingPage() {
        if (AppConfig.isEink && !NetworkUtil.isNetworkAvailable()) {
            showConnectingInternetDialog(this::openLandingPage);
        } else {
            Navigator.navigateToContactUs(this, false);
        }
    }

    /**
     * Runs StartupTasks.prepare() synchronously between showing and hiding the spinner, so the
     * spinner is off again before onCreate continues.
     */
    public void warmUp() {
        progressController.getFirstVisible().setLoading(true);
        StartupTasks.prepare();
        progressController.getFirstVisible().setLoading(false);
    }

    /**
     * Fetches a device id only when none is stored. On success it saves it and notifies
     * StartupTasks.
     */
    public final void requestDeviceUuid() {
        if (DeviceIdStore.hasDeviceId()) {
            return;
        }
        getDeviceUuidAsync(new IGenericCallback<UUID>() {
            @Override
            public void onSuccess(UUID deviceUuid) {
                GlobalState.saveDeviceId(deviceUuid);
                StartupTasks.onDeviceIdReady();
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable throwable) {
                AskbookandroidActivity.this.showAlertDialog(message);
            }
        });
    }

    /**
     * Single gate for actions that need storage access: with nothing missing, the action is posted
     * to the UI thread; otherwise it is stored in pendingAction and the request is made.
     */
    public final void runIfPermitted(Runnable action) {
        List<String> missingPermissions = getMissingPermissions();
        if (missingPermissions.isEmpty()) {
            runOnUiThread(action);
        } else {
            pendingAction = action;
            runOnUiThread(() -> requestStorageAccess(missingPermissions));
        }
    }

    /**
     * Logs in with the Apple user id and email plus the consent answer. Success routes as usual;
     * failure goes back through postAppleConsent.
     */
    public final void applyAppleConsent(LoginWithApple.LoginFailure.UserNotFoundFailure response, Boolean consentAccepted) {
        loginService.loginWithEmail(response.getAppleUserId(), response.getAppleUserEmail(), consentAccepted,
                response.getEncDeviceId(), () -> onLoginSucceeded(), failure -> postAppleConsent(response, failure));
    }

    /**
     * Logs in with the Facebook token and consent answer; both outcomes go through
     * facebookListener so the flag and dialogs are handled in one place.
     */
    public final void loginWithFacebookConsent(String facebookToken, String deviceId, Boolean consentAccepted) {
        loginService.loginWithFacebook(facebookToken, deviceId, consentAccepted,
                () -> notifyFacebookLoginSuccess(facebookToken), failure -> notifyFacebookLoginFailed(failure));
    }

    /**
     * Passes a null device id, so performUserLogin fetches the encrypted id first.
     */
    @Override
    public void doUserLogin(String username, String password) {
        performUserLogin(username, password, null);
    }

    /**
     * Completes a LINE registration with the data carried by the failure and the consent answer.
     * Failures return to handleLineLoginResult on the UI thread.
     */
    public final void handleLineConsent(LoginWithLine.LoginFailure.LineRegistrationRequired response,
                                        Boolean consentAccepted) {
        loginService.verifyPhone(response.getLineUserId(), response.getLineDisplayName(), response.getLineAccessToken(),
                response.getEncDeviceId(), consentAccepted, failure -> postLineResult(failure),
                () -> onLineLoginSucceeded());
    }

    /**
     * Device login needs a connection and storage access. Missing access triggers the USER_PASS
     * request and stops, and that result path logs in with whatever is in the text fields.
     */
    public final void startDeviceLogin() {
        if (!checkInternetConnection()) {
            if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
            } else {
                showAlertMessage("No internet connection. Cannot login");
            }
            return;
        }
        List<String> permissions = getMissingPermissions();
        if (!permissions.isEmpty()) {
            requestPermissionsIfNeeded(permissions, REQUEST_CODE_ASK_PERMISSIONS_USER_PASS);
            progressController.getFirstVisible().setLoading(false);
            return;
        }
        progressController.getFirstVisible().setLoading(true);
        getEncDeviceUuidAsync(new IGenericCallback<String>() {
            // A null message means no server text came back, so the code is shown in a connection
            // error. Otherwise the server message is shown. The password is then cleared, and the
            // username too when it starts with "mebuser-".
            private void showDeviceLoginError(String message, Integer code) {
                AskbookandroidActivity.getProgressController(AskbookandroidActivity.this).getFirstVisible().setLoading(false);
                if (message == null) {
                    AskbookandroidActivity.this.showAlertDialog("Connection Error!",
                            "There is a connection error. Cannot connect server (" + code + ")");
                } else {
                    AskbookandroidActivity.this.showAlertDialog("Login Failed!", "Fail to login : " + message);
                }
                CharSequence usernameValue = AskbookandroidActivity.this.usernameEditText.getText();
                // A null Editable is treated as an empty string so startsWith cannot fail.
                if ((usernameValue != null ? usernameValue.toString() : "").startsWith("mebuser-")) {
                    AskbookandroidActivity.this.usernameEditText.setText("");
                }
                AskbookandroidActivity.this.passwordEditText.setText("");
            }

            private void showError(String message) {
                AskbookandroidActivity.this.showAlertDialog(message);
            }

            private Unit postDeviceLoginError(Integer code, String message) {
                AskbookandroidActivity.this.runOnUiThread(() -> showDeviceLoginError(message, code));
                return null;
            }

            @Override
            public void onSuccess(String encryptedDeviceId) {
                ReaderUserService service = AskbookandroidActivity.getLoginService(AskbookandroidActivity.this);
                AskbookandroidActivity activity = AskbookandroidActivity.this;
                // The service is called with the encrypted device id. Success routes like any
                // login, and failure passes code and message to the UI-thread error display.
                service.resendVerification(encryptedDeviceId, () -> AskbookandroidActivity.notifyLoginSuccess(activity),
                        (code, message) -> postDeviceLoginError(code, message));
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable throwable) {
                AskbookandroidActivity.this.runOnUiThread(() -> showError(message));
            }
        });
    }

    /**
     * Username and password login. Offline, e-ink retries through the connecting dialog while
     * other builds show a message and clear the fields. Online, it hides the keyboard, shows the
     * spinner and submits the values.
     */
    public void performLogin() {
        if (!checkInternetConnection()) {
            if (AppConfig.isEink) {
                showConnectingInternetDialog(this::performLogin);
            } else {
                if ("NIP".equals(AppConfig.appCode)) {
                    showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
                } else {
                    showAlertMessage("No internet connection. Cannot login");
                }
                LogD("AskbookandroidActivity", "set font back");
                if (usernameEditText.getText().toString().startsWith("mebuser-")) {
                    usernameEditText.setText("");
                }
                passwordEditText.setText("");
            }
            return;
        }
        DisplayUtils.hideKeyboardForView(this, loginButton);
        progressController.getFirstVisible().setLoading(true);
        // Whitespace in the username is normalized by GlobalState.normalizeSpaces before sending;
        // the password is sent exactly as typed.
        String username = GlobalState.normalizeSpaces(usernameEditText.getText().toString());
        String password = passwordEditText.getText().toString();
        // The session is marked logged in before the server answers; onUserLoginFailed does not
        // undo this.
        SessionHelper.getInstance().getSession().setLoggedIn(true);
        doUserLogin(username, password);
    }

    /**
     * Entry for the Facebook button. It returns if a Facebook login is already running. Otherwise
     * it checks the connection, then sets the flag before startFacebookLogin.
     */
    public final void startFacebookLoginFlow() {
        GlobalState.logDebug("doAfterLoginButtonPressed_facebook");
        if (facebookLoginInProgress) {
            return;
        }
        if (!checkInternetConnection()) {
            if (AppConfig.isEink) {
                showConnectingInternetDialog(this::startFacebookLoginFlow);
            } else if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49");
            } else {
                showAlertMessage("No internet connection. Cannot login");
            }
            return;
        }
        facebookLoginInProgress = true;
        startFacebookLogin();
    }

    /**
     * Picks the first row of users with a non-empty enc_token. If no row has one, the values from
     * the last row remain. For example, rows (user a, token "") and (user b, token "t1") give b
     * with "t1", while a single row (a, "") gives a with "" and doAutoLogin then returns false.
     */
    public boolean tryAutoLoginFromDatabase() {
        SQLiteDatabase db = GlobalState.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM users", null);
        String encToken = null;
        String userName = null;

        // The loop runs getCount() times, so it never moves past the last row even when no token
        // is found.
        if (cursor.moveToFirst()) {
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                encToken = cursor.getString(cursor.getColumnIndex("enc_token"));
                userName = cursor.getString(cursor.getColumnIndex("user_name"));
                if (encToken != null && encToken.length() != 0) {
                    break;
                }
                cursor.moveToNext();
            }
        }

        // Cursor and database are closed before doAutoLogin, which opens the database again only
        // to clear a token.
        cursor.close();
        db.close();
        // No rows at all leaves userName null, so no login is attempted.
        if (userName == null) {
            return false;
        }
        return doAutoLogin(encToken, userName);
    }

    /**
     * Returns true once an auto-login request has started, not when it succeeds. Missing storage
     * access triggers the AUTO_LOG_IN request, whose grant calls tryAutoLoginFromDatabase again.
     */
    public boolean doAutoLogin(String encToken, String username) {
        GlobalState.logDebug("doAutoLogin");
        List<String> permissions = getMissingPermissions();
        if (!permissions.isEmpty()) {
            GlobalState.logDebug("doAutoLogin checkHasPermission false");
            requestPermissionsIfNeeded(permissions, REQUEST_CODE_ASK_PERMISSIONS_AUTO_LOG_IN);
            if (AppConfig.isEink) {
                progressController.getLastVisible().setLoading(false);
            }
            return false;
        }
        // Both the token and the username must be non-empty; otherwise it returns false and the
        // login form stays.
        if (encToken != null && !encToken.isEmpty() && username != null && !username.isEmpty()) {
            getDeviceUuidAsync(new IGenericCallback<UUID>() {
                @Override
                public void onSuccess(UUID deviceUuid) {
                    GlobalState.saveDeviceId(deviceUuid);
                    // encryptPassword turns the stored token and username into the session token;
                    // a null result means the stored token is unusable.
                    String token = AskbookandroidActivity.getLoginService(AskbookandroidActivity.this)
                            .encryptPassword(encToken, username);
                    // With a token, the current user gets it and the launch intent is routed
                    // directly, and analytics tracking of the login view is switched off.
                    if (token != null) {
                        AskbookandroidActivity.getProgressController(AskbookandroidActivity.this).getFirstVisible().setLoading(true);
                        User currentUser = AskbookandroidActivity.getLoginService(AskbookandroidActivity.this)
                                .getCurrentUser(true, false);
                        if (currentUser != null) {
                            currentUser.setToken(token);
                        }
                        AskbookandroidActivity activity = AskbookandroidActivity.this;
                        AskbookandroidActivity.dispatchIntent(activity, activity.getIntent());
                        AskbookandroidActivity.getProgressController(AskbookandroidActivity.this).getFirstVisible().setLoading(false);
                        AskbookandroidActivity.setTrackLoginView(AskbookandroidActivity.this, false);
                    } else {
                        // An unusable token is blanked for that user so the next launch does not
                        // retry it, and the login view is tracked instead.
                        SQLiteDatabase writableDb = GlobalState.dbHelper.getWritableDatabase();
                        writableDb.execSQL("UPDATE users SET enc_token = \"\" WHERE user_name = ?;",
                                new Object[]{username});
                        writableDb.close();
                        Analytics.getInstance().trackScreen(AskbookandroidActivity.this, "User - Login View");
                        AskbookandroidActivity.setTrackLoginView(AskbookandroidActivity.this, true);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message, Throwable throwable) {
                    AskbookandroidActivity.this.showAlertDialog(message);
                }
            });
            // On e-ink builds the last spinner is hidden once the request has started, while the
            // async work continues.
            if (AppConfig.isEink) {
                progressController.getLastVisible().setLoading(false);
            }
            return true;
        }
        if (AppConfig.isEink) {
            progressController.getLastVisible().setLoading(false);
        }
        return false;
    }

    /**
     * The English button sets language and screen mode 1 and the Thai button sets 0; any other id
     * changes nothing.
     */
    public void onLanguageSelected(int checkedId) {
        if (checkedId == R.id.engRadioButton) {
            LocalizationHelper.setLanguage(1);
            applyLocalizedText(1);
            GlobalState.setScreenMode(1);
        } else if (checkedId == R.id.thaiRadioButton) {
            LocalizationHelper.setLanguage(0);
            applyLocalizedText(0);
            GlobalState.setScreenMode(0);
        }
    }

    /**
     * Exchanges a LINE access token, plus the encrypted device id, for a login. Failures are shown
     * on the UI thread through handleLineLoginResult.
     */
    public final void loginWithLineToken(String accessToken) {
        getEncDeviceUuidAsync(new IGenericCallback<String>() {
            private void showLoginResult(LoginWithLine.LoginFailure failure) {
                AskbookandroidActivity.handleLineResultStatic(AskbookandroidActivity.this, failure);
            }

            private Unit postLoginResult(LoginWithLine.LoginFailure failure) {
                AskbookandroidActivity.this.runOnUiThread(() -> showLoginResult(failure));
                return null;
            }

            @Override
            public void onSuccess(String encDeviceId) {
                ReaderUserService service = AskbookandroidActivity.getLoginService(AskbookandroidActivity.this);
                AskbookandroidActivity activity = AskbookandroidActivity.this;
                service.loginWithLine(accessToken, encDeviceId,
                        (Function1<LoginWithLine.LoginFailure, Unit>) failure -> postLoginResult(failure),
                        () -> AskbookandroidActivity.notifyLoginSuccess(activity));
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable throwable) {
                AskbookandroidActivity.this.showAlertDialog(message);
            }
        });
    }

    /**
     * appCode "NIP" opens an external forgot-password screen with the username, "CUB" opens a
     * fixed web page, and every other app uses the in-app request dialog.
     */
    public void showForgotPasswordDialog() {
        String username = GlobalState.normalizeSpaces(usernameEditText.getText().toString());
        String appCode = AppConfig.appCode;
        if (appCode.equals("NIP")) {
            Navigator.navigateToForgetPasswordExternal(this, username);
        } else if (appCode.equals("CUB")) {
            Navigator.navigateToExternalBrowser(this, "https://m.bookstore.example/user/forgot-password");
        } else {
            TitledDialogFragment.Builder builder = new TitledDialogFragment.Builder();
            builder.gravity(17);
            builder.setData(null, R.layout.dialog_request_password, null);
            builder.baseTheme(ThemeMode.Light);
            builder.title(LocalizationHelper.getString(R.string.forgotpasswordbutton_text));
            TitledDialogFragment dialogFragment = builder.build();
            // showNow commits synchronously, so getView() below already returns the dialog's
            // layout.
            dialogFragment.showNow(getSupportFragmentManager(), "");
            EditText inputEditText = (EditText) dialogFragment.getView().findViewById(R.id.inputRequestEditText);
            inputEditText.clearFocus();
            inputEditText.requestFocus();
            DisplayUtils.toggleKeyboard(this);
            // Submitting hands the input field to onForgotPasswordSubmitted, which dismisses the
            // dialog and sends the reset request.
            dialogFragment.setPresenter((IRequestForgetUsernameAndPasswordPresenter) input ->
                    onForgotPasswordSubmitted(dialogFragment, input));
        }
    }

    /**
     * Code 64500 is the LINE result: the spinner is always hidden and the result is parsed only on
     * RESULT_OK. FacebookManager sees every other result before the Facebook code returns. What
     * remains is treated as a registration result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 64500) {
            progressController.getFirstVisible().setLoading(false);
            if (resultCode == RESULT_OK) {
                handleLineLoginActivityResult(data);
            }
            return;
        }
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        // Facebook login request code, already handled by FacebookManager
        if (requestCode == 64206) {
            return;
        }
        // Registration returns flags and credentials as extras. Facebook registration leaves the
        // fields untouched and starts Facebook login. LINE registration starts LINE login.
        // Otherwise the returned username and password are filled in and submitted.
        if (resultCode == RESULT_OK) {
            boolean isFacebookRegistration = data.getBooleanExtra("is_facebook_registration", false);
            boolean isLineRegistration = data.getBooleanExtra("isLineRegistration", false);
            String username = data.getStringExtra("username");
            String password = data.getStringExtra("password");
            GlobalState.logWarning("onActivityResult usernameFromReg '" + username + "'");
            if (!isFacebookRegistration) {
                usernameEditText.setText(username);
                passwordEditText.setText(password);
            }
            progressController.getFirstVisible().setLoading(true);
            if (isFacebookRegistration) {
                startFacebookLogin();
            } else if (isLineRegistration) {
                startLineLogin();
            } else {
                doUserLogin(username, password);
            }
        } else {
            // A cancelled result only hides the spinner.
            progressController.getFirstVisible().setLoading(false);
        }
    }

    /**
     * Back first closes the open login panel on non-e-ink builds. When opened from the store it
     * starts device login instead of leaving. Otherwise default back handling applies.
     */
    @Override
    public void onBackPressed() {
        LinearLayout panel = this.mebLoginPanel;
        if (panel != null && panel.getVisibility() == View.VISIBLE && !AppConfig.isEink) {
            setLoginPanelVisible(false);
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("fromStore")) {
            startDeviceLogin();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: the theme and status-bar setup come before super.onCreate, a duplicate launch
     * finishes before any setup, and the views must exist before the login routing that touches
     * them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        setTheme(AppConfig.theme.getActivityThemeResId());
        // Setting the status bar color needs both flag changes; setStatusBarColor exists from
        // LOLLIPOP on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_color_login_background1));
        }
        super.onCreate(bundle);

        // A duplicate launcher start finishes at once; onDestroy skips its cleanup for the same
        // condition.
        if (isDuplicateLaunch()) {
            finish();
        } else {
            if (AppConfig.hasCategories) {
                initAppIndex();
            }

            // The listener is added before any login can start, so Facebook results from the
            // beginning are received.
            FacebookManager.getInstance().addListener(facebookListener);
            loginService.isValidPassword("");
            warmUp();
            StartupTasks.schedule();
            // Asks for a device id early; the login paths fetch their own encrypted id separately.
            requestDeviceUuid();
            AppInitializer.getInstance().init();
            // Preferences that onPause writes the languageMode value to.
            preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);

            ((SettingsBinding) DataBindingUtil.setContentView(this, R.layout.main)).setViewModel(progressController);
            initViews();

            // The "forceRegisterKey" extra skips auto-login and goes to registration, behind the
            // permission gate.
            if (getIntent().getBooleanExtra("forceRegisterKey", false)) {
                runIfPermitted(this::openCreateUserScreen);
            } else {
                Bundle extras = getIntent().getExtras();
                // A missing extras bundle counts as not coming from the MyBook tab.
                final boolean fromMybookTab = extras != null ? extras.getBoolean("isFromMybook") : false;

                // Auto-login runs only after refreshUserInfo calls back.
                loginService.refreshUserInfo(() -> onAutoLoginResult(fromMybookTab));
                Window window = getWindow();
                boolean isEink = AppConfig.isEink;
                // Both modes keep the keyboard hidden at start; e-ink also pans the window when
                // the keyboard appears.
                window.setSoftInputMode(isEink
                        ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                String storeCode = AppConfig.storeCode;
                // For store codes "ASK" and "ONE" on a non-e-ink build, a specific
                // Build.MANUFACTURER value triggers the e-ink download offer.
                if (("ASK".equals(storeCode) || "ONE".equals(storeCode)) && Build.MANUFACTURER.equals("Onyx")
                        && !isEink) {
                    showEinkDialog();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips cleanup for a duplicate launch, which never registered the listener.
        if (isDuplicateLaunch()) {
            return;
        }

        FacebookManager.getInstance().removeListener(facebookListener);
        GlobalState.logDebug("onDestroy **** ");
        UserDatabaseHelper dbHelper = GlobalState.dbHelper;
        // The shared database helper is closed only when one exists.
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * Posts routing to the UI thread so service callbacks from any thread can call it. It returns
     * Unit.INSTANCE because it also serves as a Kotlin callback result.
     */
    public final Unit onLoginSuccess() {
        runOnUiThread(this::processCurrentIntent);
        return Unit.INSTANCE;
    }

    /**
     * The new intent is only stored; it takes effect the next time processIntent runs after a
     * login.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pendingIntent = intent;
    }

    @Override
    public void onPause() {
        // The action queue is paused before the superclass so queued consent dialogs wait until
        // onResume.
        lifecycleHelper.pause();
        super.onPause();
        GlobalState.logDebug("onPause **** ");
        // The value of GlobalState.getDeviceType() is saved under "languageMode" each time the
        // activity pauses.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("languageMode", GlobalState.getDeviceType());
        editor.apply();
    }

    /**
     * It first notes any storage grant, then computes whether all requested permissions were
     * granted, then acts by request code: auto-login retries or finishes, user/pass logs in or
     * clears the fields, and check-and-run runs pendingAction or explains and closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = false;
        // Stops at the first granted WRITE_EXTERNAL_STORAGE entry, so
        // GlobalState.onStoragePermissionGranted runs at most once per result.
        for (int i = 0; i < permissions.length; i++) {
            if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                GlobalState.onStoragePermissionGranted();
                break;
            }
        }
        // Granted only when every requested permission was granted and is held
        checkGrants: {
            // Mismatched array lengths or empty arrays leave granted false. For example, two
            // granted entries that are also held give true, while a denied second entry breaks the
            // label with granted still false.
            if (grantResults.length == permissions.length) {
                boolean allGranted = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED || !PermissionHelper.hasPermission(getBaseDialogContext(), permissions[i])) {
                        break checkGrants;
                    }
                    allGranted = true;
                }
                granted = allGranted;
            }
        }
        if (requestCode != REQUEST_CODE_ASK_PERMISSIONS_AUTO_LOG_IN) {
            if (requestCode != REQUEST_CODE_ASK_PERMISSIONS_USER_PASS) {
                if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_CHECK_AND_RUN_TASK) {
                    if (granted) {
                        Runnable action = pendingAction;
                        if (action != null) {
                            runOnUiThread(action);
                            pendingAction = null;
                        }
                    } else {
                        showAlertDialog("Request permission fail",
                                "You need to allow this permission to use this feature",
                                (dialog, which) -> closeOnPermissionDenied(dialog, which));
                    }
                }
            } else if (granted) {
                // After a USER_PASS grant, the login uses the raw field text without the space
                // normalization performLogin applies.
                doUserLogin(usernameEditText.getText().toString(), passwordEditText.getText().toString());
            } else {
                clearLoginFields();
            }
        } else if (granted) {
            // After an AUTO_LOG_IN grant, the stored token is tried again; a refusal finishes the
            // activity.
            tryAutoLoginFromDatabase();
        } else {
            finish();
        }
    }

    /**
     * Resuming releases the queued consent dialogs. After a Settings trip, a pending request code
     * of 201 retries the stored-token login, and any code is then cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.resume();
        if (returnedFromSettings) {
            returnedFromSettings = false;
            if (pendingPermissionRequest == 201) {
                tryAutoLoginFromDatabase();
            }
            pendingPermissionRequest = -1;
        }
    }

    /**
     * The analytics session opens only when the login view is tracked; app indexing starts only
     * when hasCategories built the client.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (trackLoginView) {
            Analytics.getInstance().startSession(this);
        }
        if (AppConfig.hasCategories) {
            startAppIndexing();
        }
    }

    /**
     * Stops analytics and indexing under the same conditions as onStart, before the superclass
     * call.
     */
    @Override
    public void onStop() {
        if (trackLoginView) {
            Analytics.getInstance().stopSession(this);
        }
        if (AppConfig.hasCategories) {
            endAppIndexing();
        }
        super.onStop();
    }

    /**
     * Same construction as the password dialog. showNow makes the view available, and the
     * presenter receives the typed email.
     */
    public void showForgotUsernameDialog() {
        TitledDialogFragment.Builder builder = new TitledDialogFragment.Builder();
        builder.gravity(17);
        builder.setData(null, R.layout.dialog_request_username, null);
        builder.baseTheme(ThemeMode.Light);
        builder.title(LocalizationHelper.getString(R.string.forgotuserbutton_text));
        TitledDialogFragment dialogFragment = builder.build();
        dialogFragment.showNow(getSupportFragmentManager(), "");
        EditText inputEditText = (EditText) dialogFragment.getView().findViewById(R.id.inputRequestEditText);
        inputEditText.clearFocus();
        inputEditText.requestFocus();
        DisplayUtils.toggleKeyboard(this);
        dialogFragment.setPresenter((IRequestForgetUsernameAndPasswordPresenter) input ->
                onForgotUsernameSubmitted(dialogFragment, input));
    }

    /**
     * Core password login, guarded by waitingForLogin so a second submit while one runs is
     * ignored. A missing permission requests it and hides both loading indicators. A null password
     * stops silently. A null device id is fetched and this method is re-entered with it.
     */
    public final void performUserLogin(String username, String password, String encDeviceId) {
        if (waitingForLogin) {
            GlobalState.logWarning("doAutoLogin reject waitingForLogin");
            return;
        }
        List<String> permissions = getMissingPermissions();
        if (!permissions.isEmpty()) {
            requestPermissionsIfNeeded(permissions, REQUEST_CODE_ASK_PERMISSIONS_USER_PASS);
            GlobalState.logDebug("doAutoLogin checkHasPermission false");
            dismissLoadingDialog();
            progressController.getFirstVisible().setLoading(false);
            return;
        }
        if (password == null) {
            return;
        }
        // The callback re-enters through the static bridge with the fetched id, passing the
        // permission and null-password checks again.
        if (encDeviceId == null) {
            getEncDeviceUuidAsync(new IGenericCallback<String>() {
                @Override
                public void onSuccess(String deviceId) {
                    AskbookandroidActivity.performUserLoginStatic(AskbookandroidActivity.this, username, password, deviceId);
                }

                @Override
                public void onFailure(int errorCode, String message, Throwable throwable) {
                    AskbookandroidActivity.this.showAlertDialog(message);
                }
            });
            return;
        }
        // The guard is set only when the request is actually sent; onLoginCleared and
        // onUserLoginFailed reset it.
        waitingForLogin = true;
        loginService.changeEmail(username, password, encDeviceId, () -> onLoginCleared(),
                (code, message) -> onUserLoginFailed(username, password, code, message));
    }

    /**
     * Below Android M permissions are granted at install, so nothing is missing; otherwise each
     * entry of storagePermissions not yet held is returned.
     */
    public final List<String> getMissingPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new ArrayList<>();
        }

        List<String> missingPermissions = new ArrayList<>();
        for (String permission : storagePermissions) {
            if (!PermissionHelper.hasPermission(getBaseDialogContext(), permission)) {
                missingPermissions.add(permission);
            }
        }

        return missingPermissions;
    }

    /**
     * Registration opens with only the LINE token if present, else only the Facebook token, else
     * the username and password.
     */
    public final void openRegistrationScreen(String username, String password, String facebookToken, String lineToken) {
        if (lineToken != null) {
            Navigator.navigateToMyDevice(this, null, null, null, lineToken);
        } else if (facebookToken != null) {
            Navigator.navigateToMyDevice(this, null, null, facebookToken, null);
        } else {
            Navigator.navigateToMyDevice(this, username, password, null, null);
        }
    }

    /**
     * Hides the spinner and clears appleLoginInProgress, then maps the failure subtype. A null
     * failure matches no branch and shows nothing.
     */
    public final void handleAppleLoginResult(LoginWithApple.LoginFailure failure) {
        progressController.getFirstVisible().setLoading(false);
        appleLoginInProgress = false;
        if (failure instanceof LoginWithApple.LoginFailure.NetworkFailure) {
            showAlertDialog("Apple Login Failed!",
                    GlobalState.getDeviceType() == 0
                    ? "\u0e25\u0e47\u0e2d\u0e01\u0e2d\u0e34\u0e19\u0e25\u0e49\u0e21\u0e40\u0e2b\u0e25\u0e27 : \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c\u0e44\u0e14\u0e49"
                    : "Fail to login : cannot connect server");
        } else if (failure instanceof LoginWithApple.LoginFailure.MessageFailure) {
            showAlertDialog("Login Failed!", "Fail to login : "
                    + ((LoginWithApple.LoginFailure.MessageFailure) failure).getMessage());
        } else if (failure instanceof LoginWithApple.LoginFailure.ErrorFailure) {
            // ErrorFailure is only logged as a warning; the user sees no dialog.
            GlobalState.logWarning("loginWithLine error: " + ((LoginWithApple.LoginFailure.ErrorFailure) failure).getMessage());
        } else if (failure instanceof LoginWithApple.LoginFailure.UserNotFoundFailure) {
            // An unknown Apple user goes through the same consent flow as Facebook: the agreements
            // are fetched, the dialog is queued for resume, and the login is retried with TRUE on
            // acceptance or FALSE when the fetch fails.
            ServiceLocator.getConsentService().fetchAgreements(new Continuation<Result>() {
                private Unit requestConsentOnUi(LoginWithApple.LoginFailure loginFailure, List agreements) {
                    // The dialog is wrapped in a ValueProducer and queued, so it appears only
                    // while the activity is resumed.
                    AskbookandroidActivity.getActionQueue(AskbookandroidActivity.this).runWhenResumed(new ValueProducer<Unit>() {
                        private Unit loginAfterConsent(LoginWithApple.LoginFailure consentedFailure) {
                            AskbookandroidActivity.applyAppleConsentStatic(AskbookandroidActivity.this,
                                    (LoginWithApple.LoginFailure.UserNotFoundFailure) consentedFailure, Boolean.TRUE);
                            return Unit.INSTANCE;
                        }

                        @Override
                        public Unit invoke() {
                            ConsentDialogKt.showConsentDialog(AskbookandroidActivity.this.getSupportFragmentManager(),
                                    agreements, new HashMap<>(), () -> loginAfterConsent(loginFailure),
                                    () -> Unit.INSTANCE, null, true);
                            return null;
                        }
                    });
                    return null;
                }

                // When agreements cannot be fetched, the Apple login is retried without consent;
                // the cause is ignored.
                private Unit loginAfterConsentDeclined(LoginWithApple.LoginFailure loginFailure,
                                                             ConsentError.Cause cause) {
                    AskbookandroidActivity.applyAppleConsentStatic(AskbookandroidActivity.this,
                            (LoginWithApple.LoginFailure.UserNotFoundFailure) loginFailure, Boolean.FALSE);
                    return null;
                }

                @Override
                public CoroutineContext getContext() {
                    return EmptyCoroutineContext.INSTANCE;
                }

                // A non-Result outcome throws on the cast and is handled like a failed fetch.
                @Override
                public void resumeWith(Object result) {
                    try {
                        ((Result) result)
                                .onSuccess((Function1<List, Unit>) agreements -> requestConsentOnUi(failure, agreements))
                                .onFail((Function1<ConsentError.Cause, Unit>) cause -> loginAfterConsentDeclined(failure, cause));
                    } catch (ClassCastException e) {
                        AskbookandroidActivity.applyAppleConsentStatic(AskbookandroidActivity.this,
                                (LoginWithApple.LoginFailure.UserNotFoundFailure) failure, Boolean.FALSE);
                    }
                }
            });
        }
    }

    /**
     * Hides the spinner, then maps the LINE failure subtype; a null failure matches no branch and
     * shows nothing.
     */
    public final void handleLineLoginResult(LoginWithLine.LoginFailure failure) {
        progressController.getFirstVisible().setLoading(false);
        if (failure instanceof LoginWithLine.LoginFailure.NetworkFailure) {
            showAlertDialog("LINE Login Failed!",
                    GlobalState.getDeviceType() == 0
                    ? "\u0e25\u0e47\u0e2d\u0e01\u0e2d\u0e34\u0e19\u0e25\u0e49\u0e21\u0e40\u0e2b\u0e25\u0e27 : \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c\u0e44\u0e14\u0e49"
                    : "Fail to login : cannot connect server");
        } else if (failure instanceof LoginWithLine.LoginFailure.DeviceLimitFailure) {
            // Device limit offers registration with the LINE token stored on lineManager.
            showLoginErrorDialog(LocalizationHelper.getString(R.string.devicelimit_alert), "", "", false, true);
        } else if (failure instanceof LoginWithLine.LoginFailure.CreateUserRequired) {
            LoginWithLine.LoginFailure.CreateUserRequired createUserRequired =
                    (LoginWithLine.LoginFailure.CreateUserRequired) failure;
            openExternalLink(createUserRequired.getUsername(), createUserRequired.getExternalUrl());
        } else if (failure instanceof LoginWithLine.LoginFailure.MessageFailure) {
            showAlertDialog("Login Failed!", "Fail to login : "
                    + ((LoginWithLine.LoginFailure.MessageFailure) failure).getMessage());
        } else if (failure instanceof LoginWithLine.LoginFailure.ErrorFailure) {
            // ErrorFailure is only logged, as in the Apple handler.
            GlobalState.logWarning("loginWithLine error: " + ((LoginWithLine.LoginFailure.ErrorFailure) failure).getMessage());
        } else if (failure instanceof LoginWithLine.LoginFailure.LineRegistrationRequired) {
            // LINE registration needs consent first: the agreements are fetched, the dialog is
            // queued for resume, and the registration is retried with TRUE on acceptance or FALSE
            // when the fetch fails or the result has another type.
            ServiceLocator.getConsentService().fetchAgreements(new Continuation<Result>() {
                private Unit loginAfterConsent(LoginWithLine.LoginFailure loginFailure) {
                    AskbookandroidActivity.applyLineConsentStatic(AskbookandroidActivity.this,
                            (LoginWithLine.LoginFailure.LineRegistrationRequired) loginFailure, Boolean.TRUE);
                    return Unit.INSTANCE;
                }

                private Unit showConsent(List agreements, LoginWithLine.LoginFailure loginFailure) {
                    ConsentDialogKt.showConsentDialog(AskbookandroidActivity.this.getSupportFragmentManager(), agreements,
                            new HashMap<>(), () -> loginAfterConsent(loginFailure), () -> Unit.INSTANCE, null, true);
                    return null;
                }

                private Unit requestConsentOnUi(LoginWithLine.LoginFailure loginFailure, List agreements) {
                    AskbookandroidActivity.getActionQueue(AskbookandroidActivity.this)
                            .runWhenResumed(() -> showConsent(agreements, loginFailure));
                    return null;
                }

                private Unit loginAfterConsentDeclined(LoginWithLine.LoginFailure loginFailure,
                                                             ConsentError.Cause cause) {
                    AskbookandroidActivity.applyLineConsentStatic(AskbookandroidActivity.this,
                            (LoginWithLine.LoginFailure.LineRegistrationRequired) loginFailure, Boolean.FALSE);
                    return null;
                }

                @Override
                public CoroutineContext getContext() {
                    return EmptyCoroutineContext.INSTANCE;
                }

                @Override
                public void resumeWith(Object result) {
                    try {
                        ((Result) result)
                                .onSuccess((Function1<List, Unit>) agreements -> requestConsentOnUi(failure, agreements))
                                .onFail((Function1<ConsentError.Cause, Unit>) cause -> loginAfterConsentDeclined(failure, cause));
                    } catch (ClassCastException e) {
                        AskbookandroidActivity.applyLineConsentStatic(AskbookandroidActivity.this,
                                (LoginWithLine.LoginFailure.LineRegistrationRequired) failure, Boolean.FALSE);
                    }
                }
            });
        }
    }

    /**
     * Binds every view, sets visibility from the build flags, sets the initial language, and
     * attaches listeners. The language is set before its listener so the initial check does not
     * call onLanguageSelected.
     */
    @SuppressLint("WrongConstant")
    public void initViews() {
        this.loginBackground = findViewById(R.id.loginBackground);
        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.meb_headerLayout);
        usernameLabel = (TextView) findViewById(R.id.usernameTextView);
        passwordLabel = (TextView) findViewById(R.id.passwordTextView);
        statusText = (TextView) findViewById(R.id.statusTextView);
        usernameEditText = (EditText) findViewById(R.id.usernameEditText);
        usernameHintText = (TextView) findViewById(R.id.usernameEditTextHint);
        // The username filter from DisplayUtils.noWhitespaceFilter replaces any filters from the
        // layout.
        usernameEditText.setFilters(new InputFilter[]{DisplayUtils.noWhitespaceFilter()});
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        passwordHintText = (TextView) findViewById(R.id.passwordEditTextHint);
        languageRadioGroup = (RadioGroup) findViewById(R.id.languageModeRadioGroup);
        engRadioButton = (RadioButton) findViewById(R.id.engRadioButton);
        thaiRadioButton = (RadioButton) findViewById(R.id.thaiRadioButton);
        loginButton = (Button) findViewById(R.id.loginButton);
        this.forgotUserNameButton = (Button) findViewById(R.id.forgotUserNameButton);
        forgotPasswordButton = (Button) findViewById(R.id.forgotPasswordButton);
        registerButton = (Button) findViewById(R.id.registerButton);
        deviceLoginButton = (Button) findViewById(R.id.deviceLoginButton);
        createUserText = (TextView) findViewById(R.id.textView1);
        bottomText = (TextView) findViewById(R.id.bottomTextView);
        accountAccessText = (TextView) findViewById(R.id.accountAccessTextView);
        loginOptionPanel = (LinearLayout) findViewById(R.id.multipleLoginOptionPanel);
        mebLoginPanel = (LinearLayout) findViewById(R.id.mebLoginPanel);
        mebLoginButton = (Button) findViewById(R.id.mebLoginButton);
        facebookLoginButton = (LinearLayout) findViewById(R.id.facebookLoginButton);
        this.lineLoginButton = (LinearLayout) findViewById(R.id.lineLoginButton);
        appleLoginButton = (LinearLayout) findViewById(R.id.appleLoginButton);
        contactUsButton = (Button) findViewById(R.id.contactUsButton);
        lineLoginText = (TextView) findViewById(R.id.loginLineText);
        facebookLoginText = (TextView) findViewById(R.id.loginFacebookText);
        appleLoginText = (TextView) findViewById(R.id.loginAppleText);
        separatorText = (TextView) findViewById(R.id.panelSeparatorTextView);
        backButton = (Button) findViewById(R.id.backButton);
        new EditText(this);
        new EditText(this);

        // The register button needs isEnableSync, the device login button needs isEnableAds, and
        // both are hidden on e-ink builds.
        if (AppConfig.isEnableSync && !AppConfig.isEink) {
            registerButton.setVisibility(View.VISIBLE);
        } else {
            registerButton.setVisibility(View.GONE);
        }

        if (AppConfig.isEnableAds && !AppConfig.isEink) {
            deviceLoginButton.setVisibility(View.VISIBLE);
        } else {
            deviceLoginButton.setVisibility(View.GONE);
        }

        if ("NIP".equals(AppConfig.storeCode)) {
            getResources().getColor(R.color.white);
        }

        // For appCode "ASK", "CUB" or "BS7" the options panel is shown first, with the username
        // panel hidden.
        String appCode = AppConfig.appCode;
        if ("ASK".equals(appCode) || "CUB".equals(appCode) || "BS7".equals(appCode)) {
            setLoginPanelVisible(false);
        }

        // The Facebook button requires isAskOrNip, LINE requires isDemo and Apple requires
        // FeatureFlags.isNotNipStpCubTwo; otherwise each is GONE.
        if (!AppConfig.isAskOrNip) {
            facebookLoginButton.setVisibility(View.GONE);
        }
        if (!AppConfig.isDemo) {
            this.lineLoginButton.setVisibility(View.GONE);
        }
        if (!FeatureFlags.isNotNipStpCubTwo) {
            appleLoginButton.setVisibility(View.GONE);
        }
        if (AppConfig.debugMode) {
            View background = this.loginBackground;
            if (background != null) {
                background.setVisibility(View.VISIBLE);
            }
        }

        // The language setting decides the initial radio button, language and screen mode: on
        // gives English (1), off gives Thai (0).
        if (ServiceLocator.getSettingManager().isLanguageModeOn()) {
            languageRadioGroup.check(engRadioButton.getId());
            LocalizationHelper.setLanguage(1);
            applyLocalizedText(1);
            GlobalState.setScreenMode(1);
        } else {
            languageRadioGroup.check(thaiRadioButton.getId());
            LocalizationHelper.setLanguage(0);
            applyLocalizedText(0);
            GlobalState.setScreenMode(0);
        }

        // Attached only after the initial check, so later changes are the only ones handled here.
        languageRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onLanguageChanged(radioGroup, checkedId));

        // For appCode "NIP" a global layout listener is attached to the username field and the
        // forgot-username button is hidden.
        if ("NIP".equals(appCode)) {
            usernameEditText.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardLayoutChanged());
            Button forgotButton = this.forgotUserNameButton;
            if (forgotButton != null) {
                forgotButton.setVisibility(View.GONE);
            }
        }

        // Each button goes through a small handler; most of them wrap the action in
        // runIfPermitted.
        loginButton.setOnClickListener(view -> onLoginButtonClicked(view));
        registerButton.setOnClickListener(view -> onRegisterClicked(view));
        facebookLoginButton.setOnClickListener(view -> onFacebookButtonClicked(view));
        appleLoginButton.setOnClickListener(view -> onAppleButtonClicked(view));
        // The LINE button is null-checked before wiring, unlike the other buttons.
        LinearLayout lineButton = this.lineLoginButton;
        if (lineButton != null) {
            lineButton.setOnClickListener(view -> onLineButtonClicked(view));
        }
        mebLoginButton.setOnClickListener(view -> onMebLoginClicked(view));
        backButton.setOnClickListener(view -> onBackButtonClicked(view));
        forgotPasswordButton.setOnClickListener(view -> onForgotPasswordClicked(view));
        this.forgotUserNameButton.setOnClickListener(view -> onForgotUsernameClicked(view));
        deviceLoginButton.setOnClickListener(view -> onDeviceLoginButtonClicked(view));
        contactUsButton.setOnClickListener(view -> onContactUsClicked(view));
        // The password field's editor action submits the form through onEditorAction.
        passwordEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
    }

    /**
     * True only for a launcher MAIN start whose activity is not the task root and whose extras
     * carry no push notification data. Such a start would add a second copy onto an existing task,
     * so onCreate finishes it.
     */
    public final boolean isDuplicateLaunch() {
        Intent intent = getIntent();
        return !isTaskRoot()
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_MAIN)
                && intent.getExtras() != null
                && !PushNotificationHelperKt.containPushNotificationData(intent.getExtras());
    }
}
