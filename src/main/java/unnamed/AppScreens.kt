/*
 * Defines the dark palette, a composition local, two fixed media lists and three dialog or screen
 * composables that draw state handed to them and pass every tap back to the caller. ShowHeader is
 * a modal with a play button and a close button, and it moves focus to play when it opens.
 * VpnStatusPanel reads the VPN mode from a settings flow and reads region and network flags from
 * the context during composition, then shows them beside connect and disconnect buttons and two
 * switches. HomeScreen holds no state of its own: its top bar, connect button, tab button and
 * position counter are built only from its parameters. Actions happen only through the lambdas the
 * caller passes in.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.velnonex.app.DnsVpnService

/**
 * Shared palette for all three composables; the leading FF in each ARGB literal makes every color
 * fully opaque.
 */
val BackgroundDark = Color(0xFF05090D)
val SurfaceDark = Color(0xFF071016)
val AccentCyan = Color(0xFF21E6D6)
val AccentGreen = Color(0xFF35E58C)
val TextPrimary = Color(0xFFF3F7F8)
val TextSecondary = Color(0xFF8E9BA6)
val BorderDark = Color(0xFF1B2A33)

/**
 * A static local with a null default and type Any?, so any reader must cast the value; a new value
 * recomposes the whole subtree below the provider instead of only the readers.
 */
val LocalAppState = staticCompositionLocalOf<Any?> { null }

val featuredFilms = listOf(
    MediaCardData("The Whisper Man", "FILM", "2026", "6.3", ""),
    MediaCardData("Spider-Man: Brand New Day", "FILM", "2026", "7.9", ""),
    MediaCardData("Coyote vs. Acme", "FILM", "2026", "8.1", ""),
    MediaCardData("L'Odyss\u00e9e", "FILM", "2026", "8.0", ""),
    MediaCardData("The Last Sunrise", "FILM", "2026", "6.9", ""),
    MediaCardData("Obsession", "FILM", "2026", "8.2", "")
)

val featuredSeries = listOf(
    MediaCardData("Silo", "S\u00c9RIE", "2023", "8.2", ""),
    MediaCardData("Lanterns", "S\u00c9RIE", "2026", "8.2", ""),
    MediaCardData("Dark Matter", "S\u00c9RIE", "2024", "7.8", ""),
    MediaCardData("Reacher", "S\u00c9RIE", "2022", "8.1", ""),
    MediaCardData("Lioness", "S\u00c9RIE", "2023", "8.1", ""),
    MediaCardData("Bleach", "S\u00c9RIE", "2024", "8.4", "")
)

/**
 * Modal prompt with a play action and a close action; the play button takes focus on open and
 * shows its highlight color only while focused.
 */
@Composable
fun ShowHeader(accentColor: Color, onWatchRequested: () -> Unit, onDismiss: () -> Unit) {
    // Remembered so the same requester survives recomposition; the effect below needs this
    // instance attached to the play button before it calls requestFocus.
    val focusRequester = remember { FocusRequester() }
    // Drives the play button background and is updated only by onFocusChanged.
    var watchFocused by remember { mutableStateOf(false) }

    // Back press and outside taps are turned off, so onDismiss runs only from the close button or
    // other dismiss requests; turning off the platform width lets the row span the window minus
    // the 24dp margin.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Modifier order matters: the first padding is a margin outside the background and border,
        // and the last 16dp padding sits inside them.
        Row(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .background(SurfaceDark, RoundedCornerShape(12.dp))
                .border(1.dp, BorderDark, RoundedCornerShape(12.dp))
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Gets accentColor while focused and BorderDark otherwise, which gives D-pad users a
            // visible cue.
            IconButton(
                onClick = onWatchRequested,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged { watchFocused = it.isFocused }
                    .background(if (watchFocused) accentColor else BorderDark, RoundedCornerShape(8.dp))
            ) {
                Icon(Icons.Default.PlayArrow, contentDescription = null, tint = TextPrimary)
            }
            // Closing calls the same onDismiss that the dialog hands to the platform.
            IconButton(onClick = onDismiss) {
                Icon(Icons.Default.Close, contentDescription = null, tint = TextSecondary)
            }
        }
        // Put the focus on the main action as soon as the dialog shows (D-pad navigation)
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}

/**
 * Side panel showing the current VPN mode and region, with connect and disconnect buttons and two
 * switches; every change goes back through the callbacks.
 */
