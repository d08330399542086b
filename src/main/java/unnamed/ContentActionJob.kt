/*
 * Runs the screen actions behind voting, sharing, app update downloads, home scrim timing,
 * periodic background sync, movie and series detail loading and a settings refresh, each as a
 * suspend function. Every method takes the caller's Compose MutableState holders and writes its
 * outcome into them: pending or in-flight flags, progress, results and user-facing error text.
 * Blocking network and disk work is moved onto Dispatchers.IO, and state is written after that
 * work returns. Failures become localized message strings, or raw keys in the download paths.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Has no fields, so every result reaches the UI only through the MutableState arguments and
 * callbacks passed to each call.
 */
class ContentActionJob {

    // ── Voting ───────────────────────────────────────────────────────────────
    suspend fun runVoteAction(
        caseId: String, voteDirection: String, downloadUrl: DownloadRequest,
        onVoteChanged: () -> Unit,
        votePending: MutableState<Boolean>, isVotedUp: MutableState<Boolean>, voteErrorText: MutableState<String?>
    ) {
        // Any failure other than cancellation becomes a failed VoteResult carrying the localized
        // network message, so the branch below always has a response to read.
        val response = try {
            withContext(Dispatchers.IO) { FootballCommunityApi.sendCommunityRequest(caseId, voteDirection, downloadUrl) }
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled coroutine stops here instead of being shown as a
            // network error.
            throw e
        } catch (e: Exception) {
            VoteResult(false, error = LocalizedStrings.translate("football_playback_vote_network"))
        }
        // Cleared before the outcome is examined, so the pending flag drops on success and on
        // every failure path alike.
        votePending.value = false
        val error = response.error
        when {
            // A vote counts only if success is set, no refusal flag is set and there is no error.
            // For example, success=true with alreadyVoted=true goes to the else branch and shows
            // the auth message. notFound is not part of this test and only selects a message once
            // another condition has already failed.
            response.success && !response.alreadyVoted && !response.maintenance
                && !response.superseded && error == null -> {
                isVotedUp.value = true
                onVoteChanged()
            }
            else -> {
                // The first matching flag wins, so alreadyVoted outranks maintenance, superseded,
                // notFound and a server error text.
                voteErrorText.value = when {
                    response.alreadyVoted -> LocalizedStrings.translate("football_playback_vote_auth")
                    response.maintenance -> LocalizedStrings.translate("football_playback_vote_ended")
                    response.superseded -> LocalizedStrings.translate("football_playback_vote_rate_limited")
                    response.notFound -> LocalizedStrings.translate("football_playback_vote_hidden")
                    error != null -> error
                    else -> LocalizedStrings.translate("football_playback_vote_failed")
                }
            }
        }
    }

    // ── Sharing ──────────────────────────────────────────────────────────────
    suspend fun runShareAction(
        onCommitted: () -> Unit, isShareablePlayback: Context,
        downloadUrl: ShareTarget, client: CommunityClient,
        sharePending: MutableState<ShareTarget?>, sharedMessage: MutableState<String?>
    ) {
        val shareInfo = downloadUrl.info
        // runCatching turns any thrown failure into a CommunityResult that carries only the
        // network error message.
        val response = runCatching {
            withContext(Dispatchers.IO) {
                FootballCommunityApi.runWithContext(client, shareInfo.id)
            }
        }.getOrElse { CommunityResult(error = LocalizedStrings.translate("football_community_network_error")) }
        sharePending.value = null
        // A null or blank URL counts as a failure even when no flag is set, because playback below
        // needs a URL.
        if (response.url.isNullOrBlank() || response.alreadyShared || response.alreadyProcessed
            || response.notFound || response.commandSuppressed || response.stillProcessing || response.error != null
        ) {
            // The first match wins, and alreadyProcessed and stillProcessing share one message. A
            // blank URL with no flags and no error falls through to the generic failed message.
            sharedMessage.value = when {
                response.alreadyShared -> LocalizedStrings.translate("football_shared_auth")
                response.alreadyProcessed || response.stillProcessing -> LocalizedStrings.translate("football_shared_ended")
                response.commandSuppressed -> LocalizedStrings.translate("football_shared_hidden")
                response.notFound -> LocalizedStrings.translate("football_shared_rate_limited")
                response.error != null -> response.error
                else -> LocalizedStrings.translate("football_shared_failed")
            }
            // Returning here skips both the commit callback and playback.
            return
        }
        // The callback runs only on success and before playback starts.
        onCommitted()
        // Playback gets the same request headers the client uses, plus the share id from the
        // target's info.
        PlaybackLauncher.launch(
            isShareablePlayback,
            response.url,
            shareInfo.title,
            true,
            headers = FootballCommunityApi.requestHeaders(client),
            shareId = shareInfo.id
        )
    }

