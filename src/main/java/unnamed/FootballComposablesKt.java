package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.velnonex.app.XtreamBrowserKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Football screen composables. They share a fixed color palette and switch between compact and
 * regular sizes by screen width or device type.
 */
public abstract class FootballComposablesKt {
    public static final int stable;
    public static final long colorPrimary;
    public static final long colorSurfaceVariant;
    public static final long colorSelected;
    public static final long colorOutline;
    public static final long colorAccent;
    public static final long colorText;
    public static final long colorMuted;
    public static final long colorLive;

    static {
        stable = 0;
        // Palette shared by every composable in this class. Changing one value recolors all its
        // uses.
        colorPrimary = ColorUtils.color(4278520077L);
        colorSurfaceVariant = ColorUtils.color(4278850329L);
        colorSelected = ColorUtils.color(4279246888L);
        colorOutline = ColorUtils.color(4279906361L);
        colorAccent = ColorUtils.color(4280411862L);
        colorText = ColorUtils.color(4294244601L);
        colorMuted = ColorUtils.color(4287536038L);
        ColorUtils.color(4294918508L);
        colorLive = ColorUtils.color(4281722252L);
    }

    /**
     * Icon and count side by side. Below 600 dp width the icon, gap and text shrink, and
     * highlighted switches both to the accent color.
     */
    public static final void CountIndicator(boolean active, int count, boolean highlighted, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-891461004);
        // Each argument owns three flag bits after bit 0. In its slot, 2 means unchanged and 4
        // means changed. count uses bits 4-6 and highlighted uses bits 7-9.
        int dirty = (composerImpl.changed(count) ? 32 : 16) | changed | (composerImpl.changed(highlighted) ? 256 : 128);
        // 0x93 covers bit 0 and the low bit of each of the three slots. The body is skipped only
        // when this reads 0x92, that is, no forced run and every slot flagged unchanged.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            long color = highlighted ? colorAccent : colorMuted;
            int compact;
            if (((Configuration) composerImpl.consume(AndroidLocals.localConfiguration)).screenWidthDp < 600) {
                compact = 1;
            } else {
                compact = 0;
            }
            VerticalAlignment centerVertically = ThemeTokens.centerVertically;
            RowMeasure rowMeasure = TypographyFactory.rowMeasurePolicy(CoroutineUtils.arrangementStart, centerVertically, composerImpl, 48);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, companion);
            NodeFactory factory = ComposeNodeSetters.constructor;
            // Emits one layout node: a new one while inserting, the existing one otherwise. The
            // setters that follow keep this order, and end(true) must close the node or the group
            // tree goes out of balance.
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, rowMeasure);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setCompositionLocalMap, localMap);
            ResultChecks.setCompositeKeyHash(composerImpl, keyHash, ComposeNodeSetters.setCompositeKeyHash);
            ResultChecks.verify(composerImpl, ComposeNodeSetters.verifyNode);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized);
            BrushSomething.statusIcon(active, PaddingFactory.size(companion, compact != 0 ? 18.0F : 20.0F), color, composerImpl, 6);
            MathUtils.spacer(composerImpl, PaddingFactory.width(companion, compact != 0 ? 4.0F : 5.0F));
            TextLabel.text(String.valueOf(count), null, color, ResultChecks.sp(compact != 0 ? 10 : 11), TextStyle.medium, 0L, null, 0L, 0, false, 0, 0, null, composerImpl,
                    1572864, 0, 262058);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ce1(count, changed, active, highlighted);
        }
    }

    /**
     * 27 dp rounded tile tinted with the live color: a 10% fill and a 38% border around a 17 dp
     * drawn icon.
     */
    public static final void SeparatorLine(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The only flag is the force bit, so with changed 0 a recomposition skips the body.
        composerImpl.startRestartGroup(159508948);
        if (composerImpl.shouldExecute(changed & 1, changed != 0)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier clipped = CoroutineUtils.clip(PaddingFactory.size(companion, 27.0F), SizeFactory.roundedShape(8.0F));
            long live = colorLive;
            Modifier decorated = ArrayLists.border(BorderFactory.background(clipped, ColorStop.withAlpha(0.1F, live), ColorUtils.rectangleShape), 1.0F, ColorStop.withAlpha(0.38F, live), SizeFactory.roundedShape(8.0F));
            BoxMeasure boxMeasure = Equality.boxMeasurePolicy(ThemeTokens.center, false);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, decorated);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, boxMeasure);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setCompositionLocalMap, localMap);
            ResultChecks.setCompositeKeyHash(composerImpl, keyHash, ComposeNodeSetters.setCompositeKeyHash);
            ResultChecks.verify(composerImpl, ComposeNodeSetters.verifyNode);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized);
            Modifier iconModifier = PaddingFactory.size(companion, 17.0F);
            // The drawing lambda is remembered with no keys because it reads nothing that changes.
            Object draw = composerImpl.rememberedValue();
            if (draw == ComposerEmpty.empty) {
                draw = new d10(24);
                composerImpl.updateRememberedValue(draw);
            }
            CoroutineUtils.canvas(iconModifier, (Function1) draw, composerImpl, 54);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new lj(changed, 6);
        }
    }

    /**
     * Dialog listing the channels for one match. Resolution and lookup run as effects keyed on the
     * match id and the active entries, and the visible text comes from the states remembered here.
     */
    public static final void MatchChannelsDialog(FootballReport match, List channels, MatchChannelState channelState, Function0 onRefresh, Function0 onDismiss, Function2 onPlay, Composer composer, int changed) {
        String matchId = match.id;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(84445432);
        int dirty;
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
        int compact = 0;
        // (dirty & 0x12493) equals 0x12492 only when the force bit is clear and all six argument
        // slots read as unchanged. Any other mix composes the body again, so each argument added
        // here also needs its bit in both masks.
        if (composerImpl.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            Context context = (Context) composerImpl.consume(AndroidLocals.localContext);
            List entries = channelState.entries;
            // Which entries are active is decided from the current time on every pass. Entries can
            // drop out between recompositions while channelState itself stays the same.
            ArrayList activeEntries = MatchChannelRepository.activeEntries(System.currentTimeMillis(), entries);
            boolean loaded = channelState.loaded;
            boolean loading = channelState.loading;
            boolean resolvedKeyChanged = composerImpl.changed(matchId);
            Object cachedResolved = composerImpl.rememberedValue();
            BrushFactory empty = ComposerEmpty.empty;
            // All four states below are keyed on the match id. Opening the dialog for another
            // match starts with an empty resolution, no error and nothing pending, instead of
            // showing the previous match's data.
            if (resolvedKeyChanged || cachedResolved == empty) {
                cachedResolved = StateFactory.mutableStateOf(EmptyList.INSTANCE);
                composerImpl.updateRememberedValue(cachedResolved);
            }
            MutableState resolvedState = (MutableState) cachedResolved;
            boolean hasEntriesKeyChanged = composerImpl.changed(matchId);
            Object cachedHasEntries = composerImpl.rememberedValue();
            if (hasEntriesKeyChanged || cachedHasEntries == empty) {
                cachedHasEntries = StateFactory.mutableStateOf(!activeEntries.isEmpty());
                composerImpl.updateRememberedValue(cachedHasEntries);
            }
            State hasEntriesState = (MutableState) cachedHasEntries;
            boolean errorKeyChanged = composerImpl.changed(matchId);
            Object cachedError = composerImpl.rememberedValue();
            if (errorKeyChanged || cachedError == empty) {
                cachedError = StateFactory.mutableStateOf(null);
                composerImpl.updateRememberedValue(cachedError);
            }
            MutableState errorState = (MutableState) cachedError;
            boolean pendingKeyChanged = composerImpl.changed(matchId);
            Object cachedPending = composerImpl.rememberedValue();
            if (pendingKeyChanged || cachedPending == empty) {
                cachedPending = StateFactory.mutableStateOf(null);
                composerImpl.updateRememberedValue(cachedPending);
            }
            MutableState pendingState = (MutableState) cachedPending;
            Object cachedScope = composerImpl.rememberedValue();
            if (cachedScope == empty) {
                cachedScope = CoroutineUtils.rememberCoroutineScope(composerImpl);
                composerImpl.updateRememberedValue(cachedScope);
            }
            CoroutineScope coroutineScope = (CoroutineScope) cachedScope;
            // The spinner shows only while nothing has resolved yet and one of these holds: a load
            // is running, entries are expected, or the first load has not finished. For example,
            // with loaded true, loading false and no entries, the message is shown instead.
            boolean showLoading = ((List) resolvedState.getValue()).isEmpty() && (loading || (Boolean) hasEntriesState.getValue() || !loaded);
            String error = (String) errorState.getValue();
            // A local error from this dialog takes precedence over the repository's message.
            String message = error == null ? channelState.message : error;
            Boolean loadedKey = loaded;
            Boolean loadingKey = loading;
            boolean stateChanged = composerImpl.changedInstance(channelState);
            int refreshBits = dirty & 0x1c00;
            // Rebuilt when the state instance changes or onRefresh's slot reads 2048, the
            // "changed" value in bits 10-12.
            boolean refreshChanged = stateChanged | refreshBits == 2048;
            Object refreshEffect = composerImpl.rememberedValue();
            if (refreshChanged || refreshEffect == empty) {
                refreshEffect = new i40(channelState, onRefresh, null, 6);
                composerImpl.updateRememberedValue(refreshEffect);
            }
            // Restarts whenever loaded, loading or the match id changes. Replacing only the lambda
            // does not restart it.
            CoroutineUtils.launchedEffect(loadedKey, loadingKey, matchId, (Function2) refreshEffect, composerImpl);
            // One key list per active entry, so lookups restart when any entry field changes
            ArrayList entryKeys = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(activeEntries, 10));
            int size = activeEntries.size();
            int index = 0;
            while (index < size) {
                String[] parts = new String[7];
                Object item = activeEntries.get(index);
                index++;
                ChannelEntry entry = (ChannelEntry) item;
                String id = entry.id;
                String number = String.valueOf(entry.number);
                String streamId = entry.streamId;
                String title = entry.title;
                String playable = String.valueOf(entry.playable);
                String category = entry.category;
                String source = entry.source;
                parts[0] = id;
                parts[1] = number;
                parts[2] = streamId;
                parts[3] = title;
                parts[4] = playable;
                parts[5] = category;
                parts[6] = source;
                entryKeys.add(ArrayLists.listOf(parts));
            }
            boolean resolveChanged = composerImpl.changedInstance(activeEntries) | composerImpl.changed(resolvedState);
            Object resolveEffect = composerImpl.rememberedValue();
            if (resolveChanged || resolveEffect == empty) {
                resolveEffect = new i40(activeEntries, resolvedState, null, 7);
                composerImpl.updateRememberedValue(resolveEffect);
            }
            // Keyed on the active entry list itself. An equal list built again does not restart
            // it.
            CoroutineUtils.launchedEffect(composerImpl, (Function2) resolveEffect, activeEntries);
            boolean lookupChanged = composerImpl.changed(resolvedState) | composerImpl.changedInstance(activeEntries) | composerImpl.changedInstance(channels) | composerImpl.changed(hasEntriesState) | composerImpl.changedInstance(context);
            Object lookupEffect = composerImpl.rememberedValue();
            if (lookupChanged || lookupEffect == empty) {
                lookupEffect = new ga(activeEntries, resolvedState, channels, hasEntriesState, context, null, 3);
                composerImpl.updateRememberedValue(lookupEffect);
            }
            // Key lists compare by content, so rebuilding entryKeys on every pass restarts the
            // lookup only when a field of some active entry actually differs, or when the match or
            // the channel list changes.
            CoroutineUtils.launchedEffect(entryKeys, matchId, channels, (Function2) lookupEffect, composerImpl);
            // Rebuilt when the error state object changes or when onRefresh is flagged as changed.
            boolean errorChanged = composerImpl.changed(errorState) | refreshBits == 2048;
            Object errorEffect = composerImpl.rememberedValue();
            if (errorChanged || errorEffect == empty) {
                errorEffect = new gd1(onRefresh, errorState, null, 1);
                composerImpl.updateRememberedValue(errorEffect);
            }
            CoroutineUtils.launchedEffect(composerImpl, (Function2) errorEffect, matchId);
            if (((Configuration) composerImpl.consume(AndroidLocals.localConfiguration)).screenWidthDp < 600) {
                compact = 1;
            }
            // Compact layout below 600 dp width: the dialog takes 94% × 88% with 14 dp padding,
            // against 84% × 82% with 20 dp on wider screens.
            float widthFraction = compact != 0 ? 0.94F : 0.84F;
            float heightFraction = compact != 0 ? 0.88F : 0.82F;
            float padding = compact != 0 ? 14.0F : 20.0F;
            long titleSize = ResultChecks.sp(compact != 0 ? 19 : 20);
            long bodySize = compact != 0 ? ResultChecks.sp(10.5) : ResultChecks.sp(11);
            // dirty >> 12 & 0xe moves the onDismiss flag from bits 13-15 down to bits 1-3, the
            // slot of the dialog's first argument. 0x1b0 puts 0b11 into the next two slots (bits
            // 4-5 and 7-8), which marks the properties and the content lambda as fixed.
            Dialogs.dialog(onDismiss, new DialogProperties(3),
                    ColorUtils.composableLambda(-1544570417,
                    new ie1(widthFraction, heightFraction, padding, showLoading, message, resolvedState, pendingState, errorState, coroutineScope, match, onDismiss, context, onPlay, channels, titleSize, bodySize, onRefresh), composerImpl), composerImpl,
                    dirty >> 12 & 0xe | 0x1b0, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new i60(match, channels, channelState, onRefresh, onDismiss, onPlay, changed);
        }
    }

    /**
     * One channel row: surface, focus highlight and click action. The look depends on whether the
     * entry resolved, has a stream, or is pending.
     */
    public static final void ChannelRow(ChannelMatch channelMatch, boolean selected, boolean busy, Function0 onClick, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-634278396);
        int dirty = changed | (composerImpl.changed(channelMatch) ? 4 : 2) | (composerImpl.changed(selected) ? 32 : 16) | (composerImpl.changed(busy) ? 256 : 128) | (composerImpl.changedInstance(onClick) ? 2048 : 1024);
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ChannelEntry entry = channelMatch.entry;
            ResolvedChannel resolved = channelMatch.resolved;
            boolean playable = entry.playable;
            String resolvedName;
            if (resolved != null) {
                resolvedName = resolved.channel.name;
            } else {
                resolvedName = null;
            }
            // An unresolved entry gets an empty channel name, never null.
            String channelName = resolvedName == null ? "" : resolvedName;
            boolean hasStream;
            // A stream counts only with a positive number and a non-blank stream id. Either one
            // alone is not enough.
            if (entry.number > 0 && !StringUtils.isBlank(entry.streamId)) {
                hasStream = true;
            } else {
                hasStream = false;
            }
            boolean enabled;
            // The row is disabled while a request is pending or the row is busy. Otherwise it is
            // enabled if the entry is playable, resolves to a channel, or carries a stream.
            // Example: an entry with playable false, no resolved channel, number 0 and a non-blank
            // streamId stays disabled because number must be above 0.
            if (!playable && resolved == null && !hasStream || channelMatch.pending || busy) {
                enabled = false;
            } else {
                enabled = true;
            }
            boolean idChanged = composerImpl.changed(entry.id);
            Object cachedFocus = composerImpl.rememberedValue();
            BrushFactory empty = ComposerEmpty.empty;
            // The focus flag is keyed on the entry id, so a row reused for another entry starts
            // unfocused.
            if (idChanged || cachedFocus == empty) {
                cachedFocus = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(cachedFocus);
            }
            MutableState focused = (MutableState) cachedFocus;
            boolean compact;
            if (((Configuration) composerImpl.consume(AndroidLocals.localConfiguration)).screenWidthDp < 600) {
                compact = true;
            } else {
                compact = false;
            }
            float horizontalPadding = compact ? 10.0F : 14.0F;
            float minHeight = compact ? 46.0F : 48.0F;
            float gap = compact ? 10.0F : 12.0F;
            long titleSize = ResultChecks.sp(compact ? 13 : 14);
            long subtitleSize = compact ? ResultChecks.sp(9) : ResultChecks.sp(10);
            float sideWidth = compact ? 76.0F : 104.0F;
            float endPadding = !compact ? 18.0F : 10.0F;
            long background = ((Boolean) focused.getValue()).booleanValue() ? colorSelected : colorSurfaceVariant;
            RoundedShape shape = SizeFactory.roundedShape(15.0F);
            BorderStroke border = BorderStrokes.stroke(1.0F, colorOutline);
            Modifier base = ResultChecks.focusScale(PaddingFactory.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F), 15.0F, 0.0F, null, composerImpl, 54, 62);
            boolean focusChanged = composerImpl.changed(focused);
            Object focusHandler = composerImpl.rememberedValue();
            if (focusChanged || focusHandler == empty) {
                focusHandler = new qc(focused, 9);
                composerImpl.updateRememberedValue(focusHandler);
            }
            SurfaceFactory.surface(ModifierExtensions.clickable(CoroutineUtils.clip(ModifierExtensions.onFocusChanged(base, (Function1) focusHandler), SizeFactory.roundedShape(15.0F)), enabled,
                    !playable && resolved == null ? AppLocale.string("football_search_and_play") : AppLocale.string("football_play_channel"), null, onClick, 12),
                    shape, background, 0L, border,
                    ColorUtils.composableLambda(1449452895, new xd1(horizontalPadding, minHeight, gap, selected, channelMatch, compact, sideWidth, endPadding, channelName, entry, titleSize, playable, subtitleSize, resolved, hasStream), composerImpl), composerImpl, 14155776,
                    56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new yd1(channelMatch, selected, busy, onClick, changed);
        }
    }

    /**
     * 34 dp centered box for a competition logo. It stays empty when the URL is blank.
     */
    public static final void CompetitionLogo(String logoUrl, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1325808243);
        int dirty = (composerImpl.changed(logoUrl) ? 4 : 2) | changed;
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Modifier boxModifier = PaddingFactory.size(ModifierCompanion.INSTANCE, 34.0F);
            BoxMeasure boxMeasure = Equality.boxMeasurePolicy(ThemeTokens.center, false);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, boxModifier);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, boxMeasure);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setCompositionLocalMap, localMap);
            ResultChecks.setCompositeKeyHash(composerImpl, keyHash, ComposeNodeSetters.setCompositeKeyHash);
            ResultChecks.verify(composerImpl, ComposeNodeSetters.verifyNode);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized);
            // Each branch opens a replace group with its own key, and the shared end(false) closes
            // whichever one opened. Switching between a logo and a blank URL drops the image state
            // instead of reusing it.
            if (!StringUtils.isBlank(logoUrl)) {
                composerImpl.startReplaceGroup(-242714612);
                StateFactory.asyncImage(logoUrl, null, PaddingFactory.fillMaxSize, ContentScales.crop, composerImpl, dirty & 0xe | 0x1801b0, 4024);
            } else {
                composerImpl.startReplaceGroup(-280179383);
            }
            composerImpl.end(false);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new be1(changed, 0, logoUrl);
        }
    }

    /**
     * Competition filter dialog. The focus effect depends on the device type, and selection
     * changes go through onSelectAll and onToggle.
     */
    public static final void CompetitionFilterDialog(List competitions, boolean allSelected, Set selectedKeys, Function0 onSelectAll, Function1 onToggle, Function0 onDismiss, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-117377574);
        int dirty = changed | (composerImpl.changedInstance(competitions) ? 4 : 2) | (composerImpl.changed(allSelected) ? 32 : 16) | (composerImpl.changedInstance(selectedKeys) ? 256 : 128) | (composerImpl.changedInstance(onSelectAll) ? 2048 : 1024)
                | (composerImpl.changedInstance(onToggle) ? 16384 : 8192);
        boolean tv = false;
        if (composerImpl.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            Object cachedRequester = composerImpl.rememberedValue();
            BrushFactory empty = ComposerEmpty.empty;
            // Requester for the dialog's initial focus. The effect below is keyed on whether the
            // device is a TV.
            FocusRequester focusRequester = (FocusRequester) (cachedRequester == empty ? LayoutHelpers.createFocusRequester(composerImpl) : cachedRequester);
            if (composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.TV) {
                tv = true;
            }
            Boolean tvKey = tv;
            boolean tvChanged = composerImpl.changed(tv);
            Object focusEffect = composerImpl.rememberedValue();
            if (tvChanged || focusEffect == empty) {
                focusEffect = new re1(tv, focusRequester, null);
                composerImpl.updateRememberedValue(focusEffect);
            }
            CoroutineUtils.launchedEffect(composerImpl, (Function2) focusEffect, tvKey);
            Dialogs.dialog(onDismiss, new DialogProperties(3), ColorUtils.composableLambda(45678385, new he1(allSelected, focusRequester, onSelectAll, competitions, selectedKeys, onToggle, onDismiss, 0), composerImpl), composerImpl, 438, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new uc2(competitions, allSelected, selectedKeys, onSelectAll, onToggle, onDismiss, changed);
        }
    }

    /**
     * Muted 13 sp caption centered in a full-width box with 38 dp vertical padding.
     */
    public static final void CaptionText(String text, Modifier modifier, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1562826572);
        int dirty = changed | (composerImpl.changed(text) ? 4 : 2);
        // Defaults bit 2 means no modifier was passed. Its slot is then marked fixed (0x30) and
        // the empty Modifier is used inside the body.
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
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            if (defaultModifier != 0) {
                current = ModifierCompanion.INSTANCE;
            }
            Modifier padded = CoroutineUtils.padding(PaddingFactory.fillMaxWidth(current, 1.0F), 0.0F, 38.0F, 1);
            BoxMeasure boxMeasure = Equality.boxMeasurePolicy(ThemeTokens.center, false);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, padded);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, boxMeasure);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setCompositionLocalMap, localMap);
            ResultChecks.setCompositeKeyHash(composerImpl, keyHash, ComposeNodeSetters.setCompositeKeyHash);
            ResultChecks.verify(composerImpl, ComposeNodeSetters.verifyNode);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized);
            long fontSize = ResultChecks.sp(13);
            TextLabel.text(text, null, colorMuted, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, dirty & 0xe | 0x6180, 0, 262122);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ke1(text, current, changed, defaults, 0);
        }
    }

    /**
     * Progress bar for a live match, drawn on a 4 dp tall canvas. The fill is animated and
     * overlaid by an endless shimmer.
     */
    public static final void LiveProgressBar(FootballReport match, Modifier modifier, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1034608238);
        int dirty = (composerImpl.changed(match) ? 4 : 2) | changed | (composerImpl.changed(modifier) ? 32 : 16);
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Integer minute = match.minute;
            String matchId = match.id;
            // Share of a 90 minute match that has been played
            float progress;
            if (minute != null) {
                // Example: minute 45 gives 0.5. Minute 120 in extra time clamps to 1.0, and a null
                // minute gives 0.
                progress = MathUtils.coerceIn(minute.intValue() / 90.0F, 0.0F, 1.0F);
            } else {
                progress = 0.0F;
            }
            boolean idChanged = composerImpl.changed(matchId);
            Object cachedAnimatable = composerImpl.rememberedValue();
            BrushFactory empty = ComposerEmpty.empty;
            // Keyed on the match id, so a different match animates up from zero instead of
            // continuing from the old bar.
            if (idChanged || cachedAnimatable == empty) {
                cachedAnimatable = ColorUtils.animatable(0.0F);
                composerImpl.updateRememberedValue(cachedAnimatable);
            }
            Animatable animatable = (Animatable) cachedAnimatable;
            Float progressKey = progress;
            // The animation effect restarts when the match id or the target progress changes.
            boolean animateChanged = composerImpl.changedInstance(animatable) | composerImpl.changed(progress);
            Object animateEffect = composerImpl.rememberedValue();
            if (animateChanged || animateEffect == empty) {
                animateEffect = new fe0(animatable, progress, null);
                composerImpl.updateRememberedValue(animateEffect);
            }
            CoroutineUtils.launchedEffect(matchId, progressKey, (Function2) animateEffect, composerImpl);
            // The shimmer runs forever from 1 to 0 over 1650 ms, linear, restarting each cycle.
            FloatState shimmer = ArrayLists.animateFloat(ArrayLists.rememberInfiniteTransition(null, composerImpl, 1), 1.0F, 0.0F, ArrayLists.infiniteRepeatable(ArrayLists.tween(1650, 2, Easings.linear), RepeatMode.Restart, 0L, 4), null, composerImpl,
                    4536, 8);
            Modifier barModifier = PaddingFactory.height(modifier, 4.0F);
            boolean drawChanged = composerImpl.changedInstance(animatable) | composerImpl.changed(shimmer);
            Object draw = composerImpl.rememberedValue();
            if (drawChanged || draw == empty) {
                draw = new q(8, animatable, shimmer);
                composerImpl.updateRememberedValue(draw);
            }
            CoroutineUtils.canvas(barModifier, (Function1) draw, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new we0(changed, 4, match, modifier);
        }
    }

    /**
     * Spinner and muted text centered in one row. The modifier falls back to the empty Modifier
     * when defaults bit 2 is set.
     */
    public static final void LoadingRow(String text, Modifier modifier, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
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
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            if (defaultModifier != 0) {
                current = companion;
            }
            Modifier padded = CoroutineUtils.padding(PaddingFactory.fillMaxWidth(current, 1.0F), 0.0F, 36.0F, 1);
            RowMeasure rowMeasure = TypographyFactory.rowMeasurePolicy(CoroutineUtils.arrangementCenter, ThemeTokens.centerVertically, composerImpl, 54);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, padded);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, rowMeasure);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setCompositionLocalMap, localMap);
            ResultChecks.setCompositeKeyHash(composerImpl, keyHash, ComposeNodeSetters.setCompositeKeyHash);
            ResultChecks.verify(composerImpl, ComposeNodeSetters.verifyNode);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized);
            ProgressIndicators.circular(PaddingFactory.size(companion, 28.0F), colorAccent, 3.0F, 0L, 0, 0.0F, composerImpl, 438, 56);
            MathUtils.spacer(composerImpl, PaddingFactory.width(companion, 12.0F));
            long fontSize = ResultChecks.sp(12);
            TextLabel.text(text, null, colorMuted, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, dirty & 0xe | 0x6180, 0, 262122);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ke1(text, current, changed, defaults, 1);
        }
    }

    /**
     * One row of the match list. It builds the status text, then lays out a focusable surface
     * whose content depends on the device type.
     */
    public static final void MatchListItem(FootballReport match, String logoUrl, boolean hasTv, Function0 onClick, Modifier modifier, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-348636971);
        int dirty = changed | (composerImpl.changed(match) ? 4 : 2) | (composerImpl.changed(logoUrl) ? 32 : 16) | (composerImpl.changed(hasTv) ? 256 : 128) | (composerImpl.changedInstance(onClick) ? 2048 : 1024);
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            Object cachedFocus = composerImpl.rememberedValue();
            BrushFactory empty = ComposerEmpty.empty;
            // Focus state, coroutine scope and bring-into-view requester are remembered once for
            // the item's lifetime, with no keys.
            if (cachedFocus == empty) {
                cachedFocus = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(cachedFocus);
            }
            State focused = (MutableState) cachedFocus;
            Object cachedScope = composerImpl.rememberedValue();
            if (cachedScope == empty) {
                cachedScope = CoroutineUtils.rememberCoroutineScope(composerImpl);
                composerImpl.updateRememberedValue(cachedScope);
            }
            CoroutineScope coroutineScope = (CoroutineScope) cachedScope;
            Object cachedRequester = composerImpl.rememberedValue();
            if (cachedRequester == empty) {
                cachedRequester = new BringIntoViewRequesterImpl();
                composerImpl.updateRememberedValue(cachedRequester);
            }
            BringIntoViewRequester requester = (BringIntoViewRequester) cachedRequester;
            int clickable = onClick != null ? 1 : 0;
            boolean mobile;
            if (composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.MOBILE) {
                mobile = true;
            } else {
                mobile = false;
            }
            boolean live = match.isLive();
            String status = match.status;
            Integer minute;
            // Live status with a known minute reads minute, a prime and the localized label. For
            // minute 67 that is "67′ " followed by the label. A live match without a minute gets
            // the label alone.
            if (live && (minute = match.minute) != null) {
                String liveLabel = AppLocale.string("football_live");
                status = minute + "\u2032 " + liveLabel;
            } else if (match.isLive()) {
                status = AppLocale.string("football_live");
            } else if (match.isUpcoming()) {
                StringBuilder builder = new StringBuilder();
                String kickoff = MatchFormatter.kickoffTime(match);
                if (!StringUtils.isBlank(kickoff)) {
                    builder.append(kickoff);
                    builder.append("  ");
                }
                if (StringUtils.isBlank(status)) {
                    status = "NS";
                }
                // Matches that are neither live nor upcoming keep the raw status unchanged.
                status = builder.append(status).toString();
            }
            RoundedShape shape = SizeFactory.roundedShape(mobile ? 22.0F : 18.0F);
            long background = ((Boolean) focused.getValue()).booleanValue() ? colorSelected : colorSurfaceVariant;
            long borderColor;
            // The accent border marks live matches on mobile only. Other devices rely on the focus
            // background.
            if (mobile && match.isLive()) {
                borderColor = ColorStop.withAlpha(0.34F, colorAccent);
            } else {
                borderColor = colorOutline;
            }
            BorderStroke border = BorderStrokes.stroke(1.0F, borderColor);
            Modifier base = ResultChecks.focusScale(BringIntoViewModifiers.bringIntoViewRequester(PaddingFactory.fillMaxWidth(modifier, 1.0F), requester), mobile ? 22.0F : 18.0F, 7.0F, null, composerImpl, 3456, 56);
            boolean focusChanged = composerImpl.changedInstance(coroutineScope) | composerImpl.changedInstance(requester);
            Object focusHandler = composerImpl.rememberedValue();
            if (focusChanged || focusHandler == empty) {
                focusHandler = new fs(coroutineScope, focused, requester, 4);
                composerImpl.updateRememberedValue(focusHandler);
            }
            Modifier focusable = ModifierExtensions.onFocusChanged(base, (Function1) focusHandler);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier interaction;
            // A null onClick still leaves the card focusable, so D-pad navigation can land on it.
            // The two branches use separate group keys, so adding or removing onClick rebuilds
            // this part.
            if (clickable != 0) {
                composerImpl.startReplaceGroup(-1009705183);
                // The click handler is rebuilt only when onClick's slot (bits 10-12) reads 2048,
                // which means changed.
                int clickChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
                Object clickHandler = composerImpl.rememberedValue();
                if (clickChanged != 0 || clickHandler == empty) {
                    clickHandler = new t50(onClick, 4);
                    composerImpl.updateRememberedValue(clickHandler);
                }
                interaction = ModifierExtensions.clickable(companion, false, null, null, (Function0) clickHandler, 15);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-1009553996);
                composerImpl.end(false);
                interaction = FocusModifiers.focusable(companion, true, null);
            }
            SurfaceFactory.surface(focusable.then(interaction), shape, background, 0L, border, ColorUtils.composableLambda(544680346, new d61(mobile, match, logoUrl, status, hasTv), composerImpl), composerImpl, 12582912, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new cm(match, logoUrl, hasTv, onClick, modifier, changed);
        }
    }

    /**
     * Status column. It shows the status text, optionally the TV tile, and for live matches a
     * progress bar under them.
     */
    public static final void MatchCard(FootballReport match, String statusText, boolean showTv, Composer composer, int changed) {
        // statusText and showTv are compared only when the caller left their slots unset.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1099383364);
        int dirty = (composerImpl.changed(match) ? 4 : 2) | changed;
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(statusText) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(showTv) ? 256 : 128;
        }
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            HorizontalAlignment end = ThemeTokens.end;
            ColumnMeasure columnMeasure = BorderColorFactory.columnMeasurePolicy(CoroutineUtils.arrangementTop, end, composerImpl, 48);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, companion);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposeSetter setMeasurePolicy = ComposeNodeSetters.setMeasurePolicy;
            ResultChecks.set(composerImpl, setMeasurePolicy, columnMeasure);
            ComposeSetter setLocalMap = ComposeNodeSetters.setCompositionLocalMap;
            ResultChecks.set(composerImpl, setLocalMap, localMap);
            Integer boxedHash = keyHash;
            ComposeSetter setKeyHash = ComposeNodeSetters.setCompositeKeyHash;
            ResultChecks.setCompositeKeyHash(composerImpl, boxedHash, setKeyHash);
            NodeCheck verify = ComposeNodeSetters.verifyNode;
            ResultChecks.verify(composerImpl, verify);
            ComposeSetter setModifier = ComposeNodeSetters.setModifier;
            ResultChecks.set(composerImpl, setModifier, materialized);
            VerticalAlignment centerVertically = ThemeTokens.centerVertically;
            RowMeasure rowMeasure = TypographyFactory.rowMeasurePolicy(CoroutineUtils.arrangementStart, centerVertically, composerImpl, 48);
            int rowKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode rowLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier rowMaterialized = CoroutineUtils.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, setMeasurePolicy, rowMeasure);
            ResultChecks.set(composerImpl, setLocalMap, rowLocalMap);
            LayoutHelpers.setCompositeKeyHashAndVerify(rowKeyHash, composerImpl, setKeyHash, composerImpl, verify);
            ResultChecks.set(composerImpl, setModifier, rowMaterialized);
            // dirty >> 3 & 0xe moves statusText's flag (bits 4-6) into the text's first slot. Live
            // matches get the live color.
            TextLabel.text(statusText, null, match.isLive() ? colorLive : colorMuted, ResultChecks.sp(11), TextStyle.medium, 0L, null, 0L, 0, false, 0, 0, null, composerImpl,
                    dirty >> 3 & 0xe | 0x186000, 0, 262058);
            // With TV, a 9 dp gap and the TV tile follow the status text inside the same row.
            if (showTv) {
                composerImpl.startReplaceGroup(-1488019422);
                MathUtils.spacer(composerImpl, PaddingFactory.width(companion, 9.0F));
                SeparatorLine(composerImpl, 0);
            } else {
                composerImpl.startReplaceGroup(-1550156628);
            }
            // Closes the replace group, then end(true) closes the row node. The column stays open
            // for the optional progress bar.
            composerImpl.end(false);
            composerImpl.end(true);
            // The bar appears only for live matches: 88 dp wide next to the TV tile, 68 dp without
            // it. In both branches the group is closed by the end(false) that follows.
            if (match.isLive()) {
                GroupHelpers.startGroupWithSpacer(composerImpl, 890967560, companion, 5.0F, composerImpl);
                LiveProgressBar(match, PaddingFactory.width(companion, showTv ? 88.0F : 68.0F), composerImpl, dirty & 0xe);
            } else {
                composerImpl.startReplaceGroup(828399888);
            }
            composerImpl.end(false);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new zb(changed, 1, match, statusText, showTv);
        }
    }

    /**
     * Canvas with a drawing lambda remembered once, drawn into whatever modifier the caller
     * passes.
     */
    public static final void RoundDivider(Modifier modifier, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1311049956);
        if (composerImpl.shouldExecute(changed & 1, (changed & 3) != 2)) {
            Object draw = composerImpl.rememberedValue();
            if (draw == ComposerEmpty.empty) {
                draw = new d10(21);
                composerImpl.updateRememberedValue(draw);
            }
            CoroutineUtils.canvas(modifier, (Function1) draw, composerImpl, 54);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new oa(changed, 8, modifier);
        }
    }

    /**
     * Full match panel: gradient background, competition header with status, teams around the
     * score, and an optional TV badge.
     */
    public static final void MatchDetailPanel(FootballReport match, String logoUrl, String statusText, boolean hasTv, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1106004848);
        int dirty = changed | (composerImpl.changed(match) ? 4 : 2) | (composerImpl.changed(logoUrl) ? 32 : 16) | (composerImpl.changed(statusText) ? 256 : 128) | (composerImpl.changed(hasTv) ? 2048 : 1024);
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier fullWidth = PaddingFactory.fillMaxWidth(companion, 1.0F);
            ColorStop[] stops = new ColorStop[3];
            long topColor = ColorUtils.color(4278853673L);
            stops[0] = new ColorStop(topColor);
            long middleColor = ColorUtils.color(4278654750L);
            stops[1] = new ColorStop(middleColor);
            stops[2] = new ColorStop(colorSurfaceVariant);
            Modifier background = BorderFactory.backgroundBrush(fullWidth, BrushFactory.verticalGradient(ArrayLists.listOf(stops), 0.0F, 0.0F, 14), null, 6);
            BoxMeasure boxMeasure = Equality.boxMeasurePolicy(ThemeTokens.topStart, false);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, background);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposeSetter setMeasurePolicy = ComposeNodeSetters.setMeasurePolicy;
            ResultChecks.set(composerImpl, setMeasurePolicy, boxMeasure);
            ComposeSetter setLocalMap = ComposeNodeSetters.setCompositionLocalMap;
            ResultChecks.set(composerImpl, setLocalMap, localMap);
            Integer boxedHash = keyHash;
            ComposeSetter setKeyHash = ComposeNodeSetters.setCompositeKeyHash;
            ResultChecks.setCompositeKeyHash(composerImpl, boxedHash, setKeyHash);
            NodeCheck verify = ComposeNodeSetters.verifyNode;
            ResultChecks.verify(composerImpl, verify);
            ComposeSetter setModifier = ComposeNodeSetters.setModifier;
            ResultChecks.set(composerImpl, setModifier, materialized);
            // Drawn first inside the box so the content column is laid over it.
            RoundDivider(PaddingFactory.fillMaxSize, composerImpl, 6);
            Modifier contentPadding = CoroutineUtils.padding(companion, 16.0F, 14.0F);
            ColumnMeasure columnMeasure = BorderColorFactory.columnMeasurePolicy(CoroutineUtils.arrangementTop, ThemeTokens.start, composerImpl, 0);
            int columnKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode columnLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier columnMaterialized = CoroutineUtils.materializeModifier(composerImpl, contentPadding);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, setMeasurePolicy, columnMeasure);
            ResultChecks.set(composerImpl, setLocalMap, columnLocalMap);
            LayoutHelpers.setCompositeKeyHashAndVerify(columnKeyHash, composerImpl, setKeyHash, composerImpl, verify);
            ResultChecks.set(composerImpl, setModifier, columnMaterialized);
            Modifier headerWidth = PaddingFactory.fillMaxWidth(companion, 1.0F);
            VerticalAlignment centerVertically = ThemeTokens.centerVertically;
            HorizontalArrangement start = CoroutineUtils.arrangementStart;
            RowMeasure headerMeasure = TypographyFactory.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
            int headerKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode headerLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier headerMaterialized = CoroutineUtils.materializeModifier(composerImpl, headerWidth);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, setMeasurePolicy, headerMeasure);
            ResultChecks.set(composerImpl, setLocalMap, headerLocalMap);
            LayoutHelpers.setCompositeKeyHashAndVerify(headerKeyHash, composerImpl, setKeyHash, composerImpl, verify);
            ResultChecks.set(composerImpl, setModifier, headerMaterialized);
            if (!StringUtils.isBlank(logoUrl)) {
                composerImpl.startReplaceGroup(-1770594205);
                // Moves logoUrl's flag (bits 4-6) into the image's first slot.
                StateFactory.asyncImage(logoUrl, null, PaddingFactory.size(companion, 24.0F), ContentScales.crop, composerImpl, dirty >> 3 & 0xe | 0x1801b0, 4024);
                MathUtils.spacer(composerImpl, PaddingFactory.width(companion, 9.0F));
            } else {
                composerImpl.startReplaceGroup(-1818746350);
            }
            composerImpl.end(false);
            String competition = match.competitionName;
            // A blank competition name falls back to the literal "Football".
            String title = StringUtils.isBlank(competition) ? "Football" : competition;
            Modifier titleWeight = RowScopeWeights.weight(1.0F);
            long titleSize = ResultChecks.sp(13);
            TextStyle bold = TextStyle.bold;
            long textColor = colorText;
            TextLabel.text(title, titleWeight, textColor, titleSize, bold, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 1597824, 24960, 241576);
            MathUtils.spacer(composerImpl, PaddingFactory.width(companion, 10.0F));
            int shifted = dirty >> 3;
            // match keeps slot 0 as it is (dirty & 0xe). statusText (bits 7-9) and hasTv (bits
            // 10-12) shift down by 3 into MatchCard's slots 1 and 2 (bits 4-6 and 7-9). logoUrl's
            // flag is dropped because MatchCard has no such parameter.
            MatchCard(match, statusText, hasTv, composerImpl, dirty & 0xe | shifted & 0x70 | shifted & 0x380);
            // Closes the header row and adds 16 dp before the team row.
            LayoutHelpers.endNodeThenSpacer(composerImpl, true, companion, 16.0F, composerImpl);
            Modifier teamsWidth = PaddingFactory.fillMaxWidth(companion, 1.0F);
            RowMeasure teamsMeasure = TypographyFactory.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
            int teamsKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode teamsLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier teamsMaterialized = CoroutineUtils.materializeModifier(composerImpl, teamsWidth);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, setMeasurePolicy, teamsMeasure);
            ResultChecks.set(composerImpl, setLocalMap, teamsLocalMap);
            LayoutHelpers.setCompositeKeyHashAndVerify(teamsKeyHash, composerImpl, setKeyHash, composerImpl, verify);
            ResultChecks.set(composerImpl, setModifier, teamsMaterialized);
            TeamHeader(match.homeName, match.homeLogoUrl, RowScopeWeights.weight(1.0F), composerImpl, 0);
            // A 92 dp score column with 4 dp horizontal padding sits between two equally weighted
            // team headers.
            Modifier scoreModifier = CoroutineUtils.padding(PaddingFactory.width(companion, 92.0F), 4.0F, 0.0F, 2);
            BoxMeasure scoreMeasure = Equality.boxMeasurePolicy(ThemeTokens.center, false);
            int scoreKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode scoreLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier scoreMaterialized = CoroutineUtils.materializeModifier(composerImpl, scoreModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, setMeasurePolicy, scoreMeasure);
            ResultChecks.set(composerImpl, setLocalMap, scoreLocalMap);
            LayoutHelpers.setCompositeKeyHashAndVerify(scoreKeyHash, composerImpl, setKeyHash, composerImpl, verify);
            ResultChecks.set(composerImpl, setModifier, scoreMaterialized);
            String score = match.scoreText();
            long scoreSize = ResultChecks.sp(32);
            long scoreLineHeight = ResultChecks.sp(34);
            TextLabel.text(score, null, textColor, scoreSize, bold, 0L, new TextAlign(3), scoreLineHeight, 0, false, 1, 0, null, composerImpl, 1597824, 24624, 242602);
            composerImpl.end(true);
            TeamHeader(match.awayName, match.awayLogoUrl, RowScopeWeights.weight(1.0F), composerImpl, 0);
            composerImpl.end(true);
            // With TV, a 14 dp gap and the badge follow. Otherwise only a 4 dp gap closes the
            // column.
            if (hasTv) {
                GroupHelpers.startGroupWithSpacer(composerImpl, -1285867021, companion, 14.0F, composerImpl);
                TvAvailableBadge(composerImpl, 0);
                composerImpl.end(false);
            } else {
                GroupHelpers.startGroupWithSpacer(composerImpl, -1285669179, companion, 4.0F, composerImpl);
                composerImpl.end(false);
            }
            // The two closing calls end the content column and the background box, in that order.
            composerImpl.end(true);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new td1(match, logoUrl, statusText, hasTv, changed, 0);
        }
    }

    /**
     * Team column: a logo sized by screen width, an 8 dp gap, then the name.
     */
    public static final void TeamHeader(String teamName, String logoUrl, Modifier modifier, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-401701384);
        int dirty = (composerImpl.changed(teamName) ? 4 : 2) | changed | (composerImpl.changed(logoUrl) ? 32 : 16) | (composerImpl.changed(modifier) ? 256 : 128);
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            int widthDp = DeviceLocals.screenInfo(composerImpl).widthDp;
            // Logo size steps with screen width: 62 below 360 dp, 68 below 420, otherwise 74.
            // Example: 392 dp gives 68.
            int logoSize = widthDp < 360 ? 62 : widthDp < 420 ? 68 : 74;
            HorizontalAlignment centerHorizontally = ThemeTokens.centerHorizontally;
            ColumnMeasure columnMeasure = BorderColorFactory.columnMeasurePolicy(CoroutineUtils.arrangementTop, centerHorizontally, composerImpl, 48);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, modifier);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, columnMeasure);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setCompositionLocalMap, localMap);
            ResultChecks.setCompositeKeyHash(composerImpl, keyHash, ComposeNodeSetters.setCompositeKeyHash);
            ResultChecks.verify(composerImpl, ComposeNodeSetters.verifyNode);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized);
            // dirty >> 3 & 0xe moves logoUrl's flag (bits 4-6) into TeamLogo's first slot.
            TeamLogo(logoUrl, logoSize, composerImpl, dirty >> 3 & 0xe);
            MathUtils.spacer(composerImpl, PaddingFactory.height(ModifierCompanion.INSTANCE, 8.0F));
            TeamNameLabel(teamName, composerImpl, dirty & 0xe);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new pc(teamName, logoUrl, modifier, changed);
        }
    }

    /**
     * Centered team name in a marquee, 12 sp over a 14 sp line height.
     */
    public static final void TeamNameLabel(String teamName, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(484951113);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(teamName) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // Fixed 20 dp tall, clipped name strip. Long names scroll through the marquee instead
            // of growing the height.
            Modifier clipped = CoroutineUtils.clip(PaddingFactory.height(PaddingFactory.fillMaxWidth(companion, 1.0F), 20.0F), SizeFactory.roundedShape(6.0F));
            BoxMeasure boxMeasure = Equality.boxMeasurePolicy(ThemeTokens.center, false);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, clipped);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, boxMeasure);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setCompositionLocalMap, localMap);
            ResultChecks.setCompositeKeyHash(composerImpl, keyHash, ComposeNodeSetters.setCompositeKeyHash);
            ResultChecks.verify(composerImpl, ComposeNodeSetters.verifyNode);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized);
            long fontSize = ResultChecks.sp(12);
            long lineHeight = ResultChecks.sp(14);
            TextStyle medium = TextStyle.medium;
            Modifier marquee = BrushSomething.marquee(PaddingFactory.fillMaxWidth(companion, 1.0F));
            TextAlign centered = new TextAlign(3);
            TextLabel.text(teamName, marquee, colorText, fontSize, medium, 0L, centered, lineHeight, 0, false, 1, 0, null, composerImpl, dirty & 0xe | 0x1861b0, 27696, 234408);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ae1(changed, 0, teamName);
        }
    }

    /**
     * Pill that marks a match as shown on TV: the TV tile, then the localized label in the accent
     * color.
     */
    public static final void TvAvailableBadge(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-579777992);
        if (composerImpl.shouldExecute(changed & 1, changed != 0)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // The 999 dp radius rounds the ends fully at any height. The fill is the primary color
            // at 52% alpha.
            Modifier pill = BorderFactory.background(CoroutineUtils.clip(CoroutineUtils.padding(PaddingFactory.fillMaxWidth(companion, 1.0F), 22.0F, 0.0F, 2), SizeFactory.roundedShape(999.0F)), ColorStop.withAlpha(0.52F, colorPrimary), ColorUtils.rectangleShape);
            long accent = colorAccent;
            Modifier bordered = CoroutineUtils.padding(ArrayLists.border(pill, 1.0F, ColorStop.withAlpha(0.2F, accent), SizeFactory.roundedShape(999.0F)), 12.0F, 7.0F);
            RowMeasure rowMeasure = TypographyFactory.rowMeasurePolicy(CoroutineUtils.arrangementCenter, ThemeTokens.centerVertically, composerImpl, 54);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, bordered);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, rowMeasure);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setCompositionLocalMap, localMap);
            ResultChecks.setCompositeKeyHash(composerImpl, keyHash, ComposeNodeSetters.setCompositeKeyHash);
            ResultChecks.verify(composerImpl, ComposeNodeSetters.verifyNode);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized);
            SeparatorLine(composerImpl, 0);
            MathUtils.spacer(composerImpl, PaddingFactory.width(companion, 8.0F));
            TextLabel.text(AppLocale.string("football_tv_available"), null, accent, ResultChecks.sp(10), TextStyle.medium, 0L, null, 0L, 2, false, 1, 0, null, composerImpl,
                    1597824, 24960, 241578);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new lj(changed, 5);
        }
    }

    /**
     * Square team logo: the image inset by 6 dp, or a football glyph sized from the box.
     */
    public static final void TeamLogo(String logoUrl, int size, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1339985221);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(logoUrl) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(size) ? 32 : 16;
        }
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // The int size becomes a dp size for the box. The fallback glyph scales from it: size
            // 68 gives a 30.6 sp glyph.
            float sizeDp = size;
            Modifier boxModifier = PaddingFactory.size(ModifierCompanion.INSTANCE, sizeDp);
            BoxMeasure boxMeasure = Equality.boxMeasurePolicy(ThemeTokens.center, false);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, boxModifier);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, boxMeasure);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setCompositionLocalMap, localMap);
            ResultChecks.setCompositeKeyHash(composerImpl, keyHash, ComposeNodeSetters.setCompositeKeyHash);
            ResultChecks.verify(composerImpl, ComposeNodeSetters.verifyNode);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized);
            // A blank URL shows the glyph instead of loading an image. Each branch has its own
            // group key, so the image state is dropped when the URL turns blank.
            if (!StringUtils.isBlank(logoUrl)) {
                composerImpl.startReplaceGroup(-183795792);
                StateFactory.asyncImage(logoUrl, null, CoroutineUtils.padding(PaddingFactory.fillMaxSize, 6.0F), ContentScales.crop, composerImpl, dirty & 0xe | 0x1801b0, 4024);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-183440563);
                // Football glyph as placeholder when no logo is known
                TextLabel.text("\u26bd", null, 0L, ResultChecks.textUnit(sizeDp * 0.45F, 4294967296L), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl,
                        6, 0, 262126);
                composerImpl.end(false);
            }
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new vd3(logoUrl, size, changed, 2);
        }
    }

    /**
     * Football screen. It reads matches from FootballRepository, keeps the tab, competition filter
     * and selected match, and shows the filter dialog and the channels dialog over a lazy list.
     */
    public static final void FootballScreen(List channels, int scrollIndex, int filterRequest, Function1 onPlay, Modifier modifier, Function1 onMatchesChanged, Function2 onFilterChanged, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1339876593);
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
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changed(modifier) ? 16384 : 8192;
        }
        int defaultOnFilter = defaults & 0x40;
        if (defaultOnFilter != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.changedInstance(onFilterChanged) ? 1048576 : 524288;
        }
        Function2 filterCallback;
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x92493) != 599186)) {
            // Defaulted arguments are applied only inside the executed branch: scroll index 0,
            // filter request 0, and a remembered fallback for the filter callback.
            if (defaultScroll != 0) {
                scrollIndex = 0;
            }
            if (defaultFilter != 0) {
                filterRequest = 0;
            }
            BrushFactory empty = ComposerEmpty.empty;
            if (defaultOnFilter != 0) {
                Object cachedCallback = composerImpl.rememberedValue();
                if (cachedCallback == empty) {
                    cachedCallback = new lj(8);
                    composerImpl.updateRememberedValue(cachedCallback);
                }
                filterCallback = (Function2) cachedCallback;
            } else {
                filterCallback = onFilterChanged;
            }
            Context context = (Context) composerImpl.consume(AndroidLocals.localContext);
            Object cachedDispose = composerImpl.rememberedValue();
            if (cachedDispose == empty) {
                cachedDispose = new d10(25);
                composerImpl.updateRememberedValue(cachedDispose);
            }
            Function1 disposeEffect = (Function1) cachedDispose;
            Unit unit = Unit.INSTANCE;
            // Keyed on Unit, so this effect is set up once when the screen enters composition and
            // disposed once when it leaves.
            CoroutineUtils.disposableEffect(unit, disposeEffect, composerImpl);
            LazyListState listState = LazyListStates.rememberLazyListState(0, 0, composerImpl, 0, 3);
            State uiState = StateFactory.collectAsState(FootballRepository.uiState, composerImpl);
            List matches = ((FootballUiState) uiState.getValue()).matches;
            boolean matchesChanged = composerImpl.changed(matches);
            Object cachedNames = composerImpl.rememberedValue();
            EmptyList emptyList = EmptyList.INSTANCE;
            // Recomputed only when the match list differs by equality. An equal list reuses the
            // cached names.
            if (matchesChanged || cachedNames == empty) {
                // Sorted, distinct competition names taken from the loaded matches
                IterableSequence source = IterableUtils.asSequence(matches);
                d10 firstFilter = new d10(26);
                FilteringSequence filtered = new FilteringSequence(source, true, firstFilter);
                d10 mapper = new d10(27);
                TransformingSequence mapped = new TransformingSequence(filtered, mapper);
                d10 secondFilter = new d10(28);
                TransformingSequence distinct = SequenceUtils.distinct(new FilteringSequence(mapped, true, secondFilter));
                ArrayList collected = new ArrayList<>();
                SequenceUtils.toCollection(distinct, collected);
                ListUtils.sort(collected);
                Iterator iterator = collected.iterator();
                // No names gives the shared empty list, one name a single-item list, more than one
                // a new ArrayList with the sorted order kept.
                if (!iterator.hasNext()) {
                    cachedNames = emptyList;
                } else {
                    Object first = iterator.next();
                    if (!iterator.hasNext()) {
                        cachedNames = ArrayLists.listOfSingle(first);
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
            Map channelStates = ((FootballUiState) uiState.getValue()).channelStates;
            boolean loading = ((FootballUiState) uiState.getValue()).loading;
            String errorKey = ((FootballUiState) uiState.getValue()).errorKey;
            String errorText = errorKey != null ? AppLocale.string(errorKey) : null;
            Object cachedTab = composerImpl.rememberedValue();
            if (cachedTab == empty) {
                cachedTab = StateFactory.mutableStateOf(MatchTab.LIVE);
                composerImpl.updateRememberedValue(cachedTab);
            }
            MutableState tabState = (MutableState) cachedTab;
            Object cachedTabChosen = composerImpl.rememberedValue();
            if (cachedTabChosen == empty) {
                cachedTabChosen = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(cachedTabChosen);
            }
            MutableState tabChosenState = (MutableState) cachedTabChosen;
            Object cachedSelectedMatch = composerImpl.rememberedValue();
            if (cachedSelectedMatch == empty) {
                cachedSelectedMatch = StateFactory.mutableStateOf(null);
                composerImpl.updateRememberedValue(cachedSelectedMatch);
            }
            MutableState selectedMatchState = (MutableState) cachedSelectedMatch;
            Object cachedCompetitions = composerImpl.rememberedValue();
            if (cachedCompetitions == empty) {
                cachedCompetitions = StateFactory.mutableStateOf(emptyList);
                composerImpl.updateRememberedValue(cachedCompetitions);
            }
            MutableState competitionsState = (MutableState) cachedCompetitions;
            boolean contextChanged = composerImpl.changed(context);
            Object cachedAll = composerImpl.rememberedValue();
            if (contextChanged || cachedAll == empty) {
                // Both filter settings come from the same preferences file through the application
                // context. If the file or key names change, earlier choices are not found, and the
                // defaults apply: all competitions and no selected keys.
                cachedAll = StateFactory.mutableStateOf(context.getApplicationContext().getSharedPreferences("vegeta_football_competitions_v1", 0)
                        .getBoolean("all_competitions", true));
                composerImpl.updateRememberedValue(cachedAll);
            }
            MutableState allCompetitionsState = (MutableState) cachedAll;
            boolean contextChangedForKeys = composerImpl.changed(context);
            Object cachedKeys = composerImpl.rememberedValue();
            if (contextChangedForKeys || cachedKeys == empty) {
                SharedPreferences sharedPreferences = context.getApplicationContext()
                        .getSharedPreferences("vegeta_football_competitions_v1", 0);
                Set emptySet = EmptySet.INSTANCE;
                Set<String> stringSet = sharedPreferences.getStringSet("selected_competition_keys", emptySet);
                Set storedKeys;
                // A null set from preferences falls back to the empty set, so the state never
                // holds null.
                if (stringSet != null) {
                    storedKeys = IterableUtils.toSet((Iterable) stringSet);
                } else {
                    storedKeys = null;
                }
                cachedKeys = StateFactory.mutableStateOf(storedKeys != null ? storedKeys : emptySet);
                composerImpl.updateRememberedValue(cachedKeys);
            }
            MutableState selectedKeysState = (MutableState) cachedKeys;
            Object cachedDialog = composerImpl.rememberedValue();
            if (cachedDialog == empty) {
                cachedDialog = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(cachedDialog);
            }
            MutableState filterDialogState = (MutableState) cachedDialog;
            Object cachedLastRequest = composerImpl.rememberedValue();
            if (cachedLastRequest == empty) {
                // Seeded once with the request number present on first composition.
                cachedLastRequest = StateFactory.mutableStateOf(filterRequest);
                composerImpl.updateRememberedValue(cachedLastRequest);
            }
            MutableState lastFilterRequestState = (MutableState) cachedLastRequest;
            Integer filterKey = filterRequest;
            // 256 in bits 7-9 means filterRequest was flagged as changed.
            int filterRequestChanged = (dirty & 0x380) == 256 ? 1 : 0;
            Object requestEffect = composerImpl.rememberedValue();
            if (filterRequestChanged != 0 || requestEffect == empty) {
                // Rebuilt for a new request number. The effect below restarts on the same number.
                requestEffect = new r(filterRequest, lastFilterRequestState, filterDialogState, null);
                composerImpl.updateRememberedValue(requestEffect);
            }
            CoroutineUtils.launchedEffect(composerImpl, (Function2) requestEffect, filterKey);
            Object competitionsEffect = composerImpl.rememberedValue();
            if (competitionsEffect == empty) {
                competitionsEffect = new f50(competitionsState, null, 1);
                composerImpl.updateRememberedValue(competitionsEffect);
            }
            CoroutineUtils.launchedEffect(composerImpl, (Function2) competitionsEffect, unit);
            Boolean allKey = ((Boolean) allCompetitionsState.getValue()).booleanValue();
            Set selectedKey = (Set) selectedKeysState.getValue();
            // Rebuilt when the filter callback's slot reads changed (bit 20) or when either state
            // object changes. The effect itself restarts on the flag and the key set values.
            boolean saveChanged = (dirty & 0x380000) == 1048576 | composerImpl.changed(allCompetitionsState) | composerImpl.changed(selectedKeysState);
            Object saveEffect = composerImpl.rememberedValue();
            if (saveChanged || saveEffect == empty) {
                saveEffect = new tc1(filterCallback, allCompetitionsState, selectedKeysState, null, 2);
                composerImpl.updateRememberedValue(saveEffect);
            }
            CoroutineUtils.launchedEffect(allKey, selectedKey, (Function2) saveEffect, composerImpl);
            Integer scrollKey = scrollIndex;
            // Rebuilt when scrollIndex is flagged changed (32 in bits 4-6) or when the list state
            // changes.
            boolean scrollChanged = (dirty & 0x70) == 32 | composerImpl.changed(listState);
            Object scrollEffect = composerImpl.rememberedValue();
            if (scrollChanged || scrollEffect == empty) {
                scrollEffect = new xe1(scrollIndex, null, listState);
                composerImpl.updateRememberedValue(scrollEffect);
            }
            CoroutineUtils.launchedEffect(composerImpl, (Function2) scrollEffect, scrollKey);
            boolean channelsChanged = composerImpl.changedInstance(context) | composerImpl.changedInstance(channels);
            Object channelsEffect = composerImpl.rememberedValue();
            if (channelsChanged || channelsEffect == empty) {
                channelsEffect = new ye1(context, channels, null);
                composerImpl.updateRememberedValue(channelsEffect);
            }
            CoroutineUtils.launchedEffect(composerImpl, (Function2) channelsEffect, channels);
            boolean namesChanged = composerImpl.changedInstance(competitionNames);
            Object namesEffect = composerImpl.rememberedValue();
            if (namesChanged || namesEffect == empty) {
                namesEffect = new nn0(competitionNames, null, 2);
                composerImpl.updateRememberedValue(namesEffect);
            }
            CoroutineUtils.launchedEffect(composerImpl, (Function2) namesEffect, competitionNames);
            boolean matchesInstanceChanged = composerImpl.changedInstance(matches);
            Object matchesEffect = composerImpl.rememberedValue();
            if (matchesInstanceChanged || matchesEffect == empty) {
                matchesEffect = new i40(onMatchesChanged, matches, null, 8);
                composerImpl.updateRememberedValue(matchesEffect);
            }
            CoroutineUtils.launchedEffect(composerImpl, (Function2) matchesEffect, matches);
            List competitions = (List) competitionsState.getValue();
            boolean allSelected = (Boolean) allCompetitionsState.getValue();
            Set selectedKeys = (Set) selectedKeysState.getValue();
            boolean filterInputsChanged = composerImpl.changed(matches) | composerImpl.changed(competitions) | composerImpl.changed(allSelected);
            boolean filterChanged = composerImpl.changed(selectedKeys) | filterInputsChanged;
            Object cachedFiltered = composerImpl.rememberedValue();
            if (filterChanged || cachedFiltered == empty) {
                // Keep only matches of the selected competitions
                if (!(Boolean) allCompetitionsState.getValue() && !((Set) selectedKeysState.getValue()).isEmpty() && !((List) competitionsState.getValue()).isEmpty()) {
                    ArrayList kept = new ArrayList<>();
                    Iterator iterator = matches.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        FootballReport match = (FootballReport) item;
                        Competition competition = CompetitionMatcher.find(match, (List) competitionsState.getValue());
                        // A match whose competition cannot be found is dropped while the filter is
                        // active, even if its name looks like a selected one.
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
            boolean tabEffectChanged = composerImpl.changed(allCompetitionsState) | composerImpl.changedInstance(matches) | composerImpl.changedInstance(filteredMatches);
            Object tabEffect = composerImpl.rememberedValue();
            if (tabEffectChanged || tabEffect == empty) {
                tabEffect = new we1(matches, filteredMatches, allCompetitionsState, competitionsState, tabChosenState, tabState, null, 0);
                composerImpl.updateRememberedValue(tabEffect);
            }
            CoroutineUtils.launchedEffect(filteredMatches, competitionsKey, allSelectedKey, (Function2) tabEffect, composerImpl);
            MatchTab tab = (MatchTab) tabState.getValue();
            boolean filteredChanged = composerImpl.changed(filteredMatches);
            // The visible list is recomputed when the tab ordinal or the filtered list changes.
            // Switching tabs never touches the filter cache above.
            boolean visibleChanged = composerImpl.changed(tab.ordinal()) | filteredChanged;
            Object cachedVisible = composerImpl.rememberedValue();
            if (visibleChanged || cachedVisible == empty) {
                // Matches shown for the current tab, each tab with its own order
                int ordinal = ((MatchTab) tabState.getValue()).ordinal();
                // Ordinal 0 is the live tab, 1 upcoming and 2 finished, each sorted by its own
                // comparator. Any other ordinal reaches the no-branch path, so a new MatchTab
                // value needs its own branch here.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            KotlinErrors.noWhenBranchMatched();
                            return;
                        }
                        ArrayList finished = new ArrayList<>();
                        Iterator iterator = filteredMatches.iterator();
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            if (((FootballReport) item).isFinished()) {
                                finished.add(item);
                            }
                        }
                        cachedVisible = IterableUtils.sortedWith(finished, new ze1(1));
                    } else {
                        ArrayList upcoming = new ArrayList<>();
                        Iterator iterator = filteredMatches.iterator();
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            if (((FootballReport) item).isUpcoming()) {
                                upcoming.add(item);
                            }
                        }
                        cachedVisible = IterableUtils.sortedWith(upcoming, new ze1(0));
                    }
                } else {
                    ArrayList live = new ArrayList<>();
                    Iterator iterator = filteredMatches.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        if (((FootballReport) item).isLive()) {
                            live.add(item);
                        }
                    }
                    cachedVisible = IterableUtils.sortedWith(live, new ra1(29));
                }
                composerImpl.updateRememberedValue(cachedVisible);
            }
            List visibleMatches = (List) cachedVisible;
            boolean mobile;
            if (composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.MOBILE) {
                mobile = true;
            } else {
                mobile = false;
            }
            Modifier itemPadding = CoroutineUtils.padding(ModifierCompanion.INSTANCE, 20.0F, 0.0F, 2);
            Modifier listModifier = BorderFactory.background(modifier.then(PaddingFactory.fillMaxSize), XtreamBrowserKt.getBrowserBackground(), ColorUtils.rectangleShape);
            PaddingValues contentPadding = CoroutineUtils.paddingValues(0.0F, 0.0F, 20.0F, 7);
            SpacedArrangement spacing = new SpacedArrangement(12.0F, new kj(0));
            // The list content is rebuilt when any captured value changes. The tab, competition,
            // dialog and selected-match states are passed as state objects and are read inside,
            // not captured as values.
            boolean listChanged = composerImpl.changed(mobile) | composerImpl.changed(allCompetitionsState) | composerImpl.changed(selectedKeysState) | composerImpl.changedInstance(filteredMatches) | composerImpl.changed(loading) | composerImpl.changed(errorText) | composerImpl.changedInstance(matches) | composerImpl.changedInstance(visibleMatches)
                    | composerImpl.changedInstance(channelStates);
            Object listContent = composerImpl.rememberedValue();
            if (listChanged || listContent == empty) {
                listContent = new ee1(loading, errorText, matches, visibleMatches, mobile, allCompetitionsState, selectedKeysState, filterDialogState, filteredMatches, tabState, itemPadding, channelStates, competitionsState, selectedMatchState);
                composerImpl.updateRememberedValue(listContent);
            }
            ColorUtils.lazyColumn(listModifier, listState, contentPadding, spacing, null, null, false, null, (Function1) listContent, composerImpl, 24960, 488);
            // The filter dialog shows while its flag is true. The other branch opens an empty
            // group with a different key so the group structure stays balanced.
            if ((Boolean) filterDialogState.getValue()) {
                composerImpl.startReplaceGroup(-1145241406);
                List dialogCompetitions = (List) competitionsState.getValue();
                boolean dialogAll = (Boolean) allCompetitionsState.getValue();
                Set dialogSelected = (Set) selectedKeysState.getValue();
                boolean selectAllChanged = composerImpl.changed(allCompetitionsState) | composerImpl.changed(selectedKeysState) | composerImpl.changedInstance(context);
                Object selectAll = composerImpl.rememberedValue();
                if (selectAllChanged || selectAll == empty) {
                    selectAll = new b61(context, allCompetitionsState, selectedKeysState, 1);
                    composerImpl.updateRememberedValue(selectAll);
                }
                Function0 onSelectAll = (Function0) selectAll;
                boolean toggleChanged = composerImpl.changed(allCompetitionsState) | composerImpl.changed(selectedKeysState) | composerImpl.changedInstance(context);
                Object toggle = composerImpl.rememberedValue();
                if (toggleChanged || toggle == empty) {
                    toggle = new hu0(context, allCompetitionsState, selectedKeysState, 2);
                    composerImpl.updateRememberedValue(toggle);
                }
                Function1 onToggle = (Function1) toggle;
                Object dismiss = composerImpl.rememberedValue();
                if (dismiss == empty) {
                    dismiss = new oc(filterDialogState, 11);
                    composerImpl.updateRememberedValue(dismiss);
                }
                // 196608 is 0x30000, which puts 0b11 into slot 5 (bits 16-18) and marks the
                // dismiss lambda as fixed because it is remembered without keys.
                CompetitionFilterDialog(dialogCompetitions, dialogAll, dialogSelected, onSelectAll, onToggle, (Function0) dismiss, composerImpl, 196608);
            } else {
                composerImpl.startReplaceGroup(-1167289071);
            }
            composerImpl.end(false);
            FootballReport selectedMatch = (FootballReport) selectedMatchState.getValue();
            MatchChannelState channelState;
            lookup: {
                if (selectedMatch != null) {
                    // The per-match state is looked up by MatchChannelRepository.keyFor, not by
                    // id. When nothing is stored yet, a fresh MatchChannelState stands in, so the
                    // dialog always receives a non-null state.
                    channelState = (MatchChannelState) channelStates.get(MatchChannelRepository.keyFor(selectedMatch));
                    if (channelState != null) {
                        break lookup;
                    }
                }
                channelState = new MatchChannelState();
            }
            String selectedId = selectedMatch != null ? selectedMatch.id : null;
            List entries = channelState.entries;
            // Whether active entries exist depends on the current time, so an entry that expires
            // can flip this key and restart the load effect without any change in the data.
            Boolean hasActive = !MatchChannelRepository.activeEntries(System.currentTimeMillis(), entries).isEmpty();
            boolean loadChanged = composerImpl.changed(selectedMatch) | composerImpl.changedInstance(channelState);
            Object loadEffect = composerImpl.rememberedValue();
            if (loadChanged || loadEffect == empty) {
                loadEffect = new tc1(selectedMatch, channelState, selectedMatchState, null, 1);
                composerImpl.updateRememberedValue(loadEffect);
            }
            // A running effect keeps the block it started with. The rebuilt lambda above takes
            // effect only when the selected id or hasActive changes.
            CoroutineUtils.launchedEffect(selectedId, hasActive, (Function2) loadEffect, composerImpl);
            if (selectedMatch != null) {
                composerImpl.startReplaceGroup(-1142870433);
                boolean matchChanged = composerImpl.changed(selectedMatch);
                Object refresh = composerImpl.rememberedValue();
                if (matchChanged || refresh == empty) {
                    refresh = new qb(9, selectedMatch);
                    composerImpl.updateRememberedValue(refresh);
                }
                Function0 onRefresh = (Function0) refresh;
                Object dismiss = composerImpl.rememberedValue();
                if (dismiss == empty) {
                    dismiss = new oc(selectedMatchState, 12);
                    composerImpl.updateRememberedValue(dismiss);
                }
                Function0 onDismiss = (Function0) dismiss;
                // The play handler is rebuilt when the context changes, when onPlay's slot (bits
                // 10-12) reads 2048, or when another match is selected.
                boolean playChanged = composerImpl.changedInstance(context) | (dirty & 0x1c00) == 2048 | composerImpl.changed(selectedMatch);
                Object play = composerImpl.rememberedValue();
                if (playChanged || play == empty) {
                    ds playHandler = new ds(context, onPlay, selectedMatch, selectedMatchState, 3);
                    composerImpl.updateRememberedValue(playHandler);
                    play = playHandler;
                }
                // Flags for the dialog. FootballScreen's channels flag sits in bits 1-3, and
                // shifting left by 3 moves it to bits 4-6, the dialog's second slot. For example,
                // a changed flag of 0x4 becomes 0x20. 0x6000 sets 0b11 in the onDismiss slot (bits
                // 13-15), which marks it as fixed because that lambda is remembered with no keys.
                MatchChannelsDialog(selectedMatch, channels, channelState, onRefresh, onDismiss, (Function2) play, composerImpl, dirty << 3 & 0x70 | 0x6000);
            } else {
                composerImpl.startReplaceGroup(-1167289071);
            }
            composerImpl.end(false);
        } else {
            composerImpl.skipToGroupEnd();
            // On a skipped pass the caller's own callback and the defaults mask go to the restart
            // block, so a defaulted callback is picked again on the next run.
            filterCallback = onFilterChanged;
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            // Every argument and both masks go into the restart block. A new parameter has to be
            // added here too.
            restartScope.block = new r65(channels, scrollIndex, filterRequest, onPlay, modifier, onMatchesChanged, filterCallback, changed, defaults);
        }
    }

    /**
     * Pill-shaped tab button with a focus highlight. Count, label and emphasis are drawn by the
     * content lambda.
     */
    public static final void TabChip(String label, int count, boolean selected, boolean emphasized, Function0 onClick, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(558641225);
        int dirty = (composerImpl.changed(label) ? 4 : 2) | changed | (composerImpl.changed(count) ? 32 : 16) | (composerImpl.changed(selected) ? 256 : 128);
        int defaultEmphasized = defaults & 8;
        // Defaults bit 8 means emphasized was not passed. Its slot is marked fixed and the value
        // becomes false.
        if (defaultEmphasized != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(emphasized) ? 2048 : 1024;
        }
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (defaultEmphasized != 0) {
                emphasized = false;
            }
            Object cachedFocus = composerImpl.rememberedValue();
            BrushFactory empty = ComposerEmpty.empty;
            if (cachedFocus == empty) {
                cachedFocus = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(cachedFocus);
            }
            MutableState focused = (MutableState) cachedFocus;
            Modifier base = ResultChecks.focusScale(ModifierCompanion.INSTANCE, 50.0F, 5.0F, null, composerImpl, 3510, 56);
            Object focusHandler = composerImpl.rememberedValue();
            if (focusHandler == empty) {
                focusHandler = new qc(focused, 8);
                composerImpl.updateRememberedValue(focusHandler);
            }
            Modifier focusable = ModifierExtensions.onFocusChanged(base, (Function1) focusHandler);
            RoundedShape shape = SizeFactory.roundedShape(999.0F);
            // A selected chip uses its own fixed colors whatever the focus. Otherwise the focus
            // picks the highlight over the surface color.
            ArrayLists.button(onClick, focusable, false, shape,
                    ButtonColorsFactory.colors(selected ? ColorUtils.color(4293589496L) : ((Boolean) focused.getValue()).booleanValue() ? colorSelected : colorSurfaceVariant,
                    selected ? ColorUtils.color(4279247142L) : colorText, 0L, 0L, composerImpl, 12), null, BorderStrokes.stroke(1.0F, colorOutline),
                    new PaddingValues(15.0F, 8.0F, 15.0F, 8.0F), ColorUtils.composableLambda(-1595892679, new zd1(count, label, emphasized), composerImpl), composerImpl, 819462150, 292);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new de1(label, count, selected, emphasized, onClick, changed, defaults, 0);
        }
    }

    /**
     * Team name with a badge on either side. Mobile sizes the badge by screen width, while other
     * devices use the badge default and a fixed 10 dp gap.
     */
    public static final void TeamRow(String name, String logoUrl, boolean trailingLogo, Modifier modifier, Composer composer, int changed, int defaults) {
        HorizontalArrangement start = CoroutineUtils.arrangementStart;
        VerticalAlignment centerVertically = ThemeTokens.centerVertically;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-210264110);
        int dirty = (composerImpl.changed(name) ? 4 : 2) | changed | (composerImpl.changed(logoUrl) ? 32 : 16);
        int defaultTrailing = defaults & 4;
        if (defaultTrailing != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(trailingLogo) ? 256 : 128;
        }
        int flags = dirty | (composerImpl.changed(modifier) ? 2048 : 1024);
        RecomposeScope restartScope;
        if (composerImpl.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            if (defaultTrailing != 0) {
                trailingLogo = false;
            }
            Object deviceType = composerImpl.consume(DeviceLocals.localDeviceType);
            DeviceType mobile = DeviceType.MOBILE;
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            float spacing = 10.0F;
            if (deviceType == mobile) {
                composerImpl.startReplaceGroup(-1915476106);
                int widthDp = DeviceLocals.screenInfo(composerImpl).widthDp;
                int logoSize;
                // Mobile logo size steps with screen width: 42 below 360 dp, 46 below 420,
                // otherwise 52. The gap is 7 below 420 and 10 otherwise. Example: 400 dp gives 46
                // and 7.
                if (widthDp < 360) {
                    logoSize = 42;
                } else if (widthDp < 420) {
                    logoSize = 46;
                } else {
                    logoSize = 52;
                }
                float gap = widthDp < 420 ? 7.0F : spacing;
                RowMeasure rowMeasure = TypographyFactory.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
                int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
                ComposeNode localMap = composerImpl.currentCompositionLocalMap();
                Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, modifier);
                NodeFactory factory = ComposeNodeSetters.constructor;
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, rowMeasure);
                ResultChecks.set(composerImpl, ComposeNodeSetters.setCompositionLocalMap, localMap);
                ResultChecks.setCompositeKeyHash(composerImpl, keyHash, ComposeNodeSetters.setCompositeKeyHash);
                ResultChecks.verify(composerImpl, ComposeNodeSetters.verifyNode);
                ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized);
                if (!trailingLogo) {
                    composerImpl.startReplaceGroup(-172195376);
                    TeamBadge(logoUrl, logoSize, composerImpl, flags >> 3 & 0xe, 0);
                    MathUtils.spacer(composerImpl, PaddingFactory.width(companion, gap));
                } else {
                    composerImpl.startReplaceGroup(-245222417);
                }
                composerImpl.end(false);
                long fontSize = ResultChecks.sp(14);
                long lineHeight = ResultChecks.sp(16);
                TextStyle medium = TextStyle.medium;
                int align = trailingLogo ? 6 : 5;
                LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
                TextAlign textAlign = new TextAlign(align);
                TextLabel.text(name, weight, colorText, fontSize, medium, 0L, textAlign, lineHeight, 2, false, 1, 0, null, composerImpl, flags & 0xe | 0x186180, 25008, 238504);
                if (trailingLogo) {
                    composerImpl.startReplaceGroup(-171254960);
                    MathUtils.spacer(composerImpl, PaddingFactory.width(companion, gap));
                    TeamBadge(logoUrl, logoSize, composerImpl, flags >> 3 & 0xe, 0);
                } else {
                    composerImpl.startReplaceGroup(-245222417);
                }
                composerImpl.end(false);
                composerImpl.end(true);
                composerImpl.end(false);
                // The mobile branch closes its restart group and sets its restart block itself
                // before returning, so the shared tail below runs only for the wider layout.
                restartScope = composerImpl.endRestartGroup();
                if (restartScope != null) {
                    restartScope.block = new ud1(name, logoUrl, trailingLogo, modifier, changed, defaults, 0);
                    return;
                }
                return;
            }
            composerImpl.startReplaceGroup(-1988034768);
            composerImpl.end(false);
            // On wider screens a trailing logo pushes the row content to the end instead of the
            // start.
            RowMeasure rowMeasure = TypographyFactory.rowMeasurePolicy(trailingLogo ? CoroutineUtils.arrangementEnd : start, centerVertically, composerImpl, 48);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, modifier);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, rowMeasure);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setCompositionLocalMap, localMap);
            ResultChecks.setCompositeKeyHash(composerImpl, keyHash, ComposeNodeSetters.setCompositeKeyHash);
            ResultChecks.verify(composerImpl, ComposeNodeSetters.verifyNode);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized);
            if (!trailingLogo) {
                composerImpl.startReplaceGroup(1939197214);
                // Defaults bit 2 makes TeamBadge use its default size of 52, so the size argument
                // 0 passed here is never used.
                TeamBadge(logoUrl, 0, composerImpl, flags >> 3 & 0xe, 2);
                MathUtils.spacer(composerImpl, PaddingFactory.width(companion, 10.0F));
            } else {
                composerImpl.startReplaceGroup(1864625908);
            }
            composerImpl.end(false);
            long fontSize = ResultChecks.sp(14);
            long lineHeight = ResultChecks.sp(16);
            TextStyle medium = TextStyle.medium;
            TextLabel.text(name, null, colorText, fontSize, medium, 0L, null, lineHeight, 2, false, 2, 0, null, composerImpl, flags & 0xe | 0x186180, 25008, 239530);
            if (trailingLogo) {
                composerImpl.startReplaceGroup(1939802334);
                MathUtils.spacer(composerImpl, PaddingFactory.width(companion, 10.0F));
                TeamBadge(logoUrl, 0, composerImpl, flags >> 3 & 0xe, 2);
            } else {
                composerImpl.startReplaceGroup(1864625908);
            }
            composerImpl.end(false);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        restartScope = composerImpl.endRestartGroup();
        if (restartScope == null) {
            return;
        }
        restartScope.block = new ud1(name, logoUrl, trailingLogo, modifier, changed, defaults, 1);
    }

    /**
     * Square team badge: the logo image, or a football glyph when the URL is blank.
     */
    public static final void TeamBadge(String logoUrl, int size, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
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
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // Default badge size is 52 dp. The shape is clipped to 14 dp corners on a 4% white
            // background.
            if (defaultSize != 0) {
                size = 52;
            }
            Modifier boxModifier = BorderFactory.background(CoroutineUtils.clip(PaddingFactory.size(ModifierCompanion.INSTANCE, size), SizeFactory.roundedShape(14.0F)), ColorStop.withAlpha(0.04F, ColorStop.white), ColorUtils.rectangleShape);
            BoxMeasure boxMeasure = Equality.boxMeasurePolicy(ThemeTokens.center, false);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, boxModifier);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, boxMeasure);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setCompositionLocalMap, localMap);
            ResultChecks.setCompositeKeyHash(composerImpl, keyHash, ComposeNodeSetters.setCompositeKeyHash);
            ResultChecks.verify(composerImpl, ComposeNodeSetters.verifyNode);
            ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized);
            if (!StringUtils.isBlank(logoUrl)) {
                composerImpl.startReplaceGroup(16717185);
                StateFactory.asyncImage(logoUrl, null, CoroutineUtils.padding(PaddingFactory.fillMaxSize, 5.0F), ContentScales.crop, composerImpl, dirty & 0xe | 0x1801b0, 4024);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(17130260);
                // The fallback glyph stays at 21 sp whatever the badge size.
                TextLabel.text("\u26bd", null, 0L, ResultChecks.sp(21), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24582, 0, 262126);
                composerImpl.end(false);
            }
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new wd1(size, changed, defaults, logoUrl);
        }
    }

    /**
     * Filter button with a focus-driven background and border. Note the argument order: count,
     * flags, composer, onClick, active.
     */
    public static final void FilterButton(int count, int changed, Composer composer, Function0 onClick, boolean active) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1955444858);
        int dirty = changed | (composerImpl.changed(active) ? 4 : 2) | (composerImpl.changed(count) ? 32 : 16);
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Object cachedFocus = composerImpl.rememberedValue();
            BrushFactory empty = ComposerEmpty.empty;
            if (cachedFocus == empty) {
                cachedFocus = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(cachedFocus);
            }
            MutableState focused = (MutableState) cachedFocus;
            // Size limits: at least 46 dp tall and between 172 and 240 dp wide.
            Modifier base = ResultChecks.focusScale(PaddingFactory.widthIn(PaddingFactory.heightIn(ModifierCompanion.INSTANCE, 46.0F, 0.0F, 2), 172.0F, 240.0F), 24.0F, 6.0F, null, composerImpl, 3510, 56);
            Object focusHandler = composerImpl.rememberedValue();
            if (focusHandler == empty) {
                focusHandler = new qc(focused, 10);
                composerImpl.updateRememberedValue(focusHandler);
            }
            Modifier focusable = ModifierExtensions.onFocusChanged(base, (Function1) focusHandler);
            RoundedShape shape = SizeFactory.roundedShape(24.0F);
            boolean isFocused = (Boolean) focused.getValue();
            long accent = colorAccent;
            // The border is the accent at 48% while unfocused and full accent while focused.
            BorderStroke border = BorderStrokes.stroke(1.0F, !isFocused ? ColorStop.withAlpha(0.48F, accent) : accent);
            ArrayLists.button(onClick, focusable, false, shape, ButtonColorsFactory.colors(((Boolean) focused.getValue()).booleanValue() ? colorSelected : colorSurfaceVariant, 0L, 0L, 0L, composerImpl, 14), null,
                    border, new PaddingValues(16.0F, 9.0F, 16.0F, 9.0F), ColorUtils.composableLambda(-1811835254, new je1(count, active), composerImpl), composerImpl, 817889286, 292);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new me1(count, changed, 0, onClick, active);
        }
    }

    /**
     * Condensed match card: header with logo, competition and stage, then the status column, then
     * one row with both teams around a 24 sp score.
     */
    public static final void CompactMatchCard(FootballReport match, String logoUrl, String statusText, boolean hasTv, Composer composer, int changed) {
        String stage = match.stage;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1844616496);
        int dirty = changed | (composerImpl.changed(match) ? 4 : 2) | (composerImpl.changed(logoUrl) ? 32 : 16) | (composerImpl.changed(statusText) ? 256 : 128) | (composerImpl.changed(hasTv) ? 2048 : 1024);
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier padded = CoroutineUtils.padding(companion, 18.0F, 14.0F);
            ColumnMeasure columnMeasure = BorderColorFactory.columnMeasurePolicy(CoroutineUtils.arrangementTop, ThemeTokens.start, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = CoroutineUtils.materializeModifier(composerImpl, padded);
            NodeFactory factory = ComposeNodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposeSetter setMeasurePolicy = ComposeNodeSetters.setMeasurePolicy;
            ResultChecks.set(composerImpl, setMeasurePolicy, columnMeasure);
            ComposeSetter setLocalMap = ComposeNodeSetters.setCompositionLocalMap;
            ResultChecks.set(composerImpl, setLocalMap, localMap);
            Integer boxedHash = keyHash;
            ComposeSetter setKeyHash = ComposeNodeSetters.setCompositeKeyHash;
            ResultChecks.setCompositeKeyHash(composerImpl, boxedHash, setKeyHash);
            NodeCheck verify = ComposeNodeSetters.verifyNode;
            ResultChecks.verify(composerImpl, verify);
            ComposeSetter setModifier = ComposeNodeSetters.setModifier;
            ResultChecks.set(composerImpl, setModifier, materialized);
            Modifier headerWidth = PaddingFactory.fillMaxWidth(companion, 1.0F);
            VerticalAlignment centerVertically = ThemeTokens.centerVertically;
            HorizontalArrangement start = CoroutineUtils.arrangementStart;
            RowMeasure headerMeasure = TypographyFactory.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
            int headerKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode headerLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier headerMaterialized = CoroutineUtils.materializeModifier(composerImpl, headerWidth);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, setMeasurePolicy, headerMeasure);
            ResultChecks.set(composerImpl, setLocalMap, headerLocalMap);
            LayoutHelpers.setCompositeKeyHashAndVerify(headerKeyHash, composerImpl, setKeyHash, composerImpl, verify);
            ResultChecks.set(composerImpl, setModifier, headerMaterialized);
            if (!StringUtils.isBlank(logoUrl)) {
                composerImpl.startReplaceGroup(1214873101);
                // Same shift as above: logoUrl's flag moves into the image's first slot.
                StateFactory.asyncImage(logoUrl, null, PaddingFactory.size(companion, 22.0F), ContentScales.crop, composerImpl, dirty >> 3 & 0xe | 0x1801b0, 4024);
                MathUtils.spacer(composerImpl, PaddingFactory.width(companion, 9.0F));
            } else {
                composerImpl.startReplaceGroup(1156457848);
            }
            composerImpl.end(false);
            String competition = match.competitionName;
            String title = StringUtils.isBlank(competition) ? "Football" : competition;
            long titleSize = ResultChecks.sp(13);
            TextStyle bold = TextStyle.bold;
            Modifier titleWeight = RowScopeWeights.weight(1.0F);
            long textColor = colorText;
            TextLabel.text(title, titleWeight, textColor, titleSize, bold, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 1597824, 24960, 241576);
            // The stage label and its 10 dp gap appear only when the stage is not blank.
            if (!StringUtils.isBlank(stage)) {
                composerImpl.startReplaceGroup(1215720610);
                long stageSize = ResultChecks.sp(10);
                TextLabel.text(stage, null, colorMuted, stageSize, null, 0L, null, 0L, 0, false, 1, 0, null, composerImpl, 24960, 24576, 245738);
                MathUtils.spacer(composerImpl, PaddingFactory.width(companion, 10.0F));
            } else {
                composerImpl.startReplaceGroup(1156457848);
            }
            composerImpl.end(false);
            int shifted = dirty >> 3;
            // Same remapping as in MatchDetailPanel: match stays in slot 0, and statusText and
            // hasTv shift by 3 into MatchCard's second and third slots.
            MatchCard(match, statusText, hasTv, composerImpl, dirty & 0xe | shifted & 0x70 | shifted & 0x380);
            LayoutHelpers.endNodeThenSpacer(composerImpl, true, companion, 12.0F, composerImpl);
            Modifier teamsWidth = PaddingFactory.fillMaxWidth(companion, 1.0F);
            RowMeasure teamsMeasure = TypographyFactory.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
            int teamsKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            ComposeNode teamsLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier teamsMaterialized = CoroutineUtils.materializeModifier(composerImpl, teamsWidth);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ResultChecks.set(composerImpl, setMeasurePolicy, teamsMeasure);
            ResultChecks.set(composerImpl, setLocalMap, teamsLocalMap);
            LayoutHelpers.setCompositeKeyHashAndVerify(teamsKeyHash, composerImpl, setKeyHash, composerImpl, verify);
            ResultChecks.set(composerImpl, setModifier, teamsMaterialized);
            TeamRow(match.homeName, match.homeLogoUrl, false, RowScopeWeights.weight(1.0F), composerImpl, 0, 4);
            String score = match.scoreText();
            long scoreSize = ResultChecks.sp(24);
            TextLabel.text(score, CoroutineUtils.padding(companion, 20.0F, 0.0F, 2), textColor, scoreSize, bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597872, 0, 262056);
            // 384 is 0x180, which marks trailingLogo's slot (bits 7-9) as fixed, together with a
            // true value. The home row instead passes defaults bit 4, so trailingLogo defaults to
            // false.
            TeamRow(match.awayName, match.awayLogoUrl, true, RowScopeWeights.weight(1.0F), composerImpl, 384, 0);
            composerImpl.end(true);
            // The compact card shows a small 9 sp accent label instead of the full TV badge.
            if (hasTv) {
                GroupHelpers.startGroupWithSpacer(composerImpl, -804529154, companion, 10.0F, composerImpl);
                String tvLabel = AppLocale.string("football_tv_available");
                long tvSize = ResultChecks.sp(9);
                TextStyle medium = TextStyle.medium;
                TextLabel.text(tvLabel, null, colorAccent, tvSize, medium, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 262058);
            } else {
                composerImpl.startReplaceGroup(-865323812);
            }
            composerImpl.end(false);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new td1(match, logoUrl, statusText, hasTv, changed, 1);
        }
    }

    /**
     * 18 dp canvas dot drawn in the current content color.
     */
    public static final void AccentDot(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1074382875);
        if (composerImpl.shouldExecute(changed & 1, changed != 0)) {
            long color = ((ColorStop) composerImpl.consume(ContentColorLocals.localContentColor)).value;
            Modifier modifier = PaddingFactory.size(ModifierCompanion.INSTANCE, 18.0F);
            // The draw lambda is rebuilt when the content color changes, so the dot picks up the
            // new color.
            boolean colorChanged = composerImpl.changed(color);
            Object draw = composerImpl.rememberedValue();
            if (colorChanged || draw == ComposerEmpty.empty) {
                draw = new y8(7, color);
                composerImpl.updateRememberedValue(draw);
            }
            CoroutineUtils.canvas(modifier, (Function1) draw, composerImpl, 6);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new lj(changed, 7);
        }
    }
}
