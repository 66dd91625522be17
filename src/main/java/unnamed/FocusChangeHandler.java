package unnamed;

import android.view.View;

/**
 * Data binding callback for a focus change: forwards it to the binding with the fixed source id.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final Handler mHandler;
    public final int mSourceId;

    public FocusChangeHandler(Handler handler, int sourceId) {
        mHandler = handler;
        mSourceId = sourceId;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        mHandler.onFocusChange(mSourceId, view, hasFocus);
    }

    public interface Handler {
        void onFocusChange(int sourceId, View view, boolean hasFocus);
    }
}
