package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.LocalConfiguration
import kotlinx.coroutines.delay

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

/**
 * Whether the first-run "choose a server or add an M3U" step is done. Once acknowledged it stays
 * done; before that it is [alreadyChosen], and a true value is stored as the acknowledgement.
 */
fun isSetupCompleted(context: Context, alreadyChosen: Boolean): Boolean {
    val preferences = context.getSharedPreferences("vegeta_first_run_hints", Context.MODE_PRIVATE)
    if (preferences.getBoolean("source_choice_ack_v1", false)) return true
    if (alreadyChosen) preferences.edit().putBoolean("source_choice_ack_v1", true).apply()
    return alreadyChosen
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
    setupCompleted.value = isSetupCompleted(context, true)
    startupHintVisible.value = false
    sheet.value = true
}

/** Startup work (syncs, prefetch, counts) waits until the first frame of the home is drawn. */
suspend fun markStartupReady(startupReady: MutableState<Boolean>) {
    withFrameNanos { }
    startupReady.value = true
}

/**
 * Shows the first-run hint on the home tab once the feed has loaded, while setup is not done and
 * no overlay is open; any other state hides it. The caller's effect restarts on each change, so a
 * pending show is dropped when the state changes during the wait.
 */
suspend fun updateStartupHint(
    activeTab: HomeTabType,
    startupHintVisible: MutableState<Boolean>,
    setupCompleted: MutableState<Boolean>,
    homeFeedLoading: MutableState<Boolean>,
    showSearch: MutableState<Boolean>,
    showFootball: MutableState<Boolean>,
    showReplay: MutableState<Boolean>,
) {
    if (setupCompleted.value || activeTab != HomeTabType.HOME || homeFeedLoading.value ||
        showSearch.value || showFootball.value || showReplay.value
    ) {
        startupHintVisible.value = false
        return
    }
    delay(900L)
    startupHintVisible.value = true
}
