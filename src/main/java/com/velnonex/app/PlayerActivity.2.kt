package com.velnonex.app

import java.util.concurrent.ConcurrentHashMap
import unnamed.Action
import unnamed.Alignments
import unnamed.BiCallback
import unnamed.BoxScope
import unnamed.ComposeUi
import unnamed.Composer
import unnamed.ComposerImpl
import unnamed.Composers
import unnamed.DeviceLocals
import unnamed.DeviceType
import unnamed.DialogOptions
import unnamed.Dialogs
import unnamed.Effects
import unnamed.EmptyList
import unnamed.FootballMatch
import unnamed.FootballReport
import unnamed.FootballReportEntry
import unnamed.Languages
import unnamed.ListScrollState
import unnamed.ListScrollStates
import unnamed.Lists
import unnamed.Modifiers
import unnamed.MutableState
import unnamed.PlayerSuspendLambda
import unnamed.ReportScrollEffect
import unnamed.SizeModifiers
import unnamed.States
import unnamed.TextCache
import unnamed.TriCallback
import unnamed.UiScope
import unnamed.UiScopes
import unnamed.UnitResult

private fun PlayerFootballReportDialog(
    match: FootballMatch,
    useCache: Boolean,
    reports: List<FootballReport>,
    restricted: Boolean,
    label: String,
    onDismiss: Action,
    onAction: BiCallback,
    composer: Composer,
    changed: Int
) {
    var dirty = changed
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(1737148635)
    // Collect which arguments changed since the last composition.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.changed(match)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.changed(useCache)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(reports)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composerImpl.changed(restricted)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composerImpl.changed(label)) 16384 else 8192
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(onDismiss)) 131072 else 65536
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(onAction)) 1048576 else 524288
    }
    // Each argument owns two bits of dirty, with the low one meaning "unchanged" (2, 16, 128 …
    // 524288) and the high one meaning "changed". The mask 0x92493 keeps bit 0 and every
    // "unchanged" bit. 599186 is 0x92492, so the body is skipped only when all seven arguments
    // report unchanged and bit 0 is clear.
    if (composerImpl.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
        val isMobile: Boolean
        if (composerImpl.consume(DeviceLocals.deviceType) == DeviceType.MOBILE) {
            isMobile = true
        } else {
            isMobile = false
        }
        val firstReport = Lists.firstOrNull(reports) as FootballReport?
        val firstReportChanged = composerImpl.changed(firstReport?.id)
        val rememberedListState = composerImpl.rememberedValue()
        val empty = Composers.EMPTY
        // Recreated whenever the first report changes; the new state is not stored.
        val listState = (if (firstReportChanged || rememberedListState === empty) ListScrollStates.rememberState(composerImpl) else rememberedListState) as ListScrollState
        val scope = UiScopes.remember(composerImpl)
        var rememberedEntries = composerImpl.rememberedValue()
        // The entries list starts empty and the same state object lives across recompositions, so
        // the loader and the dialog share it.
        if (rememberedEntries === empty) {
            rememberedEntries = States.mutableStateOf(EmptyList.INSTANCE)
            composerImpl.updateRememberedValue(rememberedEntries)
        }
        val entriesState = rememberedEntries as MutableState<List<FootballReportEntry>>
        val matchId = match.id
        val cacheKey = match.cacheKey
        val keysChanged = composerImpl.changed(matchId) or composerImpl.changed(cacheKey)
        val useCacheBits = dirty and 0x70
        // The open flag goes back to false when useCache changed (bits equal 32), or when the
        // match id or cache key differs.
        val resetOpen = (useCacheBits == 32) or keysChanged
        var rememberedOpen = composerImpl.rememberedValue()
        if (resetOpen || rememberedOpen === empty) {
            rememberedOpen = States.mutableStateOf(false)
            composerImpl.updateRememberedValue(rememberedOpen)
        }
        val openState = rememberedOpen as MutableState<Boolean>
        val language = Languages.current()
        // The cached text is looked up again when the cache key, useCache or the current language
        // changes. It stays null whenever useCache is false.
        val textChanged = composerImpl.changed(cacheKey) or (useCacheBits == 32) or composerImpl.changed(language.ordinal)
        var rememberedText = composerImpl.rememberedValue()
        if (textChanged || rememberedText === empty) {
            if (useCache) {
                val cache: ConcurrentHashMap<*, *> = TextCache.cache
                rememberedText = TextCache.lookup(cacheKey)
            } else {
                rememberedText = null
            }
            composerImpl.updateRememberedValue(rememberedText)
        }
        val cachedText = rememberedText as String?
        var rememberedLoader = composerImpl.rememberedValue()
        // The loader is built once and keyed on a constant, so it runs once while this dialog
        // stays in composition.
        if (rememberedLoader === empty) {
            rememberedLoader = PlayerSuspendLambda(entriesState, null, 22)
            composerImpl.updateRememberedValue(rememberedLoader)
        }
        Effects.launchedEffect(composerImpl, rememberedLoader as BiCallback, UnitResult.INSTANCE)
        val currentFirstReport = Lists.firstOrNull(reports) as FootballReport?
        val firstReportId = currentFirstReport?.id
        // A masked value of 2048 means restricted changed. Any change here rebuilds the scroll
        // effect so it never holds a stale list or list state.
        val scrollChanged = composerImpl.changed(isMobile) or composerImpl.changedInstance(reports) or ((dirty and 0x1c00) == 2048) or composerImpl.changed(listState)
        var rememberedScroll = composerImpl.rememberedValue()
        if (scrollChanged || rememberedScroll === empty) {
            rememberedScroll = ReportScrollEffect(null, listState, reports, isMobile, restricted)
            composerImpl.updateRememberedValue(rememberedScroll)
        }
        // Restarts when the first report's id, restricted or isMobile changes, not on every new
        // reports list.
        Effects.launchedEffect(firstReportId, restricted, isMobile, rememberedScroll as BiCallback, composerImpl)
        val options = DialogOptions(!restricted, false, false)
        // Shifting dirty by 15 and masking with 0xe moves onDismiss's two bits (16–17) to bits
        // 1–2, so the dialog sees whether its dismiss callback changed.
        Dialogs.dialog(
            onDismiss, options,
            ComposeUi.composableLambda(
                -1225990236,
                BiCallback { given0, given1 ->
                    `lambda$made$2`(isMobile, scope, useCache, label, reports, restricted, openState, listState, onAction, onDismiss, match, cachedText, entriesState,
                        given0 as Composer, given1 as Int)
                }, composerImpl
            ), composerImpl, ((dirty shr 15) and 0xe) or 0x180, 0
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    val recomposeScope = composerImpl.endRestartGroup()
    if (recomposeScope != null) {
        // Recomposition re-calls with the original changed value, not dirty, so every argument is
        // compared again.
        recomposeScope.block = BiCallback { given0, given1 ->
            `lambda$made$20`(match, useCache, reports, restricted, label, onDismiss, onAction, changed, given0 as Composer, given1 as Int)
        }
    }
}

/**
 * Plain getters and setters for the remembered states, used where a state is read or written
 * outside this function.
 */
fun `PlayerFootballReportDialog$lambda$355`(state: MutableState<List<FootballReportEntry>>): List<FootballReportEntry> {
    return state.value
}

fun `PlayerFootballReportDialog$lambda$356`(state: MutableState<List<FootballReportEntry>>, entries: List<FootballReportEntry>) {
    state.value = entries
}

fun `PlayerFootballReportDialog$lambda$358`(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun `PlayerFootballReportDialog$lambda$359`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun `PlayerFootballReportDialog$lambda$381`(
    isMobile: Boolean,
    scope: UiScope,
    useCache: Boolean,
    label: String,
    reports: List<FootballReport>,
    restricted: Boolean,
    openState: MutableState<Boolean>,
    listState: ListScrollState,
    onAction: BiCallback,
    onDismiss: Action,
    match: FootballMatch,
    cachedText: String?,
    entriesState: MutableState<List<FootballReportEntry>>,
    composer: Composer,
    changed: Int
): UnitResult {
    // A low pair of 2 means the caller reported no change; only then may the box be skipped.
    val shouldRender = (changed and 3) != 2
    val skipBit = changed and 1
    val composerImpl = composer as ComposerImpl
    if (composerImpl.shouldExecute(skipBit, shouldRender)) {
        ComposeUi.box(
            Modifiers.background(SizeModifiers.fill, ComposeUi.color(2835482121L), ComposeUi.defaultShape), Alignments.center,
            ComposeUi.composableLambda(
                291179790,
                TriCallback { given0, given1, given2 ->
                    `lambda$made$11`(isMobile, scope, useCache, label, reports, restricted, openState, listState, onAction, onDismiss, match, cachedText,
                        entriesState, given0 as BoxScope, given1 as Composer, given2 as Int)
                }, composerImpl
            ), composerImpl, 3126, 4
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    return UnitResult.INSTANCE
}
