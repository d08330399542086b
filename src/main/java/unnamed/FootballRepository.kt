/*
 * Keeps one process-wide cache of football matches and per-match community availability, and
 * exposes it as a StateFlow. Signals sent to refreshRequests are drained by a loop that start
 * launches. After a short debounce the loop calls refreshAll, which reloads the match list, drops
 * availability entries of inactive matches and writes the state once. refreshEntry fetches
 * availability for one match, one call at a time per search key, and refreshEntries runs it in
 * batches of four. Every write to cacheState happens under cacheMutex, and refreshAll does nothing
 * until start has set appContext.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Singleton partagé.
 */
object FootballRepository {
    /**
     * Minimum gap between full refreshes while isInForeground or isServiceActive is set; otherwise
     * refreshAll waits five minutes.
     */
    private const val FOREGROUND_INTERVAL_MS = 60_000L
    /**
     * Number of refreshEntry calls run together; for example, 10 active matches give batches of 4,
     * 4 and 2, and each batch finishes before the next one starts.
     */
    private const val BATCH_SIZE = 4

    /**
     * Conflated, so any number of sends before the loop consumes them merge into one pending
     * signal, and send never suspends.
     */
    @JvmField
    val refreshRequests = Channel<Unit>(Channel.CONFLATED)

    /**
     * SupervisorJob keeps one failing launched refresh from cancelling the request loop or other
     * refreshes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serializes whole refreshAll runs so that the interval check and the update of
     * lastRefreshMillis cannot interleave.
     */
    private val syncMutex = Mutex()
    /**
     * Guards each read-modify-write of cacheState; it is held only briefly and never across a load
     * or a network fetch.
     */
    @JvmField
    val cacheMutex = Mutex()
    /**
     * One mutex per search key, created on first use and kept afterwards. Two refreshEntry calls
     * for the same match run one after the other, while different matches proceed in parallel.
     */
    private val keyMutexes = ConcurrentHashMap<String, Mutex>()
    /** The writable state (callers also call it cacheState); written under cacheMutex. */
    @JvmField
    val cacheState = MutableStateFlow(
            FootballBackgroundState(
                    matches = emptyList(),
                    communityAvailabilityByMatch = emptyMap(),
                    isLoading = true,
                    errorMessage = null,
                    lastRefreshEpochMillis = 0L
            )
    )
    @JvmField
    val stateFlow: StateFlow<FootballBackgroundState> = cacheState.asStateFlow()
    /**
     * Set by start; refreshAll returns early while it is null.
     */
    @Volatile private var appContext: Context? = null
    private val tokenCounter = AtomicLong(0)
    private val lock = Any()


    fun observeState(): StateFlow<FootballBackgroundState> {
        return stateFlow;
    }

    /**
     * Reads this process's importance through ActivityManager.getMyMemoryState and accepts only
     * the foreground or visible levels.
     */
    private fun isAppInForeground(): Boolean {
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        return appProcessInfo.importance == 100 //IMPORTANCE_FOREGROUND
                || appProcessInfo.importance == 200 //IMPORTANCE_VISIBLE
    }

    /**
     * Returns at once and runs refreshEntry on the IO scope; a match whose key is blank is
     * ignored.
     */
    fun requestRefresh(match: FootballMatch, force: Boolean) {
        if (FootballCommunity.buildSearchKey(match).isBlank()) return
        scope.launch { refreshEntry(match, force) }
    }

    /**
     * Read and replaced only inside synchronized(lock), so at most one request loop runs.
     */
    private var refreshJob: Job? = null

    @JvmField
    @Volatile
    var isInForeground = false

    @JvmField
    @Volatile
    var isServiceActive = false

    fun start(context: Context, matches: List<FootballMatch>) {
        appContext = context.getApplicationContext()

        synchronized(lock) {
            // Launches the loop again if an earlier one ended or was cancelled; a repeated start
            // while it runs only updates appContext.
            if (refreshJob == null || !refreshJob!!.isActive) {
                refreshJob = scope.launch {
                    // Suspends until a signal arrives and ends only if the channel is closed or
                    // the scope is cancelled.
                    for (request in refreshRequests) {
                        // debounce : on attend 300ms pour regrouper les demandes
                        delay(300)
                        // on ne consomme que le dernier
                        while (refreshRequests.tryReceive().isSuccess) {
                        }
                        // refreshAll may still skip the work because of its own interval check.
                        refreshAll()
                    }
                }
            }
        }
    }

