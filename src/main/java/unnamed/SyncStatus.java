package unnamed;

/**
 * State of a source's catalogue sync, stored by name in sync_status.state. Aliases found in
 * callers: SyncState (as an enum), CatalogSyncState, SyncPhase.
 */
public enum SyncStatus {
    NOT_SYNCED,
    QUEUED,
    SYNCING,
    COMPLETE,
    PARTIAL,
    ERROR
}
