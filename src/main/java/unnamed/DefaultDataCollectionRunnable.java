/*
 * Replaces the owner's default data-collection setting with the stored flag. It compares the
 * states captured before the change with those read after it, logs a debug line when the default
 * already matched, and logs a warning in the mismatch case. It then signals completion through
 * BundleHandler.notifyDone.
 */
package unnamed;

/**
 * Runnable that sets the default data collection enabled state.
 */
public final class DefaultDataCollectionRunnable implements Runnable {
    public final BundleHandler owner;
    public final boolean enabled;
    public DefaultDataCollectionRunnable(BundleHandler owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // Prior state of the data rights
        final boolean isDataCollectionCurrentlyEnabled = this.owner.dataCollection.isDataCollectionEnabled();
        final boolean isDefaultDataCollectionEnabled = this.owner.dataCollection.isDefaultDataCollectionEnabled();

        // update data rights
        this.owner.dataCollection.setDefaultDataCollectionEnabled(this.enabled);


        // The comparison uses the default read before the update, so passing the value already
        // held (say true over true) only adds a debug line; the update itself has still run.
        if(isDefaultDataCollectionEnabled == this.enabled) {
            this.owner.dataCollection
                    .getLogger()
                    .debugLogger()
                    .log("Default data collection state already set to", this.enabled);
        }

        // Warns when the effective state did not move, or when it now disagrees with the new
        // default; either condition alone is enough.
        if(this.owner.dataCollection.isDataCollectionEnabled() == isDataCollectionCurrentlyEnabled ||
           this.owner.dataCollection.isDataCollectionEnabled() != this.owner.dataCollection.isDefaultDataCollectionEnabled())
        {
            this.owner.dataCollection
                    .getLogger()
                    .warningLogger()
                    .log("Default data collection is different than actual status", this.enabled, isDataCollectionCurrentlyEnabled);
        }
        BundleHandler.notifyDone(this.owner);
    }
}
