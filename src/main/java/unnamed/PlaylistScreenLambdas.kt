package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lambda classes PlaylistScreens (the first commit's personal-source screens) creates but the
 * tree does not hold, written from their call sites there: the add dialog's content and submit,
 * the form's focus/key/keyboard handlers, the list and card contents, and their effects.
 */
object PlaylistScreenLambdas {
    private fun color(argb: Long) = Color(argb)

    /** QrPairingEffect as the LaunchedEffect block of AddPlaylistDialog. */
    @JvmStatic
    fun qrPairingEffect(effect: QrPairingEffect): suspend CoroutineScope.() -> Unit = { effect.loadStep() }

    /**
     * AddPlaylistDialog's content (AddDialogContent): title, the QR pairing block off mobile, the
     * name / link form, the privacy note, the error, a spinner while the source is checked, and
     * Cancel / Add. Add is enabled only when canSubmit (idle and an http(s) link).
     */
    @JvmStatic
    fun addDialogContent(
        strings: M3uStrings, canSubmit: Boolean, scope: CoroutineScope, context: Context,
        onAdded: (PlaylistProfile) -> Unit, onDismiss: () -> Unit, busyState: MutableState<Boolean>, isMobile: Boolean,
        nameState: MutableState<String>, urlState: MutableState<String>, errorState: MutableState<String?>,
        pairingState: MutableState<PairingCode?>, statusState: MutableState<String?>,
    ): @Composable () -> Unit = {
        Surface(
            shape = RoundedCornerShape(20.dp), color = color(0xFF0B171D),
            modifier = Modifier.fillMaxWidth(0.92f).widthIn(max = 560.dp),
        ) {
            Column(
                modifier = Modifier.padding(if (isMobile) 18.dp else 22.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Text(strings.addTitle, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(strings.addSubtitle, color = color(0xFF91A1AC), fontSize = 12.sp)
                if (!isMobile) {
                    PlaylistScreens.QrCodeBlock(pairingState.value, statusState.value.orEmpty(), strings, 120f, false, currentComposer, 0)
                }
                PlaylistScreens.AddPlaylistForm(
                    nameState.value, { v: String -> nameState.value = v }, urlState.value, { v: String -> urlState.value = v },
                    strings, !isMobile, currentComposer, 0,
                )
                Text(strings.privacyNote, color = color(0xFF91A1AC), fontSize = 11.sp)
                errorState.value?.let { Text(it, color = color(0xFFFF6B7A), fontSize = 13.sp) }
                if (busyState.value) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = color(0xFF21E6D6), strokeWidth = 2.dp)
                        Text(strings.detectingText, color = color(0xFF91A1AC), fontSize = 12.sp)
                    }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End)) {
                    TextButton(onClick = { if (!busyState.value) onDismiss() }) {
                        Text(strings.cancelButton, color = color(0xFF91A1AC))
                    }
                    Button(
                        onClick = { scope.launch { submit(context, strings, nameState, urlState, busyState, errorState, onAdded) } },
                        enabled = canSubmit,
                        colors = ButtonDefaults.buttonColors(containerColor = color(0xFF21E6D6), contentColor = color(0xFF071016)),
                    ) {
                        Text(strings.addConfirm, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
        }
    }

    /**
     * The add dialog's submit: the name falls back to the link's host; the source is checked with
     * PlaylistRepository.fetchPlaylistSource (Xtream account, or the M3U imported) and stored first
     * in the list only when that succeeds; otherwise its error message shows.
     */
    @JvmStatic
    suspend fun submit(
        context: Context, strings: M3uStrings, nameState: MutableState<String>, urlState: MutableState<String>,
        busyState: MutableState<Boolean>, errorState: MutableState<String?>, onAdded: (PlaylistProfile) -> Unit,
    ) {
        val url = urlState.value.trim()
        val name = nameState.value.trim().ifBlank { PlaylistRepository.getHostLabel(url) }
        busyState.value = true
        errorState.value = null
        try {
            val draft = PlaylistProfile(
                UUID.randomUUID().toString(), name, url, ProfileType.RAW_M3U, System.currentTimeMillis(),
                null, ProfileHealthStatus.UNKNOWN, 0L,
            )
            val checked = withContext(Dispatchers.IO) {
                val result = PlaylistRepository.fetchPlaylistSource(context, draft, false)
                ActiveSourceStore.addPersonalSource(context, result.profile)
                result.profile
            }
            onAdded(checked)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorState.value = M3uStrings.errorMessage(strings, e, false)
        } finally {
            busyState.value = false
        }
    }

    /** SyncIndicator's content: the sync state text (queued / syncing with progress), nothing otherwise. */
    @JvmStatic
    fun syncIndicatorContent(syncState: CatalogSyncStatus?, modifier: Modifier): @Composable () -> Unit = {
        val strings = M3uStrings.current()
        when (syncState?.state) {
            SyncStatus.QUEUED -> Text(strings.queuedText, color = color(0xFF91A1AC), modifier = modifier)
            SyncStatus.SYNCING -> Text(
                strings.syncingText + if (syncState.progress > 0) " ${syncState.progress}%" else "",
                color = color(0xFF21E6D6), modifier = modifier,
            )
            else -> {}
        }
    }

    /** Shows the keyboard while the name field is focused and editable. */
    @JvmStatic
    fun keyboardEffect(
        keyboard: SoftwareKeyboardController?, editing: MutableState<Boolean>, focused: MutableState<Boolean>,
    ): suspend CoroutineScope.() -> Unit = {
        if (editing.value && focused.value) keyboard?.show()
    }

    /** The name field's focus: remembered; off mobile, leaving the field ends its editing. */
    @JvmStatic
    fun focusChangeHandler(isMobile: Boolean, focused: MutableState<Boolean>, editing: MutableState<Boolean>): (FocusState) -> Unit = { state ->
        focused.value = state.isFocused
        if (!isMobile && !state.isFocused) editing.value = false
    }

    /** Off mobile, the confirm key on the read-only name field starts editing it. */
    @JvmStatic
    fun nameKeyHandler(isMobile: Boolean, keyboard: SoftwareKeyboardController?, editing: MutableState<Boolean>): (KeyEvent) -> Boolean = { event ->
        if (!isMobile && !editing.value && event.type == KeyEventType.KeyUp && PlaylistScreens.isNeutral(event.key.keyCode)) {
            editing.value = true
            keyboard?.show()
            true
        } else {
            false
        }
    }

    /** The name field's Next: ends its editing and moves to the link field, ready to edit. */
    @JvmStatic
    fun focusNextAction(urlFocus: FocusRequester, nameEditing: MutableState<Boolean>, urlEditing: MutableState<Boolean>): KeyboardActionScope.() -> Unit = {
        nameEditing.value = false
        urlEditing.value = true
        urlFocus.requestFocus()
    }

    @JvmStatic
    fun placeholderText(text: String): @Composable () -> Unit = {
        Text(text, color = color(0xFF91A1AC), fontSize = 13.sp)
    }

    @JvmStatic
    fun stateSetter(state: MutableState<Boolean>): (Boolean) -> Unit = { state.value = it }

    /** The link field: keyboard shown while focused and editable, hidden when editing ends. */
    @JvmStatic
    fun urlFieldEffect(
        showKeyboard: Boolean, active: Boolean, keyboard: SoftwareKeyboardController?, focused: MutableState<Boolean>,
    ): suspend CoroutineScope.() -> Unit = {
        if (focused.value) {
            if (showKeyboard && active) keyboard?.show() else keyboard?.hide()
        }
    }

    @JvmStatic
    fun urlFocusHandler(isMobile: Boolean, onEditingChange: (Boolean) -> Unit, focused: MutableState<Boolean>): (FocusState) -> Unit = { state ->
        focused.value = state.isFocused
        if (!isMobile && !state.isFocused) onEditingChange(false)
    }

    /** Off mobile, the confirm key on the read-only link field starts editing it. */
    @JvmStatic
    fun urlKeyHandler(
        isMobile: Boolean, active: Boolean, showKeyboard: Boolean, keyboard: SoftwareKeyboardController?,
        onEditingChange: (Boolean) -> Unit,
    ): (KeyEvent) -> Boolean = { event ->
        if (!isMobile && active && !showKeyboard && event.type == KeyEventType.KeyUp && PlaylistScreens.isNeutral(event.key.keyCode)) {
            onEditingChange(true)
            keyboard?.show()
            true
        } else {
            false
        }
    }

    @JvmStatic
    fun doneAction(onEditingChange: (Boolean) -> Unit, keyboard: SoftwareKeyboardController?): KeyboardActionScope.() -> Unit = {
        keyboard?.hide()
        onEditingChange(false)
    }

    /** The stored health of each listed profile, by profile id. */
    @JvmStatic
    fun storedStatuses(context: Context, playlists: List<PlaylistProfile>): Map<String, ProfileHealthStatus> {
        val stored = PlaylistRepository.loadProfiles(context).associateBy { it.id }
        return playlists.associate { it.id to (stored[it.id]?.health ?: it.health) }
    }

    /** Brings the active profile into view in the list. */
    @JvmStatic
    fun listSyncEffect(playlists: List<PlaylistProfile>, listState: LazyListState, activeId: String?): suspend CoroutineScope.() -> Unit = {
        val index = playlists.indexOfFirst { it.id == activeId || it.name == activeId }
        if (index >= 0) listState.scrollToItem(index)
    }

    /**
     * PlaylistList's content: title, subtitle, the sync interval choice, then the sources (each a
     * PlaylistCard) or the empty text, and Add / Close. The stored lists are read again when it opens.
     */
    @JvmStatic
    fun playlistListContent(
        isTv: Boolean, listState: LazyListState, playlists: List<PlaylistProfile>, strings: M3uStrings, activeId: String?,
        syncStates: Map<String, CatalogSyncStatus>, storedStatuses: Map<String, ProfileHealthStatus>,
        onOpen: (PlaylistProfile) -> Unit, onAdd: () -> Unit, syncInterval: Int, onSyncIntervalChange: (Int) -> Unit,
        onReload: () -> Unit, onDismiss: () -> Unit,
    ): @Composable () -> Unit = {
        LaunchedEffect(Unit) { onReload() }
        Surface(
            shape = RoundedCornerShape(22.dp), color = color(0xFF0B171D),
            modifier = Modifier.fillMaxWidth(0.92f).widthIn(max = 520.dp),
        ) {
            Column(modifier = Modifier.padding(if (isTv) 22.dp else 18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(strings.title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(strings.subtitle, color = color(0xFF91A1AC), fontSize = 12.sp)
                SyncIntervalRow(SourceMode.PERSONAL_M3U, playlists.map { it.toSource() }, syncStates, syncInterval, onSyncIntervalChange)
                if (playlists.isEmpty()) {
                    Text(strings.emptyText, color = color(0xFF91A1AC))
                } else {
                    LazyColumn(state = listState, modifier = Modifier.heightIn(max = 360.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(playlists, key = { it.id }) { source ->
                            PlaylistScreens.PlaylistCard(
                                source, source.id == activeId, if (isTv) CardVariant.COMPACT else CardVariant.REGULAR,
                                syncStates[CatalogDatabase.sourceKey(source.toSource())],
                                storedStatuses[source.id] ?: source.health, strings, { onOpen(source) }, currentComposer, 0,
                            )
                        }
                    }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End)) {
                    TextButton(onClick = onDismiss) { Text(strings.closeButton, color = color(0xFF91A1AC)) }
                    TextButton(onClick = onAdd) { Text(strings.addButton, color = color(0xFF21E6D6)) }
                }
            }
        }
    }

    /** On TV, a focused card is brought into view. */
    @JvmStatic
    fun scrollIntoViewEffect(isTv: Boolean, requester: BringIntoViewRequester, focused: MutableState<Boolean>): suspend CoroutineScope.() -> Unit = {
        if (isTv && focused.value) requester.bringIntoView()
    }

    @JvmStatic
    fun focusedSetter(focused: MutableState<Boolean>): (FocusState) -> Unit = { focused.value = it.isFocused }

    @JvmStatic
    fun selectedSemantics(selected: Boolean): SemanticsPropertyReceiver.() -> Unit = { this.selected = selected }

    /** PlaylistIcon: a focus gained is reported. */
    @JvmStatic
    fun focusCallback(onFocus: () -> Unit): (FocusState) -> Unit = { if (it.isFocused) onFocus() }

    /**
     * PlaylistCard's content: the card title, the source name, its kind and "in use" mark, its health
     * chip (StatusLabel) and sync state (SyncIndicator).
     */
    @JvmStatic
    fun cardContent(
        @Suppress("UNUSED_PARAMETER") density: Float, variant: CardVariant, isTv: Boolean, title: String,
        playlist: PlaylistProfile, selected: Boolean, strings: M3uStrings, syncState: CatalogSyncStatus?,
        statusKind: ProfileHealthStatus,
    ): @Composable () -> Unit = {
        val compact = variant == CardVariant.COMPACT
        Column(modifier = Modifier.padding(if (compact) 10.dp else 14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = color(0xFF21E6D6), fontSize = if (isTv) 9.sp else 10.sp, fontWeight = FontWeight.Bold)
            Text(playlist.name, color = Color.White, fontSize = if (compact) 14.sp else 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            val kind = if (playlist.type == ProfileType.XTREAM) "Xtream" else "M3U"
            Text(
                listOfNotNull(kind, PlaylistRepository.getHostLabel(playlist.url), if (selected) strings.inUseLabel else null).joinToString(" \u2022 "),
                color = color(0xFF91A1AC), fontSize = 12.sp, maxLines = 1,
            )
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PlaylistScreens.StatusLabel(statusKind, strings, currentComposer, 0)
                PlaylistScreens.SyncIndicator(syncState, Modifier, currentComposer, 0)
            }
        }
    }
    // ---- DetailsContent (PlaylistItem's details panel) ----

    /** The link editor's text change: the new text, and any error cleared. */
    @JvmStatic
    fun linkChange(urlState: MutableState<String>, errorState: MutableState<String?>): (String) -> Unit = {
        urlState.value = it
        errorState.value = null
    }

    /** After a save ends (saving false) the link field gets the focus back. */
    @JvmStatic
    fun editFocusEffect(fieldFocus: FocusRequester, saving: MutableState<Boolean>): suspend CoroutineScope.() -> Unit = {
        if (!saving.value) runCatching { fieldFocus.requestFocus() }
    }

    /** Cancel in the link editor: keyboard hidden, back to the overview. */
    @JvmStatic
    fun cancelEdit(keyboard: SoftwareKeyboardController?, editMode: MutableState<Boolean>): () -> Unit = {
        keyboard?.hide()
        editMode.value = false
    }

    /** "Edit link": the editor starts from the stored link, without an error. */
    @JvmStatic
    fun startEdit(
        playlist: PlaylistProfile, urlState: MutableState<String>, errorState: MutableState<String?>, editMode: MutableState<Boolean>,
    ): () -> Unit = {
        urlState.value = playlist.url
        errorState.value = null
        editMode.value = true
    }

    /** On TV the first button takes the focus when the details open. */
    @JvmStatic
    fun tvFocusEffect(isTv: Boolean, focus: FocusRequester): suspend CoroutineScope.() -> Unit = {
        if (isTv) runCatching { focus.requestFocus() }
    }

    /**
     * Save in the link editor: a link already used by another source is refused; otherwise the
     * source is checked again under the new link (PlaylistRepository.fetchPlaylistSource) and handed
     * to onUpdate, and the editor closes. A failure shows its message and keeps the editor open.
     */
    @JvmStatic
    fun saveLink(
        keyboard: SoftwareKeyboardController?, scope: CoroutineScope, saving: MutableState<Boolean>,
        urlState: MutableState<String>, errorState: MutableState<String?>, onUpdate: (PlaylistProfile) -> Unit,
        strings: M3uStrings, context: Context, playlist: PlaylistProfile, editMode: MutableState<Boolean>,
    ): () -> Unit = {
        keyboard?.hide()
        val url = urlState.value.trim()
        scope.launch {
            saving.value = true
            errorState.value = null
            try {
                val duplicate = withContext(Dispatchers.IO) {
                    PlaylistRepository.loadProfiles(context).any { it.id != playlist.id && it.url.trim().equals(url, ignoreCase = true) }
                }
                if (duplicate) {
                    errorState.value = strings.duplicateLinkMessage
                } else {
                    val edited = PlaylistProfile(
                        playlist.id, playlist.name, url, playlist.type, playlist.createdAt, playlist.expiresAt,
                        ProfileHealthStatus.UNKNOWN, 0L,
                    )
                    val checked = withContext(Dispatchers.IO) { PlaylistRepository.fetchPlaylistSource(context, edited, true).profile }
                    onUpdate(checked)
                    editMode.value = false
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Throwable) {
                errorState.value = M3uStrings.errorMessage(strings, e, true)
            } finally {
                saving.value = false
            }
        }
    }

    /** The stored link, selectable. */
    @JvmStatic
    fun linkText(playlist: PlaylistProfile): @Composable () -> Unit = {
        Text(playlist.url, color = Color.White, fontSize = 13.sp, maxLines = 4)
    }

    /** The details buttons' labels: 3 delete, 4 close, 5 cancel, 6 save, 7 edit link, 8 use. */
    @JvmStatic
    fun buttonLabel(strings: M3uStrings, which: Int): @Composable RowScope.() -> Unit = {
        Text(
            when (which) {
                3 -> strings.deleteButton
                4 -> strings.closeButton
                5 -> strings.cancelButton
                6 -> strings.saveButton
                7 -> strings.editLinkButton
                else -> strings.useButton
            },
            fontWeight = FontWeight.SemiBold,
        )
    }

    /** The sync button's label: syncing, queued, or "sync now". */
    @JvmStatic
    fun syncButtonLabel(@Suppress("UNUSED_PARAMETER") busy: Boolean, syncing: Boolean, strings: M3uStrings, queued: Boolean): @Composable RowScope.() -> Unit = {
        Text(if (syncing) strings.syncingText else if (queued) strings.queuedText else strings.syncNowButton, fontWeight = FontWeight.SemiBold)
    }
}

/** PlaylistCard's layout: the list's regular card, or the tighter one on TV. */
enum class CardVariant { REGULAR, COMPACT }
