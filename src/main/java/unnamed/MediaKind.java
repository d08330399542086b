package unnamed;

/**
 * Two kinds, PLAYLIST and MEDIA, with ordinals 0 and 1.
 */
public enum MediaKind {
    PLAYLIST,
    MEDIA;
}
