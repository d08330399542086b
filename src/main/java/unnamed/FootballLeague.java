package unnamed;

import java.util.Objects;

/**
 * One competition of /data/football_leagues.json (the competitions filter). Alias: Competition.
 * key identifies it in the saved filter (vegeta_football_competitions_v1 selected_competition_keys).
 */
public final class FootballLeague {
    public final String key;
    public final String slug;
    public final String name;
    public final String country;
    public final String espnSlug;
    public final String logo;
    public final String logoDark;
    public final String firstSeen;
    public final String lastSeen;

    public FootballLeague(String key, String slug, String name, String country, String espnSlug, String logo,
            String logoDark, String firstSeen, String lastSeen) {
        this.key = key;
        this.slug = slug;
        this.name = name;
        this.country = country;
        this.espnSlug = espnSlug;
        this.logo = logo;
        this.logoDark = logoDark;
        this.firstSeen = firstSeen;
        this.lastSeen = lastSeen;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FootballLeague)) return false;
        FootballLeague l = (FootballLeague) o;
        return Objects.equals(key, l.key) && Objects.equals(slug, l.slug) && Objects.equals(name, l.name)
                && Objects.equals(country, l.country) && Objects.equals(espnSlug, l.espnSlug)
                && Objects.equals(logo, l.logo) && Objects.equals(logoDark, l.logoDark)
                && Objects.equals(firstSeen, l.firstSeen) && Objects.equals(lastSeen, l.lastSeen);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, slug, name, country, espnSlug, logo, logoDark, firstSeen, lastSeen);
    }

    @Override
    public String toString() {
        return "FootballLeague(key=" + key + ", name=" + name + ", country=" + country + ")";
    }
}
