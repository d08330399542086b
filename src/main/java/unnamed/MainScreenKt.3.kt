/*
 * Builds the UI pieces of one screen: a bordered labeled button, two grid variants of a page list,
 * title rows, a subtitle, an image that fades in, and sync progress widgets. Each function is
 * driven by an explicit composer and by changed/defaults bit masks. Every function follows the
 * same order: pass a fixed integer to d0, fold each parameter's flags into a dirty mask, run the
 * body when S allows it or call V otherwise, and finally store an object built from the original
 * arguments in the d field of whatever t returns, if that is non-null. Values built inside a body
 * are read back through P. They are replaced, via l0, only when their inputs are flagged as
 * changed or P yields oe0.a. Colors come from the mutable top-level Long fields, so assigning one
 * affects every function that reads it.
 */
package unnamed

@JvmField
var baseColor: Long = 0L

/**
 * Fill color for showLabeledItem's button. It is also passed to rw.a for the button in
 * showTitledSection.
 */
@JvmField
var containerColor: Long = 0L

/**
 * Color of the 1.0f border drawn around showLabeledItem.
 */
@JvmField
var borderColor: Long = 0L

/**
 * Passed to rw.e to build the colors of showTitleRow's button.
 */
@JvmField
var iconButtonColor: Long = 0L

@JvmField
var secondaryColor: Long = 0L

/**
 * Text color for the titles in showTitleRow, showTitledSection and showSubtitle.
 */
@JvmField
var textColor: Long = 0L

@JvmField
var highlightColor: Long = 0L

/**
 * Each argument owns a pair of bits, with the lower value meaning unchanged: label 2/4, onClick
 * 16/32, compact 128/256, modifier 1024/2048, isAttention 8192/16384. Value 4 in defaults marks
 * compact as omitted.
 */
fun showLabeledItem(
    changed: Int,
    defaults: Int,
    composer: pe0,
    onClick: yg1,
    modifier: tr2,
    label: String,
    compact: Boolean,
    isAttention: Boolean,
) {
    // This is a var so that an omitted compact can be forced to false and that value is also what
    // the restart object receives.
    var isCompact = compact
    val composerImpl = composer as ve0
    composerImpl.d0(-568500434)
    val baseDirty = changed or (if (composerImpl.f(label)) 4 else 2) or (if (composerImpl.h(onClick)) 32 else 16)
    val compactDefaulted = defaults and 4
    val withCompact = if (compactDefaulted != 0) {
        // 0x180 sets both 128 and 256, so an omitted compact passes the skip test as unchanged.
        baseDirty or 0x180
    } else {
        baseDirty or (if (composerImpl.g(compact)) 256 else 128)
    }
    // Example: with changed 0 and every f, g and h returning false, dirty is 2+16+128+1024+8192 =
    // 9362 = 0x2492. Then dirty and 0x2493 equals 9362 and S gets false; any changed argument
    // clears its low bit and makes it true.
    val dirty = withCompact or (if (composerImpl.f(modifier)) 2048 else 1024) or
        (if (composerImpl.g(isAttention)) 16384 else 8192)
    // Skips the body when no parameter changed since the last composition
    if (composerImpl.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        if (compactDefaulted != 0) {
            isCompact = false
        }
        val shape = nt3.b(24.0f)
        val border = zl0.c(1.0f, borderColor)
        val sizedModifier = h74.h(modifier, 48.0f, 0.0f, 2)
        // The content lambda kq2 receives the already defaulted isCompact, not the raw compact.
        val content = fv1.H(1690506617, kq2(label, isAttention, isCompact), composerImpl)
        // dirty shr 3 and 0xe moves onClick's 16/32 bits down to 2/4, the first argument's slot in
        // ff4.b.
        ff4.b(onClick, sizedModifier, false, shape, containerColor, 0L, 0.0f, border, null, content, composerImpl,
            dirty shr 3 and 0xe or 0x6006000, 740)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // Keeps the raw changed and defaults alongside isCompact, which is false when compact was
        // omitted.
        scope.d = oq2(changed, defaults, onClick, modifier, label, isCompact, isAttention)
    }
}

