/*
 * Fetches user properties from the measurement service and hands them to a waiting thread through
 * the shared AtomicReference, which also serves as the monitor. run holds that monitor for the
 * whole call and stores either the fetched list or an empty list. It notifies in finally, so a
 * waiter is woken on the normal path and on the handled-failure paths.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzn;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesTask implements Runnable {

    public final MeasurementService2 service;
    public final String appId;
    public final String origin;
    public final String name;
    public final boolean includeInternal;
    public final zzn appInfo;
    public final AtomicReference result;

    public UserPropertiesTask(MeasurementService2 service, AtomicReference result, String appId
            , String origin, String name, boolean extended, zzn appInfo) {
        this.service = service;
        this.result = result;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.includeInternal = extended;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        synchronized (result) {
            try {

                MeasurementService measurementService =
                        MeasurementService2.getMeasurementService(service);
                // With no connected service, an empty list is stored and the release step is
                // skipped.
                if (measurementService == null) {
                    service.getLogger().getErrorLogger().
                            logError("(legacy) Failed to get user properties; not connected to service"
                                    , LogWriter.sanitize(appId), origin, name)
                    ;
                    result.set(Collections.emptyList());
                    return;
                }
                List<?> userProperties;
                // TextUtils.isEmpty treats null and "" alike; either one sends the query by origin
                // and name with appInfo, otherwise it goes by appId without appInfo.
                if (TextUtils.isEmpty(appId)) {
                    userProperties = measurementService.getUserProperties(origin, name,
                            includeInternal, appInfo);

                } else {
                    userProperties =
                            measurementService.getUserPropertiesByAppId(appId, origin, name,
                                    includeInternal)
                    ;
                }
                result.set(userProperties);
                // Release runs only after a successful fetch; the error paths do not call it.
                MeasurementService2.releaseService(service);
            } catch (RemoteException exec) {
                service.getLogger().getErrorLogger().
                        logError("(legacy) Failed to get user properties; remote exception",
                                LogWriter.sanitize(appId), origin, exec)
                ;
                // An empty list rather than null is stored, so the reader gets a list on failure
                // as well.
                result.set(Collections.emptyList());
            } finally {
                result.notify();
            }
        }
    }
}
