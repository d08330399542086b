/*
 * Supplies the callbacks, content blocks and state accessors that a player screen composition
 * wires into its overlays. Most callbacks first write shared MutableState flags, such as report,
 * stats, drawer, prompt, dialog, submitting or error text, and then invoke the shared
 * onInteraction slot, so that slot always runs after the state change. The two content blocks read
 * their state through the accessor functions, build or reuse remembered callbacks through the
 * composer, and hand them to PlayerFootballStatsPanel or LiveChannelDrawer. Community report
 * submission is guarded by the submitting flag and handed to a coroutine task. The last wrapper
 * re-enters VegetaPlayerScreen with refreshed change masks.
 */
package com.velnonex.app

import android.content.Context
import android.content.SharedPreferences
import java.security.MessageDigest
import unnamed.BadgeData
import unnamed.Bits
import unnamed.BrowserContext
import unnamed.CacheFlag
import unnamed.CacheState
import unnamed.Callback
import unnamed.Callback2
import unnamed.Composer
import unnamed.ComposerEmpty
import unnamed.ComposerImpl
import unnamed.ContentSlot
import unnamed.CoroutineScope
import unnamed.CoroutineUtils
import unnamed.Coroutines
import unnamed.Function1
import unnamed.HistoryStore
import unnamed.LogBuilder
import unnamed.MatchStats
import unnamed.MathUtils
import unnamed.ModifierCompanion
import unnamed.MutableState
import unnamed.MutableStateCompat
import unnamed.PaddingFactory
import unnamed.PanelState
import unnamed.PlaybackSource
import unnamed.PlayerControlAction
import unnamed.PlayerScreenMode
import unnamed.PositionState
import unnamed.ShareSubject
import unnamed.StringUtils
import unnamed.SubmitCommunityVoteTask
import unnamed.VisibilityScope
import unnamed.VoteApi

// Helpers behind the player screen: state readers and writers, the football stats and community
// report flows, the live channel drawer, the on-screen hints and the scrub position update.
// Standing in the built files: the stats toggle / panel / close lambdas (PlayerFootballScoreEntry and
// PlayerFootballStatsPanel in PlayerFootballOverlays.kt, open/closeFootballStats), the seek to a fraction
// (lambda 267/266 = seekToFraction in PlayerActivity.kt), the live drawer lambdas (VegetaPlayerScreen's
// LiveChannelDrawer call, closeLiveDrawer), the community report close / submit lambdas
// (PlayerCommunityReportEntry), the hint acknowledgments (acknowledge*Hint), the restart lambda and the
// state readers and writers. Not built: the pending-action focus markers (249, 264), the football vote hint
// + open-report lambda (247, vegetaPlayerScreenOpenCommunityReport), PanelState / VoteApi / CacheState vote
// marking (289/288) and the two lost checkbox dialogs (vegetaPlayerScreenLambda109 / 112 / 115).

private fun vegetaPlayerScreenLambda318Lambda255Lambda248Lambda247(
    reportVisible: MutableState<Boolean>,
    preferences: SharedPreferences,
    onInteraction: ContentSlot,
    hintVisible: MutableState<Boolean>,
    hintSeen: MutableState<Boolean>,
    communityEnabled: Boolean,
    statsVisible: MutableState<Boolean>,
    reportError: MutableState<String?>,
    lastAction: MutableState<PlayerControlAction?>
) {
    // Runs only while the report is hidden, so a tap while the report is open does nothing. The
    // vote hint is acknowledged before the open call, so it is marked seen even when
    // communityEnabled is false and vegetaPlayerScreenOpenCommunityReport returns early.
    if (!vegetaPlayerScreenLambda55(reportVisible)) {
        vegetaPlayerScreenAcknowledgeFootballVoteHint(preferences, onInteraction, hintVisible, hintSeen)
        vegetaPlayerScreenOpenCommunityReport(communityEnabled, onInteraction, statsVisible, reportError, reportVisible, lastAction)
    }
}

/**
 * Records COMMUNITY_VOTE as the last control action first, so that value is already written when
 * onInteraction runs.
 */
private fun vegetaPlayerScreenLambda318Lambda255Lambda250Lambda249(onInteraction: ContentSlot, lastAction: MutableState<PlayerControlAction?>) {
    vegetaPlayerScreenLambda31(lastAction, PlayerControlAction.COMMUNITY_VOTE)
    onInteraction.invoke()
}

