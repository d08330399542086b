/*
 * A three-way suspend state machine over one text field. The kind is fixed at construction and
 * carried into every copy made by p, and it picks the branch that r runs. p and g create a fresh
 * instance and start it through r, while label records where r picks up after a call returned
 * COROUTINE_SUSPENDED. Kind 0 awaits textField.s and then hands a string and a range to
 * textField.j. Kind 1 joins the qt2.s and qt2.r pieces into new text with a collapsed cursor and
 * passes the qt2.q piece to the clipboard holder. Other kinds read the Android primary clip,
 * rebuild Compose span styles from its annotations and insert the result at the cursor.
 */
package unnamed

import android.content.ClipData
import android.os.Parcel
import android.text.Annotation
import android.text.Spanned
import android.util.Base64

// Suspend lambda behind the text field's clipboard actions: kind 0 forwards the current text and range,
// kind 1 cuts the selection to the clipboard, any other kind pastes the clipboard text.
class ClipboardPasteContinuation(
    val textField: tj4,
    completion: ni0?,
    val kind: Int,
) : kf4(2, completion), oh1<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine: 0 before the first run, then set just before a suspending
     * call so the next r call continues after it; any value other than 0, 1 or 2 makes r throw.
     */
    var label = 0

    /**
     * Builds a fresh instance for a new completion and ignores value; kinds 0 and 1 are kept and
     * every other kind becomes 2, so a kind of 5 yields a copy of kind 2 that still takes the
     * paste branch.
     */
    override fun p(completion: ni0?, value: Any?): ni0 =
        when (kind) {
            0 -> ClipboardPasteContinuation(textField, completion, 0)
            1 -> ClipboardPasteContinuation(textField, completion, 1)
            else -> ClipboardPasteContinuation(textField, completion, 2)
        }

    /**
     * Two-argument entry: p2 is the completion and, for kind 0, p1 must be an sz2. Each call
     * starts a new instance at label 0 by running r with tr4.a, so the receiver's own label is
     * left alone.
     */
    override fun g(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 -> {
                val clip = (p1 as sz2).a
                ClipboardPasteContinuation(textField, p2 as ni0?, 0).r(tr4.a)
            }
            else -> (p(p2 as ni0?, p1 as yj0?) as ClipboardPasteContinuation).r(tr4.a)
        }

    override fun r(result: Any?): Any? {
        // Sentinel that a suspending call returns when it has not finished; passing it straight
        // back lets the caller resume this object through r later.
        val suspended = zj0.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            u42.F(result)
                            return tr4.a
                        }
                        // A label outside 0, 1 and 2 means r was called out of order; the helper
                        // throws, so nothing after it runs.
                        ThrowHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u42.F(result)
                } else {
                    u42.F(result)
                    // Set before the call so that, if textField.s suspends, the resumed r skips
                    // this block and continues at the clip entry lookup.
                    label = 1
                    if (textField.s(this) == suspended) {
                        return suspended
                    }
                }
                // Reached whether textField.s returned at once or through a resumption; with no
                // entry from tj4.a, or a null textField.j, the branch ends without a second
                // suspension.
                val clipEntry = tj4.a(textField)
                if (clipEntry != null) {
                    val g = clipEntry.g as String
                    val u = (clipEntry.h as yk4).a
                    val clipboard = textField.j
                    if (clipboard != null) {
                        // Label 2 marks the last suspension: resuming with it only returns tr4.a.
                        label = 2
                        if (clipboard.c(g, u, this) == suspended) {
                            return suspended
                        }
                    }
                }
                return tr4.a
            }
            // Runs to completion in one pass; label 1 is set before the clipboard write, but that
            // call's result is not checked for suspension.
            1 -> {
                if (label != 0) {
                    if (label != 1) {
                        ThrowHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    u42.F(result)
                } else {
                    u42.F(result)
                    var annotated: qf? = null
                    // The edit happens only when yk4.c gives false for the current range,
                    // textField.j() is true and textField.f is not an s53; otherwise annotated
                    // stays null and nothing reaches the clipboard.
                    if (!yk4.c(textField.n().b) && textField.j() && textField.f !is s53) {
                        annotated = qt2.q(textField.n())
                        val left = qt2.s(textField.n(), textField.n().a.h.length)
                        val right = qt2.r(textField.n(), textField.n().a.h.length)
                        // New text is the qt2.s piece followed by the qt2.r piece, both taken
                        // against the current text length, while the qt2.q piece is kept for the
                        // clipboard.
                        val builder = of(left)
                        builder.a(right)
                        val replaced = builder.c()
                        val cursorOffset = yk4.f(textField.n().b)
                        // Both ends of the new range are the same offset, so the field gets a
                        // collapsed cursor at yk4.f of the old range; an offset of 4 gives the
                        // range 4..4.
                        val nextState = tj4.e(replaced, c32.c(cursorOffset, cursorOffset))
                        textField.c.a(nextState)
                        textField.q(wk1.None)
                        textField.a.e = true
                    }
                    // Only text taken by the edit above is copied, and only when textField.h_2 is
                    // set.
                    if (annotated != null) {
                        val clipboard = textField.h_2
                        if (clipboard != null) {
                            val clip = ze5.z(annotated)
                            label = 1
                            (clipboard as r6).a(clip)
                        }
                    }
                }
                return tr4.a
            }
            else -> {
                // Stays null when there is nothing to insert, which skips the edit at the end.
                val pastedText: qf?
                if (label == 2) {
                    u42.F(result)
                    pastedText = result as qf?
                } else {
                    val clipEntry: Any?
                    if (label != 0) {
                        if (label != 1) {
                            ThrowHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        u42.F(result)
                        clipEntry = result
                    } else {
                        u42.F(result)
                        // With no clipboard holder there is nothing to paste, so the coroutine
                        // finishes at once.
                        val clipboard = textField.h_2 ?: return tr4.a
                        label = 1
                        // Reads ClipboardManager.primaryClip synchronously through the holder; a
                        // null clip becomes a null entry and ends the branch below.
                        val primaryClip = (clipboard as r6).a.a.primaryClip
                        clipEntry = if (primaryClip != null) da0(primaryClip) else null
                    }
                    val androidClipboardState = clipEntry as da0? ?: return tr4.a
                    label = 2
                    // Only the clip's first item is used, and its text may be plain, Spanned or
                    // null.
                    val item: ClipData.Item? = androidClipboardState.a.getItemAt(0)
                    val text = item?.text
                    pastedText = if (text == null) {
                        null
                    } else if (text !is Spanned) {
                        qf(text.toString())
                    } else {
                        // Only Annotation spans with the Compose span style key are decoded; other
                        // spans are dropped and only their characters remain.
                        val spans = text.getSpans(0, text.length, Annotation::class.java)
                        val styles = ArrayList<pf>()
                        for (annotation in spans) {
                            if (annotation.key == "androidx.compose.text.SpanStyle") {
                                val spanStart = text.getSpanStart(annotation)
                                val spanEnd = text.getSpanEnd(annotation)
                                val value = annotation.value
                                // Decode the Base64 parcel of tagged style fields
                                val decoder = cm0()
                                val parcel = Parcel.obtain()
                                decoder.a = parcel
                                // Flag 0 is Base64.DEFAULT. unmarshall copies the bytes into the
                                // parcel, and setDataPosition(0) rewinds it so reads start at the
                                // first tag rather than at the end of the copied data.
                                val bytes = Base64.decode(value, 0)
                                parcel.unmarshall(bytes, 0, bytes.size)
                                parcel.setDataPosition(0)
                                val source = decoder.a
                                // Defaults for fields whose tag never appears: background starts
                                // equal to the default color, and letter spacing starts equal to
                                // the default font size.
                                var color = bb0.g
                                var fontSize = kl4.c
                                var background = color
                                var letterSpacing = fontSize
                                var weight: vb1? = null
                                var fontStyle: tb1? = null
                                var synthesis: ub1? = null
                                var featureSettings: String? = null
                                var baselineShift: xr? = null
                                var geometricTransform: ck4? = null
                                var decoration: ki4? = null
                                var shadow: o54? = null
                                // Stop at the first field whose payload is truncated; unknown tags are skipped
                                loop@ while (source.dataAvail() > 1) {
                                    // Each tag picks one field, and its size check covers what
                                    // that field reads; tag 12 needs 20 bytes, 8 for the color
                                    // plus three 4-byte floats. A repeated tag overwrites the
                                    // earlier value.
                                    when (source.readByte().toInt()) {
                                        1 -> {
                                            if (source.dataAvail() >= 8) {
                                                color = decoder.a()
                                            } else {
                                                break@loop
                                            }
                                        }
                                        2 -> {
                                            if (source.dataAvail() >= 5) {
                                                fontSize = decoder.b()
                                            } else {
                                                break@loop
                                            }
                                        }
                                        3 -> {
                                            if (source.dataAvail() >= 4) {
                                                weight = vb1(source.readInt())
                                            } else {
                                                break@loop
                                            }
                                        }
                                        4 -> {
                                            if (source.dataAvail() >= 1) {
                                                val flag = source.readByte()
                                                // Only a byte of 1 gives style 1; 0 and every other
                                                // value give 0.
                                                fontStyle = tb1(if (flag == 0.toByte() || flag != 1.toByte()) 0 else 1)
                                            } else {
                                                break@loop
                                            }
                                        }
                                        5 -> {
                                            if (source.dataAvail() >= 1) {
                                                // Maps the stored byte to the ub1 value: 1 to 65535,
                                                // 2 to 1, 3 to 2, anything else to 0.
                                                val mode = when (source.readByte().toInt()) {
                                                    1 -> 65535
                                                    3 -> 2
                                                    2 -> 1
                                                    else -> 0
                                                }
                                                synthesis = ub1(mode)
                                            } else {
                                                break@loop
                                            }
                                        }
                                        // Read with no size check, unlike the other tags.
                                        6 -> featureSettings = source.readString()
                                        7 -> {
                                            if (source.dataAvail() >= 5) {
                                                letterSpacing = decoder.b()
                                            } else {
                                                break@loop
                                            }
                                        }
                                        8 -> {
                                            if (source.dataAvail() >= 4) {
                                                baselineShift = xr(source.readFloat())
                                            } else {
                                                break@loop
                                            }
                                        }
                                        9 -> {
                                            if (source.dataAvail() >= 8) {
                                                val first = source.readFloat()
                                                val second = source.readFloat()
                                                geometricTransform = ck4(first, second)
                                            } else {
                                                break@loop
                                            }
                                        }
                                        10 -> {
                                            if (source.dataAvail() >= 8) {
                                                background = decoder.a()
                                            } else {
                                                break@loop
                                            }
                                        }
                                        11 -> {
                                            if (source.dataAvail() < 4) {
                                                break@loop
                                            }
                                            val bits = source.readInt()
                                            // Both bits set gives a ki4 holding the OR of ki4.d's
                                            // and ki4.c's values. Only the 2 bit gives ki4.d, only
                                            // the 1 bit gives ki4.c, and neither gives ki4.b; for
                                            // example bits 3 combines the two, while bits 2 leaves
                                            // ki4.d.
                                            val bit2Set = (bits and 2) != 0
                                            val bit1Set = (bits and 1) != 0
                                            decoration = ki4.d
                                            var single = ki4.c
                                            if (bit2Set && bit1Set) {
                                                val parts = c8.P(ki4.d, single)
                                                var combined = 0
                                                for (i in 0 until parts.size) {
                                                    combined = (parts[i] as ki4).a or combined
                                                }
                                                decoration = ki4(combined)
                                            } else if (!bit2Set) {
                                                if (!bit1Set) {
                                                    single = ki4.b
                                                }
                                                decoration = single
                                            }
                                        }
                                        12 -> {
                                            if (source.dataAvail() >= 20) {
                                                val shadowColor = decoder.a()
                                                val x = source.readFloat()
                                                val y = source.readFloat()
                                                // x's raw bits fill the high 32 bits and y's the low
                                                // 32. The mask stops a negative y from filling the
                                                // high half with sign bits; x = 1f and y = 0f give
                                                // 0x3F80000000000000.
                                                val packedOffset = (x.toRawBits().toLong() shl 32) or
                                                    (y.toRawBits().toLong() and 0xffffffffL)
                                                shadow = o54(shadowColor, packedOffset, source.readFloat())
                                            } else {
                                                break@loop
                                            }
                                        }
                                    }
                                }
                                // Returns the parcel to the pool once all fields are read, so
                                // decoder.a must not be read after this.
                                parcel.recycle()
                                val style = t94(
                                    color, fontSize, weight, fontStyle, synthesis, null, featureSettings,
                                    letterSpacing, baselineShift, geometricTransform, null, background,
                                    decoration, shadow, 49152,
                                )
                                // Each decoded annotation becomes one style range with the span's
                                // start and end offsets in the clip text.
                                styles.add(pf(spanStart, spanEnd, style))
                            }
                        }
                        val plain = text.toString()
                        // An empty style list is passed as null.
                        qf(if (styles.isEmpty()) null else styles, plain)
                    }
                }
                // The paste changes the field only when textField.j() is true.
                if (pastedText != null && textField.j()) {
                    // Merged text is the qt2.s piece, then the pasted text, then the qt2.r piece,
                    // built in two builder passes.
                    val prefix = qt2.s(textField.n(), textField.n().a.h.length)
                    val sessionBuilder = of(prefix)
                    sessionBuilder.a(pastedText)
                    val interim = sessionBuilder.c()
                    val suffix = qt2.r(textField.n(), textField.n().a.h.length)
                    val finalBuilder = of(interim)
                    finalBuilder.a(suffix)
                    val merged = finalBuilder.c()
                    // The cursor lands after the inserted text; yk4.f of the old range 3 with a
                    // pasted length of 5 gives a collapsed range at 8.
                    val cursor = yk4.f(textField.n().b) + pastedText.h.length
                    val pasteState = tj4.e(merged, c32.c(cursor, cursor))
                    // The same three steps as the cut branch: apply the new state, call q with
                    // wk1.None, then set textField.a.e.
                    textField.c.a(pasteState)
                    textField.q(wk1.None)
                    textField.a.e = true
                }
                return tr4.a
            }
        }
    }
}
