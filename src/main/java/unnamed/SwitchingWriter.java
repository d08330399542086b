/*
 * Writes a value into a WriteContext as a string when kind is 0 and as a Boolean for any other
 * kind; the value and context must have those runtime types, or the casts throw
 * ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class SwitchingWriter implements FieldWriter {
    public final int kind;

    public SwitchingWriter(int kind) {
        this.kind = kind;
    }

    @Override // unnamed.FieldWriter
    public final void write(Object value, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                ((WriteContext) context).addString((String) value);
                break;
            default:
                ((WriteContext) context).addBoolean((Boolean) value);
                break;
        }
    }
}
