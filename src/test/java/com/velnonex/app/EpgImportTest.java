package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velnonex.stubs.StubServers;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CatalogSource;
import unnamed.EpgImporter;
import unnamed.EpgNowNext;

/** EPG of a personal Xtream source: channel map, XMLTV import, then now/next for a live stream. */
@RunWith(RobolectricTestRunner.class)
public class EpgImportTest {
    private static StubServers servers;

    @BeforeClass
    public static void startStubs() throws Exception {
        servers = StandIns.start();
    }


    @Test
    public void refreshProgramsImportsXmltvForNowNext() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        CatalogSource source = new CatalogSource(0, "Demo",
                "http://provider.example/get.php?username=demo&password=demo&type=m3u_plus", "", "p-demo");
        long nowSec = LiveListNowNextTest.nowSecClearOfHourTurn();
        assertTrue(EpgImporter.refreshPrograms(context, source, List.of("100"), nowSec));

        Map<?, ?> batch = EpgImporter.INSTANCE.getNowNextBatch(context, source, List.of("100"), nowSec);
        EpgNowNext nowNext = (EpgNowNext) batch.get("100");
        assertNotNull(nowNext);
        assertNotNull(nowNext.current);
        assertTrue(nowNext.current.startTs <= nowSec && nowSec < nowNext.current.stopTs);
    }

    @Test
    public void xmltvTimeWithoutOffsetIsReadAsUtc() {
        // XMLTV allows a start or stop without a zone offset: 2024-01-01 12:00:00, read as UTC.
        assertEquals(Long.valueOf(1704110400L), EpgImporter.parseEpochSeconds("20240101120000"));
    }

    @Test
    public void plainTextShortEpgTitleIsKept() {
        // A short-EPG title sent as plain text, one word of eight letters, is not base64.
        assertEquals("Football", EpgImporter.decodeBase64Title("Football"));
    }
}
