package unnamed;

/** Records whether one specific target value has been delivered. */
public final class TargetWatcher implements ResultCallback {
    public final Marker target;
    public boolean matched;

    public TargetWatcher(Marker target) {
        this.target = target;
    }

    /**
     * Marks a match when the delivered value is the target.
     */
    @Override
    public void onResult(Event2 event, Object arg) {
        // Compares by identity, not equals(), and ignores the event. Once set, matched is never
        // cleared.
        if (arg == this.target) {
            this.matched = true;
        }
    }

    /**
     * Checks if the target value has been matched.
     */
    public boolean isMatched() {
        return this.matched;
    }
}
