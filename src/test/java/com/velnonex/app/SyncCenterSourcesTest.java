package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.CatalogDatabase;
import unnamed.CatalogSource;
import unnamed.PlaylistProfile;
import unnamed.PlaylistRepository;
import unnamed.ProfileHealthStatus;
import unnamed.ProfileType;

/**
 * The sync center (CatalogSyncComponents) of My sources: the concurrency choice is stored, and a
 * source turned to "progressive only" in the source picker is no longer due for the global sync.
 */
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class SyncCenterSourcesTest {
    @Rule
    public final StandIns.ProviderOnFreePort provider = new StandIns.ProviderOnFreePort();

    @Test
    public void concurrencyIsStoredAndADisabledSourceIsNotDue() {
        Context context = RuntimeEnvironment.getApplication();
        PlaylistProfile profile = new PlaylistProfile("m1", "Mine", provider.base() + "/get.php?username=demo&password=demo",
                ProfileType.XTREAM, 100L, null, ProfileHealthStatus.UNKNOWN, 0L);
        ArrayList<PlaylistProfile> profiles = new ArrayList<>();
        profiles.add(profile);
        PlaylistRepository.saveProfiles(context, profiles);
        CatalogSource source = profile.toSource();
        SyncIntervalTest.syncedThirtyHoursAgo(context, source);
        assertTrue(CatalogDatabase.INSTANCE.shouldSync(context, source));

        ActivityController<MainActivity> controller = SyncIntervalTest.openSyncCenter();
        assertTrue(ScreenText.all().toString(), ScreenText.click("4"));
        MainScreenTest.idle();
        assertEquals(4, context.getSharedPreferences("vegeta_catalog_sync_settings", 0).getInt("max_parallel_syncs", 3));
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("1 / 1"));

        assertTrue(ScreenText.all().toString(), ScreenText.click("Manage sources"));
        MainScreenTest.idle();
        // The picker's row of the source (the one text "Global on" is its state label) toggles it.
        assertTrue(ScreenText.all().toString(), ScreenText.click("Global on"));
        MainScreenTest.idle();
        assertFalse(ScreenText.all().toString(), ScreenText.all().contains("Global on"));
        assertFalse(CatalogDatabase.isGlobalSyncEnabled(context, source));
        assertFalse(CatalogDatabase.INSTANCE.shouldSync(context, source));
        controller.pause().stop().destroy();
        MainScreenTest.idle();
    }
}
