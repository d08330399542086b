/*
 * Holds shared color constants, one-line accessors that return a state holder's value or a
 * counter's g(), and four rendering functions that run against a composer. Each rendering function
 * opens a restart group with a fixed key and builds a dirty bitmask from the caller's changed bits
 * plus a per-argument comparison. It skips its body when the mask shows nothing changed and the
 * composer allows it, and otherwise emits content. Either way, it then stores a restart lambda
 * holding the same arguments on the current scope. ShowPosterCard also measures its text once and
 * remembers the width, reusing a text layout cache keyed on the layout input.
 */
package unnamed

import android.net.Uri

const val DEFAULT_ALIGN = 0

val ACCENT_COLOR = fv1.e(0xFF05090D)
val colorOnSurface = fv1.e(0xFF09141A)
val AccentColor = fv1.e(0xFF20323B)
val SUBTITLE_COLOR = fv1.e(0xFF21E6D6)
val BorderColor = fv1.e(0xFF35E58C)
val DividerColor = fv1.e(0xFFF4F8F9)
val BADGE_COLOR = fv1.e(0xFF9AABB4)

/**
 * Every dv2 reader from here to readDetailState returns state.value as is, while countItems and
 * countEntries return counter.g(); writeFlag is the only function here that assigns a value.
 */
fun readFlag(state: dv2<Boolean>): Boolean = state.value

fun readUiState(state: dv2<CatalogSource>): CatalogSource = state.value

fun readLabelMap(state: dv2<Map<*, *>>): Map<*, *> = state.value

fun readIndexMap(state: dv2<Map<*, *>>): Map<*, *> = state.value

fun readSwitchFlag(state: dv2<Boolean>): Boolean = state.value

fun countItems(counter: b53): Int = counter.g()

fun readSortOrder(state: dv2<UpdateInfo>): UpdateInfo = state.value

fun readCount(state: dv2<Int?>): Int? = state.value

fun readImageUri(state: dv2<Uri>): Uri = state.value

fun readTitle(state: dv2<String>): String = state.value

fun readLoadingFlag(state: dv2<Boolean>): Boolean = state.value

fun readSession(state: dv2<ClientSession>): ClientSession = state.value

fun readSubtitle(state: dv2<String>): String = state.value

fun readQuery(state: dv2<String>): String = state.value

fun readSelectedFlag(state: dv2<Boolean>): Boolean = state.value

fun readEnabledFlag(state: dv2<Boolean>): Boolean = state.value

fun writeFlag(state: dv2<Boolean>, value: Boolean) {
    state.value = value
}

fun readToggle(state: dv2<Boolean>): Boolean = state.value

fun readPlayingFlag(state: dv2<Boolean>): Boolean = state.value

fun readFavouriteFlag(state: dv2<Boolean>): Boolean = state.value

fun readWatchedFlag(state: dv2<Boolean>): Boolean = state.value

fun readHasMoreFlag(state: dv2<Boolean>): Boolean = state.value

fun readLabel(state: dv2<String>): String = state.value

fun readRefreshFlag(state: dv2<Boolean>): Boolean = state.value

fun countEntries(counter: b53): Int = counter.g()

fun readActiveFlag(state: dv2<Boolean>): Boolean = state.value

fun readSearchTerm(state: dv2<String>): String = state.value

fun readItemList(state: dv2<List<*>>): List<*> = state.value

fun readSectionList(state: dv2<List<*>>): List<*> = state.value

fun readDetailState(state: dv2<SyncState>): SyncState = state.value

fun ShowOptionChip(option: MainTab, onClick: ah1, composer: pe0, changed: Int) {
    val composerImpl = composer as ve0
    composerImpl.d0(83813292)
    // Each argument takes two bits: 4 when option changed, else 2, and 32 when onClick changed,
    // else 16, ORed over the caller's bits. With changed 0 and both arguments unchanged, dirty is
    // 2 or 16, which is 18.
    val dirty = (if (composerImpl.d(option.ordinal)) 4 else 2) or changed or (if (composerImpl.h(onClick)) 32 else 16)
    // With mask 0x13, a dirty value of 18 means both arguments read "same", so the second argument
    // is false and, when S allows skipping, V() runs instead of the chip.
    if (composerImpl.S(dirty and 1, (dirty and 0x13) != 18)) {
        ff4.a(
            null, null, fv1.e(0xFA061015), 0L, zl0.c(1.0f, AccentColor),
            fv1.H(972210353, OptionChipContent(option, onClick), composerImpl), composerImpl,
            14352768, 27
        )
    } else {
        composerImpl.V()
    }
    // The scope is null when nothing can restart this call; otherwise it stores a lambda with the
    // same option, onClick and original changed bits, so recomposition can call the chip again.
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = OptionChipContent(option, onClick, changed)
    }
}

