/*
 * Polls sync status for every requested source until cancelled, publishing the merged results into
 * resultState. Each pass rebuilds the source list from state and filterState, runs StatusFetchJob
 * on the IO dispatcher, and then waits before repeating.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class FilterStateUpdater(
    private val enabled: Boolean,
    private val visibleState: oo2<Boolean>,
    private val wifiOn: oo2<Boolean>,
    private val mobileOn: oo2<Boolean>,
    private val state: oo2<List<CategoryRepository>>,
    private val filterState: oo2<List<PlaylistProfile>>,
    private val context: Context,
    private val progressState: oo2<*>,
    private val resultState: oo2<Map<String, SyncEntry>>
) {
    suspend operator fun invoke() {
        // Polling runs only when enabled is false and visibleState is true at start, and
        // visibleState is not checked again inside the loop.
        if (enabled) return
        if (!visibleState.value) return
        while (true) {
            // flag is true when either wifi or mobile is on, and it decides both the merge step
            // and the interval.
            val flag = wifiOn.value || mobileOn.value
            val sources = buildList {
                addAll(state.value)
                for (profile in filterState.value) {
                    add(profile.getSource())
                }
            }
            // The set removes duplicate keys when two sources map to the same sync key.
            val keys = HashSet<String>()
            for (source in sources) {
                keys.add(WindowSettings.syncKey(source))
            }
            var result = withContext(Dispatchers.IO) {
                StatusFetchJob(flag, context, sources, keys, progressState).invoke()
            }
            if (!flag) {
                // Keeps earlier entries that are still requested, then overlays the new ones.
                val fetched = result
                result = buildMap {
                    for ((key, value) in resultState.value) {
                        if (keys.contains(key)) {
                            put(key, value)
                        }
                    }
                    putAll(fetched)
                }
            }
            // resultState is assigned only when the map differs, so an equal result leaves the
            // state untouched.
            if (result != resultState.value) {
                resultState.value = result
            }
            // With flag true the loop repeats every 800 ms, otherwise every 1200 ms.
            val interval = if (flag) 800.toLong() else 1200.toLong()
            delay(interval)
        }
    }
}
