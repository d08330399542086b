package unnamed

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * The personal sources and the source mode as MainScreen reads them: the profiles stored in
 * vegeta_personal_m3u (profiles_v1, active_id, source_mode), in the format PlaylistProfileStore
 * reads and writes.
 */
object ActiveSourceStore {
    private const val PREFS = "vegeta_personal_m3u"

    private fun prefs(context: Context) = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun isHttpUrl(url: String): Boolean =
        (url.startsWith("http://", true) || url.startsWith("https://", true)) &&
            runCatching { !android.net.Uri.parse(url).host.isNullOrBlank() }.getOrDefault(false)

    /** Stored profiles, newest first; entries without id or name, or without an http(s) url, are dropped. */
    @JvmStatic
    fun loadPersonalSources(context: Context): List<PlaylistProfile> {
        val array = runCatching { JSONArray(prefs(context).getString("profiles_v1", "[]") ?: "[]") }.getOrNull()
            ?: return emptyList()
        val result = ArrayList<PlaylistProfile>()
        for (i in 0 until array.length()) {
            val o = array.optJSONObject(i) ?: continue
            val id = o.optString("id", "").trim()
            val name = o.optString("name", "").trim()
            val url = o.optString("url", "").trim()
            if (id.isBlank() || name.isBlank() || !isHttpUrl(url)) continue
            val type = runCatching { ProfileType.valueOf(o.optString("type")) }.getOrDefault(ProfileType.XTREAM)
            val health = runCatching { ProfileHealthStatus.valueOf(o.optString("health")) }.getOrDefault(ProfileHealthStatus.UNKNOWN)
            val expiresAt = o.optLong("expiresAt", 0L)
            result.add(
                PlaylistProfile(id, name, url, type, o.optLong("createdAt", 0L), if (expiresAt > 0) expiresAt else null,
                    health, o.optLong("lastHealthCheckAt", 0L)),
            )
        }
        return result.sortedByDescending { it.createdAt }
    }

    private fun save(context: Context, profiles: List<PlaylistProfile>) {
        val array = JSONArray()
        for (p in profiles) {
            array.put(
                JSONObject().put("id", p.id).put("catalogId", p.id).put("name", p.name).put("url", p.url)
                    .put("type", p.type.name).put("createdAt", p.createdAt)
                    .put("expiresAt", p.expiresAt ?: JSONObject.NULL).put("health", p.health.name)
                    .put("lastHealthCheckAt", p.lastHealthCheckAt),
            )
        }
        prefs(context).edit().putString("profiles_v1", array.toString()).apply()
    }

    /** Adds a profile, or replaces the stored one with the same id. */
    @JvmStatic
    fun addPersonalSource(context: Context, profile: PlaylistProfile) {
        save(context, listOf(profile) + loadPersonalSources(context).filter { it.id != profile.id })
    }

    /** Removes a profile; the stored active id is cleared when it was this one. */
    @JvmStatic
    fun removePersonalSource(context: Context, profile: PlaylistProfile) {
        save(context, loadPersonalSources(context).filter { it.id != profile.id })
        if (prefs(context).getString("active_id", null) == profile.id) prefs(context).edit().remove("active_id").apply()
    }

    /** A missing or unknown stored mode reads as INTEGRATED. */
    @JvmStatic
    fun loadSourceMode(context: Context): SourceMode =
        runCatching { SourceMode.valueOf(prefs(context).getString("source_mode", null) ?: "INTEGRATED") }
            .getOrDefault(SourceMode.INTEGRATED)

    @JvmStatic
    fun saveSourceMode(context: Context, mode: SourceMode) {
        prefs(context).edit().putString("source_mode", mode.name).apply()
    }

    /** The stored active profile, or null when none is stored or it is no longer listed. */
    @JvmStatic
    fun loadActivePersonalSource(context: Context): PlaylistProfile? {
        val id = prefs(context).getString("active_id", null) ?: return null
        return loadPersonalSources(context).firstOrNull { it.id == id }
    }

    @JvmStatic
    fun saveActivePersonalSource(context: Context, profile: PlaylistProfile) {
        prefs(context).edit().putString("active_id", profile.id).apply()
    }
}
