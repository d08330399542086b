package com.velnonex.app

import android.content.Context
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouteDialogFactory
import com.google.android.gms.cast.framework.CastButtonFactory
import org.videolan.libvlc.util.VLCVideoLayout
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
import unnamed.ScaleMode
import unnamed.SyncTrack
import unnamed.VlcController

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
			val inflate: View = LayoutInflater.from(context).inflate(R.layout.vegeta_persistent_player_view, null, false)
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
