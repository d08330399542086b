package unnamed;

/** A checked personal source: the profile (ACTIVE, fresh check time) and, for a raw M3U, its counts. */
public final class PlaylistSourceResult {
    public final PlaylistProfile profile;
    public final int entryCount;
    public final int categoryCount;

    public PlaylistSourceResult(PlaylistProfile profile, int entryCount, int categoryCount) {
        this.profile = profile;
        this.entryCount = entryCount;
        this.categoryCount = categoryCount;
    }
}
