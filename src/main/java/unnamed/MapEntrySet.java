/*
 * Entry-set view over a SimpleMap: size, clear, add, remove and contains all act on the backing
 * map, and iteration uses an EntryIterator over it.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet
{
  public final SimpleMap map;

  public MapEntrySet(SimpleMap map)
  {
    super();
    this.map = map;
  }

  @Override
  public boolean add(Object object)
  {
    java.util.Map.Entry entry = (java.util.Map.Entry)object;
    // add writes only when the map lacks an equal entry; keys must be Comparable, or the cast
    // throws.
    if(!contains(entry))
    {
      map.put((Comparable)entry.getKey(), entry.getValue());
      return true;
    }
    return false;
  }

  @Override
  public void clear()
  {
    map.clear();
  }

  @Override
  public boolean contains(Object object)
  {
    java.util.Map.Entry entry = (java.util.Map.Entry)object;
    Object current = map.get(entry.getKey());
    Object value = entry.getValue();
    // Values compare by identity, then by equals, so two null values match.
    return current == value || current != null && current.equals(value);
  }

  @Override
  public Iterator iterator()
  {
    return new EntryIterator(map, null);
  }

  @Override
  public boolean remove(Object object)
  {
    java.util.Map.Entry entry = (java.util.Map.Entry)object;
    if(contains(entry))
    {
      // Removes by key only after the value matched, so an entry with a different value leaves the
      // map unchanged.
      map.remove(entry.getKey());
      return true;
    }
    return false;
  }

  @Override
  public int size()
  {
    return map.size();
  }

}
