package unnamed;

/**
 * A {@link Provider} implementation which lazily initializes a given {@link Provider} with
 * double-check idiom to guarantee a single instance.
 *
 * @param <T> class to lazily create
 */
public class DoubleCheck<T> implements Provider<T> {

    /** Sentinel object which represents uninitialized instance. */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> provider;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
    @Override
    public T get() {
        // The volatile read lets callers skip the lock once the instance exists. Only the first
        // callers contend for the monitor.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // provider.get() runs at most once. A provider that returns null still
                    // replaces the sentinel, so null is cached as the instance.
                    instance = result = provider.get();
                    // Null out the reference to the provider. We are never going to need it again, so we
                    // can make it eligible for GC.
                    this.provider = null;
                }
            }
        }
        return (T) result;
    }
}
