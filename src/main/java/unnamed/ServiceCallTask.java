/*
 * Holds a connector and a zzn request. When run, it calls i0() and then w(request) on the result
 * of AppComponent.g(connector), in that order.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

public final class ServiceCallTask implements Runnable {
    public final AppComponent connector;
    public final zzn request;

    public ServiceCallTask(AppComponent connector, zzn request) {
        this.connector = connector;
        this.request = request;
    }

    @Override
    public final void run() {
        AppComponent.g(this.connector).i0();
        AppComponent.g(this.connector).w(this.request);
    }
}
