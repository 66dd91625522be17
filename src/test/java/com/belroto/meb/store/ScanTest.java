/*
 * Drives the scanner page end to end. frame() draws a barcode from ZXing's writer into a blank
 * camera preview frame. The test hands that frame to the preview's camera through Robolectric's
 * camera shadow, and the decoded ISBN must then fill the scan list with exactly one title.
 */
package com.belroto.meb.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belroto.meb.AppRun;
import com.belroto.meb.CameraPreview;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import unnamed.NavigationUris;

/** Scan: a camera preview frame holding a book's EAN-13 barcode is read, and its ISBN lists the book. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /** A camera preview frame (NV21, luminance first) of the code drawn by ZXing's writer. */
    static byte[] frame(Camera camera, String code, BarcodeFormat format) throws Exception {
        // The frame is built at the camera's own preview size, so its length matches what the
        // callback expects: a 640x480 preview gives 640*480*3/2 = 460800 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        // The barcode is asked for at three quarters of the width and half the height (480x240 for
        // 640x480), which leaves a white margin on every side.
        BitMatrix bars = new MultiFormatWriter().encode(code, format, w * 3 / 4, h / 2);
        byte[] data = new byte[w * h * 3 / 2];
        Arrays.fill(data, (byte) 255);
        // From w*h onward lies the chroma plane; 128 is its neutral value, so the frame is
        // grey-scale.
        Arrays.fill(data, w * h, data.length, (byte) 128);
        int left = (w - bars.getWidth()) / 2;
        int top = (h - bars.getHeight()) / 2;
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    // Only luminance is written: a set module turns the byte at row top + y,
                    // column left + x, black.
                    data[(top + y) * w + left + x] = 0;
                }
            }
        }
        return data;
    }

    @Test
    public void aScannedIsbnListsItsBook() throws Exception {
        MainActivity main = StoreRun.store();
        main.openUri(NavigationUris.scannerNavigation(), null);
        CameraPreview[] preview = new CameraPreview[1];
        // The poll keeps the container's first child in the one-slot array, because the lambda
        // cannot assign a local.
        assertTrue("the camera preview shows", AppRun.until(() -> main.findViewById(R.id.cameraPreview) != null
                && ((ViewGroup) main.findViewById(R.id.cameraPreview)).getChildCount() > 0
                && (preview[0] = (CameraPreview) ((ViewGroup) main.findViewById(R.id.cameraPreview)).getChildAt(0)) != null, 15000));
        Camera camera = preview[0].camera;
        Shadows.shadowOf(camera).invokePreviewCallback(frame(camera, "9780000010117", BarcodeFormat.EAN_13));
        ListView list = main.findViewById(R.id.scanListView);
        assertTrue("the book came", AppRun.until(() -> list.getCount() > 0 && !AppRun.shownTexts(list).isEmpty(), 15000));
        assertEquals(List.of("Weekly Table, Issue 12"), AppRun.shownTexts(list));
        AppRun.quiet(15000);
        // The picture is taken only after the root view has no pending layout.
        AppRun.until(() -> !list.getRootView().isLayoutRequested(), 15000);
        AppRun.picture(list, "scanner");
    }
}
