/*
 * Implements a single-argument function whose behaviour is picked by kind, with the two captured
 * values cast in each case to the types that case needs. Kinds 23, 14 and 20 have dedicated
 * constructors that fix the kind and may store their arguments in a different order. Cases cover
 * drawing callbacks, state updates, player view setup, layout measurement, parcel reading,
 * shutdown bookkeeping and registry additions. Most cases return ei4.a; cases 8, 9, 12, 13, 19,
 * 21, 23, 25, 26 and the default return a built object. Case 21 creates a nested kind 22 instance.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

// One function class for many call sites: kind selects the behaviour, first and second hold its captured values.
public final class TaggedFunction implements td1 {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * Fixes kind 23 and stores the sink as first and the state as second, the reverse of the
     * parameter order.
     */
    public TaggedFunction(oo2 mutableState, qn2 sink) {
        this.kind = 23;
        this.second = mutableState;
        this.first = sink;
    }

    /**
     * Fixes kind 14 with the resize holder as first and the sync controller as second.
     */
    public TaggedFunction(int i, MediaSegment mediaSegment, ResizeHolder resizeHolder, PlaybackSyncController playbackSyncController) {
        this.kind = 14;
        this.first = resizeHolder;
        this.second = playbackSyncController;
    }

    @Override
    public final Object a(Object obj) {
        switch (this.kind) {
            case 0:
                qn2 sink = (qn2) this.first;
                SinkEntry entry = (SinkEntry) this.second;
                sink.b(entry);
                return ei4.a;
            case 1:
                Owner owner = (Owner) this.first;
                OwnerState state = (OwnerState) this.second;
                Token token = (Token) obj;
                ei4 a = ei4.a;
                // Detaches any pending bucket entry and fires any pending signal with the unit
                // value, clearing each field afterwards so a repeat call does nothing more.
                BucketEntry bucketEntry = owner.pendingEntry;
                if (bucketEntry != null) {
                    bucketEntry.remove();
                }
                owner.pendingEntry = null;
                Signal signal = state.pendingSignal;
                if (signal != null) {
                    signal.fire(a);
                }
                state.pendingSignal = null;
                return a;
            case 2:
                pa4 snapshot = (pa4) this.first;
                td1 function1 = (td1) this.second;
                pa4 newValue = (pa4) obj;
                // The new value is forwarded only when sr1.r(snapshot, newValue) returns false.
                if (!sr1.r(snapshot, newValue)) {
                    function1.a(newValue);
                }
                return ei4.a;
            case 3:
                ProgressHolder progressHolder = (ProgressHolder) this.first;
                jv brush = (jv) this.second;
                DrawSurface drawQuad = (DrawSurface) obj;
                // Content is drawn first so the brush-drawn path lands on top of it.
                drawQuad.drawContent();
                ts0.v(drawQuad, progressHolder.path, brush, 0.0f, null, 60);
                return ei4.a;
            case 4:
                Context context = (Context) this.first;
                oo2 mutableState = (oo2) this.second;
                int intValue = ((Integer) obj).intValue();
                mutableState.setValue(Integer.valueOf(intValue));
                WindowSettings windowSettings = WindowSettings.INSTANCE;
                context.getClass();
                // The state keeps the raw value while the preference stores b12.j(intValue, 1, 5)
                // under max_parallel_syncs; apply writes asynchronously.
                context.getApplicationContext().getSharedPreferences("vegeta_catalog_sync_settings", 0).edit().putInt("max_parallel_syncs", b12.j(intValue, 1, 5)).apply();
                return ei4.a;
            case 5:
                ToggleState toggleState = (ToggleState) this.first;
                jv brush2 = (jv) this.second;
                DrawSurface drawQuad2 = (DrawSurface) obj;
                drawQuad2.drawContent();
                // The brush overlay is drawn over the content only while the highlight or active
                // flag is true.
                if (((Boolean) toggleState.highlightState.getValue()).booleanValue() || ((Boolean) toggleState.activeState.getValue()).booleanValue()) {
                    ts0.u0(drawQuad2, brush2, 0L, 0L, 0.0f, null, 126);
                }
                return ei4.a;
            case 6:
                Animated animated = (Animated) this.first;
                b24 floatState = (b24) this.second;
                ts0 drawScope = (ts0) obj;
                drawScope.getClass();
                // The high 32 bits of drawScope.c() are read as one float (the horizontal extent)
                // and the low 32 bits as another; half the low float is packed into both halves of
                // the last packed argument of each rounded draw.
                float intBitsToFloat = Float.intBitsToFloat((int) (drawScope.c() & 4294967295L)) / 2.0f;
                ts0.d0(drawScope, ColorValue.withAlpha(0.9f, SportsScreenComponents.trackColor), 0L, 0L, (Float.floatToRawIntBits(intBitsToFloat) & 4294967295L) | ((long) Float.floatToRawIntBits(intBitsToFloat) << 32), null, 246);
                // p is the animated value passed through b12.i with bounds 0 and 1; above 0.001 a
                // filled segment is drawn, otherwise a moving segment is drawn.
                float p = b12.i(((Number) animated.currentValue()).floatValue(), 0.0f, 1.0f);
                if (p > 0.001f) {
                    // The filled segment is anchored to the right end: with a high float of 200
                    // and p = 0.25 it is 50 wide, starts at 150, and the gradient runs from 150 to
                    // 200.
                    float intBitsToFloat2 = Float.intBitsToFloat((int) (drawScope.c() >> 32)) * p;
                    float e = Float.intBitsToFloat((int) (drawScope.c() >> 32)) - intBitsToFloat2;
                    y12 o2 = ConfigBuilder.horizontalGradient(j70.S(new ColorValue[]{new ColorValue(ColorValue.withAlpha(0.42f, SportsScreenComponents.accentColor)), new ColorValue(SportsScreenComponents.accentColor)}), e, Float.intBitsToFloat((int) (drawScope.c() >> 32)), 8);
                    float g = Float.intBitsToFloat((int) (drawScope.c() & 4294967295L));
                    long b = ((long) Float.floatToRawIntBits(e) << 32) | (Float.floatToRawIntBits(0.0f) & 4294967295L);
                    ts0.C0(drawScope, o2, b, (Float.floatToRawIntBits(g) & 4294967295L) | ((long) Float.floatToRawIntBits(intBitsToFloat2) << 32), (Float.floatToRawIntBits(intBitsToFloat) & 4294967295L) | ((long) Float.floatToRawIntBits(intBitsToFloat) << 32), null, 240);
                    // The mark moves across the filled segment only: in the example above,
                    // floatState 0 puts it at 150 and 1 puts it at 200.
                    float floatValue = (((Number) floatState.getValue()).floatValue() * intBitsToFloat2) + e;
                    long c4 = ColorValue.withAlpha(0.32f, SportsScreenComponents.accentColor);
                    float g2 = Float.intBitsToFloat((int) (drawScope.c() & 4294967295L));
                    float g3 = Float.intBitsToFloat((int) (drawScope.c() & 4294967295L)) / 2.0f;
                    ts0.Q(drawScope, c4, g2, (Float.floatToRawIntBits(g3) & 4294967295L) | ((long) Float.floatToRawIntBits(floatValue) << 32), null, 120);
                    long c6 = ColorValue.withAlpha(0.9f, SportsScreenComponents.thumbColor);
                    // A second, more opaque mark is drawn at the same position using 0.34 of the
                    // low float.
                    float g4 = Float.intBitsToFloat((int) (drawScope.c() & 4294967295L)) * 0.34f;
                    float g5 = Float.intBitsToFloat((int) (drawScope.c() & 4294967295L)) / 2.0f;
                    ts0.Q(drawScope, c6, g4, (Float.floatToRawIntBits(g5) & 4294967295L) | ((long) Float.floatToRawIntBits(floatValue) << 32), null, 120);
                } else {
                    // Without progress, a segment 0.28 of the extent wide sweeps across: for
                    // extent 200 it is 56 wide and starts at -56 when floatState is 0 and at 200
                    // when it is 1, so it enters and leaves fully past the edges.
                    float intBitsToFloat3 = Float.intBitsToFloat((int) (drawScope.c() >> 32)) * 0.28f;
                    float intBitsToFloat4 = (((Number) floatState.getValue()).floatValue() * (Float.intBitsToFloat((int) (drawScope.c() >> 32)) + intBitsToFloat3)) + (-intBitsToFloat3);
                    long c8 = ColorValue.withAlpha(0.75f, SportsScreenComponents.accentColor);
                    float intBitsToFloat5 = Float.intBitsToFloat((int) (drawScope.c() & 4294967295L));
                    ts0.d0(drawScope, c8, ((long) Float.floatToRawIntBits(intBitsToFloat4) << 32) | (Float.floatToRawIntBits(0.0f) & 4294967295L), ((long) Float.floatToRawIntBits(intBitsToFloat3) << 32) | (Float.floatToRawIntBits(intBitsToFloat5) & 4294967295L), (Float.floatToRawIntBits(intBitsToFloat) & 4294967295L) | ((long) Float.floatToRawIntBits(intBitsToFloat) << 32), null, 240);
                }
                return ei4.a;
            case 7:
                Poster poster = (Poster) this.first;
                ue1 task = (ue1) this.second;
                // Cancels any pending run of the task on the poster's handler.
                poster.handler.removeCallbacks(task);
                return ei4.a;
            case 8:
                Grid grid = (Grid) this.first;
                vw1 layout = (vw1) this.second;
                // Builds (item index, measure) pairs for one line: indices count up from the
                // line's firstIndex and each measure takes the running offset and the span size;
                // spans sized 1 and 2 starting at index 5 give (5, a(0,1)) and (6, a(1,2)).
                GroupInfo group = grid.lineInfo(((Integer) obj).intValue());
                int i = group.firstIndex;
                List list = group.spans;
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                int i2 = 0;
                for (int i3 = 0; i3 < size; i3++) {
                    // The int cast keeps only the low 32 bits of packedSize.
                    int i4 = (int) ((Span) list.get(i3)).packedSize;
                    Integer valueOf = Integer.valueOf(i);
                    long measure = layout.a(i2, i4);
                    arrayList.add(new Pair2(valueOf, new ed0(measure)));
                    i++;
                    i2 += i4;
                }
                return arrayList;
            case 9:
                vw1 layout2 = (vw1) this.first;
                Measurer measurer = (Measurer) this.second;
                int intValue2 = ((Integer) obj).intValue();
                Grid grid2 = layout2.e;
                int i5 = grid2.slotCount;
                int g6 = grid2.lineItemCount(intValue2);
                // The whole line is measured from offset 0 across lineItemCount slots and laid out
                // with the measurer's spacing.
                long a3 = layout2.a(0, g6);
                int i6 = measurer.spacing;
                return measurer.layoutRow(intValue2, a3, 0, g6, i6);
            case 10:
                Slide slide = (Slide) this.first;
                Drawing drawing = (Drawing) this.second;
                Geometry geometry = (Geometry) obj;
                // slide.start and slide.end are converted to pixels by the geometry before drawing
                // in the chosen direction.
                if (slide.reversed) {
                    Geometry.drawReversed(geometry, drawing, geometry.toPx(slide.start), geometry.toPx(slide.end));
                } else {
                    Geometry.drawForward(geometry, drawing, geometry.toPx(slide.start), geometry.toPx(slide.end));
                }
                return ei4.a;
            case 11:
                Callback callback = (Callback) this.first;
                oo2 mutableState2 = (oo2) this.second;
                ((au1) obj).getClass();
                // The flag is cleared before the optional callback runs, so the callback already
                // sees it false.
                mutableState2.setValue(Boolean.FALSE);
                if (callback != null) {
                    ((Action) callback).run();
                }
                return ei4.a;
            case 12:
                td1 function12 = (td1) this.first;
                PlaybackSyncController playbackSyncController = (PlaybackSyncController) this.second;
                ((Receipt) obj).getClass();
                // The controller is handed to the function before being wrapped in a kind 6
                // ResultHolder.
                function12.a(playbackSyncController);
                return new ResultHolder(6, playbackSyncController);
            case 13:
                ResizeHolder resizeHolder = (ResizeHolder) this.first;
                ExoPlayer exoPlayer = (ExoPlayer) this.second;
                Context context2 = (Context) obj;
                context2.getClass();
                // The view gets no built-in controls, an opaque black shutter (-16777216 is
                // 0xFF000000), the screen kept on and the given player attached.
                PlayerView playerView = new PlayerView(context2);
                playerView.setUseController(false);
                playerView.setResizeMode(RememberFactory.resizeModeOf(resizeHolder));
                playerView.setShutterBackgroundColor(-16777216);
                playerView.setKeepScreenOn(true);
                playerView.setPlayer(exoPlayer);
                return playerView;
            case 14:
                ResizeHolder resizeHolder2 = (ResizeHolder) this.first;
                PlaybackSyncController playbackSyncController2 = (PlaybackSyncController) this.second;
                PlayerView playerView2 = (PlayerView) obj;
                playerView2.getClass();
                playerView2.setResizeMode(RememberFactory.resizeModeOf(resizeHolder2));
                // setPlayer is called only when the active player has changed, so repeated updates
                // with the same player leave the view alone.
                if (playerView2.getPlayer() != playbackSyncController2.activePlayer()) {
                    playerView2.setPlayer(playbackSyncController2.activePlayer());
                }
                return ei4.a;
            case 15:
                ca3 sliderState = (ca3) this.first;
                td1 function13 = (td1) this.second;
                // The ratio is the float in the pointer's high 32 bits over the integer in the
                // high 32 bits of the measured size, passed through b12.i with bounds 0 and 1; 75
                // over 300 gives 0.25.
                function13.a(Float.valueOf(b12.i(Float.intBitsToFloat((int) (((PackedVector) obj).packedValue >> 32)) / ((int) (((MeasuredNode) sliderState).measuredSize >> 32)), 0.0f, 1.0f)));
                return ei4.a;
            case 16:
                ca3 sliderState2 = (ca3) this.first;
                oo2 mutableState3 = (oo2) this.second;
                // Same ratio as kind 15, written into the state instead of passed to a function.
                mutableState3.setValue(Float.valueOf(b12.i(Float.intBitsToFloat((int) (((PackedVector) obj).packedValue >> 32)) / ((int) (((MeasuredNode) sliderState2).measuredSize >> 32)), 0.0f, 1.0f)));
                return ei4.a;
            case 17:
                vf3 transaction = (vf3) this.first;
                Throwable th = (Throwable) this.second;
                Throwable th2 = (Throwable) obj;
                synchronized (transaction.c) {
                    // When a primary error exists, a later CancellationException is dropped rather
                    // than attached; any other secondary error is passed to ru2.f along with the
                    // primary.
                    if (th != null && th2 != null && (th2 instanceof CancellationException)) {
                        th2 = null;
                    }
                    if (th != null && th2 != null) {
                        ru2.f(th, th2);
                    }
                    // The primary error is recorded and the state moves to ShutDown inside the
                    // same lock, so code holding transaction.c sees both changes together.
                    transaction.e = th;
                    StateCell stateCell = transaction.u;
                    ShutdownState shutdownState = ShutdownState.ShutDown;
                    stateCell.getClass();
                    stateCell.updateState(null, shutdownState);
                }
                return ei4.a;
            case 18:
                fr3 scroller = (fr3) this.first;
                hr3 scrollState = (hr3) this.second;
                tr0 dragEvent = (tr0) obj;
                // The delta is negated when dragEvent.b is set, and the PackedVector.copy variant
                // is chosen by whether the scroll orientation is horizontal before the result goes
                // to the scroller.
                float f = dragEvent.b ? -1.0f : 1.0f;
                long j = dragEvent.a;
                scroller.a(PackedVector.scale(f, scrollState.d == kw2.Horizontal ? PackedVector.copy(j, 0.0f, 1) : PackedVector.copy(j, 0.0f, 2)), 1);
                return ei4.a;
            case 19:
                Parcel parcel = (Parcel) this.first;
                ClassLoader classLoader = (ClassLoader) this.second;
                ((Integer) obj).intValue();
                // Each call reads the next value from the parcel whatever the index, so calls must
                // come in the order the values were written.
                return parcel.readValue(classLoader);
            case 20:
                b24 floatState2 = (b24) this.first;
                oo2 mutableState4 = (oo2) this.second;
                long j9 = ((yx3) obj).a;
                float floatValue2 = ((Number) floatState2.getValue()).floatValue();
                // Both halves of the packed size are scaled by floatState, e.g. (100, 50) at 0.5
                // gives (50, 25); the state is written only when either half differs, avoiding
                // needless updates.
                float intBitsToFloat6 = Float.intBitsToFloat((int) (j9 >> 32)) * floatValue2;
                float intBitsToFloat7 = Float.intBitsToFloat((int) (j9 & 4294967295L)) * floatValue2;
                if (Float.intBitsToFloat((int) (((yx3) mutableState4.getValue()).a >> 32)) != intBitsToFloat6 || Float.intBitsToFloat((int) (((yx3) mutableState4.getValue()).a & 4294967295L)) != intBitsToFloat7) {
                    long c10 = (Float.floatToRawIntBits(intBitsToFloat7) & 4294967295L) | ((long) Float.floatToRawIntBits(intBitsToFloat6) << 32);
                    mutableState4.setValue(new yx3(c10));
                }
                return ei4.a;
            case 21:
                LayoutSpec shapeSpec = (LayoutSpec) this.first;
                Tracker tracker = (Tracker) this.second;
                Measured measured = (Measured) obj;
                // The outline is built from the measured size and layout direction; a kind 22
                // instance that draws it with the tracker's current value becomes the content
                // drawer.
                ShapeOutline outline = shapeSpec.createOutline(measured.params.getSize(), measured.params.getLayoutDirection(), measured);
                return measured.drawWithContent(new Wrapped(new TaggedFunction(22, outline, tracker), 0));
            case 22:
                ShapeOutline outline2 = (ShapeOutline) this.first;
                Tracker tracker2 = (Tracker) this.second;
                RenderOps.drawOutline((ts0) obj, outline2, tracker2.current());
                return ei4.a;
            case 23:
                qn2 sink2 = (qn2) this.first;
                oo2 mutableState5 = (oo2) this.second;
                Receipt receipt = (Receipt) obj;
                // Returns a kind 1 pq0 holding the state and sink; nothing is changed at call
                // time.
                return new pq0(1, mutableState5, sink2);
            case 24:
                rd1 a2 = (rd1) this.first;
                rd1 b2 = (rd1) this.second;
                Closeable2 resource = (Closeable2) obj;
                // a2 always runs first; the resource is then closed when b2 is null or returns
                // true.
                a2.b();
                if ((b2 != null ? ((Boolean) b2.b()).booleanValue() : true)) {
                    resource.close();
                }
                return ei4.a;
            case 25:
                Registry registry = (Registry) this.first;
                Listener listener = (Listener) this.second;
                Receipt receipt2 = (Receipt) obj;
                // The listener is added immediately at call time, and the returned kind 4 pq0
                // holds the same registry and listener.
                registry.listeners.add(listener);
                return new pq0(4, registry, listener);
            case 26:
                Registry registry2 = (Registry) this.first;
                Registry registry3 = (Registry) this.second;
                Receipt receipt3 = (Receipt) obj;
                // Same pattern for a child registry, returning a kind 2 pq0.
                registry2.children.add(registry3);
                return new pq0(2, registry2, registry3);
            default:
                Registry registry4 = (Registry) this.first;
                Callback2 callback2 = (Callback2) this.second;
                Receipt receipt4 = (Receipt) obj;
                // Adds nothing here and returns a kind 3 pq0 holding the registry and callback.
                return new pq0(3, registry4, callback2);
        }
    }

    /**
     * General constructor; callers supply the kind along with the values in the order the matching
     * case casts them.
     */
    public TaggedFunction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Fixes kind 20 with the listener as first and the state as second; the placeholder argument
     * is not kept.
     */
    public TaggedFunction(r94 placeholder, Listener listener, oo2 mutableState) {
        this.kind = 20;
        this.first = listener;
        this.second = mutableState;
    }
}
