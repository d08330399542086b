package unnamed

import android.content.Context

/**
 * Automatic catalogue sync switch and the sync of a source the user selects (queued on
 * LoaderLock's scheduler). The switch is kept in vegeta_catalog_sync_settings.
 */
object CatalogSyncManager {
    private const val PREFS = "vegeta_catalog_sync_settings"
    private const val AUTO_SYNC = "auto_sync_enabled"

    @JvmStatic
    fun isAutoSyncEnabled(context: Context): Boolean =
        context.applicationContext.getSharedPreferences(PREFS, 0).getBoolean(AUTO_SYNC, true)

    /** Stores the switch; turning it on queues the sync of [activeServer] when one is due. */
    @JvmStatic
    fun setAutoSyncEnabled(context: Context, enabled: Boolean, activeServer: CatalogSource?) {
        context.applicationContext.getSharedPreferences(PREFS, 0).edit().putBoolean(AUTO_SYNC, enabled).apply()
        if (enabled && activeServer != null) {
            Thread {
                if (CatalogDatabase.INSTANCE.shouldSync(context, activeServer)) LoaderLock.scheduleSync(context, activeServer)
            }.start()
        }
    }

    /**
     * A newly selected source is synced when it is due (never synced, failed, or older than its
     * interval). The lists are the current built-in servers and personal sources.
     */
    @JvmStatic
    fun syncServer(context: Context, server: CatalogSource, servers: List<CatalogSource>, personalSources: List<PlaylistProfile>) {
        Thread {
            if (CatalogDatabase.INSTANCE.shouldSync(context, server)) LoaderLock.scheduleSync(context, server)
        }.start()
    }
}
