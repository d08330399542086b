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

fun acknowledgeFootballStatsHint(
    prefs: SharedPreferences,
    slot: ContentSlot,
    footballStatsDemoAcknowledged: MutableState<Boolean>,
    footballStatsHintVisible: MutableState<Boolean>,
) {
    // The preference is written only on the first acknowledgment, so repeat calls do not rewrite
    // it.
    if (!isFootballStatsDemoAcknowledged(footballStatsDemoAcknowledged)) {
        // In-memory state is set before the asynchronous apply(), so the UI changes without
        // waiting for the write to disk. Nothing here ever sets the flag back to false.
        setFootballStatsDemoAcknowledged(footballStatsDemoAcknowledged, true)
        prefs.edit().putBoolean("football_stats_demo_acknowledged_v1", true).apply()
    }
    // The hint is hidden and an interaction is reported on every call, even when it was already
    // acknowledged.
    setFootballStatsHintVisible(footballStatsHintVisible, false)
    slot.notifyInteraction()
}

private fun acknowledgeFootballVoteHint(
    prefs: SharedPreferences,
    slot: ContentSlot,
    footballVoteDemoAcknowledged: MutableState<Boolean>,
    footballVoteHintVisible: MutableState<Boolean>,
) {
    if (!isFootballVoteDemoAcknowledged(footballVoteDemoAcknowledged)) {
        setFootballVoteDemoAcknowledged(footballVoteDemoAcknowledged, true)
        prefs.edit().putBoolean("football_vote_demo_acknowledged_v1", true).apply()
    }
    setFootballVoteHintVisible(footballVoteHintVisible, false)
    slot.notifyInteraction()
}

private fun acknowledgeLiveDrawerHint(
    prefs: SharedPreferences,
    slot: ContentSlot,
    liveDrawerDemoAcknowledged: MutableState<Boolean>,
    liveDrawerHintVisible: MutableState<Boolean>,
) {
    // Once acknowledged, the drawer hint is only hidden. No preference write and no interaction
    // notice happen on this path.
    if (isLiveDrawerHintAcknowledged(liveDrawerDemoAcknowledged)) {
        setLiveDrawerVisible(liveDrawerHintVisible, false)
        return
    }
    setLiveDrawerHintAcknowledged(liveDrawerDemoAcknowledged, true)
    setLiveDrawerVisible(liveDrawerHintVisible, false)
    // The suffixed key keeps this acknowledgment apart from any other key in the same preferences.
    prefs.edit().putBoolean("live_drawer_demo_acknowledged_v1", true).apply()
    slot.notifyInteraction()
}

fun acknowledgeMobileDoubleTapZoomHint(
    prefs: SharedPreferences,
    slot: ContentSlot,
    mobileDoubleTapZoomHintAcknowledged: MutableState<Boolean>,
    mobileDoubleTapZoomHintVisible: MutableState<Boolean>,
) {
    if (!isMobileDoubleTapZoomHintAcknowledged(mobileDoubleTapZoomHintAcknowledged)) {
        setMobileDoubleTapZoomHintAcknowledged(mobileDoubleTapZoomHintAcknowledged, true)
        prefs.edit().putBoolean("mobile_double_tap_zoom_hint_acknowledged_v1", true).apply()
    }
    setMobileDoubleTapZoomHintVisible(mobileDoubleTapZoomHintVisible, false)
    slot.notifyInteraction()
}

private fun beginScrub(
    isLive: Boolean,
    source: PlaybackSource,
    scrubPositionMs: MutableState<Long?>,
) {
    // Live streams and sources that cannot seek never start a scrub. scrubPositionMs then stays
    // null and commitScrub does nothing.
    if (!isLive && source.isSeekable()) {
        setScrubPosition(scrubPositionMs, source.currentPosition())
    }
}

