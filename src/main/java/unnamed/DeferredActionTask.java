/*
 * Wraps one of several deferred actions behind a single invoke method, chosen by the stage value
 * given at construction. Each constructor fills the same four untyped argument slots. Each branch
 * of invoke casts those slots back to the types it needs, so the slot a caller fills must match
 * what that branch reads. Branches write catalog rows and details into the catalog database, push
 * values into UI state holders, start a coroutine, send a stop command to the DNS VPN service, or
 * start playback. Any throwable leaves invoke as the same object through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.velnonex.app.DnsVpnService;
import com.velnonex.app.PlayerActivity;
import com.velnonex.app.PlayerActivityKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeferredActionTask implements BooleanSupplier {
    /**
     * Selects the branch of invoke: 0 to 10 pick a listed case, and any other value, including
     * negatives, runs the VOD details branch under default.
     */
    public final int stage;
    /**
     * The four slots are typed Object because their meaning differs per stage; the casts in each
     * case show which type that stage expects in each slot.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object contextArg;
    public final Object thirdArg;

    /**
     * Stores the context in contextArg and the three remaining arguments in firstArg, secondArg
     * and thirdArg, in that order.
     */
    public DeferredActionTask(final Context context, final Object o, final Object o2, final Object o3, int stage) {
        this.stage = stage;
        this.contextArg = context;
        this.firstArg = o;
        this.secondArg = o2;
        this.thirdArg = o3;
    }

    /**
     * Unlike the Context constructor, here the third argument lands in contextArg and the fourth
     * in thirdArg, so callers must order arguments to suit the branch the stage selects.
     */
    public DeferredActionTask(final Object o, final Object o2, final Object o3, final Object o4, final int n) {
        this.stage = n;
        this.firstArg = o;
        this.secondArg = o2;
        this.contextArg = o3;
        this.thirdArg = o4;
    }

    /**
     * Fixes stage 7 and routes the arguments crosswise, whatever the parameter names say: the
     * activity goes to firstArg, the catalog item to thirdArg, the episode to secondArg and the
     * state holder to contextArg, which is exactly what case 7 reads back.
     */
    public DeferredActionTask(final PlayerActivity thirdArg, final CatalogItem secondArg, final EpisodeItem contextArg, final MutableState firstArg) {
        this.stage = 7;
        this.firstArg = thirdArg;
        this.thirdArg = secondArg;
        this.secondArg = contextArg;
        this.contextArg = firstArg;
    }

    /**
     * Runs the action for stage. Stages 1 and 8 return whatever their delegate returns; every
     * other branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        // The whole dispatch sits in one try so that checked exceptions, such as the JSONException
        // that JSONObject.put declares, can leave invoke without a throws clause.
        try {
            switch (this.stage) {
                // Upserts one LIVE catalog item: it first reads the row's stored source_position,
                // then rewrites the row and, when enabled, its full-text entry inside one
                // transaction.
                case 0: {
                    CatalogSource scope = (CatalogSource) this.firstArg;
                    String categoryId = (String) this.secondArg;
                    Context context = (Context) this.contextArg;
                    CatalogItem item = (CatalogItem) this.thirdArg;
                    CatalogDatabase catalogDatabase = CatalogDatabase.INSTANCE;

                    String sourceKey = CatalogDatabase.sourceKey(scope);
                    // A blank category id is stored as the string 0.
                    String normalizedCategoryId = StringUtils.isBlank(categoryId) ? "0" : categoryId;
                    // Looks up at most one row (limit 1) for this source key, LIVE mode and item
                    // id, fetching only the position column.
                    Cursor positionCursor = CatalogDatabase.openDatabase(context, CatalogDatabase.sourceKey(scope)).query(
                            "catalog_items",
                            new String[]{"source_position"},
                            "source_key = ? AND mode = ? AND item_id = ?",
                            new String[]{sourceKey, "LIVE", item.id},
                            null,
                            null,
                            null,
                            "1"
                    );
                    int sourcePosition;
                    try {
                        // No matching row yields -1, which is then written as the item's position
                        // below.
                        if (positionCursor.moveToFirst()) {
                            sourcePosition = positionCursor.getInt(0);
                        } else {
                            sourcePosition = -1;
                        }
                    } catch (Throwable e) {
                        Closeables.closeFinally(positionCursor, e);
                        throw e;
                    }
                    positionCursor.close();

                    // The catalog version read from preferences is stamped on the rewritten row
                    // together with the current time.
                    long catalogVersion = CatalogDatabase.readCatalogVersion(catalogDatabase.preferences(context), sourceKey);
                    CacheStore mode = CacheStore.LIVE;
                    // The single item and its looked-up position travel as a list and a parallel
                    // one-element array, so the loop below handles them like a batch.
                    List items = ArrayUtils.listOf(item);
                    int[] positions = new int[]{sourcePosition};

                    if (!items.isEmpty()) {
                        SQLiteDatabase database = CatalogDatabase.openDatabase(context, CatalogDatabase.sourceKey(scope));
                        String source = CatalogDatabase.sourceKey(scope);
                        // prepareMode runs before the transaction opens, with the same context,
                        // source key and LIVE mode that the insert uses.
                        CatalogDatabase.prepareMode(context, source, mode);
                        long now = System.currentTimeMillis();
                        CatalogSyncStatus status = catalogDatabase.syncStatus(context, scope);
                        // The full-text index is only kept in step when it exists and the catalog already has data
                        boolean updateFts = CatalogDatabase.hasFtsTable(database)
                                && (status.state == CatalogSyncState.COMPLETE || status.itemCount > 0L);
                        // Everything up to setTransactionSuccessful commits together; an exception
                        // skips that call, so endTransaction rolls back the insert and any
                        // full-text changes.
                        database.beginTransaction();
                        try {
                            SQLiteStatement insertStatement = CatalogDatabase.compileInsertStatement(database);
                            // Both full-text statements are compiled only when updateFts is true;
                            // otherwise they stay null and the index is left untouched.
                            SQLiteStatement ftsDeleteStatement = updateFts ? database.compileStatement("DELETE FROM catalog_items_fts\nWHERE source_key = ? AND mode = ? AND item_id = ?") : null;
                            SQLiteStatement ftsInsertStatement = updateFts ? database.compileStatement("INSERT INTO catalog_items_fts(\n    source_key, mode, item_id, name, group_name, normalized_text\n) VALUES (?, ?, ?, ?, ?, ?)") : null;
                            try {
                                int index = 0;
                                Iterator iterator = items.iterator();
                                while (iterator.hasNext()) {
                                    int nextIndex = index + 1;
                                    CatalogItem current = (CatalogItem) iterator.next();
                                    // A known stored position wins; otherwise the list index is used
                                    int position = index;
                                    // Because positions has one slot, only index 0 reads from it,
                                    // e.g. 12 when the stored row had position 12, or -1 when no
                                    // row was found.
                                    if (index >= 0 && index < 1) {
                                        position = positions[index];
                                    }
                                    String name = current.name;
                                    String itemId = current.id;
                                    String groupName = current.groupName;
                                    String normalizedName = CatalogDatabase.normalize(name);
                                    String normalizedGroup = CatalogDatabase.normalize(groupName);
                                    // bindItem fills the compiled insert with source, mode,
                                    // category, the item, both normalized texts, position, version
                                    // and timestamp before it executes.
                                    CatalogDatabase.bindItem(insertStatement, source, "LIVE", normalizedCategoryId, current, normalizedName, normalizedGroup, position, catalogVersion, now);
                                    insertStatement.executeInsert();
                                    // The old full-text row for the same source, mode and item id
                                    // is deleted before the new one is inserted, so repeating this
                                    // task leaves one entry instead of duplicates.
                                    if (ftsDeleteStatement != null && ftsInsertStatement != null) {
                                        ftsDeleteStatement.clearBindings();
                                        ftsDeleteStatement.bindString(1, source);
                                        ftsDeleteStatement.bindString(2, "LIVE");
                                        ftsDeleteStatement.bindString(3, itemId);
                                        ftsDeleteStatement.executeUpdateDelete();
                                        ftsInsertStatement.clearBindings();
                                        ftsInsertStatement.bindString(1, source);
                                        ftsInsertStatement.bindString(2, "LIVE");
                                        ftsInsertStatement.bindString(3, itemId);
                                        ftsInsertStatement.bindString(4, current.name);
                                        ftsInsertStatement.bindString(5, groupName);
                                        // The searchable text joins the normalized name and group
                                        // with a space and trims the result, e.g. normalized name
                                        // news 24 with an empty group gives news 24 without the
                                        // trailing space.
                                        ftsInsertStatement.bindString(6, StringUtils.trim(normalizedName + " " + normalizedGroup).toString());
                                        ftsInsertStatement.executeInsert();
                                    }
                                    index = nextIndex;
                                }
                            } finally {
                                // Statements are closed before the transaction ends, on success
                                // and on failure alike.
                                insertStatement.close();
                                if (ftsDeleteStatement != null) {
                                    ftsDeleteStatement.close();
                                }
                                if (ftsInsertStatement != null) {
                                    ftsInsertStatement.close();
                                }
                            }
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }
                    return Unit.INSTANCE;
                }

                // Loads the provider catalog for the source and category under the slot's key,
                // returning the loaded value as invoke's result; the final argument is passed as
                // false.
                case 1: {
                    Context context = (Context) this.contextArg;
                    CatalogSource scope3 = (CatalogSource) this.firstArg;
                    String categoryId3 = (String) this.secondArg;
                    Slot slot = (Slot) this.thirdArg;
                    return CatalogDatabase.loadProviderCatalog(context, scope3, categoryId3, slot.key, false);
                }

                // Persists the given snapshot list for the source and cache mode through
                // CatalogDatabase.
                case 2: {
                    Context context = (Context) this.contextArg;
                    CatalogSource scope2 = (CatalogSource) this.firstArg;
                    CacheStore mode2 = (CacheStore) this.secondArg;
                    ArrayList snapshots = (ArrayList) this.thirdArg;
                    CatalogDatabase.saveSnapshots(context, scope2, mode2, snapshots);
                    return Unit.INSTANCE;
                }

                // Starts the task only while the dialog flag is false; if the dialog is already
                // showing, the call does nothing.
                case 3: {
                    CoroutineScope coroutineScope = (CoroutineScope) this.firstArg;
                    MutableState showPeerDialog = (MutableState) this.secondArg;
                    Context appContext = (Context) this.contextArg;
                    MutableState peerPort = (MutableState) this.thirdArg;

                    if (!(Boolean) showPeerDialog.getValue()) {
                        // The launched coroutine runs DeferredSuspendTask in the given scope, with
                        // the dialog flag, the port state and the context.
                        BuildersKt.launch(
                                coroutineScope,
                                null,
                                new DeferredSuspendTask(1, null, showPeerDialog, peerPort, appContext),
                                3
                        );
                    }
                    return Unit.INSTANCE;
                }

                // Stops the DNS VPN: clears the screen's error, provider and working states, then,
                // under the service's command lock, records a fresh stop request and sends it to
                // the service.
                case 4: {
                    Context appContext2 = (Context) this.contextArg;
                    MutableState dnsError = (MutableState) this.firstArg;
                    MutableState activeProvider = (MutableState) this.secondArg;
                    MutableState working = (MutableState) this.thirdArg;
                    dnsError.setValue(null);
                    activeProvider.setValue(null);
                    working.setValue(Boolean.FALSE);

                    // Holding commandLock keeps the preference write, the state update and the
                    // intent send from interleaving with other code that synchronizes on the same
                    // lock.
                    synchronized (DnsVpnService.commandLock) {
                        Context serviceContext2 = appContext2.getApplicationContext();
                        MutableStateFlow vpnStateFlow2 = DnsVpnService.stateFlow;
                        // The provider shown in the STOPPING and ERROR states is the one active
                        // before the stop, read from the current service state.
                        DnsProvider activeProvider2 = ((DnsVpnState) vpnStateFlow2.getValue()).provider;
                        // A new random request id is written to preferences and attached to the
                        // intent, so both carry the same value for this stop command.
                        String requestId = UUID.randomUUID().toString();
                        // Preferences record the VPN as disabled and drop the active provider;
                        // apply writes asynchronously.
                        serviceContext2.getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).edit().putString("request_id", requestId).putBoolean("enabled", false).remove("active_provider").apply();
                        vpnStateFlow2.updateState(null, new DnsVpnState(DnsVpnStatus.STOPPING, activeProvider2, 4));

                        try {
                            // startService returns null when no matching service is found; that
                            // case is turned into an exception so it reaches the same error
                            // handling as a thrown failure.
                            if (serviceContext2.startService(new Intent(serviceContext2, DnsVpnService.class)
                                    .setAction("com.velnonex.app.DNS_STOP").putExtra("request_id", requestId)) == null) {
                                throw new IllegalStateException("DNS VPN service unavailable");
                            }
                        } catch (Exception exception) {
                            Log.e("VegetaDnsVpn", "Cannot send DNS stop command", exception);
                            MutableStateFlow errorStateFlow = DnsVpnService.stateFlow;
                            DnsVpnState errorState = new DnsVpnState(DnsVpnStatus.ERROR, activeProvider2, DnsVpnOperation.STOP);
                            errorStateFlow.updateState(null, errorState);
                        }
                    }
                    return Unit.INSTANCE;
                }

                // Resets the search to an empty query and the ALL group, then requests a refresh.
                case 5: {
                    MutableState queryState = (MutableState) this.firstArg;
                    MutableState groupState = (MutableState) this.secondArg;
                    MutableIntState refreshCounter = (MutableIntState) this.contextArg;
                    MutableState refreshRequested = (MutableState) this.thirdArg;
                    queryState.setValue("");
                    groupState.setValue("ALL");
                    // Incrementing the counter, e.g. from 3 to 4, gives observers a changed value
                    // even when query and group already held these reset values.
                    refreshCounter.setIntValue(refreshCounter.getIntValue() + 1);
                    refreshRequested.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }

                // Sets the selection to the badge's label, clears any detail value and makes the
                // view visible.
                case 6: {
                    Badge badge = (Badge) this.firstArg;
                    MutableState selection = (MutableState) this.secondArg;
                    MutableState detail = (MutableState) this.contextArg;
                    MutableState visible = (MutableState) this.thirdArg;
                    selection.setValue(badge.label);
                    detail.setValue(null);
                    visible.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }

                // Clears the launch-request state first, then plays the item and episode on the
                // activity.
                case 7: {
                    PlayerActivity activity = (PlayerActivity) this.firstArg;
                    CatalogItem item = (CatalogItem) this.thirdArg;
                    EpisodeItem episode = (EpisodeItem) this.secondArg;
                    MutableState streamLaunchRequested = (MutableState) this.contextArg;
                    int playerBootstrapped = PlayerActivity.DEFAULT_FLAG;
                    streamLaunchRequested.setValue(null);
                    activity.playItem(item, episode);
                    return Unit.INSTANCE;
                }

                // Passes the four slots in order to handleInterception and returns its result.
                case 8:
                    return PlayerActivityKt.handleInterception(
                            (PlayerEventState) this.firstArg,
                            (BooleanSupplier) this.secondArg,
                            (MutableState) this.contextArg,
                            (MutableState) this.thirdArg
                    );

                // Replaces the stored items for the source and mode with the given list, stamped
                // with the current catalog version; for a read-only source key nothing is written.
                case 9: {
                    Context context = (Context) this.contextArg;
                    CatalogSource scope = (CatalogSource) this.firstArg;
                    CacheStore mode = (CacheStore) this.secondArg;
                    List list = (List) this.thirdArg;
                    CatalogDatabase catalogDatabase = CatalogDatabase.INSTANCE;
                    if (!CatalogDatabase.isReadOnly(CatalogDatabase.sourceKey(scope))) {
                        CatalogDatabase.replaceItems(context, scope, mode, list,
                                CatalogDatabase.readCatalogVersion(catalogDatabase.preferences(context), CatalogDatabase.sourceKey(scope)));
                    }
                    return Unit.INSTANCE;
                }

                // Serializes series details into one JSON document and saves it under the kind
                // series and the series id.
                case 10: {
                    Context context = (Context) this.contextArg;
                    CatalogSource scope = (CatalogSource) this.firstArg;
                    String seriesId = (String) this.secondArg;
                    SeriesDetails details = (SeriesDetails) this.thirdArg;
                    JSONArray episodesArray = new JSONArray();
                    // Each episode becomes an object with id, title, season, episode number, logo,
                    // rating, url and overview, kept in list order.
                    for (EpisodeItem episode : (List<EpisodeItem>) details.episodes) {
                        episodesArray.put(new JSONObject()
                                .put("id", episode.id)
                                .put("title", episode.title)
                                .put("season", episode.season)
                                .put("episode", episode.episode)
                                .put("logo", episode.logo)
                                .put("rating", episode.rating)
                                .put("url", episode.url)
                                .put("overview", episode.overview));
                    }
                    String json = new JSONObject().put("item", CatalogDatabase.itemToJson(details.item)).put("overview", details.overview).put("backdrop", details.backdrop).put("releaseDate", details.releaseDate).put("genre", details.genre).put("cast", details.cast).put("episodes", episodesArray).toString();
                    CatalogDatabase.saveDetails(context, scope, "series", seriesId, json);
                    return Unit.INSTANCE;
                }

                // Reached by any stage other than 0 to 10: serializes VodDetails (item, overview,
                // backdrop, release date, duration, genre, director and cast) to JSON and saves it
                // under the kind vod and the given id.
                default: {
                    Context context = (Context) this.contextArg;
                    CatalogSource scope = (CatalogSource) this.firstArg;
                    String vodId = (String) this.secondArg;
                    VodDetails details = (VodDetails) this.thirdArg;
                    String json = new JSONObject()
                            .put("item", CatalogDatabase.itemToJson(details.item))
                            .put("overview", details.overview)
                            .put("backdrop", details.backdrop)
                            .put("releaseDate", details.releaseDate)
                            .put("duration", details.duration)
                            .put("genre", details.genre)
                            .put("director", details.director)
                            .put("cast", details.cast)
                            .toString();
                    CatalogDatabase.saveDetails(context, scope, "vod", vodId, json);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws the original throwable itself, so this throw only satisfies the
            // compiler and never runs.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the same throwable object is thrown
        // without wrapping.
        throw (T) thrown;
    }
}
