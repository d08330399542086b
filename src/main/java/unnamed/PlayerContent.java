/*
 * Function2 that draws the player screen for a PlayerActivity when called with a composer and an
 * int of flags. The url and title read from the activity key the content. TV devices get a
 * DrawerAnchor screen inside ThemeWrapper; other devices get a full-size box that holds
 * VegetaPlayerScreen, fed from the activity's state holders, followed by the footer. Afterwards
 * StreamOverlay.Show is drawn when overlayVisible is true and both a stream and a player are
 * present. Each callback comes from composer.P and is replaced through l0 only when the h or f
 * checks on its captured values return true or P returns the EMPTY marker.
 */
package unnamed;

import com.velnonex.app.PlayerActivity;
import com.velnonex.app.PlayerActivityKt;

public final class PlayerContent implements Function2 {
    public final BrowserContext player;
    public final String title;
    public final ContentOwner footer;
    public final BrowserContext onNavigate;
    public final PlayerActivity activity;
    public final MutableState settings;
    public final String subtitle;
    public final BrowserContext onClose;
    public final ShareSubject stream;
    public final MutableState state;
    public final MutableState overlayVisible;
    public final boolean showControls;
    public final String imageUrl;
    public final DeviceType deviceType;

    public PlayerContent(ShareSubject stream, PlayerActivity activity, DeviceType deviceType,
            BrowserContext player, boolean showControls, BrowserContext onClose,
            String title, String subtitle, String imageUrl,
            MutableState state, BrowserContext onNavigate, ContentOwner footer,
            MutableState settings, MutableState overlayVisible) {
        this.stream = stream;
        this.activity = activity;
        this.deviceType = deviceType;
        this.player = player;
        this.showControls = showControls;
        this.onClose = onClose;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.state = state;
        this.onNavigate = onNavigate;
        this.footer = footer;
        this.settings = settings;
        this.overlayVisible = overlayVisible;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composerParam = (Composer) p1;
        int intParam = (Integer) p2;
        // (intParam & 3) != 2 goes to S with bit 0, so intParam 2 gives false while 0, 1 and 3
        // give true; when S returns false the whole body is skipped and V is called instead.
        boolean shouldCompose = (intParam & 3) != 2;
        ComposerImpl composer = (ComposerImpl) composerParam;
        if (composer.S(intParam & 1, shouldCompose)) {
            ShareSubject playerStream = this.stream;
            PlayerActivity playerActivity = this.activity;
            String videoTitle = "";
            String videoUrl;
            // Without a stream, url and title stay empty strings, so the key below is built from
            // two empty values.
            if (playerStream != null) {
                videoUrl = playerActivity.getUrl();
            } else {
                videoUrl = "";
            }
            if (playerStream != null) {
                videoTitle = playerActivity.getVideoTitle();
            }
            // Keys the following content by url and title so it is recreated when they change
            SlotReader reader = composer.G;
            int currentGroup = reader.g;
            // The slot at reader.g is read only when g is below reader.h, otherwise null is
            // passed; when reuseJoined returns null, a new JoinedKey of url and title is handed to
            // Z.
            Object streamKey = GroupKeys.reuseJoined(
                currentGroup < reader.h ? reader.p(reader.b, currentGroup) : null, videoUrl, videoTitle);
            composer.Z(1480912636, streamKey == null ? new JoinedKey(videoUrl, videoTitle) : streamKey);
            EmptyMarker empty = ComposerCompanion.EMPTY;

            // TV goes to the DrawerAnchor path; any other DeviceType builds the box layout with
            // the full player screen.
            if (this.deviceType == DeviceType.TV) {
                composer.b0(-1336236907);
                // DrawerAnchor captures the activity, stream, state holders and footer itself,
                // instead of the individual values the other branch reads out.
                DrawerAnchor screenContentWrapper = new DrawerAnchor(
                    playerActivity,
                    this.showControls,
                    this.onClose,
                    this.title,
                    this.subtitle,
                    this.imageUrl,
                    playerStream,
                    this.state,
                    this.onNavigate,
                    this.footer,
                    this.settings
                );
                ApkSignatureVerifier.ThemeWrapper(
                    DispatchHelper.composableLambda(1040291987, screenContentWrapper, composer),
                    composer,
                    6
                );
                composer.p(false);
            } else {
                composer.b0(-1333231612);
                FillModifier columnModifier = PaddingFactory.FILL_MAX_SIZE;
                // The box fills the maximum size and aligns its content top-start.
                MeasurePolicy measurePolicy = BoxPolicies.measurePolicyFor(TmdbTrendingClient.TOP_START, false);
                int compositeKey = Long.hashCode(composer.T);
                PersistentComposition composition = composer.l();
                Modifier chainModifier = ModifierResolver.materialize(composer, columnModifier);
                ComposeNode.Companion.getClass();
                NodeFactory nodeFactory = ComposeNodeSetters.CONSTRUCTOR;
                composer.f0();
                // This branches on the composer's S field, not the S(...) method used at the top:
                // true calls k with the CONSTRUCTOR factory, false calls o0.
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.o0();
                }
                // The measure policy, local composition, composite key hash, deactivation hook and
                // materialized modifier are applied in this order.
                NodeUpdater.set(composer, ComposeNodeSetters.SET_MEASURE_POLICY, measurePolicy);
                NodeUpdater.set(composer, ComposeNodeSetters.SET_LOCAL_MAP, composition);
                NodeUpdater.setKeyHash(composer, compositeKey, ComposeNodeSetters.SET_COMPOSITE_KEY);
                NodeUpdater.init(composer, ComposeNodeSetters.ON_DEACTIVATED);
                NodeUpdater.set(composer, ComposeNodeSetters.SET_MODIFIER, chainModifier);
                String urlParam = playerActivity.getUrl();
                String titleParam = playerActivity.getVideoTitle();
                BrowserContext liveServerParam = playerActivity.getLiveServer();
                // Each activity holder is read with getValue here, so VegetaPlayerScreen gets the
                // values current at this call.
                ShareSubject currentItemValue = (ShareSubject) playerActivity.currentItem.getValue();
                String matchIdParam = (String) playerActivity.matchId.getValue();
                String associationParam = (String) playerActivity.association.getValue();
                String channelKeyParam = (String) playerActivity.channelKey.getValue();
                String channelNameParam = (String) playerActivity.channelName.getValue();
                String serverNameParam = (String) playerActivity.serverName.getValue();
                // The settings state is cast to Long and passed in the resume-position slot.
                Long resumePositionVal = (Long) this.settings.getValue();
                int currentStateCounter = playerActivity.getRefreshCounter();
                // The non-short-circuit | runs all three checks every time; any true result, or
                // EMPTY from P, builds a new PlayerStateCollector of mode 1 and stores it with l0.
                boolean isContentSuppressed = composer.h(playerActivity)
                    | composer.f(playerStream)
                    | composer.f(this.state);
                Object onShowControlsVal = composer.P();
                if (isContentSuppressed || onShowControlsVal == empty) {
                    onShowControlsVal = new PlayerStateCollector(
                        playerActivity, playerStream, this.state, 1
                    );
                    composer.l0(onShowControlsVal);
                }
                Function1 onShowControls = (Function1) onShowControlsVal;

                // Same reuse rule: the mode 4 PlayerActionCallback is rebuilt only when h on the
                // activity is true or P gives EMPTY.
                boolean isVisEnded = composer.h(playerActivity);
                Object onShowControlsEndedVal = composer.P();
                if (isVisEnded || onShowControlsEndedVal == empty) {
                    onShowControlsEndedVal = new PlayerActionCallback(playerActivity, 4);
                    composer.l0(onShowControlsEndedVal);
                }
                Function0 onShowControlsEnded = (Function0) onShowControlsEndedVal;

                boolean isResumeValid = composer.h(playerActivity);
                Object onShowControlsResumeVal = composer.P();
                if (isResumeValid || onShowControlsResumeVal == empty) {
                    // PlayerFlagSetter mode 1 captures only the activity, so only the activity is
                    // checked.
                    onShowControlsResumeVal = new PlayerFlagSetter(playerActivity, 1);
                    composer.l0(onShowControlsResumeVal);
                }
                Function1 onShowControlsResume = (Function1) onShowControlsResumeVal;

                // This callback also captures onNavigate, so f on onNavigate joins the check.
                boolean isErrorValid = composer.h(playerActivity) | composer.f(this.onNavigate);
                Object onShowControlsErrorVal = composer.P();
                if (isErrorValid || onShowControlsErrorVal == empty) {
                    onShowControlsErrorVal = new PlayerActivityStateLambda(
                        playerActivity, this.onNavigate, 1
                    );
                    composer.l0(onShowControlsErrorVal);
                }
                Function1 onShowControlsError = (Function1) onShowControlsErrorVal;

                boolean isBackValid = composer.h(playerActivity);
                Object onShowControlsBackVal = composer.P();
                if (isBackValid || onShowControlsBackVal == empty) {
                    // The mode 0 PlayerActionCallback is passed as the last callback, cast to
                    // Function0 at the call.
                    onShowControlsBackVal = new PlayerActionCallback(playerActivity, 0);
                    composer.l0(onShowControlsBackVal);
                }
                // The values come first, then the five callbacks in fixed order, then the composer
                // and three zero ints.
                PlayerActivityKt.VegetaPlayerScreen(
                    urlParam, titleParam, this.showControls, this.onClose,
                    this.title, this.subtitle, this.imageUrl,
                    liveServerParam, currentItemValue, matchIdParam,
                    associationParam, channelKeyParam, channelNameParam, serverNameParam,
                    resumePositionVal, currentStateCounter,
                    onShowControls, onShowControlsEnded, onShowControlsResume,
                    onShowControlsError, (Function0) onShowControlsBackVal,
                    composer, 0, 0, 0
                );
                // The footer renders after the player screen and before the two p calls that
                // follow.
                this.footer.render(composer, 6);
                composer.p(true);
                composer.p(false);
            }

            composer.p(false);

            MutableState overlay = this.overlayVisible;
            BrowserContext overlayPlayer;
            // The overlay needs a true overlayVisible, a non-null stream and a non-null player;
            // the assignment in the condition captures player for the Show call.
            if ((Boolean) overlay.getValue() && playerStream != null && (overlayPlayer = this.player) != null) {
                composer.b0(-1329944899);
                String overlayUrl = playerActivity.getUrl();
                String overlayTitle = playerActivity.getVideoTitle();

                boolean dismissChanged = composer.h(playerActivity);
                Object onDidCompleteVal = composer.P();
                if (dismissChanged || onDidCompleteVal == empty) {
                    // ActionDispatcher2 mode 20 captures the activity and the overlay state, and
                    // is rebuilt when h on the activity is true or P gives EMPTY.
                    onDidCompleteVal = new ActionDispatcher2(20, playerActivity, overlay);
                    composer.l0(onDidCompleteVal);
                }
                Function0 onDidComplete = (Function0) onDidCompleteVal;

                boolean toggleChanged = composer.h(playerActivity) | composer.f(playerStream);
                Object onModeToggledVal = composer.P();
                if (toggleChanged || onModeToggledVal == empty) {
                    // The toggle also captures overlay and settings, and is rebuilt when h on the
                    // activity or f on the stream returns true.
                    PlayerOverlayAction toggleLambda = new PlayerOverlayAction(
                        playerActivity, playerStream,
                        overlay,
                        this.settings, 6
                    );
                    composer.l0(toggleLambda);
                    onModeToggledVal = toggleLambda;
                }

                // The url and title are read again here; the stream is non-null on this path, so
                // they come from the activity, not the empty fallback.
                StreamOverlay.Show(
                    overlayPlayer, playerStream,
                    overlayUrl,
                    overlayTitle,
                    onDidComplete, (Function1) onModeToggledVal,
                    composer, 0
                );
            } else {
                // This path only calls b0 with its own constant, so both paths end at the shared
                // p(false) below.
                composer.b0(-1367132964);
            }
            composer.p(false);
        } else {
            // When S returns false nothing is read from the activity and no callbacks are touched.
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
