/*
 * Drives a source and server picker: it records that the first-run source choice was seen, fixes
 * the source mode to INTEGRATED and, when needed, loads the server list in the background.
 * loadServers fetches the list on the IO dispatcher and writes into MutableState holders shared
 * with the caller: status, list, error, selection and last-check time. Composables read those
 * holders. isLoadingServers is checked and set before the first suspension point, so a call made
 * while a load is in flight returns at once. The composables here lay out cards and lists and pass
 * row building to the matching Content functions; waitForSync adds a pulsing alpha while a sync is
 * queued or running.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sets up the picker state on entry, then starts a server refresh if one is needed; the refresh
 * runs as a coroutine in scope that is not awaited, so this function returns before servers
 * arrive.
 */
fun initSourceChoice(
    context: Context,
    scope: CoroutineScope,
    sourceChoiceSeenState: MutableState<Boolean>,
    showSourceChoice: MutableState<Boolean>,
    selectedSourceType: MutableState<SourceType2>,
    selectedSourceReady: MutableState<Boolean>,
    serverLastCheckedAt: MutableState<Long>,
    isLoadingServers: MutableState<Boolean>,
    allServers: MutableState<List<CatalogSource>>,
    runtimePrefs: SharedPreferences,
    serverError: MutableState<Any?>,
    serverStatus: MutableState<ServerStatus?>,
    selectedServer: MutableState<CatalogSource?>
) {
    // On the first visit this hides the choice dialog, marks it seen in memory and stores the
    // acknowledgement flag; apply() writes the preference asynchronously.
    if (!sourceChoiceSeenState.value) {
        showSourceChoice.value = false
        sourceChoiceSeenState.value = true
        context.getSharedPreferences("vegeta_first_run_hints", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("source_choice_ack_v1", true)
            .apply()
    }
    // The source type is set to INTEGRATED whatever was selected before, it is persisted, and it
    // is marked ready before any server list exists.
    val integratedType: SourceType2 = SourceType2.INTEGRATED
    selectedSourceType.value = integratedType
    PlaylistProfileStore.setSourceMode(context, integratedType)
    selectedSourceReady.value = true
    // The server list counts as fresh for two minutes after the last successful load.
    val isServerCacheFresh: Boolean = (System.currentTimeMillis() - serverLastCheckedAt.value) < 120_000L
    val isCacheStale: Boolean = !isServerCacheFresh
    // Never starts a second load while one runs; an empty list forces a load even if fresh.
    // Example: checked 90 s ago with servers present gives no refresh, while a timestamp of 0
    // gives a huge age, so it is stale and loads.
    val needsRefresh: Boolean = isLoadingServers.value == false && (allServers.value.isEmpty() || isCacheStale)
    if (needsRefresh) {
        scope.launch {
            loadServers(
                runtimePrefs,
                isLoadingServers,
                serverError,
                context,
                serverStatus,
                allServers,
                selectedServer,
                serverLastCheckedAt
            )
        }
    }
}

/**
 * Renders one server as a full-height scrolling column whose item content comes from
 * ServerCardContent.
 */
@Composable
fun ServerCard(
    server: ServerModel?,
    isSelecting: Boolean,
    isActive: Boolean,
    expanded: Boolean,
    onToggle: () -> Unit,
    onSync: () -> Unit,
    onOpen: () -> Unit,
    items: List<Any?>,
    onSelectServer: () -> Unit,
    onRenameServer: Function1<Any?, Unit>,
    onDeleteDismiss: Function1<Any?, Unit>,
    onRenameDismiss: Function1<Any?, Unit>
) {
    // Keeps at most the first ten entries; a null server or null entries gives an empty list.
    val recentEntries = (server?.entries?.take(10) ?: emptyList()).take(10)
    Column(
        modifier = Modifier.fillMaxSize().background(screenBackgroundColor)
    ) {
        // weight(1f) makes the list take whatever height the Column has left.
        val listModifier: Modifier = Modifier.fillMaxWidth().weight(1f)
        val listPadding = PaddingValues(bottom = 20.dp)
        LazyColumn(
            modifier = listModifier,
            contentPadding = listPadding,
            content = remember(
                isActive,
                expanded,
                onToggle,
                onSync,
                onOpen,
                recentEntries,
                onDeleteDismiss,
                isSelecting,
                server,
                onRenameDismiss,
                items,
                onSelectServer,
                onRenameServer
            ) {
                ServerCardContent(
                    server,
                    items,
                    isActive,
                    expanded,
                    onToggle,
                    onSync,
                    onOpen,
                    recentEntries,
                    onDeleteDismiss,
                    isSelecting,
                    onRenameDismiss,
                    onSelectServer,
                    onRenameServer
                )
            }
        )
    }
}

/**
 * Must run in a coroutine; it reports outcome only through the passed states, never through a
 * return value or a thrown error other than cancellation.
 */
suspend fun loadServers(
    runtimePrefs: SharedPreferences,
    isLoadingServers: MutableState<Boolean>,
    serverError: MutableState<Any?>,
    context: Context,
    serverStatus: MutableState<ServerStatus?>,
    allServers: MutableState<List<CatalogSource>>,
    selectedServer: MutableState<CatalogSource?>,
    serverLastCheckedAt: MutableState<Long>
) {
    if (isLoadingServers.value) return
    isLoadingServers.value = true
    // Clears any earlier error so the UI does not show it while the new request runs.
    serverError.value = null
    try {
        val result: ServerListResult = withContext(Dispatchers.IO) { fetchServerList(context) }
        serverStatus.value = result.status
        // A failed status empties the list and selection but leaves the error null, so the failure
        // is visible only through serverStatus.
        if (!result.status.isSuccess()) {
            allServers.value = emptyList()
            selectedServer.value = null
            serverError.value = null
            return
        }
        val availableServers: List<CatalogSource> = result.servers
        // With no servers the error text is set, but the old list, selection and timestamp are
        // kept, so the cache stays stale and the next initSourceChoice retries.
        if (availableServers.isEmpty()) {
            serverError.value = AppLocale.text("no_server_available")
            return
        }
        allServers.value = availableServers
        serverError.value = null
        // The check time advances only after a successful, non-empty load.
        serverLastCheckedAt.value = System.currentTimeMillis()
        // Prefer the last active server, then the current selection, then the first server.
        val lastActiveSource: String? = runtimePrefs.getString("last_active_server_url", null)
        var currentActiveRef: CatalogSource? = availableServers.firstOrNull { server -> server.url == lastActiveSource }
        if (currentActiveRef == null) {
            val selectedRef: CatalogSource? = selectedServer.value
            // Example: if the stored URL is missing and the selection's URL is absent from the new
            // list, the first server is chosen; first() cannot throw because emptiness was checked
            // above.
            currentActiveRef = selectedRef?.let { ref -> availableServers.firstOrNull { server -> server.url == ref.url } }
                ?: availableServers.first()
        }
        selectedServer.value = currentActiveRef
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops normally; every other exception becomes
        // the generic load error.
        if (e is CancellationException) throw e
        serverError.value = AppLocale.text("load_servers_error")
    } finally {
        // Runs on every path, including the early returns and cancellation, so the guard above is
        // always released.
        isLoadingServers.value = false
    }
}

/**
 * Sizes the footer to full width and hands the buttons and their enabled state to
 * SourceChoiceFooterContent.
 */
@Composable
fun SourceChoiceFooter(
    canBack: Boolean,
    isConfirmEnabled: Boolean,
    onBack: () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth()
    ) {
        SourceChoiceFooterContent(isConfirmEnabled, onBack, onConfirm, onDismiss, canBack)
    }
}

