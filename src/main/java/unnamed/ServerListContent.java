/*
 * Composes the server list panel. It builds a padded column holding a header, the counts, an
 * auto-sync switch and the visible server groups, then a hint, then exactly one of a loading box,
 * an error block, an empty message or the scrollable catalog. Every input is fixed at
 * construction, and invoke reads them on each composition pass. Online servers are counted once up
 * front by looking up each item's normalized name in serverMap. The integrated flag picks one of
 * two header layouts and the list modifier, and each node or group opened on the composer needs a
 * matching endGroup to keep the tree balanced.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ServerListContent implements ComposeLambda {
    /**
     * items drives every count, the visible-group filter and the choice among the loading, error,
     * empty and list states.
     */
    public final List items;
    /**
     * integrated selects the header layout, the list modifier and the spacing under the hint.
     * loading only takes effect while items is empty.
     */
    public final boolean integrated; public final boolean loading;
    /**
     * A non-null errorText gives the full error block when items is empty, or a small error line
     * under the list when it is not. listState keys the remembered scroll reader.
     */
    public final String errorText; public final MutableState listState;
    /**
     * theme goes only to the catalog drawing call, and query only to the catalog content.
     */
    public final AppTheme theme; public final String query;
    public final Header header; public final MutableState selectedState;
    /**
     * serverMap is read here for each item's status and is also handed to the catalog. callback is
     * one of the catalog keys.
     */
    public final CategoryRepository callback; public final Map serverMap;
    public final Map themeMap; public final Map syncCounts;
    /**
     * content fills the header button, and onSelect goes to the catalog.
     */
    public final Function onSelect; public final Supplier content;
    /**
     * autoSync is the switch value, and onAutoSyncToggle is wrapped in a remembered handler.
     */
    public final boolean autoSync; public final Function onAutoSyncToggle;
    /**
     * concurrency and onPick go only to the server group list.
     */
    public final int concurrency; public final Function onPick;
    /**
     * serverCount is shown as given and is never compared with items.size().
     */
    public final Supplier syncContent; public final int serverCount;
    /**
     * selection is captured by the toggle handler, and emptyContent fills the button in the error
     * block.
     */
    public final MutableState selection; public final Supplier emptyContent;
    /**
     * Stores the references as passed, with no copies, so the list and maps stay shared with the
     * caller.
     */
    public ServerListContent(List items, boolean integrated, boolean loading, String errorText, MutableState listState, AppTheme theme, String query, Header header, MutableState selectedState, CategoryRepository callback, Map serverMap, Map themeMap, Map syncCounts, Function onSelect, Supplier content, boolean autoSync, Function onAutoSyncToggle, int concurrency, Function onPick, Supplier syncContent, int serverCount, MutableState selection, Supplier emptyContent) {
        this.items = items; this.integrated = integrated; this.loading = loading; this.errorText = errorText;
        this.listState = listState; this.theme = theme; this.query = query; this.header = header;
        this.selectedState = selectedState; this.callback = callback; this.serverMap = serverMap; this.themeMap = themeMap;
        this.syncCounts = syncCounts; this.onSelect = onSelect; this.content = content; this.autoSync = autoSync;
        this.onAutoSyncToggle = onAutoSyncToggle; this.concurrency = concurrency; this.onPick = onPick;
        this.syncContent = syncContent; this.serverCount = serverCount; this.selection = selection; this.emptyContent = emptyContent;
    }
    @Override
    public final Object invoke(Object param1, Object param2) {
        final Composer composer = (Composer) param1;
        int changed = (Integer) param2;
        HorizontalAlign secondaryAlign = SnapshotPolicy.SECONDARY;
        BoxAlign boxCenter = SnapshotPolicy.BOX_CENTER;
        HorizontalArrangement topArrangement = ComposeHelpers.TOP;
        VerticalAlign startAlign = SnapshotPolicy.START;
        HorizontalAlign endAlign = SnapshotPolicy.END;
        VerticalArrangement centerArrangement = ComposeHelpers.CENTER;
        // When the low two bits of changed equal 2, the second argument is false. A false result
        // skips everything below and jumps to the group end at the bottom.
        if (composer.skipping(changed & 1, (changed & 3) != 2)) {
            // The outer column fills with weight 1, is padded by 20.0f and 12.0f, and uses center
            // arrangement with end alignment.
            ComposeModifier columnModifier = ComposeHelpers.padded(ModifierFactory.weighted(Dimens.FILL, 1.0f), 20.0f, 12.0f);
            MeasurePolicy columnPolicy = LayoutFactory.policy(centerArrangement, endAlign, composer, 0);
            int columnHash = Long.hashCode(composer.uniqueKey);
            ComposeScope columnScope = composer.currentScope();
            ComposeModifier columnContent = UiSupport.flow(composer, columnModifier);
            // Standard node emission: on first composition (inserting) a new node is created,
            // otherwise the existing one is reused. The five setters then write policy, scope,
            // hash, updater and modifier, and the same sequence repeats for every row, box and
            // column below.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ComposeNodes.APPLIER);
            } else {
                composer.useNode();
            }
            DimensionUtils.set(composer, ComposeNodes.MEASURE, columnPolicy);
            DimensionUtils.set(composer, ComposeNodes.DENSITY, columnScope);
            DimensionUtils.setInt(composer, columnHash, ComposeNodes.HASH);
            DimensionUtils.setFlag(composer, ComposeNodes.UPDATER);
            DimensionUtils.set(composer, ComposeNodes.MODIFIER, columnContent);
            List safeItems = items;
            Map sMap = serverMap;
            // number of servers whose status is UP
            int onlineCount;
            // An empty list gives 0 without touching the map. With three items where two map to UP
            // and one has no entry, the count is 2.
            if (safeItems != null && safeItems.isEmpty()) {
                onlineCount = 0;
            } else {
                Iterator iterator = safeItems.iterator();
                onlineCount = 0;
                while (iterator.hasNext()) {
                    CategoryRepository item = (CategoryRepository) iterator.next();
                    String name = item.name;
                    // The key is normalized before lookup, so stored keys must use the same
                    // normalization. A missing entry counts as not online.
                    ServerInfo info = (ServerInfo) sMap.get(ServerStatusApi.normalizeKey(name));
                    // The increment runs only for UP servers because of the short-circuit. Passing
                    // Integer.MAX_VALUE wraps negative and triggers the overflow throw.
                    if ((info != null ? info.status : null) == ServerState.UP && ++onlineCount < 0) {
                        SharedUtils.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // Both layouts pass the same mode to the group list.
            SyncMode syncMode = SyncMode.INTEGRATED;
            if (integrated) {
                // Each layout opens its own keyed group, -508087738 here and -503507240 below, so
                // the two keep separate composer slots.
                composer.startGroup(-508087738);
                ComposeModifier headerModifier = ModifierFactory.weighted(Dimens.FILL, 1.0f);
                BoxPolicy headerPolicy = BoxFactory.boxPolicy(topArrangement, startAlign, composer, 48);
                int headerHash = Long.hashCode(composer.uniqueKey);
                ComposeScope headerScope = composer.currentScope();
                ComposeModifier headerContent = UiSupport.flow(composer, headerModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(ComposeNodes.APPLIER);
                } else {
                    composer.useNode();
                }
                DimensionUtils.set(composer, ComposeNodes.MEASURE, headerPolicy);
                DimensionUtils.set(composer, ComposeNodes.DENSITY, headerScope);
                DimensionUtils.setInt(composer, headerHash, ComposeNodes.HASH);
                DimensionUtils.setFlag(composer, ComposeNodes.UPDATER);
                DimensionUtils.set(composer, ComposeNodes.MODIFIER, headerContent);
                // The title uses the same text and style in both layouts.
                TextComposable.compose(LocalizedStrings.translate("integrated_servers"), RowLayoutScope.INSTANCE.weighted(1.0f, true),
                        ColorPalette.TEXT, DimensionUtils.sp(16), FontWeight.NORMAL, 0L, null, 0L, 3, false, 1, 0, null, composer,
                        1597824, 24960, 241576);
                ComposeModifier buttonModifier = DimensionUtils.padded(Dimens.FILL, 50.0f, 5.0f, null, composer, 438, 60);
                // The header button renders the content supplier in the default style, and the
                // other layout uses the compact one.
                SharedUtils.renderList(content, buttonModifier, false, null, Insets.tint(AppScreens.SUBTLE, composer), null,
                        UiSupport.defaultStyle, composer, 805306368, 492);
                // Closes the header row. The stats row opened next holds the counts, the switch
                // and the group list.
                composer.endGroup(true);
                ComposeModifier statsModifier = ModifierFactory.weighted(Dimens.FILL, 1.0f);
                BoxPolicy statsPolicy = BoxFactory.boxPolicy(topArrangement, startAlign, composer, 48);
                int statsHash = Long.hashCode(composer.uniqueKey);
                ComposeScope statsScope = composer.currentScope();
                ComposeModifier statsContent = UiSupport.flow(composer, statsModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(ComposeNodes.APPLIER);
                } else {
                    composer.useNode();
                }
                DimensionUtils.set(composer, ComposeNodes.MEASURE, statsPolicy);
                DimensionUtils.set(composer, ComposeNodes.DENSITY, statsScope);
                // applyHash writes the hash and then the updater flag, replacing the two separate
                // setter calls used above.
                LayoutSteps.applyHash(statsHash, composer, ComposeNodes.HASH, composer, ComposeNodes.UPDATER);
                DimensionUtils.set(composer, ComposeNodes.MODIFIER, statsContent);
                ComposeModifier countsModifier = RowLayoutScope.INSTANCE.weighted(1.0f, true);
                MeasurePolicy countsPolicy = LayoutFactory.policy(centerArrangement, endAlign, composer, 0);
                int countsHash = Long.hashCode(composer.uniqueKey);
                ComposeScope countsScope = composer.currentScope();
                ComposeModifier countsContent = UiSupport.flow(composer, countsModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(ComposeNodes.APPLIER);
                } else {
                    composer.useNode();
                }
                DimensionUtils.set(composer, ComposeNodes.MEASURE, countsPolicy);
                DimensionUtils.set(composer, ComposeNodes.DENSITY, countsScope);
                LayoutSteps.applyHash(countsHash, composer, ComposeNodes.HASH, composer, ComposeNodes.UPDATER);
                DimensionUtils.set(composer, ComposeNodes.MODIFIER, countsContent);
                // Prints serverCount as it was passed to the constructor.
                TextComposable.compose("" + serverCount, null, AppScreens.MUTED, DimensionUtils.em(11.5), null, 0L, null,
                        DimensionUtils.sp(12), 0, false, 1, 0, null, composer, 24960, 24624, 243690);
                // The item count takes the singular label only for exactly 1, so 0 and 3 both use
                // the plural label. The online count and the active label follow in the same
                // string.
                TextComposable.compose(new StringBuilder().append(safeItems.size()).append(" ")
                        .append(safeItems.size() == 1 ? LocalizedStrings.translate("server_singular") : LocalizedStrings.translate("server_plural")).append("")
                        .append(onlineCount).append(" ").append(LocalizedStrings.translate("active")).toString(), null, AppScreens.MUTED,
                        DimensionUtils.em(11.5), null, 0L, null, DimensionUtils.sp(12), 2, false, 1, 0, null, composer, 24960, 25008,
                        239594);
                // Closes only the counts column. The spacer, switch and group list below stay
                // inside the stats row.
                composer.endGroup(true);
                MathUtils.spacer(composer, ModifierFactory.sizeOf(Dimens.FILL, 10.0f));
                // The handler is rebuilt only when onAutoSyncToggle changes or nothing was stored
                // yet. A different selection object alone keeps the old handler. changed and
                // rememberedValue run on every pass, so the slots are read in the same sequence
                // each time.
                boolean toggleChanged = composer.changed(onAutoSyncToggle);
                Object toggleHandler = composer.rememberedValue();
                if (toggleChanged || toggleHandler == ComposerDefaults.EMPTY) {
                    // This layout passes 0 as the last argument, and the other passes 1.
                    toggleHandler = new SyncToggleHandler(onAutoSyncToggle, selection, 0);
                    composer.updateRememberedValue(toggleHandler);
                }
                AppScreens.switchControl(autoSync, (Function) toggleHandler, composer, 0);
                MathUtils.spacer(composer, ModifierFactory.sizeOf(Dimens.FILL, 6.0f));
                // hidden servers are left out of the list
                ArrayList visibleItems = new ArrayList<>();
                Iterator iterator = safeItems.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (!((CategoryRepository) item).isHidden()) {
                        visibleItems.add(item);
                    }
                }
                // Only visible items reach the group list, but the catalog further down receives
                // the full list.
                ServerGroupList.render(syncMode, visibleItems, syncCounts, concurrency, onPick, syncContent, null, composer, 6);
                // Closes the stats row and then this layout's group, leaving the outer column
                // open.
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                // Second layout: the title and the raw server count share the header row, and the
                // button sits below it after a spacer.
                composer.startGroup(-503507240);
                ComposeModifier headerModifier = ModifierFactory.weighted(Dimens.FILL, 1.0f);
                BoxPolicy headerPolicy = BoxFactory.boxPolicy(topArrangement, startAlign, composer, 48);
                int headerHash = Long.hashCode(composer.uniqueKey);
                ComposeScope headerScope = composer.currentScope();
                ComposeModifier headerContent = UiSupport.flow(composer, headerModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(ComposeNodes.APPLIER);
                } else {
                    composer.useNode();
                }
                DimensionUtils.set(composer, ComposeNodes.MEASURE, headerPolicy);
                DimensionUtils.set(composer, ComposeNodes.DENSITY, headerScope);
                DimensionUtils.setInt(composer, headerHash, ComposeNodes.HASH);
                DimensionUtils.setFlag(composer, ComposeNodes.UPDATER);
                DimensionUtils.set(composer, ComposeNodes.MODIFIER, headerContent);
                TextComposable.compose(LocalizedStrings.translate("integrated_servers"), RowLayoutScope.INSTANCE.weighted(1.0f, true),
                        ColorPalette.TEXT, DimensionUtils.sp(16), FontWeight.NORMAL, 0L, null, 0L, 3, false, 1, 0, null, composer,
                        1597824, 24960, 241576);
                // Shows serverCount on its own here, not next to the item count.
                TextComposable.compose(StringConcat.join("", serverCount), null, AppScreens.MUTED, DimensionUtils.sp(12), null, 0L,
                        null, 0L, 0, false, 1, 0, null, composer, 24960, 24576, 245738);
                MathUtils.spacer(composer, ModifierFactory.sizeOf(Dimens.FILL, 10.0f));
                ComposeModifier buttonModifier = DimensionUtils.padded(Dimens.FILL, 50.0f, 5.0f, null, composer, 438, 60);
                SharedUtils.renderList(content, buttonModifier, false, null, Insets.tint(AppScreens.SUBTLE, composer), null,
                        UiSupport.compact, composer, 805306368, 492);
                LayoutSteps.closeWithSpacer(composer, true, Dimens.FILL, 3.0f, composer);
                ComposeModifier statsModifier = ModifierFactory.weighted(Dimens.FILL, 1.0f);
                // Unlike the integrated stats row, this row is aligned with ROW_END.
                BoxPolicy statsPolicy = BoxFactory.boxPolicy(topArrangement, SnapshotPolicy.ROW_END, composer, 48);
                int statsHash = Long.hashCode(composer.uniqueKey);
                ComposeScope statsScope = composer.currentScope();
                ComposeModifier statsContent = UiSupport.flow(composer, statsModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(ComposeNodes.APPLIER);
                } else {
                    composer.useNode();
                }
                DimensionUtils.set(composer, ComposeNodes.MEASURE, statsPolicy);
                DimensionUtils.set(composer, ComposeNodes.DENSITY, statsScope);
                LayoutSteps.applyHash(statsHash, composer, ComposeNodes.HASH, composer, ComposeNodes.UPDATER);
                DimensionUtils.set(composer, ComposeNodes.MODIFIER, statsContent);
                ComposeModifier countsModifier = RowLayoutScope.INSTANCE.weighted(1.0f, true);
                MeasurePolicy countsPolicy = LayoutFactory.policy(centerArrangement, endAlign, composer, 0);
                int countsHash = Long.hashCode(composer.uniqueKey);
                ComposeScope countsScope = composer.currentScope();
                ComposeModifier countsContent = UiSupport.flow(composer, countsModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(ComposeNodes.APPLIER);
                } else {
                    composer.useNode();
                }
                DimensionUtils.set(composer, ComposeNodes.MEASURE, countsPolicy);
                DimensionUtils.set(composer, ComposeNodes.DENSITY, countsScope);
                LayoutSteps.applyHash(countsHash, composer, ComposeNodes.HASH, composer, ComposeNodes.UPDATER);
                DimensionUtils.set(composer, ComposeNodes.MODIFIER, countsContent);
                // Here the item count and the online count appear on separate lines with a 2.0f
                // spacer between them. The singular and plural rule is the same as above.
                TextComposable.compose(new StringBuilder().append(safeItems.size()).append(" ")
                        .append(safeItems.size() == 1 ? LocalizedStrings.translate("server_singular") : LocalizedStrings.translate("server_plural")).toString(), null,
                        AppScreens.MUTED, DimensionUtils.sp(12), null, 0L, null, 0L, 0, false, 1, 0, null, composer, 24960, 24576, 245738);
                MathUtils.spacer(composer, ModifierFactory.sizeFor(Dimens.FILL, 2.0f));
                TextComposable.compose(onlineCount + " " + LocalizedStrings.translate("active"), null, AppScreens.MUTED, DimensionUtils.sp(12),
                        null, 0L, null, 0L, 0, false, 1, 0, null, composer, 24960, 24576, 245738);
                composer.endGroup(true);
                // This toggle row is nested inside the stats row, so both are closed together
                // further down.
                BoxPolicy toggleRowPolicy = BoxFactory.boxPolicy(topArrangement, startAlign, composer, 48);
                int toggleRowHash = Long.hashCode(composer.uniqueKey);
                ComposeScope toggleRowScope = composer.currentScope();
                ComposeModifier toggleRowContent = UiSupport.flow(composer, Dimens.FILL);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(ComposeNodes.APPLIER);
                } else {
                    composer.useNode();
                }
                DimensionUtils.set(composer, ComposeNodes.MEASURE, toggleRowPolicy);
                DimensionUtils.set(composer, ComposeNodes.DENSITY, toggleRowScope);
                LayoutSteps.applyHash(toggleRowHash, composer, ComposeNodes.HASH, composer, ComposeNodes.UPDATER);
                DimensionUtils.set(composer, ComposeNodes.MODIFIER, toggleRowContent);
                boolean toggleChanged = composer.changed(onAutoSyncToggle);
                Object toggleHandler = composer.rememberedValue();
                if (toggleChanged || toggleHandler == ComposerDefaults.EMPTY) {
                    // Same remember rule as the other layout, except for the last constructor
                    // argument.
                    toggleHandler = new SyncToggleHandler(onAutoSyncToggle, selection, 1);
                    composer.updateRememberedValue(toggleHandler);
                }
                AppScreens.switchControl(autoSync, (Function) toggleHandler, composer, 0);
                MathUtils.spacer(composer, ModifierFactory.sizeOf(Dimens.FILL, 6.0f));
                // hidden servers are left out of the list
                ArrayList visibleItems = new ArrayList<>();
                Iterator iterator = safeItems.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (!((CategoryRepository) item).isHidden()) {
                        visibleItems.add(item);
                    }
                }
                ServerGroupList.render(syncMode, visibleItems, syncCounts, concurrency, onPick, syncContent, null, composer, 6);
                // Closes the toggle row, then the stats row, adds a 3.0f spacer, and then closes
                // this layout's group.
                composer.endGroup(true);
                composer.endGroup(true);
                MathUtils.spacer(composer, ModifierFactory.sizeFor(Dimens.FILL, 3.0f));
                composer.endGroup(false);
            }
            // The auto-sync hint follows either layout and is shown in every list state.
            TextComposable.compose(LocalizedStrings.translate("server_auto_sync_hint"), null, AppScreens.MUTED, DimensionUtils.em(9.5),
                    null, 0L, null, DimensionUtils.sp(13), 2, false, 2, 0, null, composer, 24960, 25008, 239594);
            // Uses 3.0f of space in the integrated layout and 8.0f otherwise.
            MathUtils.spacer(composer, ModifierFactory.sizeFor(Dimens.FILL, integrated ? 3.0f : 8.0f));
            // Only one of the four states below is shown. Loading wins over an error, so a loading
            // flag plus an errorText with an empty list shows only the progress box.
            if (loading && safeItems.isEmpty()) {
                composer.startGroup(-498154501);
                // The loading box is weighted, sized with 180.0f and centers its single child.
                ComposeModifier loadingModifier = ModifierFactory.sizeFor(ModifierFactory.weighted(Dimens.FILL, 1.0f), 180.0f);
                AlignedPolicy loadingPolicy = AlignedLayouts.policyFor(boxCenter, false);
                int loadingHash = Long.hashCode(composer.uniqueKey);
                ComposeScope loadingScope = composer.currentScope();
                ComposeModifier loadingContent = UiSupport.flow(composer, loadingModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(ComposeNodes.APPLIER);
                } else {
                    composer.useNode();
                }
                DimensionUtils.set(composer, ComposeNodes.MEASURE, loadingPolicy);
                DimensionUtils.set(composer, ComposeNodes.DENSITY, loadingScope);
                DimensionUtils.setInt(composer, loadingHash, ComposeNodes.HASH);
                DimensionUtils.setFlag(composer, ComposeNodes.UPDATER);
                DimensionUtils.set(composer, ComposeNodes.MODIFIER, loadingContent);
                // The inner column holds a 34.0f progress indicator, a 14.0f spacer and the
                // loading label.
                MeasurePolicy progressPolicy = LayoutFactory.policy(centerArrangement, secondaryAlign, composer, 48);
                int progressHash = Long.hashCode(composer.uniqueKey);
                ComposeScope progressScope = composer.currentScope();
                ComposeModifier progressContent = UiSupport.flow(composer, Dimens.FILL);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(ComposeNodes.APPLIER);
                } else {
                    composer.useNode();
                }
                DimensionUtils.set(composer, ComposeNodes.MEASURE, progressPolicy);
                DimensionUtils.set(composer, ComposeNodes.DENSITY, progressScope);
                LayoutSteps.applyHash(progressHash, composer, ComposeNodes.HASH, composer, ComposeNodes.UPDATER);
                DimensionUtils.set(composer, ComposeNodes.MODIFIER, progressContent);
                ProgressBar.compose(ModifierFactory.squareSize(Dimens.FILL, 34.0f), AppScreens.ACCENT, 0.0f, 0L, 0, 0.0f, composer, 54, 60);
                MathUtils.spacer(composer, ModifierFactory.sizeFor(Dimens.FILL, 14.0f));
                TextComposable.compose(LocalizedStrings.translate("loading_servers"), null, AppScreens.SUBTLE, DimensionUtils.sp(13), null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
                // Two endGroup(true) calls close the inner column and the box, and endGroup(false)
                // closes the keyed group.
                composer.endGroup(true);
                composer.endGroup(true);
                composer.endGroup(false);
            } else if (errorText != null && safeItems.isEmpty()) {
                composer.startGroup(-497006323);
                ComposeModifier errorModifier = ComposeHelpers.paddedTop(ModifierFactory.weighted(Dimens.FILL, 1.0f), 0.0f, 30.0f, 1);
                MeasurePolicy errorPolicy = LayoutFactory.policy(centerArrangement, secondaryAlign, composer, 48);
                int errorHash = Long.hashCode(composer.uniqueKey);
                ComposeScope errorScope = composer.currentScope();
                ComposeModifier errorContent = UiSupport.flow(composer, errorModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(ComposeNodes.APPLIER);
                } else {
                    composer.useNode();
                }
                DimensionUtils.set(composer, ComposeNodes.MEASURE, errorPolicy);
                DimensionUtils.set(composer, ComposeNodes.DENSITY, errorScope);
                DimensionUtils.setInt(composer, errorHash, ComposeNodes.HASH);
                DimensionUtils.setFlag(composer, ComposeNodes.UPDATER);
                DimensionUtils.set(composer, ComposeNodes.MODIFIER, errorContent);
                TextComposable.compose(LocalizedStrings.translate("load_servers_error"), null, ColorPalette.TEXT, DimensionUtils.sp(17),
                        FontWeight.BOLD, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
                MathUtils.spacer(composer, ModifierFactory.sizeFor(Dimens.FILL, 20.0f));
                ComposeModifier retryModifier = DimensionUtils.padded(Dimens.FILL, 50.0f, 6.0f, null, composer, 438, 60);
                ButtonPalette retryColors = Insets.progress(AppScreens.ACCENT, ObjectUtils.color(4278199587L), 0L, 0L, composer, 12);
                SharedUtils.renderPlaceholder(emptyContent, retryModifier, false, null, retryColors, null, null, null,
                        UiSupport.emptyContent, composer, 805306368, 492);
                composer.endGroup(true);
                composer.endGroup(false);
            } else if (safeItems.isEmpty()) {
                composer.startGroup(-495285048);
                ComposeModifier emptyModifier = ModifierFactory.sizeFor(ModifierFactory.weighted(Dimens.FILL, 1.0f), 160.0f);
                AlignedPolicy emptyPolicy = AlignedLayouts.policyFor(boxCenter, false);
                int emptyHash = Long.hashCode(composer.uniqueKey);
                ComposeScope emptyScope = composer.currentScope();
                ComposeModifier emptyModifierContent = UiSupport.flow(composer, emptyModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(ComposeNodes.APPLIER);
                } else {
                    composer.useNode();
                }
                DimensionUtils.set(composer, ComposeNodes.MEASURE, emptyPolicy);
                DimensionUtils.set(composer, ComposeNodes.DENSITY, emptyScope);
                DimensionUtils.setInt(composer, emptyHash, ComposeNodes.HASH);
                DimensionUtils.setFlag(composer, ComposeNodes.UPDATER);
                DimensionUtils.set(composer, ComposeNodes.MODIFIER, emptyModifierContent);
                TextComposable.compose(LocalizedStrings.translate("no_server_available"), null, AppScreens.MUTED, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 384, 0, 262138);
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                // Only a non-empty list reaches this branch, so the catalog never draws with zero
                // items.
                composer.startGroup(-494726211);
                ComposeModifier listModifier;
                // The integrated layout uses a fill-and-scroll modifier. The other adds a
                // non-filling weight and an offset with 610.0f.
                if (integrated) {
                    listModifier = ModifierUtils.fillScroll(ModifierFactory.weighted(Dimens.FILL, 1.0f));
                } else {
                    listModifier = ModifierFactory.offsetBy(ModifierFactory.weighted(Dimens.FILL, 1.0f).weight(new WeightSpec(1.0f, false)),
                            0.0f, 610.0f, 1);
                }
                MutableState state = listState;
                boolean stateChanged = composer.changed(state);
                Object stateReader = composer.rememberedValue();
                // The scroll reader is rebuilt only when listState changes identity or nothing was
                // stored yet.
                if (stateChanged || stateReader == ComposerDefaults.EMPTY) {
                    stateReader = new ListStateReader(state, 11);
                    composer.updateRememberedValue(stateReader);
                }
                ComposeModifier scrollModifier = ScrollModifiers.scrollable(listModifier, (Function) stateReader);
                ShapeSpec spacing = new ShapeSpec(9.0f, new AlignmentSpec(0));
                // The non-short-circuit | runs every changed check on every pass. With ||, a true
                // early result would skip the later checks and shift the slot sequence.
                boolean contentChanged = composer.changedInstance(safeItems) | composer.changed(query) | composer.changed(header)
                        | composer.changed(selectedState) | composer.changed(callback) | composer.changedInstance(sMap)
                        | composer.changedInstance(themeMap) | composer.changedInstance(syncCounts) | composer.changed(onSelect);
                Object itemContent = composer.rememberedValue();
                if (contentChanged || itemContent == ComposerDefaults.EMPTY) {
                    // The catalog gets the full list, hidden servers included, along with the
                    // lookup maps and callbacks. A change in any of the nine keys above rebuilds
                    // it.
                    itemContent = new CatalogTask(safeItems, query, header, selectedState, callback, sMap, themeMap, syncCounts, onSelect);
                    composer.updateRememberedValue(itemContent);
                }
                ObjectUtils.drawContent(scrollModifier, theme, null, spacing, null, null, false, null, (Function) itemContent, composer,
                        24576, 492);
                composer.endGroup(false);
            }
            // When items exist, an error is shown only as a small line under the list, not as the
            // full block.
            if (errorText != null && !safeItems.isEmpty()) {
                ConcurrencyUtils.applyIndentAndDimension(composer, -492409178, Dimens.FILL, 12.0f, composer);
                TextComposable.compose(LocalizedStrings.translate("load_servers_error"), null, ObjectUtils.color(4294948011L),
                        DimensionUtils.sp(11), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
            } else {
                // This empty group keeps both paths symmetric, so endGroup(false) below closes
                // exactly one group either way.
                composer.startGroup(-673108674);
            }
            composer.endGroup(false);
            // Closes the outer column opened at the top.
            composer.endGroup(true);
        } else {
            // Nothing needs recomposing, so the composer reuses the previous output for this whole
            // group.
            composer.skipToGroupEnd();
        }
        // Returns Unit on both the composed and the skipped path.
        return Unit.INSTANCE;
    }
}
