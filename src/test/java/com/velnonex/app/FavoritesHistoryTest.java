package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheStore;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.FavoriteItem;
import unnamed.FavoritesRepository;
import unnamed.HistoryItem;
import unnamed.HistoryStore;

/** Favourites toggle on and off, newest first; the history keeps the 20 newest, a re-viewed item first. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesHistoryTest {
    private static CatalogItem film(int i) {
        return new CatalogItem("v" + i, "Film " + i, "Action", "", "7", "http://provider.example/movie/u/p/" + i + ".mp4",
                CacheStore.MOVIES);
    }

    @Test
    public void favouritesToggleAndHistoryKeepsTwentyNewest() {
        Context context = RuntimeEnvironment.getApplication();
        CatalogSource source = new CatalogSource(2, "Server 2", "http://provider.example/get.php?username=u&password=p");
        FavoritesRepository favorites = FavoritesRepository.INSTANCE;

        assertTrue(favorites.toggle(context, source, film(1)));
        assertTrue(favorites.toggle(context, source, film(2)));
        List<?> items = favorites.loadItems(context);
        assertEquals("Film 2", ((FavoriteItem) items.get(0)).title);
        assertEquals(source, ((FavoriteItem) items.get(1)).toSource());
        assertTrue(favorites.isFavorite(context, film(1), source));
        assertFalse(favorites.toggle(context, source, film(1)));
        assertFalse(favorites.isFavorite(context, film(1), source));
        assertEquals(1, favorites.loadItems(context).size());

        for (int i = 0; i < 25; i++) {
            HistoryStore.add(context, HistoryStore.entryOf(context, film(i), source, 1000L + i));
        }
        HistoryStore.add(context, HistoryStore.entryOf(context, film(10), source, 5000L));
        List<HistoryItem> history = HistoryStore.load(context);
        assertEquals(20, history.size());
        assertEquals("Film 10", history.get(0).title);
        assertEquals("Film 24", history.get(1).title);
        assertEquals("Film 5", history.get(19).title);
        // The favourite count is Compose state: let its change notification run before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
