@file:JvmName("VlcTrackDialogs")

package unnamed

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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

private fun packed(color: Long) = Color(color.toULong())

/** A bordered clickable track row: a size-22 ring, filled with a dot when selected, then the label. */
@Composable
fun TrackRowLayout(label: String, selected: Boolean, onClick: () -> Unit) {
	val accent = packed(TrackSelectionKt.selectedColor)
	val ringColor = if (selected) accent else packed(TrackSelectionKt.unselectedColor)
	Row(
		Modifier.fillMaxWidth()
			.clip(RoundedCornerShape(14.dp))
			.background(Color(0xFF0B141A))
			.border(1.dp, if (selected) accent.copy(alpha = 0.72f) else Color(0xFF1B2A33), RoundedCornerShape(14.dp))
			.clickable(onClick = onClick)
			.padding(horizontal = 14.dp, vertical = 13.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		Box(Modifier.size(22.dp).border(2.dp, ringColor, CircleShape), contentAlignment = Alignment.Center) {
			if (selected) Box(Modifier.size(10.dp).clip(CircleShape).background(accent))
		}
		Text(label, Modifier.padding(start = 12.dp), color = Color.White, fontSize = 15.sp)
	}
}

/**
 * The track dialog: the title, an "Off" row first when [showOff], one row a track (a nameless
 * track shows as "Piste n") or [emptyMessage] when there is none, and the close button.
 */
@Composable
fun TrackSelectionDialog(
	title: String,
	showOff: Boolean,
	offLabel: String,
	offSelected: Boolean,
	tracks: List<TrackOption>,
	emptyMessage: String,
	closeLabel: String,
	onOff: () -> Unit,
	onTrack: (TrackOption) -> Unit,
	onDismiss: () -> Unit
) {
	Dialog(onDismissRequest = onDismiss) {
		Surface(Modifier.fillMaxWidth(0.92f).widthIn(max = 520.dp), shape = RoundedCornerShape(22.dp), color = Color(0xFF0E1A21)) {
			Column(Modifier.fillMaxWidth().padding(20.dp)) {
				Text(title, color = Color.White, fontSize = 21.sp, fontWeight = FontWeight.Bold)
				Spacer(Modifier.height(14.dp))
				if (showOff) {
					TrackRowLayout(offLabel, offSelected, onOff)
					Spacer(Modifier.height(8.dp))
				}
				if (tracks.isEmpty()) {
					Text(emptyMessage, color = packed(TrackSelectionKt.dimmedColor), fontSize = 12.sp)
				} else {
					tracks.forEachIndexed { index, track ->
						TrackRowLayout(track.name.ifBlank { "Piste ${index + 1}" }, track.selected) { onTrack(track) }
						if (index != tracks.size - 1) Spacer(Modifier.height(8.dp))
					}
				}
				Spacer(Modifier.height(12.dp))
				TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) {
					Text(closeLabel, color = packed(TrackSelectionKt.dimmedColor))
				}
			}
		}
	}
}
