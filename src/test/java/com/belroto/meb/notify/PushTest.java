/*
 * Exercises the push messaging service directly through Robolectric. A new token must reach the
 * server under the signed-in user, and a received message must post one notification whose tap
 * intent targets the launcher and carries the message's fields as extras. The token check reads
 * the server's in-memory user records by reflection instead of through an API. A third test opens
 * an author page by URI over the main screen and checks that back shows the web view page again.
 */
package com.belroto.meb.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.push.MebFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import unnamed.NavigationUrisKt;

/** Push: the messaging service registers its new token for the signed-in user and shows a received push. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {

    /** The push tokens the server holds for the user (the stand-in's state lives in the system class loader). */
    static String serverPushTokens(String username) {
        // The server class is loaded through the system class loader because Robolectric runs the
        // test under its own loader, where a class of the same name would be a separate copy with
        // its own static db.
        try {
            Field db = Class.forName("standin.StandInServer", true, ClassLoader.getSystemClassLoader()).getDeclaredField("db");
            db.setAccessible(true);
            Method byName = db.getType().getDeclaredMethod("userByName", String.class);
            byName.setAccessible(true);
            // db is a static field, so get takes null. An unknown user name makes userByName's
            // result null here and throws a NullPointerException at the next line, not an
            // AssertionError.
            Object user = byName.invoke(db.get(null), username);
            Field tokens = user.getClass().getDeclaredField("pushTokens");
            tokens.setAccessible(true);
            // The token collection is turned into its string form, so callers can only test it for
            // substrings.
            return String.valueOf(tokens.get(user));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void newTokenIsRegisteredForTheSignedInUser() {
        AppRun.mainScreen();
        Robolectric.setupService(MebFirebaseMessagingService.class).onNewToken("push-token-1");
        // The expected substring includes the bar before the token, so the token must follow that
        // separator in the stored string form.
        assertTrue(AppRun.until(() -> serverPushTokens("reader1").contains("|push-token-1"), 15000));
    }

    @Test
    public void receivedPushIsShownAndItsTapOpensTheLauncherWithItsData() {
        // Only AppRun.prepare is called; no activity is open when the service handles the push.
        AppRun.prepare();
        Bundle push = new Bundle();
        // RemoteMessage is built straight from this Bundle, so these keys are the message's data
        // as the service receives it.
        push.putString("google.message_id", "m-2");
        push.putString("title", "New in the store");
        push.putString("body", "Letters to the Coast is out");
        push.putString("action_type", "goto_book");
        push.putString("action_value", "{\"book_id\":1005}");
        // setupService creates the service and runs its onCreate before the message is handed to
        // it.
        Robolectric.setupService(MebFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        // Exactly one notification may be posted; a second one for the same message would fail
        // here.
        assertEquals(1, shown.size());
        assertEquals("New in the store", Shadows.shadowOf(shown.get(0)).getContentTitle().toString());
        // The content intent is a PendingIntent; its shadow gives back the Intent it was made
        // from, so the tap is checked without sending it.
        Intent tap = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(AskbookandroidActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("goto_book", tap.getStringExtra("action_type"));
        assertEquals("m-2", tap.getStringExtra("google.message_id"));
    }

    /** A push's page (an author's books) opens over the contact tab; back shows the tab's contact page again. */
    @Test
    public void backFromAPushsPageShowsTheContactPageAgain() {
        MainActivity main = AppRun.mainScreen();
        View root = main.getWindow().getDecorView();
        main.openUri(NavigationUrisKt.createAuthorUri("Mara Quill"), null);
        assertTrue("the author's search page", AppRun.until(() -> AppRun.first(root, EditText.class) != null
                && "Mara Quill".equals(AppRun.first(root, EditText.class).getText().toString()), 15000));
        main.onBackPressed();
        // A WebView under the root marks the contact page, which must show again once back leaves
        // the author page.
        assertTrue("the contact page shows again", AppRun.until(() -> AppRun.first(root, WebView.class) != null, 15000));
        AppRun.picture(root, "contact");
    }
}
