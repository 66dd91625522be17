/*
 * Lets a signed-in user change their password. onCreate binds the form and wires the submit
 * button, which copies the three fields into currentPassword, newPassword and confirmPassword,
 * checks them with validatePasswords and, if they pass, calls sendChangePassword. That method
 * shows a loading dialog and posts the hashed values with the user's token as the "changePassword"
 * task to apiUrl. The reply arrives in getASKAsyncTaskFinishedResponseString, which parses the
 * status object, shows the outcome, dismisses the dialog and finishes the activity on success.
 */
package com.belroto.meb;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.AppConfig;
import unnamed.GlobalState;

public class ChangePasswordActivity extends ASKActivity {

    /**
     * Endpoint built from AppConfig.apiHost; sendChangePassword passes it as the only URL to the
     * request task.
     */
    public static final String apiUrl = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";

    /**
     * Hold the raw text read from the three edit texts at the last submit tap; sendChangePassword
     * hashes these, not the live field contents.
     */
    public String currentPassword = "";
    public String newPassword = "";
    public String confirmPassword = "";

    public EditText currentPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;

    public Button submitButton;

    public RelativeLayout layoutBg;
    public LinearLayout headerLayout;
    public TextView currentPasswordLabel;
    public TextView newPasswordLabel;
    public TextView confirmPasswordLabel;

    /**
     * Chooses label texts by GlobalState.getDeviceType(): 0 gives the fixed escaped strings, 1 the
     * English ones, and any other value leaves the labels unchanged.
     */
    public void updateLabels() {
        if (GlobalState.getDeviceType() == 0) {
            currentPasswordLabel.setText("\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14\u0e1b\u0e31\u0e08\u0e08\u0e38\u0e1a\u0e31\u0e19");

            newPasswordLabel.setText("\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14\u0e43\u0e2b\u0e21\u0e48");

            confirmPasswordLabel.setText("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14\u0e43\u0e2b\u0e21\u0e48");
        } else if (GlobalState.getDeviceType() == 1) {
            currentPasswordLabel.setText("Current Password");

            newPasswordLabel.setText("New Password");

            confirmPasswordLabel.setText("Confirm Password");
        }
    }

    /**
     * Returns true only when all three values are non-empty and newPassword equals confirmPassword
     * exactly (compareTo of 0). The empty check comes first, so with current empty, new "abc" and
     * confirm "abd" the user sees "Required field is empty." rather than the mismatch alert.
     * Nothing is trimmed, so a single space counts as filled.
     */
    public boolean validatePasswords() {
        if (this.newPassword.length() != 0 && this.currentPassword.length() != 0
                && this.confirmPassword.length() != 0) {
            if (this.newPassword.compareTo(this.confirmPassword) == 0) {
                return true;
            } else {
                showAlertMessage("Your confirmed password is not matched.");
            }
        } else {
            showAlertMessage("Required field is empty.");
        }
        return false;
    }

