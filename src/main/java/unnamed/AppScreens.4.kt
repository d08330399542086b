/*
 * Holds the screens' shared dark colour palette and three helpers: one switches the app to a
 * chosen integrated server, one raises a localized "updating" notice, and one draws a titled
 * horizontal row of ranked posters. The two plain functions take all their state as MutableState
 * holders from the caller, so the caller's UI sees each change directly. selectServerAndLoad
 * writes its state first, and only then, if reloading is wanted, saves the choice and starts
 * loading on the caller's coroutine scope.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared palette for the screens; PosterRowSection below uses the two text colours.
 */
val BackgroundColor = Color(0xFF05090D)
val SurfaceColor = Color(0xFF071016)
val AccentColor = Color(0xFF21E6D6)
val AccentGreenColor = Color(0xFF35E58C)
val TextPrimaryColor = Color(0xFFF3F7F8)
val TextSecondaryColor = Color(0xFF8E9BA6)
val BorderColor = Color(0xFF1B2A33)

/**
 * Always forces SourceMode.INTEGRATED, whatever the current mode, and puts server into both
 * selectedServer and activeServer before anything else, so the selection shows in the UI even when
 * no reload follows.
 */
fun selectServerAndLoad(skipReload: Boolean, context: Context, sp: SharedPreferences, scope: CoroutineScope, sourceMode: MutableState<SourceMode>, selectedServer: MutableState<SourceConfig>, activeServer: MutableState<SourceConfig>, isLoading: MutableState<Boolean>, servers: MutableState<List<SourceConfig>>, extraServers: MutableState<List<SourceConfig>>, statusState: MutableState<Any?>, progressState: MutableState<Any?>, server: SourceConfig) {
    val mode = SourceMode.INTEGRATED
    sourceMode.value = mode
    selectedServer.value = server
    activeServer.value = server
    // With skipReload true the change stays in memory only: nothing is saved, isLoading is left
    // untouched and no content load starts.
    if (!skipReload) {
        isLoading.value = true
        SourceModeStore.save(context, mode)
        // apply() writes the preferences in the background; the flag records that this server was
        // picked explicitly, alongside its URL.
        sp.edit().putString("last_active_server_url", server.url).putBoolean("has_explicit_server_selection", true).apply()
        ServerStore.save(context, server, servers.value, extraServers.value)
        // The load runs in the caller's scope, so it is cancelled together with that scope.
        scope.launch {
            loadServerContent(server, context, activeServer, statusState, progressState)
        }
    }
}

/**
 * Bumps counter so each notice gets a new id: with counter at 3 the notice becomes (4, message).
 * Repeating the same message still produces an unequal Pair, so observers of notice see a change
 * every time.
 */
fun showUpdatingNotice(counter: MutableState<Int>, notice: MutableState<Pair<Int, String>?>, kind: SourceKind) {
    counter.value = counter.value + 1
    val count = counter.value
    // Chooses by language ordinal: 2 French, 3 Spanish, 4 Italian, 5 Portuguese. Any other
    // ordinal, including 0 and 1, falls back to English. A kind other than INTEGRATED gets the M3U
    // wording.
    val message = when (Localization.currentLanguage().ordinal) {
        2 -> if (kind == SourceKind.INTEGRATED) "Mise \u00e0 jour des serveurs" else "Mise \u00e0 jour des M3U"
        3 -> if (kind == SourceKind.INTEGRATED) "Actualizaci\u00f3n de servidores" else "Actualizaci\u00f3n de M3U"
        4 -> if (kind == SourceKind.INTEGRATED) "Aggiornamento dei server" else "Aggiornamento M3U"
        5 -> if (kind == SourceKind.INTEGRATED) "Atualiza\u00e7\u00e3o dos servidores" else "Atualiza\u00e7\u00e3o de M3U"
        else -> if (kind == SourceKind.INTEGRATED) "Updating servers" else "Updating M3Us"
    }
    notice.value = Pair(count, message)
}

@Composable
fun PosterRowSection(imageLoader: cf3, title: String, subtitle: String, items: List<PosterItem>, isScrolling: Boolean, onSeeAll: () -> Unit, onItemClick: (PosterItem) -> Unit) {
    // The row's own list state is combined with the caller's isScrolling, so cards count as
    // scrolling while either the page or this row moves.
    val listState = rememberLazyListState()
    val listScrolling = isListScrolling(listState)
    val scrolling = isScrolling || listScrolling
    Column(modifier = Modifier.fillMaxWidth().padding(top = 30.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 26.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                Spacer(Modifier.height(3.dp))
                Text(
                    text = subtitle,
                    color = TextSecondaryColor,
                    fontSize = 11.sp
                )
            }
            // The weighted spacer takes the free width, which pushes the "see all" pill to the far
            // end of the header.
            Spacer(Modifier.weight(1.0f))
            // Modifier order matters here: clip comes before background, so the fill is circular.
            // clickable comes before padding, so the padded area also accepts taps.
            Box(
                modifier = Modifier
                    .focusGlow(50.0f, 5.0f)
                    .clip(CircleShape)
                    .background(Color(0xFF0A2026), RectangleShape)
                    .border(1.dp, Color(0xFF16414A), CircleShape)
                    .clickable { onSeeAll() }
                    .padding(horizontal = 13.dp, vertical = 7.dp)
            ) {
                Text(
                    text = Localization.getString("see_all") + "  \u2192",
                    color = TextPrimaryColor,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        Spacer(Modifier.height(13.dp))
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(start = 26.dp, end = 26.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The rank shown on each card is index + 1, so the first item shows 1.
            itemsIndexed(items) { index, item ->
                RankedPosterCard(imageLoader, index + 1, item, scrolling) { onItemClick(item) }
            }
        }
    }
}
