package unnamed

import android.content.Context
import java.util.HashSet

/**
 * Waits briefly, clears the pending flag, runs the background load on the IO dispatcher
 * and then hands everything back to the screen.
 */
internal fun deferredLoadTask(
    items: List<*>,
    itemIds: IntArray,
    positionRef: dh3,
    isPending: oo2,
    source: cr1,
    target: ay4,
    query: String,
    seenKeys: HashSet<*>,
    resultRef: fh3,
    label: String,
    scope: fg0,
    entries: nz3,
    context: Context,
    firstIndex: Int,
    secondIndex: Int
): suspend fg0.() -> Unit = {
    j70.E(140L)
    isPending.value = false
    dh4.M(cx4.l, BackgroundLoadTask(source, target, query, seenKeys, null))
    ContentScreen.finishDeferredLoad(
        resultRef, label, scope, entries, query, target, isPending, context, source,
        firstIndex, secondIndex, items, itemIds, positionRef.g
    )
}
