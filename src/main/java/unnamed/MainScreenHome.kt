package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.delay

/** Kind of a home-feed title. */
enum class FeaturedKind { MOVIE, SERIES }

/** A trending title of the home feed (hero carousel and poster rows). */
class FeaturedItem(
    val title: String,
    val kind: FeaturedKind,
    val year: String,
    val rating: Double,
    val overview: String,
    val posterUrl: String,
    val backdropUrl: String,
)

/** The home feed: hero titles, then titled poster rows. */
class HomeFeed(val items: List<FeaturedItem>, val sections: List<Pair<String, List<FeaturedItem>>>)

/**
 * Ends the home feed's loading phase. The first commit names no source for the trending titles, so
 * the feed stays null and the home shows its catalogue rows only.
 */
fun loadHomeFeed(homeFeed: MutableState<HomeFeed?>, homeFeedLoading: MutableState<Boolean>) {
    homeFeedLoading.value = false
}

/**
 * Hero carousel autoplay: each title shows 7 s (progress fills), then a 450 ms fade switches to the
 * next one, wrapping around. A single title does not rotate.
 */
suspend fun runHeroCarousel(
    items: List<FeaturedItem>,
    currentIndex: MutableIntState,
    previousIndex: MutableState<Int?>,
    autoplayProgress: MutableFloatState,
    contentAlpha: MutableFloatState,
    switchProgress: MutableFloatState,
) {
    if (items.size < 2) return
    while (true) {
        val steps = 70
        for (step in 1..steps) {
            delay(100L)
            autoplayProgress.floatValue = step / steps.toFloat()
        }
        previousIndex.value = currentIndex.intValue
        switchProgress.floatValue = 0f
        for (step in 1..9) {
            delay(25L)
            contentAlpha.floatValue = 1f - step / 9f
        }
        currentIndex.intValue = (currentIndex.intValue + 1) % items.size
        autoplayProgress.floatValue = 0f
        for (step in 1..9) {
            delay(25L)
            contentAlpha.floatValue = step / 9f
            switchProgress.floatValue = step / 9f
        }
        previousIndex.value = null
    }
}

/** A poster card of a home row. */
@Composable
fun PosterCard(item: FeaturedItem, onClick: () -> Unit) {
    Surface(onClick = onClick, shape = RoundedCornerShape(12.dp), color = SurfaceColor, modifier = Modifier.width(118.dp)) {
        Column {
            Box(modifier = Modifier.fillMaxWidth().height(170.dp).background(DimColor)) {
                if (item.posterUrl.isNotBlank()) {
                    AsyncImage(
                        model = item.posterUrl,
                        contentDescription = item.title,
                        modifier = Modifier.fillMaxWidth().height(170.dp).clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            Text(
                text = item.title,
                modifier = Modifier.padding(8.dp),
                color = TextColor,
                fontSize = 12.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** The home tab's rows: hero carousel, shortcut chips, favourites, then the feed's poster rows. */
fun LazyListScope.homeSections(
    feed: HomeFeed?,
    favorites: List<FavoriteItem>,
    footballHighlighted: Boolean,
    isCompact: Boolean,
    onMovies: () -> Unit,
    onSeries: () -> Unit,
    onFootball: () -> Unit,
    heroItems: List<FeaturedItem>,
    onSearch: (String) -> Unit,
    isLoading: Boolean,
    onSearchExact: (String) -> Unit,
    onReplay: () -> Unit,
    onPlay: (FeaturedItem) -> Unit,
) {
    if (heroItems.isNotEmpty()) {
        // "More" opens the films and series catalogue.
        item(key = "hero") { ServerListItem(heroItems, isCompact, onPlay, onMovies) }
    } else if (isLoading) {
        item(key = "loading") {
            Text(localized("loading"), modifier = Modifier.padding(16.dp), color = MutedColor)
        }
    }
    item(key = "shortcuts") {
        LazyRow(
            modifier = Modifier.padding(top = 16.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item { TextChipButton(localized("movies"), onMovies, modifier = Modifier, selected = false) }
            item { TextChipButton(localized("series"), onSeries, modifier = Modifier, selected = false) }
            item { TextChipButton(localized("football"), onFootball, footballHighlighted, Modifier, false) }
            item { TextChipButton(localized("replay"), onReplay, modifier = Modifier, selected = false) }
        }
    }
    if (favorites.isNotEmpty()) {
        item(key = "favorites") {
            LabelledIconCard(localized("favorites"), onReplay)
            PosterRow(
                favorites.map {
                    FeaturedItem(
                        it.title,
                        if (it.mode == CacheStore.SERIES) FeaturedKind.SERIES else FeaturedKind.MOVIE,
                        "", it.rating.toDoubleOrNull() ?: 0.0, "", it.imageUrl, "",
                    )
                },
            ) { onSearchExact(it.title) }
        }
    }
    feed?.sections?.forEachIndexed { index, (title, items) ->
        item(key = "section$index") {
            LabelledIconCard(title) { onSearch(title) }
            PosterRow(items) { onSearchExact(it.title) }
        }
    }
    item(key = "end") { Spacer(modifier = Modifier.height(12.dp)) }
}

/** A hero title's play button looks the title up among the replay (history) entries. */
fun openReplay(context: Context, item: FeaturedItem, replayQuery: MutableState<String>, showReplay: MutableState<Boolean>) {
    replayQuery.value = item.title
    showReplay.value = true
}

/** Opens the search overlay on [query]; an exact search scopes it to the active source only. */
fun openSearch(
    context: Context,
    query: String,
    exact: Boolean,
    searchQuery: MutableState<String>,
    searchFilterName: MutableState<String>,
    searchScopeIndex: MutableIntState,
    showSearch: MutableState<Boolean>,
) {
    searchQuery.value = query.trim()
    searchFilterName.value = SearchFilter.ALL.name
    searchScopeIndex.intValue = if (exact) 1 else 0
    showSearch.value = true
}
