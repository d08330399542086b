/*
 * Holds a dark colour palette and the composables and state helpers for a home screen's featured
 * carousel. FeaturedCarousel owns the carousel state, keyed on the item list, and runs a coroutine
 * loop that fills a progress value, advances the index and then plays a 600 ms crossfade. Each
 * frame it passes that state to HeroBackdrop, HeroDetails, PageIndicatorBars, CarouselStatus and
 * PrefetchNextPoster. The other helpers only write MutableState values and start coroutines for
 * search, dismissing a message and choosing a personal playlist.
 */
package unnamed

import android.content.Context
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object AppScreens {
    val ColorSurface = Color(0xFF05090D)
    val ColorOnSurface = Color(0xFF071016)
    val ColorAccent = Color(0xFF21E6D6)
    val ColorAccentGlow = Color(0xFF35E58C)
    val ColorHighlight = Color(0xFFF3F7F8)
    val ColorError = Color(0xFF8E9BA6)
    val ColorBorderSoft = Color(0xFF1B2A33)

    @Composable
    fun BoxScope.PageIndicatorBars(
        items: List<MediaItem>,
        currentIndex: Int,
        animatingIndex: Int?,
        animationProgress: Float,
        accent: Float,
        itemsCount: Int,
        batchWindow: Int
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 24.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.End),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows position over total, each zero-padded to two digits, so 3 of 10 reads "03 /
            // 10"; padStart never truncates, so 123 stays "123".
            Text(
                text = "${itemsCount.toString().padStart(2, '0')} / ${batchWindow.toString().padStart(2, '0')}",
                color = Color(0xFFD7E4E7),
                fontSize = 9.sp,
                fontWeight = FontWeight.Medium
            )
            if (items.isNotEmpty()) {
                items.forEachIndexed { i, _ ->
                    val isCurrent = i == currentIndex
                    val isOutgoing = animatingIndex == i

                    // The current bar grows to full width while the outgoing one shrinks back
                    val h = when {
                        animatingIndex == null -> if (isCurrent) 52f else 22f
                        isCurrent -> animationProgress * 30f + 22f
                        isOutgoing -> 52f - animationProgress * 30f
                        else -> 22f
                    }
                    // The current bar's track is fainter because its accent fill is drawn on top
                    // of it.
                    val alpha = if (isCurrent) 0.18f else 0.28f
                    // When idle, the current bar's fill follows the slide progress passed as
                    // accent. During a transition the outgoing bar drains from full to empty and
                    // the incoming bar stays unfilled. The clamp keeps the inner width between 0
                    // and h.
                    val fill = (
                        if (animatingIndex == null && isCurrent) accent
                        else if (isOutgoing) 1f - animationProgress
                        else 0f
                    ).coerceIn(0f, 1f)

                    Box(
                        modifier = Modifier
                            .width(h.dp)
                            .height(5.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = alpha))
                    ) {
                        if (fill > 0f) {
                            Box(
                                modifier = Modifier
                                    .width((h * fill).dp)
                                    .height(5.dp)
                                    .background(
                                        Brush.horizontalGradient(listOf(ColorAccent, Color(0xFF2EF2AA)))
                                    )
                            )
                        }
                    }
                }
            }
        }
    }

    fun readFlag(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    @Composable
    fun PrefetchNextPoster(items: List<MediaItem>, currentIndex: Int, showShimmer: Boolean) {
        if (showShimmer && items.size > 1) {
            // The index wraps, so with 5 items and current index 4 the next index is 0.
            val nextIdx = (currentIndex + 1) % items.size
            val nextUrl = items[nextIdx].imageUrl
            if (!nextUrl.isBlank()) {
                // Invisible 1dp image so the next slide's picture is already loaded
                PrimaryNavigation(
                    nextUrl,
                    null,
                    Modifier.size(1.dp).alpha(0f),
                    ContentScale.Crop
                )
            }
        }
    }

    /**
     * Increments searchRequests on every call, so the counter changes even when the same text and
     * filter are submitted twice; the tab switch comes last, after query and filter are set.
     */
    fun openSearch(
        query: MutableState<String>,
        filter: MutableState<SearchFilter>,
        searchRequests: MutableState<Int>,
        tab: MutableState<ScreenTab>,
        text: String,
        searchFilter: SearchFilter
    ) {
        query.value = text
        filter.value = searchFilter
        searchRequests.value = searchRequests.value + 1
        tab.value = ScreenTab.SEARCH
    }

    @Composable
    fun FeaturedCarousel(
        items: List<MediaItem>,
        isLoading: Boolean,
        paused: Boolean,
        errorMessage: String?,
        onItemSelected: (MediaItem) -> Unit,
        onPlay: () -> Unit,
        onMoreInfo: () -> Unit
    ) {
        // The loop below is keyed only on items and reads paused through this holder, so pausing
        // or resuming does not restart the loop or reset progress.
        val pausedState = rememberUpdatedState(paused)
        // All of these states are keyed on items, so a new list restarts at index 0 with full
        // opacity and no transition.
        val currentIndex = remember(items) { mutableStateOf(0) }
        val animatingIndex = remember(items) { mutableStateOf<Int?>(null) }
        val slideProgress = remember(items) { mutableFloatStateOf(0f) }
        val contentAlpha = remember(items) { mutableFloatStateOf(1f) }
        val transitionProgress = remember(items) { mutableFloatStateOf(1f) }
        val zoomEasing = remember { CubicBezierEasing(0.18f, 0.72f, 0.22f, 1f) }
        // The backdrop zooms out from 1.09 to 1.015 while a slide is shown
        val backdropScale =
            1.09f + zoomEasing.transform(slideProgress.floatValue.coerceIn(0f, 1f)) * (1.015f - 1.09f)

        LaunchedEffect(items) {
            // With zero or one item there is nothing to advance to, so no timer runs.
            if (items.size < 2) return@LaunchedEffect
            while (isActive) {
                slideProgress.floatValue = 0f
                // Adds 0.01 every 50 ms, so a slide lasts about 100 ticks, roughly 5 seconds of
                // unpaused time. While paused, the delay keeps ticking but progress stays frozen,
                // and coerceAtMost makes the loop end exactly at 1.
                while (slideProgress.floatValue < 1f) {
                    delay(50)
                    if (!pausedState.value) {
                        slideProgress.floatValue = (slideProgress.floatValue + 0.01f).coerceAtMost(1f)
                    }
                }
                // The old index is recorded before advancing, so PageIndicatorBars can animate
                // both bars.
                animatingIndex.value = currentIndex.value
                currentIndex.value = (currentIndex.value + 1) % items.size
                slideProgress.floatValue = 0f
                transitionProgress.floatValue = 0f
                // Content is hidden before the tween starts and fades back in with
                // transitionProgress over 600 ms. The pause flag is not checked during this phase.
                contentAlpha.floatValue = 0f
                animate(0f, 1f, animationSpec = tween(600)) { value, _ ->
                    transitionProgress.floatValue = value
                    contentAlpha.floatValue = value
                }
                // Clearing the outgoing index returns the indicator to its idle layout before the
                // next slide's progress starts from 0.
                animatingIndex.value = null
            }
        }

        // While the list is empty, item is null and every field below falls back to a fixed value.
        val item = items.getOrNull(currentIndex.value)
        val title = item?.title ?: "The Whisper Man"
        val overview = item?.overview?.takeIf { !it.isBlank() } ?: Strings.get("fallback_overview")
        val year = item?.year?.takeIf { !it.isBlank() } ?: "2026"
        // Ratings are shown with one decimal, so 8.456 becomes "8.5"; zero, negative or missing
        // ratings use the fallback.
        val rating = item?.rating?.takeIf { it > 0.0 }?.let { "%.1f".format(it) } ?: "6.3"
        // Anything that is not SERIES, including a null item, gets the film label.
        val typeLabel = if (item?.type == MediaType.SERIES) Strings.get("series_type") else Strings.get("film")
        // With no items, the indicator still reads "01 / 10".
        val total = if (items.isNotEmpty()) items.size else 10
        val position = if (items.isNotEmpty()) currentIndex.value + 1 else 1

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(380.dp, 520.dp)
                .clipToBounds()
                .background(
                    Brush.horizontalGradient(
                        listOf(Color(0xFF020608), Color(0xFF081A22), Color(0xFF17333A))
                    )
                )
        ) {
            HeroBackdrop(item, backdropScale, contentAlpha.floatValue)
            HeroDetails(
                item,
                title,
                overview,
                typeLabel,
                year,
                rating,
                position,
                contentAlpha.floatValue,
                onItemSelected,
                onPlay,
                onMoreInfo
            )
            // The arguments are passed in this order: the crossfade progress as animationProgress,
            // the slide timer as accent, position as itemsCount and total as batchWindow.
            PageIndicatorBars(
                items,
                currentIndex.value,
                animatingIndex.value,
                transitionProgress.floatValue,
                slideProgress.floatValue,
                position,
                total
            )
            // Receives only whether an error exists, not its message text.
            CarouselStatus(isLoading, errorMessage != null, items.isEmpty())
            // Prefetching runs only while the carousel is not paused.
            PrefetchNextPoster(items, currentIndex.value, !paused)
        }
    }

    fun dismissAndNotify(
        scope: CoroutineScope,
        visible: MutableState<Boolean>,
        messageHost: MessageHost,
        message: MutableState<String>
    ) {
        // Visibility is cleared synchronously. The message value is read inside the launched
        // coroutine, not at call time.
        visible.value = false
        scope.launch { messageHost.show(message.value) }
    }

    @Composable
    fun InfoChip(text: String) {
        // The same 7dp shape is used for clipping and the border, and the padding comes after the
        // border, so the text sits inside it.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(7.dp))
                .background(Color(0x8810191F))
                .border(1.dp, ColorBorderSoft, RoundedCornerShape(7.dp))
                .padding(horizontal = 9.dp, vertical = 5.dp)
        ) {
            Text(
                text = text,
                color = Color(0xFFE5ECEF),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }

    fun selectPersonalPlaylist(
        previewOnly: Boolean,
        context: Context,
        scope: CoroutineScope,
        source: MutableState<PlaylistSource>,
        selectedPlaylist: MutableState<Playlist?>,
        playlistUrl: MutableState<String>,
        favorites: State<List<*>>,
        history: State<List<*>>,
        loading: MutableState<Boolean>,
        errorMessage: MutableState<String?>,
        playlist: Playlist
    ) {
        val personal = PlaylistSource.PERSONAL_M3U
        // Source, selection and URL are updated even in preview mode, so the UI reflects the
        // choice without persisting it.
        source.value = personal
        selectedPlaylist.value = playlist
        playlistUrl.value = playlist.url
        if (!previewOnly) {
            // Only a real selection saves the active playlist id and source, stores the cache from
            // the current favorites and history lists, and then starts loading in scope, which
            // reports through the loading and errorMessage states.
            PreferencesStore.setActivePlaylist(context, playlist.id)
            PreferencesStore.setSource(context, personal)
            ChannelCache.store(context, playlist.url, favorites.value, history.value)
            scope.launch { PlaylistLoader.load(playlist, context, playlistUrl, loading, errorMessage) }
        }
    }

}
