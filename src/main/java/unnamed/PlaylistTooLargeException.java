package unnamed;

/** A playlist download went past the 48 MiB limit. */
public final class PlaylistTooLargeException extends RuntimeException {
    public PlaylistTooLargeException() {
        super("Playlist trop volumineuse");
    }
}
