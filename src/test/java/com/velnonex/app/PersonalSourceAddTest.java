package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.LoadErrorType;
import unnamed.PlaylistException;
import unnamed.PlaylistProfile;
import unnamed.PlaylistRepository;
import unnamed.PlaylistSourceResult;
import unnamed.ProfileHealthStatus;
import unnamed.ProfileType;

/** Add a personal source by URL: an Xtream link is checked, a plain M3U is imported, bad ones are refused. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSourceAddTest {
    @Rule
    public final StandIns.ProviderOnFreePort provider = new StandIns.ProviderOnFreePort();

    private static PlaylistProfile profile(String id, String url) {
        return new PlaylistProfile(id, "Ma source", url, ProfileType.XTREAM, 1L, null, ProfileHealthStatus.UNKNOWN, 0L);
    }

    private LoadErrorType refusal(String id, String url) {
        try {
            PlaylistRepository.fetchPlaylistSource(RuntimeEnvironment.getApplication(), profile(id, url), true);
            fail("accepted " + url);
            return null;
        } catch (PlaylistException e) {
            return e.type;
        }
    }

    @Test
    public void xtreamAndPlainM3uAreAddedAndBadOnesRefused() {
        Context context = RuntimeEnvironment.getApplication();
        PlaylistSourceResult xtream = PlaylistRepository.fetchPlaylistSource(context,
                profile("x1", provider.base() + "/get.php?username=demo&password=demo&type=m3u_plus"), false);
        assertEquals(ProfileType.XTREAM, xtream.profile.type);
        assertEquals(ProfileHealthStatus.ACTIVE, xtream.profile.health);
        assertNotNull(xtream.profile.expiresAt);

        PlaylistSourceResult raw = PlaylistRepository.fetchPlaylistSource(context, profile("m1", provider.base() + "/playlist.m3u"), false);
        assertEquals(ProfileType.RAW_M3U, raw.profile.type);
        assertTrue(raw.entryCount > 3);
        assertTrue(raw.categoryCount > 0);
        assertNotNull(CatalogDatabase.readCategory(context, raw.profile.toSource(), CacheStore.LIVE));

        assertEquals(LoadErrorType.EXPIRED, refusal("x2", provider.base() + "/get.php?username=expired&password=expired"));
        assertEquals(LoadErrorType.NO_CATEGORIES, refusal("x3", provider.base() + "/get.php?username=demo&password=wrong"));
        assertEquals(LoadErrorType.ANTI_BOT, refusal("m2", provider.base() + "/blocked.m3u"));
        assertEquals(LoadErrorType.INVALID_URL, refusal("m3", "ftp://provider.example/list.m3u"));
    }
}
