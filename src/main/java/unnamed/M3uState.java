package unnamed;

/** Outcome of a personal playlist's download for the sync pass: changed = a new playlist was staged. */
public final class M3uState {
    public final boolean changed;

    public M3uState(boolean changed) {
        this.changed = changed;
    }
}
