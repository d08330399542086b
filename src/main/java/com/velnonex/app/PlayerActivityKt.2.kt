package com.velnonex.app

import unnamed.AlignmentMode
import unnamed.AnimationFactory
import unnamed.BarScope
import unnamed.Bits
import unnamed.BoxFactory
import unnamed.CacheFlag
import unnamed.Callback
import unnamed.CallbackLocal
import unnamed.CatalogItem
import unnamed.ColorStop
import unnamed.ColorUtils
import unnamed.ComposeNodeSetters
import unnamed.Composer
import unnamed.ComposerEmpty
import unnamed.ComposerImpl
import unnamed.CompositionLocals
import unnamed.Constraints
import unnamed.ContentSlot
import unnamed.CoroutineUtils
import unnamed.DragEvent
import unnamed.Easing
import unnamed.EmptyMap
import unnamed.FootballMatchMiniCardBlock
import unnamed.FootballReport
import unnamed.Function1
import unnamed.Function2
import unnamed.IntRestartBlock
import unnamed.Item
import unnamed.LayerScope
import unnamed.LayerScopeImpl
import unnamed.ListState
import unnamed.LiveIndicatorLayer
import unnamed.LogBuilder
import unnamed.MatchStatus
import unnamed.MathUtils
import unnamed.MeasureResult
import unnamed.MeasureScope
import unnamed.MeasureScope2
import unnamed.Modifier
import unnamed.ModifierCompanion
import unnamed.ModifierExt
import unnamed.MutableState
import unnamed.OffsetMeasure
import unnamed.OffsetScope
import unnamed.OffsetState
import unnamed.PaddingFactory
import unnamed.PainterFactory
import unnamed.PixelDensity
import unnamed.PlaybackSource
import unnamed.Player
import unnamed.ReadState
import unnamed.RepeatMode
import unnamed.ResultChecks
import unnamed.RowScope
import unnamed.ScaleMode
import unnamed.ScreenScope
import unnamed.ShapeFactory
import unnamed.SpacedArrangement
import unnamed.StringUtils
import unnamed.TextLabel
import unnamed.TextStyle
import unnamed.ThemeTokens
import unnamed.TypographyFactory
import unnamed.Unit

// This part of the file holds the player's bottom live bar (the centre transport controls
// are merged into PlayerActivity.kt), the football mini-card and live indicator, and the callbacks that pass them on.
private fun bottomLiveBarMeasure(scope: MeasureScope, measurable: MeasureScope2, constraints: Constraints): MeasureResult {
    // The layout reports height 0, so the bar takes no vertical space in its parent, and the child
    // is drawn above that line instead. roundToPx turns -53 dp into pixels, for example -106 at
    // density 2.0.
    val placeable = measurable.measure(Constraints.copy(constraints.value, 0, 0, 0, 0, 11))
    val offsetY = scope.roundToPx(-53.0F)
    val width = placeable.width
    val placement = OffsetMeasure(offsetY, 1, placeable)
    return scope.layout(width, 0, EmptyMap.INSTANCE, placement)
}

private fun bottomLiveBarPlace(placeable: OffsetState, offsetY: Int, scope: OffsetScope): Unit {
    // A negative offsetY places the child above the top of its zero-height box.
    OffsetScope.place(scope, placeable, 0, offsetY)
    return Unit.INSTANCE
}

private fun bottomLiveBarSection(flag: Boolean, firstTime: Long, secondTime: Long, thirdTime: Long, otherFlag: Boolean,
        callback: Callback, otherCallback: Callback, slot: ContentSlot, handler: Function1, modifier: Modifier,
        changed: Int, defaults: Int, composer: Composer, force: Int): Unit {
    // Restart entry: OR-ing 1 sets bit 0, the force bit, so the re-run cannot be skipped while the
    // other change flags stay as first passed.
    BottomLiveBar(flag, firstTime, secondTime, thirdTime, otherFlag, callback, otherCallback, slot, handler, modifier,
            composer, Bits.setLowBit(changed or 1), defaults)
    return Unit.INSTANCE
}

/**
 * These functions only forward their arguments, unchanged, to the named lambda bodies.
 */
fun topControlsCallback(callback: Callback, otherCallback: Callback, event: DragEvent): Unit {
    return `TopControls$lambda$519$lambda$512$lambda$511`(callback, otherCallback, event)
}

