package unnamed;

/**
 * The sync state texts of one language (CatalogSyncComponents.getSyncLabels): the syncing label
 * (the percent is appended to it), queued, complete, idle (never synchronized), unknown (no status
 * read yet), error and offline.
 */
public final class StatusLabels {
    private final String syncing;
    private final String queued;
    private final String complete;
    private final String idle;
    private final String unknown;
    private final String error;
    private final String offline;

    public StatusLabels(String syncing, String queued, String complete, String idle, String unknown, String error,
            String offline) {
        this.syncing = syncing;
        this.queued = queued;
        this.complete = complete;
        this.idle = idle;
        this.unknown = unknown;
        this.error = error;
        this.offline = offline;
    }

    public String syncingLabel() {
        return syncing;
    }

    public String queuedLabel() {
        return queued;
    }

    public String completeLabel() {
        return complete;
    }

    public String idleLabel() {
        return idle;
    }

    public String unknownLabel() {
        return unknown;
    }

    public String errorLabel() {
        return error;
    }

    public String offlineLabel() {
        return offline;
    }
}
