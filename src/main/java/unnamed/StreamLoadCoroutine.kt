/*
 * Packs three kinds of background work into one suspend function. Each public constructor stores
 * its arguments in the untyped slots first to seventh, plus count and position, and tags them with
 * a kind number; invoke casts the slots back by the same order. If the slot order changes in one
 * constructor, the matching invoke branch must change too, or a cast fails with ClassCastException
 * at run time.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velnonex.app.`XtreamBrowserScreen$lambda$108`
import com.velnonex.app.`XtreamBrowserScreen$lambda$137`
import com.velnonex.app.`XtreamBrowserScreen$lambda$138`
import com.velnonex.app.`XtreamBrowserScreen$lambda$46`
import com.velnonex.app.`XtreamBrowserScreen$lambda$49`
import com.velnonex.app.`XtreamBrowserScreen$lambda$58`
import com.velnonex.app.`XtreamBrowserScreen$lambda$67`
import com.velnonex.app.`XtreamBrowserScreen$refreshCategories`
import kotlinx.coroutines.CoroutineScope

/**
 * Background work of the Xtream browser screen. [kind] selects the action:
 * 0 preloads a category, 1 scrolls the list back to the top when the item count changes,
 * 2 refreshes the categories of the current source.
 */
@Suppress("UNCHECKED_CAST")
class StreamLoadCoroutine private constructor(
    private val kind: Int,
    private val count: Int,
    private val position: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 0 slots, in order: context, source, browser state, category, page list, sourceId and
     * query; pageCount is stored in count.
     */
    constructor(
        context: Context,
        catalogSource: BrowserContext,
        browserState: BrowserState,
        categoryEntry: CategoryEntry,
        categoryReader: PageList,
        position: Int,
        pageCount: Int,
        sourceId: Int,
        query: String?,
    ) : this(0, pageCount, position, context, catalogSource, browserState, categoryEntry, categoryReader, sourceId, query)

    constructor(
        itemCount: Int,
        listState: ScrollableListState,
        countState: MutableState<Int>,
        firstBlockingFlag: MutableState<Boolean>,
        secondBlockingFlag: MutableState<Boolean>,
        thirdBlockingFlag: MutableState<Boolean>,
        firstBlockingValue: MutableState<*>,
        secondBlockingValue: MutableState<*>,
    ) : this(1, itemCount, 0, listState, countState, firstBlockingFlag, secondBlockingFlag, thirdBlockingFlag, firstBlockingValue, secondBlockingValue)

    /**
     * catalogSource comes before context in the parameter list, but it is stored in second with
     * context in first, which is the layout the kind 2 branch reads.
     */
    constructor(
        count: Int,
        catalogSource: BrowserContext?,
        context: Context,
        browserState: BrowserState,
        firstRefreshState: MutableState<*>,
        secondRefreshState: MutableState<*>,
        thirdRefreshState: MutableState<*>,
        fourthRefreshState: MutableState<*>,
    ) : this(2, count, 0, context, catalogSource, browserState, firstRefreshState, secondRefreshState, thirdRefreshState, fourthRefreshState)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val context = first as Context
                val sourceKey = (second as BrowserContext).id
                val browserState = third as BrowserState
                val categoryId = (fourth as CategoryEntry).id
                val entries = (fifth as PageList).entries
                // sixth is cast to Int, so sourceId has to arrive boxed as an Int; query may be
                // null and is passed on unchanged.
                val sourceId = sixth as Int
                val query = seventh as String?
                CatalogPreloader.preload(
                    context,
                    sourceKey,
                    browserState,
                    listOf(PreloadRequest(sourceId, categoryId, entries)),
                    position,
                    count,
                    query,
                )
            }
            1 -> {
                val countState = second as MutableState<Int>
                // The stored count is updated before the scroll check, so a repeat run with the
                // same count does nothing even if scrolling was blocked the first time. Example:
                // with a stored 0, an itemCount of 25 stores 25 and scrolls only if all three
                // flags are false and both values are null; a second run with 25 returns at once.
                if (count != `XtreamBrowserScreen$lambda$137`(countState)) {
                    `XtreamBrowserScreen$lambda$138`(countState, count)
                    // Jump back to the top only while nothing else is shown over the list.
                    if (count > 0 &&
                        !`XtreamBrowserScreen$lambda$58`(third as MutableState<Boolean>) &&
                        !`XtreamBrowserScreen$lambda$108`(fourth as MutableState<Boolean>) &&
                        !`XtreamBrowserScreen$lambda$67`(fifth as MutableState<Boolean>) &&
                        `XtreamBrowserScreen$lambda$49`(sixth as MutableState<Any?>) == null &&
                        `XtreamBrowserScreen$lambda$46`(seventh as MutableState<Any?>) == null
                    ) {
                        (first as ScrollableListState).scrollToItem(0, 0)
                    }
                }
            }
            else -> {
                // Nothing is refreshed when count is zero or below, or when no source is set.
                if (count > 0) {
                    val source = second as BrowserContext?
                    if (source != null) {
                        `XtreamBrowserScreen$refreshCategories`(
                            source,
                            first as Context,
                            third as BrowserState,
                            fourth as MutableState<Any?>,
                            fifth as MutableState<Any?>,
                            sixth as MutableState<Any?>,
                            seventh as MutableState<Any?>,
                            false,
                        )
                    }
                }
            }
        }
    }
}
