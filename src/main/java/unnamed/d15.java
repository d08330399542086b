package unnamed;

public interface d15 {
    /**
     * Callback that takes a d14 and an int index.
     */
    void a(d14 segment, int index);
}
