package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import com.sun.net.httpserver.HttpServer;
import com.velnonex.stubs.ProviderStub;
import com.velnonex.stubs.StubServers;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheStore;
import unnamed.CatalogItem;
import unnamed.LoadErrorType;
import unnamed.PlaylistException;
import unnamed.DownloadResult;
import unnamed.PlaylistRepository;
import unnamed.SyncMetadata;

/**
 * Download and parse an M3U: entries with group, logo and kind; an anti-bot page is refused; a
 * download from the provider stand-in is revalidated with its ETag (304).
 */
@RunWith(RobolectricTestRunner.class)
public class M3uPlaylistTest {
    private static File write(String text) throws Exception {
        File file = File.createTempFile("m3u", ".m3u");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void entriesAreParsedAndClassified() throws Exception {
        File file = write("\ufeff#EXTM3U url-tvg=\"http://provider.example/xmltv.php\"\n"
                + "#EXTINF:-1 tvg-id=\"ch1\" tvg-logo=\"http://provider.example/l1.png\" group-title=\"News\",News One\n"
                + "http://provider.example/live/1.m3u8\n"
                + "#EXTINF:-1 group-title=\"Films\",Big Movie\n"
                + "http://provider.example/movie/u/p/7.mp4\n"
                + "#EXTINF:-1,No Url\n"
                + "not-a-url\n");
        List<CatalogItem> items = new ArrayList<>();
        List<String> headers = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        PlaylistRepository.parseM3uFile(file,
                p -> { progress.add((Integer) p); return Unit.INSTANCE; },
                h -> { headers.add((String) h); return Unit.INSTANCE; },
                (item, extinf) -> Unit.INSTANCE,
                item -> { items.add((CatalogItem) item); return Unit.INSTANCE; });
        assertEquals(2, items.size());
        assertEquals("News One", items.get(0).name);
        assertEquals("News", items.get(0).group);
        assertEquals("http://provider.example/l1.png", items.get(0).logo);
        assertEquals(CacheStore.LIVE, items.get(0).mode);
        assertEquals(CacheStore.MOVIES, items.get(1).mode);
        assertEquals(1, headers.size());
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertEquals("ch1", PlaylistRepository.extractAttribute("#EXTINF:-1 tvg-logo=\"ch1\"", "tvg-logo"));
        assertEquals(CacheStore.SERIES, PlaylistRepository.classifyCategory("Drama", "Show", "http://h/series/1.mp4"));
    }

    @Test
    public void antiBotPageIsRefused() throws Exception {
        File file = write("<html><title>Attention Required! | Cloudflare</title>captcha</html>\n");
        try {
            PlaylistRepository.parseM3uFile(file, p -> Unit.INSTANCE, h -> Unit.INSTANCE, (a, b) -> Unit.INSTANCE, i -> Unit.INSTANCE);
            fail();
        } catch (PlaylistException e) {
            assertEquals(LoadErrorType.ANTI_BOT, e.type);
        }
    }

    @Test
    public void downloadIsRevalidatedWithItsEtag() throws Exception {
        HttpServer server = StubServers.serveProvider(new ProviderStub());
        try {
            android.content.Context context = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/playlist.m3u";
            DownloadResult first = PlaylistRepository.downloadPlaylist(context, "p1", url, true, null, (done, total) -> Unit.INSTANCE);
            assertTrue(!first.notModified && first.file.length() > 0 && first.etag != null);
            List<CatalogItem> items = new ArrayList<>();
            PlaylistRepository.parseM3uFile(first.file, p -> Unit.INSTANCE, h -> Unit.INSTANCE, (a, b) -> Unit.INSTANCE,
                    item -> { items.add((CatalogItem) item); return Unit.INSTANCE; });
            assertTrue(items.size() > 3);

            PlaylistRepository.saveCacheValidators(context, "p1", new SyncMetadata(first.etag, first.lastModified, first.sha256));
            DownloadResult second = PlaylistRepository.downloadPlaylist(context, "p1", url, true, null, (done, total) -> Unit.INSTANCE);
            assertTrue(second.notModified);
            assertEquals(first.sha256, second.sha256);
        } finally {
            server.stop(0);
        }
    }
}
