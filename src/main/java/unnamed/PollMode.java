/*
 * Two modes, each with a fixed integer code: 0 for BACKGROUND and 1 for VISIBLE.
 */
package unnamed;

public enum PollMode {
    BACKGROUND(0),
    VISIBLE(1);

    public final int code;

    PollMode(int i) {
        this.code = i;
    }
}
