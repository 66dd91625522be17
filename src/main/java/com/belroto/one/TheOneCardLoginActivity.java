package com.belroto.one;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import unnamed.GlobalState;
import unnamed.User;

/**
 * Hosts The 1 card login over the calling screen (request code 6115). When the login dialog
 * closes, the caller gets RESULT_OK if the account is now linked to a The 1 card, else
 * RESULT_CANCELED. The "isFirstTimeReuest" extra is handed on to the caller's result.
 */
public class TheOneCardLoginActivity extends AppCompatActivity implements TheOneCardRegisterFragment.RegisterCallback {

    public static final String EXTRA_FIRST_TIME = "isFirstTimeReuest";
    private static final String TAG_LOGIN = "the_one_card_login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (TAG_LOGIN.equals(f.getTag()) && !isChangingConfigurations()) {
                    finishWithLinkState();
                }
            }
        }, false);
        if (savedInstanceState == null) {
            User user = GlobalState.getCurrentUser();
            String email = user != null ? user.getTheOneEmail() : null;
            TheOneCardLoginFragment.newInstance(email, true).show(getSupportFragmentManager(), TAG_LOGIN);
        }
    }

    /** The card registration form signed the account up and linked the card. */
    @Override
    public void onRegisterSuccess() {
        finishWithLinkState();
    }

    /** Back from the registration form: the form closes and the login stays. */
    @Override
    public void onBackRequested() {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof TheOneCardRegisterFragment) {
                ((TheOneCardRegisterFragment) f).dismiss();
            }
        }
    }

    private void finishWithLinkState() {
        User user = GlobalState.getCurrentUser();
        boolean linked = user != null && user.isTheOneCardMember();
        setResult(linked ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                getIntent().putExtra(EXTRA_FIRST_TIME, getIntent().getBooleanExtra(EXTRA_FIRST_TIME, false)));
        finish();
    }
}
