package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The user's own M3U / Xtream sources as MainScreen opens them: the first commit's
 * PlaylistScreens.PlaylistList (each source a PlaylistCard with its kind, health chip, sync state
 * and "in use" mark; open one's details, add one, choose the sync interval).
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
    PlaylistScreens.PlaylistList(
        sources, activeId, listState, syncStatuses, syncInterval, onSyncIntervalChange, onReload, onDismiss, onAdd, onOpen,
        currentComposer, 0,
    )
}
