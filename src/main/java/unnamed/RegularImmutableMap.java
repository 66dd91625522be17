/*
 * Immutable hash map keeping its entries in one array as key, value, key, value, plus an
 * open-addressing table of key indices whose element type (byte, short or int) is the narrowest
 * that fits the table size. create checks every entry for nulls and duplicate keys while filling
 * the table; get probes from the mixed hash linearly until it finds the key or an empty slot.
 * Sizes 0 and 1 use no table. The entry, key and value views read the same array, keys from offset
 * 0 and values from offset 1.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class RegularImmutableMap<K, V> extends ImmutableMapBase<K, V> {
    public static final ImmutableMapBase<Object, Object> EMPTY = new RegularImmutableMap<>(null, new Object[0], 0);

    // byte[], short[] or int[] of key indices, chosen by table size
    public final transient Object hashTableK;
    /**
     * Entry i has its key at 2i and its value at 2i + 1; the array may be longer than 2 * size.
     */
    public final transient Object[] alternatingKeysAndValues;
    public final transient int size;

    public RegularImmutableMap(Object hashTable, Object[] alternatingKeysAndValues, int size) {
        this.hashTableK = hashTable;
        this.alternatingKeysAndValues = alternatingKeysAndValues;
        this.size = size;
    }

    public static <K, V> RegularImmutableMap<K, V> create(int size, Object[] alternatingKeysAndValues) {
        Object table;
        if (size == 0) {
            // Every empty map shares this one instance, and the given array is not used.
            return (RegularImmutableMap<K, V>) EMPTY;
        }
        if (size == 1) {
            EntryChecks.checkEntryNotNull(alternatingKeysAndValues[0], alternatingKeysAndValues[1]);
            // A single entry needs no table, because get compares it directly.
            return new RegularImmutableMap<>(null, alternatingKeysAndValues, 1);
        }
        // Requires size to be at most half the array length, so each entry has both a key slot and
        // a value slot.
        Preconditions.checkPositionIndex(size, alternatingKeysAndValues.length >> 1);
        int tableSize = ImmutableSetBase.chooseTableSize(size);
        if (size != 1) {
            // Masking with tableSize - 1 relies on the table size being a power of two.
            int mask = tableSize - 1;
            if (tableSize <= 128) {
                // Key indices are even and stay below 255 here; reading a slot with & 255 turns
                // the -1 fill into 255, the empty marker, and a stored index 200 (byte -56) back
                // into 200.
                byte[] bArr = new byte[tableSize];
                Arrays.fill(bArr, (byte) -1);
                for (int entry = 0; entry < size; entry++) {
                    int keyIndex = entry * 2;
                    Object key = alternatingKeysAndValues[keyIndex];
                    // keyIndex is even, so keyIndex ^ 1 is keyIndex + 1, the value slot.
                    Object value = alternatingKeysAndValues[keyIndex ^ 1];
                    EntryChecks.checkEntryNotNull(key, value);
                    int mixHash = HashMixer.mixHash(key.hashCode());
                    while (true) {
                        int bucket = mixHash & mask;
                        int existing = bArr[bucket] & 255;
                        if (existing == 255) {
                            bArr[bucket] = (byte) keyIndex;
                            break;
                        } else if (alternatingKeysAndValues[existing].equals(key)) {
                            // The message names both the new pair and the pair already stored
                            // under an equal key.
                            throw duplicateKeyError(key, value, alternatingKeysAndValues, existing);
                        } else {
                            // Linear probing moves to the next slot and wraps through the mask:
                            // with mask 7, slot 7 leads to slot 0.
                            mixHash = bucket + 1;
                        }
                    }
                }
                table = bArr;
            } else if (tableSize <= 32768) {
                // Same scheme with 16-bit slots, read through & 65535 so the -1 fill becomes the
                // empty marker.
                short[] sArr = new short[tableSize];
                Arrays.fill(sArr, (short) -1);
                for (int entry = 0; entry < size; entry++) {
                    int keyIndex = entry * 2;
                    Object key = alternatingKeysAndValues[keyIndex];
                    Object value = alternatingKeysAndValues[keyIndex ^ 1];
                    EntryChecks.checkEntryNotNull(key, value);
                    int mixHash2 = HashMixer.mixHash(key.hashCode());
                    while (true) {
                        int bucket = mixHash2 & mask;
                        int existing = sArr[bucket] & 65535;
                        if (existing == 65535) {
                            sArr[bucket] = (short) keyIndex;
                            break;
                        } else if (alternatingKeysAndValues[existing].equals(key)) {
                            throw duplicateKeyError(key, value, alternatingKeysAndValues, existing);
                        } else {
                            mixHash2 = bucket + 1;
                        }
                    }
                }
                table = sArr;
            } else {
                // Above 32768 slots, int slots hold indices directly and -1 is compared without
                // masking.
                int[] iArr = new int[tableSize];
                Arrays.fill(iArr, -1);
                for (int entry = 0; entry < size; entry++) {
                    int keyIndex = entry * 2;
                    Object key = alternatingKeysAndValues[keyIndex];
                    Object value = alternatingKeysAndValues[keyIndex ^ 1];
                    EntryChecks.checkEntryNotNull(key, value);
                    int mixHash3 = HashMixer.mixHash(key.hashCode());
                    while (true) {
                        int bucket = mixHash3 & mask;
                        int existing = iArr[bucket];
                        if (existing == -1) {
                            iArr[bucket] = keyIndex;
                            break;
                        } else if (alternatingKeysAndValues[existing].equals(key)) {
                            throw duplicateKeyError(key, value, alternatingKeysAndValues, existing);
                        } else {
                            mixHash3 = bucket + 1;
                        }
                    }
                }
                table = iArr;
            }
        } else {
            EntryChecks.checkEntryNotNull(alternatingKeysAndValues[0], alternatingKeysAndValues[1]);
            table = null;
        }
        return new RegularImmutableMap<>(table, alternatingKeysAndValues, size);
    }

    public static IllegalArgumentException duplicateKeyError(Object key, Object value, Object[] alternatingKeysAndValues, int index) {
        String valueOf = String.valueOf(key);
        String valueOf2 = String.valueOf(value);
        String valueOf3 = String.valueOf(alternatingKeysAndValues[index]);
        String valueOf4 = String.valueOf(alternatingKeysAndValues[index ^ 1]);
        // The 39 extra characters are the fixed text: 32 for the opening phrase, 1 for each "="
        // and 5 for " and ".
        StringBuilder sb = new StringBuilder(valueOf.length() + 39 + valueOf2.length() + valueOf3.length() + valueOf4.length());
        sb.append("Multiple entries with same key: ");
        sb.append(valueOf);
        sb.append("=");
        sb.append(valueOf2);
        sb.append(" and ");
        sb.append(valueOf3);
        sb.append("=");
        sb.append(valueOf4);
        return new IllegalArgumentException(sb.toString());
    }

    @Override
    public final ImmutableSetBase<Map.Entry<K, V>> createEntrySet() {
        return new EntryIterator2<>(this, this.alternatingKeysAndValues, 0, this.size);
    }

    @Override
    public final ImmutableSetBase<K> createKeySet() {
        ImmutableArrayList immutableArrayList = new ImmutableArrayList(this.alternatingKeysAndValues, 0, this.size);
        // Keys are the even positions of the shared array, read from offset 0.
        return new KeySet<>(this, immutableArrayList);
    }

    @Override
    public final ImmutableCollection<V> createValues() {
        // Values are read from offset 1, the odd positions.
        return (ImmutableCollection<V>) new ImmutableArrayList(this.alternatingKeysAndValues, 1, this.size);
    }

    @Override // java.util.Map
    @NullableDecl
    public final V get(@NullableDecl Object obj) {
        Object hashTable = this.hashTableK;
        Object[] objArr = this.alternatingKeysAndValues;
        int length = this.size;
        if (obj == null) {
            // A null key never matches, so the table is not probed.
            return null;
        }
        if (length == 1) {
            return objArr[0].equals(obj) ? (V) objArr[1] : null;
        } else if (hashTable == null) {
            return null;
        } else {
            if (hashTable instanceof byte[]) {
                byte[] bArr = (byte[]) hashTable;
                int length2 = bArr.length - 1;
                int mixHash = HashMixer.mixHash(obj.hashCode());
                while (true) {
                    // Probing follows the same path create used for insertion, so it ends at the
                    // key's slot or at the first empty slot.
                    int bucket = mixHash & length2;
                    int index = bArr[bucket] & 255;
                    if (index == 255) {
                        return null;
                    }
                    if (objArr[index].equals(obj)) {
                        // The stored index points at the key, and index ^ 1 is its value.
                        return (V) objArr[index ^ 1];
                    }
                    mixHash = bucket + 1;
                }
            } else if (hashTable instanceof short[]) {
                short[] sArr = (short[]) hashTable;
                int length3 = sArr.length - 1;
                int mixHash2 = HashMixer.mixHash(obj.hashCode());
                while (true) {
                    int bucket = mixHash2 & length3;
                    int index = sArr[bucket] & 65535;
                    if (index == 65535) {
                        return null;
                    }
                    if (objArr[index].equals(obj)) {
                        return (V) objArr[index ^ 1];
                    }
                    mixHash2 = bucket + 1;
                }
            } else {
                int[] iArr = (int[]) hashTable;
                int length4 = iArr.length - 1;
                int mixHash3 = HashMixer.mixHash(obj.hashCode());
                while (true) {
                    int bucket = mixHash3 & length4;
                    int index = iArr[bucket];
                    if (index == -1) {
                        return null;
                    }
                    if (objArr[index].equals(obj)) {
                        return (V) objArr[index ^ 1];
                    }
                    mixHash3 = bucket + 1;
                }
            }
        }
    }

    @Override // java.util.Map
    public final int size() {
        return this.size;
    }
}
