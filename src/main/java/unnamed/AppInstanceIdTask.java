/*
 * Fetches the app instance id from a remote measurement service, as a task run later, and hands it
 * to a callback. When the consent gate is on, the CONSENT_CHECK flag is on and analytics storage
 * is not granted, it asks for nothing and clears the stored id in both the id store and the
 * preferences. A non-null id from the service is written to both places before the callback is
 * answered.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class AppInstanceIdTask implements Runnable {

    public final zzn request;

    public final ServiceEvent callback;

    public final MeasurementService2 service;

    public AppInstanceIdTask(MeasurementService2 appMeasurementService, zzn request, ServiceEvent callback) {
        this.service = appMeasurementService;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String appInstanceId = null;
        try {
            // All three conditions must hold to skip the remote call; if any one of them is false,
            // the id is requested from the service.
            if (ConsentGate.isEnabled() && this.service.getConfig().isFlagEnabled(MeasurementFlags.CONSENT_CHECK) && !this.service.getPreferences().getConsent().isAnalyticsStorageGranted()) {
                this.service.getLogger().info().log("Analytics storage consent denied; will not get app instance id");
                this.service.getIdStore().setAppInstanceId(null);
                this.service.getPreferences().appInstanceId.set(null);
            } else {
                MeasurementService remoteService = MeasurementService2.getRemoteService(this.service);
                if (remoteService == null) {
                    this.service.getLogger().error().log("Failed to get app instance id");
                } else {
                    appInstanceId = remoteService.getAppInstanceId(this.request);
                    // A null id leaves both stored copies untouched, but the service is still
                    // marked as called.
                    if (appInstanceId != null) {
                        this.service.getIdStore().setAppInstanceId(appInstanceId);
                        this.service.getPreferences().appInstanceId.set(appInstanceId);
                    }
                    MeasurementService2.onServiceCalled(this.service);
                }
            }
        } catch (RemoteException e) {
            // The id is still null here, so the finally block answers the callback with null.
            this.service.getLogger().error().logWithArg("Failed to get app instance id", e);
        } finally {
            // The callback always gets an answer, null when no id was obtained
            this.service.getUtils().returnString(this.callback, appInstanceId);
        }
    }
}
