package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * The football hub (minimal, written by the shell for MainScreen until the football part builds its
 * own): the day's matches, live first; [onHighlightChanged] tells whether one is live.
 * [servers] and [onServerSelected] are for playing a match's channel.
 */
@Composable
fun FootballScreen(
    servers: List<CatalogSource>,
    onServerSelected: (CatalogSource) -> Unit,
    modifier: Modifier = Modifier,
    onHighlightChanged: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val matches = remember { mutableStateOf<List<FootballMatch>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        runCatching { context.loadFootballMatches() }
            .onSuccess { list ->
                matches.value = list.sortedBy { if (it.isLive()) 0 else if (it.isUpcoming()) 1 else 2 }
                onHighlightChanged(list.any { it.isLive() })
            }
            .onFailure {
                matches.value = emptyList()
                error.value = localized("football_unavailable")
            }
    }
    val list = matches.value
    when {
        list == null -> Text(localized("football_loading"), modifier = modifier.padding(16.dp), color = MutedColor)
        list.isEmpty() -> Text(error.value ?: localized("football_no_matches"), modifier = modifier.padding(16.dp), color = MutedColor)
        else -> LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(list, key = { it.id }) { match ->
                Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = SurfaceColor) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Text(match.league.orEmpty(), color = MutedColor)
                        Text(match.homeName + "  " + match.scoreText() + "  " + match.awayName, color = TextColor)
                        if (match.isLive()) Text(localized("football_live"), color = AccentColor)
                    }
                }
            }
        }
    }
}
