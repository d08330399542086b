package com.velnonex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Set;

import unnamed.LegacyInsetsController;
import unnamed.LifecycleRegistry;
import unnamed.LoaderViewModel;
import unnamed.LoaderStore;
import unnamed.ThreadChecks;
import unnamed.InsetsController26;
import unnamed.TitleFormatter;
import unnamed.ContextAwareHelper;
import unnamed.HistoryItem;
import unnamed.CastContextProvider;
import unnamed.InsetsController30;
import unnamed.CacheStore;
import unnamed.StringMatcher;
import unnamed.DeviceType;
import unnamed.HistoryStore;
import unnamed.InsetsController35;
import unnamed.ProviderType;
import unnamed.SavedStateRegistry;
import unnamed.ObservableValue;
import unnamed.StringBuilderUtils;
import unnamed.FragmentManager;
import unnamed.ClassReferences;
import unnamed.CastSession;
import unnamed.ListenerStub;
import unnamed.Equality;
import unnamed.ThrowHelper;
import unnamed.MediaLoadRequestData;
import unnamed.ComponentActivity;
import unnamed.StatusCallback;
import unnamed.CollectionUtils;
import unnamed.ComposeViewInstaller;
import unnamed.MediaMetadata;
import unnamed.PlaybackSource;
import unnamed.LifecycleEvent;
import unnamed.LifecycleState;
import unnamed.RemoteMediaClient;
import unnamed.DeviceDetector;
import unnamed.Fragment;
import unnamed.ContentOwner;
import unnamed.SessionType;
import unnamed.SavedStateListener;
import unnamed.LazyStates;
import unnamed.ConfigChangedListener;
import unnamed.CatalogSource;
import unnamed.PlayerSettingsListener;
import unnamed.ParcelUtils;
import unnamed.EpisodeItem;
import unnamed.FragmentHostCallbacks;
import unnamed.FragmentView;
import unnamed.PlayerContent;
import unnamed.ScopedProvider;
import unnamed.SystemBarsController;
import unnamed.StringUtils;
import unnamed.PlaybackUtils;
import unnamed.StoreOwner;
import unnamed.ControllerHandle;
import unnamed.LocalizedStrings;
import unnamed.CastSessionManager;
import unnamed.CatalogItem;
import unnamed.BinderProxyBase;
import unnamed.LoadRequest;

public final class PlayerActivity extends ComponentActivity {
    public static final int DEFAULT_FLAG = 0;

    public boolean immersiveEnabled = false;
    public CastSessionManager sessionManager = null;
    public final ControllerHandle sessionListener = new ControllerHandle(25, this);
    public boolean castListenerRegistered = false;

    public final ControllerHandle fragmentController;
    public final LifecycleRegistry lifecycleRegistry;

    public PlaybackSource player = null;

