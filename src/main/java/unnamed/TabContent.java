/*
 * ComposableFunction3 that draws one home-screen tab chosen by tabIndex. Every branch builds a
 * label, a selected flag from comparing tab with its own HomeTab, the enabled flag, a
 * TabSelectAction on onClick and an IntArrayTask on tabIds and onSelect, picks an icon from
 * tabIcons by position and passes all of them to infoLabel. The branches differ only in label
 * source, HomeTab, the two callback modes and the icon index.
 */
package unnamed;

import java.util.List;

public final class TabContent implements ComposableFunction3 {
    public final int tabIndex;
    public final Function1 onClick;
    public final boolean enabled;
    public final List tabIcons;
    public final Function0 onSelect;
    public final int[] tabIds;
    public final HomeTab tab;

    public TabContent(HomeTab tab, boolean enabled, Function1 onClick,
            int[] tabIds, Function0 onSelect, List tabIcons, int tabIndex) {
        this.tabIndex = tabIndex;
        this.tab = tab;
        this.enabled = enabled;
        this.onClick = onClick;
        this.tabIds = tabIds;
        this.onSelect = onSelect;
        this.tabIcons = tabIcons;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ViewScope scope = (ViewScope) p1;
        Composer composer = (Composer) p2;
        int intParam = (Integer) p3;
        // Dereferences scope, so a null scope throws NullPointerException before anything is
        // drawn.
        scope.getClass();
        // With mask 0x11, intParam 16 gives false, while 0 or 17 give true; this and bit 0 go to
        // S, and a false result calls V and returns without drawing.
        boolean shouldCompose = (intParam & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (!impl.S(intParam & 1, shouldCompose)) {
            impl.V();
            return Unit.INSTANCE;
        }
        EmptyMarker empty = ComposerCompanion.EMPTY;
        // 0 is live TV, 1 replay, 2 movies and 3 series; any other value, negative or above 3,
        // falls to favorites.
        switch (this.tabIndex) {
            case 0:
                // The first four tabs translate a fixed key through LocalizedStrings.
                String liveLabel = LocalizedStrings.translate("live_tv");
                // Selected only when the current HomeTab is LIVE; enabled is passed through
                // unchanged.
                boolean selected = this.tab == HomeTab.LIVE;
                boolean isEnabled = this.enabled;
                // The click callback from P is kept unless f on onClick returns true or P gives
                // EMPTY; then a TabSelectAction with mode 8 is built and stored through l0.
                boolean sNeedsMeasurement = impl.f(this.onClick);
                Object sStrokeMaskFactory = impl.P();
                if (sNeedsMeasurement || sStrokeMaskFactory == empty) {
                    sStrokeMaskFactory = new TabSelectAction(this.onClick, 8);
                    impl.l0(sStrokeMaskFactory);
                }
                Function0 sStrokeMask = (Function0) sStrokeMaskFactory;
                // The second callback captures tabIds and onSelect; h checks the array and f the
                // function, and either one being true rebuilds the IntArrayTask with mode 6.
                boolean isNextDivisor = impl.h(this.tabIds) | impl.f(this.onSelect);
                Object onClickLambda = impl.P();
                if (isNextDivisor || onClickLambda == empty) {
                    onClickLambda = new IntArrayTask(this.tabIds, this.onSelect, 6);
                    impl.l0(onClickLambda);
                }
                Function0 onLongClickLambda = (Function0) onClickLambda;
                // Icons are taken by fixed position (this branch 2, then 3, 4, 5 and 6), so
                // tabIcons needs at least seven entries for the favorites branch, or get throws
                // IndexOutOfBoundsException.
                Dispatcher sGmmCursor = (Dispatcher) ((List) this.tabIcons).get(2);

                // infoLabel gets the label, the selected and enabled flags, both callbacks, the
                // icon, false, the composer, 0 and 64, the same trailing arguments as in every
                // branch.
                ApkSignatureVerifier.infoLabel(liveLabel, selected, isEnabled,
                    sStrokeMask, onLongClickLambda, sGmmCursor, false, impl, 0, 64);
                break;
            case 1:
                String replayLabel = LocalizedStrings.translate("replay");
                boolean replaySelected = this.tab == HomeTab.REPLAY;
                boolean replayEnabled = this.enabled;
                boolean nextParentIdxChanged = impl.f(this.onClick);
                Object replayGmm = impl.P();
                if (nextParentIdxChanged || replayGmm == empty) {
                    // Replay pairs TabSelectAction mode 4 with IntArrayTask mode 2, under the same
                    // reuse checks as the live tab.
                    replayGmm = new TabSelectAction(this.onClick, 4);
                    impl.l0(replayGmm);
                }
                Function0 replayOnClick = (Function0) replayGmm;
                boolean nextParentChanged = impl.h(this.tabIds) | impl.f(this.onSelect);
                Object replayOnLongClick = impl.P();
                if (nextParentChanged || replayOnLongClick == empty) {
                    replayOnLongClick = new IntArrayTask(this.tabIds, this.onSelect, 2);
                    impl.l0(replayOnLongClick);
                }
                Function0 replayOnLongClickLambda = (Function0) replayOnLongClick;
                Dispatcher replayIcon = (Dispatcher) ((List) this.tabIcons).get(3);

                ApkSignatureVerifier.infoLabel(replayLabel, replaySelected, replayEnabled,
                    replayOnClick, replayOnLongClickLambda, replayIcon, false, impl, 0, 64);
                break;
            case 2:
                String moviesLabel = LocalizedStrings.translate("movies");
                boolean moviesSelected = this.tab == HomeTab.MOVIES;
                boolean moviesEnabled = this.enabled;
                boolean moviesNextParentIdxChanged = impl.f(this.onClick);
                Object moviesGmm = impl.P();
                if (moviesNextParentIdxChanged || moviesGmm == empty) {
                    // Movies uses TabSelectAction mode 3 and IntArrayTask mode 1.
                    moviesGmm = new TabSelectAction(this.onClick, 3);
                    impl.l0(moviesGmm);
                }
                Function0 moviesOnClick = (Function0) moviesGmm;
                boolean moviesNextParentChanged = impl.h(this.tabIds) | impl.f(this.onSelect);
                Object moviesOnLongClick = impl.P();
                if (moviesNextParentChanged || moviesOnLongClick == empty) {
                    moviesOnLongClick = new IntArrayTask(this.tabIds, this.onSelect, 1);
                    impl.l0(moviesOnLongClick);
                }
                Function0 moviesOnLongClickLambda = (Function0) moviesOnLongClick;
                Dispatcher moviesIcon = (Dispatcher) ((List) this.tabIcons).get(4);

                ApkSignatureVerifier.infoLabel(moviesLabel, moviesSelected, moviesEnabled,
                    moviesOnClick, moviesOnLongClickLambda, moviesIcon, false, impl, 0, 64);
                break;
            case 3:
                String seriesLabel = LocalizedStrings.translate("series");
                boolean seriesSelected = this.tab == HomeTab.SERIES;
                boolean seriesEnabled = this.enabled;
                boolean seriesNextParentIdxChanged = impl.f(this.onClick);
                Object seriesGmm = impl.P();
                if (seriesNextParentIdxChanged || seriesGmm == empty) {
                    // Series uses TabSelectAction mode 5 and IntArrayTask mode 3.
                    seriesGmm = new TabSelectAction(this.onClick, 5);
                    impl.l0(seriesGmm);
                }
                Function0 seriesOnClick = (Function0) seriesGmm;
                boolean seriesNextParentChanged = impl.h(this.tabIds) | impl.f(this.onSelect);
                Object seriesOnLongClick = impl.P();
                if (seriesNextParentChanged || seriesOnLongClick == empty) {
                    seriesOnLongClick = new IntArrayTask(this.tabIds, this.onSelect, 3);
                    impl.l0(seriesOnLongClick);
                }
                Function0 seriesOnLongClickLambda = (Function0) seriesOnLongClick;
                Dispatcher seriesIcon = (Dispatcher) ((List) this.tabIcons).get(5);

                ApkSignatureVerifier.infoLabel(seriesLabel, seriesSelected, seriesEnabled,
                    seriesOnClick, seriesOnLongClickLambda, seriesIcon, false, impl, 0, 64);
                break;
            default:
                // Favorites reads its label from the current LocalizedText rather than translating
                // a key.
                String favoritesLabel = LocalizedText.current().favoritesLabel;
                boolean favoritesSelected = this.tab == HomeTab.FAVORITES;
                boolean favoritesEnabled = this.enabled;
                boolean favoritesNextParentIdxChanged = impl.f(this.onClick);
                Object favoritesGmm = impl.P();
                if (favoritesNextParentIdxChanged || favoritesGmm == empty) {
                    // Favorites uses TabSelectAction mode 6 and IntArrayTask mode 4.
                    favoritesGmm = new TabSelectAction(this.onClick, 6);
                    impl.l0(favoritesGmm);
                }
                Function0 favoritesOnClick = (Function0) favoritesGmm;
                boolean favoritesNextParentChanged = impl.h(this.tabIds) | impl.f(this.onSelect);
                Object favoritesOnLongClick = impl.P();
                if (favoritesNextParentChanged || favoritesOnLongClick == empty) {
                    favoritesOnLongClick = new IntArrayTask(this.tabIds, this.onSelect, 4);
                    impl.l0(favoritesOnLongClick);
                }
                Function0 favoritesOnLongClickLambda = (Function0) favoritesOnLongClick;
                Dispatcher favoritesIcon = (Dispatcher) ((List) this.tabIcons).get(6);

                ApkSignatureVerifier.infoLabel(favoritesLabel, favoritesSelected, favoritesEnabled,
                    favoritesOnClick, favoritesOnLongClickLambda, favoritesIcon, false, impl, 0, 64);
                break;
        }
        return Unit.INSTANCE;
    }
}
