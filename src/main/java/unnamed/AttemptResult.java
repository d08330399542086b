package unnamed;

import java.io.File;

/**
 * The outcome of one peer fetch attempt over a mesh channel. Codes: 3 = a transfer for the same
 * scope and peer is already running (local busy), 9 = failed, 10 = success (file set), 11 = reuse
 * not possible (miss). retryAfterMs is the peer's busy time, 0 when none.
 */
public final class AttemptResult {
    public final File file;
    public final long retryAfterMs;
    public final boolean attempted;
    public final int code;

    public AttemptResult(File file, long retryAfterMs, boolean attempted, int code) {
        this.file = file;
        this.retryAfterMs = retryAfterMs;
        this.attempted = attempted;
        this.code = code;
    }

    public File getFile() {
        return this.file;
    }

    public long getRetryAfterMs() {
        return this.retryAfterMs;
    }

    public long getBusyMs() {
        return this.retryAfterMs;
    }

    public boolean isLocalBusy() {
        return this.code == 3;
    }

    public boolean isMiss() {
        return this.code == 11;
    }

    public boolean isReuseMiss() {
        return this.code == 11;
    }
}
