/*
 * Wraps the Facebook SDK in one shared instance that handles Facebook login, account linking, link
 * and Open Graph sharing, and app-event logging for the store app. A caller starts a flow with
 * loginWithFacebook, loginGetFBToken or matchWithFacebookAccount, which records the flow in
 * currentAction before the SDK login runs. The hosting activity must pass its results to
 * onActivityResult so the login callback registered in the constructor fires. That callback reads
 * currentAction to link the account on the server, log in through the user service, or hand the
 * token straight to listeners, and then resets it to NOP. Login and linking outcomes reach callers
 * only through registered IMyFacebookManagerListener objects.
 */
package com.belroto.meb.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.ShareDialog;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginWithFacebook.LoginFailure;
import unnamed.AppConfig;
import unnamed.BookDetail;
import unnamed.ServiceLocator;
import unnamed.GlobalState;
import unnamed.ApiRequestTask;
import unnamed.HttpClientFactory;
import unnamed.BookSupport;
import unnamed.StoreUrls;
import unnamed.ReaderUserService;
import unnamed.Book2;
import kotlin.Unit;

public class FacebookManager {

	// ///////////////////////////////////
	//
	// Constants/variables
	//
	// ///////////////////////////////////
	
	public static final int FACEBOOK_ACTIVITY_REQUEST_CODE_OFFSET = 0xface;
	
	
	private static String FB_GOOGLE_PLAY_APP_NAME = "com.facebook.katana";
	private static String FB_GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=com.facebook.katana";

	private static final List<String> LOGIN_ONLY_PERMISSIONS = Arrays
			.asList("public_profile", "email");

	private static final List<String> SHARE_BOOK_PERMISSIONS = Arrays
			.asList("public_profile", "email");

	/**
	 * Read permissions requested at every login, chosen once in the static block below from the
	 * app code. Both candidate lists hold public_profile and email, so either branch requests the
	 * same scopes.
	 */
	private static List<String> PERMISSIONS;

	/**
	 * The share code is one above the session code. REQUEST_CODE_OPEN_SESSION is also passed to
	 * sdkInitialize as the SDK's request code offset.
	 */
	public static final int REQUEST_CODE_OPEN_SESSION = FACEBOOK_ACTIVITY_REQUEST_CODE_OFFSET;
	public static final int REQUEST_CODE_SHARE = FACEBOOK_ACTIVITY_REQUEST_CODE_OFFSET + 1;

	/**
	 * Values stored in currentAction. The login callback branches only on FB_LINKING and FB_LOGIN,
	 * and any other value, FB_LOGIN_GET_TOKEN_FB included, sends the token to listeners. The share
	 * codes are set and then cleared again in the same call.
	 */
	private static final int NOP = 0;
	private static final int SHARE_BOOK = 1;
	private static final int RATE_BOOK = 2;
	private static final int FB_LOGIN = 3;
	private static final int SHARE_LINK = 4;
	private static final int FB_LINKING = 5;
	private static final int FB_LOGIN_GET_TOKEN_FB = 6;
	
	/**
	 * Records which flow started the pending login so the SDK callback can route its result. It is
	 * reset to NOP after each callback, share and logout. While it holds FB_LOGIN or
	 * FB_LOGIN_GET_TOKEN_FB, a repeated start call for that flow is ignored.
	 */
	private int currentAction = NOP;

	public static final String FB_LOGIN_CONNECTION_KEY = "userLoginStartFB";
	public static final String FB_LINKING_CONNECTION_KEY = "userMatchUserToFB";

	public static final String TXT_FB_HEADER = "Facebook Info.";
	public static final String TXT_FB_CREATE_NEW_USER = "Your facebook account never been used. Would you like to create new account linked to your facebook? \n"
			+ "Facebook ของคุณยังไม่เคยถูกใช้บนระบบ, คุณต้องการสมัครสมาชิกใหม่ด้วย Facebook นี้หรือไม่?";

