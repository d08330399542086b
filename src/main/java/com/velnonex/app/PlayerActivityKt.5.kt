package com.velnonex.app

import unnamed.AppLocale
import unnamed.CacheFlag
import unnamed.FootballCommunity
import unnamed.MatchReport
import unnamed.ShareSubject
import unnamed.a73
import unnamed.ah1
import unnamed.bb0
import unnamed.bu1
import unnamed.c8
import unnamed.dv2
import unnamed.e70
import unnamed.e8
import unnamed.ea1
import unnamed.ea4
import unnamed.ev0
import unnamed.f32
import unnamed.fv1
import unnamed.g1
import unnamed.h43
import unnamed.h74
import unnamed.hh2
import unnamed.hk3
import unnamed.hy3
import unnamed.i52
import unnamed.jh4
import unnamed.ke0
import unnamed.kj
import unnamed.ku
import unnamed.m83
import unnamed.mj
import unnamed.n42
import unnamed.nj
import unnamed.nk4
import unnamed.nt3
import unnamed.oe0
import unnamed.oh1
import unnamed.p5
import unnamed.pd0
import unnamed.pe0
import unnamed.pj
import unnamed.pn1
import unnamed.q32
import unnamed.qr2
import unnamed.rf2
import unnamed.rm
import unnamed.rq4
import unnamed.rs
import unnamed.rw
import unnamed.se3
import unnamed.ss
import unnamed.t73
import unnamed.tr2
import unnamed.tr4
import unnamed.ts
import unnamed.u42
import unnamed.ug2
import unnamed.ui0
import unnamed.ut3
import unnamed.v22
import unnamed.v9
import unnamed.vb1
import unnamed.vc4
import unnamed.ve0
import unnamed.vh0
import unnamed.vt3
import unnamed.vz1
import unnamed.wa5
import unnamed.wb0
import unnamed.we
import unnamed.wt3
import unnamed.xu
import unnamed.yb0
import unnamed.yg1
import unnamed.yu
import unnamed.yy1