private fun vegetaPlayerScreenLambda318Lambda255Lambda252Lambda251(
    statsVisible: MutableState<Boolean>,
    onInteraction: ContentSlot,
    statsEnabled: Boolean,
    lastAction: MutableState<PlayerControlAction?>
) {
    // Acts as a toggle: a visible panel is closed, and a hidden one goes through openFootballStats
    // with statsEnabled and the action value passed in.
    if (vegetaPlayerScreenLambda69(statsVisible)) {
        vegetaPlayerScreenCloseFootballStats(onInteraction, statsVisible)
    } else {
        openFootballStats(statsEnabled, onInteraction, lastAction, statsVisible, PlayerControlAction.COMMUNITY_VOTE)
    }
}

/**
 * Only forwards the interaction and touches no state.
 */
private fun vegetaPlayerScreenLambda318Lambda255Lambda254Lambda253(onInteraction: ContentSlot) {
    onInteraction.invoke()
}

/**
 * Returns its argument unchanged, as do the other three Int lambdas in this file.
 */
private fun vegetaPlayerScreenLambda318Lambda258Lambda257(value: Int): Int {
    return value
}

private fun vegetaPlayerScreenLambda318Lambda260Lambda259(value: Int): Int {
    return value
}

/**
 * Builds the stats panel content by reading the current stats, loading flag and error, then
 * passing them on with a remembered close callback.
 */
private fun vegetaPlayerScreenLambda318Lambda263(
    isMobile: Boolean,
    callback: Callback,
    statsVisible: MutableState<Boolean>,
    onInteraction: ContentSlot,
    statsState: MutableState<MatchStats?>,
    statsLoading: MutableState<Boolean>,
    statsError: MutableState<String?>,
    scope: VisibilityScope,
    composer: Composer,
    changed: Int
) {
    val stats = vegetaPlayerScreenLambda75(statsState)
    val loading = vegetaPlayerScreenLambda72(statsLoading)
    val error = vegetaPlayerScreenLambda78(statsError)
    // The cast throws ClassCastException if any other Composer implementation is passed in.
    val composerImpl = composer as ComposerImpl
    // Remembered close callback, rebuilt when its captured values change
    val invalid = composerImpl.changed(statsVisible) or composerImpl.changed(onInteraction)
    var onClose = composerImpl.rememberedValue()
    // A new ContentSlot is stored when an input changed or nothing has been remembered yet, which
    // the ComposerEmpty.empty sentinel signals. Otherwise the stored instance is reused, so the
    // panel gets the same callback object across passes.
    if (invalid || onClose === ComposerEmpty.empty) {
        onClose = ContentSlot { vegetaPlayerScreenLambda318Lambda263Lambda262Lambda261(onInteraction, statsVisible) }
        composerImpl.updateRememberedValue(onClose)
    }
    PlayerFootballStatsPanel(stats, loading, error, isMobile, callback, onClose as ContentSlot, composerImpl, 24584)
}

/**
 * The remembered close callback delegates here, so it captures only onInteraction and
 * statsVisible.
 */
private fun vegetaPlayerScreenLambda318Lambda263Lambda262Lambda261(onInteraction: ContentSlot, statsVisible: MutableState<Boolean>) {
    vegetaPlayerScreenCloseFootballStats(onInteraction, statsVisible)
}

private fun vegetaPlayerScreenLambda318Lambda265Lambda264(onInteraction: ContentSlot, lastAction: MutableState<PlayerControlAction?>) {
    // Marks the progress bar as the last control action before reporting the interaction.
    vegetaPlayerScreenLambda31(lastAction, PlayerControlAction.PROGRESS_BAR)
    onInteraction.invoke()
}

private fun vegetaPlayerScreenLambda318Lambda267Lambda266(player: PlaybackSource, onInteraction: ContentSlot, durationState: MutableState<Long>, fraction: Float) {
    // Seeks only when the known duration is positive. With a duration of 0 the call does nothing,
    // and onInteraction is not invoked either.
    if (vegetaPlayerScreenLambda166(durationState) > 0L) {
        // The target is duration × fraction truncated to Long. For example, 120000 × 0.25 gives
        // seekTo(30000).
        player.seekTo((vegetaPlayerScreenLambda166(durationState) * fraction).toLong())
        onInteraction.invoke()
    }
}

private fun vegetaPlayerScreenLambda318Lambda270Lambda269(value: Int): Int {
    return value
}

private fun vegetaPlayerScreenLambda318Lambda272Lambda271(value: Int): Int {
    return value
}

