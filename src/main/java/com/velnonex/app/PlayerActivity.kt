package com.velnonex.app

import android.content.Context
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouteDialogFactory
import com.google.android.gms.cast.framework.CastButtonFactory
import java.util.Locale
import unnamed.AppLocale
import unnamed.CatalogItem
import unnamed.CatalogSource
import unnamed.DeviceType
import unnamed.LocalDeviceType
import unnamed.PlaybackControls
import unnamed.PlaybackSource
import unnamed.PlayerActionCallback
import unnamed.PlayerActivityStateLambda
import unnamed.PlayerEngine
import unnamed.PlayerStateCollector
import unnamed.SyncTrack

@Composable
private fun MobileCastButton() {
	Box(
		Modifier.size(48.dp).clip(CircleShape).background(Color(0xAA17191B.toInt()), RectangleShape),
		contentAlignment = Alignment.Center
	) {
		// The factory is remembered once and reused on every later pass.
		val factory = remember {
			{ context: Context ->
				// Falls back to a disabled placeholder when the cast button cannot be set up.
				runCatching {
					val theme = ContextThemeWrapper(context, R.style.Theme_AppCompat_NoActionBar)
					val castButton = MediaRouteButton(theme)
					castButton.contentDescription = AppLocale.translate("cast")
					CastButtonFactory.setUpMediaRouteButton(theme, castButton)
					castButton.setDialogFactory(MediaRouteDialogFactory.getDefault())
					// A transparent background lets the circular 48-size clipped background of the
					// enclosing box show through.
					castButton.setBackgroundColor(0)
					castButton as View
				}.getOrElse {
					View(context).apply {
						isEnabled = false
						isClickable = false
						contentDescription = AppLocale.translate("cast_unavailable")
					}
				}
			}
		}
		AndroidView(factory = factory, modifier = Modifier.fillMaxSize())
	}
}

/** Keeps a media3 PlayerView on [activePlayer]'s player and re-attaches it after detaching. */
private class PlayerAttachListener(private val playerEngine: PlayerEngine, private val slot: SyncTrack) : View.OnAttachStateChangeListener {
	override fun onViewAttachedToWindow(view: View) {
		val playerView = view as PlayerView
		val player = playerEngine.playerFor(slot)
		if (playerView.player !== player) playerView.player = player
	}

	override fun onViewDetachedFromWindow(view: View) {
		// A detached view lets go of the player's surface.
		(view as PlayerView).player = null
	}
}

@Composable
private fun PersistentVegetaPlayerView(playerEngine: PlayerEngine, activePlayer: SyncTrack, playerReveal: SyncTrack, activePlayerReleaseRevision: Long, resizeMode: Int, shutterTransitionRevision: Int, modifier: Modifier) {
	// A new factory is made only when the engine, shutterTransitionRevision, playerReveal or
	// activePlayer changes. Changes to resizeMode, the revision or the modifier reuse the old one.
	val factory = remember(playerEngine, shutterTransitionRevision, playerReveal, activePlayer) {
		{ context: Context ->
			playerEngine.prepare()
			// R.layout.vegeta_persistent_player_view (a PlayerView on a texture surface, so the
			// two slots can cross-fade), looked up by name.
			val layoutId = context.resources.getIdentifier("vegeta_persistent_player_view", "layout", context.packageName)
			val inflate: View = LayoutInflater.from(context).inflate(layoutId, null, false)
			val playerView: PlayerView = inflate as PlayerView
			playerView.setUseController(false)
			playerView.setResizeMode(resizeMode)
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
	}
	// The update block is also rebuilt when resizeMode or activePlayerReleaseRevision changes.
	// This keeps the revision it compares against current.
	val update = remember(playerEngine, resizeMode, activePlayer, shutterTransitionRevision, playerReveal, activePlayerReleaseRevision) {
		{ view: PlayerView ->
			val player = playerEngine.playerFor(activePlayer)
			if (view.getPlayer() !== player) {
				view.setPlayer(player)
			}
			view.setResizeMode(resizeMode)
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
									"rev=$activePlayerReleaseRevision uiDelay=${if (elapsed < 0L) 0L else elapsed}ms proof=ui-layer-not-screen")
								playerEngine.completePresent(pending)
							}
						}
					}
				}
			}
		}
	}
	AndroidView(factory = factory, modifier = modifier, update = update)
}

