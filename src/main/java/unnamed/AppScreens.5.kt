/*
 * Builds a server status row, an auto-sync notice and an auto-sync toggle, and loads the server
 * list and a configuration into MutableState holders that the UI reads. The three UI functions
 * share one pattern. Each opens a restart group, folds per-parameter change checks into a dirty
 * bitmask, then either emits nodes or skips to the group end, and finally registers a restart
 * object that carries its arguments. Every node goes through the same steps: reuse or create, then
 * set measure policy, locals, key hash and modifier, and each opened node is closed with
 * composer.end in reverse order. The two suspend loaders set a loading flag, run work on
 * IoDispatcher, write a result or an error message, and reset the flag in finally.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CancellationException

public object AppScreens {
    /**
     * Shared colors built from packed values. ColorAccentGreen colors the notice badge and the
     * enabled toggle, ColorTextLight the notice text, and ColorSurfaceDark the label of a disabled
     * toggle.
     */
    @JvmField
    public val ColorAccentRed: Long = UiHelpers.color(4278520077L)

    @JvmField
    public val ColorAccentBlue: Long = UiHelpers.color(4278652950L)

    @JvmField
    public val ColorAccentGreen: Long = UiHelpers.color(4280411862L)

    @JvmField
    public val ColorAccentAmber: Long = UiHelpers.color(4281722252L)

    @JvmField
    public val ColorTextLight: Long = UiHelpers.color(4294178808L)

    @JvmField
    public val ColorSurfaceDark: Long = UiHelpers.color(4287536038L)

    @JvmField
    public val ColorOverlay: Long = UiHelpers.color(4279970355L)

    @JvmField
    public val CardShape: AppState = Shapes.rounded(18.0f)

    @JvmField
    public val Gradients: List<*> = emptyList<Any?>()

    @JvmField
    public val FilterList: List<*> = emptyList<Any?>()

    /**
     * Reads a state whose value must be a Boolean; a null or non-Boolean value makes the cast
     * throw instead of returning a default.
     */
    @JvmStatic
    public fun getBooleanState(state: MutableState<Any?>): Boolean {
        return state.value as Boolean
    }

    @JvmStatic
    public fun serverStatusRow(
        label: String,
        enabled: Boolean,
        compact: Boolean,
        onClick: ContentBlock,
        onLongPress: ContentBlock,
        serverPreview: ServerTypeSelectionMenu?,
        showPreview: Boolean,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        var serverPreview_1 = serverPreview
        var showPreview_1 = showPreview
        // Everything from here to endRestartGroup must stay balanced; each startReusableNode and
        // replace group below is matched by an end call in reverse order.
        composer.startRestartGroup(-509456233)
        // Each parameter gets a bit field in dirty, two bits apart from the next: label at 0x6,
        // enabled 0x30, compact 0x180, onClick 0xC00 and onLongPress 0x6000. Within a field, the
        // higher value means changed and the lower means the same; for label, 4 is changed and 2
        // is the same.
        val dirty = changed or (if (composer.changed(label)) 4 else 2) or
            (if (composer.changedFlag(enabled)) 32 else 16) or
            (if (composer.changedFlag(compact)) 256 else 128) or
            (if (composer.changedInstance(onClick)) 2048 else 1024) or
            (if (composer.changedInstance(onLongPress)) 16384 else 8192)
        // Bit 0x20 of defaults marks serverPreview as omitted by the caller and 0x40 marks
        // showPreview; an omitted parameter gets both of its dirty bits (0x30000 or 0x180000)
        // instead of a change check.
        val previewDefaulted = defaults and 0x20
        val dirty1: Int
        if (previewDefaulted != 0) {
            dirty1 = dirty or 0x30000
        } else {
            dirty1 = dirty or (if (composer.changed(serverPreview_1)) 131072 else 65536)
        }
        val showPreviewDefaulted = defaults and 0x40
        val dirty2: Int
        if (showPreviewDefaulted != 0) {
            dirty2 = dirty1 or 0x180000
        } else {
            dirty2 = dirty1 or (if (composer.changedFlag(showPreview_1)) 1048576 else 524288)
        }
        // Mask 0x92493 keeps bit 0 plus the low "same" bit of every field. The comparison with
        // 0x92492 is false only when bit 0 is clear and all seven fields report same or defaulted,
        // which is the case shouldExecute gets to skip on.
        if (composer.shouldExecute(dirty2 and 1, (0x92493 and dirty2) != 599186)) {
            // Defaults are substituted only inside the executing branch; when skipped, the passed
            // values go unchanged into the restart object.
            if (previewDefaulted != 0) {
                serverPreview_1 = null
            }
            if (showPreviewDefaulted != 0) {
                showPreview_1 = false
            }
            val modifier = EmptyModifier.INSTANCE
            // The preview is attached to the base modifier only when one is given, so the focus
            // scale, clip and background below wrap it.
            val base: ComposeModifier = if (serverPreview_1 != null) {
                LayoutKit.attach(modifier, serverPreview_1)
            } else {
                modifier
            }
            val scale = if (compact) 4.0f else 6.0f
            val background = UiFunctions.background(
                UiFunctions.clip(UiSupport.focusScale(base, 50.0f, scale, null, composer, 48, 60), Shapes.roundedShape()),
                if (enabled) UiHelpers.color(4292411391L) else Palette.Inactive,
                BasicShapes.Rectangle
            )
            // Field 0xE000 belongs to onLongPress; the value 0x4000 means it reported changed. The
            // remembered long-press handler is then rebuilt, as it is on first composition when
            // nothing is remembered yet, so it never keeps a stale callback.
            val invalid = (0xe000 and dirty2) == 16384
            var handler = composer.rememberedValue()
            if (invalid || handler === ComposerDefaults.Empty) {
                handler = BlockWrapper(onLongPress, 4)
                composer.updateRememberedValue(handler)
            }
            // Padding is applied outside the clickable, so the compact row gets 8 by 7 and the
            // normal row 12 by 9 around the touch area.
            val clickable = LayoutKit.paddingSymmetric(
                UiHelpers.clickable(UiHelpers.onEvent(background, handler as ParamBlock), false, null, null, onClick, 15),
                if (compact) 8.0f else 12.0f,
                if (compact) 7.0f else 9.0f
            )
            val boxPolicy = BoxSupport.boxPolicy(Alignments.Center, false)
            val hashCode = composer.compoundKeyHash.hashCode()
            val locals = composer.currentLocals()
            val boxModifier = UiFunctions.materialize(composer, clickable)
            val constructor = NodeUpdaters.Constructor
            // When the composer is inserting, a new node is created; otherwise the existing node
            // is reused and only the updaters below change it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeUpdaters.SetMeasurePolicy
            UiSupport.updateNode(composer, setMeasurePolicy, boxPolicy)
            val setLocals = NodeUpdaters.SetLocals
            UiSupport.updateNode(composer, setLocals, locals)
            val setKeyHash = NodeUpdaters.SetKeyHash
            UiSupport.updateKeyHash(composer, hashCode, setKeyHash)
            val checkNode = NodeUpdaters.CheckNode
            UiSupport.applyCheck(composer, checkNode)
            val setModifier = NodeUpdaters.SetModifier
            UiSupport.updateNode(composer, setModifier, boxModifier)
            // The inner row uses the bare modifier; clicks, background and padding all live on the
            // outer box.
            val rowPolicy = RowSupport.rowPolicy(LayoutKit.StartArrangement, Alignments.CenterVertically, composer, 48)
            val rowHashCode = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentLocals()
            val rowModifier = UiFunctions.materialize(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            UiSupport.updateNode(composer, setMeasurePolicy, rowPolicy)
            UiSupport.updateNode(composer, setLocals, rowLocals)
            // NodeHelpers.applyKeyHash stands in for the separate key-hash and check steps done
            // for the outer box.
            NodeHelpers.applyKeyHash(rowHashCode, composer, setKeyHash, composer, checkNode)
            UiSupport.updateNode(composer, setModifier, rowModifier)
            val textColor = UiHelpers.color(if (enabled) 4278652946L else 4289312190L)
            val weight = if (enabled) FontWeights.Medium else FontWeights.Light
            // dirty2 and 0xe passes label's change bits on as the text call's first-parameter
            // field, so an unchanged label can let that call skip.
            TextKit.text(
                label, null, textColor, UiSupport.sp(if (compact) 9 else 13), weight, 0L, null, 0L, 0, false, 1, 0,
                null, composer, dirty2 and 0xe, 24576, 245674
            )
            if (showPreview_1) {
                // The two branches use different group keys, so switching showPreview replaces the
                // group content instead of reusing it; composer.end(false) closes whichever group
                // was opened.
                composer.startReplaceGroup(554215664)
                SpacerKit.spacer(composer, Sizes.width(modifier, if (compact) 4.0f else 6.0f))
                // Shifting right by 6 moves compact's field 0x180 into 0x6. A changed compact
                // (0x100) becomes 0x4, the changed value for the callee's first parameter.
                previewMarker(compact, composer, (dirty2 shr 6) and 0xe)
            } else {
                composer.startReplaceGroup(359012353)
            }
            composer.end(false)
            // These two ends close the inner row node and then the outer box node.
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = ServerStatusRowRestart(
                label, enabled, compact, onClick, onLongPress, serverPreview_1, showPreview_1, changed, defaults
            )
        }
    }

    @JvmStatic
    public suspend fun refreshServerList(
        skip: Boolean,
        scope: TaskScope,
        useSavedUrl: Boolean,
        savedUrl: String?,
        prefs: SharedPreferences,
        loading: MutableState<Any?>,
        errorMessage: MutableState<Any?>,
        context: Context,
        serverStatus: MutableState<Any?>,
        servers: MutableState<Any?>,
        lastRefresh: MutableState<Any?>,
        selectedServer: MutableState<Any?>,
        serverMode: MutableState<Any?>,
        activeServer: MutableState<Any?>,
    ) {
        // A refresh is ignored when skip is set or when isExpanded(loading) is true, which
        // prevents overlapping loads from the same caller.
        if (skip || isExpanded(loading)) {
            return
        }
        // Loading is set before the try so that the finally block clears it on every path after
        // this point, including the early return and cancellation.
        loading.value = true
        errorMessage.value = null
        try {
            // Suspends while ContextLoadTask runs on IoDispatcher; the result must be a
            // ServerInfo, and any other type fails the cast into the catch below.
            val fetchResult = UiFunctions.withContext(IoDispatcher.INSTANCE, ContextLoadTask(context, null, 3)) as ServerInfo
            serverStatus.value = fetchResult.status
            val list: List<*> = fetchResult.servers
            val result = fetchResult.status
            // A status counts as loaded only without an error and with completed at least total.
            // For example, completed 3 of total 5 empties the server list and returns before any
            // selection is touched.
            val isLoaded = !result.hasError && result.completed >= result.total
            var found: Any? = null
            if (!isLoaded) {
                servers.value = EmptyList.INSTANCE
                errorMessage.value = null
                return
            } else if (!list.isEmpty()) {
                servers.value = list
                errorMessage.value = null
                lastRefresh.value = System.currentTimeMillis()
                UiFunctions.launch(scope, null, ServerCacheTask(context, list, null, 4), 3)
            } else {
                errorMessage.value = LocalizedStrings.get("no_server_available")
            }
            // selectedServer must hold a BulkDownloader or null; a blank URL is treated the same
            // as no selection.
            val current = selectedServer.value as BulkDownloader?
            var currentUrl: String? = current?.url
            if (currentUrl == null || TextChecks.isBlank(currentUrl)) {
                currentUrl = null
            }
            var saved: String? = savedUrl
            // The saved URL is considered only when useSavedUrl is true and it is not blank.
            if (!useSavedUrl || saved == null || TextChecks.isBlank(saved)) {
                saved = null
            }
            // The current selection wins over the saved URL when looking the server up again.
            val target: String? = currentUrl ?: saved
            if (target != null) {
                // A linear scan where the first server whose URL equals the target wins. When
                // there is no target, found stays null and the selection is cleared.
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val candidate = iterator.next()
                    if (UiHelpers.areEqual((candidate as BulkDownloader).url, target)) {
                        found = candidate
                        break
                    }
                }
            }
            selectedServer.value = found
            // activeServer follows the lookup result only in INTEGRATED mode; in other modes it
            // keeps its previous value.
            if ((serverMode.value as ServerMode?) == ServerMode.INTEGRATED) {
                activeServer.value = found
            }
            // A saved selection that no longer matches any server is forgotten.
            if (currentUrl == null && saved != null && found == null) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                prefs.edit().remove("last_active_server_url")
                    .putBoolean("has_explicit_server_selection", false).apply()
            }
        } catch (e: Exception) {
            // Cancellation is passed on; any other exception, including a failed cast, ends up as
            // the same generic message.
            if (e is CancellationException) throw e
            // The localized message replaces the error text, while servers and selection keep
            // whatever values were written before the failure.
            errorMessage.value = LocalizedStrings.get("load_servers_error")
        } finally {
            loading.value = false
        }
    }

    @JvmStatic
    public fun autoSyncNotice(enabled: Boolean, composer: Composer, changed: Int) {
        composer.startRestartGroup(1614557633)
        // Only enabled has a field here (0x6). The second shouldExecute argument is false only
        // when bit 0 is clear and the field reports the same value (2).
        val dirty = changed or (if (composer.changedFlag(enabled)) 4 else 2)
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val modifier = EmptyModifier.INSTANCE
            // The card is capped at 410 wide, clipped and bordered with the same 18 radius, and
            // padded 14 by 11 inside the border.
            val cardModifier = LayoutKit.paddingSymmetric(
                Borders.border(
                    UiFunctions.background(
                        UiFunctions.clip(Sizes.widthIn(modifier, 0.0f, 410.0f, 1), Shapes.rounded(18.0f)),
                        UiHelpers.color(4060747549L),
                        BasicShapes.Rectangle
                    ),
                    1.0f, UiHelpers.color(4279989632L), Shapes.rounded(18.0f)
                ),
                14.0f, 11.0f
            )
            val rowPolicy = RowSupport.rowPolicy(LayoutKit.StartArrangement, Alignments.CenterVertically, composer, 48)
            val hashCode = composer.compoundKeyHash.hashCode()
            val locals = composer.currentLocals()
            val rowModifier = UiFunctions.materialize(composer, cardModifier)
            val constructor = NodeUpdaters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeUpdaters.SetMeasurePolicy
            UiSupport.updateNode(composer, setMeasurePolicy, rowPolicy)
            val setLocals = NodeUpdaters.SetLocals
            UiSupport.updateNode(composer, setLocals, locals)
            val setKeyHash = NodeUpdaters.SetKeyHash
            UiSupport.updateKeyHash(composer, hashCode, setKeyHash)
            val checkNode = NodeUpdaters.CheckNode
            UiSupport.applyCheck(composer, checkNode)
            val setModifier = NodeUpdaters.SetModifier
            UiSupport.updateNode(composer, setModifier, rowModifier)
            // A 28-size circular badge with a 1.5 green border; its text shows a check mark when
            // sync is enabled and "1" otherwise.
            val badgeSize = Sizes.size(modifier, 28.0f)
            val circle = Shapes.Circle
            val clippedBadge = UiFunctions.clip(badgeSize, circle)
            val accent = ColorAccentGreen
            val badgeModifier = Borders.border(clippedBadge, 1.5f, accent, circle)
            val boxPolicy = BoxSupport.boxPolicy(Alignments.Center, false)
            val boxHashCode = composer.compoundKeyHash.hashCode()
            val boxLocals = composer.currentLocals()
            val boxModifier = UiFunctions.materialize(composer, badgeModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            UiSupport.updateNode(composer, setMeasurePolicy, boxPolicy)
            UiSupport.updateNode(composer, setLocals, boxLocals)
            NodeHelpers.applyKeyHash(boxHashCode, composer, setKeyHash, composer, checkNode)
            UiSupport.updateNode(composer, setModifier, boxModifier)
            TextKit.text(
                if (enabled) "\u2713" else "1", null, accent, UiSupport.sp(13), FontWeights.SemiBold, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 1597824, 0, 262058
            )
            // Closes the badge box; the final end below closes the row.
            composer.end(true)
            SpacerKit.spacer(composer, Sizes.width(modifier, 10.0f))
            // The notice text key is chosen by enabled, so both strings must exist in
            // LocalizedStrings.
            val notice = LocalizedStrings.get(
                if (enabled) "server_auto_sync_enabled_notice" else "server_auto_sync_disabled_notice"
            )
            val fontSize = UiSupport.sp(11)
            val lineHeight = UiSupport.sp(15)
            val weight = FontWeights.Normal
            TextKit.text(
                notice, null, ColorTextLight, fontSize, weight, 0L, null, lineHeight, 2, false, 2, 0, null, composer,
                1597824, 25008, 239530
            )
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = FlagRestart(changed, 1, enabled)
        }
    }

    @JvmStatic
    public suspend fun fetchConfiguration(
        skip: Boolean,
        loading: MutableState<Any?>,
        errorState: MutableState<Any?>,
        result: MutableState<Any?>,
    ) {
        // When skip is true, nothing is touched, so the loading flag, the error and the previous
        // result stay as they were.
        if (skip) {
            return
        }
        loading.value = true
        errorState.value = null
        try {
            // Suspends while BackgroundTask runs on IoDispatcher. A result that is not a
            // FetchedConfig fails the cast and is reported like any other exception.
            val fetched = UiFunctions.withContext(IoDispatcher.INSTANCE, BackgroundTask(2, null, 2))
            result.value = fetched as FetchedConfig
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            val message = e.message
            // The exception's own message is shown when present; only a null message falls back to
            // the localized text.
            errorState.value = message ?: LocalizedStrings.get("tmdb_unavailable")
        } finally {
            loading.value = false
        }
    }

    @JvmStatic
    public fun serverAutoSyncToggle(
        enabled: Boolean,
        onToggle: ParamBlock,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(379298008)
        // enabled occupies field 0x6 and onToggle field 0x30. Mask 0x13 compared with 0x12 is
        // false only when both report the same value and bit 0 is clear.
        val dirty = changed or (if (composer.changedFlag(enabled)) 4 else 2) or
            (if (composer.changedInstance(onToggle)) 32 else 16)
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val modifier = EmptyModifier.INSTANCE
            val clipped = UiFunctions.clip(
                UiSupport.focusScale(modifier, 50.0f, 5.0f, null, composer, 438, 60),
                Shapes.rounded(50.0f)
            )
            val background = if (enabled) UiHelpers.colorOf(572647126) else UiHelpers.color(2148670498L)
            val rectangle = BasicShapes.Rectangle
            val bordered = Borders.border(
                UiFunctions.background(clipped, background, rectangle),
                1.0f,
                if (enabled) UiHelpers.color(2854348502L) else UiHelpers.color(4280694592L),
                Shapes.rounded(50.0f)
            )
            // ToggleClick captures both onToggle and enabled, so it is rebuilt when either reports
            // changed (0x20 in field 0x70, or 0x4 in field 0xE) or when nothing is remembered yet.
            val invalid = (if ((dirty and 0x70) == 32) 1 else 0) or (if ((dirty and 0xe) == 4) 1 else 0)
            var handler = composer.rememberedValue()
            if (invalid != 0 || handler === ComposerDefaults.Empty) {
                handler = ToggleClick(2, onToggle, enabled)
                composer.updateRememberedValue(handler)
            }
            // Padding sits outside the clickable, with 7 at the start, 5 at the end and 4 above
            // and below.
            val padded = LayoutKit.paddingEach(
                UiHelpers.clickable(bordered, false, null, null, handler as ContentBlock, 15),
                7.0f, 4.0f, 5.0f, 4.0f
            )
            val rowPolicy = RowSupport.rowPolicy(LayoutKit.StartArrangement, Alignments.CenterVertically, composer, 48)
            val hashCode = composer.compoundKeyHash.hashCode()
            val locals = composer.currentLocals()
            val rowModifier = UiFunctions.materialize(composer, padded)
            val constructor = NodeUpdaters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeUpdaters.SetMeasurePolicy
            UiSupport.updateNode(composer, setMeasurePolicy, rowPolicy)
            val setLocals = NodeUpdaters.SetLocals
            UiSupport.updateNode(composer, setLocals, locals)
            val setKeyHash = NodeUpdaters.SetKeyHash
            UiSupport.updateKeyHash(composer, hashCode, setKeyHash)
            val checkNode = NodeUpdaters.CheckNode
            UiSupport.applyCheck(composer, checkNode)
            val setModifier = NodeUpdaters.SetModifier
            UiSupport.updateNode(composer, setModifier, rowModifier)
            val label = LocalizedStrings.get("server_auto_sync")
            val accent = ColorAccentGreen
            TextKit.text(
                label, null, if (enabled) accent else ColorSurfaceDark, UiSupport.sp(9), FontWeights.Medium, 0L, null,
                0L, 0, false, 1, 0, null, composer, 1597440, 24576, 245674
            )
            SpacerKit.spacer(composer, Sizes.width(modifier, 6.0f))
            // A 34 by 19 rounded track, filled with the accent when enabled, with 2 of inner
            // padding so the 15-size knob fits inside with room to spare.
            val track = LayoutKit.paddingAll(
                Borders.border(
                    UiFunctions.background(
                        UiFunctions.clip(Sizes.height(Sizes.width(modifier, 34.0f), 19.0f), Shapes.rounded(50.0f)),
                        if (!enabled) UiHelpers.color(4279970354L) else accent,
                        rectangle
                    ),
                    1.0f,
                    if (enabled) UiHelpers.color(4285136884L) else UiHelpers.color(4281615951L),
                    Shapes.rounded(50.0f)
                ),
                2.0f
            )
            val boxPolicy = BoxSupport.boxPolicy(Alignments.TopStart, false)
            val boxHashCode = composer.compoundKeyHash.hashCode()
            val boxLocals = composer.currentLocals()
            val boxModifier = UiFunctions.materialize(composer, track)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            UiSupport.updateNode(composer, setMeasurePolicy, boxPolicy)
            UiSupport.updateNode(composer, setLocals, boxLocals)
            NodeHelpers.applyKeyHash(boxHashCode, composer, setKeyHash, composer, checkNode)
            UiSupport.updateNode(composer, setModifier, boxModifier)
            // The knob sits at the end of the track while auto sync is on.
            BoxSupport.box(
                UiFunctions.background(
                    UiFunctions.clip(
                        Sizes.size(
                            Alignments.BoxScope.align(modifier, if (enabled) Alignments.CenterEnd else Alignments.CenterStart),
                            15.0f
                        ),
                        Shapes.Circle
                    ),
                    if (enabled) Palette.Highlight else UiHelpers.color(4286418325L),
                    rectangle
                ),
                composer,
                0
            )
            // The first end closes the track box and the second closes the row; the knob itself is
            // a complete box call and needs no end.
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The restart object is built with the original changed value and both arguments, so a
            // restart composes the toggle again with the same inputs.
            scope.block = ToggleRestart(changed, onToggle, enabled)
        }
    }
}