    /**
     * Receives every finished task of this activity; only "changePassword" gets the alerts here.
     * If no current user is loaded it is refreshed first.
     */
    @Override
    public void getASKAsyncTaskFinishedResponseString(String taskName, String urlResponse) {
        String message = "";
        // Stays false unless the reply parses and carries a success flag, so a timeout or bad JSON
        // falls into the failure branch.
        Boolean success = false;
        if (GlobalState.getCurrentUser() == null) {
            LogD("ASKActivity", "GlobalVariables.loadUserProfile");
            GlobalState.refreshUser(this);
        }

        // A null or empty reply counts as a timeout. A reply missing "success" throws after
        // message was read, and the catch then overwrites message with "Data response error.".
        if (urlResponse != null && !"".equals(urlResponse)) {
            try {
                JSONObject jsonObjRecv = new JSONObject(urlResponse);
                LogD("ChangePasswordActivity", "jsonObjRecv = " + jsonObjRecv.toString());
                JSONObject statusObj = jsonObjRecv.getJSONObject("status");
                message = statusObj.getString("message");
                success = (Boolean) statusObj.get("success");
                LogD("ChangePasswordActivity", "success = " + success);
                LogD("ChangePasswordActivity", "message = " + message);
            } catch (JSONException e) {
                e.printStackTrace();
                message = "Data response error.";
            }
        } else {
            message = "Connection timeout.";
        }

        // On success the confirmation is shown, the loading dialog dismissed and the activity
        // closed.
        if ("changePassword".equals(taskName)) {
            if (success) {
                showAlertMessage("Changing Password is successful!");
                this.dismissLoadingDialog();
                finish();
            } else {
                // Known server codes in message pick a specific dialog, and the first two move
                // focus back to the field at fault by clearing and re-requesting it; any other
                // text is shown raw, so a timeout reads "changing Password failed! : Connection
                // timeout.".
                if(message.equals("USERChangePassIncorrectOldPassword")) {
                    showAlertDialog("changing Password failed!", "Incorrect old password. \n\n\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14\u0e40\u0e14\u0e34\u0e21\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    currentPasswordEdit.clearFocus();
                                    currentPasswordEdit.requestFocus();
                                }
                            });
                }
                else if(message.equals("USERChangePassWrongConfirmPass")) {
                    showAlertDialog("changing Password failed!", "Your confirmed password is not matched.\n\n\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14\u0e43\u0e2b\u0e21\u0e48\u0e44\u0e21\u0e48\u0e15\u0e23\u0e07\u0e01\u0e31\u0e1a\u0e1e\u0e32\u0e2a\u0e40\u0e27\u0e34\u0e23\u0e4c\u0e14\u0e43\u0e2b\u0e21\u0e48",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    confirmPasswordEdit.clearFocus();
                                    confirmPasswordEdit.requestFocus();
                                }
                            });
                }
                else if (message.equals("USERChangePassInvalidToken") || message.equals("USERChangePassNotFoundUser")) {
                    showAlertMessage("changing Password failed! : User's connection lost,please login again.\n\n"
                            + " \u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e02\u0e31\u0e14\u0e02\u0e49\u0e2d\u0e07 \u0e01\u0e23\u0e38\u0e13\u0e32 login \u0e43\u0e2b\u0e21\u0e48\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07");
                } else {
                    showAlertMessage("changing Password failed! : " + message);
                }
                // Every failure path dismisses the loading dialog after its alert.
                this.dismissLoadingDialog();
            }
        }
        // Runs for every task name, after the changePassword handling above.
        super.getASKAsyncTaskFinishedResponseString(taskName, urlResponse);
    }

    /**
     * Order matters: the layout must be set before findViewById, and the views must be bound
     * before applyLegacyTheme, which styles them directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts must contain every id looked up below, or findViewById returns null and
        // later calls on those views fail.
        if (GlobalState.isTablet(this)) {
            setContentView(R.layout.changepasswordlayouttablet);
        } else {
            setContentView(R.layout.changepasswordlayout);
        }

        // Ensures a current user is loaded, since sendChangePassword reads its token.
        if (GlobalState.getCurrentUser() == null) {
            LogD("ChangePasswordActivity", "GlobalVariables.loadUserProfile");
            GlobalState.refreshUser(this);
        }

        currentPasswordEdit = findViewById(R.id.passwordEditText);
        confirmPasswordEdit = findViewById(R.id.confirmNewPasswordEditText);
        newPasswordEdit = findViewById(R.id.newPasswordEditText);

        layoutBg = findViewById(R.id.changePasswordLayoutBg);
        headerLayout = findViewById(R.id.header);
        currentPasswordLabel = findViewById(R.id.curentPasswordLabel);
        newPasswordLabel = findViewById(R.id.newPasswordLabel);
        confirmPasswordLabel = findViewById(R.id.confirmPasswordLabel);

        // In test mode on API 11 and later the three edit texts get a flat color background with
        // 10 px side padding.
        if(AppConfig.testMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            currentPasswordEdit.setBackgroundResource(R.color.edittextbgcolor_on_login_bg);
            currentPasswordEdit.setPadding(10, 0, 10, 0);
            confirmPasswordEdit.setBackgroundResource(R.color.edittextbgcolor_on_login_bg);
            confirmPasswordEdit.setPadding(10, 0, 10, 0);
            newPasswordEdit.setBackgroundResource(R.color.edittextbgcolor_on_login_bg);
            newPasswordEdit.setPadding(10, 0, 10, 0);
        }

        submitButton = findViewById(R.id.submitButton);
        // Each tap re-reads all three fields, so edits after a failed attempt are used; nothing is
        // sent unless validatePasswords passes.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                setCurrentPassword(currentPasswordEdit.getText().toString());
                setNewPassword(newPasswordEdit.getText().toString());
                setConfirmPassword(confirmPasswordEdit.getText().toString());
                if(validatePasswords()) {
                    sendChangePassword();
                }
            }
        });

        // Only the ASK and BS7 app codes get the legacy styling.
        String appCode = AppConfig.appCode;
        if("ASK".equals(appCode) || "BS7".equals(appCode)) { // Apply Fix Theme
            applyLegacyTheme();
        }
    }

    /**
     * The loading dialog stays up until the response handler dismisses it or finishes the
     * activity.
     */
    public void sendChangePassword() {
        this.showLoadingDialog("Change Password", "Changing password...", true, false);

        JSONObject dataSend = new JSONObject();
        try {
            // All three passwords go out as GlobalState.md5Hex digests with is_hash_password set
            // to 1. A JSONException here is only printed, and the request is still sent with
            // whatever keys were added.
            dataSend.put("current_password", GlobalState.md5Hex(this.currentPassword));
            dataSend.put("new_password", GlobalState.md5Hex(this.newPassword));
            dataSend.put("confirm_password", GlobalState.md5Hex(this.confirmPassword));
            dataSend.put("is_hash_password", 1);
            dataSend.put("token", GlobalState.getCurrentUser().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The task name "changePassword" is what getASKAsyncTaskFinishedResponseString matches to
        // show the outcome.
        new ApiRequestTask("changePassword", "Users", "changePassword", dataSend, this, false)
                .execute(new String[]{apiUrl});
    }

    private void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    private void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    private void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    /**
     * Restyles header, labels, edit texts and button, using sizeScaleFactor for heights and
     * padding; with sizeScaleFactor 1.5 each edit text ends up (int)(30 * 1.5) = 45 px high.
     */
    public void applyLegacyTheme() {
        TextView titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setTypeface(fontType);

        layoutBg.setBackgroundColor(getResources().getColor(R.color.legacy_app_theme_background_color));
        headerLayout.setBackgroundColor(Color.parseColor(GlobalState.themeColor));

        currentPasswordLabel.setTypeface(fontType);
        currentPasswordLabel.setTextSize(28 * textSizeScaleFactor);
        currentPasswordLabel.getLayoutParams().height = (int)(28 * sizeScaleFactor);
        currentPasswordLabel.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        currentPasswordLabel.setText("พาสเวิร์ดปัจจุบัน*");

        // For each edit text the later background and height calls replace the earlier ones, so it
        // ends with rounded_corner_white and 30 * sizeScaleFactor.
        currentPasswordEdit.setBackgroundResource(R.drawable.rounded_edittext);
        currentPasswordEdit.getLayoutParams().height = (int)(32 * sizeScaleFactor);
        currentPasswordEdit.setGravity(Gravity.CENTER_VERTICAL);
        currentPasswordEdit.setHintTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_hint_color));
        currentPasswordEdit.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        currentPasswordEdit.setBackgroundResource(R.drawable.rounded_corner_white);
        currentPasswordEdit.getLayoutParams().height =  (int)(30 * sizeScaleFactor);
        currentPasswordEdit.setPadding((int)(8 * sizeScaleFactor), 0, (int)(8 * sizeScaleFactor), 0);

        newPasswordLabel.setTypeface(fontType);
        newPasswordLabel.setTextSize(28 * textSizeScaleFactor);
        newPasswordLabel.getLayoutParams().height = (int)(28 * sizeScaleFactor);
        newPasswordLabel.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        newPasswordLabel.setText("พาสเวิร์ดใหม่*");

        newPasswordEdit.setBackgroundResource(R.drawable.rounded_edittext);
        newPasswordEdit.getLayoutParams().height = (int)(32 * sizeScaleFactor);
        newPasswordEdit.setGravity(Gravity.CENTER_VERTICAL);
        newPasswordEdit.setHintTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_hint_color));
        newPasswordEdit.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        newPasswordEdit.setBackgroundResource(R.drawable.rounded_corner_white);
        newPasswordEdit.getLayoutParams().height =  (int)(30 * sizeScaleFactor);
        newPasswordEdit.setPadding((int)(8 * sizeScaleFactor), 0, (int)(8 * sizeScaleFactor), 0);

        confirmPasswordLabel.setTypeface(fontType);
        confirmPasswordLabel.setTextSize(28 * textSizeScaleFactor);
        confirmPasswordLabel.setGravity(Gravity.CENTER_VERTICAL);
        confirmPasswordLabel.getLayoutParams().height = (int)(28 * sizeScaleFactor);
        confirmPasswordLabel.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        confirmPasswordLabel.setText("ยืนยันพาสเวิร์ดใหม่*");

        confirmPasswordEdit.setBackgroundResource(R.drawable.rounded_edittext);
        confirmPasswordEdit.getLayoutParams().height = (int) (32 * sizeScaleFactor);
        confirmPasswordEdit.setHintTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_hint_color));
        confirmPasswordEdit.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        confirmPasswordEdit.setBackgroundResource(R.drawable.rounded_corner_white);
        confirmPasswordEdit.getLayoutParams().height =  (int)(30 * sizeScaleFactor);
        confirmPasswordEdit.setPadding((int)(8 * sizeScaleFactor), 0, (int)(8 * sizeScaleFactor), 0);

        submitButton.setBackgroundResource(R.drawable.button_round_corner);
        submitButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        submitButton.getLayoutParams().height = (int)(40 * sizeScaleFactor);
        submitButton.setTextSize(36 * buttonTextSizeScaleFactor);
        submitButton.setTypeface(fontType);

        currentPasswordEdit.setTypeface(fontType);
        newPasswordEdit.setTypeface(fontType);
        confirmPasswordEdit.setTypeface(fontType);

        // The ONE store code swaps the hint color of all three edit texts, replacing the legacy
        // hint color set above.
        String storeCode = AppConfig.storeCode;
        if("ONE".equals(storeCode)) {
            currentPasswordEdit.setHintTextColor(getResources().getColor(R.color.mybookedittexthintcolor));
            newPasswordEdit.setHintTextColor(getResources().getColor(R.color.mybookedittexthintcolor));
            confirmPasswordEdit.setHintTextColor(getResources().getColor(R.color.mybookedittexthintcolor));
        }

        // Called last, so for device types 0 and 1 it replaces the label texts set above; other
        // device types keep them.
        updateLabels();
    }
}
