/*
 * Sorted map that keeps its smallest keys, up to maxSize of them, in order in an array list
 * searched by binary search, and all larger keys in a TreeMap overflow. putEntry and removeAt keep
 * this split. Inserting into a full array evicts its last entry to the overflow, and removing from
 * the array pulls the smallest overflow entry back in, so every array key stays below every
 * overflow key. Lookups try the array first, then the overflow. After makeImmutable, clear, put,
 * remove and removeAt throw UnsupportedOperationException through checkMutable.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SimpleMap<K extends Comparable<K>, V> extends AbstractMap<K, V>
{
    /**
     * Capacity of the array part. A key whose insertion point is at or past it goes to the
     * overflow.
     */
    public final int maxSize;
    
    /**
     * Starts as the shared empty list and is replaced by an ArrayList sized maxSize on the first
     * insert.
     */
    public List<SimpleMapEntry> entryList;
    
    public Map<K, V> overflowMap;
    
    /**
     * Descending view of overflowMap, recreated together with it in getSortedOverflow so both see
     * the same entries.
     */
    public Map<K, V> descendingOverflowMap;
    
    /**
     * Created on first request and then reused.
     */
    public volatile IterableView keySetView;
    
    public volatile MapEntrySet entrySetView;
    
    public boolean immutable;
    
    public SimpleMap(int paramInt)
    {
        this.maxSize = paramInt;
        this.entryList = Collections.emptyList();
        this.overflowMap = Collections.emptyMap();
        this.descendingOverflowMap = Collections.emptyMap();
    }
    
    public SimpleMap(int paramInt, SyntheticTag tag)
    {
        this(paramInt);
    }
    
    public static Object accessRemoveAt(SimpleMap map, int index)
    {
        return map.removeAt(index);
    }
    
    public static void accessCheckMutable(SimpleMap map)
    {
        map.checkMutable();
    }
    
    public static List accessEntryList(SimpleMap map)
    {
        return map.entryList;
    }
    
    public static Map accessOverflowMap(SimpleMap map)
    {
        return map.overflowMap;
    }
    
    public static Map accessDescendingOverflowMap(SimpleMap map)
    {
        return map.descendingOverflowMap;
    }
    
    public static <K extends FieldDescriptorType<K>> SimpleMap<K, Object> newFieldMap(int paramInt)
    {
        return new SyntheticTag(paramInt);
    }
    
    // Returns the index of the key in the array part, or -(insertion point + 1) when absent.
    public final int binarySearch(K comparable)
    {
        int l = 0;
        int k = entryList.size() - 1;
        int i1;
        int i2;
        // Checks the last key first, so ascending appends cost one comparison. With keys 10, 20
        // and 30, searching 40 returns -(2 + 2) = -4, which is insertion point 3.
        if (k >= 0) {
            i1 = comparable.compareTo((K) this.entryList.get(k).getKey());
            if (i1 > 0) {
                return -(k + 2);
            }
            if (i1 == 0) {
                return k;
            }
        }
        while (l <= k)
        {
            // Halving search: looking for 15 among 10, 20 and 30 ends with l = 1 and returns -2,
            // which is insertion point 1.
            i2 = (l + k) / 2;
            i1 = comparable.compareTo((K) this.entryList.get(i2).getKey());
            if (i1 < 0) {
                k = i2 - 1;
            } else if (i1 > 0) {
                l = i2 + 1;
            } else {
                return i2;
            }
        }
        return -(l + 1);
    }
    
    public void clear()
    {
        checkMutable();
        // Each part is cleared only when it holds entries.
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflowMap.isEmpty()) {
            this.overflowMap.clear();
        }
    }
    
    public boolean containsKey(Object paramObject)
    {
        paramObject = (Comparable)paramObject;
        return (binarySearch((K)paramObject) >= 0) || (this.overflowMap.containsKey(paramObject));
    }
    
    public Set<Map.Entry<K, V>> entrySet()
    {
        if (this.entrySetView == null) {
            this.entrySetView = new MapEntrySet(this, null);
        }
        return this.entrySetView;
    }
    
    public boolean equals(Object paramObject)
    {
        if (this == paramObject) {
            return true;
        }
        // Any other map is compared through AbstractMap's entry-by-entry equality.
        if (!(paramObject instanceof SimpleMap)) {
            return super.equals(paramObject);
        }
        SimpleMap other = (SimpleMap)paramObject;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        int arraySize = getArraySize();
        // Equal content can be split differently between the array and the overflow, for example
        // under different maxSize values, so differing array sizes fall back to comparing entry
        // sets.
        if (arraySize != other.getArraySize()) {
            return entrySet().equals(other.entrySet());
        }
        // With equal array sizes both arrays are sorted, so entries are compared pairwise by
        // position, then the overflow maps.
        for (int i = 0; i < arraySize; i++) {
            if (!getArrayEntryAt(i).equals(other.getArrayEntryAt(i))) {
                return false;
            }
        }
        if (arraySize != size) {
            return this.overflowMap.equals(other.overflowMap);
        }
        return true;
    }
    
    public void makeImmutable()
    {
        if (this.immutable) {
            return;
        }
        Map localMap;
        // Both overflow maps become read-only, and empty ones are swapped for the shared empty
        // map. entryList is not wrapped; checkMutable guards its mutators instead.
        if (this.overflowMap.isEmpty()) {
            localMap = Collections.emptyMap();
        } else {
            localMap = Collections.unmodifiableMap(this.overflowMap);
        }
        this.overflowMap = localMap;
        if (this.descendingOverflowMap.isEmpty()) {
            localMap = Collections.emptyMap();
        } else {
            localMap = Collections.unmodifiableMap(this.descendingOverflowMap);
        }
        this.descendingOverflowMap = localMap;
        this.immutable = true;
    }
    
    public final boolean isImmutable()
    {
        return this.immutable;
    }
    
    public V get(Object paramObject)
    {
        paramObject = (Comparable)paramObject;
        int i = binarySearch((K)paramObject);
        if (i >= 0) {
            return (V)this.entryList.get(i).getValue();
        }
        return (V)this.overflowMap.get(paramObject);
    }
    
    public final Map.Entry<K, V> getArrayEntryAt(int paramInt)
    {
        return this.entryList.get(paramInt);
    }
    
    public int hashCode()
    {
        int arraySize = getArraySize();
        int hash = 0;
        for (int i = 0; i < arraySize; i++) {
            hash += this.entryList.get(i).hashCode();
        }
        // Sum of entry hashes plus the overflow map's hash, itself a sum of entry hashes, so the
        // total matches the usual Map hash however entries are split.
        return this.overflowMap.size() > 0 ? hash + this.overflowMap.hashCode() : hash;
    }
    
    // Entries that do not fit in the array part go to a sorted overflow map.
    public final V putEntry(K comparable, V paramObject)
    {
        checkMutable();
        int i = binarySearch(comparable);
        // An existing array key gets its value replaced and the old value returned. A key already
        // in the overflow lands there below, because a full array gives insertion point maxSize.
        if (i >= 0) {
            return (V)this.entryList.get(i).setValue(paramObject);
        }
        checkMutable();
        if ((this.entryList.isEmpty()) && (!(this.entryList instanceof ArrayList))) {
            this.entryList = new ArrayList(this.maxSize);
        }
        i = -(i + 1);
        // Example with maxSize 2 and keys 10 and 15: putting 25 gives insertion point 2, so it
        // goes straight to the overflow.
        if (i >= this.maxSize) {
            return getSortedOverflow().put(comparable, paramObject);
        }
        // Example with maxSize 2 and keys 10 and 20: putting 15 evicts 20 to the overflow and
        // leaves 10 and 15 in the array.
        if (this.entryList.size() == this.maxSize)
        {
            SimpleMapEntry lastEntry = this.entryList.remove(this.maxSize - 1);
            getSortedOverflow().put((K)lastEntry.getKey(), (V)lastEntry.getValue());
        }
        this.entryList.add(i, new SimpleMapEntry(this, comparable, paramObject));
        return null;
    }
    
    public V put(K paramObject1, V paramObject2)
    {
        return putEntry((K)(Comparable)paramObject1, (V)paramObject2);
    }
    
    public final void checkMutable()
    {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }
    
    public final SortedMap<K, V> getSortedOverflow()
    {
        checkMutable();
        // The first call swaps the empty map for a TreeMap and takes its descending view.
        if ((this.overflowMap.isEmpty() && (!(this.overflowMap instanceof TreeMap)))) {
            this.descendingOverflowMap = ((TreeMap)(this.overflowMap = new TreeMap())).descendingMap();
        }
        return (SortedMap)this.overflowMap;
    }
    
    public V remove(Object paramObject)
    {
        checkMutable();
        paramObject = (Comparable)paramObject;
        int i = binarySearch((K)paramObject);
        if (i >= 0) {
            return (V)removeAt(i);
        }
        // Skips the overflow lookup when nothing has spilled over.
        if (this.overflowMap.isEmpty()) {
            return null;
        }
        return (V)this.overflowMap.remove(paramObject);
    }
    
    // Removes an array entry and refills the array with the first overflow entry.
    public final V removeAt(int paramInt)
    {
        checkMutable();
        // Example with maxSize 2, array 10 and 15, and overflow 20 and 25: removeAt(0) leaves 15,
        // then appends 20 from the overflow. Appending keeps the order because overflow keys
        // exceed array keys.
        Object localObject = this.entryList.remove(paramInt).getValue();
        if (!this.overflowMap.isEmpty())
        {
            Iterator localIterator = getSortedOverflow().entrySet().iterator();
            this.entryList.add(new SimpleMapEntry(this, (Map.Entry)localIterator.next()));
            localIterator.remove();
        }
        return (V)localObject;
    }
    
    public final int getArraySize()
    {
        return this.entryList.size();
    }
    
    public final Iterable<Map.Entry<K, V>> getOverflowEntries()
    {
        // Returns a shared empty iterable rather than creating a TreeMap just to iterate it.
        if (this.overflowMap.isEmpty()) {
            return EmptySet.iterable();
        }
        return this.overflowMap.entrySet();
    }
    
    public int size()
    {
        // Counts both parts, since every key lives in exactly one of them.
        return this.entryList.size() + this.overflowMap.size();
    }
    
    public final Set<Map.Entry<K, V>> getKeySet()
    {
        if (this.keySetView == null) {
            this.keySetView = new IterableView(this, null);
        }
        return this.keySetView;
    }
}