fun vegetaScreenSlotCallback(slot: ContentSlot): Unit {
    return `VegetaPlayerScreen$lambda$318$lambda$255$lambda$254$lambda$253`(slot)
}

fun vegetaScreenStateCallback(firstState: MutableState, slot: ContentSlot, screenScope: ScreenScope,
        secondState: MutableState, thirdState: MutableState, callback: Callback): Unit {
    return `VegetaPlayerScreen$lambda$318$lambda$283$lambda$282`(firstState, slot, screenScope, secondState, thirdState,
            callback)
}

fun footballReportDialogCallback(visible: Boolean, report: FootballReport, loading: Boolean, title: String,
        list: List<Any>, expanded: Boolean, firstState: MutableState, callback: Callback, handler: Function2,
        slot: ContentSlot, item: CatalogItem, subtitle: String, secondState: MutableState, composer: Composer,
        changed: Int): Unit {
    return `PlayerFootballReportDialog$lambda$381`(visible, report, loading, title, list, expanded, firstState,
            callback, handler, slot, item, subtitle, secondState, composer, changed)
}

fun videoModeNoticeCallback(text: String, modifier: Modifier, changed: Int, defaults: Int, composer: Composer,
        force: Int): Unit {
    return `PlayerVideoModeNotice$lambda$654`(text, modifier, changed, defaults, composer, force)
}

fun bottomLiveBarPanelCallback(firstFlag: Boolean, secondFlag: Boolean, thirdFlag: Boolean, fraction: Float,
        firstTime: Long, secondTime: Long, firstState: MutableState, secondState: MutableState, width: Float,
        barScope: BarScope, composer: Composer, changed: Int): Unit {
    return `BottomLiveBar$lambda$726$lambda$720`(firstFlag, secondFlag, thirdFlag, fraction, firstTime, secondTime,
            firstState, secondState, width, barScope, composer, changed)
}

fun bottomLiveBarCallback(callback: Callback, event: DragEvent): Unit {
    return `BottomLiveBar$lambda$726$lambda$712$lambda$711`(callback, event)
}

fun persistentVlcPlayerViewCallback(player: Player, item: Item, otherItem: Item, position: Long, index: Int,
        scaleMode: ScaleMode, modifier: Modifier, changed: Int, composer: Composer, force: Int): Unit {
    return `PersistentVlcPlayerView$lambda$510`(player, item, otherItem, position, index, scaleMode, modifier, changed,
            composer, force)
}

fun vegetaScreenBindingCallback(source: PlaybackSource, slot: ContentSlot, state: MutableState): Unit {
    return `VegetaPlayerScreen$lambda$318$lambda$216$lambda$215`(source, slot, state)
}

fun liveChannelDrawerCallback(title: String, list: List<Any>, selected: String, firstFlag: Boolean,
        secondFlag: Boolean, callback: Callback, listState: ListState, firstSlot: ContentSlot,
        secondSlot: ContentSlot, handler: Function1, modifier: Modifier, changed: Int, changed1: Int, defaults: Int,
        composer: Composer, force: Int): Unit {
    return `LiveChannelDrawer$lambda$562`(title, list, selected, firstFlag, secondFlag, callback, listState, firstSlot,
            secondSlot, handler, modifier, changed, changed1, defaults, composer, force)
}

