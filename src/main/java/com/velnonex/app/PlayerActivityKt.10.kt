@file:JvmName("PlayerActivityKt")

package com.velnonex.app

import android.content.SharedPreferences
import unnamed.a73
import unnamed.ah1
import unnamed.bb0
import unnamed.c8
import unnamed.ce3
import unnamed.dv2
import unnamed.ea1
import unnamed.fh0
import unnamed.fv1
import unnamed.g34
import unnamed.ga
import unnamed.gv1
import unnamed.h74
import unnamed.hh2
import unnamed.i52
import unnamed.ia1
import unnamed.ja1
import unnamed.k13
import unnamed.k65
import unnamed.ke0
import unnamed.kg3
import unnamed.ku
import unnamed.mn3
import unnamed.mt3
import unnamed.nk4
import unnamed.nt3
import unnamed.oe0
import unnamed.oh1
import unnamed.p34
import unnamed.p5
import unnamed.pe0
import unnamed.q32
import unnamed.qr2
import unnamed.r34
import unnamed.rq4
import unnamed.tr2
import unnamed.tr4
import unnamed.u42
import unnamed.ug2
import unnamed.uq2
import unnamed.v9
import unnamed.vb1
import unnamed.vc4
import unnamed.ve0
import unnamed.ve3
import unnamed.wt3
import unnamed.wv0
import unnamed.xb
import unnamed.y00
import unnamed.y91
import unnamed.yg1
import unnamed.yy1
import unnamed.ze3
import unnamed.zq