private fun vegetaPlayerScreenLambda318Lambda281(
    currentChannelId: String,
    callback: Callback,
    drawerCallback: Callback2,
    onInteraction: ContentSlot,
    browserContext: BrowserContext?,
    context: Context,
    onChannelSelected: Function1,
    isMobile: Boolean,
    currentChannel: MutableState<BadgeData?>,
    fallbackTitle: String,
    channelsState: MutableState<List<ShareSubject>>,
    loadingState: MutableState<Boolean>,
    failedState: MutableState<Boolean>,
    drawerVisible: MutableState<Boolean>,
    drawerState: MutableState<Boolean>,
    scope: VisibilityScope,
    composer: Composer,
    changed: Int
) {
    // A null channel gives an empty name, and any blank name falls back to fallbackTitle. A name
    // of "  " therefore shows fallbackTitle, while "News" shows "News".
    val channel = vegetaPlayerScreenLambda137(currentChannel)
    val name = channel?.name ?: ""
    val title = if (StringUtils.isBlank(name)) fallbackTitle else name
    val channels = vegetaPlayerScreenLambda140(channelsState)
    val loading = vegetaPlayerScreenLambda143(loadingState)
    val failed = vegetaPlayerScreenLambda146(failedState)
    val composerImpl = composer as ComposerImpl
    // No rememberedValue() call here takes a key, so the three remember blocks rely on running in
    // this same order on every pass. changed(onInteraction) is checked separately for each block.
    val changedSlot = composerImpl.changed(onInteraction)
    var closeDrawer = composerImpl.rememberedValue()
    val empty = ComposerEmpty.empty
    // The close callback is rebuilt only when onInteraction changed; drawerVisible and drawerState
    // are captured without being compared.
    if (changedSlot || closeDrawer === empty) {
        closeDrawer = ContentSlot { vegetaPlayerScreenLambda318Lambda281Lambda275Lambda274(onInteraction, drawerVisible, drawerState) }
        composerImpl.updateRememberedValue(closeDrawer)
    }
    val onClose = closeDrawer as ContentSlot
    val changedSlotAgain = composerImpl.changed(onInteraction)
    var interact = composerImpl.rememberedValue()
    if (changedSlotAgain || interact === empty) {
        interact = ContentSlot { vegetaPlayerScreenLambda318Lambda281Lambda277Lambda276(onInteraction) }
        composerImpl.updateRememberedValue(interact)
    }
    val onInteract = interact as ContentSlot
    // The select callback depends on four inputs, using changedInstance for context. Every check
    // is evaluated, because `or` does not short-circuit.
    val invalid = composerImpl.changed(browserContext) or composerImpl.changedInstance(context) or
        composerImpl.changed(onChannelSelected) or composerImpl.changed(onInteraction)
    var select = composerImpl.rememberedValue()
    if (invalid || select === empty) {
        // The argument is cast to ShareSubject, so any other type throws ClassCastException.
        val selectCallback = Function1 { selected ->
            vegetaPlayerScreenLambda318Lambda281Lambda280Lambda279(
                browserContext, onChannelSelected, context, onInteraction, drawerVisible, drawerState, selected as ShareSubject
            )
        }
        composerImpl.updateRememberedValue(selectCallback)
        select = selectCallback
    }
    val onSelect = select as Function1
    val modifier = ModifierCompanion.instance
    // The width depends on the device. The mobile branch passes widthIn with bounds 0 and 420 and
    // fillMaxWidth at 0.86, while the other branch uses a fixed width of 360. Both apply the same
    // padding and fillMaxHeight of 1.0.
    LiveChannelDrawer(title, channels, currentChannelId, loading, failed, callback, drawerCallback, onClose, onInteract, onSelect,
        if (isMobile) PaddingFactory.fillMaxHeight(PaddingFactory.fillMaxWidth(PaddingFactory.widthIn(CoroutineUtils.padding(modifier, 0.0f, 12.0f, 14.0f, 18.0f, 1), 0.0f, 420.0f, 1), 0.86f), 1.0f)
        else PaddingFactory.fillMaxHeight(PaddingFactory.width(CoroutineUtils.padding(modifier, 0.0f, 12.0f, 14.0f, 18.0f, 1), 360.0f), 1.0f),
        composerImpl, 196608, 0, 0)
}

/**
 * The remembered close callback delegates here, so it captures only the two drawer states and
 * onInteraction.
 */