private fun FootballLiveIndicator(composer: Composer, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(2027208966)
    // With no parameters, this skips only when the caller passes 0 and does not force a run.
    if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
        // Progress runs 0 to 1 over 1100 ms with linear easing, reverses, and repeats for as long
        // as this stays in composition.
        val progress = AnimationFactory.animateFloat(
                AnimationFactory.rememberInfiniteTransition("football_live_indicator", composerImpl, 0), 0.0F, 1.0F,
                AnimationFactory.infiniteRepeatable(AnimationFactory.tween(1100, 2, Easing.LINEAR), RepeatMode.Reverse,
                        0L, 4),
                "football_live_indicator_progress", composerImpl, 29112, 0)
        // The 12 dp of travel plus the 13 dp inner bar height equals the 25 dp outer box height.
        val travel = (composerImpl.consume(CompositionLocals.density) as PixelDensity).toPx(12.0F)
        val companion = ModifierCompanion.INSTANCE
        val boxModifier = PaddingFactory.width(PaddingFactory.height(companion, 25.0F), 6.0F)
        val boxPolicy = BoxFactory.measurePolicy(ThemeTokens.boxAlignment, false)
        val hashCode = java.lang.Long.hashCode(composerImpl.compoundKeyHash)
        val localMap = composerImpl.currentLocalMap()
        val materialized = CoroutineUtils.materialize(composerImpl, boxModifier)
        val factory = ComposeNodeSetters.factory
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        ResultChecks.set(composerImpl, ComposeNodeSetters.setMeasurePolicy, boxPolicy)
        ResultChecks.set(composerImpl, ComposeNodeSetters.setLocalMap, localMap)
        ResultChecks.setHash(composerImpl, hashCode, ComposeNodeSetters.setKeyHash)
        ResultChecks.applyHash(composerImpl, ComposeNodeSetters.applyKeyHash)
        ResultChecks.set(composerImpl, ComposeNodeSetters.setModifier, materialized)
        // The layer block is rebuilt only when travel (a density change) or the progress holder
        // changes. The animated value is read inside the layer, so each animation frame moves the
        // bar without recomposing this function.
        val invalid = composerImpl.changed(travel) or composerImpl.changed(progress)
        var layerBlock = composerImpl.rememberedValue()
        if (invalid || layerBlock == ComposerEmpty.EMPTY) {
            layerBlock = LiveIndicatorLayer(travel, progress)
            composerImpl.updateRememberedValue(layerBlock)
        }
        BoxFactory.box(ModifierExt.background(PaddingFactory.width(PaddingFactory.height(
                ModifierExt.graphicsLayer(companion, layerBlock as Function1), 13.0F), 4.0F),
                ColorUtils.color(4281716863L), ShapeFactory.defaultShape()), composerImpl, 0)
        composerImpl.end(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = IntRestartBlock(changed, 4)
    }
}

private fun footballLiveIndicatorProgress(state: ReadState): Float {
    // A value that is not a Number throws ClassCastException here.
    return (state.value as Number).toFloat()
}

/**
 * Offset is travel times progress. At density 2.0, travel is 24 px, so progress 0.5 shifts the bar
 * by 12 px.
 */
private fun footballLiveIndicatorLayer(travel: Float, state: ReadState, layerScope: LayerScope): Unit {
    val translation = travel * footballLiveIndicatorProgress(state)
    (layerScope as LayerScopeImpl).setTranslation(translation)
    return Unit.INSTANCE
}

private fun footballLiveIndicatorCallback(changed: Int, composer: Composer, force: Int): Unit {
    FootballLiveIndicator(composer, Bits.setLowBit(changed or 1))
    return Unit.INSTANCE
}

