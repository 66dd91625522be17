/*
 * A delayed task built on the app component. Running it hands control back to the owning service.
 */
package unnamed;

public final class LifecycleTask extends DelayedTask {
    public final MeasurementService2 owner;

    public LifecycleTask(MeasurementService2 owner, AppComponent2 appComponent) {
        super(appComponent);
        this.owner = owner;
    }

    @Override
    public final void run() {
        MeasurementService2.runDelayedTask(this.owner);
    }
}
