package unnamed;

import android.view.View;

/**
 * Data binding callback for a long click: forwards it to the binding with the fixed source id.
 */
public final class LongClickCallback implements View.OnLongClickListener {
    public final Listener mListener;
    public final int mSourceId;

    public LongClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(View view) {
        return mListener.onViewLongClicked(mSourceId, view);
    }

    public interface Listener {
        boolean onViewLongClicked(int sourceId, View view);
    }
}