private fun FootballMatchMiniCard(match: CacheFlag, composer: Composer, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(-1481080763)
    val dirty: Int
    if ((changed and 6) == 0) {
        dirty = changed or (if (composerImpl.changed(match)) 4 else 2)
    } else {
        dirty = changed
    }
    // Runs unless match is reported unchanged and the force bit is clear.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val companion = ModifierCompanion.INSTANCE
        val columnModifier = PaddingFactory.fillMaxWidth(companion, 1.0F)
        val columnPolicy = PainterFactory.measurePolicy(CoroutineUtils.columnArrangement, ThemeTokens.columnHorizontal,
                composerImpl, 0)
        val hashCode = java.lang.Long.hashCode(composerImpl.compoundKeyHash)
        val localMap = composerImpl.currentLocalMap()
        val columnMaterialized = CoroutineUtils.materialize(composerImpl, columnModifier)
        val factory = ComposeNodeSetters.factory
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeNodeSetters.setMeasurePolicy
        ResultChecks.set(composerImpl, setMeasurePolicy, columnPolicy)
        val setLocalMap = ComposeNodeSetters.setLocalMap
        ResultChecks.set(composerImpl, setLocalMap, localMap)
        val integer = hashCode
        val setKeyHash = ComposeNodeSetters.setKeyHash
        ResultChecks.setHash(composerImpl, integer, setKeyHash)
        val applyKeyHash = ComposeNodeSetters.applyKeyHash
        ResultChecks.applyHash(composerImpl, applyKeyHash)
        val setModifier = ComposeNodeSetters.setModifier
        ResultChecks.set(composerImpl, setModifier, columnMaterialized)
        val headerModifier = PaddingFactory.fillMaxWidth(companion, 1.0F)
        val rowAlignment = ThemeTokens.rowVertical
        val rowArrangement = CoroutineUtils.rowArrangement
        val headerPolicy = TypographyFactory.measurePolicy(rowArrangement, rowAlignment, composerImpl, 48)
        val headerHash = java.lang.Long.hashCode(composerImpl.compoundKeyHash)
        val headerLocalMap = composerImpl.currentLocalMap()
        val headerMaterialized = CoroutineUtils.materialize(composerImpl, headerModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        ResultChecks.set(composerImpl, setMeasurePolicy, headerPolicy)
        ResultChecks.set(composerImpl, setLocalMap, headerLocalMap)
        LogBuilder.setKeyHash(headerHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
        ResultChecks.set(composerImpl, setModifier, headerMaterialized)
        val live = match.isLive()
        val detail = match.detail
        val statusText: String
        if (live) {
            val minute = match.minute
            // A null minute falls back to footballLiveText(). Otherwise it shows the minute with a
            // prime mark, for example 67 becomes "67′".
            statusText = if (minute != null) minute.toInt().toString() + "\u2032" else footballLiveText()
        } else {
            val startTime = MatchStatus.startTimeText(match)
            // A blank start time leaves only the hourglass glyph.
            statusText = if (!StringUtils.isBlank(startTime)) "\u23f3 ".plus(startTime) else "\u23f3"
        }
        val statusColor = if (match.isLive()) ColorUtils.color(4281716863L) else ColorUtils.color(4293588215L)
        val statusSize = ResultChecks.sp(10)
        val strongWeight = TextStyle.strong
        TextLabel.text(statusText, null, statusColor, statusSize, strongWeight, 0L, null, 0L, 0, false, 1, 0, null,
                composerImpl, 1597440, 24576, 245674)
        MathUtils.spacer(composerImpl, PaddingFactory.height(companion, 7.0F))
        // Joins competition and detail with " · " only when both are non-empty. For example, "Cup"
        // and "Semi-final" give "Cup · Semi-final". A blank detail leaves just the competition,
        // and an empty competition leaves just the detail.
        val builder = StringBuilder()
        builder.append(match.competition)
        if (!StringUtils.isBlank(detail)) {
            if (builder.length > 0) {
                builder.append(" \u00b7 ")
            }
            builder.append(detail)
        }
        val headline = builder.toString()
        val headlineColor = ColorUtils.color(4290299596L)
        val headlineSize = ResultChecks.sp(8)
        // The weight lets the headline take the width left between the status text and the live
        // indicator or status.
        TextLabel.text(headline, RowScope.weight(1.0F), headlineColor, headlineSize, null, 0L, null, 0L, 2, false, 1,
                0, null, composerImpl, 24960, 24960, 241640)
        MathUtils.spacer(composerImpl, PaddingFactory.height(companion, 6.0F))
        if (match.isLive()) {
            composerImpl.startReplaceGroup(416559136)
            FootballLiveIndicator(composerImpl, 0)
            composerImpl.end(false)
        } else {
            if (match.showsStatus()) {
                composerImpl.startReplaceGroup(416651950)
                val status = match.status
                // A blank status shows "NS".
                TextLabel.text(if (StringUtils.isBlank(status)) "NS" else status, null, ColorUtils.color(4290299596L),
                        ResultChecks.sp(9), TextStyle.medium, 0L, null, 0L, 0, false, 1, 0, null, composerImpl,
                        1597824, 24576, 245674)
            } else {
                // The empty group keeps the group structure the same when no status is shown.
                composerImpl.startReplaceGroup(117354359)
            }
            composerImpl.end(false)
        }
        LogBuilder.endWithSpacer(composerImpl, true, companion, 8.0F, composerImpl)
        val teamsModifier = PaddingFactory.fillMaxWidth(companion, 1.0F)
        val teamsPolicy = TypographyFactory.measurePolicy(rowArrangement, rowAlignment, composerImpl, 48)
        val teamsHash = java.lang.Long.hashCode(composerImpl.compoundKeyHash)
        val teamsLocalMap = composerImpl.currentLocalMap()
        val teamsMaterialized = CoroutineUtils.materialize(composerImpl, teamsModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        ResultChecks.set(composerImpl, setMeasurePolicy, teamsPolicy)
        ResultChecks.set(composerImpl, setLocalMap, teamsLocalMap)
        LogBuilder.setKeyHash(teamsHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
        ResultChecks.set(composerImpl, setModifier, teamsMaterialized)
        // Both teams have weight 1, so they split the remaining width equally, with the score
        // between them at its own width.
        FootballTeamMini(match.homeName, match.homeImage, RowScope.weight(1.0F), composerImpl, 0, 0)
        val score = match.scoreText()
        val scoreColor = ColorStop.textColor
        val scoreSize = ResultChecks.sp(18)
        TextLabel.text(score, CoroutineUtils.padding(companion, 8.0F, 0.0F, 2), scoreColor, scoreSize, strongWeight,
                0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597872, 0, 262056)
        FootballTeamMini(match.awayName, match.awayImage, RowScope.weight(1.0F), composerImpl, 0, 0)
        // Closes the teams row, then the column opened at 475.
        composerImpl.end(true)
        composerImpl.end(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart block keeps the original changed value and match so that it can re-enter
        // with them.
        scope.block = FootballMatchMiniCardBlock(changed, 1, match)
    }
}

/**
 * Restart entry: bit 0 forces the card to recompose even if match is unchanged.
 */
private fun footballMatchMiniCardCallback(match: CacheFlag, changed: Int, composer: Composer, force: Int): Unit {
    FootballMatchMiniCard(match, composer, Bits.setLowBit(changed or 1))
    return Unit.INSTANCE
}

// The clean PersistentVlcPlayerView, parked here with its decompiled lambdas until VlcController
// builds; it moves into PlayerActivity.kt then.
@Composable
private fun PersistentVlcPlayerView(vlcPlayer: VlcController, activePlayer: SyncTrack, playerReveal: SyncTrack, activePlayerReleaseRevision: Long, resizeMode: Int, vlcMediaAspectRatio: ScaleMode, modifier: Modifier) {
	// A player or slot change starts a fresh layout holder that holds null. The factory fills
	// it once a layout is created.
	val vlcVideoLayoutRef = remember(vlcPlayer, activePlayer) { mutableStateOf<VLCVideoLayout?>(null) }
	DisposableEffect(vlcPlayer, activePlayer) {
		onDispose {
			// The slot's player lets go of the layout that is leaving the screen.
			if (vlcVideoLayoutRef.value != null) vlcPlayer.playerFor(activePlayer).detachViews()
		}
	}
	// The factory also depends on the holder, because every new layout is stored into it.
	val factory = remember(playerReveal, activePlayer, vlcVideoLayoutRef, vlcPlayer, vlcMediaAspectRatio) {
		{ context: Context ->
			val layout = VLCVideoLayout(context)
			layout.setKeepScreenOn(true)
			layout.setClickable(false)
			layout.setFocusable(false)
			layout.setAlpha(if (playerReveal == activePlayer) 1.0f else 0.0f)
			vlcVideoLayoutRef.value = layout
			layout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> vlcPlayer.attachLayout(activePlayer, layout, vlcMediaAspectRatio) }
			layout
		}
	}
	val update = remember(resizeMode, activePlayerReleaseRevision, playerReveal, activePlayer, vlcPlayer, vlcMediaAspectRatio) {
		{ layout: VLCVideoLayout ->
			layout.setAlpha(if (playerReveal == activePlayer) 1.0f else 0.0f)
			// Only a laid-out layout can be bound to the VLC output.
			if (layout.isAttachedToWindow && layout.width > 0 && layout.height > 0) {
				// Texture observation is installed before attaching. It is installed again
				// only when attachLayout returns true.
				if (vlcPlayer.observeTextures) {
					installVlcTextureObservation(vlcPlayer, activePlayer, layout)
				}
				if (vlcPlayer.attachLayout(activePlayer, layout, vlcMediaAspectRatio) && vlcPlayer.observeTextures) {
					installVlcTextureObservation(vlcPlayer, activePlayer, layout)
				}
			}
		}
	}
	AndroidView(factory = factory, modifier = modifier, update = update)
}

