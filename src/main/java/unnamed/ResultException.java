/*
 * Exception raised for result failures; it passes a message and an optional cause to
 * BaseException.
 */
package unnamed;

public final class ResultException extends BaseException {
    public ResultException(String str) {
        super(str);
    }

    public ResultException(String str, Throwable th) {
        super(str, th);
    }
}
