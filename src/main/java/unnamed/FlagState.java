/*
 * Immutable pair of an enabled flag and a count, with a shared DEFAULT holding false and 0.
 */
package unnamed;

public final class FlagState {
    public final boolean enabled;
    public final int count;
    public static final FlagState DEFAULT;

    static {
        FlagState flagState = new FlagState(0, false);
        DEFAULT = flagState;
    }

    public FlagState(int count, boolean enabled) {
        this.enabled = enabled;
        this.count = count;
    }
}