private fun vegetaPlayerScreenLambda318Lambda281Lambda275Lambda274(onInteraction: ContentSlot, drawerVisible: MutableState<Boolean>, drawerState: MutableState<Boolean>) {
    vegetaPlayerScreenCloseLiveDrawer(onInteraction, drawerVisible, drawerState)
}

private fun vegetaPlayerScreenLambda318Lambda281Lambda277Lambda276(onInteraction: ContentSlot) {
    onInteraction.invoke()
}

private fun vegetaPlayerScreenLambda318Lambda281Lambda280Lambda279(
    browserContext: BrowserContext?,
    onChannelSelected: Function1,
    context: Context,
    onInteraction: ContentSlot,
    drawerVisible: MutableState<Boolean>,
    drawerState: MutableState<Boolean>,
    channel: ShareSubject
) {
    // History is recorded only when a browser context exists. The selection is forwarded and the
    // drawer closed either way: recording comes first, then onChannelSelected, and the drawer
    // closes last.
    if (browserContext != null) {
        HistoryStore.record(context, channel, browserContext)
    }
    onChannelSelected.invoke(channel)
    vegetaPlayerScreenCloseLiveDrawer(onInteraction, drawerVisible, drawerState)
}

private fun vegetaPlayerScreenLambda318Lambda283Lambda282(
    submitting: MutableState<Boolean>,
    onInteraction: ContentSlot,
    scope: CoroutineScope,
    reportVisible: MutableState<Boolean>,
    reportResult: MutableState<Boolean>,
    callback: Callback
) {
    // Closing is ignored while a vote submission is in flight, so the report cannot be dismissed
    // through this callback mid-request.
    if (!vegetaPlayerScreenLambda58(submitting)) {
        vegetaPlayerScreenCloseCommunityReport(onInteraction, scope, reportVisible, submitting, reportResult, callback)
    }
}

private fun vegetaPlayerScreenLambda318Lambda285Lambda284(
    scope: CoroutineScope,
    submitting: MutableState<Boolean>,
    reportError: MutableState<String?>,
    onInteraction: ContentSlot,
    browserContext: BrowserContext?,
    channel: ShareSubject,
    reportVisible: MutableState<Boolean>,
    reportResult: MutableState<Boolean>,
    callback: Callback,
    option: CacheFlag,
    confirmed: Boolean
) {
    // The submitting flag blocks a second submit. It is set to true and the old error cleared
    // before launching, so a tap that arrives after this point is dropped.
    if (!vegetaPlayerScreenLambda58(submitting)) {
        vegetaPlayerScreenLambda59(submitting, true)
        vegetaPlayerScreenLambda62(reportError, null)
        // The task receives the chosen option, the confirmed flag, the report states and the
        // callback.
        CoroutineUtils.launch(scope, null, SubmitCommunityVoteTask(option, onInteraction, browserContext, channel, confirmed, submitting, reportVisible, reportError, reportResult, callback, null), 3)
    }
}

private fun vegetaPlayerScreenLambda318Lambda289Lambda288(panelState: PanelState<CacheState>, id: String) {
    // Searches the current CacheState items by VoteApi.idOf and flags only the first item whose id
    // equals the given one. When no item matches, nothing changes.
    val match = vegetaPlayerScreenLambda48(panelState).items.firstOrNull { VoteApi.idOf(it) == id }
    if (match != null) {
        Coroutines.setFlag(match, true)
    }
}

private fun vegetaPlayerScreenLambda318Lambda291Lambda290(onInteraction: ContentSlot, promptVisible: MutableState<Boolean>) {
    // Hides the prompt before reporting the interaction.
    vegetaPlayerScreenLambda66(promptVisible, false)
    onInteraction.invoke()
}

/**
 * The four hint acknowledgers differ only in which hint function they call. Each passes the
 * preferences and both hint states through unchanged.
 */
private fun vegetaPlayerScreenLambda318Lambda293Lambda292(preferences: SharedPreferences, onInteraction: ContentSlot, hintVisible: MutableState<Boolean>, hintSeen: MutableState<Boolean>) {
    vegetaPlayerScreenAcknowledgeFootballVoteHint(preferences, onInteraction, hintVisible, hintSeen)
}

private fun vegetaPlayerScreenLambda318Lambda295Lambda294(preferences: SharedPreferences, onInteraction: ContentSlot, hintVisible: MutableState<Boolean>, hintSeen: MutableState<Boolean>) {
    vegetaPlayerScreenAcknowledgeFootballStatsHint(preferences, onInteraction, hintVisible, hintSeen)
}

