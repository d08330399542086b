/*
 * Defines the shared colour palette and a set of composable building blocks that emit layout
 * nodes, text and images through a composer. Every composable follows one pattern: it opens a
 * restart group with a fixed key and merges per-argument change checks into a dirty bit mask. It
 * runs its body only when shouldExecute allows, and otherwise skips to the group end. Finally it
 * stores a restart object holding its arguments so the scope can be re-run. Remembered values are
 * read from the composer's slots in a fixed order, built anew when a slot holds
 * ComposerSlots.empty or their keys changed, and written back with updateRememberedValue, so the
 * order of rememberedValue calls in a function must not change between runs. Each emitted node
 * goes through startReusableNode, creation or reuse, a fixed sequence of setter updates and a
 * matching endNode(true).
 */
package unnamed

import android.content.Context

/**
 * Colour constants, shared lists, and the composables and helpers that draw the
 * settings rows, the menu items, the poster cards, the animated panel and the
 * content banner.
 */
object AppScreens {
    @JvmField
    val ColorBackground: Long = UiKit.color(4278520077L)

    @JvmField
    val ColorSurface: Long = UiKit.color(4278652950L)

    /**
     * Tint of the icon glyph in SettingsInfoRow.
     */
    @JvmField
    val ColorAccentGlow: Long = UiKit.color(4280411862L)

    @JvmField
    val ColorSuccess: Long = UiKit.color(4281722252L)

    /**
     * Label colour of MenuItem.
     */
    @JvmField
    val ColorOnSurface: Long = UiKit.color(4294178808L)

    /**
     * Used for the SettingsInfoRow subtitle and its trailing chevron.
     */
    @JvmField
    val ColorMuted: Long = UiKit.color(4287536038L)

    /**
     * Outline colour shared by the settings row and the menu item circle.
     */
    @JvmField
    val ColorBorderSoft: Long = UiKit.color(4279970355L)

    @JvmField
    val cardGradient: List<Any?> = emptyList()

    @JvmField
    val defaultFilters: List<Any?> = emptyList()

