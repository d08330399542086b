package unnamed;

/** Which catalogue sections a search covers. Alias found in callers: RecordFilter. */
public final class ModeFilter {
    public final boolean live;
    public final boolean movies;
    public final boolean series;

    public ModeFilter(boolean live, boolean movies, boolean series) {
        this.live = live;
        this.movies = movies;
        this.series = series;
    }

    public boolean includes(CacheStore mode) {
        switch (mode) {
            case LIVE:
                return live;
            case MOVIES:
                return movies;
            default:
                return series;
        }
    }
}
