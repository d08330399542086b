package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CatalogStageWriter implements Function0<Object> {
    public final Context context;
    public final String sourceKey;
    public final long generation;
    public final List items;
    public final HashMap normalizedNames;
    public final HashSet seenKeys;

    public CatalogStageWriter(Context context, String sourceKey, long generation, List items, HashMap normalizedNames, HashSet seenKeys) {
        this.context = context;
        this.sourceKey = sourceKey;
        this.generation = generation;
        this.items = items;
        this.normalizedNames = normalizedNames;
        this.seenKeys = seenKeys;
    }

    @Override
    public Object invoke() {
        if (items.isEmpty()) {
            return Unit.INSTANCE;
        }

        SQLiteDatabase database = CatalogDatabase.openDatabase(context, sourceKey);
        long updatedAt = System.currentTimeMillis();
        database.beginTransaction();
        try {
            SQLiteStatement categoryStatement = database.compileStatement(
                "INSERT OR IGNORE INTO raw_m3u_stage_categories(\n" +
                    "    source_key, generation, mode, category_id, title, position, updated_at\n" +
                    ") VALUES (?, ?, ?, ?, ?, ?, ?)"
            );
            SQLiteStatement itemStatement = database.compileStatement(
                "INSERT OR REPLACE INTO raw_m3u_stage_items(\n" +
                    "    source_key, generation, mode, category_id, item_id, name,\n" +
                    "    normalized_name, group_name, normalized_group, logo, rating,\n" +
                    "    stream_url, source_position, updated_at\n" +
                    ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
            );

            try {
                for (Object item : items) {
                    ParsedItem parsed = (ParsedItem) item;
                    CatalogItem entry = parsed.channel;
                    String categoryId = parsed.categoryId;
                    CacheStore mode = entry.mode;
                    String groupName = entry.group;
                    String itemName = entry.name;
                    String modeName = mode.name();
                    // A category row is written only the first time its mode and id are seen.
                    String seenKey = modeName + '\u0000' + categoryId;
                    boolean isNewCategory = seenKeys.add(seenKey);
                    long generationValue = generation;
                    if (isNewCategory) {
                        categoryStatement.bindString(1, sourceKey);
                        categoryStatement.bindLong(2, generationValue);
                        categoryStatement.bindString(3, modeName);
                        categoryStatement.bindString(4, categoryId);
                        categoryStatement.bindString(5, parsed.categoryTitle);
                        categoryStatement.bindLong(6, parsed.categoryPosition);
                        categoryStatement.bindLong(7, updatedAt);
                        categoryStatement.executeInsert();
                    }

                    String normalizedName = CatalogDatabase.normalize(itemName);
                    String normalizedGroup = (String) normalizedNames.get(seenKey);
                    if (normalizedGroup == null) {
                        normalizedGroup = CatalogDatabase.normalize(groupName);
                        normalizedNames.put(seenKey, normalizedGroup);
                    }
                    itemStatement.bindString(1, sourceKey);
                    itemStatement.bindLong(2, generationValue);
                    itemStatement.bindString(3, modeName);
                    itemStatement.bindString(4, categoryId);
                    itemStatement.bindString(5, entry.id);
                    itemStatement.bindString(6, itemName);
                    itemStatement.bindString(7, normalizedName);
                    itemStatement.bindString(8, groupName);
                    itemStatement.bindString(9, normalizedGroup);
                    itemStatement.bindString(10, entry.logo);
                    itemStatement.bindString(11, entry.rating);
                    itemStatement.bindString(12, entry.url);
                    itemStatement.bindLong(13, parsed.sourcePosition);
                    itemStatement.bindLong(14, updatedAt);
                    itemStatement.executeInsert();
                }
            } catch (Throwable t) {
                categoryStatement.close();
                itemStatement.close();
                throw t;
            }

            categoryStatement.close();
            itemStatement.close();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