private fun RoundButton__I4xg8Q(
    text: String,
    onClick: yg1,
    large: Boolean,
    backgroundColor: bb0?,
    contentColor: bb0?,
    contentDescription: String?,
    icon: oh1?,
    focusRequester: ea1?,
    upFocus: ea1?,
    downFocus: ea1?,
    leftFocus: ea1?,
    rightFocus: ea1?,
    onFocused: yg1?,
    onKey: yg1?,
    composer: pe0,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    val composerImpl = composer as ve0
    composerImpl.d0(-758302179)
    // Each parameter has a 3-bit slot in dirty, starting at bit 1. For example, text uses bits
    // 1-2: 4 when composerImpl.f(text) is true, 2 otherwise. Both are added only if the caller
    // left those bits of changed at 0.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.f(text)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(onClick)) 32 else 16)
    }
    // Bit i of defaults marks parameter i as omitted. Here bit 2 is large, and bit 13 (0x2000) is
    // onKey. An omitted parameter fills both bits of its slot, here 0x180 = 3 shl 7.
    val defaultLarge = defaults and 4
    if (defaultLarge != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(large)) 256 else 128)
    }
    val defaultBackground = defaults and 8
    var background: bb0? = backgroundColor
    if (defaultBackground != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.f(backgroundColor)) 2048 else 1024)
    }
    val defaultContent = defaults and 0x10
    var content: bb0? = contentColor
    if (defaultContent != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.f(contentColor)) 16384 else 8192)
    }
    val defaultDescription = defaults and 0x20
    if (defaultDescription != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.f(contentDescription)) 131072 else 65536)
    }
    val defaultIcon = defaults and 0x40
    var iconContent: oh1? = icon
    if (defaultIcon != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.h(icon)) 1048576 else 524288)
    }
    val defaultRequester = defaults and 0x80
    var requester: ea1? = focusRequester
    if (defaultRequester != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.f(focusRequester)) 8388608 else 4194304)
    }
    val defaultUp = defaults and 0x100
    if (defaultUp != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composerImpl.f(upFocus)) 67108864 else 33554432)
    }
    val defaultDown = defaults and 0x200
    if (defaultDown != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.f(downFocus)) 536870912 else 268435456)
    }
    val defaultLeft = defaults and 0x400
    // Slots continue in dirty1 once dirty runs out of room, so leftFocus starts again at bits 1-2
    // of dirty1.
    var dirty1 = if (defaultLeft != 0) {
        changed1 or 6
    } else if ((changed1 and 6) == 0) {
        changed1 or (if (composerImpl.f(leftFocus)) 4 else 2)
    } else {
        changed1
    }
    val defaultRight = defaults and 0x800
    if (defaultRight != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (composerImpl.f(rightFocus)) 32 else 16)
    }
    val defaultOnFocused = defaults and 0x1000
    if (defaultOnFocused != 0) {
        dirty1 = dirty1 or 0x180
    } else if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onFocused)) 256 else 128)
    }
    val defaultOnKey = defaults and 0x2000
    if (defaultOnKey != 0) {
        dirty1 = dirty1 or 0xc00
    } else if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onKey)) 2048 else 1024)
    }
    var isLarge = large
    val down: ea1?
    val finalLarge: Boolean
    val focusCallback: yg1?
    val description: String?
    val left: ea1?
    val right: ea1?
    val keyCallback: yg1?
    val up: ea1?
    if (composerImpl.S(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x493) != 1170)) {
        // Omitted parameters are replaced with their defaults here, so the local values are what
        // the rest of the body and the restart lambda use.
        if (defaultLarge != 0) {
            isLarge = false
        }
        if (defaultBackground != 0) {
            background = null
        }
        if (defaultContent != 0) {
            content = null
        }
        description = if (defaultDescription != 0) null else contentDescription
        if (defaultIcon != 0) {
            iconContent = null
        }
        if (defaultRequester != 0) {
            requester = null
        }
        up = if (defaultUp != 0) null else upFocus
        down = if (defaultDown != 0) null else downFocus
        left = if (defaultLeft != 0) null else leftFocus
        right = if (defaultRight != 0) null else rightFocus
        focusCallback = if (defaultOnFocused == 0) onFocused else null
        val empty: v9 = oe0.a
        // An omitted onKey gets one uq2(6) instance, stored on the first pass and read back
        // afterwards. It is not rebuilt when other arguments change.
        if (defaultOnKey != 0) {
            var remembered: Any? = composerImpl.P()
            if (remembered === empty) {
                remembered = uq2(6)
                composerImpl.l0(remembered)
            }
            keyCallback = remembered as yg1
        } else {
            keyCallback = onKey
        }
        // Large buttons are 66 square, all others 52.
        val size = if (isLarge) 66.0f else 52.0f
        var modifier: tr2 = h74.j(qr2.g, size)
        if (requester != null) {
            modifier = ug2.H(modifier, requester)
        }
        // Focus properties are attached only if at least one neighbour is set. Both branches open
        // a group that the following p(false) must close.
        if (up == null && down == null && left == null && right == null) {
            composerImpl.b0(591106629)
            composerImpl.p(false)
        } else {
            composerImpl.b0(948941272)
            // The stored ce3 is rebuilt only when one of the four neighbour slots holds 4, for
            // example (dirty and 0xe000000) == 67108864 = 4 shl 24 for upFocus. Otherwise the
            // instance built on the first pass is reused.
            val invalid = (dirty and 0xe000000) == 67108864 || (dirty and 0x70000000) == 536870912 ||
                (dirty1 and 0xe) == 4 || (dirty1 and 0x70) == 32
            var focusProperties: Any? = composerImpl.P()
            if (invalid || focusProperties === empty) {
                focusProperties = ce3(up, down, left, right, 1)
                composerImpl.l0(focusProperties)
            }
            modifier = zq.H(modifier, focusProperties as ah1)
            composerImpl.p(false)
        }
        if (focusCallback != null) {
            composerImpl.b0(949614251)
            val invalid = (dirty1 and 0x380) == 256
            var focusHandler: Any? = composerImpl.P()
            if (invalid || focusHandler === empty) {
                focusHandler = ze3(focusCallback, 0)
                composerImpl.l0(focusHandler)
            }
            modifier = k13.l0(modifier, focusHandler as ah1)
        } else {
            composerImpl.b0(591106629)
        }
        // This closes whichever group the focusCallback branch opened. Each path must open exactly
        // one group before this call.
        composerImpl.p(false)
        // The key handler is always attached, even when onKey was omitted. It is rebuilt only when
        // the onKey slot in dirty1 holds 4 (2048 = 4 shl 9).
        val keyInvalid = (dirty1 and 0x1c00) == 2048
        var keyHandler: Any? = composerImpl.P()
        if (keyInvalid || keyHandler === empty) {
            keyHandler = wv0(keyCallback, 6)
            composerImpl.l0(keyHandler)
        }
        var withKeys: tr2 = gv1.U(modifier, keyHandler as ah1)
        // Semantics are added only for a non-null description for which vc4.a0 is false. Otherwise
        // the modifier chain has no description.
        if (description != null && !vc4.a0(description)) {
            composerImpl.b0(950233011)
            val invalid = (dirty and 0x70000) == 131072
            var semantics: Any? = composerImpl.P()
            if (invalid || semantics === empty) {
                semantics = y00(description, 6)
                composerImpl.l0(semantics)
            }
            withKeys = g34.a(withKeys, false, semantics as ah1)
        } else {
            composerImpl.b0(591106629)
        }
        composerImpl.p(false)
        // An explicit contentColor wins. Without one, large buttons and small buttons use
        // different fixed fallbacks.
        val foreground: Long = if (content != null) {
            content.a
        } else if (isLarge) {
            fv1.e(4278199587L)
        } else {
            bb0.c
        }
        val styled: tr2 = u42.G(withKeys, 50.0f, if (isLarge) 6.0f else 5.0f, null, composerImpl, 3120, 56)
        val shape: mt3 = nt3.a
        val clipped: tr2 = ug2.v(styled, shape)
        // An explicit backgroundColor wins over the size-dependent fallback.
        val backgroundValue: Long = if (background != null) {
            background.a
        } else {
            if (isLarge) fv1.e(4280411862L) else fv1.e(3424134444L)
        }
        val clickable: tr2 = gv1.x(rq4.o(clipped, backgroundValue, shape), false, null, null, onClick, 15)
        // Layout node holding the button content
        val measurePolicy: hh2 = ku.d(p5.l, false)
        val compoundKeyHash = composerImpl.T.hashCode()
        val localMap: a73 = composerImpl.l()
        val materialized: tr2 = ug2.R(composerImpl, clickable)
        val factory: yy1 = ke0.b
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(factory)
        } else {
            composerImpl.o0()
        }
        u42.v(composerImpl, ke0.e, measurePolicy)
        u42.v(composerImpl, ke0.d, localMap)
        u42.n(composerImpl, compoundKeyHash, ke0.f)
        u42.s(composerImpl, ke0.g)
        u42.v(composerImpl, ke0.c, materialized)
        finalLarge = isLarge
        // foreground, the icon and finalLarge are passed into the content lambda, so the label
        // colour always matches the value chosen above.
        c8.c(
            fh0.a.a(bb0(foreground)),
            fv1.H(-1362358429, xb(iconContent, text, foreground, finalLarge), composerImpl),
            composerImpl,
            56,
        )
        composerImpl.p(true)
    } else {
        // On this path the parameters are kept as passed, not resolved against defaults. defaults
        // is still handed to the restart lambda, which applies them on the next run.
        composerImpl.V()
        description = contentDescription
        up = upFocus
        down = downFocus
        keyCallback = onKey
        finalLarge = large
        left = leftFocus
        right = rightFocus
        focusCallback = onFocused
    }
    val scope: mn3? = composerImpl.t()
    if (scope != null) {
        // The restart gets the original changed and changed1 rather than dirty and dirty1, so
        // every slot is evaluated again on the next run.
        scope.d = k65(
            text, onClick, finalLarge, background, content, description, iconContent, requester,
            up, down, left, right, focusCallback, keyCallback, changed, changed1, defaults,
        )
    }
}

