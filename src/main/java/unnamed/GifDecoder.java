package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * An interface for decoding gif data.
 *
 */
public interface GifDecoder {

    /** An interface that can be used to provide reused {@link android.graphics.Bitmap}s to GifDecoder */
    interface BitmapProvider {
        /**
         * Returns an {@link android.graphics.Bitmap} with the given dimensions and config.
         */
        Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

        /**
         * Releases a {@link android.graphics.Bitmap} that was provided by the provider back to
         * the provider.
         *
         * @param bitmap A Bitmap previously provided by
         * {@link #obtainBitmap(int, int, android.graphics.Bitmap.Config)}.
         */
        void releaseBitmap(Bitmap bitmap);

        /**
         * Returns a byte[] with the given size to be used for a decode operation.
         */
        byte[] obtainByteArray(int size);

        /**
         * Releases a byte[] that was provided back its provider to be reused.
         */
        void releaseByteArray(byte[] bytes);

        /**
         * Returns an {@code int[]} with the given size to be used for a decode operation.
         */
        int[] obtainIntArray(int size);

        /**
         * Releases an {@code int[]} to be reused.
         */
        void releaseIntArray(int[] bytes);
    }

    /**
     * Total frames in the loaded data.
     */
    int getFrameCount();

    /**
     * Position within the frame sequence; advance() moves it forward and resetFrameIndex() sets it
     * back.
     */
    int getCurrentFrameIndex();

    /**
     * Returns the buffer holding the raw data for this decoder.
     */
    ByteBuffer getData();

    /**
     * Returns the frame position to the start, so decoding can run again.
     */
    void resetFrameIndex();

    /**
     * Delay before the frame that follows the current one.
     */
    int getNextDelay();

    /**
     * Size in bytes this decoder reports for its data.
     */
    int getByteSize();

    /**
     * Clears the content of this decoder.
     */
    void clear();

    /**
     * Advances to the next frame.
     */
    void advance();

    /**
     * Returns the next frame as a {@link android.graphics.Bitmap}.
     */
    Bitmap getNextFrame();

    /**
     * Sets the {@link Bitmap.Config} used when decoding frames.
     */
    void setDefaultBitmapConfig(Bitmap.Config bitmapConfig);
}
