/*
 * Base for a named group of options with an enabled flag. The list is stored as an unmodifiable
 * view, so it cannot be changed through this field, but later changes to the caller's list still
 * show through.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class OptionSet implements Selectable {
   public final String name;
   public final List options;
   public final boolean enabled;

   public OptionSet(String name, List options, boolean enabled) {
      this.name = name;
      List unmodifiable = Collections.unmodifiableList(options);
      this.options = unmodifiable;
      this.enabled = enabled;
   }
}
