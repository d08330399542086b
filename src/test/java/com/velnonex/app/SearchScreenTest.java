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
import unnamed.LoaderLock;
import unnamed.SearchFilter;
import unnamed.SearchScreenKt;
import unnamed.SourceMode;

/** A search request from MainScreen finds the matching item of the source's catalogue and reports the count. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * Shows the search screen (SearchScreen) over {@code source} alone, in integrated mode, all kinds, with
     * {@code query} as the search request, as {@code activity}'s content.
     */
    static void showSearchScreen(ComponentActivity activity, CatalogSource source, String query) {
        ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    SearchScreenKt.SearchScreen(List.of(source), SourceMode.INTEGRATED, query, SearchFilter.ALL, 0,
                            server -> Unit.INSTANCE, Modifier.Companion, composer, 0, 0);
                    return Unit.INSTANCE;
                }));
    }

    @Test
    public void searchRequestShowsMatchingHits() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        CatalogSource source = new CatalogSource(1, "Server 1", "http://provider.example/get.php?username=server1&password=pass1");
        CatalogDatabase.replaceItems(activity, source, CacheStore.MOVIES, List.of(
                new CatalogItem("500", "Action Film 1", "Action Movies", "", "7.1", "http://provider.example/movie/server1/pass1/500.mp4", CacheStore.MOVIES),
                new CatalogItem("501", "Documentary Film 1", "Documentary Films", "", "", "http://provider.example/movie/server1/pass1/501.mp4", CacheStore.MOVIES)),
                1L);

        showSearchScreen(activity, source, "action film");
        List<String> shown = ScreenText.idleUntilShown("Action Film 1");
        assertTrue(shown.toString(), shown.contains("Action Film 1") && !shown.contains("Documentary Film 1"));
        assertTrue(shown.toString(), shown.contains("1 result(s) across 1 server(s). Skipped servers: 0."));
        // Pending Compose dispatches must not outlive the test (they would stall the next one).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A series hit (no stream URL of its own) opens its details with the provider's episodes. */
    @Test
    public void seriesHitOpensItsEpisodes() throws Exception {
        StandIns.start();
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        CatalogSource source = new CatalogSource(1, "Server 1", "http://provider.example/get.php?username=server1&password=pass1");
        CatalogDatabase.replaceItems(activity, source, CacheStore.SERIES, List.of(
                new CatalogItem("800", "Drama Show 1", "Drama Series", "", "", "", CacheStore.SERIES)), 1L);

        showSearchScreen(activity, source, "drama show");
        ScreenText.idleUntilShown("Drama Show 1");
        assertTrue(ScreenText.click("Drama Show 1"));
        List<String> shown = ScreenText.idleUntilShown("Story of Drama Show 1", "S1E1 · Drama Show 1 S1E1");
        assertTrue(shown.toString(), shown.contains("Story of Drama Show 1") && shown.contains("S1E1 · Drama Show 1 S1E1"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An empty query sent from the keyboard while a search runs ends with the Search button back, not Stop. */
    @Test
    public void emptyQueryWhileSearchingEndsTheSearch() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // Never synced: the search queues its sync, which waits here while another thread holds LoaderLock.
        CatalogSource source = new CatalogSource(9, "Server 9", "http://127.0.0.1:9/get.php?username=server9&password=pass9");
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        Thread holder = new Thread(() -> {
            synchronized (LoaderLock.INSTANCE) {
                held.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        holder.start();
        held.await();
        try {
            showSearchScreen(activity, source, "action film");
            MainScreenTest.await(() -> ScreenText.all().contains("STOP"));
            var setText = androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull(textField(activity).getConfig(),
                    androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getSetText());
            ((kotlin.jvm.functions.Function1<androidx.compose.ui.text.AnnotatedString, ?>) setText.getAction())
                    .invoke(new androidx.compose.ui.text.AnnotatedString("", List.of(), List.of()));
            MainScreenTest.idle();
            var imeAction = androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull(textField(activity).getConfig(),
                    androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getOnImeAction());
            ((kotlin.jvm.functions.Function0<?>) imeAction.getAction()).invoke();
            MainScreenTest.await(() -> ScreenText.all().contains("Enter a keyword."));
            List<String> shown = ScreenText.all();
            assertTrue(shown.toString(), shown.contains("SEARCH") && !shown.contains("STOP"));
        } finally {
            release.countDown();
            holder.join();
        }
        // The replaced search resumes once its sync is queued; let it end before the test does.
        ScreenText.frames();
        Thread.sleep(200L);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static androidx.compose.ui.semantics.SemanticsNode textField(ComponentActivity activity) {
        androidx.compose.ui.node.RootForTest root = ScreenText.find(activity.getWindow().getDecorView());
        return findField(root.getSemanticsOwner().getRootSemanticsNode());
    }

    private static androidx.compose.ui.semantics.SemanticsNode findField(androidx.compose.ui.semantics.SemanticsNode node) {
        if (androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull(node.getConfig(),
                androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getSetText()) != null) {
            return node;
        }
        for (androidx.compose.ui.semantics.SemanticsNode child : node.getChildren()) {
            androidx.compose.ui.semantics.SemanticsNode found = findField(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
