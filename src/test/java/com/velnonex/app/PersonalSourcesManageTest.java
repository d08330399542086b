package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