    /**
     * Emits a full-width, clickable, rounded row holding an icon circle, a title over a subtitle,
     * and a trailing chevron. In defaults, bit 0x10 replaces compact with false and bit 0x20
     * replaces modifier with the bare ModifierRoot.instance. On a TV device the row gets zIndex 5
     * and a requester. A remembered ScrollOnFocusEffect built from the TV flag, the requester and
     * the focus state is launched with the focus value and the TV flag as keys, so it restarts
     * whenever focus flips.
     */
    @JvmStatic
    fun SettingsInfoRow(
        icon: String,
        title: String,
        subtitle: String,
        onClick: Action0,
        compact: Boolean,
        modifier: UiModifier,
        composer: UiComposer,
        changed: Int,
        defaults: Int,
    ) {
        // Kept in a var because the default bit may override it, and the restart object must
        // receive the value actually used.
        var isCompact = compact
        composer.startRestartGroup(1278097634)
        // Each argument owns a bit range: title adds 32 when the composer reports a change and 16
        // otherwise, subtitle adds 256 or 128, and onClick adds 2048 or 1024. The icon is never
        // compared, so its range holds only what the caller passed in changed.
        val dirty0 = changed or (if (composer.changed(title)) 32 else 16) or
            (if (composer.changed(subtitle)) 256 else 128) or
            (if (composer.changedInstance(onClick)) 2048 else 1024)
        val compactDefault = defaults and 0x10
        // When compact is defaulted, its range gets 0x6000 without a composer check because the
        // argument will be replaced anyway. Otherwise it gets 16384 on change and 8192 if not.
        val dirty1 = if (compactDefault != 0) {
            dirty0 or 0x6000
        } else {
            dirty0 or (if (composer.changedBoolean(compact)) 16384 else 8192)
        }
        val modifierDefault = defaults and 0x20
        var rowModifier = modifier
        // The modifier range works the same way: 0x30000 when defaulted, or else 131072 when
        // changed and 65536 when not.
        val dirty = if (modifierDefault != 0) {
            dirty1 or 0x30000
        } else {
            dirty1 or (if (composer.changed(modifier)) 131072 else 65536)
        }
        // 74898 is what the masked bits read when every checked range holds its unchanged value
        // (16, 128, 1024, 8192, 65536) plus bit 2. Any change breaks the match, for example a
        // title that adds 32, and lets the body run; bit 0 is passed separately so the body can
        // also be forced.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x12493) != 74898)) {
            // Defaults are resolved only when the body runs. On a skip, rowModifier stays as the
            // caller's modifier for the restart object.
            if (compactDefault != 0) {
                isCompact = false
            }
            val root = ModifierRoot.instance
            if (modifierDefault != 0) {
                rowModifier = root
            }
            val isTv = composer.consume(DeviceLocals.deviceType) == DeviceType.TV
            val empty = ComposerSlots.empty
            // Slots are read in this order: requester, focus state, effect, then focus callback.
            // Inserting or reordering a remember block would make each read pick up another
            // block's value.
            var requesterSlot = composer.rememberedValue()
            if (requesterSlot === empty) {
                requesterSlot = ViewRequests.createRequester()
                composer.updateRememberedValue(requesterSlot)
            }
            val requester = requesterSlot as ViewRequester
            var focusedSlot = composer.rememberedValue()
            if (focusedSlot === empty) {
                // Starts false. The same state object is handed to the effect and to the focus
                // callback, so both act on one flag.
                focusedSlot = StateFactory.mutableState(false)
                composer.updateRememberedValue(focusedSlot)
            }
            val focused = focusedSlot as UiState
            val focusedValue = focused.value as Boolean
            // Uses or rather than || so both changed calls run on every pass; each call takes its
            // own slot, and short-circuiting would shift later slots.
            val effectChanged = composer.changedBoolean(isTv) or composer.changedInstance(requester)
            var effectSlot = composer.rememberedValue()
            if (effectChanged || effectSlot === empty) {
                effectSlot = ScrollOnFocusEffect(isTv, requester, focused, null, 0)
                composer.updateRememberedValue(effectSlot)
            }
            LayoutKit.launchedEffect(focusedValue, isTv, effectSlot as Action2, composer)
            // Full width and requester are applied before zIndex. The row is raised to 5 only on
            // TV, so its focus highlight can draw over neighbours.
            val raisedModifier = LayoutKit.zIndex(
                ViewRequests.requester(Sizing.fillMaxWidth(rowModifier, 1.0f), requester),
                if (isTv) 5.0f else 0.0f
            )
            var focusSlot = composer.rememberedValue()
            if (focusSlot === empty) {
                // Built only once because the focused state it wraps is itself remembered for the
                // row's whole lifetime.
                focusSlot = StateUpdater(focused, 10)
                composer.updateRememberedValue(focusSlot)
            }
            // Clipping to the same 14-unit rounded shape used by the border keeps the background,
            // the border and the highlight on matching corners.
            val shapedModifier = ModifierKit.clip(
                ComposeOps.focusHighlight(
                    UiKit.onFocusChanged(raisedModifier, focusSlot as Action1),
                    14.0f, 6.0f, null, composer, 432, 60
                ),
                ShapeKit.rounded(14.0f)
            )
            val rowBackground = UiKit.color(4278916122L)
            val rectangle = PlainShapes.rectangle
            // Padding wraps the clickable, so the whole padded area answers clicks. The second
            // padding value shrinks from 13 to 8 when compact.
            val paddedModifier = LayoutKit.padding(
                UiKit.clickable(
                    BorderKit.border(
                        ModifierKit.background(shapedModifier, rowBackground, rectangle),
                        1.0f, ColorBorderSoft, ShapeKit.rounded(14.0f)
                    ),
                    false, null, null, onClick, 15
                ),
                15.0f, if (isCompact) 8.0f else 13.0f
            )

            // Row: icon circle, title and subtitle column, trailing chevron.
            val rowPolicy = RowPolicies.rowMeasurePolicy(LayoutKit.horizontalStart, Alignments.centerVertically, composer, 48)
            val rowHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentLocals()
            val rowMaterialized = ModifierKit.materialize(composer, paddedModifier)
            val factory = NodeSetters.factory
            // A new node is created only while the composer is inserting, otherwise the existing
            // one is reused. The policy, locals, key hash, apply check and modifier must then be
            // pushed in this order.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            ComposeOps.update(composer, setMeasurePolicy, rowPolicy)
            val setLocals = NodeSetters.setLocals
            ComposeOps.update(composer, setLocals, rowLocals)
            val setKeyHash = NodeSetters.setKeyHash
            ComposeOps.updateKeyHash(composer, rowHash, setKeyHash)
            val applyCheck = NodeSetters.applyCheck
            ComposeOps.applyNode(composer, applyCheck)
            val setModifier = NodeSetters.setModifier
            ComposeOps.update(composer, setModifier, rowMaterialized)

            // Icon circle
            val iconSize = Sizing.size(root, if (isCompact) 32.0f else 38.0f)
            val circle = ShapeKit.circle
            val iconModifier = BorderKit.border(
                ModifierKit.background(ModifierKit.clip(iconSize, circle), UiKit.color(4279248173L), rectangle),
                1.0f, UiKit.color(4279916129L), circle
            )
            val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.center, false)
            val boxHash = composer.compoundKeyHash.hashCode()
            val boxLocals = composer.currentLocals()
            val boxMaterialized = ModifierKit.materialize(composer, iconModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeOps.update(composer, setMeasurePolicy, boxPolicy)
            ComposeOps.update(composer, setLocals, boxLocals)
            NodeOps.updateHashAndApply(boxHash, composer, setKeyHash, composer, applyCheck)
            ComposeOps.update(composer, setModifier, boxMaterialized)
            // Size of the icon glyph: "✈" gets 19 sp, "DNS" gets 10 sp, and any other icon gets 15
            // sp.
            val trailingFontSize = when (icon) {
                "✈" -> ComposeOps.sp(19)
                "DNS" -> ComposeOps.sp(10)
                else -> ComposeOps.sp(15)
            }
            TextKit.text(
                icon, null, ColorAccentGlow, trailingFontSize, FontWeights.bold, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 1573254, 0, 262058
            )
            // Closes the icon box. The spacer that follows sits between the circle and the text
            // column.
            composer.endNode(true)
            SpacerKit.spacer(composer, Sizing.width(root, 12.0f))

            // Title and subtitle column
            val weight = WeightModifier(1.0f, true)
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(LayoutKit.verticalTop, Alignments.start, composer, 0)
            val columnHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentLocals()
            val columnMaterialized = ModifierKit.materialize(composer, weight)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeOps.update(composer, setMeasurePolicy, columnPolicy)
            ComposeOps.update(composer, setLocals, columnLocals)
            NodeOps.updateHashAndApply(columnHash, composer, setKeyHash, composer, applyCheck)
            ComposeOps.update(composer, setModifier, columnMaterialized)
            // Shifting dirty right by 3 and masking with 0xe moves the title's change bits into
            // the first-argument range, so the text call knows whether its text changed.
            TextKit.text(
                title, null, BaseColors.white, ComposeOps.sp(14), FontWeights.semiBold, 0L, null, 0L, 0, false, 0, 0,
                null, composer, ((dirty shr 3) and 0xe) or 0x186180, 0, 262058
            )
            SpacerKit.spacer(composer, Sizing.height(root, 2.0f))
            val subtitleSize = ComposeOps.sp(10)
            val muted = ColorMuted
            // The subtitle's range sits 6 bits up, so it is shifted by 6 for the same reason.
            TextKit.text(
                subtitle, null, muted, subtitleSize, null, 0L, null, 0L, 0, false, 2, 0, null,
                composer, ((dirty shr 6) and 0xe) or 0x6180, 24576, 245738
            )
            composer.endNode(true)
            // The chevron › shares the muted colour with the subtitle.
            TextKit.text(
                "\u203a", null, muted, ComposeOps.sp(24), null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 24966, 0, 262122
            )
            // Closes the row node opened before the icon box.
            composer.endNode(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The restart object gets the resolved compact and modifier values but the original
            // changed and defaults bits, so a restart re-applies the same defaults.
            scope.restart = SettingsRowRestart(icon, title, subtitle, onClick, isCompact, rowModifier, changed, defaults)
        }
    }

