/*
 * Runs one of nine deferred actions chosen by an integer code, and each action reads its inputs
 * from four untyped slots that the caller fills in the order that action expects. Code 0 writes a
 * live channel's items into the per-source catalog table and its full-text table in one
 * transaction. When the catalog has synced before, it then mirrors those items into a shared
 * search database under a static lock. Codes 6 to 8 persist series details, video details or a
 * whole item list, and code 3 asks the DNS VPN service to stop. Code 2 may launch a block, and the
 * rest update observable state; every action returns ei4.a except code 1, which returns the
 * fetched page.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.velnonex.app.DnsVpnService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The meaning of each slot depends on action, and the cases cast them directly, so a slot of the
 * wrong type fails with a ClassCastException that propagates out of b().
 */
public final class AsyncActionTask implements rd1 {

   public final int action;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   /**
    * Context-first form: the context lands in first, and the other three arguments keep their own
    * slot names.
    */
   public AsyncActionTask(Context context, Object second, Object third, Object fourth, int action) {
      this.action = action;
      this.first = context;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   /**
    * Argument order differs from the other constructor, because the third argument is stored in
    * first; actions 4, 5 and the default read first as a counter or a state holder.
    */
   public AsyncActionTask(Object second, Object third, Object first, Object fourth, int action) {
      this.action = action;
      this.second = second;
      this.third = third;
      this.first = first;
      this.fourth = fourth;
   }

   @Override
   public final Object b() {
      try {
         switch (this.action) {
            case 0: {
               CategoryRepository source = (CategoryRepository) this.second;
               String categoryId = (String) this.third;
               Context context = (Context) this.first;
               Channel channel = (Channel) this.fourth;
               WindowSettings settings = WindowSettings.INSTANCE;
               String sourceKey = WindowSettings.getSourceKey(source);
               String category = StringUtil.isBlank(categoryId) ? "0" : categoryId;
               // Looks up the position stored for this channel in LIVE mode and reads at most one
               // row; storedPosition stays -1 when no row exists.
               Cursor cursor = WindowSettings.openDatabase(context, WindowSettings.getSourceKey(source))
                       .query("catalog_items", new String[]{"source_position"},
                               "source_key = ? AND mode = ? AND item_id = ?",
                               new String[]{sourceKey, "LIVE", channel.id}, null, null, null, "1");
               int storedPosition;
               try {
                  storedPosition = cursor.moveToFirst() ? cursor.getInt(0) : -1;
               } catch (Throwable e) {
                  // Closes the cursor while keeping the original failure as the one thrown; on
                  // success the cursor is closed after the read.
                  CloseUtil.closeSuppressed(cursor, e);
                  throw e;
               }
               cursor.close();

               // The source's current generation is stamped on each row inserted below.
               long generation = WindowSettings.readGeneration(settings.preferences(context), sourceKey);
               AppSettings mode = AppSettings.LIVE;
               List items = j70.R(channel);
               // Positions kept from the database, indexed by item order
               int[] positions = new int[]{storedPosition};
               // With nothing to write, this returns before the source is marked as syncing or any
               // transaction is opened.
               if (items.isEmpty()) {
                  return ei4.a;
               }

               SQLiteDatabase database = WindowSettings.openDatabase(context, WindowSettings.getSourceKey(source));
               String key = WindowSettings.getSourceKey(source);
               WindowSettings.markSyncing(context, key, mode);
               long now = System.currentTimeMillis();
               SyncStatus status = settings.loadSyncStatus(context, source);
               long syncedAt = status.syncedAt;
               CatalogSyncState state = status.state;
               // FTS rows are written only when the database supports them and the catalog has
               // either completed or has a positive sync time; otherwise only catalog_items
               // changes.
               boolean writeFts = WindowSettings.supportsFts(database)
                       && (state == CatalogSyncState.COMPLETE || syncedAt > 0L);

               database.beginTransaction();
               SQLiteStatement insertItem;
               SQLiteStatement deleteFts;
               SQLiteStatement insertFts;
               try {
                  insertItem = database.compileStatement("INSERT OR REPLACE INTO catalog_items(\n    source_key,\n    mode,\n    category_id,\n    item_id,\n    name,\n    normalized_name,\n    group_name,\n    normalized_group,\n    logo,\n    rating,\n    stream_url,\n    source_position,\n    release_epoch,\n    added_epoch,\n    freshness_epoch,\n    sync_hash,\n    generation,\n    updated_at\n) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                  deleteFts = writeFts
                          ? database.compileStatement("DELETE FROM catalog_items_fts\nWHERE source_key = ? AND mode = ? AND item_id = ?")
                          : null;
                  insertFts = writeFts
                          ? database.compileStatement("INSERT INTO catalog_items_fts(\n    source_key, mode, item_id, name, group_name, normalized_text\n) VALUES (?, ?, ?, ?, ?, ?)")
                          : null;
               } catch (Throwable e) {
                  // If a statement fails to compile, the transaction ends without being marked
                  // successful, so it rolls back and the error propagates.
                  database.endTransaction();
                  throw e;
               }

               try {
                  try {
                     Iterator iterator = items.iterator();
                     int index = 0;
                     while (iterator.hasNext()) {
                        int nextIndex = index + 1;
                        Channel item = (Channel) iterator.next();
                        // Only index 0 falls inside positions, so the first item takes the stored
                        // position and later items keep their list index. For example, a stored
                        // position of 7 with three items writes 7, 1, 2, while a missing row
                        // writes -1, 1, 2.
                        Integer position = index >= 0 && index < positions.length ? Integer.valueOf(positions[index]) : null;
                        if (position != null) {
                           index = position;
                        }

                        String id = item.id;
                        String groupName = item.groupName;
                        String normalizedName = WindowSettings.normalize(item.name);
                        String normalizedGroup = WindowSettings.normalize(groupName);
                        WindowSettings.bindItem(insertItem, key, "LIVE", category, item, normalizedName, normalizedGroup, index, generation, now);
                        // INSERT OR REPLACE first removes any row that clashes with the new one on
                        // a unique constraint, then inserts.
                        insertItem.executeInsert();
                        // The FTS row is deleted and then re-inserted, so repeated runs keep one
                        // full-text entry per source, mode and id.
                        if (deleteFts != null && insertFts != null) {
                           deleteFts.clearBindings();
                           deleteFts.bindString(1, key);
                           deleteFts.bindString(2, "LIVE");
                           deleteFts.bindString(3, id);
                           deleteFts.executeUpdateDelete();
                           insertFts.clearBindings();
                           insertFts.bindString(1, key);
                           insertFts.bindString(2, "LIVE");
                           insertFts.bindString(3, id);
                           // bindString rejects null, so a null name or group throws here and
                           // rolls back the whole batch.
                           insertFts.bindString(4, item.name);
                           insertFts.bindString(5, groupName);
                           insertFts.bindString(6, StringUtil.trim(normalizedName + " " + normalizedGroup).toString());
                           insertFts.executeInsert();
                        }
                        // nextIndex was taken before the override, so the stored position does not
                        // shift the positions written for later items.
                        index = nextIndex;
                     }
                  } catch (Throwable e) {
                     // Statements are closed on both paths, and a failure skips
                     // setTransactionSuccessful so the finally block rolls back every item written
                     // in this batch.
                     insertItem.close();
                     if (deleteFts != null) {
                        deleteFts.close();
                     }
                     if (insertFts != null) {
                        insertFts.close();
                     }
                     throw e;
                  }

                  insertItem.close();
                  if (deleteFts != null) {
                     deleteFts.close();
                  }
                  if (insertFts != null) {
                     insertFts.close();
                  }
                  // The transaction is marked successful only after every item was written and
                  // every statement closed; endTransaction then commits.
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }

               // Search mirroring uses the same sync test as writeFts but without the FTS-support
               // check, so it is skipped for a catalog that is neither complete nor synced before.
               if (state != CatalogSyncState.COMPLETE && syncedAt <= 0L || items.isEmpty()) {
                  return ei4.a;
               }

               // Mirror the items into the shared search index
               String searchKey = WindowSettings.getSourceKey(source);
               // The lock is the static one in WindowSettings; it is held across the whole search
               // transaction and released in the finally block even on failure.
               ReentrantLock lock = WindowSettings.lock;
               lock.lock();
               try {
                  SQLiteDatabase searchDatabase = settings.openWritableDatabase(context);
                  boolean hasFts = WindowSettings.ftsAvailable(searchDatabase);
                  searchDatabase.beginTransaction();
                  try {
                     SQLiteStatement insertSearch = searchDatabase.compileStatement("INSERT OR REPLACE INTO search_items(\n    source_key, mode, item_id, name, normalized_name,\n    group_name, normalized_group, logo, rating, stream_url\n) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                     try {
                        // Chunks are built with 200 as the chunk size, so each IN list binds at
                        // most 202 parameters: the source key, the mode and one id per item.
                        ArrayList chunks = ListUtils.chunked(200, items);
                        int chunkCount = chunks.size();
                        for (int chunkIndex = 0; chunkIndex < chunkCount; chunkIndex++) {
                           List chunk = (List) chunks.get(chunkIndex);
                           if (hasFts) {
                              // The argument list must line up with the statement: source key and
                              // mode first, then each id in chunk order, one per placeholder.
                              String placeholders = ListUtils.joinToString(chunk, ",", null, null, new IntMapper(5), 30);
                              ArrayList arguments = new ArrayList(chunk.size() + 2);
                              arguments.add(searchKey);
                              arguments.add("LIVE");
                              Iterator chunkIterator = chunk.iterator();
                              while (chunkIterator.hasNext()) {
                                 arguments.add(((Channel) chunkIterator.next()).id);
                              }
                              // Old FTS entries are found through the current search_items rowids
                              // and deleted before the INSERT OR REPLACE below. That insert can
                              // give a replaced row a new rowid, which would otherwise leave
                              // entries pointing at removed rows.
                              searchDatabase.execSQL("DELETE FROM search_items_fts WHERE docid IN (SELECT rowid FROM search_items WHERE source_key=? AND mode=? AND item_id IN ("
                                      + placeholders + "))", arguments.toArray(new Object[0]));
                           }

                           Iterator itemIterator = chunk.iterator();
                           while (itemIterator.hasNext()) {
                              Channel item = (Channel) itemIterator.next();
                              String groupName = item.groupName;
                              String normalizedName = WindowSettings.normalize(item.name);
                              String normalizedGroup = WindowSettings.normalize(groupName);
                              insertSearch.clearBindings();
                              insertSearch.bindString(1, searchKey);
                              insertSearch.bindString(2, "LIVE");
                              insertSearch.bindString(3, item.id);
                              insertSearch.bindString(4, item.name);
                              insertSearch.bindString(5, normalizedName);
                              insertSearch.bindString(6, groupName);
                              insertSearch.bindString(7, normalizedGroup);
                              insertSearch.bindString(8, item.logo);
                              insertSearch.bindString(9, item.rating);
                              insertSearch.bindString(10, item.streamUrl);
                              insertSearch.executeInsert();
                           }

                           if (hasFts) {
                              String placeholders = ListUtils.joinToString(chunk, ",", null, null, new IntMapper(6), 30);
                              ArrayList arguments = new ArrayList(chunk.size() + 2);
                              arguments.add(searchKey);
                              arguments.add("LIVE");
                              Iterator chunkIterator = chunk.iterator();
                              while (chunkIterator.hasNext()) {
                                 arguments.add(((Channel) chunkIterator.next()).id);
                              }
                              // Rebuilds the FTS entries from the rows just written, using their
                              // rowids as docids and the normalized name and group joined by a
                              // space as the searchable text.
                              searchDatabase.execSQL(IndentUtil.stripIndent("\n                                INSERT INTO search_items_fts(\n                                    docid, source_key, mode, item_id, name, group_name, normalized_text\n                                )\n                                SELECT rowid, source_key, mode, item_id, name, group_name,\n                                       normalized_name || ' ' || normalized_group\n                                FROM search_items\n                                WHERE source_key=? AND mode=? AND item_id IN ("
                                      + placeholders + ")\n                                "), arguments.toArray(new Object[0]));
                           }
                        }
                     } catch (Throwable e) {
                        insertSearch.close();
                        throw e;
                     }

                     insertSearch.close();
                     ContentValues values = new ContentValues();
                     values.put("source_key", searchKey);
                     values.put("indexed_at", Long.valueOf(System.currentTimeMillis()));
                     // Conflict mode 5 is CONFLICT_REPLACE, so the source's indexed_at row is
                     // overwritten with the current time.
                     searchDatabase.insertWithOnConflict("search_sources", null, values, 5);
                     searchDatabase.setTransactionSuccessful();
                  } catch (Throwable e) {
                     // On failure the transaction ends unmarked and rolls back every chunk, and
                     // markSearchIndexed is not called.
                     searchDatabase.endTransaction();
                     throw e;
                  }
                  searchDatabase.endTransaction();
                  // Runs only after the transaction has committed, while the lock is still held.
                  WindowSettings.markSearchIndexed(context, searchKey, false);
               } finally {
                  lock.unlock();
               }
               return ei4.a;
            }
            case 1:
               // Returns the fetched page itself; this is the only action whose result is not
               // ei4.a.
               return WindowSettings.INSTANCE.fetchPage((Context) this.first, (CategoryRepository) this.second, (String) this.third, ((FetchOptions) this.fourth).page, false);
            case 2: {
               fg0 scope = (fg0) this.second;
               oo2 running = (oo2) this.third;
               Context context = (Context) this.first;
               oo2 target = (oo2) this.fourth;
               // The block is launched through dh4.G on the given scope only while running holds
               // false, and running, target and context are passed into it.
               if (!((Boolean) running.getValue())) {
                  dh4.G(scope, null, new LaunchBlock(1, null, running, target, context), 3);
               }
               return ei4.a;
            }
            case 3: {
               Context context = (Context) this.first;
               oo2 firstState = (oo2) this.second;
               oo2 secondState = (oo2) this.third;
               oo2 flag = (oo2) this.fourth;
               // The two states and the flag are cleared before the service is touched.
               firstState.setValue(null);
               secondState.setValue(null);
               flag.setValue(Boolean.FALSE);
               // Holding the service's lock makes the preference write, the STOPPING state and the
               // stop intent a single step with respect to any other code synchronized on the same
               // lock.
               synchronized (DnsVpnService.lock) {
                  Context applicationContext = context.getApplicationContext();
                  ObservableState vpnState = DnsVpnService.state;
                  DnsProvider provider = ((VpnState) vpnState.getValue()).provider;
                  // A fresh request id goes into both the preferences and the stop intent, so both
                  // carry the same id.
                  String requestId = UUID.randomUUID().toString();
                  applicationContext.getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).edit()
                          .putString("request_id", requestId).putBoolean("enabled", false).remove("active_provider").apply();
                  // The current provider is kept while STOPPING is reported.
                  vpnState.update(null, new VpnState(VpnStatus.STOPPING, provider, 4));

                  try {
                     // startService returns null when the service cannot be found. That case is
                     // turned into an exception so the same catch handles it and any exception
                     // startService throws itself.
                     if (applicationContext.startService(new Intent(applicationContext, DnsVpnService.class)
                             .setAction("com.velnonex.app.DNS_STOP").putExtra("request_id", requestId)) == null) {
                        throw new IllegalStateException("DNS VPN service unavailable");
                     }
                  } catch (Exception e) {
                     Log.e("VegetaDnsVpn", "Cannot send DNS stop command", e);
                     // The preferences are already set to disabled; only the observable state
                     // reports the failure.
                     DnsVpnService.state.update(null, new VpnState(VpnStatus.ERROR, provider, VpnStopReason.STOP));
                  }
               }
               return ei4.a;
            }
            case 4: {
               oo2 query = (oo2) this.second;
               oo2 filter = (oo2) this.third;
               RetryCounter counter = (RetryCounter) this.first;
               oo2 flag = (oo2) this.fourth;
               query.setValue("");
               filter.setValue("ALL");
               // Resets the query and the filter, raises the counter by one and then sets the
               // flag.
               counter.setCount(counter.getCount() + 1);
               flag.setValue(Boolean.TRUE);
               return ei4.a;
            }
            case 5: {
               ActionResult result = (ActionResult) this.second;
               rd1 callback = (rd1) this.third;
               oo2 visible = (oo2) this.first;
               oo2 target = (oo2) this.fourth;
               visible.setValue(Boolean.FALSE);
               // The target gets the result's value before the callback runs, so the callback sees
               // the updated state.
               target.setValue(result.value);
               callback.b();
               return ei4.a;
            }
            case 6: {
               Context context = (Context) this.first;
               CategoryRepository source = (CategoryRepository) this.second;
               String seriesId = (String) this.third;
               Holder details = (Holder) this.fourth;
               JSONArray episodes = new JSONArray();
               // Each episode becomes one JSON object; in org.json, passing a null value to put
               // drops that key rather than storing null.
               for (Config episode : (List<Config>) details.episodes) {
                  episodes.put(new JSONObject().put("id", episode.id).put("title", episode.title).put("season", episode.season)
                          .put("episode", episode.episode).put("logo", episode.logo).put("rating", episode.rating).put("url", episode.url));
               }

               // Only the item goes through encodeValue; the other fields are stored as they are,
               // and the JSON is saved under kind "series" and the series id.
               String json = new JSONObject().put("item", WindowSettings.encodeValue(details.item)).put("overview", details.overview)
                       .put("backdrop", details.backdrop).put("releaseDate", details.releaseDate).put("genre", details.genre)
                       .put("cast", details.cast).put("episodes", episodes).toString();
               WindowSettings.saveDetails(context, source, "series", seriesId, json);
               return ei4.a;
            }
            case 7: {
               Context context = (Context) this.first;
               CategoryRepository source = (CategoryRepository) this.second;
               String videoId = (String) this.third;
               VodDetails details = (VodDetails) this.fourth;
               // Same layout as the series case but with duration and director and no episodes,
               // saved under kind "vod".
               String json = new JSONObject().put("item", WindowSettings.encodeValue(details.item)).put("overview", details.overview)
                       .put("backdrop", details.backdrop).put("releaseDate", details.releaseDate).put("duration", details.duration)
                       .put("genre", details.genre).put("director", details.director).put("cast", details.cast).toString();
               WindowSettings.saveDetails(context, source, "vod", videoId, json);
               return ei4.a;
            }
            case 8: {
               Context context = (Context) this.first;
               CategoryRepository source = (CategoryRepository) this.second;
               AppSettings mode = (AppSettings) this.third;
               List items = (List) this.fourth;
               WindowSettings settings = WindowSettings.INSTANCE;
               // Replaces this mode's items for the source, stamped with the source's generation
               // as read at this point.
               WindowSettings.replaceCatalogItems(context, source, mode, items,
                       WindowSettings.readGeneration(settings.preferences(context), WindowSettings.getSourceKey(source)));
               return ei4.a;
            }
            default: {
               oo2 pending = (oo2) this.second;
               oo2 loading = (oo2) this.third;
               oo2 selection = (oo2) this.first;
               oo2 flag = (oo2) this.fourth;
               // Clears the pending work, turns loading off, drops the selection and then sets the
               // flag.
               PrefetchUtils.clearPending(pending);
               PrefetchUtils.setLoading(loading, false);
               selection.setValue(null);
               flag.setValue(Boolean.TRUE);
               return ei4.a;
            }
         }
      } catch (Throwable thrown) {
         // Rethrows the same throwable object, so callers see its original type and stack trace.
         throw rethrowUnchecked(thrown);
      }
   }

   // Rethrows any throwable (including checked ones) without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site and the cast is erased, so checked
      // exceptions pass through unchanged. The method never returns; its return type only lets
      // callers write throw.
      throw (T) thrown;
   }
}
