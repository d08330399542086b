/*
 * Runs a low-priority ongoing foreground notification and a repeating refresh task on one named
 * scheduler thread. onCreate enables catalog snapshots, creates the notification channel if it is
 * missing, promotes the service with the data-sync foreground type and then schedules the refresh.
 * onStartCommand re-checks that schedule on each start. refreshFuture is shared by those paths and
 * onDestroy, which cancels it, stops the scheduler, disposes the open PeerLink objects and resets
 * the shared PeerCatalog poll fields.
 */
package com.velnonex.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import unnamed.CatalogPeerSnapshots;
import unnamed.NamedThreadFactory;
import unnamed.PeerCatalog;
import unnamed.PeerLink;
import unnamed.TaskRunnable;

/**
 * Foreground service whose onDestroy clears the static PeerCatalog maps and state, so a
 * later instance starts from empty collections.
 */
public final class CatalogPeerSeederService extends Service {
    public static final int FLAGS = 0;
    /**
     * With a single worker thread, refresh runs never overlap. After shutdownNow in onDestroy,
     * this instance cannot schedule work again.
     */
    public final ScheduledExecutorService scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(1));
    /**
     * Volatile so that the lock-free fast path in ensureRefreshScheduled sees futures written
     * under the instance lock or cleared by onDestroy.
     */
    public volatile ScheduledFuture refreshFuture;

    @Override
    public final void onCreate() {
        super.onCreate();
        CatalogPeerSnapshots.enableByDefault(this);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Create the channel only once
            if (manager.getNotificationChannel("vegeta_catalog_p2p") == null) {
                NotificationChannel channel = new NotificationChannel(
                        "vegeta_catalog_p2p", "Partage P2P catalogues", NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(false);
                manager.createNotificationChannel(channel);
            }
        }
        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front and
        // hands it the intent, instead of stacking a new copy.
        Intent activity = new Intent(this, MainActivity.class).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        // The request code 6103 is the same value used as the notification id in startForeground.
        PendingIntent content = PendingIntent.getActivity(this, 6103, activity, 201326592);
        // setOngoing keeps the notification from being swiped away, and setOnlyAlertOnce stops
        // re-posts under id 6103 from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "vegeta_catalog_p2p")
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle("Vegeta TV")
                .setContentText("Partage P2P catalogues et mises à jour actif")
                .setContentIntent(content)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        Notification notification = builder.build();
        notification.getClass();
        // From API 29 the foreground type is passed (dataSync, as declared in the manifest);
        // ServiceCompat falls back to the plain two-argument startForeground below 29.
        ServiceCompat.startForeground(this, 6103, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        // Scheduling comes after startForeground, so the first refresh run starts only once the
        // service is already in the foreground.
        ensureRefreshScheduled();
        Log.i("CatalogP2P", "background_service=started");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        ensureRefreshScheduled();
        // Returns START_STICKY, so the system recreates a killed service and calls this with a
        // null intent; this method never reads the intent.
        return 1;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        Future current = refreshFuture;
        if(current != null) {
            // cancel(false) lets a run that is already in progress finish. shutdownNow on the next
            // line then interrupts the worker and drops queued runs.
            current.cancel(false);
        }
        refreshFuture = null;
        scheduler.shutdownNow();
        PeerCatalog.sessions.clear();
        PeerCatalog.peerAttempts.clear();
        // Each link is disposed before the map is cleared, so no live link is dropped without
        // dispose being called.
        for(Object link : PeerCatalog.activeLinks.values()) {
            ((PeerLink)link).dispose();
        }
        PeerCatalog.activeLinks.clear();
        // Reset under pollLock so the task, running flag and rerun request change together for
        // anyone holding the same lock.
        synchronized(PeerCatalog.pollLock) {
            Future task = PeerCatalog.pollFuture;
            if(task != null) {
                task.cancel(false);
            }
            PeerCatalog.pollFuture = null;
            PeerCatalog.pollRunning = false;
            PeerCatalog.pollDueAt = 0L;
            PeerCatalog.pollRequested = false;
            PeerCatalog.lastPollMode = "";
        }
        Log.i("CatalogP2P", "background_service=stopped");
        super.onDestroy();
    }

    // Schedules the hourly refresh unless one is already pending or running
    public final void ensureRefreshScheduled() {
        // Fast path without the lock: it returns when a future exists that is neither cancelled
        // nor done. The check is repeated under the lock so that two callers cannot both schedule.
        Future current = refreshFuture;
        if(current != null && !current.isCancelled()) {
            current = refreshFuture;
            if(current != null && !current.isDone()) {
                return;
            }
        }
        synchronized(this) {
            current = refreshFuture;
            if(current != null && !current.isCancelled()) {
                current = refreshFuture;
                if(current != null && !current.isDone()) {
                    return;
                }
            }
            // The first run starts at once (delay 0); each later run starts 60 minutes after the
            // previous one ends. If a run throws, later runs are suppressed and the future becomes
            // done, so the next call here schedules it again.
            refreshFuture = scheduler.scheduleWithFixedDelay(new TaskRunnable(2, this), 0, 60, java.util.concurrent.TimeUnit.MINUTES);
        }
    }

}
