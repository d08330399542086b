/*
 * Holder with final fields for a gm4 header, a list of items, a ti1 handler and a title, stored
 * exactly as passed, so items remains the caller's own list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MenuSection {
    public static final int DEFAULT_INDEX;
    public final gm4 header;
    public final List items;
    public final ti1 handler;
	public final String title;

    static {

        DEFAULT_INDEX = 0;
        List emptyList = new ArrayList();
        Collections.unmodifiableList(emptyList);
    }

    public MenuSection(gm4 header, List items, ti1 handler, String title) {

        this.header = header;
        this.items = items;
        this.handler = handler;
		this.title = title;
    }
}
