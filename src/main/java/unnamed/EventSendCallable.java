/*
 * Makes the app component's service ready, then has its processor handle the stored event under
 * the given name, with both steps run each time call is invoked.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzar;

import java.util.concurrent.Callable;

public final class EventSendCallable implements Callable<byte[]> {

	public final AppComponent appComponent;
	public final zzar        event;
	public final String      name;

	public EventSendCallable(AppComponent appComponent, zzar event, String name) {
		this.appComponent = appComponent;
		this.event = event;
		this.name = name;
	}

	@Override
	public final byte[] call() {
		// The service is looked up again for each step; prepare runs before the processor receives
		// the event.
		AppComponent.getService(this.appComponent).prepare();
		AppComponent.getService(this.appComponent).getProcessor().process(this.event, this.name);
		throw null;
	}

}
