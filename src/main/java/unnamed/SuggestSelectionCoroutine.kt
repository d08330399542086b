/*
 * Asks the platform TextClassifier for a suggested selection around the current range and returns
 * that range, recording a classification of it in the helper. On API 31 and later the
 * classification is requested in the same call and written to h.lastResult under h.mutex. When the
 * API level is lower or no classification comes back, h.classifyText is called separately instead.
 */
package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import androidx.compose.ui.text.TextRange
import kotlinx.coroutines.sync.withLock
import java.util.Objects

class SuggestSelectionCoroutine(
    private val selection: TextRange,
    private val h: TextClassifierHelper,
    private val textIn: CharSequence
) {
    suspend fun suggest(classifier: TextClassifier): TextRange {
        StringUtils.reset()
        val builder = TextSelection.Request.Builder(
            textIn,
            selection.min,
            selection.max).setDefaultLocales(h.defaultLocales())
        val sdkInt = Build.VERSION.SDK_INT
        // setIncludeTextClassification is only available from API 31.
        if (sdkInt >= 31) {
            builder.setIncludeTextClassification(true)
        }
        val textSelection = classifier.suggestSelection(builder.build())
        val rangeUtils = TextRange(textSelection.selectionStartIndex, textSelection.selectionEndIndex)
        // Without a bundled classification the helper classifies the suggested range itself.
        if (sdkInt < 31 || textSelection.textClassification == null) {
            h.classifyText(this.textIn, rangeUtils, classifier)
            return rangeUtils
        }
        // The mutex guards the write to lastResult.
        h.mutex.withLock {
            h.lastResult.value = TextSelectionResult(textIn, rangeUtils, Objects.requireNonNull(textSelection.textClassification))
        }
        return rangeUtils
    }
}
