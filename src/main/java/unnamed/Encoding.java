/*
 * Immutable wrapper around a non-null encoding name, with equality, hashing and text form all
 * based on that name alone.
 */
package unnamed;

public final class Encoding {

    public final String name;

    public Encoding(final String name) {
        super();

        if (name == null) {
            ThrowHelper.throwNullPointer("name is null");
            // If the helper returns, throw null still raises NullPointerException, so name is
            // never null after construction.
            throw null;
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        boolean eq;

        eq = false;

        compare:
        {
            if (this != other) {
                if (other instanceof Encoding) {
                    // Two Encodings with equal names are equal. Null and any non-Encoding object
                    // give false.
                    eq = this.name.equals(((Encoding) other).name);
                    break compare;
                }
            }
            else {
                eq = true;
                break compare;
            }
        }

        return eq;
    }

    @Override
    public final int hashCode() {
        return 1000003 ^ this.name.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
