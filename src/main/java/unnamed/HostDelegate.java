/*
 * Wraps an EventContext, takes its scope for the base class and forwards resource-provider,
 * navigator and preferences lookups to it.
 */
package unnamed;

public class HostDelegate extends BaseComponent implements ComponentAccess {

	public final EventContext host;

	public HostDelegate(EventContext host) {
		super(host.getScope());
		Preconditions2.checkNotNull(host);
		this.host = host;
	}

	public ResourceProvider getResourceProvider() {
		return host.getResourceProvider();
	}

	public Navigator getNavigator2() {
		return host.getNavigator();
	}

	public Preferences getPreferences2() {
		return host.getPreferences();
	}

}
