package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.util.UUID

/**
 * Adds a personal source from a name and a link: an Xtream get.php / player_api link (with
 * username and password) makes an Xtream account, any other http(s) link a raw M3U playlist.
 */
@Composable
fun AddPersonalSourceDialog(onDismiss: () -> Unit, onAdded: (PlaylistProfile) -> Unit) {
    val context = LocalContext.current
    val name = remember { mutableStateOf("") }
    val url = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(localized("personal_m3u")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(value = name.value, onValueChange = { name.value = it }, label = { Text(localized("name")) }, singleLine = true)
                OutlinedTextField(value = url.value, onValueChange = { url.value = it }, label = { Text("URL") }, singleLine = true)
                error.value?.let { Text(it, color = MutedColor) }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val link = url.value.trim()
                val host = runCatching { android.net.Uri.parse(link).host }.getOrNull()
                if (!(link.startsWith("http://", true) || link.startsWith("https://", true)) || host.isNullOrBlank()) {
                    error.value = localized("invalid_url")
                    return@TextButton
                }
                val type = if (link.contains("username=") && link.contains("password=")) ProfileType.XTREAM else ProfileType.RAW_M3U
                val profile = PlaylistProfile(
                    UUID.randomUUID().toString(),
                    name.value.trim().ifBlank { host },
                    link,
                    type,
                    System.currentTimeMillis(),
                    null,
                    ProfileHealthStatus.UNKNOWN,
                    0L,
                )
                ActiveSourceStore.addPersonalSource(context, profile)
                onAdded(profile)
            }) { Text(localized("add")) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(localized("back")) } },
    )
}
