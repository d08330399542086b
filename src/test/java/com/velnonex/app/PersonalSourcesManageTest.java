package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.CatalogSource;
import unnamed.EpgImporter;
import unnamed.EpgNowNext;
import unnamed.LoaderLock;
import unnamed.PlaylistProfile;
import unnamed.PlaylistRepository;
import unnamed.ProfileHealthStatus;
import unnamed.ProfileType;
import unnamed.SourceMode;

/** Manage personal sources: list, select, health re-check (expired goes INACTIVE), delete. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSourcesManageTest {
    @Rule
    public final StandIns.ProviderOnFreePort provider = new StandIns.ProviderOnFreePort();

    @Rule
    public final TestRule freshComposeUiDispatcher = ScreenText.freshComposeUiDispatcher();

    private static boolean shows(String text) {
        return ScreenText.all().stream().anyMatch(t -> t.contains(text));
    }

    private PlaylistProfile profile(String id, String name, String user, ProfileHealthStatus health) {
        return new PlaylistProfile(id, name, provider.base() + "/get.php?username=" + user + "&password=" + user,
                ProfileType.XTREAM, 100L, null, health, 1L);
    }

    /** Stores the profiles with "a" in use (personal mode), starts MainActivity and opens More > My sources. */
    private ActivityController<MainActivity> openSources(boolean sheet, PlaylistProfile... profiles) {
        Context context = RuntimeEnvironment.getApplication();
        PlaylistRepository.saveProfiles(context, new ArrayList<>(List.of(profiles)));
        PlaylistRepository.setActiveProfileId(context, "a");
        PlaylistRepository.setSourceMode(context, SourceMode.PERSONAL_M3U);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainScreenTest.idle();
        if (sheet) {
            assertTrue(ScreenText.click("MORE"));
            MainScreenTest.idle();
            assertTrue(ScreenText.all().toString(), ScreenText.click("My sources"));
            MainScreenTest.idle();
        }
        return controller;
    }

    /** In personal mode the top row names the personal source in use (ServerUi ServerRow). */
    @Test
    @Config(qualifiers = "w400dp-h1000dp")
    public void topRowNamesThePersonalSourceInUse() throws Exception {
        ActivityController<MainActivity> controller = openSources(false, profile("a", "Maison", "demo", ProfileHealthStatus.ACTIVE));
        MainScreenTest.await(() -> shows("Maison"));
        controller.pause().stop().destroy();
    }

    /** Two sources of one name keep their own health chip in the list. */
    @Test
    @Config(qualifiers = "w400dp-h1000dp")
    public void sameNamedSourcesShowTheirOwnHealth() throws Exception {
        ActivityController<MainActivity> controller = openSources(true,
                profile("a", "Same", "demo", ProfileHealthStatus.ACTIVE),
                profile("b", "Same", "expired", ProfileHealthStatus.INACTIVE));
        MainScreenTest.await(() -> shows("ONLINE") && shows("OFFLINE"));
        controller.pause().stop().destroy();
    }

    /** The details of a source not in use follow its sync state: a queued sync shows on the sync button. */
    @Test
    @Config(qualifiers = "w400dp-h1000dp")
    public void detailsOfASourceNotInUseFollowItsSync() throws Exception {
        PlaylistProfile other = profile("b", "Other", "demo", ProfileHealthStatus.ACTIVE);
        ActivityController<MainActivity> controller = openSources(true,
                profile("a", "Maison", "demo", ProfileHealthStatus.ACTIVE), other);
        // Queued now, run in a minute.
        LoaderLock.scheduleSync(RuntimeEnvironment.getApplication(), other.toSource(), 60_000, false);
        assertTrue(ScreenText.all().toString(), ScreenText.click("Other"));
        MainScreenTest.idle();
        assertTrue(ScreenText.all().toString(), shows("M3U details"));
        MainScreenTest.await(() -> !shows("Sync now"));
        controller.pause().stop().destroy();
    }

    @Test
    public void sourcesAreListedSelectedRecheckedAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<PlaylistProfile> profiles = new ArrayList<>();
        profiles.add(new PlaylistProfile("a", "Demo", provider.base() + "/get.php?username=demo&password=demo", ProfileType.XTREAM,
                100L, null, ProfileHealthStatus.UNKNOWN, 0L));
        profiles.add(new PlaylistProfile("b", "Old", provider.base() + "/get.php?username=expired&password=expired", ProfileType.XTREAM,
                200L, null, ProfileHealthStatus.UNKNOWN, 0L));
        profiles.add(new PlaylistProfile("c", "List", provider.base() + "/playlist.m3u", ProfileType.RAW_M3U,
                300L, null, ProfileHealthStatus.UNKNOWN, 0L));
        PlaylistRepository.saveProfiles(context, profiles);

        List<PlaylistProfile> stored = PlaylistRepository.loadProfiles(context);
        assertEquals(3, stored.size());
        assertEquals("c", stored.get(0).id);

        PlaylistRepository.setActiveProfileId(context, "b");
        PlaylistRepository.setSourceMode(context, SourceMode.PERSONAL_M3U);
        assertEquals("b", PlaylistRepository.getActiveProfile(context).id);
        assertEquals(SourceMode.PERSONAL_M3U, PlaylistRepository.getSourceMode(context));

        List<PlaylistProfile> checked = PlaylistRepository.refreshProfiles(context);
        for (PlaylistProfile p : checked) {
            ProfileHealthStatus expected = p.id.equals("b") ? ProfileHealthStatus.INACTIVE : ProfileHealthStatus.ACTIVE;
            assertEquals(p.id, expected, p.health);
            assertTrue(p.lastHealthCheckAt > 0L);
        }
        // The inactive profile is re-checked within 15 minutes.
        assertTrue(PlaylistRepository.getNextRefreshDelay(context) <= 15L * 60L * 1000L);

        PlaylistRepository.instance.deleteProfile(context, "b");
        assertEquals(2, PlaylistRepository.loadProfiles(context).size());
        assertNull(PlaylistRepository.getActiveProfile(context));
    }

    /** Deleting one of two sources of the same provider account keeps the guide of the other. */
    @Test
    public void deletingOneOfTwoSourcesOfAnAccountKeepsTheOthersGuide() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        String url = provider.base() + "/get.php?username=demo&password=demo";
        ArrayList<PlaylistProfile> profiles = new ArrayList<>();
        profiles.add(new PlaylistProfile("x1", "Demo", url, ProfileType.XTREAM, 100L, null, ProfileHealthStatus.UNKNOWN, 0L));
        profiles.add(new PlaylistProfile("x2", "Demo again", url, ProfileType.XTREAM, 200L, null, ProfileHealthStatus.UNKNOWN, 0L));
        PlaylistRepository.saveProfiles(context, profiles);
        CatalogSource kept = PlaylistRepository.loadProfiles(context).get(0).toSource();
        long nowSec = LiveListNowNextTest.nowSecClearOfHourTurn();
        assertTrue(EpgImporter.refreshPrograms(context, kept, List.of("100"), nowSec));

        PlaylistRepository.instance.deleteProfile(context, "x1");
        Map<?, ?> batch = EpgImporter.INSTANCE.getNowNextBatch(context, kept, List.of("100"), nowSec);
        assertNotNull("guide of the remaining source", ((EpgNowNext) batch.get("100")).current);
    }
}
