package unnamed

/** The sync center texts of one language, in the order CatalogSyncComponents lists them. */
class SyncCenterLabels(
    val title: String,
    val serverSubtitle: String,
    val m3uSubtitle: String,
    val scheduleTitle: String,
    val scheduleHint: String,
    val disabledLabel: String,
    val scheduleOffHint: String,
    val syncNow: String,
    val synchronizing: String,
    val sourcesTitle: String,
    val sourcesHint: String,
    val manageSources: String,
    val manageSourcesHint: String,
    val enableAll: String,
    val disableAll: String,
    val globalOn: String,
    val progressiveOnly: String,
    val concurrencyTitle: String,
    val concurrencyHint: String,
    val concurrencySuffix: String,
    val close: String,
)
