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

import unnamed.CacheStore;
import unnamed.CatalogItem;
import unnamed.CatalogScreensKt;
import unnamed.CatalogSource;

/** A film's details come from get_vod_info: its plot shows, and Play opens the stream with the provider's extension. */
@RunWith(RobolectricTestRunner.class)
public class VodDetailsTest {
    @Test
    public void filmDetailsShowPlotAndPlayProviderStream() throws Exception {
        HttpServer server = StubServers.serveProvider(new ProviderStub());
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
            CatalogSource source = new CatalogSource(0, "Mon Xtream", base + "/get.php?username=demo&password=demo", "", "p-demo");
            // The listed URL carries a stale extension; get_vod_info names the container (mp4).
            CatalogItem film = new CatalogItem("500", "Action Film 1", "Action Movies", "", "", base + "/movie/demo/demo/500.mkv", CacheStore.MOVIES);

            ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                    (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                        CatalogScreensKt.CatalogItemDetails(source, film, () -> Unit.INSTANCE, Modifier.Companion, null, composer, 0, 0);
                        return Unit.INSTANCE;
                    }));
            List<String> shown = ScreenText.idleUntilShown("Plot of Action Film 1");
            assertTrue(shown.toString(), shown.contains("Plot of Action Film 1"));

            assertTrue(ScreenText.click("PLAY"));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.velnonex.app.PlayerActivity", started.getComponent().getClassName());
            assertEquals(base + "/movie/demo/demo/500.mp4", started.getStringExtra("vegeta.player.url"));
            // Pending Compose dispatches must not outlive the test (they would stall the next one).
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop(0);
        }
    }
}
