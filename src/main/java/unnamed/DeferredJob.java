/*
 * Deferred work item with four untyped slots that execute casts according to kind. Kind 0 writes a
 * list of PeerBlobEntry rows into delta_manifest_stage inside one transaction. Kind 1 starts a new
 * animation job on a TrackState when its start or end value changes. Kind 2 resets four search
 * states. Any other kind requests a sync for a badge, increments a counter and posts a localized
 * confirmation message. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeferredJob implements BooleanSupplier {
    /**
     * Picks the branch of execute; the slot objects must have the types that branch casts to, or
     * execute throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DeferredJob(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // unnamed.BooleanSupplier
    public final Object execute() {
        Unit unit = Unit.INSTANCE;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                Context context = (Context) first;
                String str = (String) second;
                BrowserState browserState = (BrowserState) third;
                ArrayList arrayList = (ArrayList) fourth;
                CatalogDatabase catalogDatabase = CatalogDatabase.INSTANCE;
                // These getClass calls are null checks, so a null context or mode throws before
                // the database is touched.
                context.getClass();
                browserState.getClass();
                // An empty list returns without opening the database, so no transaction is
                // started.
                if (!arrayList.isEmpty()) {
                    SQLiteDatabase writableDatabase = CatalogDatabase.open(context, str);
                    // setTransactionSuccessful is reached only after every insert has succeeded,
                    // so an exception partway through rolls back all rows of this batch.
                    writableDatabase.beginTransaction();
                    try {
                        // OR REPLACE makes a row that clashes with an existing one on a unique key
                        // replace it instead of failing the batch.
                        SQLiteStatement compileStatement = writableDatabase.compileStatement("INSERT OR REPLACE INTO delta_manifest_stage(\n    source_key, mode, item_id, sync_hash, source_position\n) VALUES (?, ?, ?, ?, ?)");
                        try {
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                PeerBlobEntry peerBlobEntry = (PeerBlobEntry) it.next();
                                // The source key and mode are bound again for each row; the mode
                                // is stored as its enum name.
                                compileStatement.bindString(1, str);
                                compileStatement.bindString(2, browserState.name());
                                compileStatement.bindString(3, peerBlobEntry.itemId);
                                compileStatement.bindString(4, peerBlobEntry.syncHash);
                                compileStatement.bindLong(5, peerBlobEntry.sourcePosition);
                                compileStatement.executeInsert();
                            }
                        } finally {
                            // The statement is closed before the transaction ends, even when an
                            // insert throws.
                            compileStatement.close();
                        }
                        writableDatabase.setTransactionSuccessful();
                    } finally {
                        writableDatabase.endTransaction();
                    }
                }
                return unit;
            case 1:
                Float startValue = (Float) first;
                TrackState trackState = (TrackState) second;
                Float endValue = (Float) third;
                Animator animator = (Animator) fourth;
                // Boxed Float equals is used, so a call with the same start and end as the stored
                // ones, such as 0.0 to 1.0 twice, leaves the running job untouched.
                if (!startValue.equals(trackState.startValue) || !endValue.equals(trackState.endValue)) {
                    trackState.startValue = startValue;
                    trackState.endValue = endValue;
                    trackState.job = new AnimationJob(animator, DispatchHelper.DEFAULT_CURVE, startValue, endValue, null);
                    trackState.indicator.state.setValue(Boolean.TRUE);
                    trackState.running = false;
                    trackState.settled = true;
                }
                return unit;
            case 2:
                // Resets all four states at once with the same fixed arguments.
                ApkSignatureVerifier.resetSearchState((MutableState) first, (MutableState) second, (MutableState) third, (MutableState) fourth, "", ContextRef.ALL);
                return unit;
            default:
                Context appContext = (Context) first;
                Badge badge = (Badge) second;
                MutableState mutableState = (MutableState) third;
                MutableState messageState = (MutableState) fourth;
                LoaderLock loaderLock = LoaderLock.INSTANCE;
                // The sync request is made before the counter and the message are updated.
                LoaderLock.requestSync(appContext, badge);
                String title = badge.title;
                // The counter is incremented and read back, so the message carries the new count;
                // a value of 3 becomes 4, and 4 goes into the AttemptMarker.
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                Integer count = Integer.valueOf(((Number) mutableState.getValue()).intValue());
                // The language ordinal selects the text: 2 French, 3 Spanish, 4 Italian, 5
                // Portuguese, 6 German, 7 Turkish. Any other ordinal falls to the English default.
                int ordinal = LocalizedStrings.getCurrentLanguage().ordinal();
                // Default suffix, kept by the Spanish and Portuguese cases, which set only a
                // prefix; the English default overwrites it.
                String suffix = " » solicitada";
                String prefix;
                switch (ordinal) {
                    case 2:
                        prefix = "Synchronisation de « ";
                        suffix = " » demandée";
                        break;
                    case 3:
                        prefix = "Sincronización de « ";
                        break;
                    case 4:
                        prefix = "Sincronizzazione di « ";
                        suffix = " » richiesta";
                        break;
                    case 5:
                        prefix = "Sincronização de « ";
                        break;
                    case 6:
                        prefix = "Sync für « ";
                        suffix = " » angefordert";
                        break;
                    case 7:
                        prefix = "« ";
                        suffix = " » için eşitleme istendi";
                        break;
                    default:
                        prefix = "Sync requested for « ";
                        suffix = " »";
                        break;
                }
                // For example, the title "News" with ordinal 6 gives "Sync für « News »
                // angefordert".
                String message = StringBuilderUtils.concat(prefix, title, suffix);
                messageState.setValue(new AttemptMarker(count, message));
                return unit;
        }
    }
}
