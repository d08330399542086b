package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.sun.net.httpserver.HttpServer;
import com.velnonex.stubs.ProviderStub;
import com.velnonex.stubs.StubServers;

import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
import unnamed.CatalogScreensKt;
import unnamed.CatalogSource;
import unnamed.LoaderLock;
import unnamed.SyncStatus;

/** The browse screen lists a source's stored categories and items; choosing a channel opens the player with its extras. */
@RunWith(RobolectricTestRunner.class)
public class CatalogBrowseTest {
    /**
     * Stores Server 3's live catalogue in {@code context}'s catalogue database: News Channel 1 (category News) and
     * Sports Channel 1 (category Sports); returns Server 3.
     */
    static CatalogSource storeNewsAndSportsChannels(android.content.Context context) {
        CatalogSource source = new CatalogSource(3, "Server 3", "http://provider.example/get.php?username=server1&password=pass1");
        CatalogDatabase.replaceItems(context, source, CacheStore.LIVE, List.of(
                new CatalogItem("100", "News Channel 1", "News", "", "", "http://provider.example/live/server1/pass1/100.m3u8", CacheStore.LIVE),
                new CatalogItem("104", "Sports Channel 1", "Sports", "", "", "http://provider.example/live/server1/pass1/104.m3u8", CacheStore.LIVE)),
                1L);
        return source;
    }

    /** Shows the catalogue screen (CatalogScreen) of {@code source}'s live channels as {@code activity}'s content. */
    static void showLiveCatalogScreen(ComponentActivity activity, CatalogSource source) {
        showCatalogScreen(activity, source, CacheStore.LIVE);
    }

    /** Shows the catalogue screen (CatalogScreen) of {@code source}'s items of {@code mode} as {@code activity}'s content. */
    static void showCatalogScreen(ComponentActivity activity, CatalogSource source, CacheStore mode) {
        ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    CatalogScreensKt.CatalogScreen(source, mode, 0, Modifier.Companion, composer, 0, 0);
                    return Unit.INSTANCE;
                }));
    }

    @Test
    public void browseCategoryAndOpenChannel() throws Exception {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity activity = controller.get();
        CatalogSource source = storeNewsAndSportsChannels(activity);

        showLiveCatalogScreen(activity, source);
        List<String> shown = ScreenText.idleUntilShown("News Channel 1");
        assertTrue(shown.toString(), shown.contains("News") && shown.contains("Sports"));

        assertTrue(ScreenText.click("Sports"));
        shown = ScreenText.idleUntilShown("Sports Channel 1");
        assertTrue(shown.toString(), shown.contains("Sports Channel 1"));
        assertTrue(ScreenText.click("Sports Channel 1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.velnonex.app.PlayerActivity", started.getComponent().getClassName());
        assertEquals("http://provider.example/live/server1/pass1/104.m3u8", started.getStringExtra("vegeta.player.url"));
        assertTrue(started.getBooleanExtra("vegeta.player.is_live", false));
        assertEquals("Sports", started.getStringExtra("vegeta.player.live.category_title"));
        // The screen (and its rows' guide subscription) goes, and pending Compose dispatches must not outlive the test
        // (they would stall the next one).
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After an Xtream account's sync, its second film category lists its films and a film opens its details. */
    @Test
    public void syncedXtreamFilmCategoryListsFilmsAndOpensDetails() throws Exception {
        HttpServer server = StubServers.serveProvider(new ProviderStub());
        try {
            ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
            CatalogSource source = new CatalogSource(0, "Mon Xtream",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/get.php?username=demo&password=demo", "", "p-demo");
            LoaderLock.INSTANCE.ensureSynced(source, activity, true);
            assertEquals(SyncStatus.COMPLETE, CatalogDatabase.INSTANCE.syncStatus(activity, source).state);

            showCatalogScreen(activity, source, CacheStore.MOVIES);
            ScreenText.idleUntilShown("Action Film 1", "Documentary Films");
            assertTrue(ScreenText.click("Documentary Films"));
            List<String> shown = ScreenText.idleUntilShown("Documentary Film 1", "Documentary Film 2", "Documentary Film 3");
            assertTrue(shown.toString(), shown.contains("Documentary Film 2") && !shown.contains("Action Film 1"));
            assertTrue(ScreenText.click("Documentary Film 2"));
            shown = ScreenText.idleUntilShown("Plot of Documentary Film 2");
            assertTrue(shown.toString(), shown.contains("Plot of Documentary Film 2"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop(0);
        }
    }
}