/**
 * Puts items in a grid through fv1.i with 16.0f padding and 12.0f spacing. It differs from
 * showCollapsedPageList only in passing 1 where that function passes 0 to cq2 and dq2.
 */
fun showPageList(
    items: List<*>,
    animatedContent: ah1,
    composer: pe0,
    changed: Int,
) {
    val composerImpl = composer as ve0
    composerImpl.d0(-1602283489)
    val dirty = (if (composerImpl.h(items)) 4 else 2) or changed or (if (composerImpl.h(animatedContent)) 32 else 16)
    // 0x13 keeps bit 0 plus the low bits of items (2) and animatedContent (16). The value 18 means
    // both read unchanged with bit 0 clear, the only case in which S gets false.
    if (composerImpl.S(dirty and 1, (dirty and 0x13) != 18)) {
        val contentPadding = ug2.i(2, 16.0f)
        val spacing = pj(12.0f, kj(0))
        // 0x70 isolates animatedContent's slot, which equals 32 only when flagged changed, so
        // either input forces a new cq2.
        val invalid = composerImpl.h(items) or ((dirty and 0x70) == 32)
        var content = composerImpl.P()
        // Rebuild the grid content only when its inputs changed
        if (invalid || content === oe0.a) {
            content = cq2(1, animatedContent, items)
            composerImpl.l0(content)
        }
        fv1.i(null, null, contentPadding, spacing, null, null, false, null, content as ah1, composerImpl, 24960, 491)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // dq2's last argument matches cq2's first, so a restart rebuilds the same variant.
        scope.d = dq2(items, animatedContent, changed, 1)
    }
}

/**
 * Identical in flow to showPageList, but passes 0 to cq2 and dq2.
 */
fun showCollapsedPageList(
    items: List<*>,
    animatedContent: ah1,
    composer: pe0,
    changed: Int,
) {
    val composerImpl = composer as ve0
    composerImpl.d0(-1078009275)
    val dirty = (if (composerImpl.h(items)) 4 else 2) or changed or (if (composerImpl.h(animatedContent)) 32 else 16)
    if (composerImpl.S(dirty and 1, (dirty and 0x13) != 18)) {
        val contentPadding = ug2.i(2, 16.0f)
        val spacing = pj(12.0f, kj(0))
        val invalid = composerImpl.h(items) or ((dirty and 0x70) == 32)
        var content = composerImpl.P()
        // Rebuild the grid content only when its inputs changed
        if (invalid || content === oe0.a) {
            content = cq2(0, animatedContent, items)
            composerImpl.l0(content)
        }
        fv1.i(null, null, contentPadding, spacing, null, null, false, null, content as ah1, composerImpl, 24960, 491)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = dq2(items, animatedContent, changed, 0)
    }
}

/**
 * Builds a full-width row padded by 16.0f, 24.0f, 10.0f and 10.0f, holding the title at font size
 * 20 and then a button 48.0f high. Title bits 2/4 and onClick bits 16/32 feed the 0x13 test.
 */
fun showTitleRow(
    onClick: yg1,
    title: String,
    composer: pe0,
    changed: Int,
) {
    val composerImpl = composer as ve0
    composerImpl.d0(-2054021389)
    val dirty = changed or (if (composerImpl.f(title)) 4 else 2) or (if (composerImpl.h(onClick)) 32 else 16)
    if (composerImpl.S(dirty and 1, (dirty and 0x13) != 18)) {
        val modifierBase = qr2.g
        val rowModifier = ug2.W(h74.d(modifierBase, 1.0f), 16.0f, 24.0f, 10.0f, 10.0f)
        val verticalAlignment = p5.r
        val measurePolicy = ut3.a(ug2.a, verticalAlignment, composerImpl, 48)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materializedModifier = ug2.R(composerImpl, rowModifier)
        val nodeFactory = ke0.b
        // Emits the row layout node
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
        val fontSize = u42.l(20)
        val fontWeight = vb1.o
        // dirty and 0xe forwards only the title's bits into nk4.b's first slot.
        nk4.b(title, vz1(1.0f, true), textColor, fontSize, fontWeight, 0L, null, 0L, 0, false, 0, 0, null,
            composerImpl, dirty and 0xe or 0x186180, 0, 262056)
        val buttonColors = rw.e(iconButtonColor, composerImpl)
        val buttonPadding = ug2.i(2, 10.0f)
        // dirty shr 3 and 0xe forwards onClick's bits into c8.a's first slot.
        c8.a(onClick, h74.h(modifierBase, 48.0f, 0.0f, 2), false, null, buttonColors, null, null, buttonPadding,
            cu.k, composerImpl, dirty shr 3 and 0xe or 0x30c00030, 364)
        // Sits in the same branch as the f0 call above, so the two always run together.
        composerImpl.p(true)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // we0 gets the raw changed, a fixed 8, the title and onClick.
        scope.d = we0(changed, 8, title, onClick)
    }
}

