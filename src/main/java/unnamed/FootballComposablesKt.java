package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimatableKt;
import androidx.compose.foundation.FocusableKt;
import androidx.compose.foundation.relocation.BringIntoViewRequesterKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.lazy.LazyListScope;
import kotlin.jvm.functions.Function3;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.window.DialogProperties;
import kotlin.sequences.Sequence;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The class is abstract and holds only static members: the shared palette and the composables, so
 * everything here is reached through static calls such as FootballScreen(...).
 */
public abstract class FootballComposablesKt {
    public static final int stable;
    /**
     * Dark panel colour behind the whole match list and behind the channels dialog panel;
     * TvAvailableBadge also fills its pill with it at 52% alpha.
     */
    public static final long colorPrimary;
    /**
     * Resting background of match cards, channel rows, tab chips and the filter button; each of
     * them switches to colorSelected while its remembered focus flag is true. MatchDetailPanel
     * also ends its gradient on this colour so the card blends into its surface.
     */
    public static final long colorSurfaceVariant;
    /**
     * Background used while a focusable element (card, channel row, tab chip, filter button) has
     * reported focus through its onFocusChanged handler.
     */
    public static final long colorSelected;
    /**
     * Colour of the 1 dp borders around cards, channel rows, chips and the dialog panel, and the
     * colour handed to the RoundDivider drawing.
     */
    public static final long colorOutline;
    /**
     * Highlight colour: the count of a highlighted CountIndicator, the title of the selected
     * channel row, a vote count matching the user's own vote, the filter button border and icon,
     * the chosen-competition count, the progress circle and the TV-available labels.
     */
    public static final long colorAccent;
    /**
     * Default colour for titles, team names, scores and unselected chip labels.
     */
    public static final long colorText;
    /**
     * Secondary text colour for subtitles, captions, non-live status text, action labels and
     * counts that are not highlighted.
     */
    public static final long colorMuted;
    /**
     * Colour tied to live play: status text of live matches, the filled part of LiveProgressBar,
     * the TV icon badge drawn by SeparatorLine and the count of an emphasized tab chip.
     */
    public static final long colorLive;

    static {
        // Runs once when the class loads, so every composable reads ready-made colour values
        // instead of converting them on each recomposition. Each ColorKt.Color(long) call turns a
        // packed 32-bit alpha-red-green-blue word into Compose's internal long colour form, which
        // the fields then hold.
        stable = 0;
        colorPrimary = ColorKt.Color(4278520077L);
        colorSurfaceVariant = ColorKt.Color(4278850329L);
        colorSelected = ColorKt.Color(4279246888L);
        colorOutline = ColorKt.Color(4279906361L);
        colorAccent = ColorKt.Color(4280411862L);
        colorText = ColorKt.Color(4294244601L);
        colorMuted = ColorKt.Color(4287536038L);
        ColorKt.Color(4294918508L);
        colorLive = ColorKt.Color(4281722252L);
    }