@Composable
fun PlayerCommunityReportIcon(modifier: Modifier = Modifier.size(24.dp)) {
	val color = LocalContentColor.current
	// Flag outline (pole and pennant) with a dot and a faded ring near the lower right. On a
	// 24x24 area, the pole runs from (6, 2.88) to (6, 21.12) and the dot sits at (18.48, 17.28).
	Canvas(modifier) {
		val w = size.width
		val h = size.height
		drawLine(color, Offset(w * 0.25f, h * 0.12f), Offset(w * 0.25f, h * 0.88f), 2.6f)
		drawLine(color, Offset(w * 0.29f, h * 0.2f), Offset(w * 0.76f, h * 0.29f), 2.6f)
		drawLine(color, Offset(w * 0.76f, h * 0.29f), Offset(w * 0.29f, h * 0.51f), 2.6f)
		drawCircle(color, size.minDimension * 0.055f, Offset(w * 0.77f, h * 0.72f))
		drawCircle(color.copy(alpha = 0.55f), size.minDimension * 0.12f, Offset(w * 0.77f, h * 0.72f), style = Stroke(1.8f))
	}
}

/**
 * The activity's content: reads the player state on every pass and hands it, with the activity's
 * callbacks, to [VegetaPlayerScreen]. [server] is the source the category belongs to,
 * [liveServer] the live server from the intent (kept when a channel is zapped).
 */
fun playerContent(
	activity: PlayerActivity,
	isLive: Boolean,
	resumePositionMs: Long?,
	server: CatalogSource?,
	categoryId: String,
	categoryTitle: String,
	itemId: String,
	liveServer: CatalogSource?
): @Composable () -> Unit = {
	val resumeState = remember { mutableStateOf(resumePositionMs) }
	val playbackState = remember { mutableStateOf<PlaybackSource?>(null) }
	val currentItem = activity.currentItem.value as CatalogItem?
	// Each callback is remembered and recreated only when its inputs change.
	val onPlaybackSource = remember(activity, currentItem) { PlayerStateCollector(activity, currentItem, playbackState, 0) }
	val onNextItem = remember(activity) { PlayerActionCallback(activity, 1) }
	val onRemoteKeysConsumed = remember(activity) { { consume: Boolean -> activity.consumeRemoteKeys = consume } }
	val onChannelSelected = remember(activity, liveServer) { PlayerActivityStateLambda(activity, liveServer, 0) }
	val onClose = remember(activity) { PlayerActionCallback(activity, 2) }
	VegetaPlayerScreen(
		activity.getUrl(),
		activity.getVideoTitle(),
		isLive,
		server,
		categoryId,
		categoryTitle,
		itemId,
		activity.getLiveServer(),
		currentItem,
		activity.matchId.value as String,
		activity.communityAssociationId.value as String,
		activity.voteChannelKey.value as String,
		activity.voteChannelName.value as String,
		activity.voteServerName.value as String,
		resumeState.value,
		activity.getRefreshCounter(),
		onPlaybackSource,
		{ onNextItem.invoke() },
		onRemoteKeysConsumed,
		onChannelSelected,
		{ onClose.invoke() }
	)
}

/**
 * The player screen: the two-slot ExoPlayer engine plays [url] (a VOD from [resumePositionMs]),
 * its two slot views are stacked and the revealed one is shown, with the title bar on top. A
 * blank url plays nothing. The engine is released when the screen leaves.
 */
