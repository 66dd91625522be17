// Stand-in for FBReader (not served; a text renderer):
// an image of the book as an Android bitmap.
package org.geometerplus.zlibrary.ui.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.geometerplus.zlibrary.core.image.ZLImageData;
import org.geometerplus.zlibrary.core.view.ZLPaintContext;

public class ZLAndroidImageData extends ZLImageData {
    private final String path;

    public ZLAndroidImageData(String path) {
        this.path = path;
    }

    /** The image decoded from its file, scaled down to fit the size unless OriginalSize is asked. */
    public Bitmap getBitmap(ZLPaintContext.Size maxSize, ZLPaintContext.ScalingType scaling) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || scaling == ZLPaintContext.ScalingType.OriginalSize
                || maxSize.Width <= 0 || maxSize.Height <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) maxSize.Width / bitmap.getWidth(), (float) maxSize.Height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
