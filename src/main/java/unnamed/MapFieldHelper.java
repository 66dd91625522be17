/*
 * Operations on map-valued fields passed as plain Objects: mutability checks and conversion,
 * merging, map access, entry defaults and metadata, and sizing an entry by field number, key and
 * value.
 */
package unnamed;

import java.util.Map;

public interface MapFieldHelper {

    boolean isMapImmutable(Object mapField);

    Object mergeMaps(Object target, Object source);

    Object toImmutableMap(Object map);

    Map<?, ?> getMapFromObject(Object mapField);

    Object getMapEntryDefault(Object map);

    int getMapEntrySize(int number, Object key, Object value);

    Map<?, ?> getMutableMap(Object mapField);

    MapEntryMetadata<?, ?> getMapMetadata(Object map);

}