private fun vegetaPlayerScreenLambda318Lambda297Lambda296(preferences: SharedPreferences, onInteraction: ContentSlot, hintVisible: MutableState<Boolean>, hintSeen: MutableState<Boolean>) {
    vegetaPlayerScreenAcknowledgeLiveDrawerHint(preferences, onInteraction, hintVisible, hintSeen)
}

private fun vegetaPlayerScreenLambda318Lambda299Lambda298(preferences: SharedPreferences, onInteraction: ContentSlot, hintVisible: MutableState<Boolean>, hintSeen: MutableState<Boolean>) {
    vegetaPlayerScreenAcknowledgeMobileDoubleTapZoomHint(preferences, onInteraction, hintVisible, hintSeen)
}

private fun vegetaPlayerScreenLambda318Lambda301Lambda300(onInteraction: ContentSlot, dialogVisible: MutableState<Boolean>) {
    // Closes the dialog by writing false through vegetaPlayerScreenLambda109, then reports the
    // interaction. The next callback does the same.
    vegetaPlayerScreenLambda109(dialogVisible, false)
    onInteraction.invoke()
}

private fun vegetaPlayerScreenLambda318Lambda303Lambda302(onInteraction: ContentSlot, dialogVisible: MutableState<Boolean>) {
    vegetaPlayerScreenLambda109(dialogVisible, false)
    onInteraction.invoke()
}

/**
 * Writes the checkbox value as given and reports no interaction.
 */
private fun vegetaPlayerScreenLambda318Lambda305Lambda304(checkedState: MutableState<Boolean>, checked: Boolean) {
    vegetaPlayerScreenLambda115(checkedState, checked)
}

private fun vegetaPlayerScreenLambda318Lambda307Lambda306(onInteraction: ContentSlot, dialogVisible: MutableState<Boolean>) {
    // Follows the same close pattern, here through vegetaPlayerScreenLambda112.
    vegetaPlayerScreenLambda112(dialogVisible, false)
    onInteraction.invoke()
}

private fun vegetaPlayerScreenLambda318Lambda309Lambda308(checkedState: MutableState<Boolean>, checked: Boolean) {
    vegetaPlayerScreenLambda115(checkedState, checked)
}

private fun vegetaPlayerScreenLambda318Lambda311Lambda310(onInteraction: ContentSlot, dialogVisible: MutableState<Boolean>) {
    vegetaPlayerScreenLambda112(dialogVisible, false)
    onInteraction.invoke()
}



/**
 * Only forwards the interaction.
 */
private fun vegetaPlayerScreenLambda318Lambda317Lambda316(onInteraction: ContentSlot) {
    onInteraction.invoke()
}

/**
 * Restart entry that forwards every screen argument, in the same order, to VegetaPlayerScreen.
 */
private fun vegetaPlayerScreenLambda319(
    title: String,
    url: String,
    isLive: Boolean,
    browserContext: BrowserContext?,
    resume: String,
    currentStream: String,
    footballSyncUrl: String,
    secondBrowserContext: BrowserContext?,
    currentChannel: ShareSubject,
    nextSport: String,
    nextStream: String,
    nextLabel: String,
    nextFootballSyncUrl: String,
    nextLogo: String,
    duration: Long?,
    dvrWindowSeconds: Int,
    onChannelSelected: Function1,
    onControlEvent: ContentSlot,
    onResult: Function1,
    onProgress: Function1,
    onClose: ContentSlot,
    changed: Int,
    changed1: Int,
    changed2: Int,
    composer: Composer,
    force: Int
) {
    // The first change mask gets its lowest bit set, and then all three masks pass through
    // Bits.updateChangedFlags.
    VegetaPlayerScreen(title, url, isLive, browserContext, resume, currentStream, footballSyncUrl, secondBrowserContext, currentChannel, nextSport, nextStream, nextLabel, nextFootballSyncUrl, nextLogo, duration, dvrWindowSeconds, onChannelSelected, onControlEvent, onResult, onProgress, onClose, composer,
        Bits.updateChangedFlags(changed or 1), Bits.updateChangedFlags(changed1), Bits.updateChangedFlags(changed2))
}

/**
 * From here down, each accessor reads or writes .value with no other effect. The non-private ones
 * can also be called from outside this file.
 */
