/*
 * Builds the source picker dialog, a chip that labels the current source, and an update dialog
 * host in Compose, along with a shared color palette and a background setup call. ShowSourcePicker
 * works out which source is selected and creates state that lives as long as the dialog, then
 * passes all of it to ShowSourcePickerContent inside a Dialog. UpdateHost shows TvUpdateHost on TV
 * devices and a Dialog on other devices. Several remembered values are keyed on theme, so
 * supplying a new theme resets them. runSuspendedSetup runs its task on the IO dispatcher.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * These are packed ARGB longs for Compose's Color(Long) constructor, and ServerCountChip falls
 * back to ColorBorder when it is not focused.
 */
val ColorBackground = Color(4278520077L)
val ColorSurface = Color(4278652950L)
val ColorCyan = Color(4280411862L)
val ColorGreen = Color(4281722252L)
val ColorTextPrimary = Color(4294178808L)
val ColorTextSecondary = Color(4287536038L)
val ColorBorder = Color(4279970355L)

@Composable
fun ShowSourcePicker(
    sources: List<CategoryRepository>,
    initialSource: CategoryRepository?,
    theme: AppTheme,
    sourcesLoading: Boolean,
    sourcesError: String?,
    activeCatalog: Map<Any, Any>,
    visibleCatalog: Map<Any, Any>,
    catalogCount: Int,
    movieSearchIndex: Map<Any, Any>,
    serverInfoVersion: Int,
    isTv: Boolean,
    doSimpleSwitch: (Any?) -> Unit,
    reportServerVote: (Any?) -> Unit,
    setIsTestRunning: () -> Unit,
    testResults: () -> Unit,
    isTestRunning: () -> Unit,
    onDismiss: (Any?) -> Unit,
) {
    val computedIsTv = LocalDeviceType.current == DeviceType.TV
    // A null value means no transient status is set.
    val transientStatus = remember { mutableStateOf<Boolean?>(null) }
    val statusValue = transientStatus.value
    // The effect restarts each time statusValue changes, and remember keeps the same effect object
    // across recompositions.
    LaunchedEffect(statusValue, remember { TransientStatusEffect(transientStatus, null, 0) })
    // Because these are keyed on theme, a new theme discards the flags and the focus requester.
    val showExpertSettings = remember(theme) { mutableStateOf(false) }
    val avoidWrongServer = remember(theme) { mutableStateOf(false) }
    val searchOpen = remember(theme) { mutableStateOf(false) }
    val focusRequester = remember(theme) { FocusRequester() }

    // Each key joins type and id, so two sources that share an id but differ in type stay
    // distinct, for example "a-5" and "b-5".
    val sourceKeys = sources.map { "${it.type}-${it.id}" }
    val initialId = initialSource?.id
    // With 3 sources, a missing initial source and currentIndex() returning 7, coerceIn(0, 2)
    // gives 2. With no sources, coerceAtLeast(0) makes the upper bound 0 so that coerceIn does not
    // throw.
    val selectedIndex = remember(sourceKeys, initialId, initialSource?.type, theme) {
        // Falls back to the stored position when the initial source is not in the list
        sources.indexOfFirst { it.id == initialSource?.id && it.type == initialSource?.type }.takeIf { it >= 0 }
            ?: theme.currentIndex().coerceIn(0, (sources.size - 1).coerceAtLeast(0))
    }

    // The list is empty only when selectedIndex is 0 with no entries, and then selectedKey is
    // null.
    val selectedKey = sourceKeys.getOrNull(selectedIndex)
    // This flag returns to false whenever the selected key changes.
    val keyConfirmed = remember(selectedKey) { mutableStateOf(false) }
    val controller = LocalUiController.current
    val controllerAction = remember(controller, computedIsTv, theme) {
        ControllerAction(computedIsTv, controller, searchOpen)
    }

    Dialog(onDismissRequest = testResults, properties = ro0(3)) {
        ShowSourcePickerContent(
            sourceKeys,
            selectedKey,
            computedIsTv,
            theme,
            showExpertSettings,
            avoidWrongServer,
            selectedIndex,
            keyConfirmed,
            focusRequester,
            controllerAction,
            sources,
            searchOpen,
            sourcesLoading,
            sourcesError,
            initialSource,
            activeCatalog,
            visibleCatalog,
            movieSearchIndex,
            onDismiss,
            testResults,
            isTv,
            doSimpleSwitch,
            serverInfoVersion,
            reportServerVote,
            setIsTestRunning,
            catalogCount,
            transientStatus,
            isTestRunning
        )
    }
}

