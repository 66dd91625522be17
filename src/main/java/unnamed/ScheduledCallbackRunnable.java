/*
 * Runnable that fetches the owner's worker, calls ensureReady on it and then passes it the stored
 * event, so ensureReady always runs before handle.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

public final class ScheduledCallbackRunnable implements Runnable
{
	public final zzn event;
	public final AppComponent owner;

	public ScheduledCallbackRunnable(final AppComponent owner, final zzn event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public final void run() {
		AppComponent.getWorker(this.owner).ensureReady();
		AppComponent.getWorker(this.owner).handle(this.event);
	}
}
