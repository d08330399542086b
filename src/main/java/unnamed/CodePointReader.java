/*
 * Holds a cursor over CodePointNode objects that starts at initial and keeps a position, a state
 * and the last code point. reset rewinds the cursor, and hasVariationSelector reads a flag from
 * the current node's table.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CodePointReader {
    public final CodePointNode initial;
    public CodePointNode lastNode;
    public int lastCodePoint;
    public int position;
    public int state = 1;

    /**
     * lastNode and lastCodePoint are left untouched, so hasVariationSelector still sees the old
     * code point until it is overwritten.
     */
    public final void reset() {
        this.state = 1;
        this.current = this.initial;
        this.position = 0;
    }

    public CodePointNode current;

    public CodePointReader(CodePointNode initial) {
        this.initial = initial;
        this.current = this.initial;
    }

    // True when the node's table sets flag 6 or the last code point is U+FE0F.
    public final boolean hasVariationSelector() {
        Table tab = this.current.data.getTable();
        int offset;
        offset = tab.offset(6);
        if (offset == 0 || ((ByteBuffer) tab.buffer).get(offset + tab.bufferOffset) == 0)
            return this.lastCodePoint == 65039;
        return true;
    }
}