    @Volatile
    private var lastRefreshMillis: Long = 0L
    suspend fun refreshAll() {
        syncMutex.withLock {
            var context = appContext
            if (context == null) {
                return
            }

            // ne rien faire si l'app n'est pas au premier plan
            if (!isAppInForeground()) {
                return
            }

            // For example, with the 60 s interval, a last refresh at t=0 and a call at t=30 s
            // returns early, while a call at t=61 s goes on.
            val now = System.currentTimeMillis()

            // calcul de l'intervalle en fonction de l'état foreground / background
            var interval: Long = if (isInForeground || isServiceActive) FOREGROUND_INTERVAL_MS else 5 * 60_000L

            // protection anti-spam
            if (lastRefreshMillis != 0L && now - lastRefreshMillis < interval) {
                return
            }

            // Stamped before loading, so a failed load still counts against the interval.
            lastRefreshMillis = now

            // indicateur de rafraichissement en cours
            var isFavCacheStale = false
            // The cache counts as stale only until a first write, because every final write below
            // sets lastRefreshEpochMillis; isLoading is raised only in that case.
            cacheMutex.withLock {
                isFavCacheStale = cacheState.value.lastRefreshEpochMillis == 0L
            }

            if (isFavCacheStale) {
                cacheMutex.withLock {
                    cacheState.value = cacheState.value.copy(isLoading = true)
                }
            }

            // on recupere les matches dans tous les cas
            val matchesResult = runCatching {
                // The load runs outside cacheMutex so that refreshEntry writes are not blocked; a
                // thrown exception is captured in matchesResult.
                withContext(Dispatchers.IO) {
                    context.loadFootballMatches()
                }
            }

            // une seule ecriture finale dans le state
            cacheMutex.withLock {
                val current = cacheState.value

                // On failure the previous match list is kept.
                val matches = matchesResult.getOrElse { current.matches }

                // Keys of active matches that produce a non-blank key; availability entries under
                // any other key are dropped.
                val matchKeys = matches
                        .asSequence()
                        .filter { it.isActive() }
                        .flatMap { sequenceOf(FootballCommunity.buildSearchKey(it)) }
                        .filter { it.isNotBlank() }
                        .toSet()

                val filteredCache = current.communityAvailabilityByMatch
                        .filterKeys { it in matchKeys }

                // The error is set only when the load failed and no earlier list exists; a failure
                // with cached matches shows the old list with no error.
                val errorMessage = if (matchesResult.isFailure && current.matches.isEmpty()) {
                    "football_unavailable"
                } else null

                // isLoading is cleared whether or not the load succeeded.
                cacheState.value = FootballBackgroundState(
                        matches = matches,
                        communityAvailabilityByMatch = filteredCache,
                        isLoading = false,
                        errorMessage = errorMessage,
                        lastRefreshEpochMillis = System.currentTimeMillis()
                )
            }
        }
    }

    /**
     * Keeps active matches with a non-blank key and refreshes them in sequential batches;
     * coroutineScope returns only after every launch in its batch completes.
     */
    suspend fun refreshEntries(matches: List<FootballMatch>) {
        val tokenMatches: MutableList<FootballMatch> = ArrayList()
        for (match in matches) {
            if (!match.isActive()) continue
            val key: String = FootballCommunity.buildSearchKey(match)
            if (key.isBlank()) continue
            tokenMatches.add(match)
        }

        val batches = tokenMatches.chunked(BATCH_SIZE)
        for (batch in batches) {
            // chaque lot est rafraichi en parallele
            coroutineScope {
                for (entry in batch) {
                    launch { refreshEntry(entry, force = false) }
                }
            }
        }
    }

