/*
 * Base for components that register with the connection manager when constructed and may be
 * initialized once. initializeIfNeeded leaves initialization to subclasses that handle their own.
 * Otherwise it notifies the manager and sets the flag. forceInitialize runs the onInitialize hook
 * first. Both throw on a second call, and checkInitialized throws until the flag is set.
 */
package unnamed;

public abstract class InitializableComponent extends ConnectedComponent {
    public boolean initialized = false;

    public InitializableComponent(ConnectionManager ConnectionManager) {
        super(ConnectionManager);
        // Registration happens in this constructor, before any subclass fields are initialized.
        manager.registerComponent(this);
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void onInitialize() {
    }

    // When this returns false, initializeIfNeeded marks the component as initialized.
    public abstract boolean handlesOwnInitialization();

    /**
     * Throws if the component has already been initialized.
     */
    public final void initializeIfNeeded() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (handlesOwnInitialization()) {
            return;
        }
        manager.onComponentInitialized();
        initialized = true;
    }

    public final void forceInitialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInitialize();
        manager.onComponentInitialized();
        initialized = true;
    }

    public final boolean isInitialized() {
        return initialized;
    }
}
