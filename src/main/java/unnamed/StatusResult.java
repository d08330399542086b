/*
 * Wraps a Status for ResultHolder. Each constructor sets a different code: 1 with a client, 0 with
 * a factory, 2 alone. getStatus returns the same status whichever code is set. The client
 * constructor throws NullPointerException on a null client, after the fields are assigned.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

public final class StatusResult implements ResultHolder {
    public final Status status;
    public final int code;

    public StatusResult(ApiClient client, Status status) {
        this.code = 1;
        this.status = status;
        Objects.requireNonNull(client);
    }

    public StatusResult(StatusResultFactory factory, Status status) {
        this.code = 0;
        this.status = status;
    }

    public StatusResult(Status status) {
        this.code = 2;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        int cmdId = this.code;
        return this.status;
    }
}
