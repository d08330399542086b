/*
 * Holds a key callback, a type callback and a content owner, and exposes the two callbacks through
 * KeyTyped.
 */
package unnamed;

public final class KeyTypePair
implements KeyTyped {
    public final UnaryCallback key;
    public final ContentOwner factory;
    public final UnaryCallback type;

    /**
     * Arguments are assigned as key, type, factory, which differs from the order the fields are
     * declared in.
     */
    public KeyTypePair(UnaryCallback function1, UnaryCallback function12, ContentOwner contentOwner) {
        this.key = function1;
        this.type = function12;
        this.factory = contentOwner;
    }

    @Override
    public final UnaryCallback getKey() {
        return this.key;
    }

    @Override
    public final UnaryCallback getType() {
        return this.type;
    }
}
