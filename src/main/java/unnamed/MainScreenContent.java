/*
 * List-building callback for the main screen that emits four rows into the given ListScope in a
 * fixed order: a media row, a category row, an items row and a shared footer. Each of the first
 * three rows wraps newly built content in a ContentOwner with its own constant key, while the
 * footer reuses a shared instance. The tabs, context and items are passed to several rows. stateA
 * goes to the category row, and stateB and stateC go to the items row.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class MainScreenContent implements UnaryCallback {
    public final Producer controller;
    public final UnaryCallback parent;
    public final Context context;
    public final TabsState tabs;
    public final int index;
    public final boolean flag;
    public final String title;
    public final ArrayList items;
    public final MutableValue stateA;
    public final MutableValue stateB;
    public final MutableValue stateC;

    public MainScreenContent(TabsState tabs, int i, String str, UnaryCallback parent, Context context, ArrayList arrayList, boolean z, Producer controller, MutableValue stateA, MutableValue stateB, MutableValue stateC) {
        this.tabs = tabs;
        this.index = i;
        this.title = str;
        this.parent = parent;
        this.context = context;
        this.items = arrayList;
        this.flag = z;
        this.controller = controller;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    @Override
    public final Object invoke(Object obj) {
        ListScope listScope = (ListScope) obj;
        // getClass() throws NullPointerException if the scope is null.
        listScope.getClass();
        MediaRowContent m9 = new MediaRowContent(this.tabs, this.index, this.title, this.parent, this.context, this.items, this.flag, this.controller);
        ListScope.emit(listScope, null, new ContentOwner(-1352610935, true, m9), 3);
        CategoryRowContent categoryRow = new CategoryRowContent(this.tabs, this.context, this.stateA, 0);
        ListScope.emit(listScope, null, new ContentOwner(-2102142606, true, categoryRow), 3);
        ItemsRowContent itemsRow = new ItemsRowContent(this.tabs, this.items, this.stateB, this.stateC);
        ListScope.emit(listScope, null, new ContentOwner(1762478417, true, itemsRow), 3);
        ListScope.emit(listScope, null, SharedContent.footer, 3);
        return UnitValue.INSTANCE;
    }
}
