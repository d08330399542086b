/*
 * Runs a full-screen video player screen. onCreate reads the launch intent's extras into defaulted
 * values, builds the live server, the favorite server and the catalog item, fills a missing item
 * logo from play history, and stores the results in Compose state fields before handing them to a
 * composable as the screen's content. Remote and media keys go through onKeyDown, which seeks or
 * toggles the PlaybackSource held in player and bumps refreshCounter. On non-TV devices a Cast
 * session listener is added in onStart and removed in onStop, and a started or resumed session
 * gets the current URL through loadCastMedia; VOD progress is saved on stop and before playEpisode
 * switches episodes.
 */
package com.velnonex.app;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.Composer;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import unnamed.AppLocale;
import unnamed.CacheStore;
import unnamed.CatalogItem;
import unnamed.CatalogSource;
import unnamed.DeviceResolver;
import unnamed.DeviceType;
import unnamed.EpisodeItem;
import unnamed.HistoryItem;
import unnamed.HistoryStore;
import unnamed.PlaybackSource;
import unnamed.PlaybackUtils;
import unnamed.ProfileType;
import unnamed.TitleFormatter;

public final class PlayerActivity extends FragmentActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Set true only on the non-TV path in onCreate, and gates hideSystemBars, so on TV the bars
     * are hidden once in onCreate and are not hidden again on focus changes.
     */
    public boolean immersiveEnabled = false;
    /**
     * Stays null on TV and when the shared Cast context cannot be obtained; onStart then adds no
     * listener, so Cast is off.
     */
    public SessionManager sessionManager = null;
    /**
     * One listener instance is kept, so the object removed in onStop is the same one added in
     * onStart.
     */
    public final PlayerCastSessionListener sessionListener = new PlayerCastSessionListener(this);
    /**
     * Tracks whether the listener is currently added, so onStart does not add it twice and onStop
     * does not remove a listener that was never added.
     */
    public boolean castListenerRegistered = false;

    /**
     * May be null; every use in this class copies or checks it before calling into it.
     */
    public PlaybackSource player = null;

    /**
     * Content is laid out behind the system bars, which are then hidden; a swipe shows them again
     * only for a short time.
     */
    public final void hideSystemBars() {
        if (!immersiveEnabled) return;
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        controller.hide(WindowInsetsCompat.Type.systemBars());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * Compose state that only ever counts up; each key press, key-driven action or episode switch
     * adds one, so any composable reading it recomposes.
     */
    public final MutableState refreshCounter = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
    public final int getRefreshCounter() {
        return ((Number) refreshCounter.getValue()).intValue();
    }
    public final void setRefreshCounter(int value) {
        this.refreshCounter.setValue(value);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base creation runs before anything reads the intent or sets content.
        super.onCreate(savedInstanceState);
        // The live flag is read here only to log a start timestamp; it is read again below with
        // the other extras.
        if (getIntent().getBooleanExtra("vegeta.player.is_live", false)) {
            Log.i("KTPC_START", "ACTIVITY_CREATE t=" + SystemClock.elapsedRealtime());
        }
        AppLocale.initLanguage(this);
        // The screen stays on for the whole life of the activity, not only while video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both branches lock the screen to sensor landscape (orientation 6) and hide the bars;
        // only the non-TV branch enables immersive mode and looks up the Cast session manager.
        if (DeviceResolver.resolve(this) == DeviceType.TV) {
            setRequestedOrientation(6);
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
            controller.hide(WindowInsetsCompat.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            setRequestedOrientation(6);
            immersiveEnabled = true;
            hideSystemBars();
            // Any failure while getting the shared Cast context leaves sessionManager null instead
            // of crashing creation.
            try {
                CastContext castContext = CastContext.getSharedInstance(getApplicationContext());
                sessionManager = castContext.getSessionManager();
            } catch (Throwable e) {
                sessionManager = null;
            }
        }

        String url = getIntent().getStringExtra("vegeta.player.url");
        if (url == null) url = "";
        String title = getIntent().getStringExtra("vegeta.player.title");
        if (title == null) title = "";
        boolean isLive = getIntent().getBooleanExtra("vegeta.player.is_live", false);
        // A missing extra yields -1. Live playback never resumes, and non-positive values count as
        // no position: -1 or 0 give null, while 95000 gives 95000.
        long resumePos = getIntent().getLongExtra("vegeta.player.resume_position_ms", -1L);
        Long resumePositionMs = isLive ? null : (resumePos > 0L ? Long.valueOf(resumePos) : null);

        String serverUrlParam = getIntent().getStringExtra("vegeta.player.live.server_url");
        if (serverUrlParam == null) serverUrlParam = "";
        CatalogSource currentLiveServer = null;
        if (isLive) {
            // A live server is built only for live playback with a non-blank URL; a blank name
            // becomes "Server" and other missing fields become empty strings.
            if (!StringsKt.isBlank(serverUrlParam)) {
                int serverIndex = getIntent().getIntExtra("vegeta.player.live.server_index", 0);
                String serverName = getIntent().getStringExtra("vegeta.player.live.server_name");
                if (serverName == null) serverName = "";
                if (StringsKt.isBlank(serverName)) serverName = "Server";
                String serverFlags = getIntent().getStringExtra("vegeta.player.live.server_flags");
                if (serverFlags == null) serverFlags = "";
                String serverM3uId = getIntent().getStringExtra("vegeta.player.live.server_personal_m3u_id");
                if (serverM3uId == null) serverM3uId = "";
                currentLiveServer = new CatalogSource(
                    serverIndex,
                    serverName,
                    serverUrlParam,
                    serverFlags,
                    serverM3uId
                );
            }
        }

        String categoryIdParam = getIntent().getStringExtra("vegeta.player.live.category_id");
        if (categoryIdParam == null) categoryIdParam = "";
        String categoryTitleParam = getIntent().getStringExtra("vegeta.player.live.category_title");
        if (categoryTitleParam == null) categoryTitleParam = "";
        String itemIdParam = getIntent().getStringExtra("vegeta.player.live.item_id");
        if (itemIdParam == null) itemIdParam = "";

        String matchIdParam = getIntent().getStringExtra("vegeta.player.football.match_id");
        if (matchIdParam == null) matchIdParam = "";
        String voteChKey = getIntent().getStringExtra("vegeta.player.football.vote_channel_key");
        if (voteChKey == null) voteChKey = "";
        String voteChName = getIntent().getStringExtra("vegeta.player.football.vote_channel_name");
        if (voteChName == null) voteChName = "";
        String voteSrvName = getIntent().getStringExtra("vegeta.player.football.vote_server_name");
        if (voteSrvName == null) voteSrvName = "";

        String favServerUrlParam = getIntent().getStringExtra("vegeta.player.favorite.server_url");
        if (favServerUrlParam == null) favServerUrlParam = "";
        CatalogSource favoriteSource = null;
        // Unlike the live server, the favorite server is built whatever the live flag is, as long
        // as its URL is not blank.
        if (!StringsKt.isBlank(favServerUrlParam)) {
            int favServerIndex = getIntent().getIntExtra("vegeta.player.favorite.server_index", 0);
            String favServerName = getIntent().getStringExtra("vegeta.player.favorite.server_name");
            if (favServerName == null) favServerName = "";
            if (StringsKt.isBlank(favServerName)) favServerName = "Server";
            String favServerFlags = getIntent().getStringExtra("vegeta.player.favorite.server_flags");
            if (favServerFlags == null) favServerFlags = "";
            String favServerM3uId = getIntent().getStringExtra("vegeta.player.favorite.server_personal_m3u_id");
            if (favServerM3uId == null) favServerM3uId = "";
            favoriteSource = new CatalogSource(
                favServerIndex,
                favServerName,
                favServerUrlParam,
                favServerFlags,
                favServerM3uId
            );
        }

        CacheStore favItemMode = null;
        try {
            String modeStr = getIntent().getStringExtra("vegeta.player.favorite.item_mode");
            if (modeStr == null) modeStr = "";
            favItemMode = CacheStore.valueOf(modeStr);
        } catch (Throwable e) {
            // A missing or unknown mode means there is no favorite item
        }

        CatalogItem favoriteItem = null;
        if (favItemMode != null) {
            String favItemIdParam = getIntent().getStringExtra("vegeta.player.favorite.item_id");
            if (favItemIdParam == null) favItemIdParam = "";
            String favItemNameParam = getIntent().getStringExtra("vegeta.player.favorite.item_name");
            if (favItemNameParam == null) favItemNameParam = "";
            // A blank favorite name falls back to the raw title extra, which may itself be blank,
            // not to the default display title.
            if (StringsKt.isBlank(favItemNameParam)) favItemNameParam = title;
            String favItemGroupParam = getIntent().getStringExtra("vegeta.player.favorite.item_group");
            if (favItemGroupParam == null) favItemGroupParam = "";
            String favItemLogoParam = getIntent().getStringExtra("vegeta.player.favorite.item_logo");
            if (favItemLogoParam == null) favItemLogoParam = "";
            String favItemRatingParam = getIntent().getStringExtra("vegeta.player.favorite.item_rating");
            if (favItemRatingParam == null) favItemRatingParam = "";
            String favItemUrlParam = getIntent().getStringExtra("vegeta.player.favorite.item_url");
            if (favItemUrlParam == null) favItemUrlParam = "";
            // Both epoch fields start at 0 because the intent carries no dates.
            favoriteItem = new CatalogItem(
                favItemIdParam,
                favItemNameParam,
                favItemGroupParam,
                favItemLogoParam,
                favItemRatingParam,
                favItemUrlParam,
                favItemMode,
                0L, 0L
            );
        }

        // A blank URL ends the activity before any state field is set and before setContent, so
        // the screen shows nothing.
        if (StringsKt.isBlank(url)) {
            finish();
            return;
        }

        this.url.setValue(url);
        // A blank title becomes the fixed default display title, which the item name and vote
        // channel name below then inherit.
        String resolvedTitle = StringsKt.isBlank(title) ? "VEGETA TV" : title;
        this.videoTitle.setValue(resolvedTitle);
        this.isLive = isLive;

        // The state server prefers the favorite source whenever one exists, live or not; the
        // server passed to the content below is chosen by a stricter rule.
        CatalogSource initialServer = favoriteSource != null ? favoriteSource : currentLiveServer;
        this.liveServer.setValue(initialServer);

        CatalogItem resolvedItem = favoriteItem;
        // With no favorite item, a live launch that carries an item id gets an item named after
        // the resolved title and pointing at the playback URL; its logo and rating are empty, so
        // the history lookup below runs for it.
        if (resolvedItem == null && isLive && !StringsKt.isBlank(itemIdParam)) {
            resolvedItem = new CatalogItem(
                itemIdParam,
                getVideoTitle(),
                categoryTitleParam,
                "",
                "",
                getUrl(),
                CacheStore.LIVE,
                0L, 0L
            );
        }

        CatalogSource currentServer = getLiveServer();
        // History is searched only when an item exists and has no logo.
        if (resolvedItem != null && StringsKt.isBlank(resolvedItem.logo)) {
            // Fill missing details from a matching Xtream history entry on the same server
            HistoryItem historyMatch = null;
            try {
                for (HistoryItem hist : HistoryStore.load(this)) {
                    // A candidate must be an Xtream entry of the same mode with a non-blank image
                    // URL; it then matches on a non-blank id equal to its content id, or on its
                    // title equal to the item name ignoring case.
                    if (hist.sourceType == ProfileType.XTREAM && hist.mode == resolvedItem.mode && !StringsKt.isBlank(hist.imageUrl)) {
                        boolean match = (!StringsKt.isBlank(resolvedItem.id) && Objects.equals(hist.contentId, resolvedItem.id)) || StringsKt.equals(hist.title, resolvedItem.name, true);
                        if (match) {
                            if (currentServer == null || StringsKt.equals(StringsKt.trimEnd(StringsKt.trim((CharSequence) hist.serverUrl).toString(), new char[]{'/'}), StringsKt.trimEnd(StringsKt.trim((CharSequence) currentServer.url).toString(), new char[]{'/'}), true)) {
                                historyMatch = hist;
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // History lookup failures leave the item unchanged
            }

            if (historyMatch != null) {
                // The logo always comes from history; group, rating and URL are taken from history
                // only where the item's own value is blank, and id, name, mode and both epochs are
                // kept.
                resolvedItem = new CatalogItem(
                    resolvedItem.id,
                    resolvedItem.name,
                    StringsKt.isBlank(resolvedItem.group) ? historyMatch.group : resolvedItem.group,
                    historyMatch.imageUrl,
                    StringsKt.isBlank(resolvedItem.rating) ? historyMatch.rating : resolvedItem.rating,
                    StringsKt.isBlank(resolvedItem.url) ? historyMatch.url : resolvedItem.url,
                    resolvedItem.mode,
                    resolvedItem.releaseEpoch,
                    resolvedItem.addedEpoch
                );
            }
        }
        this.currentItem.setValue(resolvedItem);

        String tmpAssocId = getIntent().getStringExtra("vegeta.player.football.community_association_id");
        if (tmpAssocId == null) tmpAssocId = "";
        this.communityAssociationId.setValue(tmpAssocId);

        this.matchId.setValue(matchIdParam);
        this.voteChannelKey.setValue(voteChKey);
        // A blank vote channel name falls back to the resolved video title.
        String resolvedVoteChName = StringsKt.isBlank(voteChName) ? getVideoTitle() : voteChName;
        this.voteChannelName.setValue(resolvedVoteChName);
        this.voteServerName.setValue(voteSrvName);

        // The favorite replaces the live server only for live playback, and only when no live
        // server was given or both share the exact URL. For example, live server "a" with favorite
        // "b" keeps "a", while no live server with favorite "b" gives "b".
        CatalogSource finalServer = currentLiveServer;
        if (isLive && favoriteSource != null && !StringsKt.isBlank(favoriteSource.url)) {
            if (currentLiveServer == null || Objects.equals(currentLiveServer.url, favoriteSource.url)) {
                finalServer = favoriteSource;
            }
        }

        String finalCatName = categoryTitleParam;
        // A blank category title is replaced by the favorite item's group only for live playback
        // with a server that has a non-blank URL; in every other case it stays empty.
        if (StringsKt.isBlank(finalCatName)) {
            if (isLive && finalServer != null && !StringsKt.isBlank(finalServer.url)) {
                CatalogItem fItem = favoriteItem;
                finalCatName = fItem != null ? fItem.group : null;
                if (finalCatName == null) finalCatName = "";
            } else {
                finalCatName = "";
            }
        }

        // The screen's content is the composable PlayerContent in PlayerActivity.kt.
        Function2<Composer, Integer, Unit> content = PlayerActivityKt.playerContent(
            this,
            isLive,
            resumePositionMs,
            finalServer,
            categoryIdParam,
            finalCatName,
            itemIdParam,
            currentLiveServer
        );
        // The content is attached without a parent composition, so it starts a new composition
        // root for this activity.
        ComponentActivityKt.setContent(this, null, content);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * The playback URL as Compose state; it is set in onCreate and replaced by playEpisode, and
     * Cast loads and progress saves read it.
     */
    public final MutableState url = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    public final String getUrl() {
        return (String)url.getValue();
    }

    public final MutableState videoTitle = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    public final String getVideoTitle() {
        return (String)videoTitle.getValue();
    }

    /**
     * Holds the favorite-first server chosen in onCreate and is read right away for the server
     * check of the history lookup.
     */
    public final MutableState liveServer = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final CatalogSource getLiveServer() {
        return (CatalogSource)liveServer.getValue();
    }

    /**
     * A plain field set once in onCreate; loadCastMedia, onStop and playEpisode use it to tell
     * live from VOD.
     */
    public boolean isLive;
    /**
     * Holds the favorite item, the synthesised live item, or null, possibly with details filled
     * from history.
     */
    public final MutableState currentItem = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState communityAssociationId = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState matchId = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState voteChannelKey = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState voteChannelName = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState voteServerName = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    /**
     * When false, the D-pad keys and Enter are taken here and only bump refreshCounter, without
     * reaching the code below or the base class.
     */
    public boolean consumeRemoteKeys = true;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        PlaybackSource p = player;
        // Key codes 19 to 22 are the D-pad directions, 23 the D-pad centre and 66 Enter; the set
        // is built again on each key press.
        Set<Integer> localKeys = SetsKt.setOf(new Integer[]{23, 66, 19, 20, 21, 22});

        if (!consumeRemoteKeys && localKeys.contains(keyCode)) {
            setRefreshCounter(getRefreshCounter() + 1);
            return true;
        }

        // Fast forward (90) and rewind (89) seek by 10000 ms, that is 10 seconds, either way;
        // these keys, like space (62), play/pause (85) and menu (82), are consumed and bump the
        // counter even when no player is set.
        if (keyCode == 90) {
            setRefreshCounter(getRefreshCounter() + 1);
            if (p != null) {
                p.seekBy(10000L);
            }
            return true;
        } else if (keyCode == 89) {
            setRefreshCounter(getRefreshCounter() + 1);
            if (p != null) {
                p.seekBy(-10000L);
            }
            return true;
        } else if (keyCode == 62 || keyCode == 85) {
            setRefreshCounter(getRefreshCounter() + 1);
            if (p != null) {
                p.togglePlayback();
            }
            return true;
        } else if (keyCode == 82) {
            setRefreshCounter(getRefreshCounter() + 1);
            return true;
        }

        // Every other key, and D-pad or Enter while remote keys are not taken, goes to the base
        // class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!castListenerRegistered && sessionManager != null) {
            sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
            castListenerRegistered = true;
        }
    }

    @Override
    public final void onStop() {
        // Removal uses the same listener object that onStart added.
        if (castListenerRegistered) {
            SessionManager manager = sessionManager;
            if (manager != null) {
                manager.removeSessionManagerListener(sessionListener, CastSession.class);
            }
            castListenerRegistered = false;
        }
        // Progress is saved only for VOD. It is saved before the base onStop, while the player is
        // still referenced.
        if (!isLive && player != null) {
            PlaybackUtils.savePlaybackProgress(this, getUrl(), getVideoTitle(), player.getContentPositionMs(), player.getDurationMs());
        }
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bars are hidden again each time the window regains focus, but only when immersive mode
        // is on.
        if (hasFocus) hideSystemBars();
    }

    public final void loadCastMedia(CastSession session, boolean force) {
        // Nothing is sent unless the session is connected, the trimmed URL is not blank and the
        // session has a remote media client.
        if (session.isConnected()) {
            String activeUrl = StringsKt.trim((CharSequence) getUrl()).toString();
            if (StringsKt.isBlank(activeUrl)) return;

            RemoteMediaClient client = session.getRemoteMediaClient();
            if (client == null) return;

            // Without force, a receiver already playing the same content id is left alone, so
            // resuming a session does not restart the stream; a started session always forces a
            // load.
            if (!force) {
                MediaInfo remoteMedia = client.getMediaInfo();
                String remoteUrl = remoteMedia != null ? remoteMedia.getContentId() : null;
                if (remoteUrl == null) remoteUrl = "";
                if (Objects.equals(remoteUrl, activeUrl)) return;
            }

            // The metadata type and the stream type follow the live flag in the same way: 2 for
            // live, 1 otherwise, where stream type 1 is buffered and 2 is live.
            MediaMetadata metadata = new MediaMetadata(isLive ? 2 : 1);
            String safeTitle = getVideoTitle();
            if (StringsKt.isBlank(safeTitle)) safeTitle = "VEGETA TV";
            metadata.putString(MediaMetadata.KEY_TITLE, safeTitle);

            int streamType = isLive ? 2 : 1;
            String withoutQuery = StringsKt.substringBefore(activeUrl, '?', activeUrl);
            String extension = StringsKt.substringBefore(withoutQuery, '#', withoutQuery);
            Locale locale = Locale.ROOT;
            String lowerExt = extension.toLowerCase(locale);

            // HLS is the fallback, so a live URL with an unknown ending is sent as HLS, while an
            // unknown VOD URL is sent as MP4.
            String mime = "application/x-mpegURL";
            if (StringsKt.endsWith(lowerExt, ".m3u8", false)) {
                mime = "application/x-mpegURL";
            } else if (StringsKt.endsWith(lowerExt, ".mpd", false)) {
                mime = "application/dash+xml";
            } else if (StringsKt.endsWith(lowerExt, ".webm", false)) {
                mime = "video/webm";
            } else if (StringsKt.endsWith(lowerExt, ".ts", false) || StringsKt.endsWith(lowerExt, ".mpegts", false)) {
                mime = "video/mp2t";
            } else if (StringsKt.endsWith(lowerExt, ".mp4", false) || StringsKt.endsWith(lowerExt, ".m4v", false)) {
                mime = "video/mp4";
            } else if (!isLive) {
                mime = "video/mp4";
            }

            // The stream duration is passed as -1 whether the stream is live or VOD.
            MediaInfo mediaInfo = new MediaInfo.Builder(activeUrl)
                    .setStreamType(streamType)
                    .setContentType(mime)
                    .setMetadata(metadata)
                    .setStreamDuration(-1L)
                    .build();

            boolean autoplay = true;
            // A VOD load starts from the local player's position when that position is positive;
            // otherwise the start time stays -1, and live loads always pass -1.
            long startTime = -1L;
            if (!isLive) {
                PlaybackSource p = player;
                if (p != null) {
                    long position = p.getContentPositionMs();
                    if (position > 0L) {
                        startTime = position;
                    }
                }
            }

            try {
                // Playback starts at once, at normal speed.
                MediaLoadRequestData loadData = new MediaLoadRequestData.Builder()
                        .setMediaInfo(mediaInfo)
                        .setAutoplay(autoplay)
                        .setCurrentTime(startTime)
                        .setPlaybackRate(1.0)
                        .build();
                // Without a media session the client answers with a failed result, so the status
                // callback below runs in both cases.
                client.load(loadData).setResultCallback(sessionListener::onLoadResult);
            } catch (Throwable e) {
                // Cast load failures are ignored
            }
        }
    }

    public final void playEpisode(CatalogItem item, EpisodeItem episode) {
        // Only VOD playback switches episodes, and an episode with a blank URL is ignored.
        if (!isLive) {
            String episodeUrl = episode.url;
            if (!StringsKt.isBlank(episodeUrl)) {
                String episodeTitle = TitleFormatter.episodeTitle(item.name, episode);
                // Nothing happens when both URL and formatted title already match the current
                // ones, so choosing the playing episode again does not restart it.
                if (!Objects.equals(getUrl(), episodeUrl) || !Objects.equals(getVideoTitle(), episodeTitle)) {
                    PlaybackSource p = player;
                    if (p != null) {
                        // Progress for the outgoing episode is saved under the old URL and title
                        // before the player is released and the state changes.
                        PlaybackUtils.savePlaybackProgress(this, getUrl(), getVideoTitle(), p.getContentPositionMs(), p.getDurationMs());
                        p.release();
                    }
                    url.setValue(episodeUrl);
                    videoTitle.setValue(episodeTitle);
                    // The intent is rewritten so any later read of its extras sees the new
                    // episode; the resume position is removed so the new episode does not start at
                    // the old one's offset.
                    getIntent().putExtra("vegeta.player.url", getUrl());
                    getIntent().putExtra("vegeta.player.title", getVideoTitle());
                    getIntent().removeExtra("vegeta.player.resume_position_ms");
                    // The counter bump makes anything reading it in the composition recompose for
                    // the new URL and title.
                    setRefreshCounter(getRefreshCounter() + 1);
                }
            }
        }
    }

    /**
     * Sends the playing stream to a Cast session when it starts or resumes. A load that fails is
     * logged only: playback goes on locally.
     */
    public static final class PlayerCastSessionListener implements SessionManagerListener<CastSession> {
        /**
         * Holds a strong reference to the activity; onStop removes the listener, so callbacks stop
         * while the activity is not started.
         */
        public final PlayerActivity activity;

        public PlayerCastSessionListener(PlayerActivity activity) {
            this.activity = activity;
        }

        /**
         * Receives the result of each load sent by loadCastMedia.
         */
        public final void onLoadResult(RemoteMediaClient.MediaChannelResult result) {
            if (!result.getStatus().isSuccess()) {
                Log.w("VegetaCast", "Cast load failed: " + result.getStatus());
            }
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            // A new session always loads the current stream, even when the receiver already has
            // the same content id.
            activity.loadCastMedia(session, true);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            // A resumed session loads only when the receiver's content id differs from the current
            // URL.
            activity.loadCastMedia(session, false);
        }

        /**
         * The remaining session events need no action from this screen.
         */
        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    }
}
