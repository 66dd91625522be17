/*
 * Captures an entry and its update arguments so a BundleHandler can apply them later: run()
 * applies the entry, calls update(key, false), then passes entry, position and amount to the
 * static dispatch with true and the stored force flag.
 */
package unnamed;

public final class DelayedUpdateTask implements Runnable {

    public final BundleHandler store;
    public final long key, amount;
    public final StoreEntry entry;
    public final int position;
    public final boolean force;

    public DelayedUpdateTask(BundleHandler bundleHandler, StoreEntry storeEntry, long key, int position, long amount, boolean force) {
        store = bundleHandler;
        entry = storeEntry;
        this.key = key;
        this.position = position;
        this.amount = amount;
        this.force = force;
    }

    @Override
    public final void run() {
        store.applyEntry(entry);
        store.update(key, false);
        BundleHandler.dispatch(store, entry, position, amount, true, force);
    }
}
