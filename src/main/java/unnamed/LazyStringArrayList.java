/*
 * List of strings whose entries may be stored as String, ByteString or byte[], and are turned into
 * String only when read. get decodes an entry and writes the String back when the bytes are valid
 * UTF-8, so later reads skip decoding. The methods that change the list call ensureIsMutable first
 * and bump modCount. EMPTY is one shared instance, frozen by makeImmutable in the static block.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends AbstractProtobufList
        implements LazyStringList, RandomAccess {

    public static final LazyStringArrayList EMPTY;

    static {
        EMPTY = new LazyStringArrayList();
        EMPTY.makeImmutable();
    }

    /**
     * Each entry is a String, ByteString or byte[]; get and asString treat anything else as
     * byte[].
     */
    public final List<Object> list;

    public LazyStringArrayList() {
        this(10);
    }

    public LazyStringArrayList(int initialCapacity) {
        this(new ArrayList<Object>(initialCapacity));
    }

    /**
     * Wraps the given list directly, so later changes to that list show through this one.
     */
    public LazyStringArrayList(ArrayList<Object> list) {
        this.list = list;
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        Object o = list.remove(index);
        modCount++;
        // The removed entry comes back as a String even when it was stored as bytes.
        return asString(o);
    }

    @Override
    public void add(int index, Object element) {
        // Only Strings are accepted; any other type fails the cast.
        String s = (String) element;
        ensureIsMutable();
        list.add(index, s);
        modCount++;
    }

    @Override
    public Object get(int index) {
        Object o = list.get(index);
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof ByteString) {
            ByteString bs = (ByteString) o;
            String s = bs.toStringUtf8();
            // Only valid UTF-8 is cached as a String; invalid bytes stay raw and are decoded again
            // on every get.
            if (bs.isValidUtf8()) {
                list.set(index, s);
            }
            return s;
        } else {
          byte[] ba = (byte[]) o;
          String s = Hashing.toStringUtf8(ba);
          if (Hashing.isValidUtf8(ba)) {
              list.set(index, s);
          }
          return s;
        }
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Object set(int index, Object element) {
        String s = (String) element;
        ensureIsMutable();
        // Returns the replaced entry converted to a String.
        return asString(list.set(index, s));
    }

    @Override
    public boolean addAll(Collection collection) {
        return addAll(size(), collection);
    }

    @Override
    public boolean addAll(int index, Collection c) {
        ensureIsMutable();

        // Another LazyStringList is read through its raw unmodifiable view, so its byte entries
        // are copied without being decoded.
        Collection collection = c instanceof LazyStringList ? ((LazyStringList) c).asUnmodifiableList() : c;
        boolean ret = list.addAll(index, collection);
        modCount++;
        return ret;
    }

    @Override
    public void clear() {
        ensureIsMutable();
        list.clear();
        modCount++;
    }

    @Override
    public LazyStringList getUnmodifiableView() {
        // An already unmodifiable list serves as its own view.
        return isModifiable() ? new UnmodifiableLazyStringList(this) : this;
    }

    @Override
    public void addByteString(ByteString element) {
        ensureIsMutable();
        // Stored raw; decoding waits until get.
        list.add(element);
        modCount++;
    }

    @Override
    public Object getRaw(int index) {
        // Returns the stored entry with no conversion and no caching.
        return list.get(index);
    }

    @Override
    public List<?> asUnmodifiableList() {
        return Collections.unmodifiableList(list);
    }

    @Override
    public ProtobufList mutableCopyWithCapacity(int capacity) {
        if (capacity < size()) {
            // Capacity is less than current size.
            throw new IllegalArgumentException();
        }
        // The new list gets the same entries as they are stored, raw bytes included.
        ArrayList<Object> newList = new ArrayList<Object>(capacity);
        newList.addAll(list);
        return new LazyStringArrayList(newList);
    }

    /** Returns a string representation of the object. */
    public static String asString(Object o) {
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof ByteString) {
            return ((ByteString) o).toStringUtf8();
        } else {
            return Hashing.toStringUtf8((byte[]) o);
        }
    }
}
