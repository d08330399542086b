package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The user's own M3U / Xtream sources: open one's details, add one, choose the sync interval. */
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
    // The stored lists are read again each time the sheet opens.
    LaunchedEffect(Unit) { onReload() }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(localized("my_m3u_lists")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                SyncIntervalRow(syncInterval, onSyncIntervalChange)
                if (sources.isEmpty()) {
                    Text(localized("no_personal_sources"), color = MutedColor)
                } else {
                    LazyColumn(state = listState, modifier = Modifier.heightIn(max = 360.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(sources, key = { it.id }) { source ->
                            SourceSheetRow(
                                source.name,
                                if (source.type == ProfileType.XTREAM) "Xtream" else "M3U",
                                source.id == activeId,
                                syncStatuses[CatalogDatabase.sourceKey(source.toSource())],
                            ) { onOpen(source) }
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onAdd) { Text(localized("add")) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(localized("close")) } },
    )
}
