package unnamed;

import java.util.Locale;
import java.util.Objects;

/**
 * One football match of the day, as parsed by FootballMatchesLoader from the football proxy
 * (api-football "response" rows or football-data "matches" rows, whose statuses are mapped onto
 * the api-football short codes). Canonical match model; FootballReport is the same concept.
 * Alias members: matchId -> id; competition/competitionName -> league; homeTeam -> homeName;
 * awayTeam -> awayName; homeLogoUrl/homeImage -> homeLogo; awayLogoUrl/awayImage -> awayLogo;
 * status -> statusShort; minute -> elapsed.
 */
public final class FootballMatch {
    public final String id;
    public final String date;
    /** Kick-off in epoch milliseconds, or null when unknown. */
    public final Long timestamp;
    /** Upper-cased api-football short status (NS, 1H, HT, 2H, ET, P, FT, AET, PEN, CANC, TBD, LIVE...). */
    public final String statusShort;
    public final Integer elapsed;
    public final String league;
    public final String country;
    public final String homeName;
    public final String homeLogo;
    public final String awayName;
    public final String awayLogo;
    public final Integer homeGoals;
    public final Integer awayGoals;
    /** Round or stage label of the competition ("Regular Season - 12", "GROUP_STAGE"), "" when unknown. */
    public final String stage;

    public FootballMatch(String id, String date, Long timestamp, String statusShort, Integer elapsed, String league,
            String country, String homeName, String homeLogo, String awayName, String awayLogo, Integer homeGoals,
            Integer awayGoals) {
        this(id, date, timestamp, statusShort, elapsed, league, country, homeName, homeLogo, awayName, awayLogo,
                homeGoals, awayGoals, "");
    }

    public FootballMatch(String id, String date, Long timestamp, String statusShort, Integer elapsed, String league,
            String country, String homeName, String homeLogo, String awayName, String awayLogo, Integer homeGoals,
            Integer awayGoals, String stage) {
        this.id = id;
        this.date = date;
        this.timestamp = timestamp;
        this.statusShort = statusShort;
        this.elapsed = elapsed;
        this.league = league;
        this.country = country;
        this.homeName = homeName;
        this.homeLogo = homeLogo;
        this.awayName = awayName;
        this.awayLogo = awayLogo;
        this.homeGoals = homeGoals;
        this.awayGoals = awayGoals;
        this.stage = stage == null ? "" : stage;
    }

    private String code() {
        return statusShort == null ? "" : statusShort.trim().toUpperCase(Locale.ROOT);
    }

    /** In play: halves, half-time, extra time, break, penalties, interrupted, or a generic LIVE. */
    public boolean isLive() {
        switch (code()) {
            case "1H": case "HT": case "2H": case "ET": case "BT": case "P": case "INT": case "LIVE":
                return true;
            default:
                return false;
        }
    }

    /** Not started yet: NS, TBD (time to be defined) or no status at all. */
    public boolean isUpcoming() {
        String c = code();
        return c.isEmpty() || c.equals("NS") || c.equals("TBD");
    }

    /** Over: full time, after extra time, after penalties. */
    public boolean isFinished() {
        String c = code();
        return c.equals("FT") || c.equals("AET") || c.equals("PEN");
    }

    /** Live or still to come: the matches whose channels the community may report. */
    public boolean isActive() {
        return isLive() || isUpcoming();
    }

    /** Kick-off in epoch ms: a positive timestamp wins over the parsed date (0 when neither is known). */
    public long kickoffMillis() {
        return timestamp != null && timestamp > 0L ? timestamp : FootballApi.parseTimestamp(date);
    }

    /** Kick-off as local "HH:mm", or "" when unknown. */
    public String kickoffTime() {
        long ms = kickoffMillis();
        if (ms <= 0L) {
            return "";
        }
        return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(new java.util.Date(ms));
    }

    /** "2 - 1" once both goals are known, otherwise "vs". */
    public String scoreText() {
        if (homeGoals == null || awayGoals == null) {
            return "vs";
        }
        return homeGoals + " - " + awayGoals;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FootballMatch)) return false;
        FootballMatch m = (FootballMatch) o;
        return Objects.equals(id, m.id) && Objects.equals(date, m.date) && Objects.equals(timestamp, m.timestamp)
                && Objects.equals(statusShort, m.statusShort) && Objects.equals(elapsed, m.elapsed)
                && Objects.equals(league, m.league) && Objects.equals(country, m.country)
                && Objects.equals(homeName, m.homeName) && Objects.equals(homeLogo, m.homeLogo)
                && Objects.equals(awayName, m.awayName) && Objects.equals(awayLogo, m.awayLogo)
                && Objects.equals(homeGoals, m.homeGoals) && Objects.equals(awayGoals, m.awayGoals)
                && Objects.equals(stage, m.stage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, date, timestamp, statusShort, elapsed, league, country, homeName, homeLogo, awayName,
                awayLogo, homeGoals, awayGoals, stage);
    }

    @Override
    public String toString() {
        return "FootballMatch(id=" + id + ", date=" + date + ", status=" + statusShort + ", " + homeName + " "
                + scoreText() + " " + awayName + ", league=" + league + ")";
    }
}
