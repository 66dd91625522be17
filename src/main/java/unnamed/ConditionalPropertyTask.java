/*
 * Task that asks the measurement service for the conditional user properties matching origin and
 * propertyName and hands them to the BundleWaiter.
 */
package unnamed;

public final class ConditionalPropertyTask
    extends AppMeasurement.MeasurementTask
{
    public final AppMeasurement measurement;
    public final String origin;
    public final String propertyName;
    public final BundleWaiter waiter;

    public ConditionalPropertyTask(AppMeasurement measurement, String origin, String propertyName, BundleWaiter waiter)
    {
        // MeasurementTask is an inner class, so its constructor needs the enclosing AppMeasurement
        // instance.
        measurement.super();
        this.measurement = measurement;
        this.origin = origin;
        this.propertyName = propertyName;
        this.waiter = waiter;
    }

    @Override
    public final void execute()
    {
        AppMeasurement.getService(measurement).getConditionalUserProperties(origin, propertyName, waiter);
    }

    @Override
    public final void fail()
    {
        // On failure the waiter still gets a result: null.
        waiter.setResult(null);
    }
}
