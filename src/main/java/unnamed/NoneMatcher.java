/*
 * A character matcher that rejects every character and prints the description it was given. The
 * shared NONE instance uses the description "CharMatcher.none()".
 */
package unnamed;

public final class NoneMatcher extends BaseCharMatcher {
    public static final NoneMatcher NONE = new NoneMatcher("CharMatcher.none()");
    public final String description;

    public NoneMatcher(String description) {
        this.description = description;
    }

    @Override
    public final boolean matches(char c) {
        return false;
    }

    @Override
    public final String toString() {
        return description;
    }
}
