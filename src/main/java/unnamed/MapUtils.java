/*
 * Builds and copies maps. A pre-sized LinkedHashMap keeps insertion order. Empty results share the
 * EmptyMaps instance, and single-entry results from lists or maps become immutable singleton maps.
 * mapCapacity picks the initial size so that a 0.75 load factor holds the expected entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public abstract class MapUtils extends UtilsKt {
  public static Object getOrFail(Object key, Map map) {
    // getClass throws NullPointerException for a null map before any lookup.
    map.getClass();
    Object obj = map.get(key);
    // A key mapped to null still returns null; the method throws only when the key is absent.
    if (obj == null && !map.containsKey(key)) {
      throw new NoSuchElementException("Key " + key + " is missing in the map.");
    }
    return obj;
  }

  public static int mapCapacity(int expectedSize) {
    if (expectedSize < 0) {
      // Negative sizes come back unchanged.
      return expectedSize;
    }
    if (expectedSize < 3) {
      // Sizes 0 to 2 get one extra slot; for example, 2 gives 3.
      return expectedSize + 1;
    }
    if (expectedSize < 1073741824) {
      // For example, 12 gives 12 / 0.75 + 1 = 17. Sizes from 2^30 upward return Integer.MAX_VALUE
      // instead.
      return (int) ((((float) expectedSize) / 0.75f) + 1.0f);
    }
    return Integer.MAX_VALUE;
  }

  public static Map mapOf(AttemptMarker... pairs) {
    if (pairs.length > 0) {
      LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
      putAllPairs(map, pairs);
      return map;
    }
    // No pairs returns the shared empty map rather than a new one.
    return EmptyMaps.INSTANCE;
  }

  public static LinkedHashMap linkedMapOf(AttemptMarker... pairs) {
    // Unlike mapOf, a new mutable map is returned even for zero pairs.
    LinkedHashMap result = new LinkedHashMap(mapCapacity(pairs.length));
    putAllPairs(result, pairs);
    return result;
  }

  public static LinkedHashMap mergedMap(Map base, Map map) {
    base.getClass();
    map.getClass();
    // Keys in map overwrite the same keys from base but keep base's position; new keys are
    // appended in map's order.
    LinkedHashMap result = new LinkedHashMap(base);
    result.putAll(map);
    return result;
  }

  public static final void putAllPairs(HashMap map, AttemptMarker[] pairs) {
    for (AttemptMarker attemptMarker : pairs) {
      // For duplicate keys the last pair's value wins, at the position of the first.
      map.put(attemptMarker.key, attemptMarker.value);
    }
  }

  public static Map listToMap(ArrayList list) {
    switch (list.size()) {
      case 0:
        return EmptyMaps.INSTANCE;
      case 1:
        AttemptMarker attemptMarker = (AttemptMarker) list.get(0);
        attemptMarker.getClass();
        // The singleton result is immutable, while results for two or more pairs are mutable
        // LinkedHashMaps.
        Map singletonMap = Collections.singletonMap(attemptMarker.key, attemptMarker.value);
        singletonMap.getClass();
        return singletonMap;
      default:
        LinkedHashMap result = new LinkedHashMap(mapCapacity(list.size()));
        int index = 0;
        // This case is reached only for two or more entries, so the guard always holds here.
        if (0 < list.size()) {
          do {
            Object obj = list.get(index);
            AttemptMarker pair = (AttemptMarker) obj;
            result.put(pair.key, pair.value);
          } while ((index = index + 1) < list.size());
        }
        return result;
    }
  }

  public static Map toMapCopy(Map map) {
    map.getClass();
    switch (map.size()) {
      case 0:
        return EmptyMaps.INSTANCE;
      case 1:
        // With exactly one entry, the first item from the entry set's iterator is that entry.
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        singletonMap.getClass();
        return singletonMap;
      default:
        return new LinkedHashMap(map);
    }
  }
}
