package com.belroto.meb.generated.callback;

/**
 * Forwards each click to one shared handler, tagged with the fixed position given at construction,
 * so one handler can serve many views. The bindings name the handler's method in three ways
 * (_internalCallbackOnClick, onViewClicked, handleClick); each implements one and the defaults pass
 * the click on to it.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    public final int mPosition;
    public final Listener mHandler;
    public OnClickListener(Listener listener, int position) {
        mHandler = listener;
        mPosition = position;
    }
    @Override
    public void onClick(android.view.View v) {
        mHandler._internalCallbackOnClick(mPosition, v);
    }
    public interface Listener {
        default void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
            onViewClicked(sourceId, callbackArg_0);
        }
        default void onViewClicked(int sourceId, android.view.View callbackArg_0) {
            handleClick(sourceId, callbackArg_0);
        }
        default void handleClick(int sourceId, android.view.View callbackArg_0) {
        }
    }
    public interface ClickHandler extends Listener {
    }
}
