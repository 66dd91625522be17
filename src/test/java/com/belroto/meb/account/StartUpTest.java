/*
 * Tests that start the launcher activity under Robolectric and check where it sends the user next,
 * through a stored login, a view link or push extras. AppRun.login takes a launcher, a name and a
 * password and returns the Intent started after logging in. AppRun.until polls a condition for up
 * to the given milliseconds and reports whether it came true. Each test either reads the next
 * started activity and its navigation URI extra, or builds MainActivity from that Intent and
 * checks the texts its window shows. Two tests rewrite the users row through GlobalState.dbHelper
 * after a login and then start a fresh launcher, and storedToken reads that row back.
 */
package com.belroto.meb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.main.MainActivity;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ASKSecurity;
import unnamed.BookDetailViewPagerFragment;
import unnamed.GlobalState;
import unnamed.MyShelfUriKt;
import unnamed.NavigationUris;
import unnamed.NavigationUrisKt;
import unnamed.ServiceLocator;

/** Start-up: auto-login from the stored user, a deep link and a tapped push, all from the launcher. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartUpTest {

    /**
     * The first launcher logs in and stores reader1; the second gets no form input, so
     * MainActivity starting within 15 s can only come from the stored user.
     */
    @Test
    public void storedUserLogsInWithoutTheForm() {
        assertNotNull(AppRun.login(AppRun.launcher(), "reader1", "secret123"));
        AskbookandroidActivity again = AppRun.launcher();
        // A one-slot array lets the lambda keep the Intent it polled, because a lambda may only
        // capture effectively final locals and getNextStartedActivity hands each Intent out once.
        Intent[] next = new Intent[1];
        assertTrue("the second start moved on by itself",
                AppRun.until(() -> (next[0] = Shadows.shadowOf(again).getNextStartedActivity()) != null, 15000));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void deepLinkOpensTheBookDetailAfterLogin() {
        AppRun.prepare();
        // setClass makes the view Intent explicit, so Robolectric builds the launcher with it as
        // its starting Intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bookstore.example/ebook-1004"))
                .setClass(RuntimeEnvironment.getApplication(), AskbookandroidActivity.class);
        AskbookandroidActivity launcher = Robolectric.buildActivity(AskbookandroidActivity.class, link).setup().get();
        Intent next = AppRun.login(launcher, "reader1", "secret123");
        // The link reaches MainActivity only as this string extra, so it is checked before any
        // screen is built.
        String uri = next.getStringExtra(MainActivity.EXTRA_NAVIGATION_URI);
        assertTrue(uri, NavigationUrisKt.isDeepLinkUri(uri));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The store tab's fragment is looked up by the tag NavigationUris.storeNavigation() gives,
        // and the book detail is searched among its child fragments.
        Fragment store = main.getSupportFragmentManager().findFragmentByTag(NavigationUris.storeNavigation());
        assertTrue("the store tab shows the book detail", AppRun.until(() -> store.getChildFragmentManager().getFragments()
                .stream().anyMatch(f -> f instanceof BookDetailViewPagerFragment && f.isVisible()), 15000));
    }

    /** A book link cut off before its id still logs in, to My shelf. */
    @Test
    public void aBookLinkWithoutItsIdOpensTheShelf() {
        AppRun.prepare();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bookstore.example/ebook-"))
                .setClass(RuntimeEnvironment.getApplication(), AskbookandroidActivity.class);
        Intent next = AppRun.login(Robolectric.buildActivity(AskbookandroidActivity.class, link).setup().get(), "reader1", "secret123");
        View window = Robolectric.buildActivity(MainActivity.class, next).setup().get().getWindow().getDecorView();
        // The picture is taken before the assertion, so it exists whether the check passes or not.
        AppRun.picture(window, "startup_link_without_id");
        assertTrue(AppRun.shownTexts(window).toString(), AppRun.shownTexts(window).contains("My cloud"));
    }

    /** A book-details link whose id has an extension after it opens that book's page. */
    @Test
    public void aBookDetailsLinkWithAnExtensionOpensItsBook() {
        AppRun.prepare();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bookstore.example/BookDetails_1004.html"))
                .setClass(RuntimeEnvironment.getApplication(), AskbookandroidActivity.class);
        Intent next = AppRun.login(Robolectric.buildActivity(AskbookandroidActivity.class, link).setup().get(), "reader1", "secret123");
        View window = Robolectric.buildActivity(MainActivity.class, next).setup().get().getWindow().getDecorView();
        // The book page fills in after MainActivity is set up, so its description text is polled
        // rather than read once.
        assertTrue("the book's page shows", AppRun.until(() -> AppRun.shownTexts(window).contains("Four seasons on a family farm."), 15000));
        AppRun.picture(window, "startup_book_details_link");
    }

    @Test
    public void tappedPushOpensItsBookOnTheMainScreen() {
        AppRun.prepare();
        // The extras follow the shape of a Firebase message: google.message_id marks it as a push,
        // and action_type with its JSON action_value names the book.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), AskbookandroidActivity.class)
                .putExtra("google.message_id", "m-1").putExtra("action_type", "goto_book")
                .putExtra("action_value", "{\"book_id\":1005,\"book_name\":\"Letters to the Coast\"}");
        AskbookandroidActivity launcher = Robolectric.buildActivity(AskbookandroidActivity.class, push).setup().get();
        Intent next = AppRun.login(launcher, "reader1", "secret123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String uri = next.getStringExtra(MainActivity.EXTRA_NAVIGATION_URI);
        assertTrue(uri, NavigationUrisKt.isPushNotificationUri(uri));
        // The push URI wraps a child URI, and for goto_book that child points at the pager detail
        // screen.
        assertTrue(uri, NavigationUrisKt.getPushNotiNavigationDataFromUri(uri).getChildUri().startsWith("meb:pager_detail"));
        // After handing over to MainActivity, the launcher finishes itself.
        assertTrue("the launcher is done", launcher.isFinishing());
    }

    /** A stored token that no longer decodes (not this user's key) is dropped, and the login form stays. */
    @Test
    public void unreadableStoredTokenIsDroppedAndTheFormStays() {
        assertNotNull(AppRun.login(AppRun.launcher(), "reader1", "secret123"));
        // The login's own work (its answers and what it stores) ends before the stored token is spoiled.
        assertTrue(AppRun.quiet(15000));
        // The token is overwritten in place, so the row and its user name stay and only enc_token
        // no longer decodes for reader1.
        GlobalState.dbHelper.getWritableDatabase().execSQL("UPDATE users SET enc_token = ? WHERE user_name = ?",
                new Object[] {"c3RvcmVkIGJ5IGFub3RoZXIga2V5IQ==", "reader1"});
        AskbookandroidActivity again = AppRun.launcher();
        // The token ends as an empty string, not null, which shows the row was kept and only its
        // token cleared.
        assertTrue("the stored token is blanked", AppRun.until(() -> "".equals(storedToken()), 15000));
        // Checked once the token is blank, so the launcher has already handled the stored user and
        // started nothing.
        assertNull("no auto-login", Shadows.shadowOf(again).getNextStartedActivity());
    }

    /** A user stored by an older build under the name as typed (a trailing space) is moved to the trimmed name and keeps its login. */
    @Test
    public void untrimmedStoredUserStillLogsIn() {
        assertNotNull(AppRun.loggedIn(AppRun.launcher(), "reader1", "secret123"));
        assertTrue(AppRun.quiet(15000));
        String token = ServiceLocator.getAccountManager().getUserToken();
        // ASKSecurity.encodeUserToken takes the user name, so the token is encoded again under
        // "reader1 "; kept as it was, it would not decode for the new name and would be blanked as
        // in the test above.
        GlobalState.dbHelper.getWritableDatabase().execSQL("UPDATE users SET user_name = ?, enc_token = ? WHERE user_name = ?",
                new Object[] {"reader1 ", ASKSecurity.encodeUserToken(token, "reader1 "), "reader1"});
        // as AppRun.launcher, without its server reset (that forgets the token)
        AskbookandroidActivity again = Robolectric.buildActivity(AskbookandroidActivity.class).setup().get();
        Intent[] next = new Intent[1];
        assertTrue(AppRun.until(() -> (next[0] = Shadows.shadowOf(again).getNextStartedActivity()) != null, 15000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Its result is not checked; it only lets the new main screen's own loading settle before
        // the shelf is opened.
        AppRun.quiet(15000);
        main.openUri(MyShelfUriKt.buildMyShelfUri(true, true), null);
        View window = main.getWindow().getDecorView();
        // The result is not checked here, so the picture is taken either way and the assertion
        // below reports the shown texts on failure.
        AppRun.until(() -> AppRun.shownTexts(window).contains("Harbour Lights 1"), 20000);
        AppRun.picture(window, "startup_untrimmed_user_shelf");
        assertTrue("reader1's shelf: " + AppRun.shownTexts(window), AppRun.shownTexts(window).contains("Harbour Lights 1"));
    }

    /**
     * Reads reader1's stored enc_token, or null when no row has that name; try-with-resources
     * closes the cursor.
     */
    private static String storedToken() {
        try (Cursor row = GlobalState.dbHelper.getReadableDatabase()
                .rawQuery("SELECT enc_token FROM users WHERE user_name = ?", new String[] {"reader1"})) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }
}
