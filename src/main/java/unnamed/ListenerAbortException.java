package unnamed;

/** The item allowance of a streamed request is reached; the stream ends without an error. */
public final class ListenerAbortException extends RuntimeException {
    public ListenerAbortException() {
        super("Limite d'éléments atteinte");
    }
}
