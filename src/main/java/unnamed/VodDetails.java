package unnamed;

/** A film's details from get_vod_info (alias VodDetail); item carries the poster, rating and stream URL. */
public final class VodDetails {
    public final CatalogItem item;
    public final String plot;
    public final String backdrop;
    public final String releaseDate;
    public final String duration;
    public final String genre;
    public final String director;
    public final String cast;

    public VodDetails(CatalogItem item, String plot, String backdrop, String releaseDate, String duration, String genre,
                      String director, String cast) {
        this.item = item;
        this.plot = plot;
        this.backdrop = backdrop;
        this.releaseDate = releaseDate;
        this.duration = duration;
        this.genre = genre;
        this.director = director;
        this.cast = cast;
    }
}
