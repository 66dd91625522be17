/*
 * Holds a listener, an event name and an origin, and when run passes them to the event helper
 * reached through the service's d field.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventTask implements Runnable {
    public final ServiceEvent listener;
    public final AppMeasurementDynamiteService service;
    public final String name;
    public final String origin;

    public ServiceEventTask(AppMeasurementDynamiteService service, ServiceEvent listener, String name, String origin) {
        this.service = service;
        this.listener = listener;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final void run() {
        // Name comes before origin, the same order the constructor receives them in.
        this.service.d.getEventHelper().handle(this.listener, this.name, this.origin);
    }
}
