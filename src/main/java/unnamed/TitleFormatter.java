package unnamed;

import java.util.Locale;

import kotlin.text.StringsKt;

/** Player titles for series episodes. */
public final class TitleFormatter {
    private TitleFormatter() {
    }

    /**
     * "Series - S01E05 - Episode title"; the episode's own title is left out when it is blank or
     * only repeats the series title, and the series title when it is blank.
     */
    public static String episodeTitle(String seriesTitle, EpisodeItem episode) {
        String code = String.format(Locale.ROOT, "S%02dE%02d", episode.season, episode.episode);
        String series = seriesTitle == null ? "" : seriesTitle.trim();
        String own = episode.title == null ? "" : episode.title.trim();
        StringBuilder title = new StringBuilder();
        if (!StringsKt.isBlank(series)) {
            title.append(series).append(" - ");
        }
        title.append(code);
        if (!StringsKt.isBlank(own) && !own.equalsIgnoreCase(series)) {
            title.append(" - ").append(own);
        }
        return title.toString();
    }
}