/**
 * Builds a full-width row with a button, a 10.0f gap and the title at font size 22. The optional
 * action follows after an 8.0f gap.
 */
fun showTitledSection(
    title: String,
    action: oh1?,
    onClick: yg1,
    composer: pe0,
    changed: Int,
    defaults: Int,
) {
    var sectionAction = action
    val composerImpl = composer as ve0
    composerImpl.d0(-1289890169)
    var baseDirty = changed or (if (composerImpl.f(title)) 4 else 2)
    val actionDefaulted = defaults and 2
    // Value 2 in defaults marks action as omitted. 0x30 then sets both of its bits so it counts as
    // unchanged; otherwise h is asked only when the caller left action's bits at zero.
    if (actionDefaulted != 0) {
        baseDirty = baseDirty or 0x30
    } else if ((changed and 0x30) == 0) {
        baseDirty = baseDirty or (if (composerImpl.h(action)) 32 else 16)
    }
    val dirty = baseDirty or (if (composerImpl.h(onClick)) 256 else 128)
    // 0x93 checks bit 0 plus the low bits of title (2), action (16) and onClick (128), and
    // 2+16+128 = 146.
    if (composerImpl.S(dirty and 1, (dirty and 0x93) != 146)) {
        // An omitted action becomes null here, so the branch below skips it.
        sectionAction = if (actionDefaulted != 0) null else sectionAction
        val modifierBase = qr2.g
        val rowModifier = ug2.T(h74.d(modifierBase, 1.0f), 10.0f)
        val verticalAlignment = p5.r
        val measurePolicy = ut3.a(ug2.a, verticalAlignment, composerImpl, 48)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materializedModifier = ug2.R(composerImpl, rowModifier)
        val nodeFactory = ke0.b
        // Emits the row layout node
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
        val buttonModifier = h74.h(modifierBase, 48.0f, 0.0f, 2)
        c8.a(onClick, buttonModifier, false, null, rw.a(containerColor, 0L, 0L, 0L, composerImpl, 14), null, null,
            null, cu.l, composerImpl, dirty shr 6 and 0xe or 0x30000030, 492)
        n42.c(composerImpl, h74.l(modifierBase, 10.0f))
        val fontSize = u42.l(22)
        val fontWeight = vb1.o
        nk4.b(title, vz1(1.0f, true), textColor, fontSize, fontWeight, 0L, null, 0L, 2, false, 1, 0, null,
            composerImpl, dirty and 0xe or 0x186180, 24960, 241576)
        // Each branch passes its own constant to b0, and both paths then reach the same p(false).
        if (sectionAction != null) {
            composerImpl.b0(-1521121683)
            n42.c(composerImpl, h74.l(modifierBase, 8.0f))
            // dirty shr 3 and 0xe hands action its own 16/32 bits as 2/4.
            sectionAction.g(composerImpl, dirty shr 3 and 0xe)
        } else {
            composerImpl.b0(-1605604929)
        }
        composerImpl.p(false)
        composerImpl.p(true)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // Stores sectionAction, which is null when omitted, together with the raw defaults so a
        // restart repeats the same defaulting.
        scope.d = c60(title, sectionAction, onClick, changed, defaults, 1)
    }
}

/**
 * A full-width row with 16.0f applied through ug2.T, showing the title at font size 26. Only the
 * title is tracked, so mask 3 compares bit 0 and the title's low bit against 2.
 */
