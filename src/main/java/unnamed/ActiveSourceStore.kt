package unnamed

import android.content.Context

/**
 * The personal sources and the source mode as MainScreen reads them. The profiles live in
 * PlaylistRepository (prefs vegeta_personal_m3u: profiles_v1, active_id, source_mode); this object
 * only hands the calls on.
 */
object ActiveSourceStore {
    /** Stored profiles, newest first (PlaylistRepository.loadProfiles). */
    @JvmStatic
    fun loadPersonalSources(context: Context): List<PlaylistProfile> = PlaylistRepository.loadProfiles(context)

    /** Adds a profile, or replaces the stored one with the same id. */
    @JvmStatic
    fun addPersonalSource(context: Context, profile: PlaylistProfile) {
        synchronized(PlaylistRepository.LOCK) {
            val profiles = ArrayList<PlaylistProfile>()
            profiles.add(profile)
            PlaylistRepository.loadProfiles(context).filterTo(profiles) { it.id != profile.id }
            PlaylistRepository.saveProfiles(context, profiles)
        }
    }

    /** Removes a profile with its catalogue, EPG and caches (PlaylistRepository.deleteProfile). */
    @JvmStatic
    fun removePersonalSource(context: Context, profile: PlaylistProfile) {
        PlaylistRepository.instance.deleteProfile(context, profile.id)
    }

    @JvmStatic
    fun loadSourceMode(context: Context): SourceMode = PlaylistRepository.getSourceMode(context)

    @JvmStatic
    fun saveSourceMode(context: Context, mode: SourceMode) {
        PlaylistRepository.setSourceMode(context, mode)
    }

    @JvmStatic
    fun loadActivePersonalSource(context: Context): PlaylistProfile? = PlaylistRepository.getActiveProfile(context)

    @JvmStatic
    fun saveActivePersonalSource(context: Context, profile: PlaylistProfile) {
        PlaylistRepository.setActiveProfileId(context, profile.id)
    }
}
