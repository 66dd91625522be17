/*
 * Runs a form that links the signed-in user to a loyalty card account: it collects email, password
 * (typed twice), card number, a personal or passport number and a birth date, then posts them as
 * JSON through ApiRequestTask. onAttach works out the scale factors and picks up the host
 * callback, and onCreateView binds the views, sets the label text and then sizes everything from
 * those factors. The register button checks each field in turn, shows a progress dialog, disables
 * itself and calls requestUserMatch. The reply arrives in onASKAsyncTaskFinishedResponseString. On
 * success it updates the stored point balance and hands off to handleLoginSuccess, which saves the
 * card email and customer mobile id to the users table and to the in-memory user before telling
 * the host activity.
 */
package com.belroto.one;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belroto.meb.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.AppConfig;
import unnamed.BaseDialogFragment;
import unnamed.BookSupport;
import unnamed.CryptoUtil3;
import unnamed.GlobalState;
import unnamed.LayoutConstants;
import unnamed.ServiceLocator;
import unnamed.StoreBundle;
import unnamed.StringUtil;
import unnamed.User;

/**
 * Fragment for TheOne account registration and card matching
 */
public class TheOneCardRegisterFragment extends BaseDialogFragment implements ApiRequestTask.ApiCallback {

    /**
     * Host activities implement this to learn when the link succeeded or when the user pressed
     * Back; onAttach wires it up only if the activity implements it.
     */
    public interface RegisterCallback {
        void onRegisterSuccess();
        void onBackRequested();
    }

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached;
     * every use checks for null first.
     */
    public RegisterCallback callback;
    /**
     * Holds the dialog from the most recent showLoadingDialog call so that dismissLoadingDialog
     * can close it.
     */
    public ProgressDialog progressDialog;

    /**
     * All four stay at 1.0 unless onAttach finds a RegisterCallback host; applyLayoutSizes
     * multiplies its fixed pixel and text sizes by them.
     */
    public float screenScale = 1.0f;
    public float layoutScale = 1.0f;
    public float buttonScale = 1.0f;
    public float textScale = 1.0f;

    /**
     * Loaded from LayoutConstants.fontPath in bindViews and applied to every label, field and
     * button in applyLayoutSizes, so bindViews must run first.
     */
    public Typeface typeface;

    public TextView titleTextView;
    public LinearLayout formLayout;

    public TextView usernameLabel;
    public EditText usernameEditText;

    public TextView passwordLabel;
    public EditText passwordEditText;

    public TextView confirmPasswordLabel;
    public EditText confirmPasswordEditText;

    public TextView cardNumberLabel;
    public EditText cardNumberEditText;

    public TextView nationLabel;
    public RadioGroup nationRadioGroup;
    public RadioButton thaiRadioButton;
    public RadioButton expatRadioButton;

    public TextView personalIdLabel;
    public EditText personalIdEditText;

    public TextView birthdayLabel;
    public DatePicker birthdayPicker;

    public Button registerButton;
    public Button backButton;

    public TheOneCardRegisterFragment() {
    }

