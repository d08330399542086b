package unnamed;

/** Loading a personal M3U / Xtream source failed; type says why (alias SourceException). */
public final class PlaylistException extends RuntimeException {
    public final LoadErrorType type;

    public PlaylistException(LoadErrorType type) {
        super(type.name());
        this.type = type;
    }

    public LoadErrorType getType() {
        return type;
    }
}
