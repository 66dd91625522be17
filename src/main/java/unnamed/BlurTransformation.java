/*
 * Blurs an image for Glide by shrinking it to a quarter of each side, averaging each pixel's 9 by
 * 9 neighbourhood, and scaling the result back up. All instances are equal and share one cache
 * key, so Glide treats their outputs as interchangeable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs an image with a box blur over a scaled-down copy.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "unnamed.BlurTransformation";
    /**
     * A radius of 4 gives a 9 by 9 window, so each output pixel averages 81 samples.
     */
    private static final int RADIUS = 4;
    /**
     * The blur works on the reduced copy. A 400x300 input is blurred at 100x75, so one blurred
     * pixel spans about 4 original pixels.
     */
    private static final int SAMPLING = 4;

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Math.max keeps a side under 4 pixels from shrinking to 0, which createScaledBitmap would
        // reject.
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    // Clamping repeats the edge rows and columns, so the window never leaves the
                    // image and n always ends at 81.
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int c = in[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                    }
                }
                // Each channel is averaged separately and truncated by integer division. An area
                // of opaque pixels keeps alpha 255.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        small.setPixels(out, 0, w, 0, 0, w, h);
        // outWidth and outHeight are not used; the result always has the input's own size.
        return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches hashCode and updateDiskCacheKey, since both
        // depend only on ID.
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
