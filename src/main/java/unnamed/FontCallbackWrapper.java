package unnamed;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Passes a retrieved typeface, or the fallback typeface on failure, to a
 * {@link TypefaceConsumer} unless cancelled.
 */
public final class FontCallbackWrapper extends FontCallbackBase {

    /**
     * Fallback typeface, passed on when retrieval fails; may be null.
     */
    public final Typeface typeface;
    public final TypefaceConsumer callback;

    public boolean cancelled;

    public FontCallbackWrapper(
            @NonNull TypefaceConsumer callback,
            @Nullable Typeface typeface
    ) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontWasLoadedSync) {
        applyTypeface(typeface);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // The failure reason is ignored; the fallback goes out instead.
        applyTypeface(typeface);
    }

    /**
     * Stops this callback from passing on any further typeface.
     */
    public void cancel() {
        this.cancelled = true;
    }

    public final void applyTypeface(Typeface typeface) {
        // After cancel, both retrieved and fallback typefaces are dropped.
        if (!this.cancelled) {
            this.callback.apply(typeface);
        }
    }

    public interface TypefaceConsumer {
        void apply(Typeface typeface);
    }
}