@Composable
fun VegetaPlayerScreen(
	url: String,
	title: String,
	isLive: Boolean,
	server: CatalogSource?,
	categoryId: String,
	categoryTitle: String,
	itemId: String,
	liveServer: CatalogSource?,
	currentItem: CatalogItem?,
	matchId: String,
	communityAssociationId: String,
	voteChannelKey: String,
	voteChannelName: String,
	voteServerName: String,
	resumePositionMs: Long?,
	refreshCounter: Int,
	onPlaybackSource: (PlaybackSource) -> Unit,
	onNextItem: () -> Unit,
	onRemoteKeysConsumed: (Boolean) -> Unit,
	onChannelSelected: (CatalogItem) -> Unit,
	onClose: () -> Unit
) {
	val context = LocalContext.current
	val playerEngine = remember { PlayerEngine(context) }
	val source = remember(playerEngine) { PlaybackControls(playerEngine) }
	DisposableEffect(playerEngine) {
		onDispose { playerEngine.release() }
	}
	// A new url (a zapped channel, the next episode) reopens the engine on it.
	LaunchedEffect(playerEngine, url) {
		if (url.isNotBlank()) {
			playerEngine.play(url, if (isLive) null else resumePositionMs)
			onPlaybackSource(source)
		}
	}
	Box(Modifier.fillMaxSize().background(Color.Black)) {
		for (slot in SyncTrack.values()) {
			PersistentVegetaPlayerView(
				playerEngine,
				slot,
				playerEngine.revealedSlot,
				playerEngine.revision,
				AspectRatioFrameLayout.RESIZE_MODE_FIT,
				0,
				Modifier.fillMaxSize()
			)
		}
		Row(
			Modifier.fillMaxWidth().background(Color(0x99000000.toInt())).padding(12.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			Text(
				"\u2190",
				Modifier.clickable { onClose() }.padding(end = 12.dp),
				color = Color.White,
				fontSize = 22.sp
			)
			Text(
				title,
				Modifier.weight(1f),
				color = Color.White,
				fontSize = 18.sp,
				maxLines = 1,
				overflow = TextOverflow.Ellipsis
			)
			if (playerEngine.reconnectAttempt > 0) {
				Text(
					"${playerEngine.reconnectAttempt}/${PlayerEngine.MAX_RECONNECTS}",
					Modifier.padding(horizontal = 8.dp),
					color = Color(0xFFFFC107.toInt()),
					fontSize = 14.sp
				)
			}
			if (LocalDeviceType.current == DeviceType.MOBILE) {
				MobileCastButton()
			}
		}
	}
}

private const val LIVE_DRAWER_HINT_PREFS = "vegeta_player_hints"

private const val LIVE_DRAWER_HINT_SHOWN = "live_drawer_demo_acknowledged_v1"

private const val LIVE_DRAWER_HINT_DELAY_MS = 3_000L

private const val MOBILE_DOUBLE_TAP_ZOOM_HINT_SHOWN = "mobile_double_tap_zoom_hint_acknowledged_v1"

private const val MOBILE_DOUBLE_TAP_ZOOM_HINT_DELAY_MS = 2_200L

private const val FOOTBALL_VOTE_HINT_SHOWN = "football_vote_demo_acknowledged_v1"

private const val FOOTBALL_VOTE_HINT_DELAY_MS = 1_800L

private const val FOOTBALL_STATS_HINT_SHOWN = "football_stats_demo_acknowledged_v1"

private const val FOOTBALL_STATS_HINT_DELAY_MS = 1_050L

@Composable
private fun BottomLiveBar(
    isLive: Boolean,
    progressMs: Long,
    bufferedMs: Long,
    durationMs: Long,
    seekSupported: Boolean = false,
    focusRequester: FocusRequester? = null,
    upFocusRequester: FocusRequester? = null,
    onKeepAlive: () -> Unit = {},
    onSeek: (Float) -> Unit = {},
    modifier: Modifier = Modifier
) {
        // Durations below 1 ms are floored to 1 so every fraction below stays finite. For example,
        // a duration of 0 becomes 1.
        val safeDuration = if (durationMs >= 1L) durationMs else 1L
        var shownPositionMs = progressMs.coerceIn(0L, safeDuration)
        val durationF = safeDuration.toFloat()
        var shownProgress = (shownPositionMs / durationF).coerceIn(0f, 1f)
        // The buffered fill is never shorter than the played fill. With 30 s played, 20 s buffered
        // and a 60 s duration, the buffered fraction is 0.5, not 0.33.
        val bufferedFraction = (bufferedMs.coerceIn(shownPositionMs, safeDuration) / durationF).coerceIn(shownProgress, 1f)
        val mobileLayout = LocalDeviceType.current == DeviceType.MOBILE
        // Fraction under the finger while scrubbing on mobile
        var dragFraction by remember(seekSupported, mobileLayout) { mutableStateOf<Float?>(null) }
        // While a mobile drag is in progress, the bar follows the finger instead of the player.
        // Progress jumps back to the player's value once the drag ends.
        if (mobileLayout && seekSupported) {
            val drag = dragFraction
            if (drag != null) shownProgress = drag
        }
        // The time label follows the drag too. A drag at 0.25 of a 120000 ms duration shows 30000
        // ms.
        if (mobileLayout && seekSupported && dragFraction != null) {
            shownPositionMs = (durationF * shownProgress).toLong().coerceIn(0L, safeDuration)
        }
        var focused by remember(seekSupported, mobileLayout) { mutableStateOf(false) }

        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 26.dp, end = 26.dp, bottom = if (mobileLayout && !isLive) 14.dp else 22.dp)
        ) {
            // ── Time row (drawn inside the track on compact mobile) ──────────
            if (!(mobileLayout && !isLive)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = formatTime(shownPositionMs),
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // Live streams add a LIVE suffix and a pink colour to the right-hand time.
                    Text(
                        text = if (isLive) formatTime(durationMs) + " \u00b7 LIVE" else formatTime(durationMs),
                        color = if (isLive) Color(0xFFFF6685) else Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
            }

            // ── Progress track ───────────────────────────────────────────────
            var trackModifier = Modifier.fillMaxWidth().height(if (mobileLayout && !isLive) 48.dp else 7.dp)
            // The track takes focus and handles left and right keys only on non-mobile layouts,
            // and only when a requester is supplied. Otherwise it is never focusable.
            if (!mobileLayout && seekSupported && focusRequester != null) {
                trackModifier = trackModifier
                    .focusRequester(focusRequester)
                    .focusProperties {
                        // Without an explicit target, moving up falls back to the default focus
                        // search.
                        if (upFocusRequester != null) up = upFocusRequester
                    }
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                        val step = when (event.key) {
                            Key.DirectionLeft -> -10_000L
                            Key.DirectionRight -> 10_000L
                            else -> return@onKeyEvent false
                        }
                        // Each key press jumps ten seconds from the player's position, clamped to
                        // the track. It is reported as a fraction. At 5000 ms, Left gives -5000,
                        // which clamps to 0 and reports 0f. At 55000 ms of 60000, Right reports
                        // 1f.
                        onSeek((progressMs + step).coerceIn(0L, safeDuration).toFloat() / safeDuration)
                        true
                    }
                    .onFocusChanged { state ->
                        focused = state.isFocused
                        // Gaining focus calls the keep-alive callback, so the bar is not hidden
                        // while in use.
                        if (state.isFocused) onKeepAlive()
                    }
                    .focusable()
            }

            BoxWithConstraints(
                modifier = trackModifier
                    .pointerInput(mobileLayout, seekSupported, durationMs) {
                        // The pointer blocks restart when mobileLayout or seekSupported change, so
                        // returning early here fully disables touch seeking.
                        if (!mobileLayout || !seekSupported) return@pointerInput
                        detectTapGestures { offset ->
                            onSeek((offset.x / size.width).coerceIn(0f, 1f))
                        }
                    }
                    .pointerInput(mobileLayout, seekSupported, durationMs, safeDuration) {
                        if (!mobileLayout || !seekSupported) return@pointerInput
                        // A drag seeks only once, when it ends, with the last finger position. A
                        // cancelled drag seeks nowhere and just restores the player's progress.
                        detectHorizontalDragGestures(
                            onDragStart = { offset ->
                                dragFraction = (offset.x / size.width).coerceIn(0f, 1f)
                            },
                            onDragEnd = {
                                dragFraction?.let(onSeek)
                                dragFraction = null
                            },
                            onDragCancel = { dragFraction = null }
                        ) { change, _ ->
                            dragFraction = (change.position.x / size.width).coerceIn(0f, 1f)
                        }
                    }
            ) {
                // The compact mobile track is 48 dp tall. The time labels sit inside it and the
                // bar sits at its bottom, so the separate time row above is skipped.
                val compactTrack = mobileLayout && !isLive
                if (compactTrack) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 17.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = formatTime(shownPositionMs),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = formatTime(durationMs),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                // Dragging can only be true on mobile, where drag state is set. The bar and thumb
                // grow while focused or dragging.
                val dragging = mobileLayout && dragFraction != null
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(if (!focused && !dragging) 7.dp else 10.dp)
                        .align(if (compactTrack) Alignment.BottomCenter else Alignment.Center)
                        .background(Color(0xFF101417), CircleShape)
                ) {
                    // The buffered fill is drawn before the played fill, so the played fill paints
                    // over it.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(bufferedFraction)
                            .background(Color(0xFF304A6A), CircleShape)
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(shownProgress)
                            .background(
                                Brush.horizontalGradient(listOf(Color(0xFF21E6D6), Color(0xFF38E887))),
                                CircleShape
                            )
                    )
                }
                // ── Seek thumb ───────────────────────────────────────────────
                if (seekSupported) {
                    // The thumb is 12 dp at rest and 18 dp while focused or dragging.
                    val thumbSize = if (!focused && !dragging) 12.dp else 18.dp
                    Box(
                        modifier = Modifier
                            .offset(x = (maxWidth - thumbSize).coerceAtLeast(0.dp) * shownProgress)
                            .align(if (compactTrack) Alignment.BottomStart else Alignment.CenterStart)
                            .size(thumbSize)
                            .clip(CircleShape)
                            .background(Color(0xFF21E6D6))
                            .border(
                                if (!focused && !dragging) 1.dp else 2.dp,
                                Color.White.copy(alpha = if (!focused && !dragging) 0.72f else 0.95f),
                                CircleShape
                            )
                    )
                }
            }

            // ── Hint shown while the track holds focus ───────────────────────
            AnimatedVisibility(
                visible = !mobileLayout && seekSupported && focused,
                modifier = Modifier
                    .fillMaxWidth()
                    .zIndex(3f)
                    .layout { measurable, constraints ->
                        // Takes no height so the bar does not move when the hint appears
                        val placeable = measurable.measure(constraints)
                        layout(placeable.width, 0) { placeable.place(0, 0) }
                    },
                enter = fadeIn(animationSpec = tween(140)) +
                    slideInVertically(animationSpec = tween(180), initialOffsetY = { it / 3 }),
                exit = fadeOut(animationSpec = tween(110))
            ) {
                // The arrows show that left and right move the position while the track has focus.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null, tint = Color.White)
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = Color.White)
                }
            }
        }
    }

