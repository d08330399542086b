package unnamed;

/** Result of an Xtream account check: state, expiry (epoch seconds, may be null) and the provider's status text. */
public final class AccountStatus {
    private final AccountState state;
    private final Long expiresAt;
    private final String status;

    public AccountStatus(AccountState state, Long expiresAt, String status) {
        this.state = state;
        this.expiresAt = expiresAt;
        this.status = status;
    }

    /** An answer without a readable auth flag: the state is unknown, only the expiry may be known. */
    public AccountStatus(Long expiresAt) {
        this(AccountState.UNKNOWN, expiresAt, "");
    }

    public AccountState getState() {
        return state;
    }

    public Long getExpiresAt() {
        return expiresAt;
    }

    public String getStatus() {
        return status;
    }

    public boolean isActive() {
        return state == AccountState.ACTIVE;
    }

    @Override
    public String toString() {
        return "AccountStatus(state=" + state + ", expiresAt=" + expiresAt + ", status=" + status + ")";
    }
}
