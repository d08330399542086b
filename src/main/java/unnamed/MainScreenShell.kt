package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The home tabs in bottom-bar order. MainScreen picks each tab's screen by ordinal (0 home, 1 live,
 * 2 movies/series catalogue, 3 favourites, 4 the "more" menu) and SectionTab shows the names.
 */
enum class HomeTabType { HOME, LIVE, CATALOG, FAVORITES, MORE }

/** The text of [key] in the app language. */
fun localized(key: String): String = AppLocale.translate(key)

/** Screen class of the current window: compact on phone-sized widths. */
class LayoutInfo(val isCompact: Boolean)

@Composable
fun rememberLayoutInfo(): LayoutInfo {
    val widthDp = LocalConfiguration.current.screenWidthDp
    return remember(widthDp) { LayoutInfo(widthDp < 600) }
}

/** Whether the first-run "choose a server or add an M3U" step is done (AppScreens.6.kt's original). */
fun checkAndMarkSourceChoice(context: Context, countNow: Boolean): Boolean {
    val sp = context.getSharedPreferences("vegeta_first_run_hints", 0)
    // Once acknowledged this returns true forever; before that it returns countNow, and only a
    // true countNow writes the flag.
    if (sp.getBoolean("source_choice_ack_v1", false)) return true
    if (countNow) sp.edit().putBoolean("source_choice_ack_v1", true).apply()
    return countNow
}

/**
 * Opens a source sheet (built-in servers or personal sources). Opening one is the first-run
 * choice, so the setup hint goes away for good.
 */
fun openSourceSheet(
    context: Context,
    setupCompleted: MutableState<Boolean>,
    startupHintVisible: MutableState<Boolean>,
    sourceMode: MutableState<SourceMode>,
    sheet: MutableState<Boolean>,
) {
    setupCompleted.value = checkAndMarkSourceChoice(context, true)
    startupHintVisible.value = false
    sheet.value = true
}

/** Startup work (syncs, prefetch, counts) waits until the first frame of the home is drawn. */
suspend fun markStartupReady(startupReady: MutableState<Boolean>) {
    withFrameNanos { }
    startupReady.value = true
}
