/*
 * Sets up a player controller from a builder by copying its context, source, flags, config and
 * clock. It creates the EventTracker from the builder's event source, and starts the bookkeeping
 * fields at a sentinel time, an index of -1 and a count of 0. All of this state is held in public
 * fields.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayerController {
    public TrackState pendingState;
    public Pair pendingPair;
    public int takeWhile;
    public final Context navigator;
    public SlidingWindow takeWhileComposable;
    public final SourceFactory source;
    public final SparseArray entries;
    public final boolean enabled;
    public final RenderConfig config;
    public final long offsetUs;
    public final PlaybackClock clock;
    public final EventTracker tracker;
    public final CopyOnWriteArraySet listeners;
    public long lastTimeUs;
    public int lastIndex;
    public int count;

    public PlayerController(PlayerControllerBuilder builder) {
        navigator = builder.context;
        takeWhileComposable = new SlidingWindow(5, (byte) 0);
        SourceFactory source = builder.source;
        // Throws NullPointerException for a null source before the field is assigned.
        source.getClass();
        this.source = source;
        this.entries = new SparseArray<>();
        ListCursor emptyCursor = TrackLists.EMPTY_CURSOR;
        EmptyRegistry emptyRegistry = EmptyRegistry.INSTANCE;
        enabled = builder.enabled;
        config = builder.config;
        long offset = builder.offsetUs;
        // A builder offset equal to the sentinel -9223372036854775807 (Long.MIN_VALUE + 1) is kept
        // as is; any other value is negated, for example 1000000 becomes -1000000.
        this.offsetUs = offset != -9223372036854775807L ? -offset : -9223372036854775807L;
        clock = builder.clock;
        tracker = new EventTracker(builder.eventSource, clock, config);
        // Iterators of this set work on a snapshot, so adding or removing listeners while
        // iterating does not throw.
        this.listeners = new CopyOnWriteArraySet<>();
        StatsCollector stats = new StatsCollector();
        new StatsView(stats);
        // These values start with no time, no index and nothing counted.
        lastTimeUs = -9223372036854775807L;
        lastIndex = -1;
        count = 0;
    }
}
