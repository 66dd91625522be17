/*
 * Memoizes a supplier. The first get calls the delegate once under a lock, caches the result even
 * if it is null, and drops the delegate; later calls return the cached value without locking.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class CachingSupplier<T> implements ValueSupplier<T> {
    /**
     * Written after value and read first in get, so a thread that sees true through this volatile
     * also sees the stored value.
     */
    public volatile boolean initialized;
    @NullableDecl
    public T value;
    public volatile ValueSupplier<T> delegate;

    public CachingSupplier(ValueSupplier<T> supplier) {
        NullChecks.checkNotNull(supplier);
        this.delegate = (ValueSupplier) supplier;
    }

    @Override
    public final String toString() {
        // Read once, so a concurrent get that nulls the delegate cannot change it midway. After
        // the first get, the text shows the cached value instead of the delegate.
        Object obj = this.delegate;
        if (obj == null) {
            String valueOf = String.valueOf(this.value);
            StringBuilder stringBuilder = new StringBuilder((25 + String.valueOf(valueOf).length()));
            stringBuilder.append("<supplier that returned ");
            stringBuilder.append(valueOf);
            stringBuilder.append(">");
            obj = stringBuilder.toString();
        }
        String valueOf2 = String.valueOf(obj);
        StringBuilder stringBuilder2 = new StringBuilder((19 + String.valueOf(valueOf2).length()));
        stringBuilder2.append("Suppliers.memoize(");
        stringBuilder2.append(valueOf2);
        stringBuilder2.append(")");
        return stringBuilder2.toString();
    }

    @Override
    public final T get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    T t = this.delegate.get();
                    this.value = t;
                    this.initialized = true;
                    this.delegate = null;
                    return t;
                }
            }
        }
        return this.value;
    }
}
