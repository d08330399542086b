/*
 * Runs one of three short suspend jobs picked by kind, with state cast to the type that kind
 * expects and force steering each job.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Kind 0 refreshes a report; 1 raises a flag after a delay; 2 copies the selected text to the clipboard. */
class FlagDelayCoroutine(
    val state: Any,
    val force: Boolean,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(force: Boolean, flag: MutableState<Boolean>) : this(flag, force, 1)

    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> {
                val report = state as FootballReport
                FootballRepository.refreshEntry(report, force)
            }
            1 -> {
                val flag = state as MutableState<Boolean>
                // The flag is raised only when force is set and the flag is still false. For
                // example, force true and flag false gives true after 1.5 s, while a flag that is
                // already true skips the wait.
                if (force && !flag.value) {
                    delay(1_500)
                    flag.value = true
                }
            }
            else -> {
                val tokens = state as ThemeTokens
                var selected: StyledText? = null
                // Nothing is taken when the selection is collapsed or the field masks its text, so
                // masked content is never copied.
                if (!TextSpan.isCollapsed(tokens.currentValue().selection) && tokens.transformation !is MaskedTransformation) {
                    selected = EditValues.selectedText(tokens.currentValue())
                    if (force) {
                        // Collapse the selection to its end once the text is taken
                        val end = TextSpan.end(tokens.currentValue().selection)
                        val collapsed = ThemeTokens.createValue(tokens.currentValue().text, TextSpans.of(end, end))
                        tokens.onValueChange(collapsed)
                        tokens.setHandleState(HandleMode.None)
                    }
                }
                // With no clipboard the text is dropped, although the selection has already been
                // collapsed when force is set.
                if (selected != null) {
                    val clipboard = tokens.clipboard
                    if (clipboard != null) {
                        (clipboard as SystemClipboard).setEntry(ClipItems.fromText(selected))
                    }
                }
            }
        }
    }
}
