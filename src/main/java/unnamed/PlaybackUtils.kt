/*
 * Groups unrelated top-level helpers: resume-position storage, pointer-gesture routines for text
 * selection, a small binary field parser with a varint reader, and string, exception and thread
 * utilities. Resume positions live in one private preferences file under keys built from a SHA-256
 * hex digest of the media id and content plus the suffixes "_position", "_duration" and
 * "_saved_at", so saveProgress, loadProgress and clearProgress must agree on both. The gesture
 * routines suspend on a GestureTracker and end a started gesture with a stop, cancel or release
 * call, both on normal return and on coroutine cancellation. parseFields depends on readVarint32
 * and its BufferUnderflowException to stop on truncated input.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.jvm.internal.Ref

/**
 * Shifting right by 32 and truncating to Int keeps exactly the upper half, sign included, so any
 * Int key code compares exactly.
 */
fun isKeyCode(keyCode: Int, event: KeyEvent): Boolean {
    // The native key code sits in the upper 32 bits of the packed key.
    return (packedKey(event) shr 32).toInt() == keyCode
}

fun saveProgress(context: Context, mediaId: String, content: String, position: Long, duration: Long) {
    // Blank ids, non-positive durations and positions under 20 s return without touching any
    // earlier record, so an older saved position survives an early stop.
    if (mediaId.isBlank() || duration <= 0L || position < CONTINUE_MIN_POSITION_MS) {
        return
    }

    // Example: 570,000 ms of 600,000 ms gives 0.95, which counts as finished and deletes the
    // record instead of saving it.
    val playedRatio = position.toDouble() / duration.toDouble()
    if (playedRatio >= CONTINUE_FINISHED_PERCENT) {
        clearProgress(context, mediaId, content)
        return
    }

    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val key = hashKey(mediaId, content)
    // All three values go into one edit, and apply() commits them together in the background.
    prefs.edit()
        .putLong("${key}_position", position)
        .putLong("${key}_duration", duration)
        .putLong("${key}_saved_at", System.currentTimeMillis())
        .apply()
}

fun loadProgress(context: Context, mediaId: String, content: String): Progress? {
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val key = hashKey(mediaId, content)
    // Missing keys read as 0, which the check below turns into null.
    val position = prefs.getLong("${key}_position", 0L)
    val duration = prefs.getLong("${key}_duration", 0L)
    val savedAt = prefs.getLong("${key}_saved_at", 0L)

    if (position < CONTINUE_MIN_POSITION_MS || duration <= 0L) {
        return null
    }

    val playedRatio = position.toDouble() / duration.toDouble()
    if (playedRatio >= CONTINUE_FINISHED_PERCENT) {
        // Loading a finished record also deletes it, so this read has a side effect.
        clearProgress(context, mediaId, content)
        return null
    }

    // Example: a 600,000 ms duration gives a cap of 599,750 ms; a duration under 250 ms gives a
    // cap of 0.
    val restoreTarget = (duration - RESUME_TAIL_BACKTRACK_MS).coerceAtLeast(0L)
    return Progress(
        position.coerceAtMost(restoreTarget),
        duration,
        savedAt
    )
}

fun clearProgress(context: Context, mediaId: String, content: String) {
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val key = hashKey(mediaId, content)
    prefs.edit()
        .remove("${key}_position")
        .remove("${key}_duration")
        .remove("${key}_saved_at")
        .apply()
}

/**
 * Joins the two strings with '|', digests their UTF-8 bytes and returns 64 lowercase hex
 * characters; "%02x" prints each byte as two digits, so a byte of -1 becomes "ff".
 */
fun hashKey(mediaId: String, content: String): String {
    val raw = "$mediaId|$content"
    val digest = MessageDigest.getInstance("SHA-256")
    val bytes = digest.digest(raw.toByteArray())
    return bytes.joinToString("") { "%02x".format(it) }
}

