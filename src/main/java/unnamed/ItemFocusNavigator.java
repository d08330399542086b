/*
 * Moves D-pad focus across a list of items. onKeyEvent accepts four keys, asks the series-episode
 * target function for the next FocusTarget and picks a vertical direction. scheduleMove then
 * either returns, when the target is laid out, in view, present in its slot and its signal reads
 * true, or starts a ListRefresher coroutine in scope. Only one such job runs at a time, and key
 * presses made while it is active are consumed but dropped.
 */
package unnamed;

import com.velnonex.app.XtreamBrowserKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ItemFocusNavigator {
    public final ArrayList items;
    public final l32 layout;
    public final yj0 scope;
    public final boolean wrap;
    public final ArrayList slots;
    public final LinkedHashMap resultsByKey;
    public final int[] offsets;
    public final int[] sizes;
    public boolean pending;
    public boolean scrollPending;
    public cb4 job;
    public final ea1 focusSignal = new ea1();
    public final ea1 scrollSignal = new ea1();

    public ItemFocusNavigator(ArrayList items, l32 layout, yj0 scope, boolean wrap) {
        layout.getClass();
        scope.getClass();
        this.items = items;
        this.layout = layout;
        this.scope = scope;
        this.wrap = wrap;
        int size = items.size();
        ArrayList list = new ArrayList(size);
        // One l32 slot per item, indexed by FocusTarget.index in isDependencyMet.
        for (int i = 0; i < size; i++) {
            list.add(new l32(0, 0));
        }
        this.slots = list;
        this.resultsByKey = new LinkedHashMap();
        this.offsets = new int[this.items.size()];
        this.sizes = new int[this.items.size() + 1];
    }

    public final boolean isDependencyMet(FocusTarget target) {
        int index = target.index;
        // Index -1 has no slot, so nothing has to be laid out.
        if (index == -1) {
            return true;
        }
        List entries = ((l32) this.slots.get(index)).j().k;
        if (entries.isEmpty()) {
            return false;
        }
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            if (((e32) iterator.next()).a == target.itemIndex) {
                return true;
            }
        }
        return false;
    }

    public final tr2 observeFocusState(final boolean scroll, final boolean isNext) {
        ea1 signal = scroll ? this.scrollSignal : this.focusSignal;
        return k13.l0(ug2.H(qr2.g, signal), new FocusStateHandler(isNext, scroll, this));
    }

    public final void scheduleMove(FocusTarget target, int direction) {
        kw1 job = this.job;
        // While a move is still running, this request is dropped before the pending flags are
        // touched.
        if (job != null && job.b()) {
            return;
        }
        this.pending = true;
        this.scrollPending = true;
        // Layout positions are one ahead of target indexes, so target index -1 maps to layout item
        // 0.
        int targetIndex = target.index + 1;
        // Without a vertical direction no scroll position needs to be checked
        boolean alreadyVisible = direction == 0 ? true :
            gv1.o(computeScrollOffset(targetIndex, direction), 0.0f);
        // The refresh is skipped only when all four checks hold; any failing check, including a
        // target not laid out yet, launches it.
        if (alreadyVisible && hasItemAt(targetIndex) && isDependencyMet(target) && isGateOpen(target)) {
            return;
        }
        this.job = ug2.N(this.scope, null, new ListRefresher(direction, this, targetIndex, target, null), 3);
    }

    public final boolean onKeyEvent(FocusTarget current, long key) {
        current.getClass();
        boolean isLeft = dx1.a(key, dx1.f);
        if (!isLeft && !dx1.a(key, dx1.g) && !dx1.a(key, dx1.d) && !dx1.a(key, dx1.e)) {
            return false;
        }
        FocusTarget target = XtreamBrowserKt._access$seriesEpisodeDpadTarget_S8TFbT0(current, key, this.items, this.wrap);
        if (target != null) {
            int direction = 0;
            // dx1.d gives -1 and dx1.e gives 1; dx1.f and dx1.g leave 0, which skips the scroll
            // check.
            if (dx1.a(key, dx1.d)) direction = -1;
            else if (dx1.a(key, dx1.e)) direction = 1;
            scheduleMove(target, direction);
        }
        // Any of the four keys is consumed, even when the resolver found no target.
        return true;
    }

    public final boolean hasItemAt(int index) {
        List entries = this.layout.j().k;
        if (entries.isEmpty()) return false;
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            if (((e32) iterator.next()).a == index) return true;
        }
        return false;
    }

    public final boolean isGateOpen(FocusTarget target) {
        ea1 signal;
        if (target.index == -1) {
            signal = target.scroll ? this.scrollSignal : this.focusSignal;
        } else {
            signal = (ea1) this.resultsByKey.get(target);
            // A target with no stored signal counts as closed.
            if (signal == null) return false;
        }
        Object result;
        try {
            result = ea1.a(signal);
        } catch (Throwable t) {
            result = new bs3(t);
        }
        // A failed read and a bs3 result both count as false.
        Boolean boolResult = (Boolean) (result instanceof bs3 ? Boolean.FALSE : result);
        return boolResult.booleanValue();
    }

    // Distance to scroll so the target item ends near the preferred edge; 0 when it is already visible
    public final Float computeScrollOffset(int targetIndex, int direction) {
        d32 layoutInfo = this.layout.j();
        List entries = layoutInfo.k;
        int viewportStart = layoutInfo.l;
        int viewportEnd = layoutInfo.m;

        e32 targetEntry = null;
        for (Object entry : entries) {
            if (((e32) entry).a == targetIndex) {
                targetEntry = (e32) entry;
                break;
            }
        }
        // Returns null when the target is not among the laid-out entries.
        if (targetEntry == null) return null;

        int viewportSize = viewportEnd - viewportStart;
        // Clamped to 1 so that an empty or inverted viewport still gives positive fractions.
        if (viewportSize < 1) viewportSize = 1;
        int targetStart = targetEntry.l;
        int targetEnd = targetEntry.m + targetStart;
        int peekPadding = Math.min(targetEntry.m, viewportSize / 4);

        // Only the target's end edge is tested. For example, viewport 0..1000 with entry start
        // 1100 and size 200 gives end 1300 and padding min(200, 250) = 200; 200 <= 1300 holds but
        // 1300 <= 1000 fails.
        boolean fullyVisible = (viewportStart + peekPadding) <= targetEnd && targetEnd <= viewportEnd;
        if (fullyVisible) return 0.0f;

        int desiredEdge;
        if (direction < 0) {
            desiredEdge = viewportStart + (viewportSize / 3);
        } else {
            desiredEdge = viewportStart + (viewportSize * 4) / 5;
        }
        // Continuing the example: direction 1 aims the end at 0 + 4000/5 = 800 and returns 500,
        // while direction -1 aims at 333 and returns 967.
        return (float) (targetEnd - desiredEdge);
    }
}
