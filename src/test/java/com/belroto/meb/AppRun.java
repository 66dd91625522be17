package com.belroto.meb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belroto.meb.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import unnamed.AppConfig;
import unnamed.DatabaseManager;
import unnamed.GlobalState;
import unnamed.HttpClientFactory;
import unnamed.MyBookManager;
import unnamed.ServiceLocator;
import unnamed.UserDatabaseHelper;

/**
 * Test support: the app as its user runs it, from the launcher, against the server stand-in.
 * Tests that use it carry {@code @ConscryptMode(ConscryptMode.Mode.OFF)}.
 */
public final class AppRun {
    private AppRun() {
    }

    /**
     * Starts the stand-in (once per JVM) with its seed state, and grants what the launcher asks for
     * before a login.
     */
    public static void prepare() {
        // A test before this one in the JVM may have left calls to the server in flight: they end, and their
        // answers are handled, before this test begins.
        if (!quiet(15000)) {
            throw new AssertionError("the test before left calls to the server running");
        }
        StandInServer.reset();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // One device for every test, as on a phone: the stand-in's device limit counts devices, not logins.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "robolectric-device");
        // Each test is a new install in a new data folder, but the JVM keeps the app's static database
        // handles from the test before: point them at this test's files, as a new process would.
        if (!AppConfig.getDatabaseDir().equals(UserDatabaseHelper.databasePath)) {
            UserDatabaseHelper.databasePath = AppConfig.getDatabaseDir();
            DatabaseManager.instance = null;
            GlobalState.initDatabase(RuntimeEnvironment.getApplication());
            // The theme manager is the last test's too: it themed that test's application when it was made (the
            // colours the bindings read from the app's theme); this test's application gets its theme as well.
            RuntimeEnvironment.getApplication().setTheme(ServiceLocator.getThemeManager().getSelectedTheme().getStyle().getActivityThemeResId());
            // The shelf held in memory was the last test's user's too.
            ServiceLocator.getMyBookManager().clear();
            // So is a shelf sync it started as it ended: its next step went with that test's main looper, and its
            // waiters would hold this test's syncs back. A new process has none.
            for (String waiters : new String[]{"syncCallbacks", "nextSyncCallbacks"}) {
                try {
                    Field field = MyBookManager.class.getDeclaredField(waiters);
                    field.setAccessible(true);
                    ((List<?>) field.get(ServiceLocator.getMyBookManager())).clear();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Runs the main looper, its clock moving with the time waited, until the condition holds
     * (background work included) or the time is up.
     */
    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // The main looper's clock moves on with the waiting, so delayed posts (retries) come due.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Runs the main looper until no call to the server is in flight and every answer has been
     * handled, as a user waits for a page to finish loading (all calls share one OkHttp dispatcher).
     */
    public static boolean quiet(long millis) {
        OkHttpClient client;
        try {
            Field field = HttpClientFactory.class.getDeclaredField("baseClient");
            field.setAccessible(true);
            client = (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (client == null) {
            return true;
        }
        Dispatcher calls = client.dispatcher();
        return until(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
                && Shadows.shadowOf(Looper.getMainLooper()).isIdle(), millis);
    }

    public static AskbookandroidActivity launcher() {
        prepare();
        AskbookandroidActivity activity = Robolectric.buildActivity(AskbookandroidActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Logs in on the launcher's username form and returns the intent it starts next, or null when
     * it shows a dialog instead (ShadowDialog.getLatestDialog() holds it).
     */
    public static Intent login(AskbookandroidActivity launcher, String username, String password) {
        launcher.findViewById(R.id.mebLoginButton).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) launcher.findViewById(R.id.usernameEditText)).setText(username);
        ((EditText) launcher.findViewById(R.id.passwordEditText)).setText(password);
        launcher.findViewById(R.id.loginButton).performClick();
        Intent[] next = new Intent[1];
        ShadowDialog.reset();
        until(() -> (next[0] = Shadows.shadowOf(launcher).getNextStartedActivity()) != null
                || ShadowDialog.getLatestDialog() != null, 15000);
        return next[0];
    }

    /** Logs in as login does, and fails unless the login finished (its token is stored) and the launcher moved on. */
    public static Intent loggedIn(AskbookandroidActivity launcher, String username, String password) {
        Intent next = login(launcher, username, password);
        if (next == null || ServiceLocator.getAccountManager().getUserToken() == null) {
            throw new AssertionError(username + " not logged in: " + (ShadowDialog.getLatestDialog() == null ? "no answer"
                    : shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())));
        }
        return next;
    }

    /** Logs reader1 in from the launcher and starts the main screen the launcher opens. */
    public static MainActivity mainScreen() {
        Intent next = loggedIn(launcher(), "reader1", "secret123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The activity the given one started last, started in turn (null when it started none). */
    public static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first shown view of the type under the given one. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView under the view whose text is the given one. */
    public static View labelled(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = labelled(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts a user sees under the view, in view order: each TextView that is shown, has a size and has
     * some part inside its window (as laid out at the window's own size; nothing is measured here).
     */
    public static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        collectShown(view, out);
        return out;
    }

    private static void collectShown(View view, List<String> out) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Writes what the view's window shows to target/pictures/NAME.png, at the window's size (a test class
     * with {@code @GraphicsMode(NATIVE)} draws it as a device would).
     */
    public static void picture(View view, String name) {
        View root = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/pictures/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
