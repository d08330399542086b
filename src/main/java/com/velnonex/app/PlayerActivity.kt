package com.velnonex.app

import android.content.Context
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import org.videolan.libvlc.util.VLCVideoLayout
import unnamed.Alignments
import unnamed.BoxPolicies
import unnamed.CastButtonSetup
import unnamed.ChangedFlags
import unnamed.ColorValue
import unnamed.Colors
import unnamed.ComposeHelpers
import unnamed.ContentColorLocals
import unnamed.DrawingScope
import unnamed.EffectResult
import unnamed.EffectScope
import unnamed.EmptyModifier
import unnamed.LogLabels
import unnamed.LogTexts
import unnamed.ModifierBackground
import unnamed.MutableValueState
import unnamed.NodeUpdater
import unnamed.NodeUpdaters
import unnamed.PlayerAttachListener
import unnamed.PlayerEngine
import unnamed.PlayerSlot
import unnamed.RememberSlots
import unnamed.RouteButton
import unnamed.RouteDialogFactory
import unnamed.Shapes
import unnamed.SizeMath
import unnamed.SizeModifiers
import unnamed.StateFactory
import unnamed.StrokeStyle
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UiModifier
import unnamed.UiText
import unnamed.ViewInterop
import unnamed.VlcAspectMode
import unnamed.VlcLayoutDisposable
import unnamed.VlcLayoutListener
import unnamed.VlcPlayerController
import unnamed.VlcSlot

@Suppress("UNCHECKED_CAST")
private fun MobileCastButton(composer: UiComposer, changed: Int) {
	val current: UiComposerImpl = composer as UiComposerImpl
	current.beginRestartGroup(-690226465)
	// With no parameters, the body is skipped only when `changed` is 0, so any forced or
	// invalidated call runs it.
	if (current.shouldRun(changed and 1, changed != 0)) {
		val boxModifier: UiModifier = ModifierBackground.background(
			ComposeHelpers.clip(SizeModifiers.size(EmptyModifier.INSTANCE, 48.0f), Shapes.circle),
			Colors.fromArgb(2853642535L),
			Colors.rectangleShape
		)
		val measurePolicy = BoxPolicies.measurePolicy(Alignments.center, false)
		val keyHash: Int = current.groupKeyHash.hashCode()
		val locals = current.currentLocalMap()
		val materializedModifier = ComposeHelpers.materializeModifier(current, boxModifier)
		val constructor = NodeUpdaters.constructor
		current.beginReusableNode()
		// The node is created on the first composition and reused afterwards. Its measure policy,
		// locals, hash and modifier are set again on every pass.
		if (current.isInserting) {
			current.insertNode(constructor)
		} else {
			current.reuseNode()
		}
		NodeUpdater.set(current, NodeUpdaters.setMeasurePolicy, measurePolicy)
		NodeUpdater.set(current, NodeUpdaters.setLocals, locals)
		NodeUpdater.setHash(current, keyHash, NodeUpdaters.setCompositeHash)
		NodeUpdater.apply(current, NodeUpdaters.applyBlock)
		NodeUpdater.set(current, NodeUpdaters.setModifier, materializedModifier)
		var factory: Any? = current.readRemembered()
		if (factory === RememberSlots.EMPTY) {
			// The factory is remembered once for this group and reused on every later pass.
			factory = { context: Context ->
				// Falls back to a disabled placeholder when the cast button cannot be set up.
				runCatching {
					val theme = ContextThemeWrapper(context, R.style.Theme_AppCompat_NoActionBar)
					val castButton = RouteButton(theme)
					castButton.contentDescription = UiText.lookup("cast")
					CastButtonSetup.setUp(theme, castButton)
					castButton.setDialogFactory(RouteDialogFactory.defaultFactory)
					// A transparent background lets the circular 48-size clipped background of the
					// enclosing box show through.
					castButton.setBackgroundColor(0)
					castButton
				}.getOrElse {
					View(context).apply {
						isEnabled = false
						isClickable = false
						contentDescription = UiText.lookup("cast_unavailable")
					}
				}
			}
			current.writeRemembered(factory)
		}
		ViewInterop.embed(factory as (Context) -> View, SizeModifiers.fillMaxSize, null, current, 48, 4)
		current.endGroup(true)
	} else {
		current.skipGroup()
	}
	val scope = current.finishRestartGroup()
	if (scope != null) {
		// A restart re-runs this function with bit 0 set, so the body runs instead of being
		// skipped.
		scope.restartBlock = { restartComposer: UiComposer, _: Int ->
			MobileCastButton(restartComposer, ChangedFlags.update(changed or 1))
		}
	}
}