@Composable
fun VpnStatusPanel(
    onDismiss: () -> Unit,
    onConnectClick: () -> Unit,
    onDisconnectClick: () -> Unit,
    onAutoStartClick: () -> Unit,
    onKillSwitchClick: () -> Unit
) {
    val context = LocalContext.current
    // Only headerProtocol from this set is used for visible text.
    val s = localizedSettingsStrings()
    val scrollState = rememberScrollState()
    val focusRequester = remember { FocusRequester() }
    val vpnService = DnsVpnService.Companion
    // Collecting the flow recomposes the panel when new settings arrive; only the mode is read.
    val vpnMode = VpnModePreference.settingsFlow().collectAsState().value.mode
    // This value and the two network flags below are read during composition and not observed, so
    // they refresh only when the panel recomposes for another reason, such as a settings emission.
    val regionOverride = VpnModePreference.getRegion(context)
    val meteredAllowed = NetworkUtils.isMeteredAllowed(context)
    val cellular = NetworkUtils.isCellular(context)

    // With decorFitsSystemWindows off, the dialog window can draw under the system bars, and the
    // column takes full height and 85% of the width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false)
    ) {
        // Only the end corners of the border are rounded, and the scroll is applied inside the
        // padding, so the 24dp and 32dp insets stay fixed while the content scrolls.
        Column(modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(0.85f)
            .background(BackgroundDark)
            .border(
                width = 1.dp,
                color = BorderDark,
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    bottomStart = 0.dp,
                    topEnd = 28.dp,
                    bottomEnd = 28.dp
                )
            )
            .padding(horizontal = 24.dp, vertical = 32.dp)
            .verticalScroll(scrollState)) {

            Text(
                text = s.headerProtocol,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.SemiBold,
                color = TextSecondary
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = vpnMode.toString(),
                color = TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Spacer(modifier = Modifier.height(8.dp))
            // If getRegion returns null, Kotlin's toString extension renders the text null.
            Text(
                text = regionOverride.toString(),
                color = TextSecondary,
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(18.dp))
            // Each button has weight 1f, so they split the row equally after the 8dp gap; the
            // connect button carries the focus requester.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.fillMaxWidth()) {
                Button(
                    onClick = onConnectClick,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                    colors = ButtonDefaults.buttonColors(containerColor = AccentGreen)
                ) {
                    Icon(Icons.Default.PlayArrow, contentDescription = null, tint = BackgroundDark)
                }
                Button(
                    onClick = onDisconnectClick,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = BorderDark)
                ) {
                    Icon(Icons.Default.Close, contentDescription = null, tint = TextPrimary)
                }
            }
            Spacer(modifier = Modifier.height(18.dp))
            Row(verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()) {
                // The weighted spacer pushes the switch to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The switch is controlled: the new checked value is dropped, so it moves only
                // when meteredAllowed changes on a later composition.
                Switch(checked = meteredAllowed, onCheckedChange = { onAutoStartClick() })
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.weight(1f))
                // Same controlled pattern as above, bound to the cellular flag.
                Switch(checked = cellular, onCheckedChange = { onKillSwitchClick() })
            }
        }
    }
}

/**
 * Stateless home layout: everything shown comes from the parameters, and taps go straight to the
 * given lambdas.
 */
@Composable
fun HomeScreen(
    selectedIndex: Int,
    selectedContent: SelectedContent?,
    connectionStatus: ConnectionStatus,
    itemCount: Int,
    statusText: String?,
    isConnected: Boolean,
    badgeCount: Int?,
    currentTab: HomeTab,
    onTabSelected: (HomeTab) -> Unit,
    onConnectClick: () -> Unit,
    onSearchClick: () -> Unit,
    onProfileClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onBackClick: (() -> Unit)?,
    focusRequester: FocusRequester?,
    isTv: Boolean,
    contentFilter: ContentFilter?
) {
    // The background fills the whole screen, while systemBarsPadding keeps the content clear of
    // the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SurfaceDark)
            .systemBarsPadding()
    ) {
        // TV layouts get a 32dp inset and others get 16dp.
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(if (isTv) 32.dp else 16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()) {
                // The back arrow appears only when a handler is given, so passing null hides it.
                if (onBackClick != null) {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null, tint = TextPrimary)
                    }
                }
                Text(
                    text = statusText.orEmpty(),
                    color = TextPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.weight(1f))
                // Shown whenever the count is non-null, so a count of 0 still shows 0.
                if (badgeCount != null) {
                    Text(
                        text = badgeCount.toString(),
                        color = AccentGreen,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                IconButton(onClick = onSearchClick) {
                    Icon(Icons.Default.Search, contentDescription = null, tint = TextPrimary)
                }
                IconButton(onClick = onProfileClick) {
                    Icon(Icons.Default.Person, contentDescription = null, tint = TextPrimary)
                }
                // When a requester is given it is attached to the settings button, so the caller
                // can move focus there.
                IconButton(
                    onClick = onSettingsClick,
                    modifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
                ) {
                    Icon(Icons.Default.Settings, contentDescription = null, tint = TextPrimary)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Green when connected and cyan otherwise; the label is the status name property, not
            // localized text.
            Button(
                onClick = onConnectClick,
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isConnected) AccentGreen else AccentCyan)
            ) {
                Text(
                    text = connectionStatus.name,
                    color = BackgroundDark,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The tap reports the tab that is already current, not a different tab.
            Button(
                onClick = { onTabSelected(currentTab) },
                colors = ButtonDefaults.buttonColors(containerColor = BorderDark)
            ) {
                Text(text = currentTab.name, color = TextPrimary)
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Both numbers are printed as given, for example index 2 and count 6 show 2 / 6.
            Text(
                text = "$selectedIndex / $itemCount",
                color = TextSecondary,
                fontSize = 12.sp
            )
            // Selected content and the filter appear as their toString text, and only when they
            // are non-null.
            if (selectedContent != null) {
                Text(text = selectedContent.toString(), color = TextPrimary, fontSize = 14.sp)
            }
            if (contentFilter != null) {
                Text(text = contentFilter.toString(), color = TextSecondary, fontSize = 12.sp)
            }
        }
    }
}
