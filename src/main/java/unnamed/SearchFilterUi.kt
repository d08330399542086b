package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp

/**
 * Java entries for SearchFilterScreen / SelectionSummary (the search source picker): PaddingValues
 * takes Dp values (mangled JVM name), and the picker list rows (the compiled SelectionSummaryAction,
 * missing) are a LazyListScope block.
 */
object SearchFilterUi {
    @JvmStatic
    fun paddingValues(startDp: Float, topDp: Float, endDp: Float, bottomDp: Float): PaddingValues =
        PaddingValues(startDp.dp, topDp.dp, endDp.dp, bottomDp.dp)

    /**
     * One numbered row per source (numbers from 1); a source is on while its key is not in
     * [disabledKeys]; a click hands the source key to [onToggle].
     */
    @JvmStatic
    fun sourceRows(
        sources: List<CatalogSource>,
        disabledKeys: Set<String>,
        labels: SearchSourcePickerStrings,
        onToggle: (String) -> Unit,
    ): LazyListScope.() -> Unit = {
        itemsIndexed(sources, key = { _, source -> source.key }) { index, source ->
            SearchFilterScreen.renderSourceItem(
                index + 1, source, source.key !in disabledKeys, labels.enabled, labels.disabled,
                { onToggle(source.key) }, currentComposer, 0,
            )
        }
    }
}
