package com.belroto.meb.generated.callback;

/**
 * Forwards each click to one shared handler, tagged with the fixed position given at construction,
 * so one handler can serve many views.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    public final int mPosition;
    public final ClickHandler mHandler;
    public OnClickListener(ClickHandler listener, int position) {
        mHandler = listener;
        mPosition = position;
    }
    public OnClickListener(Listener listener, int position) {
        this((ClickHandler) listener::_internalCallbackOnClick, position);
    }
    @Override
    public void onClick(android.view.View v) {
        mHandler.onViewClicked(mPosition, v);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
    public interface ClickHandler {
        void onViewClicked(int view, android.view.View viewClicked);
    }
}
