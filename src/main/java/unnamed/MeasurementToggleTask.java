/*
 * Applies a stored Boolean to the object Kd0.J returns for the stored Kd0. A non-null value calls
 * setMeasurementEnabled with it; null calls clearMeasurementEnabled. Both calls pass the inherited
 * field d.
 */
package unnamed;

public final class MeasurementToggleTask extends Kd0.b {
    public final Kd0 measurement;
    public final Boolean toggle;

    public MeasurementToggleTask(Kd0 measurement, Boolean toggle) {
        measurement.super();
        this.measurement = measurement;
        this.toggle = toggle;
    }

    @Override
    public final void a() {
        if (this.toggle != null) {
            Kd0.J(this.measurement).setMeasurementEnabled(this.toggle.booleanValue(), this.d);
            return;
        }
        Kd0.J(this.measurement).clearMeasurementEnabled(this.d);
    }
}