// Content of the football report dialog, sized from the surrounding box constraints.
private fun reportDialogBody(
    compact: Boolean, focusGroup: hy3, showShareOption: Boolean, errorText: String?, matches: List<CacheFlag>,
    saving: Boolean, shareLinkState: dv2, firstFocus: ea1?, onMatchSelected: oh1, onDismiss: yg1,
    subject: ShareSubject, shareUnavailableReason: String?, reportsState: dv2, scope: xu, composer: pe0, changed: Int
): tr4 {
    val centerVertically: ss = p5.r
    var dirty = changed
    if ((dirty and 6) == 0) {
        // This runs only when neither bit 2 nor bit 4 is set yet. It sets 4 when comp.f(scope) is
        // true and 2 otherwise, so one of the two always ends up set.
        dirty = dirty or (if ((composer as ve0).f(scope)) 4 else 2)
    }
    // 0x13 masks bits 1, 2 and 16. Only a value of 18 (2 + 16, with bit 1 clear) sends control to
    // comp.V(). For example, dirty = 4 gives 4 and 0x13 = 4, which is not 18, so the body runs.
    val shouldCompose = (dirty and 0x13) != 18
    val forceBit = dirty and 1
    val comp = composer as ve0
    if (comp.S(forceBit, shouldCompose)) {
        val width: Float
        if (compact) {
            // The compact width is 94% of scope.c() set against 760, and the wide width is 72%
            // against 860. For example, c() = 1000 gives a target of 940 when compact and 720 when
            // wide.
            val target = (scope as yu).c() * 0.94f
            width = (n42.i(ev0(target), ev0(760.0f)) as ev0).g
        } else {
            val target = (scope as yu).c() * 0.72f
            width = (n42.i(ev0(target), ev0(860.0f)) as ev0).g
        }
        val height: Float
        if (compact) {
            // The compact height is 90% of scope.b() set against 680, and the wide height is 72%
            // against 620. For example, b() = 800 gives a target of 720 or 576.
            val target = (scope as yu).b() * 0.9f
            height = (n42.i(ev0(target), ev0(680.0f)) as ev0).g
        } else {
            val target = (scope as yu).b() * 0.72f
            height = (n42.i(ev0(target), ev0(620.0f)) as ev0).g
        }
        val base: qr2 = qr2.g
        val shaped: tr2 = ug2.v(h74.f(h74.l(base, width), height), nt3.b(if (compact) 20.0f else 22.0f))
        val panelColor: Long = rf2.h_2
        val rectangle: pn1 = fv1.t
        // focusGroup goes into the panel chain only in the compact layout. The wide layout appends
        // base unchanged. Compact also uses 20 and 14 where wide uses 22 and 16.
        val panel: tr2 = ug2.T(rq4.o(shaped, panelColor, rectangle).e(if (compact) rm.X(base, focusGroup) else base), if (compact) 14.0f else 16.0f)
        val top: mj = ug2.c
        val start: rs = p5.t
        val columnPolicy: yb0 = wb0.a(top, start, comp, 0)
        val columnKey = java.lang.Long.hashCode(comp.T)
        val columnLocals: a73 = comp.l()
        val columnModifier: tr2 = ug2.R(comp, panel)
        val createNode: yy1 = ke0.b
        // Every f0() block here is closed by a p(true) after its children. Each conditional calls
        // b0 with its own key on both branches, and each branch closes with p(false), so both arms
        // make the same number of calls.
        comp.f0()
        if (comp.S) {
            comp.k(createNode)
        } else {
            comp.o0()
        }
        val setPolicy: we = ke0.e
        u42.v(comp, setPolicy, columnPolicy)
        val setLocals: we = ke0.d
        u42.v(comp, setLocals, columnLocals)
        val setKey: we = ke0.f
        u42.n(comp, columnKey, setKey)
        val reuseKey: e8 = ke0.g
        u42.s(comp, reuseKey)
        val setModifier: we = ke0.c
        u42.v(comp, setModifier, columnModifier)
        val headerModifier: tr2 = h74.d(base, 1.0f)
        val horizontalStart: nj = ug2.a
        val headerPolicy: vt3 = ut3.a(horizontalStart, centerVertically, comp, 48)
        val headerKey = java.lang.Long.hashCode(comp.T)
        val headerLocals: a73 = comp.l()
        val headerMaterialized: tr2 = ug2.R(comp, headerModifier)
        comp.f0()
        if (comp.S) {
            comp.k(createNode)
        } else {
            comp.o0()
        }
        u42.v(comp, setPolicy, headerPolicy)
        u42.v(comp, setLocals, headerLocals)
        ea4.t(headerKey, comp, setKey, comp, reuseKey)
        u42.v(comp, setModifier, headerMaterialized)
        val title = AppLocale.text("football_report_title")
        val titleColor = fv1.e(4294244601L)
        val titleSize = if (compact) u42.l(18) else u42.l(21)
        val titleLineHeight = u42.l(if (compact) 22 else 25)
        val bold: vb1 = vb1.o
        nk4.b(title, wt3.a(1.0f), titleColor, titleSize, bold, 0L, null, titleLineHeight, 0, false, 0, 0, null, comp, 1573248, 0, 260008)
        val closeModifier: tr2 = u42.G(base, 24.0f, 0.0f, null, comp, 3126, 58)
        val buttonColor = fv1.e(4279707181L)
        val white = bb0.c
        c8.a(onDismiss, closeModifier, !saving, null, rw.a(buttonColor, white, 0L, 0L, comp, 12), null, null, h43(12.0f, 8.0f, 12.0f, 8.0f), bu1.f,
            comp, 817889280, 360)
        ea4.v(comp, true, base, 12.0f, comp)
        val subjectRowModifier: tr2 = ug2.T(rq4.o(ug2.v(h74.d(base, 1.0f), nt3.b(14.0f)), fv1.e(4279246373L), rectangle), 10.0f)
        val subjectRowPolicy: vt3 = ut3.a(horizontalStart, centerVertically, comp, 48)
        val subjectRowKey = java.lang.Long.hashCode(comp.T)
        val subjectRowLocals: a73 = comp.l()
        val subjectRowMaterialized: tr2 = ug2.R(comp, subjectRowModifier)
        comp.f0()
        if (comp.S) {
            comp.k(createNode)
        } else {
            comp.o0()
        }
        u42.v(comp, setPolicy, subjectRowPolicy)
        u42.v(comp, setLocals, subjectRowLocals)
        ea4.t(subjectRowKey, comp, setKey, comp, reuseKey)
        u42.v(comp, setModifier, subjectRowMaterialized)
        val imageBoxModifier: tr2 = rq4.o(ug2.v(h74.j(base, 46.0f), nt3.b(10.0f)), bb0.c(0.05f, white), rectangle)
        val topStart: ts = p5.l
        val imageBoxPolicy: hh2 = ku.d(topStart, false)
        val imageBoxKey = java.lang.Long.hashCode(comp.T)
        val imageBoxLocals: a73 = comp.l()
        val imageBoxMaterialized: tr2 = ug2.R(comp, imageBoxModifier)
        comp.f0()
        if (comp.S) {
            comp.k(createNode)
        } else {
            comp.o0()
        }
        u42.v(comp, setPolicy, imageBoxPolicy)
        u42.v(comp, setLocals, imageBoxLocals)
        ea4.t(imageBoxKey, comp, setKey, comp, reuseKey)
        u42.v(comp, setModifier, imageBoxMaterialized)
        // A subject with an image URL shows the loaded image with its title. Otherwise
        // PlayerCommunityReportIcon fills the 46-unit box.
        if (!vc4.a0(subject.imageUrl)) {
            comp.b0(1866516586)
            q32.b(subject.imageUrl, subject.title, ug2.T(h74.c, 5.0f), vh0.b, comp, 1573248, 4024)
            comp.p(false)
        } else {
            comp.b0(1866990235)
            PlayerCommunityReportIcon(h74.j(base, 24.0f), comp, 6, 0)
            comp.p(false)
        }
        comp.p(true)
        n42.c(comp, h74.l(base, 11.0f))
        val subjectTextModifier: tr2 = wt3.a(1.0f)
        val subjectTextPolicy: yb0 = wb0.a(top, start, comp, 0)
        val subjectTextKey = java.lang.Long.hashCode(comp.T)
        val subjectTextLocals: a73 = comp.l()
        val subjectTextMaterialized: tr2 = ug2.R(comp, subjectTextModifier)
        comp.f0()
        if (comp.S) {
            comp.k(createNode)
        } else {
            comp.o0()
        }
        u42.v(comp, setPolicy, subjectTextPolicy)
        u42.v(comp, setLocals, subjectTextLocals)
        ea4.t(subjectTextKey, comp, setKey, comp, reuseKey)
        u42.v(comp, setModifier, subjectTextMaterialized)
        nk4.b(subject.title, null, fv1.e(4294244601L), u42.l(14), bold, 0L, null, 0L, 2, false, 1, 0, null, comp, 1597824, 24960,
            241578)
        // The subtitle line and its 2-unit gap appear only when vc4.a0 returns false. The title
        // above it is always drawn.
        if (!vc4.a0(subject.subtitle)) {
            g1.l(comp, -175620235, base, 2.0f, comp)
            nk4.b(subject.subtitle, null, fv1.e(4287536038L), u42.l(9), null, 0L, null, 0L, 2, false, 1, 0, null, comp, 24960,
                24960, 241642)
        } else {
            comp.b0(-349314661)
        }
        comp.p(false)
        comp.p(true)
        comp.p(true)
        val empty: v9 = oe0.a
        // The whole share row is left out when showShareOption is false, including the switch and
        // the unavailable reason.
        if (showShareOption) {
            g1.l(comp, -351593899, base, 10.0f, comp)
            val shareRowModifier: tr2 = ug2.U(rq4.o(ug2.v(h74.d(base, 1.0f), nt3.b(12.0f)), fv1.e(4279048736L), rectangle), 10.0f, 8.0f)
            val shareRowPolicy: vt3 = ut3.a(horizontalStart, p5.q, comp, 48)
            val shareRowKey = java.lang.Long.hashCode(comp.T)
            val shareRowLocals: a73 = comp.l()
            val shareRowMaterialized: tr2 = ug2.R(comp, shareRowModifier)
            comp.f0()
            if (comp.S) {
                comp.k(createNode)
            } else {
                comp.o0()
            }
            u42.v(comp, setPolicy, shareRowPolicy)
            u42.v(comp, setLocals, shareRowLocals)
            ea4.t(shareRowKey, comp, setKey, comp, reuseKey)
            u42.v(comp, setModifier, shareRowMaterialized)
            val switchModifier: tr2 = u42.G(base, 8.0f, 0.0f, null, comp, 3126, 58)
            val shareEnabled = readReportFlag(shareLinkState)
            // The switch gets the same condition that reportShareToggle checks before writing, so
            // its enabled state and the write guard stay in step.
            val switchEnabled = !saving && shareUnavailableReason == null
            // The non-short-circuit `or` makes every comp.g/comp.f check run on each pass. The
            // stored toggle is rebuilt when saving, the reason or shareLinkState changes, or when
            // the stored value equals oe0.a.
            val invalid = comp.g(saving) or comp.f(shareUnavailableReason) or comp.f(shareLinkState)
            var onToggle: Any? = comp.P()
            if (invalid || onToggle == empty) {
                onToggle = m83(saving, shareUnavailableReason, shareLinkState, 1)
                comp.l0(onToggle)
            }
            wa5.a(shareEnabled, onToggle as ah1, switchModifier, switchEnabled, null, comp, 0, 48)
            n42.c(comp, h74.l(base, 8.0f))
            val shareTextModifier: tr2 = wt3.a(1.0f)
            val shareTextPolicy: yb0 = wb0.a(top, start, comp, 0)
            val shareTextKey = java.lang.Long.hashCode(comp.T)
            val shareTextLocals: a73 = comp.l()
            val shareTextMaterialized: tr2 = ug2.R(comp, shareTextModifier)
            comp.f0()
            if (comp.S) {
                comp.k(createNode)
            } else {
                comp.o0()
            }
            u42.v(comp, setPolicy, shareTextPolicy)
            u42.v(comp, setLocals, shareTextLocals)
            ea4.t(shareTextKey, comp, setKey, comp, reuseKey)
            u42.v(comp, setModifier, shareTextMaterialized)
            nk4.b(AppLocale.text("football_report_share_link"), null, fv1.e(4294244601L), u42.l(11), vb1.m, 0L, null, 0L, 0,
                false, 0, 0, null, comp, 1597824, 0, 262058)
            n42.c(comp, h74.f(base, 2.0f))
            nk4.b(AppLocale.text("football_report_share_description"), null, fv1.e(4287536038L), u42.l(9), null, 0L, null,
                u42.l(12), 0, false, 0, 0, null, comp, 24960, 48, 260074)
            // The null test comes first, so vc4.a0 is only ever called with a non-null reason.
            if (shareUnavailableReason != null && !vc4.a0(shareUnavailableReason)) {
                g1.l(comp, 2037781841, base, 4.0f, comp)
                nk4.b(shareUnavailableReason, null, fv1.e(4294937246L), u42.l(9), null, 0L, null, u42.l(12), 0, false, 0, 0, null, comp,
                    24960, 48, 260074)
            } else {
                comp.b0(1861495071)
            }
            comp.p(false)
            comp.p(true)
            comp.p(true)
        } else {
            comp.b0(-525848278)
        }
        comp.p(false)
        // Like the reason text, errorText is shown only when it is non-null and vc4.a0 returns
        // false. Otherwise only the b0/p(false) pair runs.
        if (errorText != null && !vc4.a0(errorText)) {
            g1.l(comp, -349049915, base, 10.0f, comp)
            val errorColor = fv1.e(4294937246L)
            val errorSize = u42.l(11)
            val errorLineHeight = u42.l(15)
            nk4.b(errorText, null, errorColor, errorSize, vb1.l, 0L, null, errorLineHeight, 0, false, 0, 0, null, comp, 1597824, 48, 260010)
            comp.p(false)
        } else {
            comp.b0(-525848278)
            comp.p(false)
        }
        n42.c(comp, h74.f(base, 12.0f))
        // An empty match list shows the football_report_no_live text instead of any list. The
        // compact layout passes 96 to h74.h here, and the wide layout uses h74.c.
        if (matches.isEmpty()) {
            comp.b0(-348593502)
            val emptyModifier: tr2 = if (compact) h74.h(h74.d(base, 1.0f), 96.0f, 0.0f, 2) else h74.c
            val emptyPolicy: hh2 = ku.d(topStart, false)
            val emptyKey = java.lang.Long.hashCode(comp.T)
            val emptyLocals: a73 = comp.l()
            val emptyMaterialized: tr2 = ug2.R(comp, emptyModifier)
            comp.f0()
            if (comp.S) {
                comp.k(createNode)
            } else {
                comp.o0()
            }
            u42.v(comp, setPolicy, emptyPolicy)
            u42.v(comp, setLocals, emptyLocals)
            ea4.t(emptyKey, comp, setKey, comp, reuseKey)
            u42.v(comp, setModifier, emptyMaterialized)
            nk4.b(AppLocale.text("football_report_no_live"), null, fv1.e(4287536038L), u42.l(12), null, 0L, jh4(3), 0L,
                0, false, 0, 0, null, comp, 24960, 0, 261098)
            comp.p(true)
            comp.p(false)
        } else if (compact) {
            // The compact layout draws every match directly inside a column spaced 8 apart. The
            // share flag and the reports are read again for each match.
            comp.b0(-347762919)
            val listModifier: tr2 = h74.d(base, 1.0f)
            val listPolicy: yb0 = wb0.a(pj(8.0f, kj(0)), start, comp, 6)
            val listKey = java.lang.Long.hashCode(comp.T)
            val listLocals: a73 = comp.l()
            val listMaterialized: tr2 = ug2.R(comp, listModifier)
            comp.f0()
            if (comp.S) {
                comp.k(createNode)
            } else {
                comp.o0()
            }
            u42.v(comp, setPolicy, listPolicy)
            u42.v(comp, setLocals, listLocals)
            ea4.t(listKey, comp, setKey, comp, reuseKey)
            u42.v(comp, setModifier, listMaterialized)
            comp.b0(-1927578653)
            matches.forEachIndexed { index, match ->
                val shareOn = readReportFlag(shareLinkState)
                val reports: List<MatchReport> = readReportMatches(reportsState)
                // Only the first match takes the initial focus
                val focus: ea1? = if (index == 0) firstFocus else null
                PlayerFootballReportMatchButton(match, saving, shareOn, true, reports, focus, onMatchSelected, comp, 3072)
            }
            ea4.v(comp, false, base, 8.0f, comp)
            comp.p(true)
            comp.p(false)
        } else {
            // The wide layout gives the match list a weight of 1 and 8 units of spacing, and hands
            // the matches to fv1.g through a stored ui0 value.
            comp.b0(-346649926)
            val lazyModifier: tr2 = h74.d(base, 1.0f).e(vz1(1.0f, true))
            val spacing = pj(8.0f, kj(0))
            val contentPadding: h43 = ug2.k(0.0f, 0.0f, 8.0f, 7)
            // The stored items value is rebuilt when matches, saving, shareLinkState, firstFocus
            // or onMatchSelected changes, or when the stored value equals oe0.a. reportsState is
            // passed to ui0 but is not part of this check.
            val invalid = comp.h(matches) or comp.g(saving) or comp.f(shareLinkState) or comp.f(firstFocus) or comp.f(onMatchSelected)
            var content: Any? = comp.P()
            if (invalid || content == empty) {
                val items = ui0(matches, saving, firstFocus, onMatchSelected, shareLinkState, reportsState, 1)
                comp.l0(items)
                content = items
            }
            fv1.g(lazyModifier, null, contentPadding, spacing, null, null, false, null, content as ah1, comp, 24960, 490)
            comp.p(false)
        }
        // The progress row with the football_report_saving text is drawn only while saving is
        // true.
        if (saving) {
            g1.l(comp, -345192771, base, 9.0f, comp)
            val savingModifier: tr2 = h74.d(base, 1.0f)
            val savingPolicy: vt3 = ut3.a(ug2.d, centerVertically, comp, 54)
            val savingKey = java.lang.Long.hashCode(comp.T)
            val savingLocals: a73 = comp.l()
            val savingMaterialized: tr2 = ug2.R(comp, savingModifier)
            val savingCreateNode: yy1 = ke0.b
            comp.f0()
            if (comp.S) {
                comp.k(savingCreateNode)
            } else {
                comp.o0()
            }
            u42.v(comp, ke0.e, savingPolicy)
            u42.v(comp, ke0.d, savingLocals)
            u42.n(comp, savingKey, ke0.f)
            u42.s(comp, ke0.g)
            u42.v(comp, ke0.c, savingMaterialized)
            hk3.a(h74.j(base, 16.0f), fv1.e(4280411862L), 2.0f, 0L, 0, 0.0f, comp, 438, 56)
            n42.c(comp, h74.l(base, 8.0f))
            nk4.b(AppLocale.text("football_report_saving"), null, fv1.e(4288589237L), u42.l(10), null, 0L, null, 0L, 0,
                false, 0, 0, null, comp, 24960, 0, 262122)
            comp.p(true)
        } else {
            comp.b0(-525848278)
        }
        comp.p(false)
        comp.p(true)
    } else {
        comp.V()
    }
    return tr4.a
}