    /**
     * Returns the value of a remembered boolean that starts false and is recreated, and so reset
     * to false, whenever target or enabled changes. Bit 2 of defaults forces enabled to true. A
     * FocusRequestEffect holding enabled, the state and target is launched with target and enabled
     * as keys. Reading state.value at the end ties the caller to later writes of that state.
     */
    @JvmStatic
    fun rememberToggleState(target: FocusTarget, enabled: Boolean, composer: UiComposer, defaults: Int): Boolean {
        var isEnabled = enabled
        if ((defaults and 2) != 0) {
            isEnabled = true
        }
        // Both checks run on every call because they use or; the effect below repeats this for its
        // own keys.
        val keysChanged = composer.changed(target) or composer.changedBoolean(isEnabled)
        var stateSlot = composer.rememberedValue()
        val empty = ComposerSlots.empty
        if (keysChanged || stateSlot === empty) {
            stateSlot = StateFactory.mutableState(false)
            composer.updateRememberedValue(stateSlot)
        }
        val state = stateSlot as UiState
        val effectChanged = composer.changedBoolean(isEnabled) or composer.changed(state) or composer.changed(target)
        var effectSlot = composer.rememberedValue()
        if (effectChanged || effectSlot === empty) {
            effectSlot = FocusRequestEffect(isEnabled, state, target, null)
            composer.updateRememberedValue(effectSlot)
        }
        LayoutKit.launchedEffect(target, isEnabled, effectSlot as Action2, composer)
        return state.value as Boolean
    }

