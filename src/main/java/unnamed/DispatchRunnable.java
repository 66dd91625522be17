/*
 * Holds the arguments for one ResultManager.dispatch call so that the call can be handed off as a
 * Runnable and made later; run passes all five stored values through unchanged.
 */
package unnamed;

import android.os.Bundle;

public final class DispatchRunnable implements Runnable {

	public final ResultManager    owner;
	public final Bundle           extras;
	public final CallbackResult   source;
	public final CallbackResult   target;
	public final long             startTimeMillis;

	public DispatchRunnable(ResultManager owner, Bundle extras, CallbackResult source, CallbackResult target, long startTimeMillis) {
		this.owner = owner;
		this.extras = extras;
		this.source = source;
		this.target = target;
		this.startTimeMillis = startTimeMillis;
	}

	@Override
	public final void run() {
		ResultManager.dispatch(owner, extras, source, target, startTimeMillis);
	}

}