private fun changeVideoMode(
    prefs: SharedPreferences,
    slot: ContentSlot,
    videoMode: MutableState<PlayerScreenMode>,
    videoModeLabel: MutableState<String>,
) {
    // Next mode in the cycle, chosen by the current mode's position.
    val nextMode = when (getVideoMode(videoMode).ordinal) {
        0 -> PlayerScreenMode.ADJUST
        1 -> PlayerScreenMode.FULLSCREEN
        2 -> PlayerScreenMode.CINEMA
        3 -> PlayerScreenMode.NORMAL
        else -> throw NoWhenBranchMatchedException()
    }
    setVideoMode(videoMode, nextMode)
    // The mode is stored by enum name, so renaming a constant makes the saved value unreadable.
    prefs.edit().putString("mode", getVideoMode(videoMode).name).apply()
    setVideoModeLabel(videoModeLabel, playerVideoModeLabel(getVideoMode(videoMode)))
    slot.notifyInteraction()
}

private fun closeCommunityReport(
    slot: ContentSlot,
    reportScope: CoroutineScope,
    communityReportOpen: MutableState<Boolean>,
    communityReportSent: MutableState<Boolean>,
    communityReportPlayerName: MutableState<String?>,
    onCommunityReportClosed: Callback,
) {
    // Closing an already closed report does nothing, so the closed callback fires at most once per
    // open.
    if (!isCommunityReportOpen(communityReportOpen)) return
    setCommunityReportOpen(communityReportOpen, false)
    setCommunityReportSent(communityReportSent, false)
    setCommunityReportPlayerName(communityReportPlayerName, null)
    slot.notifyInteraction()
    // The callback runs in reportScope after the state is reset, so it sees the report as closed.
    // It does not run if that scope is already cancelled.
    reportScope.launch { onCommunityReportClosed.run() }
}

fun closeFootballStats(
    slot: ContentSlot,
    footballStatsOpen: MutableState<Boolean>,
) {
    if (!isFootballStatsOpen(footballStatsOpen)) return
    setFootballStatsOpen(footballStatsOpen, false)
    slot.notifyInteraction()
}

fun closeLiveDrawer(
    slot: ContentSlot,
    liveDrawerOpen: MutableState<Boolean>,
    pendingAction: MutableState<PlayerControlAction>,
) {
    // If the drawer is already closed, pendingAction is left alone and no interaction is reported.
    if (!isLiveDrawerOpen(liveDrawerOpen)) return
    setLiveDrawerOpen(liveDrawerOpen, false)
    // Closing the drawer always moves the pending action to SCORE.
    setPendingAction(pendingAction, PlayerControlAction.SCORE)
    slot.notifyInteraction()
}

private fun commitScrub(
    source: PlaybackSource,
    slot: ContentSlot,
    scrubPositionMs: MutableState<Long?>,
) {
    val position = getScrubPosition(scrubPositionMs)
    // Null means no scrub is running. Ending without a start neither seeks nor counts as an
    // interaction.
    if (position != null) {
        source.seekTo(position)
        // The position is cleared after the seek, so the next scrub starts again from the source's
        // current position.
        setScrubPosition(scrubPositionMs, null)
        slot.notifyInteraction()
    }
}

