/*
 * Builds the player activity's Compose screen around a PlayerEngine that hands out one player per
 * SyncTrack slot. playerContent reads the activity's state and callbacks and passes them to
 * VegetaPlayerScreen. That screen either gives the whole screen to the VLC player, or creates the
 * engine, stacks one PersistentVegetaPlayerView per slot and overlays the controls, programme
 * guide, channel drawer, first-use hints and dialogs. Screen state lives in remembered
 * MutableState values created inside VegetaPlayerScreen, and the small top-level getters, setters
 * and lambda builders further down read and write those same instances. Held seek buttons move a
 * scrub target through beginScrub, updateScrub and commitScrub. The video mode, the failover
 * switch and the hint acknowledgements persist in SharedPreferences.
 */
package com.velnonex.app

import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.C
import unnamed.PlaybackUtils
import androidx.compose.material3.TextButton
import androidx.compose.material3.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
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
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouteDialogFactory
import coil.compose.AsyncImage
import com.google.android.gms.cast.framework.CastButtonFactory
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.foundation.lazy.rememberLazyListState
import kotlinx.coroutines.launch
import unnamed.AppLocale
import unnamed.CacheStore
import unnamed.CatalogDatabase
import unnamed.CatalogItem
import unnamed.CatalogSource
import unnamed.DeviceResolver
import unnamed.DeviceType
import unnamed.EpgCache
import unnamed.EpgNowNext
import unnamed.EpgProgram
import unnamed.EpisodeItem
import unnamed.FavoriteItem
import unnamed.FavoritesRepository
import unnamed.HistoryStore
import unnamed.LocalDeviceType
import unnamed.PlaybackControls
import unnamed.PlaybackProgressPoller
import unnamed.TrafficStatsPoller
import unnamed.XtreamCatalogClient
import unnamed.PlaybackSource
import unnamed.PlayerActionCallback
import unnamed.PlayerActivityStateLambda
import unnamed.PlayerEngine
import unnamed.PlayerOverlays
import unnamed.PlayerStateCollector
import unnamed.ResumePoint
import unnamed.SyncTrack
import unnamed.focusGlow

/**
 * The cast button shown only in the mobile title bar: a 48 dp dark circle holding the platform
 * MediaRouteButton, built through AndroidView so the cast framework's own view and dialogs are
 * used.
 */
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
					// MediaRouteButton reads its styling from the theme, so it is built on an
					// AppCompat theme wrapper rather than on the bare context.
					val theme = ContextThemeWrapper(context, R.style.Theme_AppCompat_NoActionBar)
					val castButton = MediaRouteButton(theme)
					castButton.contentDescription = AppLocale.translate("cast")
					// Any exception thrown while building or wiring the button lands in
					// runCatching, and the disabled placeholder below is used instead, so a device
					// without working cast support still gets a laid-out, non-clickable slot.
					CastButtonFactory.setUpMediaRouteButton(theme, castButton)
					castButton.setDialogFactory(MediaRouteDialogFactory.getDefault())
					// Colour int 0 is fully transparent, so the Box's dark circle shows through
					// behind the cast icon.
					castButton.setBackgroundColor(0)
					// Both branches must yield a View for AndroidView's factory, hence the upcast.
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
		// The factory runs once when the view is first created; later recompositions reuse the
		// same view, because the remembered factory instance never changes.
		AndroidView(factory = factory, modifier = Modifier.fillMaxSize())
	}
}

/** Keeps a media3 PlayerView on [activePlayer]'s player and re-attaches it after detaching. */
private class PlayerAttachListener(private val playerEngine: PlayerEngine, private val slot: SyncTrack) : View.OnAttachStateChangeListener {
	/**
	 * Runs each time the view is attached again, for example after the Compose node is moved. It
	 * rebinds the slot's current player and assigns it only when it differs, so an unchanged
	 * binding is not reset.
	 */
	override fun onViewAttachedToWindow(view: View) {
		// The listener is only added to views built in PersistentVegetaPlayerView, which are
		// PlayerView instances, so this cast holds for every view it is attached to.
		val playerView = view as PlayerView
		val player = playerEngine.playerFor(slot)
		if (playerView.player !== player) playerView.player = player
	}

	override fun onViewDetachedFromWindow(view: View) {
		// A detached view lets go of the player's surface.
		(view as PlayerView).player = null
	}
}

