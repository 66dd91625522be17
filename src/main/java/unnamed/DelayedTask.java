/*
 * Runnable that removes the task with localId from the BundleHandler, passing true, and then
 * stores a new empty AtomicReference in the handler's result holder.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DelayedTask implements Runnable {

    public final BundleHandler extendedBundles;
    public final long localId;

    public DelayedTask(BundleHandler extendedBundles, long localId) {
        this.extendedBundles = extendedBundles;
        this.localId = localId;
    }

    @Override
    public final void run() {
        extendedBundles.removeTask(localId, true);

        extendedBundles.getResult()
                .set(new AtomicReference<>());
    }
}
