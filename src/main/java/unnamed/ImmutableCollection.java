/*
 * Base for read-only collections: every mutator throws UnsupportedOperationException, and
 * iteration comes from the subclass's unmodifiableIterator. toArray fills arrays either from a
 * backing array slice or by walking that iterator. A subclass that returns an array from
 * internalArray must also override internalArrayStart and internalArrayEnd, which throw here.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
  public static final Object[] EMPTY_ARRAY = new Object[0];
  
  @Deprecated
  public final boolean add(E element) {
    throw new UnsupportedOperationException();
  }
  
  @Deprecated
  public final boolean addAll(Collection<? extends E> collection) {
    throw new UnsupportedOperationException();
  }
  
  public abstract boolean contains(@NullableDecl Object object);
  
  public int copyIntoArray(Object[] array, int offset) {
    // The cast assumes iterator() still returns unmodifiableIterator's result.
    UnmodifiableIterator<E> iterator = (UnmodifiableIterator<E>) iterator();
    while (iterator.hasNext()) {
      array[offset] = iterator.next();
      offset++;
    }
    // Returns the next free index; e.g. offset 2 with three elements gives 5.
    return offset;
  }
  
  @Deprecated
  public final void clear() {
    throw new UnsupportedOperationException();
  }
  
  public ImmutableList<E> asImmutableList() {
    if (isEmpty()) {
      return ImmutableList.empty();
    }
    return ImmutableList.wrap(toArray());
  }
  
  @NullableDecl
  public Object[] internalArray() {
    return null;
  }
  
  public int internalArrayStart() {
    throw new UnsupportedOperationException();
  }
  
  public int internalArrayEnd() {
    throw new UnsupportedOperationException();
  }
  
  public abstract boolean isPartialView();
  
  public Iterator<E> iterator() {
    return unmodifiableIterator();
  }
  
  @Deprecated
  public final boolean remove(Object object) {
    throw new UnsupportedOperationException();
  }
  
  @Deprecated
  public final boolean removeAll(Collection<?> collection) {
    throw new UnsupportedOperationException();
  }
  
  @Deprecated
  public final boolean retainAll(Collection<?> collection) {
    throw new UnsupportedOperationException();
  }
  
  public final Object[] toArray() {
    // The zero-length EMPTY_ARRAY forces a new array for any nonempty collection; an empty
    // collection returns EMPTY_ARRAY itself.
    return toArray(EMPTY_ARRAY);
  }
  
  public final <T> T[] toArray(T[] array) {
    Preconditions.checkNotNull(array);
    int i = size();
    if (array.length < i) {
      Object[] internal = internalArray();
      if (internal != null) {
        // Copies the backing slice straight into an array of the caller's array class.
        return (T[]) Arrays.copyOfRange(internal, internalArrayStart(), internalArrayEnd(), array.getClass());
      }
      array = (T[]) Array.newInstance(array.getClass().getComponentType(), i);
    } else if (array.length > i) {
      // A larger array gets null just past the last element; e.g. size 2 in a length-4 array
      // writes null at index 2 and leaves index 3 as it was.
      array[i] = null;
    }
    copyIntoArray(array, 0);
    return array;
  }
  
  public abstract UnmodifiableIterator<E> unmodifiableIterator();
}
