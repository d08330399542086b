/*
 * A two-argument composable body whose variant chooses one of two screens. Each branch casts its
 * arguments to a Composer and a changed int and composes only when composer.S accepts them,
 * calling composer.V otherwise. Variant 0 provides the current device type through LocalDeviceType
 * and renders PlayerContentLambda. Any other variant reads the activity's observable values, keeps
 * five callback objects that are rebuilt when their keys change, and passes everything to
 * RememberFactory.playerScreen.
 */
package unnamed;

import com.velnonex.app.PlayerActivity;

public final class PlayerScreenLambda implements ComposeLambda {
    /**
     * 0 selects the device-type wrapper, and any other value selects the full player screen.
     */
    public final int variant;
    public final PlayerActivity activity;
    public final boolean flag;
    public final CategoryRepository state;
    public final String title;
    public final String subtitle;
    public final String source;

    public PlayerScreenLambda(PlayerActivity activity, boolean flag, CategoryRepository state, String title, String subtitle, String source, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.flag = flag;
        this.state = state;
        this.title = title;
        this.subtitle = subtitle;
        this.source = source;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        // Always false; it is used only as the fallback value in the variant 0 check.
        boolean z = false;
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int defaultIndex = PlayerActivity.DEFAULT_INDEX;
                    // The second argument is true unless the low two bits of intValue are 2. For
                    // example, intValue 6 has low bits 2 and gives false, while 5 has low bits 1
                    // and gives true.
                    if (composer.S(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                        DeviceType deviceType = LocalDeviceType.current(composer);
                        // The device type is read once, and that same value is both provided to
                        // the local and captured by the content lambda.
                        ArraysKt.d(LocalDeviceType.LOCAL.provides(deviceType), ObjectUtils.g0(-1973875802, new PlayerContentLambda(deviceType, this.activity, this.flag, this.state, title, this.subtitle, source), composer),
                                composer, 56);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    int defaultIndex = PlayerActivity.DEFAULT_INDEX;
                    if (composer.S(1 & intValue, (intValue & 3) != 2)) {
                        PlayerActivity activity = this.activity;
                        // These values are read each time this branch runs and are passed down as
                        // plain arguments.
                        String streamUrl = (String) activity.streamUrl.getValue();
                        String streamTitle = activity.getStreamTitle();
                        CategoryRepository liveServer = (CategoryRepository) activity.liveServer.getValue();
                        CatalogItem favoriteItem = (CatalogItem) activity.favoriteItem.getValue();
                        String footballMatchId = (String) activity.footballMatchId.getValue();
                        String communityAssociationId = (String) activity.communityAssociationId.getValue();
                        String voteChannelKey = (String) activity.voteChannelKey.getValue();
                        String voteChannelName = (String) activity.voteChannelName.getValue();
                        String voteServerName = (String) activity.voteServerName.getValue();
                        int seekStep = activity.getSeekStep();
                        // Every callback follows one pattern: a new lambda is built and stored
                        // with k0 when the key check is true or P() returned
                        // ComposerDefaults.EMPTY, and otherwise the stored object is reused and
                        // cast.
                        boolean activityChanged = composer.h(activity);
                        Object menuState = composer.P();
                        ConfigBuilder empty = ComposerDefaults.EMPTY;
                        if (activityChanged || menuState == empty) {
                            // The integer argument picks the behaviour inside PlayerMenuLambda and
                            // PlayerActionLambda, so the menu callbacks built with 3 and with 0
                            // are different.
                            menuState = new PlayerMenuLambda(activity, 3);
                            composer.k0(menuState);
                        }
                        Function menuFunction = (Function) menuState;
                        boolean actionChanged = composer.h(activity);
                        Object actionState = composer.P();
                        if (actionChanged || actionState == empty) {
                            actionState = new PlayerActionLambda(activity, 3);
                            composer.k0(actionState);
                        }
                        Supplier actionSupplier = (Supplier) actionState;
                        boolean secondChanged = composer.h(activity);
                        Object secondState = composer.P();
                        if (secondChanged || secondState == empty) {
                            secondState = new PlayerMenuLambda(activity, 0);
                            composer.k0(secondState);
                        }
                        Function secondFunction = (Function) secondState;
                        boolean activityStateChanged = composer.h(activity);
                        CategoryRepository state = this.state;
                        // The non-short-circuit | makes both checks run every time, and the state
                        // lambda is rebuilt if either check reports a change.
                        boolean stateChanged = activityStateChanged | composer.f(state);
                        Object stateFunctionState = composer.P();
                        if (stateChanged || stateFunctionState == empty) {
                            stateFunctionState = new PlayerStateLambda(activity, state, 0);
                            composer.k0(stateFunctionState);
                        }
                        Function stateFunction = (Function) stateFunctionState;
                        boolean stateSupplierChanged = composer.h(activity);
                        Object stateSupplierState = composer.P();
                        if (stateSupplierChanged || stateSupplierState == empty) {
                            stateSupplierState = new PlayerActionLambda(activity, 0);
                            composer.k0(stateSupplierState);
                        }
                        Supplier stateSupplier = (Supplier) stateSupplierState;
                        // Arguments go in playerScreen's parameter order, and the trailing 0 is
                        // always passed as is.
                        RememberFactory.playerScreen(streamUrl, streamTitle, this.flag, state, title, this.subtitle, source, liveServer, favoriteItem, footballMatchId, communityAssociationId, voteChannelKey, voteChannelName, voteServerName,
                                seekStep, menuFunction, actionSupplier, secondFunction, stateFunction, stateSupplier, composer, 0);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
        }
    }
}