private fun vegetaPlayerScreenLambda46(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun vegetaPlayerScreenLambda47(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Returns the panel's current CacheState, whose items the vote marking above searches.
 */
private fun vegetaPlayerScreenLambda48(state: PanelState<CacheState>): CacheState {
    return state.value
}

private fun vegetaPlayerScreenLambda5(state: MutableState<PlayerScreenMode>): PlayerScreenMode {
    return state.value
}

fun vegetaPlayerScreenLambda55(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun vegetaPlayerScreenLambda56(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun vegetaPlayerScreenLambda58(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun vegetaPlayerScreenLambda59(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun vegetaPlayerScreenLambda6(state: MutableState<PlayerScreenMode>, mode: PlayerScreenMode) {
    state.value = mode
}

private fun vegetaPlayerScreenLambda61(state: MutableState<String?>): String? {
    return state.value
}

fun vegetaPlayerScreenLambda62(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun vegetaPlayerScreenLambda64Lambda63(enabled: Boolean, first: String, second: String): MutableState<Boolean> {
    // Creates a new state on each call, whose initial value is true only when enabled is set and
    // both strings are non-blank. For example, enabled true with first "a" and second " " yields
    // false. Later changes to the arguments do not update the returned state.
    return MutableStateCompat.create(enabled && !StringUtils.isBlank(first) && !StringUtils.isBlank(second))
}

private fun vegetaPlayerScreenLambda65(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun vegetaPlayerScreenLambda66(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun vegetaPlayerScreenLambda69(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun vegetaPlayerScreenLambda70(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun vegetaPlayerScreenLambda72(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun vegetaPlayerScreenLambda73(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun vegetaPlayerScreenLambda75(state: MutableState<MatchStats?>): MatchStats? {
    return state.value
}

fun vegetaPlayerScreenLambda76(state: MutableState<MatchStats?>, stats: MatchStats?) {
    state.value = stats
}

private fun vegetaPlayerScreenLambda78(state: MutableState<String?>): String? {
    return state.value
}

fun vegetaPlayerScreenLambda79(state: MutableState<String?>, value: String?) {
    state.value = value
}

fun vegetaPlayerScreenLambda8(state: MutableState<String?>): String? {
    return state.value
}

private fun vegetaPlayerScreenLambda81Lambda80(
    submitting: MutableState<Boolean>,
    onInteraction: ContentSlot,
    scope: CoroutineScope,
    reportVisible: MutableState<Boolean>,
    reportResult: MutableState<Boolean>,
    callback: Callback
) {
    // Same guarded close as the report close callback above: it is ignored while submitting.
    if (!vegetaPlayerScreenLambda58(submitting)) {
        vegetaPlayerScreenCloseCommunityReport(onInteraction, scope, reportVisible, submitting, reportResult, callback)
    }
}

private fun vegetaPlayerScreenLambda83Lambda82(onInteraction: ContentSlot, statsVisible: MutableState<Boolean>) {
    // Closes the stats panel with the same arguments as the panel's remembered close callback.
    vegetaPlayerScreenCloseFootballStats(onInteraction, statsVisible)
}

fun vegetaPlayerScreenLambda88(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun vegetaPlayerScreenLambda89(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun vegetaPlayerScreenLambda9(state: MutableState<String?>, value: String?) {
    state.value = value
}

fun vegetaPlayerScreenLambda91(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun vegetaPlayerScreenLambda92(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun vegetaPlayerScreenLambda94(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun vegetaPlayerScreenLambda95(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun vegetaPlayerScreenLambda97(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun vegetaPlayerScreenLambda98(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun vegetaPlayerScreenOpenCommunityReport(
    enabled: Boolean,
    onInteraction: ContentSlot,
    statsVisible: MutableState<Boolean>,
    reportError: MutableState<String?>,
    reportVisible: MutableState<Boolean>,
    lastAction: MutableState<PlayerControlAction?>
) {
    // A disabled report returns before any state change, so nothing is hidden and onInteraction is
    // not called.
    if (!enabled) {
        return
    }
    // The stats panel is hidden first, so this path never leaves both overlays open. The old error
    // is then cleared, the report shown and the action recorded, all before the interaction is
    // reported.
    vegetaPlayerScreenLambda70(statsVisible, false)
    vegetaPlayerScreenLambda62(reportError, null)
    vegetaPlayerScreenLambda56(reportVisible, true)
    vegetaPlayerScreenLambda31(lastAction, PlayerControlAction.COMMUNITY_VOTE)
    onInteraction.invoke()
}


// vegetaPlayerScreenToggleMobileDoubleTapZoom moved to PlayerActivity.kt (toggleMobileDoubleTapZoom).

