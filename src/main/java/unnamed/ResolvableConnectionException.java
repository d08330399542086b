/*
 * Exception carrying a ConnectionStatus that must have a non-zero status code and a non-null
 * resolution; any other status makes the constructor fail through ExceptionHelpers.fail.
 */
package unnamed;

public final class ResolvableConnectionException extends Exception {
    public final ConnectionStatus connectionResult;

    public ResolvableConnectionException(ConnectionStatus connectionResult) {
        this.connectionResult = connectionResult;
        boolean hasResolution = connectionResult.statusCode != 0 && connectionResult.resolution != null;
        if (!hasResolution) {
            ExceptionHelpers.fail("ResolvableConnectionException can only be created with a connection result containing a resolution.");
            throw null;
        }
    }
}
