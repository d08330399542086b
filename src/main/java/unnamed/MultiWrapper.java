/*
 * Adapts a single held object to many callback, builder and provider interfaces. Each constructor
 * records an int type and sets wrapped. Nearly every method casts wrapped to the one class it
 * needs, so a method works only on an instance built around the matching object, and any other
 * pairing fails the cast. For example, the ContentInfo getters need type 22, the builder setters
 * and build need type 21, and the track-naming methods need type 27. The int constructor creates
 * its own object for types 1, 13, 19 and 20 and leaves wrapped null for other values. getInstance
 * lazily creates one shared type-0 instance.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import com.velnonex.app.R;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiWrapper implements MenuPresenterCallback, MenuBuilderCallback, ConnectionFailedCallback, FlowSource, CueTimeline, StateCollector, MenuItemHoverCallback, PageChangeCallback, ContentInfoBuilderCompat, ContentInfoCompatImpl, InstanceProvider, DataSourceProvider, PopupPositionCalculator, ChangeObserver {

    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    public static MultiWrapper instance;
    public static final ConfigOptions DEFAULT_OPTIONS = new ConfigOptions(0, 0, 0, false, false);
    /**
     * Shared by every type-1 instance as the second segment of its chain.
     */
    public static final SimpleSegment lock = new SimpleSegment();

    /**
     * Set by each constructor; of the methods shown, only toString reads it.
     */
    public final int type;
    /**
     * Target of every delegating method. Its runtime class must match whatever the called method
     * casts it to.
     */
    public Object wrapped;

    /**
     * Types 1, 13, 19 and 20 build their own wrapped object. Any other value leaves wrapped null,
     * so delegating methods on such an instance throw once they use it.
     */
    public MultiWrapper(int type) {
        this.type = type;
        switch (type) {
            case 1: {
                int base = SegmentDefaults.BASE;
                Segment[] components = {Segments.DEFAULT, lock};
                SegmentChain chain = new SegmentChain(components);
                Charset charset = SegmentCharsets.CHARSET;
                wrapped = chain;
                return;
            }
            case 13:
                wrapped = new CopyOnWriteArrayList<>();
                return;
            case 19:
                wrapped = new LinkedHashMap<>();
                return;
            case 20:
                wrapped = new ExpiringCache(ExpiryPolicy.DEFAULT);
                return;
            default:
                return;
        }
    }

    /**
     * Synchronized so that concurrent first calls still create exactly one instance. That instance
     * is type 0, which leaves wrapped null.
     */
    public static synchronized MultiWrapper getInstance() {
        if (instance == null) {
            instance = new MultiWrapper(0);
        }

        return instance;
    }

    @Override
    public int getFlags2() {
        // Requires a type-22 instance built around a ContentInfo.
        return ((ContentInfo) wrapped).getFlags();
    }

    @Override
    public void onSelectionChanged(MenuContainer ig, boolean hz) {
        if (ig instanceof SubMenuContainer) {
            ((SubMenuContainer) ig).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((ActionMenuController) wrapped).callback;
        if (callback != null) {
            callback.onSelectionChanged(ig, hz);
        }
    }

    /**
     * Joins the capitalized display name of the track's language with its role labels. A null,
     * empty or "und" language contributes nothing. If neither part yields text, the method returns
     * the track label, or "" when there is no label. For example, language "en" in an English
     * display locale with role flag 8 joins "English" and the commentary label through
     * exo_item_list.
     */
    public String getTrackName(TrackFormat wa) {
        String language = wa.language;
        String label = wa.label;
        String displayName;
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            Locale locale = Locale.forLanguageTag(language);
            String info = MediaUtil.INFO;
            Locale displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
            displayName = locale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Capitalize the first code point of the language name
                    int firstEnd = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, firstEnd).toUpperCase(displayLocale)
                            + displayName.substring(firstEnd);
                } catch (IndexOutOfBoundsException e) {
                }
            } else {
                displayName = "";
            }
        } else {
            displayName = "";
        }
        // joinNonEmpty drops empty parts, so an unknown language leaves only the role labels.
        String r = joinNonEmpty(displayName, getRoleFlagsLabel(wa));
        if (!TextUtils.isEmpty(r)) {
            return r;
        } else {
            return !TextUtils.isEmpty(label) ? label : "";
        }
    }

    /**
     * Requires a type-27 instance built around Resources. Bits 2, 4 and 8 each add one label, and
     * either bit of mask 1088 (64 or 1024) adds the closed-captions label. For example, flags 6
     * yield the alternate label joined with the supplementary label.
     */
    public String getRoleFlagsLabel(TrackFormat wa) {
        Resources r = (Resources)this.wrapped;
        int a = wa.roleFlags;
        String fl = "";
        if ((a & 2) != 0) {
            fl = r.getString(R.string.exo_track_role_alternate);
        }
        if ((a & 4) != 0) {
            fl = this.joinNonEmpty(fl, r.getString(R.string.exo_track_role_supplementary));
        }
        if ((a & 8) != 0) {
            fl = this.joinNonEmpty(fl, r.getString(R.string.exo_track_role_commentary));
        }
        if ((a & 1088) != 0) {
            fl = this.joinNonEmpty(fl, r.getString(R.string.exo_track_role_closed_captions));
        }
        return fl;
    }

    /**
     * Folds the non-empty parts left to right through the exo_item_list format string. For
     * example, ("A", "", "B") gives A first and then format(A, B). A null part throws
     * NullPointerException at isEmpty.
     */
    public String joinNonEmpty(String... parts) {
        String a = "";
        for (String input : parts) {
            if (!input.isEmpty()) {
                if (TextUtils.isEmpty(a)) {
                    a = input;
                } else {
                    a = ((Resources)wrapped).getString(R.string.exo_item_list, a, input);
                }
            }
        }
        return a;
    }

    @Override
    public ContentInfoHolder build() {
        // Requires a type-21 builder. The built ContentInfo is wrapped in a new type-22 instance
        // so that the getters above can read it.
        return new ContentInfoHolder(new MultiWrapper(((ContentInfo.Builder) wrapped).build()));
    }

    @Override
    public int compareOffset(long x) {
        // Returns -1 for every non-negative x and 0 for every negative x.
        return x >= 0L ? -1 : 0;
    }

    /**
     * Requires the type-19 map. Concatenates the sizes, offsets, durations and times of every
     * stored table, in insertion order, into one ChunkTable. An empty map yields a table of empty
     * arrays.
     */
    public ChunkTable merge() {
        ArrayList<int[]> indices = new ArrayList<>();
        ArrayList<long[]> fileSizes = new ArrayList<>();
        ArrayList<long[]> timesUs = new ArrayList<>();
        ArrayList<long[]> ribSizes = new ArrayList<>();
        for (ChunkTable e : ((LinkedHashMap<Long, ChunkTable>)wrapped).values()) {
            indices.add(e.sizes);
            fileSizes.add(e.offsets);
            timesUs.add(e.durations);
            ribSizes.add(e.times);
        }
        int[][] f = indices.toArray(new int[indices.size()][]);
        // The total is summed as a long so that overflow can be detected. For example, two arrays
        // of 2^30 ints sum to 2^31, the int cast becomes negative, and the equality passed to the
        // check is false.
        long len = 0;
        for (int[] a : f) {
            len += a.length;
        }
        int len2 = (int) len;
        ComposeUtils.checkArgumentLong(len, "the total number of elements (%s) in the arrays must fit in an int", len == len2);
        int[] copied = new int[len2];
        int pos = 0;
        for (int[] b : f) {
            System.arraycopy(b, 0, copied, pos, b.length);
            pos += b.length;
        }
        long[] al = LongUtils.concat(fileSizes.toArray(new long[fileSizes.size()][]));
        long[] bl = LongUtils.concat(timesUs.toArray(new long[timesUs.size()][]));
        long[] cl = LongUtils.concat(ribSizes.toArray(new long[ribSizes.size()][]));
        return new ChunkTable(copied, al, bl, cl);
    }

    /**
     * Keys each table by its first time. Tables with no times are ignored, and so is a table whose
     * first time is already present, so the earliest table added wins.
     */
    public void addEntry(ChunkTable entry) {
        LinkedHashMap<Long, ChunkTable> d = (LinkedHashMap)wrapped;
        if (entry.times.length > 0 && !d.containsKey(entry.times[0])) {
            d.put(entry.times[0], entry);
        }
    }

    @Override
    public Object collectFlow(SuspendAction qu2, Continuation ca) {
        // Passes the suspension marker through unchanged so the caller suspends; any other
        // completion is reported as Unit.
        Object obj = ((FlowSource) wrapped).collectFlow(new CollectorAdapter(1, qu2), ca);
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) wrapped).getClip();
    }

    @Override
    public long calculateLocation(PixelBounds bounds, long offset, LayoutDir direction, long sz) {
        long mOffset = ((OffsetPacker)((BooleanSupplier)wrapped).getValue()).packedValue;
        int rawMx = (int)(mOffset >> 32);
        int mx = rawMx + bounds.left;
        int bw = (int)(sz >> 32);
        int aw = (int)(offset >> 32);

        boolean ltr = direction == LayoutDir.Ltr;
        int px = PopupPlacement.alignedPosition(mx, bw, aw, ltr);

        int rawMy = (int)(mOffset & 4294967295L);
        int my = rawMy + bounds.top;

        bw = (int)(sz & 4294967295L);

        aw = (int)(offset & 4294967295L);

        int py = PopupPlacement.alignedPosition(my, bw, aw, true);
        // Masking py stops a negative y from sign-extending into the high half where px is stored.
        return ((long)py & 4294967295L) | (long)px << 32;
    }

    @Override
    public Object get() {
        // Builds a new AnalyticsLogger on every call, using the context of the wrapped
        // ContextProvider.
        Context context = (Context)((ContextProvider)wrapped).context;
        return new AnalyticsLogger(context, new SimpleSegment(), new ConfigFlag(29, false), 5);
    }

    @Override
    public void onStateChanged(int n) {

    }

    @Override
    public boolean hasEnabledItem(MenuContainer menu, MenuItem item) {
        ActionMenuView wc = (ActionMenuView) wrapped;
        MenuItemClickListener g = wc.F;
        if (g != null) {
            for (MenuProviderEntry w : (CopyOnWriteArrayList<MenuProviderEntry>) ((ToolbarMenuCallbacks) g).toolbar.menuHost.providers) {
                if (w.isHandled()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void cancelPendingCallbacks(MenuContainer menu, MenuItem item) {
        CascadingPopup top = (CascadingPopup) wrapped;
        // Removes every message posted with this menu as its token, which includes hover tasks
        // queued by scheduleRequest.
        top.handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public Object collectLatest(ScopeContinuation co) {
        StateStream flow2 = ((FlowHolder) wrapped).flow;
        // Wraps the held flow in a new type-8 instance and collects that instance into the given
        // continuation.
        return Closeables.collectInto(new MultiWrapper(8, flow2), co);
    }

    public MultiWrapper(int i, Object o) {
        this.type = i;
        this.wrapped = o;
    }

    @Override
    public long getOffset(int index) {
        // Accepts only index 0, whose offset is always 0.
        ComposeUtils.ensureArgument(index == 0);
        return 0L;
    }

    @Override
    public DataSource getTrackGroup(int i) {
        // Ignores the index and creates a new data source from the wrapped factory on every call.
        return ((DataSourceFactory) wrapped).createDataSource();
    }

    public MultiWrapper(ContentInfo contentInfo) {
        this.type = 22;
        // The getClass call throws NullPointerException for a null argument before anything is
        // stored.
        contentInfo.getClass();
        this.wrapped = contentInfo;
    }

    @Override
    public void onConnectionResult(ConnectionStatus result) {
        // A status code of 0 takes the first branch on the wrapped client. Any other code goes to
        // the failure listener held there, when one is set.
        boolean wasCanceled = result.statusCode == 0;
        com.google.android.gms.common.internal.a par = (com.google.android.gms.common.internal.a) wrapped;
        if (wasCanceled) {
            par.h(null, par.y);
        } else {
            FailureListenerHolder ca = par.p;
            if (ca != null) {
                ((ConnectionFailureListener)ca.listener).onConnectionFailed(result);
            }
        }
    }

    @Override
    public void scheduleRequest(MenuContainer bro, MenuEntry request) {
        CascadingPopup handler = ((CascadingPopup) wrapped);
        Handler vx = handler.handler;
        vx.removeCallbacksAndMessages(null);
        ArrayList<ShownMenuEntry> nx = handler.showingMenus;
        int ix = -1;
        int nxSize = nx.size();
        for (int i = 0; i < nxSize; i++) {
            if (bro == nx.get(i).menu) {
                ix = i;
                break;
            }
        }
        if (ix == -1) {
            return;
        }
        ShownMenuEntry pt = null;
        int ixPlus = ix + 1;
        if (ixPlus < nx.size()) {
            ShownMenuEntry sx = nx.get(ixPlus);
            pt = sx;
        }
        long wx = SystemClock.uptimeMillis() + 200L;

        DelayedHoverTask task = new DelayedHoverTask(this, pt, request, bro);
        vx.postAtTime(task, bro, wx);
    }

    @Override
    public void onVolumeChanged(int i, float f) {

    }

    @Override
    public void onChanged(Object o) {
        StateProvider provider = (StateProvider) o;
        DialogHostFragment fragment = (DialogHostFragment) wrapped;
        // Throws only when a provider is given, the fragment shows a dialog and it has no view.
        if (provider != null && fragment.showsDialog && fragment.getView() == null) {
            throw new IllegalStateException("Fragment " + fragment + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
    }

    @Override
    public boolean canRemove(MenuContainer menu) {
        // The presenter's own root menu can never be removed. A submenu is removable only if the
        // presenter's callback exists and agrees.
        ActionMenuController presenter = (ActionMenuController) wrapped;
        if (menu == presenter.menu) {
            return false;
        } else {
            ((SubMenuContainer)menu).item.getClass();
            MenuPresenterCallback callback = presenter.callback;
            return callback != null ? callback.canRemove(menu) : false;
        }
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) wrapped;
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) wrapped).getSource();
    }

    @Override
    public List getItemsAt(long subtract) {
        // Requires the type-13 list. A non-negative time returns that same list, so later changes
        // to it show through; a negative time returns the shared empty list.
        return subtract >= 0
                ? (List) this.wrapped : Collections.EMPTY_LIST;
    }

    @Override
    public int getCapabilities() {
        return 1;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void setFlags(int flags) {
        // This setter and the two below require a type-21 instance, whose builder they change in
        // place before build.
        ViewTranslationHelper.setContentFlags((ContentInfo.Builder) wrapped, flags);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ViewTranslationHelper.setContentLinkUri((ContentInfo.Builder) wrapped, uri);
    }

    @Override
    public void removeItem(MenuContainer item) {
        // Forwards the removal only when the view has toolbar menu callbacks attached.
        ActionMenuView wc = (ActionMenuView) wrapped;
        ToolbarMenuCallbacks d = wc.A;
        if (d != null) {
            d.removeItem(item);
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ViewTranslationHelper.setContentExtras((ContentInfo.Builder) wrapped, bundle);
    }

    @Override
    public String toString() {
        // Only type 22 prints the wrapped ContentInfo; every other type uses Object's default
        // form.
        switch (this.type) {
            case 22:
                return "ContentInfoCompat{" + wrapped + "}";
            default:
                return super.toString();
        }
    }

    public MultiWrapper(com.google.android.gms.common.internal.a sVar) {
        this.type = 14;
        // Rejects a null client before storing it as a type-14 instance.
        Objects.requireNonNull(sVar);
        this.wrapped = sVar;
    }

    public MultiWrapper(Resources rs) {
        this.type = 27;
        // The getClass call rejects null Resources. These Resources supply the strings for track
        // naming.
        rs.getClass();
        this.wrapped = rs;
    }

    public MultiWrapper(ClipData clip, int source) {
        this.type = 21;
        // Creates the builder used by build and the setters above.
        this.wrapped = ContentInfoBuilders.create(clip, source);
    }
}
