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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext

/**
 * The catalogue sync settings of a group of sources: the first commit's sync center
 * (CatalogSyncComponents.drawSyncCenterEntry): a button that opens the sync center dialog, whose
 * schedule is the first commit's HourPickerContent (24, 48, 72 h or off; onSelect gets the hours,
 * 0 = off), with sync now, the sources allowed to use global sync and the concurrency.
 * [statuses] are keyed by CatalogDatabase.sourceKey.
 */
@Composable
fun SyncIntervalRow(
    mode: SourceMode,
    sources: List<CatalogSource>,
    statuses: Map<String, CatalogSyncStatus>,
    selected: Int,
    onSelect: (Int) -> Unit,
) {
    val context = LocalContext.current
    val list = remember(sources) { ArrayList(sources) }
    // Sync now: every source of the group that may use global sync is queued at once.
    val syncNow: () -> Unit = {
        Thread {
            for (source in list) {
                if (CatalogDatabase.isGlobalSyncEnabled(context, source)) LoaderLock.scheduleSync(context, source, 0, true)
            }
        }.start()
    }
    CatalogSyncComponents.drawSyncCenterEntry(mode, list, statuses, selected, onSelect, syncNow, Modifier, currentComposer, 0)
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
 * The built-in servers (ServerListContent, the first commit's sheet content): the count of servers
 * and of those the status page reports up, the automatic-sync switch and its hint, then the list
 * without hidden servers, each with its status; a loading, error or empty state when there is no
 * server. Choosing a server sends the visit ping.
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
    val scope = rememberCoroutineScope()
    // Server status page (RemoteDataTask case 2), keyed by ServerStatusClient.normalizeServerKey.
    val serverMap = remember { mutableStateOf<Map<*, *>>(emptyMap<String, ServerInfo>()) }
    LaunchedEffect(Unit) {
        @Suppress("UNCHECKED_CAST")
        serverMap.value = runCatching {
            withContext(Dispatchers.IO, RemoteDataTask(2) as suspend CoroutineScope.() -> Map<*, *>)
        }.getOrNull() ?: emptyMap<String, ServerInfo>()
    }
    fun statusOf(server: CatalogSource): ServerInfo? =
        serverMap.value[ServerStatusClient.normalizeServerKey(server.name)] as? ServerInfo
    // Number of servers whose status is UP.
    val onlineCount = servers.count { statusOf(it)?.status == ServerState.UP }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(localized("integrated_servers")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                    servers.size.toString() + " " +
                        (if (servers.size == 1) localized("server_singular") else localized("server_plural")) +
                        " \u2022 " + onlineCount + " " + localized("active"),
                    color = MutedColor,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(localized("server_auto_sync"), modifier = Modifier.weight(1f))
                    Switch(checked = autoSyncEnabled, onCheckedChange = onAutoSyncChange)
                }
                Text(localized("server_auto_sync_hint"), color = MutedColor)
                if (autoSyncEnabled) SyncIntervalRow(SourceMode.INTEGRATED, servers.filter { !it.isHidden() }, syncStatuses, syncInterval, onSyncIntervalChange)
                // Hidden servers are left out of the list.
                val visible = servers.filter { !it.isHidden() }
                if (errorText != null && isEmpty) {
                    Text(localized("load_servers_error"), color = TextColor)
                } else if (isEmpty) {
                    Text(localized("no_server_available"), color = MutedColor)
                } else {
                    LazyColumn(state = listState, modifier = Modifier.heightIn(max = 360.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(visible, key = { it.key }) { server ->
                            val key = CatalogDatabase.sourceKey(server)
                            val state = statusOf(server)?.status
                            val detail = listOfNotNull(
                                state?.name,
                                serverCounts[key]?.takeIf { it > 0 }?.toString(),
                            ).joinToString(" \u2022 ")
                            SourceSheetRow(server.name, detail, server == currentServer, syncStatuses[key]) {
                                // Visit ping for the chosen server (AppWorkerCoroutine case 4).
                                scope.launch {
                                    @Suppress("UNCHECKED_CAST")
                                    runCatching {
                                        withContext(Dispatchers.IO, AppWorkerCoroutine(server, null, 4) as suspend CoroutineScope.() -> Any?)
                                    }
                                }
                                onSelect(server)
                            }
                        }
                    }
                    if (errorText != null) Text(localized("load_servers_error"), color = Color(0xFFFFB4AB))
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
