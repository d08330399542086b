@file:JvmName("PlayerEngineDialogs")

package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/** The engine dialog's texts in one language (PlayerEngineUi.engineInfo). */
class EngineInfo(
	val title: String,
	val subtitle: String,
	val media3Description: String,
	val vlcDescription: String,
	val note: String,
	val close: String
)

private fun paletteColor(packed: Long) = Color(packed.toULong())

/**
 * Bordered clickable row: a round indicator on the left (a size-24 ring, with a size-12 dot when
 * selected), then a column with the title and the subtitle. A selected row's border is the
 * highlight color at 72% alpha; the others keep the accent.
 */
@Composable
fun EngineOptionRow(title: String, subtitle: String, selected: Boolean, onClick: () -> Unit) {
	val highlight = paletteColor(PlayerEngineUi.colorHighlight)
	val borderColor = if (selected) highlight.copy(alpha = 0.72f) else paletteColor(PlayerEngineUi.colorAccent)
	val indicatorColor = if (selected) highlight else paletteColor(PlayerEngineUi.colorSubtitle)
	Row(
		Modifier.fillMaxWidth()
			.clip(RoundedCornerShape(14.dp))
			.background(paletteColor(PlayerEngineUi.colorBackground))
			.border(1.dp, borderColor, RoundedCornerShape(14.dp))
			.clickable(onClick = onClick)
			.padding(horizontal = 15.dp, vertical = 14.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		Box(Modifier.size(24.dp).border(2.dp, indicatorColor, CircleShape), contentAlignment = Alignment.Center) {
			if (selected) Box(Modifier.size(12.dp).clip(CircleShape).background(indicatorColor))
		}
		Column(Modifier.weight(1f).padding(start = 14.dp)) {
			Text(title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
			Spacer(Modifier.height(3.dp))
			Text(subtitle, color = paletteColor(PlayerEngineUi.colorSubtitle), fontSize = 11.sp, lineHeight = 15.sp)
		}
	}
}

/**
 * The engine choice dialog: the two engines as option rows, the saved one selected. The stored
 * engine is read once per context; a click saves the choice (PlayerEngineUi.saveEngineChoice),
 * which the next video opened plays with.
 */
@Composable
fun EngineInfoDialog(onDismiss: () -> Unit) {
	val context = LocalContext.current
	val info = PlayerEngineUi.engineInfo()
	val engineState = remember(context) { mutableStateOf(PlayerEngineUi.savedEngine(context)) }
	Dialog(onDismissRequest = onDismiss) {
		EngineInfoContent(info, engineState, context, onDismiss)
	}
}

@Composable
private fun EngineInfoContent(info: EngineInfo, engineState: MutableState<VideoPlayerEngine>, context: Context, onDismiss: () -> Unit) {
	Column(
		Modifier.fillMaxWidth()
			.clip(RoundedCornerShape(18.dp))
			.background(paletteColor(PlayerEngineUi.colorBackground))
			.border(1.dp, paletteColor(PlayerEngineUi.colorAccent), RoundedCornerShape(18.dp))
			.padding(20.dp)
	) {
		Text(info.title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
		Spacer(Modifier.height(4.dp))
		Text(info.subtitle, color = paletteColor(PlayerEngineUi.colorSubtitle), fontSize = 13.sp)
		Spacer(Modifier.height(16.dp))
		for (engine in VideoPlayerEngine.values()) {
			EngineOptionRow(
				PlayerEngineUi.engineLabel(engine),
				if (engine == VideoPlayerEngine.MEDIA3) info.media3Description else info.vlcDescription,
				engineState.value == engine
			) { PlayerEngineUi.saveEngineChoice(context, engineState, engine) }
			Spacer(Modifier.height(10.dp))
		}
		Text(info.note, color = paletteColor(PlayerEngineUi.colorCyan), fontSize = 12.sp)
		Spacer(Modifier.height(8.dp))
		TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) {
			Text(info.close, color = paletteColor(PlayerEngineUi.colorCyan))
		}
	}
}
