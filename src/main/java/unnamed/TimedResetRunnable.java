/*
 * Runnable that unregisters the owner's callback listener keyed by the stored timestamp and then
 * clears the owner's pendingReset.
 */
package unnamed;

public final class TimedResetRunnable implements Runnable
{
	public final long timestamp;
	public final ResultManager owner;

	public TimedResetRunnable(final ResultManager owner, final long timestamp) {
		this.owner = owner;
		this.timestamp = timestamp;
	}

	@Override
	public final void run() {
		this.owner.getListenerRegistry().unregisterCallbackListener(this.timestamp);
		this.owner.pendingReset = null;
	}
}
