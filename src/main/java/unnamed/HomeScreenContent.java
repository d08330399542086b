/*
 * Builds the home screen as a series of items in a ContentScope: one block of home sections, three
 * SectionContent blocks and, only when the last-viewed list has entries, a keyed last-viewed row.
 * The constructor only captures the lists, context, theme, pager state and StateHolder objects.
 * buildContent hands subsets of them to each block, so every block that takes favorites,
 * downloads, recentPages or settings shares the same holder. Items are added in a fixed order on
 * every call, and the method always returns UnitResult.INSTANCE.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The single argument that buildContent expects is a ContentScope; an object of any other type
 * fails at the cast.
 */
public final class HomeScreenContent implements UnaryFunction {

    public final List sections;
    public final boolean isTablet;
    public final Context context;
    public final TaskScope navigator;
    public final AppTheme theme;
    public final StateHolder searchQuery;
    public final StateHolder selectedTab;
    public final StateHolder recentPages;
    public final StateHolder favorites;
    public final StateHolder downloads;
    public final StateHolder settings;
    /**
     * Passed to all three SectionContent blocks, so they share one PageState instance.
     */
    public final PageState pagerState;
    public final List topSections;
    public final List bottomSections;
    /**
     * Read on each buildContent call: its List value decides whether the last-viewed row is added,
     * and the holder itself is also handed to LastViewedContent.
     */
    public final StateHolder lastViewed;
    public final StateHolder onOpenPage;

    public HomeScreenContent(List sections, boolean isTablet, Context context, TaskScope navigator, AppTheme theme, StateHolder searchQuery, StateHolder selectedTab, StateHolder recentPages, StateHolder favorites, StateHolder downloads, StateHolder settings, PageState pagerState, List topSections, List bottomSections, StateHolder lastViewed, StateHolder onOpenPage) {
        this.sections = sections;
        this.isTablet = isTablet;
        this.context = context;
        this.navigator = navigator;
        this.theme = theme;
        this.searchQuery = searchQuery;
        this.selectedTab = selectedTab;
        this.recentPages = recentPages;
        this.favorites = favorites;
        this.downloads = downloads;
        this.settings = settings;
        this.pagerState = pagerState;
        this.topSections = topSections;
        this.bottomSections = bottomSections;
        this.lastViewed = lastViewed;
        this.onOpenPage = onOpenPage;
    }

    @Override
    public final Object buildContent(Object obj) {
        ContentScope scope = (ContentScope) obj;
        // getClass throws a NullPointerException here if the scope is null, before any item is
        // added.
        scope.getClass();

        // First item, unkeyed (null): the sections list and the shared holders are wrapped in a
        // HomeSectionsContent inside a ContentBlock.
        ContentScope.item(
                scope,
                null,
                new ContentBlock(
                        -550982290,
                        true,
                        new HomeSectionsContent(
                                sections,
                                isTablet,
                                context,
                                navigator,
                                theme,
                                searchQuery,
                                selectedTab,
                                recentPages,
                                favorites,
                                downloads,
                                settings
                        )
                ),
                3
        );

        // The three SectionContent blocks take the same pagerState and holders. They differ only
        // in the list and the trailing int: 0 here with topSections, 1 below with bottomSections,
        // and 2 with topSections again.
        SectionContent topSectionContent =
                new SectionContent(
                        pagerState,
                        topSections,
                        isTablet,
                        context,
                        settings,
                        recentPages,
                        favorites,
                        downloads,
                        0
                );

        ContentScope.item(
                scope,
                null,
                new ContentBlock(
                        -702040411,
                        true,
                        topSectionContent
                ),
                3
        );

        SectionContent bottomSectionContent =
                new SectionContent(
                        pagerState,
                        bottomSections,
                        isTablet,
                        context,
                        settings,
                        recentPages,
                        favorites,
                        downloads,
                        1
                );

        ContentScope.item(
                scope,
                null,
                new ContentBlock(
                        1245690022,
                        true,
                        bottomSectionContent
                ),
                3
        );

        // Despite its name, this block gets the same topSections list as the first SectionContent;
        // only the trailing 2 sets it apart.
        SectionContent topSectionSpacerContent =
                new SectionContent(
                        pagerState,
                        topSections,
                        isTablet,
                        context,
                        settings,
                        recentPages,
                        favorites,
                        downloads,
                        2
                );

        ContentScope.item(
                scope,
                null,
                new ContentBlock(
                        -1101546841,
                        true,
                        topSectionSpacerContent
                ),
                3
        );

        // The value is read at build time, so the check below reflects the list as it is when
        // buildContent runs.
        List lastViewedList = (List) lastViewed.getValue();

        // The "last viewed" row is only added when there is something to show.
        if (!lastViewedList.isEmpty()) {
            LastViewedContent lastViewedContent =
                    new LastViewedContent(
                            isTablet,
                            context,
                            lastViewed,
                            settings,
                            onOpenPage
                    );

            // Unlike the items above, this one carries the key "last_viewed_home" and passes 2
            // rather than 3 as its last argument.
            ContentScope.item(
                    scope,
                    "last_viewed_home",
                    new ContentBlock(
                            1796548809,
                            true,
                            lastViewedContent
                    ),
                    2
            );
        }

        return UnitResult.INSTANCE;
    }
}
