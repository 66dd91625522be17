/*
 * Reads elements by index straight from the source ContentState's elements array; the superclass
 * receives the source and null.
 */
package unnamed;

public final class IndexedArrayAccessor extends IndexedAccessor {
    public final ContentState source;

    public IndexedArrayAccessor(ContentState source) {
        super(source, null);
        this.source = source;
    }

    @Override
    public final Object getElement(int index) {
        return source.elements[index];
    }}
