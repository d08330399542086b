package com.velnonex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velnonex.stubs.StubServers;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CatalogSource;
import unnamed.EpgCache;
import unnamed.EpgNowNext;

/** EPG of a built-in server: the backend's 24 h window is stored, then now/next is read for a live stream. */
@RunWith(RobolectricTestRunner.class)
public class EpgWindowTest {
    private static StubServers servers;

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }


    @Test
    public void syncWindowStoresProgramsForNowNext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CatalogSource server = new CatalogSource(1, "Server 1",
                "http://provider.example/get.php?username=server1&password=pass1&type=m3u_plus", "", "");
        Object synced = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> EpgCache.INSTANCE.syncWindow(context, server, cont));
        assertTrue((Boolean) synced);

        String sourceKey = EpgCache.INSTANCE.resolveSourceKey(server);
        long nowSec = System.currentTimeMillis() / 1000L;
        EpgNowNext nowNext = EpgCache.INSTANCE.queryNowNext(context, sourceKey, "100", nowSec);
        assertNotNull(nowNext.current);
        assertTrue(nowNext.current.title.startsWith("News Channel 1 show"));
        assertTrue(nowNext.current.startTs <= nowSec && nowSec < nowNext.current.stopTs);
        assertNotNull(nowNext.next);
    }
}
