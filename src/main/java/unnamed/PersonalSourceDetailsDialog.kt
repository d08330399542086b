package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A personal source's details as MainScreen opens them: the first commit's
 * PlaylistScreens.PlaylistItem (name, in-use mark, expiry, link; edit the link, use, sync now,
 * delete, close). The source's health is checked again when the dialog opens, and its catalogue
 * sync state is followed while it is open.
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
    val scope = rememberCoroutineScope()
    // The profile id keys the dialog's local state.
    val shown = remember(source.id) { mutableStateOf(source) }
    val syncState = remember(source.id) { mutableStateOf<CatalogSyncStatus?>(null) }
    LaunchedEffect(source.id) {
        // Health re-check (PlaylistRepository.updateProfileHealth stores the result with the profile).
        runCatching {
            withContext(Dispatchers.IO) {
                PlaylistRepository.instance.updateProfileHealth(context, source.toSource(), System.currentTimeMillis())
                PlaylistRepository.findProfile(context, source.toSource())
            }
        }.getOrNull()?.let { shown.value = it }
    }
    LaunchedEffect(shown.value) {
        while (this.isActive) {
            syncState.value = withContext(Dispatchers.IO) {
                runCatching { CatalogDatabase.INSTANCE.syncStatus(context, shown.value.toSource()) }.getOrNull()
            }
            delay(1500L)
        }
    }
    PlaylistScreens.PlaylistItem(
        shown.value, isActive, syncState.value, onDismiss, onSelect,
        {
            // Sync now: the source's catalogue is synced again at once.
            scope.launch(Dispatchers.IO) { LoaderLock.scheduleSync(context, shown.value.toSource(), 0, true) }
        },
        { edited: PlaylistProfile ->
            // The checked source replaces the stored one in place; its old catalogue sync data goes.
            synchronized(PlaylistRepository.LOCK) {
                val profiles = ArrayList(PlaylistRepository.loadProfiles(context).map { if (it.id == edited.id) edited else it })
                PlaylistRepository.saveProfiles(context, profiles)
            }
            PlaylistRepository.clearSyncCache(context, shown.value.toSource())
            shown.value = edited
        },
        onDelete,
        currentComposer, 0,
    )
}
