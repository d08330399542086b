/*
 * Switches between the two playlist sources and draws the home screen's featured carousel with its
 * page indicator. The two selection functions each set the shared UI state objects, persist the
 * chosen source mode, and hand the server lists to Installer.activateServer. The integrated-server
 * path also records the choice in SharedPreferences. showFeaturedCarousel keeps its own index,
 * pending-index and progress state, which an autoplay effect drives. It passes those values to
 * showStepIndicator on each recomposition, and showStepIndicator derives every dot's width and
 * fill from them.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Makes a personal M3U profile the active source: the in-memory state changes first, then the
 * profile id and PERSONAL_M3U mode are stored through PlaylistProfileStore, and finally the
 * profile's m3uUrl is activated against the current server and set lists.
 */
fun selectPersonalM3u(
    context: Context,
    showStepIndicator: MutableValueState<SourceType2>,
    pageLabel: MutableValueState<Badge?>,
    currentServers: MutableValueState<List<*>>,
    currentSetInfo: MutableValueState<List<*>>,
    profile: Badge
) {
    val sourceType2 = SourceType2.PERSONAL_M3U
    showStepIndicator.value = sourceType2
    pageLabel.value = profile
    // The profile id and source mode are stored before activation, so the persisted selection
    // matches the state set just above even if activateServer fails.
    PlaylistProfileStore.setActiveProfileId(context, profile.id)
    PlaylistProfileStore.setSourceMode(context, sourceType2)
    Installer.activateServer(
        context,
        profile.m3uUrl,
        currentServers.value,
        currentSetInfo.value
    )
}

/**
 * Draws one featured item at a time as a full-width hero with backdrop, scrim, badge, title,
 * metadata, optional overview and two buttons. Below it sits the step indicator, and when there is
 * more than one item a hidden preload of the next backdrop follows. All animation values live in
 * remembered state objects that CarouselAutoplay mutates.
 */
