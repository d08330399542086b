package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CatalogSource;
import unnamed.MediaAppHelper;

/**
 * The Cast session listener: a session that starts gets the playing live stream loaded, a resumed
 * session that already plays it gets nothing. No Cast device or Play services run here, so the
 * session and its media client are plain stand-ins (made without running the SDK constructors).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerCastSessionTest {

    /** Stand-in media client: remembers what was loaded and answers getMediaInfo with it. */
    public static class RecordingClient extends RemoteMediaClient {
        List<MediaLoadRequestData> loads;

        public RecordingClient() {
            super(null);
        }

        @Override
        public MediaInfo getMediaInfo() {
            return loads.isEmpty() ? null : loads.get(loads.size() - 1).getMediaInfo();
        }

        @Override
        public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
            loads.add(request);
            return new PendingResult<MediaChannelResult>() {
                @Override public MediaChannelResult await() { return null; }
                @Override public MediaChannelResult await(long time, TimeUnit unit) { return null; }
                @Override public void cancel() { }
                @Override public boolean isCanceled() { return false; }
                @Override public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) { }
                @Override public void setResultCallback(ResultCallback<? super MediaChannelResult> callback, long time, TimeUnit unit) { }
            };
        }
    }

    /** Stand-in connected session handing out the recording client. */
    public static class ConnectedSession extends CastSession {
        RemoteMediaClient client;

        public ConnectedSession() {
            super(null, null, null, null, null, null);
        }

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public RemoteMediaClient getRemoteMediaClient() {
            return client;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T allocate(Class<T> type) throws Exception {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return (T) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
    }

    @Test
    public void startedSessionLoadsTheLiveStreamOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://provider.example/live/demo/demo/7.m3u8";
        CatalogSource server = new CatalogSource(1, "Server 1", "http://provider.example:8080");
        MediaAppHelper.openPlayer(app, url, "News", true, server, null, "", "7", null, null, "", "", null, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity activity = controller.get();

        RecordingClient client = allocate(RecordingClient.class);
        client.loads = new ArrayList<>();
        ConnectedSession session = allocate(ConnectedSession.class);
        session.client = client;

        activity.sessionListener.onSessionStarted(session, "session-1");
        assertEquals(1, client.loads.size());
        MediaInfo info = client.loads.get(0).getMediaInfo();
        assertEquals(url, info.getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, info.getStreamType());
        assertEquals("application/x-mpegURL", info.getContentType());
        assertEquals("News", info.getMetadata().getString(MediaMetadata.KEY_TITLE));

        // Resuming a session that already plays this URL does not restart it.
        activity.sessionListener.onSessionResumed(session, false);
        assertEquals(1, client.loads.size());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
}
