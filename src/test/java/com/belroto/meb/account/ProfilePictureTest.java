/*
 * Uploads a profile picture through the settings header and checks it by asking the server what
 * the profile image address serves. The test opens settings, waits for the list and first expects
 * a GIF. It then taps the header's edit image, picks the gallery entry from the popup menu, and
 * answers the content request with a generated PNG file. Finally it polls pictureType until the
 * address serves a JPEG.
 */
package com.belroto.meb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.setting.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.NavigationUrisKt;
import unnamed.ServiceLocator;
import unnamed.SettingHeaderBinding;

/** The settings header's picture: a gallery image, cropped by uCrop, goes up as the profile picture. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePictureTest {

    /** What the profile picture address the app shows serves: a JPEG once one was uploaded, else a placeholder GIF. */
    static String pictureType() {
        // Any failure, a connection error included, comes back as the exception's text, so polling
        // callers get a non-matching string rather than a throw.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    ServiceLocator.getUserService().getCurrentUserProfileImageUrl(false)).openConnection();
            try {
                // Only the Content-Type header is read; the finally block disconnects whether or
                // not reading it succeeds.
                return connection.getContentType();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }

    @Test
    public void galleryPictureIsCroppedAndUploaded() throws Exception {
        MainActivity main = AppRun.mainScreen();
        main.openUri(NavigationUrisKt.settingUri(), null);
        RecyclerView[] list = new RecyclerView[1];
        // The one-element array carries the found list out of the lambda, which can only read
        // effectively final locals.
        assertTrue(AppRun.until(() -> (list[0] = AppRun.first(main.getWindow().getDecorView(), RecyclerView.class)) != null
                && list[0].getChildCount() > 0, 15000));
        assertEquals("image/gif", pictureType());
        SettingHeaderBinding header = DataBindingUtil.getBinding(list[0].getChildAt(0));
        assertNotNull("the header comes first", header);
        header.editImageView.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the item whose id is REQUEST_GALLERY, just as
        // tapping that item would.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(ImagePicker.REQUEST_GALLERY));
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());

        File picked = new File(main.getCacheDir(), "picked.png");
        // A 300 by 200 solid blue PNG in the cache directory serves as the picked image.
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file URI back as the result of the recorded GET_CONTENT request, which lets
        // the app go on with the picked file.
        Shadows.shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue("the cropped picture is uploaded", AppRun.until(() -> "image/jpeg".equals(pictureType()), 15000));
    }
}
