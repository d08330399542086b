/*
 * Collection view over a b73 map. Its size is the map's h field, membership uses the map's
 * containsKey, and iteration walks the map through a MapIterator that starts from root. rootValue
 * is stored but not read here.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class EmptyMapCollection extends p1 implements DislikeIndex, Collection, ww1 {
    public static final EmptyMapCollection EMPTY;
    public final Object root;
    public final Object rootValue;
    public final b73 map;

    static {
        ChainMarker marker;
        // The shared EMPTY instance uses ChainMarker.NONE for both root and rootValue, with the
        // map b73.i.
        EMPTY = new EmptyMapCollection(marker = ChainMarker.NONE, marker, b73.i);
    }

    public EmptyMapCollection(Object obj, Object obj2, b73 map) {
        this.root = obj;
        this.rootValue = obj2;
        this.map = map;
    }

    @Override
    public final int a() {
        return this.map.h;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final Iterator iterator() {
        return new MapIterator(this.root, this.map);
    }
}
