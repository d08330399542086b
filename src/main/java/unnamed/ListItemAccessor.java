/*
 * Function object that reads the list element at the index carried by a Number argument, discards
 * it and returns null.
 */
package unnamed;

import java.util.ArrayList;

public final class ListItemAccessor implements td1
{
    public final int kind;
    public final ArrayList items;

    public ListItemAccessor(final int kind, final ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object a(final Object n) {
        // Both branches make the same read, so kind never changes the outcome; an index out of
        // range throws from ArrayList.get.
        switch (this.kind) {
            case 0: {
                this.items.get(((Number) n).intValue());
                return null;
            }
            default: {
                this.items.get(((Number) n).intValue());
                return null;
            }
        }
    }
}
