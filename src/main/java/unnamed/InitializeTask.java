/*
 * Performs a two-step setup when supply() is called: WindowSettings.initialize with the context,
 * secret string, settings, entry list and verbose flag, then WindowSettings.syncCategories with
 * the ids taken from those same entries. Every entry must be a Category2 or the cast in the loop
 * throws ClassCastException, and initialize has already run by then. The result is always
 * UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InitializeTask implements ResultSupplier {
    public final AppSettings settings;
    public final Context context;
    public final CategoryRepository callback;
    public final List entries;
    public final String secret;
    public final boolean verbose;

    public InitializeTask(Context context, String secret, AppSettings settings, List entries, boolean verbose, CategoryRepository callback) {
        this.context = context;
        this.secret = secret;
        this.settings = settings;
        this.entries = entries;
        this.verbose = verbose;
        this.callback = callback;
    }

    @Override
    public final Object supply() {
        WindowSettings windowSettings = WindowSettings.INSTANCE;
        Context context = this.context;
        String str = this.secret;
        AppSettings appSettings = this.settings;
        List list = this.entries;
        WindowSettings.initialize(context, str, appSettings, list, this.verbose);
        // The initial capacity comes from CollectionHelpers.sizeOrDefault, with 10 as the
        // fallback.
        List arrayList = new ArrayList(CollectionHelpers.sizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((Category2) it.next()).id);
        }
        WindowSettings.syncCategories(context, this.callback, appSettings, arrayList);
        return UnitValue.INSTANCE;
    }
}
