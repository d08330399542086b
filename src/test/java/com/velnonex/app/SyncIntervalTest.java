package com.velnonex.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.CatalogDatabase;
import unnamed.CatalogSource;
import unnamed.SyncStatus;

/**
 * The automatic sync interval chosen in My sources (the sync center's HourPickerContent) reaches the
 * sync scheduler: a personal source synced 30 h ago is due under the default 24 h, no longer under
 * 48 h, nor when off.
 */
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class SyncIntervalTest {
    /** Records a complete sync of {@code source} that ended 30 h ago. */
    static void syncedThirtyHoursAgo(Context context, CatalogSource source) {
        ContentValues values = CatalogDatabase.buildSyncStatusValues(source, SyncStatus.COMPLETE, 100, 1, 1,
                System.currentTimeMillis() - 30L * 3600_000L, "");
        values.put("generation", 1L);
        CatalogDatabase.INSTANCE.getDatabase(context).insertWithOnConflict("sync_status", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Starts the main screen and opens More > My sources > Sync (the sync center). */
    static ActivityController<MainActivity> openSyncCenter() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainScreenTest.idle();
        assertTrue(ScreenText.all().toString(), ScreenText.click("MORE"));
        MainScreenTest.idle();
        assertTrue(ScreenText.all().toString(), ScreenText.click("My sources"));
        MainScreenTest.idle();
        assertTrue(ScreenText.all().toString(), ScreenText.click("Sync"));
        MainScreenTest.idle();
        return controller;
    }

    @Test
    public void chosenHoursDecideWhetherASyncIsDue() {
        Context context = RuntimeEnvironment.getApplication();
        CatalogSource source = new CatalogSource(0, "Mine", "http://provider.example/get.php?username=demo&password=demo", "", "p1");
        syncedThirtyHoursAgo(context, source);
        assertTrue(CatalogDatabase.INSTANCE.shouldSync(context, source));

        ActivityController<MainActivity> controller = openSyncCenter();
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("Sync center"));
        assertTrue(ScreenText.all().toString(), ScreenText.click("48 h"));
        MainScreenTest.idle();
        assertFalse(CatalogDatabase.INSTANCE.shouldSync(context, source));
        assertTrue(ScreenText.click("24 h"));
        MainScreenTest.idle();
        assertTrue(CatalogDatabase.INSTANCE.shouldSync(context, source));
        assertTrue(ScreenText.click("Disabled"));
        MainScreenTest.idle();
        assertFalse(CatalogDatabase.INSTANCE.shouldSync(context, source));
        controller.pause().stop().destroy();
        MainScreenTest.idle();
    }
}