@Composable
fun composeContent(modifier: Modifier, content: @Composable () -> Unit) {
    // remember keeps the same policy instance across recompositions.
    val measurePolicy = remember { MeasurePolicies.contentPolicy }
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

suspend fun awaitTapResult(
    handler: GestureTracker,
    handleIdleState: GestureListener,
    result: GestureResult
) {
    try {
        val down = result.pointers.first()
        // If awaitLongPress yields null, the routine returns before any listener call.
        val longPress = awaitLongPress(handler, down.id) ?: return
        val position = longPress.position
        val slop = touchSlop(handler.viewConfig(), down.type)
        // The long press must stay within touch slop of the original down, or the gesture ends
        // without onStart.
        if (!(offsetDistance(subtractOffsets(down.position, position)) < slop)) {
            return
        }
        handleIdleState.onStart(position, ModeValues.doubleClick)
        val dragged = drag(handler, longPress.id, ObserverDrag(handleIdleState, 1))
        if (dragged) {
            // Up changes are consumed only after a completed drag, followed by onStop; a false
            // drag result calls onCancel instead.
            for (pointer in handler.owner.currentEvent.pointers) {
                if (changedToUp(pointer)) {
                    pointer.consume()
                }
            }
            handleIdleState.onStop()
        } else {
            handleIdleState.onCancel()
        }
    } catch (e: CancellationException) {
        // The listener is told of cancellation, and rethrowing keeps coroutine cancellation
        // propagating.
        handleIdleState.onCancel()
        throw e
    }
}

suspend fun awaitPressResult(
    handler: GestureTracker,
    handleIdleState: GestureListener,
    result: GestureResult,
    clickCount: Int
) {
    try {
        val down = result.pointers.first()
        val pointerId = down.id
        // onStart fires before the press is resolved; a clickCount above 2 selects triple-click
        // mode, and any other value, 1 included, selects double-click.
        handleIdleState.onStart(
            down.position,
            if (clickCount > 2) ModeValues.tripleClick else ModeValues.doubleClick
        )
        // The LongRef is handed to DownResolver so it can report a drag position; it starts as
        // UNSPECIFIED_POSITION.
        val dragPosition = Ref.LongRef()
        dragPosition.element = UNSPECIFIED_POSITION
        val timeout = handler.viewConfig().longPressTimeout()
        // A null result from the timeout becomes Timeout, which continues into the drag below
        // without an onDragTo call.
        val resolution = handler.withTimeoutOrNull(timeout, DownResolver(pointerId, dragPosition, null))
            ?: PressResult.Timeout
        if (resolution == PressResult.Cancel) {
            handleIdleState.onCancel()
            return
        }
        if (resolution == PressResult.Up) {
            handleIdleState.onStop()
            return
        }
        if (resolution == PressResult.Drag) {
            handleIdleState.onDragTo(dragPosition.element)
        }
        val dragged = drag(handler, pointerId, ObserverDrag(handleIdleState, 2))
        if (dragged) {
            for (pointer in handler.owner.currentEvent.pointers) {
                if (changedToUp(pointer)) {
                    pointer.consume()
                }
            }
            handleIdleState.onStop()
            return
        }
        handleIdleState.onCancel()
    } catch (e: CancellationException) {
        handleIdleState.onCancel()
        throw e
    }
}

suspend fun awaitCompletion(handler: GestureTracker): GestureResult {
    while (true) {
        val event = handler.awaitResult(EventPass.Main)
        // An event with no pointers passes all(), so it is returned at once.
        if (event.pointers.all { changedToDown(it) }) return event
    }
}

suspend fun seekAndRelease(
    handler: GestureTracker,
    handleIdleState: Handler,
    modeHolder: ModeHolder,
    event: GestureResult
) {
    val pointer = event.pointers[0]
    // Bit 0 of keyFlags picks this branch, which extends the selection in single-click mode
    // without setting startPosition or the dragging flag.
    if ((event.keyFlags and 1) != 0) {
        val position = pointer.position
        val state = handleIdleState.state as SelectionState
        val layoutState = state.layoutState
        val started = if (layoutState != null && layoutState.layoutResult() != null && state.isEnabled()) {
            state.anchorIndex = -1
            val job = state.job
            if (job != null) {
                Task.cancel(job)
            }
            handleIdleState.updateSelection(state.currentValue(), position, false, ModeValues.singleClick)
            true
        } else {
            false
        }
        if (!started) {
            return
        }
        try {
            // This branch consumes the down before dragging; the other branch does not.
            pointer.consume()
            val dragged = drag(handler, pointer.id, HandlerDrag(18, handleIdleState))
            if (dragged) {
                for (change in handler.owner.currentEvent.pointers) {
                    if (changedToUp(change)) {
                        change.consume()
                    }
                }
            }
        } finally {
            // release runs on normal exit, failure or cancellation, but only once a selection has
            // started.
            handleIdleState.release()
        }
    } else {
        val clickCount = modeHolder.mode
        // Example: a mode of 2 selects double-click; 0, negatives and anything above 2 all select
        // triple-click.
        val mode = when (clickCount) {
            1 -> ModeValues.singleClick
            2 -> ModeValues.doubleClick
            else -> ModeValues.tripleClick
        }
        val position = pointer.position
        val state = handleIdleState.state as SelectionState
        var layoutState: LayoutState? = null
        // Text must be non-empty; also captures layoutState so the null check and the layoutResult
        // call use the same value.
        val started = if (
            state.isEnabled() &&
            state.currentValue().text.chars.length != 0 &&
            state.layoutState.also { layoutState = it } != null &&
            layoutState!!.layoutResult() != null
        ) {
            val job = state.job
            if (job != null) {
                Task.cancel(job)
            }
            state.startPosition = position
            state.anchorIndex = -1
            state.setDragging(true)
            val range = handleIdleState.updateSelection(state.currentValue(), state.startPosition, true, mode)
            // Double and triple clicks keep the initial range and switch the handler into
            // extending mode.
            if (clickCount >= 2) {
                handleIdleState.extending = true
                handleIdleState.range = SelectionRange(range)
            }
            true
        } else {
            false
        }
        if (!started) {
            return
        }
        try {
            val consumeUps = Ref.BooleanRef()
            // Single-click drags leave up changes unconsumed; ModeDrag receives this ref and may
            // change the flag before it is read.
            consumeUps.element = mode != ModeValues.singleClick
            val dragged = drag(handler, pointer.id, ModeDrag(handleIdleState, mode, consumeUps, 10))
            if (dragged && consumeUps.element) {
                for (change in handler.owner.currentEvent.pointers) {
                    if (changedToUp(change)) {
                        change.consume()
                    }
                }
            }
        } finally {
            handleIdleState.release()
        }
    }
}

/**
 * Returning Nothing lets callers use these throwers in expression positions such as an elvis
 * branch.
 */
fun indexOutOfBounds(message: String): Nothing {
    throw IndexOutOfBoundsException(message)
}

/**
 * Each tag byte holds a field number in bits 3 to 6, an extra-byte flag in bit 2 and a length flag
 * in bit 1. Example: tag 0x1A gives number 3, no extra byte and a varint length. Without the
 * length flag, the field takes the rest of the buffer.
 */
fun parseFields(payload: ByteBuffer): ArrayList<Field> {
    // A read-only view with its own position, so the caller's buffer position is not moved.
    val buffer = payload.asReadOnlyBuffer()
    val fields = ArrayList<Field>()
    while (buffer.hasRemaining()) {
        val header = buffer.duplicate()
        val number: Int
        val len: Int
        try {
            val tag = buffer.get()
            number = (tag.toInt() shr 3) and 0xf
            val typeId = (tag.toInt() shr 2) and 0x1
            val hasLen = (tag.toInt() shr 1) and 0x1

            if (typeId != 0) {
                buffer.get()
            }

            len = if (hasLen != 0) {
                readVarint32(buffer)
            } else {
                buffer.remaining()
            }
        } catch (_: BufferUnderflowException) {
            // Malformed tail, stop parsing and return what we have.
            return fields
        }

        // A negative or oversized length stops parsing and keeps the fields already collected.
        if (len < 0 || len > buffer.remaining()) {
            break
        }

        header.limit(buffer.position())
        // Each field is a read-only view sharing the payload's bytes, limited to its len bytes.
        val dup = buffer.duplicate()
        dup.limit(buffer.position() + len)

        fields += Field(number, dup)
        buffer.position(buffer.position() + len)
    }

    return fields
}

fun parseProtocol(protocol: String): Protocol? {
    // Matching is exact and case-sensitive; an unknown string goes to Logger2.raise and, if that
    // call returns, yields null.
    return when {
        protocol == "http/1.0" -> Protocol.HTTP_1_0
        protocol == "http/1.1" -> Protocol.HTTP_1_1
        protocol == "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
        protocol == "h2" -> Protocol.HTTP_2
        protocol == "spdy/3.1" -> Protocol.SPDY_3
        protocol == "quic" -> Protocol.QUIC
        else -> {
            Logger2.raise("Unexpected protocol: $protocol")
            null
        }
    }
}

fun getDefaultInstance(): ObservableValue<*> = ObservableDefaults.defaultValue

/**
 * Reads little-endian base-128 groups until a byte with a clear high bit, at most 8 bytes.
 * Example: 0xAC 0x02 gives 44 + (2 shl 7) = 300. Running out of bytes throws
 * BufferUnderflowException.
 */
fun readVarint32(buffer: ByteBuffer): Int {
    var result = 0
    for (shift in 0 until 8) {
        val b = buffer.get()
        result = result or ((b.toInt() and 0x7f) shl shift * 7)
        if ((b.toInt() and 0x80) == 0) break
    }
    return result
}

fun isSameInt(a: Int, b: Int): Boolean = a == b

fun interleave(a: String, b: String): String? {
    val diff = a.length - b.length
    // a may be equal in length to b or one character longer; example: "ace" and "bd" give "abcde".
    if (diff in 0..1) {
        val sb = StringBuilder(a.length + b.length)
        for (i in a.indices) {
            sb.append(a[i])
            if (b.length > i) {
                sb.append(b[i])
            }
        }
        return sb.toString()
    }
    Logger2.reject("Invalid input received")
    return null
}

fun illegalArgument(message: String): Nothing {
    throw IllegalArgumentException(message)
}

fun noSuchElement(message: String): Nothing {
    throw NoSuchElementException(message)
}

fun toByteExact(value: Long): Byte {
    // Arithmetic shift means only 0 to 255 pass; 200 passes and becomes the byte -56.
    Preconditions.checkArgument(value shr java.lang.Byte.SIZE == 0L, "out of range: %s", value)
    return value.toInt().toByte()
}

fun joinThread(thread: Thread): Boolean {
    var interrupted = false
    // The 2000 ms budget is shared across interrupts because the remaining time is recomputed from
    // a fixed deadline.
    var remaining = 2000L
    val end = SystemClock.elapsedRealtime() + remaining
    while (remaining > 0L) {
        try {
            thread.join(remaining)
            break
        } catch (e: InterruptedException) {
            interrupted = true
            remaining = end - SystemClock.elapsedRealtime()
        }
    }
    if (interrupted) {
        // The interrupt is swallowed during the wait and then restored, so callers still see it.
        Thread.currentThread().interrupt()
    }
    // True only if the thread finished within the budget.
    return !thread.isAlive
}

fun createDefault(): Parcelled {
    val parcelled = Parcelled(Metadata(-1, -1, 0, true), false)
    // Each call returns a new instance, marked inactive after construction.
    parcelled.active = false
    return parcelled
}

/**
 * Only "%s" is recognized. Example: ("a %s b", 1, 2) gives "a 1 b [2]"; ("x %s %s", 1) leaves the
 * second "%s" literal: "x 1 %s".
 */
fun formatMessage(template: String, vararg args: Any?): String {
    val builder = StringBuilder(template.length + 16 * args.size)
    var templateStart = 0
    var i = 0
    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(lenientToString(args[i]))
        templateStart = placeholderStart + 2
        i++
    }
    builder.append(template, templateStart, template.length)
    // if we run out of placeholders, append the extra args in square braces
    if (i < args.size) {
        builder.append(" [")
        builder.append(lenientToString(args[i++]))
        while (i < args.size) {
            builder.append(", ")
            builder.append(lenientToString(args[i++]))
        }
        builder.append(']')
    }
    return builder.toString()
}