/**
 * The caller is suspended while BackgroundTask runs on Dispatchers.IO, and the task's result is
 * returned untyped.
 */
suspend fun runSuspendedSetup(
    context: Context,
    dm: AppDownloader,
    recordStage: (Any?) -> Unit
): Any = withContext(Dispatchers.IO, BackgroundTask(context, dm, recordStage, null))

@Composable
fun SourceItemRow(
    source: CategoryRepository,
    isSelected: Boolean,
    serverInfo: ServerInfo,
    index: Int,
    vote: CatalogSyncStatus,
    onVote: Modifier,
    onClick: () -> Unit
) {
    SourceItemCard(source, isSelected, serverInfo, index, vote, onVote, onClick)
}

@Composable
fun ServerCountChip(
    cardWidthPx: Int,
    source: CategoryRepository?,
    onClick: Boolean,
    onFocus: Boolean,
    onSelect: () -> Unit,
    onOpen: Boolean,
    onDoubleClick: () -> Unit
) {
    // When onClick is true the label is a refresh arrow plus the localized "servers" text.
    // Otherwise a source shows its trimmed badge before its name, so a badge of " HD " gives "HD
    // Name", and an empty badge shows only the name.
    val label = if (onClick) {
        val servers = LocalizedStrings.text("servers")
        "\u21bb $servers"
    } else if (source != null) {
        val badge = source.badge.trim().toString()
        val length = badge.length
        val name = source.name
        if (length > 0) {
            "$badge $name"
        } else {
            name
        }
    } else {
        // With no source, a positive cardWidthPx is appended, giving "▣ servers 4", while 0 or
        // less leaves the number out.
        if (cardWidthPx > 0) {
            val servers = LocalizedStrings.text("servers")
            "▣ $servers $cardWidthPx"
        } else {
            val servers = LocalizedStrings.text("servers")
            "▣ $servers"
        }
    }
    // onOpen selects the compact sizes: width 70–98 instead of 100–170, padding 8/7 instead of
    // 15/10, and text at 8.5sp instead of 11sp.
    val minWidth = if (onOpen) 70.0f else 100.0f
    val maxWidth = if (onOpen) 98.0f else 170.0f
    val clipped = p12.C(ay3.m(Modifier, minWidth, maxWidth), 50.0f, 6.0f, null).clip(pl3.a())
    val gradient = if (onFocus) {
        w9.o(listOf(Color(4279384632L), Color(4278671438L)), 0.0f, 0.0f, 14)
    } else {
        // The unfocused gradient repeats one color, so it draws as a flat fill.
        w9.o(listOf(Color(4279245344L), Color(4279245344L)), 0.0f, 0.0f, 14)
    }
    val borderColor = if (onFocus) {
        Color(4279724642L)
    } else {
        ColorBorder
    }
    val bordered = clipped.background(gradient).border(1.0f.dp, borderColor, pl3.a())
    val focusAware = sr1.c0(bordered) { onDoubleClick() }
    val horizontalPadding = if (onOpen) 8.0f else 15.0f
    val verticalPadding = if (onOpen) 7.0f else 10.0f
    val chipModifier = sr1.y(focusAware, false, null, null, { onSelect() }, 15)
        .padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp)
    Box(modifier = chipModifier, contentAlignment = p5.l) {
        val textColor = if (onFocus) {
            ColorTextPrimary
        } else {
            ColorTextSecondary
        }
        cb4.b(label, null, textColor, if (onOpen) 8.5.sp else 11.sp, b81.m, 0L, null, 0L, 2, false, 1, 0, null)
    }
}

@Composable
fun UpdateHost(
    setIsTestRunning: () -> Unit,
    setMessage: () -> Unit,
    setBusy: () -> Unit,
    checkUpdates: () -> Unit,
    testResults: () -> Unit
) {
    // TV devices return early, so no Dialog is created on this path.
    if (LocalDeviceType.current == DeviceType.TV) {
        TvUpdateHost(setIsTestRunning, setMessage, setBusy, checkUpdates, testResults)
        return
    }
    val id = LocalContext.current
    val strings = localizedSettingsStrings()
    // Dismissing this dialog calls setIsTestRunning.
    Dialog(onDismissRequest = setIsTestRunning) {
        ShowUpdateContent(strings, setMessage, setBusy, id, checkUpdates, testResults, setIsTestRunning)
    }
}