fun ShowMediaTypeTabs(type: BrowserState, onSelect: ah1, composer: pe0, changed: Int) {
    val composerImpl = composer as ve0
    composerImpl.d0(-1539370615)
    // Uses the same bit layout as ShowOptionChip: type takes 4/2 and onSelect takes 32/16.
    val dirty = (if (composerImpl.d(type.ordinal)) 4 else 2) or changed or (if (composerImpl.h(onSelect)) 32 else 16)
    if (composerImpl.S(dirty and 1, (dirty and 0x13) != 18)) {
        val rowModifier = ug2.T(h74.d(qr2.g, 1.0f), 12.0f)
        val measurePolicy = ut3.a(pj(8.0f, kj(0)), p5.q, composerImpl, 6)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materializedModifier = ug2.R(composerImpl, rowModifier)
        val nodeFactory = ke0.b
        // The node factory is handed to k only when the composer's S flag is set; either way the
        // node is open before the u42 calls write the measure policy, locals, key hash and
        // modifier.
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.o0()
        }
        u42.v(composerImpl, ke0.e, measurePolicy)
        u42.v(composerImpl, ke0.d, localMap)
        u42.n(composerImpl, compositeKeyHash, ke0.f)
        u42.s(composerImpl, ke0.g)
        u42.v(composerImpl, ke0.c, materializedModifier)
        composerImpl.b0(270200347)
        val moviesLabel = TextLabel.get("movies")
        val seriesLabel = TextLabel.get("series")
        // Builds a fixed list of exactly two tabs, MOVIES then SERIES, each paired with its label
        // from TextLabel.
        val tabs = arrayOf(m43(BrowserState.MOVIES, moviesLabel), m43(BrowserState.SERIES, seriesLabel))
        for (tab in c8.P(*tabs) as List<m43>) {
            val tabType = tab.g as BrowserState
            val label = tab.h as String
            // Checks whether the remembered click callback is stale: onSelect changed (slot bits
            // equal 32) or this tab's type changed. Because `or` does not short-circuit,
            // composerImpl.d runs on every pass.
            val invalid = ((dirty and 0x70) == 32) or composerImpl.d(tabType.ordinal)
            var remembered = composerImpl.P()
            // The callback is rebuilt only when it is stale or the slot is still empty (oe0.a);
            // otherwise the stored SelectCallback is reused.
            if (invalid || remembered === oe0.a) {
                remembered = SelectCallback(15, onSelect, tabType)
                composerImpl.l0(remembered)
            }
            val onTabClick = remembered as yg1
            val tabModifier = h74.h(vz1(1.0f, true), 48.0f, 0.0f, 2)
            val shape = nt3.b(14.0f)
            // The tab whose type equals the current type gets SUBTITLE_COLOR and 0xFF002724 as its
            // two colors; the other tab gets colorOnSurface and DividerColor.
            c8.a(
                onTabClick, tabModifier, false, shape,
                rw.a(
                    if (type == tabType) SUBTITLE_COLOR else colorOnSurface,
                    if (type == tabType) fv1.e(0xFF002724) else DividerColor,
                    0L, 0L, composerImpl, 12
                ),
                null, null, null, fv1.H(-849137386, LabelTextContent(label, 1), composerImpl), composerImpl,
                805306368, 484
            )
        }
        // Closes the group opened by b0, then the row node with true.
        composerImpl.p(false)
        composerImpl.p(true)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = RestartGroupLambda(changed, 6, type, onSelect)
    }
}