fun isMobileDoubleTapZoomHintAcknowledged(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun setMobileDoubleTapZoomHintAcknowledged(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun isMobileDoubleTapZoomHintVisible(
    state: MutableState<Boolean>,
): Boolean = state.value

fun setMobileDoubleTapZoomHintVisible(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun isVideoModeMenuOpen(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun setVideoModeMenuOpen(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun newBooleanState(): MutableState<Boolean> = mutableStateOf(false)

fun isTrackMenuOpen(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun setTrackMenuOpen(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun isOverlayVisible(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun isSubtitleMenuOpen(
    state: MutableState<Boolean>,
): Boolean = state.value

fun setSubtitleMenuOpen(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun isHandoffEnabled(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun setHandoffEnabled(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun registerForegroundEffect(
    handoffEnabled: MutableState<Boolean>,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // The flag is read once, when the effect starts. A later change to handoffEnabled is not
    // pushed from here.
    PlayerForegroundState.isForeground = isHandoffEnabled(handoffEnabled)
    // tryEmit never suspends, so it can run in the effect body. A refresh request the flow cannot
    // take is dropped, not queued.
    PlayerForegroundState.refreshRequests.tryEmit(Unit)
    return scope.onDispose {
        // On dispose the player is always reported as not in the foreground, whatever the handoff
        // setting was.
        PlayerForegroundState.isForeground = false
        PlayerForegroundState.refreshRequests.tryEmit(Unit)
    }
}

fun getSelectedChannelIndex(
    state: MutableState<Int>,
): Int = state.value

fun setSelectedChannelIndex(
    state: MutableState<Int>,
    value: Int,
) {
    state.value = value
}

private fun isLiveDrawerHintAcknowledged(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun setLiveDrawerHintAcknowledged(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun setOverlayVisible(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun isLiveDrawerVisible(
    state: MutableState<Boolean>,
): Boolean = state.value

fun setLiveDrawerVisible(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun isLiveDrawerOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setLiveDrawerOpen(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun getBadgeData(
    state: MutableState<BadgeData?>,
): BadgeData? = state.value

fun setBadgeData(
    state: MutableState<BadgeData?>,
    value: BadgeData?,
) {
    state.value = value
}

fun getCatalogItems(state: MutableState<List<ShareSubject>>): List<ShareSubject> = state.value

fun setCatalogItems(
    state: MutableState<List<ShareSubject>>,
    value: List<ShareSubject>,
) {
    state.value = value
}

private fun isChannelsLoading(
    state: MutableState<Boolean>,
): Boolean = state.value

fun setChannelsLoading(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun isChannelsLoadFailed(
    state: MutableState<Boolean>,
): Boolean = state.value

fun setChannelsLoadFailed(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun closeLiveDrawerAction(
    slot: ContentSlot,
    liveDrawerOpen: MutableState<Boolean>,
    pendingAction: MutableState<PlayerControlAction>,
): () -> Unit = {
    closeLiveDrawer(slot, liveDrawerOpen, pendingAction)
}

private fun setLiveDrawerVisibleAction(
    state: MutableState<Boolean>,
): (Boolean) -> Unit = { value ->
    setLiveDrawerVisible(state, value)
}

private fun isPlaying(
    state: MutableState<Boolean>,
): Boolean = state.value

fun setPlaying(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun isBuffering(state: MutableState<Boolean>): Boolean = state.value

fun getPositionMs(state: MutableState<Long>): Long = state.value

fun setPositionMs(
    state: MutableState<Long>,
    value: Long,
) {
    state.value = value
}

private fun getDurationMs(state: MutableState<Long>): Long = state.value

fun setDurationMs(
    state: MutableState<Long>,
    value: Long,
) {
    state.value = value
}

fun getBufferedPositionMs(state: MutableState<Long>): Long = state.value

fun setBufferedPositionMs(
    state: MutableState<Long>,
    value: Long,
) {
    state.value = value
}

fun getScrubPosition(state: MutableState<Long?>): Long? = state.value

private fun setBuffering(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun setScrubPosition(
    state: MutableState<Long?>,
    value: Long?,
) {
    state.value = value
}

// Falls back to a label built from the report's parts when it has no title.
private fun footballReportLabel(report: FootballReport): CharSequence {
    val title = report.title
    // With a blank title, a report at minute 45 with sequence 2 is labelled "<kind>-45-2".
    return if (title.isBlank()) "${report.kind}-${report.minute}-${report.sequence}" else title
}

fun getResumePosition(state: MutableState<Long?>): Long? = state.value

fun setResumePosition(
    state: MutableState<Long?>,
    value: Long?,
) {
    state.value = value
}

private fun playbackSourceEffect(
    binder: PlaybackBinder,
    source: PlaybackSource,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // The source is bound when the effect enters and released when it leaves, so a released source
    // must not be bound again.
    binder.bind(source)
    return scope.onDispose {
        source.release()
    }
}

fun isControlsVisible(state: MutableState<Boolean>): Boolean = state.value

fun setControlsVisible(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

fun getPendingAction(state: MutableState<PlayerControlAction>): PlayerControlAction = state.value

private fun setPendingAction(
    state: MutableState<PlayerControlAction>,
    value: PlayerControlAction,
) {
    state.value = value
}

private fun createVegetaPlayerView(
    videoMode: PlayerScreenMode,
    handoffController: PlaybackHandoffController,
    context: Context,
): PlayerView {
    return PlayerView(context).apply {
        // PlayerView's own controller UI is off. Playback actions come from the handlers in this
        // file.
        useController = false
        resizeMode = playerResizeMode(videoMode)
        setShutterBackgroundColor(android.graphics.Color.BLACK)
        // The screen stays on while this view is shown.
        keepScreenOn = true
        // The view starts on the controller's current player. Later player switches are picked up
        // in updateVegetaPlayerView.
        player = handoffController.currentPlayer()
    }
}

private fun updateVegetaPlayerView(
    updateKey: Int,
    videoMode: PlayerScreenMode,
    handoffController: PlaybackHandoffController,
    view: PlayerView,
) {
    view.resizeMode = playerResizeMode(videoMode)
    // This is an identity check. The view is repointed only when the controller hands back a
    // different player instance.
    if (view.player !== handoffController.currentPlayer()) {
        view.player = handoffController.currentPlayer()
    }
}

private fun onBackClick(slot: ContentSlot, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.BACK)
    slot.notifyInteraction()
}

private fun onScoreClick(slot: ContentSlot, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.SCORE)
    slot.notifyInteraction()
}

private fun openLiveDrawerClick(
    isLive: Boolean,
    slot: ContentSlot,
    liveDrawerOpen: MutableState<Boolean>,
): () -> Unit = {
    openLiveDrawer(isLive, slot, liveDrawerOpen)
}

private fun toggleHandoffEnabledClick(
    prefs: SharedPreferences,
    slot: ContentSlot,
    handoffEnabled: MutableState<Boolean>,
): () -> Unit = {
    setHandoffEnabled(
        handoffEnabled,
        !isHandoffEnabled(handoffEnabled),
    )
    prefs.edit().putBoolean("enabled", isHandoffEnabled(handoffEnabled)).apply()
    slot.notifyInteraction()
}

private fun onRewindClick(slot: ContentSlot, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.REWIND)
    slot.notifyInteraction()
}

private fun onPlayPauseClick(slot: ContentSlot, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.PLAY_PAUSE)
    slot.notifyInteraction()
}

private fun onForwardClick(slot: ContentSlot, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.FORWARD)
    slot.notifyInteraction()
}

private fun onSeekBackClick(source: PlaybackSource, slot: ContentSlot): () -> Unit = {
    source.seekBy(-10_000L)
    slot.notifyInteraction()
}

private fun onRewindScrubStart(
    isLive: Boolean,
    source: PlaybackSource,
    scrubPositionMs: MutableState<Long?>,
    slot: ContentSlot,
): () -> Unit = {
    beginScrub(isLive, source, scrubPositionMs)
    slot.notifyInteraction()
}

private fun onRewindScrubDelta(
    isLive: Boolean,
    source: PlaybackSource,
    scrubPositionMs: MutableState<Long?>,
): (Long) -> Unit = { delta ->
    updateScrub(isLive, source, scrubPositionMs, -delta)
}

private fun onRewindScrubEnd(
    source: PlaybackSource,
    slot: ContentSlot,
    scrubPositionMs: MutableState<Long?>,
): () -> Unit = {
    commitScrub(source, slot, scrubPositionMs)
}

private fun onPlayPauseToggleClick(source: PlaybackSource, slot: ContentSlot): () -> Unit = {
    source.togglePlayPause()
    slot.notifyInteraction()
}

private fun onSeekForwardClick(source: PlaybackSource, slot: ContentSlot): () -> Unit = {
    source.seekBy(10_000L)
    slot.notifyInteraction()
}

private fun onForwardScrubStart(
    isLive: Boolean,
    source: PlaybackSource,
    scrubPositionMs: MutableState<Long?>,
    slot: ContentSlot,
): () -> Unit = {
    beginScrub(isLive, source, scrubPositionMs)
    slot.notifyInteraction()
}

private fun onForwardScrubDelta(
    isLive: Boolean,
    source: PlaybackSource,
    scrubPositionMs: MutableState<Long?>,
): (Long) -> Unit = { delta ->
    updateScrub(isLive, source, scrubPositionMs, delta)
}

private fun onForwardScrubEnd(
    source: PlaybackSource,
    slot: ContentSlot,
    scrubPositionMs: MutableState<Long?>,
): () -> Unit = {
    commitScrub(source, slot, scrubPositionMs)
}

private fun onVideoModeClick(
    prefs: SharedPreferences,
    slot: ContentSlot,
    videoMode: MutableState<PlayerScreenMode>,
    videoModeLabel: MutableState<String>,
): () -> Unit = {
    changeVideoMode(
        prefs,
        slot,
        videoMode,
        videoModeLabel,
    )
}

private fun onVideoModeAction(slot: ContentSlot, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.VIDEO_MODE)
    slot.notifyInteraction()
}

private fun onVideoModeMenuOpen(slot: ContentSlot, videoModeMenuOpen: MutableState<Boolean>): () -> Unit = {
    setVideoModeMenuOpen(videoModeMenuOpen, true)
    slot.notifyInteraction()
}

private fun onAudioTrackAction(slot: ContentSlot, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.AUDIO_TRACK)
    slot.notifyInteraction()
}

private fun onTrackMenuOpen(slot: ContentSlot, trackMenuOpen: MutableState<Boolean>): () -> Unit = {
    setTrackMenuOpen(trackMenuOpen, true)
    slot.notifyInteraction()
}

private fun onSubtitleTrackAction(slot: ContentSlot, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.SUBTITLE_TRACK)
    slot.notifyInteraction()
}

private fun onFavoriteStatsClick(
    isLive: Boolean,
    slot: ContentSlot,
    footballStatsOpen: MutableState<Boolean>,
    footballStatsHintVisible: MutableState<Boolean>,
): () -> Boolean = {
    openFootballStats(
        isLive,
        slot,
        footballStatsOpen,
        footballStatsHintVisible,
        PlayerControlAction.FAVORITE,
    )
}

private fun onFavoriteToggle(
    context: Context,
    account: PlaybackAccount,
    channel: ShareSubject,
    slot: ContentSlot,
    favorite: MutableState<Boolean>,
): () -> Unit = {
    val added = synchronized(FavoritesRepository) {
        // The key combines account and channel, so the same channel under another account is a
        // separate favorite.
        val favoriteKey = FavoritesRepository.buildKey(account, channel)
        val currentItems = FavoritesRepository.loadItems(context)
        val exists = currentItems.any { it.key == favoriteKey }
        val nextItems =
            if (exists) {
                currentItems.filterNot { it.key == favoriteKey }
            } else {
                // A new favorite is put first, so the saved list runs newest first. It keeps its
                // own copy of the channel and account fields and the time it was added.
                listOf(
                    FavoriteItem(
                        favoriteKey,
                        channel.id,
                        channel.title,
                        channel.streamUrl,
                        channel.logoUrl,
                        channel.partnerId,
                        channel.sourcePlaylistId,
                        channel.catalogName,
                        account.trackUrlTemplate,
                        account.trackParams,
                        account.accessCode,
                        account.userName,
                        account.profileName,
                        System.currentTimeMillis(),
                    ),
                ) + currentItems
            }
        FavoritesRepository.saveItems(
            context,
            nextItems,
        )
        // The count state is written inside the same lock as the save.
        FavoritesRepository.countState.value = FavoritesRepository.currentCount() + 1
        // True means the channel was just added and false means it was just removed; this drives
        // the favorite flag below.
        !exists
    }
    setFavorite(favorite, added)
    slot.notifyInteraction()
}

private fun onFavoriteAction(slot: ContentSlot, pendingAction: MutableState<PlayerControlAction>): () -> Unit = {
    setPendingAction(pendingAction, PlayerControlAction.FAVORITE)
    slot.notifyInteraction()
}

private fun onCommunityVoteStatsClick(
    isLive: Boolean,
    slot: ContentSlot,
    footballStatsOpen: MutableState<Boolean>,
    footballStatsHintVisible: MutableState<Boolean>,
): () -> Boolean = {
    openFootballStats(
        isLive,
        slot,
        footballStatsOpen,
        footballStatsHintVisible,
        PlayerControlAction.COMMUNITY_VOTE,
    )
}
