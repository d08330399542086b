/*
 * Runs one of three suspend jobs, chosen by the constructor used, and writes each outcome into
 * Compose MutableState values supplied by the caller. Kind 0 keeps refreshing status fields from a
 * fetch on the IO dispatcher. Kind 1 fetches a list once and stores it in result. Kind 2 either
 * streams a deduplicated list snapshot into result or clears it. The untyped fields are cast back
 * in invoke according to kind, so each constructor must stay in step with its branch.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CategoryLoader : suspend (CoroutineScope) -> Unit {
    // 0 polls a status every 30 s; 1 loads a list off the main thread; 2 follows a live list or clears the result
    val kind: Int

    constructor(force: Boolean, first: MutableState<Any?>, second: MutableState<Any?>, third: MutableState<Any?>, fourth: MutableState<Any?>) {
        this.kind = 0
        this.force = force
        result = first
        loading = second
        target = third
        secondary = fourth
    }

    constructor(force: Boolean, context: Context, text: String, result: MutableState<Any?>, loading: MutableState<Any?>) {
        this.kind = 1
        this.force = force
        target = context
        secondary = text
        this.result = result
        this.loading = loading
    }

    constructor(kind: ContentType, force: Boolean, result: MutableState<Any?>, listener: Callback2, items: List<Any?>) {
        this.kind = 2
        loading = kind
        this.force = force
        this.result = result
        target = listener
        secondary = items
    }

    val force: Boolean
    val result: MutableState<Any?>
    /**
     * Holds a MutableState for kinds 0 and 1 but the ContentType for kind 2. Target and secondary
     * also change type with kind, and a mismatched cast throws ClassCastException.
     */
    val loading: Any?
    val target: Any
    val secondary: Any

    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> {
                if (force) {
                    return
                }
                // Kind 0 polls only when force is false and result holds true. Result must contain
                // a Boolean or this cast throws.
                if (!(result.value as Boolean)) {
                    return
                }
                delay(1_200L)
                // The loop has no exit of its own, so polling ends only when the launching
                // coroutine is cancelled.
                while (true) {
                    try {
                        val snapshot = withContext(Dispatchers.IO, StatusFetchTask(2, null, 3))
                        (loading as MutableState<Any?>).value = snapshot.count
                        (target as MutableState<Any?>).value = snapshot.details
                        (secondary as MutableState<Any?>).value = true
                    } catch (e: Exception) {
                        // a failed poll is retried after the next pause
                    }
                    delay(30_000L)
                }
            }
            1 -> {
                val list = withContext(Dispatchers.IO, ContentFetchTask(target as Context, secondary as String, null, 1))
                result.value = list
                // With force set, loading is reset to null only after result has been written.
                if (force) {
                    (loading as MutableState<Any?>).value = null
                }
            }
            else -> {
                val list = secondary as List<Any?>
                val l = loading as ContentType
                // Any other content type, or force being set, leaves result null instead of
                // starting a collection.
                if (l == ContentType.LIVE && !force) {
                    val l1 = target as Callback2
                    val u = Flows.distinct(StateFlows.snapshotOf(ItemsSnapshot(4, l1, list)))
                    val o3 = ItemsCollector(3, list, result)
                    u.collect(o3)
                } else {
                    result.value = null
                }
            }
        }
    }
}