fun ShowPosterCard(
    title: String,
    subtitle: Long,
    height: Long,
    style: vb1,
    mediaId: String,
    composer: pe0,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as ve0
    composerImpl.d0(-50979502)
    var dirty: Int
    // Title is compared only when the caller passed no bits for its slot (changed and 6 is 0);
    // subtitle follows the same rule for slot 0x30, while height is always compared.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.f(title)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    dirty = (if ((changed and 0x30) == 0) dirty or (if (composerImpl.e(subtitle)) 32 else 16) else dirty) or
        (if (composerImpl.e(height)) 256 else 128)
    var measuredText: String
    // The mediaId slot is 0x6000. When defaults bit 0x10 is set, the argument counts as defaulted
    // and gets 8192 ("same") without comparison.
    if ((changed and 0x6000) == 0) {
        val textBits: Int
        if ((defaults and 0x10) == 0) {
            measuredText = mediaId
            if (composerImpl.f(mediaId)) {
                textBits = 16384
            } else {
                textBits = 8192
            }
        } else {
            measuredText = mediaId
            textBits = 8192
        }
        dirty = dirty or textBits
    } else {
        measuredText = mediaId
    }
    // Skipping needs every slot under mask 0x2493 to read "same", which adds up to 9362. That
    // includes bit 1024 of the style slot, and only the caller's changed value can set that bit.
    if (composerImpl.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        composerImpl.X()
        // When changed bit 1 is set and B() is false, defaults are not recomputed; only the
        // mediaId slot bits are cleared if that argument was defaulted.
        if ((changed and 1) != 0 && !composerImpl.B()) {
            composerImpl.V()
            if ((defaults and 0x10) != 0) {
                dirty = dirty and 0xe000.inv()
            }
        } else if ((defaults and 0x10) != 0) {
            dirty = dirty and 0xe000.inv()
            // The measured text defaults to the title.
            measuredText = title
        }
        composerImpl.q()
        val densityLocal = rf0.h
        val density = composerImpl.j(densityLocal) as wr0
        val fontResolver = composerImpl.j(rf0.k) as xa1
        val measureDensity = composerImpl.j(densityLocal) as wr0
        val layoutDirection = composerImpl.j(rf0.n) as ly1
        // The text measurer is rebuilt when the font resolver, density or layout direction
        // changes. The constant 8 is also passed to d.
        val measurerChanged =
            composerImpl.f(fontResolver) or composerImpl.f(measureDensity) or composerImpl.d(layoutDirection.ordinal)
        val measurerInvalid = composerImpl.d(8) or measurerChanged
        var rememberedMeasurer = composerImpl.P()
        val empty = oe0.a
        if (measurerInvalid || rememberedMeasurer === empty) {
            rememberedMeasurer = uk4(fontResolver, measureDensity, layoutDirection)
            composerImpl.l0(rememberedMeasurer)
        }
        val textMeasurer = rememberedMeasurer as uk4
        val textStyle = gl4.a(composerImpl.j(nk4.a) as gl4, 0L, height, style, null, u42.l(0), 0L, null, 16777081)
        // Re-measures when the measurer or style changed, or when the text may have changed. For
        // example, slot bits 8192 give 8192 xor 0x6000 = 16384, which is not above 16384, so the
        // text is not compared. Slot bits 0 give 24576, so composerImpl.f(measuredText) decides.
        val widthInvalid = composerImpl.f(textMeasurer) or composerImpl.f(textStyle) or
            (((0xe000 and dirty) xor 0x6000) > 16384 && composerImpl.f(measuredText) || (dirty and 0x6000) == 16384)
        var rememberedWidth = composerImpl.P()
        if (widthInvalid || rememberedWidth === empty) {
            // Measures the text once to get its width in pixels.
            val constraints = ug0.b(0, 0, 15)
            val direction = textMeasurer.c
            val layoutDensity = textMeasurer.b
            val resolver = textMeasurer.a
            val annotatedText = qf(measuredText)
            val layoutCache = textMeasurer.d
            val placeholders = u01.g
            val layoutInput = pk4(
                annotatedText, textStyle, placeholders, 1, false, 1, layoutDensity, direction, resolver, constraints
            )
            var cachedResult: qk4? = null
            // The lookup uses the LRU in h_2 when there is one. Otherwise it falls back to the
            // single entry in i and j, which counts only if i equals the key; a mismatch exits
            // with no hit.
            run lookup@{
                if (layoutCache != null) {
                    val key = rx(layoutInput)
                    val lruCache = layoutCache.h_2 as ab2?
                    val cached: qk4?
                    if (lruCache != null) {
                        cached = lruCache.b(key) as qk4?
                    } else {
                        if (!gv1.p(layoutCache.i as rx?, key)) {
                            return@lookup
                        }
                        cached = layoutCache.j as qk4?
                    }
                    // A cached layout is reused unless its fonts went stale.
                    if (cached != null && !cached.b.a.b()) {
                        cachedResult = cached
                    }
                }
            }
            val hit = cachedResult
            val layoutResult: qk4
            if (hit != null) {
                val paragraph = hit.b
                // Packs the ceiling of paragraph.d into the high 32 bits and the ceiling of
                // paragraph.e into the low 32 bits, then passes the packed value with the
                // constraints to ug0.d.
                val size = ug0.d(
                    constraints,
                    (Math.ceil(paragraph.d.toDouble()).toFloat().toInt().toLong() shl 32) or
                        (Math.ceil(paragraph.e.toDouble()).toFloat().toInt().toLong() and 0xffffffffL)
                )
                layoutResult = qk4(layoutInput, paragraph, size)
            } else {
                val resolvedStyle = n42.x(textStyle, direction)
                val intrinsics = db0(annotatedText, resolvedStyle, placeholders, layoutDensity, resolver)
                val maxWidth = tg0.j(constraints)
                // When the constraints' maximum from tg0.j is finite, the ceiling of the intrinsic
                // width goes through n42.l with that maximum; when it is Int.MAX_VALUE, the limit
                // stays unbounded.
                val paragraphConstraints = fv1.w(
                    0,
                    if (maxWidth != Int.MAX_VALUE) {
                        n42.l(Math.ceil(intrinsics.d().toDouble()).toFloat().toInt(), maxWidth, Int.MAX_VALUE)
                    } else {
                        Int.MAX_VALUE
                    },
                    0,
                    tg0.g(constraints)
                )
                val paragraph = ot2(intrinsics, paragraphConstraints, 1, 1)
                val paragraphWidth = Math.ceil(paragraph.d.toDouble()).toFloat().toInt()
                val size = ug0.d(
                    constraints,
                    (Math.ceil(paragraph.e.toDouble()).toFloat().toInt().toLong() and 0xffffffffL) or
                        (paragraphWidth.toLong() shl 32)
                )
                layoutResult = qk4(layoutInput, paragraph, size)
                // Stores the new result under the same key, as an LRU entry or by overwriting the
                // single i/j entry.
                if (layoutCache != null) {
                    val lruCache = layoutCache.h_2 as ab2?
                    if (lruCache != null) {
                        lruCache.c(rx(layoutInput), layoutResult)
                    } else {
                        layoutCache.i = rx(layoutInput)
                        layoutCache.j = layoutResult
                    }
                }
            }
            // Takes the high 32 bits of the packed size as the width. For example, a paragraph
            // width of 120.3 is rounded up to 121, stored as 121 shl 32, and read back as 121.
            rememberedWidth = (layoutResult.c shr 32).toInt()
            composerImpl.l0(rememberedWidth)
        }
        val textWidth = (rememberedWidth as Number).toInt()
        fv1.b(
            h74.d(qr2.g, 1.0f), p5.l,
            fv1.H(-867349848, MeasuredTextContent(textWidth, density, height, title, subtitle, textStyle), composerImpl),
            composerImpl, 3126, 4
        )
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // The restart lambda receives measuredText, so after a defaulted call it carries the title
        // in mediaId's place.
        scope.d = PosterCardRestartLambda(title, subtitle, height, style, measuredText, changed, defaults)
    }
}

