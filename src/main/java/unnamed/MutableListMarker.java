/*
 * Marker interface joining List with KotlinMarker; it declares no methods of its own.
 */
package unnamed;

import java.util.List;

public interface MutableListMarker extends List, KotlinMarker {
}
