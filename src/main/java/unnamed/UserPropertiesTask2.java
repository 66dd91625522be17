/*
 * Measurement task created as an inner instance of the given AppMeasurement. It asks the owner's
 * service for the maximum user properties of one package, with results going to the BundleWaiter.
 * On failure it gives the waiter a null result.
 */
package unnamed;

public final class UserPropertiesTask2 extends AppMeasurement.MeasurementTask {
    public final AppMeasurement owner;
    public final String packageName;
    public final BundleWaiter callback;

    public UserPropertiesTask2(AppMeasurement appMeasurement, String packageName, BundleWaiter callback) {
        appMeasurement.super();
        this.owner = appMeasurement;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public final void fetchMaxUserProperties() {
        AppMeasurement.getService(owner).getMaxUserProperties(packageName, callback);
    }

    @Override
    public final void notifyFailure() {
        callback.setResult(null);
    }
}
