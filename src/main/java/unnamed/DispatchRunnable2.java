/*
 * Runnable that hands one stored event to EventContext.process for its owner and then calls the
 * owner's flush, in that order.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable
{
	public final AppContextHolder event;
	public final EventContext owner;

	public DispatchRunnable2(final EventContext owner, final AppContextHolder event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public final void run() {
		EventContext.process(this.owner, this.event);
		this.owner.flush();
	}
}