    public boolean created;
    public boolean resumed;
    public boolean stopped = true;

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        // Options handled by the platform itself are not followed by the fragment state
        if (args != null && args.length != 0) {
            String option = args[0];
            // Each option is matched only on the SDK level where the platform handles it.
            if ((option.equals("--contentcapture") && Build.VERSION.SDK_INT >= 29)
                    || (option.equals("--autofill") && Build.VERSION.SDK_INT >= 26)
                    || ((option.equals("--dump-dumpable") || option.equals("--list-dumpables")) && Build.VERSION.SDK_INT >= 33)
                    || (option.equals("--translation") && Build.VERSION.SDK_INT >= 31)) {
                return;
            }
        }
        writer.print(prefix);
        writer.print("Local FragmentActivity ");
        // The identity hash tells instances apart when several dumps are compared.
        writer.print(Integer.toHexString(System.identityHashCode(this)));
        writer.println(" State:");
        String innerPrefix = prefix + "  ";
        writer.print(innerPrefix);
        writer.print("mCreated=");
        writer.print(created);
        writer.print(" mResumed=");
        writer.print(resumed);
        writer.print(" mStopped=");
        writer.print(stopped);
        if (getApplication() != null) {
            StoreOwner owner = getViewModelStore();
            LoaderStore store = ((LoaderViewModel) new ScopedProvider(owner, LoaderViewModel.FACTORY).get(ClassReferences.javaClass(LoaderViewModel.class))).loaderStore;
            if (store.size > 0) {
                writer.print(innerPrefix);
                writer.println("Loaders:");
                if (store.size > 0) {
                    if (store.getLoader(0) != null) {
                        ThrowHelper.throwClassCast();
                        return;
                    }
                    writer.print(innerPrefix);
                    writer.print("  #");
                    writer.print(store.loaders[0]);
                    writer.print(": ");
                    throw null;
                }
            }
        }
        ((FragmentHostCallbacks) fragmentController.host).fragmentManager.dump(prefix, fd, writer, args);
    }

    /**
     * This does nothing unless immersive mode was enabled in onCreate. The controller class is
     * chosen by SDK level.
     */
    public final void hideSystemBars() {
        if (!immersiveEnabled) return;
        LazyStates.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        ScopedProvider viewHelper = new ScopedProvider(decorView);
        int sdk = Build.VERSION.SDK_INT;
        SystemBarsController controller;
        if (sdk >= 35) {
            controller = new InsetsController35(window, viewHelper);
        } else if (sdk >= 30) {
            controller = new InsetsController30(window, viewHelper);
        } else if (sdk >= 26) {
            controller = new InsetsController26(window, viewHelper);
        } else {
            controller = new LegacyInsetsController(window, viewHelper);
        }
        controller.hide(519);
        controller.enableTransientBarsBySwipe();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Queued fragment transactions are applied before the result is passed on.
        fragmentController.execPendingActions();
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final ObservableValue refreshCounter = LazyStates.mutableStateOf(0);
    /**
     * The counter is incremented to signal a change. Callers only add one to the current value.
     */
    public final int getRefreshCounter() {
        return ((Number) refreshCounter.getValue()).intValue();
    }
    public final void setRefreshCounter(int value) {
        this.refreshCounter.setValue(value);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base creation, lifecycle event and fragment state move run before anything reads the
        // intent or sets content.
        performCreate(savedInstanceState);
        // The timing line is written only for live playback.
        if (getIntent().getBooleanExtra("vegeta.player.is_live", false)) {
            Log.i("KTPC_START", "ACTIVITY_CREATE t=" + SystemClock.elapsedRealtime());
        }
        LocalizedStrings.initLanguage(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The TV branch hides the bars directly and never sets immersiveEnabled. As a result,
        // hideSystemBars and the focus handler do nothing on TV. This block has to stay in step
        // with hideSystemBars.
        if (DeviceDetector.detect(this) == DeviceType.TV) {
            setRequestedOrientation(6);
            LazyStates.setDecorFitsSystemWindows(getWindow(), false);
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            ScopedProvider viewHelper = new ScopedProvider(decorView);
            int sdk = Build.VERSION.SDK_INT;
            SystemBarsController controller;
            if (sdk >= 35) {
                controller = new InsetsController35(window, viewHelper);
            } else if (sdk >= 30) {
                controller = new InsetsController30(window, viewHelper);
            } else if (sdk >= 26) {
                controller = new InsetsController26(window, viewHelper);
            } else {
                controller = new LegacyInsetsController(window, viewHelper);
            }
            controller.hide(519);
            controller.enableTransientBarsBySwipe();
        } else {
            setRequestedOrientation(6);
            immersiveEnabled = true;
            hideSystemBars();
            // Cast is looked up only on non-TV devices. Any failure leaves sessionManager null,
            // which turns off cast listener registration in onStart and onStop.
            try {
                CastContextProvider contextProvider = CastContextProvider.getSharedInstance(getApplicationContext());
                ThreadChecks.checkMainThread();
                sessionManager = contextProvider.sessionManager;
            } catch (Throwable e) {
                sessionManager = null;
            }
        }

        String url = getIntent().getStringExtra("vegeta.player.url");
        if (url == null) url = "";
        String title = getIntent().getStringExtra("vegeta.player.title");
        if (title == null) title = "";
        boolean isLive = getIntent().getBooleanExtra("vegeta.player.is_live", false);
        long resumePos = getIntent().getLongExtra("vegeta.player.resume_position_ms", -1L);
        // Only strictly positive positions resume VOD playback. The default -1, or 0, gives null.
        // Live playback never resumes.
        Long resumePositionMs = isLive ? null : (resumePos > 0L ? Long.valueOf(resumePos) : null);

        String serverUrlParam = getIntent().getStringExtra("vegeta.player.live.server_url");
        if (serverUrlParam == null) serverUrlParam = "";
        CatalogSource currentLiveServer = null;
        if (isLive) {
            if (!StringUtils.isBlank(serverUrlParam)) {
                int serverIndex = getIntent().getIntExtra("vegeta.player.live.server_index", 0);
                String serverName = getIntent().getStringExtra("vegeta.player.live.server_name");
                if (serverName == null) serverName = "";
                if (StringUtils.isBlank(serverName)) serverName = "Server";
                String serverFlags = getIntent().getStringExtra("vegeta.player.live.server_flags");
                if (serverFlags == null) serverFlags = "";
                String serverM3uId = getIntent().getStringExtra("vegeta.player.live.server_personal_m3u_id");
                if (serverM3uId == null) serverM3uId = "";
                currentLiveServer = new CatalogSource(
                    serverIndex,
                    32,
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
        if (!StringUtils.isBlank(favServerUrlParam)) {
            int favServerIndex = getIntent().getIntExtra("vegeta.player.favorite.server_index", 0);
            String favServerName = getIntent().getStringExtra("vegeta.player.favorite.server_name");
            if (favServerName == null) favServerName = "";
            if (StringUtils.isBlank(favServerName)) favServerName = "Server";
            String favServerFlags = getIntent().getStringExtra("vegeta.player.favorite.server_flags");
            if (favServerFlags == null) favServerFlags = "";
            String favServerM3uId = getIntent().getStringExtra("vegeta.player.favorite.server_personal_m3u_id");
            if (favServerM3uId == null) favServerM3uId = "";
            favoriteSource = new CatalogSource(
                favServerIndex,
                32,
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
            // A blank favorite name falls back to the raw title extra, which may itself be blank.
            // It does not fall back to the "VEGETA TV" default.
            if (StringUtils.isBlank(favItemNameParam)) favItemNameParam = title;
            String favItemGroupParam = getIntent().getStringExtra("vegeta.player.favorite.item_group");
            if (favItemGroupParam == null) favItemGroupParam = "";
            String favItemLogoParam = getIntent().getStringExtra("vegeta.player.favorite.item_logo");
            if (favItemLogoParam == null) favItemLogoParam = "";
            String favItemRatingParam = getIntent().getStringExtra("vegeta.player.favorite.item_rating");
            if (favItemRatingParam == null) favItemRatingParam = "";
            String favItemUrlParam = getIntent().getStringExtra("vegeta.player.favorite.item_url");
            if (favItemUrlParam == null) favItemUrlParam = "";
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

        // A blank URL ends the activity here. All extras parsed above are discarded and no state
        // is set.
        if (StringUtils.isBlank(url)) {
            finish();
            return;
        }

        this.url.setValue(url);
        String resolvedTitle = StringUtils.isBlank(title) ? "VEGETA TV" : title;
        this.videoTitle.setValue(resolvedTitle);
        this.isLive = isLive;

        // Unlike the server handed to the content below, the observable server prefers the
        // favorite unconditionally, even for VOD or when the URLs differ.
        CatalogSource initialServer = favoriteSource != null ? favoriteSource : currentLiveServer;
        this.liveServer.setValue(initialServer);

        CatalogItem resolvedItem = favoriteItem;
        // A live item is built only when there is no favorite item and the item id is non-blank.
        // It uses the resolved title, which is never blank.
        if (resolvedItem == null && isLive && !StringUtils.isBlank(itemIdParam)) {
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
        if (resolvedItem != null && StringUtils.isBlank(resolvedItem.logo)) {
            // Fill missing details from a matching Xtream history entry on the same server
            HistoryItem historyMatch = null;
            try {
                // The first entry that matches wins. Only Xtream entries with the same mode and a
                // non-blank logo are considered, so a match always supplies a logo.
                for (HistoryItem hist : HistoryStore.fetchCachedHistory(this)) {
                    if (hist.sourceType == ProviderType.XTREAM && hist.mode == resolvedItem.mode && !StringUtils.isBlank(hist.logo)) {
                        boolean match = (!StringUtils.isBlank(resolvedItem.id) && Equality.equal(hist.itemId, resolvedItem.id)) || StringMatcher.equalsIgnoreCase(hist.itemTitle, resolvedItem.title, true);
                        if (match) {
                            if (currentServer == null || StringMatcher.equalsIgnoreCase(StringUtils.trimEnd(StringUtils.trim(hist.baseUrl).toString(), '/'), StringUtils.trimEnd(StringUtils.trim(currentServer.serverUrl).toString(), '/'), true)) {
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
                // The logo always comes from history. Category, rating and URL are taken from
                // history only where the item's own value is blank.
                resolvedItem = CatalogItem.copy(
                    resolvedItem,
                    StringUtils.isBlank(resolvedItem.category) ? historyMatch.category : resolvedItem.category,
                    historyMatch.logo,
                    StringUtils.isBlank(resolvedItem.rating) ? historyMatch.rating : resolvedItem.rating,
                    StringUtils.isBlank(resolvedItem.url) ? historyMatch.url : resolvedItem.url,
                    451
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
        String resolvedVoteChName = StringUtils.isBlank(voteChName) ? getVideoTitle() : voteChName;
        this.voteChannelName.setValue(resolvedVoteChName);
        this.voteServerName.setValue(voteSrvName);

        CatalogSource finalServer = currentLiveServer;
        // The favorite server replaces the live server only for live playback, only when it is
        // valid, and only when there is no live server or both have the same URL.
        if (isLive && favoriteSource != null && favoriteSource.isValid()) {
            if (currentLiveServer == null || Equality.equal(currentLiveServer.serverUrl, favoriteSource.serverUrl)) {
                finalServer = favoriteSource;
            }
        }

        String finalCatName = categoryTitleParam;
        // A category title from the intent always wins. Otherwise only live playback on a valid
        // server takes the favorite item's category. Every other case gets "".
        if (StringUtils.isBlank(finalCatName)) {
            if (isLive && finalServer != null && finalServer.isValid()) {
                CatalogItem fItem = favoriteItem;
                finalCatName = fItem != null ? fItem.category : null;
                if (finalCatName == null) finalCatName = "";
            } else {
                finalCatName = "";
            }
        }

        PlayerContent content = new PlayerContent(
            this,
            isLive,
            resumePositionMs,
            finalServer,
            categoryIdParam,
            finalCatName,
            itemIdParam,
            currentLiveServer
        );
        ComposeViewInstaller.setContent(this, new ContentOwner(-256821530, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((FragmentHostCallbacks) fragmentController.host).fragmentManager.dispatchDestroy();
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
    }

    public final ObservableValue url = LazyStates.mutableStateOf("");
    public final String getUrl() {
        return (String)url.getValue();
    }

    public final ObservableValue videoTitle = LazyStates.mutableStateOf("");
    public final String getVideoTitle() {
        return (String)videoTitle.getValue();
    }

    public final ObservableValue liveServer = LazyStates.mutableStateOf(null);
    public final CatalogSource getLiveServer() {
        return (CatalogSource)liveServer.getValue();
    }

    public boolean isLive;
    public final ObservableValue currentItem = LazyStates.mutableStateOf(null);
    public final ObservableValue communityAssociationId = LazyStates.mutableStateOf("");
    public final ObservableValue matchId = LazyStates.mutableStateOf("");
    public final ObservableValue voteChannelKey = LazyStates.mutableStateOf("");
    public final ObservableValue voteChannelName = LazyStates.mutableStateOf("");
    public final ObservableValue voteServerName = LazyStates.mutableStateOf("");
    public boolean consumeRemoteKeys = true;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        PlaybackSource p = player;
        // In the platform's KeyEvent codes these are D-pad centre, Enter and the four D-pad
        // directions.
        Set<Integer> localKeys = CollectionUtils.setOf(new Integer[]{23, 66, 19, 20, 21, 22});

        // When remote keys are not consumed, these keys only bump the refresh counter and are
        // reported as handled.
        if (!consumeRemoteKeys && localKeys.contains(keyCode)) {
            setRefreshCounter(getRefreshCounter() + 1);
            return true;
        }

        // Fast-forward and rewind seek by 10 000 ms, that is 10 s. Every handled key bumps the
        // refresh counter, even when there is no player.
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
                p.togglePlayPause();
            }
            return true;
        } else if (keyCode == 82) {
            setRefreshCounter(getRefreshCounter() + 1);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The base handler takes priority. Fragments see the selection only for feature id 6.
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        } else if (featureId == 6) {
            return ((FragmentHostCallbacks) fragmentController.host).fragmentManager.dispatchOptionsItemSelected();
        } else {
            return false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
        ((FragmentHostCallbacks) fragmentController.host).fragmentManager.moveToState(5);
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // The lifecycle event is dispatched before the fragment manager's flags are reset and it
        // moves up.
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
        FragmentManager manager = ((FragmentHostCallbacks) fragmentController.host).fragmentManager;
        manager.stateSaved = false;
        manager.stopped = false;
        manager.stateFlags.stopRequested = false;
        manager.moveToState(7);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Queued fragment transactions are applied before the permission result is passed on.
        fragmentController.execPendingActions();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        ControllerHandle controller = fragmentController;
        // Pending fragment work is applied before the base onResume. Fragments are marked resumed
        // afterwards.
        controller.execPendingActions();
        super.onResume();
        resumed = true;
        ((FragmentHostCallbacks) controller.host).fragmentManager.setResumed(true);
    }

    @Override
    public final void onStart() {
        performStart();
        // The flag keeps the listener from being registered twice across repeated starts. Without
        // a session manager, nothing is registered.
        if (!castListenerRegistered && sessionManager != null) {
            sessionManager.addListener(sessionListener);
            castListenerRegistered = true;
        }
    }

    @Override
    public final void onStateNotSaved() {
        fragmentController.execPendingActions();
    }

    @Override
    public final void onStop() {
        // The flag is cleared even when there is no session manager, so onStart can register again
        // after the next start.
        if (castListenerRegistered) {
            CastSessionManager manager = sessionManager;
            if (manager != null) {
                ThreadChecks.checkMainThread();
                ControllerHandle listener = sessionListener;
                if (listener != null) {
                    // Unregister the cast session listener through the remote session manager
                    try {
                        BinderProxyBase proxy = manager.proxy;
                        ListenerStub stub = new ListenerStub(listener);
                        Parcel parcel = proxy.obtainParcel();
                        ParcelUtils.writeStrongBinder(parcel, stub);
                        proxy.transact(parcel, 3);
                    } catch (RemoteException e) {
                        CastSessionManager.LOGGER.warn(e, "Unable to call %s on %s.", "removeSessionManagerListener",
                                SessionType.class.getSimpleName());
                    }
                }
            }
            castListenerRegistered = false;
        }
        // Progress is saved only for VOD. It is saved before performStop, while the player is
        // still referenced.
        if (!isLive && player != null) {
            PlaybackUtils.savePlaybackProgress(this, getUrl(), getVideoTitle(), player.getPosition(), player.getDuration());
        }
        performStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bars are hidden again whenever the window regains focus, since the system can show them
        // while focus is elsewhere.
        if (hasFocus) hideSystemBars();
    }

    public final void performCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
        // The saved and stopped flags are cleared before every upward state move, here and in
        // performStart and onPostResume.
        FragmentManager manager = ((FragmentHostCallbacks) fragmentController.host).fragmentManager;
        manager.stateSaved = false;
        manager.stopped = false;
        manager.stateFlags.stopRequested = false;
        manager.moveToState(1);
    }

    public final void performStart() {
        ControllerHandle controller = fragmentController;
        // Pending fragment transactions run before the base onStart, so fragments see the current
        // state when the start is dispatched.
        controller.execPendingActions();
        FragmentHostCallbacks host = (FragmentHostCallbacks) controller.host;
        super.onStart();
        stopped = false;
        // The move to state 4 happens only on the first start. Later starts go straight to the
        // steps below.
        if (!created) {
            created = true;
            FragmentManager manager = host.fragmentManager;
            manager.stateSaved = false;
            manager.stopped = false;
            manager.stateFlags.stopRequested = false;
            manager.moveToState(4);
        }
        host.fragmentManager.setResumed(true);
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_START);
        FragmentManager manager = host.fragmentManager;
        manager.stateSaved = false;
        manager.stopped = false;
        manager.stateFlags.stopRequested = false;
        manager.moveToState(5);
    }

    public final void performStop() {
        super.onStop();
        stopped = true;
        ControllerHandle controller;
        // The loop repeats until a pass finds no fragment still at STARTED or above. Lowering one
        // level can leave children that the previous pass missed.
        do {
            controller = fragmentController;
        } while (downgradeStartedFragments(((FragmentHostCallbacks) controller.host).fragmentManager));
        FragmentManager manager = ((FragmentHostCallbacks) controller.host).fragmentManager;
        // Unlike the upward moves, stopping sets both flags before the manager moves down.
        manager.stopped = true;
        manager.stateFlags.stopRequested = true;
        manager.moveToState(4);
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
    }

    public final void loadCastMedia(CastSession session, boolean force) {
        // Nothing happens when the session is disconnected, the URL is blank, or the session has
        // no remote media client.
        if (session.isConnected()) {
            String activeUrl = StringUtils.trim(getUrl()).toString();
            if (StringUtils.isBlank(activeUrl)) return;

            ThreadChecks.checkMainThread();
            RemoteMediaClient client = session.remoteMediaClient;
            if (client == null) return;

            // Without force, nothing is sent when the receiver already plays the same URL. This
            // avoids restarting the stream on every session callback.
            if (!force) {
                MediaInfo remoteMedia = client.getMediaInfo();
                String remoteUrl = remoteMedia != null ? remoteMedia.getContentId() : null;
                if (remoteUrl == null) remoteUrl = "";
                if (Equality.equal(remoteUrl, activeUrl)) return;
            }

            MediaMetadata metadata = new MediaMetadata(isLive ? 2 : 1);
            String safeTitle = getVideoTitle();
            if (StringUtils.isBlank(safeTitle)) safeTitle = "VEGETA TV";
            MediaMetadata.checkKeyType("com.google.android.gms.cast.metadata.TITLE");
            metadata.bundle.putString("com.google.android.gms.cast.metadata.TITLE", safeTitle);

            // In the Cast SDK, 1 is a buffered stream and 2 is a live stream.
            int streamType = isLive ? 2 : 1;
            String extension = StringUtils.substringBefore(StringUtils.substringBefore(activeUrl, '?'), '#');
            // Locale.ROOT keeps the lowercasing independent of the device language, so extension
            // matching does not change with locale-specific case rules.
            Locale locale = Locale.ROOT;
            String lowerExt = StringBuilderUtils.toLowerCase(locale, extension, locale);

            // An unrecognised extension stays HLS for live streams and becomes MP4 for VOD.
            String mime = "application/x-mpegURL";
            if (StringMatcher.endsWith(lowerExt, ".m3u8", false)) {
                mime = "application/x-mpegURL";
            } else if (StringMatcher.endsWith(lowerExt, ".mpd", false)) {
                mime = "application/dash+xml";
            } else if (StringMatcher.endsWith(lowerExt, ".webm", false)) {
                mime = "video/webm";
            } else if (StringMatcher.endsWith(lowerExt, ".ts", false) || StringMatcher.endsWith(lowerExt, ".mpegts", false)) {
                mime = "video/mp2t";
            } else if (StringMatcher.endsWith(lowerExt, ".mp4", false) || StringMatcher.endsWith(lowerExt, ".m4v", false)) {
                mime = "video/mp4";
            } else if (!isLive) {
                mime = "video/mp4";
            }

            MediaInfo mediaInfo = new MediaInfo(activeUrl, streamType, mime, metadata, -1L, null, null, null, null, null, null, null, -1L, null, null, null, null);

            boolean autoplay = true;
            long startTime = -1L;
            // VOD on the receiver starts at the local player's position when it is positive.
            // Otherwise -1 is passed as the start time.
            if (!isLive) {
                PlaybackSource p = player;
                if (p != null) {
                    long position = p.getPosition();
                    if (position > 0L) {
                        startTime = position;
                    }
                }
            }

            try {
                MediaLoadRequestData loadData = new MediaLoadRequestData(mediaInfo, null, autoplay, startTime, 1.0, null, null, null, null, null, null, 0L);
                ThreadChecks.checkMainThread();

                BasePendingResult result;
                // Without a media session, a failed result is created, so the status callback
                // below runs in both cases.
                if (!client.hasMediaSession()) {
                    result = RemoteMediaClient.createFailedResult();
                } else {
                    LoadRequest request = new LoadRequest(client, loadData, 1);
                    RemoteMediaClient.registerRequest(request);
                    result = request;
                }

                result.f(new StatusCallback(2, this));
            } catch (Throwable e) {
                // Cast load failures are ignored
            }
        }
    }

    /**
     * This walks all fragments and recurses into child managers whose fragment is attached to a
     * host. It returns true if any fragment was lowered from STARTED or above to CREATED.
     */
    public static boolean downgradeStartedFragments(FragmentManager manager) {
        boolean hasStarted = false;
        for (Fragment f : manager.store.getAllFragments()) {
            if (f == null) continue;

            FragmentHostCallbacks childHost = f.host;
            Object hostActivity = childHost != null ? childHost.activity : null;
            if (hostActivity != null) {
                hasStarted |= downgradeStartedFragments(f.getChildFragmentManager());
            }

            if (f.lifecycleRegistry.state.compareTo(LifecycleState.STARTED) >= 0) {
                LifecycleRegistry registry = f.lifecycleRegistry;
                registry.enforceMainThread("setCurrentState");
                registry.setCurrentState(LifecycleState.CREATED);
                hasStarted = true;
            }
        }
        return hasStarted;
    }

    public final void playEpisode(CatalogItem item, EpisodeItem episode) {
        if (!isLive) {
            String episodeUrl = episode.url;
            if (!StringUtils.isBlank(episodeUrl)) {
                String episodeTitle = TitleFormatter.episodeTitle(item.title, episode);
                // Switching happens only for VOD, with a non-blank episode URL, and only when the
                // URL or the title actually changes.
                if (!Equality.equal(getUrl(), episodeUrl) || !Equality.equal(getVideoTitle(), episodeTitle)) {
                    PlaybackSource p = player;
                    if (p != null) {
                        // The current item's progress is saved under its old URL and title before
                        // the player is released and those values are replaced.
                        PlaybackUtils.savePlaybackProgress(this, getUrl(), getVideoTitle(), p.getPosition(), p.getDuration());
                        p.release();
                    }
                    url.setValue(episodeUrl);
                    videoTitle.setValue(episodeTitle);
                    // The intent is rewritten so a recreated activity reopens this episode. The
                    // resume position is removed so the new episode does not start at the old
                    // one's position.
                    getIntent().putExtra("vegeta.player.url", getUrl());
                    getIntent().putExtra("vegeta.player.title", getVideoTitle());
                    getIntent().removeExtra("vegeta.player.resume_position_ms");
                    setRefreshCounter(getRefreshCounter() + 1);
                }
            }
        }
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // The fragment factory gets the first chance to inflate a view. The platform is used only
        // when it returns null.
        FragmentView view = (FragmentView) ((FragmentHostCallbacks) fragmentController.host).fragmentManager.factory.onCreateView(parent, name, context, attrs);
        return view != null ? view : super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        FragmentView view = (FragmentView) ((FragmentHostCallbacks) fragmentController.host).fragmentManager.factory.onCreateView(null, name, context, attrs);
        return view != null ? view : super.onCreateView(name, context, attrs);
    }

    public PlayerActivity() {
        FragmentHostCallbacks hostCallbacks = new FragmentHostCallbacks(this);
        fragmentController = new ControllerHandle(4, hostCallbacks);
        lifecycleRegistry = new LifecycleRegistry(this, true);

        ((SavedStateRegistry) savedStateController.registry)
                .registerSavedStateProvider("android:support:lifecycle", new SavedStateListener(0, this));

        ConfigChangedListener listener1 = new ConfigChangedListener(this, 0);
        configListeners.add(listener1);

        ConfigChangedListener listener2 = new ConfigChangedListener(this, 1);
        newIntentListeners.add(listener2);

        PlayerSettingsListener listener3 = new PlayerSettingsListener(this);
        ContextAwareHelper helper = contextHelper;
        ComponentActivity context = helper.context;
        // If a context is already available, the listener runs at once. It is also added so later
        // contexts reach it.
        if (context != null) {
            listener3.handle(context);
        }
        helper.listeners.add(listener3);
    }
}
