/*
 * Growable list of primitive booleans that boxes values only at the List boundary. Elements sit in
 * the first count slots of the array and the rest is spare capacity, so reads, comparisons and the
 * hash look only below count. Each mutating method calls ensureIsMutable before changing anything,
 * and several also bump the inherited modCount. When the array is full, adds grow it to about 1.5
 * times count, while addAll from another BooleanArrayList grows it to exactly the new size.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class BooleanArrayList extends AbstractProtobufList
        implements ProtobufList, PrimitiveCollection, RandomAccess {

    /**
     * Backing store: only indices below count hold elements, and slots past count are spare
     * capacity.
     */
    public boolean[] array;
    public int count;

    static {
        new BooleanArrayList(new boolean[0], 0).makeImmutable();
    }

    public BooleanArrayList() {
        this(new boolean[10], 0);
    }

    /**
     * Keeps the given array itself as the backing store, so count must not exceed its length.
     */
    public BooleanArrayList(boolean[] array, int count) {
        this.array = array;
        this.count = count;
    }

    public void addBoolean(boolean element) {
        ensureIsMutable();
        if (count == array.length) {
            // Resize to 1.5x the size
            int length = count * 3 / 2 + 1;
            // The +1 keeps growth going from an empty array: length 0 becomes 1, and 10 becomes
            // 16.
            boolean[] result = new boolean[length];
            System.arraycopy(array, 0, result, 0, count);
            array = result;
        }

        array[count++] = element;
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    @Override
    public ProtobufList mutableCopyWithCapacity(int minCapacity) {
        // The copy must hold every live element; Arrays.copyOf pads the extra slots with false.
        if (minCapacity < count) {
            throw new IllegalArgumentException();
        }

        return new BooleanArrayList(Arrays.copyOf(array, minCapacity), count);
    }


    public void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException(makeIndexMessage(index));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof BooleanArrayList)) {
            // Other list types fall back to the superclass's element-by-element comparison.
            return super.equals(o);
        }

        BooleanArrayList other = (BooleanArrayList) o;
        if (count != other.count) {
            return false;
        }

        // Only the first count entries are compared, so two lists with different spare capacity
        // can still be equal.
        final boolean[] arr = other.array;
        for (int i = 0; i < count; i++) {
            if (array[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = 0; i < count; i++) {
            // This 31-based accumulation runs over live elements only, so capacity never changes
            // the hash.
            result = (31 * result) + Hashing.hashBoolean(array[i]);
        }

        return result;
    }

    public String makeIndexMessage(int index) {
        return "Index:" + index + ", Size:" + count;
    }

    @Override
    public int indexOf(Object element) {
        // Null and non-Boolean values fail this check and report -1.
        if (!(element instanceof Boolean)) {
            return -1;
        }

        boolean unboxedElement = (Boolean) element;
        int numElems = size();
        for (int i = 0; i < numElems; i++) {
            if (array[i] == unboxedElement) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object get(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        boolean value = array[index];
        // Shifts the tail left by one; e.g. with count 5, removing index 2 copies indices 3 and 4
        // down. Removing the last element needs no copy.
        if (index < count - 1) {
            System.arraycopy(array, index + 1, array, index, count - index - 1);
        }
        count--;
        modCount++;
        return value;
    }

    @Override
    public boolean remove(Object element) {
        ensureIsMutable();

        for (int i = 0; i < count; i++) {
            // Compares by autoboxing each stored value, and removes only the first match.
            if (element.equals(array[i])) {
                System.arraycopy(array, i + 1, array, i, count - i - 1);
                count--;
                modCount++;
                return true;
            }
        }

        return false;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();

        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        // For example, with count 6 and the range [1,3), indices 3 to 5 move down to 1 to 3, and
        // count becomes 4.
        System.arraycopy(array, toIndex, array, fromIndex, count - toIndex);
        count -= (toIndex - fromIndex);
        modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        // The cast runs before ensureIsMutable, so a non-Boolean fails with ClassCastException
        // even on an immutable list.
        boolean unboxedElement = (Boolean) element;
        ensureIsMutable();
        checkIndex(index);
        boolean previousValue = array[index];

        array[index] = unboxedElement;
        return previousValue;
    }

    @Override
    public void add(int index, Object element) {
        boolean unboxedElement = (Boolean) element;
        ensureIsMutable();

        // An index equal to count is allowed and appends the element.
        if (index < 0 || index > count) {
            throw new IndexOutOfBoundsException(makeIndexMessage(index));
        }

        // With room left, the tail shifts right in place; otherwise a larger array is filled
        // around a gap left at index.
        if (count < array.length) {
            // Shift everything over to make room
            System.arraycopy(array, index, array, index + 1, count - index);
        } else {
            // Resize to 1.5x the size
            int length = ((count * 3) / 2) + 1;
            boolean[] result = new boolean[length];

            // Copy the elements to the left of the index
            System.arraycopy(array, 0, result, 0, index);

            // Copy the elements to the right of the index
            System.arraycopy(array, index, result, index + 1, count - index);
            array = result;
        }

        // Both branches leave the slot at index free for the new value.
        array[index] = unboxedElement;
        count++;
        modCount++;
    }

    @Override
    public boolean add(Object element) {
        addBoolean((Boolean) element);
        return true;
    }

    @Override
    public boolean addAll(Collection collection) {
        ensureIsMutable();

        Hashing.checkNotNull(collection);

        if (!(collection instanceof BooleanArrayList)) {
            // Other collection types are added one element at a time through the superclass.
            return super.addAll(collection);
        }

        BooleanArrayList list = (BooleanArrayList) collection;
        if (list.count == 0) {
            return false;
        }

        // Checks before adding, so the sum count + list.count cannot overflow an int.
        int overflow = Integer.MAX_VALUE - count;
        if (overflow < list.count) {
            // We can't actually represent a list this large.
            throw new OutOfMemoryError();
        }

        int newSize = count + list.count;
        if (newSize > array.length) {
            array = Arrays.copyOf(array, newSize);
        }

        // Copies only the other list's live elements, not its spare capacity.
        System.arraycopy(list.array, 0, array, count, list.count);
        count = newSize;
        modCount++;
        return true;
    }

    @Override
    public int size() {
        return count;
    }
}
