/*
 * Captures a holder, an AtomicReference and four load arguments, so that a later run() can call
 * loadInto on the loader obtained from the holder's host, passing the reference along with the
 * key, token, value and flag unchanged.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ParamRunnable implements Runnable {
    public final BundleHandler holder;
    public final AtomicReference resultRef;
    public final String key;
    public final String token;
    public final String value;
    public final boolean flag;

    public ParamRunnable(BundleHandler holder, AtomicReference resultRef,
                         String key, String token, String value, boolean flag) {
        this.holder = holder;
        this.resultRef = resultRef;
        this.key = key;
        this.token = token;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void run() {
        holder.host.getLoader().loadInto(resultRef, key, token, value, flag);
    }
}