@Suppress("UNCHECKED_CAST")
private fun PersistentVegetaPlayerView(playerEngine: PlayerEngine, activePlayer: PlayerSlot, playerReveal: PlayerSlot, activePlayerReleaseRevision: Long, resizeMode: Int, shutterTransitionRevision: Int, modifier: UiModifier, composer: UiComposer, changed: Int) {
	var dirty: Int = changed
	val current: UiComposerImpl = composer as UiComposerImpl
	current.beginRestartGroup(64306903)
	if ((changed and 6) == 0) {
		// Bit 8 selects identity comparison of the engine instead of equality. The result is
		// stored as 4 (changed) or 2 (same) in bits 1–3.
		dirty = (if (if ((changed and 8) == 0) current.changed(playerEngine) else current.changedInstance(playerEngine)) 4 else 2) or changed
	}
	if ((changed and 0x30) == 0) {
		dirty = dirty or (if (current.changedInt(activePlayer.ordinal)) 32 else 16)
	}
	if ((changed and 0x180) == 0) {
		dirty = dirty or (if (current.changedInt(playerReveal.ordinal)) 256 else 128)
	}
	if ((changed and 0xc00) == 0) {
		dirty = dirty or (if (current.changedLong(activePlayerReleaseRevision)) 2048 else 1024)
	}
	if ((changed and 0x6000) == 0) {
		dirty = dirty or (if (current.changedInt(resizeMode)) 16384 else 8192)
	}
	if ((changed and 0x30000) == 0) {
		dirty = dirty or (if (current.changedInt(shutterTransitionRevision)) 131072 else 65536)
	}
	if ((changed and 0x180000) == 0) {
		dirty = dirty or (if (current.changed(modifier)) 1048576 else 524288)
	}
	// Skips only when no recomposition is forced and all seven parameters are known unchanged.
	// Each parameter has a three-bit field, and its low bit means "same". 0x92492 =
	// 2+16+128+1024+8192+65536+524288 = 599186 sets that bit for all seven. Any "changed" field or
	// bit 0 breaks the match.
	if (current.shouldRun(dirty and 1, (0x92493 and dirty) != 599186)) {
		val engineBits: Int = dirty and 0xe
		val shutterBits: Int = dirty and 0x70000
		val revealBits: Int = dirty and 0x380
		val slotBits: Int = dirty and 0x70
		// A new factory is remembered only when the engine, shutterTransitionRevision,
		// playerReveal or activePlayer changes. Changes to resizeMode, the revision or the
		// modifier reuse the old factory.
		val factoryInvalid: Boolean = (engineBits == 4 || ((dirty and 8) != 0 && current.changedInstance(playerEngine))) or
			(shutterBits == 131072) or (revealBits == 256) or (slotBits == 32)
		// Remembered slots are read in a fixed order: first the factory, then the update block.
		// Each readRemembered must stay paired with its writeRemembered so the order matches on
		// every pass.
		var factory: Any? = current.readRemembered()
		val empty = RememberSlots.EMPTY
		if (factoryInvalid || factory === empty) {
			factory = { context: Context ->
				playerEngine.prepare()
				val inflate: View = LayoutInflater.from(context).inflate(R.layout.vegeta_persistent_player_view, null, false)
				val playerView: PlayerView = inflate as PlayerView
				playerView.setUseController(false)
				playerView.setResizeMode(shutterTransitionRevision)
				playerView.setShutterBackgroundColor(-16777216)
				playerView.setKeepScreenOn(true)
				playerView.setKeepContentOnPlayerReset(true)
				playerView.setClickable(false)
				playerView.setFocusable(false)
				playerView.setAlpha(if (playerReveal == activePlayer) 1.0f else 0.0f)
				playerView.setPlayer(playerEngine.playerFor(activePlayer))
				playerView.addOnAttachStateChangeListener(PlayerAttachListener(playerEngine, activePlayer))
				playerView
			}
			current.writeRemembered(factory)
		}
		// The update block is also rebuilt when resizeMode or activePlayerReleaseRevision changes.
		// This keeps the revision it compares against current.
		val updateInvalid: Boolean = (engineBits == 4 || ((dirty and 8) != 0 && current.changedInstance(playerEngine))) or
			((dirty and 0xe000) == 16384) or (slotBits == 32) or (shutterBits == 131072) or (revealBits == 256) or
			((dirty and 0x1c00) == 2048)
		var update: Any? = current.readRemembered()
		if (updateInvalid || update === empty) {
			val updateBlock: (PlayerView) -> Unit = { view ->
				val player: ExoPlayer = playerEngine.playerFor(activePlayer)
				if (view.getPlayer() !== player) {
					view.setPlayer(player)
				}
				view.setResizeMode(shutterTransitionRevision)
				val visible: Boolean = playerReveal == activePlayer
				view.setAlpha(if (visible) 1.0f else 0.0f)
				if (visible) {
					// Reports the pending switch as presented once the view is really shown.
					view.postOnAnimation {
						// Uses 0.999 rather than 1.0 so that a fully revealed view still counts
						// despite float rounding. The check runs on the next animation frame,
						// after the alpha set above.
						if (view.isAttachedToWindow && view.getAlpha() >= 0.999f) {
							val shownPlayer = view.getPlayer()
							if (shownPlayer === playerEngine.playerFor(activePlayer) && !playerEngine.isStopped && playerEngine.isActive) {
								val pending = playerEngine.pendingPresent
								// Commits only the pending switch for this slot and this exact
								// revision. A switch started for an older revision stays pending.
								if (pending != null && pending.slot == activePlayer && pending.revision == activePlayerReleaseRevision) {
									// The result is clamped to 0 below, so a start time later than
									// now logs 0 ms instead of a negative delay.
									val elapsed: Long = SystemClock.elapsedRealtime() - pending.startedAtMs
									playerEngine.logEvent("VIDEO_PRESENT_COMMITTED", activePlayer,
										LogTexts.joinLong(if (elapsed < 0L) 0L else elapsed, "ms proof=ui-layer-not-screen",
											LogLabels.labelLong(activePlayerReleaseRevision, "rev=", " uiDelay=")))
									playerEngine.completePresent(pending)
								}
							}
						}
					}
				}
			}
			current.writeRemembered(updateBlock)
			update = updateBlock
		}
		// Shifts the modifier's field (bits 19–21) down to bits 4–6. For example, a changed
		// modifier 0x100000 shr 15 = 0x20.
		ViewInterop.embed(factory as (Context) -> PlayerView, modifier, update as (PlayerView) -> Unit, current, (dirty shr 15) and 0x70, 0)
	} else {
		current.skipGroup()
	}
	val scope = current.finishRestartGroup()
	if (scope != null) {
		scope.restartBlock = { restartComposer: UiComposer, _: Int ->
			PersistentVegetaPlayerView(playerEngine, activePlayer, playerReveal, activePlayerReleaseRevision, resizeMode, shutterTransitionRevision, modifier, restartComposer, ChangedFlags.update(changed or 1))
		}
	}
}