	public static final String TXT_FB_CONNECT_SUCCESS = "Your account have been successfully linked with Facebook. Now, you can login using Facebook Login feature";
	public static final String TXT_FB_CONNECT_REDUNDANT_FB_ID = "Your Facebook account was already used, Please login to other Facebook account and try again";
	public static final String TXT_FB_CONNECT_ALREADY_MATCHED  = "Your account have already linked with Facebook";
	public static final String TXT_FB_CONNECT_ERROR_HEADER = "Facebook Linking Problem";
	public static final String TXT_FB_INVALID_TOKEN = "No Facebook Information (token) Found !";
	public static final String TXT_FB_CONFIRM_RATE_ON_FB = "Do you also want to rate your favorite books on Facebook? \n คุณต้องการแชร์การรีวิวหนังสือลงบน facebook ด้วยหรือไม่";
	public static final String TOAST_TXT_FB_OPEN_SESSION_ERROR = "Facebook connection error - please try again later.\nการติดต่อกับ facebook ขัดข้อง, กรุณาลองอีกครั้งภายหลัง";

	/**
	 * Scale sent with every rating, so a rating of 4 is shared as value 4 on scale 5.
	 */
	public static final int MAX_RATING_SCALE = 5;

	// ///////////////////////////////////
	//
	// Static
	//
	// ///////////////////////////////////

	static {
		// Runs once at class load, so a later change to AppConfig.appCode does not change the
		// requested permissions.
		if ("NIP".equals(AppConfig.appCode)) {
			PERMISSIONS = LOGIN_ONLY_PERMISSIONS;
		} else {
			PERMISSIONS = SHARE_BOOK_PERMISSIONS;
		}

	}
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static FacebookManager INSTANCE;
	private static boolean isLogingIn = false;

	/**
	 * Share arguments written by the share and rate methods. They are static, so they hold the
	 * last values passed to any instance.
	 */
	private static boolean isCallback = false;
	private static String book_name;
	private static int book_id = -1;
	private static String link;
	private static int rating = -1;

	// ///////////////////////////////////
	//
	// Instance members
	//
	// ///////////////////////////////////

	// Cached encrypted device id for reuse
	private String encDeviceUuid = null;

	/**
	 * Receives the activity results passed to onActivityResult and dispatches them to the login
	 * callback and to every share dialog callback registered on it.
	 */
	private final CallbackManager facebookCallbackManager;

	/**
	 * Held in a list, so a listener added twice is called twice, in registration order.
	 */
	private final List<IMyFacebookManagerListener> listeners = new ArrayList<IMyFacebookManagerListener>();

	private final ReaderUserService userManager;
	
