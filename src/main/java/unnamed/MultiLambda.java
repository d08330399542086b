/*
 * One Function1 whose kind field selects one of many unrelated single-argument callbacks. The
 * fields first and second hold the values that branch captured, and the invoke argument is the
 * per-call input. Branches cover task and job cleanup, change filters, progress logging under a
 * shared lock, drawing progress bars and frames, layout placement, text selection menus, episode
 * ordering and lifecycle shutdown. Each branch casts first, second and the argument to its own
 * types, so a constructor call must pair a kind with captures of matching types, or invoke throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;

import com.velnonex.app.PlayerActivityKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

public final class MultiLambda implements Function1 {
    /**
     * Branch selector read on every invoke. Any value without its own case, including negatives
     * and anything past 28, runs the default branch, which scales a packed vector.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Registry registry = (Registry) this.first;
                Task task = (Task) this.second;
                registry.remove(task);
                return Unit.INSTANCE;
            case 1:
                Session session = (Session) this.first;
                Slot slot = (Slot) this.second;
                Completion completion = (Completion) obj;
                Unit unit = Unit.INSTANCE;
                // Disposes the session handle and cancels the slot's job, then nulls both fields.
                // A second invocation therefore finds nothing left to release and does nothing.
                Handle handle = session.handle;
                if (handle != null) {
                    handle.dispose();
                }
                session.handle = null;
                Job2 job2 = slot.job;
                if (job2 != null) {
                    job2.cancel(unit);
                }
                slot.job = null;
                return unit;
            case 2:
                ValueSnapshot valueSnapshot = (ValueSnapshot) this.first;
                Function1 function1 = (Function1) this.second;
                ValueSnapshot valueSnapshot2 = (ValueSnapshot) obj;
                // Forwards the new snapshot only when it differs from the captured one, so an
                // equal value never reaches the callback.
                if (!Equality.areEqual(valueSnapshot, valueSnapshot2)) {
                    function1.invoke(valueSnapshot2);
                }
                return Unit.INSTANCE;
            case 3:
                Layer layer = (Layer) this.first;
                Brush brush = (Brush) this.second;
                ((ContentDrawDelegate) ((SubscriptionMarker) obj)).drawContent();
                DrawScope.drawLayer((ContentDrawDelegate) ((SubscriptionMarker) obj), layer.content, brush, 0.0f, null, 60);
                return Unit.INSTANCE;
            case 4:
                String excludedName = (String) this.first;
                String excludedAlias = (String) this.second;
                String candidate = (String) obj;
                // getClass makes a null candidate throw NullPointerException instead of being
                // kept.
                candidate.getClass();
                // Filter predicate that keeps a candidate unless it equals either excluded string.
                // For example, with excluded "a" and "b", "c" is kept and "b" is dropped.
                return (candidate.equals(excludedName) || candidate.equals(excludedAlias)) ? false : true;
            case 5:
                String sourceKey = (String) this.first;
                CacheStore mode = (CacheStore) this.second;
                // Progress is clamped to 0..100 before any comparison, so a report of 130 is
                // recorded as 100 and a report of -5 as 0.
                int progress = FloatMath.clampInt((Integer) obj, 0, 100);
                boolean advanced = true;
                long previousInactivityMs;
                // The lock guards the shared per-source state map. Reading the old progress,
                // comparing it and writing the new progress and timestamp must happen as one step,
                // or two callbacks for the same source could both record the same advance.
                synchronized (LoaderLock.LOCK) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    HashMap stateByKey = LoaderLock.STATE_BY_KEY;
                    Object existing = stateByKey.get(sourceKey);
                    // The first report for a source creates its state seeded with the current
                    // time, so the first inactivity gap is measured from creation.
                    if (existing == null) {
                        existing = new FullSyncProgressState(elapsedRealtime);
                        stateByKey.put(sourceKey, existing);
                    }
                    FullSyncProgressState state = (FullSyncProgressState) existing;
                    Integer lastProgress = (Integer) state.progressByMode.get(mode);
                    int previousProgress = lastProgress != null ? lastProgress.intValue() : 0;
                    previousInactivityMs = 0L;
                    // Only strictly higher progress for a mode counts. With a previous 40, a new
                    // 40 leaves the state unchanged and skips the log. A mode with no entry starts
                    // from 0, so a first report of 0 is also skipped.
                    if (progress > previousProgress) {
                        state.progressByMode.put(mode, progress);
                        long sinceLastProgress = elapsedRealtime - state.lastProgressAtMs;
                        // A negative gap leaves previousInactivityMs at 0. A gap of 0 or more is
                        // reported as is, for example 1200 ms since the last advance.
                        if (sinceLastProgress >= 0L) {
                            previousInactivityMs = sinceLastProgress;
                        }
                        state.lastProgressAtMs = elapsedRealtime;
                    } else {
                        advanced = false;
                    }
                }
                // The log is written after the lock is released, so the lock covers only the state
                // update.
                if (advanced) {
                    Log.i("CatalogPerf",
                            new StringBuilder("source=").append(StringUtils.truncateKey(8, sourceKey))
                                    .append(" stage=full_sync_activity mode=").append(mode.name())
                                    .append(" progress=").append(progress)
                                    .append(" resetStall=true previousInactivityMs=").append(previousInactivityMs)
                                    .toString());
                }
                return Unit.INSTANCE;
            case 6:
                ToggleState toggleState = (ToggleState) this.first;
                ToggleState toggleState2 = (ToggleState) this.second;
                DrawScope drawScope = (DrawScope) obj;
                drawScope.getClass();
                // Size packs two float bit patterns into one long: width in the high 32 bits,
                // height in the low 32. The corner radius is half the height, which gives fully
                // rounded ends. For example, height 12 gives radius 6 on both corner axes.
                float cornerRadius = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) / 2.0f;
                long cornerRadii = (long) Float.floatToRawIntBits(cornerRadius) << 32 | Float.floatToRawIntBits(cornerRadius) & 0xffffffffL;
                DrawScope.drawColorRect(drawScope, DispatchHelper.colorFromInt(1884120425), 0L, 0L, cornerRadii, null, 246);
                float trackWidth = Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
                // Primary width is the first state's fraction times the track width, clamped to
                // 0..trackWidth. For example, 0.5 on a width of 200 gives 100, and 1.4 is capped
                // at 200.
                float primaryWidth = FloatMath.clamp(((Number) toggleState.getValue()).floatValue() * trackWidth, 0.0f,
                        Float.intBitsToFloat((int) (drawScope.getSize() >> 32)));
                float trackWidth2 = Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
                // Secondary width is clamped to the primary width, so its marker never extends
                // past the primary bar.
                float secondaryWidth = FloatMath.clamp(((Number) toggleState2.getValue()).floatValue() * trackWidth2, 0.0f, primaryWidth);
                // The gradient bar is drawn only for a positive width. A fraction of 0 or less
                // draws just the background track.
                if (primaryWidth > 0.0f) {
                    DpValue[] gradientColors = new DpValue[2];
                    gradientColors[0] = new DpValue(DispatchHelper.color(4278947205L));
                    gradientColors[1] = new DpValue(StorageUsageComponents.SECONDARY_COLOR);
                    GradientBrush gradient = Callback.linearGradient(ArrayUtils.toList(gradientColors), 0.0f, primaryWidth, 8);
                    float barHeight = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL));
                    DrawScope.drawBrushRect(drawScope, gradient, 0L,
                            (long) Float.floatToRawIntBits(primaryWidth) << 32
                            | Float.floatToRawIntBits(barHeight) & 0xffffffffL, cornerRadii, null, 242);
                }
                if (secondaryWidth > 0.0f) {
                    long lineColor = DispatchHelper.color(4287823860L);
                    // The line's x start is primaryWidth minus secondaryWidth at y 0. For example,
                    // primary 100 and secondary 30 start it at x 70, measured back from the
                    // primary bar's right edge.
                    long lineStart = (long) Float.floatToRawIntBits(primaryWidth - secondaryWidth) << 32
                            | Float.floatToRawIntBits(0.0f) & 0xffffffffL;
                    float lineHeight = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL));
                    DrawScope.drawColorLine(drawScope, lineColor, lineStart,
                            (long) Float.floatToRawIntBits(secondaryWidth) << 32
                            | Float.floatToRawIntBits(lineHeight) & 0xffffffffL, 120);
                }
                return Unit.INSTANCE;
            case 7:
                TextState textState = (TextState) this.first;
                Brush brush2 = (Brush) this.second;
                ((ContentDrawDelegate) ((SubscriptionMarker) obj)).drawContent();
                // The frame is drawn over the content only while the text state is pressed or
                // focused. Otherwise just the content appears.
                if (((Boolean) textState.pressed.getValue()).booleanValue() || ((Boolean) textState.focused.getValue()).booleanValue()) {
                    DrawScope.drawBrushFrame((ContentDrawDelegate) ((SubscriptionMarker) obj), brush2, 0L, 0L, 0.0f, null, 126);
                }
                return Unit.INSTANCE;
            case 8:
                AnimatedValue animatedValue = (AnimatedValue) this.first;
                ToggleState toggleState3 = (ToggleState) this.second;
                DrawScope drawScope2 = (DrawScope) obj;
                drawScope2.getClass();
                // The background track uses half the height as both corner radii, with the same
                // width-high, height-low packing as the other bar.
                float halfHeight = Float.intBitsToFloat((int) (drawScope2.getSize() & 0xffffffffL)) / 2.0f;
                DrawScope.drawColorRect(drawScope2, DpValue.withAlpha(0.9f, FootballComposablesKt.colorOutline), 0L, 0L,
                        (long) Float.floatToRawIntBits(halfHeight) << 32 | Float.floatToRawIntBits(halfHeight) & 0xffffffffL, null,
                        246);
                float fraction = FloatMath.clamp(((Number) animatedValue.value()).floatValue(), 0.0f, 1.0f);
                // Above a fraction of 0.001 the bar is filled from the right edge. At or below it,
                // an indeterminate sweep is drawn instead. This keeps near-zero values from
                // showing a sliver of fill.
                if (fraction > 0.001f) {
                    // The fill grows leftward from the right edge. For example, width 200 and
                    // fraction 0.25 give filledWidth 50 starting at x 150.
                    float filledWidth = Float.intBitsToFloat((int) (drawScope2.getSize() >> 32)) * fraction;
                    float filledStart = Float.intBitsToFloat((int) (drawScope2.getSize() >> 32)) - filledWidth;
                    DpValue[] liveColors = new DpValue[2];
                    long liveColor = FootballComposablesKt.colorLive;
                    long fadedLiveColor = DpValue.withAlpha(0.42f, liveColor);
                    liveColors[0] = new DpValue(fadedLiveColor);
                    liveColors[1] = new DpValue(liveColor);
                    GradientBrush liveGradient = Callback.linearGradient(ArrayUtils.toList(liveColors), filledStart,
                            Float.intBitsToFloat((int) (drawScope2.getSize() >> 32)), 8);
                    long filledOffset = (long) Float.floatToRawIntBits(filledStart) << 32 | Float.floatToRawIntBits(0.0f) & 0xffffffffL;
                    float filledHeight = Float.intBitsToFloat((int) (drawScope2.getSize() & 0xffffffffL));
                    DrawScope.drawBrushRect(drawScope2, liveGradient, filledOffset,
                            (long) Float.floatToRawIntBits(filledWidth) << 32
                            | Float.floatToRawIntBits(filledHeight) & 0xffffffffL,
                            (long) Float.floatToRawIntBits(halfHeight) << 32 | Float.floatToRawIntBits(halfHeight) & 0xffffffffL,
                            null, 240);
                    // The marker x moves along the filled part only: value 0 puts it at
                    // filledStart and value 1 at the right edge. For example, value 0.5 with start
                    // 150 and width 50 gives 175.
                    float markerX = ((Number) toggleState3.getValue()).floatValue() * filledWidth + filledStart;
                    long glowColor = DpValue.withAlpha(0.32f, liveColor);
                    float glowRadius = Float.intBitsToFloat((int) (drawScope2.getSize() & 0xffffffffL));
                    float glowCenterY = Float.intBitsToFloat((int) (drawScope2.getSize() & 0xffffffffL)) / 2.0f;
                    // The glow is drawn first with radius equal to the bar height, then a dot of
                    // 0.34 times the height. Both are centred vertically at the marker, so the dot
                    // sits over the glow.
                    DrawScope.drawColorStroke(drawScope2, glowColor, glowRadius,
                            (long) Float.floatToRawIntBits(markerX) << 32 | Float.floatToRawIntBits(glowCenterY) & 0xffffffffL,
                            null, 120);
                    long dotColor = DpValue.withAlpha(0.9f, FootballComposablesKt.colorText);
                    float dotRadius = Float.intBitsToFloat((int) (drawScope2.getSize() & 0xffffffffL)) * 0.34f;
                    float dotCenterY = Float.intBitsToFloat((int) (drawScope2.getSize() & 0xffffffffL)) / 2.0f;
                    DrawScope.drawColorStroke(drawScope2, dotColor, dotRadius,
                            (long) Float.floatToRawIntBits(markerX) << 32 | Float.floatToRawIntBits(dotCenterY) & 0xffffffffL,
                            null, 120);
                } else {
                    // The sweep is 28% of the width and travels from minus sweepWidth to the full
                    // width. It starts just off the left edge at value 0 and ends just past the
                    // right edge at 1. For example, width 200 gives sweepWidth 56 and x from -56
                    // to 200.
                    float sweepWidth = Float.intBitsToFloat((int) (drawScope2.getSize() >> 32)) * 0.28f;
                    float sweepRange = Float.intBitsToFloat((int) (drawScope2.getSize() >> 32)) + sweepWidth;
                    float sweepX = ((Number) toggleState3.getValue()).floatValue() * sweepRange + -sweepWidth;
                    long sweepColor = DpValue.withAlpha(0.75f, FootballComposablesKt.colorLive);
                    long sweepOffset = (long) Float.floatToRawIntBits(sweepX) << 32 | Float.floatToRawIntBits(0.0f) & 0xffffffffL;
                    float sweepHeight = Float.intBitsToFloat((int) (drawScope2.getSize() & 0xffffffffL));
                    DrawScope.drawColorRect(drawScope2, sweepColor, sweepOffset,
                            (long) Float.floatToRawIntBits(sweepWidth) << 32
                            | Float.floatToRawIntBits(sweepHeight) & 0xffffffffL,
                            (long) Float.floatToRawIntBits(halfHeight) << 32 | Float.floatToRawIntBits(halfHeight) & 0xffffffffL,
                            null, 240);
                }
                return Unit.INSTANCE;
            case 9:
                Host host = (Host) this.first;
                PendingTask pendingTask = (PendingTask) this.second;
                // Removes the pending task from the host handler's queue, so it does not run if it
                // has not fired yet.
                host.handler.removeCallbacks(pendingTask);
                return Unit.INSTANCE;
            case 10:
                IndexHolder indexHolder = (IndexHolder) this.first;
                IndexHolder indexHolder2 = (IndexHolder) this.second;
                Pair2 pair2 = (Pair2) obj;
                // Accumulates one span across successive matches. The start is taken only from the
                // first match, with -1 meaning unset, while the end moves just past each match.
                // For example, matches at 2..4 and 9..11 leave 2 and 12. Every match returns the
                // empty string.
                if (indexHolder.index == -1) {
                    indexHolder.index = pair2.first().start;
                }
                indexHolder2.index = pair2.first().end + 1;
                return "";
            case 11:
                Paging paging = (Paging) this.first;
                LineBuilder lineBuilder = (LineBuilder) this.second;
                Page page = paging.page((Integer) obj);
                int lineIndex = page.start;
                List items = page.items;
                ArrayList arrayList = new ArrayList(items.size());
                int itemCount = items.size();
                int offset = 0;
                // Each item gets a consecutive line key counted from the page start and widths
                // computed from the running offset and its span. For example, page start 5 with
                // spans 3 and 2 yields keys 5 and 6, with computeWidths called at offsets 0 and
                // then 3.
                for (int index = 0; index < itemCount; index++) {
                    int span = (int) ((Response) items.get(index)).span;
                    Integer lineKey = lineIndex;
                    long widths = lineBuilder.computeWidths(offset, span);
                    Px px = new Px(widths);
                    arrayList.add(new AttemptMarker(lineKey, px));
                    lineIndex++;
                    offset += span;
                }
                return arrayList;
            case 12:
                LineBuilder lineBuilder2 = (LineBuilder) this.first;
                Layout layout = (Layout) this.second;
                int intValue2 = (Integer) obj;
                Paging paging2 = lineBuilder2.pieces;
                int pieceCount = paging2.count;
                int lineEnd = paging2.lineEnd(intValue2);
                // Builds the layout for the requested index, using widths computed from offset 0
                // up to that index's line end in the builder's pieces.
                return layout.build(lineBuilder2.computeWidths(0, lineEnd), intValue2, 0, lineEnd, layout.measurer);
            case 13:
                String description = (String) this.first;
                Number progressValue = (Integer) this.second;
                ResultCallback resultCallback = (ResultCallback) obj;
                resultCallback.getClass();
                // The callback is registered under the description before any progress is
                // delivered. When a progress value was captured, the callback receives it once,
                // paired with a Percent of 100. A null progress only registers.
                Listeners.register(description, resultCallback);
                if (progressValue != null) {
                    int progressInt = progressValue.intValue();
                    Progress progressInfo = new Progress(progressInt, new Percent(100.0f));
                    Event2 event2 = Events.progressKey;
                    Listener listener = Listeners.properties[1];
                    resultCallback.onResult(event2, progressInfo);
                }
                return Unit.INSTANCE;
            case 14:
                TextBuffer textBuffer = (TextBuffer) this.first;
                Selection2 selection2 = (Selection2) this.second;
                ConfigHolder configHolder = (ConfigHolder) obj;
                // Applies the selection across the whole current text, from offset 0 to the text's
                // length.
                TextLayoutHelper.applySelection(textBuffer, selection2, configHolder, 0, configHolder.layout.input.content.text.length());
                return Unit.INSTANCE;
            case 15:
                SizedLayoutPolicy sizedLayoutPolicy = (SizedLayoutPolicy) this.first;
                OffsetState offsetState = (OffsetState) this.second;
                OffsetScope offsetScope = (OffsetScope) obj;
                boolean clip = sizedLayoutPolicy.clip;
                float extraWidth = sizedLayoutPolicy.extraWidth;
                // The clip flag picks between placeRelative and place. Both offset the content by
                // extraWidth and extraHeight, converted to pixels in the scope.
                if (clip) {
                    OffsetScope.placeRelative(offsetScope, offsetState, offsetScope.toPx(extraWidth), offsetScope.toPx(sizedLayoutPolicy.extraHeight));
                } else {
                    offsetScope.place(offsetState, offsetScope.toPx(extraWidth), offsetScope.toPx(sizedLayoutPolicy.extraHeight), 0.0f);
                }
                return Unit.INSTANCE;
            case 16:
                OffsetPolicy offsetPolicy = (OffsetPolicy) this.first;
                OffsetState offsetState2 = (OffsetState) this.second;
                OffsetScope offsetScope2 = (OffsetScope) obj;
                // The packed offset holds integer x in the high 32 bits and integer y in the low
                // 32. The animate flag chooses direct placement or placement with a layer.
                long packedOffset = ((OffsetPacker) offsetPolicy.packer.pack(offsetScope2)).value;
                if (offsetPolicy.animate) {
                    OffsetScope.placeAtOffset(offsetScope2, offsetState2, (int) (packedOffset >> 32), (int) (packedOffset & 0xffffffffL));
                } else {
                    OffsetScope.placeWithLayer(offsetScope2, offsetState2, (int) (packedOffset >> 32), (int) (packedOffset & 0xffffffffL), null, 12);
                }
                return Unit.INSTANCE;
            case 17:
                Function1 function12 = (Function1) this.first;
                Resource resource = (Resource) this.second;
                ((ImeActionHandler) obj).getClass();
                // Reports false to the callback first, then releases the captured resource when
                // there is one.
                function12.invoke(Boolean.FALSE);
                if (resource != null) {
                    ((ReleasableResource) resource).release();
                }
                return Unit.INSTANCE;
            case 18:
                return PlayerActivityKt.createPlayerEffect((Function1) this.first, (PlaybackSource) this.second, (DisposableEffectScope) obj);
            case 19:
                return PlayerActivityKt.createPlayerView((PlayerScreenMode) this.first, (AlignmentController) this.second, (Context) obj);
            case 20:
                SyncSource syncSource = (SyncSource) this.first;
                Function1 function13 = (Function1) this.second;
                // The fraction is the x from the value's high 32 bits divided by the integer high
                // half of the source total, clamped to 0..1. For example, x 150 over a total width
                // of 300 gives 0.5.
                function13.invoke(Float.valueOf(FloatMath.clamp(Float.intBitsToFloat((int) (((FloatValue) obj).packed >> 32)) / (int) (((Dimensions) syncSource).total >> 32), 0.0f, 1.0f)));
                return Unit.INSTANCE;
            case 21:
                SyncSource syncSource2 = (SyncSource) this.first;
                MutableState mutableState3 = (MutableState) this.second;
                // Same fraction as the branch above, but written to the bottom bar progress state
                // instead of passed to a callback.
                PlayerActivityKt.updateBottomLiveBarProgress(mutableState3, FloatMath.clamp(Float.intBitsToFloat((int) (((FloatValue) obj).packed >> 32)) / (int) (((Dimensions) syncSource2).total >> 32), 0.0f, 1.0f));
                return Unit.INSTANCE;
            case 22:
                String currentName = (String) this.first;
                EpisodeItem episodeItem = (EpisodeItem) this.second;
                EpisodeItem candidateEpisode = (EpisodeItem) obj;
                candidateEpisode.getClass();
                String candidateName = candidateEpisode.name;
                boolean isLater = false;
                // A candidate counts as later only if its name is non-blank and differs from the
                // current one, and it has a higher season, or the same season with a higher
                // episode. For example, current S2E5 accepts S2E6 and S3E1 but rejects S2E4 and
                // S1E9.
                if (!StringUtils.isBlank(candidateName) && !candidateName.equals(currentName)) {
                    int candidateSeason = candidateEpisode.season;
                    int currentSeason = episodeItem.season;
                    if (candidateSeason > currentSeason || (candidateSeason == currentSeason && candidateEpisode.episode > episodeItem.episode)) {
                        isLater = true;
                    }
                }
                return Boolean.valueOf(isLater);
            case 23:
                Lifecycle lifecycle = (Lifecycle) this.first;
                Throwable failure = (Throwable) this.second;
                Throwable cause = (Throwable) obj;
                // Under the lifecycle lock, the failure is stored and the state set to ShutDown
                // even when the failure is null. A non-cancellation cause is attached to the
                // failure as suppressed first.
                synchronized (lifecycle.lock) {
                    if (failure != null && cause != null) {
                        // A cancellation is treated as a normal stop, so it is never attached to
                        // the failure.
                        if (cause instanceof CancellationException) {
                            cause = null;
                        }
                        if (cause != null) {
                            Throwables.addSuppressed(failure, cause);
                        }
                    }
                    lifecycle.failure = failure;
                    MutableStateFlow mutableStateFlow = lifecycle.state;
                    ChannelState shutDown = ChannelState.ShutDown;
                    mutableStateFlow.getClass();
                    mutableStateFlow.setValue(null, shutDown);
                }
                return Unit.INSTANCE;
            case 24:
                Dispatcher dispatcher = (Dispatcher) this.first;
                Swipe swipe = (Swipe) this.second;
                DragEvent dragEvent = (DragEvent) obj;
                // A reversed drag flips the sign to -1. Orientation picks the last argument passed
                // to FloatValue.create, 1 for horizontal and 2 otherwise, before dispatching with
                // code 1.
                float direction = dragEvent.reversed ? -1.0f : 1.0f;
                long position = dragEvent.position;
                dispatcher.dispatch(1, FloatValue.of(direction, swipe.orientation == Orientation.Horizontal ? FloatValue.create(position, 0.0f, 1) : FloatValue.create(position, 0.0f, 2)));
                return Unit.INSTANCE;
            case 25:
                CoroutineScope coroutineScope = (CoroutineScope) this.first;
                ResultHandler resultHandler = (ResultHandler) this.second;
                // Launches a coroutine in the captured scope, built from the handler and the
                // shape. invoke returns at once without waiting for it.
                BuildersKt.launch$default(coroutineScope, null, new ApplyShapeLambda(resultHandler, (Shape) obj, null, 26), 1);
                return Unit.INSTANCE;
            case 26:
                Notifier notifier = (Notifier) this.first;
                Function1 function14 = (Function1) this.second;
                Selection2 newSelection = (Selection2) obj;
                // The notifier gets the new selection before the callback is invoked with it.
                notifier.updateSelection(newSelection);
                function14.invoke(newSelection);
                return Unit.INSTANCE;
            case 27:
                Notifier notifier2 = (Notifier) this.first;
                Context context = (Context) this.second;
                Holder holder = (Holder) obj;
                // Builds the text action menu. It refreshes, adds Copy only while there is a
                // selection, adds Select all unless every non-empty node is already fully
                // selected, then refreshes again.
                holder.refresh();
                ActionSink actionSink = holder.actions;
                ContentType contentType = ContentType.Autofill;
                boolean hasSelection = notifier2.hasSelection();
                ActionRef copyAction = new ActionRef(notifier2, 5);
                Resources resources = context.getResources();
                ActionItem copyItem = new ActionItem(copyAction, null, 0);
                if (hasSelection) {
                    Object copyId = RowBuilder.copyId;
                    String copyLabel = resources.getString(android.R.string.copy);
                    actionSink.add(new Label(copyId, copyLabel, android.R.attr.actionModeCopyDrawable, copyItem));
                }
                ContentType contentType2 = ContentType.Autofill;
                NodeSource nodeSource = notifier2.source;
                ArrayList nodes = nodeSource.findNodes(notifier2.cursor());
                // select-all is offered only while some non-empty node is not fully selected
                boolean allSelected = true;
                if (!nodes.isEmpty()) {
                    int nodeCount = nodes.size();
                    for (int nodeIndex = 0; nodeIndex < nodeCount; nodeIndex++) {
                        Node node = (Node) nodes.get(nodeIndex);
                        Shape shape = node.text();
                        if (shape.text.length() != 0) {
                            Selection2 nodeSelection = (Selection2) nodeSource.selections().get(node.key);
                            // A node is fully selected when its selection covers exactly its text
                            // length in either direction. For example, offsets 10 and 0 on a
                            // 10-character text count as full. An empty node list also keeps
                            // allSelected true and hides Select all.
                            if (nodeSelection == null || Math.abs(nodeSelection.start.offset - nodeSelection.end.offset) != shape.text.length()) {
                                allSelected = false;
                                break;
                            }
                        }
                    }
                }
                ActionRef selectAllAction = new ActionRef(notifier2, 6);
                ActionRef selectAllRunner = new ActionRef(notifier2, 7);
                Resources resources2 = context.getResources();
                ActionItem selectAllItem = new ActionItem(selectAllRunner, selectAllAction, 0);
                if (!allSelected) {
                    Object selectAllId = RowBuilder.selectAllId;
                    String selectAllLabel = resources2.getString(android.R.string.selectAll);
                    actionSink.add(new Label(selectAllId, selectAllLabel, android.R.attr.actionModeSelectAllDrawable, selectAllItem));
                }
                holder.refresh();
                return Unit.INSTANCE;
            case 28:
                Parcel parcel = (Parcel) this.first;
                ClassLoader classLoader = (ClassLoader) this.second;
                ((Integer) obj).intValue();
                // The integer argument is only unboxed. The result is the next value read from the
                // parcel's current position using the captured class loader.
                return parcel.readValue(classLoader);
            default:
                ToggleState toggleState4 = (ToggleState) this.first;
                MutableState mutableState4 = (MutableState) this.second;
                PackedVector packedVector = (PackedVector) obj;
                // Scales the input vector by the toggle value. State is written only when either
                // component differs from the stored one, which avoids a state write for an equal
                // vector. For example, (10, 4) at scale 0.5 stores (5, 2).
                float scale = ((Number) toggleState4.getValue()).floatValue();
                float scaledX = Float.intBitsToFloat((int) (packedVector.packed >> 32)) * scale;
                float scaledY = Float.intBitsToFloat((int) (packedVector.packed & 4294967295L)) * scale;
                if (Float.intBitsToFloat((int) (((PackedVector) mutableState4.getValue()).packed >> 32)) != scaledX || Float.intBitsToFloat((int) (((PackedVector) mutableState4.getValue()).packed & 4294967295L)) != scaledY) {
                    long xBits = Float.floatToRawIntBits(scaledX);
                    long packedBits = Float.floatToRawIntBits(scaledY) & 4294967295L | xBits << 32;
                    mutableState4.setValue(new PackedVector(packedBits));
                }
                return Unit.INSTANCE;
        }
    }

    public MultiLambda(Object receiver, Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
