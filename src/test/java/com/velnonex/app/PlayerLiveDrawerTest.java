package com.velnonex.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
import unnamed.CatalogSource;

/** The live drawer zaps through the channels of the player's category, read from the catalogue cache. */
@RunWith(RobolectricTestRunner.class)
public class PlayerLiveDrawerTest {

    private static List<String> names(PlayerLiveCategory category) {
        List<String> names = new ArrayList<>();
        for (CatalogItem item : category.getChannels()) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void drawerListsTheChannelsOfTheCategoryByIdOrByTitle() {
        Application app = RuntimeEnvironment.getApplication();
        CatalogSource source = new CatalogSource(3, "Server 3", "http://provider.example/get.php?username=server1&password=pass1");
        CatalogDatabase.replaceItems(app, source, CacheStore.LIVE, List.of(
                new CatalogItem("100", "News Channel 1", "News", "", "", "http://provider.example/live/server1/pass1/100.m3u8", CacheStore.LIVE),
                new CatalogItem("104", "Sports Channel 1", "Sports", "", "", "http://provider.example/live/server1/pass1/104.m3u8", CacheStore.LIVE),
                new CatalogItem("101", "News Channel 2", "News", "", "", "http://provider.example/live/server1/pass1/101.m3u8", CacheStore.LIVE)),
                1L);

        PlayerLiveCategory byId = PlayerActivityKt.resolvePlayerLiveCategory(app, source, "News", "", "100", "");
        assertEquals(List.of("News Channel 1", "News Channel 2"), names(byId));
        assertEquals("News", byId.getTitle());

        // A favourite opens the player with its group only: the category is found by that name.
        PlayerLiveCategory byGroup = PlayerActivityKt.resolvePlayerLiveCategory(app, source, "", "", "104", "sports");
        assertEquals("Sports", byGroup.getCategoryId());
        assertEquals(List.of("Sports Channel 1"), names(byGroup));

        // Without a server there is nothing to zap to.
        assertEquals(0, PlayerActivityKt.resolvePlayerLiveCategory(app, null, "News", "News", "", "").getChannels().size());
    }
}
