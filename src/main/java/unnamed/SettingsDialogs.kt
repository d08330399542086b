package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** The settings menu: information, help, feedback and storage. */
@Composable
fun SettingsMenuDialog(
    onDismiss: () -> Unit,
    onInfo: () -> Unit,
    onHelp: () -> Unit,
    onFeedback: () -> Unit,
    onCache: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(localized("settings")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                SectionTextList(
                    localized("application"),
                    listOf(
                        Triple(localized("info"), localized("info_subtitle"), onInfo),
                        Triple(localized("help"), localized("help_subtitle"), onHelp),
                        Triple(localized("feedback"), localized("feedback_subtitle"), onFeedback),
                        Triple(localized("storage"), localized("storage_subtitle"), onCache),
                    ),
                )
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(localized("close")) } },
    )
}

@Composable
fun InfoDialog(onDismiss: () -> Unit) = SimpleTextDialog(localized("info"), localized("info_text"), onDismiss)

@Composable
fun HelpDialog(onDismiss: () -> Unit) = SimpleTextDialog(localized("help"), localized("help_text"), onDismiss)

@Composable
fun FeedbackDialog(onDismiss: () -> Unit) = SimpleTextDialog(localized("feedback"), localized("feedback_text"), onDismiss)

@Composable
fun CacheDialog(onDismiss: () -> Unit, onCleared: () -> Unit) = SimpleTextDialog(localized("storage"), "", onDismiss)

@Composable
fun SimpleTextDialog(title: String, body: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(body) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(localized("close")) } },
    )
}