private fun `RoundButton__I4xg8Q$lambda$684$lambda$683`(): tr4 {
    return tr4.a
}

private fun `RoundButton__I4xg8Q$lambda$690$lambda$689`(
    upFocus: ea1?,
    downFocus: ea1?,
    leftFocus: ea1?,
    rightFocus: ea1?,
    properties: y91,
): tr4 {
    // Only non-null neighbours are written. A missing direction leaves that property as it was.
    if (upFocus != null) {
        properties.h(upFocus)
    }
    if (downFocus != null) {
        properties.e(downFocus)
    }
    if (leftFocus != null) {
        properties.i(leftFocus)
    }
    if (rightFocus != null) {
        properties.g(rightFocus)
    }
    return tr4.a
}

private fun `RoundButton__I4xg8Q$lambda$693$lambda$692`(onFocused: yg1, state: ia1): tr4 {
    // onFocused fires only when b() on the state is true. Other state changes are ignored.
    if ((state as ja1).b()) {
        onFocused.b()
    }
    return tr4.a
}

private fun `RoundButton__I4xg8Q$lambda$695$lambda$694`(description: String, receiver: r34): tr4 {
    p34.c(description, receiver)
    return tr4.a
}

private fun `RoundButton__I4xg8Q$lambda$697$lambda$696`(
    icon: oh1?,
    text: String,
    color: Long,
    large: Boolean,
    composer: pe0,
    changed: Int,
): tr4 {
    val composerImpl = composer as ve0
    if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
        // A non-null icon replaces the text label entirely. text is then used only for the restart
        // and semantics.
        if (icon != null) {
            composerImpl.b0(1421021785)
            icon.g(composerImpl, 0)
            composerImpl.p(false)
        } else {
            composerImpl.b0(1421086978)
            // Large buttons use 24, heart and star symbols 22, "i" 20, other labels 12
            val fontSize = if (large) {
                u42.l(24)
            } else if (!gv1.p(text, "\u2665") && !gv1.p(text, "\u2661") &&
                !gv1.p(text, "\u2605") && !gv1.p(text, "\u2606")
            ) {
                if (gv1.p(text, "i")) u42.l(20) else u42.l(12)
            } else {
                u42.l(22)
            }
            nk4.b(
                text, null, color, fontSize, vb1.o, 0L, null, 0L, 0, false, 0, 0, null,
                composerImpl, 1572864, 0, 262058,
            )
            composerImpl.p(false)
        }
    } else {
        composerImpl.V()
    }
    return tr4.a
}