fun showSubtitle(
    title: String,
    composer: pe0,
    changed: Int,
) {
    val composerImpl = composer as ve0
    composerImpl.d0(624659179)
    val dirty = changed or (if (composerImpl.f(title)) 4 else 2)
    if (composerImpl.S(dirty and 1, (dirty and 3) != 2)) {
        val rowModifier = ug2.T(h74.d(qr2.g, 1.0f), 16.0f)
        val verticalAlignment = p5.r
        val measurePolicy = ut3.a(ug2.a, verticalAlignment, composerImpl, 48)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materializedModifier = ug2.R(composerImpl, rowModifier)
        val nodeFactory = ke0.b
        // Emits the row layout node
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
        val fontSize = u42.l(26)
        val fontWeight = vb1.o
        nk4.b(title, null, textColor, fontSize, fontWeight, 0L, null, 0L, 0, false, 0, 0, null, composerImpl,
            dirty and 0xe or 0x186180, 0, 262058)
        composerImpl.p(true)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = be1(changed, 1, title)
    }
}

/**
 * Shows request as an image whose modifier goes through gv1.n with a float animated by ae.b. The
 * float heads to 1.0f while the remembered boolean is true and to 0.0f otherwise.
 */
fun showSoftRevealItem(
    request: Any?,
    contentDescription: String?,
    placeholderPainter: wh0?,
    modifier: tr2,
    composer: pe0,
    changed: Int,
) {
    val composerImpl = composer as ve0
    composerImpl.d0(-900472022)
    var dirty = (if (composerImpl.h(request)) 4 else 2) or changed or (if (composerImpl.f(contentDescription)) 32 else 16)
    // placeholderPainter (128/256) and modifier (1024/2048) are checked only when the caller left
    // their bits at zero.
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.f(placeholderPainter)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 2048 else 1024)
    }
    // 0x493 covers bit 0 and the low bits 2, 16, 128 and 1024, and these sum to 1170.
    if (composerImpl.S(dirty and 1, (dirty and 0x493) != 1170)) {
        val requestChanged = composerImpl.f(request)
        var visibleState = composerImpl.P()
        val empty = oe0.a
        // Visibility resets whenever the request changes
        if (requestChanged || visibleState === empty) {
            // A new request gets a fresh state holding false, so the target drops back to 0.0f.
            visibleState = q32.s(false)
            composerImpl.l0(visibleState)
        }
        val isImageVisible = visibleState as dv2
        val imageModifier = gv1.n(
            modifier,
            (ae.b(if (isImageVisible.value as Boolean) 1.0f else 0.0f, c8.i0(360, 6, null),
                "mobile_image_soft_reveal", composerImpl, 3120).value as Number).toFloat(),
        )
        val successChanged = composerImpl.f(isImageVisible)
        var onSuccess = composerImpl.P()
        // onSuccess and onError both come from qc over the same state, with 15 and 16
        // respectively. Each is rebuilt only when the state object differs.
        if (successChanged || onSuccess === empty) {
            onSuccess = qc(isImageVisible, 15)
            composerImpl.l0(onSuccess)
        }
        val successCallback = onSuccess as ah1
        val errorChanged = composerImpl.f(isImageVisible)
        var onError = composerImpl.P()
        if (errorChanged || onError === empty) {
            onError = qc(isImageVisible, 16)
            composerImpl.l0(onError)
        }
        // dirty and 0x7e passes the request and contentDescription slots. dirty shr 6 and 0xe
        // moves placeholderPainter's bits into the slot q32.a expects.
        q32.a(request, contentDescription, imageModifier, successCallback, onError as ah1, placeholderPainter,
            composerImpl, dirty and 0x7e, dirty shr 6 and 0xe, 64312)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = z50(request, contentDescription, placeholderPainter, modifier, changed)
    }
}

/**
 * Shows content inside a full-width box whose semantics come from label and progress. progress is
 * the animated key, labelled "mobileSourceButtonLabel", so the displayed value changes whenever
 * progress does.
 */
