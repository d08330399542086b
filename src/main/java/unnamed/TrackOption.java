package unnamed;

/** One track of the VLC track dialog: libVLC's track id, its name ("" when it has none) and whether it plays now. */
public final class TrackOption {
    public final int id;
    public final String name;
    public final boolean selected;

    public TrackOption(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }
}
