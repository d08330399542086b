/*
 * Helpers for the player screen that label football reports, read and write badge data held in
 * Compose state, and publish foreground status to the shared PlayerForegroundState object. The
 * foreground effect sets the flag when entered and clears it on dispose, each time emitting on
 * refreshRequests after the flag changes.
 */
package com.velnonex.app

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.BadgeData
import unnamed.Callback
import unnamed.ContentSlot
import unnamed.FavoriteItem
import unnamed.FavoritesRepository
import unnamed.FootballReport
import unnamed.PlaybackAccount
import unnamed.PlaybackBinder
import unnamed.PlaybackHandoffController
import unnamed.PlaybackSource
import unnamed.PlayerControlAction
import unnamed.PlayerForegroundState
import unnamed.PlayerScreenMode
import unnamed.ShareSubject

// The rest of this piece was merged into PlayerActivity.kt; these wait for FootballReport,
// BadgeData and PlayerForegroundState.
// Falls back to a label built from the report's parts when it has no title.
private fun footballReportLabel(report: FootballReport): CharSequence {
    val title = report.title
    // A whitespace-only title counts as blank, so a report with minute 45 and sequence 2 is
    // labelled "<kind>-45-2".
    return if (title.isBlank()) "${report.kind}-${report.minute}-${report.sequence}" else title
}

/**
 * Reading value during composition subscribes that composition to later badge changes.
 */
fun getBadgeData(
    state: MutableState<BadgeData?>,
): BadgeData? = state.value

fun setBadgeData(
    state: MutableState<BadgeData?>,
    value: BadgeData?,
) {
    // Readers of this state recompose on assignment; a null value is stored like any other.
    state.value = value
}

/**
 * Runs as a DisposableEffect body: it takes the effect's scope and returns that scope's onDispose
 * result.
 */
private fun registerForegroundEffect(
    handoffEnabled: MutableState<Boolean>,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    PlayerForegroundState.isForeground = isHandoffEnabled(handoffEnabled)
    // Emitted after the assignment so a listener reacting to the request reads the new flag.
    PlayerForegroundState.refreshRequests.tryEmit(Unit)
    return scope.onDispose {
        // On disposal the flag becomes false whatever isHandoffEnabled returned on entry.
        PlayerForegroundState.isForeground = false
        PlayerForegroundState.refreshRequests.tryEmit(Unit)
    }
}
