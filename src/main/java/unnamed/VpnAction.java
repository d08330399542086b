package unnamed;

/** The command an ERROR state refers to: START when the tunnel is gone, STOP while it is still open. */
public enum VpnAction {
    START,
    STOP
}
