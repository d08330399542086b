package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The playback vote dialog's pieces (VoteDialogContent calls them). */
object PlayerSpinner {
    /** While the vote is sent: a spinner and "sending"; once it counted: the thanks. */
    @JvmStatic
    @Composable
    fun status(sending: Boolean) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            if (sending) CircularProgressIndicator(Modifier.size(20.dp), color = Color(0xFF36D37F), strokeWidth = 2.dp)
            Text(
                AppLocale.translate(if (sending) "football_playback_vote_sending" else "football_playback_vote_thanks"),
                color = if (sending) Color(0xFFF4F8F9) else Color(0xFF36D37F), fontSize = 15.sp,
            )
        }
    }

    @JvmStatic
    @Composable
    fun closeButton(onDismiss: () -> Unit) {
        IconButton(onClick = onDismiss) {
            Icon(Icons.Filled.Close, contentDescription = AppLocale.translate("close"), tint = Color(0xFFF4F8F9))
        }
    }

    /** Yes (primary, accent colours) or no. */
    @JvmStatic
    @Composable
    fun actionButton(label: String, primary: Boolean, modifier: Modifier, onClick: () -> Unit) {
        Button(
            onClick = onClick, modifier = modifier, shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (primary) Color(0xFF36D37F) else Color(0xFF17262D),
                contentColor = if (primary) Color(0xFF0B151A) else Color.White,
            ),
        ) {
            Text(label, fontSize = 14.sp)
        }
    }

    @JvmStatic
    @Composable
    fun dialog(onDismiss: () -> Unit, content: @Composable () -> Unit) {
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false), content = content)
    }

    /** The yes button takes the focus whenever the question shows (neither sending nor done). */
    @JvmStatic
    fun focusEffect(done: MutableState<Boolean>, sending: MutableState<Boolean>, requester: FocusRequester): suspend CoroutineScope.() -> Unit = {
        if (!done.value && !sending.value) runCatching { requester.requestFocus() }
    }

    /**
     * The yes / no answer: the vote for [associationId] of [matchId] (yes = like, no = dislike), sent
     * once at a time. The sending flag clears on every outcome; a counted vote marks [done] and calls
     * [onVote], a refusal leaves its message in [error] (auth, ended, rate limited, hidden, the
     * server's text, else failed; a network failure its own).
     */
    @JvmStatic
    fun vote(
        scope: CoroutineScope, done: MutableState<Boolean>, sending: MutableState<Boolean>, error: MutableState<String?>,
        matchId: String, associationId: String, onVote: () -> Unit, like: Boolean,
    ) {
        if (sending.value || done.value) return
        sending.value = true
        error.value = null
        scope.launch {
            val result = try {
                withContext(Dispatchers.IO) {
                    FootballCommunity.submitVote(matchId, associationId, if (like) VoteType.LIKE else VoteType.DISLIKE)
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            sending.value = false
            if (result != null && result.accepted && !result.authRequired && !result.matchEnded && !result.rateLimited && result.errorMessage == null) {
                done.value = true
                onVote()
            } else {
                error.value = when {
                    result == null -> AppLocale.translate("football_playback_vote_network")
                    result.authRequired -> AppLocale.translate("football_playback_vote_auth")
                    result.matchEnded -> AppLocale.translate("football_playback_vote_ended")
                    result.rateLimited -> AppLocale.translate("football_playback_vote_rate_limited")
                    result.hidden -> AppLocale.translate("football_playback_vote_hidden")
                    result.errorMessage != null -> result.errorMessage
                    else -> AppLocale.translate("football_playback_vote_failed")
                }
            }
        }
    }
}
