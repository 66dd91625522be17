/*
 * A multimap view backed by a map from keys to read-only collections.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public class ImmutableAsMapView<K, V> extends ReadOnlyMultimapBase<K, V> implements Serializable {
    public final transient ReadOnlyMap<K, ? extends ReadOnlyCollection<V>> map;

    public ImmutableAsMapView(ReadOnlyMap<K, ? extends ReadOnlyCollection<V>> map, int size) {
        this.map = map;
    }

    @Override
    public final boolean containsKey(@NullableDecl Object key) {
        // A null key answers false before the parent lookup runs.
        return key != null && super.containsKey(key);
    }

    @Override
    public final Map toMap() {
        // This returns the backing map itself, not a copy.
        return this.map;
    }
}
