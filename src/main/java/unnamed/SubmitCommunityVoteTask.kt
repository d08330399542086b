package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The player's community report, launched when a match is chosen in PlayerFootballReportDialog:
 * tells the community endpoint that [channel] (of [server]) shows [match], off the main thread.
 * [shareLink] sends the channel's link as a shared_link contribution. While it runs [submitting]
 * is true (the caller sets it before launching). Accepted: [reportSent] becomes true, the report
 * closes and [onReported] runs. Refused: [reportError] holds the message for the answer
 * (auth_required, match_not_live, rate_limited, hidden, or the server's / a generic message).
 */
class SubmitCommunityVoteTask(
    private val match: FootballMatch,
    private val onInteraction: () -> Unit,
    private val server: CatalogSource?,
    private val channel: CatalogItem,
    private val shareLink: Boolean,
    private val submitting: MutableState<Boolean>,
    private val reportVisible: MutableState<Boolean>,
    private val reportError: MutableState<String?>,
    private val reportSent: MutableState<Boolean>,
    private val onReported: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result = withContext(Dispatchers.IO) {
                FootballCommunity.submitReport(match, server, channel, if (shareLink) channel.url else null)
            }
            if (result.isSuccess && !result.hidden) {
                reportSent.value = true
                reportVisible.value = false
                onInteraction()
                onReported()
            } else {
                reportError.value = errorText(result)
            }
        } finally {
            submitting.value = false
        }
    }

    companion object {
        /** The message shown in the report dialog for a refused report. */
        @JvmStatic
        fun errorText(result: FootballCommunityActionResult): String = when {
            result.authRequired -> AppLocale.translate("football_report_auth")
            result.matchEnded -> AppLocale.translate("football_report_ended")
            result.rateLimited -> AppLocale.translate("football_report_rate_limited")
            result.hidden -> AppLocale.translate("football_report_hidden")
            !result.errorMessage.isNullOrBlank() -> result.errorMessage
            else -> AppLocale.translate("football_report_failed")
        }
    }
}
