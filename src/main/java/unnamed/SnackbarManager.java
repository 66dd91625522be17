/*
 * Coordinates a current and a next snackbar record, each holding a weak reference to its Callback,
 * and dismisses them when a timeout message fires on the main thread. dismiss, dismissCurrent,
 * pause, resume and pauseTimeout hold mLock while reading or changing mCurrent and mNext.
 * scheduleTimeout posts a message carrying the record, and handleTimeout acts only if that record
 * is still current or next. Dismissing notifies the callback but leaves the record in place until
 * dismissCurrent clears it and promotes mNext.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SnackbarManager {

    public static SnackbarManager sInstance;
    public final Object mLock;
    public final Handler mHandler;

    public SnackbarManager.CallbackRecord mCurrent;

    public SnackbarManager.CallbackRecord mNext;
    /**
     * Created lazily on the first call; the instance is then shared by all later callers.
     */
    public static SnackbarManager getInstance() {
        if (sInstance == null) {
            sInstance = new SnackbarManager();
        }
        return sInstance;
    }
    public SnackbarManager() {
        mLock = new Object();
        // Bound to the main looper so timeouts run on the main thread; message what 0 carries the
        // timed-out record in obj.
        mHandler = new Handler(Looper.getMainLooper(),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        switch (message.what) {
                            case 0:
                                handleTimeout((SnackbarManager.CallbackRecord) message.obj);
                                return true;
                        }
                        return false;
                    }
                });
    }
    public final boolean dispatchDismiss(SnackbarManager.CallbackRecord record, int event) {
        final SnackbarManager.Callback callback = record.callbackRef.get();
        if (callback != null) {
            // Drops any pending timeout for this record, since Message.obtain in scheduleTimeout
            // stores the record as the message obj; if the callback was collected, nothing is
            // removed and false is returned.
            mHandler.removeCallbacksAndMessages(record);
            callback.onDismissed(event);
            return true;
        }
        return false;
    }
    public void dismiss(SnackbarManager.Callback callback, int event) {
        synchronized (mLock) {
            if (isCurrent(callback)) {
                // Only notifies; mCurrent and mNext are left unchanged here.
                dispatchDismiss(mCurrent, event);
            } else if (isNext(callback)) {
                dispatchDismiss(mNext, event);
            }
        }
    }
    public void handleTimeout(SnackbarManager.CallbackRecord record) {
        synchronized (mLock) {
            // A record replaced since its message was posted is ignored, so stale timeouts do
            // nothing; 2 is the event passed on timeout.
            if (mCurrent == record || mNext == record) {
                dispatchDismiss(record, 2);
            }
        }
    }
    public boolean isCurrentOrNext(SnackbarManager.Callback callback) {
        synchronized (mLock) {
            return isCurrent(callback) || isNext(callback);
        }
    }
    public final boolean isCurrent(SnackbarManager.Callback callback) {
        return mCurrent != null && mCurrent.isCallback(callback);
    }
    public final boolean isNext(SnackbarManager.Callback callback) {
        return mNext != null && mNext.isCallback(callback);
    }
    public void dismissCurrent(SnackbarManager.Callback callback) {
        synchronized (mLock) {
            if (isCurrent(callback)) {
                // Clears the slot first so showNext can move mNext into it.
                mCurrent = null;
                if (mNext != null) {
                    showNext();
                }
            }
        }
    }
    public void pauseTimeout(SnackbarManager.Callback callback) {
        synchronized (mLock) {
            if (isCurrent(callback)) {
                // Restarts the countdown with the full duration rather than pausing it.
                scheduleTimeout(mCurrent);
            }
        }
    }
    public void pause(SnackbarManager.Callback callback) {
        synchronized (mLock) {
            if (isCurrent(callback)) {
                // Check to make sure we're not already paused
                if (!mCurrent.paused) {
                    mCurrent.paused = true;
                    mHandler.removeCallbacksAndMessages(mCurrent);
                }
            }
        }
    }
    public void resume(SnackbarManager.Callback callback) {
        synchronized (mLock) {
            if (isCurrent(callback)) {
                // Check to make sure we are currently paused
                if (mCurrent.paused) {
                    mCurrent.paused = false;
                    // Resuming schedules the full duration again, not the time that was left when
                    // paused.
                    scheduleTimeout(mCurrent);
                }
            }
        }
    }
    public final void scheduleTimeout(SnackbarManager.CallbackRecord r) {
        if (r.duration == -2) {
            // If we have been set to indefinite, lets return
            return;
        }
        // Non-positive durations: -1 maps to the short delay, anything else to the long one
        int durationMs = 2750;
        if (r.duration > 0) {
            durationMs = r.duration;
        } else if (r.duration == -1) {
            durationMs = 1500;
        }

        // Removing first keeps at most one pending timeout per record. Example: duration 4000
        // waits 4000 ms, -1 waits 1500, and 0 waits 2750.
        mHandler.removeCallbacksAndMessages(r);
        mHandler.sendMessageDelayed(Message.obtain(mHandler, 0, r), durationMs);
    }
    public final void showNext() {
        if (mNext != null) {
            mCurrent = mNext;
            mNext = null;

            final SnackbarManager.Callback callback = mCurrent.callbackRef.get();
            // If the callback was collected, mCurrent is left null and no onShown is sent.
            if (callback != null) {
                callback.onShown();
            } else {
                // Callback has been GC'd, so let's remove it
                mCurrent = null;
            }
        }
    }
    public interface Callback {
        void onShown();
        void onDismissed(int event);
    }
    public static class CallbackRecord {
        public WeakReference<SnackbarManager.Callback> callbackRef;
        public int duration;
        public boolean paused;
        public boolean isCallback(SnackbarManager.Callback callback) {
            // A null argument never matches, and a collected reference never equals a non-null
            // callback.
            return callback != null && (callbackRef.get() == callback);
        }
    }
}