fun lenientToString(o: Any?): String {
    // null becomes "null"; a throwing toString is logged at WARNING level and replaced by a marker
    // naming the object's class, identity hash and exception class.
    if (o == null) {
        return "null"
    }
    return try {
        o.toString()
    } catch (e: Exception) {
        // Default toString() behavior - see Object.toString()
        val objectToString = o.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(o))
        Logger.getLogger("com.google.common.base.Strings")
            .logp(
                Level.WARNING,
                "com.google.common.base.Strings",
                "lenientToString",
                "Exception during lenientFormat for $objectToString",
                e
            )
        "<" + objectToString + " threw " + e.javaClass.name + ">"
    }
}

fun illegalState(message: String): Nothing {
    throw IllegalStateException(message)
}

private const val PREFS_NAME = "vegeta_playback_progress"
/**
 * Resume thresholds: at least 20 s played, finished at 95 %, and a 250 ms cap before the end on
 * restore.
 */
private const val CONTINUE_MIN_POSITION_MS = 20_000L
private const val RESUME_TAIL_BACKTRACK_MS = 250L
private const val CONTINUE_FINISHED_PERCENT = 0.95

// Packed position whose both halves are NaN, meaning "no position yet".
private const val UNSPECIFIED_POSITION = 9205357640488583168L
