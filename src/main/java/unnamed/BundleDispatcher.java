/*
 * Runnable that, when run, passes its stored handler and bundle to the static
 * BundleHandler.handleBundle on whichever thread runs it.
 */
package unnamed;

import android.os.Bundle;

public final class BundleDispatcher implements Runnable {

    public final BundleHandler handler;

    public final Bundle bundle;

    @Override
    public final void run() {
        BundleHandler.handleBundle(this.handler, this.bundle);
    }

    public BundleDispatcher(BundleHandler handler, Bundle bundle) {
        this.handler = handler;
        this.bundle = bundle;
    }
}
