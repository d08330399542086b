/*
 * Top-level functions here compile into the JVM class PlayerActivityKt, so Java callers reach them
 * as static methods of that class.
 */
@file:JvmName("PlayerActivityKt")

package com.velnonex.app

import android.content.SharedPreferences
import unnamed.dv2
import unnamed.kg3
import unnamed.pe0
import unnamed.tr4
import unnamed.wt3
import unnamed.yg1

// Public entry points forwarding to lambdas declared in other parts of this file
fun vegetaPlayerScreenAction(callback: yg1, selected: Boolean, source: kg3, state: dv2): tr4 {
    return `VegetaPlayerScreen$lambda$318$lambda$222$lambda$221`(callback, selected, source, state)
}

/**
 * Composer and changed are forwarded untouched, so the callee alone decides how they are used.
 */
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
    // Arguments pass in declaration order, and the six dv2 parameters share one type, so a
    // reordering here would silently swap states without a compiler error.
    return `VegetaPlayerScreen$lambda$318$lambda$255$lambda$248$lambda$247`(
        state, preferences, callback, state1, state2, selected, state3, state4, state5,
    )
}
