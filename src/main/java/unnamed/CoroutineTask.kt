/*
 * Suspend helpers that load match, playlist, series and playback data and publish it into Compose
 * state holders that the UI reads. Blocking loads run on Dispatchers.IO, and the results are
 * written back on the caller's context. Failures usually go through runCatching, which turns them
 * into null or a default. pollStatsFlag, watchTimeTicker and matchStatsTicker loop forever with a
 * delay and stop only when the calling coroutine is cancelled, or, for matchStatsTicker, when its
 * match disappears. refreshChannelVote changes the shared FootballRepository cache only while
 * holding cacheMutex, so its read-modify-write cannot interleave with other code that takes the
 * same lock.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.velnonex.app.buildSeriesContinuePrompt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Checks one association against the links, clears the loading marker, then writes the result into
 * every list entry whose associationId matches.
 */
internal suspend fun refreshMatchResults(
    context: Context,
    links: List<String>,
    item: CommunityAssociationItem,
    onResult: (CommunityAssociationCheck, String) -> Unit,
    loadingState: MutableState<String?>,
    itemsState: MutableState<List<CommunityAssociationItem>>
) {
    val association = item.association
    // Failures other than cancellation leave the item without a check result
    val found = try {
        withContext(kotlinx.coroutines.Dispatchers.IO) {
            channelVoteActiveLabel(association, links, context)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    } finally {
        // Runs on success, failure and cancellation alike, so the loading marker never stays set
        // after the check ends.
        loadingState.value = null
    }
    // A null result is written too, so a failed check also clears an earlier result for that
    // association.
    val updatedList = itemsState.value.map { entry ->
        if (entry.association.associationId == association.associationId) {
            entry.copy(check = found)
        } else entry
    }
    itemsState.value = updatedList
    if (found != null) onResult(found, association.associationId)
}

/**
 * Only an association active at the current time is merged into the cached availability under key
 * s; the refresh of kd runs either way.
 */
internal suspend fun refreshChannelVote(lc: CommunityAssociation?, kd: FootballMatch, s: String) {
    if (lc != null && FootballCommunity.isActiveAt(lc, System.currentTimeMillis())) {
        FootballRepository.cacheMutex.withLock {
            val currentMap = FootballRepository.cacheState.value
            val existingAssociations =
                (currentMap.communityAvailabilityByMatch[s] ?: FootballCommunityAvailabilityState()).associations
            // distinctBy keeps the first occurrence, so a cached association with the same id wins
            // over lc: [A1, B] plus A2 stays [A1, B].
            val updatedAssociations = (existingAssociations + lc).distinctBy { it.associationId }
            FootballRepository.cacheState.value = currentMap.copy(
                communityAvailabilityByMatch = currentMap.communityAvailabilityByMatch.plus(
                    s to FootballCommunityAvailabilityState(
                        updatedAssociations,
                        false,
                        true,
                        null,
                        System.currentTimeMillis()
                    )
                )
            )
        }
    }
    FootballRepository.refreshEntry(kd, true)
}

internal suspend fun fetchMatchStatsInto(
    m: CoroutineScope,
    items: List<CommunityAssociationItem>,
    checker: AssociationChecker,
    ctx: Context,
    links: List<String>,
    dv: MutableState<String?>
) {
    // Starts one async child per item in scope m and waits for all of them; awaitAll fails as soon
    // as any check throws.
    items.map { item ->
        m.async {
            checkAssociationItem(checker, ctx, links, item, dv)
        }
    }.awaitAll()
}

internal suspend fun pollStatsFlag(
    n: Context,
    flag: MutableState<Boolean>,
    profilesState: MutableState<List<PlaylistProfile>>,
    dv1: MutableState<PlaylistProfile?>,
    dv: MutableState<PlaylistProfile?>
) {
    // The flag is read only once, so turning it off later does not stop a loop that is already
    // running.
    if (!flag.value) return
    while (true) {
        val list = runCatching {
            withContext(kotlinx.coroutines.Dispatchers.IO) { loadProfilesList(n) }
        }.getOrNull()
        // A failed load leaves the previous profiles and selections as they were until the next
        // pass.
        if (list != null) {
            profilesState.value = list
            val activeName = dv1.value?.name
            // Keeps the active profile by name from the fresh list; if that name is gone or
            // nothing was active, PlaylistProfileStore supplies it.
            dv1.value = list.find { it.name == activeName } ?: PlaylistProfileStore.getActiveProfile(n)
            val selected = dv.value
            if (selected != null) {
                // A selection missing from the new list keeps its old object instead of being
                // cleared.
                dv.value = list.find { it.name == selected.name } ?: selected
            }
        }
        // Falls back to one hour when the interval cannot be loaded
        val intervalMillis = runCatching {
            withContext(kotlinx.coroutines.Dispatchers.IO) { loadRefreshIntervalMillis(n) }
        }.getOrDefault(3600000L)
        delay(intervalMillis)
    }
}

/**
 * Runs ah at default priority; MutatorMutex cancels a holder of lower or equal priority instead of
 * queueing behind it.
 */
internal suspend fun <R> refreshMatchStatsLoop(ov: MutatorMutex, ah: suspend () -> R): R =
    ov.mutate(MutatePriority.Default, ah)

internal suspend fun watchTimeTicker(
    o2: PlaybackSource?,
    session: Any?,
    kb: State<() -> Boolean>,
    dv: MutableState<Boolean>
) {
    if (o2 == null || session == null) return
    // Holds the last positive duration, so the ended check still works once the source reports
    // zero.
    var lastDurationMs = 0L
    while (true) {
        val kt = runCatching {
            // While kb returns true, the flag is forced to false.
            if (!kb.value()) {
                val h = o2.durationMs()
                if (h > 0L) lastDurationMs = h
                val ended = when (o2) {
                    // 4 is the player's ended state
                    is PlayerPlaybackSource -> (o2.controller.player() as PlayerEngine).playbackState() == 4
                    is StatusPlaybackSource -> o2.statusText().contains("Termin\u00e9", ignoreCase = true)
                }
                if (ended && lastDurationMs > 0L) {
                    true
                } else if (o2.errorMessage().isBlank()) {
                    val position = o2.positionMs()
                    // Counts as watched within the last ten seconds
                    h > 0L && position >= 0L && position >= (h - 10000L).coerceAtLeast(0L)
                } else {
                    false
                }
            } else {
                false
            }
        }.getOrDefault(false)
        // Any exception in the check publishes false, and the value is sampled every 200 ms.
        dv.value = kt
        delay(200L)
    }
}

internal suspend fun matchStatsTicker(
    m: String,
    dv: MutableState<Boolean>,
    loadingState: MutableState<Boolean>,
    dv1: MutableState<String?>,
    statsState: MutableState<MatchStats?>
) {
    if (!dv.value) return
    while (true) {
        // The match is looked up again by its search key on each pass; if it has left the
        // repository state, the loop shows the unavailable message and ends.
        val match = FootballRepository.stateFlow.value.matches.find {
            FootballCommunity.buildSearchKey(it) == m
        } ?: run {
            loadingState.value = false
            dv1.value = AppLocale.translate("football_stats_unavailable")
            return
        }
        // The loading flag is set only before the first stats arrive, so later refreshes update
        // silently.
        loadingState.value = statsState.value == null
        val details = runCatching {
            withContext(kotlinx.coroutines.Dispatchers.IO) {
                MatchStatsFetcher(match)
            }
        }.getOrNull()
        if (details != null) {
            statsState.value = details
            dv1.value = null
        } else if (statsState.value == null) {
            dv1.value = AppLocale.translate("football_stats_unavailable")
        }
        loadingState.value = false
        delay(60000L)
    }
}

internal suspend fun loadSeriesDetails(
    map: MutableMap<String, Long>,
    dv1: MutableState<SeriesInfo?>,
    ctx: Context,
    dv: MutableState<Boolean>,
    promptState: MutableState<String?>
) {
    val series = dv1.value ?: return
    val maps = withContext(kotlinx.coroutines.Dispatchers.IO) { loadSeriesMap(series, ctx) }
    // The map is cleared and then refilled, so it mirrors exactly the series data just loaded.
    map.clear()
    map.putAll(maps)
    // The prompt is built only while dv is false; after that, reloads refresh the map without
    // rebuilding the prompt.
    if (!dv.value) {
        promptState.value = buildSeriesContinuePrompt(series.seriesId, maps)
        dv.value = true
    }
}

internal suspend fun startPlayerServices(
    n: PointerInputScope,
    ph: suspend PressGestureScope.(Offset) -> Unit,
    onLongPress: ((Offset) -> Unit)?,
    onDoubleTap: ((Offset) -> Unit)?,
    onTap: ((Offset) -> Unit)?
) {
    // A null callback leaves that gesture undetected; with onDoubleTap null, onTap fires without
    // waiting for a possible second tap.
    n.detectTapGestures(
        onDoubleTap = onDoubleTap,
        onLongPress = onLongPress,
        onPress = ph,
        onTap = onTap
    )
}