    // ── App Update ───────────────────────────────────────────────────────────
    suspend fun runDirectDownload(
        isShareablePlayback: Context, downloadUrl: AppDownloader,
        downloadProgressPct: MutableState<Int>, pendingDownloadUri: MutableState<Uri?>,
        downloadErrorText: MutableState<String?>, downloadInFlight: MutableState<Boolean>
    ) {
        try {
            // The callback streams progress values into the progress state, and the call returns
            // the URI of the downloaded file.
            val apkUri = AppScreens.runSuspendedSetup(isShareablePlayback, downloadUrl) { progress ->
                downloadProgressPct.value = progress
            }
            pendingDownloadUri.value = apkUri
            // Set to 100 after completion whatever value the callback reported last.
            downloadProgressPct.value = 100
        } catch (e: Throwable) {
            // Any Throwable is logged, and the pending URI is cleared so no earlier file stays
            // offered. A null message falls back to the raw "download_failed" key.
            Log.e("VegetaUpdate", "Direct APK download failed", e)
            pendingDownloadUri.value = null
            downloadErrorText.value = (e.message ?: "download_failed")
        } finally {
            // The finally block resets the in-flight flag on every exit, including a thrown one.
            downloadInFlight.value = false
        }
    }

    /**
     * Does the same download as runDirectDownload through runCatching. It does not log, and it
     * leaves pendingDownloadUri untouched on failure. A blank message also falls back here: an
     * empty message gives "download_failed", where runDirectDownload would show "".
     */
    suspend fun runApkDownload(
        isShareablePlayback: Context, downloadUrl: AppDownloader,
        downloadProgressPct: MutableState<Int>, pendingDownloadUri: MutableState<Uri?>,
        downloadErrorText: MutableState<String?>, downloadInFlight: MutableState<Boolean>
    ) {
        val result = runCatching {
            AppScreens.runSuspendedSetup(isShareablePlayback, downloadUrl) { progress ->
                downloadProgressPct.value = progress
            }
        }
        result.onSuccess { apkUri ->
            pendingDownloadUri.value = apkUri
            downloadProgressPct.value = 100
        }
        result.exceptionOrNull()?.let { e ->
            // A blank message falls back to the generic failure key
            downloadErrorText.value = e.message?.takeIf { !it.isBlank() } ?: "download_failed"
        }
        // Reset after both outcome branches, outside any finally block.
        downloadInFlight.value = false
    }

    // ── Home Tab Refresh ─────────────────────────────────────────────────────
    suspend fun runHomeTabRefresh(
        currentTab: HomeTabType, isScrimVisible: MutableState<Boolean>, isOrderingDragActive: MutableState<Boolean>,
        isAppInForeground: MutableState<Boolean>, isTvLayout: MutableState<Boolean>, isPinEntryVisible: MutableState<Boolean>,
        isSettingsLoading: MutableState<Boolean>
    ) {
        // Hidden at the start of every call, so the scrim shows only after a full stable wait.
        isScrimVisible.value = false
        // All six conditions must hold. currentTab is a parameter and cannot change, so only the
        // state values can differ when they are re-read after the delay.
        val stable = !isOrderingDragActive.value
                && currentTab == HomeTabType.HOME
                && !isAppInForeground.value
                && !isTvLayout.value
                && !isPinEntryVisible.value
                && !isSettingsLoading.value
        if (!stable) return
        // Waits 700 ms. If the coroutine is cancelled during this wait, the scrim stays hidden.
        delay(700L)
        // Only show the scrim if nothing changed during the delay
        if (!isOrderingDragActive.value
            && currentTab == HomeTabType.HOME
            && !isAppInForeground.value
            && !isTvLayout.value
            && !isPinEntryVisible.value
            && !isSettingsLoading.value
        ) {
            isScrimVisible.value = true
        }
    }

