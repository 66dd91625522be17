/*
 * Runs a login form for the card account and links that account to the current user. The flow is
 * lifecycle-driven. onAttach takes the host activity as listener and computes scale factors.
 * onCreateView builds the views, sets their texts and applies sizes. attemptLogin checks the
 * fields and calls requestLogin, which sends the userLoginAndMatchT1CByLogin request with this
 * fragment as callback. onASKAsyncTaskFinishedResponseString parses the reply, stores balance
 * points and hands the account email and customer mobile id to onLoginSuccess. That method
 * persists them, updates the in-memory user and notifies the listener.
 */
package com.belroto.one;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.belroto.meb.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ApiRequestTask;
import unnamed.BalanceUpdatedEvent;
import unnamed.BaseDialogFragment;
import unnamed.BookSupport;
import unnamed.BusExtKt;
import unnamed.CryptoUtil3;
import unnamed.GlobalState;
import unnamed.LayoutConstants;
import unnamed.ServiceLocator;
import unnamed.StoreBundle;
import unnamed.User;

/**
 * Fragment for logging in with a The1Card account
 */
public class TheOneCardLoginFragment extends BaseDialogFragment implements ApiRequestTask.ApiCallback  {

	/**
	 * Set in onAttach only when the activity implements LoginListener, and cleared in onDetach;
	 * every call site null-checks it, so with no listener the back, forgot and completion events
	 * are dropped.
	 */
	public LoginListener listener = null; 

    public interface LoginListener {
        void onLoginComplete();
        void onForgotPassword();
        void onBackButtonClicked();
    }
	public Typeface typeface;
	public ProgressDialog progressDialog;
	//dimensions
	public float densityScale = 1.0f;
	public float layoutScale = 1.0f;
	public float buttonTextScale = 1.0f;
	public float labelTextScale = 1.0f;
	
	/**
	 * Any exception from ProgressDialog.show is swallowed, so login continues without a dialog and
	 * progressDialog keeps its previous value.
	 */
	public void showLoadingDialog(CharSequence title, String message,
			boolean indeterminate, boolean cancelable) {
        GlobalState.logDebugTagged(TheOneCardLoginFragment.class.getName(), "showLoadingDialog title: " + title + " message: " + message);
        try {
			progressDialog = ProgressDialog.show(getActivity(), title, message,
					indeterminate, cancelable);
		} catch (Exception e) {
			// No progress dialog
		}
    }
	
	/**
	 * Cancel or dismiss the loading dialog
	 */
	public void dismissLoadingDialog() {
		// Every early exit in attemptLogin and requestLogin calls this, because the dialog is
		// shown as non-cancelable and the user could not dismiss it otherwise.
		if (progressDialog != null) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
		GlobalState.logWithTag(TheOneCardLoginFragment.class.getName(), "dismissLoadingDialog");
	}		
	
    public TextView loginTitleView;
	public TextView usernameLabel;
	public EditText usernameField;
    public TextView passwordLabel;
	public EditText passwordField;
	public Button loginButton ;
	public Button backButton;
	public Button forgotButton;

    /**
     * Returns null when no user is loaded; the response handler uses this as the fallback when the
     * reply carries no point total.
     */
    public final Integer getBalancePoints() {
        User user = ServiceLocator.getLi().getUser();
        return user == null ? null : user.theOnePoint;
    }

    /**
     * Does nothing without a user; otherwise stores the value (null included) and posts
     * BalanceUpdatedEvent so subscribers can refresh.
     */
    public final void saveBalancePoints(Integer balancePoints) {
        User user = ServiceLocator.getLi().getUser();
        if (user == null) {
            return;
        }
        user.theOnePoint = balancePoints;
        BusExtKt.post(new BalanceUpdatedEvent());
    }

	/**
	 * Create a new instance, passing the username and whether it may be edited
	 * as arguments.
	 */
	public static TheOneCardLoginFragment newInstance(String sUserName, boolean isUserNameEditable) {

		TheOneCardLoginFragment f = new TheOneCardLoginFragment();

		Bundle args = new Bundle();
		// When sUserName is null, neither key is stored, so initViews shows an empty username and
		// keeps it editable by default. For example, newInstance(null, false) still yields an
		// editable field.
		if (sUserName != null) {
			args.putString("Username", sUserName);
			args.putBoolean("IsUsernameEditable", isUserNameEditable);
		}
		f.setArguments(args);

		return f;
	}

