/*
 * Stores a four-character PIN as a lowercase hex SHA-256 digest in the app-private "pinlock"
 * preferences, and runs the screen that sets, removes or checks it. The static isPinSet and
 * checkPin read that preference without needing this activity, so BaseActivity can decide on
 * resume whether to launch it. On screen, each OK tap goes through onPinEntered, which compares or
 * writes the digest and ends with RESULT_OK on success. While enabling, the first entry is held in
 * memory until a second, matching entry arrives.
 */
package com.belroto.meb.pinlock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belroto.meb.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The PIN screen. The "type" extra says what it does: {@link #ENABLE_PINLOCK} asks for a new PIN
 * twice and sets it, {@link #DISABLE_PINLOCK} asks for the PIN and removes it,
 * {@link #UNLOCK_PIN} asks for the PIN before the app goes on. The result is RESULT_OK once done.
 */
public class AppLockActivity extends AppCompatActivity {

    public static final String EXTRA_TYPE = "type";
    public static final int ENABLE_PINLOCK = 0;
    public static final int DISABLE_PINLOCK = 1;
    public static final int UNLOCK_PIN = 4;

    private static final String PREFS = "pinlock";
    private static final String KEY_PIN_HASH = "pin_hash";
    private static final int PIN_LENGTH = 4;

    private int type;
    private String firstEntry;
    private TextView titleView;
    private EditText pinInput;

    public static boolean isPinSet(Context context) {
        return prefs(context).getString(KEY_PIN_HASH, null) != null;
    }

    public static boolean checkPin(Context context, String pin) {
        String saved = prefs(context).getString(KEY_PIN_HASH, null);
        // With no stored hash every check fails, so checkPin stays false until a PIN has been
        // enabled.
        return saved != null && saved.equals(hash(pin));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String hash(String pin) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so each byte becomes
                // exactly two hex digits (-1 gives "ff"); the 32-byte digest becomes 64
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock);
        // A start without the extra acts as UNLOCK_PIN, which also makes back leave the task
        // instead of closing this screen.
        type = getIntent().getIntExtra(EXTRA_TYPE, UNLOCK_PIN);
        titleView = findViewById(R.id.appLockTitle);
        pinInput = findViewById(R.id.appLockPin);
        Button okButton = findViewById(R.id.appLockOk);
        titleView.setText(type == ENABLE_PINLOCK ? R.string.app_lock_new_pin : R.string.app_lock_enter_pin);
        okButton.setOnClickListener(v -> onPinEntered(pinInput.getText().toString()));
    }

    public void onPinEntered(String pin) {
        // The field is cleared before validation, so each attempt, valid or not, starts from an
        // empty input.
        pinInput.setText("");
        if (pin.length() != PIN_LENGTH) {
            titleView.setText(R.string.app_lock_pin_length);
            return;
        }
        if (type == ENABLE_PINLOCK) {
            if (firstEntry == null) {
                firstEntry = pin;
                titleView.setText(R.string.app_lock_confirm_pin);
            } else if (firstEntry.equals(pin)) {
                prefs(this).edit().putString(KEY_PIN_HASH, hash(pin)).apply();
                finishWith(RESULT_OK);
            } else {
                // A mismatch drops the first entry as well, so the user must type a new PIN twice,
                // not just repeat the confirmation.
                firstEntry = null;
                titleView.setText(R.string.app_lock_pin_mismatch);
            }
        } else if (checkPin(this, pin)) {
            if (type == DISABLE_PINLOCK) {
                prefs(this).edit().remove(KEY_PIN_HASH).apply();
            }
            finishWith(RESULT_OK);
        } else {
            titleView.setText(R.string.app_lock_wrong_pin);
        }
    }

    private void finishWith(int result) {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(result);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (type == UNLOCK_PIN) {
            // The app stays locked: leave it instead of showing what is behind the PIN screen.
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
