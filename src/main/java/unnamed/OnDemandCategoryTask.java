/*
 * Implements a three-argument composable callback whose behaviour is chosen by mode and the four
 * captured objects. Mode 0 is a composition body: it keeps a value cache and a value holder in the
 * composer's slots and optionally wires prefetching through a host found on, or attached to, the
 * current view. It then lays out the item set with a cached measure callback. Any other mode
 * builds an OnDemandChunkSource from the captured objects and returns what its fetch returns.
 * Every throwable, checked or not, is passed on unchanged through rethrow.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.velnonex.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class OnDemandCategoryTask implements ComposableFunction3 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The captured objects are cast inside invoke according to mode, so their types must match the
     * mode given here: for mode 0 a PrefetchController (which may be null), an ItemSet, a
     * LayoutMeasurer and a ProviderState; for any other mode a Context, a SeedRecord, a File and a
     * CatalogScope.
     */
    public OnDemandCategoryTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        try {
            int mode = this.mode;
            Object fourth = this.fourth;
            Object third = this.third;
            Object second = this.second;
            Object first = this.first;
            switch (mode) {
                case 0: {
                    PrefetchController prefetchController = (PrefetchController) first;
                    ItemSet itemSet = (ItemSet) second;
                    LayoutMeasurer measurer = (LayoutMeasurer) third;
                    ProviderState providerState = (ProviderState) fourth;
                    LazyScope lazyScope = (LazyScope) arg1;
                    ComposeContext composeContext = (ComposeContext) arg2;
                    ((Integer) arg3).getClass();
                    ComposeContextImpl composer = (ComposeContextImpl) composeContext;
                    // Each readSlot result is cast to a fixed type further down, so the sequence
                    // of slot reads in this branch must stay the same on every pass; a read that
                    // returns EMPTY means nothing is stored yet, and a value is written in its
                    // place.
                    Object cacheSlot = composer.readSlot();
                    ComposerEmpty empty = ComposerSlots.EMPTY;
                    if (cacheSlot == empty) {
                        StateReader stateReader = new StateReader(providerState, 0);
                        cacheSlot = new ComputedValueCache(lazyScope, stateReader);
                        composer.writeSlot(cacheSlot);
                    }
                    ComputedValueCache valueCache = (ComputedValueCache) cacheSlot;
                    Object holderSlot = composer.readSlot();
                    if (holderSlot == empty) {
                        ContentCacheEntry entry = new ContentCacheEntry();
                        entry.cache = valueCache;
                        LayoutDefaults layoutDefaults = LayoutDefaultsHolder.INSTANCE;
                        entry.defaults = new LayoutDefaults();
                        holderSlot = new ValueHolder(entry);
                        composer.writeSlot(holderSlot);
                    }
                    ValueHolder valueHolder = (ValueHolder) holderSlot;
                    // With a controller, two groups are opened here and the inner one is closed by
                    // the endGroup after the host lookup; without one, a single group is opened
                    // instead, so in both cases the endGroup after this if/else closes exactly one
                    // group.
                    if (prefetchController != null) {
                        composer.startGroup(1743490539);
                        composer.startGroup(887527095);
                        PrefetchHost host = PrefetchHostLocal.INSTANCE;
                        if (host != null) {
                            composer.startGroup(1345554384);
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(1345603457);
                            View view = (View) composer.consumeLocal(AndroidLocals.LOCAL_VIEW);
                            boolean viewChanged = composer.changed(view);
                            Object hostSlot = composer.readSlot();
                            // The host is looked up again only when the view changed or nothing is
                            // stored yet; otherwise the stored host is reused.
                            if (viewChanged || hostSlot == empty) {
                                // Reuse a host already attached to the view, otherwise attach a new one
                                Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                                PrefetchHost existing;
                                if (tag instanceof PrefetchHost) {
                                    existing = (PrefetchHost) tag;
                                } else {
                                    existing = null;
                                }
                                if (existing == null) {
                                    hostSlot = new PrefetchHostImpl(view);
                                    view.setTag(R.id.compose_prefetch_scheduler, hostSlot);
                                } else {
                                    hostSlot = existing;
                                }
                                composer.writeSlot(hostSlot);
                            }
                            host = (PrefetchHost) hostSlot;
                            composer.endGroup(false);
                        }
                        composer.endGroup(false);
                        Object[] keys = {prefetchController, valueCache, valueHolder, host};
                        // The non-short-circuit | makes every changed and changedInstance call
                        // run, even after one of them returns true.
                        boolean bl = composer.changed(prefetchController) | composer.changedInstance(valueCache) | composer.changedInstance(valueHolder) | composer.changedInstance(host);
                        Object effectSlot = composer.readSlot();
                        // A new effect callback is built only when one of the four inputs changed
                        // or nothing is stored yet; keyedEffect receives the same four objects as
                        // its keys.
                        if (bl || effectSlot == empty) {
                            PrefetchEffect prefetchEffect = new PrefetchEffect(prefetchController, valueCache, valueHolder, host, 3);
                            composer.writeSlot(prefetchEffect);
                            effectSlot = prefetchEffect;
                        }
                        Effects.keyedEffect(keys, (UnaryCallback) effectSlot, composer);
                    } else {
                        composer.startGroup(1737291469);
                    }
                    composer.endGroup(false);
                    int prefetchFlag = PrefetchFlags.value;
                    if (prefetchController != null) {
                        // With a controller, the item set is combined with a transform built over
                        // that controller; a null result leaves the original item set in use.
                        ItemSet combined = itemSet.combine(new ItemSetTransform(prefetchController));
                        if (combined != null) {
                            itemSet = combined;
                        }
                    }
                    boolean measureChanged = composer.changed(valueCache) | composer.changed(measurer);
                    Object measureSlot = composer.readSlot();
                    // The measure callback is rebuilt only when the value cache or the measurer
                    // changed, so layout otherwise keeps getting the stored instance.
                    if (measureChanged || measureSlot == empty) {
                        measureSlot = new MeasurerCallback(5, valueCache, measurer);
                        composer.writeSlot(measureSlot);
                    }
                    MiscUtils.layout(valueHolder, itemSet, (BinaryCallback) measureSlot, composer, 8);
                    return kotlin.Unit.INSTANCE;
                }
                default: {
                    // The on-demand category branch lives in OnDemandChunkSource.
                    return new OnDemandChunkSource((Context) first, (SeedRecord) second, (File) third, (CatalogScope) fourth)
                        .fetch((ChunkRequestContext) arg1, (String) arg2, (Long) arg3);
                }
            }
        } catch (Throwable rx) {
            // rethrow never returns normally; the throw keyword here lets invoke compile without a
            // return statement after the catch.
            throw rethrow(rx);
        }
    }

    /**
     * Throws the given throwable through an unchecked generic cast, so checked exceptions escape
     * without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
