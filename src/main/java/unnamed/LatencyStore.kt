package unnamed

import android.content.Context
import android.content.SharedPreferences

/** Latency results kept in prefs vegeta_dns_preferences_v1 as latency_<id>_{primary,secondary,best,best_address}. */
object LatencyStore {

    /** The stored value under prefix + key, or null when none was stored. */
    @JvmStatic
    fun readLatency(prefix: String, prefs: SharedPreferences, key: String): Long? =
        if (prefs.contains(prefix + key)) prefs.getLong(prefix + key, 0L) else null

    @JvmStatic
    fun save(context: Context, result: LatencyResult) {
        val prefix = "latency_" + result.provider.id + "_"
        val editor = context.applicationContext.getSharedPreferences("vegeta_dns_preferences_v1", 0).edit()
        putOrRemove(editor, prefix + "primary", result.primary)
        putOrRemove(editor, prefix + "secondary", result.secondary)
        putOrRemove(editor, prefix + "best", result.best)
        if (result.bestAddress != null) {
            editor.putString(prefix + "best_address", result.bestAddress)
        } else {
            editor.remove(prefix + "best_address")
        }
        editor.apply()
    }

    private fun putOrRemove(editor: SharedPreferences.Editor, key: String, value: Long?) {
        if (value != null) editor.putLong(key, value) else editor.remove(key)
    }
}
