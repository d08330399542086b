package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheStore;
import unnamed.CatalogItem;
import unnamed.CatalogScreensKt;
import unnamed.EpisodeItem;
import unnamed.PlaybackUtils;

/** Continue a series: the last watched episode if unfinished, the next one once it is finished. */
@RunWith(RobolectricTestRunner.class)
public class SeriesContinueTest {
    @Test
    public void continueEpisodeFollowsSavedProgress() {
        Context context = RuntimeEnvironment.getApplication();
        CatalogItem series = new CatalogItem("800", "Drama Show 1", "Drama Series", "", "", "", CacheStore.SERIES);
        List<EpisodeItem> episodes = List.of(
                new EpisodeItem("9001", "Pilot", 1, 1, "", "", "http://provider.example/series/demo/demo/9001.mp4", ""),
                new EpisodeItem("9002", "Second", 1, 2, "", "", "http://provider.example/series/demo/demo/9002.mp4", ""));
        assertNull(CatalogScreensKt.continueEpisode(context, series, episodes));

        // Progress is saved by the player under the URL and the title it was opened with.
        PlaybackUtils.savePlaybackProgress(context, episodes.get(0).url, "Drama Show 1 - S01E01 - Pilot", 60_000L, 1_200_000L);
        assertEquals("9001", CatalogScreensKt.continueEpisode(context, series, episodes).id);

        PlaybackUtils.savePlaybackProgress(context, episodes.get(0).url, "Drama Show 1 - S01E01 - Pilot", 1_190_000L, 1_200_000L);
        assertEquals("9002", CatalogScreensKt.continueEpisode(context, series, episodes).id);
    }
}