@Suppress("UNCHECKED_CAST")
private fun PersistentVlcPlayerView(vlcPlayer: VlcPlayerController, activePlayer: VlcSlot, playerReveal: VlcSlot, activePlayerReleaseRevision: Long, resizeMode: Int, vlcMediaAspectRatio: VlcAspectMode, modifier: UiModifier, composer: UiComposer, changed: Int) {
	var dirty: Int = changed
	val current: UiComposerImpl = composer as UiComposerImpl
	current.beginRestartGroup(-2003008541)
	if ((changed and 6) == 0) {
		dirty = (if (if ((changed and 8) == 0) current.changed(vlcPlayer) else current.changedInstance(vlcPlayer)) 4 else 2) or changed
	}
	if ((changed and 0x30) == 0) {
		dirty = dirty or (if (current.changedInt(activePlayer.ordinal)) 32 else 16)
	}
	if ((changed and 0x180) == 0) {
		dirty = dirty or (if (current.changedInt(playerReveal.ordinal)) 256 else 128)
	}
	if ((changed and 0xc00) == 0) {
		dirty = dirty or (if (current.changedLong(activePlayerReleaseRevision)) 2048 else 1024)
	}
	if ((changed and 0x6000) == 0) {
		dirty = dirty or (if (current.changedInt(resizeMode)) 16384 else 8192)
	}
	if ((changed and 0x30000) == 0) {
		dirty = dirty or (if (current.changedInt(vlcMediaAspectRatio.ordinal)) 131072 else 65536)
	}
	if ((changed and 0x180000) == 0) {
		dirty = dirty or (if (current.changed(modifier)) 1048576 else 524288)
	}
	if (current.shouldRun(dirty and 1, (0x92493 and dirty) != 599186)) {
		val playerBits: Int = dirty and 0xe
		val slotBits: Int = dirty and 0x70
		// A player or slot change starts a fresh layout holder that holds null. The factory fills
		// it once a layout is created.
		val layoutStateInvalid: Boolean = (playerBits == 4 || ((dirty and 8) != 0 && current.changed(vlcPlayer))) or (slotBits == 32)
		var layoutState: Any? = current.readRemembered()
		val empty = RememberSlots.EMPTY
		if (layoutStateInvalid || layoutState === empty) {
			// The holder stays null until a layout is built.
			layoutState = StateFactory.create(null)
			current.writeRemembered(layoutState)
		}
		val vlcVideoLayoutRef = layoutState as MutableValueState<VLCVideoLayout?>
		// The effect is rebuilt when the holder, player or slot changes. The disposable effect
		// itself is keyed on vlcPlayer and activePlayer.
		val effectInvalid: Boolean = current.changed(vlcVideoLayoutRef) or
			(playerBits == 4 || ((dirty and 8) != 0 && current.changedInstance(vlcPlayer))) or (slotBits == 32)
		var effect: Any? = current.readRemembered()
		if (effectInvalid || effect === empty) {
			val effectBlock: (EffectScope) -> EffectResult = { _ ->
				VlcLayoutDisposable(vlcVideoLayoutRef, vlcPlayer, activePlayer, 1)
			}
			effect = effectBlock
			current.writeRemembered(effect)
		}
		ComposeHelpers.disposableEffect(vlcPlayer, activePlayer, effect as (EffectScope) -> EffectResult, current)
		val revealBits: Int = dirty and 0x380
		val aspectBits: Int = 0x70000 and dirty
		// The factory also depends on the holder, because every new layout is stored into it.
		val factoryInvalid: Boolean = (revealBits == 256) or (slotBits == 32) or current.changed(vlcVideoLayoutRef) or
			(playerBits == 4 || ((dirty and 8) != 0 && current.changedInstance(vlcPlayer))) or (aspectBits == 131072)
		var factory: Any? = current.readRemembered()
		if (factoryInvalid || factory === empty) {
			factory = { context: Context ->
				val layout = VLCVideoLayout(context)
				layout.setKeepScreenOn(true)
				layout.setClickable(false)
				layout.setFocusable(false)
				layout.setAlpha(if (playerReveal == activePlayer) 1.0f else 0.0f)
				vlcVideoLayoutRef.value = layout
				layout.addOnLayoutChangeListener(VlcLayoutListener(vlcPlayer, activePlayer, vlcMediaAspectRatio))
				layout
			}
			current.writeRemembered(factory)
		}
		val updateInvalid: Boolean = ((0xe000 and dirty) == 16384) or ((dirty and 0x1c00) == 2048) or (revealBits == 256) or
			(slotBits == 32) or (playerBits == 4 || ((dirty and 8) != 0 && current.changedInstance(vlcPlayer))) or
			(aspectBits == 131072)
		var update: Any? = current.readRemembered()
		if (updateInvalid || update === empty) {
			val updateBlock: (VLCVideoLayout) -> Unit = { layout ->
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
			current.writeRemembered(updateBlock)
			update = updateBlock
		}
		// Shifts the modifier's field (bits 19–21) down to bits 4–6, as in the media3 view. A
		// changed modifier 0x100000 becomes 0x20.
		ViewInterop.embed(factory as (Context) -> VLCVideoLayout, modifier, update as (VLCVideoLayout) -> Unit, current, (dirty shr 15) and 0x70, 0)
	} else {
		current.skipGroup()
	}
	val scope = current.finishRestartGroup()
	if (scope != null) {
		scope.restartBlock = { restartComposer: UiComposer, _: Int ->
			PersistentVlcPlayerView(vlcPlayer, activePlayer, playerReveal, activePlayerReleaseRevision, resizeMode, vlcMediaAspectRatio, modifier, restartComposer, ChangedFlags.update(changed or 1))
		}
	}
}

@Suppress("UNCHECKED_CAST")
fun PlayerCommunityReportIcon(modifier: UiModifier?, composer: UiComposer, changed: Int, defaults: Int) {
	var iconModifier: UiModifier? = modifier
	val current: UiComposerImpl = composer as UiComposerImpl
	current.beginRestartGroup(-2121117426)
	val modifierDefaulted: Int = defaults and 1
	// A defaulted modifier gets the value 6 in its field. It then counts as unchanged, so `(dirty
	// and 3) != 2` can still skip.
	val dirty: Int = if (modifierDefaulted != 0) {
		changed or 6
	} else if ((changed and 6) == 0) {
		(if (current.changed(iconModifier)) 4 else 2) or changed
	} else {
		changed
	}
	if (current.shouldRun(dirty and 1, (dirty and 3) != 2)) {
		if (modifierDefaulted != 0) {
			iconModifier = SizeModifiers.size(EmptyModifier.INSTANCE, 24.0f)
		}
		val color: Long = (current.consume(ContentColorLocals.localContentColor) as ColorValue).packed
		val colorChanged: Boolean = current.changedLong(color)
		var draw: Any? = current.readRemembered()
		// The draw block is rebuilt only when the content color changes. size() packs width into
		// the high 32 bits and height into the low 32 bits as float bits, and points are packed
		// the same way. On a 24×24 area, the pole runs from (6, 2.88) to (6, 21.12) and the dot
		// sits at (18.48, 17.28).
		if (colorChanged || draw === RememberSlots.EMPTY) {
			// Flag outline (pole and pennant) with a dot and a faded ring near the lower right.
			val drawBlock: (DrawingScope) -> Unit = { scope ->
				val poleStartX: Float = Float.fromBits((scope.size() shr 32).toInt()) * 0.25f
				val poleStartY: Float = Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.12f
				val poleStart: Long = (poleStartX.toRawBits().toLong() shl 32) or (poleStartY.toRawBits().toLong() and 0xffffffffL)
				val poleEndX: Float = Float.fromBits((scope.size() shr 32).toInt()) * 0.25f
				val poleEndY: Float = Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.88f
				DrawingScope.drawLineDefaults(scope, color, poleStart,
					(poleEndX.toRawBits().toLong() shl 32) or (poleEndY.toRawBits().toLong() and 0xffffffffL), 2.6f, 480)
				val topStartX: Float = Float.fromBits((scope.size() shr 32).toInt()) * 0.29f
				val topStartY: Float = Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.2f
				val topStart: Long = (topStartX.toRawBits().toLong() shl 32) or (topStartY.toRawBits().toLong() and 0xffffffffL)
				val topEndX: Float = Float.fromBits((scope.size() shr 32).toInt()) * 0.76f
				val topEndY: Float = Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.29f
				DrawingScope.drawLineDefaults(scope, color, topStart,
					(topEndX.toRawBits().toLong() shl 32) or (topEndY.toRawBits().toLong() and 0xffffffffL), 2.6f, 480)
				val bottomStartX: Float = Float.fromBits((scope.size() shr 32).toInt()) * 0.76f
				val bottomStartY: Float = Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.29f
				val bottomStart: Long = (bottomStartX.toRawBits().toLong() shl 32) or (bottomStartY.toRawBits().toLong() and 0xffffffffL)
				val bottomEndX: Float = Float.fromBits((scope.size() shr 32).toInt()) * 0.29f
				val bottomEndY: Float = Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.51f
				DrawingScope.drawLineDefaults(scope, color, bottomStart,
					(bottomEndX.toRawBits().toLong() shl 32) or (bottomEndY.toRawBits().toLong() and 0xffffffffL), 2.6f, 480)
				val dotRadius: Float = SizeMath.minDimension(scope.size()) * 0.055f
				val dotX: Float = Float.fromBits((scope.size() shr 32).toInt()) * 0.77f
				val dotY: Float = Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.72f
				DrawingScope.drawCircleDefaults(scope, color, dotRadius,
					(dotX.toRawBits().toLong() shl 32) or (dotY.toRawBits().toLong() and 0xffffffffL), null, 120)
				val ringColor: Long = ColorValue.withAlpha(0.55f, color)
				val ringRadius: Float = SizeMath.minDimension(scope.size()) * 0.12f
				val ringX: Float = Float.fromBits((scope.size() shr 32).toInt()) * 0.77f
				val ringY: Float = Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.72f
				DrawingScope.drawCircleDefaults(scope, ringColor, ringRadius,
					(ringX.toRawBits().toLong() shl 32) or (ringY.toRawBits().toLong() and 0xffffffffL),
					StrokeStyle(1.8f, 0.0f, 0, 0, 30), 104)
			}
			draw = drawBlock
			current.writeRemembered(draw)
		}
		// Passes the modifier's field (bits 1–3) on unchanged.
		ComposeHelpers.drawCanvas(iconModifier, draw as (DrawingScope) -> Unit, current, dirty and 0xe)
	} else {
		current.skipGroup()
	}
	val scope = current.finishRestartGroup()
	if (scope != null) {
		scope.restartBlock = { restartComposer: UiComposer, _: Int ->
			PlayerCommunityReportIcon(iconModifier, restartComposer, ChangedFlags.update(changed or 1), defaults)
		}
	}
}
