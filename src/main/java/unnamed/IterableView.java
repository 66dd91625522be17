/*
 * Entry-set view over a SimpleMap whose iterator creates a new MapEntryIterator on that map at
 * each call. The SyntheticTag constructor ignores its tag.
 */
package unnamed;

import java.util.Iterator;

public final class IterableView extends MapEntrySet {
    public final SimpleMap map;

    @Override
    public final Iterator iterator() {
        return new MapEntryIterator(this.map, null);
    }

    public IterableView(SimpleMap map, SyntheticTag syntheticTag) {
        this(map);
    }

    public IterableView(SimpleMap map) {
        super(map, null);
        this.map = map;
    }
}
