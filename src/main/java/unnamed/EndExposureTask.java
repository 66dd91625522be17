/*
 * A measurement task that, when run, ends exposure of one ad unit by passing its id and the task's
 * inherited timestamp to the outer client's service.
 */
package unnamed;

public final class EndExposureTask extends MeasurementClient.MeasurementTask {
    public final MeasurementClient outer;
    public final String adUnitId;

    public EndExposureTask(MeasurementClient measurementClient, String adUnitId) {
        measurementClient.super();
        this.outer = measurementClient;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void endExposure() {
        MeasurementClient.getMeasurementService(this.outer).endAdUnitExposure(this.adUnitId, this.timestamp);
    }
}
