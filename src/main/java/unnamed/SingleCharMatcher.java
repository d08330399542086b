/*
 * Matches exactly one character and prints itself as a Java unicode escape.
 */
package unnamed;

public final class SingleCharMatcher extends CharMatcherBase {
    public final char expected;

    public SingleCharMatcher(char c) {
        this.expected = c;
    }

    @Override
    public final boolean matches(char c) {
        return c == this.expected;
    }

    public final String toString() {
        char[] cArr = new char[6];
        cArr[0] = '\\';
        cArr[1] = 'u';
        cArr[2] = 0;
        cArr[3] = 0;
        cArr[4] = 0;
        cArr[5] = 0;
        char cCharAt = this.expected;
        for (int i = 0; i < 4; i++) {
            cArr[5 - i] = "0123456789ABCDEF".charAt(cCharAt & 15);
            cCharAt = (char) (cCharAt >> 4);
        }
        return "CharMatcher.is('" + String.copyValueOf(cArr) + "')";
    }
}
