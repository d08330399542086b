/*
 * Supplies, from one class, the bodies of many small three-argument callbacks, choosing the body
 * by the integer fixed at construction. Each call casts its arguments to a scope object, a
 * composer and an integer flag word, then runs one branch of the switch. Most branches pass a
 * string to nk4.b or delegate to XtreamBrowserKt helpers, and return tr4.a. Every branch except
 * cases 0 and 20 first tests the flag word and asks the composer, through S, whether to run,
 * calling V instead when S declines. Case 0 alone returns a value built from its scope, and case
 * 20 opens and closes two nested nodes directly on the composer.
 */
package unnamed;

import com.velnonex.app.PlayerActivityKt;
import com.velnonex.app.XtreamBrowserKt;

/**
 * Implements ph1's three-argument method d; because caseId is final, one instance always runs the
 * same branch.
 */
public final class BrowserContentLambda implements ph1 {
    /**
     * Selects the switch branch in d; values 0 to 28 have their own case, and every other value,
     * negatives included, falls to the default branch.
     */
    public final int caseId;

    /**
     * No range check happens here, so an id outside 0 to 28 is accepted and later runs the default
     * branch.
     */
    public BrowserContentLambda(int i) {
        this.caseId = i;
    }

    // Each case is the body of a separate composable lambda, selected by caseId.
    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        // Starting modifier shared by cases 0 and 20; cases 1, 2, 4 and 13 read qr2.g again into
        // their own locals.
        qr2 baseModifier = qr2.g;
        switch (this.caseId) {
            case 0:
                // The scope here is extended and returned rather than left unused; obj2 must be
                // both a pe0 and a ve0, or one of the casts below throws ClassCastException.
                tr2 itemSet = (tr2) obj;
                pe0 it = (pe0) obj2;
                ((Integer) obj3).getClass();
                ve0 composerImpl = (ve0) it;
                // b0 with this fixed key and the p(false) call just before the return bracket the
                // caching steps, so a new exit path in this case would skip p(false).
                composerImpl.b0(-2126899193);
                // Reads the long field a of the object j returns for bl4.a; the same value is the
                // change key checked next and the value given to FilterFunction.
                long providedValue = ((al4) composerImpl.j(bl4.a)).a;
                boolean changed = composerImpl.e(providedValue);
                Object cached = composerImpl.P();
                Object composerEmpty = oe0.a;
                // A new FilterFunction is built only when e reports the long as changed or P
                // returns the oe0.a sentinel; otherwise the object P returned is reused. For
                // example, two runs with the same long and a stored object reuse that object,
                // while a new long builds a fresh one.
                if (changed || cached == composerEmpty) {
                    cached = new FilterFunction(0, providedValue);
                    // l0 receives the new instance right after it is built, and only on the
                    // rebuild path.
                    composerImpl.l0(cached);
                }
                // gv1.D wraps baseModifier with the cached function, and e joins the result onto
                // the incoming itemSet; this case returns that value instead of tr4.a.
                tr2 combined = itemSet.e(gv1.D(baseModifier, (ah1) cached));
                composerImpl.p(false);
                return combined;
            case 1:
                e12 SleepTimerDialog = (e12) obj;
                pe0 composer = (pe0) obj2;
                int flags = (Integer) obj3;
                SleepTimerDialog.getClass();
                // Only bits 0 and 4 of flags matter: active is false only when bit 4 is set and
                // bit 0 clear. For example, 16 & 17 = 16 gives false, while 17 gives 17 and 0
                // gives 0, both true.
                boolean active = (flags & 17) != 16;
                ve0 dummyKey = (ve0) composer;
                // S receives bit 0 of flags and active; the body runs only when S returns true,
                // and otherwise V is the only call this branch makes on the composer.
                boolean execute = dummyKey.S(flags & 1, active);
                qr2 modifier = qr2.g;
                if (execute) {
                    // Passes the composer and qr2.g run through h74.f with 4.0f to n42.c.
                    n42.c(dummyKey, h74.f(modifier, 4.0f));
                } else {
                    dummyKey.V();
                }
                // tr4.a is the result of every branch except case 0.
                return tr4.a;
            // Body identical to case 1, including the 4.0f argument; changing one leaves the other
            // as it is.
            case 2:
                e12 SleepTimerDialog2 = (e12) obj;
                pe0 composer2 = (pe0) obj2;
                int flags2 = (Integer) obj3;
                SleepTimerDialog2.getClass();
                boolean active2 = (flags2 & 17) != 16;
                ve0 dummyKey2 = (ve0) composer2;
                boolean execute2 = dummyKey2.S(flags2 & 1, active2);
                qr2 modifier2 = qr2.g;
                if (execute2) {
                    n42.c(dummyKey2, h74.f(modifier2, 4.0f));
                } else {
                    dummyKey2.V();
                }
                return tr4.a;
            case 3:
                wt3 Text = (wt3) obj;
                pe0 composer3 = (pe0) obj2;
                int flags3 = (Integer) obj3;
                // getClass() here throws NullPointerException for a null scope, even though the
                // scope is not used afterwards; the other cases that call it on their scope behave
                // the same way.
                Text.getClass();
                boolean active3 = (flags3 & 17) != 16;
                ve0 dummyKey3 = (ve0) composer3;
                boolean execute3 = dummyKey3.S(flags3 & 1, active3);
                if (execute3) {
                    // Passes the translation of "close" with CacheConfig.accentColor and vb1.m,
                    // leaving the other optional arguments at 0L, null, 0 or false.
                    nk4.b(LocalizedStrings.translate("close"), null, CacheConfig.accentColor, 0L, vb1.m, 0L, null, 0L, 0, false, 0, 0, null, dummyKey3, 1573248, 0, 262074);
                } else {
                    dummyKey3.V();
                }
                return tr4.a;
            case 4:
                ei0 icon = (ei0) obj;
                pe0 composer4 = (pe0) obj2;
                int flags4 = (Integer) obj3;
                // Bit 1 or bit 2 already set skips the f check. Otherwise flags gains 4 when
                // f(icon) returns true and 2 when it returns false; for example, flags 0 with f
                // true becomes 4.
                if ((flags4 & 6) == 0) {
                    flags4 |= ((ve0) composer4).f(icon) ? 4 : 2;
                }
                // This case checks bits 0, 1 and 4: active is false only when flags & 19 equals
                // 18. So 4 gives 4 & 19 = 0, which is true, and 18 gives false.
                boolean active4 = (flags4 & 19) != 18;
                ve0 dummyKey4 = (ve0) composer4;
                boolean execute4 = dummyKey4.S(flags4 & 1, active4);
                qr2 modifier4 = qr2.g;
                if (execute4) {
                    // The modifier is built from the inside out: ug2.V with hi0.g, h74.d with
                    // 1.0f, h74.f with hi0.f, then rq4.o with icon.c and fv1.t; the result goes to
                    // ku.a.
                    ku.a(rq4.o(h74.f(h74.d(ug2.V(modifier4, 0.0f, hi0.g, 1), 1.0f), hi0.f), icon.c, fv1.t), dummyKey4, 0);
                } else {
                    dummyKey4.V();
                }
                return tr4.a;
            case 5:
                wt3 Text2 = (wt3) obj;
                pe0 composer5 = (pe0) obj2;
                int flags5 = (Integer) obj3;
                Text2.getClass();
                boolean active5 = (flags5 & 17) != 16;
                ve0 dummyKey5 = (ve0) composer5;
                boolean execute5 = dummyKey5.S(flags5 & 1, active5);
                if (execute5) {
                    // Passes "×" in FootballComposablesKt.colorText at u42.l(26); case 6 makes the
                    // same call with u42.l(20).
                    nk4.b("×", null, FootballComposablesKt.colorText, u42.l(26), vb1.m, 0L, null, 0L, 0, false, 0, 0, null, dummyKey5, 1597830, 0, 262058);
                } else {
                    dummyKey5.V();
                }
                return tr4.a;
            case 6:
                wt3 Text3 = (wt3) obj;
                pe0 composer6 = (pe0) obj2;
                int flags6 = (Integer) obj3;
                Text3.getClass();
                boolean active6 = (flags6 & 17) != 16;
                ve0 dummyKey6 = (ve0) composer6;
                boolean execute6 = dummyKey6.S(flags6 & 1, active6);
                if (execute6) {
                    // Differs from case 5 only in the u42.l argument, 20 instead of 26.
                    nk4.b("×", null, FootballComposablesKt.colorText, u42.l(20), vb1.m, 0L, null, 0L, 0, false, 0, 0, null, dummyKey6, 1597830, 0, 262058);
                } else {
                    dummyKey6.V();
                }
                return tr4.a;
            case 7:
                wt3 Text4 = (wt3) obj;
                pe0 composer7 = (pe0) obj2;
                int flags7 = (Integer) obj3;
                Text4.getClass();
                boolean active7 = (flags7 & 17) != 16;
                ve0 dummyKey7 = (ve0) composer7;
                boolean execute7 = dummyKey7.S(flags7 & 1, active7);
                if (execute7) {
                    nk4.b(LocalizedStrings.translate("retry"), null, 0L, 0L, vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey7, 1572864, 0, 262078);
                } else {
                    dummyKey7.V();
                }
                return tr4.a;
            case 8:
                wt3 Text5 = (wt3) obj;
                pe0 composer8 = (pe0) obj2;
                int flags8 = (Integer) obj3;
                Text5.getClass();
                boolean active8 = (flags8 & 17) != 16;
                ve0 dummyKey8 = (ve0) composer8;
                boolean execute8 = dummyKey8.S(flags8 & 1, active8);
                if (execute8) {
                    // Passes "⌕" in MainScreenKt.textColor at u42.l(22) and, unlike its neighbors,
                    // gives no vb1 value.
                    nk4.b("⌕", null, MainScreenKt.textColor, u42.l(22), null, 0L, null, 0L, 0, false, 0, 0, null, dummyKey8, 24966, 0, 262122);
                } else {
                    dummyKey8.V();
                }
                return tr4.a;
            case 9:
                wt3 Text6 = (wt3) obj;
                pe0 composer9 = (pe0) obj2;
                int flags9 = (Integer) obj3;
                Text6.getClass();
                boolean active9 = (flags9 & 17) != 16;
                ve0 dummyKey9 = (ve0) composer9;
                boolean execute9 = dummyKey9.S(flags9 & 1, active9);
                if (execute9) {
                    // Builds the string from "▶" plus two spaces followed by the translation of
                    // "discover", so the marker is added outside the translated text.
                    nk4.b("▶  ".concat(LocalizedStrings.translate("discover")), null, 0L, 0L, vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey9, 1572864, 0, 262078);
                } else {
                    dummyKey9.V();
                }
                return tr4.a;
            case 10:
                wt3 Text7 = (wt3) obj;
                pe0 composer10 = (pe0) obj2;
                int flags10 = (Integer) obj3;
                Text7.getClass();
                boolean active10 = (flags10 & 17) != 16;
                ve0 dummyKey10 = (ve0) composer10;
                boolean execute10 = dummyKey10.S(flags10 & 1, active10);
                if (execute10) {
                    // Here the arrow comes after the translation of "browse", separated by two
                    // spaces, in MainScreenKt.textColor with vb1.m.
                    nk4.b(LocalizedStrings.translate("browse").concat("  →"), null, MainScreenKt.textColor, 0L, vb1.m, 0L, null, 0L, 0, false, 0, 0, null, dummyKey10, 1573248, 0, 262074);
                } else {
                    dummyKey10.V();
                }
                return tr4.a;
            case 11:
                wt3 Text8 = (wt3) obj;
                pe0 composer11 = (pe0) obj2;
                int flags11 = (Integer) obj3;
                Text8.getClass();
                boolean active11 = (flags11 & 17) != 16;
                ve0 dummyKey11 = (ve0) composer11;
                boolean execute11 = dummyKey11.S(flags11 & 1, active11);
                if (execute11) {
                    // Every optional argument stays at 0L, null, 0 or false, and both ints after
                    // the composer are 0.
                    nk4.b(LocalizedStrings.translate("see_all").concat(" →"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, dummyKey11, 0, 0, 262142);
                } else {
                    dummyKey11.V();
                }
                return tr4.a;
            case 12:
                wt3 Text9 = (wt3) obj;
                pe0 composer12 = (pe0) obj2;
                int flags12 = (Integer) obj3;
                Text9.getClass();
                boolean active12 = (flags12 & 17) != 16;
                ve0 dummyKey12 = (ve0) composer12;
                boolean execute12 = dummyKey12.S(flags12 & 1, active12);
                if (execute12) {
                    // Passes a bare "←" in MainScreenKt.textColor, with no translation.
                    nk4.b("←", null, MainScreenKt.textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, dummyKey12, 390, 0, 262138);
                } else {
                    dummyKey12.V();
                }
                return tr4.a;
            case 13:
                e12 Column = (e12) obj;
                pe0 composer13 = (pe0) obj2;
                int flags13 = (Integer) obj3;
                Column.getClass();
                boolean active13 = (flags13 & 17) != 16;
                ve0 dummyKey13 = (ve0) composer13;
                boolean execute13 = dummyKey13.S(flags13 & 1, active13);
                qr2 modifier13 = qr2.g;
                if (execute13) {
                    // Three calls are issued in this order: the translation of "more" at u42.l(36)
                    // with vb1.o, the translation of "more_subtitle" at u42.l(16) in
                    // MainScreenKt.secondaryTextColor, then n42.c with h74.f of 30.0f.
                    nk4.b(LocalizedStrings.translate("more"), null, MainScreenKt.textColor, u42.l(36), vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey13, 1597824, 0, 262058);
                    nk4.b(LocalizedStrings.translate("more_subtitle"), null, MainScreenKt.secondaryTextColor, u42.l(16), null, 0L, null, 0L, 0, false, 0, 0, null, dummyKey13, 24960, 0, 262122);
                    n42.c(dummyKey13, h74.f(modifier13, 30.0f));
                } else {
                    dummyKey13.V();
                }
                return tr4.a;
            case 14:
                wt3 TextButton = (wt3) obj;
                pe0 composer14 = (pe0) obj2;
                int flags14 = (Integer) obj3;
                TextButton.getClass();
                boolean active14 = (flags14 & 17) != 16;
                ve0 dummyKey14 = (ve0) composer14;
                boolean execute14 = dummyKey14.S(flags14 & 1, active14);
                if (execute14) {
                    // Translated key "football_vote_hint_got_it" at u42.l(12) with vb1.o.
                    nk4.b(LocalizedStrings.translate("football_vote_hint_got_it"), null, 0L, u42.l(12), vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey14, 1597440, 0, 262062);
                } else {
                    dummyKey14.V();
                }
                return tr4.a;
            case 15:
                wt3 TextButton2 = (wt3) obj;
                pe0 composer15 = (pe0) obj2;
                int flags15 = (Integer) obj3;
                TextButton2.getClass();
                boolean active15 = (flags15 & 17) != 16;
                ve0 dummyKey15 = (ve0) composer15;
                boolean execute15 = dummyKey15.S(flags15 & 1, active15);
                if (execute15) {
                    // Same call shape as case 14, with "close" at the smaller u42.l(10).
                    nk4.b(LocalizedStrings.translate("close"), null, 0L, u42.l(10), vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey15, 1597440, 0, 262062);
                } else {
                    dummyKey15.V();
                }
                return tr4.a;
            case 16:
                wt3 TextButton3 = (wt3) obj;
                pe0 composer16 = (pe0) obj2;
                int flags16 = (Integer) obj3;
                TextButton3.getClass();
                boolean active16 = (flags16 & 17) != 16;
                ve0 dummyKey16 = (ve0) composer16;
                boolean execute16 = dummyKey16.S(flags16 & 1, active16);
                if (execute16) {
                    // Fixed "OK" at u42.l(12); case 23 makes an identical call.
                    nk4.b("OK", null, 0L, u42.l(12), vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey16, 1597446, 0, 262062);
                } else {
                    dummyKey16.V();
                }
                return tr4.a;
            case 17:
                wt3 TextButton4 = (wt3) obj;
                pe0 composer17 = (pe0) obj2;
                int flags17 = (Integer) obj3;
                TextButton4.getClass();
                boolean active17 = (flags17 & 17) != 16;
                ve0 dummyKey17 = (ve0) composer17;
                boolean execute17 = dummyKey17.S(flags17 & 1, active17);
                if (execute17) {
                    // Prefixes the translation of "back" with an arrow and a space.
                    nk4.b("← ".concat(LocalizedStrings.translate("back")), null, 0L, u42.l(10), vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey17, 1597440, 0, 262062);
                } else {
                    dummyKey17.V();
                }
                return tr4.a;
            case 18:
                wt3 TextButton5 = (wt3) obj;
                pe0 composer18 = (pe0) obj2;
                int flags18 = (Integer) obj3;
                TextButton5.getClass();
                boolean active18 = (flags18 & 17) != 16;
                ve0 dummyKey18 = (ve0) composer18;
                boolean execute18 = dummyKey18.S(flags18 & 1, active18);
                if (execute18) {
                    // Passes "⚽" at u42.l(20) with no vb1 value.
                    nk4.b("⚽", null, 0L, u42.l(20), null, 0L, null, 0L, 0, false, 0, 0, null, dummyKey18, 24582, 0, 262126);
                } else {
                    dummyKey18.V();
                }
                return tr4.a;
            case 19:
                wt3 TextButton6 = (wt3) obj;
                pe0 composer19 = (pe0) obj2;
                int flags19 = (Integer) obj3;
                TextButton6.getClass();
                boolean active19 = (flags19 & 17) != 16;
                ve0 dummyKey19 = (ve0) composer19;
                boolean execute19 = dummyKey19.S(flags19 & 1, active19);
                if (execute19) {
                    // The string comes from PlayerActivityKt.playerSubtitlesOffText(), which is
                    // called again on each run of this branch.
                    nk4.b(PlayerActivityKt.playerSubtitlesOffText(), null, 0L, u42.l(11), vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey19, 1597440, 0, 262062);
                } else {
                    dummyKey19.V();
                }
                return tr4.a;
            case 20:
                // This branch ignores the flag word and always runs its body, with no S check and
                // no V fallback.
                xe boxScope = (xe) obj;
                pe0 composer20 = (pe0) obj2;
                ((Integer) obj3).getClass();
                boxScope.getClass();
                // Outer modifier: baseModifier run through h74.d with 1.0f.
                tr2 thumbModifier = h74.d(baseModifier, 1.0f);
                // ku.d(p5.l, false) yields the outer node's hh2 value, which is later stored
                // through ke0.e.
                hh2 skipFlashAlignment = ku.d(p5.l, false);
                ve0 dummyKey20 = (ve0) composer20;
                // Long.hashCode folds the composer's T into an int by XOR of its high and low 32
                // bits; for example, 0x1_00000002 hashes to 1 ^ 2 = 3.
                int hashCode = Long.hashCode(dummyKey20.T);
                a73 localMap = dummyKey20.l();
                tr2 materializedModifier = ug2.R(composer20, thumbModifier);
                le0.b.getClass();
                yy1 setter = ke0.b;
                // This branch calls f0 twice and p(true) twice; the two counts have to stay equal.
                dummyKey20.f0();
                // Branches on the composer's boolean field S, not the method S used by other
                // cases: when true it calls k with the ke0.b setter, and when false it calls o0.
                if (dummyKey20.S) {
                    dummyKey20.k(setter);
                } else {
                    dummyKey20.o0();
                }
                we setVirtualKeyboard = ke0.e;
                // These five u42 calls pass, in order, the alignment, the a73 map, the hash, ke0.g
                // and the modifier from ug2.R, each paired with a ke0 member; the inner node
                // repeats the same sequence.
                u42.v(composer20, setVirtualKeyboard, skipFlashAlignment);
                we setHapticFeedbackEnabled = ke0.d;
                u42.v(composer20, setHapticFeedbackEnabled, localMap);
                we setRootMeasurePolicy = ke0.f;
                u42.n(composer20, Integer.valueOf(hashCode), setRootMeasurePolicy);
                e8 setEmbeddingDispatch = ke0.g;
                u42.s(composer20, setEmbeddingDispatch);
                u42.v(composer20, ke0.c, materializedModifier);
                // Inner modifier chain: ug2.v with nt3.a(), rq4.o with a fixed fv1 value and
                // fv1.t, c8.r with 1.0f, a bb0.c value from 0.55f and another fv1 value, and
                // nt3.a() again, then ug2.U with 12.0f and 5.0f.
                tr2 badgeModifier = ug2.U(c8.r(rq4.o(ug2.v(baseModifier, nt3.a()), fv1.e(3641975336L), fv1.t), 1.0f, bb0.c(0.55f, fv1.e(4280411862L)), nt3.a()), 12.0f, 5.0f);
                // p5.h_2 takes the place of p5.l for the inner node; the rest of the setup mirrors
                // the outer one.
                hh2 skipLabelAlignment = ku.d(p5.h_2, false);
                // T is read and hashed a second time here instead of reusing the outer hashCode.
                int hashCode2 = Long.hashCode(dummyKey20.T);
                a73 skipLabelTextStyle = dummyKey20.l();
                tr2 skipLabelModifier = ug2.R(composer20, badgeModifier);
                dummyKey20.f0();
                if (dummyKey20.S) {
                    dummyKey20.k(setter);
                } else {
                    dummyKey20.o0();
                }
                u42.v(composer20, setVirtualKeyboard, skipLabelAlignment);
                u42.v(composer20, setHapticFeedbackEnabled, skipLabelTextStyle);
                u42.n(composer20, Integer.valueOf(hashCode2), setRootMeasurePolicy);
                u42.s(composer20, setEmbeddingDispatch);
                u42.v(composer20, ke0.c, skipLabelModifier);
                // Fixed label with a fixed fv1 color at u42.l(9) and vb1.m; it is the only call
                // made after both nodes are set up.
                nk4.b("← 10s   •   10s →", null, fv1.e(4290771957L), u42.l(9), vb1.m, 0L, null, 0L, 0, false, 0, 0, null, dummyKey20, 1597830, 0, 262058);
                // Each p(true) pairs with one f0 above, in reverse order; dropping either leaves
                // the counts unequal.
                dummyKey20.p(true);
                dummyKey20.p(true);
                return tr4.a;
            case 21:
                e12 ColumnScope = (e12) obj;
                pe0 composer21 = (pe0) obj2;
                int flags21 = (Integer) obj3;
                ColumnScope.getClass();
                boolean active21 = (flags21 & 17) != 16;
                ve0 dummyKey21 = (ve0) composer21;
                boolean execute21 = dummyKey21.S(flags21 & 1, active21);
                if (execute21) {
                    // Delegates to XtreamBrowserKt.BrowserEmptyState with the translations of
                    // "choose_server" and "open_servers_select", two nulls, then 0 and 12 after
                    // the composer.
                    XtreamBrowserKt.BrowserEmptyState(LocalizedStrings.translate("choose_server"), LocalizedStrings.translate("open_servers_select"), null, null, dummyKey21, 0, 12);
                } else {
                    dummyKey21.V();
                }
                return tr4.a;
            case 22:
                e12 ColumnScope2 = (e12) obj;
                pe0 composer22 = (pe0) obj2;
                int flags22 = (Integer) obj3;
                ColumnScope2.getClass();
                boolean active22 = (flags22 & 17) != 16;
                ve0 dummyKey22 = (ve0) composer22;
                boolean execute22 = dummyKey22.S(flags22 & 1, active22);
                if (execute22) {
                    // Delegates to XtreamBrowserKt.BrowserLoading with the translation of
                    // "loading_catalog".
                    XtreamBrowserKt.BrowserLoading(LocalizedStrings.translate("loading_catalog"), dummyKey22, 0);
                } else {
                    dummyKey22.V();
                }
                return tr4.a;
            case 23:
                wt3 TextButton7 = (wt3) obj;
                pe0 composer23 = (pe0) obj2;
                int flags23 = (Integer) obj3;
                TextButton7.getClass();
                boolean active23 = (flags23 & 17) != 16;
                ve0 dummyKey23 = (ve0) composer23;
                boolean execute23 = dummyKey23.S(flags23 & 1, active23);
                if (execute23) {
                    // Identical to case 16.
                    nk4.b("OK", null, 0L, u42.l(12), vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey23, 1597446, 0, 262062);
                } else {
                    dummyKey23.V();
                }
                return tr4.a;
            case 24:
                wt3 TextButton8 = (wt3) obj;
                pe0 composer24 = (pe0) obj2;
                int flags24 = (Integer) obj3;
                TextButton8.getClass();
                boolean active24 = (flags24 & 17) != 16;
                ve0 dummyKey24 = (ve0) composer24;
                boolean execute24 = dummyKey24.S(flags24 & 1, active24);
                if (execute24) {
                    // Unlike the other string cases, it passes 1 in place of the usual 0 before
                    // the null, and 24576 and 245678 as the last two ints.
                    nk4.b("⚙  ".concat(LocalizedStrings.translate("categories")), null, 0L, u42.l(12), vb1.m, 0L, null, 0L, 0, false, 1, 0, null, dummyKey24, 1597440, 24576, 245678);
                } else {
                    dummyKey24.V();
                }
                return tr4.a;
            case 25:
                h02 LazyScope = (h02) obj;
                pe0 composer25 = (pe0) obj2;
                int flags25 = (Integer) obj3;
                LazyScope.getClass();
                boolean active25 = (flags25 & 17) != 16;
                ve0 dummyKey25 = (ve0) composer25;
                boolean execute25 = dummyKey25.S(flags25 & 1, active25);
                if (execute25) {
                    // Same helper as case 21, here with a h02 scope and the keys "no_content" and
                    // "category_empty".
                    XtreamBrowserKt.BrowserEmptyState(LocalizedStrings.translate("no_content"), LocalizedStrings.translate("category_empty"), null, null, dummyKey25, 0, 12);
                } else {
                    dummyKey25.V();
                }
                return tr4.a;
            case 26:
                wt3 TextButton9 = (wt3) obj;
                pe0 composer26 = (pe0) obj2;
                int flags26 = (Integer) obj3;
                TextButton9.getClass();
                boolean active26 = (flags26 & 17) != 16;
                ve0 dummyKey26 = (ve0) composer26;
                boolean execute26 = dummyKey26.S(flags26 & 1, active26);
                if (execute26) {
                    // Case 28 makes an identical call with "play".
                    nk4.b(LocalizedStrings.translate("play"), null, 0L, 0L, vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey26, 1572864, 0, 262078);
                } else {
                    dummyKey26.V();
                }
                return tr4.a;
            case 27:
                wt3 TextButton10 = (wt3) obj;
                pe0 composer27 = (pe0) obj2;
                int flags27 = (Integer) obj3;
                TextButton10.getClass();
                boolean active27 = (flags27 & 17) != 16;
                ve0 dummyKey27 = (ve0) composer27;
                boolean execute27 = dummyKey27.S(flags27 & 1, active27);
                if (execute27) {
                    // The default branch makes an identical call with "external".
                    nk4.b(LocalizedStrings.translate("external"), null, 0L, 0L, vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey27, 1572864, 0, 262078);
                } else {
                    dummyKey27.V();
                }
                return tr4.a;
            case 28:
                wt3 TextButton11 = (wt3) obj;
                pe0 composer28 = (pe0) obj2;
                int flags28 = (Integer) obj3;
                TextButton11.getClass();
                boolean active28 = (flags28 & 17) != 16;
                ve0 dummyKey28 = (ve0) composer28;
                boolean execute28 = dummyKey28.S(flags28 & 1, active28);
                if (execute28) {
                    nk4.b(LocalizedStrings.translate("play"), null, 0L, 0L, vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey28, 1572864, 0, 262078);
                } else {
                    dummyKey28.V();
                }
                return tr4.a;
            // Reached for caseId 29 and for every value outside 0 to 28; its body repeats case 27
            // exactly.
            default:
                wt3 TextButton12 = (wt3) obj;
                pe0 composer29 = (pe0) obj2;
                int flags29 = (Integer) obj3;
                TextButton12.getClass();
                boolean active29 = (flags29 & 17) != 16;
                ve0 dummyKey29 = (ve0) composer29;
                boolean execute29 = dummyKey29.S(flags29 & 1, active29);
                if (execute29) {
                    nk4.b(LocalizedStrings.translate("external"), null, 0L, 0L, vb1.o, 0L, null, 0L, 0, false, 0, 0, null, dummyKey29, 1572864, 0, 262078);
                } else {
                    dummyKey29.V();
                }
                return tr4.a;
        }
    }
}