private fun `RoundButton__I4xg8Q$lambda$698`(
    text: String,
    onClick: yg1,
    large: Boolean,
    backgroundColor: bb0?,
    contentColor: bb0?,
    contentDescription: String?,
    icon: oh1?,
    focusRequester: ea1?,
    upFocus: ea1?,
    downFocus: ea1?,
    leftFocus: ea1?,
    rightFocus: ea1?,
    onFocused: yg1?,
    onKey: yg1?,
    changed: Int,
    changed1: Int,
    defaults: Int,
    composer: pe0,
    scopeChanged: Int,
): tr4 {
    // changed or 1 sets bit 0. That makes the second argument of the check in RoundButton__I4xg8Q
    // true, so a restart always takes the body branch.
    RoundButton__I4xg8Q(
        text, onClick, large, backgroundColor, contentColor, contentDescription, icon, focusRequester,
        upFocus, downFocus, leftFocus, rightFocus, onFocused, onKey, composer,
        i52.D(changed or 1), i52.D(changed1), defaults,
    )
    return tr4.a
}

// Public entry points forwarding to lambdas declared in other parts of this file
fun vegetaPlayerScreenAction(callback: yg1, selected: Boolean, source: kg3, state: dv2): tr4 {
    return `VegetaPlayerScreen$lambda$318$lambda$222$lambda$221`(callback, selected, source, state)
}

fun topControlsContent(callback: yg1, controls: wt3, composer: pe0, changed: Int): tr4 {
    return `TopControls$lambda$519$lambda$517`(callback, controls, composer, changed)
}

fun vegetaPlayerScreenPreferencesAction(
    state: dv2,
    preferences: SharedPreferences,
    callback: yg1,
    state1: dv2,
    state2: dv2,
    selected: Boolean,
    state3: dv2,
    state4: dv2,
    state5: dv2,
): tr4 {
    return `VegetaPlayerScreen$lambda$318$lambda$255$lambda$248$lambda$247`(
        state, preferences, callback, state1, state2, selected, state3, state4, state5,
    )
}

