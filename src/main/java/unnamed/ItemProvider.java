/*
 * Looks up the list of items associated with an integer key.
 */
package unnamed;

import java.util.List;

public interface ItemProvider {
    public List itemsFor(Integer key);
}
