package com.velnonex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheStore;
import unnamed.CatalogDatabase;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.SearchFilter;
import unnamed.SearchScreenKt;
import unnamed.SourceMode;

/** A server switched off in the search source picker is left out of the next search. */
@RunWith(RobolectricTestRunner.class)
public class SearchSourcePickerTest {
    private static List<String> waitFor(java.util.function.Predicate<List<String>> done) throws InterruptedException {
        List<String> shown = ScreenText.all();
        // Up to 30 s of wall-clock time: the searches run on Dispatchers.IO, slow on a loaded machine.
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!done.test(shown) && System.nanoTime() < deadline) {
            Thread.sleep(50L);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50L));
            shown = ScreenText.all();
        }
        return shown;
    }

    @Test
    public void switchedOffServerIsNotSearched() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        CatalogSource first = new CatalogSource(1, "Server 1", "http://provider.example/get.php?username=server1&password=pass1");
        CatalogSource second = new CatalogSource(2, "Server 2", "http://provider.example/get.php?username=server2&password=pass2");
        CatalogDatabase.replaceItems(activity, first, CacheStore.MOVIES, List.of(
                new CatalogItem("500", "Action Film 1", "Action Movies", "", "", "http://provider.example/movie/server1/pass1/500.mp4", CacheStore.MOVIES)),
                1L);
        CatalogDatabase.replaceItems(activity, second, CacheStore.MOVIES, List.of(
                new CatalogItem("600", "Action Film 2", "Action Movies", "", "", "http://provider.example/movie/server2/pass2/600.mp4", CacheStore.MOVIES)),
                1L);

        ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    SearchScreenKt.SearchScreen(List.of(first, second), SourceMode.INTEGRATED, "action film", SearchFilter.ALL, 0,
                            server -> Unit.INSTANCE, Modifier.Companion, composer, 0, 0);
                    return Unit.INSTANCE;
                }));
        List<String> shown = waitFor(s -> s.contains("2 result(s) across 2 server(s). Skipped servers: 0."));
        assertTrue(shown.toString(), shown.contains("2 result(s) across 2 server(s). Skipped servers: 0."));

        assertTrue(ScreenText.click("2/2"));
        shown = waitFor(s -> s.contains("Servers to search"));
        assertTrue(shown.toString(), shown.contains("2 / 2 sources included in results."));
        assertTrue(ScreenText.click("Server 2"));
        shown = waitFor(s -> s.contains("Ignored by search"));
        assertTrue(shown.toString(), shown.contains("1 / 2 sources included in results."));
        assertTrue(ScreenText.click("CLOSE"));
        shown = waitFor(s -> !s.contains("Servers to search"));
        assertTrue(shown.toString(), shown.contains("1/2") && !shown.contains("Servers to search"));

        assertTrue(ScreenText.click("SEARCH"));
        shown = waitFor(s -> s.contains("1 result(s) across 1 server(s). Skipped servers: 0."));
        assertTrue(shown.toString(), shown.contains("Action Film 1") && !shown.contains("Action Film 2"));
        // Pending Compose dispatches must not outlive the test (they would stall the next one).
        shadowOf(Looper.getMainLooper()).idle();
    }
}