fun ShowProgressRing(width: Int, height: Int, composer: pe0, onClick: yg1, visible: Boolean) {
    val composerImpl = composer as ve0
    composerImpl.d0(-301772942)
    // height is ORed in as the caller's bits; visible takes 4/2, width 32/16 and onClick 256/128,
    // and mask 0x93 equal to 146 means all three read "same".
    val dirty = height or (if (composerImpl.g(visible)) 4 else 2) or (if (composerImpl.d(width)) 32 else 16) or
        (if (composerImpl.h(onClick)) 256 else 128)
    if (composerImpl.S(dirty and 1, (dirty and 0x93) != 146)) {
        val screen = ScreenSizes.current(composerImpl)
        val screenWidth = screen.widthDp
        // Narrower screens get smaller text, padding and width.
        val fontSize = if (screenWidth < 340) u42.l(10) else if (screenWidth < 390) u42.l(11) else u42.l(12)
        val widthDp = screen.widthDp
        val horizontalPadding = if (widthDp < 340) 7.0f else if (widthDp < 390) 9.0f else 12.0f
        val maxWidth = if (widthDp < 340) 122.0f else if (widthDp < 390) 142.0f else 174.0f
        val buttonModifier = h74.n(h74.h(qr2.g, 44.0f, 0.0f, 2), 0.0f, maxWidth, 1)
        val shape = nt3.b(22.0f)
        val border = zl0.c(1.0f, bb0.c(0.55f, SUBTITLE_COLOR))
        c8.a(
            onClick, buttonModifier, false, shape, rw.a(colorOnSurface, 0L, 0L, 0L, composerImpl, 14), null, border,
            h43(horizontalPadding, 8.0f, horizontalPadding, 8.0f),
            fv1.H(225914242, ProgressRingContent(width, fontSize, visible), composerImpl), composerImpl,
            ((dirty shr 6) and 0xe) or 0x30180000, 292
        )
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = IndexedRestartLambda(width, height, 1, onClick, visible)
    }
}

