/*
 * Answers a request for the app instance id with either the stored id or null. When the consent
 * feature is on and the config enables CONSENT_CHECK, call first checks analytics storage consent
 * from two sources. It then asks the service for the request's app info. Both null paths log a
 * reason.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {
    public final zzn request;
    public final EventContext service;

    @Override
    public final Object call() {
        // Consent is checked only when both flags are on. A denial from either the service's
        // stored consent or the request's parsed settings is enough to return null.
        if (ConsentFeature.isEnabled() && this.service.getConfig().isFlagEnabled(MeasurementFlags.CONSENT_CHECK) && (!this.service.getConsent(this.request.d).isAnalyticsStorageGranted() || !ConsentSettings.parse(this.request.z).isAnalyticsStorageGranted())) {
            this.service.getLogger().verbose().log("Analytics storage consent denied. Returning null app instance id");
            return null;
        }
        else {
            // This is reached when the gate is off or both consents are granted.
            AppInfo appInfo = this.service.getAppInfo(this.request);
            if (appInfo != null) {
                return appInfo.getAppInstanceId();
            } else {
                this.service.getLogger().error().log("App info was null when attempting to get app instance id");
                return null;
            }
        }
    }

    public AppInstanceIdCallable(EventContext service, zzn request) {
        this.service = service;
        this.request = request;
    }
}
