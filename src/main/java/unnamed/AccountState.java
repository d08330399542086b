package unnamed;

/** State of a provider account; callers switch on the ordinal (ACTIVE, INACTIVE, EXPIRED, UNKNOWN). */
public enum AccountState {
    ACTIVE,
    INACTIVE,
    EXPIRED,
    UNKNOWN
}