/** One playable track of a group: the group, its index there, its format and whether it plays. */
private class PlayerTrackOption(val group: Tracks.Group, val index: Int, val format: Format, val selected: Boolean)

private fun appLocale(): Locale {
    // Any ordinal outside 2 to 7 falls back to English.
    return when (AppLocale.getCurrentLanguage().ordinal) {
        2 -> Locale.FRENCH
        3 -> Locale("es")
        4 -> Locale.ITALIAN
        5 -> Locale("pt")
        6 -> Locale.GERMAN
        7 -> Locale.forLanguageTag("tr")
        else -> Locale.ENGLISH
    }
}

private fun availablePlayerTracks(player: Player, trackType: Int): List<PlayerTrackOption> {
    val tracks = ArrayList<PlayerTrackOption>()
    val groups = player.currentTracks.groups
    // Every matching group counts, so tracks from several groups end up in one list.
    val matchingGroups = groups.filter { it.type == trackType }
    for (group in matchingGroups) {
        for (index in 0 until group.length) {
            if (group.isTrackSupported(index)) {
                // The index addresses the group's formats and selected flags in parallel.
                tracks.add(PlayerTrackOption(group, index, group.getTrackFormat(index), group.isTrackSelected(index)))
            }
        }
    }
    return tracks
}

