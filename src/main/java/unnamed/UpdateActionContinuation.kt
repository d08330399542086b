/*
 * Suspend helpers that do network or disk work on Dispatchers.IO and then report the outcome by
 * writing into Compose state holders passed in by the caller, rather than by returning values. The
 * vote and share helpers turn result flags into localized messages, picking one message by a fixed
 * priority order. The download and details helpers clear their busy flag after both success and
 * failure. The home-ready and polling helpers use delays to time state changes or repeat a content
 * load.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velnonex.app.refreshCategories
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun footballPlaybackVote(
    voteKey: String,
    sessionId: String,
    choice: VoteChoice,
    onDone: () -> Unit,
    isSubmitting: MutableState<Boolean>,
    isDone: MutableState<Boolean>,
    errorState: MutableState<String?>
) {
    // Produces a result in every case, so the state updates below always run.
    val result = try {
        withContext(Dispatchers.IO) {
            FootballCommunity.buildVote(voteKey, sessionId, choice)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        FootballCommunityActionResult(
            accepted = false,
            errorMessage = YtLocalized("football_playback_vote_network")
        )
    }
    // Cleared before the result is judged, so the submit indicator goes off on success and on
    // failure alike.
    isSubmitting.value = false
    // Success needs accepted set, none of the three blocking flags and no message. For example,
    // accepted with rateLimited true counts as a failure. hidden is not checked here, so accepted
    // with only hidden true still succeeds.
    if (result.accepted && !result.authRequired && !result.matchEnded && !result.rateLimited && result.errorMessage == null) {
        isDone.value = true
        onDone()
    } else {
        // The branch order sets the priority. A result with both authRequired and matchEnded shows
        // the auth message, and a server message is shown only when no flag matched.
        errorState.value = when {
            result.authRequired -> YtLocalized("football_playback_vote_auth")
            result.matchEnded -> YtLocalized("football_playback_vote_ended")
            result.rateLimited -> YtLocalized("football_playback_vote_rate_limited")
            result.hidden -> YtLocalized("football_playback_vote_hidden")
            result.errorMessage != null -> result.errorMessage
            else -> YtLocalized("football_playback_vote_failed")
        }
    }
}

private suspend fun footballCommunityShare(
    onDone: () -> Unit,
    context: Context,
    item: ResultItem,
    kind: FootballReport,
    pendingShare: MutableState<String?>,
    shareError: MutableState<String?>
) {
    // A thrown failure becomes a response that carries only a network-error message, which the
    // check below treats as a failure.
    val response = runCatching {
        withContext(Dispatchers.IO) {
            FootballCommunity.requestShare(item.id, kind)
        }
    }.getOrElse { FootballCommunityResponse(message = YtLocalized("football_community_network_error")) }
    pendingShare.value = null
    val url = response.url
    // A share link is used only when it is present and no flag or message is set. A response with
    // shared true is also treated as a failure and shows the ended text.
    if (url.isNullOrBlank() || response.authRequired || response.ended || response.rateLimited || response.hidden || response.shared || response.message != null) {
        shareError.value = when {
            response.authRequired -> YtLocalized("football_shared_auth")
            response.ended || response.shared -> YtLocalized("football_shared_ended")
            response.hidden -> YtLocalized("football_shared_hidden")
            response.rateLimited -> YtLocalized("football_shared_rate_limited")
            response.message != null -> response.message
            else -> YtLocalized("football_shared_failed")
        }
        return
    }
    // Called only on the success path, before the share is launched.
    onDone()
    ShareSubject.launch(
        context = context,
        url = url,
        subject = item.title,
        youtube = true,
        digest = FootballCommunity.digestOf(kind),
        matchKey = item.id
    )
}

private suspend fun directApkDownload(
    context: Context,
    info: UpdateInfo,
    onProgress: MutableState<Uri?>,
    onPercent: MutableState<Int?>,
    errorMessage: MutableState<String?>,
    downloading: MutableState<Boolean>
) {
    try {
        // The callback passes each progress value into onPercent while the download runs.
        val uri = downloadApk(context, info) { percent -> onPercent.value = percent }
        onProgress.value = uri
        // Forced to 100 on success, whatever value the callback reported last.
        onPercent.value = 100
    } catch (error: Throwable) {
        Log.e("VegetaUpdate", "Direct APK download failed", error)
        onProgress.value = null
        // A null message falls back to the key, but a blank message is stored as it is.
        errorMessage.value = error.message ?: "download_failed"
    } finally {
        // Runs even when the download throws, so the busy flag never stays set.
        downloading.value = false
    }
}

// Marks the home screen ready after a short pause, unless something else is open or the screen changed.
private suspend fun markHomeReadyAfterDelay(
    screen: AppScreen,
    homeReady: MutableState<Boolean>,
    firstBlocker: MutableState<Boolean>,
    secondBlocker: State<Boolean>,
    thirdBlocker: State<Boolean>,
    fourthBlocker: State<Boolean>,
    fifthBlocker: State<Boolean>
) {
    // Reset first, so each run starts out not ready and is set ready only if the checks below
    // pass.
    homeReady.value = false
    if (firstBlocker.value || screen != AppScreen.HOME || secondBlocker.value || thirdBlocker.value || fourthBlocker.value || fifthBlocker.value) {
        return
    }
    delay(700L)
    // The blockers are read again because they can change during the 700 ms pause.
    if (!firstBlocker.value && screen == AppScreen.HOME && !secondBlocker.value && !thirdBlocker.value && !fourthBlocker.value && !fifthBlocker.value) {
        homeReady.value = true
    }
}

internal suspend fun mobileApkDownload(
    context: Context,
    info: UpdateInfo,
    onUri: MutableState<Uri?>,
    onPercent: MutableState<Int?>,
    errorMessage: MutableState<String?>,
    downloading: MutableState<Boolean>
) {
    runCatching {
        downloadApk(context, info) { percent -> onPercent.value = percent }
    }.onSuccess {
        onUri.value = it
        onPercent.value = 100
    }.onFailure { error ->
        Log.e("VegetaUpdate", "Mobile APK download failed", error)
        // Unlike the direct download, a blank message also falls back to the key.
        errorMessage.value = error.message?.takeIf { it.isNotBlank() } ?: "download_failed"
    }
    // Reached after both outcomes, because runCatching catches the error.
    downloading.value = false
}

// Reloads content every 15 minutes for as long as the coroutine lives, if enabled at start.
private suspend fun pollPeriodically(
    context: Context,
    enabled: State<Boolean>,
    firstState: MutableState<*>,
    secondState: MutableState<*>,
    thirdState: MutableState<*>,
    fourthState: MutableState<*>,
    fifthState: MutableState<*>
) {
    // enabled is read only once. Clearing it later does not stop the loop, and only cancelling the
    // coroutine does.
    if (!enabled.value) return
    while (true) {
        withContext(Dispatchers.IO) {
            ContentLoadCoroutine.load(context, firstState, secondState, thirdState, fourthState, fifthState)
        }
        // 15 × 60 × 1000 = 900,000 ms. The delay follows each load, so the first load runs at
        // once.
        delay(15 * 60 * 1000L)
    }
}

private suspend fun movieDetailsLoad(
    context: Context,
    source: CatalogSource,
    item: CatalogItem,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    details: MutableState<MovieDetails?>
) {
    // A cache hit fills details without ever showing the loading state.
    val cached = withContext(Dispatchers.IO) {
        CatalogPreviewJob.fetch(context, source, item)
    }
    if (cached != null) {
        details.value = cached
        loading.value = false
        error.value = null
        return
    }
    loading.value = true
    error.value = null
    try {
        val fetched = withContext(Dispatchers.IO) {
            CatalogPreviewJob.fetchFallback(source, item)
        }
        withContext(Dispatchers.IO) {
            // The fetched details are stored before they are shown. If storing throws, the catch
            // runs and details are not set.
            CatalogPreviewJob.store(context, source, item, fetched)
        }
        details.value = fetched
    } catch (_: Exception) {
        // On any failure, details keeps its earlier value and only the error is set.
        error.value = YtLocalized("movie_details_error")
    } finally {
        loading.value = false
    }
}

private suspend fun seriesDetailsLoad(
    context: Context,
    source: CatalogSource,
    item: CatalogItem,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    details: MutableState<SeriesDetails?>
) {
    // Same flow as the movie loader, using the series cache, fetch and store calls.
    val cached = withContext(Dispatchers.IO) {
        CatalogPreviewJob.fetchSeries(context, source, item)
    }
    if (cached != null) {
        details.value = cached
        loading.value = false
        error.value = null
        return
    }
    loading.value = true
    error.value = null
    try {
        val fetched = withContext(Dispatchers.IO) {
            CatalogPreviewJob.fetchSeriesFallback(source, item)
        }
        withContext(Dispatchers.IO) {
            CatalogPreviewJob.storeSeries(context, source, item, fetched)
        }
        details.value = fetched
    } catch (_: Exception) {
        error.value = YtLocalized("series_details_error")
    } finally {
        loading.value = false
    }
}

private suspend fun refreshSources(
    source: CatalogSource,
    context: Context,
    browser: BrowserState,
    loading: MutableState<Boolean>,
    scope: MutableState<Boolean>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>
) {
    // Always passes force = true, and the arguments are forwarded in the order refreshCategories
    // takes.
    refreshCategories(source, context, browser, loading, scope, error, busy, force = true)
}
