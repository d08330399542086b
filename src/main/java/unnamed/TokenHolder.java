/*
 * Holds one token string; ZERO_BASE36 is "0", zero written in base 36.
 */
package unnamed;

public final class TokenHolder {
    public final String token;
    public static final String ZERO_BASE36 = Integer.toString(0, 36);

    public TokenHolder(String token) {
        this.token = token;
    }
}
