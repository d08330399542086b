/*
 * Holds the captured values for two composable bodies and runs the one picked by $r8$classId,
 * which the first constructor sets to 0 and the second to 1. Body 0 sizes a rounded SurfaceCard
 * inside a BoxScope and fills it with a PopupContent built from every captured value. Body 1 hands
 * all captured values to XtreamBrowserKt.categoryScreenBody. The delegate-named fields and first,
 * second and third hold different types in each body, so each case casts them back in the order
 * its constructor stored them.
 */
package unnamed;

import android.content.Context;

import com.velnonex.app.XtreamBrowserKt;

public final class ComposeScreenLambda implements ComposableFunction3 {
    public final ValueProvider $context;
    public final MutableState $onPlay;
    public final Object $revisionTickHm$delegate;
    public final Object $revisionTickVod$delegate;
    public final Object $revisionTickWindow$delegate;
    public final MutableState $zappingMode;
    public final int $r8$classId;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Body 0 takes the three tick stores, the shared context provider and states, plus the app
     * context, RTSP session and play callback, which go into first, second and third.
     */
    public ComposeScreenLambda(CacheStore2 revisionTickVod, CacheStore2 revisionTickWindow, CacheStore2 revisionTickHm, ValueProvider context, MutableState zappingMode, MutableState onPlay, Context appContext, RtspPlaybackSession session, Function1 onPlayItem) {
        this.$r8$classId = 0;
        this.$revisionTickVod$delegate = revisionTickVod;
        this.$revisionTickWindow$delegate = revisionTickWindow;
        this.$revisionTickHm$delegate = revisionTickHm;
        this.$context = context;
        this.$zappingMode = zappingMode;
        this.$onPlay = onPlay;
        this.first = appContext;
        this.second = session;
        this.third = onPlayItem;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        int i = this.$r8$classId;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object hmTick = this.$revisionTickHm$delegate;
        Object windowTick = this.$revisionTickWindow$delegate;
        Object vodTick = this.$revisionTickVod$delegate;
        switch (i) {
            case 0: {
                CacheStore2 this$0 = (CacheStore2) vodTick;
                CacheStore2 this$02 = (CacheStore2) windowTick;
                CacheStore2 this$03 = (CacheStore2) hmTick;
                Context context = (Context) first;
                RtspPlaybackSession session = (RtspPlaybackSession) second;
                Function1 onPlay = (Function1) third;
                BoxScope boxScope = (BoxScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int iIntValue = (Integer) flagsArg;
                // When the caller left the 2 and 4 bits of the flags clear, the scope's state is
                // computed here: 4 if the composer saw the BoxScope change, 2 if not.
                if ((iIntValue & 6) == 0) {
                    iIntValue |= ((ComposerImpl) composer).changed(boxScope) ? 4 : 2;
                }
                // Only the masked value 18 (2 for an unchanged scope plus 16, with 1 clear) counts
                // as unchanged; shouldExecute combines this with the 1 bit to decide whether to
                // run the body.
                boolean changed = (iIntValue & 0x13) != 18;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(iIntValue & 1, changed)) {
                    BoxScopeImpl boxScopeImpl = (BoxScopeImpl) boxScope;
                    // Compact layout unless there is at least 700 x 620 dp available.
                    boolean z;
                    if (StringBuilderUtils.compareDp(boxScopeImpl.getMaxWidth(), 700.0F) >= 0 && StringBuilderUtils.compareDp(boxScopeImpl.getMaxHeight(), 620.0F) >= 0) {
                        z = false;
                    } else {
                        z = true;
                    }
                    // Example: in a 1000 x 700 dp box the layout is not compact, so the card fills
                    // 72% of the width and 84% of the height with 26 dp corners. In a 600 x 800 dp
                    // box it is compact and uses 96%, 94% and 20 dp.
                    float f = z ? 0.96F : 0.72F;
                    float f2 = z ? 0.94F : 0.84F;
                    SurfaceCard.show(SizeModifiers.limitSize(SizeModifiers.fillHeight(SizeModifiers.fillWidth(Modifier.EMPTY, f), f2), 0.0F, 860.0F, 1), RoundedShapes.of(z ? 20.0F : 26.0F), DispatchHelper.DEFAULT,
                            0L, null,
                            ComposableLambdas.remember(2078866051, new PopupContent(z, this$0, this$02, this$03, this.$context, this.$zappingMode, this.$onPlay, context, session, onPlay), composerImpl), composerImpl,
                            12583296, 120);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Body 1 reads the delegate-named fields as category, dispatcher and launch scope,
                // matching the second constructor; any mismatch between the two would surface as a
                // ClassCastException here.
                CategoryEntry category = (CategoryEntry) vodTick;
                Dispatcher dispatcher = (Dispatcher) windowTick;
                LaunchScope scope = (LaunchScope) hmTick;
                CategoryRepository repository = (CategoryRepository) first;
                MutableState columns = (MutableState) second;
                MutableState inFullScreen = (MutableState) third;
                ScreenScope screenScope = (ScreenScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int iIntValue = (Integer) flagsArg;
                return XtreamBrowserKt.categoryScreenBody(category, this.$context, dispatcher, this.$zappingMode, scope, repository, this.$onPlay, columns, inFullScreen, screenScope, composer, iIntValue);
            }
        }
    }

    /**
     * Body 1 constructor: dispatcher and scope go into the delegate-named fields, and repository,
     * columns and fullscreen state go into first, second and third.
     */
    public ComposeScreenLambda(CategoryEntry categoryEntry, ValueProvider context, Dispatcher dispatcher, MutableState zappingMode, LaunchScope scope, CategoryRepository categoryRepository, MutableState onPlay, MutableState columns, MutableState inFullScreen) {
        this.$r8$classId = 1;
        this.$revisionTickVod$delegate = categoryEntry;
        this.$context = context;
        this.$revisionTickWindow$delegate = dispatcher;
        this.$zappingMode = zappingMode;
        this.$revisionTickHm$delegate = scope;
        this.first = categoryRepository;
        this.$onPlay = onPlay;
        this.second = columns;
        this.third = inFullScreen;
    }
}
