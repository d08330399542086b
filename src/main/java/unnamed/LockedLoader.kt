package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LockedLoader(
    private val service: StreamBody,
    private val cache: LoaderCache,
    private val mutex: Mutex,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend fun fetchLocked(): LoadResult {
        return mutex.withLock {
            // The blocking fetch runs on the injected dispatcher while holding the mutex, so fetches
            // never overlap.
            runInterruptible(dispatcher, Handle(2, this))
        }
    }
}
