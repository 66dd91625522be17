package com.belroto.meb.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.R;
import com.belroto.meb.account.SocialLoginTest;
import com.facebook.CallbackManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Login gating: an account signed in on as many other devices as allowed can't sign in here. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceLimitTest {

    /** A test-only call to the server stand-in (its /__test/ paths). */
    public static String post(String path, String body) throws Exception {
        // The path is appended to a fixed base address, so it must begin with "/".
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.bookstore.example" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @After
    public void reset() throws Exception {
        // Runs after each test so that the device logins made here are not left for the next test.
        post("/__test/reset", "{}");
    }

    /** Signs reader2 in on as many other devices as allowed. */
    static void fillReader2sDevices() throws Exception {
        // Three distinct device ids, other-1 to other-3, so each login counts as a separate
        // device.
        for (int device = 1; device <= 3; device++) {
            // This body is form-encoded, with data carrying URL-encoded JSON, unlike the plain
            // JSON bodies sent to the /__test/ paths.
            post("/core/private/meb/api/released/index.php", "api=Users&method=userRemoteLoginStart&data=" + URLEncoder.encode(
                    "{\"username\":\"reader2\",\"password\":\"secret456\",\"device_id\":\"other-" + device + "\"}", "UTF-8"));
        }
    }

    @Test
    public void deviceLimitShowsTheAppsDeviceLimitMessage() throws Exception {
        AskbookandroidActivity launcher = AppRun.launcher();
        fillReader2sDevices();
        assertNull("the launcher stays", AppRun.login(launcher, "reader2", "secret456"));
        // getLatestDialog gives the most recently shown dialog; if it were not an AlertDialog, the
        // cast would throw.
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(shown);
        // this build (appCode NIP) shows the server's device-limit answer as the login mapper words it
        AppRun.picture(shown.getWindow().getDecorView(), "commerce-device-limit");
        // startsWith lets any text that follows the message's first sentence pass.
        assertTrue(AppRun.shownTexts(shown.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Maximum concurrent login exceeded.")));
    }

    /** reader2's account is linked to the Facebook identity fb-owen: its Facebook sign-in meets the same limit. */
    @Test
    public void facebookLoginPastTheDeviceLimitShowsTheDeviceLimitMessage() throws Exception {
        AskbookandroidActivity launcher = AppRun.launcher();
        fillReader2sDevices();
        SocialLoginTest.facebook(launcher, Activity.RESULT_OK, new Intent().putExtra(CallbackManager.EXTRA_ACCESS_TOKEN, "fb-owen"));
        // The Facebook result is handled asynchronously, so this waits up to 15 s for an
        // AlertDialog before casting.
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 15000));
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRun.picture(shown.getWindow().getDecorView(), "commerce-device-limit-facebook");
        assertEquals("Login Failed!", Shadows.shadowOf(shown).getTitle().toString());
        // Checks against the app's own string resource, whereas the password test matches the
        // server's wording.
        assertTrue(AppRun.shownTexts(shown.getWindow().getDecorView()).contains(launcher.getString(R.string.devicelimit_alert)));
        // No activity was started from the launcher, so the sign-in went no further.
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
    }
}
