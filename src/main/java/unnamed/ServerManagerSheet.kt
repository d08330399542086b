package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Sync interval choices in hours (0 = automatic sync off). */
val SyncIntervalChoices = listOf(24, 48, 72, 0)

@Composable
fun SyncIntervalRow(selected: Int, onSelect: (Int) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        SyncIntervalChoices.forEach { hours ->
            TextChipButton(
                label = if (hours == 0) localized("off") else "${hours} h",
                onClick = { onSelect(hours) },
                modifier = Modifier,
                selected = hours == selected,
            )
        }
    }
}

/** One source line of a sheet: name, local item count and sync state; the active one is marked. */
@Composable
fun SourceSheetRow(name: String, detail: String, active: Boolean, status: CatalogSyncStatus?, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp).syncingModifier(status),
        shape = RoundedCornerShape(12.dp),
        color = if (active) DimColor else SurfaceColor,
    ) {
        Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
            Text(text = name, color = if (active) AccentColor else TextColor)
            val state = status?.state?.name?.lowercase()?.replace('_', ' ')
            Text(text = listOfNotNull(detail.ifBlank { null }, state).joinToString(" \u2022 "), color = MutedColor)
        }
    }
}

/**
 * The built-in servers: pick one, turn automatic sync on or off, choose its interval, or refetch
 * the list.
 */
@Composable
fun ServerManagerSheet(
    servers: List<CatalogSource>,
    currentServer: CatalogSource?,
    listState: LazyListState,
    isEmpty: Boolean,
    errorText: String?,
    serverCounts: Map<String, Int>,
    personalCounts: Map<String, Int>,
    syncedCount: Int,
    syncStatuses: Map<String, CatalogSyncStatus>,
    syncInterval: Int,
    autoSyncEnabled: Boolean,
    onAutoSyncChange: (Boolean) -> Unit,
    onSyncIntervalChange: (Int) -> Unit,
    onReload: () -> Unit,
    onDismiss: () -> Unit,
    onRefresh: () -> Unit,
    onSelect: (CatalogSource) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(localized("integrated_servers")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(localized("server_auto_sync"), modifier = Modifier.weight(1f))
                    Switch(checked = autoSyncEnabled, onCheckedChange = onAutoSyncChange)
                }
                if (autoSyncEnabled) SyncIntervalRow(syncInterval, onSyncIntervalChange)
                if (errorText != null) Text(errorText, color = MutedColor)
                if (isEmpty) {
                    Text(localized("no_server_available"), color = MutedColor)
                } else {
                    LazyColumn(state = listState, modifier = Modifier.heightIn(max = 360.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(servers, key = { it.key }) { server ->
                            val key = CatalogDatabase.sourceKey(server)
                            SourceSheetRow(
                                server.name,
                                serverCounts[key]?.takeIf { it > 0 }?.toString().orEmpty(),
                                server == currentServer,
                                syncStatuses[key],
                            ) { onSelect(server) }
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(localized("close")) } },
        dismissButton = {
            TextButton(onClick = {
                onRefresh()
                onReload()
            }) { Text(localized("retry")) }
        },
    )
}