	/**
	 * Android recreates fragments through a public no-argument constructor, so state must travel
	 * in the arguments Bundle instead.
	 */
	public TheOneCardLoginFragment() { // need this on fragment
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_the_one_card_login,
				container, false);
		// initViews must run first, because setLocalizedText and applyLayoutSizes dereference the
		// view fields it assigns.
		initViews(layout);
        setLocalizedText();
		applyLayoutSizes();

		return layout;
	}

	public final void initViews(View parent) {
		typeface = Typeface.createFromAsset(getActivity().getAssets(), LayoutConstants.fontPath);
		GlobalState.logDebug("initInstances TheOneCardLoginFragment");
		loginTitleView = (TextView) parent.findViewById(R.id.loginTextView);
		usernameLabel = (TextView) parent.findViewById(R.id.usernameTextView);
		usernameField = (EditText) parent.findViewById(R.id.usernameEditText);
		// Sets only the no-suggestions flag without a text class; the password field's input type
		// is set later, in applyLayoutSizes.
		usernameField.setInputType(android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS); 
		passwordLabel = (TextView) parent.findViewById(R.id.passwordTextView);
		passwordField = (EditText) parent.findViewById(R.id.passwordEditText);
		usernameField.setSingleLine(true);


		loginButton = (Button) parent.findViewById(R.id.loginButton);
		backButton = (Button) parent.findViewById(R.id.backButton);
		forgotButton = (Button) parent.findViewById(R.id.forgotButton);
        String username="";
		// The two-argument getString exists only from API 12; below that the plain lookup may
		// return null, which the next check turns into an empty string.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1)
            username=getArguments().getString("Username");
        else
            username=getArguments().getString("Username", "");
        if (username == null)
                username = "";
		usernameField.setText(username);
		// Defaults to true, so the field is editable whenever the argument is absent.
		boolean isUserNameEditable = getArguments().getBoolean("IsUsernameEditable", true);
		usernameField.setEnabled(isUserNameEditable);

		//for soft keyboard
		passwordField.setImeOptions(EditorInfo.IME_ACTION_GO);
		// Fires on the IME Go action or on a hardware Enter key-down. It returns false, so the
		// default editor handling still runs after attemptLogin.
		passwordField.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)){
					attemptLogin();
				}
				return false;
			}
		});



		loginButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				attemptLogin();
			}
		});

		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onBackButtonClicked();
			}
		});

		forgotButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onForgotPassword();
			}
		});		
	}

	public final void attemptLogin() {
		showLoadingDialog(AppConfig.storeName,
				"Logging in...Please wait.", true, false);	

		String username = usernameField.getText().toString() != null ? usernameField.getText()
				.toString().trim() : "";
		String passwd = passwordField.getText().toString() != null ? passwordField.getText()
				.toString() : "";

		if (username.length() == 0) {
			dismissLoadingDialog();
			BookSupport.showMessage(
                    "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e23\u0e2d\u0e01" +
					" Email", getActivity());

			// Clearing and then requesting focus moves the cursor back to the empty field.
			usernameField.clearFocus();
			usernameField.requestFocus();
			return;

		} else if (passwd.length() == 0) {
			dismissLoadingDialog();
			BookSupport.showMessage(
                    "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e23\u0e2d\u0e01 Password", getActivity());

			passwordField.clearFocus();
			passwordField.requestFocus();
			return;

		} else {	
			requestLogin(username,
					passwd);

		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Make sure that container activity implement the callback interface
		if (activity instanceof LoginListener) {
			listener = (LoginListener) activity;
            // Worked example: on a tablet where dpToPx(1) is 2 and scaleValue is 1.0, layoutScale
            // is 1.0 × 2 × 0.8 = 1.6. The button and label scales are then their LayoutConstants
            // factors times 1.6.
            boolean isTablet = GlobalState.isTablet(getActivity());
            float tabletScale = 1.0f;
            if (isTablet) { //tablet
                tabletScale = 0.8f;
            }
            densityScale = GlobalState.dpToPx(1.0f, getActivity());
            layoutScale = LayoutConstants.scaleValue(1.0f, getActivity()) * densityScale * tabletScale;
            buttonTextScale = LayoutConstants.buttonScale(1, getActivity()) * layoutScale;
            labelTextScale = LayoutConstants.labelScale(1, getActivity()) * layoutScale;
		} else {
			// In this branch the scales stay 1.0 and listener stays null, so the back and forgot
			// buttons do nothing.
			GlobalState.logWarning("The activity - "
					+ activity.toString()
					+ " does not implement TheOneCardLoginFragmentListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Without this, a response arriving after detach would call onLoginComplete on the old
		// activity.
		listener = null;
	}
	
	public void applyLayoutSizes() {
		loginTitleView.setTypeface(typeface);		 
		usernameLabel.setTypeface(typeface);		
		usernameField.setTypeface(typeface);		
		passwordLabel.setTypeface(typeface);		
		passwordField.setTypeface(typeface);
		loginButton.setTypeface(typeface);
		backButton.setTypeface(typeface);
		forgotButton.setTypeface(typeface);
			
		// With labelTextScale 1.6, labels get 28 × 1.6 = 44.8 text units. Field heights become
		// (int)(24 × 1.6) = 38 pixels, since the cast truncates.
		loginTitleView.setTextSize(28 * labelTextScale);
		usernameLabel.setTextSize(28 * labelTextScale);
		passwordLabel.setTextSize(28 * labelTextScale);
		usernameField.getLayoutParams().height = (int) (24 * layoutScale);
		usernameField.getLayoutParams().width = (int) (190 * layoutScale);
		usernameField.setTextSize(28 * labelTextScale);
		usernameField.setSingleLine(true);
		passwordField.getLayoutParams().height = (int) (24 * layoutScale);
		passwordField.getLayoutParams().width = (int) (210 * layoutScale);
		passwordField.setTextSize(28 * labelTextScale);
		passwordField.setSingleLine(true);
		// Password masking is applied only here, so it depends on this method running after
		// initViews.
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);	
				
		loginButton.setTextSize(32 * buttonTextScale);
		loginButton.getLayoutParams().height = (int) (40 * layoutScale);
		forgotButton.setTextSize(32 * buttonTextScale);
		forgotButton.getLayoutParams().height = (int) (40 * layoutScale);
		backButton.setTextSize(32 * buttonTextScale);
		backButton.getLayoutParams().height = (int) (40 * layoutScale);
		
		// These casts require the labels and fields to sit inside a LinearLayout; any other parent
		// throws ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) usernameLabel
				.getLayoutParams();			
		params.setMargins(0,(int) (5 * layoutScale), (int) (5 * layoutScale),(int) (5 * layoutScale));
		params = (LinearLayout.LayoutParams) passwordLabel
				.getLayoutParams();
		params.setMargins(0, (int) (5 * layoutScale), (int) (5 * layoutScale),(int) (5 * layoutScale));
		params = (LinearLayout.LayoutParams) usernameField
				.getLayoutParams();		
		params.setMargins((int) (5 * layoutScale), (int) (5 * layoutScale), 0,
				(int) (5 * layoutScale));	
		params = (LinearLayout.LayoutParams) passwordField
				.getLayoutParams();
		params.setMargins((int) (5 * layoutScale), (int) (5 * layoutScale), 0,
				(int) (5 * layoutScale));

	}

	/**
	 * Overrides the layout's texts for all eight views; both branches set the same labels, hints
	 * and button texts.
	 */
	public void setLocalizedText() {
        // 0 selects the Thai texts
        if (GlobalState.getDeviceType() == 0) {
            loginTitleView.setText("\u0e17\u0e48\u0e32\u0e19\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e23\u0e31\u0e1a\u0e2a\u0e34\u0e17\u0e18\u0e34\u0e1b\u0e23\u0e30\u0e42\u0e22\u0e0a\u0e19\u0e4c\u0e08\u0e32\u0e01" +
                    " The1Card \u0e44\u0e14\u0e49\u0e14\u0e49\u0e27\u0e22\u0e01\u0e32\u0e23\u0e25\u0e47\u0e2d\u0e01\u0e2d\u0e34\u0e19\u0e14\u0e49\u0e27\u0e22" +
                    " The1Card Account \u0e02\u0e2d\u0e07\u0e17\u0e48\u0e32\u0e19");
            usernameLabel.setText("\u0e22\u0e39\u0e40\u0e0b\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e21 (Email)");
            usernameField.setHint("\u0e01\u0e23\u0e2d\u0e01\u0e2d\u0e35\u0e40\u0e21\u0e25\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13");
            passwordLabel.setText("\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14");
            passwordField.setHint("\u0e01\u0e23\u0e2d\u0e01\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14 The 1 Card");
            loginButton.setText("\u0e25\u0e47\u0e2d\u0e01\u0e2d\u0e34\u0e19");
            forgotButton.setText("\u0e25\u0e37\u0e21\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14");
            backButton.setText("\u0e01\u0e25\u0e31\u0e1a");
        } else {
            loginTitleView.setText("You can get your benefits and privileges "
                    + "from The1Card by logging in with your The1Card Account");
            usernameLabel.setText("Username (Email)");
            usernameField.setHint("Insert The1Card Username");
            passwordLabel.setText("Password");
            passwordField.setHint("Insert Password");
            loginButton.setText("Login");
            forgotButton.setText("Forgot Password");
            backButton.setText("Back");
        }
	}

	/**
	 * Call api userLoginAndMatchT1CByLogin and try to T1C Login
	 * @param email
	 * @param password
	 */
	public final void requestLogin(String email, String password) {
		//check internet connection before do task
		if (!BookSupport.isNetworkAvailable(getActivity())) { 
			// Without a network, the dialog is closed and no request is created.
			dismissLoadingDialog();
			BookSupport.showMessage("No internet connection. Cannot connect to server", getActivity()); 
			return;
		} 
		
		JSONObject jsonObj = new JSONObject();
		
		// The URL is the same for every API function here; ApiRequestTask's arguments select
		// userLoginAndMatchT1CByLogin.
		String url = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
		
		GlobalState.getCurrentUser().getToken();
		try {			
			// Assumes a current user exists; its token identifies the account being matched.
			jsonObj.put("token", GlobalState.getCurrentUser().getToken());
			jsonObj.put("email", email);
            try {
                // The password is sent as CryptoUtil3.encrypt over its bytes in the platform
                // default charset.
                jsonObj.put("password", CryptoUtil3.encrypt(password.getBytes()));
            } catch (IOException e) {
                jsonObj.put("password", password);
                e.printStackTrace();
            }

            StoreBundle currentBook = GlobalState.currentBook;
            // bundle_type is added only when a book is selected; otherwise the key is absent and
            // the log line shows null for it.
            if (currentBook != null) {
                jsonObj.put("bundle_type", currentBook.type);
            }

			GlobalState.logDebug("jsonObj for userLoginAndMatchT1CByLogin, email = " + email
					+ ", bundle_type = " + jsonObj.opt("bundle_type"));

		} catch (JSONException e1) {
			// The request is still sent below with whatever fields were put before the failure.
			e1.printStackTrace();
		}

		// The first argument comes back as the type in onASKAsyncTaskFinishedResponseString, which
		// branches on its prefix.
		new ApiRequestTask("userLoginAndMatchT1CByLogin", "T1C",
				"userLoginAndMatchT1CByLogin", jsonObj, this, Boolean.FALSE, false, 10000)
				.execute(url);
	}
	
	/**
	 * Order matters: show the message, write the database row, update the in-memory user, then
	 * notify the listener. If the database cannot be opened, only the write is skipped.
	 */
	public void onLoginSuccess(String mt1cCustomerMobileId, String mt1cEmail) {
			
		//result success
		BookSupport.showMessage("Login Success!", getActivity());
		
		//save new insert data to user
		SQLiteDatabase dbWrite;
		try {
			dbWrite = GlobalState.dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			dbWrite = null;
		}
		
		if (dbWrite != null ) {
			try {
				String userName = GlobalState.getCurrentUser().getUserName();
				// The values are bound as parameters and the row is matched by the current
				// user_name; if no row has that name, nothing changes.
				String sSql = "UPDATE users SET the_one_email = ?, the_one_customer_mobile_id = ? " + "WHERE user_name = ?;"; 				
				GlobalState.logWarning("onReceiveMatchResponse SQL " + sSql); 
				dbWrite.execSQL(sSql, new Object[] { String.valueOf(mt1cEmail),
						String.valueOf(mt1cCustomerMobileId), String.valueOf(userName) });						
			} finally {
				// The finally block closes the database even when execSQL throws.
				dbWrite.close();
			}
		}
		
		//add new data in user
		GlobalState.getCurrentUser().setEmail(mt1cEmail);
		GlobalState.getCurrentUser().setCustomerMobileId(mt1cCustomerMobileId);
		
		if (listener != null)
			listener.onLoginComplete();
	}

	@Override
	public void onASKAsyncTaskFinishedResponseStream(String type,
			InputStream dataInput) {}
	
	@Override
	public void onASKAsyncTaskFinishedResponseString(String type,
			String dataInput) {
		GlobalState.logDebugTagged("TheOneCardLoginFragment", type + ":" + dataInput);

		// These defaults make any parse failure fall into the "Login failed" branch with message
		// "Unknown error".
		String message = "Unknown error";
		JSONObject jsonObjRecv = null;
		
		Boolean success = false;
 
		// Reloads the user first, because both branches below call getCurrentUser.
		if (GlobalState.getCurrentUser() == null) {
			GlobalState.refreshUser(getActivity());
		}

		// A null or empty body counts as a timeout; success stays false.
		if (dataInput == null || ("").equals(dataInput)) {
			message = "connection timeout";	
		} else {
			try {
				jsonObjRecv = new JSONObject(dataInput);
				GlobalState.logDebugTagged("TheOneCardLoginFragment", "jsonObjRecv = " + jsonObjRecv.toString());				
				
				JSONObject status = jsonObjRecv.getJSONObject("status");
				String result = status.getString("message");
				success = (Boolean) status.get("success");
				// The optional description becomes the error text shown on failure.
				message = status.optString("description", "Unknown error");
				status.optInt("code", 99);			
				
				GlobalState.logDebugTagged("TheOneCardLoginFragment", "success = " + success);
				GlobalState.logDebugTagged("TheOneCardLoginFragment", "message = " + result);	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
				
		//from function - userLoginAndMatchT1CByLogin
		if ((type.startsWith("userLoginAndMatchT1CByLogin"))) {
			if (success) {
				// The user's current values serve as defaults and are replaced only by fields
				// present in the "data" object.
				String mt1cCustomerMobileId = GlobalState.getCurrentUser().getCustomerMobileId();
				String mt1cEmail = GlobalState.getCurrentUser().getEmail();
				
				if(jsonObjRecv != null){
					try {							
						JSONObject status = jsonObjRecv.getJSONObject("data");
						
						mt1cEmail = status.optString("t1c_email", GlobalState.getCurrentUser().getEmail());
						mt1cCustomerMobileId = status.optString("customer_mobile_id", GlobalState.getCurrentUser().getCustomerMobileId());

						Integer currentPoints = getBalancePoints();
						// -1 marks the case of no field and no stored value, and is turned into
						// null. For example, with stored points 120 and no total_balance_point,
						// 120 is saved again; with nothing stored, null is saved.
						Integer balancePoints = status.optInt("total_balance_point", currentPoints == null ? -1 : currentPoints);
                        if (balancePoints == -1) {
                            balancePoints = null;
                        }
                        saveBalancePoints(balancePoints);

					} catch (JSONException e) {
						// A missing "data" object leaves the defaults and points untouched, but
						// login still completes below.
						e.printStackTrace();
					}
				}
				
				onLoginSuccess(mt1cCustomerMobileId, mt1cEmail);
				
				// The dialog stays up through the database write and the listener callback in
				// onLoginSuccess.
				dismissLoadingDialog();			
			} else {				
				dismissLoadingDialog();
				// message is the server description, "connection timeout" for an empty reply, or
				// "Unknown error".
				BookSupport.showError("Login failed", message, getActivity());				
			}	
		}
	}	
}
