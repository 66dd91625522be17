/*
 * When run, passes the stored event, together with the result of service.d.T(), to U on the object
 * returned by service.d.G().
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventTask2 implements Runnable {

    public final ServiceEvent event;
    public final AppMeasurementDynamiteService service;

    public ServiceEventTask2(AppMeasurementDynamiteService appMeasurementDynamiteService, ServiceEvent serviceEvent) {
        service = appMeasurementDynamiteService;
        event = serviceEvent;
    }

    @Override
    public final void run() {
        service.d.G().U(event, service.d.T());
    }
}
