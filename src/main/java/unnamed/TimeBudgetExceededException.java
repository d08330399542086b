package unnamed;

/** The time budget of a streamed request is spent; the stream ends without an error. */
public final class TimeBudgetExceededException extends RuntimeException {
    public TimeBudgetExceededException() {
        super("Budget de temps épuisé");
    }
}