    /**
     * Emits a circular, bordered, clickable box with a centred label: the box is 30 units with a
     * 12 sp label when compact, and 42 units with a 17 sp label otherwise. onFocused reaches the
     * focus-change modifier through a remembered FocusCallback.
     */
    @JvmStatic
    fun MenuItem(
        label: String,
        compact: Boolean,
        onClick: Action0,
        onFocused: Action0,
        composer: UiComposer,
        changed: Int,
    ) {
        composer.startRestartGroup(-322881848)
        // compact adds 32 or 16, onClick adds 256 or 128, and onFocused adds 2048 or 1024. The
        // label is never compared, so its range holds only the caller's bits.
        val dirty = changed or (if (composer.changedBoolean(compact)) 32 else 16) or
            (if (composer.changedInstance(onClick)) 256 else 128) or
            (if (composer.changedInstance(onFocused)) 2048 else 1024)
        // 1170 is the all-unchanged pattern 2 + 16 + 128 + 1024. Any reported change makes the
        // inequality true.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            val itemHeight = if (compact) 30.0f else 42.0f
            val highlighted = ComposeOps.focusHighlight(
                Sizing.size(ModifierRoot.instance, itemHeight),
                50.0f, if (compact) 4.0f else 5.0f, null, composer, 3120, 56
            )
            val circle = ShapeKit.circle
            val bordered = BorderKit.border(
                ModifierKit.background(ModifierKit.clip(highlighted, circle), UiKit.color(4279245345L), PlainShapes.rectangle),
                1.0f, ColorBorderSoft, circle
            )
            // True only when the onFocused range reads 2048, meaning it changed. With 1024 the
            // stored FocusCallback is kept, so an unchanged lambda does not allocate a new
            // wrapper.
            val focusCallbackChanged = (dirty and 0x1c00) == 2048
            var focusSlot = composer.rememberedValue()
            if (focusCallbackChanged || focusSlot === ComposerSlots.empty) {
                focusSlot = FocusCallback(onFocused, 3)
                composer.updateRememberedValue(focusSlot)
            }
            val clickModifier = UiKit.clickable(
                UiKit.onFocusChanged(bordered, focusSlot as Action1),
                false, null, null, onClick, 15
            )
            val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.center, false)
            val hash = composer.compoundKeyHash.hashCode()
            val locals = composer.currentLocals()
            val materialized = ModifierKit.materialize(composer, clickModifier)
            val factory = NodeSetters.factory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeOps.update(composer, NodeSetters.setMeasurePolicy, boxPolicy)
            ComposeOps.update(composer, NodeSetters.setLocals, locals)
            ComposeOps.updateKeyHash(composer, hash, NodeSetters.setKeyHash)
            ComposeOps.applyNode(composer, NodeSetters.applyCheck)
            ComposeOps.update(composer, NodeSetters.setModifier, materialized)
            val labelSize = ComposeOps.sp(if (compact) 12 else 17)
            TextKit.text(
                label, null, ColorOnSurface, labelSize, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 390, 0, 262122
            )
            composer.endNode(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.restart = MenuItemRestart(label, compact, onClick, onFocused, changed)
        }
    }

    /**
     * Shows a poster through MediaUi.asyncImage, requested at 150 by 220 units rounded to pixels
     * for the current density. A remembered loaded flag resets to false when posterPath changes.
     * Together with showArtwork it gives shouldLoad, which feeds both the image request and
     * LoadStateCallback.
     */
    @JvmStatic
    fun TmdbPosterCard(
        imageLoader: ImageLoaderRef,
        posterPath: Any?,
        contentDescription: String,
        showArtwork: Boolean,
        modifier: UiModifier,
        composer: UiComposer,
        changed: Int,
    ) {
        composer.startRestartGroup(1879412606)
        // A range is asked of the composer only when the caller left it at zero. For example, if
        // changed already has a bit set in 0x6, those bits are kept and imageLoader is not
        // compared.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changedInstance(imageLoader)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(posterPath)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(contentDescription)) 256 else 128)
        }
        // contentScale is a fixed default, not a parameter, but it still gets a range so the image
        // call can tell whether it changed.
        val scaleFlags = changed and 0xc00
        val contentScale = ImageDefaults.contentScale
        if (scaleFlags == 0) {
            dirty = dirty or (if (composer.changed(contentScale)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changedBoolean(showArtwork)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 131072 else 65536)
        }
        // 74898 is again the pattern in which every checked range reports unchanged.
        if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
            val context = composer.consume(AndroidLocals.context) as Context
            val density = composer.consume(UiLocals.density) as PixelDensity
            val widthPx = density.roundToPx(150.0f)
            val heightPx = density.roundToPx(220.0f)
            val pathChanged = composer.changed(posterPath)
            var loadedSlot = composer.rememberedValue()
            val empty = ComposerSlots.empty
            if (pathChanged || loadedSlot === empty) {
                loadedSlot = StateFactory.mutableState(false)
                composer.updateRememberedValue(loadedSlot)
            }
            val loaded = loadedSlot as UiState
            // Once the flag turns true, shouldLoad stays true even after showArtwork becomes
            // false, until posterPath changes and resets the flag.
            val shouldLoad = showArtwork || (loaded.value as Boolean)
            // The request is rebuilt when the path, either pixel size or shouldLoad changes.
            // Changed density or a new shouldLoad therefore yield a new request.
            val requestChanged = composer.changed(posterPath) or composer.changedInt(widthPx) or
                composer.changedInt(heightPx) or composer.changedBoolean(shouldLoad)
            var imageData = composer.rememberedValue()
            if (requestChanged || imageData === empty) {
                // A null posterPath gives a null pathText and an empty key.
                val pathText = posterPath?.toString()
                val key = pathText ?: ""
                // Blank keys are passed through as they are; others become a sized image request.
                imageData = if (TextUtil.isBlank(key)) {
                    posterPath
                } else {
                    ImageRequests.instance.build(context, "home_tmdb", key, widthPx, heightPx, shouldLoad)
                }
                composer.updateRememberedValue(imageData)
            }
            val callbackChanged = composer.changedBoolean(shouldLoad) or composer.changed(loaded)
            var callbackSlot = composer.rememberedValue()
            if (callbackChanged || callbackSlot === empty) {
                callbackSlot = LoadStateCallback(loaded, shouldLoad)
                composer.updateRememberedValue(callbackSlot)
            }
            val onState = callbackSlot as Action1
            val shifted = dirty shr 6
            // Re-packs this card's ranges into asyncImage's argument order. Shifting right by 3
            // moves contentDescription's bits from 0x380 to 0x70. Shifting left by 6 moves
            // imageLoader's bits from 0xe to 0x380. Shifting right by 6 and masking with 0x1c00
            // carries the modifier's bits, and masking with 0x70 carries contentScale's bits into
            // the second mask.
            MediaUi.asyncImage(
                imageData, contentDescription, imageLoader, modifier, onState, null, contentScale, composer,
                ((dirty shr 3) and 0x70) or ((dirty shl 6) and 0x380) or (shifted and 0x1c00),
                shifted and 0x70, 128752
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.restart = PosterCardRestart(imageLoader, posterPath, contentDescription, showArtwork, modifier, changed)
        }
    }

    // Conversion d'un élément du catalogue en données de carte
    @JvmStatic
    fun CatalogItem.toDisplayItem(): MediaCardData =
        MediaCardData(
            titre,
            if (type == MovieKind.MOVIE) "FILM" else "SÉRIE",
            posterUrl,
            if (note > 0) String.format("%.1f", note) else "-",
            paysInfo
        )

    /**
     * Wraps PanelContent(highlighted) in animatedVisibility driven by visible. Entering combines a
     * fade-in with a slide, both on 520-length tweens; leaving combines a fade-out with a slide on
     * 220-length tweens. Each slide offset comes from a SlideOffset lambda remembered once with no
     * keys.
     */
    @JvmStatic
    fun AnimatedPanel(
        visible: Boolean,
        highlighted: Boolean,
        modifier: UiModifier,
        composer: UiComposer,
        changed: Int,
    ) {
        composer.startRestartGroup(-880848653)
        // visible adds 4 or 2, and modifier adds 256 or 128. The highlighted range carries only
        // the caller's bits.
        val dirty = changed or (if (composer.changedBoolean(visible)) 4 else 2) or
            (if (composer.changed(modifier)) 256 else 128)
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            // Enter: fade in combined with a slide
            val fadeIn = Fades.fadeIn(MediaUi.tween(520, null, 6), 2)
            // The slide gets its own tween object, separate from the fade's tween of the same
            // length.
            val enterTween = MediaUi.tween(520, null, 6)
            var enterSlot = composer.rememberedValue()
            val empty = ComposerSlots.empty
            // The enter lambda is remembered before the exit lambda, and this order fixes which
            // slot each one reads.
            if (enterSlot === empty) {
                enterSlot = SlideOffset(19)
                composer.updateRememberedValue(enterSlot)
            }
            val enterOffset = OffsetAdapter(enterSlot as Action1, 1)
            val enter = fadeIn.plus(EnterSpec(TransitionData(null, SlideSpec(enterOffset, enterTween), null, null, 125)))
            // Exit: fade out combined with a slide
            val fadeOut = Fades.fadeOut(MediaUi.tween(220, null, 6), 2)
            val exitTween = MediaUi.tween(220, null, 6)
            var exitSlot = composer.rememberedValue()
            if (exitSlot === empty) {
                exitSlot = SlideOffset(20)
                composer.updateRememberedValue(exitSlot)
            }
            val exitOffset = OffsetAdapter(exitSlot as Action1, 3)
            // visible's bits stay in the first range, and modifier's bits are shifted right by 3
            // into the second range, matching animatedVisibility's argument order.
            UiKit.animatedVisibility(
                visible, modifier, enter,
                fadeOut.plus(ExitSpec(TransitionData(null, SlideSpec(exitOffset, exitTween), null, null, 125))),
                null, UiKit.composableLambda(1486650651, PanelContent(highlighted), composer), composer,
                (dirty and 0xe) or 0x30d80 or ((dirty shr 3) and 0x70), 16
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.restart = AnimatedPanelRestart(visible, highlighted, modifier, changed, 0)
        }
    }

    /**
     * Places content in a full-size boxWithConstraints whose body, BannerContent, gets the current
     * density and the content. Content is never compared, so the caller's changed value serves
     * directly as the mask. The body runs when bit 0 forces it or when the low two bits are
     * anything but 2.
     */
    @JvmStatic
    fun ContentBanner(
        content: ComposableContent,
        composer: UiComposer,
        changed: Int,
    ) {
        composer.startRestartGroup(-1968659073)
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val density = composer.consume(UiLocals.density) as PixelDensity
            UiKit.boxWithConstraints(
                Sizing.fillMaxSize, null,
                UiKit.composableLambda(-134023979, BannerContent(density, content, 0), composer),
                composer, 3078, 6
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.restart = ContentBannerRestart(content, changed, 2)
        }
    }
}
