package unnamed;

/** Where the DNS VPN stands; IDLE when no tunnel is up and nothing is pending. */
public enum VpnStatus {
    IDLE,
    STARTING,
    ACTIVE,
    STOPPING,
    ERROR
}
