/*
 * Sends the current screen to the measurement service on whatever thread runs it. It gets the
 * service from the tracker, and logs and stops if none is available. Otherwise it sends the
 * screen's timestamp, name and class with the app's package name, then marks the screen as sent.
 * Without screen info it sends a zero timestamp and null names. A RemoteException is logged and
 * leaves the screen unmarked.
 */
package unnamed;

import android.os.RemoteException;

public final class ScreenViewRunnable implements Runnable {
    public final MeasurementService2 mTracker;
    public final CallbackResult mScreenInfo;

    public ScreenViewRunnable(MeasurementService2 tracker, CallbackResult screenInfo) {
        this.mTracker = tracker;
        this.mScreenInfo = screenInfo;
    }

    @Override
    public final void run() {
        MeasurementService service = MeasurementService2.getService(this.mTracker);
        if (service == null) {
            this.mTracker.getLogger().getErrorLogger().log("Failed to send current screen to service");
            return;
        }
        try {
            CallbackResult screenInfo = this.mScreenInfo;
            if (screenInfo == null) {
                service.sendScreenView(0L, null, null, this.mTracker.getContext().getPackageName());
            } else {
                service.sendScreenView(screenInfo.timestamp, screenInfo.screenName, screenInfo.screenClass, this.mTracker.getContext().getPackageName());
            }
            MeasurementService2.markScreenSent(this.mTracker);
        } catch (RemoteException e) {
            this.mTracker.getLogger().getErrorLogger().logWithException("Failed to send current screen to the service", e);
        }
    }
}
