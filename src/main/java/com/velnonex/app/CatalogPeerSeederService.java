package com.velnonex.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import unnamed.CatalogPeerManager;
import unnamed.ChannelHelper;
import unnamed.ForegroundApi29;
import unnamed.ForegroundApi34;
import unnamed.NamedThreadFactory;
import unnamed.NotificationBuilder;
import unnamed.PeerCatalogDistributor;
import unnamed.PeerLink;
import unnamed.PollRunnable;

/**
 * Foreground service whose onDestroy clears the static CatalogPeerManager maps and state, so a
 * later instance starts from empty collections.
 */
public final class CatalogPeerSeederService extends Service {
    public static final int FLAGS = 0;
    /**
     * There is only one worker thread, so refresh runs never overlap.
     */
    public final ScheduledExecutorService scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(1));
    /**
     * Volatile because ensureRefreshScheduled and onDestroy read it outside any lock.
     */
    public volatile ScheduledFuture refreshFuture;

    @Override
    public final void onCreate() {
        super.onCreate();
        PeerCatalogDistributor.enablePeerCatalog(this);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Create the channel only once
            if (ChannelHelper.findChannel(manager) == null) {
                ChannelHelper.prepareChannel();
                NotificationChannel channel = ChannelHelper.createCatalogChannel();
                ChannelHelper.configureCatalogChannel(channel);
                ChannelHelper.applyChannelDefaults(channel);
                manager.createNotificationChannel(channel);
            }
        }
        Intent activity = new Intent(this, MainActivity.class).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        // 201326592 is FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT. The request code 6103 matches the
        // notification id.
        PendingIntent content = PendingIntent.getActivity(this, 6103, activity, 201326592);
        NotificationBuilder builder = new NotificationBuilder(this, "vegeta_catalog_p2p");
        builder.notification.icon = android.R.drawable.stat_sys_upload;
        builder.contentTitle = NotificationBuilder.limitLength("Vegeta TV");
        builder.contentText = NotificationBuilder.limitLength("Partage P2P catalogues et mises à jour actif");
        builder.contentIntent = content;
        builder.addFlag(8);
        builder.addFlag(2);
        builder.category = "service";
        builder.priority = -1;
        Notification notification = builder.build();
        notification.getClass();
        // From API 34, and from API 29, the promotion goes through separate helpers. Only below 29
        // is the plain two-argument startForeground used.
        if(Build.VERSION.SDK_INT >= 29) {
            if(Build.VERSION.SDK_INT >= 34) {
                ForegroundApi34.startForeground(this, notification);
            } else if(Build.VERSION.SDK_INT >= 29) {
                ForegroundApi29.startForeground(this, notification);
            } else {
                startForeground(6103, notification);
            }
        } else {
            startForeground(6103, notification);
        }
        // The guard in ensureRefreshScheduled makes the later call from onStartCommand a no-op.
        ensureRefreshScheduled();
        Log.i("CatalogP2P", "background_service=started");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        ensureRefreshScheduled();
        // START_STICKY: the system recreates the service after killing it, and onCreate schedules
        // the refresh again.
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
            // cancel(false) lets a refresh that is already running finish. shutdownNow below then
            // interrupts whatever is still on the worker thread.
            current.cancel(false);
        }
        refreshFuture = null;
        scheduler.shutdownNow();
        CatalogPeerManager.peers.clear();
        CatalogPeerManager.catalogs.clear();
        // Links are closed before the map is cleared, because cleared entries could no longer be
        // reached to close.
        for(Object link : CatalogPeerManager.links.values()) {
            ((PeerLink)link).close();
        }
        CatalogPeerManager.links.clear();
        // Reset under stateLock so the task, running flag and rerun request change together for
        // anyone holding the same lock.
        synchronized(CatalogPeerManager.stateLock) {
            Future task = CatalogPeerManager.scheduledTask;
            if(task != null) {
                task.cancel(false);
            }
            CatalogPeerManager.scheduledTask = null;
            CatalogPeerManager.running = false;
            CatalogPeerManager.lastRunAt = 0L;
            CatalogPeerManager.rerunRequested = false;
            CatalogPeerManager.status = "";
        }
        Log.i("CatalogP2P", "background_service=stopped");
        super.onDestroy();
    }

    // Schedules the hourly refresh unless one is already pending or running
    public final void ensureRefreshScheduled() {
        // Unlocked fast path. The same test is repeated under the lock so two concurrent callers
        // cannot both schedule. A cancelled or finished future counts as absent.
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
            // An initial delay of 0 runs the first refresh at once. With a fixed delay, the 60
            // minutes count from the end of the previous run.
            refreshFuture = scheduler.scheduleWithFixedDelay(new PollRunnable(2, this), 0, 60, java.util.concurrent.TimeUnit.MINUTES);
        }
    }

}
