package unnamed;

import java.util.List;

/** Details of a series (Xtream get_series_info): the item with its poster/rating, texts and the sorted episodes. */
public final class SeriesDetails {
    public final CatalogItem item;
    public final String overview;
    public final String backdrop;
    public final String releaseDate;
    public final String genre;
    public final String cast;
    public final List<EpisodeItem> episodes;

    public SeriesDetails(CatalogItem item, String overview, String backdrop, String releaseDate, String genre,
            String cast, List<EpisodeItem> episodes) {
        this.item = item;
        this.overview = overview;
        this.backdrop = backdrop;
        this.releaseDate = releaseDate;
        this.genre = genre;
        this.cast = cast;
        this.episodes = episodes;
    }
}