private fun drawPlayerMobileZoomHintHand(scope: DrawScope) {
    val hand = Path()
    hand.moveTo(52.0f, 67.0f)
    hand.lineTo(34.0f, 44.0f)
    hand.cubicTo(29.0f, 38.0f, 35.0f, 33.0f, 40.0f, 39.0f)
    hand.lineTo(53.0f, 55.0f)
    hand.lineTo(50.0f, 51.0f)
    hand.cubicTo(47.0f, 45.0f, 54.0f, 41.0f, 59.0f, 47.0f)
    hand.lineTo(63.0f, 52.0f)
    hand.lineTo(59.0f, 46.0f)
    hand.cubicTo(56.0f, 40.0f, 63.0f, 36.0f, 68.0f, 42.0f)
    hand.lineTo(72.0f, 48.0f)
    hand.lineTo(69.0f, 43.0f)
    hand.cubicTo(66.0f, 37.0f, 73.0f, 33.0f, 78.0f, 40.0f)
    hand.lineTo(85.0f, 51.0f)
    hand.cubicTo(96.0f, 67.0f, 89.0f, 81.0f, 78.0f, 87.0f)
    hand.cubicTo(72.0f, 90.0f, 65.0f, 90.0f, 59.0f, 87.0f)
    hand.lineTo(43.0f, 80.0f)
    hand.cubicTo(36.0f, 77.0f, 39.0f, 70.0f, 44.0f, 69.0f)
    hand.lineTo(54.0f, 70.0f)
    hand.close()
    // Shadow pass, drawn slightly offset.
    scope.translate(1.0f, 3.0f) {
        drawPath(hand, Color(0x50000000))
    }
    // Fill, then outline.
    scope.drawPath(hand, Color(0xFFF8FCFD))
    scope.drawPath(hand, Color(0xFF07151B), style = Stroke(3.8f, 0.0f, StrokeCap.Round, StrokeJoin.Round))
}

