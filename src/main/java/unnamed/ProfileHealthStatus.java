package unnamed;

/** Last health-check outcome of a personal source. Alias: ProfileHealth. */
public enum ProfileHealthStatus {
    UNKNOWN,
    ACTIVE,
    INACTIVE
}
