package unnamed;

/** One episode of a series: season and episode numbers, image, rating, playback URL and plot. */
public final class EpisodeItem {
    public final String id;
    public final String title;
    public final int season;
    public final int episode;
    public final String imageUrl;
    public final String rating;
    public final String url;
    public final String overview;

    public EpisodeItem(String id, String title, int season, int episode, String imageUrl, String rating, String url,
            String overview) {
        this.id = id;
        this.title = title;
        this.season = season;
        this.episode = episode;
        this.imageUrl = imageUrl;
        this.rating = rating;
        this.url = url;
        this.overview = overview;
    }
}