    /**
     * Shows an icon followed by a count in one row, both tinted colorAccent when highlighted and
     * colorMuted otherwise. active is handed unchanged to FootballUi.statusIcon, and the screen
     * width picks the compact or the regular sizes.
     */
    public static final void CountIndicator(boolean active, int count, boolean highlighted, Composer composer, int changed) {
        Composer composerImpl = composer;
        // startRestartGroup pairs with endRestartGroup at the end; both branches fall through to
        // that call, so nothing may return between them without unbalancing the composer's groups.
        composerImpl.startRestartGroup(-891461004);
        // Builds the changed flags: three bits per parameter from bit 1 upward, where a slot value
        // of 2 means "same as last time" and 4 means "different" (16/32 for count, 128/256 for
        // highlighted). active is not compared here, so its slot (bits 1 to 3) comes only from the
        // caller's changed argument.
        int dirty = (composerImpl.changed(count) ? 32 : 16) | changed | (composerImpl.changed(highlighted) ? 256 : 128);
        // The body is skipped only when every slot reads "same" and no force bit is set. Example:
        // changed 2 with count and highlighted unchanged gives dirty 146 and dirty & 0x93 = 146,
        // so it skips; a changed count gives 162 and 130, so it runs. A caller passing 0 leaves
        // active's slot uncertain (144) and the body runs each time.
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            long color = highlighted ? colorAccent : colorMuted;
            int compact;
            // Screens narrower than 600 dp get an 18 dp icon, a 4 dp gap and 10 sp text; wider
            // ones 20 dp, 5 dp and 11 sp. Reading LocalConfiguration also makes this call
            // recompose when the configuration changes, for example on rotation.
            if (((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).screenWidthDp < 600) {
                compact = 1;
            } else {
                compact = 0;
            }
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowMeasure = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composerImpl, 48);
            Modifier companion = Modifier.Companion;
            // Opens the Row node; the endNode call after the text closes it, and the icon, spacer
            // and text emitted in between become its children in that order.
            FootballLayoutNodes.startLayoutNode(composerImpl, rowMeasure, companion);
            FootballUi.statusIcon(active, JavaCompose.size(companion, compact != 0 ? 18.0F : 20.0F), color, composerImpl, 6);
            SpacerKt.Spacer(JavaCompose.width(companion, compact != 0 ? 4.0F : 5.0F), composerImpl, 0);
            FootballText.text(String.valueOf(count), null, color, TextUnitKt.getSp(compact != 0 ? 10 : 11), FontWeight.Companion.getMedium(), 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
            composerImpl.endNode();
        } else {
            // Nothing changed: the composer keeps the previously emitted children untouched.
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup returns null when the body read nothing that could invalidate it;
        // otherwise the scope receives a block that calls this function again.
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final boolean r_active = active;
            final int r_count = count;
            final boolean r_highlighted = highlighted;
            final int r_changed = changed;
            // On invalidation the same arguments are replayed; OR-ing in 1 sets the force bit so
            // the body runs even though no parameter changed, and updateChangedFlags turns the
            // stored bits into a form valid for the replayed call.
            restartScope.updateScope((c, ignored) -> {
                CountIndicator(r_active, r_count, r_highlighted, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a small square badge: a 27 dp box with 8 dp rounded corners, a 10% colorLive fill and
     * a 38% colorLive border around a 17 dp canvas painting FootballUi.tvIconDrawing(colorLive,
     * false). MatchCard places it after the status text when showTv is set, and TvAvailableBadge
     * places it before its label.
     */
    public static final void SeparatorLine(Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(159508948);
        // With no parameters the caller's changed value is the only input: any non-zero value
        // makes the body run, while 0 lets the composer skip when it is allowed to.
        if (composerImpl.shouldExecute(changed != 0, changed & 1)) {
            Modifier companion = Modifier.Companion;
            // The clip comes before background and border, so both are drawn inside the rounded 8
            // dp shape rather than as a plain square.
            Modifier clipped = ClipKt.clip(JavaCompose.size(companion, 27.0F), JavaCompose.rounded(8.0F));
            long live = colorLive;
            Modifier decorated = JavaCompose.border(JavaCompose.background(clipped, JavaCompose.colorWithAlpha(0.1F, live), RectangleShapeKt.getRectangleShape()), 1.0F, JavaCompose.colorWithAlpha(0.38F, live), JavaCompose.rounded(8.0F));
            MeasurePolicy boxMeasure = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            FootballLayoutNodes.startLayoutNode(composerImpl, boxMeasure, decorated);
            Modifier iconModifier = JavaCompose.size(companion, 17.0F);
            // The drawing lambda is remembered without keys; colorLive is a static final field, so
            // the first lambda built stays valid for the life of this slot.
            Object draw = composerImpl.rememberedValue();
            if (draw == Composer.Companion.getEmpty()) {
                draw = FootballUi.tvIconDrawing(colorLive, false);
                composerImpl.updateRememberedValue(draw);
            }
            CanvasKt.Canvas(iconModifier, (Function1) draw, composerImpl, 54);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                SeparatorLine(c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Dialog listing the channels the community reported for one match. It keeps only the active
     * entries of channelState.associations, resolves them against the servers in channels off the
     * main thread, and shows a spinner, a message with a retry chip, or one ChannelRow per
     * resolved row. A row click calls onPlay(entry, resolved channel or null); onRefresh reloads
     * and onDismiss closes.
     */
    public static final void MatchChannelsDialog(FootballMatch match, List channels, FootballCommunityAvailabilityState channelState, Function0 onRefresh, Function0 onDismiss, Function2 onPlay, Composer composer, int changed) {
        // match.id keys the remembered states below, so opening a different match starts from an
        // empty resolved list, no local error and no pending row.
        String matchId = match.id;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(84445432);
        int dirty;
        // Each parameter is compared only when the caller left its slot at 0 (uncertain); bits the
        // caller already set (same, different or static) are trusted as given. match is compared
        // with equals, the other five by instance.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(match) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(channels) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(channelState) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedInstance(onRefresh) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changedInstance(onDismiss) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.changedInstance(onPlay) ? 131072 : 65536;
        }
        // Becomes 1 further down when the screen is narrower than 600 dp; it then selects the
        // smaller panel fractions, padding and font sizes.
        int compact = 0;
        // 0x12493 picks the force bit and the low flag bit of all six slots; 74898 is the value
        // when all six read "same" (2 in each slot) and no force is set, the only case in which
        // the body may be skipped.
        if (composerImpl.shouldExecute((0x12493 & dirty) != 74898, dirty & 1)) {
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            List entries = channelState.associations;
            // Drops entries that are no longer active at the current wall-clock time; the spinner
            // decision, the pruning and the lookup keys all work on this filtered list, so an
            // entry that expires between recompositions vanishes at the next one.
            ArrayList activeEntries = FootballCommunity.filterActive(System.currentTimeMillis(), entries);
            boolean loaded = channelState.loaded;
            boolean loading = channelState.loading;
            boolean resolvedKeyChanged = composerImpl.changed(matchId);
            Object cachedResolved = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Resolved rows for this match, recreated as an empty list whenever the match id
            // differs from the one remembered with it.
            if (resolvedKeyChanged || cachedResolved == empty) {
                cachedResolved = SnapshotStateKt.mutableStateOf(CollectionsKt.emptyList(), SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedResolved);
            }
            MutableState resolvedState = (MutableState) cachedResolved;
            boolean hasEntriesKeyChanged = composerImpl.changed(matchId);
            Object cachedHasEntries = composerImpl.rememberedValue();
            // Starts true when the match already has active entries, so the spinner rather than
            // the "no channels" caption is shown while the first lookup runs.
            if (hasEntriesKeyChanged || cachedHasEntries == empty) {
                cachedHasEntries = SnapshotStateKt.mutableStateOf(!activeEntries.isEmpty(), SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedHasEntries);
            }
            State hasEntriesState = (MutableState) cachedHasEntries;
            boolean errorKeyChanged = composerImpl.changed(matchId);
            Object cachedError = composerImpl.rememberedValue();
            // Local error text; when set it replaces channelState.errorMessage in the message
            // below. It is recreated as null per match.
            if (errorKeyChanged || cachedError == empty) {
                cachedError = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedError);
            }
            MutableState errorState = (MutableState) cachedError;
            boolean pendingKeyChanged = composerImpl.changed(matchId);
            Object cachedPending = composerImpl.rememberedValue();
            // Id of the row whose play action is in progress, or null; rows compare against it to
            // show the searching label and to disable themselves.
            if (pendingKeyChanged || cachedPending == empty) {
                cachedPending = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedPending);
            }
            MutableState pendingState = (MutableState) cachedPending;
            Object cachedScope = composerImpl.rememberedValue();
            if (cachedScope == empty) {
                // Coroutine scope tied to this call site's place in the composition: created once,
                // and cancelled when the dialog leaves the composition.
                cachedScope = new CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composerImpl));
                composerImpl.updateRememberedValue(cachedScope);
            }
            CoroutineScope coroutineScope = ((CompositionScopedCoroutineScopeCanceller) cachedScope).getCoroutineScope();
            // Spinner rule: only while nothing is resolved, and then when the repository is
            // loading, when active entries exist, or when the first load has not finished.
            // Example: loaded true, loading false and no active entries gives false, so the
            // caption and retry chip appear; active entries with no resolved rows yet give true.
            boolean showLoading = ((List) resolvedState.getValue()).isEmpty() && (loading || (Boolean) hasEntriesState.getValue() || !loaded);
            String error = (String) errorState.getValue();
            // The local error wins; when it is null the repository's message is used, and a null
            // message leads to the "no channels" caption.
            String message = error == null ? channelState.errorMessage : error;
            Boolean loadedKey = loaded;
            Boolean loadingKey = loading;
            // The refresh lambda below captures channelState and onRefresh, so it is rebuilt when
            // either of them differs.
            boolean stateChanged = composerImpl.changedInstance(channelState);
            int refreshBits = dirty & 0x1c00;
            // Parsed as stateChanged | (refreshBits == 2048), because == binds tighter than |;
            // 2048 is the "different" value of onRefresh's slot, bits 10 to 12.
            boolean refreshChanged = stateChanged | refreshBits == 2048;
            Object refreshEffect = composerImpl.rememberedValue();
            if (refreshChanged || refreshEffect == empty) {
                final FootballCommunityAvailabilityState stateForRefresh = channelState;
                final Function0 refreshAction = onRefresh;
                // Nothing loaded and nothing loading for this match yet: ask for the associations.
                refreshEffect = (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (effectScope, continuation) -> {
                    if (!stateForRefresh.loaded && !stateForRefresh.loading) {
                        refreshAction.invoke();
                    }
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(refreshEffect);
            }
            // Restarts whenever loaded, loading or the match id changes; onRefresh is called only
            // when the state is neither loaded nor loading, so opening a match with no cached
            // state asks for its associations while a load already in flight is left alone.
            EffectsKt.LaunchedEffect(loadedKey, loadingKey, matchId, (Function2) refreshEffect, composerImpl, 0);
            // One key list per active entry, so lookups restart when any entry field changes
            ArrayList entryKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(activeEntries, 10));
            int size = activeEntries.size();
            int index = 0;
            while (index < size) {
                // Seven strings per entry in a fixed order: id, server index, stream id, channel
                // name, shared-link flag, channel group and provider key. Lists compare element by
                // element with equals, so two recompositions with the same fields give equal keys
                // and the lookup effect is not restarted.
                String[] parts = new String[7];
                Object item = activeEntries.get(index);
                index++;
                ChannelVote entry = (ChannelVote) item;
                String id = entry.id;
                String number = String.valueOf(entry.serverIndex);
                String streamId = entry.streamId;
                String title = entry.channelName;
                String playable = String.valueOf(entry.hasSharedLink);
                String category = entry.channelGroup;
                String source = entry.providerKey;
                parts[0] = id;
                parts[1] = number;
                parts[2] = streamId;
                parts[3] = title;
                parts[4] = playable;
                parts[5] = category;
                parts[6] = source;
                entryKeys.add(CollectionsKt.listOf(parts));
            }
            // Rebuilt when the active list is a new instance or resolvedState is a different state
            // object.
            boolean resolveChanged = composerImpl.changedInstance(activeEntries) | composerImpl.changed(resolvedState);
            Object resolveEffect = composerImpl.rememberedValue();
            if (resolveChanged || resolveEffect == empty) {
                final ArrayList entriesForResolve = activeEntries;
                final MutableState resolvedForResolve = resolvedState;
                // Drops resolved rows whose association is no longer active.
                resolveEffect = (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (effectScope, continuation) -> {
                    ArrayList kept = new ArrayList<>();
                    // Keeps the currently resolved rows whose association is still in the active
                    // list; contains compares with equals, and the surviving rows keep their
                    // order.
                    for (Object row : (List) resolvedForResolve.getValue()) {
                        if (entriesForResolve.contains(((ChannelMatch) row).entry)) {
                            kept.add(row);
                        }
                    }
                    resolvedForResolve.setValue(kept);
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(resolveEffect);
            }
            // Keyed by the active list; LaunchedEffect compares keys with equals, so a new list
            // with equal contents does not rerun the pruning.
            EffectsKt.LaunchedEffect(activeEntries, (Function2) resolveEffect, composerImpl, 0);
            // Rebuilt when any captured value changes: either of the two states, the active list,
            // the server list or the context.
            boolean lookupChanged = composerImpl.changed(resolvedState) | composerImpl.changedInstance(activeEntries) | composerImpl.changedInstance(channels) | composerImpl.changed(hasEntriesState) | composerImpl.changedInstance(context);
            Object lookupEffect = composerImpl.rememberedValue();
            if (lookupChanged || lookupEffect == empty) {
                final ArrayList entriesForLookup = activeEntries;
                final MutableState resolvedForLookup = resolvedState;
                final MutableState hasEntriesForLookup = (MutableState) hasEntriesState;
                final List serversForLookup = channels;
                final Context contextForLookup = context;
                // Each active association looked up in its server's catalogue, off the main thread.
                lookupEffect = FootballUi.ioEffect(() -> {
                    // ChannelMatch.resolveAll matches every active entry against the given servers
                    // and its result replaces the resolved rows wholesale. hasEntries is written
                    // afterwards, so once the entry list has become empty and the repository is
                    // loaded and idle, the spinner turns off after this lookup finishes.
                    resolvedForLookup.setValue(ChannelMatch.resolveAll(contextForLookup, entriesForLookup, serversForLookup));
                    hasEntriesForLookup.setValue(!entriesForLookup.isEmpty());
                    return Unit.INSTANCE;
                });
                composerImpl.updateRememberedValue(lookupEffect);
            }
            // Restarts when any entry field (through entryKeys), the match id or the server list
            // changes; LaunchedEffect cancels the previous effect coroutine when its keys change.
            EffectsKt.LaunchedEffect(entryKeys, matchId, channels, (Function2) lookupEffect, composerImpl, 0);
            // The reset lambda only captures errorState; the onRefresh slot check also rebuilds it
            // when the caller reports a new onRefresh.
            boolean errorChanged = composerImpl.changed(errorState) | refreshBits == 2048;
            Object errorEffect = composerImpl.rememberedValue();
            if (errorChanged || errorEffect == empty) {
                final MutableState errorForMatch = errorState;
                // A newly opened match starts without the previous local error.
                errorEffect = (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (effectScope, continuation) -> {
                    errorForMatch.setValue(null);
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(errorEffect);
            }
            // Runs on first composition and whenever the match id changes, writing null into the
            // error state that belongs to the current match.
            EffectsKt.LaunchedEffect(matchId, (Function2) errorEffect, composerImpl, 0);
            if (((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).screenWidthDp < 600) {
                compact = 1;
            }
            // Compact screens get a larger share of the space (94% wide, 88% high) and 14 dp
            // padding; wider screens 84% by 82% with 20 dp.
            float widthFraction = compact != 0 ? 0.94F : 0.84F;
            float heightFraction = compact != 0 ? 0.88F : 0.82F;
            float padding = compact != 0 ? 14.0F : 20.0F;
            long titleSize = TextUnitKt.getSp(compact != 0 ? 19 : 20);
            long bodySize = compact != 0 ? TextUnitKt.getSp(10.5) : TextUnitKt.getSp(11);
            // Effectively final copies for the dialog content lambda, which runs later inside
            // FootballUi.dialog's own composition rather than in this call.
            final MutableState resolvedRows = resolvedState;
            final MutableState pendingRow = pendingState;
            final String shownMessage = message;
            final boolean loadingShown = showLoading;
            final FootballMatch dialogMatch = match;
            final Function0 dismissAction = onDismiss;
            final Function0 refreshAction = onRefresh;
            // FootballUi.dialog below receives the flags dirty >> 12 & 0xe | 0x30: onDismiss's
            // slot (bits 13 to 15, values 8192 or 16384) lands in slot 0 (values 2 or 4) for the
            // dialog's first parameter, and 0x30 marks the content lambda as static.
            final Function2 playAction = onPlay;
            // Title (the two teams), competition, then the spinner, the message with a retry
            // chip, or one row per association; a close chip at the bottom. A row click plays it
            // through onPlay(association, resolved channel or null).
            FootballUi.dialog(onDismiss,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1544570417, true, (Function2<Composer, Integer, Unit>) (c, f) -> {
                        // The content lambda's own skip check: f carries its changed bits and
                        // force bit, and 2 in the low two bits means nothing changed.
                        if (!c.shouldExecute((f & 3) != 2, f & 1)) {
                            c.skipToGroupEnd();
                            return Unit.INSTANCE;
                        }
                        // Width fraction first, then height fraction, both relative to the space
                        // the dialog gives its content.
                        Modifier frame = SizeKt.fillMaxHeight(SizeKt.fillMaxWidth(Modifier.Companion, widthFraction), heightFraction);
                        // Background and border share the 24 dp rounded shape; padding comes last
                        // so the content sits inside the border.
                        Modifier panel = JavaCompose.padding(JavaCompose.border(JavaCompose.background(frame, colorPrimary, JavaCompose.rounded(24.0F)), 1.0F, colorOutline, JavaCompose.rounded(24.0F)), padding, padding);
                        FootballLayoutNodes.startLayoutNode(c, ColumnKt.columnMeasurePolicy(JavaCompose.spacedBy(10.0F), Alignment.Companion.getStart(), c, 0), panel);
                        FootballText.text(dialogMatch.homeName + " - " + dialogMatch.awayName, null, colorText, titleSize, FontWeight.Companion.getBold(), 0L, null, 0L, 2, false, 2, 0, null, c, 0, 0);
                        FootballText.text(AppLocale.translate("football_channels_subtitle"), null, colorMuted, bodySize, null, 0L, null, 0L, 0, true, 3, 0, null, c, 0, 0);
                        List rows = (List) resolvedRows.getValue();
                        // The list area takes all height left after the titles and the close chip
                        // (weight 1, fill true) and scrolls by itself, so a long channel list does
                        // not push the close chip off the panel.
                        Modifier listArea = JavaCompose.verticalScroll(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), ScrollKt.rememberScrollState(0, c, 0, 1));
                        FootballLayoutNodes.startLayoutNode(c, ColumnKt.columnMeasurePolicy(JavaCompose.spacedBy(8.0F), Alignment.Companion.getStart(), c, 0), listArea);
                        // Three exclusive states, each in its own replace group with a distinct
                        // key, so switching from spinner to rows discards the other branch's slots
                        // instead of reusing them.
                        if (loadingShown) {
                            c.startReplaceGroup(-1544570001);
                            LoadingRow(AppLocale.translate("football_loading_channels"), null, c, 0, 2);
                            c.endReplaceGroup();
                        } else if (rows.isEmpty()) {
                            c.startReplaceGroup(-1544570002);
                            // The message is treated as a translation key; with no message the "no
                            // channels" key is used. The retry chip calls onRefresh, which
                            // FootballScreen wires to a forced reload.
                            CaptionText(shownMessage != null ? AppLocale.translate(shownMessage) : AppLocale.translate("football_no_channels"), null, c, 0, 2);
                            TabChip(AppLocale.translate("football_channel_retry"), 0, false, false, refreshAction, c, 0, 8);
                            c.endReplaceGroup();
                        } else {
                            c.startReplaceGroup(-1544570003);
                            String pendingId = (String) pendingRow.getValue();
                            for (Object row : rows) {
                                final ChannelMatch channelRow = (ChannelMatch) row;
                                // Movable group keyed by the association id, so each ChannelRow
                                // keeps its remembered focus flag when rows are added, removed or
                                // reordered.
                                c.startMovableGroup(-1544570004, channelRow.entry.id);
                                // selected is true for the row whose id equals the pending id;
                                // busy is true for every row while any row is pending, which
                                // disables all of them.
                                ChannelRow(channelRow, channelRow.entry.id.equals(pendingId), pendingId != null, () -> {
                                    // Marks this row pending, runs onPlay with the association and
                                    // its resolved channel (null when unresolved), then clears the
                                    // mark; all three steps happen inside the one click callback
                                    // around the synchronous onPlay call.
                                    pendingRow.setValue(channelRow.entry.id);
                                    playAction.invoke(channelRow.entry, channelRow.resolved);
                                    pendingRow.setValue(null);
                                    return Unit.INSTANCE;
                                }, c, 0);
                                c.endMovableGroup();
                            }
                            c.endReplaceGroup();
                        }
                        c.endNode();
                        // Close chip below the scrolling column, still inside the panel; the
                        // second endNode then closes the outer column.
                        TabChip(AppLocale.translate("close"), 0, false, false, dismissAction, c, 0, 8);
                        c.endNode();
                        return Unit.INSTANCE;
                    }, composerImpl, 54), composerImpl,
                    dirty >> 12 & 0xe | 0x30);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final FootballMatch r_match = match;
            final List r_channels = channels;
            final FootballCommunityAvailabilityState r_channelState = channelState;
            final Function0 r_onRefresh = onRefresh;
            final Function0 r_onDismiss = onDismiss;
            final Function2 r_onPlay = onPlay;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                MatchChannelsDialog(r_match, r_channels, r_channelState, r_onRefresh, r_onDismiss, r_onPlay, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * One association row: title (the resolved catalogue name, else the reported channel name),
     * subtitle (the resolved server's name, else the channel group), like and dislike counts and
     * an action label. The row is a clickable surface that calls onClick while enabled.
     */
    public static final void ChannelRow(ChannelMatch channelMatch, boolean selected, boolean busy, Function0 onClick, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-634278396);
        int dirty = changed | (composerImpl.changed(channelMatch) ? 4 : 2) | (composerImpl.changed(selected) ? 32 : 16) | (composerImpl.changed(busy) ? 256 : 128) | (composerImpl.changedInstance(onClick) ? 2048 : 1024);
        if (composerImpl.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            ChannelVote entry = channelMatch.entry;
            ResolvedChannel resolved = channelMatch.resolved;
            boolean playable = entry.hasSharedLink;
            String resolvedName;
            if (resolved != null) {
                resolvedName = resolved.channel.name;
            } else {
                resolvedName = null;
            }
            String channelName = resolvedName == null ? "" : resolvedName;
            boolean hasStream;
            // A direct stream counts only with a server index above 0 and a non-blank stream id.
            if (entry.serverIndex > 0 && !StringsKt.isBlank(entry.streamId)) {
                hasStream = true;
            } else {
                hasStream = false;
            }
            boolean enabled;
            // Disabled when there is nothing to play (no shared link, no resolved channel and no
            // stream), when the entry itself is pending, or while any row is busy. Example: no
            // link, unresolved and server index 0 gives a disabled row.
            if (!playable && resolved == null && !hasStream || channelMatch.pending || busy) {
                enabled = false;
            } else {
                enabled = true;
            }
            // Focus flag keyed by the entry id, so a row slot reused for another entry starts
            // unfocused.
            boolean idChanged = composerImpl.changed(entry.id);
            Object cachedFocus = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (idChanged || cachedFocus == empty) {
                cachedFocus = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedFocus);
            }
            MutableState focused = (MutableState) cachedFocus;
            boolean compact;
            if (((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).screenWidthDp < 600) {
                compact = true;
            } else {
                compact = false;
            }
            // Compact (under 600 dp) versus regular sizes for padding, minimum height, gap, fonts
            // and the width of the action label.
            float horizontalPadding = compact ? 10.0F : 14.0F;
            float minHeight = compact ? 46.0F : 48.0F;
            float gap = compact ? 10.0F : 12.0F;
            long titleSize = TextUnitKt.getSp(compact ? 13 : 14);
            long subtitleSize = compact ? TextUnitKt.getSp(9) : TextUnitKt.getSp(10);
            float sideWidth = compact ? 76.0F : 104.0F;
            // Right-end padding is 18 dp on regular screens and 10 dp on compact ones; the
            // trailing spacer subtracts the row gap from it.
            float endPadding = !compact ? 18.0F : 10.0F;
            long background = ((Boolean) focused.getValue()).booleanValue() ? colorSelected : colorSurfaceVariant;
            Shape shape = JavaCompose.rounded(15.0F);
            BorderStroke border = FootballUi.stroke(1.0F, colorOutline);
            Modifier base = FootballUi.focusScale(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 15.0F, 0.0F);
            boolean focusChanged = composerImpl.changed(focused);
            Object focusHandler = composerImpl.rememberedValue();
            if (focusChanged || focusHandler == empty) {
                final MutableState focusedState = focused;
                focusHandler = (Function1<FocusState, Unit>) state -> {
                    focusedState.setValue(state.isFocused());
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(focusHandler);
            }
            final String rowTitle = StringsKt.isBlank(channelName) ? entry.channelName : channelName;
            final String rowSubtitle = resolved != null ? resolved.server.name : entry.channelGroup;
            // Action label precedence: searching while pending or selected, play when resolved or
            // streamable, shared-link when only a link exists, otherwise not found.
            final String rowAction = channelMatch.pending || selected ? AppLocale.translate("football_channel_searching")
                    : resolved != null || hasStream ? AppLocale.translate("football_play_channel")
                    : playable ? AppLocale.translate("football_community_shared_link") : AppLocale.translate("football_channel_not_found");
            // The label handed to clickable is "search and play" when there is neither a shared
            // link nor a resolved channel, and "play channel" otherwise; enabled from above
            // controls whether the click fires.
            final boolean rowSelected = selected;
            // Row: the channel (catalogue name, else the reported one) over its server or group,
            // then a fixed-width action label on the right.
            FootballUi.surface(FootballUi.clickable(ClipKt.clip(FocusChangedModifierKt.onFocusChanged(base, (Function1) focusHandler), JavaCompose.rounded(15.0F)), enabled,
                    !playable && resolved == null ? AppLocale.translate("football_search_and_play") : AppLocale.translate("football_play_channel"), onClick),
                    shape, background, border,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(1449452895, true, (Function2<Composer, Integer, Unit>) (c, f) -> {
                        if (!c.shouldExecute((f & 3) != 2, f & 1)) {
                            c.skipToGroupEnd();
                            return Unit.INSTANCE;
                        }
                        Modifier row = JavaCompose.padding(FootballUi.heightIn(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), minHeight), horizontalPadding, 6.0F);
                        FootballLayoutNodes.startLayoutNode(c, RowKt.rowMeasurePolicy(JavaCompose.spacedBy(gap), Alignment.Companion.getCenterVertically(), c, 0), row);
                        Modifier texts = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
                        FootballLayoutNodes.startLayoutNode(c, ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), c, 0), texts);
                        // The title turns accent-coloured for the selected row, which is the row
                        // whose play action is pending.
                        FootballText.text(rowTitle, null, rowSelected ? colorAccent : colorText, titleSize, FontWeight.Companion.getMedium(), 0L, null, 0L, 2, false, 1, 0, null, c, 0, 0);
                        if (!StringsKt.isBlank(rowSubtitle)) {
                            FootballText.text(rowSubtitle, null, colorMuted, subtitleSize, null, 0L, null, 0L, 2, false, 1, 0, null, c, 0, 0);
                        }
                        c.endNode();
                        // Like and dislike counts; a badge is highlighted only when the user's own vote matches it.
                        FootballText.text(String.valueOf(entry.likes), SemanticsModifierKt.semantics(SemanticsModifierKt.semantics(Modifier.Companion, false, new VoteAction(0, true)), false, new VoteAction(1, entry.myVote == VoteType.LIKE)), entry.myVote == VoteType.LIKE ? colorAccent : colorMuted, subtitleSize, null, 0L, null, 0L, 2, false, 1, 0, null, c, 0, 0);
                        FootballText.text(String.valueOf(entry.dislikes), SemanticsModifierKt.semantics(SemanticsModifierKt.semantics(Modifier.Companion, false, new VoteAction(0, false)), false, new VoteAction(1, entry.myVote == VoteType.DISLIKE)), entry.myVote == VoteType.DISLIKE ? colorAccent : colorMuted, subtitleSize, null, 0L, null, 0L, 2, false, 1, 0, null, c, 0, 0);
                        // Fixed-width action label (76 dp compact, 104 dp regular) so the labels
                        // line up from row to row.
                        FootballText.text(rowAction, JavaCompose.padding(JavaCompose.width(Modifier.Companion, sideWidth), 0.0F, 0.0F), colorMuted, subtitleSize, null, 0L, 6, 0L, 2, false, 2, 0, null, c, 0, 0);
                        // Spacer width is endPadding minus gap, clamped at 0: compact gives 10 -
                        // 10 = 0 dp, regular 18 - 12 = 6 dp.
                        SpacerKt.Spacer(JavaCompose.width(Modifier.Companion, endPadding - gap > 0 ? endPadding - gap : 0.0F), c, 0);
                        c.endNode();
                        return Unit.INSTANCE;
                    }, composerImpl, 54), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final ChannelMatch r_channelMatch = channelMatch;
            final boolean r_selected = selected;
            final boolean r_busy = busy;
            final Function0 r_onClick = onClick;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                ChannelRow(r_channelMatch, r_selected, r_busy, r_onClick, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * 34 dp centered box showing the competition logo cropped to fill it, or an empty box when the
     * URL is blank.
     */
    public static final void CompetitionLogo(String logoUrl, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1325808243);
        int dirty = (composerImpl.changed(logoUrl) ? 4 : 2) | changed;
        if (composerImpl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Modifier boxModifier = JavaCompose.size(Modifier.Companion, 34.0F);
            MeasurePolicy boxMeasure = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            FootballLayoutNodes.startLayoutNode(composerImpl, boxMeasure, boxModifier);
            if (!StringsKt.isBlank(logoUrl)) {
                // Both branches open a replace group with its own key and share the
                // endReplaceGroup below, so image and empty content are kept apart in the slot
                // table.
                composerImpl.startReplaceGroup(-242714612);
                FootballUi.asyncImage(logoUrl, null, SizeKt.fillMaxSize(Modifier.Companion, 1.0F), ContentScale.Companion.getCrop(), composerImpl, 0);
            } else {
                composerImpl.startReplaceGroup(-280179383);
            }
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final String r_logoUrl = logoUrl;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                CompetitionLogo(r_logoUrl, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Dialog for choosing competitions; its content is TopicSelectionContent with the list, flags,
     * keys and callbacks. A remembered FocusRequester is given to the content, and
     * FootballUi.focusEffect(tv, requester) runs with it, tv being true on TV devices.
     */
    public static final void CompetitionFilterDialog(List competitions, boolean allSelected, Set selectedKeys, Function0 onSelectAll, Function1 onToggle, Function0 onDismiss, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-117377574);
        // onDismiss is not compared here; its slot (bits 16 to 18) comes from changed, and
        // FootballScreen passes 196608 to mark it static.
        int dirty = changed | (composerImpl.changedInstance(competitions) ? 4 : 2) | (composerImpl.changed(allSelected) ? 32 : 16) | (composerImpl.changedInstance(selectedKeys) ? 256 : 128) | (composerImpl.changedInstance(onSelectAll) ? 2048 : 1024)
                | (composerImpl.changedInstance(onToggle) ? 16384 : 8192);
        boolean tv = false;
        if (composerImpl.shouldExecute((0x12493 & dirty) != 74898, dirty & 1)) {
            Object cachedRequester = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (cachedRequester == empty) {
                cachedRequester = new FocusRequester();
                composerImpl.updateRememberedValue(cachedRequester);
            }
            FocusRequester focusRequester = (FocusRequester) cachedRequester;
            if (composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.TV) {
                tv = true;
            }
            Boolean tvKey = tv;
            boolean tvChanged = composerImpl.changed(tv);
            Object focusEffect = composerImpl.rememberedValue();
            if (tvChanged || focusEffect == empty) {
                // Rebuilt when the device type check flips; the LaunchedEffect below is keyed by
                // the same boolean.
                focusEffect = FootballUi.focusEffect(tv, focusRequester);
                composerImpl.updateRememberedValue(focusEffect);
            }
            EffectsKt.LaunchedEffect(tvKey, (Function2) focusEffect, composerImpl, 0);
            // Flags 48 mark the content lambda as static and leave onDismiss's slot uncertain for
            // the dialog.
            FootballUi.dialog(onDismiss, (Function2) ComposableLambdaKt.rememberComposableLambda(45678385, true, new TopicSelectionContent(allSelected, focusRequester, onSelectAll, competitions, selectedKeys, onToggle, onDismiss, 0), composerImpl, 54), composerImpl, 48);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final List r_competitions = competitions;
            final boolean r_allSelected = allSelected;
            final Set r_selectedKeys = selectedKeys;
            final Function0 r_onSelectAll = onSelectAll;
            final Function1 r_onToggle = onToggle;
            final Function0 r_onDismiss = onDismiss;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                CompetitionFilterDialog(r_competitions, r_allSelected, r_selectedKeys, r_onSelectAll, r_onToggle, r_onDismiss, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Centered muted 13 sp text in a full-width box padded 0 and 38 dp; used for empty and error
     * captions in the list and the channels dialog.
     */
    public static final void CaptionText(String text, Modifier modifier, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1562826572);
        int dirty = changed | (composerImpl.changed(text) ? 4 : 2);
        // defaults bit 2 means modifier was omitted: its slot is marked static and
        // Modifier.Companion replaces whatever was passed. Example: MatchChannelsDialog passes
        // null with defaults 2, so the caption uses Modifier.Companion.
        int defaultModifier = defaults & 2;
        Modifier current;
        if (defaultModifier != 0) {
            dirty |= 0x30;
            current = modifier;
        } else if ((changed & 0x30) == 0) {
            current = modifier;
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            current = modifier;
        }
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            if (defaultModifier != 0) {
                current = Modifier.Companion;
            }
            Modifier padded = JavaCompose.padding(SizeKt.fillMaxWidth(current, 1.0F), 0.0F, 38.0F);
            MeasurePolicy boxMeasure = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            FootballLayoutNodes.startLayoutNode(composerImpl, boxMeasure, padded);
            long fontSize = TextUnitKt.getSp(13);
            FootballText.text(text, null, colorMuted, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final String r_text = text;
            final Modifier r_modifier = modifier;
            final int r_changed = changed;
            final int r_defaults = defaults;
            restartScope.updateScope((c, ignored) -> {
                CaptionText(r_text, r_modifier, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1), r_defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * 4 dp bar whose filled share animates toward the played fraction of 90 minutes, painted by
     * FootballUi.liveBarDrawing with a shimmer state, a 12% colorText track and colorLive.
     */
    public static final void LiveProgressBar(FootballMatch match, Modifier modifier, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1034608238);
        int dirty = (composerImpl.changed(match) ? 4 : 2) | changed | (composerImpl.changed(modifier) ? 32 : 16);
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            Integer minute = match.elapsed;
            String matchId = match.id;
            // Share of a 90 minute match that has been played
            float progress;
            // Example: elapsed 45 gives 0.5, 120 gives 1.33 clamped to 1, and a null minute gives
            // 0.
            if (minute != null) {
                progress = RangesKt.coerceIn(minute.intValue() / 90.0F, 0.0F, 1.0F);
            } else {
                progress = 0.0F;
            }
            boolean idChanged = composerImpl.changed(matchId);
            Object cachedAnimatable = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (idChanged || cachedAnimatable == empty) {
                // Recreated at 0 for a new match id, so a different match animates up from empty;
                // 0.01 is the animation's visibility threshold.
                cachedAnimatable = AnimatableKt.Animatable(0.0F, 0.01F);
                composerImpl.updateRememberedValue(cachedAnimatable);
            }
            Animatable animatable = (Animatable) cachedAnimatable;
            Float progressKey = progress;
            boolean animateChanged = composerImpl.changedInstance(animatable) | composerImpl.changed(progress);
            Object animateEffect = composerImpl.rememberedValue();
            if (animateChanged || animateEffect == empty) {
                animateEffect = FootballUi.animateToEffect(animatable, progress);
                composerImpl.updateRememberedValue(animateEffect);
            }
            // Restarts on a new match or a new progress value;
            // FootballUi.animateToEffect(animatable, progress) drives the change.
            EffectsKt.LaunchedEffect(matchId, progressKey, (Function2) animateEffect, composerImpl, 0);
            State shimmer = FootballUi.shimmer(1650, composerImpl, 0);
            Modifier barModifier = JavaCompose.height(modifier, 4.0F);
            boolean drawChanged = composerImpl.changedInstance(animatable) | composerImpl.changed(shimmer);
            Object draw = composerImpl.rememberedValue();
            if (drawChanged || draw == empty) {
                // Rebuilt only when the animatable or the shimmer state object changes.
                draw = FootballUi.liveBarDrawing(animatable, shimmer, JavaCompose.colorWithAlpha(0.12F, colorText), colorLive);
                composerImpl.updateRememberedValue(draw);
            }
            CanvasKt.Canvas(barModifier, (Function1) draw, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final FootballMatch r_match = match;
            final Modifier r_modifier = modifier;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                LiveProgressBar(r_match, r_modifier, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Centered row with a 28 dp colorAccent progress circle, a 12 dp gap and muted 12 sp text in a
     * full-width box padded 0 and 36 dp. The modifier follows the same defaults rule as
     * CaptionText.
     */
    public static final void LoadingRow(String text, Modifier modifier, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1865402862);
        int dirty = changed | (composerImpl.changed(text) ? 4 : 2);
        int defaultModifier = defaults & 2;
        Modifier current;
        if (defaultModifier != 0) {
            dirty |= 0x30;
            current = modifier;
        } else if ((changed & 0x30) == 0) {
            current = modifier;
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            current = modifier;
        }
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            Modifier companion = Modifier.Companion;
            if (defaultModifier != 0) {
                current = companion;
            }
            Modifier padded = JavaCompose.padding(SizeKt.fillMaxWidth(current, 1.0F), 0.0F, 36.0F);
            MeasurePolicy rowMeasure = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignment.Companion.getCenterVertically(), composerImpl, 54);
            FootballLayoutNodes.startLayoutNode(composerImpl, rowMeasure, padded);
            FootballUi.progressCircle(JavaCompose.size(companion, 28.0F), colorAccent, 3.0F, composerImpl, 0);
            SpacerKt.Spacer(JavaCompose.width(companion, 12.0F), composerImpl, 0);
            long fontSize = TextUnitKt.getSp(12);
            FootballText.text(text, null, colorMuted, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final String r_text = text;
            final Modifier r_modifier = modifier;
            final int r_changed = changed;
            final int r_defaults = defaults;
            restartScope.updateScope((c, ignored) -> {
                LoadingRow(r_text, r_modifier, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1), r_defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * One list card: a focusable surface that shows CompactMatchCard on mobile and
     * MatchDetailPanel elsewhere, with a status string built here from the match state. A non-null
     * onClick makes the card clickable, and focusing it brings it into view through
     * FootballUi.focusIntoView.
     */
    public static final void MatchListItem(FootballMatch match, String logoUrl, boolean hasTv, Function0 onClick, Modifier modifier, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-348636971);
        int dirty = changed | (composerImpl.changed(match) ? 4 : 2) | (composerImpl.changed(logoUrl) ? 32 : 16) | (composerImpl.changed(hasTv) ? 256 : 128) | (composerImpl.changedInstance(onClick) ? 2048 : 1024);
        // 0x2493 also checks modifier's slot (bits 13 to 15), which is not compared here and comes
        // from changed; listContent passes 0, so cards run on each call from there.
        if (composerImpl.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
            Object cachedFocus = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Focus flag remembered without keys, written by the focus handler and read for the
            // background colour.
            if (cachedFocus == empty) {
                cachedFocus = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedFocus);
            }
            State focused = (MutableState) cachedFocus;
            // Scope and bring-into-view requester for the focus handler; the requester is also
            // attached to the card's modifier so the handler can bring this card into view.
            Object cachedScope = composerImpl.rememberedValue();
            if (cachedScope == empty) {
                cachedScope = new CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composerImpl));
                composerImpl.updateRememberedValue(cachedScope);
            }
            CoroutineScope coroutineScope = ((CompositionScopedCoroutineScopeCanceller) cachedScope).getCoroutineScope();
            Object cachedRequester = composerImpl.rememberedValue();
            if (cachedRequester == empty) {
                cachedRequester = BringIntoViewRequesterKt.BringIntoViewRequester();
                composerImpl.updateRememberedValue(cachedRequester);
            }
            BringIntoViewRequester requester = (BringIntoViewRequester) cachedRequester;
            int clickable = onClick != null ? 1 : 0;
            boolean mobile;
            if (composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.MOBILE) {
                mobile = true;
            } else {
                mobile = false;
            }
            boolean live = match.isLive();
            String status = match.statusShort;
            Integer minute;
            // Live with a known minute: the minute, a marker character, a space and the translated
            // live label, e.g. elapsed 67 gives "67", the marker, a space and the label.
            if (live && (minute = match.elapsed) != null) {
                String liveLabel = AppLocale.translate("football_live");
                status = minute + "\u2032 " + liveLabel;
            } else if (match.isLive()) {
                status = AppLocale.translate("football_live");
            } else if (match.isUpcoming()) {
                StringBuilder builder = new StringBuilder();
                String kickoff = match.kickoffTime();
                if (!StringsKt.isBlank(kickoff)) {
                    builder.append(kickoff);
                    builder.append("  ");
                }
                if (StringsKt.isBlank(status)) {
                    status = "NS";
                }
                status = builder.append(status).toString();
            }
            // Corner radius 22 dp on mobile and 18 dp elsewhere; the same radius is given to
            // focusScale so the focus effect follows the shape.
            Shape shape = JavaCompose.rounded(mobile ? 22.0F : 18.0F);
            long background = ((Boolean) focused.getValue()).booleanValue() ? colorSelected : colorSurfaceVariant;
            long borderColor;
            // Only live cards on mobile get the accent border at 34% alpha; all others use
            // colorOutline.
            if (mobile && match.isLive()) {
                borderColor = JavaCompose.colorWithAlpha(0.34F, colorAccent);
            } else {
                borderColor = colorOutline;
            }
            BorderStroke border = FootballUi.stroke(1.0F, borderColor);
            Modifier base = FootballUi.focusScale(BringIntoViewRequesterKt.bringIntoViewRequester(SizeKt.fillMaxWidth(modifier, 1.0F), requester), mobile ? 22.0F : 18.0F, 7.0F);
            boolean focusChanged = composerImpl.changedInstance(coroutineScope) | composerImpl.changedInstance(requester);
            Object focusHandler = composerImpl.rememberedValue();
            if (focusChanged || focusHandler == empty) {
                focusHandler = FootballUi.focusIntoView(coroutineScope, (MutableState) focused, requester);
                composerImpl.updateRememberedValue(focusHandler);
            }
            Modifier focusable = FocusChangedModifierKt.onFocusChanged(base, (Function1) focusHandler);
            Modifier companion = Modifier.Companion;
            Modifier interaction;
            // Each branch has its own replace group; without onClick the card is still made
            // focusable so focus navigation can land on it.
            if (clickable != 0) {
                composerImpl.startReplaceGroup(-1009705183);
                // onClick's slot reading 2048 means a new callback instance, so the wrapper lambda
                // is rebuilt around it.
                int clickChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
                Object clickHandler = composerImpl.rememberedValue();
                if (clickChanged != 0 || clickHandler == empty) {
                    final Function0 clickAction = onClick;
                    clickHandler = (Function0<Unit>) () -> {
                        clickAction.invoke();
                        return Unit.INSTANCE;
                    };
                    composerImpl.updateRememberedValue(clickHandler);
                }
                interaction = FootballUi.clickable(companion, true, null, (Function0) clickHandler);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1009553996);
                composerImpl.endReplaceGroup();
                interaction = FocusableKt.focusable(companion, true, null);
            }
            final boolean cardMobile = mobile;
            final FootballMatch cardMatch = match;
            final String cardLogo = logoUrl;
            final String cardStatus = status;
            final boolean cardTv = hasTv;
            // Mobile: the condensed card; TV: the wide detail panel.
            FootballUi.surface(focusable.then(interaction), shape, background, border, (Function2) ComposableLambdaKt.rememberComposableLambda(544680346, true, (Function2<Composer, Integer, Unit>) (c, f) -> {
                if (!c.shouldExecute((f & 3) != 2, f & 1)) {
                    c.skipToGroupEnd();
                } else if (cardMobile) {
                    c.startReplaceGroup(544680347);
                    CompactMatchCard(cardMatch, cardLogo, cardStatus, cardTv, c, 0);
                    c.endReplaceGroup();
                } else {
                    c.startReplaceGroup(544680348);
                    MatchDetailPanel(cardMatch, cardLogo, cardStatus, cardTv, c, 0);
                    c.endReplaceGroup();
                }
                return Unit.INSTANCE;
            }, composerImpl, 54), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final FootballMatch r_match = match;
            final String r_logoUrl = logoUrl;
            final boolean r_hasTv = hasTv;
            final Function0 r_onClick = onClick;
            final Modifier r_modifier = modifier;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                MatchListItem(r_match, r_logoUrl, r_hasTv, r_onClick, r_modifier, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Right-aligned status column: the status text (colorLive for live matches) with the TV badge
     * beside it when showTv, and for live matches a progress bar below, 88 dp wide with the badge
     * and 68 dp without.
     */
    public static final void MatchCard(FootballMatch match, String statusText, boolean showTv, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1099383364);
        int dirty = (composerImpl.changed(match) ? 4 : 2) | changed;
        // statusText and showTv are compared only when the caller left their slots uncertain; both
        // callers forward their own bits.
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(statusText) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(showTv) ? 256 : 128;
        }
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            Alignment.Horizontal end = Alignment.Companion.getEnd();
            MeasurePolicy columnMeasure = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), end, composerImpl, 48);
            Modifier companion = Modifier.Companion;
            FootballLayoutNodes.startLayoutNode(composerImpl, columnMeasure, companion);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowMeasure = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composerImpl, 48);
            FootballLayoutNodes.startLayoutNode(composerImpl, rowMeasure, companion);
            FootballText.text(statusText, null, match.isLive() ? colorLive : colorMuted, TextUnitKt.getSp(11), FontWeight.Companion.getMedium(), 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
            if (showTv) {
                composerImpl.startReplaceGroup(-1488019422);
                SpacerKt.Spacer(JavaCompose.width(companion, 9.0F), composerImpl, 0);
                SeparatorLine(composerImpl, 0);
            } else {
                composerImpl.startReplaceGroup(-1550156628);
            }
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
            // dirty & 0xe forwards match's slot so LiveProgressBar can skip when the match is
            // unchanged.
            if (match.isLive()) {
                composerImpl.startReplaceGroup(890967560);
                SpacerKt.Spacer(JavaCompose.height(companion, 5.0F), composerImpl, 0);
                LiveProgressBar(match, JavaCompose.width(companion, showTv ? 88.0F : 68.0F), composerImpl, dirty & 0xe);
            } else {
                composerImpl.startReplaceGroup(828399888);
            }
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final FootballMatch r_match = match;
            final String r_statusText = statusText;
            final boolean r_showTv = showTv;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                MatchCard(r_match, r_statusText, r_showTv, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Paints FootballUi.dividerDrawing(colorOutline) over whatever area the modifier gives it;
     * MatchDetailPanel stretches it over the whole panel behind the content.
     */
    public static final void RoundDivider(Modifier modifier, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1311049956);
        // modifier is not compared; only the caller's bits decide. MatchDetailPanel passes 6, the
        // "static" value for slot 0, and 6 & 3 = 2 lets the composer skip.
        if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Remembered without keys because colorOutline is a constant.
            Object draw = composerImpl.rememberedValue();
            if (draw == Composer.Companion.getEmpty()) {
                draw = FootballUi.dividerDrawing(colorOutline);
                composerImpl.updateRememberedValue(draw);
            }
            CanvasKt.Canvas(modifier, (Function1) draw, composerImpl, 54);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final Modifier r_modifier = modifier;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                RoundDivider(r_modifier, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Wide card for non-mobile devices: a gradient box with RoundDivider behind a padded column
     * holding the header (logo, competition, status column), the teams with the score between
     * them, and the TV badge or a small spacer.
     */
    public static final void MatchDetailPanel(FootballMatch match, String logoUrl, String statusText, boolean hasTv, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1106004848);
        int dirty = changed | (composerImpl.changed(match) ? 4 : 2) | (composerImpl.changed(logoUrl) ? 32 : 16) | (composerImpl.changed(statusText) ? 256 : 128) | (composerImpl.changed(hasTv) ? 2048 : 1024);
        if (composerImpl.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            Modifier companion = Modifier.Companion;
            Modifier fullWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            // Gradient stops: two fixed colours, then colorSurfaceVariant, in that order.
            long topColor = ColorKt.Color(4278853673L);
            long middleColor = ColorKt.Color(4278654750L);
            Modifier background = FootballUi.verticalGradientBackground(fullWidth, new long[]{topColor, middleColor, colorSurfaceVariant});
            MeasurePolicy boxMeasure = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            FootballLayoutNodes.startLayoutNode(composerImpl, boxMeasure, background);
            // Emitted first in the top-start box, so the content column that follows is drawn over
            // it.
            RoundDivider(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), composerImpl, 6);
            Modifier contentPadding = JavaCompose.padding(companion, 16.0F, 14.0F);
            MeasurePolicy columnMeasure = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            FootballLayoutNodes.startLayoutNode(composerImpl, columnMeasure, contentPadding);
            Modifier headerWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            Arrangement.Horizontal start = Arrangement.INSTANCE.getStart();
            MeasurePolicy headerMeasure = RowKt.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
            FootballLayoutNodes.startLayoutNode(composerImpl, headerMeasure, headerWidth);
            if (!StringsKt.isBlank(logoUrl)) {
                composerImpl.startReplaceGroup(-1770594205);
                FootballUi.asyncImage(logoUrl, null, JavaCompose.size(companion, 24.0F), ContentScale.Companion.getCrop(), composerImpl, 0);
                SpacerKt.Spacer(JavaCompose.width(companion, 9.0F), composerImpl, 0);
            } else {
                composerImpl.startReplaceGroup(-1818746350);
            }
            composerImpl.endReplaceGroup();
            String competition = match.league;
            String title = StringsKt.isBlank(competition) ? "Football" : competition;
            Modifier titleWeight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
            long titleSize = TextUnitKt.getSp(13);
            FontWeight bold = FontWeight.Companion.getBold();
            long textColor = colorText;
            FootballText.text(title, titleWeight, textColor, titleSize, bold, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 0, 0);
            SpacerKt.Spacer(JavaCompose.width(companion, 10.0F), composerImpl, 0);
            // shifted moves statusText (bits 7 to 9) and hasTv (bits 10 to 12) down three bits
            // into MatchCard's second and third slots while match's slot is kept: a "different"
            // statusText (256) arrives as 32.
            int shifted = dirty >> 3;
            MatchCard(match, statusText, hasTv, composerImpl, dirty & 0xe | shifted & 0x70 | shifted & 0x380);
            composerImpl.endNode();
            SpacerKt.Spacer(JavaCompose.height(companion, 16.0F), composerImpl, 0);
            Modifier teamsWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            MeasurePolicy teamsMeasure = RowKt.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
            FootballLayoutNodes.startLayoutNode(composerImpl, teamsMeasure, teamsWidth);
            // Each team header gets weight 1, so the two sides share the width left by the 92 dp
            // score box equally.
            TeamHeader(match.homeName, match.homeLogo, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), composerImpl, 0);
            Modifier scoreModifier = JavaCompose.padding(JavaCompose.width(companion, 92.0F), 4.0F, 0.0F);
            MeasurePolicy scoreMeasure = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            FootballLayoutNodes.startLayoutNode(composerImpl, scoreMeasure, scoreModifier);
            String score = match.scoreText();
            long scoreSize = TextUnitKt.getSp(32);
            long scoreLineHeight = TextUnitKt.getSp(34);
            FootballText.text(score, null, textColor, scoreSize, bold, 0L, 3, scoreLineHeight, 0, false, 1, 0, null, composerImpl, 0, 0);
            composerImpl.endNode();
            TeamHeader(match.awayName, match.awayLogo, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), composerImpl, 0);
            composerImpl.endNode();
            // With TV availability the pill badge follows after 14 dp; otherwise only a 4 dp
            // spacer closes the column.
            if (hasTv) {
                composerImpl.startReplaceGroup(-1285867021);
                SpacerKt.Spacer(JavaCompose.height(companion, 14.0F), composerImpl, 0);
                TvAvailableBadge(composerImpl, 0);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1285669179);
                SpacerKt.Spacer(JavaCompose.height(companion, 4.0F), composerImpl, 0);
                composerImpl.endReplaceGroup();
            }
            // Closes the content column first, then the gradient box.
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final FootballMatch r_match = match;
            final String r_logoUrl = logoUrl;
            final String r_statusText = statusText;
            final boolean r_hasTv = hasTv;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                MatchDetailPanel(r_match, r_logoUrl, r_statusText, r_hasTv, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Centered column of team logo and name; the logo size follows the screen width: under 360 dp
     * 62, under 420 dp 68, otherwise 74. Example: 390 dp gives 68.
     */
    public static final void TeamHeader(String teamName, String logoUrl, Modifier modifier, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-401701384);
        int dirty = (composerImpl.changed(teamName) ? 4 : 2) | changed | (composerImpl.changed(logoUrl) ? 32 : 16) | (composerImpl.changed(modifier) ? 256 : 128);
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            int widthDp = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).screenWidthDp;
            int logoSize = widthDp < 360 ? 62 : widthDp < 420 ? 68 : 74;
            Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy columnMeasure = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, composerImpl, 48);
            FootballLayoutNodes.startLayoutNode(composerImpl, columnMeasure, modifier);
            // dirty >> 3 & 0xe moves logoUrl's slot into TeamLogo's first slot; size's slot is
            // left 0, so TeamLogo compares it itself.
            TeamLogo(logoUrl, logoSize, composerImpl, dirty >> 3 & 0xe);
            SpacerKt.Spacer(JavaCompose.height(Modifier.Companion, 8.0F), composerImpl, 0);
            // dirty & 0xe hands teamName's own slot straight through.
            TeamNameLabel(teamName, composerImpl, dirty & 0xe);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final String r_teamName = teamName;
            final String r_logoUrl = logoUrl;
            final Modifier r_modifier = modifier;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                TeamHeader(r_teamName, r_logoUrl, r_modifier, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Single-line team name centered in a 20 dp high clipped box, with FootballUi.marquee applied
     * to the full-width text.
     */
    public static final void TeamNameLabel(String teamName, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(484951113);
        int dirty;
        // When the caller already supplied teamName's bits, as TeamHeader does, no comparison is
        // made here.
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(teamName) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if (composerImpl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Modifier companion = Modifier.Companion;
            Modifier clipped = ClipKt.clip(JavaCompose.height(SizeKt.fillMaxWidth(companion, 1.0F), 20.0F), JavaCompose.rounded(6.0F));
            MeasurePolicy boxMeasure = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            FootballLayoutNodes.startLayoutNode(composerImpl, boxMeasure, clipped);
            long fontSize = TextUnitKt.getSp(12);
            long lineHeight = TextUnitKt.getSp(14);
            FontWeight medium = FontWeight.Companion.getMedium();
            Modifier marquee = FootballUi.marquee(SizeKt.fillMaxWidth(companion, 1.0F));
            Integer centered = 3;
            FootballText.text(teamName, marquee, colorText, fontSize, medium, 0L, centered, lineHeight, 0, false, 1, 0, null, composerImpl, 0, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final String r_teamName = teamName;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                TeamNameLabel(r_teamName, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Full-width pill (999 dp corners, so its ends are round) with a 52% colorPrimary fill and a
     * 20% colorAccent border, holding the SeparatorLine icon badge and the translated TV-available
     * label.
     */
    public static final void TvAvailableBadge(Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-579777992);
        if (composerImpl.shouldExecute(changed != 0, changed & 1)) {
            Modifier companion = Modifier.Companion;
            // The outer padding is applied before clip and background, so the pill is inset within
            // its slot; the inner padding after the border spaces the content from the edge.
            Modifier pill = JavaCompose.background(ClipKt.clip(JavaCompose.padding(SizeKt.fillMaxWidth(companion, 1.0F), 22.0F, 0.0F), JavaCompose.rounded(999.0F)), JavaCompose.colorWithAlpha(0.52F, colorPrimary), RectangleShapeKt.getRectangleShape());
            long accent = colorAccent;
            Modifier bordered = JavaCompose.padding(JavaCompose.border(pill, 1.0F, JavaCompose.colorWithAlpha(0.2F, accent), JavaCompose.rounded(999.0F)), 12.0F, 7.0F);
            MeasurePolicy rowMeasure = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignment.Companion.getCenterVertically(), composerImpl, 54);
            FootballLayoutNodes.startLayoutNode(composerImpl, rowMeasure, bordered);
            SeparatorLine(composerImpl, 0);
            SpacerKt.Spacer(JavaCompose.width(companion, 8.0F), composerImpl, 0);
            FootballText.text(AppLocale.translate("football_tv_available"), null, accent, TextUnitKt.getSp(10), FontWeight.Companion.getMedium(), 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 0, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                TvAvailableBadge(c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Box of size dp holding the logo image inset by 6 dp, or a football glyph when the URL is
     * blank.
     */
    public static final void TeamLogo(String logoUrl, int size, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1339985221);
        int dirty;
        // Both slots are compared only when the caller left them uncertain.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(logoUrl) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(size) ? 32 : 16;
        }
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            // The int size doubles as dp for the box and, scaled by 0.45, as the glyph's sp size:
            // 68 gives 30.6 sp.
            float sizeDp = size;
            Modifier boxModifier = JavaCompose.size(Modifier.Companion, sizeDp);
            MeasurePolicy boxMeasure = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            FootballLayoutNodes.startLayoutNode(composerImpl, boxMeasure, boxModifier);
            if (!StringsKt.isBlank(logoUrl)) {
                composerImpl.startReplaceGroup(-183795792);
                FootballUi.asyncImage(logoUrl, null, JavaCompose.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), 6.0F, 6.0F), ContentScale.Companion.getCrop(), composerImpl, 0);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-183440563);
                // Football glyph as placeholder when no logo is known
                FootballText.text("\u26bd", null, 0L, TextUnitKt.getSp(sizeDp * 0.45F), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                composerImpl.endReplaceGroup();
            }
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final String r_logoUrl = logoUrl;
            final int r_size = size;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                TeamLogo(r_logoUrl, r_size, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Top-level football screen. channels feeds the repository effect, the channels dialog and the
     * play handler; each new scrollIndex scrolls the list; a new filterRequest value opens the
     * competitions dialog; onPlay receives a server when an unresolved channel is chosen;
     * onMatchesChanged hears each new match list; onFilterChanged hears the filter. defaults bits
     * 2, 4 and 0x40 mark scrollIndex, filterRequest and onFilterChanged as omitted.
     */
    public static final void FootballScreen(List channels, int scrollIndex, int filterRequest, Function1 onPlay, Modifier modifier, Function1 onMatchesChanged, Function2 onFilterChanged, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1339876593);
        // Slot 0 (channels) is compared by instance; omitted scrollIndex and filterRequest get
        // "static" bits (0x30, 0x180) because their defaults are constants.
        int dirtyChannels = (composerImpl.changedInstance(channels) ? 4 : 2) | changed;
        int defaultScroll = defaults & 2;
        int dirtyScroll;
        if (defaultScroll != 0) {
            dirtyScroll = dirtyChannels | 0x30;
        } else {
            dirtyScroll = dirtyChannels | (composerImpl.changed(scrollIndex) ? 32 : 16);
        }
        int defaultFilter = defaults & 4;
        int dirtyFilter;
        if (defaultFilter != 0) {
            dirtyFilter = dirtyScroll | 0x180;
        } else {
            dirtyFilter = dirtyScroll | (composerImpl.changed(filterRequest) ? 256 : 128);
        }
        int dirty = dirtyFilter | (composerImpl.changedInstance(onPlay) ? 2048 : 1024);
        // modifier is compared only when the caller's slot is uncertain; onMatchesChanged's slot
        // (bits 16 to 18) is not computed here and comes from changed alone.
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changed(modifier) ? 16384 : 8192;
        }
        int defaultOnFilter = defaults & 0x40;
        if (defaultOnFilter != 0) {
            // An omitted onFilterChanged counts as static, since its default lambda is remembered
            // once.
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.changedInstance(onFilterChanged) ? 1048576 : 524288;
        }
        Function2 filterCallback;
        // 0x92493 holds the force bit and the low bit of all seven slots; 599186 means every slot
        // reads "same".
        if (composerImpl.shouldExecute((dirty & 0x92493) != 599186, dirty & 1)) {
            // Defaults are applied only on the executing path; the restart block captures the
            // values after this substitution together with the same defaults mask, so a replay
            // substitutes them again.
            if (defaultScroll != 0) {
                scrollIndex = 0;
            }
            if (defaultFilter != 0) {
                filterRequest = 0;
            }
            Object empty = Composer.Companion.getEmpty();
            if (defaultOnFilter != 0) {
                Object cachedCallback = composerImpl.rememberedValue();
                if (cachedCallback == empty) {
                    // No listener given: filter changes are only kept in this screen's preferences.
                    cachedCallback = (Function2<Boolean, Set, Unit>) (all, keys) -> Unit.INSTANCE;
                    composerImpl.updateRememberedValue(cachedCallback);
                }
                filterCallback = (Function2) cachedCallback;
            } else {
                filterCallback = onFilterChanged;
            }
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object cachedDispose = composerImpl.rememberedValue();
            if (cachedDispose == empty) {
                // The repository refreshes at the foreground pace while the screen is shown.
                cachedDispose = (Function1<androidx.compose.runtime.DisposableEffectScope, DisposableEffectResult>) effectScope -> {
                    // The screen counts as in the foreground while it is part of the composition;
                    // the callback returned on the next line clears the flag when it leaves.
                    FootballRepository.isInForeground = true;
                    return () -> FootballRepository.isInForeground = false;
                };
                composerImpl.updateRememberedValue(cachedDispose);
            }
            Function1 disposeEffect = (Function1) cachedDispose;
            Unit unit = Unit.INSTANCE;
            // Keyed by Unit, so the setup runs once per entry into the composition and not on
            // recompositions.
            EffectsKt.DisposableEffect(unit, (Function1) disposeEffect, composerImpl, 0);
            // Scroll state survives recompositions; the scroll effect below moves it from
            // scrollIndex.
            LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, composerImpl, 0, 3);
            // Each emission of the repository's flow recomposes the screen with a new
            // FootballBackgroundState; matches, per-match channel states, the loading flag and the
            // error key are all read from it.
            State uiState = SnapshotStateKt.collectAsState(FootballRepository.stateFlow, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 0);
            List matches = ((FootballBackgroundState) uiState.getValue()).matches;
            // Names are recomputed when the match list differs by equals.
            boolean matchesChanged = composerImpl.changed(matches);
            Object cachedNames = composerImpl.rememberedValue();
            List emptyList = CollectionsKt.emptyList();
            if (matchesChanged || cachedNames == empty) {
                // Sorted, distinct competition names taken from the loaded matches
                Sequence source = CollectionsKt.asSequence(matches);
                // Example: leagues " A ", null, "C" and "A" give ["A", "C"]: null matches and null
                // or blank names are dropped, names are trimmed, duplicates are removed after
                // trimming, and the rest is sorted in String's natural, case-sensitive order.
                Sequence filtered = SequencesKt.filter(source, match -> match != null);
                Sequence mapped = SequencesKt.map(filtered, match -> ((FootballMatch) match).league == null ? "" : ((FootballMatch) match).league.trim());
                Sequence distinct = SequencesKt.distinct(SequencesKt.filter(mapped, name -> !StringsKt.isBlank((String) name)));
                ArrayList collected = new ArrayList<>();
                SequencesKt.toCollection(distinct, collected);
                CollectionsKt.sort(collected);
                Iterator iterator = collected.iterator();
                // Zero or one name is stored as an empty or single-element list, more as a new
                // ArrayList; the stored list is what competitionNames holds and what the names
                // effect is keyed on.
                if (!iterator.hasNext()) {
                    cachedNames = emptyList;
                } else {
                    Object first = iterator.next();
                    if (!iterator.hasNext()) {
                        cachedNames = CollectionsKt.listOf(first);
                    } else {
                        ArrayList copy = new ArrayList<>();
                        copy.add(first);
                        while (iterator.hasNext()) {
                            copy.add(iterator.next());
                        }
                        cachedNames = copy;
                    }
                }
                composerImpl.updateRememberedValue(cachedNames);
            }
            List competitionNames = (List) cachedNames;
            Map channelStates = ((FootballBackgroundState) uiState.getValue()).communityAvailabilityByMatch;
            boolean loading = ((FootballBackgroundState) uiState.getValue()).isLoading;
            String errorKey = ((FootballBackgroundState) uiState.getValue()).errorMessage;
            // errorMessage is a translation key, translated here on each recomposition and left
            // null when there is no error.
            String errorText = errorKey != null ? AppLocale.translate(errorKey) : null;
            Object cachedTab = composerImpl.rememberedValue();
            if (cachedTab == empty) {
                // Starts on LIVE; the tab effect below moves it until the user picks a tab.
                cachedTab = SnapshotStateKt.mutableStateOf(MatchTab.LIVE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedTab);
            }
            MutableState tabState = (MutableState) cachedTab;
            Object cachedTabChosen = composerImpl.rememberedValue();
            if (cachedTabChosen == empty) {
                // Becomes true on the first tab chip click and stops the automatic tab choice for
                // as long as this screen stays in the composition.
                cachedTabChosen = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedTabChosen);
            }
            MutableState tabChosenState = (MutableState) cachedTabChosen;
            Object cachedSelectedMatch = composerImpl.rememberedValue();
            if (cachedSelectedMatch == empty) {
                // Match whose channels dialog is open, or null for no dialog; a card click sets
                // it, and dismiss and the play handler clear it.
                cachedSelectedMatch = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedSelectedMatch);
            }
            MutableState selectedMatchState = (MutableState) cachedSelectedMatch;
            Object cachedCompetitions = composerImpl.rememberedValue();
            if (cachedCompetitions == empty) {
                // League list filled by FootballUi.loadLeaguesEffect; the filter below ignores the
                // selection while it is still empty.
                cachedCompetitions = SnapshotStateKt.mutableStateOf(emptyList, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedCompetitions);
            }
            MutableState competitionsState = (MutableState) cachedCompetitions;
            boolean contextChanged = composerImpl.changed(context);
            Object cachedAll = composerImpl.rememberedValue();
            if (contextChanged || cachedAll == empty) {
                // Reads the saved "all competitions" flag from the application context's
                // preferences, true when nothing is stored; it is read again only when the context
                // changes.
                cachedAll = SnapshotStateKt.mutableStateOf(context.getApplicationContext().getSharedPreferences("vegeta_football_competitions_v1", 0)
                        .getBoolean("all_competitions", true), SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedAll);
            }
            MutableState allCompetitionsState = (MutableState) cachedAll;
            boolean contextChangedForKeys = composerImpl.changed(context);
            Object cachedKeys = composerImpl.rememberedValue();
            if (contextChangedForKeys || cachedKeys == empty) {
                SharedPreferences sharedPreferences = context.getApplicationContext()
                        .getSharedPreferences("vegeta_football_competitions_v1", 0);
                Set emptySet = SetsKt.emptySet();
                // Stored league keys, or an empty set when none are stored; the returned set is
                // copied into a new Kotlin set so the state does not hold the preferences' own
                // instance.
                Set<String> stringSet = sharedPreferences.getStringSet("selected_competition_keys", emptySet);
                Set storedKeys;
                if (stringSet != null) {
                    storedKeys = CollectionsKt.toSet((Iterable) stringSet);
                } else {
                    storedKeys = null;
                }
                cachedKeys = SnapshotStateKt.mutableStateOf(storedKeys != null ? storedKeys : emptySet, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedKeys);
            }
            MutableState selectedKeysState = (MutableState) cachedKeys;
            Object cachedDialog = composerImpl.rememberedValue();
            if (cachedDialog == empty) {
                cachedDialog = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedDialog);
            }
            MutableState filterDialogState = (MutableState) cachedDialog;
            Object cachedLastRequest = composerImpl.rememberedValue();
            if (cachedLastRequest == empty) {
                // Seeded with the filterRequest seen at first composition, so that value does not
                // open the dialog; only a later, different number does. Example: first composed
                // with 3 stores 3; a later 4 opens the dialog and stores 4.
                cachedLastRequest = SnapshotStateKt.mutableStateOf(filterRequest, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedLastRequest);
            }
            MutableState lastFilterRequestState = (MutableState) cachedLastRequest;
            Integer filterKey = filterRequest;
            // filterRequest's slot reading 256 means the caller passed a different number, so the
            // effect lambda is rebuilt around it.
            int filterRequestChanged = (dirty & 0x380) == 256 ? 1 : 0;
            Object requestEffect = composerImpl.rememberedValue();
            if (filterRequestChanged != 0 || requestEffect == empty) {
                final int requestNumber = filterRequest;
                final MutableState lastRequest = lastFilterRequestState;
                final MutableState dialogOpen = filterDialogState;
                // A request number other than the last one seen opens the competitions dialog.
                requestEffect = (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (effectScope, continuation) -> {
                    if (requestNumber != (Integer) lastRequest.getValue()) {
                        lastRequest.setValue(requestNumber);
                        dialogOpen.setValue(true);
                    }
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(requestEffect);
            }
            // Restarts for each new filterRequest; the comparison against lastRequest keeps a
            // rerun with the same number from reopening the dialog.
            EffectsKt.LaunchedEffect(filterKey, (Function2) requestEffect, composerImpl, 0);
            Object competitionsEffect = composerImpl.rememberedValue();
            if (competitionsEffect == empty) {
                // Keyed by Unit, so it runs once per entry into the composition to fill
                // competitionsState.
                competitionsEffect = FootballUi.loadLeaguesEffect(competitionsState);
                composerImpl.updateRememberedValue(competitionsEffect);
            }
            EffectsKt.LaunchedEffect(unit, (Function2) competitionsEffect, composerImpl, 0);
            Boolean allKey = ((Boolean) allCompetitionsState.getValue()).booleanValue();
            Set selectedKey = (Set) selectedKeysState.getValue();
            // onFilterChanged's slot at 0x380000 reading 1048576 means a new listener instance;
            // that, or a different state object, rebuilds the save lambda.
            boolean saveChanged = (dirty & 0x380000) == 1048576 | composerImpl.changed(allCompetitionsState) | composerImpl.changed(selectedKeysState);
            Object saveEffect = composerImpl.rememberedValue();
            if (saveChanged || saveEffect == empty) {
                final Function2 filterListener = filterCallback;
                final MutableState allForSave = allCompetitionsState;
                final MutableState keysForSave = selectedKeysState;
                saveEffect = (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (effectScope, continuation) -> {
                    // Reports the current flag and key set to onFilterChanged; the default
                    // listener ignores them.
                    filterListener.invoke(allForSave.getValue(), keysForSave.getValue());
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(saveEffect);
            }
            // Keyed by the values themselves, so it runs on first composition with the restored
            // filter and again after each toggle or select-all.
            EffectsKt.LaunchedEffect(allKey, selectedKey, (Function2) saveEffect, composerImpl, 0);
            Integer scrollKey = scrollIndex;
            // scrollIndex's slot reading 32 means a new value; a different list state object also
            // rebuilds the lambda.
            boolean scrollChanged = (dirty & 0x70) == 32 | composerImpl.changed(listState);
            Object scrollEffect = composerImpl.rememberedValue();
            if (scrollChanged || scrollEffect == empty) {
                scrollEffect = FootballUi.scrollEffect(scrollIndex, listState);
                composerImpl.updateRememberedValue(scrollEffect);
            }
            // FootballUi.scrollEffect(scrollIndex, listState) runs for each new scrollIndex,
            // including the first one, which is 0 when omitted.
            EffectsKt.LaunchedEffect(scrollKey, (Function2) scrollEffect, composerImpl, 0);
            boolean channelsChanged = composerImpl.changedInstance(context) | composerImpl.changedInstance(channels);
            Object channelsEffect = composerImpl.rememberedValue();
            if (channelsChanged || channelsEffect == empty) {
                // Starts the repository with the context; keyed by channels, so it runs again
                // whenever the caller passes a different server list.
                channelsEffect = FootballUi.startRepositoryEffect(context);
                composerImpl.updateRememberedValue(channelsEffect);
            }
            EffectsKt.LaunchedEffect(channels, (Function2) channelsEffect, composerImpl, 0);
            // Rebuilt for a new names list or a different competitions state object; the effect
            // itself is keyed by the names list alone.
            boolean namesChanged = composerImpl.changedInstance(competitionNames) | composerImpl.changed(competitionsState);
            Object namesEffect = composerImpl.rememberedValue();
            if (namesChanged || namesEffect == empty) {
                // New competition names among the day's matches: read the leagues file again.
                namesEffect = FootballUi.loadLeaguesEffect(competitionsState);
                composerImpl.updateRememberedValue(namesEffect);
            }
            EffectsKt.LaunchedEffect(competitionNames, (Function2) namesEffect, composerImpl, 0);
            boolean matchesInstanceChanged = composerImpl.changedInstance(matches);
            Object matchesEffect = composerImpl.rememberedValue();
            if (matchesInstanceChanged || matchesEffect == empty) {
                final Function1 matchesListener = onMatchesChanged;
                final List currentMatches = matches;
                // onMatchesChanged may be null and is then skipped; the lambda captures the list
                // of this recomposition.
                matchesEffect = (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (effectScope, continuation) -> {
                    if (matchesListener != null) {
                        matchesListener.invoke(currentMatches);
                    }
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(matchesEffect);
            }
            // Keyed by the list, so the listener hears each distinct list, including the first
            // one.
            EffectsKt.LaunchedEffect(matches, (Function2) matchesEffect, composerImpl, 0);
            List competitions = (List) competitionsState.getValue();
            boolean allSelected = (Boolean) allCompetitionsState.getValue();
            Set selectedKeys = (Set) selectedKeysState.getValue();
            // The filtered list is recomputed when the matches, the league list, the "all" flag or
            // the selected keys differ.
            boolean filterInputsChanged = composerImpl.changed(matches) | composerImpl.changed(competitions) | composerImpl.changed(allSelected);
            boolean filterChanged = composerImpl.changed(selectedKeys) | filterInputsChanged;
            Object cachedFiltered = composerImpl.rememberedValue();
            if (filterChanged || cachedFiltered == empty) {
                // Keep only matches of the selected competitions
                if (!(Boolean) allCompetitionsState.getValue() && !((Set) selectedKeysState.getValue()).isEmpty() && !((List) competitionsState.getValue()).isEmpty()) {
                    // Filtering applies only when "all" is off, at least one key is chosen and the
                    // league list has loaded; otherwise the full list passes through. Example:
                    // keys {k} while the league list is still empty shows every match until the
                    // leagues arrive.
                    ArrayList kept = new ArrayList<>();
                    Iterator iterator = matches.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        FootballMatch match = (FootballMatch) item;
                        // While a filter applies, a match whose league cannot be found in the list
                        // is dropped, as is one whose league key is not selected.
                        FootballLeague competition = FootballLeagues.find(match, (List) competitionsState.getValue());
                        if (competition != null && ((Set) selectedKeysState.getValue()).contains(competition.key)) {
                            kept.add(item);
                        }
                    }
                    cachedFiltered = kept;
                } else {
                    cachedFiltered = matches;
                }
                composerImpl.updateRememberedValue(cachedFiltered);
            }
            List filteredMatches = (List) cachedFiltered;
            List competitionsKey = (List) competitionsState.getValue();
            Boolean allSelectedKey = (Boolean) allCompetitionsState.getValue();
            // Rebuilt for a new filtered or full list, or a different "all" state object.
            boolean tabEffectChanged = composerImpl.changed(allCompetitionsState) | composerImpl.changedInstance(matches) | composerImpl.changedInstance(filteredMatches);
            Object tabEffect = composerImpl.rememberedValue();
            if (tabEffectChanged || tabEffect == empty) {
                final List tabSource = filteredMatches;
                final MutableState tabChosen = tabChosenState;
                final MutableState tabValue = tabState;
                // Until the user picks a tab: live when something is live, else upcoming, else
                // finished.
                tabEffect = (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (effectScope, continuation) -> {
                    // Skipped once tabChosen is true. Example: one finished and two upcoming
                    // matches give UPCOMING; only finished matches give FINISHED; an empty
                    // filtered list gives LIVE.
                    if (!(Boolean) tabChosen.getValue()) {
                        boolean anyLive = false;
                        boolean anyUpcoming = false;
                        for (Object item : tabSource) {
                            anyLive |= ((FootballMatch) item).isLive();
                            anyUpcoming |= ((FootballMatch) item).isUpcoming();
                        }
                        tabValue.setValue(anyLive ? MatchTab.LIVE : anyUpcoming ? MatchTab.UPCOMING : tabSource.isEmpty() ? MatchTab.LIVE : MatchTab.FINISHED);
                    }
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(tabEffect);
            }
            // Keys include the league list and the "all" flag, so a filter change reruns the
            // choice even before the filtered list differs.
            EffectsKt.LaunchedEffect(filteredMatches, competitionsKey, allSelectedKey, (Function2) tabEffect, composerImpl, 0);
            MatchTab tab = (MatchTab) tabState.getValue();
            boolean filteredChanged = composerImpl.changed(filteredMatches);
            // The visible list depends on the tab, compared by ordinal, and on the filtered list.
            boolean visibleChanged = composerImpl.changed(tab.ordinal()) | filteredChanged;
            Object cachedVisible = composerImpl.rememberedValue();
            if (visibleChanged || cachedVisible == empty) {
                // Matches shown for the current tab, each tab with its own order
                int ordinal = ((MatchTab) tabState.getValue()).ordinal();
                // Ordinal 0 is the live tab, 1 upcoming and 2 finished; any other ordinal throws,
                // so a new MatchTab constant needs its own branch here and an entry in
                // listContent's label table.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        ArrayList finished = new ArrayList<>();
                        Iterator iterator = filteredMatches.iterator();
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            if (((FootballMatch) item).isFinished()) {
                                finished.add(item);
                            }
                        }
                        // Finished matches newest first: b is compared to a on the parsed date, so
                        // a later timestamp sorts ahead.
                        cachedVisible = CollectionsKt.sortedWith(finished, (a, b) -> Long.compare(FootballApi.parseTimestamp(((FootballMatch) b).date), FootballApi.parseTimestamp(((FootballMatch) a).date)));
                    } else {
                        ArrayList upcoming = new ArrayList<>();
                        Iterator iterator = filteredMatches.iterator();
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            if (((FootballMatch) item).isUpcoming()) {
                                upcoming.add(item);
                            }
                        }
                        // Upcoming matches by kickoff time, earliest first; the live tab below
                        // uses the same order.
                        cachedVisible = CollectionsKt.sortedWith(upcoming, (a, b) -> Long.compare(((FootballMatch) a).kickoffMillis(), ((FootballMatch) b).kickoffMillis()));
                    }
                } else {
                    ArrayList live = new ArrayList<>();
                    Iterator iterator = filteredMatches.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        if (((FootballMatch) item).isLive()) {
                            live.add(item);
                        }
                    }
                    cachedVisible = CollectionsKt.sortedWith(live, (a, b) -> Long.compare(((FootballMatch) a).kickoffMillis(), ((FootballMatch) b).kickoffMillis()));
                }
                composerImpl.updateRememberedValue(cachedVisible);
            }
            List visibleMatches = (List) cachedVisible;
            boolean mobile;
            if (composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.MOBILE) {
                mobile = true;
            } else {
                mobile = false;
            }
            // Item modifier that listContent passes to the tab row, the loading row, the caption
            // and each card, so they share the same outer padding.
            Modifier itemPadding = JavaCompose.padding(Modifier.Companion, 20.0F, 0.0F);
            // The caller's modifier comes first, then the list fills its space and paints
            // colorPrimary behind the items.
            Modifier listModifier = JavaCompose.background(modifier.then(SizeKt.fillMaxSize(Modifier.Companion, 1.0F)), colorPrimary, RectangleShapeKt.getRectangleShape());
            // Decompiled as paddingValues(0, 0, 20, mask 7): start, top and end defaulted, 20 dp at the bottom.
            PaddingValues contentPadding = FootballUi.paddingValues(0.0F, 0.0F, 0.0F, 20.0F);
            Arrangement.HorizontalOrVertical spacing = JavaCompose.spacedBy(12.0F);
            // The list builder is rebuilt when any of its inputs differ; tabState is read inside
            // the items, and the visible list that depends on it is already among these keys.
            boolean listChanged = composerImpl.changed(mobile) | composerImpl.changed(allCompetitionsState) | composerImpl.changed(selectedKeysState) | composerImpl.changedInstance(filteredMatches) | composerImpl.changed(loading) | composerImpl.changed(errorText) | composerImpl.changedInstance(matches) | composerImpl.changedInstance(visibleMatches)
                    | composerImpl.changedInstance(channelStates);
            Object listContent = composerImpl.rememberedValue();
            if (listChanged || listContent == empty) {
                // listContent returns a LazyListScope builder capturing these values and states;
                // the state objects let its items write tab, dialog and selection changes back to
                // this screen.
                listContent = listContent(loading, errorText, matches, visibleMatches, mobile, allCompetitionsState, selectedKeysState, filterDialogState, filteredMatches, tabState, tabChosenState, itemPadding, channelStates, competitionsState, selectedMatchState);
                composerImpl.updateRememberedValue(listContent);
            }
            FootballUi.lazyColumn(listModifier, listState, contentPadding, spacing, (Function1) listContent, composerImpl, 0);
            // The competitions dialog is composed only while its flag is true; the request effect
            // and the filter button open it, its dismiss lambda closes it.
            if ((Boolean) filterDialogState.getValue()) {
                composerImpl.startReplaceGroup(-1145241406);
                List dialogCompetitions = (List) competitionsState.getValue();
                boolean dialogAll = (Boolean) allCompetitionsState.getValue();
                Set dialogSelected = (Set) selectedKeysState.getValue();
                boolean selectAllChanged = composerImpl.changed(allCompetitionsState) | composerImpl.changed(selectedKeysState) | composerImpl.changedInstance(context);
                Object selectAll = composerImpl.rememberedValue();
                if (selectAllChanged || selectAll == empty) {
                    // Select-all and toggle handlers write both filter states and persist them;
                    // each is rebuilt when either state object or the context changes.
                    selectAll = selectAllCompetitions(context, allCompetitionsState, selectedKeysState);
                    composerImpl.updateRememberedValue(selectAll);
                }
                Function0 onSelectAll = (Function0) selectAll;
                boolean toggleChanged = composerImpl.changed(allCompetitionsState) | composerImpl.changed(selectedKeysState) | composerImpl.changedInstance(context);
                Object toggle = composerImpl.rememberedValue();
                if (toggleChanged || toggle == empty) {
                    toggle = toggleCompetition(context, allCompetitionsState, selectedKeysState);
                    composerImpl.updateRememberedValue(toggle);
                }
                Function1 onToggle = (Function1) toggle;
                Object dismiss = composerImpl.rememberedValue();
                if (dismiss == empty) {
                    final MutableState dialogState = filterDialogState;
                    dismiss = (Function0<Unit>) () -> {
                        dialogState.setValue(false);
                        return Unit.INSTANCE;
                    };
                    composerImpl.updateRememberedValue(dismiss);
                }
                // 196608 is 0x30000, marking the sixth parameter, onDismiss, as static in
                // CompetitionFilterDialog's flags; its dismiss lambda is remembered without keys
                // and stays the same object.
                CompetitionFilterDialog(dialogCompetitions, dialogAll, dialogSelected, onSelectAll, onToggle, (Function0) dismiss, composerImpl, 196608);
            } else {
                composerImpl.startReplaceGroup(-1167289071);
            }
            composerImpl.endReplaceGroup();
            FootballMatch selectedMatch = (FootballMatch) selectedMatchState.getValue();
            FootballCommunityAvailabilityState channelState;
            // Labeled block: a stored state breaks out early, and every other path, including no
            // selected match, falls through to a fresh empty state.
            lookup: {
                if (selectedMatch != null) {
                    // The per-match state is looked up by MatchChannelRepository.keyFor, not by
                    // id. When nothing is stored yet, a fresh FootballCommunityAvailabilityState stands in, so the
                    // dialog always receives a non-null state.
                    channelState = (FootballCommunityAvailabilityState) channelStates.get(FootballCommunity.buildSearchKey(selectedMatch));
                    if (channelState != null) {
                        break lookup;
                    }
                }
                channelState = new FootballCommunityAvailabilityState();
            }
            String selectedId = selectedMatch != null ? selectedMatch.id : null;
            List entries = channelState.associations;
            // hasActive becomes false when the last active association of the open match expires
            // or disappears; as a key of the load effect below, that flip asks the repository
            // again without forcing.
            Boolean hasActive = !FootballCommunity.filterActive(System.currentTimeMillis(), entries).isEmpty();
            boolean loadChanged = composerImpl.changed(selectedMatch) | composerImpl.changedInstance(channelState);
            Object loadEffect = composerImpl.rememberedValue();
            if (loadChanged || loadEffect == empty) {
                final FootballMatch matchToLoad = selectedMatch;
                // The channels of the opened match are asked for (again once its entries expire).
                loadEffect = (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object>) (effectScope, continuation) -> {
                    if (matchToLoad != null) {
                        FootballRepository.INSTANCE.requestRefresh(matchToLoad, false);
                    }
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(loadEffect);
            }
            // Keyed by the match id and hasActive, so a request goes out on opening a match and
            // whenever its active entries appear or run out; closing the dialog (id null) restarts
            // the effect, which then does nothing.
            EffectsKt.LaunchedEffect(selectedId, hasActive, (Function2) loadEffect, composerImpl, 0);
            if (selectedMatch != null) {
                composerImpl.startReplaceGroup(-1142870433);
                boolean matchChanged = composerImpl.changed(selectedMatch);
                Object refresh = composerImpl.rememberedValue();
                if (matchChanged || refresh == empty) {
                    final FootballMatch matchToRefresh = selectedMatch;
                    refresh = (Function0<Unit>) () -> {
                        // A retry from the dialog forces the refresh (true), unlike the automatic
                        // request above.
                        FootballRepository.INSTANCE.requestRefresh(matchToRefresh, true);
                        return Unit.INSTANCE;
                    };
                    composerImpl.updateRememberedValue(refresh);
                }
                Function0 onRefresh = (Function0) refresh;
                Object dismiss = composerImpl.rememberedValue();
                // Dismiss clears the selection, which removes the dialog on the next
                // recomposition.
                if (dismiss == empty) {
                    final MutableState matchState = selectedMatchState;
                    dismiss = (Function0<Unit>) () -> {
                        matchState.setValue(null);
                        return Unit.INSTANCE;
                    };
                    composerImpl.updateRememberedValue(dismiss);
                }
                Function0 onDismiss = (Function0) dismiss;
                // The play handler is rebuilt when the context changes, when onPlay's slot (bits
                // 10-12) reads 2048, when another match is selected, or when the server list changes.
                boolean playChanged = composerImpl.changedInstance(context) | (dirty & 0x1c00) == 2048 | composerImpl.changed(selectedMatch) | composerImpl.changedInstance(channels);
                Object play = composerImpl.rememberedValue();
                if (playChanged || play == empty) {
                    final Context playContext = context;
                    final Function1 serverChosen = onPlay;
                    final FootballMatch playMatch = selectedMatch;
                    final MutableState playMatchState = selectedMatchState;
                    // A resolved channel opens the player with the match and the association (for
                    // the player's community report); an unresolved one selects its server so the
                    // user can search it. Either way the dialog closes.
                    Function2<ChannelVote, ResolvedChannel, Unit> playHandler = (entry, resolved) -> {
                        // Resolved: open the player for the catalogue item directly, passing its
                        // url, name and id, the server, the match id and the association id; the
                        // remaining arguments are passed as given.
                        if (resolved != null) {
                            CatalogItem item = resolved.channel;
                            MediaAppHelper.openPlayer(playContext, item.url, item.name, true, resolved.server, null, null, item.id, null, null,
                                    playMatch.id, entry.id, null, 0x360);
                        } else {
                            // Unresolved: the first server whose id equals the association's
                            // server index is handed to onPlay; when none matches, nothing is
                            // called.
                            for (Object server : channels) {
                                if (((CatalogSource) server).id == entry.serverIndex) {
                                    serverChosen.invoke(server);
                                    break;
                                }
                            }
                        }
                        // Both branches close the dialog by clearing the selected match.
                        playMatchState.setValue(null);
                        return Unit.INSTANCE;
                    };
                    composerImpl.updateRememberedValue(playHandler);
                    play = playHandler;
                }
                // dirty << 3 & 0x70 moves channels' slot (bits 1 to 3) into MatchChannelsDialog's
                // second slot (bits 4 to 6), so a "different" 4 becomes 32. 0x6000 marks onDismiss
                // static, matching the keyless remembered dismiss lambda.
                MatchChannelsDialog(selectedMatch, channels, channelState, onRefresh, onDismiss, (Function2) play, composerImpl, dirty << 3 & 0x70 | 0x6000);
            } else {
                composerImpl.startReplaceGroup(-1167289071);
            }
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
            // On the skipped path no default is substituted, and the restart block replays the
            // arguments as received.
            filterCallback = onFilterChanged;
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final List r_channels = channels;
            final int r_scrollIndex = scrollIndex;
            final int r_filterRequest = filterRequest;
            final Function1 r_onPlay = onPlay;
            final Modifier r_modifier = modifier;
            final Function1 r_onMatchesChanged = onMatchesChanged;
            final Function2 r_onFilterChanged = onFilterChanged;
            final int r_changed = changed;
            final int r_defaults = defaults;
            restartScope.updateScope((c, ignored) -> {
                FootballScreen(r_channels, r_scrollIndex, r_filterRequest, r_onPlay, r_modifier, r_onMatchesChanged, r_onFilterChanged, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1), r_defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /** Filter preferences: all competitions, or only the selected league keys. */
    private static void saveCompetitionFilter(Context context, boolean all, Set keys) {
        // Writes both values in one editor; apply() updates the in-memory preferences at once and
        // writes to disk in the background. The keys are copied into a new HashSet so the stored
        // set is separate from the state's set.
        context.getApplicationContext().getSharedPreferences("vegeta_football_competitions_v1", 0).edit()
                .putBoolean("all_competitions", all)
                .putStringSet("selected_competition_keys", new java.util.HashSet<String>(keys))
                .apply();
    }

    /** "All competitions": clears the selection. */
    static Function0<Unit> selectAllCompetitions(Context context, MutableState allState, MutableState keysState) {
        // Sets "all", empties the selection and persists both; the filter button then shows no
        // count and is drawn inactive.
        return () -> {
            allState.setValue(true);
            keysState.setValue(SetsKt.emptySet());
            saveCompetitionFilter(context, true, SetsKt.emptySet());
            return Unit.INSTANCE;
        };
    }

    /**
     * Toggles one league key. From "all", the first toggle keeps only that league; removing the last
     * selected league goes back to "all".
     */
    static Function1<String, Unit> toggleCompetition(Context context, MutableState allState, MutableState keysState) {
        return key -> {
            // A new ordered set on each toggle, so the state receives a new instance and
            // equality-based keys see the change; starting from "all", the previous keys are
            // ignored.
            java.util.LinkedHashSet<String> keys = new java.util.LinkedHashSet<>();
            if (!(Boolean) allState.getValue()) {
                keys.addAll((Set<String>) keysState.getValue());
            }
            // remove returns false when the key was absent, and the key is then added, which makes
            // this a toggle.
            if (!keys.remove(key)) {
                keys.add(key);
            }
            // Example: with "all" on, toggling k gives {k} and "all" off; toggling k again gives
            // {} and "all" back on, and the saved preferences follow the same steps.
            boolean all = keys.isEmpty();
            allState.setValue(all);
            keysState.setValue(keys);
            saveCompetitionFilter(context, all, keys);
            return Unit.INSTANCE;
        };
    }

    /**
     * The match list: tab chips (live / upcoming / finished with their counts) and the competitions
     * button, then the loading row, the error or empty caption, or one card per visible match
     * (click opens its channels).
     */
    static Function1<LazyListScope, Unit> listContent(boolean loading, String errorText, List matches, List visibleMatches, boolean mobile,
            MutableState allState, MutableState keysState, MutableState dialogState, List filteredMatches, MutableState tabState,
            MutableState tabChosenState, Modifier itemPadding, Map channelStates, MutableState competitionsState, MutableState selectedMatchState) {
        // Each builder call emits the tab row, then exactly one of: the loading row, a caption, or
        // one card per visible match.
        return scope -> {
            // The fixed item key "football_tabs" keeps the tab row's slots across list changes.
            scope.item("football_tabs", null, (Function3) ComposableLambdaKt.composableLambdaInstance(-1180001, true,
                    (Function3<Object, Composer, Integer, Unit>) (itemScope, c, f) -> {
                        // 17 covers the force bit and bit 4 of f; 16 there means the composer may
                        // skip this item's body.
                        if (!c.shouldExecute((f & 17) != 16, f & 1)) {
                            c.skipToGroupEnd();
                            return Unit.INSTANCE;
                        }
                        // Each match is counted once: live takes precedence over upcoming and
                        // upcoming over finished, and a match in none of these states is not
                        // counted.
                        int live = 0;
                        int upcoming = 0;
                        int finished = 0;
                        for (Object item : filteredMatches) {
                            FootballMatch match = (FootballMatch) item;
                            if (match.isLive()) {
                                live++;
                            } else if (match.isUpcoming()) {
                                upcoming++;
                            } else if (match.isFinished()) {
                                finished++;
                            }
                        }
                        MatchTab tab = (MatchTab) tabState.getValue();
                        FootballLayoutNodes.startLayoutNode(c, RowKt.rowMeasurePolicy(JavaCompose.spacedBy(8.0F), Alignment.Companion.getCenterVertically(), c, 0),
                                JavaCompose.padding(SizeKt.fillMaxWidth(itemPadding, 1.0F), 0.0F, 12.0F));
                        MatchTab[] tabs = MatchTab.values();
                        // Labels and counts are indexed in step with MatchTab.values(), so their
                        // order has to follow the enum's declaration order, the same order
                        // FootballScreen's ordinal switch relies on.
                        String[] labels = {"football_live", "football_upcoming", "football_finished"};
                        int[] counts = {live, upcoming, finished};
                        for (int i = 0; i < tabs.length; i++) {
                            final MatchTab target = tabs[i];
                            // Movable group keyed by the tab constant, so each chip keeps its own
                            // remembered focus flag.
                            c.startMovableGroup(-1180002, target);
                            // emphasized is true only for the live tab and only while something is
                            // live, which colours its count colorLive.
                            TabChip(AppLocale.translate(labels[i]), counts[i], tab == target, target == MatchTab.LIVE && live > 0, () -> {
                                // Marks the tab as chosen before switching, so the automatic tab
                                // effect no longer overrides it.
                                tabChosenState.setValue(true);
                                tabState.setValue(target);
                                return Unit.INSTANCE;
                            }, c, 0, 0);
                            c.endMovableGroup();
                        }
                        // The weighted spacer pushes the filter button to the end of the row.
                        SpacerKt.Spacer(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), c, 0);
                        boolean all = (Boolean) allState.getValue();
                        // The count is the number of chosen keys only when a filter is active;
                        // with "all" it is 0 and the button is drawn inactive.
                        FilterButton(all ? 0 : ((Set) keysState.getValue()).size(), 0, c, () -> {
                            dialogState.setValue(true);
                            return Unit.INSTANCE;
                        }, !all);
                        c.endNode();
                        return Unit.INSTANCE;
                    }));
            // The loading row appears only while the match list is empty; a refresh over existing
            // matches keeps showing them.
            if (loading && matches.isEmpty()) {
                scope.item("football_loading", null, (Function3) ComposableLambdaKt.composableLambdaInstance(-1180003, true,
                        (Function3<Object, Composer, Integer, Unit>) (itemScope, c, f) -> {
                            LoadingRow(AppLocale.translate("football_loading"), itemPadding, c, 0, 0);
                            return Unit.INSTANCE;
                        }));
            } else if (visibleMatches.isEmpty()) {
                // The repository's error is shown only when there are no matches at all; an empty
                // tab with matches in other tabs gets the "no matches" text.
                final String caption = errorText != null && matches.isEmpty() ? errorText : AppLocale.translate("football_no_matches");
                scope.item("football_empty", null, (Function3) ComposableLambdaKt.composableLambdaInstance(-1180004, true,
                        (Function3<Object, Composer, Integer, Unit>) (itemScope, c, f) -> {
                            CaptionText(caption, itemPadding, c, 0, 0);
                            return Unit.INSTANCE;
                        }));
            } else {
                // Items keyed by match id, so per-card state follows a match across reorders, with
                // one content type for every card.
                scope.items(visibleMatches.size(), index -> ((FootballMatch) visibleMatches.get(index)).id, index -> "match",
                        (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(-1180005, true,
                                (kotlin.jvm.functions.Function4<Object, Integer, Composer, Integer, Unit>) (itemScope, index, c, f) -> {
                                    FootballMatch match = (FootballMatch) visibleMatches.get(index);
                                    FootballLeague league = FootballLeagues.find(match, (List) competitionsState.getValue());
                                    String logo = league != null ? league.logo : "";
                                    // The TV marker is shown when the match's community state,
                                    // found by FootballCommunity.buildSearchKey, has at least one
                                    // entry still active now.
                                    FootballCommunityAvailabilityState channelState = (FootballCommunityAvailabilityState) channelStates.get(FootballCommunity.buildSearchKey(match));
                                    boolean hasTv = channelState != null && !FootballCommunity.filterActive(System.currentTimeMillis(), channelState.associations).isEmpty();
                                    // A null league logo becomes an empty string, which the cards
                                    // treat as no logo. The click stores this match, which opens
                                    // its channels dialog.
                                    MatchListItem(match, logo == null ? "" : logo, hasTv, () -> {
                                        selectedMatchState.setValue(match);
                                        return Unit.INSTANCE;
                                    }, itemPadding, c, 0);
                                    return Unit.INSTANCE;
                                }));
            }
            return Unit.INSTANCE;
        };
    }

    /**
     * Pill button with a label and, when above zero, a count. selected switches to its own fixed
     * colours; emphasized paints the count colorLive. defaults bit 8 marks emphasized as omitted,
     * meaning false.
     */
    public static final void TabChip(String label, int count, boolean selected, boolean emphasized, Function0 onClick, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(558641225);
        // onClick is not compared; its slot (bits 13 to 15) comes from changed, and the 0x2493
        // mask below checks it too, so callers passing 0 make the body run on each call.
        int dirty = (composerImpl.changed(label) ? 4 : 2) | changed | (composerImpl.changed(count) ? 32 : 16) | (composerImpl.changed(selected) ? 256 : 128);
        int defaultEmphasized = defaults & 8;
        if (defaultEmphasized != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(emphasized) ? 2048 : 1024;
        }
        if (composerImpl.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
            if (defaultEmphasized != 0) {
                emphasized = false;
            }
            Object cachedFocus = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (cachedFocus == empty) {
                cachedFocus = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedFocus);
            }
            MutableState focused = (MutableState) cachedFocus;
            Modifier base = FootballUi.focusScale(Modifier.Companion, 50.0F, 5.0F);
            Object focusHandler = composerImpl.rememberedValue();
            // The focus handler has no keys: it only writes the remembered focus state, which
            // stays the same object for this slot's lifetime.
            if (focusHandler == empty) {
                final MutableState focusedState = focused;
                focusHandler = (Function1<FocusState, Unit>) state -> {
                    focusedState.setValue(state.isFocused());
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(focusHandler);
            }
            Modifier focusable = FocusChangedModifierKt.onFocusChanged(base, (Function1) focusHandler);
            Shape shape = JavaCompose.rounded(999.0F);
            final int chipCount = count;
            final String chipLabel = label;
            final boolean chipEmphasized = emphasized;
            // Selected chips use their own fixed background and content colours; otherwise focus
            // picks colorSelected over colorSurfaceVariant, and every chip gets the outline border
            // and 15/8 dp padding.
            final boolean chipSelected = selected;
            // Label, then the count (when above 0) in the accent colour when emphasized.
            FootballUi.button(onClick, focusable, shape,
                    selected ? ColorKt.Color(4293589496L) : ((Boolean) focused.getValue()).booleanValue() ? colorSelected : colorSurfaceVariant,
                    selected ? ColorKt.Color(4279247142L) : colorText, FootballUi.stroke(1.0F, colorOutline),
                    FootballUi.paddingValues(15.0F, 8.0F, 15.0F, 8.0F), (Function3) ComposableLambdaKt.rememberComposableLambda(-1595892679, true, (Function3<Object, Composer, Integer, Unit>) (rowScope, c, f) -> {
                        if (!c.shouldExecute((f & 17) != 16, f & 1)) {
                            c.skipToGroupEnd();
                            return Unit.INSTANCE;
                        }
                        long labelColor = chipSelected ? ColorKt.Color(4279247142L) : colorText;
                        FootballText.text(chipLabel, null, labelColor, TextUnitKt.getSp(13), FontWeight.Companion.getMedium(), 0L, null, 0L, 2, false, 1, 0, null, c, 0, 0);
                        // A zero count hides both the spacer and the number.
                        if (chipCount > 0) {
                            SpacerKt.Spacer(JavaCompose.width(Modifier.Companion, 6.0F), c, 0);
                            FootballText.text(String.valueOf(chipCount), null, chipEmphasized ? colorLive : colorMuted, TextUnitKt.getSp(12), FontWeight.Companion.getBold(), 0L, null, 0L, 0, false, 1, 0, null, c, 0, 0);
                        }
                        return Unit.INSTANCE;
                    }, composerImpl, 54), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final String r_label = label;
            final int r_count = count;
            final boolean r_selected = selected;
            final boolean r_emphasized = emphasized;
            final Function0 r_onClick = onClick;
            final int r_changed = changed;
            final int r_defaults = defaults;
            restartScope.updateScope((c, ignored) -> {
                TabChip(r_label, r_count, r_selected, r_emphasized, r_onClick, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1), r_defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * One team: badge and name in a row, with the badge after the name when trailingLogo is set
     * (defaults bit 4 marks it omitted, meaning false). Mobile gets width-based badge sizes and a
     * weighted name; other devices use TeamBadge's default size.
     */
    public static final void TeamRow(String name, String logoUrl, boolean trailingLogo, Modifier modifier, Composer composer, int changed, int defaults) {
        Arrangement.Horizontal start = Arrangement.INSTANCE.getStart();
        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-210264110);
        int dirty = (composerImpl.changed(name) ? 4 : 2) | changed | (composerImpl.changed(logoUrl) ? 32 : 16);
        int defaultTrailing = defaults & 4;
        if (defaultTrailing != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(trailingLogo) ? 256 : 128;
        }
        // modifier is compared on every call, whatever the caller's bits for its slot.
        int flags = dirty | (composerImpl.changed(modifier) ? 2048 : 1024);
        ScopeUpdateScope restartScope;
        if (composerImpl.shouldExecute((flags & 0x493) != 1170, flags & 1)) {
            if (defaultTrailing != 0) {
                trailingLogo = false;
            }
            Object deviceType = composerImpl.consume(DeviceLocals.LocalDeviceType);
            DeviceType mobile = DeviceType.MOBILE;
            Modifier companion = Modifier.Companion;
            float spacing = 10.0F;
            // Mobile sizes: under 360 dp a 42 dp badge, under 420 dp 46 dp, otherwise 52 dp; the
            // gap is 7 dp under 420 dp and 10 dp from there. Example: 400 dp gives 46 and 7.
            if (deviceType == mobile) {
                composerImpl.startReplaceGroup(-1915476106);
                int widthDp = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).screenWidthDp;
                int logoSize;
                if (widthDp < 360) {
                    logoSize = 42;
                } else if (widthDp < 420) {
                    logoSize = 46;
                } else {
                    logoSize = 52;
                }
                float gap = widthDp < 420 ? 7.0F : spacing;
                MeasurePolicy rowMeasure = RowKt.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
                FootballLayoutNodes.startLayoutNode(composerImpl, rowMeasure, modifier);
                if (!trailingLogo) {
                    composerImpl.startReplaceGroup(-172195376);
                    // flags >> 3 & 0xe forwards logoUrl's slot (bits 4 to 6) as TeamBadge's first
                    // slot.
                    TeamBadge(logoUrl, logoSize, composerImpl, flags >> 3 & 0xe, 0);
                    SpacerKt.Spacer(JavaCompose.width(companion, gap), composerImpl, 0);
                } else {
                    composerImpl.startReplaceGroup(-245222417);
                }
                composerImpl.endReplaceGroup();
                long fontSize = TextUnitKt.getSp(14);
                long lineHeight = TextUnitKt.getSp(16);
                FontWeight medium = FontWeight.Companion.getMedium();
                int align = trailingLogo ? 6 : 5;
                // The name takes all width the badge leaves, so the row fills the weighted space
                // CompactMatchCard gives it.
                Modifier weight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
                Integer textAlign = align;
                FootballText.text(name, weight, colorText, fontSize, medium, 0L, textAlign, lineHeight, 2, false, 1, 0, null, composerImpl, 0, 0);
                if (trailingLogo) {
                    composerImpl.startReplaceGroup(-171254960);
                    SpacerKt.Spacer(JavaCompose.width(companion, gap), composerImpl, 0);
                    TeamBadge(logoUrl, logoSize, composerImpl, flags >> 3 & 0xe, 0);
                } else {
                    composerImpl.startReplaceGroup(-245222417);
                }
                composerImpl.endReplaceGroup();
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            } else {
            // The wider layout (the mobile branch above shares the restart tail below).
            composerImpl.startReplaceGroup(-1988034768);
            composerImpl.endReplaceGroup();
            // Wide layout: a trailing-logo row is end-aligned, and the badges use TeamBadge's
            // default size through defaults 2.
            MeasurePolicy rowMeasure = RowKt.rowMeasurePolicy(trailingLogo ? Arrangement.INSTANCE.getEnd() : start, centerVertically, composerImpl, 48);
            FootballLayoutNodes.startLayoutNode(composerImpl, rowMeasure, modifier);
            if (!trailingLogo) {
                composerImpl.startReplaceGroup(1939197214);
                TeamBadge(logoUrl, 0, composerImpl, flags >> 3 & 0xe, 2);
                SpacerKt.Spacer(JavaCompose.width(companion, 10.0F), composerImpl, 0);
            } else {
                composerImpl.startReplaceGroup(1864625908);
            }
            composerImpl.endReplaceGroup();
            long fontSize = TextUnitKt.getSp(14);
            long lineHeight = TextUnitKt.getSp(16);
            FontWeight medium = FontWeight.Companion.getMedium();
            FootballText.text(name, null, colorText, fontSize, medium, 0L, null, lineHeight, 2, false, 2, 0, null, composerImpl, 0, 0);
            if (trailingLogo) {
                composerImpl.startReplaceGroup(1939802334);
                SpacerKt.Spacer(JavaCompose.width(companion, 10.0F), composerImpl, 0);
                TeamBadge(logoUrl, 0, composerImpl, flags >> 3 & 0xe, 2);
            } else {
                composerImpl.startReplaceGroup(1864625908);
            }
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        restartScope = composerImpl.endRestartGroup();
        if (restartScope == null) {
            return;
        }
        final String r_name = name;
        final String r_logoUrl = logoUrl;
        final boolean r_trailingLogo = trailingLogo;
        final Modifier r_modifier = modifier;
        final int r_changed = changed;
        final int r_defaults = defaults;
        restartScope.updateScope((c, ignored) -> {
            TeamRow(r_name, r_logoUrl, r_trailingLogo, r_modifier, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1), r_defaults);
            return Unit.INSTANCE;
        });
    }

    /**
     * Rounded 14 dp square with a faint 4% tint holding the logo image inset by 5 dp, or a 21 sp
     * football glyph when the URL is blank. defaults bit 2 replaces size with 52.
     */
    public static final void TeamBadge(String logoUrl, int size, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(78623780);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(logoUrl) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int defaultSize = defaults & 2;
        if (defaultSize != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(size) ? 32 : 16;
        }
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            if (defaultSize != 0) {
                // Applied only on the executing path; TeamRow's wide layout passes 0 with bit 2
                // set and gets 52 dp here.
                size = 52;
            }
            Modifier boxModifier = JavaCompose.background(ClipKt.clip(JavaCompose.size(Modifier.Companion, size), JavaCompose.rounded(14.0F)), JavaCompose.colorWithAlpha(0.04F, ColorKt.Color(4294967295L)), RectangleShapeKt.getRectangleShape());
            MeasurePolicy boxMeasure = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            FootballLayoutNodes.startLayoutNode(composerImpl, boxMeasure, boxModifier);
            // A blank or whitespace-only URL shows the glyph instead of loading an image.
            if (!StringsKt.isBlank(logoUrl)) {
                composerImpl.startReplaceGroup(16717185);
                FootballUi.asyncImage(logoUrl, null, JavaCompose.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), 5.0F, 5.0F), ContentScale.Companion.getCrop(), composerImpl, 0);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(17130260);
                FootballText.text("\u26bd", null, 0L, TextUnitKt.getSp(21), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                composerImpl.endReplaceGroup();
            }
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final String r_logoUrl = logoUrl;
            final int r_size = size;
            final int r_changed = changed;
            final int r_defaults = defaults;
            restartScope.updateScope((c, ignored) -> {
                TeamBadge(r_logoUrl, r_size, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1), r_defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Competitions button: icon, label and, with an active filter and a positive count, the count
     * in colorAccent. The parameter order is count, changed, composer, onClick, active, so callers
     * pass the composer third.
     */
    public static final void FilterButton(int count, int changed, Composer composer, Function0 onClick, boolean active) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1955444858);
        // active takes slot 0 (4/2) and count slot 1 (32/16); onClick is not compared and its slot
        // (bits 7 to 9) comes from changed. listContent passes 0, so that slot stays uncertain and
        // the 0x93 check lets the body run on every call.
        int dirty = changed | (composerImpl.changed(active) ? 4 : 2) | (composerImpl.changed(count) ? 32 : 16);
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            Object cachedFocus = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (cachedFocus == empty) {
                cachedFocus = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(cachedFocus);
            }
            MutableState focused = (MutableState) cachedFocus;
            // At least 46 dp tall and between 172 and 240 dp wide; focusScale gets the 24 dp
            // radius that matches the shape.
            Modifier base = FootballUi.focusScale(FootballUi.widthIn(FootballUi.heightIn(Modifier.Companion, 46.0F), 172.0F, 240.0F), 24.0F, 6.0F);
            Object focusHandler = composerImpl.rememberedValue();
            if (focusHandler == empty) {
                final MutableState focusedState = focused;
                focusHandler = (Function1<FocusState, Unit>) state -> {
                    focusedState.setValue(state.isFocused());
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(focusHandler);
            }
            Modifier focusable = FocusChangedModifierKt.onFocusChanged(base, (Function1) focusHandler);
            Shape shape = JavaCompose.rounded(24.0F);
            boolean isFocused = (Boolean) focused.getValue();
            long accent = colorAccent;
            // The border is colorAccent at 48% alpha until the button is focused, then full
            // colorAccent.
            BorderStroke border = FootballUi.stroke(1.0F, !isFocused ? JavaCompose.colorWithAlpha(0.48F, accent) : accent);
            final int filterCount = count;
            final boolean filterActive = active;
            // Icon, "Competitions" and, with a filter on, the number of chosen competitions.
            FootballUi.button(onClick, focusable, shape, ((Boolean) focused.getValue()).booleanValue() ? colorSelected : colorSurfaceVariant, colorText,
                    border, FootballUi.paddingValues(16.0F, 9.0F, 16.0F, 9.0F), (Function3) ComposableLambdaKt.rememberComposableLambda(-1811835254, true, (Function3<Object, Composer, Integer, Unit>) (rowScope, c, f) -> {
                        if (!c.shouldExecute((f & 17) != 16, f & 1)) {
                            c.skipToGroupEnd();
                            return Unit.INSTANCE;
                        }
                        // The status icon reflects the active flag and is tinted colorAccent while
                        // a filter is on.
                        FootballUi.statusIcon(filterActive, JavaCompose.size(Modifier.Companion, 16.0F), filterActive ? colorAccent : colorText, c, 0);
                        SpacerKt.Spacer(JavaCompose.width(Modifier.Companion, 8.0F), c, 0);
                        FootballText.text(AppLocale.translate("football_competitions"), null, colorText, TextUnitKt.getSp(13), FontWeight.Companion.getMedium(), 0L, null, 0L, 2, false, 1, 0, null, c, 0, 0);
                        // The count appears only with a filter active and at least one chosen key.
                        if (filterActive && filterCount > 0) {
                            SpacerKt.Spacer(JavaCompose.width(Modifier.Companion, 6.0F), c, 0);
                            FootballText.text(String.valueOf(filterCount), null, colorAccent, TextUnitKt.getSp(12), FontWeight.Companion.getBold(), 0L, null, 0L, 0, false, 1, 0, null, c, 0, 0);
                        }
                        return Unit.INSTANCE;
                    }, composerImpl, 54), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final int r_count = count;
            final int r_changed = changed;
            final Function0 r_onClick = onClick;
            final boolean r_active = active;
            restartScope.updateScope((c, ignored) -> {
                FilterButton(r_count, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1), c, r_onClick, r_active);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Mobile card: a header with the competition logo, the name ("Football" when blank), the
     * optional stage and the MatchCard status column; then home row, score and away row; and a
     * TV-available label when hasTv.
     */
    public static final void CompactMatchCard(FootballMatch match, String logoUrl, String statusText, boolean hasTv, Composer composer, int changed) {
        String stage = match.stage;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1844616496);
        int dirty = changed | (composerImpl.changed(match) ? 4 : 2) | (composerImpl.changed(logoUrl) ? 32 : 16) | (composerImpl.changed(statusText) ? 256 : 128) | (composerImpl.changed(hasTv) ? 2048 : 1024);
        if (composerImpl.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            Modifier companion = Modifier.Companion;
            Modifier padded = JavaCompose.padding(companion, 18.0F, 14.0F);
            MeasurePolicy columnMeasure = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            FootballLayoutNodes.startLayoutNode(composerImpl, columnMeasure, padded);
            Modifier headerWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            Arrangement.Horizontal start = Arrangement.INSTANCE.getStart();
            MeasurePolicy headerMeasure = RowKt.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
            FootballLayoutNodes.startLayoutNode(composerImpl, headerMeasure, headerWidth);
            if (!StringsKt.isBlank(logoUrl)) {
                composerImpl.startReplaceGroup(1214873101);
                FootballUi.asyncImage(logoUrl, null, JavaCompose.size(companion, 22.0F), ContentScale.Companion.getCrop(), composerImpl, 0);
                SpacerKt.Spacer(JavaCompose.width(companion, 9.0F), composerImpl, 0);
            } else {
                composerImpl.startReplaceGroup(1156457848);
            }
            composerImpl.endReplaceGroup();
            String competition = match.league;
            String title = StringsKt.isBlank(competition) ? "Football" : competition;
            long titleSize = TextUnitKt.getSp(13);
            FontWeight bold = FontWeight.Companion.getBold();
            Modifier titleWeight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
            long textColor = colorText;
            FootballText.text(title, titleWeight, textColor, titleSize, bold, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 0, 0);
            // The stage is shown only when non-blank, followed by a 10 dp gap before the status
            // column.
            if (!StringsKt.isBlank(stage)) {
                composerImpl.startReplaceGroup(1215720610);
                long stageSize = TextUnitKt.getSp(10);
                FootballText.text(stage, null, colorMuted, stageSize, null, 0L, null, 0L, 0, false, 1, 0, null, composerImpl, 0, 0);
                SpacerKt.Spacer(JavaCompose.width(companion, 10.0F), composerImpl, 0);
            } else {
                composerImpl.startReplaceGroup(1156457848);
            }
            composerImpl.endReplaceGroup();
            // Same forwarding as MatchDetailPanel: match's slot stays, and statusText (bits 7 to
            // 9) and hasTv (bits 10 to 12) move down three bits into MatchCard's second and third
            // slots.
            int shifted = dirty >> 3;
            MatchCard(match, statusText, hasTv, composerImpl, dirty & 0xe | shifted & 0x70 | shifted & 0x380);
            composerImpl.endNode();
            SpacerKt.Spacer(JavaCompose.height(companion, 12.0F), composerImpl, 0);
            Modifier teamsWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            MeasurePolicy teamsMeasure = RowKt.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
            FootballLayoutNodes.startLayoutNode(composerImpl, teamsMeasure, teamsWidth);
            // Home row: changed 0 and defaults 4, so trailingLogo takes the default false and the
            // badge leads.
            TeamRow(match.homeName, match.homeLogo, false, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), composerImpl, 0, 4);
            String score = match.scoreText();
            long scoreSize = TextUnitKt.getSp(24);
            // Score between the two weighted team rows, at 24 sp with 20 and 0 dp padding.
            FootballText.text(score, JavaCompose.padding(companion, 20.0F, 0.0F), textColor, scoreSize, bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
            // Away row: changed 384 (0x180) marks the trailingLogo slot static and defaults 0
            // keeps the passed true, so the badge trails the name.
            TeamRow(match.awayName, match.awayLogo, true, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), composerImpl, 384, 0);
            composerImpl.endNode();
            // Only a text label here; MatchDetailPanel shows the TvAvailableBadge pill instead.
            if (hasTv) {
                composerImpl.startReplaceGroup(-804529154);
                SpacerKt.Spacer(JavaCompose.height(companion, 10.0F), composerImpl, 0);
                String tvLabel = AppLocale.translate("football_tv_available");
                long tvSize = TextUnitKt.getSp(9);
                FontWeight medium = FontWeight.Companion.getMedium();
                FootballText.text(tvLabel, null, colorAccent, tvSize, medium, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
            } else {
                composerImpl.startReplaceGroup(-865323812);
            }
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final FootballMatch r_match = match;
            final String r_logoUrl = logoUrl;
            final String r_statusText = statusText;
            final boolean r_hasTv = hasTv;
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                CompactMatchCard(r_match, r_logoUrl, r_statusText, r_hasTv, c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws the dot from FootballUi.dotDrawing on an 18 dp canvas, coloured with the value
     * FootballUi.localContentColor returns.
     */
    public static final void AccentDot(Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1074382875);
        if (composerImpl.shouldExecute(changed != 0, changed & 1)) {
            long color = FootballUi.localContentColor(composerImpl, 0);
            Modifier modifier = JavaCompose.size(Modifier.Companion, 18.0F);
            // The drawing is rebuilt only when that colour changes.
            boolean colorChanged = composerImpl.changed(color);
            Object draw = composerImpl.rememberedValue();
            if (colorChanged || draw == Composer.Companion.getEmpty()) {
                draw = FootballUi.dotDrawing(color);
                composerImpl.updateRememberedValue(draw);
            }
            CanvasKt.Canvas(modifier, (Function1) draw, composerImpl, 6);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final int r_changed = changed;
            restartScope.updateScope((c, ignored) -> {
                AccentDot(c, RecomposeScopeImplKt.updateChangedFlags(r_changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
