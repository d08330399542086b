package unnamed

import android.content.Context

/** EPG window length per source kind (24, 48 or 72 hours; any other value turns the window sync off). */
object EpgSettings {
    private const val PREFS = "vegeta_epg_state"

    @JvmStatic
    fun windowHours(context: Context, type: SourceMode): Int =
        context.applicationContext.getSharedPreferences(PREFS, 0)
            .getInt("window_hours_" + type.name.lowercase(), 24)

    @JvmStatic
    fun saveWindowHours(context: Context, type: SourceMode, hours: Int) {
        context.applicationContext.getSharedPreferences(PREFS, 0).edit()
            .putInt("window_hours_" + type.name.lowercase(), hours).apply()
    }
}
