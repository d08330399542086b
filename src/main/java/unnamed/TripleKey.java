/*
 * Immutable key made of two strings and a KeyPart. equals compares all three parts with their own
 * equals, and hashCode hashes the same three values in the same order, so equal keys always
 * produce equal hashes.
 */
package unnamed;

import java.util.Objects;

public final class TripleKey {
    public final String info;
    public final String req;
    public final KeyPart onPlay;

    public TripleKey(String info, String req, KeyPart onPlay) {
        this.info = info;
        this.req = req;
        this.onPlay = onPlay;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check returns true at once; any other object must be a TripleKey with all
        // three parts equal.
        if (this != other) {
            if (other instanceof TripleKey) {
                TripleKey key = (TripleKey) other;
                if (info.equals(key.info) && req.equals(key.req) && onPlay.equals(key.onPlay)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Objects.hash over info, req and onPlay uses the same fields equals compares.
        Object[] values = new Object[3];
        String req = this.req;
        KeyPart onPlay = this.onPlay;
        values[0] = info;
        values[1] = req;
        values[2] = onPlay;
        return Objects.hash(values);
    }
}
