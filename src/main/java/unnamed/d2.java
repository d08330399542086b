/*
 * Groups three separate helpers around fields a and b. m registers a yg receiver with the host's k
 * for the filter from d(), and c unregisters it. g wraps bf4 menu items in fo2 objects cached per
 * item in a k64, and h fills a reusable int pair. Each method casts the fields to its own type, so
 * only the methods matching the constructor that ran can be used.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

// Shared base: a holds a receiver, context or text and b a host, menu item map or reusable index pair,
// depending on the subclass.
public abstract class d2 {
    public Object b;
    public Object a;

    public abstract IntentFilter d();

    public abstract int f();

    public abstract int[] e(int item);

    public abstract int[] l(int item);

    public abstract void k();

    public d2() {
        // The pair is allocated once and reused by every call to h, so callers must copy it before
        // calling h again.
        this.b = new int[2];
    }

    public d2(final bh host) {
        this.b = host;
    }

    public d2(final Context context) {
        this.a = context;
    }

    public void c() {
        yg receiver = (yg) this.a;

        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Ignoring it lets c run repeatedly.
            try {
                ((bh) this.b).k.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }

            this.a = null;
        }
    }

    public MenuItem g(MenuItem item) {
        if (item instanceof bf4) {
            bf4 bf = (bf4) item;

            // The map is created on the first bf4 item, so later calls return the same fo2 wrapper
            // for the same item.
            if ((k64) this.b == null) {
                this.b = new k64(0);
            }

            MenuItem menuItem = (MenuItem) ((k64) this.b).get(bf);

            if (menuItem == null) {
                menuItem = new fo2((Context) this.a, bf);

                ((k64) this.b).put(bf, menuItem);
            }

            return menuItem;
        } else {
            return item;
        }
    }

    public int[] h(int item, int prev) {
        // Returns null for a negative index or for equal indices. h(3, 3) gives null, while h(3,
        // 1) gives the shared array holding {3, 1}.
        if (item >= 0 && prev >= 0 && item != prev) {
            int[] pair = (int[]) this.b;

            pair[0] = item;
            pair[1] = prev;
            return pair;
        } else {
            return null;
        }
    }

    public String i() {
        String str = (String) this.a;
        if (str != null) {
            return str;
        } else {
            // Reading the text before j has stored one goes through gv1.Z. throw null ensures the
            // method does not return even if the helper does.
            gv1.Z("text");
            throw null;
        }
    }

    public void j(final String text) {
        this.a = text;
    }

    public void m() {
        // Unregisters any earlier registration first, so the receiver is not registered twice. A
        // filter with no actions ends the method after that step alone.
        c();

        IntentFilter filter = d();
        if (filter.countActions() == 0) return;

        yg receiver = (yg) this.a;

        if (receiver == null) {
            receiver = new yg(0, this);

            this.a = receiver;
        }

        ((bh) this.b).k.registerReceiver(receiver, filter);
    }
}