/**
 * The write is skipped while saving or while a share unavailable reason exists, so in those states
 * the flag keeps its previous value.
 */
private fun reportShareToggle(saving: Boolean, shareUnavailableReason: String?, shareLinkState: dv2, enabled: Boolean): tr4 {
    if (!saving && shareUnavailableReason == null) {
        writeReportFlag(shareLinkState, enabled)
    }
    return tr4.a
}

/**
 * The item count is always matches.size. Keys come from the t73(11) selector over the same list,
 * so a key must stay stable for a match across passes.
 */
private fun reportMatchItems(matches: List<CacheFlag>, saving: Boolean, firstFocus: ea1?, onMatchSelected: oh1, shareLinkState: dv2,
        reportsState: dv2, scope: f32): tr4 {
    val keySelector = t73(11)
    val count = matches.size
    val itemKey = e70(12, keySelector, matches)
    val itemContentType = e70(13, matches)
    val itemContent = se3(matches, saving, matches, firstFocus, onMatchSelected, shareLinkState, reportsState)
    val composableContent = pd0(802480018, true, itemContent)
    (scope as v22).d0(count, itemKey, itemContentType, composableContent)
    return tr4.a
}

/**
 * Matches are keyed by FootballCommunity.matchKey, so two matches with equal keys would collide.
 */
private fun reportMatchKey(match: CacheFlag): Any? {
    return FootballCommunity.matchKey(match)
}

private fun reportDialogRecomposed2(subject: ShareSubject, compact: Boolean, matches: List<CacheFlag>, saving: Boolean, errorText: String?,
        onDismiss: yg1, onMatchSelected: oh1, changed: Int, composer: pe0, updated: Int): tr4 {
    // `changed or 1` always sets the lowest bit. For example, 18 becomes 19, which no longer
    // equals 18 under the 0x13 mask, so the next pass does not take the comp.V() path.
    PlayerFootballReportDialog(subject, compact, matches, saving, errorText, onDismiss, onMatchSelected, composer, i52.D(changed or 1))
    return tr4.a
}
