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
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.zIndex
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import java.util.Locale
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import androidx.compose.animation.core.animate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
) {
    /** The type label the poster cards read ("SERIES" or "FILM"). */
    val type: String get() = if (kind == FeaturedKind.SERIES) "SERIES" else "FILM"
}

/** The home feed: hero titles, then titled poster rows. */
class HomeFeed(val items: List<FeaturedItem>, val sections: List<Pair<String, List<FeaturedItem>>>)

/**
 * Loads the home feed (TMDB's trending titles, RemoteDataTask case 6) off the main thread, then ends the
 * loading phase. A failed fetch leaves the feed null, and the home shows its catalogue rows only.
 */
suspend fun loadHomeFeed(homeFeed: MutableState<HomeFeed?>, homeFeedLoading: MutableState<Boolean>) {
    @Suppress("UNCHECKED_CAST")
    homeFeed.value = runCatching {
        withContext(Dispatchers.IO, RemoteDataTask(6) as suspend CoroutineScope.() -> HomeFeed)
    }.getOrNull()
    homeFeedLoading.value = false
}

/**
 * Hero carousel autoplay (the loop of AppScreens.3.kt FeaturedCarousel): a slide's progress grows
 * by 0.01 every 50 ms (about 5 s a slide), then the next title fades in over 600 ms, wrapping
 * around. With 0 or 1 title there is no auto-advance.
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
    while (currentCoroutineContext().isActive) {
        autoplayProgress.floatValue = 0f
        while (autoplayProgress.floatValue < 1f) {
            delay(50)
            autoplayProgress.floatValue = (autoplayProgress.floatValue + 0.01f).coerceAtMost(1f)
        }
        // The previous index is recorded before advancing so the indicator can drain the outgoing
        // bar. It is cleared back to null only after the 600 ms fade ends.
        previousIndex.value = currentIndex.intValue
        currentIndex.intValue = (currentIndex.intValue + 1) % items.size
        autoplayProgress.floatValue = 0f
        switchProgress.floatValue = 0f
        contentAlpha.floatValue = 0f
        animate(0f, 1f, animationSpec = tween(600)) { value, _ ->
            switchProgress.floatValue = value
            contentAlpha.floatValue = value
        }
        previousIndex.value = null
    }
}

/**
 * Loads a poster through coil's [imageLoader]. While the list scrolls ([load] false) only the memory
 * and disk caches are read, so no new download starts.
 */
@Composable
fun PosterImage(imageLoader: ImageLoader, url: String, title: String, load: Boolean, modifier: Modifier) {
    val context = LocalContext.current
    val request = remember(url, load) {
        ImageRequest.Builder(context)
            .data(url)
            .networkCachePolicy(if (load) CachePolicy.ENABLED else CachePolicy.DISABLED)
            .build()
    }
    AsyncImage(model = request, contentDescription = title, imageLoader = imageLoader, modifier = modifier, contentScale = ContentScale.Crop)
}

/** The border of the home poster cards (the first commit's home palette). */
private val PosterBorderColor = Color(0xFF1B2A33)

@Composable
fun RankedPosterCard(imageLoader: ImageLoader, rank: Int, item: FeaturedItem, isScrolling: Boolean, onClick: () -> Unit) {
    // Keyed on the item fields and the rank, so a card that is given a different item starts
    // unfocused instead of keeping the old focus flag.
    val isFocused = remember(item.title, item.type, item.year, rank) { mutableStateOf(false) }
    // Focus grows the card by 8% over 180 ms. A 150x220 dp card draws at about 162x237.6 dp.
    val scale = animateFloatAsState(
        targetValue = if (isFocused.value) 1.08f else 1.0f,
        animationSpec = tween(180),
        label = "home_poster_focus_scale"
    )
    Box(
        modifier = Modifier
            .width(150.dp)
            .height(220.dp)
            .zIndex(if (isFocused.value) 1.0f else 0.0f)
            .onFocusChanged { isFocused.value = it.isFocused }
            .clickable { onClick() }
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    scaleX = scale.value
                    scaleY = scale.value
                }
                .focusGlow(14.dp, 7.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xFF101D23), RectangleShape)
                .border(1.dp, PosterBorderColor, RoundedCornerShape(14.dp))
        ) {
            // With a blank URL no image is requested, and the dark background shows instead.
            if (item.posterUrl.isNotBlank()) {
                // The last flag is false while the list scrolls.
                PosterImage(imageLoader, item.posterUrl, item.title, !isScrolling, Modifier.fillMaxSize())
            }
            // Darkens the lower part of the poster so the text stays readable
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color.Transparent, Color(0xAA05080A), Color(0xF205080A))
                        )
                    )
            )
            // The large faint rank number sits behind the title, at the top-left corner.
            Text(
                text = rank.toString(),
                modifier = Modifier.align(Alignment.TopStart).padding(start = 5.dp),
                color = Color.White.copy(alpha = 0.14f),
                fontSize = 74.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Box(
                Modifier
                    .align(Alignment.Center)
                    .size(90.dp)
                    .background(Brush.radialGradient(listOf(AccentColor.copy(alpha = 0.14f), Color.Transparent)))
            )
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xF205080A))))
                    .padding(10.dp)
            ) {
                Text(
                    text = item.title,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(Modifier.height(7.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Locale.ROOT keeps the uppercase result the same on every device locale.
                    val upperType = item.type.uppercase(Locale.ROOT)
                    // Series types may come with or without the accented letter
                    val typeLabel = if (upperType.startsWith("S\u00c9R") || upperType.startsWith("SER")) {
                        localized("series_type").uppercase(Locale.ROOT)
                    } else {
                        localized("film").uppercase(Locale.ROOT)
                    }
                    Text(
                        text = typeLabel,
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(Color(0xFF19242A), RectangleShape)
                            .padding(horizontal = 5.dp, vertical = 3.dp),
                        color = Color.White,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    Spacer(Modifier.width(5.dp))
                    Text(
                        text = "\u2605 " + item.rating,
                        color = Color(0xFFD4DEE2),
                        fontSize = 8.sp
                    )
                    Spacer(Modifier.width(5.dp))
                    Text(
                        text = item.year,
                        color = Color(0xFF9EADB5),
                        fontSize = 8.sp
                    )
                }
            }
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
