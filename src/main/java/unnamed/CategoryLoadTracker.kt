package unnamed

import android.os.SystemClock

/**
 * The category whose pages the browser read last (PageRangeLoader marks it on every visible range)
 * and when, in uptime milliseconds.
 */
object CategoryLoadTracker {
    @Volatile
    var activeKey: String? = null
        private set

    @Volatile
    var activeAt: Long = 0L
        private set

    @JvmStatic
    fun markActive(key: String) {
        activeKey = key
        activeAt = SystemClock.uptimeMillis()
    }
}
