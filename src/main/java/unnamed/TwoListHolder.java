/*
 * Holds two mutable lists, items and categories, each created empty per instance.
 */
package unnamed;

import java.util.ArrayList;

public final class TwoListHolder {
    public final ArrayList items = new ArrayList();
    public final ArrayList categories = new ArrayList();
}
