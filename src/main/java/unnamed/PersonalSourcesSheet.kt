package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The user's own M3U / Xtream sources (PlaylistScreens.PlaylistList): each with its type, health
 * label and "in use" mark; open one's details, add one, choose the sync interval.
 */
@Composable
fun PersonalSourcesSheet(
    sources: List<PlaylistProfile>,
    activeId: String?,
    listState: LazyListState,
    syncStatuses: Map<String, CatalogSyncStatus>,
    syncInterval: Int,
    onSyncIntervalChange: (Int) -> Unit,
    onReload: () -> Unit,
    onDismiss: () -> Unit,
    onAdd: () -> Unit,
    onOpen: (PlaylistProfile) -> Unit,
) {
    val strings = M3uStrings.current()
    // The stored lists are read again each time the sheet opens.
    LaunchedEffect(Unit) { onReload() }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(strings.title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(strings.subtitle, color = MutedColor, fontSize = 12.sp)
                SyncIntervalRow(syncInterval, onSyncIntervalChange)
                if (sources.isEmpty()) {
                    Text(strings.emptyText, color = MutedColor)
                } else {
                    LazyColumn(state = listState, modifier = Modifier.heightIn(max = 360.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(sources, key = { it.id }) { source ->
                            val active = source.id == activeId
                            val detail = listOfNotNull(
                                if (source.type == ProfileType.XTREAM) "Xtream" else "M3U",
                                if (active) strings.inUseLabel else null,
                            ).joinToString(" \u2022 ")
                            Column {
                                SourceSheetRow(source.name, detail, active, syncStatuses[CatalogDatabase.sourceKey(source.toSource())]) {
                                    onOpen(source)
                                }
                                StatusLabel(source.health, strings)
                            }
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onAdd) { Text(strings.addButton) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(strings.closeButton) } },
    )
}

/**
 * A source's health chip (PlaylistScreens.StatusLabel): checking (unknown), online (active) or
 * offline (inactive), the chip filled with the colour at 12 % and bordered at 55 %.
 */
@Composable
fun StatusLabel(health: ProfileHealthStatus, strings: M3uStrings) {
    val (label, argb) = when (health) {
        ProfileHealthStatus.ACTIVE -> strings.onlineLabel to PlaylistOnlineColor
        ProfileHealthStatus.INACTIVE -> strings.offlineLabel to PlaylistOfflineColor
        else -> strings.checkingLabel to PlaylistBorderColor
    }
    val color = Color(argb)
    Surface(
        shape = RoundedCornerShape(50),
        color = color.copy(alpha = 0.12f),
        border = BorderStroke(1.dp, color.copy(alpha = 0.55f)),
        modifier = Modifier.padding(top = 4.dp),
    ) {
        Row(modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
            // Status dot
            Box(Modifier.size(6.dp).background(color, CircleShape))
            Text(label, color = color, fontSize = 10.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 5.dp), maxLines = 1)
        }
    }
}