fun showFeaturedCarousel(
    items: List<FeaturedItem>,
    compact: Boolean,
    onPlay: ItemAction,
    onSecondary: Action,
    parentComposer: UiComposer,
    changed: Int
) {
    val composer = parentComposer as UiComposerImpl
    composer.beginRestartGroup(1972341892)
    // Each parameter adds one of two bits: the higher one when the composer reports it changed,
    // the lower one when unchanged (items 4/2, compact 32/16, onPlay 256/128, onSecondary
    // 2048/1024).
    val dirty = changed or
        (if (composer.changedInstance(items)) 4 else 2) or
        (if (composer.changedBoolean(compact)) 32 else 16) or
        (if (composer.changedInstance(onPlay)) 256 else 128) or
        (if (composer.changedInstance(onSecondary)) 2048 else 1024)
    // 0x493 keeps bit 0 plus each parameter's "unchanged" bit; the sum 1170 (2+16+128+1024) means
    // all four were unchanged and bit 0 is clear, so the second argument is false only in that
    // case.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        val empty = ComposerSlots.empty

        // The carousel state below is recreated whenever the item list changes.
        val indexKeyChanged = composer.changedObject(items)
        var indexSlot = composer.rememberedValue()
        if (indexKeyChanged || indexSlot === empty) {
            // A fresh list starts at index 0, so an index left over from a longer list cannot
            // point past the new one.
            indexSlot = IntValueState(0)
            composer.updateRememberedValue(indexSlot)
        }
        val currentIndex = indexSlot as IntValueState

        val pendingKeyChanged = composer.changedObject(items)
        var pendingSlot = composer.rememberedValue()
        if (pendingKeyChanged || pendingSlot === empty) {
            // Null means no switch is in progress; showStepIndicator relies on that to choose
            // between its steady and transitioning widths.
            pendingSlot = UiRuntime.mutableValueOf(null)
            composer.updateRememberedValue(pendingSlot)
        }
        @Suppress("UNCHECKED_CAST")
        val pendingIndex = pendingSlot as MutableValueState<Int?>

        val slideKeyChanged = composer.changedObject(items)
        var slideSlot = composer.rememberedValue()
        if (slideKeyChanged || slideSlot === empty) {
            slideSlot = FloatValueState(0.0f)
            composer.updateRememberedValue(slideSlot)
        }
        val slideProgress = slideSlot as FloatValueState

        val alphaKeyChanged = composer.changedObject(items)
        var alphaSlot = composer.rememberedValue()
        if (alphaKeyChanged || alphaSlot === empty) {
            // contentAlpha and switchProgress start at 1.0, so the first item appears fully
            // visible before any animation has run.
            alphaSlot = FloatValueState(1.0f)
            composer.updateRememberedValue(alphaSlot)
        }
        val contentAlpha = alphaSlot as FloatValueState

        val switchKeyChanged = composer.changedObject(items)
        var switchSlot = composer.rememberedValue()
        if (switchKeyChanged || switchSlot === empty) {
            switchSlot = FloatValueState(1.0f)
            composer.updateRememberedValue(switchSlot)
        }
        val switchProgress = switchSlot as FloatValueState

        // The easing curve has no key and is created once for the lifetime of this group, unlike
        // the item-keyed state above.
        var easingSlot = composer.rememberedValue()
        if (easingSlot === empty) {
            easingSlot = CubicEasing(0.18f, 0.72f, 0.22f, 1.0f)
            composer.updateRememberedValue(easingSlot)
        }
        // Backdrop zooms out from 1.09 towards ~1.015 while the slide progresses.
        val zoom = 1.09f + (easingSlot as CubicEasing).transform(UiUtil.clamp(slideProgress.current(), 0.0f, 1.0f)) * -0.07500005f

        // The autoplay action is rebuilt whenever a different state object or a different list
        // instance arrives, so it never writes into state this composition has discarded.
        val effectInputsChanged = composer.changedObject(currentIndex) or
            composer.changedObject(pendingIndex) or
            composer.changedObject(slideProgress) or
            composer.changedObject(contentAlpha) or
            composer.changedObject(switchProgress) or
            composer.changedInstance(items)
        var effectSlot = composer.rememberedValue()
        if (effectInputsChanged || effectSlot === empty) {
            effectSlot = CarouselAutoplay(items, currentIndex, pendingIndex, slideProgress, contentAlpha, switchProgress, null)
            composer.updateRememberedValue(effectSlot)
        }
        val autoplay = effectSlot as SuspendAction
        // Keeps only the items bits (mask 0xe), which land in the first-parameter position
        // expected by showStepIndicator, whose first argument is the same list.
        val itemsChangedBits = dirty and 0xe
        LayoutOps.launchedEffect(composer, autoplay, items)

        // elementOrNull yields null for an empty list or an index outside the list, and the
        // carousel then draws nothing.
        val item = ListUtil.elementOrNull(currentIndex.current(), items) as FeaturedItem?
        if (item == null) {
            // The early return still closes the restart group and registers a restart block, so a
            // later change to items can recompose this function and show content.
            composer.endRestartGroup()?.updateBlock = FeaturedCarouselRestart(items, compact, onPlay, onSecondary, changed, 0)
            return
        }
        val title = item.title
        val size = items.size
        // The badge and counter are one-based: index 0 shows as 1.
        val displayNumber = currentIndex.current() + 1
        val typeLabel = if (item.type == MediaType.SERIES) Localized.text("series_type") else Localized.text("film")
        val base = ModifierBase.instance

        val containerModifier = LayoutOps.clipContent(
            SizeOps.height(
                LayoutOps.paddingDefaults(SizeOps.fillWidth(base, 1.0f), 0.0f, 12.0f, 0.0f, 0.0f, 13),
                if (compact) 418.0f else 452.0f
            )
        )
        val boxRule = Boxes.boxMeasure(Alignments.topStart, false)
        val boxHash = composer.compoundKeyHash.hashCode()
        val boxLocals = composer.currentLocals()
        val boxModifier = LayoutOps.materialize(composer, containerModifier)
        val nodeFactory = NodeSlots.constructor
        // Each layout node follows the same sequence: create or reuse the node, then set measure
        // rule, locals, hash and modifier. Every one is closed later by endGroup(true).
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setMeasureRule = NodeSlots.setMeasureRule
        NodeOps.set(composer, setMeasureRule, boxRule)
        val setLocals = NodeSlots.setLocals
        NodeOps.set(composer, setLocals, boxLocals)
        val setHash = NodeSlots.setHash
        NodeOps.setHashKey(composer, boxHash, setHash)
        val applyHook = NodeSlots.applyHook
        NodeOps.runHook(composer, applyHook)
        val setModifier = NodeSlots.setModifier
        NodeOps.set(composer, setModifier, boxModifier)

        val boxScope = Alignments.boxScope
        val backdrop = item.backdropUrl
        // When backdropUrl is blank the poster is used instead, so items without a backdrop still
        // show an image.
        val imageUrl = if (Texts.isBlank(backdrop)) item.posterUrl else backdrop
        val fillAll = SizeOps.fillAll
        // The backdrop both zooms and fades with the shared state, while the text column further
        // down fades with the same contentAlpha.
        val imageModifier = Graphics.alpha(NodeOps.scale(fillAll, zoom), contentAlpha.current())
        val crop = ImageScales.crop
        UiRuntime.remoteImage(imageUrl, title, imageModifier, crop, composer, 1572864, 4024)

        // The vertical gradient runs from transparent at the top to heroScrimColor at the bottom,
        // darkening the area behind the text column.
        val scrimStops = arrayOf(
            ColorValue(ColorValue.transparent),
            ColorValue(ColorFns.colorOfInt(1426393357)),
            ColorValue(heroScrimColor)
        )
        Boxes.box(
            Backgrounds.backgroundBrush(fillAll, UiSingleton.verticalGradient(Controls.listOf(scrimStops), 0.0f, 0.0f, 14), null, 6),
            composer,
            6
        )

        val columnModifier = Graphics.alpha(
            LayoutOps.paddingDefaults(
                SizeOps.fillWidth(boxScope.align(base, Alignments.bottomStart), 1.0f),
                18.0f, 0.0f, 18.0f, 15.0f, 2
            ),
            contentAlpha.current()
        )
        val columnRule = Columns.columnMeasure(LayoutOps.verticalTop, Alignments.start, composer, 0)
        val columnHash = composer.compoundKeyHash.hashCode()
        val columnLocals = composer.currentLocals()
        val columnNodeModifier = LayoutOps.materialize(composer, columnModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        NodeOps.set(composer, setMeasureRule, columnRule)
        NodeOps.set(composer, setLocals, columnLocals)
        ComposeSteps.applyHash(columnHash, composer, setHash, composer, applyHook)
        NodeOps.set(composer, setModifier, columnNodeModifier)

        val circle = ShapeFactory.circle()
        val badgeTextColor = ColorFns.colorOfLong(4278200100L)
        val badgeContent = ColorFns.rememberLambda(1175094989, IndexBadgeContent(displayNumber, 1), composer)
        val accent = accentColor
        // The circular accent badge carries the one-based position through IndexBadgeContent.
        Surfaces.surface(null, circle, accent, badgeTextColor, null, badgeContent, composer, 12586368, 113)
        UiUtil.spacer(composer, SizeOps.height(base, 8.0f))
        val titleSize = NodeOps.textUnit(32)
        val titleLineHeight = NodeOps.textUnit(34)
        val titleWeight = FontWeights.titleWeight
        val textColor = primaryTextColor
        TextViews.text(title, null, textColor, titleSize, titleWeight, 0L, null, titleLineHeight, 2, false, 2, 0, null, composer, 1597824, 25008, 239530)
        UiUtil.spacer(composer, SizeOps.height(base, 7.0f))
        val year = item.year
        TextViews.text(
            typeLabel + "  \u2022  " + year + "  \u2022  \u2605 " + String.format("%.1f", item.rating),
            null, textColor, NodeOps.textUnit(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122
        )
        // Both branches open a replace group closed by the single endGroup(false) after them, so
        // the group structure stays the same whether or not the overview is shown.
        if (!Texts.isBlank(item.overview)) {
            GroupSteps.replaceGroupWithSpacer(composer, -2069064442, base, 8.0f, composer)
            TextViews.text(
                item.overview, null, ColorFns.colorOfLong(4292206306L), NodeOps.textUnit(14), null, 0L, null, 0L, 2, false, 2, 0,
                null, composer, 24960, 24960, 241642
            )
        } else {
            composer.startReplaceGroup(-2140484102)
        }
        composer.endGroup(false)
        UiUtil.spacer(composer, SizeOps.height(base, 14.0f))

        val rowRule = Rows.rowMeasure(SpacedArrangement(10.0f, SpacingAnchor(0)), Alignments.rowTop, composer, 6)
        val rowHash = composer.compoundKeyHash.hashCode()
        val rowLocals = composer.currentLocals()
        val rowNodeModifier = LayoutOps.materialize(composer, base)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        NodeOps.set(composer, setMeasureRule, rowRule)
        NodeOps.set(composer, setLocals, rowLocals)
        ComposeSteps.applyHash(rowHash, composer, setHash, composer, applyHook)
        NodeOps.set(composer, setModifier, rowNodeModifier)

        val playModifier = SizeOps.heightRange(RowWeights.weighted(1.0f), 50.0f, 0.0f, 2)
        val playColors = ButtonStyles.colors(accent, ColorFns.colorOfLong(4278200100L), 0L, 0L, composer, 12)
        val playShape = ShapeFactory.rounded(14.0f)
        // 0x380 isolates onPlay's bits; the callback is rebuilt when onPlay changed (value 256) or
        // when a different item is shown, so Play always targets the visible item.
        val playChanged = ((dirty and 0x380) == 256) or composer.changedObject(item)
        var playSlot = composer.rememberedValue()
        if (playChanged || playSlot === empty) {
            playSlot = BoundCallback(17, onPlay, item)
            composer.updateRememberedValue(playSlot)
        }
        Controls.filledButton(playSlot as Action, playModifier, false, playShape, playColors, null, null, null, CarouselLabels.play, composer, 805306368, 484)
        val secondaryModifier = SizeOps.heightRange(RowWeights.weighted(1.0f), 50.0f, 0.0f, 2)
        val outline = Borders.border(1.0f, ColorFns.colorOfLong(4283139984L))
        // The two buttons share equal weight and a 50-unit minimum height, so they split the row
        // evenly.
        Controls.outlinedButton(
            onSecondary, secondaryModifier, false, ShapeFactory.rounded(14.0f), null, outline, null, CarouselLabels.secondary,
            composer, ((dirty shr 9) and 0xe) or 0x30180000, 436
        )
        ComposeSteps.endAndSpace(composer, true, base, 12.0f, composer)
        // Current state values are read here, so each frame of the autoplay animation recomposes
        // the indicator with fresh progress numbers.
        showStepIndicator(
            items,
            currentIndex.current(),
            pendingIndex.value,
            switchProgress.current(),
            slideProgress.current(),
            displayNumber,
            size,
            composer,
            itemsChangedBits
        )
        composer.endGroup(true)
        // With a single item there is nothing to preload, and an empty replace group keeps the
        // group count balanced.
        if (items.size > 1) {
            composer.startReplaceGroup(1751025626)
            // Invisible copy of the next backdrop so it is already loaded when the carousel advances.
            val next = items[(currentIndex.current() + 1) % items.size]
            val nextBackdrop = next.backdropUrl
            UiRuntime.remoteImage(
                if (Texts.isBlank(nextBackdrop)) next.posterUrl else nextBackdrop,
                null,
                Graphics.alpha(SizeOps.fillSize(base, 1.0f), 0.0f),
                crop,
                composer,
                1573296,
                4024
            )
        } else {
            composer.startReplaceGroup(1677608388)
        }
        composer.endGroup(false)
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }
    // Registers the restart block on the normal path as well, with the same parameters but a
    // different final argument than the early return.
    composer.endRestartGroup()?.updateBlock = FeaturedCarouselRestart(items, compact, onPlay, onSecondary, changed, 1)
}

/**
 * Makes a built-in server the active source. It updates the three state objects and the stored
 * source mode, saves the server URL and an explicit-selection flag in preferences, then activates
 * that server with the current lists.
 */
fun selectIntegratedServer(
    context: Context,
    preferences: SharedPreferences,
    sourceMode: MutableValueState<SourceType2>,
    activeServer: MutableValueState<ServerConfig?>,
    explicitSelection: MutableValueState<Boolean>,
    currentServers: MutableValueState<List<*>>,
    currentSetInfo: MutableValueState<List<*>>,
    server: ServerConfig
) {
    val sourceType2 = SourceType2.INTEGRATED
    sourceMode.value = sourceType2
    activeServer.value = server
    PlaylistProfileStore.setSourceMode(context, sourceType2)
    explicitSelection.value = true
    // apply() writes asynchronously, so these keys may not be on disk yet when activateServer
    // starts.
    preferences.edit().putString("last_active_server_url", server.url).putBoolean("has_explicit_server_selection", true)
        .apply()
    Installer.activateServer(context, server, currentServers.value, currentSetInfo.value)
}

/**
 * Draws a "current / total" counter followed by one 4-unit-high pill per option. A pill's width
 * and gradient fill come from whether it is selected, the target of a pending switch, or neither.
 */
fun showStepIndicator(
    options: List<FeaturedItem>,
    selectedIndex: Int,
    pendingIndex: Int?,
    pendingProgress: Float,
    underlineProgress: Float,
    currentPage: Int,
    totalPages: Int,
    parentComposer: UiComposer,
    changed: Int
) {
    val composer = parentComposer as UiComposerImpl
    composer.beginRestartGroup(254009937)
    // Seven parameters each contribute a changed/unchanged bit pair, from 4/2 for options up to
    // 1048576/524288 for totalPages.
    val dirty = changed or
        (if (composer.changedInstance(options)) 4 else 2) or
        (if (composer.changedInt(selectedIndex)) 32 else 16) or
        (if (composer.changedObject(pendingIndex)) 256 else 128) or
        (if (composer.changedFloat(pendingProgress)) 2048 else 1024) or
        (if (composer.changedFloat(underlineProgress)) 16384 else 8192) or
        (if (composer.changedInt(currentPage)) 131072 else 65536) or
        (if (composer.changedInt(totalPages)) 1048576 else 524288)
    // 599186 is the sum of all seven "unchanged" bits; only when every parameter matches it and
    // bit 0 is clear is the second argument false.
    if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
        val base = ModifierBase.instance
        val rowModifier = SizeOps.fillWidth(base, 1.0f)
        val centerVertically = Alignments.centerVertically
        val rowRule = Rows.rowMeasure(SpacedArrangement(4.0f, SpacingAnchor(0)), centerVertically, composer, 54)
        val rowHash = composer.compoundKeyHash.hashCode()
        val rowLocals = composer.currentLocals()
        val rowNodeModifier = LayoutOps.materialize(composer, rowModifier)
        val nodeFactory = NodeSlots.constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        NodeOps.set(composer, NodeSlots.setMeasureRule, rowRule)
        NodeOps.set(composer, NodeSlots.setLocals, rowLocals)
        NodeOps.setHashKey(composer, rowHash, NodeSlots.setHash)
        NodeOps.runHook(composer, NodeSlots.applyHook)
        NodeOps.set(composer, NodeSlots.setModifier, rowNodeModifier)
        // Both numbers are padded to two characters before being joined with " / ".
        TextViews.text(
            ComposeSteps.join3(Texts.padLeft(2, currentPage.toString()), " / ", Texts.padLeft(2, totalPages.toString())),
            null, ColorFns.colorOfLong(4292338919L), NodeOps.textUnit(9), FontWeights.counterWeight, 0L, null, 0L, 0, false, 0, 0,
            null, composer, 1597824, 0, 262058
        )
        UiUtil.spacer(composer, SizeOps.width(base, 2.0f))
        composer.startReplaceGroup(587491626)
        options.forEachIndexed { index, _ ->
            val isSelected = index == selectedIndex
            // The target is only meaningful while pendingIndex is non-null; comparing Int? with ==
            // avoids unboxing a null.
            val isPendingTarget = pendingIndex != null && pendingIndex == index
            // The selected and the pending dot trade width while a switch is in progress.
            val tabWidth = when {
                // With no pending switch the selected pill is 24 units wide and every other pill
                // is 9.
                pendingIndex == null -> if (isSelected) 24.0f else 9.0f
                // During a switch at pendingProgress 0.4 the selected pill is 15 units wide and
                // the target pill 18, and their sum stays at 33.
                isSelected -> pendingProgress * 15.0f + 9.0f
                isPendingTarget -> 24.0f - pendingProgress * 15.0f
                else -> 9.0f
            }
            // The selected pill fills with underlineProgress only when no switch is pending; the
            // target fills with 1 - pendingProgress (0.6 at progress 0.4), and every other pill
            // gets 0.
            val fill = UiUtil.clamp(
                if (pendingIndex == null && isSelected) underlineProgress else if (isPendingTarget) 1.0f - pendingProgress else 0.0f,
                0.0f,
                1.0f
            )
            val dotModifier = Backgrounds.backgroundColor(
                LayoutOps.clip(SizeOps.height(SizeOps.width(base, tabWidth), 4.0f), ShapeFactory.circle()),
                ColorValue.withAlpha(if (isSelected) 0.18f else 0.28f, ColorValue.black),
                ColorFns.rectangleShape
            )
            val boxRule = Boxes.boxMeasure(Alignments.topStart, false)
            val boxHash = composer.compoundKeyHash.hashCode()
            val boxLocals = composer.currentLocals()
            val boxNodeModifier = LayoutOps.materialize(composer, dotModifier)
            val boxFactory = NodeSlots.constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(boxFactory)
            } else {
                composer.useNode()
            }
            NodeOps.set(composer, NodeSlots.setMeasureRule, boxRule)
            NodeOps.set(composer, NodeSlots.setLocals, boxLocals)
            NodeOps.setHashKey(composer, boxHash, NodeSlots.setHash)
            NodeOps.runHook(composer, NodeSlots.applyHook)
            NodeOps.set(composer, NodeSlots.setModifier, boxNodeModifier)
            // Pills with zero fill skip the gradient box entirely, and an empty replace group
            // takes its place so the group structure does not change.
            if (fill > 0.0f) {
                composer.startReplaceGroup(1719130737)
                Boxes.box(
                    Backgrounds.backgroundBrush(
                        SizeOps.height(SizeOps.width(base, tabWidth * fill), 4.0f),
                        UiSingleton.horizontalGradient(
                            Controls.listOf(arrayOf(ColorValue(accentColor), ColorValue(accentColorEnd))),
                            0.0f,
                            0.0f,
                            14
                        ),
                        null,
                        6
                    ),
                    composer,
                    0
                )
            } else {
                composer.startReplaceGroup(1643178536)
            }
            composer.endGroup(false)
            // This closes the pill's own node; the endGroup(false) after the loop closes the
            // replace group opened before it.
            composer.endGroup(true)
        }
        composer.endGroup(false)
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }
    // Receives every argument including changed, so a restart redraws the indicator with the last
    // values passed in.
    composer.endRestartGroup()?.updateBlock = StepIndicatorRestart(
        options, selectedIndex, pendingIndex, pendingProgress, underlineProgress, currentPage, totalPages, changed
    )
}
