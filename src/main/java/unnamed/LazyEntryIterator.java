/*
 * Iterates map entries, wrapping each entry whose value is a LazyFieldValue in a LazyFieldEntry
 * and passing others through unchanged. hasNext and remove go straight to the underlying iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class LazyEntryIterator<K> implements Iterator {
    public Iterator<Map.Entry<K, Object>> iterator;

    public LazyEntryIterator(Iterator<Map.Entry<K, Object>> iterator) {
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry entry = this.iterator.next();
        if (entry.getValue() instanceof LazyFieldValue) {
            return new LazyFieldEntry<>(entry, null);
        }
        return entry;
    }

    @Override
    public final void remove() {
        this.iterator.remove();
    }
}
