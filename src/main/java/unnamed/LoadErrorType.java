/*
 * Six failure categories a load can report, from bad URL to invalid response.
 */
package unnamed;

public enum LoadErrorType {
    INVALID_URL,
    NETWORK,
    ANTI_BOT,
    NO_CATEGORIES,
    EXPIRED,
    INVALID_RESPONSE
}