    suspend fun refreshTrackedEntries() {
        // The list is read under cacheMutex, and the fetches then run without holding it.
        val matches = cacheMutex.withLock { cacheState.value.matches }
        refreshEntries(matches)
    }

    suspend fun refreshEntry(match: FootballMatch, force: Boolean) {
        val key = FootballCommunity.buildSearchKey(match)
        if (key.isBlank()) return

        // getOrPut on a ConcurrentMap uses putIfAbsent, so concurrent callers for one key end up
        // with the same Mutex.
        val keyMutex = keyMutexes.getOrPut(key) { Mutex() }

        keyMutex.withLock {
            // Unless forced, a loaded entry with no error that was refreshed less than 10 s ago is
            // reused; loaded at t=0, a call at t=8 s returns, and one at t=12 s fetches again.
            if (!force) {
                val cachedAvailability = cacheMutex.withLock { cacheState.value.communityAvailabilityByMatch[key] }
                val now = System.currentTimeMillis()
                if (cachedAvailability != null && cachedAvailability.loaded && cachedAvailability.errorMessage == null &&
                    now - cachedAvailability.lastRefreshEpochMillis < 10_000L) {
                    return@withLock
                }
            }

            // For an inactive match, the entry is removed instead of fetched.
            if (match.isActive()) {
                cacheMutex.withLock {
                    val current = cacheState.value
                    val existing = current.communityAvailabilityByMatch[key] ?: FootballCommunityAvailabilityState()
                    val updated = cacheState.value.communityAvailabilityByMatch.toMutableMap()
                    // The entry for this key, built from the existing one or a default, is
                    // replaced before the network call begins.
                    updated[key] = FootballCommunityAvailabilityState.copy(existing, true, null, 0L, 0x10)
                    cacheState.value = current.copy(communityAvailabilityByMatch = updated)
                }

                // Any exception from fetchAvailability becomes a CommunityFetchResult with a
                // network error message, so the write below always runs.
                val result = runCatching {
                    withContext(Dispatchers.IO) {
                        FootballCommunity.fetchAvailability(match)
                    }
                }.getOrElse {
                    CommunityFetchResult(14, "Erreur réseau", emptyList())
                }

                cacheMutex.withLock {
                    val current = cacheState.value
                    val previous = current.communityAvailabilityByMatch[key] ?: FootballCommunityAvailabilityState()
                    val now = System.currentTimeMillis()

                    // Order matters. An empty result stores an empty list. A result with items
                    // keeps those that filterActive accepts at the current time. Anything else
                    // keeps the previous items and stores a message based on session expiry, rate
                    // limiting, the result's own message or a default text.
                    val updatedState = when {
                        result.isEmptyResult -> FootballCommunityAvailabilityState(
                                emptyList<ChannelVote>(),
                                false,
                                true,
                                null,
                                now
                        )
                        result.hasItems() -> FootballCommunityAvailabilityState(
                                FootballCommunity.filterActive(now, result.items),
                                false,
                                true,
                                null,
                                now
                        )
                        else -> FootballCommunityAvailabilityState.copy(
                                previous,
                                false,
                                when {
                                    result.isSessionExpired -> "Session expirée. Reconnectez-vous pour consulter les signalements."
                                    result.isTooManyRequests -> "Trop de requêtes. Réessayez dans quelques instants."
                                    else -> result.message ?: "Impossible d’actualiser les signalements."
                                },
                                now,
                                0
                        )
                    }

                    // A fresh copy of the map, so the previous state's map is not changed and
                    // other keys keep their entries.
                    val updated = cacheState.value.communityAvailabilityByMatch.toMutableMap()
                    updated[key] = updatedState
                    cacheState.value = current.copy(communityAvailabilityByMatch = updated)
                }

            } else {
                // match inactif, on supprime le cache existant
                cacheMutex.withLock {
                    val current = cacheState.value
                    // With nothing to remove, no new state is written.
                    if (!current.communityAvailabilityByMatch.containsKey(key)) return@withLock

                    val pruned = current.communityAvailabilityByMatch - key

                    cacheState.value = current.copy(communityAvailabilityByMatch = pruned)
                }
            }
        }
    }
}
