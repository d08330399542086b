package unnamed;

/**
 * The video engine the user chose (prefs vegeta_video_player_preferences_v1, key
 * video_player_engine, stored by name; MEDIA3 when unset). Labels in PlayerEngineUi follow the
 * ordinals: MEDIA3 is ExoPlayer (the two-slot PlayerEngine), VLC is VlcController.
 */
public enum VideoPlayerEngine {
    MEDIA3,
    VLC
}