    // ── Background Sync ──────────────────────────────────────────────────────
    suspend fun runPeriodicSync(
        downloadUrl: MutableState<Boolean>,
        syncResult: MutableState<*>, syncError: MutableState<*>, syncInProgress: MutableState<*>,
        lastSyncAt: MutableState<*>, syncNotice: MutableState<*>,
        isShareablePlayback: Context
    ) {
        // The flag is read once. Turning it off later does not end the loop; only cancelling the
        // coroutine does.
        if (!downloadUrl.value) return
        // Runs every 15 minutes until the coroutine is cancelled
        while (true) {
            // Each pass runs the sync on IO, which reports through the state holders passed in.
            withContext(Dispatchers.IO) {
                BackgroundSync.runOnce(isShareablePlayback, syncResult, syncError, syncInProgress, lastSyncAt, syncNotice)
            }
            // The wait comes after each sync, so the first sync runs immediately. The delay is
            // also where cancellation takes effect between passes.
            delay(900000L)
        }
    }

    // ── Movie Details Loading ────────────────────────────────────────────────
    suspend fun runChannelLoad(
        isShareablePlayback: Context, downloadUrl: CategoryRepository,
        onLoaded: Channel, onTextUpdate: MutableState<MovieDetails?>,
        isSettingsLoading: MutableState<Boolean>, detailsErrorText: MutableState<String?>
    ) {
        // Tries the stored copy first, with false selecting movie details (runSeriesLoad passes
        // true).
        val warm: MovieDetails? = withContext(Dispatchers.IO) {
            ChannelLoader.loadSubscriptionDrawer(isShareablePlayback, downloadUrl, onLoaded, false)
        }
        // On a hit the stored details are published and the loading and error states are cleared,
        // with no network call.
        if (warm != null) {
            onTextUpdate.value = warm
            isSettingsLoading.value = false
            detailsErrorText.value = null
            return
        }
        // The loading flag is raised only on a miss, just before the network fetch.
        isSettingsLoading.value = true
        detailsErrorText.value = null
        try {
            // Fetches, stores and then publishes, in that order. Because storing is inside the
            // try, a storing failure leaves the fetched details unpublished and shows the error
            // instead.
            val details: MovieDetails = withContext(Dispatchers.IO) {
                XtreamDetailLoader.loadUnifiedChannels(downloadUrl, onLoaded, false)
            }
            withContext(Dispatchers.IO) {
                ChannelLoader.cacheDetails(isShareablePlayback, downloadUrl, onLoaded, details)
            }
            onTextUpdate.value = details
        } catch (e: Exception) {
            // The previously published details are left as they were; only the error text changes.
            detailsErrorText.value = LocalizedStrings.translate("movie_details_error")
        } finally {
            // Clears the loading flag whether the fetch succeeded or failed.
            isSettingsLoading.value = false
        }
    }

    // ── Series Loading ───────────────────────────────────────────────────────
    suspend fun runSeriesLoad(
        isShareablePlayback: Context, downloadUrl: CategoryRepository,
        onLoaded: Channel, onTextUpdate: MutableState<SeriesDetails?>,
        isSettingsLoading: MutableState<Boolean>, detailsErrorText: MutableState<String?>
    ) {
        // Mirrors runChannelLoad with the series flag set to true and SeriesDetails as the result
        // type.
        val warm: SeriesDetails? = withContext(Dispatchers.IO) {
            ChannelLoader.loadSubscriptionDrawer(isShareablePlayback, downloadUrl, onLoaded, true)
        }
        if (warm != null) {
            onTextUpdate.value = warm
            isSettingsLoading.value = false
            detailsErrorText.value = null
            return
        }
        isSettingsLoading.value = true
        detailsErrorText.value = null
        try {
            val details: SeriesDetails = withContext(Dispatchers.IO) {
                XtreamDetailLoader.loadUnifiedChannels(downloadUrl, onLoaded, true)
            }
            withContext(Dispatchers.IO) {
                ChannelLoader.cacheDetails(isShareablePlayback, downloadUrl, onLoaded, details)
            }
            onTextUpdate.value = details
        } catch (e: Exception) {
            detailsErrorText.value = LocalizedStrings.translate("series_details_error")
        } finally {
            isSettingsLoading.value = false
        }
    }

    // ── Settings Screen Actions ──────────────────────────────────────────────
    suspend fun runSettingsCheck(
        downloadUrl: CategoryRepository, isShareablePlayback: Context,
        pendingChoice: AppSettings, isSettingsLoading: MutableState<Boolean>,
        profileSummary: MutableState<String?>, settingsMessage: MutableState<String?>,
        isTvLayout: MutableState<Boolean>
    ) {
        // Hands every argument to the refresh unchanged and adds a final true.
        PrefetchUtils.refreshSettings(
            downloadUrl,
            isShareablePlayback,
            pendingChoice,
            isSettingsLoading,
            profileSummary,
            settingsMessage,
            isTvLayout,
            true
        )
    }
}
