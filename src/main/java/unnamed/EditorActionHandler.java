package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Data binding callback for an editor action: forwards it to the binding with the fixed source id.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Handler mHandler;
    public final int mSourceId;

    public EditorActionHandler(Handler handler, int sourceId) {
        mHandler = handler;
        mSourceId = sourceId;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return mHandler.onEditorAction(mSourceId, view, actionId, event);
    }

    public interface Handler {
        boolean onEditorAction(int sourceId, TextView view, int actionId, KeyEvent event);
    }
}
