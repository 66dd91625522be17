package com.belroto.meb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's runner (not one of the tests): starts the app from the launcher activity
 * that the manifest declares, prints what each screen shows (texts and controls) and writes it to
 * target/start-N.png. When the launcher moves on to another activity (a stored login goes on to
 * the main screen), that one is started and shown too.
 *
 *     mvn -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertTrue("the manifest declares a launcher activity", !launchers.isEmpty());
        Intent intent = new Intent(launch).setClassName(app, launchers.get(0).activityInfo.name);
        for (int screen = 1; intent != null && screen <= 3; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            System.out.println("=== screen " + screen + ": " + cls.getName());
            print(root, "");
            File png = new File("target/start-" + screen + ".png");
            shoot(root, png);
            System.out.println("=== picture: " + png.getPath());
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        // Only what the window shows: a shown view with a size, some part of it inside the window.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0
                || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println(indent + name + " [" + edit.getText() + "] hint: " + edit.getHint());
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String state = view instanceof Checkable ? (((Checkable) view).isChecked() ? " (on)" : " (off)") : "";
            if (text.length() > 0 || view.isClickable()) {
                System.out.println(indent + name + ": " + text + state + (view.isClickable() ? " [tap]" : ""));
            }
        } else if (!(view instanceof ViewGroup) && view.isClickable()) {
            System.out.println(indent + name + " [tap]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void shoot(View root, File png) throws Exception {
        // The window's own size, as its layout pass gave it (the screen starts laid out by setup()).
        assertTrue("the window has a size", AppRun.until(() -> root.getWidth() > 0 && root.getHeight() > 0, 15000));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertNotNull(out);
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
