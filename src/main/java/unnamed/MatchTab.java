package unnamed;

/** Tabs of the football hub, in this order (FootballScreen switches on the ordinal). */
public enum MatchTab {
    LIVE,
    UPCOMING,
    FINISHED
}