/**
 * One slot's video surface. It creates a PlayerView bound to the engine's player for activePlayer
 * and keeps it rebound on every update. It makes the view opaque only when the engine's revealed
 * slot equals this slot, leaving the other slot laid out but invisible. Once the revealed view is
 * really on screen, it commits the engine's pending switch for the matching revision.
 */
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
			// Inflated without a parent; AndroidView adds it to the hierarchy itself.
			val inflate: View = LayoutInflater.from(context).inflate(layoutId, null, false)
			val playerView: PlayerView = inflate as PlayerView
			// Compose draws all controls over the video, so the PlayerView's own controller is
			// switched off.
			playerView.setUseController(false)
			playerView.setResizeMode(resizeMode)
			// Opaque black shutter, shown while the player has no frame.
			playerView.setShutterBackgroundColor(-16777216)
			playerView.setKeepScreenOn(true)
			// Keeps the last frame on screen when the player is reset, so a slot switch or
			// reconnect does not flash the shutter colour.
			playerView.setKeepContentOnPlayerReset(true)
			// Neither clickable nor focusable: taps go to the enclosing Compose Box's gesture
			// detector, and D-pad focus goes to the Compose controls.
			playerView.setClickable(false)
			playerView.setFocusable(false)
			// Initial visibility mirrors the update block below: only the revealed slot starts
			// opaque.
			playerView.setAlpha(if (playerReveal == activePlayer) 1.0f else 0.0f)
			playerView.setPlayer(playerEngine.playerFor(activePlayer))
			// The listener keeps this view bound to this slot's player across detach and
			// re-attach.
			playerView.addOnAttachStateChangeListener(PlayerAttachListener(playerEngine, activePlayer))
			playerView
		}
	}
	// The revision is part of the keys, so each new revision yields a new lambda; AndroidView then
	// runs update again, which gives the post below another chance to commit a pending switch for
	// that revision.
	val update = remember(playerEngine, resizeMode, activePlayer, shutterTransitionRevision, playerReveal, activePlayerReleaseRevision) {
		{ view: PlayerView ->
			val player = playerEngine.playerFor(activePlayer)
			// Reference comparison, so assigning the same player again, which would rebind the
			// surface, is skipped.
			if (view.getPlayer() !== player) {
				view.setPlayer(player)
			}
			view.setResizeMode(resizeMode)
			// A slot is shown when it is the revealed slot; the hidden slot keeps playing into an
			// invisible view.
			val visible: Boolean = playerReveal == activePlayer
			view.setAlpha(if (visible) 1.0f else 0.0f)
			if (visible) {
				// Reports the pending switch as presented once the view is really shown.
				view.postOnAnimation {
					// The check runs on the next animation frame, after the alpha change has been
					// applied. The view must still be attached and fully opaque (0.999 tolerates
					// float rounding) when the frame comes, or nothing is committed.
					if (view.isAttachedToWindow && view.getAlpha() >= 0.999f) {
						val shownPlayer = view.getPlayer()
						// The view must still show the slot's current player, and the engine must
						// be running, for the switch to count as presented.
						if (shownPlayer === playerEngine.playerFor(activePlayer) && !playerEngine.isStopped && playerEngine.isActive) {
							val pending = playerEngine.pendingPresent
							// Only a pending switch for this very slot and revision is completed;
							// a pending one from another slot or an older revision is left for its
							// own view to commit.
							if (pending != null && pending.slot == activePlayer && pending.revision == activePlayerReleaseRevision) {
								// Time between the switch starting and the frame; the log clamps a
								// negative value to 0 ms.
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

/**
 * A report icon drawn in the current content colour: a flag pole, a pennant, a dot and a faded
 * ring. Stroke widths are fixed pixels, so they do not grow with the modifier's size.
 */
@Composable
fun PlayerCommunityReportIcon(modifier: Modifier = Modifier.size(24.dp)) {
	val color = LocalContentColor.current
	// Flag outline (pole and pennant) with a dot and a faded ring near the lower right. On a
	// 24x24 area, the pole runs from (6, 2.88) to (6, 21.12) and the dot sits at (18.48, 17.28).
	Canvas(modifier) {
		val w = size.width
		val h = size.height
		drawLine(color, Offset(w * 0.25f, h * 0.12f), Offset(w * 0.25f, h * 0.88f), 2.6f)
		// The pennant is two strokes: from the pole out to its tip at 76% of the width and 29% of
		// the height, then back to the pole at 51% of the height.
		drawLine(color, Offset(w * 0.29f, h * 0.2f), Offset(w * 0.76f, h * 0.29f), 2.6f)
		drawLine(color, Offset(w * 0.76f, h * 0.29f), Offset(w * 0.29f, h * 0.51f), 2.6f)
		drawCircle(color, size.minDimension * 0.055f, Offset(w * 0.77f, h * 0.72f))
		// The ring has 0.12 of the smaller side as radius (2.88 px on a 24 px icon), around the
		// same centre as the dot, at 55% of the colour's alpha.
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
	// The player lays out for the device it runs on (TV or mobile), as MainActivity's screens do.
	val deviceType = remember(activity) { DeviceResolver.resolve(activity) }
	CompositionLocalProvider(LocalDeviceType provides deviceType) {
	// Arguments follow VegetaPlayerScreen's parameter order. The url, title, live server, ids and
	// refresh counter are read from the activity on every pass, so a change in any of them reaches
	// the screen on the next recomposition. The next-item and close callbacks are wrapped in fresh
	// lambdas around the remembered ones.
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
}

/** The resume prompt's title in the app language; ordinals outside 2 to 7 get English. */
private fun resumePlaybackDialogTitle(): String = when (AppLocale.getCurrentLanguage().ordinal) {
	// Ordinal 2 maps to French, 3 Spanish, 4 Italian, 5 Portuguese, 6 German and 7 Turkish, the
	// same mapping appLocale() uses for Locale objects.
	2 -> "Reprendre la lecture ?"
	3 -> "\u00bfReanudar la reproducci\u00f3n?"
	4 -> "Riprendere la riproduzione?"
	5 -> "Retomar a reprodu\u00e7\u00e3o?"
	6 -> "Wiedergabe fortsetzen?"
	7 -> "Oynatmaya devam edilsin mi?"
	else -> "Resume playback?"
}

/** Where the film stopped, e.g. "Stopped at 12:34 of 1:45:00". */
private fun resumePlaybackDialogText(saved: ResumePoint): String {
	// Both times use formatTime: 754 000 ms gives "12:34" and 6 300 000 ms gives "1:45:00".
	val at = formatTime(saved.position)
	val of = formatTime(saved.duration)
	return when (AppLocale.getCurrentLanguage().ordinal) {
		2 -> "Arr\u00eat\u00e9 \u00e0 $at sur $of"
		3 -> "Detenido en $at de $of"
		4 -> "Interrotto a $at di $of"
		5 -> "Parado em $at de $of"
		6 -> "Angehalten bei $at von $of"
		// The Turkish sentence names the total length before the stop point, so the two values
		// swap places.
		7 -> "$of i\u00e7inde $at konumunda durduruldu"
		else -> "Stopped at $at of $of"
	}
}

/**
 * The confirm button's label; choosing it seeks to the saved position.
 */
private fun resumePlaybackDialogResumeLabel(): String = when (AppLocale.getCurrentLanguage().ordinal) {
	2 -> "Reprendre"
	3 -> "Reanudar"
	4 -> "Riprendi"
	5 -> "Retomar"
	6 -> "Fortsetzen"
	7 -> "Devam et"
	else -> "Resume"
}

/**
 * The dismiss button's label; choosing it deletes the saved progress and plays from 0.
 */
private fun resumePlaybackDialogRestartLabel(): String = when (AppLocale.getCurrentLanguage().ordinal) {
	2 -> "Depuis le d\u00e9but"
	3 -> "Desde el principio"
	4 -> "Dall\u2019inizio"
	5 -> "Desde o in\u00edcio"
	6 -> "Von Anfang an"
	7 -> "Ba\u015ftan ba\u015fla"
	else -> "Start over"
}

/** The player's own settings: video mode ("mode") and slot failover ("enabled"). */
private const val PLAYER_PREFS = "vegeta_player_preferences"

/** How long a new video mode's label stays on screen. */
private const val PLAYER_MODE_LABEL_MS = 1_500L

/** How often the screen reads the engine's position and state. */
private const val PLAYER_STATE_POLL_MS = 500L

/** The controls hide after this long without an interaction. */
private const val PLAYER_CONTROLS_HIDE_MS = 5_000L

/** How often a live channel's now / next is read again from the imported programme guide. */
private const val PLAYER_EPG_POLL_MS = 30_000L

/** The programme airing (or else the next one) with its progress, from PlayerOverlays. */
@Composable
private fun PlayerNowNextOverlay(schedule: EpgNowNext, nowSec: Long) {
	// Delegates to PlayerOverlays with the current composer and 0 as that function's trailing
	// arguments.
	PlayerOverlays.NowNextOverlay(schedule, nowSec, currentComposer, 0)
}

/** The programme after the airing one, as an "up next" card. */
@Composable
private fun PlayerUpNext(next: EpgProgram, nowSec: Long) {
	PlayerOverlays.UpNextContent(next, false, nowSec, currentComposer, 0)
}

/**
 * A live channel's programme guide in the player: the airing programme and, below it, the next
 * one (times in epoch seconds, as the guide stores them).
 */
@Composable
private fun PlayerNowNextPanel(schedule: EpgNowNext, nowSec: Long, modifier: Modifier) {
	// A see-through black rounded panel with 8 dp side padding; the caller sets its width and
	// position.
	Column(modifier.background(Color(0x99000000.toInt()), RoundedCornerShape(10.dp)).padding(horizontal = 8.dp)) {
		PlayerNowNextOverlay(schedule, nowSec)
		val current = schedule.current
		val next = schedule.next
		// A programme is airing only if it has a title and nowSec lies in [startTs, stopTs). For
		// start 1000 and stop 2000, nowSec 1500 is airing and 2000 is not.
		val airing = current != null && current.title.isNotBlank() && current.startTs <= nowSec && nowSec < current.stopTs
		// Up next shows only beside an airing programme, and only for a titled programme that has
		// not started yet; a guide without a current programme gets the overlay alone.
		if (airing && next != null && next.title.isNotBlank() && next.startTs > nowSec) {
			PlayerUpNext(next, nowSec)
		}
	}
}

/**
 * A round on-screen control drawn as a glyph (or [icon]): large ones (play/pause) are 66 dp on the
 * accent colour, small ones 52 dp on a see-through dark fill. [focusRequester] and the four
 * neighbours steer D-pad focus, [onFocused] runs when it takes focus and [onKey] on every key
 * that reaches it.
 */
@Composable
private fun RoundButton(
	text: String,
	onClick: () -> Unit,
	large: Boolean = false,
	backgroundColor: Color? = null,
	contentColor: Color? = null,
	contentDescription: String? = null,
	icon: (@Composable () -> Unit)? = null,
	focusRequester: FocusRequester? = null,
	leftFocus: FocusRequester? = null,
	rightFocus: FocusRequester? = null,
	upFocus: FocusRequester? = null,
	downFocus: FocusRequester? = null,
	onFocused: (() -> Unit)? = null,
	onKey: () -> Unit = {},
) {
	// The modifier is built first, so the semantics below are appended to the size, focus and key
	// handling.
	var modifier = roundButtonModifier(if (large) 66.dp else 52.dp, focusRequester, leftFocus, rightFocus, upFocus, downFocus, onFocused, onKey)
	// Semantics are added only for a non-blank description.
	if (contentDescription != null && contentDescription.isNotBlank()) {
		modifier = modifier.semantics { this.contentDescription = contentDescription }
	}
	// Dark text on the accent fill for large buttons and white on the dark fill for small ones,
	// unless the caller sets a colour.
	val foreground = contentColor ?: if (large) Color(0xFF002523) else Color.White
	val shape = CircleShape
	val background = backgroundColor ?: if (large) Color(0xFF21E6D6) else Color(0xCC18252C)
	// focusGlow comes before clip in the chain, so whatever it draws is not cut to the circle. The
	// clickable handles touch and the D-pad centre key.
	Box(
		modifier.focusGlow(50.dp, if (large) 6.dp else 5.dp).clip(shape).background(background, shape).clickable(onClick = onClick),
		contentAlignment = Alignment.Center
	) {
		CompositionLocalProvider(LocalContentColor provides foreground) {
			// A non-null icon replaces the text label entirely.
			if (icon != null) {
				icon()
			} else {
				// Large buttons use 24, heart and star symbols 22, "i" 20, other labels 12
				val fontSize = if (large) {
					24.sp
				} else if (text != "\u2665" && text != "\u2661" && text != "\u2605" && text != "\u2606") {
					if (text == "i") 20.sp else 12.sp
				} else {
					22.sp
				}
				Text(text, color = foreground, fontSize = fontSize, fontWeight = FontWeight.Bold)
			}
		}
	}
}

/**
 * Only non-null neighbours are written, so a direction left null keeps Compose's default focus
 * search.
 */
private fun roundButtonNeighbours(
	properties: FocusProperties,
	leftFocus: FocusRequester?,
	rightFocus: FocusRequester?,
	upFocus: FocusRequester?,
	downFocus: FocusRequester?,
) {
	if (leftFocus != null) {
		properties.left = leftFocus
	}
	if (rightFocus != null) {
		properties.right = rightFocus
	}
	if (upFocus != null) {
		properties.up = upFocus
	}
	if (downFocus != null) {
		properties.down = downFocus
	}
}

private fun roundButtonKey(onKey: () -> Unit, event: KeyEvent): Boolean {
	// A key press on the button counts; the key is not consumed, so focus moves and clicks go on.
	if (event.type == KeyEventType.KeyDown) {
		onKey()
	}
	return false
}

/** How long the centre key (or Enter) must be held before a seek button starts scrubbing. */
private const val SEEK_HOLD_START_MS = 400L

/** How often a held seek button moves the scrub target. */
private const val SEEK_HOLD_TICK_MS = 150L

/**
 * The step of one hold tick: it grows the longer the button is held (pressed for [heldMs]), 2 s
 * at first, 5 s after 2 s, 15 s after 5 s.
 */
private fun seekHoldStepMs(heldMs: Long): Long = when {
	// With ticks every 150 ms: held 1 s, each tick moves 2 s (about 13 s of video per second
	// held); held 3 s, 5 s per tick (about 33 s per second); held 6 s, 15 s per tick (100 s per
	// second).
	heldMs >= 5_000L -> 15_000L
	heldMs >= 2_000L -> 5_000L
	else -> 2_000L
}

/**
 * A 52 dp round seek button: a click (touch, or a short press of the centre key) runs [onClick];
 * holding the centre key runs [onHoldStart], then [onHoldTick] with a growing step until the key
 * is released, which runs [onHoldEnd] instead of [onClick].
 */
@Composable
private fun SeekHoldRoundButton(
	text: String,
	onClick: () -> Unit,
	onHoldStart: () -> Unit,
	onHoldTick: (Long) -> Unit,
	onHoldEnd: () -> Unit,
	focusRequester: FocusRequester? = null,
	leftFocus: FocusRequester? = null,
	rightFocus: FocusRequester? = null,
	upFocus: FocusRequester? = null,
	downFocus: FocusRequester? = null,
	onFocused: (() -> Unit)? = null,
	onKey: () -> Unit = {},
) {
	// The three states are created once with false, false and 0L. They are then shared by the
	// hold effect and the key handler, which must see the same instances.
	val pressed = remember { mutableStateOf(false) }
	// Set only after the start delay has passed, so it tells a release after a hold apart from a
	// short press.
	val holding = remember { mutableStateOf(false) }
	// When the key went down, on the uptime clock, from which the growing tick step is measured.
	val pressStart = remember { mutableStateOf(0L) }
	// Restarts the hold effect whenever the pressed state changes
	LaunchedEffect(pressed.value) {
		// When pressed flips back to false, the running effect is cancelled and the new one
		// returns at once, which ends the tick loop and any pending start delay.
		seekHoldEffect(onHoldStart, onHoldTick, pressed, holding, pressStart)
	}
	// Same size, focus neighbours and key reporting as RoundButton, at the small 52 dp size.
	val modifier = roundButtonModifier(52.dp, focusRequester, leftFocus, rightFocus, upFocus, downFocus, onFocused, onKey)
	// Unlike RoundButton, size, glow and background here are fixed and do not depend on a large
	// flag.
	val shape = CircleShape
	// Preview handlers run outermost first. roundButtonModifier's handler reports the key and lets
	// it pass. seekHoldKey then consumes centre and Enter presses, so clickable never sees them
	// and onClick runs once, from seekHoldKey's key-up branch. Touch taps still go through
	// clickable.
	Box(
		modifier.focusGlow(50.dp, 5.dp).clip(shape).background(Color(0xCC18252C), shape)
			.onPreviewKeyEvent { seekHoldKey(onHoldEnd, onClick, pressed, holding, it) }
			.clickable(onClick = onClick),
		contentAlignment = Alignment.Center
	) {
		// The label size and colour are fixed.
		Text(text, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
	}
}

/**
 * The size, focus and key handling that RoundButton and SeekHoldRoundButton share. Focus
 * properties are attached only if at least one neighbour is set (a missing direction is left as it
 * was); the key handler is always attached and only reports the key, letting it go on.
 */
private fun roundButtonModifier(
	size: Dp,
	focusRequester: FocusRequester?,
	leftFocus: FocusRequester?,
	rightFocus: FocusRequester?,
	upFocus: FocusRequester?,
	downFocus: FocusRequester?,
	onFocused: (() -> Unit)?,
	onKey: () -> Unit,
): Modifier {
	var modifier: Modifier = Modifier.size(size)
	if (focusRequester != null) {
		modifier = modifier.focusRequester(focusRequester)
	}
	if (leftFocus != null || rightFocus != null || upFocus != null || downFocus != null) {
		modifier = modifier.focusProperties { roundButtonNeighbours(this, leftFocus, rightFocus, upFocus, downFocus) }
	}
	if (onFocused != null) {
		// Runs on every gain of focus, not on loss.
		modifier = modifier.onFocusChanged { if (it.isFocused) onFocused() }
	}
	// Always attached, so onKey sees every key-down, auto-repeats included, while the button is
	// focused.
	return modifier.onPreviewKeyEvent { roundButtonKey(onKey, it) }
}

/**
 * While the button is pressed: after [SEEK_HOLD_START_MS] the hold starts, then every tick moves
 * the scrub target. Releasing the key cancels this (the effect is keyed on the pressed state).
 */
private suspend fun seekHoldEffect(
	onHoldStart: () -> Unit,
	onHoldTick: (Long) -> Unit,
	pressed: MutableState<Boolean>,
	holding: MutableState<Boolean>,
	pressStart: MutableState<Long>,
) {
	// The effect also runs when pressed turns false, and then returns here without touching any
	// state.
	if (!pressed.value) return
	// Uptime is used so a wall-clock change during a hold cannot skew the step.
	pressStart.value = SystemClock.uptimeMillis()
	// A release within 400 ms cancels the effect here. holding stays false, so seekHoldKey treats
	// the key-up as a plain click.
	delay(SEEK_HOLD_START_MS)
	holding.value = true
	onHoldStart()
	while (pressed.value) {
		// The step is measured from the key-down, not from the hold start, so the first tick at
		// about 400 ms uses 2 s and the step grows to 5 s at 2 s and 15 s at 5 s.
		onHoldTick(seekHoldStepMs(SystemClock.uptimeMillis() - pressStart.value))
		delay(SEEK_HOLD_TICK_MS)
	}
}

private fun seekHoldKey(
	onHoldEnd: () -> Unit,
	onClick: () -> Unit,
	pressed: MutableState<Boolean>,
	holding: MutableState<Boolean>,
	event: KeyEvent,
): Boolean {
	// Only the centre, Enter and keypad Enter keys are handled; arrows and other keys pass through
	// so focus can move.
	if (event.key != Key.DirectionCenter && event.key != Key.Enter && event.key != Key.NumPadEnter) {
		return false
	}
	// Key down marks the press once, so repeats while held change nothing. Key up clears the
	// press and runs onHoldEnd if a hold started, otherwise onClick. Then the hold is cleared.
	if (event.type == KeyEventType.KeyDown) {
		// Auto-repeat key-downs while held find pressed already true and change nothing, so the
		// hold effect is not restarted.
		if (!pressed.value) {
			holding.value = false
			pressed.value = true
		}
	} else if (event.type == KeyEventType.KeyUp) {
		// holding is read before pressed is cleared; clearing pressed restarts the effect, which
		// then returns without touching holding.
		val held = holding.value
		pressed.value = false
		// After a hold the scrub target is committed instead of also seeking 10 s.
		if (held) {
			onHoldEnd()
		} else {
			onClick()
		}
		holding.value = false
	}
	// Both key-down and key-up of these keys are consumed, so clickable's own key handling never
	// fires a second click.
	return true
}

/**
 * A row with 16 dp spacing holds an optional rewind hold button, then a spinner or play/pause
 * button, then an optional forward hold button. The seek buttons show only for a film that can
 * seek; [leftFocus] / [rightFocus] are the controls beside the row, [upFocus] / [downFocus] those
 * above and below it.
 */
@Composable
private fun CenterControls(
	isPlaying: Boolean,
	showBuffering: Boolean,
	isLive: Boolean,
	canSeek: Boolean,
	rewindFocus: FocusRequester?,
	playPauseFocus: FocusRequester?,
	forwardFocus: FocusRequester?,
	leftFocus: FocusRequester?,
	downFocus: FocusRequester?,
	upFocus: FocusRequester?,
	onRewindKey: () -> Unit,
	onPlayPauseKey: () -> Unit,
	onForwardKey: () -> Unit,
	onSeekBack: () -> Unit,
	onRewindHoldStart: () -> Unit,
	onRewindHoldTick: (Long) -> Unit,
	onRewindHoldEnd: () -> Unit,
	onPlayPause: () -> Unit,
	onSeekForward: () -> Unit,
	onForwardHoldStart: () -> Unit,
	onForwardHoldTick: (Long) -> Unit,
	onForwardHoldEnd: () -> Unit,
	modifier: Modifier = Modifier,
	rightFocus: FocusRequester? = null,
) {
	// One row holds up to three controls 16 dp apart, centred vertically; the caller places the
	// row.
	Row(modifier, horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
		// Seek buttons exist only for a seekable, non-live video; a live stream shows the centre
		// button alone.
		if (!isLive && canSeek) {
			// The rewind button's right neighbour is play/pause, and its left neighbour is
			// whatever lies beside the row.
			SeekHoldRoundButton("\u25C0\u25C0", onSeekBack, onRewindHoldStart, onRewindHoldTick, onRewindHoldEnd, rewindFocus, leftFocus, playPauseFocus, upFocus, downFocus, null, onRewindKey)
		}
		if (showBuffering) {
			// While buffering, the spinner takes the play/pause button's place, so playPauseFocus
			// is attached to nothing until buffering ends, even though the seek buttons still name
			// it as a neighbour.
			LoadingSpinner()
		} else {
			// The glyph follows isPlaying. Live, the left neighbour is left unset and the right one
			// falls back to rightFocus; a film that cannot seek goes left to leftFocus.
			RoundButton(
				if (isPlaying) "\u2161" else "\u25B6", onPlayPause, true, null, null, null, null,
				playPauseFocus,
				if (!isLive && canSeek) rewindFocus else if (!isLive) leftFocus else null,
				if (!isLive && canSeek) forwardFocus else rightFocus,
				upFocus, downFocus, null, onPlayPauseKey
			)
		}
		if (!isLive && canSeek) {
			// The forward button's left neighbour is play/pause, and its right neighbour is the
			// caller's rightFocus.
			SeekHoldRoundButton("\u25B6\u25B6", onSeekForward, onForwardHoldStart, onForwardHoldTick, onForwardHoldEnd, forwardFocus, playPauseFocus, rightFocus, upFocus, downFocus, null, onForwardKey)
		}
	}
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
	// The engine chosen in the settings (PlayerEngineUi) is read when a video opens: VLC plays
	// through VlcController, live with a standby player while the failover switch is on.
	if (remember { unnamed.PlayerEngineUi.savedEngine(context) } == unnamed.VideoPlayerEngine.VLC) {
		// The VLC screen gets the url, title and live flag. Failover is on only for live, and only
		// while the "enabled" player preference is true (default true); the mode is best fit. The
		// early return means none of the ExoPlayer state below is created.
		VlcPlayerScreen(url, title, isLive, isLive && context.getSharedPreferences(PLAYER_PREFS, 0).getBoolean("enabled", true), resumePositionMs, unnamed.ScaleMode.BEST_FIT, onPlaybackSource, onClose)
		return
	}
	// A new url gets a new engine: playEpisode releases the old one before it switches.
	val playerEngine = remember(url) { PlayerEngine(context) }
	// The PlaybackSource view of the engine, remembered per engine, so a new url gets a new source
	// too.
	val source = remember(playerEngine) { PlaybackControls(playerEngine) }
	// The source is handed to the activity when the screen enters and released (with both
	// slots' players) when it leaves.
	DisposableEffect(playerEngine) {
		// Keyed on the engine, so a replaced engine's source is released and the new one handed to
		// the activity.
		playbackSourceEffect(onPlaybackSource, source, this)
	}
	// A new url (a zapped channel, the next episode) reopens the engine on it.
	LaunchedEffect(playerEngine, url) {
		// A blank url plays nothing. A live stream always starts with a null position; a film may
		// start at resumePositionMs.
		if (url.isNotBlank()) {
			// Re-keying on the url restarts playback when the url changes while the same engine is
			// kept.
			playerEngine.play(url, if (isLive) null else resumePositionMs)
		}
	}
	val playing = remember { mutableStateOf(false) }
	val buffering = remember { mutableStateOf(false) }
	val positionMs = remember { mutableStateOf(0L) }
	val durationMs = remember { mutableStateOf(0L) }
	val bufferedPositionMs = remember { mutableStateOf(0L) }
	// The controls start visible, and the hide timer below starts counting from the first
	// composition.
	val controlsVisible = remember { mutableStateOf(true) }
	// The target a held seek button scrubs to, null while no scrub runs.
	val scrubPositionMs = remember(url) { mutableStateOf<Long?>(null) }
	val rewindFocus = remember { FocusRequester() }
	val playPauseFocus = remember { FocusRequester() }
	val forwardFocus = remember { FocusRequester() }
	// On mobile a double tap zooms the video to fill the screen, and another one undoes it.
	val mobileLayout = LocalDeviceType.current == DeviceType.MOBILE
	val mobileDoubleTapZoomed = remember { mutableStateOf(false) }
	// Part of the hide effect's key, so every interaction restarts the controls' 5 s countdown.
	val lastInteractionAt = remember { mutableStateOf(0L) }
	// Every control, drag, tap and remote key calls this: it shows the controls and stamps the
	// time.
	val onInteraction: () -> Unit = {
		setControlsVisible(controlsVisible, true)
		lastInteractionAt.value = SystemClock.uptimeMillis()
	}
	// The video mode and the failover switch are kept in the player's preferences.
	val prefs = remember { context.getSharedPreferences(PLAYER_PREFS, 0) }
	val videoMode = remember {
		// The mode is restored by enum name; a missing or unknown name falls back to NORMAL.
		mutableStateOf(PlayerScreenMode.entries.firstOrNull { it.name == prefs.getString("mode", null) } ?: PlayerScreenMode.NORMAL)
	}
	// An empty label means none is shown; a non-empty one shows centred until its timer clears it.
	val videoModeLabel = remember { mutableStateOf("") }
	// The failover switch defaults to on when nothing is stored.
	val handoffEnabled = remember { mutableStateOf(prefs.getBoolean("enabled", true)) }
	// The playing item's favourite flag, under the account it was opened from.
	val favoriteAccount = liveServer ?: server
	// Computed once per item and account pair; afterwards only onFavoriteToggle changes it, so
	// changes made elsewhere appear only after the item or account changes.
	val favorite = remember(currentItem, favoriteAccount) { mutableStateOf(currentItem != null && favoriteAccount != null && FavoritesRepository.INSTANCE.isFavorite(context, currentItem, favoriteAccount)) }
	// The track type whose choice is open (audio or text), null when closed.
	val trackMenuType = remember { mutableStateOf<Int?>(null) }
	// The live drawer zaps through the channels of the category the player was opened from, read
	// from the catalogue cache off the main thread.
	val liveDrawerOpen = remember { mutableStateOf(false) }
	// Keyed on the category inputs, so a different category starts again in the loading state,
	// with failed reset too.
	val liveCategory = remember(server, categoryId, categoryTitle) { mutableStateOf<PlayerLiveCategory?>(null) }
	val liveCategoryFailed = remember(server, categoryId, categoryTitle) { mutableStateOf(false) }
	val drawerFocus = remember { FocusRequester() }
	val drawerListState = rememberLazyListState()
	// The first time a live channel with a drawer plays, a hint shows how to open it.
	val hintPrefs = remember { context.getSharedPreferences(LIVE_DRAWER_HINT_PREFS, 0) }
	// Read once; acknowledging updates both this state and the preference.
	val liveDrawerHintAcknowledged = remember { mutableStateOf(hintPrefs.getBoolean(LIVE_DRAWER_HINT_SHOWN, false)) }
	val liveDrawerHintVisible = remember { mutableStateOf(false) }
	LaunchedEffect(isLive, server) {
		// The hint is only scheduled for a live channel with a server, since only then does the
		// drawer exist. A change of either key cancels a pending delay.
		if (isLive && server != null && !isLiveDrawerHintAcknowledged(liveDrawerHintAcknowledged)) {
			delay(LIVE_DRAWER_HINT_DELAY_MS)
			setLiveDrawerVisible(liveDrawerHintVisible, true)
		}
	}
	// A channel opened for a match shows its score card; the first time, a hint says the match
	// statistics open from it.
	val footballStatsHintAcknowledged = remember { mutableStateOf(hintPrefs.getBoolean(FOOTBALL_STATS_HINT_SHOWN, false)) }
	val footballStatsHintVisible = remember { mutableStateOf(false) }
	// The statistics hint waits 1.05 s, less than the drawer hint's 3 s, so when both apply the
	// statistics hint appears first and the drawer hint is held back until it is dismissed.
	LaunchedEffect(isLive, matchId) {
		if (isLive && matchId.isNotBlank() && !footballStatsHintAcknowledged.value) {
			delay(FOOTBALL_STATS_HINT_DELAY_MS)
			footballStatsHintVisible.value = true
		}
	}
	// Loads the drawer's category once per live server and category, before the drawer is opened,
	// so it usually has data at first open.
	LaunchedEffect(isLive, server, categoryId, categoryTitle) {
		if (isLive && server != null) {
			try {
				// resolvePlayerLiveCategory reads the database and blocks, hence the IO
				// dispatcher.
				liveCategory.value = withContext(Dispatchers.IO) {
					// The playing item's group is the fallback lookup key when the category has
					// neither id nor title.
					resolvePlayerLiveCategory(context, server, categoryId, categoryTitle, itemId, currentItem?.group ?: "")
				}
			} catch (e: kotlinx.coroutines.CancellationException) {
				throw e
			} catch (e: Exception) {
				// Any other failure shows the drawer's error text instead of the spinner.
				liveCategoryFailed.value = true
			}
		}
	}
	// A live channel's now / next, read from the imported programme guide of its source (the
	// personal EPG database or the built-in server's cache) and again every 30 s.
	val epgSource = server ?: liveServer
	// The guide source prefers the category's server and falls back to the live server, the
	// opposite order to favoriteAccount. The stream id prefers the playing item's id.
	val epgStreamId = currentItem?.id ?: itemId
	val nowNext = remember(epgSource, epgStreamId) { mutableStateOf<EpgNowNext?>(null) }
	// Seeded with the time of first composition, then set after each poll.
	val epgNowSec = remember { mutableStateOf(System.currentTimeMillis() / 1000L) }
	LaunchedEffect(isLive, epgSource, epgStreamId) {
		if (isLive && epgSource != null && epgStreamId.isNotBlank()) {
			// The loop runs until the effect is cancelled by a key change or by leaving the
			// screen.
			while (true) {
				val now = System.currentTimeMillis() / 1000L
				nowNext.value = withContext(Dispatchers.IO) {
					// A one-id batch; a stream with no guide entry yields null and hides the
					// panel.
					EpgCache.loadNowNextBatch(context, epgSource, listOf(epgStreamId), now)[epgStreamId]
				}
				// The overlay's "now" is the time the guide was read, so its progress moves in 30
				// s steps.
				epgNowSec.value = now
				delay(PLAYER_EPG_POLL_MS)
			}
		}
	}
	// While it plays, the channel subscribes to the guide's now/next refresh, which fetches what the
	// imported guide lacks; once that brings an airing programme, the overlay reads it at once.
	LaunchedEffect(isLive, epgSource, epgStreamId) {
		// A positive result from the refresh triggers an immediate reload, keyed on the last
		// poll's time rather than a fresh clock reading.
		if (isLive && epgSource != null && epgStreamId.isNotBlank() &&
			EpgCache.refreshNowNext(context, epgSource, unnamed.NowNextSubscriber { listOf(epgStreamId) }, System.currentTimeMillis()) > 0) {
			nowNext.value = withContext(Dispatchers.IO) {
				EpgCache.loadNowNextBatch(context, epgSource, listOf(epgStreamId), epgNowSec.value)[epgStreamId]
			}
		}
	}
	// Keyed on the switch's value, so the engine gets the stored value on entry and each toggled
	// value afterwards.
	LaunchedEffect(isHandoffEnabled(handoffEnabled)) {
		playerEngine.handoffEnabled = isHandoffEnabled(handoffEnabled)
	}
	// A new mode's label shows for a moment.
	LaunchedEffect(videoModeLabel.value) {
		// Keyed on the text: setting a label equal to the current one does not restart the 1.5 s
		// timer.
		if (videoModeLabel.value.isNotEmpty()) {
			delay(PLAYER_MODE_LABEL_MS)
			setVideoModeLabel(videoModeLabel, "")
		}
	}
	// A film opened without a resume position offers to go on where it stopped last time.
	val savedPosition = remember(url, title) {
		// A saved position is looked up only for a non-live, non-blank url opened without an
		// explicit resume position, so an explicit resume never prompts.
		if (isLive || resumePositionMs != null || url.isBlank()) null else PlaybackUtils.getResumePosition(context, url, title)
	}
	// The prompt starts visible exactly when a saved point was found, and is hidden again by
	// either button or a dismissal.
	val resumePromptVisible = remember(url, title) { mutableStateOf(savedPosition != null) }
	// A position waiting to be sought, set by the resume choice; reset for each url.
	val resumePosition = remember(url) { mutableStateOf<Long?>(null) }
	// The resume step: the position chosen in the prompt is sought once.
	LaunchedEffect(getResumePosition(resumePosition)) {
		// Clearing the value after seeking changes the key, so the effect runs once more, finds
		// null and stops.
		val position = getResumePosition(resumePosition)
		if (position != null) {
			source.seekTo(position)
			setResumePosition(resumePosition, null)
		}
	}
	// The engine's state is read every 200 ms while the screen shows (PlaybackProgressPoller: a live
	// stream reports its delay behind the edge and the largest window seen); buffering twice a second.
	val subtitleSelected = remember { mutableStateOf(false) }
	LaunchedEffect(source) {
		// The progress poller runs as a child of this effect, so both stop together when the
		// source changes.
		launch { PlaybackProgressPoller(source, isLive, playing, subtitleSelected, positionMs, bufferedPositionMs, durationMs)() }
		while (true) {
			// Buffering is sampled every 500 ms; the spinner can lag a real change by up to that
			// much.
			setBuffering(buffering, source.isBuffering())
			delay(PLAYER_STATE_POLL_MS)
		}
	}
	// A film's progress is saved every 5 s, not while the resume prompt waits or its seek is pending.
	LaunchedEffect(source, url, title) {
		// The prompt and pending-resume states are passed so the poller can see whether the resume
		// prompt or its seek is still pending.
		TrafficStatsPoller(isLive, context, url, title, source, resumePromptVisible, resumePosition)()
	}
	// An episode opened from a series (the series is the item) offers the next one when it ends: the
	// episode after it in the series' list (continueEpisode's rule).
	val nextEpisode = remember(url) { mutableStateOf<EpisodeItem?>(null) }
	LaunchedEffect(source, url) {
		// Only a film opened from a series item, with an account to fetch it from, looks for a
		// next episode.
		if (isLive || currentItem?.mode != CacheStore.SERIES || favoriteAccount == null) return@LaunchedEffect
		// Waits, polling every 500 ms, until the player reports the ended state.
		while (source.getPlaybackState() != Player.STATE_ENDED) delay(PLAYER_STATE_POLL_MS)
		// Any failure fetching the series gives an empty list, so no card appears.
		val episodes = withContext(Dispatchers.IO) { runCatching { XtreamCatalogClient.INSTANCE.fetchSeriesDetails(favoriteAccount, currentItem)?.episodes }.getOrNull() }.orEmpty()
		// The playing episode is found by its url; if it is not in the list, or is the last one,
		// no card is set.
		val index = episodes.indexOfFirst { it.url == url }
		if (index >= 0) nextEpisode.value = episodes.getOrNull(index + 1)
	}
	// A live channel opened for a match from a community association: \u2606 opens the vote dialog.
	val voteOpen = remember { mutableStateOf(false) }
	// Reset per association, so a new match starts unvoted.
	val voted = remember(communityAssociationId) { mutableStateOf(false) }
	// While the controls are hidden the screen holds the focus, so \u2192 reaches it (the live drawer).
	val screenFocus = remember { FocusRequester() }
	// Every remote key the activity handles bumps refreshCounter and counts as an interaction.
	LaunchedEffect(refreshCounter) {
		// The starting value 0 is not counted; every later bump shows the controls and restarts
		// their timer.
		if (refreshCounter > 0) onInteraction()
	}
	// The controls hide after a quiet spell; while they are hidden the activity takes the D-pad
	// keys itself, so the first press only shows them again.
	LaunchedEffect(isControlsVisible(controlsVisible), lastInteractionAt.value) {
		// Passes the current visibility to the activity's consumeRemoteKeys flag; the effect
		// re-runs on each visibility change and each new interaction stamp.
		onRemoteKeysConsumed(isControlsVisible(controlsVisible))
		if (isControlsVisible(controlsVisible)) {
			delay(PLAYER_CONTROLS_HIDE_MS)
			// Reached only if no interaction restarts the effect within 5 s.
			setControlsVisible(controlsVisible, false)
		} else {
			// requestFocus can throw when the node is not attached yet; the failure is ignored.
			runCatching { screenFocus.requestFocus() }
		}
	}
	// The full-screen root: taps and double taps, the focus target used while the controls are
	// hidden, and the right-arrow key that opens the drawer.
	Box(
		Modifier.fillMaxSize().background(Color.Black).pointerInput(mobileLayout) {
			// A null double-tap handler off mobile lets single taps fire at once instead of
			// waiting for a possible second tap.
			detectTapGestures(
				onDoubleTap = if (mobileLayout) {
					{ toggleMobileDoubleTapZoom(true, onInteraction, mobileDoubleTapZoomed) }
				} else {
					null
				},
				onTap = {
					if (isControlsVisible(controlsVisible)) setControlsVisible(controlsVisible, false) else onInteraction()
				}
			)
		}.focusRequester(screenFocus).onKeyEvent { event ->
			// As the drawer hint says: \u2192 opens the channels of this category while the controls are hidden.
			val open = isLive && server != null && !isControlsVisible(controlsVisible) && event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight
			// The key is consumed only when it opened the drawer, so other keys keep their normal
			// handling.
			if (open) openLiveDrawer(true, onInteraction, liveDrawerOpen)
			open
		}.focusable()
	) {
		// One view per slot, stacked in slot order with the later one on top; only the revealed
		// slot is opaque, so the other can prepare unseen.
		for (slot in SyncTrack.values()) {
			// The mobile double-tap zoom overrides the chosen mode while it is on.
			// shutterTransitionRevision is always 0 from this caller.
			PersistentVegetaPlayerView(
				playerEngine,
				slot,
				playerEngine.revealedSlot,
				playerEngine.revision,
				if (mobileLayout && mobileDoubleTapZoomed.value) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else playerResizeMode(getVideoMode(videoMode)),
				0,
				Modifier.fillMaxSize()
			)
		}
		// While the controls show, their centre row has the spinner.
		if (getDurationMs(durationMs) == 0L && isBuffering(buffering) && !isControlsVisible(controlsVisible)) {
			// A centre spinner only while the duration is still unknown and the player is
			// buffering; with the controls up, their own spinner replaces play/pause.
			CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color(0xFF21E6D6))
		}
		// Everything inside this block (title bar, guide panel, centre row, button row, progress
		// bar) hides together with the controls.
		if (isControlsVisible(controlsVisible)) {
			Row(
				Modifier.fillMaxWidth().background(Color(0x99000000.toInt())).padding(12.dp),
				verticalAlignment = Alignment.CenterVertically
			) {
				// The back arrow closes the player through the activity's close callback.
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
				// During reconnection the attempt count is shown against the engine's limit, for
				// example "2/5" if the limit were 5.
				if (playerEngine.reconnectAttempt > 0) {
					Text(
						"${playerEngine.reconnectAttempt}/${PlayerEngine.MAX_RECONNECTS}",
						Modifier.padding(horizontal = 8.dp),
						color = Color(0xFFFFC107.toInt()),
						fontSize = 14.sp
					)
				}
				// The cast button appears only in the mobile layout.
				if (LocalDeviceType.current == DeviceType.MOBILE) {
					MobileCastButton()
				}
			}
			val schedule = nowNext.value
			// The guide panel shows only for a live channel whose guide returned an entry, below
			// the title bar at 64 dp from the top.
			if (isLive && schedule != null) {
				PlayerNowNextPanel(schedule, epgNowSec.value, Modifier.align(Alignment.TopStart).padding(start = 12.dp, top = 64.dp).width(240.dp))
			}
			// A click seeks 10 s; holding the centre key scrubs, and the release seeks to the target.
			CenterControls(
				isPlaying(playing),
				isBuffering(buffering),
				isLive,
				source.isSeekable(),
				rewindFocus,
				playPauseFocus,
				forwardFocus,
				null,
				null,
				null,
				onInteraction,
				onInteraction,
				onInteraction,
				onSeekBackClick(source, onInteraction),
				onRewindScrubStart(isLive, source, scrubPositionMs, onInteraction),
				onRewindScrubDelta(isLive, source, scrubPositionMs),
				onRewindScrubEnd(source, onInteraction, scrubPositionMs),
				onPlayPauseToggleClick(source, onInteraction),
				onSeekForwardClick(source, onInteraction),
				onForwardScrubStart(isLive, source, scrubPositionMs, onInteraction),
				onForwardScrubDelta(isLive, source, scrubPositionMs),
				onForwardScrubEnd(source, onInteraction, scrubPositionMs),
				Modifier.align(Alignment.Center)
			)
			// The secondary buttons sit bottom-right, above the progress bar, 12 dp apart.
			Row(
				Modifier.align(Alignment.BottomEnd).padding(end = 26.dp, bottom = 64.dp),
				horizontalArrangement = Arrangement.spacedBy(12.dp)
			) {
				// The drawer button exists only for live channels with a server, the same
				// condition as the right-arrow shortcut.
				if (isLive && server != null) RoundButton("\u2630", openLiveDrawerClick(true, onInteraction, liveDrawerOpen))
				// Opening the audio choice stores the media3 audio track type; the dialog below
				// reads it.
				RoundButton("\u266A", { trackMenuType.value = C.TRACK_TYPE_AUDIO; onInteraction() })
				RoundButton("\u2261", { trackMenuType.value = C.TRACK_TYPE_TEXT; onInteraction() })
				// Each press moves to the next mode, saves it and shows its name.
				RoundButton("\u25A3", onVideoModeClick(prefs, onInteraction, videoMode, videoModeLabel))
				// The glyph shows the failover state: a two-way arrow when on, a single arrow when
				// off.
				RoundButton(if (isHandoffEnabled(handoffEnabled)) "\u21C4" else "\u2192", toggleHandoffEnabledClick(prefs, onInteraction, handoffEnabled))
				// The heart is filled when the item is a favourite; it is hidden without an item
				// or an account.
				if (currentItem != null && favoriteAccount != null) RoundButton(if (favorite.value) "\u2665" else "\u2661", onFavoriteToggle(context, favoriteAccount, currentItem, onInteraction, favorite))
				// The vote star shows only for a live channel opened through a community
				// association, filled once voted.
				if (isLive && communityAssociationId.isNotBlank()) RoundButton(if (voted.value) "\u2605" else "\u2606", { voteOpen.value = true; onInteraction() })
			}
			// While a hold is scrubbing, the bar shows the scrub target instead of the playing
			// position. No focus requester is passed, so the bar's D-pad seeking stays off here
			// and touch seeking works only on mobile.
			BottomLiveBar(
				isLive,
				getScrubPosition(scrubPositionMs) ?: getPositionMs(positionMs),
				getBufferedPositionMs(bufferedPositionMs),
				getDurationMs(durationMs),
				seekSupported = !isLive && source.isSeekable(),
				onKeepAlive = onInteraction,
				onSeek = { fraction -> seekToFraction(source, onInteraction, durationMs, fraction) },
				modifier = Modifier.align(Alignment.BottomCenter)
			)
		}
		// The community report: which match this live channel shows (PlayerFootballOverlays.kt).
		if (isLive && currentItem != null) PlayerCommunityReportEntry(currentItem, liveServer ?: server, isControlsVisible(controlsVisible), onInteraction)
		// The live score of the match the channel was opened for (from the football hub).
		if (isLive && matchId.isNotBlank() && isControlsVisible(controlsVisible)) PlayerFootballScoreEntry(matchId)
		// The first lambda marks the vote as cast; the trailing one closes the dialog.
		if (voteOpen.value) PlayerFootballVoteDialog(matchId, communityAssociationId, { voted.value = true }) { voteOpen.value = false }
		// Read once so the null check and the card use the same value.
		val next = nextEpisode.value
		if (next != null && currentItem != null) {
			// Clicking the card asks the activity to play the next episode; outside a
			// PlayerActivity the click does nothing.
			PlayerNextEpisodeCard(currentItem, next, Modifier.align(Alignment.CenterEnd)) { (context as? PlayerActivity)?.playEpisode(currentItem, next) }
		}
		val menuType = trackMenuType.value
		if (menuType != null) {
			PlayerTrackSelectionDialog(
				playerEngine.activePlayer,
				menuType,
				url.substringBefore('?').endsWith(".m3u8", ignoreCase = true),
				contentSlot = { trackMenuType.value = null }
			)
		}
		// The drawer renders over everything drawn before it and under the labels, hints and
		// dialogs after it.
		if (isLiveDrawerOpen(liveDrawerOpen)) {
			val category = liveCategory.value
			val mobile = LocalDeviceType.current == DeviceType.MOBILE
			// On mobile the drawer takes 86% of the width up to 420dp; elsewhere it is 360dp wide.
			val drawerModifier = Modifier.align(Alignment.CenterEnd).padding(top = 12.dp, end = 14.dp, bottom = 18.dp)
				.let { if (mobile) it.widthIn(max = 420.dp).fillMaxWidth(0.86f) else it.width(360.dp) }
				.fillMaxHeight()
			// The title prefers the loaded category's non-blank title. It shows loading until the
			// category arrives or fails, and marks the playing channel by id.
			LiveChannelDrawer(
				title = category?.title?.takeIf { it.isNotBlank() } ?: categoryTitle,
				list = category?.channels ?: emptyList(),
				selectedChannelKey = currentItem?.id ?: itemId,
				loading = category == null && !liveCategoryFailed.value,
				error = liveCategoryFailed.value,
				focusRequester = drawerFocus,
				listState = drawerListState,
				onClose = {
					setLiveDrawerOpen(liveDrawerOpen, false)
					onInteraction()
				},
				onSelect = onInteraction,
				onItemSelected = { channel ->
					// The zapped channel is recorded in the history of the server it came from.
					if (server != null) HistoryStore.record(context, channel, server)
					onChannelSelected(channel)
					setLiveDrawerOpen(liveDrawerOpen, false)
					onInteraction()
				},
				modifier = drawerModifier
			)
			// The effect lives inside the if, so it runs again on every opening and moves focus to
			// the drawer header each time.
			LaunchedEffect(Unit) {
				runCatching { drawerFocus.requestFocus() }
			}
		}
		// The mode label is drawn centred, over the video and controls.
		if (videoModeLabel.value.isNotEmpty()) {
			Text(
				videoModeLabel.value,
				Modifier.align(Alignment.Center).background(Color(0x99000000.toInt()), RoundedCornerShape(12.dp)).padding(horizontal = 18.dp, vertical = 10.dp),
				color = Color.White,
				fontSize = 16.sp,
				fontWeight = FontWeight.Bold
			)
		}
		// Acknowledging stores the flag, hides the hint and counts as an interaction.
		if (footballStatsHintVisible.value) {
			PlayerFootballStatsFirstUseHint { acknowledgeFootballStatsHint(hintPrefs, onInteraction, footballStatsHintAcknowledged, footballStatsHintVisible) }
		}
		// One hint at a time: the drawer's waits while the statistics hint shows.
		if (isLiveDrawerVisible(liveDrawerHintVisible) && !footballStatsHintVisible.value) {
			// The drawer hint waits its turn while the statistics hint shows.
			PlayerLiveDrawerFirstUseHint { acknowledgeLiveDrawerHint(hintPrefs, onInteraction, liveDrawerHintAcknowledged, liveDrawerHintVisible) }
		}
		// The prompt shows only while visible and with a saved point.
		if (resumePromptVisible.value && savedPosition != null) {
			// Back or outside taps take the same path as the Resume button, so dismissing the
			// prompt resumes.
			AlertDialog(
				onDismissRequest = { vegetaPlayerScreenLambda318Lambda313Lambda312(savedPosition, onInteraction, resumePromptVisible, resumePosition) },
				title = { Text(resumePlaybackDialogTitle()) },
				text = { Text(resumePlaybackDialogText(savedPosition)) },
				confirmButton = {
					TextButton(onClick = { vegetaPlayerScreenLambda318Lambda313Lambda312(savedPosition, onInteraction, resumePromptVisible, resumePosition) }) {
						Text(resumePlaybackDialogResumeLabel())
					}
				},
				dismissButton = {
					TextButton(onClick = { vegetaPlayerScreenLambda318Lambda315Lambda314(context, url, title, source, onInteraction, resumePromptVisible) }) {
						// The restart path also deletes the stored progress for this url and
						// title.
						Text(resumePlaybackDialogRestartLabel())
					}
				}
			)
		}
	}
}

/**
 * The next episode's card (ContentShelfRenderer's card case): its picture (else the show's) over a
 * \u25B6, "Next episode", SxxEyy and "\u25B6  Play now"; a click plays it.
 */
@Composable
private fun PlayerNextEpisodeCard(show: CatalogItem, next: EpisodeItem, modifier: Modifier, onPlay: () -> Unit) {
	// The two labels are read together as a pair in the app language.
	val labels = nextEpisodeCardLabels()
	Row(
		modifier.padding(end = 12.dp).width(290.dp).clip(RoundedCornerShape(14.dp)).background(Color(0xE6152127)).clickable(onClick = onPlay).padding(10.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		// A 16:9 thumbnail at 116 dp wide with a ▶ placeholder that the image covers once loaded.
		Box(Modifier.width(116.dp).aspectRatio(16f / 9f).clip(RoundedCornerShape(8.dp)).background(Color(0x66152127)), contentAlignment = Alignment.Center) {
			Text("\u25B6", color = Color(0xFF8FA6AF))
			// The episode's own image wins; a blank one falls back to the series logo.
			val image = next.imageUrl.ifBlank { show.logo }
			// A blank image leaves the placeholder visible; no request is made.
			if (image.isNotBlank()) AsyncImage(image, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
		}
		Spacer(Modifier.width(12.dp))
		Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
			Text(labels.first, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
			// Season 1, episode 5 becomes "S01E05"; Locale.ROOT keeps the digits ASCII whatever
			// the device language.
			Text(String.format(Locale.ROOT, "S%02dE%02d", next.season, next.episode), color = Color(0xFF21E6D6), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
			Text("\u25B6  " + labels.second, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
		}
	}
}

/** The card's "Next episode" and "Play now" in the app language; ordinals outside 2 to 7 get English. */
private fun nextEpisodeCardLabels(): Pair<String, String> = when (AppLocale.getCurrentLanguage().ordinal) {
	// Ordinals map to languages as in appLocale(); any other ordinal gets English.
	2 -> "\u00c9pisode suivant" to "Lire maintenant"
	3 -> "Siguiente episodio" to "Reproducir ahora"
	4 -> "Prossimo episodio" to "Riproduci ora"
	5 -> "Pr\u00f3ximo epis\u00f3dio" to "Reproduzir agora"
	6 -> "N\u00e4chste Folge" to "Jetzt abspielen"
	7 -> "Sonraki b\u00f6l\u00fcm" to "\u015eimdi oynat"
	else -> "Next episode" to "Play now"
}

/** The live category the player's drawer shows: its id and title, and its channels in catalogue order. */
class PlayerLiveCategory(val categoryId: String, val title: String, val channels: List<CatalogItem>)

/**
 * Reads the channels of the player's live category from the catalogue cache (blocking: call it off
 * the main thread). A blank id is looked up by the category title, else by the playing channel's
 * group (a favourite carries only its group name), ignoring case. Without a stored category the
 * list is empty.
 */
fun resolvePlayerLiveCategory(
	context: Context,
	server: CatalogSource?,
	categoryId: String,
	categoryTitle: String,
	itemId: String,
	itemGroup: String
): PlayerLiveCategory {
	/**
	 * Without a server nothing can be read, so the given id and title come back with no channels.
	 */
	if (server == null) return PlayerLiveCategory(categoryId, categoryTitle, emptyList())
	/**
	 * A missing cached category list is treated as empty.
	 */
	val categories = CatalogDatabase.readCategory(context, server, CacheStore.LIVE) ?: emptyList()
	/**
	 * The title, else the item's group, trimmed, is the fallback key for a blank id.
	 */
	val wanted = categoryTitle.ifBlank { itemGroup }.trim()
	/**
	 * A given id wins and is matched exactly. Otherwise titles are compared trimmed and ignoring
	 * case, so " Sports " matches "sports".
	 */
	val category = if (categoryId.isNotBlank()) {
		categories.firstOrNull { it.id == categoryId }
	} else {
		categories.firstOrNull { it.title.trim().equals(wanted, ignoreCase = true) }
	}
	/**
	 * A given id that is not in the list is still kept and used for reading the channels.
	 */
	val id = category?.id ?: categoryId
	/**
	 * The caller's title wins; otherwise the stored one, else the search text.
	 */
	val title = categoryTitle.ifBlank { category?.title ?: wanted }
	/**
	 * With no id at all there are no rows to read.
	 */
	if (id.isBlank()) return PlayerLiveCategory(id, title, emptyList())
	/**
	 * Channels come in the order the cache stores them.
	 */
	val channels = CatalogDatabase.readCategoryRows(context, server, CacheStore.LIVE, id) ?: emptyList()
	return PlayerLiveCategory(id, title, channels)
}

/**
 * The preferences file for all first-use hint flags.
 */
private const val LIVE_DRAWER_HINT_PREFS = "vegeta_player_hints"

/**
 * acknowledgeLiveDrawerHint writes this same key as a literal string; the two must stay equal.
 */
private const val LIVE_DRAWER_HINT_SHOWN = "live_drawer_demo_acknowledged_v1"

/**
 * Delay before the drawer hint appears on a live channel.
 */
private const val LIVE_DRAWER_HINT_DELAY_MS = 3_000L

/**
 * Key read and written by the double-tap zoom hint's acknowledgement.
 */
private const val MOBILE_DOUBLE_TAP_ZOOM_HINT_SHOWN = "mobile_double_tap_zoom_hint_acknowledged_v1"

private const val MOBILE_DOUBLE_TAP_ZOOM_HINT_DELAY_MS = 2_200L

private const val FOOTBALL_VOTE_HINT_SHOWN = "football_vote_demo_acknowledged_v1"

private const val FOOTBALL_VOTE_HINT_DELAY_MS = 1_800L

/**
 * Key read when the screen starts and written when the statistics hint is acknowledged.
 */
private const val FOOTBALL_STATS_HINT_SHOWN = "football_stats_demo_acknowledged_v1"

/**
 * Delay before the statistics hint appears on a match channel.
 */
private const val FOOTBALL_STATS_HINT_DELAY_MS = 1_050L

/**
 * The progress bar: the time row, then the track with its buffered and played fills and, if
 * seeking is allowed, a thumb. On mobile, taps and horizontal drags seek. Elsewhere, a focused
 * track seeks 10 s per left or right key. For mobile VOD, the times move inside a taller 48 dp
 * touch track.
 */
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
        // Clamping to at least 1 ms avoids dividing by zero while the duration is unknown; with
        // duration 0 every position then shows as 0 or 100%.
        val safeDuration = if (durationMs >= 1L) durationMs else 1L
        var shownPositionMs = progressMs.coerceIn(0L, safeDuration)
        val durationF = safeDuration.toFloat()
        var shownProgress = (shownPositionMs / durationF).coerceIn(0f, 1f)
        // The buffered fill never starts below the played fill: position 30 s, buffered 20 s,
        // duration 100 s gives 0.3 for both.
        val bufferedFraction = (bufferedMs.coerceIn(shownPositionMs, safeDuration) / durationF).coerceIn(shownProgress, 1f)
        val mobileLayout = LocalDeviceType.current == DeviceType.MOBILE
        // Fraction under the finger while scrubbing on mobile
        var dragFraction by remember(seekSupported, mobileLayout) { mutableStateOf<Float?>(null) }
        // During a mobile drag, the finger's fraction replaces the player's progress on the bar.
        if (mobileLayout && seekSupported) {
            val drag = dragFraction
            if (drag != null) shownProgress = drag
        }
        if (mobileLayout && seekSupported && dragFraction != null) {
            // The shown time follows the finger too: a 600 000 ms film dragged to 0.25 reads
            // "02:30".
            shownPositionMs = (durationF * shownProgress).toLong().coerceIn(0L, safeDuration)
        }
        // Focus enlarges the track and thumb and shows the arrow hint; reset when the seeking or
        // layout mode changes.
        var focused by remember(seekSupported, mobileLayout) { mutableStateOf(false) }

        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 26.dp, end = 26.dp, bottom = if (mobileLayout && !isLive) 14.dp else 22.dp)
        ) {
            // ── Time row (drawn inside the track on compact mobile) ──────────
            if (!(mobileLayout && !isLive)) {
                // Position on the left, total on the right. Live shows the total followed by "·
                // LIVE" in pink.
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
            // Keyboard seeking is set up only off mobile, when seeking is allowed and a focus
            // requester is given.
            if (!mobileLayout && seekSupported && focusRequester != null) {
                trackModifier = trackModifier
                    .focusRequester(focusRequester)
                    .focusProperties {
                        if (upFocusRequester != null) up = upFocusRequester
                    }
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                        val step = when (event.key) {
                            Key.DirectionLeft -> -10_000L
                            Key.DirectionRight -> 10_000L
                            else -> return@onKeyEvent false
                        }
                        // Steps from progressMs, the player's position: 50 s into a 60 s film,
                        // right gives 60 s, which is sent as fraction 1.0.
                        onSeek((progressMs + step).coerceIn(0L, safeDuration).toFloat() / safeDuration)
                        true
                    }
                    .onFocusChanged { state ->
                        focused = state.isFocused
                        if (state.isFocused) onKeepAlive()
                    }
                    .focusable()
            }

            BoxWithConstraints(
                modifier = trackModifier
                    .pointerInput(mobileLayout, seekSupported, durationMs) {
                        // Touch seeking applies only on mobile with seeking allowed; the gesture
                        // block returns without detecting anything otherwise.
                        if (!mobileLayout || !seekSupported) return@pointerInput
                        // A tap seeks straight to the fraction under it: x 300 on a 1200 px track
                        // is 0.25.
                        detectTapGestures { offset ->
                            onSeek((offset.x / size.width).coerceIn(0f, 1f))
                        }
                    }
                    .pointerInput(mobileLayout, seekSupported, durationMs, safeDuration) {
                        if (!mobileLayout || !seekSupported) return@pointerInput
                        // The drag only moves the shown fraction; the seek happens once, at
                        // release.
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
                // On compact mobile VOD the times sit inside the track, above its bar.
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
                // The track and thumb also enlarge while a finger drags them.
                val dragging = mobileLayout && dragFraction != null
                // The background track grows from 7 to 10 dp when focused or dragged.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(if (!focused && !dragging) 7.dp else 10.dp)
                        .align(if (compactTrack) Alignment.BottomCenter else Alignment.Center)
                        .background(Color(0xFF101417), CircleShape)
                ) {
                    // Buffered fill first, then the played gradient, so played always covers
                    // buffered.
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
                    // The thumb grows from 12 to 18 dp with a thicker, brighter border while
                    // focused or dragged.
                    val thumbSize = if (!focused && !dragging) 12.dp else 18.dp
                    // The thumb slides across width minus its own size, so it never overflows: on
                    // a 300 dp track, 12 dp thumb, 100% puts it at 288 dp.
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
                        // Takes no height so the bar does not move when the hint appears; the
                        // hint is drawn 53 dp up, over the track (-106 px at density 2.0).
                        val placeable = measurable.measure(constraints.copy(minHeight = 0))
                        val offsetY = (-53).dp.roundToPx()
                        layout(placeable.width, 0) { placeable.place(0, offsetY) }
                    },
                enter = fadeIn(animationSpec = tween(140)) +
                    slideInVertically(animationSpec = tween(180), initialOffsetY = { it / 3 }),
                exit = fadeOut(animationSpec = tween(110))
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Two chevrons telling the user that left and right seek the focused bar.
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null, tint = Color.White)
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = Color.White)
                }
            }
        }
    }

/** One playable track of a group: the group, its index there, its format and whether it plays. */
private class PlayerTrackOption(val group: Tracks.Group, val index: Int, val format: Format, val selected: Boolean)

/**
 * The Locale matching the app language ordinal, used to name track languages in the app language.
 */
private fun appLocale(): Locale {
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

/**
 * Flattens every group of the wanted track type into one list, in group order and then track
 * index, skipping tracks the device cannot play.
 */
private fun availablePlayerTracks(player: Player, trackType: Int): List<PlayerTrackOption> {
    val tracks = ArrayList<PlayerTrackOption>()
    val groups = player.currentTracks.groups
    // Groups of other types (video, metadata, other) are ignored.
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

/**
 * Draws a pointing hand as a fixed path in pixel coordinates: a soft shadow offset by (1, 3), then
 * a light fill and a dark round-jointed outline. Its size does not follow the draw scope.
 */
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
    // Stroke width 3.8 px with round caps and joins, so the fingertips' corners stay smooth.
    scope.drawPath(hand, Color(0xFF07151B), style = Stroke(3.8f, 0.0f, StrokeCap.Round, StrokeJoin.Round))
}

private fun Modifier.fadeBottomEdge(): Modifier {
    // The layer is composited off screen, so the gradient below can mask what was drawn.
    return graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            drawContent()
            // DstIn keeps what was drawn only where the gradient is opaque: a 500 px list shows
            // its first 390 px fully and fades out over the last 110 px.
            drawRect(
                Brush.verticalGradient(0.0f to Color.Black, 0.78f to Color.Black, 1.0f to Color.Transparent),
                blendMode = BlendMode.DstIn
            )
        }
}

/**
 * Depth-first, children in index order; returns the first TextureView met, the view itself
 * included, or null when there is none.
 */
private fun findFirstTextureView(view: View): TextureView? {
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

/**
 * Picks the empty-state text of the football panel: matches but no scores, or no matches at all,
 * in the app language.
 */
internal fun footballEmptyText(hasMatches: Boolean): String {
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

/**
 * Ordinals 4 and 6 have no branch here and get "LIVE".
 */
internal fun footballLiveText(): String {
    return when (AppLocale.getCurrentLanguage().ordinal) {
        2 -> "DIRECT"
        3 -> "EN VIVO"
        5 -> "AO VIVO"
        7 -> "CANLI"
        else -> "LIVE"
    }
}

/**
 * Normalises the name before matching: trims, lower-cases and folds whitespace runs, so "  Ball
 * Possession " becomes "ball possession". Known names map to a translation key; several spellings
 * share a key, as "corners" and "corner kicks" do.
 */
internal fun footballStatLabel(name: String): String {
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
    // An unknown name is returned upper-cased as given, without the trimming used for matching.
    return name.uppercase(Locale.ROOT)
}

/**
 * Reads the first number in the text, with an optional minus and a dot or comma decimal part:
 * "55%" gives 55.0, "1,8" gives 1.8, "-3" gives -3.0, and text without digits gives null.
 */
internal fun footballStatNumber(value: String): Float? {
    return Regex("-?\\d+(?:[.,]\\d+)?").find(value)?.value?.replace(',', '.')?.toFloatOrNull()
}

/**
 * Negative input shows as 0. Under an hour prints "mm:ss" (754 000 ms is "12:34"); longer prints
 * "h:mm:ss" (3 723 000 ms is "1:02:03").
 */
private fun formatTime(millis: Long): String {
    val totalSeconds = millis.coerceAtLeast(0L) / 1000L
    val hours = totalSeconds / 3600L
    val minutes = totalSeconds % 3600L / 60L
    val seconds = totalSeconds % 60L
    if (hours > 0L) {
        return String.format("%d:%02d:%02d", hours, minutes, seconds)
    }
    return String.format("%02d:%02d", minutes, seconds)
}

/** The live drawer's panel colour (near-black, slightly see-through over the video). */
private val PlayerDrawerBackground = Color(0xEB0B1014)

/**
 * The live channel list: a focusable header, then a spinner, an error, an empty text or the
 * channels, in that priority. Every key and focus change inside it calls onSelect, which the
 * screen uses to keep the controls' timer alive.
 */
@Composable
private fun LiveChannelDrawer(
    title: String,
    list: List<CatalogItem>,
    selectedChannelKey: String,
    loading: Boolean,
    error: Boolean,
    focusRequester: FocusRequester,
    listState: LazyListState,
    onClose: () -> Unit,
    onSelect: () -> Unit,
    onItemSelected: (CatalogItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .onPreviewKeyEvent { event ->
                // Any key keeps the drawer active; Back closes it.
                onSelect()
                // Back is consumed here, so it closes the drawer and does not reach the activity;
                // all other keys continue.
                if (event.type == KeyEventType.KeyDown && event.key == Key.Back) {
                    onClose()
                    true
                } else {
                    false
                }
            }
            .background(PlayerDrawerBackground, RoundedCornerShape(18.dp))
            .padding(start = 10.dp, top = 10.dp, end = 4.dp, bottom = 8.dp)
    ) {
        // Focusable header; gaining focus counts as drawer activity.
        Column(
            modifier = Modifier.fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { state ->
                    if (state.isFocused) {
                        onSelect()
                    }
                }
                .focusable(),
        ) {
            Text(
                text = AppLocale.translate("player_channels"),
                color = Color(0xFF21E6D6),
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
            )

            Spacer(modifier = Modifier.height(2.dp))

            // A blank title falls back to the translated live TV label, upper-cased with the app
            // language's rules.
            Text(
                text = if (title.isBlank()) AppLocale.translate("live_tv").uppercase(Locale.forLanguageTag(AppLocale.getCurrentLanguage().code)) else title,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // The first true case wins: loading beats error, and both beat an empty list.
            when {
                loading -> {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(26.dp),
                            color = Color(0xFF21E6D6),
                            strokeWidth = 2.dp,
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(
                            text = AppLocale.translate("player_channels_loading"),
                            color = Color(0xFF9FB0BA),
                            fontSize = 10.sp,
                        )
                    }
                }
                error -> {
                    Text(
                        text = AppLocale.translate("player_channels_error"),
                        color = Color(0xFFFF708D),
                        fontSize = 10.sp,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                list.isEmpty() -> {
                    Text(
                        text = AppLocale.translate("player_channels_empty"),
                        color = Color(0xFF9FB0BA),
                        fontSize = 10.sp,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                else -> {
                    // The bottom fade with 64 dp of padding lets the last rows scroll above the
                    // faded edge.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().fadeBottomEdge(),
                        state = listState,
                        contentPadding = PaddingValues(bottom = 64.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Keys join id and url, so two rows may share an id if their urls differ;
                        // LazyColumn requires every key to be unique.
                        items(list, key = { channel -> "${channel.id}|${channel.url}" }) { channel ->
                            LiveChannelDrawerRow(
                                item = channel,
                                selected = channel.id == selectedChannelKey,
                                onFocus = onSelect,
                                onClick = { onItemSelected(channel) },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One channel row in the drawer. Its gradient shows focus before selection, and the playing
 * channel gets bold text and a dot.
 */
@Composable
fun LiveChannelDrawerRow(
    item: CatalogItem,
    selected: Boolean,
    onFocus: () -> Unit,
    onClick: () -> Unit,
) {
    // Keyed by the channel, so a reused row slot does not keep another channel's focus.
    var focused by remember(item.id, item.url) { mutableStateOf(false) }

    // Focus wins over selection, so the playing channel also shows the focus gradient when
    // focused.
    val brush = when {
        focused -> Brush.horizontalGradient(
            listOf(Color(0xE01A2A31), Color(0xB614242B), Color(0x64101B20), Color(0x2410191E))
        )
        selected -> Brush.horizontalGradient(
            listOf(Color(0xD20D3031), Color(0xA312292B), Color(0x59101E22), Color(0x2010191E))
        )
        else -> Brush.horizontalGradient(
            listOf(Color(0xC9141F25), Color(0x94121C22), Color(0x5210191E), Color(0x1C10191E))
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .focusGlow(14.dp, 6.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(brush)
            .onFocusChanged { state ->
                focused = state.isFocused
                if (state.isFocused) {
                    onFocus()
                }
            }
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Channel logo over a "TV" placeholder.
        Box(
            modifier = Modifier.size(42.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(Color(0x66152127), RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The "TV" placeholder stays under the logo and shows through while the logo loads or
            // when it is blank.
            Text(text = "TV", color = Color(0x667E919C), fontSize = 9.sp, fontWeight = FontWeight.Bold)
            if (item.logo.isNotBlank()) {
                AsyncImage(
                    model = item.logo,
                    contentDescription = item.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }

        Spacer(modifier = Modifier.width(10.dp))

        // Names wrap to two lines before ellipsis.
        Text(
            text = item.name,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        if (selected) {
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = "\u25cf", color = Color(0xFF21E6D6), fontSize = 10.sp)
        }
    }
}

/**
 * A 66 dp dark circle, the large play button's size, so the centre row keeps its width while
 * buffering.
 */
@Composable
private fun LoadingSpinner() {
    Box(
        modifier = Modifier.size(66.dp).background(Color(0xCC101A1F), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(42.dp),
            color = Color(0xFF21E6D6),
            strokeWidth = 4.dp,
        )
    }
}

/** The first-use hint cards' background (near-black, slightly see-through over the video). */
private val PlayerHintCardBackground = Color(0xF20D1418)

/**
 * The first-use card for match statistics, shown as a full-screen dialog. It animates in, then
 * moves focus to OK, and any dismissal path calls onDismiss.
 */
@Composable
private fun PlayerFootballStatsFirstUseHint(
    onDismiss: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // Setting visible after the first composition lets AnimatedVisibility play its enter
        // animation.
        visible = true
        // Waits past the 380 ms slide so the button has settled before it takes focus.
        delay(450L)
        focusRequester.requestFocus()
    }
    // Unlike the drawer hint, Back and taps outside also dismiss this one.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x90020609)),
            contentAlignment = Alignment.Center
        ) {
            AnimatedVisibility(
                visible,
                enter = fadeIn(tween(240)) + slideInVertically(
                    animationSpec = tween(380, easing = CubicBezierEasing(.16f, 1f, .3f, 1f)),
                    initialOffsetY = { it / 14 }
                )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(.8f)
                        .widthIn(max = 660.dp)
                        .clip(RoundedCornerShape(26.dp))
                        .background(PlayerHintCardBackground)
                        .padding(22.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(
                                text = AppLocale.translate("football_stats_hint_title"),
                                color = Color(0xFFF4F8F9),
                                fontSize = 24.sp,
                                lineHeight = 28.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Spacer(Modifier.height(7.dp))
                            Text(
                                text = AppLocale.translate("football_stats_hint_message"),
                                color = Color(0xFF9BA8B0),
                                fontSize = 13.sp,
                                lineHeight = 18.sp,
                                fontWeight = FontWeight.Normal
                            )
                        }
                        Spacer(Modifier.width(14.dp))
                        Box(
                            modifier = Modifier
                                .size(34.dp)
                                .clip(CircleShape)
                                .background(Color(0xB318252C))
                                .clickable(onClick = onDismiss),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                "\u00d7",
                                color = Color.White,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.Thin
                            )
                        }
                    }
                    Spacer(Modifier.height(19.dp))
                    // An animated sketch of the stats card; it runs for as long as the hint stays
                    // on screen.
                    PlayerFootballStatsHintMotionPreview()
                    Spacer(Modifier.height(20.dp))
                    // The only focus target in the card, so OK is what the remote's centre key
                    // presses.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier
                            .align(Alignment.End)
                            .widthIn(min = 128.dp)
                            .focusRequester(focusRequester)
                            .focusGlow(13.dp, 6.dp),
                        shape = RoundedCornerShape(13.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF21E6D6),
                            contentColor = Color(0xFF041114)
                        ),
                        contentPadding = PaddingValues(18.dp, 11.dp, 18.dp, 11.dp)
                    ) {
                        Text(AppLocale.translate("ok"))
                    }
                }
            }
        }
    }
}

/**
 * A looping 4.9 s demo: a down arrow presses, then a stats card grows out from below. Keyframes
 * reach 0.72 at 1.28 s, then move to 1 by 4.9 s, and the loop restarts from 0.
 */
@Composable
private fun PlayerFootballStatsHintMotionPreview() {
    val loop = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        loop.animateTo(
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    durationMillis = 4900
                    0.16f at 180 using FastOutSlowInEasing
                    0.34f at 520 using FastOutSlowInEasing
                    0.54f at 840 using FastOutSlowInEasing
                    0.72f at 1280 using FastOutSlowInEasing
                },
                repeatMode = RepeatMode.Restart
            )
        )
    }
    val impact = loop.value
    // The stats card follows the last 72% of the loop, the arrow the first 34%.
    val calloutProgress = ((impact - 0.28f) / 0.72f).coerceIn(0f, 1f)
    // At loop value 0.17 the arrow is halfway down (5 dp of its 10 dp travel); from 0.34 on it
    // stays down.
    val impactProgress = (impact / 0.34f).coerceIn(0f, 1f)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(190.dp)
            .clip(RoundedCornerShape(17.dp))
            .background(
                Brush.linearGradient(
                    listOf(
                        Color(0xFF183238),
                        Color(0xFF0A171B),
                        Color(0xFF030708)
                    )
                )
            )
            .border(1.dp, Color(0xFF1A3C44), RoundedCornerShape(17.dp))
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(.68f)
                .height(92.dp)
                .clip(RoundedCornerShape(50))
                .background(Color(0xFF173D32).copy(alpha = .34f))
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 16.dp, bottom = 17.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The star, index 1, is drawn in gold with a thicker ring as the control being
            // explained; the heart stays grey.
            listOf("♡", "★").forEachIndexed { index, symbol ->
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .background(Color(0xD118252C))
                        .border(
                            if (index == 1) 1.5.dp else 1.dp,
                            if (index == 1) Color(0xFFFFC83D).copy(alpha = .72f) else Color(0xFF30444C),
                            CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        symbol,
                        color = if (index == 1) Color(0xFFFFC83D) else Color(0xFFD8E0E4),
                        fontSize = 21.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        // The arrow chip sits above the star and sinks 10 dp with impactProgress.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 61.dp, bottom = 69.dp)
                .offset(y = (impactProgress * 10f).dp)
                .width(46.dp)
                .height(30.dp)
                .clip(RoundedCornerShape(50))
                .background(Color(0xE408161B))
                .border(1.dp, Color(0xFF21E6D6), RoundedCornerShape(50)),
            contentAlignment = Alignment.Center
        ) {
            Text("↓", color = Color(0xFF21E6D6), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        // The card rises 58 dp and grows from 0.12 to 1.0 scale: at loop value 0.64 its progress
        // is 0.5, giving a 29 dp offset and 0.56 scale.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 126.dp, end = 16.dp, bottom = 14.dp)
                .offset(y = ((1f - calloutProgress) * 58f).dp)
                .scale(calloutProgress * .88f + .12f)
                .fillMaxWidth()
                .height(112.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(Color(0xB20A171D))
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp)
        ) {
            Text(
                text = AppLocale.translate("football_stats_title"),
                color = Color.White,
                fontSize = 8.sp,
                fontWeight = FontWeight.Bold
            )
            // Sample bars with fixed fills, 62% and 44%, under translated stat names.
            listOf(
                AppLocale.translate("football_stat_possession") to 0.62f,
                AppLocale.translate("football_stat_shots") to 0.44f
            ).forEach { metric ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0x6B0D2228))
                        .padding(horizontal = 8.dp, vertical = 5.dp)
                ) {
                    Text(
                        text = metric.first,
                        color = Color(0xFFAFBDC2),
                        fontSize = 6.5.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(Modifier.height(3.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .clip(RoundedCornerShape(50))
                            .background(Color(0xFF22343B))
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(metric.second)
                                .fillMaxHeight()
                                .background(Color(0xFF21E6D6))
                        )
                    }
                }
            }
        }
    }
}

/**
 * The vote hint's card body, sized to its host box: compact narrows it, shrinks text and spacing,
 * and lets it scroll, while moving shrinks the title and gaps further. Its height never exceeds
 * the host's maximum less 12 dp (compact) or 32 dp.
 */
@Composable
private fun footballVoteHintCardContent(
    compact: Boolean,
    root: BoxWithConstraintsScope,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    moving: Boolean,
    dismiss: () -> Unit,
    gotItFocusRequester: FocusRequester,
) {
    val cardWidthFraction = if (compact) 0.86f else 0.8f
    // On compact screens the whole column scrolls, so a short screen still reaches the button.
    Column(
        modifier = Modifier
            .fillMaxWidth(cardWidthFraction)
            .widthIn(max = 660.dp)
            .heightIn(max = root.maxHeight - (if (compact) 12.dp else 32.dp))
            .then(if (compact) Modifier.verticalScroll(rememberScrollState()) else Modifier)
            .clip(RoundedCornerShape(if (compact) 20.dp else 26.dp))
            .background(PlayerHintCardBackground)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = AppLocale.translate("football_vote_hint_title"),
                    color = Color(0xFFF4F8F9),
                    fontSize = if (moving) 18.sp else if (compact) 20.sp else 24.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = if (moving) 21.sp else if (compact) 23.sp else 28.sp,
                )
                Spacer(Modifier.height(if (compact) 3.dp else 7.dp))
                Text(
                    text = AppLocale.translate("football_vote_hint_message"),
                    color = Color(0xFF9BA8B0),
                    fontSize = if (compact) 11.sp else 13.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = if (compact) 14.sp else 18.sp,
                )
            }
            Spacer(Modifier.width(if (compact) 8.dp else 14.dp))
            Box(
                modifier = Modifier
                    .size(if (compact) 30.dp else 34.dp)
                    .clip(CircleShape)
                    .background(Color(0xB318252C))
                    .clickable(onClick = dismiss),
                contentAlignment = Alignment.Center,
            ) {
                Text("×", color = Color.White, fontSize = if (compact) 19.sp else 22.sp, fontWeight = FontWeight.Light)
            }
        }
        Spacer(Modifier.height(if (moving) 6.dp else if (compact) 9.dp else 19.dp))
        PlayerFootballVoteMotionPreview(compact)
        Spacer(Modifier.height(if (moving) 6.dp else if (compact) 9.dp else 20.dp))
        // The button sizes to its label, but no narrower than 104 or 128 dp; gotItFocusRequester
        // lets the caller focus it.
        Button(
            onClick = dismiss,
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .widthIn(min = if (compact) 104.dp else 128.dp)
                .focusRequester(gotItFocusRequester)
                .focusGlow(13.dp, 6.dp),
            shape = RoundedCornerShape(13.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF21E6D6), contentColor = Color(0xFF041114)),
            contentPadding = PaddingValues(
                horizontal = if (compact) 14.dp else 18.dp,
                vertical = if (compact) 7.dp else 11.dp,
            ),
        ) {
            Text(
                AppLocale.translate("football_vote_hint_got_it"),
                fontSize = if (compact) 11.sp else 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * A looping vote demo: an OK chip drops onto the star, the star fills, and the bar's badge turns
 * into "★ TOP 3". Progress rises over 1.5 s, holds for 5 s, and falls over 0.7 s.
 */
@Composable
private fun PlayerFootballVoteMotionPreview(compact: Boolean = false) {
    val t = remember { Animatable(0f) }

    // Loops the demo progress up to 1 and back down.
    LaunchedEffect(Unit) {
        while (true) {
            t.animateTo(1f, tween(durationMillis = 1500, easing = LinearEasing))
            delay(5000) // keep step two visible
            t.animateTo(0f, tween(durationMillis = 700, easing = LinearEasing))
        }
    }

    val s = t.value
    // The second step, the filled star and badge, starts past 52% of the progress.
    val stepTwo = s >= 0.52f
    // The star button's scale: 1 until 0.24, shrinks to 0.87 at 0.46, overshoots to 1.07 at 0.70,
    // then settles to 1 at 1.0. At 0.58 it is 0.87 + 0.5 × 0.20 = 0.97.
    val arrowProgress = when {
        s < 0.24f -> 1f
        s < 0.46f -> 1f - (((s - 0.24f) / 0.22f) * 0.13f)
        s < 0.70f -> 0.87f + (((s - 0.46f) / 0.24f) * 0.20f)
        else -> 1.07f - (((s - 0.70f) / 0.30f) * 0.07f)
    }
    // The OK chip falls over the first 48% of the progress; its 13 dp drop is done by 0.48.
    val dropProgress = (s / 0.48f).coerceIn(0f, 1f)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (compact) 108.dp else 176.dp)
            .clip(RoundedCornerShape(17.dp))
            .background(
                Brush.linearGradient(
                    listOf(Color(0xFF183238), Color(0xFF0A171B), Color(0xFF030708)),
                ),
            )
            .border(1.dp, Color(0xFF1A3C44), RoundedCornerShape(17.dp)),
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(0.64f)
                .height(if (compact) 46.dp else 82.dp)
                .clip(CircleShape)
                .background(Color(0xFF173D32).copy(alpha = 0.32f)),
        )
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = if (compact) 9.dp else 13.dp, top = if (compact) 8.dp else 12.dp)
                .width(if (compact) 60.dp else 84.dp)
                .height(if (compact) 4.dp else 6.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.78f)),
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = if (compact) 10.dp else 16.dp, bottom = if (compact) 13.dp else 23.dp),
            horizontalArrangement = Arrangement.spacedBy(if (compact) 7.dp else 10.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(if (compact) 34.dp else 44.dp)
                    .clip(CircleShape)
                    .background(Color(0xD118252C)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "♡",
                    color = Color(0xFFD8E0E4),
                    fontSize = if (compact) 17.sp else 21.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // The star's scale is applied in a graphics layer, so its size change does not move
            // the heart beside it.
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        scaleX = arrowProgress
                        scaleY = arrowProgress
                    }
                    .size(if (compact) 34.dp else 44.dp)
                    .clip(CircleShape)
                    .background(if (stepTwo) Color(0xFF28301B) else Color(0xD118252C))
                    .border(
                        width = if (s > 0.18f) 2.dp else 1.dp,
                        color = if (s > 0.18f) {
                            // The gold border brightens with progress: alpha 0.536 at 0.2 and 1.0
                            // at the top.
                            Color(0xFFFFC83D).copy(alpha = (s * 0.58f + 0.42f).coerceIn(0f, 1f))
                        } else {
                            Color(0xFF30444C)
                        },
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    if (stepTwo) "★" else "☆",
                    color = if (stepTwo) Color(0xFFFFC83D) else Color(0xFFD8E0E4),
                    fontSize = if (compact) 18.sp else 22.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // The OK chip sits above the star, drops onto it and dims to 48% once the star is filled.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = if (compact) 52.dp else 69.dp, bottom = if (compact) 47.dp else 77.dp)
                .offset(y = (dropProgress * 13f).dp)
                .alpha(if (stepTwo) 0.48f else 1f)
                .width(if (compact) 34.dp else 40.dp)
                .height(if (compact) 20.dp else 24.dp)
                .clip(CircleShape)
                .background(Color(0xE408161B))
                .border(1.dp, Color(0xFF21E6D6), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "OK",
                color = Color(0xFF21E6D6),
                fontSize = if (compact) 7.sp else 8.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(
                    start = if (compact) 102.dp else 128.dp,
                    end = if (compact) 10.dp else 14.dp,
                    bottom = if (compact) 10.dp else 16.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(if (compact) 4.dp else 5.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF14252C)),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.58f)
                        .fillMaxHeight()
                        .clip(CircleShape)
                        .background(Color(0xFF21E6D6)),
                )
            }
            Spacer(Modifier.width(if (compact) 6.dp else 9.dp))
            // The badge shows the translated live label at first and "★ TOP 3" in gold in step
            // two.
            Text(
                if (stepTwo) "★ TOP 3" else AppLocale.translate("live_badge"),
                color = if (stepTwo) Color(0xFFFFC83D) else Color(0xFFFF5B7A),
                fontSize = if (compact) 6.sp else 7.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/** The title and text of a first-use hint card. */
private class PlayerHintCopy(val title: String, val detail: String)

/** The live drawer hint's texts in the app language; ordinals outside 2 to 7 get English. */
private fun playerLiveDrawerHintCopy(): PlayerHintCopy {
    /**
     * The drawer hint's title and text; ordinals map to languages as in appLocale().
     */
    return when (AppLocale.getCurrentLanguage().ordinal) {
        2 -> PlayerHintCopy("Les cha\u00eenes \u00e0 port\u00e9e de main", "Pendant une cha\u00eene en direct, appuyez sur \u2192 pour ouvrir les cha\u00eenes de cette cat\u00e9gorie sans quitter le lecteur.")
        3 -> PlayerHintCopy("Los canales al alcance de la mano", "Durante un canal en directo, pulsa \u2192 para abrir los canales de esta categor\u00eda sin salir del reproductor.")
        4 -> PlayerHintCopy("I canali a portata di mano", "Durante un canale in diretta, premi \u2192 per aprire i canali di questa categoria senza uscire dal lettore.")
        5 -> PlayerHintCopy("Os canais \u00e0 m\u00e3o", "Durante um canal ao vivo, prima \u2192 para abrir os canais desta categoria sem sair do leitor.")
        6 -> PlayerHintCopy("Alle Sender griffbereit", "W\u00e4hrend eines Live-Senders \u2192 dr\u00fccken, um die Sender dieser Kategorie zu \u00f6ffnen, ohne den Player zu verlassen.")
        7 -> PlayerHintCopy("Kanallar elinizin alt\u0131nda", "Canl\u0131 bir kanal izlerken, oynat\u0131c\u0131dan \u00e7\u0131kmadan bu kategorinin kanallar\u0131n\u0131 a\u00e7mak i\u00e7in \u2192 tu\u015funa bas\u0131n.")
        else -> PlayerHintCopy("Channels at your fingertips", "While a live channel plays, press \u2192 to open the channels of this category without leaving the player.")
    }
}

/** The hint button's label ("GOT IT" in the app language). */
@Composable
private fun PlayerLiveDrawerHintButtonLabel() {
    Text(AppLocale.translate("football_vote_hint_got_it"), fontSize = 12.sp, fontWeight = FontWeight.Bold)
}

/**
 * The first-use card explaining the right-arrow drawer shortcut. It can only be closed with its
 * button, and it focuses that button once it is attached.
 */
@Composable
private fun PlayerLiveDrawerFirstUseHint(onDismiss: () -> Unit) {
    val hint = playerLiveDrawerHintCopy()
    val focusRequester = remember { FocusRequester() }
    var visible by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        visible = true
        // Wait one frame so the button is attached before it takes focus.
        withFrameNanos { }
        // A failed focus request is ignored; the button can still be clicked.
        runCatching { focusRequester.requestFocus() }
    }

    // An empty dismiss handler and both dismiss flags off mean Back and outside taps cannot close
    // it, so only the button acknowledges the hint.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize().background(Color(0x8A020609)),
            contentAlignment = Alignment.Center
        ) {
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn(tween(240)) +
                    slideInVertically(tween(380, easing = CubicBezierEasing(0.16f, 1f, 0.3f, 1f))) { it / 12 }
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .widthIn(max = 660.dp)
                        .clip(RoundedCornerShape(26.dp))
                        .background(PlayerHintCardBackground)
                        .padding(22.dp)
                ) {
                    Text(
                        text = hint.title,
                        color = Color(0xFFF4F8F9),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 28.sp
                    )
                    Spacer(Modifier.height(7.dp))
                    Text(
                        text = hint.detail,
                        color = Color(0xFF8E9BA6),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Light,
                        lineHeight = 18.sp
                    )
                    Spacer(Modifier.height(19.dp))
                    PlayerLiveDrawerMotionPreview()
                    Spacer(Modifier.height(20.dp))
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier
                            .align(Alignment.End)
                            .width(108.dp)
                            .focusRequester(focusRequester)
                            .focusGlow(13.dp, 6.dp),
                        shape = RoundedCornerShape(13.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF21E6D6),
                            contentColor = Color(0xFF041114)
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        PlayerLiveDrawerHintButtonLabel()
                    }
                }
            }
        }
    }
}

/**
 * A 0.92 s looping sketch of the shortcut: an arrow chip moves right and fades while the channel
 * drawer slides in from the right edge. Both restart together each loop.
 */
@Composable
private fun PlayerLiveDrawerMotionPreview() {
    val progress = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        progress.animateTo(
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 920, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )
    }
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp)
            .clip(RoundedCornerShape(17.dp))
            .background(Brush.linearGradient(listOf(Color(0xFF162A2E), Color(0xFF071013), Color(0xFF020506))))
    ) {
        // The sketched drawer is 34% of the preview's width; it enters from fully off-screen,
        // offset by its own width, to flush right.
        val drawerWidth = maxWidth * 0.34f
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 11.dp, top = 10.dp, end = 11.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.width(54.dp).height(20.dp).clip(CircleShape).background(Color(0xB017272D)),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "←", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.width(9.dp))
            Column(modifier = Modifier.weight(1f)) {
                Box(Modifier.width(96.dp).height(7.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.82f)))
                Spacer(Modifier.height(4.dp))
                Box(Modifier.width(58.dp).height(4.dp).clip(CircleShape).background(Color(0xFF9FB0BA).copy(alpha = 0.72f)))
            }
            Box(
                modifier = Modifier.size(25.dp).clip(CircleShape).background(Color(0xA817272D)),
                contentAlignment = Alignment.Center
            ) {
                Text("⚽", fontSize = 10.sp)
            }
        }
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(x = (-18).dp)
                .size(46.dp)
                .clip(CircleShape)
                .background(Color(0xFF21DCCF)),
            contentAlignment = Alignment.Center
        ) {
            Text("Ⅱ", color = Color(0xFF062225), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        }
        // The arrow chip moves from 11% to 19% of the width right of centre and fades to 55%: 44
        // to 76 dp on a 400 dp preview.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(x = (progress.value * 0.08f + 0.11f) * maxWidth, y = 1.dp)
                .alpha(1f - progress.value * 0.45f)
                .width(42.dp)
                .height(24.dp)
                .clip(CircleShape)
                .background(Color(0xB70A1B21)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "→",
                modifier = Modifier.offset(y = (-2).dp),
                color = Color(0xFF21E6D6),
                fontSize = 19.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(Modifier.width(34.dp).height(4.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.68f)))
            Spacer(Modifier.width(8.dp))
            Box(Modifier.weight(1f).height(5.dp).clip(CircleShape).background(Color(0xFF13222A))) {
                Box(Modifier.fillMaxWidth(0.62f).fillMaxHeight().clip(CircleShape).background(Color(0xFF21E6D6)))
            }
            Spacer(Modifier.width(8.dp))
            Box(Modifier.width(27.dp).height(4.dp).clip(CircleShape).background(Color(0xFFFF5B7A).copy(alpha = 0.78f)))
        }
        // Channel drawer sliding in from the right edge.
        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = (1f - progress.value) * drawerWidth)
                .width(drawerWidth)
                .fillMaxHeight()
                .background(Brush.verticalGradient(listOf(Color(0xD9101D22), Color(0xED071014))))
                .padding(8.dp)
        ) {
            Text(
                AppLocale.translate("player_channels"),
                color = Color(0xFF21E6D6),
                fontSize = 6.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(3.dp))
            Box(Modifier.width(62.dp).height(6.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.76f)))
            Spacer(Modifier.height(8.dp))
            // Four sample rows; the second one's gold border fades in with the slide to show the
            // channel being chosen.
            repeat(4) { index ->
                val active = index == 1
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(27.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (active) Color(0xC61B2C31) else Color(0x9A132027))
                        .border(
                            if (active) 1.dp else 0.dp,
                            if (active) Color(0xFFFFC83D).copy(alpha = progress.value) else Color.Transparent,
                            RoundedCornerShape(8.dp)
                        )
                        .padding(horizontal = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.size(13.dp).clip(CircleShape).background(Color(0xFF523879)))
                    Spacer(Modifier.width(6.dp))
                    // The name bars grow with the index: 54%, 62%, 70% and 78% of the row.
                    Box(
                        Modifier
                            .fillMaxWidth(index * 0.08f + 0.54f)
                            .height(4.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = 0.66f))
                    )
                }
                if (index < 3) Spacer(Modifier.height(6.dp))
            }
        }
    }
}