	private FacebookManager() {
		userManager = ServiceLocator.getUserService();
		facebookCallbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(facebookCallbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						final Set<String> grantedPermissions = loginResult
								.getRecentlyGrantedPermissions();
						FacebookManager.isSubsetOf(PERMISSIONS, grantedPermissions);
						final AccessToken accessToken = loginResult.getAccessToken();
						// With a null token no listener is notified, but currentAction is still
						// cleared below.
						if (accessToken != null) {
							final String accessTokenString = accessToken.getToken();
							// Linking reads the token again from AccessToken, while login passes
							// this string to the user service.
							if (currentAction == FB_LINKING) {
								doMatchWithFacebook();
							} else if(currentAction == FB_LOGIN) {
								doLoginWithFacebook(accessTokenString);
							} else {
								// triggers call back to activity to continue other process

								onAccessTokenReady(accessTokenString);
							}
						}
						// Cleared after each outcome so the next start call is not treated as a
						// repeat.
						currentAction = NOP;
					}

					@Override
					public void onCancel() {
						fireOnLoginCancel();
						currentAction = NOP;
					}

					@Override
					public void onError(FacebookException exception) {
						// Builds the same {status:{success,message}} shape the server returns, so
						// match-failure listeners can read either kind of failure the same way.
						JSONObject resp = new JSONObject();
						JSONObject status = new JSONObject();
						try {
							status.put("success", false);
							status.put("message", "connection timeout");
							resp.put("status", status);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Every SDK error is reported as a connection timeout. Linking errors go
						// to the match listeners and all others go to the login listeners.
						if (currentAction == FB_LINKING) {
							fireOnMatchUserToFBFailed("connection timeout", resp);
						} else {
							fireOnLoginError(new LoginFailure.ErrorMessageFailure("connection timeout"));
						}
						currentAction = NOP;
					}
				});
	}
	
	/**
	 * Adapters for the lambdas given to the user service. They forward to listeners and return
	 * null as the Unit result.
	 */
	private Unit handleLoginSuccess(String accessToken) {
		fireOnLoginSuccess(accessToken);
		return null;
	}

	private Unit handleLoginError(LoginFailure failure) {
		fireOnLoginError(failure);
		return null;
	}

	private void onAccessTokenReady(String accessTokenString) {
		fireOnLoginSuccess(accessTokenString) ;
	}

	/**
	 * Helper methods
	 */

	public static String getAccessToken() {
		// Returns the SDK's current token string, or null when no token is stored.
		if (AccessToken.getCurrentAccessToken() != null) {
			return AccessToken.getCurrentAccessToken().getToken();
		}
		return null;
	}

	public static FacebookManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new FacebookManager();
		}

		return INSTANCE;
	}

	public static void initialize(Context context) {
		// The SDK uses REQUEST_CODE_OPEN_SESSION as its request code offset.
		FacebookSdk.sdkInitialize(context, REQUEST_CODE_OPEN_SESSION);
	}

	/**
	 * Returns true when each element of subset is in superset, so an empty subset always gives
	 * true. For example, {public_profile, email} checked against {email} returns false at
	 * public_profile.
	 */
	public static boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sends the app user's token and the current Facebook token to the Users midtier call
	 * userMatchUserToFB, then reports the parsed status to the match listeners.
	 */
	private void doMatchWithFacebook() {

		GlobalState.logInfoTagged("db.", "do match with fb");
		String token = "";
		String url = "https://" + AppConfig.apiHost
				+ "/private/meb/api/released/index.php";

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		token = accessToken.getToken();
		JSONObject params = new JSONObject();

		try {
			params.put("token",GlobalState.getCurrentUser().getToken());
			params.put("facebook_token", token);
			params.put("app_id", AppConfig.storeCode);
			params.put("app_type_id", AppConfig.appVariant);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The request follows no redirects, is not cached and times out after 10 seconds.
		boolean followRedirects = false;
		boolean cached = false;
		int timeout = 10000;
		String midtier = "Users";
		String apiName = "userMatchUserToFB";


		ApiRequestTask.ApiCallback cb = new ApiRequestTask.ApiCallback() {

			// Only the string result is used. The stream variant does nothing.
			@Override
			public void onASKAsyncTaskFinishedResponseStream(String apiName,
					InputStream responseStream) {

			}

			@Override
			public void onASKAsyncTaskFinishedResponseString(String apiName,
					String responseString) {
				Boolean bSuccess = false;
				String msgStr = null;
				JSONObject status = null;
				JSONObject resp = null;
				// A null or empty body is treated as a timeout and turned into the same status
				// object that the SDK error path builds.
				if (responseString != null && !responseString.isEmpty()) {
					// If parsing throws, bSuccess stays false and the failure listeners get
					// whatever resp and msgStr held before the throw. msgStr may still be null
					// then.
					try {
						resp = new JSONObject(responseString);
						status = resp.getJSONObject("status");
						Boolean success = (Boolean) (status.get("success"));
						msgStr = status.getString("message");
						bSuccess = success;

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					status = new JSONObject();
					resp = new JSONObject();
					try {
						status.put("success", false);
						status.put("message", "connection timeout");
						resp.put("status", status);
						msgStr = "connection timeout";
					} catch (JSONException e) {
						e.printStackTrace();
						msgStr = "connection timeout";
					}
				}

				if (bSuccess) {
					fireOnMatchUserToFBSuccess(resp);
				} else {
					fireOnMatchUserToFBFailed(msgStr, resp);
				}

			}
		};
		// Runs asynchronously, and the callback above fires when the request completes.
		new ApiRequestTask(apiName, midtier, apiName, params, cb,
				cached, followRedirects, timeout).execute(url);
	}

	/**
	 * Builds a books.book Open Graph object and wraps it in a books.rates or books.reads action.
	 * It then shows the result in a ShareDialog whose outcome reaches callback through
	 * facebookCallbackManager.
	 */
	private void doShareBookOnFacebook(Activity act, String url,
			String title, int book_id, int rating, String review_text,
			FacebookCallback<Sharer.Result> callback) {

		// The rating URL is built only for this trace log.
		GlobalState.logTraceTagged("fbtest",
				"do rate: " + rating + "\n@: "
						+ getFacebookRatingRequestUrl(book_id, rating));

		ShareDialog shareDialog = new ShareDialog(act);
		shareDialog.registerCallback(facebookCallbackManager, callback);

		ShareOpenGraphObject.Builder builder = new ShareOpenGraphObject.Builder();
		// getThumbnailUrl makes a blocking server call here, on the caller's thread.
		builder.putString("og:type", "books.book").putString("og:title", title)
				.putString("og:image", getThumbnailUrl(book_id))
				.putString("books:isbn", "DEFAULT_ISBN")
				.putString("og:url", url);

		// A rating of zero or less shares as a read with no rating fields. Rating 4 adds value 4
		// and scale 5 to both the object and the action.
		if (rating > 0) {
			builder.putDouble("books:rating:value", rating);
			builder.putInt("books:rating:scale", MAX_RATING_SCALE);
		}
		final ShareOpenGraphObject book = builder.build();

		final ShareOpenGraphAction.Builder actionBuilder = new ShareOpenGraphAction.Builder();
		if (rating > 0) {
			actionBuilder.setActionType("books.rates");
			actionBuilder.putDouble("rating:value", rating);
			actionBuilder.putInt("rating:scale", MAX_RATING_SCALE);
		} else {
			actionBuilder.setActionType("books.reads");
		}
		// A null or empty review is left out.
		if (review_text != null && review_text.length() > 0) {
			actionBuilder.putString("review_text", review_text);
		}
		actionBuilder.putObject("book", book);
		final ShareOpenGraphAction actionObject = actionBuilder.build();

		// The preview property names the action key that holds the book object set above.
		ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
				.setPreviewPropertyName("book").setAction(actionObject)
				.build();

		shareDialog.show(content);
		currentAction = NOP;
	}

	/**
	 * Logs a viewed-content event whose value is the book's baht price, with currency fixed to
	 * THB. A null category is sent as an empty string.
	 */
	public static void facebookViewContent(final BookDetail bd) {
		Bundle parameters = new Bundle();
		String category = bd.category;
		if (category == null) {
			category = "";
		}
		parameters.putString("fb_product_category", category);
		parameters.putString("fb_currency", "THB");
		parameters.putString("fb_content_type", "product");
		parameters.putString("fb_content_id", String.valueOf(bd.bookId));
		parameters.putString("fb_content", bd.title);
        AppEventsLogger.newLogger(GlobalState.getAppContext()).logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, bd.bahtPrice, parameters);
	}
	
	/**
	 * Logs an added-to-cart event valued at the book's buying price in THB.
	 */
	public static void logAddToCartEvent(Book2 book) {
		Bundle parameters = new Bundle();
		parameters.putString("fb_content", book.getBookName());
		parameters.putString("fb_currency", "THB");
		parameters.putString("fb_content_type", "product");
		
		parameters .putString("fb_content_id", String.valueOf(book.getBookId()));
		AppEventsLogger.newLogger(GlobalState.getAppContext()).logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, book.getBuyingPrice(), parameters);
	}

	public static void initiateCheckout() {
        AppEventsLogger.newLogger(GlobalState.getAppContext()).logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT);
	}
	
	/**
	 * Encodes the book detail URL as UTF-8 and then also escapes dots, which URLEncoder leaves
	 * unchanged. For example, a host a.b becomes a%2Eb. The result is embedded in a Graph
	 * books.rates request URL together with the current token.
	 */
	private static String getFacebookRatingRequestUrl(int book_id, int rating) {
		String encoded_book_url = null;
		try {
			encoded_book_url = URLEncoder.encode(
					StoreUrls.bookDetailUrl(String.valueOf(book_id)), "utf-8");
			encoded_book_url = encoded_book_url.replace(".", "%2E");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String ratingUrl = "https://graph.facebook.com/me/books.rates"
				+ "?access_token=" + getAccessToken()
				+ "&method=POST&rating%3Avalue=" + rating + "&rating%3Ascale="
				+ MAX_RATING_SCALE + "&book=" + encoded_book_url
				+ "&scrape=true";

		return ratingUrl;
	}

	/**
	 * Asks the MyBook midtier call getBookThumbnailLink for the small thumbnail, waiting up to 30
	 * seconds, and returns the link field. It returns null when the field is missing and an empty
	 * string when the response is not JSON.
	 */
	private static String getThumbnailUrl(final int book_id) {
		JSONObject params = new JSONObject();
		try {
			params.put("size", "small");
			params.put("book_id", book_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "https://" + AppConfig.apiHost
				+ "/private/meb/api/released/index.php";
		String res = connectToServerSynchronousMethod(url,
				"MyBook", "getBookThumbnailLink", params, 30000);
		GlobalState.logDebugTagged("fbtest", "response: on thumb: " + res);
		String link = "";
		try {
			JSONObject json = new JSONObject(res);
			link = json.optString("link", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GlobalState.logDebugTagged("fbtest", "link = " + link);
		return link;
	}

	/**
	 * Lifts StrictMode's thread restrictions on the calling thread so the blocking post can also
	 * run on the main thread. The policy stays in effect after this returns.
	 */
	public static String connectToServerSynchronousMethod(String url,
			String midtier, String apiName, JSONObject params, int timeout) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		return HttpClientFactory.postSync(url, midtier, apiName, params, timeout);
	}

	/**
	 * Each fire method calls one listener method on every registered listener, in order.
	 */
	private void fireOnLoginCancel() {
		for (IMyFacebookManagerListener listener : listeners) {
			listener.onUserCancel();
		}
	}

	private void fireOnLoginError(LoginFailure errorMessage) {

		for (IMyFacebookManagerListener listener : listeners) {
			listener.onLoginFailed(errorMessage);
		}
	}
	
	private void fireOnLoginSuccess(String fbAccessToken) {
		for (IMyFacebookManagerListener listener : listeners) {
			listener.onLoginSuccess(fbAccessToken);
		}
	}

	private void fireOnMatchUserToFBFailed(String errorString, JSONObject resp) {
		for (IMyFacebookManagerListener listener : listeners) {
			listener.onMatchFBFailed(errorString, resp);
		}
	}

	private void fireOnMatchUserToFBSuccess(JSONObject resp) {
		for (IMyFacebookManagerListener listener : listeners) {
			listener.onMatchFBSuccess(resp);
		}
	}

	public void addListener(IMyFacebookManagerListener listener) {
		listeners.add(listener);
	}



	/**
	 * Hashes the device UUID with md5Hex once and caches it, unless loginWithFacebook has already
	 * set a device id. It then passes the Facebook token to the user service's resetPassword,
	 * whose success and failure lambdas notify the login listeners.
	 */
	public void doLoginWithFacebook(final String accessToken) {
		
		
		if (encDeviceUuid == null) {
			encDeviceUuid = GlobalState.md5Hex(GlobalState.getDeviceUuid(GlobalState.getAppContext())
					.toString());
		}
		
		userManager.resetPassword(
				accessToken, 
				encDeviceUuid, 
				() -> handleLoginSuccess(accessToken),
				failure -> handleLoginError(failure));

	}

	/**
	 * Nothing is shown when the SDK reports that it cannot show link content, but currentAction is
	 * still cleared.
	 */
	public void doShareLinkOnFacebook(final Activity act, final String link,
			final String book_name, final int book_id,
			FacebookCallback<Sharer.Result> callback) {

		final ShareDialog shareDialog = new ShareDialog(act);
		shareDialog.registerCallback(facebookCallbackManager, callback);
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			// For the NIP app, the link is requested on a new thread without following redirects,
			// and its Location header becomes the shared URL.
			if ("NIP".equals(AppConfig.appCode)) {

				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						URL url;
						try {
							url = new URL(link);
							HttpURLConnection conn = (HttpURLConnection) url
									.openConnection();
							conn.setConnectTimeout(30000);
							conn.setInstanceFollowRedirects(false);
							conn.connect();
							String location = conn.getHeaderField("Location");
							conn.disconnect();
							String thumbnailUrl = getThumbnailUrl(book_id);
							ShareLinkContent linkContent = new ShareLinkContent.Builder()
									.setContentUrl(Uri.parse(location))
									.setContentTitle(book_name)
									.setImageUrl(thumbnailUrl != null ? Uri.parse(thumbnailUrl) : null)
									.build();
							shareDialog.show(linkContent);
						} catch (Exception e) {
							e.printStackTrace();
							ShareLinkContent linkContent = new ShareLinkContent.Builder()
									.setContentUrl(Uri.parse(link)).build();
							shareDialog.show(linkContent);
						}
					}
				};
				Thread runner = new Thread(runnable);
				runner.start();
			} else {
				// Other apps share the link as given, after fetching the thumbnail synchronously.
				String thumbnailUrl = getThumbnailUrl(book_id);
				ShareLinkContent linkContent = new ShareLinkContent.Builder()
						.setContentUrl(Uri.parse(link))
						.setContentTitle(book_name)
						.setImageUrl(thumbnailUrl != null ? Uri.parse(thumbnailUrl) : null)
						.build();
				shareDialog.show(linkContent);
			}
		}

		currentAction = NOP;
	}
	
	public void logOut() {
		LoginManager.getInstance().logOut();
		currentAction = NOP;
	}

	/**
	 * Starts a fresh login from a fragment and returns true. It returns false and does nothing
	 * while a token request is still pending. On success the token goes to listeners through
	 * onLoginSuccess.
	 */
	public boolean loginGetFBToken(final Fragment fg) {
		GlobalState.logDebugTagged("act.ref.", "logingetFBToken");
		if(currentAction != FB_LOGIN_GET_TOKEN_FB){
			currentAction = FB_LOGIN_GET_TOKEN_FB;
			// Logging out first drops any stored session, so this login starts from scratch.
			LoginManager.getInstance().logOut();
			LoginManager.getInstance().logInWithReadPermissions(fg, PERMISSIONS);
			return true;
		}
		return false;
	}
	
	/**
	 * The given device id replaces the cached hash, so doLoginWithFacebook sends it unchanged. A
	 * call made while FB_LOGIN is already pending is ignored.
	 */
	public void loginWithFacebook(final Activity act, final String deviceId) {
		GlobalState.logDebugTagged("act.ref.", "loginwithFB");
		encDeviceUuid = deviceId;
		if(currentAction != FB_LOGIN){
			currentAction = FB_LOGIN;
			LoginManager.getInstance().logOut();
			LoginManager.getInstance().logInWithReadPermissions(act, PERMISSIONS);
		}
	}

	/**
	 * Links at once when a token exists. Otherwise it starts a login, and the success callback
	 * runs the linking because currentAction is FB_LINKING.
	 */
	public void matchWithFacebookAccount(Fragment fg ) {
		currentAction = FB_LINKING;
		final String accessToken = FacebookManager.getAccessToken();
		if (accessToken != null && !"".equals(accessToken)) {
			GlobalState.logDebug("================ doMatchWithFacebook(activity) ===============");
			doMatchWithFacebook();
		} else {
			GlobalState.logDebug("================ accessToken == null  ===============");
			LoginManager.getInstance().logInWithReadPermissions(fg,
					PERMISSIONS);
		}
	}
	
	/**
	 * Activities that host a login or share must pass their results here, or the SDK callbacks
	 * never fire.
	 */
	public void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Same as shareBookOnFacebook, except that the review text is passed through to the action.
	 */
	public void rateBookOnFacebook(Activity caller, String url,
			String title, int book_id, int rating, String title_review,
			FacebookCallback<Sharer.Result> callback) {
		currentAction = RATE_BOOK;
		this.book_id = book_id;
		this.rating = rating;
		doShareBookOnFacebook(caller, url, title, book_id, rating,
				title_review, callback);
	}

	public void removeListener(IMyFacebookManagerListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Uses a default callback that shows a centered toast on error and ignores success and cancel.
	 */
	public void shareBookOnFacebook(final Activity caller, final String url,
			final String title, final int book_id, final int rating) {
		shareBookOnFacebook(caller, url, title, book_id, rating,
				new FacebookCallback<Sharer.Result>() {

					@Override
					public void onError(FacebookException error) {
						Toast toast = Toast.makeText(caller,
								"Failed to share to Facebook", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, toast.getXOffset()/2, toast.getYOffset()/2);
						toast.show();
						error.printStackTrace();

					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onSuccess(Sharer.Result result) {

					}
				});
	}

	/**
	 * Uses a default callback that shows a toast on error and ignores success and cancel.
	 */
	public void shareLinkOnFacebook(final Activity caller, final String link,
			final String title, final int book_id) {

		shareLinkOnFacebook(caller, link, title, book_id,
				new FacebookCallback<Sharer.Result>() {

					@Override
					public void onError(FacebookException error) {
						BookSupport.showToast("Failed to share to Facebook",
								Toast.LENGTH_SHORT, caller);
						error.printStackTrace();
					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onSuccess(Sharer.Result result) {

					}
				});
	}

	public void shareBookOnFacebook(final Activity caller, final String url,
			final String title, final int book_id, final int rating,
			FacebookCallback<Sharer.Result> callback) {
		currentAction = SHARE_BOOK;
		this.book_id = book_id;
		this.rating = rating;
		doShareBookOnFacebook(caller, url, title, book_id, rating, null,
				callback);
	}

	/**
	 * Records the link, title and book id in the static fields before sharing.
	 */
	public void shareLinkOnFacebook(final Activity caller, final String link,
			final String title, final int book_id,
			FacebookCallback<Sharer.Result> callback) {
		currentAction = SHARE_LINK;
		this.link = link;
		this.book_name = title;
		this.book_id = book_id;
		doShareLinkOnFacebook(caller, link, title, book_id, callback);

	}

}
