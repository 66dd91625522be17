/*
 * Sets MeasurementService2's active value to null for the state's owner, then restarts that owner.
 */
package unnamed;

public final class StateRunnable implements Runnable {
    public final ReaderState state;

    public StateRunnable(ReaderState state) { this.state = state; }

    @Override
    public final void run() {
        MeasurementService2.setActive(state.owner, null);
        MeasurementService2.restart(state.owner);
    }
}
