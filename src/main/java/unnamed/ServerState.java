package unnamed;

/** Whether a built-in server answered the status check. */
public enum ServerState {
    UP,
    DOWN
}