fun showSyncProgressButton(
    label: String,
    syncState: SyncState?,
    width: Long,
    content: pd0,
    composer: pe0,
    changed: Int,
) {
    val composerImpl = composer as ve0
    composerImpl.d0(-753107595)
    // Label bits are computed only when the caller's label bits, masked by 6, are zero.
    val labelDirty = if ((changed and 6) == 0) (if (composerImpl.f(label)) 4 else 2) or changed else changed
    val dirty = labelDirty or (if (composerImpl.f(syncState)) 32 else 16) or (if (composerImpl.e(width)) 256 else 128)
    if (composerImpl.S(dirty and 1, (dirty and 0x493) != 1170)) {
        var progress: Int? = null
        if (syncState != null) {
            // Progress is only shown while a sync with a known total is running
            val activeSync: SyncState? = if (syncState.phase == SyncPhase.SYNCING && syncState.total > 0) {
                syncState
            } else {
                null
            }
            // Example: SYNCING with total 0 leaves progress null; SYNCING with total 10 sets it
            // from n42.l(percent, 0, 100); any other phase leaves it null.
            if (activeSync != null) {
                progress = n42.l(activeSync.percent, 0, 100)
            }
        }
        val buttonModifier = h74.d(qr2.g, 1.0f)
        // A label slot reading 4 means changed, which forces the semantics block to be rebuilt.
        val labelChanged = (dirty and 0xe) == 4
        val invalid = composerImpl.f(progress) or labelChanged
        var semantics = composerImpl.P()
        val empty = oe0.a
        if (invalid || semantics === empty) {
            semantics = q(13, label, progress)
            composerImpl.l0(semantics)
        }
        val semanticsBlock = semantics as ah1
        val semanticsModifier = buttonModifier.e(u90(semanticsBlock))
        val contentAlignment = p5.l
        var transitionSpec = composerImpl.P()
        // No input is checked here, so ne1(18) and ne1(19) are stored once and never rebuilt.
        if (transitionSpec === empty) {
            transitionSpec = ne1(18)
            composerImpl.l0(transitionSpec)
        }
        val transition = transitionSpec as ah1
        var contentKey = composerImpl.P()
        if (contentKey === empty) {
            contentKey = ne1(19)
            composerImpl.l0(contentKey)
        }
        // The content lambda zq2 captures width and content.
        z43.e(progress, semanticsModifier, transition, contentAlignment, "mobileSourceButtonLabel",
            contentKey as ah1, fv1.H(-2015558421, zq2(width, content), composerImpl), composerImpl, 1797504)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = vp2(label, syncState, width, content, changed)
    }
}

/**
 * Wraps a full-width container around yq2, which receives all seven inputs. type is tracked by its
 * ordinal through d, not by object identity.
 */
fun showSyncStatusPanel(
    source: CatalogSource,
    state: SyncState,
    catalogStatus: SyncState,
    type: SourceType2,
    secondsLabel: yg1,
    hoursLabel: yg1,
    readyLabel: yg1,
    composer: pe0,
    changed: Int,
) {
    val composerImpl = composer as ve0
    composerImpl.d0(1609628450)
    val dirty = changed or (if (composerImpl.f(source)) 4 else 2) or (if (composerImpl.f(state)) 32 else 16) or
        (if (composerImpl.f(catalogStatus)) 256 else 128) or (if (composerImpl.d(type.ordinal)) 2048 else 1024) or
        (if (composerImpl.h(secondsLabel)) 16384 else 8192) or (if (composerImpl.h(hoursLabel)) 131072 else 65536) or
        (if (composerImpl.h(readyLabel)) 1048576 else 524288)
    // 0x92493 checks bit 0 and each argument's low bit: 2+16+128+1024+8192+65536+524288 = 599186.
    if (composerImpl.S(dirty and 1, (0x92493 and dirty) != 599186)) {
        fv1.b(
            ug2.c0(h74.d(qr2.g, 1.0f)),
            null,
            fv1.H(-424985460, yq2(type, source, state, secondsLabel, catalogStatus, hoursLabel, readyLabel), composerImpl),
            composerImpl,
            3072,
            6,
        )
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // qp2 keeps the parameter order, while yq2 above receives type first and the labels
        // interleaved with catalogStatus.
        scope.d = qp2(source, state, catalogStatus, type, secondsLabel, hoursLabel, readyLabel, changed)
    }
}
