/*
 * Renders a titled list screen. renderScreen reads the title, items, loading and selection
 * holders, then builds or reuses three callback objects through the composer's remembered values.
 * It picks a layout modifier by isCompact and hands everything to RememberFactory.render. The
 * title comes from the Category2 held in titleState and falls back to fallbackTitle when it is
 * missing or blank. Each handler is rebuilt only when the composer reports a change in its inputs
 * or nothing has been remembered yet; otherwise the stored instance is reused, and the method
 * always returns UnitResult.INSTANCE.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class TitledListScreen implements TriFunction {

    public final String query;
    public final Header navigator;
    public final AppTheme theme;
    public final NoArgFunction scope;
    public final CategoryRepository locale;
    public final Context context;
    public final UnaryFunction header;
    public final boolean isCompact;
    public final StateHolder titleState;
    public final String fallbackTitle;
    public final StateHolder itemsState;
    public final StateHolder loadingState;
    public final StateHolder selectionState;
    public final StateHolder onItemClick;
    public final StateHolder onBack;

    public TitledListScreen(String query, Header navigator, AppTheme theme, NoArgFunction scope, CategoryRepository locale, Context context, UnaryFunction header, boolean isCompact, StateHolder titleState, String fallbackTitle, StateHolder itemsState, StateHolder loadingState, StateHolder selectionState, StateHolder onItemClick, StateHolder onBack) {
        this.query = query;
        this.navigator = navigator;
        this.theme = theme;
        this.scope = scope;
        this.locale = locale;
        this.context = context;
        this.header = header;
        this.isCompact = isCompact;
        this.titleState = titleState;
        this.fallbackTitle = fallbackTitle;
        this.itemsState = itemsState;
        this.loadingState = loadingState;
        this.selectionState = selectionState;
        this.onItemClick = onItemClick;
        this.onBack = onBack;
    }

    /**
     * Expects a ScreenScope, a ComposeContext and an Integer. The Integer is only null-checked
     * through getClass, and its value is not used.
     */
    @Override
    public final Object renderScreen(Object obj1, Object obj2, Object obj3) {
        ScreenScope screen =
                (ScreenScope) obj1;

        ComposeContext composer =
                (ComposeContext) obj2;

        ((Integer) obj3)
                .getClass();

        // Like the Integer check above, this throws on a null screen scope; the screen is not used
        // further.
        screen.getClass();

        Category2 titleValue =
                (Category2) titleState
                        .getValue();

        // A null titleState value and a null title both end up as "", so rawTitle is never null
        // when isBlank tests it. Any title that StringUtil.isBlank reports as blank is then
        // replaced by fallbackTitle.
        String rawTitle = null;

        if (titleValue != null) {
            rawTitle =
                    titleValue.title;
        }

        if (rawTitle == null) {
            rawTitle = "";
        }

        String safeTitle =
                StringUtil.isBlank(rawTitle)
                        ? fallbackTitle
                        : rawTitle;

        List itemsValue =
                (List) itemsState
                        .getValue();

        boolean loading =
                (boolean) loadingState
                        .getValue();

        boolean selecting =
                (boolean) selectionState
                        .getValue();

        // Remembered handlers are rebuilt only when their inputs change.
        boolean recreateClick =
                composer.changed(scope);

        // The comparison with the empty marker below covers the first call, when nothing has been
        // remembered yet, so a handler is built even if changed(scope) returns false.
        Object clickHandler =
                composer.rememberedValue();

        EmptyMarker emptyMarker =
                ComposerDefaults.EMPTY;

        // Only scope decides a rebuild here; onItemClick and onBack are passed as holders, not as
        // their current values.
        if (recreateClick || clickHandler == emptyMarker) {
            clickHandler =
                    new ItemClickHandler(
                            scope,
                            onItemClick,
                            onBack,
                            1
                    );

            composer.updateRememberedValue(clickHandler);
        }

        NoArgFunction safeClickHandler =
                (NoArgFunction) clickHandler;

        // Same remember pattern as the click handler, again keyed only on scope. None of the three
        // rememberedValue reads sits inside a branch, so they run in this fixed order on every
        // call.
        boolean recreateBack =
                composer.changed(scope);

        Object backHandler =
                composer.rememberedValue();

        if (recreateBack || backHandler == emptyMarker) {
            backHandler =
                    new BackHandler(
                            scope,
                            8
                    );

            composer.updateRememberedValue(backHandler);
        }

        NoArgFunction safeBackHandler =
                (NoArgFunction) backHandler;

        // Using | rather than || means all four change checks run on every call, even after an
        // earlier one returns true.
        boolean recreateItem =
                composer.changed(locale)
                        | composer.changedInstance(context)
                        | composer.changed(header)
                        | composer.changed(scope);

        Object itemHandler =
                composer.rememberedValue();

        if (recreateItem || itemHandler == emptyMarker) {
            itemHandler =
                    new DispatchFunction(
                            locale,
                            header,
                            context,
                            scope,
                            onItemClick,
                            onBack
                    );

            composer.updateRememberedValue(itemHandler);
        }

        UnaryFunction safeItemHandler =
                (UnaryFunction) itemHandler;

        ComposeModifier modifier;

        // The compact layout applies a 0.86 width fraction over a 0 to 420 width range. The other
        // layout uses a fixed width of 360, and both share the same padding values and a height
        // fraction of 1.0.
        if (isCompact) {
            modifier =
                    ModifierFactory.heightFraction(
                            ModifierFactory.widthFraction(
                                    ModifierFactory.widthRange(
                                            ComposeHelpers.padding(
                                                    Dimens.NONE,
                                                    0.0f,
                                                    12.0f,
                                                    14.0f,
                                                    18.0f,
                                                    1
                                            ),
                                            0.0f,
                                            420.0f,
                                            1
                                    ),
                                    0.86f
                            ),
                            1.0f
                    );

        } else {
            modifier =
                    ModifierFactory.heightFraction(
                            ModifierFactory.width(
                                    ComposeHelpers.padding(
                                            Dimens.NONE,
                                            0.0f,
                                            12.0f,
                                            14.0f,
                                            18.0f,
                                            1
                                    ),
                                    360.0f
                            ),
                            1.0f
                    );
        }

        // The item list is passed on exactly as read from itemsState; nothing here copies or
        // filters it.
        RememberFactory.render(
                safeTitle,
                itemsValue,
                query,
                loading,
                selecting,
                navigator,
                theme,
                safeClickHandler,
                safeBackHandler,
                safeItemHandler,
                modifier,
                composer,
                196608
        );

        return UnitResult.INSTANCE;
    }
}