private fun Modifier.fadeBottomEdge(): Modifier {
    // The layer is composited off screen, so the gradient below can mask what was drawn.
    return graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            drawContent()
            // Content stays fully solid up to 78% of the gradient and fades to clear over the
            // last 22%.
            drawRect(
                Brush.verticalGradient(0.0f to Color.Black, 0.78f to Color.Black, 1.0f to Color.Transparent),
                blendMode = BlendMode.DstIn
            )
        }
}

private fun findFirstTextureView(view: View): TextureView? {
    // This is a depth-first search in child order. It returns the first TextureView found, or null
    // if the tree has none.
    if (view is TextureView) {
        return view
    }
    if (view !is ViewGroup) {
        return null
    }
    for (i in 0 until view.childCount) {
        val found = findFirstTextureView(view.getChildAt(i))
        if (found != null) {
            return found
        }
    }
    return null
}

private fun footballEmptyText(hasMatches: Boolean): String {
    // True here means matches exist but their scores are missing.
    if (hasMatches) {
        return when (AppLocale.getCurrentLanguage().ordinal) {
            2 -> "Scores indisponibles."
            3 -> "Marcadores no disponibles."
            4 -> "Risultati non disponibili."
            5 -> "Resultados indispon\u00edveis."
            6 -> "Ergebnisse nicht verf\u00fcgbar."
            7 -> "Skorlar mevcut de\u011fil."
            else -> "Scores unavailable."
        }
    }
    return when (AppLocale.getCurrentLanguage().ordinal) {
        2 -> "Aucun match disponible."
        3 -> "No hay partidos disponibles."
        4 -> "Nessuna partita disponibile."
        5 -> "Nenhum jogo dispon\u00edvel."
        6 -> "Keine Spiele verf\u00fcgbar."
        7 -> "Mevcut ma\u00e7 yok."
        else -> "No matches available."
    }
}

