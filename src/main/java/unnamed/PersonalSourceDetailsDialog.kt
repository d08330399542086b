package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A personal source's details (PlaylistScreens.PlaylistItem): type, host (the link itself stays
 * hidden), health (checked again when the dialog opens), expiration date; use it, or delete it
 * after a confirmation.
 */
@Composable
fun PersonalSourceDetailsDialog(
    source: PlaylistProfile,
    isActive: Boolean,
    onDismiss: () -> Unit,
    onSelect: () -> Unit,
    onDelete: () -> Unit,
) {
    val context = LocalContext.current
    val strings = M3uStrings.current()
    // The profile id keys the dialog's local state: health and delete confirmation reset with it.
    val health = remember(source.id) { mutableStateOf(ProfileHealthStatus.UNKNOWN) }
    val deleteConfirm = remember(source.id) { mutableStateOf(false) }
    LaunchedEffect(source.id) {
        // Health re-check (PlaylistRepository.updateProfileHealth stores the result with the profile).
        health.value = runCatching {
            withContext(Dispatchers.IO) {
                PlaylistRepository.instance.updateProfileHealth(context, source.toSource(), System.currentTimeMillis())
            }
        }.getOrNull() ?: source.health
    }
    // expiresAt is epoch seconds, shown with medium date and short time; none shows the unknown text.
    val expiration = source.expiresAt?.let { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(it * 1000L)) }
        ?: strings.expirationUnknown
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(source.name) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(strings.detailsTitle, color = MutedColor)
                Text(
                    (if (source.type == ProfileType.XTREAM) "Xtream" else "M3U") + " \u2022 " + PlaylistRepository.getHostLabel(source.url),
                    color = MutedColor,
                )
                StatusLabel(health.value, strings)
                Text(strings.expirationLabel + " : " + expiration, color = MutedColor)
                if (isActive) Text(strings.inUseLabel, color = AccentColor)
            }
        },
        confirmButton = {
            Row {
                // The first press asks for confirmation, the second deletes.
                TextButton(onClick = { if (deleteConfirm.value) onDelete() else deleteConfirm.value = true }) {
                    Text(if (deleteConfirm.value) strings.deleteButton + " ?" else strings.deleteButton)
                }
                if (!isActive) TextButton(onClick = onSelect) { Text(strings.useButton) }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(strings.closeButton) } },
    )
}
