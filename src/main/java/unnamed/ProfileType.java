package unnamed;

/** Kind of a personal source; callers switch on the ordinal (0 = XTREAM account, 1 = RAW_M3U playlist). Alias: SourceType. */
public enum ProfileType {
    XTREAM,
    RAW_M3U
}