private fun footballLiveText(): String {
    // Ordinals 4 and 6 fall through to "LIVE", like any other unlisted ordinal.
    return when (AppLocale.getCurrentLanguage().ordinal) {
        2 -> "DIRECT"
        3 -> "EN VIVO"
        5 -> "AO VIVO"
        7 -> "CANLI"
        else -> "LIVE"
    }
}

private fun footballStatLabel(name: String): String {
    // Trimming, lowercasing and collapsing whitespace runs let "Ball  Possession " match "ball
    // possession".
    val normalized = Regex("\\s+").replace(name.trim().lowercase(Locale.ROOT), " ")
    val key = when (normalized) {
        "expected goals" -> "football_stat_expected_goals"
        "accurate passes", "passes accurate" -> "football_stat_accurate_passes"
        "goal assists", "assists" -> "football_stat_assists"
        "dangerous attacks" -> "football_stat_dangerous_attacks"
        "shots off target", "off target shots" -> "football_stat_shots_off_target"
        "shots outside box" -> "football_stat_shots_outside_box"
        "ball possession", "possession" -> "football_stat_possession"
        "passes" -> "football_stat_passes"
        "shots on target", "shots on goal" -> "football_stat_shots_on_target"
        "corner kicks", "corners" -> "football_stat_corners"
        "offsides" -> "football_stat_offsides"
        "attacks" -> "football_stat_attacks"
        "yellow cards" -> "football_stat_yellow_cards"
        "shots inside box" -> "football_stat_shots_inside_box"
        "red cards" -> "football_stat_red_cards"
        "fouls" -> "football_stat_fouls"
        "saves" -> "football_stat_saves"
        "shots", "total shots" -> "football_stat_shots"
        "total passes" -> "football_stat_total_passes"
        "blocked shots" -> "football_stat_blocked_shots"
        else -> null
    }
    if (key != null) {
        return AppLocale.translate(key)
    }
    // Unknown names fall back to the raw input uppercased, not to the normalized form.
    return name.uppercase(Locale.ROOT)
}

private fun footballStatNumber(value: String): Float? {
    // Takes only the first number in the text and turns a comma decimal into a dot. "45%" gives
    // 45.0, "1,5" gives 1.5, and text with no digits gives null.
    return Regex("-?\\d+(?:[.,]\\d+)?").find(value)?.value?.replace(',', '.')?.toFloatOrNull()
}

private fun formatTime(millis: Long): String {
    // Negative input is clamped to zero. For example, 3725000 ms is 3725 s, which gives "1:02:05";
    // 125000 ms gives "02:05" with no hour field.
    val totalSeconds = millis.coerceAtLeast(0L) / 1000L
    val hours = totalSeconds / 3600L
    val minutes = totalSeconds % 3600L / 60L
    val seconds = totalSeconds % 60L
    if (hours > 0L) {
        return String.format("%d:%02d:%02d", hours, minutes, seconds)
    }
    return String.format("%02d:%02d", minutes, seconds)
}