private fun SeekHoldRoundButton(
    text: String,
    onClick: yg1,
    onHoldStart: yg1,
    onHoldTick: ah1,
    onHoldEnd: yg1,
    focusRequester: ea1?,
    upFocus: ea1?,
    downFocus: ea1?,
    leftFocus: ea1?,
    rightFocus: ea1?,
    onFocused: yg1?,
    onKey: yg1?,
    composer: pe0,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    var dirty = changed
    val composerImpl = composer as ve0
    composerImpl.d0(-2061190675)
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.f(text)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(onClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(onHoldStart)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.h(onHoldTick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.h(onHoldEnd)) 16384 else 8192)
    }
    // In this function requester is parameter 5 (defaults bit 0x20). The five callbacks before it
    // have no default bits and are always provided.
    val defaultRequester = defaults and 0x20
    if (defaultRequester != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.f(focusRequester)) 131072 else 65536)
    }
    val defaultUp = defaults and 0x40
    var up: ea1? = upFocus
    if (defaultUp != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.f(upFocus)) 1048576 else 524288)
    }
    val defaultDown = defaults and 0x80
    if (defaultDown != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.f(downFocus)) 8388608 else 4194304)
    }
    val defaultLeft = defaults and 0x100
    var left: ea1? = leftFocus
    if (defaultLeft != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composerImpl.f(leftFocus)) 67108864 else 33554432)
    }
    val defaultRight = defaults and 0x200
    if (defaultRight != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.f(rightFocus)) 536870912 else 268435456)
    }
    val defaultOnFocused = defaults and 0x400
    var dirty1 = if (defaultOnFocused != 0) {
        changed1 or 6
    } else if ((changed1 and 6) == 0) {
        changed1 or (if (composerImpl.h(onFocused)) 4 else 2)
    } else {
        changed1
    }
    val defaultOnKey = defaults and 0x800
    if (defaultOnKey != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onKey)) 32 else 16)
    }
    val right: ea1?
    val keyCallback: yg1?
    val requester: ea1?
    val focusCallback: yg1?
    val down: ea1?
    if (composerImpl.S(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x13) != 18)) {
        requester = if (defaultRequester != 0) null else focusRequester
        if (defaultUp != 0) {
            up = null
        }
        down = if (defaultDown != 0) null else downFocus
        if (defaultLeft != 0) {
            left = null
        }
        right = if (defaultRight != 0) null else rightFocus
        focusCallback = if (defaultOnFocused == 0) onFocused else null
        val empty: v9 = oe0.a
        if (defaultOnKey != 0) {
            var remembered: Any? = composerImpl.P()
            if (remembered === empty) {
                remembered = uq2(5)
                composerImpl.l0(remembered)
            }
            keyCallback = remembered as yg1
        } else {
            keyCallback = onKey
        }
        // The three states are created once with false, false and 0L. They are then shared by the
        // hold effect and the release handler, which must see the same instances.
        var pressedState: Any? = composerImpl.P()
        if (pressedState === empty) {
            pressedState = q32.s(false)
            composerImpl.l0(pressedState)
        }
        val pressed = pressedState as dv2
        var holdingState: Any? = composerImpl.P()
        if (holdingState === empty) {
            holdingState = q32.s(false)
            composerImpl.l0(holdingState)
        }
        val holding = holdingState as dv2
        var pressStartState: Any? = composerImpl.P()
        if (pressStartState === empty) {
            pressStartState = q32.s(0L)
            composerImpl.l0(pressStartState)
        }
        val pressStart = pressStartState as dv2
        val pressedKey: Boolean = `SeekHoldRoundButton$lambda$662`(pressed)
        // The hold effect is rebuilt only when the onHoldTick slot (2048 = 4 shl 9) or the
        // onHoldStart slot (256 = 4 shl 6) holds 4.
        val effectInvalid = (dirty and 0x1c00) == 2048 || (dirty and 0x380) == 256
        var holdEffect: Any? = composerImpl.P()
        if (effectInvalid || holdEffect === empty) {
            holdEffect = ga(onHoldStart, onHoldTick, pressed, holding, pressStart, null)
            composerImpl.l0(holdEffect)
        }
        // Restarts the hold effect whenever the pressed state changes
        ug2.e(composerImpl, holdEffect as oh1, pressedKey)
        var modifier: tr2 = h74.j(qr2.g, 52.0f)
        if (requester != null) {
            modifier = ug2.H(modifier, requester)
        }
        if (up == null && down == null && left == null && right == null) {
            composerImpl.b0(-133903947)
            composerImpl.p(false)
        } else {
            composerImpl.b0(218327880)
            // Four neighbour slots are checked, for example 8388608 = 4 shl 21 for downFocus,
            // before ce3 is rebuilt.
            val invalid = (dirty and 0x1c00000) == 8388608 || (dirty and 0x380000) == 1048576 ||
                (dirty and 0xe000000) == 67108864 || (dirty and 0x70000000) == 536870912
            var focusProperties: Any? = composerImpl.P()
            if (invalid || focusProperties === empty) {
                focusProperties = ce3(up, down, left, right, 0)
                composerImpl.l0(focusProperties)
            }
            modifier = zq.H(modifier, focusProperties as ah1)
            composerImpl.p(false)
        }
        if (focusCallback != null) {
            composerImpl.b0(219000859)
            val invalid = (dirty1 and 0xe) == 4
            var focusHandler: Any? = composerImpl.P()
            if (invalid || focusHandler === empty) {
                focusHandler = ze3(focusCallback, 1)
                composerImpl.l0(focusHandler)
            }
            modifier = k13.l0(modifier, focusHandler as ah1)
        } else {
            composerImpl.b0(-133903947)
        }
        composerImpl.p(false)
        val keyInvalid = (dirty1 and 0x70) == 32
        var keyHandler: Any? = composerImpl.P()
        if (keyInvalid || keyHandler === empty) {
            keyHandler = wv0(keyCallback, 5)
            composerImpl.l0(keyHandler)
        }
        // Unlike RoundButton__I4xg8Q, size, elevation and background here are fixed and do not
        // depend on a large flag.
        val styled: tr2 = u42.G(gv1.U(modifier, keyHandler as ah1), 50.0f, 5.0f, null, composerImpl, 3504, 56)
        val shape: mt3 = nt3.a
        val backgrounded: tr2 = rq4.o(ug2.v(styled, shape), fv1.e(3424134444L), shape)
        // The release handler captures onHoldEnd and onClick together with the pressed and holding
        // states. It is rebuilt when either callback's slot holds 4.
        val releaseInvalid = (dirty and 0xe000) == 16384 || (dirty and 0x70) == 32
        var releaseHandler: Any? = composerImpl.P()
        if (releaseInvalid || releaseHandler === empty) {
            releaseHandler = ve3(onHoldEnd, onClick, pressed, holding, 1)
            composerImpl.l0(releaseHandler)
        }
        // onClick is also passed to the clickable modifier, next to the release handler above.
        val clickable: tr2 = gv1.x(k13.l0(backgrounded, releaseHandler as ah1), false, null, null, onClick, 15)
        // Layout node holding the button label
        val measurePolicy: hh2 = ku.d(p5.l, false)
        val compoundKeyHash = composerImpl.T.hashCode()
        val localMap: a73 = composerImpl.l()
        val materialized: tr2 = ug2.R(composerImpl, clickable)
        val factory: yy1 = ke0.b
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(factory)
        } else {
            composerImpl.o0()
        }
        u42.v(composerImpl, ke0.e, measurePolicy)
        u42.v(composerImpl, ke0.d, localMap)
        u42.n(composerImpl, compoundKeyHash, ke0.f)
        u42.s(composerImpl, ke0.g)
        u42.v(composerImpl, ke0.c, materialized)
        // The label size and colour are fixed. (dirty and 0xe) forwards only the text slot.
        nk4.b(
            text, null, bb0.c, u42.l(15), vb1.o, 0L, null, 0L, 0, false, 0, 0, null,
            composerImpl, (dirty and 0xe) or 0x186180, 0, 262058,
        )
        composerImpl.p(true)
    } else {
        composerImpl.V()
        requester = focusRequester
        down = downFocus
        right = rightFocus
        keyCallback = onKey
        focusCallback = onFocused
    }
    val scope: mn3? = composerImpl.t()
    if (scope != null) {
        // up and left are vars, so they are copied into vals for the restart lambda to capture the
        // resolved values.
        val finalUp = up
        val finalLeft = left
        scope.d = oh1 { given0, given1 ->
            `lambda$made$3`(
                text, onClick, onHoldStart, onHoldTick, onHoldEnd, requester, finalUp, down, finalLeft, right,
                focusCallback, keyCallback, changed, changed1, defaults, given0 as pe0, given1 as Int,
            )
        }
    }
}
