package unnamed;

/** Wraps a failure of the item consumer while a catalogue is read, so that it is never retried. */
public final class ParseFailureException extends RuntimeException {
    public ParseFailureException(Throwable cause) {
        super(cause);
    }
}
