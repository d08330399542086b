package unnamed;

import java.io.IOException;

/** A provider or backend answered with an HTTP status outside 2xx (alias HttpStatusException). */
public final class HttpCodeException extends IOException {
    private final int statusCode;

    public HttpCodeException(int statusCode) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