fun ShowLoadingSpinner(visible: Boolean, composer: pe0, changed: Int) {
    val composerImpl = composer as ve0
    composerImpl.d0(-4296177)
    val dirty = (if (composerImpl.g(visible)) 4 else 2) or changed
    // With a single argument, dirty masked by 3 equal to 2 means visible is unchanged.
    if (composerImpl.S(dirty and 1, (dirty and 3) != 2)) {
        val transition = c8.W(null, composerImpl, 1)
        val scaleTween = c8.i0(1150, 6, null)
        val reverse = tq3.Reverse
        // Pulsing scale and alpha of the outer dot.
        val scale = c8.m(transition, 0.78f, 1.28f, c8.J(scaleTween, reverse, 0L, 4), null, composerImpl, 4536, 8)
        val alpha = c8.m(
            transition, 0.34f, 0.08f, c8.J(c8.i0(1150, 6, null), reverse, 0L, 4), null, composerImpl, 4536, 8
        )
        // When visible is true every size shrinks by one step: the box is 9 instead of 11, the
        // pulsing dot 8 instead of 10 and the fixed dot 4 instead of 5.
        val boxSize = if (visible) 9.0f else 11.0f
        val companion = qr2.g
        val boxModifier = h74.j(companion, boxSize)
        val measurePolicy = ku.d(p5.l, false)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materializedModifier = ug2.R(composerImpl, boxModifier)
        val nodeFactory = ke0.b
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.o0()
        }
        u42.v(composerImpl, ke0.e, measurePolicy)
        u42.v(composerImpl, ke0.d, localMap)
        u42.n(composerImpl, compositeKeyHash, ke0.f)
        u42.s(composerImpl, ke0.g)
        u42.v(composerImpl, ke0.c, materializedModifier)
        // Reads the current animated scale and alpha on each composition and applies them to the
        // larger dot before it is clipped to a circle.
        val pulseModifier = gv1.n(
            u42.u(h74.j(companion, if (visible) 8.0f else 10.0f), (scale.i.value as Number).toFloat()),
            (alpha.i.value as Number).toFloat()
        )
        val circle = nt3.a
        val clippedPulse = ug2.v(pulseModifier, circle)
        val rectangle = fv1.t
        val dotColor = BorderColor
        ku.a(rq4.o(clippedPulse, dotColor, rectangle), composerImpl, 0)
        // The second, smaller circle has no animation and uses the same BorderColor.
        ku.a(rq4.o(ug2.v(h74.j(companion, if (visible) 4.0f else 5.0f), circle), dotColor, rectangle), composerImpl, 0)
        composerImpl.p(true)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = BooleanRestartLambda(changed, 3, visible)
    }
}