    /**
     * Attaches an empty argument Bundle; no method in this class reads any arguments.
     */
    public static TheOneCardRegisterFragment newInstance() {
        TheOneCardRegisterFragment fragment = new TheOneCardRegisterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /** Indicate that the loading activity is in progress. */
    public void showLoadingDialog(CharSequence title, String message, boolean indeterminate, boolean cancelable) {
        // If ProgressDialog.show throws, for example when the activity is gone, the exception is
        // swallowed and progressDialog keeps whatever dialog it held before.
        GlobalState.logDebugTagged(TheOneCardRegisterFragment.class.getName(),
                "showLoadingDialog title: " + title + " message: " + message);

        try {
            progressDialog = ProgressDialog.show(getActivity(), title, message,
                    indeterminate, cancelable);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the point balance from the ServiceLocator user, not from GlobalState's current user,
     * and returns null when there is no such user.
     */
    public final Integer getBalancePoint() {
        User user = ServiceLocator.getInstance().getUser();
        if (user == null) {
            return null;
        }
        return user.theOnePoint;
    }

    /**
     * Must run before applyLocalizedTexts and applyLayoutSizes, because both use the view fields
     * and the typeface set here. It also prefills the email and birth date from the current user
     * and installs both button listeners.
     */
    public final void bindViews(View rootView) {
        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                LayoutConstants.fontPath);

        titleTextView = (TextView) rootView.findViewById(R.id.registerTextView);
        formLayout = (LinearLayout) rootView.findViewById(R.id.registerFormLayout);

        usernameLabel = (TextView) rootView.findViewById(R.id.registerFormUsernameLabel);
        usernameEditText = (EditText) rootView.findViewById(R.id.registerFormUsernameEditText);

        passwordLabel = (TextView) rootView.findViewById(R.id.registerFormPasswordLabel);
        passwordEditText = (EditText) rootView.findViewById(R.id.registerFormPasswordEditText);

        confirmPasswordLabel = (TextView) rootView.findViewById(R.id.confirmPasswordLabel);
        confirmPasswordEditText = (EditText) rootView.findViewById(R.id.confirmPasswordEditText);

        cardNumberLabel = (TextView) rootView.findViewById(R.id.cardNumberLabel);
        cardNumberEditText = (EditText) rootView.findViewById(R.id.cardNumberEditText);

        nationLabel = (TextView) rootView.findViewById(R.id.nationLabel);
        nationRadioGroup = (RadioGroup) rootView.findViewById(R.id.nationRadioGroup);
        thaiRadioButton = (RadioButton) rootView.findViewById(R.id.nationThaiRadioButton);
        expatRadioButton = (RadioButton) rootView.findViewById(R.id.nationExpatRadioButton);

        personalIdLabel = (TextView) rootView.findViewById(R.id.personalIdLabel);
        personalIdEditText = (EditText) rootView.findViewById(R.id.personalIdEditText);

        birthdayLabel = (TextView) rootView.findViewById(R.id.birthdayLabel);
        birthdayPicker = (DatePicker) rootView.findViewById(R.id.birthdayDatePicker);

        registerButton = (Button) rootView.findViewById(R.id.registerButton);
        backButton = (Button) rootView.findViewById(R.id.backButton);


        // The email field is prefilled only when the stored email is non-empty, so an existing
        // entry is never replaced with a blank.
        String email = GlobalState.getCurrentUser().getEmail();
        if (email != null && !email.isEmpty()) {
            usernameEditText.setText(email);
        }

        // Expects the stored birth date to begin with yyyy-MM-dd. For "1990-07-15" the picker gets
        // year 1990, month index 6 and day 15. Strings shorter than 10 characters are skipped, and
        // non-numeric parts are logged while the picker keeps its default.
        String bd = GlobalState.getCurrentUser().getBirthDate();
        if (bd != null && bd.length() >= 10) {
            try{
                int year = Integer.parseInt(GlobalState.getCurrentUser().getBirthDate().substring(0, 4));
                int month = Integer.parseInt(GlobalState.getCurrentUser().getBirthDate().substring(5, 7));
                int day = Integer.parseInt(GlobalState.getCurrentUser().getBirthDate().substring(8, 10));
                // DatePicker months are zero-based
                birthdayPicker.updateDate(year, month - 1, day);
            } catch(NumberFormatException nfe){
                GlobalState.logDebug("Unable to parse date of birth - " + bd);
            }
        }

        // Fields are checked in screen order and only the first failing check is reported. Focus
        // is cleared and then requested again so the cursor moves to that field. The request is
        // sent only when every check passes.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the email is trimmed. The password, card number and personal number are
                // sent exactly as typed, so a value made of spaces still passes the empty checks.
                String username = usernameEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString();
                String passwordConfirm = confirmPasswordEditText.getText().toString();
                String cardNo = cardNumberEditText.getText().toString();

                // The picker's zero-based month is moved back to one-based before padding, so
                // picker month 6 becomes "7", which padLeft is given with width 2 and fill "0".
                // The result is joined as year-month-day, the same layout bindViews parses.
                String birthMonth = StringUtil.padLeft(
                        Integer.toString(birthdayPicker.getMonth() + 1), 2, "0");
                String birthDate = StringUtil.padLeft(
                        Integer.toString(birthdayPicker.getDayOfMonth()), 2, "0");
                String birthday = birthdayPicker.getYear() + "-" + birthMonth + "-" + birthDate;

                String personalId = personalIdEditText.getText().toString();

                if (username.length() == 0) {
                    BookSupport.showMessage(
                            "Required field is empty.\n\n"
                                    + "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e23\u0e2d\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 \"\u0e2d\u0e35\u0e40\u0e21\u0e25\"",
                            getActivity());
                    usernameEditText.clearFocus();
                    usernameEditText.requestFocus();
                } else if (password.length() == 0) {
                    BookSupport.showMessage(
                            "Required field is empty.\n\n"
                                    + "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e23\u0e2d\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 \"\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14\"",
                            getActivity());
                    passwordEditText.clearFocus();
                    passwordEditText.requestFocus();
                } else if (passwordConfirm.length() == 0) {
                    BookSupport.showMessage(
                            "Required field is empty.\n\n"
                                    + "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e23\u0e2d\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 \"\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14\"",
                            getActivity());
                    confirmPasswordEditText.clearFocus();
                    confirmPasswordEditText.requestFocus();
                } else if (password.compareTo(passwordConfirm) != 0) {
                    BookSupport.showMessage(
                            "Your confirmed password is not matched.\n\n"
                                    + "\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14\u0e44\u0e21\u0e48\u0e15\u0e23\u0e07\u0e01\u0e31\u0e1a\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14",
                            getActivity());
                    confirmPasswordEditText.clearFocus();
                    confirmPasswordEditText.requestFocus();
                } else if (cardNo.length() == 0) {
                    BookSupport.showMessage(
                            "Required field is empty.\n\n"
                                    + "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e23\u0e2d\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 \"\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e25\u0e02\u0e1a\u0e31\u0e15\u0e23 The 1 Card\"",
                            getActivity());
                    cardNumberEditText.clearFocus();
                    cardNumberEditText.requestFocus();
                } else if (personalId.length() == 0) {
                    BookSupport.showMessage(
                            "Required field is empty.\n\n"
                                    + "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e23\u0e2d\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 \"\u0e40\u0e25\u0e02\u0e1a\u0e31\u0e15\u0e23\u0e1b\u0e23\u0e30\u0e0a\u0e32\u0e0a\u0e19\"",
                            getActivity());
                    personalIdEditText.clearFocus();
                    personalIdEditText.requestFocus();
                } else {
                    // The button stays disabled until requestUserMatch finds no network or the
                    // reply handler finishes, which stops a second request while one is pending.
                    showLoadingDialog(AppConfig.storeName, "Logging in...Please wait.", true, false);
                    registerButton.setEnabled(false);
                    requestUserMatch(birthday, cardNo, personalId, expatRadioButton.isChecked(),
                            username, password);
                }
            }
        });

