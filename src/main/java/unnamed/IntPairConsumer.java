/*
 * Holds a row and column and, when applied, calls onCell on the given listener with them, row
 * first.
 */
package unnamed;

public final class IntPairConsumer implements d32 {
    public final int column;
    public final int row;

    public IntPairConsumer(int i, int i2) {
        this.row = i;
        this.column = i2;
    }

    @Override
    public final void a(Object obj) {
        ((PlayerEventListener) obj).onCell(this.row, this.column);
    }
}
