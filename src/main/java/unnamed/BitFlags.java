/*
 * Decodes the low two bits of a raw int into two booleans, each true only when its bit is clear.
 */
package unnamed;

public abstract class BitFlags {
    public final boolean allowFlag1;
    public final boolean allowFlag2;

    public BitFlags(int raw) {
        boolean allowFlag1 = (raw & 1) == 0;
        boolean allowFlag2 = (raw & 2) == 0;
        this.allowFlag1 = allowFlag1;
        this.allowFlag2 = allowFlag2;
    }
}
