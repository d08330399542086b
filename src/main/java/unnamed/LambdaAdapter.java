/*
 * A two-argument callback whose kind picks one composable call. g treats its first argument as the
 * pe0 composer and unboxes its second as an Integer that it then ignores. Kinds 0 to 2 come from
 * their own constructors, and the last constructor takes the kind directly, serving 3, 4 and every
 * other value. The flags argument of the first three constructors is not stored.
 */
package unnamed;

import com.velnonex.app.XtreamBrowserKt;

public final class LambdaAdapter implements oh1 {
    public final int kind;
    public final int arg;
    public final Object first;
    public final Object second;

    public LambdaAdapter(SyncState state, tr2 item, int flags, int additional) {
        this.kind = 0;
        this.first = state;
        this.second = item;
        // arg is passed unchanged as the last argument of syncBlock.
        this.arg = additional;
    }

    public LambdaAdapter(int i, String str, ah1 function1, int flags) {
        this.kind = 1;
        this.arg = i;
        this.first = str;
        this.second = function1;
    }

    public LambdaAdapter(f02 provider, int i, Object key, int flags) {
        this.kind = 2;
        this.first = provider;
        this.arg = i;
        this.second = key;
    }

    /**
     * Passing 0, 1 or 2 here makes g cast first and second to that kind's types, for example first
     * to SyncState for kind 0.
     */
    public LambdaAdapter(yg1 action, Object second, int i, int kind) {
        this.kind = kind;
        this.first = action;
        this.second = second;
        this.arg = i;
    }

    @Override
    public Object g(Object first, Object second) {
        int kind = this.kind;
        tr4 unit = tr4.a;
        int i = this.arg;
        Object obj = this.second;
        Object obj2 = this.first;

        switch (kind) {
            case 0:
                SyncState state = (SyncState) obj2;
                tr2 item = (tr2) obj;
                pe0 composer = (pe0) first;
                ((Integer) second).intValue();
                // Kinds 0 to 2 always pass i52.D(1), while kinds 3 and 4 pass i52.D(arg | 1), so
                // arg 4 gives i52.D(5).
                int updateFlags = i52.D(1);
                ComposeHelpers.syncBlock(state, item, composer, updateFlags, i);
                return unit;
            case 1:
                String str = (String) obj2;
                ah1 function1 = (ah1) obj;
                pe0 composer2 = (pe0) first;
                ((Integer) second).intValue();
                int flags = i52.D(1);
                ComposeHelpers.labeledField(i, str, function1, composer2, flags);
                return unit;
            case 2:
                f02 provider = (f02) obj2;
                pe0 composer3 = (pe0) first;
                ((Integer) second).intValue();
                int flags2 = i52.D(1);
                // arg and the stored key go to the provider in that order.
                provider.b(i, obj, composer3, flags2);
                return unit;
            case 3:
                yg1 parentalControlEnabled = (yg1) obj2;
                yg1 parentalLocked = (yg1) obj;
                pe0 composer4 = (pe0) first;
                ((Integer) second).intValue();
                ComposeUtils.ParentalControlSection(parentalControlEnabled, parentalLocked, composer4, i52.D(i | 1));
                return unit;
            case 4:
                yg1 isActivating = (yg1) obj2;
                ah1 onNavigate = (ah1) obj;
                pe0 composer5 = (pe0) first;
                ((Integer) second).intValue();
                PlaylistScreens.show(isActivating, onNavigate, composer5, i52.D(i | 1));
                return unit;
            // Here the second argument is not unboxed, so a null Integer reaches titledContent
            // unchanged; in the other kinds a null throws NullPointerException.
            default:
                yg1 action = (yg1) obj2;
                String title = (String) obj;
                return XtreamBrowserKt.titledContent(action, title, i, (pe0) first, (Integer) second);
        }
    }
}
