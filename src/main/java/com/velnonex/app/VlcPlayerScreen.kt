package com.velnonex.app

import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.delay
import org.videolan.libvlc.util.VLCVideoLayout
import unnamed.PlaybackSource
import unnamed.ScaleMode
import unnamed.SurfaceTrackingListener
import unnamed.SyncTrack
import unnamed.TrackSelectionKt
import unnamed.VlcController
import unnamed.VlcPlaybackSource

/**
 * The player screen when the VLC engine is chosen (PlayerEngineUi): a VlcController plays [url];
 * with [standby] (live, failover switch on) it keeps a second player for slot B. Both slot views
 * are stacked and the active one shows, with the title bar, the controller's status and a
 * play/pause control on top. The controller is released when the screen leaves.
 */
@Composable
fun VlcPlayerScreen(
	url: String,
	title: String,
	isLive: Boolean,
	standby: Boolean,
	resumePositionMs: Long?,
	scaleMode: ScaleMode,
	onPlaybackSource: (PlaybackSource) -> Unit,
	onClose: () -> Unit
) {
	val context = LocalContext.current
	val controller = remember(url) { VlcController(context, url, if (isLive) "live" else "vod", standby) }
	val source = remember(controller) { VlcPlaybackSource(controller, resumePositionMs ?: 0L) }
	DisposableEffect(controller) {
		onPlaybackSource(source)
		onDispose { source.release() }
	}
	// A film opened at a resume position is sought there once the input is seekable.
	LaunchedEffect(controller) {
		if (!isLive && resumePositionMs != null && resumePositionMs > 0L) {
			while (!source.isSeekable()) delay(250L)
			source.seekTo(resumePositionMs)
		}
	}
	val playing = remember { mutableStateOf(false) }
	// The track dialog open (audio true, subtitles false), null when closed.
	val trackDialog = remember { mutableStateOf<Boolean?>(null) }
	LaunchedEffect(source) {
		while (true) {
			playing.value = source.isPlaying()
			delay(500L)
		}
	}
	val activeSlot = controller.activeSlotValue.value as SyncTrack
	val revision = (controller.promotionCount.value as Number).toLong()
	val status = controller.statusValue.value as String
	val detail = controller.detailValue.value as String
	Box(Modifier.fillMaxSize().background(Color.Black)) {
		for (slot in if (standby) SyncTrack.values().toList() else listOf(SyncTrack.A)) {
			PersistentVlcPlayerView(controller, slot, activeSlot, revision, 0, scaleMode, Modifier.fillMaxSize())
		}
		Row(
			Modifier.fillMaxWidth().background(Color(0x99000000.toInt())).padding(12.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			Text("\u2190", Modifier.clickable { onClose() }.padding(end = 12.dp), color = Color.White, fontSize = 22.sp)
			Column(Modifier.weight(1f)) {
				Text(title, color = Color.White, fontSize = 18.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
				Text(
					if (detail.isBlank()) status else "$status \u2022 $detail",
					color = Color(0xFFB8C2D6.toInt()),
					fontSize = 13.sp,
					maxLines = 1,
					overflow = TextOverflow.Ellipsis
				)
			}
		}
		Row(Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.spacedBy(28.dp)) {
			if (!isLive) VlcControlGlyph("\u23EA") { source.seekBy(-10_000L) }
			VlcControlGlyph(if (playing.value) "\u275A\u275A" else "\u25B6") {
				source.togglePlayback()
				playing.value = source.isPlaying()
			}
			if (!isLive) VlcControlGlyph("\u23E9") { source.seekBy(10_000L) }
		}
		Row(
			Modifier.align(Alignment.BottomEnd).padding(end = 26.dp, bottom = 64.dp),
			horizontalArrangement = Arrangement.spacedBy(12.dp)
		) {
			VlcControlGlyph("\u266A") { trackDialog.value = true }
			VlcControlGlyph("\u2261") { trackDialog.value = false }
		}
		val dialog = trackDialog.value
		if (dialog != null) {
			TrackSelectionKt.TrackSelectionSheet(controller, dialog, true, null, { trackDialog.value = null }, currentComposer, 0)
		}
	}
}

@Composable
private fun VlcControlGlyph(glyph: String, onClick: () -> Unit) {
	Box(
		Modifier.size(56.dp).clip(CircleShape).background(Color(0x8A000000.toInt())).clickable(onClick = onClick),
		contentAlignment = Alignment.Center
	) {
		Text(glyph, color = Color.White, fontSize = 22.sp)
	}
}

@Composable
private fun PersistentVlcPlayerView(vlcPlayer: VlcController, activePlayer: SyncTrack, playerReveal: SyncTrack, activePlayerReleaseRevision: Long, resizeMode: Int, vlcMediaAspectRatio: ScaleMode, modifier: Modifier) {
	// A player or slot change starts a fresh layout holder that holds null. The factory fills
	// it once a layout is created.
	val vlcVideoLayoutRef = remember(vlcPlayer, activePlayer) { mutableStateOf<VLCVideoLayout?>(null) }
	DisposableEffect(vlcPlayer, activePlayer) {
		onDispose {
			// The slot's player lets go of the layout that is leaving the screen.
			val layout = vlcVideoLayoutRef.value
			if (layout != null) vlcPlayer.detachLayout(activePlayer, layout)
		}
	}
	// The layout listener reads the latest player and scale mode on each new size.
	val currentVlcPlayer by rememberUpdatedState(vlcPlayer)
	val currentAspectRatio by rememberUpdatedState(vlcMediaAspectRatio)
	// The factory also depends on the holder, because every new layout is stored into it.
	val factory = remember(playerReveal, activePlayer, vlcVideoLayoutRef, vlcPlayer, vlcMediaAspectRatio) {
		{ context: Context ->
			val layout = VLCVideoLayout(context)
			layout.setKeepScreenOn(true)
			layout.setClickable(false)
			layout.setFocusable(false)
			layout.setAlpha(if (playerReveal == activePlayer) 1.0f else 0.0f)
			vlcVideoLayoutRef.value = layout
			// A new size binds the layout once the layout pass is over; a detached view is
			// skipped. Texture observation is installed before binding and again after a
			// successful bind.
			layout.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
				view.post {
					if (view.isAttachedToWindow) {
						val player = currentVlcPlayer
						if (player.observeTextures) installVlcTextureObservation(player, activePlayer, layout)
						if (player.attachLayout(activePlayer, layout, currentAspectRatio) && player.observeTextures) {
							installVlcTextureObservation(player, activePlayer, layout)
						}
					}
				}
			}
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

/**
 * Watches the TextureView libVLC renders a slot into (standby mode): its surface, size and frame
 * updates go to the controller through a SurfaceTrackingListener wrapping libVLC's own listener,
 * installed once per texture view; each call registers the surface again for the slot's current
 * attempt. A texture that is already available is reported at once.
 */
fun installVlcTextureObservation(controller: VlcController, slot: SyncTrack, layout: VLCVideoLayout) {
	val textureView = findTextureView(layout) ?: return
	val current = textureView.surfaceTextureListener
	val surface = textureView.surfaceTexture
	val token = controller.registerSurface(
		slot, layout, if (surface != null) System.identityHashCode(surface) else 0,
		textureView.isAvailable, textureView.width, textureView.height, layout.alpha
	) ?: return
	if (current is SurfaceTrackingListener) {
		current.surfaceRecord = token
	} else {
		textureView.surfaceTextureListener = SurfaceTrackingListener(current ?: NoSurfaceTextureListener, controller, slot, layout, textureView, token)
	}
	if (textureView.isAvailable) controller.onSurfaceAvailable(token, textureView.width, textureView.height)
}

private object NoSurfaceTextureListener : TextureView.SurfaceTextureListener {
	override fun onSurfaceTextureAvailable(surface: android.graphics.SurfaceTexture, width: Int, height: Int) {}
	override fun onSurfaceTextureSizeChanged(surface: android.graphics.SurfaceTexture, width: Int, height: Int) {}
	override fun onSurfaceTextureDestroyed(surface: android.graphics.SurfaceTexture): Boolean = true
	override fun onSurfaceTextureUpdated(surface: android.graphics.SurfaceTexture) {}
}

private fun findTextureView(view: View): TextureView? {
	if (view is TextureView) return view
	if (view is ViewGroup) {
		for (i in 0 until view.childCount) {
			val found = findTextureView(view.getChildAt(i))
			if (found != null) return found
		}
	}
	return null
}