/**
 * This and the accessors below only read or write the given state's value; they let plain
 * functions work on the state instances VegetaPlayerScreen remembers.
 */
private fun isPlaying(
    state: MutableState<Boolean>,
): Boolean = state.value

fun setPlaying(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun isBuffering(state: MutableState<Boolean>): Boolean = state.value

fun getPositionMs(state: MutableState<Long>): Long = state.value

fun setPositionMs(
    state: MutableState<Long>,
    value: Long,
) {
    state.value = value
}

private fun getDurationMs(state: MutableState<Long>): Long = state.value

fun setDurationMs(
    state: MutableState<Long>,
    value: Long,
) {
    state.value = value
}

fun getBufferedPositionMs(state: MutableState<Long>): Long = state.value

fun setBufferedPositionMs(
    state: MutableState<Long>,
    value: Long,
) {
    state.value = value
}

private fun setBuffering(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

/**
 * Hands the source to the activity when the effect starts and returns a disposal that releases it,
 * so every source handed out is released exactly when its effect ends.
 */
private fun playbackSourceEffect(
    binder: (PlaybackSource) -> Unit,
    source: PlaybackSource,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    binder(source)
    return scope.onDispose {
        source.release()
    }
}

fun isControlsVisible(state: MutableState<Boolean>): Boolean = state.value

fun setControlsVisible(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

/**
 * Seeks 10 s back from the current position, then counts as an interaction.
 */
private fun onSeekBackClick(source: PlaybackSource, slot: () -> Unit): () -> Unit = {
    source.seekBy(-10_000L)
    slot()
}

private fun onPlayPauseToggleClick(source: PlaybackSource, slot: () -> Unit): () -> Unit = {
    source.togglePlayback()
    slot()
}

/**
 * Nothing happens while the duration is unknown (0). Otherwise the fraction is scaled by the
 * duration: 0.25 of 600 000 ms seeks to 150 000 ms.
 */
private fun seekToFraction(player: PlaybackSource, onInteraction: () -> Unit, durationState: MutableState<Long>, fraction: Float) {
    if (getDurationMs(durationState) > 0L) {
        player.seekTo((getDurationMs(durationState) * fraction).toLong())
        onInteraction.invoke()
    }
}

/**
 * Seeks 10 s forward from the current position, then counts as an interaction.
 */
private fun onSeekForwardClick(source: PlaybackSource, slot: () -> Unit): () -> Unit = {
    source.seekBy(10_000L)
    slot()
}

/**
 * Acknowledges a first-use hint whose acknowledgment is kept under [key] in [prefs]: the football
 * stats, football vote and mobile double-tap zoom hints differ only in their key and states.
 */
private fun acknowledgeHint(
    prefs: SharedPreferences,
    key: String,
    slot: () -> Unit,
    acknowledged: MutableState<Boolean>,
    hintVisible: MutableState<Boolean>,
) {
    // The preference is written only on the first acknowledgement; the hint is always hidden and
    // slot always runs.
    if (!acknowledged.value) {
        acknowledged.value = true
        prefs.edit().putBoolean(key, true).apply()
    }
    hintVisible.value = false
    slot()
}

/**
 * The statistics hint's acknowledgement, stored under its own key.
 */
fun acknowledgeFootballStatsHint(
    prefs: SharedPreferences,
    slot: () -> Unit,
    footballStatsDemoAcknowledged: MutableState<Boolean>,
    footballStatsHintVisible: MutableState<Boolean>,
) = acknowledgeHint(prefs, FOOTBALL_STATS_HINT_SHOWN, slot, footballStatsDemoAcknowledged, footballStatsHintVisible)

/**
 * The vote hint's acknowledgement, stored under its own key.
 */
private fun acknowledgeFootballVoteHint(
    prefs: SharedPreferences,
    slot: () -> Unit,
    footballVoteDemoAcknowledged: MutableState<Boolean>,
    footballVoteHintVisible: MutableState<Boolean>,
) = acknowledgeHint(prefs, FOOTBALL_VOTE_HINT_SHOWN, slot, footballVoteDemoAcknowledged, footballVoteHintVisible)

/**
 * Unlike acknowledgeHint, an already acknowledged drawer hint is only hidden, without calling
 * slot.
 */
private fun acknowledgeLiveDrawerHint(
    prefs: SharedPreferences,
    slot: () -> Unit,
    liveDrawerDemoAcknowledged: MutableState<Boolean>,
    liveDrawerHintVisible: MutableState<Boolean>,
) {
    if (isLiveDrawerHintAcknowledged(liveDrawerDemoAcknowledged)) {
        setLiveDrawerVisible(liveDrawerHintVisible, false)
        return
    }
    setLiveDrawerHintAcknowledged(liveDrawerDemoAcknowledged, true)
    setLiveDrawerVisible(liveDrawerHintVisible, false)
    // The key literal equals LIVE_DRAWER_HINT_SHOWN, which the screen reads at start.
    prefs.edit().putBoolean("live_drawer_demo_acknowledged_v1", true).apply()
    slot()
}

/**
 * The double-tap zoom hint's acknowledgement, stored under its own key.
 */
fun acknowledgeMobileDoubleTapZoomHint(
    prefs: SharedPreferences,
    slot: () -> Unit,
    mobileDoubleTapZoomHintAcknowledged: MutableState<Boolean>,
    mobileDoubleTapZoomHintVisible: MutableState<Boolean>,
) = acknowledgeHint(prefs, MOBILE_DOUBLE_TAP_ZOOM_HINT_SHOWN, slot, mobileDoubleTapZoomHintAcknowledged, mobileDoubleTapZoomHintVisible)

/**
 * Does nothing when disabled; otherwise it flips the zoom and counts as an interaction.
 */
fun toggleMobileDoubleTapZoom(enabled: Boolean, onInteraction: () -> Unit, zoomed: MutableState<Boolean>) {
    if (!enabled) {
        return
    }
    zoomed.value = !zoomed.value
    onInteraction.invoke()
}

/**
 * Seeds the scrub target with the playing position, so the first tick starts from where the video
 * is. For live or unseekable media the target stays null.
 */
private fun beginScrub(
    isLive: Boolean,
    source: PlaybackSource,
    scrubPositionMs: MutableState<Long?>,
) {
    if (!isLive && source.isSeekable()) {
        setScrubPosition(scrubPositionMs, source.getContentPositionMs())
    }
}

private fun changeVideoMode(
    prefs: SharedPreferences,
    slot: () -> Unit,
    videoMode: MutableState<PlayerScreenMode>,
    videoModeLabel: MutableState<String>,
) {
    // Next mode in the cycle, chosen by the current mode's position.
    val nextMode = when (getVideoMode(videoMode).ordinal) {
        // The cycle runs NORMAL, ADJUST, FULLSCREEN, CINEMA, then back to NORMAL. A new
        // PlayerScreenMode entry without a branch here reaches the else and throws.
        0 -> PlayerScreenMode.ADJUST
        1 -> PlayerScreenMode.FULLSCREEN
        2 -> PlayerScreenMode.CINEMA
        3 -> PlayerScreenMode.NORMAL
        else -> throw NoWhenBranchMatchedException()
    }
    setVideoMode(videoMode, nextMode)
    // Saved by name, which is how VegetaPlayerScreen restores it next time.
    prefs.edit().putString("mode", getVideoMode(videoMode).name).apply()
    // The label's change starts the screen's 1.5 s timer that clears it.
    setVideoModeLabel(videoModeLabel, playerVideoModeLabel(getVideoMode(videoMode)))
    slot()
}

private fun closeCommunityReport(
    slot: () -> Unit,
    reportScope: CoroutineScope,
    communityReportOpen: MutableState<Boolean>,
    communityReportSent: MutableState<Boolean>,
    communityReportPlayerName: MutableState<String?>,
    onCommunityReportClosed: () -> Unit,
) {
    // Closing an already closed report does nothing, not even slot.
    if (!isCommunityReportOpen(communityReportOpen)) return
    setCommunityReportOpen(communityReportOpen, false)
    setCommunityReportSent(communityReportSent, false)
    setCommunityReportPlayerName(communityReportPlayerName, null)
    slot()
    // The close callback runs later in reportScope's coroutine, after this function has returned.
    reportScope.launch { onCommunityReportClosed() }
}

fun closeFootballStats(
    slot: () -> Unit,
    footballStatsOpen: MutableState<Boolean>,
) {
    // Closing already closed statistics does nothing.
    if (!isFootballStatsOpen(footballStatsOpen)) return
    setFootballStatsOpen(footballStatsOpen, false)
    slot()
}

fun closeLiveDrawer(
    slot: () -> Unit,
    liveDrawerOpen: MutableState<Boolean>,
    pendingAction: MutableState<PlayerControlAction>,
) {
    // Closing a closed drawer does nothing, so SCORE is only recorded when it really closes.
    if (!isLiveDrawerOpen(liveDrawerOpen)) return
    setLiveDrawerOpen(liveDrawerOpen, false)
    // SCORE becomes the pending action, which marks the control that gets focus after the drawer.
    setPendingAction(pendingAction, PlayerControlAction.SCORE)
    slot()
}

/**
 * Seeks to the scrub target and clears it. Without a target (a live or unseekable stream) nothing
 * happens, not even slot.
 */
private fun commitScrub(
    source: PlaybackSource,
    slot: () -> Unit,
    scrubPositionMs: MutableState<Long?>,
) {
    val position = getScrubPosition(scrubPositionMs)
    if (position != null) {
        source.seekTo(position)
        setScrubPosition(scrubPositionMs, null)
        slot()
    }
}

fun isMobileDoubleTapZoomHintAcknowledged(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun setMobileDoubleTapZoomHintAcknowledged(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun isMobileDoubleTapZoomHintVisible(
    state: MutableState<Boolean>,
): Boolean = state.value

fun setMobileDoubleTapZoomHintVisible(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun isVideoModeMenuOpen(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun setVideoModeMenuOpen(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

/**
 * A fresh, unremembered false state; a composable caller must remember it to keep it across
 * passes.
 */
private fun newBooleanState(): MutableState<Boolean> = mutableStateOf(false)

fun isTrackMenuOpen(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun setTrackMenuOpen(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun isOverlayVisible(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun isSubtitleMenuOpen(
    state: MutableState<Boolean>,
): Boolean = state.value

fun setSubtitleMenuOpen(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun isHandoffEnabled(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun setHandoffEnabled(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}


fun getSelectedChannelIndex(
    state: MutableState<Int>,
): Int = state.value

fun setSelectedChannelIndex(
    state: MutableState<Int>,
    value: Int,
) {
    state.value = value
}

private fun isLiveDrawerHintAcknowledged(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun setLiveDrawerHintAcknowledged(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun setOverlayVisible(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun isLiveDrawerVisible(
    state: MutableState<Boolean>,
): Boolean = state.value

fun setLiveDrawerVisible(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun isLiveDrawerOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setLiveDrawerOpen(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}



fun getCatalogItems(state: MutableState<List<CatalogItem>>): List<CatalogItem> = state.value

fun setCatalogItems(
    state: MutableState<List<CatalogItem>>,
    value: List<CatalogItem>,
) {
    state.value = value
}

private fun isChannelsLoading(
    state: MutableState<Boolean>,
): Boolean = state.value

fun setChannelsLoading(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun isChannelsLoadFailed(
    state: MutableState<Boolean>,
): Boolean = state.value

fun setChannelsLoadFailed(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

/**
 * Wraps closeLiveDrawer as a click lambda.
 */
private fun closeLiveDrawerAction(
    slot: () -> Unit,
    liveDrawerOpen: MutableState<Boolean>,
    pendingAction: MutableState<PlayerControlAction>,
): () -> Unit = {
    closeLiveDrawer(slot, liveDrawerOpen, pendingAction)
}

private fun setLiveDrawerVisibleAction(
    state: MutableState<Boolean>,
): (Boolean) -> Unit = { value ->
    setLiveDrawerVisible(state, value)
}

fun getScrubPosition(state: MutableState<Long?>): Long? = state.value

private fun setScrubPosition(
    state: MutableState<Long?>,
    value: Long?,
) {
    state.value = value
}


fun getResumePosition(state: MutableState<Long?>): Long? = state.value

fun setResumePosition(
    state: MutableState<Long?>,
    value: Long?,
) {
    state.value = value
}

fun getPendingAction(state: MutableState<PlayerControlAction>): PlayerControlAction = state.value

private fun setPendingAction(
    state: MutableState<PlayerControlAction>,
    value: PlayerControlAction,
) {
    state.value = value
}



/**
 * This and the other builders that take pendingAction return a lambda that records which control
 * acted, then runs slot.
 */
private fun onBackClick(slot: () -> Unit, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.BACK)
    slot()
}

private fun onScoreClick(slot: () -> Unit, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.SCORE)
    slot()
}

/**
 * Wraps openLiveDrawer for a button; isLive is its enabled flag.
 */
private fun openLiveDrawerClick(
    isLive: Boolean,
    slot: () -> Unit,
    liveDrawerOpen: MutableState<Boolean>,
): () -> Unit = {
    openLiveDrawer(isLive, slot, liveDrawerOpen)
}

/**
 * Flips the failover switch and saves it under "enabled", the key both the ExoPlayer and VLC paths
 * read when a video opens; the engine's own flag follows through the screen's effect.
 */
private fun toggleHandoffEnabledClick(
    prefs: SharedPreferences,
    slot: () -> Unit,
    handoffEnabled: MutableState<Boolean>,
): () -> Unit = {
    setHandoffEnabled(
        handoffEnabled,
        !isHandoffEnabled(handoffEnabled),
    )
    prefs.edit().putBoolean("enabled", isHandoffEnabled(handoffEnabled)).apply()
    slot()
}

private fun onRewindClick(slot: () -> Unit, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.REWIND)
    slot()
}

private fun onPlayPauseClick(slot: () -> Unit, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.PLAY_PAUSE)
    slot()
}

private fun onForwardClick(slot: () -> Unit, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.FORWARD)
    slot()
}

/**
 * Starts a rewind scrub from the playing position; identical to the forward start.
 */
private fun onRewindScrubStart(
    isLive: Boolean,
    source: PlaybackSource,
    scrubPositionMs: MutableState<Long?>,
    slot: () -> Unit,
): () -> Unit = {
    beginScrub(isLive, source, scrubPositionMs)
    slot()
}

/**
 * Rewind ticks move backwards: a 2 000 ms step becomes -2 000.
 */
private fun onRewindScrubDelta(
    isLive: Boolean,
    source: PlaybackSource,
    scrubPositionMs: MutableState<Long?>,
): (Long) -> Unit = { delta ->
    updateScrub(isLive, source, scrubPositionMs, -delta)
}

/**
 * Releasing a held rewind seeks to the target.
 */
private fun onRewindScrubEnd(
    source: PlaybackSource,
    slot: () -> Unit,
    scrubPositionMs: MutableState<Long?>,
): () -> Unit = {
    commitScrub(source, slot, scrubPositionMs)
}

/**
 * Starts a forward scrub from the playing position.
 */
private fun onForwardScrubStart(
    isLive: Boolean,
    source: PlaybackSource,
    scrubPositionMs: MutableState<Long?>,
    slot: () -> Unit,
): () -> Unit = {
    beginScrub(isLive, source, scrubPositionMs)
    slot()
}

/**
 * Forward ticks move the target by the step as given.
 */
private fun onForwardScrubDelta(
    isLive: Boolean,
    source: PlaybackSource,
    scrubPositionMs: MutableState<Long?>,
): (Long) -> Unit = { delta ->
    updateScrub(isLive, source, scrubPositionMs, delta)
}

/**
 * Releasing a held forward button seeks to the target.
 */
private fun onForwardScrubEnd(
    source: PlaybackSource,
    slot: () -> Unit,
    scrubPositionMs: MutableState<Long?>,
): () -> Unit = {
    commitScrub(source, slot, scrubPositionMs)
}

/**
 * Wraps changeVideoMode as a click lambda.
 */
private fun onVideoModeClick(
    prefs: SharedPreferences,
    slot: () -> Unit,
    videoMode: MutableState<PlayerScreenMode>,
    videoModeLabel: MutableState<String>,
): () -> Unit = {
    changeVideoMode(
        prefs,
        slot,
        videoMode,
        videoModeLabel,
    )
}

private fun onVideoModeAction(slot: () -> Unit, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.VIDEO_MODE)
    slot()
}

private fun onVideoModeMenuOpen(slot: () -> Unit, videoModeMenuOpen: MutableState<Boolean>): () -> Unit = {
    setVideoModeMenuOpen(videoModeMenuOpen, true)
    slot()
}

private fun onAudioTrackAction(slot: () -> Unit, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.AUDIO_TRACK)
    slot()
}

private fun onTrackMenuOpen(slot: () -> Unit, trackMenuOpen: MutableState<Boolean>): () -> Unit = {
    setTrackMenuOpen(trackMenuOpen, true)
    slot()
}

private fun onSubtitleTrackAction(slot: () -> Unit, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.SUBTITLE_TRACK)
    slot()
}

/**
 * Opens the statistics with FAVORITE as the pending action, but only for live; the Boolean tells a
 * key handler whether it acted.
 */
private fun onFavoriteStatsClick(
    isLive: Boolean,
    slot: () -> Unit,
    pendingAction: MutableState<PlayerControlAction>,
    footballStatsOpen: MutableState<Boolean>,
): () -> Boolean = {
    openFootballStats(
        isLive,
        slot,
        pendingAction,
        footballStatsOpen,
        PlayerControlAction.FAVORITE,
    )
}

/**
 * Adds the channel to the account's favourites or removes it, and sets the flag to the new state.
 * The lock on the repository instance keeps two toggles from interleaving their load, change and
 * save.
 */
private fun onFavoriteToggle(
    context: Context,
    account: CatalogSource,
    channel: CatalogItem,
    slot: () -> Unit,
    favorite: MutableState<Boolean>,
): () -> Unit = {
    val added = synchronized(FavoritesRepository.INSTANCE) {
        // Favourites are matched by the repository's key for this account and channel, so the same
        // channel under another account is a separate favourite.
        val favoriteKey = FavoritesRepository.buildKey(account, channel)
        val currentItems = FavoritesRepository.INSTANCE.loadItems(context).filterIsInstance<FavoriteItem>()
        val exists = currentItems.any { it.stableKey == favoriteKey }
        val nextItems =
            if (exists) {
                currentItems.filterNot { it.stableKey == favoriteKey }
            } else {
                // A new favourite goes to the front of the list, stamped with the current time.
                listOf(
                    FavoriteItem.of(account, channel, System.currentTimeMillis()),
                ) + currentItems
            }
        FavoritesRepository.saveItems(
            context,
            ArrayList(nextItems),
        )
        FavoritesRepository.countState.value = FavoritesRepository.getCount() + 1
        !exists
    }
    setFavorite(favorite, added)
    slot()
}

private fun onFavoriteAction(slot: () -> Unit, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.FAVORITE)
    slot()
}

/**
 * Opens the statistics with COMMUNITY_VOTE as the pending action, only for live.
 */
private fun onCommunityVoteStatsClick(
    isLive: Boolean,
    slot: () -> Unit,
    pendingAction: MutableState<PlayerControlAction>,
    footballStatsOpen: MutableState<Boolean>,
): () -> Boolean = {
    openFootballStats(
        isLive,
        slot,
        pendingAction,
        footballStatsOpen,
        PlayerControlAction.COMMUNITY_VOTE,
    )
}

/** The on-screen controls a remote key or a tap last acted on; focus returns there. */
enum class PlayerControlAction {
    BACK,
    SCORE,
    REWIND,
    PLAY_PAUSE,
    FORWARD,
    PROGRESS_BAR,
    VIDEO_MODE,
    AUDIO_TRACK,
    SUBTITLE_TRACK,
    FAVORITE,
    COMMUNITY_VOTE,
}

/** The video modes changeVideoMode cycles through, in this order (stored by name, key "mode"). */
enum class PlayerScreenMode {
    /**
     * The declaration order is both the cycle order and the ordinals changeVideoMode switches on;
     * reordering changes both.
     */
    NORMAL,
    ADJUST,
    FULLSCREEN,
    CINEMA,
}

/**
 * The PlayerView resize mode of a video mode: NORMAL fits the picture, ADJUST fills the screen
 * keeping the aspect (cropping), FULLSCREEN stretches it, CINEMA crops a 2.39:1 film to the width.
 */
fun playerResizeMode(mode: PlayerScreenMode): Int = when (mode) {
    // Each mode maps to one AspectRatioFrameLayout resize mode; the mobile double-tap zoom
    // bypasses this mapping.
    PlayerScreenMode.NORMAL -> AspectRatioFrameLayout.RESIZE_MODE_FIT
    PlayerScreenMode.ADJUST -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    PlayerScreenMode.FULLSCREEN -> AspectRatioFrameLayout.RESIZE_MODE_FILL
    PlayerScreenMode.CINEMA -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
}

/** The label shown when the video mode changes, in the app language (ordinals 2 to 5 have their own). */
fun playerVideoModeLabel(mode: PlayerScreenMode): String {
    val language = AppLocale.getCurrentLanguage().ordinal
    return when (mode) {
        // Only ordinal 4 has its own spelling of this label; every other language uses "NORMAL".
        PlayerScreenMode.NORMAL -> if (language == 4) "NORMALE" else "NORMAL"
        PlayerScreenMode.ADJUST -> when (language) {
            2 -> "AJUSTER"
            // Ordinals 3 and 5 share one spelling.
            3, 5 -> "AJUSTAR"
            4 -> "ADATTA"
            else -> "ADJUST"
        }
        PlayerScreenMode.FULLSCREEN -> when (language) {
            2 -> "PLEIN \u00c9CRAN"
            3 -> "PANTALLA COMPLETA"
            4 -> "SCHERMO INTERO"
            5 -> "ECR\u00c3 INTEIRO"
            else -> "FULL SCREEN"
        }
        PlayerScreenMode.CINEMA -> when (language) {
            // Only ordinals 2 and 3 have their own cinema label; the others fall to the English
            // one.
            2 -> "CIN\u00c9MA 2.39:1"
            3 -> "CINE 2.39:1"
            else -> "CINEMA 2.39:1"
        }
    }
}

/**
 * Returns false and changes nothing when not enabled; otherwise records the action, opens the
 * statistics and runs slot.
 */
private fun openFootballStats(
    enabled: Boolean,
    slot: () -> Unit,
    pendingAction: MutableState<PlayerControlAction>,
    footballStatsOpen: MutableState<Boolean>,
    action: PlayerControlAction
): Boolean {
    if (!enabled) {
        return false
    }
    setPendingAction(pendingAction, action)
    setFootballStatsOpen(footballStatsOpen, true)
    slot()
    return true
}

/**
 * A disabled call does nothing; otherwise it opens the drawer and counts as an interaction.
 */
private fun openLiveDrawer(enabled: Boolean, slot: () -> Unit, liveDrawerOpen: MutableState<Boolean>) {
    if (!enabled) {
        return
    }
    setLiveDrawerOpen(liveDrawerOpen, true)
    slot()
}

private fun updateScrub(isLive: Boolean, source: PlaybackSource, scrubPositionMs: MutableState<Long?>, deltaMs: Long) {
    if (!isLive && source.isSeekable()) {
        // The media's length caps the target below.
        val duration = source.getDurationMs()
        // Keep the scrub target at least 250 ms before the end; unknown duration leaves it unbounded
        var maxPosition = 0L
        // For a 100 000 ms film the cap is 99 750 ms. A duration under 250 ms leaves the cap at 0.
        if (duration > 0L) {
            val limit = duration - 250L
            if (limit >= 0L) {
                maxPosition = limit
            }
        } else {
            maxPosition = Long.MAX_VALUE
        }
        // A running scrub adds to its own target; the first tick without one starts from the
        // playing position.
        val pending = getScrubPosition(scrubPositionMs)
        // Pending 99 000 plus 5 000 on a 100 000 ms film clamps to 99 750; pending 1 000 minus 2
        // 000 clamps to 0.
        setScrubPosition(scrubPositionMs, ((pending ?: source.getContentPositionMs()) + deltaMs).coerceIn(0L, maxPosition))
    }
}

private fun getVideoMode(state: MutableState<PlayerScreenMode>): PlayerScreenMode = state.value

private fun setVideoMode(state: MutableState<PlayerScreenMode>, value: PlayerScreenMode) {
    state.value = value
}

private fun setVideoModeLabel(state: MutableState<String>, value: String) {
    state.value = value
}

private fun isCommunityReportOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setCommunityReportOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setCommunityReportSent(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setCommunityReportPlayerName(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun isFootballStatsOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setFootballStatsOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setFavorite(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Hides the prompt and sets the resume position; the screen's effect then seeks there once and
 * clears it.
 */
private fun vegetaPlayerScreenLambda318Lambda313Lambda312(savedPosition: ResumePoint, onInteraction: () -> Unit, resumePromptVisible: MutableState<Boolean>, resumePosition: MutableState<Long?>) {
    resumePromptVisible.value = false
    setResumePosition(resumePosition, savedPosition.position)
    onInteraction.invoke()
}


/**
 * Restarts from the beginning: deletes the stored progress for this url and title, hides the
 * prompt, seeks to 0 and starts playback if it is paused.
 */
private fun vegetaPlayerScreenLambda318Lambda315Lambda314(context: Context, keyPrefix: String, keySuffix: String, player: PlaybackSource, onInteraction: () -> Unit, resumePromptVisible: MutableState<Boolean>) {
    val preferences = context.getSharedPreferences("vegeta_playback_progress", 0)
    // Saved progress is stored under the SHA-256 hex of "prefix|suffix"
    val key = keyPrefix + "|" + keySuffix
    // SHA-256 always gives 32 bytes, so the key is 64 hex characters.
    val digest = MessageDigest.getInstance("SHA-256")
    val bytes = key.toByteArray(Charsets.UTF_8)
    val hash = digest.digest(bytes)
    val builder = StringBuilder()
    builder.append("")
    var count = 0
    for (b in hash) {
        if (++count > 1) {
            builder.append("")
        }
        // Each byte becomes two lowercase hex digits, including a leading zero.
        builder.append(String.format("%02x", b))
    }
    builder.append("")
    val hashKey = builder.toString()
    // All four stored fields of this entry are removed, so the next opening finds no resume point.
    preferences.edit()
        .remove(hashKey + "_position")
        .remove(hashKey + "_duration")
        .remove(hashKey + "_saved_at")
        .remove(hashKey + "_finished")
        .apply()
    resumePromptVisible.value = false
    // Playback starts only if it is not already playing, so an already playing video is not
    // restarted.
    player.seekTo(0L)
    if (!player.isPlaying()) {
        player.play()
    }
    onInteraction.invoke()
}

/**
 * The audio or subtitle track choice ([slot] is the media3 track type) for the playing slot's
 * player. The list is rebuilt when the player, its media item or the track type changes. Choosing
 * a track overrides the selection for that type; for subtitles "Off" disables text tracks. An HLS
 * stream asks [onRefreshList] to refresh its playlist afterwards.
 */
@Composable
private fun PlayerTrackSelectionDialog(
    source: Player,
    slot: Int,
    isHls: Boolean,
    onRefreshList: (Boolean) -> Unit = {},
    contentSlot: () -> Unit
) {
    // The current media item is part of the list's key, so switching items rebuilds it.
    val mediaSid = source.currentMediaItem
    // The list is a snapshot of the player's tracks taken when a key changes; later track changes
    // for the same item reuse it.
    val tracks = remember(source, mediaSid, slot) { availablePlayerTracks(source, slot) }
    // A tap outside or Back closes the dialog through contentSlot without changing any track.
    Dialog(onDismissRequest = contentSlot) {
        TrackSelectionDialogContent(slot, tracks, isHls, source, onRefreshList, contentSlot)
    }
}

@Composable
private fun TrackSelectionDialogContent(
    slot: Int,
    tracks: List<PlayerTrackOption>,
    isHls: Boolean,
    source: Player,
    onRefreshList: (Boolean) -> Unit,
    contentSlot: () -> Unit
) {
    // Subtitles count as off when the text type is disabled in the player's track selection
    // parameters; audio never has this state.
    val subtitlesOff = slot == C.TRACK_TYPE_TEXT && source.trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT)
    Column(
        Modifier.widthIn(max = 420.dp).clip(RoundedCornerShape(18.dp)).background(PlayerHintCardBackground).padding(18.dp)
    ) {
        Text(
            playerTrackDialogTitle(slot),
            color = Color(0xFFF4F8F9),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(10.dp))
        if (slot == C.TRACK_TYPE_TEXT) {
            // The "Off" row exists only in the subtitle dialog and is marked while text tracks are
            // disabled.
            PlayerTrackRow(playerSubtitlesOffText(), subtitlesOff) {
                onPlayerSubtitleSelected(source, null)
                onRefreshList(isHls)
                contentSlot()
            }
        }
        // While subtitles are off, no text track row is marked, even one the player still lists as
        // selected.
        tracks.forEachIndexed { position, track ->
            PlayerTrackRow(playerTrackLabel(track, position), track.selected && !subtitlesOff) {
                if (slot == C.TRACK_TYPE_TEXT) {
                    onPlayerSubtitleSelected(source, track)
                } else {
                    // Audio (and any non-text type) replaces the override for that type with the
                    // chosen track of its group.
                    source.trackSelectionParameters = source.trackSelectionParameters.buildUpon()
                        .setOverrideForType(TrackSelectionOverride(track.group.mediaTrackGroup, track.index))
                        .build()
                }
                onRefreshList(isHls)
                contentSlot()
            }
        }
    }
}

@Composable
private fun PlayerTrackRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick)
            .background(if (selected) Color(0x3321E6D6) else Color.Transparent).padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(if (selected) "\u25CF" else "\u25CB", color = Color(0xFF21E6D6), fontSize = 14.sp)
        Spacer(Modifier.width(10.dp))
        Text(label, color = Color.White, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** A track's name: its label, else its language in the app language, else "Track n". */
private fun playerTrackLabel(track: PlayerTrackOption, position: Int): String {
    val format = track.format
    val label = format.label
    // A track's own label wins whenever it is non-blank.
    if (!label.isNullOrBlank()) return label
    val language = format.language
    // An undetermined language is skipped. "fr" shows as "French" in English, and as "Français"
    // with the first letter title-cased in French.
    if (!language.isNullOrBlank() && language != C.LANGUAGE_UNDETERMINED) {
        return Locale.forLanguageTag(language).getDisplayLanguage(appLocale()).replaceFirstChar { it.titlecase(appLocale()) }
    }
    // The generic word for a track plus the 1-based place in the flat list: the third track is
    // "Track 3".
    return playerTrackDialogTitle(C.TRACK_TYPE_UNKNOWN) + " " + (position + 1)
}

/** The dialog title for a track type (audio, subtitles), or "Track" for any other type. */
private fun playerTrackDialogTitle(slot: Int): String {
    val language = AppLocale.getCurrentLanguage().ordinal
    return when (slot) {
        C.TRACK_TYPE_AUDIO -> when (language) {
            2 -> "Piste audio"
            3 -> "Pista de audio"
            4 -> "Traccia audio"
            5 -> "Faixa de \u00e1udio"
            6 -> "Tonspur"
            7 -> "Ses par\u00e7as\u0131"
            else -> "Audio track"
        }
        C.TRACK_TYPE_TEXT -> when (language) {
            2 -> "Sous-titres"
            3 -> "Subt\u00edtulos"
            4 -> "Sottotitoli"
            5 -> "Legendas"
            6 -> "Untertitel"
            7 -> "Altyaz\u0131"
            else -> "Subtitles"
        }
        else -> when (language) {
            2 -> "Piste"
            3 -> "Pista"
            4 -> "Traccia"
            5 -> "Faixa"
            6 -> "Spur"
            7 -> "Par\u00e7a"
            else -> "Track"
        }
    }
}

/** Subtitles on with [track], or off when it is null. */
private fun onPlayerSubtitleSelected(source: Player, track: PlayerTrackOption?) {
    // Builds on the player's current parameters, so only the text settings change.
    val builder = source.trackSelectionParameters.buildUpon()
    // A null track turns all text tracks off.
    if (track == null) {
        builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
    } else {
        builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
            .setOverrideForType(TrackSelectionOverride(track.group.mediaTrackGroup, track.index))
    }
    // Assigning the rebuilt parameters applies the change to the player at once.
    source.trackSelectionParameters = builder.build()
}

/** The "no subtitles" entry, in the app language. */
private fun playerSubtitlesOffText(): String = when (AppLocale.getCurrentLanguage().ordinal) {
    // Ordinals map to languages as in appLocale(); any other ordinal gets "Off".
    2 -> "D\u00e9sactiv\u00e9s"
    3 -> "Desactivados"
    4 -> "Disattivati"
    5 -> "Desativadas"
    6 -> "Aus"
    7 -> "Kapal\u0131"
    else -> "Off"
}
