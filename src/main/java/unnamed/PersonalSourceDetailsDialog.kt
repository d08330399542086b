package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import java.text.DateFormat
import java.util.Date

/** A personal source's details: use it, or delete it. */
@Composable
fun PersonalSourceDetailsDialog(
    source: PlaylistProfile,
    isActive: Boolean,
    onDismiss: () -> Unit,
    onSelect: () -> Unit,
    onDelete: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(source.name) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(if (source.type == ProfileType.XTREAM) "Xtream" else "M3U", color = MutedColor)
                Text(android.net.Uri.parse(source.url).host.orEmpty(), color = MutedColor)
                source.expiresAt?.let { Text(DateFormat.getDateInstance().format(Date(it * 1000L)), color = MutedColor) }
                if (isActive) Text(localized("active"), color = AccentColor)
            }
        },
        confirmButton = {
            Row {
                TextButton(onClick = onDelete) { Text(localized("delete")) }
                if (!isActive) TextButton(onClick = onSelect) { Text(localized("select")) }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(localized("close")) } },
    )
}