        // Only forwards the request to the host; the fragment does not remove itself.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onBackRequested();
                }
            }
        });
    }

    /**
     * Runs after a successful reply. It shows a message, writes the card email and customer mobile
     * id into the users row for the current user name, updates the in-memory user and then calls
     * onRegisterSuccess on the host.
     */
    public void handleLoginSuccess(
            String customerMobileId,
            String theOneEmail) {

        BookSupport.showMessage("Login Success!", getActivity());
        SQLiteDatabase database = null;

        // If the database cannot be opened, the SQL update is skipped, but the in-memory user
        // below is still updated and the callback still fires.
        try {
            database = GlobalState.dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            database = null;
        }

        if (database != null) {
            try {
                // The bind arguments below fill the placeholders in order: email, then customer
                // mobile id, then the user name from the WHERE clause.
                String updateSql =
                        "UPDATE users SET " +
                                "the_one_email = ?, " +
                                "the_one_customer_mobile_id = ? " +
                                "WHERE user_name = ?;";

                GlobalState.logWarning("onReceiveMatchResponse SQL " + updateSql);
                database.execSQL(updateSql, new Object[] {
                        theOneEmail, customerMobileId, GlobalState.getCurrentUser().getUserName() });
            } finally {
                database.close();
            }
        }

        // These setters run whether or not the SQL update happened, so the current session sees
        // the new values either way.
        GlobalState.getCurrentUser().setTheOneEmail(theOneEmail);
        GlobalState.getCurrentUser().setTheOneCustomerMobileId(customerMobileId);

        if (callback != null) {
            callback.onRegisterSuccess();
        }
    }

    /**
     * Every size is a fixed base number times a scale factor from onAttach. With layoutScale 1.6,
     * for example, each 24-pixel field height becomes 38 after the int cast. The casts to
     * LinearLayout.LayoutParams require each view's parent in the layout to be a LinearLayout.
     */
    public void applyLayoutSizes() {
        titleTextView.setTextSize(textScale * 28);
        titleTextView.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        titleTextView.setTypeface(typeface);

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) titleTextView.getLayoutParams();

        // The layout params object is the view's own, so changing its margin takes effect without
        // calling setLayoutParams again.
        layoutParams.bottomMargin = (int) (layoutScale * 20.0f);

        formLayout.setPadding(
                (int) (layoutScale * 10.0f),
                (int) (layoutScale * 0.0f),
                (int) (layoutScale * 10.0f),
                (int) (layoutScale * 10.0f));

        usernameLabel.setTextSize(textScale * 28);
        usernameLabel.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));

        usernameLabel.getLayoutParams().height = (int) (layoutScale * 24);
        layoutParams =
                (LinearLayout.LayoutParams) usernameLabel.getLayoutParams();

        // Labels get no left margin and fields get no right margin, so each label and field pair
        // sits against the form edges with a 5-unit gap between them.
        layoutParams.setMargins(
                0,
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f));

        usernameLabel.setTypeface(typeface);
        usernameEditText.setTypeface(typeface);
        usernameEditText.getLayoutParams().height = (int) (layoutScale * 24);
        usernameEditText.setTextSize(textScale * 28);

        layoutParams = (LinearLayout.LayoutParams) usernameEditText.getLayoutParams();

        layoutParams.setMargins(
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f),
                0,
                (int) (layoutScale * 5.0f));

        usernameEditText.setSingleLine(true);
        passwordLabel.setTextSize(textScale * 28);
        passwordLabel.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        passwordLabel.getLayoutParams().height = (int) (layoutScale * 24);

        layoutParams =
                (LinearLayout.LayoutParams) passwordLabel.getLayoutParams();

        layoutParams.setMargins(
                0,
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f));

        passwordLabel.setTypeface(typeface);
        passwordEditText.setTypeface(typeface);
        passwordEditText.getLayoutParams().height = (int) (layoutScale * 24);
        passwordEditText.setTextSize(textScale * 28);
        layoutParams = (LinearLayout.LayoutParams) passwordEditText.getLayoutParams();

        layoutParams.setMargins(
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f),
                0,
                (int) (layoutScale * 5.0f));

        passwordEditText.setSingleLine(true);
        passwordEditText.setInputType(129);
        confirmPasswordLabel.setTextSize(textScale * 28);
        confirmPasswordLabel.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        confirmPasswordLabel.getLayoutParams().height = (int) (layoutScale * 24);

        layoutParams =
                (LinearLayout.LayoutParams) confirmPasswordLabel.getLayoutParams();

        layoutParams.setMargins(
                0,
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f));

        confirmPasswordLabel.setTypeface(typeface);
        confirmPasswordEditText.setTypeface(typeface);
        confirmPasswordEditText.getLayoutParams().height = (int) (layoutScale * 24);
        confirmPasswordEditText.setTextSize(textScale * 28);
        layoutParams = (LinearLayout.LayoutParams) confirmPasswordEditText.getLayoutParams();

        layoutParams.setMargins(
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f),
                0,
                (int) (layoutScale * 5.0f));

        confirmPasswordEditText.setSingleLine(true);
        confirmPasswordEditText.setInputType(129);
        cardNumberLabel.setTextSize(textScale * 28);
        cardNumberLabel.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        cardNumberLabel.getLayoutParams().height = (int) (layoutScale * 24);

        layoutParams =
                (LinearLayout.LayoutParams) cardNumberLabel.getLayoutParams();

        layoutParams.setMargins(
                0,
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f));

        cardNumberLabel.setTypeface(typeface);
        cardNumberEditText.setTypeface(typeface);
        cardNumberEditText.getLayoutParams().height = (int) (layoutScale * 24);
        cardNumberEditText.setTextSize(textScale * 28);
        layoutParams = (LinearLayout.LayoutParams) cardNumberEditText.getLayoutParams();

        layoutParams.setMargins(
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f),
                0,
                (int) (layoutScale * 5.0f));

        cardNumberEditText.setSingleLine(true);
        nationLabel.setTextSize(textScale * 28);
        nationLabel.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        nationLabel.getLayoutParams().height = (int) (layoutScale * 24);
        nationLabel.setTypeface(typeface);
        // The nationality row is taller than the text rows (40 instead of 24) and gets the shelf
        // background colour. Its two radio buttons get their captions here, not in
        // applyLocalizedTexts.
        nationRadioGroup.setGravity(Gravity.CENTER);
        nationRadioGroup.getLayoutParams().height = (int) (layoutScale * 40.0f);
        nationRadioGroup.setBackgroundColor(getResources().getColor(R.color.legacy_app_theme_shelf_color));

        layoutParams =
                (LinearLayout.LayoutParams) nationRadioGroup.getLayoutParams();

        layoutParams.setMargins(
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f));

        thaiRadioButton.setTextSize(textScale * 28);
        thaiRadioButton.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        thaiRadioButton.getLayoutParams().height = (int) (layoutScale * 40.0f);
        thaiRadioButton.setTypeface(typeface);
        thaiRadioButton.setText("\u0e44\u0e17\u0e22");
        expatRadioButton.setTextSize(textScale * 28);
        expatRadioButton.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        expatRadioButton.getLayoutParams().height = (int) (layoutScale * 40.0f);
        expatRadioButton.setTypeface(typeface);
        expatRadioButton.setText("Expat");
        personalIdLabel.setTextSize(textScale * 28);
        personalIdLabel.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        personalIdLabel.getLayoutParams().height = (int) (layoutScale * 24);

        layoutParams =
                (LinearLayout.LayoutParams) personalIdLabel.getLayoutParams();

        layoutParams.setMargins(
                0,
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f));

        personalIdLabel.setTypeface(typeface);
        personalIdEditText.setTypeface(typeface);
        personalIdEditText.getLayoutParams().height = (int) (layoutScale * 24);
        personalIdEditText.setTextSize(textScale * 28);
        layoutParams = (LinearLayout.LayoutParams) personalIdEditText.getLayoutParams();

        layoutParams.setMargins(
                (int) (layoutScale * 5.0f),
                (int) (layoutScale * 5.0f),
                0,
                (int) (layoutScale * 5.0f));

        personalIdEditText.setSingleLine(true);
        birthdayLabel.setTextSize(textScale * 28);
        birthdayLabel.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        birthdayLabel.getLayoutParams().height = (int) (layoutScale * 24);
        birthdayLabel.setTypeface(typeface);
        layoutParams = (LinearLayout.LayoutParams) birthdayPicker.getLayoutParams();

        layoutParams.setMargins(
                0,
                (int) (layoutScale * 5.0f),
                0,
                (int) (layoutScale * 20.0f));

        // The buttons take their text size from buttonScale, not textScale, so they follow
        // LayoutConstants.getButtonScale.
        registerButton.setTextSize(buttonScale * 40.0f);
        registerButton.setTypeface(typeface);
        registerButton.getLayoutParams().height = (int) (layoutScale * 40.0f);
        backButton.setTextSize(buttonScale * 40.0f);
        backButton.setTypeface(typeface);
        backButton.getLayoutParams().height = (int) (layoutScale * 40.0f);
    }

    /**
     * When GlobalState.getDeviceType() returns 0, the escaped non-English captions are used; any
     * other value selects the English ones. It only sets text, so it can run before or after
     * applyLayoutSizes.
     */
    public void applyLocalizedTexts() {
        if (GlobalState.getDeviceType() == 0) {
            titleTextView.setText("\u0e2a\u0e23\u0e49\u0e32\u0e07\u0e22\u0e39\u0e2a\u0e40\u0e0b\u0e2d\u0e23\u0e4c\u0e23\u0e30\u0e1a\u0e1a The1Card "
                    + "\u0e04\u0e38\u0e13\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16"
                    + "\u0e43\u0e0a\u0e49\u0e22\u0e39\u0e2a\u0e40\u0e0b\u0e2d\u0e23\u0e4c\u0e19\u0e35\u0e49\u0e25\u0e4a\u0e2d\u0e01\u0e2d\u0e34\u0e19 "
                    + "\u0e41\u0e2d\u0e1e The1Book, The1Card " + "\u0e41\u0e25\u0e30 http://www.the-1-card.com "
                    + "\u0e44\u0e14\u0e49");

            usernameLabel.setText("\u0e2d\u0e35\u0e40\u0e21\u0e25");
            passwordLabel.setText("\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14");
            confirmPasswordLabel.setText("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14");
            cardNumberLabel.setText("\u0e40\u0e25\u0e02 The1Card");
            personalIdLabel.setText("\u0e40\u0e25\u0e02\u0e1a\u0e31\u0e15\u0e23\u0e1b\u0e23\u0e30\u0e0a\u0e32\u0e0a\u0e19");
            birthdayLabel.setText("\u0e27\u0e31\u0e19\u0e40\u0e01\u0e34\u0e14");
            registerButton.setText("\u0e2a\u0e21\u0e31\u0e04\u0e23\u0e41\u0e2d\u0e04\u0e40\u0e04\u0e32\u0e17\u0e4c The1Card");
            backButton.setText("\u0e01\u0e25\u0e31\u0e1a");
        } else {
            titleTextView.setText(
                    "Register The1Card account. " +
                            "You can also use the user to login The1Book application, " +
                            "The1Card application and http://www.the-1-card.com");

            usernameLabel.setText("Email");
            passwordLabel.setText("Password");
            confirmPasswordLabel.setText("Retype Password");
            cardNumberLabel.setText("The1Card ID");
            personalIdLabel.setText("ID Number");
            birthdayLabel.setText("Date of Birth");
            registerButton.setText("Register The1Card");
            backButton.setText("Back");
        }
    }

    /**
     * Does nothing when ServiceLocator has no user. A null balancePoint clears the stored balance.
     */
    public final void setBalancePoint(Integer balancePoint) {
        User user = ServiceLocator.getInstance().getUser();
        if (user == null) {
            return;
        }
        user.theOnePoint = balancePoint;
    }

    /**
     * Sends the registration data to the user match API.
     */
    public final void requestUserMatch(
            String birthday,
            String theOneCardNo,
            String personalId,
            boolean isForeigner,
            String email,
            String password) {

        // With no network the method undoes what the click handler did (closes the dialog, enables
        // the button) and returns before building the request.
        if (!BookSupport.isNetworkAvailable(getActivity())) {
            dismissLoadingDialog();
            registerButton.setEnabled(true);
            BookSupport.showMessage("No internet connection. Cannot connect to server", getActivity());
            return;
        }

        // A JSONException while adding fields is caught below, and the request is still sent with
        // whatever keys were added before it.
        JSONObject jsonObj = new JSONObject();
        GlobalState.getCurrentUser().getToken();
        try {
            jsonObj.put("token", GlobalState.getCurrentUser().getToken());
            jsonObj.put("birthday", birthday);
            jsonObj.put("t1c_card_no", theOneCardNo);

            // The same personal number field is sent under one of two keys, chosen by the expat
            // radio button; if the expat button is not checked it goes as id_card_no.
            if (isForeigner) {
                jsonObj.put("passport_no", personalId);
            } else {
                jsonObj.put("id_card_no", personalId);
            }

            jsonObj.put("email", email);

            try {
                // keeps the IOException fallback reachable
                if (false) {
                    throw (IOException) null;
                }
                // The password is sent as CryptoUtil3.encode of its bytes, using the platform's
                // default charset.
                String encoded = CryptoUtil3.encode(password.getBytes());
                jsonObj.put("password", encoded);
            } catch (IOException e) {
                jsonObj.put("password", password);
                e.printStackTrace();
            }

            // bundle_type is included only when a book is currently selected in GlobalState.
            StoreBundle currentBook = GlobalState.currentBook;
            if (currentBook != null) {
                jsonObj.put("bundle_type", currentBook.bundleType);
            }

            // Only the key names are logged, not their values.
            GlobalState.logDebug("jsonObj keys for userMatchT1CByRegister = " + jsonObj.names());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This fragment is passed as the ApiCallback, so the reply comes back to
        // onASKAsyncTaskFinishedResponseString below.
        new ApiRequestTask("userMatchT1CByRegister", "T1C",
                "userMatchT1CByRegister", jsonObj, this,
                Boolean.valueOf(false), false, 10000)
                .execute("https://" + AppConfig.apiHost
                        + "/private/meb/api/released/index.php");
    }

    /**
     * Safe to call when no dialog was ever shown or it is already closed, because of the null and
     * isShowing checks.
     */
    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        GlobalState.logWithTag(
                TheOneCardRegisterFragment.class.getName(),
                "dismissLoadingDialog");
    }

    /**
     * Turns the raw reply into success, message, description and error code, then either saves the
     * linked account or moves focus to the field the error code points at. It always finishes by
     * re-enabling the register button.
     */
    @Override
    public void onASKAsyncTaskFinishedResponseString(
            String task,
            String code) {

        JSONObject jsonObjRecv = null;
        String message = null;
        Integer errorCode = -1;
        Boolean success = false;
        // These defaults hold when the reply is null or empty: not successful, error code -1,
        // description "connection timeout". A non-empty reply changes them to 99 and "Unknown
        // error" before parsing.
        String description = "connection timeout";

        // Reloads the current user if it has gone missing while the request was running, because
        // the success path reads it.
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(getActivity());
        }

        // A reply that is not valid JSON, or lacks status, message or success, is only logged.
        // success then stays false, so it is handled as a failure with the defaults set just
        // above.
        if (code != null && !"".equals(code)) {
            description = "Unknown error";
            errorCode = 99;

            try {
                jsonObjRecv = new JSONObject(code);

                GlobalState.logDebugTagged("TheOneRegisterFragment",
                        "jsonObjRecv = " + jsonObjRecv.toString());

                JSONObject statusJsonObj = jsonObjRecv.getJSONObject("status");
                message = statusJsonObj.getString("message");
                // The success field must be a JSON boolean, because it is cast straight to
                // Boolean.
                success = (Boolean) statusJsonObj.get("success");
                description = statusJsonObj.optString("description",
                        "Unknown error");
                errorCode = statusJsonObj.optInt("code", 99);

                GlobalState.logDebugTagged("TheOneRegisterFragment",
                        "success = " + success);
                GlobalState.logDebugTagged("TheOneRegisterFragment",
                        "message = " + message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The dialog is closed before either branch, so it closes on success and on failure.
        dismissLoadingDialog();

        if (success.booleanValue()) {
            String email = GlobalState.getCurrentUser().getTheOneEmail();
            String customerMobileId = GlobalState.getCurrentUser().getTheOneCustomerMobileId();

            try {
                // Fields missing from data fall back to the values already on the current user, so
                // a sparse reply keeps the old card email and mobile id.
                JSONObject dataJsonObj = jsonObjRecv.getJSONObject("data");
                email = dataJsonObj.optString("t1c_email",
                        GlobalState.getCurrentUser().getTheOneEmail());
                customerMobileId = dataJsonObj
                        .optString("customer_mobile_id", GlobalState.getCurrentUser().getTheOneCustomerMobileId());

                // -1 stands for "no balance". If total_balance_point is missing and the old
                // balance is null, the result is -1, which stores null. If it is missing and the
                // old balance is 250, 250 is written back. A reply of 1200 stores 1200.
                Integer oldBalancePoint = getBalancePoint();
                int totalBalance = dataJsonObj.optInt("total_balance_point",
                        ((oldBalancePoint == null) ? -1
                                : oldBalancePoint.intValue()));

                setBalancePoint((totalBalance != -1) ? totalBalance : null);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            handleLoginSuccess(customerMobileId, email);
        } else {
            // Maps server error codes to the field that gets focus: 4 for email, 5 for password, 1
            // for card number, 2 or 3 for personal number. Any other code, including -1 and 99,
            // moves no focus.
            if (errorCode == 4) {
                usernameEditText.clearFocus();
                usernameEditText.requestFocus();
            } else if (errorCode == 5) {
                passwordEditText.clearFocus();
                passwordEditText.requestFocus();
            } else if (errorCode == 1) {
                cardNumberEditText.clearFocus();
                cardNumberEditText.requestFocus();
            } else if (errorCode == 2 || errorCode == 3) {
                personalIdEditText.clearFocus();
                personalIdEditText.requestFocus();
            }

            // The alert is shown only while the fragment is visible, so a reply arriving after the
            // user has left shows no alert.
            if (isVisible()) {

                BookSupport.showAlert("Error", description, getActivity());
            }

        }

        // Runs on both paths, so the button is usable again after any reply.
        registerButton.setEnabled(true);
    }

    /**
     * Nothing happens here; this form only uses the string reply.
     */
    @Override
    public void onASKAsyncTaskFinishedResponseStream(
            String task,
            InputStream response) {
    }

    /**
     * Scale factors and the callback are set only when the host implements RegisterCallback.
     * Otherwise a warning is logged and every scale stays at 1.0.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof RegisterCallback) {
            callback = (RegisterCallback) activity;
            // Tablets get 0.8 so the form is smaller. If dpToPx(1) returned 2.0 and the layout
            // scale were 1.0 on a tablet, layoutScale would be 1.0 × 2.0 × 0.8 = 1.6. The button
            // and text scales are then their own LayoutConstants factors times that 1.6.
            float activityScale = GlobalState.isTablet(getActivity()) ? 0.8f
                    : 1.0f;

            this.screenScale = GlobalState.dpToPx(1.0f, getActivity());
            this.layoutScale = LayoutConstants.getLayoutScale(1.0f, getActivity()) * screenScale * activityScale;
            this.buttonScale = LayoutConstants.getButtonScale(1, getActivity()) * layoutScale;
            this.textScale = LayoutConstants.getTextScale(1, getActivity()) * layoutScale;
        } else {
            GlobalState.logWarning("The activity - " + activity.toString()
                    + " does not implement OnTheOneRegisterFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: bindViews fills the view fields and typeface, and the two calls after it
     * dereference them.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_the_one_register,
                container, false);

        bindViews(rootView);
        applyLocalizedTexts();
        applyLayoutSizes();

        return rootView;
    }

    /**
     * Drops the host reference so that a late Back press or reply cannot call into a detached
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }
}
