package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Thread-blocking class for waiting on a single bundle value. The value is stored in a bundle
 * set using setResult(Bundle) and retrieved using the waitFor methods
 */
public final class BundleWaiter extends BundleReceiverStub {

    /**
     * Object that the bundle result is stored in.
     */
    public final AtomicReference<Bundle> result;

    /**
     * Whether the waiting contract may return due to result readiness.
     */
    public boolean ready;

    /**
     * Initializes a new bundle waiter without a precreated bundle
     */
    public BundleWaiter() {
        super();
        result = new AtomicReference<Bundle>();
    }

    @Override
    public final void setResult(Bundle result) {
        // The flag is set and notify is called while holding the monitor that waitForBundle waits
        // on, so a waiter cannot miss the signal.
        synchronized (this.result) {
            try {
                ready = true;
                this.result.set(result);
            } finally {
                this.result.notify();
            }
        }
    }

    /**
     * Waits for this bundle to receive a response from the client for up to a number of milliseconds and
     * returns the 'r' key as a string.
     * @param milliTimeout Number of milliseconds to wait for
     * @return The response string or null if the waiting timed out
     */
    public final String waitForString(long milliTimeout) {
        return getTypedValue(waitForBundle(milliTimeout), String.class);
    }

    /**
     * Waits for this bundle to receive a response from the client for up to a number of milliseconds
     * @param milliTimeout Number of milliseconds to wait for
     * @return The response bundle or null if the waiting timed out
     */
    public final Bundle waitForBundle(long milliTimeout) {
        // A result that arrived before the call returns at once because ready is already true; on
        // timeout the stored value is returned, which may still be null.
        synchronized (result) {
            if (!ready) {
                try {
                    result.wait(milliTimeout);
                } catch (InterruptedException e) {
                    // Interruption is reported as a null result, the same as a timeout, and the
                    // thread's interrupt flag stays cleared.
                    return null;
                }
            }

            return result.get();
        }
    }

    /**
     * Reads the "r" key; null bundle or missing key gives null, and a wrong type is logged and
     * then rethrown.
     */
    public static <T> T getTypedValue(Bundle bundle, Class<T> typeClass) {
        if (bundle != null) {
            Object obj = bundle.get("r");
            if (obj != null) {
                try {
                    return typeClass.cast(obj);
                } catch (ClassCastException e) {
                    final String expectedTypeName = typeClass.getCanonicalName();
                    final String receivedTypeName = obj.getClass().getCanonicalName();
                    Log.w("AM", String.format("Unexpected object type. Expected, Received: %s, %s", expectedTypeName, receivedTypeName), e);
                    throw e;
                }
            }
        }
        return null;
    }
}
