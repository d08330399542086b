package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import unnamed.PeerCatalog;

/**
 * The catalogue seeder service: onCreate enables peer distribution, goes to the foreground with
 * notification 6103 on channel vegeta_catalog_p2p and schedules the hourly seeding run (TaskRunnable
 * kind 2), whose first pass runs at once; onDestroy cancels it and clears the peer state.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogPeerSeederServiceTest {

    @Test
    public void startsInForegroundSchedulesSeedingAndStopsOnDestroy() throws Exception {
        ServiceController<CatalogPeerSeederService> controller = Robolectric.buildService(CatalogPeerSeederService.class);
        CatalogPeerSeederService service = controller.create().startCommand(0, 1).get();

        assertEquals(6103, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("vegeta_catalog_p2p", notification.getChannelId());
        assertTrue(service.getSharedPreferences("vegeta_catalog_peer_distribution", Context.MODE_PRIVATE)
                .getBoolean("peer_catalog_enabled_v1", false));

        // The hourly refresh is pending; its first pass (seedInBackground) runs at once.
        assertNotNull(service.refreshFuture);
        assertFalse(service.refreshFuture.isCancelled());
        assertTrue(service.refreshFuture.getDelay(TimeUnit.MINUTES) <= 60);
        long deadline = System.currentTimeMillis() + 30_000L;
        boolean seeded = false;
        while (!seeded && System.currentTimeMillis() < deadline) {
            seeded = ShadowLog.getLogsForTag("CatalogP2P").stream()
                    .anyMatch(item -> item.msg.startsWith("background_seed_all"));
            if (!seeded) Thread.sleep(50L);
        }
        assertTrue("first seeding pass logged", seeded);

        controller.destroy();
        assertNull(service.refreshFuture);
        assertTrue(service.scheduler.isShutdown());
        assertNull(PeerCatalog.pollFuture);
        assertTrue(PeerCatalog.sessions.isEmpty());
        assertTrue(PeerCatalog.activeLinks.isEmpty());
    }
}