// Animates the given modifier while the source is queued for or busy with syncing.
@Composable
fun waitForSync(
    modifier: Modifier,
    syncState: SyncState?
): Modifier {
    // A null state or any other status returns the modifier unchanged with no animation.
    if (syncState?.status != SyncStatus.QUEUED && syncState?.status != SyncStatus.SYNCING) return modifier
    val phase = rememberInfiniteTransition("mobileSourceSync").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1700, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "mobileSourceSyncPhase"
    )
    // Phase rises linearly from 0 to 1 over 1700 ms, then restarts, so alpha climbs from 0.6 to
    // 1.0 and snaps back; at phase 0.5 alpha is 0.8.
    return modifier.graphicsLayer { alpha = 0.6f + 0.4f * phase.value }
}

/**
 * Shows a label, then one tappable card per triple; only the third element, the click handler, is
 * used here, and the card body comes from SourceItemContent.
 */
@Composable
fun SourceItemList(
    label: String,
    items: List<Triple<*, *, () -> Unit>>
) {
    Text(
        text = label,
        color = Color(0xFFD8E2E6),
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold
    )
    Spacer(Modifier.height(10.dp))
    items.forEachIndexed { index: Int, item: Triple<*, *, () -> Unit> ->
        Surface(
            onClick = item.third,
            modifier = Modifier.fillMaxWidth().heightIn(min = 70.dp),
            shape = RoundedCornerShape(14.dp),
            color = cardColor,
            border = BorderStroke(1.dp, cardBorderColor)
        ) {
            SourceItemContent(item)
        }
        // Puts an 8 dp gap between cards but none after the last one.
        if (index != items.size - 1) {
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Fills the screen with a padded list whose items ServerItemContent builds from the selection
 * state, progress and action callbacks.
 */
@Composable
fun ServerItem(
    isSelecting: Boolean,
    server: CatalogSource?,
    progress: Int?,
    onSelect: () -> Unit,
    onTap: () -> Unit,
    onEdit: () -> Unit,
    onSyncNow: () -> Unit,
    onCancel: () -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = 18.0.dp,
            top = 12.0.dp,
            end = 18.0.dp,
            bottom = 28.0.dp
        ),
        content = remember(isSelecting, onSelect, onTap, server, onEdit, onSyncNow, onCancel, progress) {
            ServerItemContent(progress, isSelecting, onSelect, onTap, server, onEdit, onSyncNow, onCancel)
        }
    )
}
