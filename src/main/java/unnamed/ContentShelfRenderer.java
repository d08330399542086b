/*
 * Draws one slot of a home screen, chosen by caseIndex: cases 0, 1 and 2 each draw a titled shelf
 * through ApkSignatureVerifier.ServerListItem, and any other index draws a "next episode" card.
 * The nine-argument constructor is used for shelves and stores a list, a Context and three
 * StateHolders. The eight-argument constructor fixes the index at 3 and puts the card's padding,
 * shape, click supplier, episode and show into the same Object fields. invoke casts those fields
 * back for each case, uses the composer's changed bits to decide whether to run or skip, and
 * caches callbacks in remembered slots so they survive recomposition.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ContentShelfRenderer implements ComposableFunction3 {
    /**
     * 0, 1 and 2 select the three shelves; 3, set by the eight-argument constructor, and any other
     * value fall through to the card branch.
     */
    public final int caseIndex;
    /**
     * Passed to ServerListItem for the shelves and to remoteImage for the card's thumbnail.
     */
    public final PosterLoader navigator;
    /**
     * Holds a List for the shelves and a Dispatcher applied as the card's outer padding; it is
     * typed Object because the two constructors store different types here.
     */
    public final Object items;
    /**
     * For the card it selects the 350 cap and 0.36 share when true, or 290 and 0.88 when false,
     * plus the side padding; shelves pass it on to ServerListItem.
     */
    public final boolean compact;
    /**
     * Holds an Android Context for shelves, whose instance identity decides when the click handler
     * is rebuilt, or a SizeSpec used as the card's clip shape.
     */
    public final Object context;
    /**
     * Used by both paths: each shelf's see-all StateCallback and item click handler capture it,
     * and so does the card's ClickAction.
     */
    public final StateHolder scope;
    /**
     * Holds a StateHolder given to the shelf click handler, or the BooleanSupplier that the card's
     * ClickAction wraps.
     */
    public final Object onPlay;
    /**
     * Holds a StateHolder for shelves, or the EpisodeItem whose image, season and episode the card
     * shows.
     */
    public final Object onDetails;
    /**
     * Holds a StateHolder for shelves, or the CatalogItem whose backdrop the card uses when the
     * episode has no image.
     */
    public final Object onMore;

    public ContentShelfRenderer(boolean compact, Dispatcher items, SizeSpec context, StateHolder scope,
            BooleanSupplier onPlay, EpisodeItem onDetails, PosterLoader navigator, CatalogItem onMore) {
        // 3 matches none of the shelf cases, so an instance built here always renders the card.
        caseIndex = 3;
        this.compact = compact;
        this.items = items;
        this.context = context;
        this.scope = scope;
        this.onPlay = onPlay;
        this.onDetails = onDetails;
        this.navigator = navigator;
        this.onMore = onMore;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        // This sentinel is what rememberedValue returns when the slot has nothing cached yet; it
        // is compared by identity below.
        EmptySlot empty = ComposerEmpty.INSTANCE;
        Object moreValue = this.onMore;
        Object detailsValue = this.onDetails;
        Object playValue = this.onPlay;
        Object contextValue = this.context;
        Object itemsValue = this.items;
        switch (caseIndex) {
            case 0:
                {
                    List list = (List) itemsValue;
                    Context context = (Context) contextValue;
                    StateHolder playState = (StateHolder) playValue;
                    StateHolder detailsState = (StateHolder) detailsValue;
                    StateHolder moreState = (StateHolder) moreValue;
                    ItemScope itemScope = (ItemScope) receiver;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // getClass throws NullPointerException for a null receiver before anything is
                    // emitted; the scope is not used otherwise.
                    itemScope.getClass();
                    // Bit 0 forces execution. With changed = 16 (bit 4 set, bit 0 clear)
                    // shouldRender is false and shouldExecute can take the skip path, while 0 or
                    // 17 give true.
                    boolean shouldRender = (changed & 0x11) != 16;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.shouldExecute(forceFlag, shouldRender)) {
                        // Labels are looked up by key each time the body runs and are not cached
                        // in remembered slots.
                        String title = AppLocale.translate("top_movies_week");
                        String subtitle = AppLocale.translate("international_trends");
                        // Remembered slots are read positionally, so every shelf case reads the
                        // see-all slot before the click slot, and both reads happen on every
                        // execution.
                        Object seeAllAction = impl.rememberedValue();
                        StateHolder scope = this.scope;
                        if (seeAllAction == empty) {
                            // Built only when the slot is empty; no changed() check guards it, so
                            // a later scope does not replace it. The selector passed here is 21,
                            // then 20 for series and 22 for new releases.
                            seeAllAction = new StateCallback(scope, 21);
                            impl.updateRememberedValue(seeAllAction);
                        }
                        BooleanSupplier onSeeAll = (BooleanSupplier) seeAllAction;
                        // Rebuilt when the Context instance differs from the previous one or
                        // nothing is cached. The StateHolders are not compared, so new holders
                        // with the same Context keep the old handler.
                        boolean contextChanged = impl.changedInstance(context);
                        Object clickAction = impl.rememberedValue();
                        if (contextChanged || clickAction == empty) {
                            // The final argument (1 here, 0 for series, 2 for new releases) tells
                            // the handlers of the three shelves apart.
                            clickAction = new ItemClickHandler(context, playState, detailsState, moreState, scope, 1);
                            impl.updateRememberedValue(clickAction);
                        }
                        Function1 onItemClick = (Function1) clickAction;
                        // All three shelves share this call shape; only the translated labels, the
                        // list order and the two callbacks differ.
                        ApkSignatureVerifier.ServerListItem(this.navigator, title, subtitle, list, this.compact,
                                onSeeAll, onItemClick, impl, 196608);
                    } else {
                        // A skipped body still has to consume its group so that later slots stay
                        // aligned.
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    List list = (List) itemsValue;
                    Context context = (Context) contextValue;
                    StateHolder playState = (StateHolder) playValue;
                    StateHolder detailsState = (StateHolder) detailsValue;
                    StateHolder moreState = (StateHolder) moreValue;
                    ItemScope itemScope = (ItemScope) receiver;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    itemScope.getClass();
                    boolean shouldRender = (changed & 0x11) != 16;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.shouldExecute(forceFlag, shouldRender)) {
                        // This is the same flow as case 0 with series labels.
                        String title = AppLocale.translate("top_series_week");
                        String subtitle = AppLocale.translate("popular_series");
                        Object seeAllAction = impl.rememberedValue();
                        StateHolder scope = this.scope;
                        if (seeAllAction == empty) {
                            seeAllAction = new StateCallback(scope, 20);
                            impl.updateRememberedValue(seeAllAction);
                        }
                        BooleanSupplier onSeeAll = (BooleanSupplier) seeAllAction;
                        boolean contextChanged = impl.changedInstance(context);
                        Object clickAction = impl.rememberedValue();
                        if (contextChanged || clickAction == empty) {
                            clickAction = new ItemClickHandler(context, playState, detailsState, moreState, scope, 0);
                            impl.updateRememberedValue(clickAction);
                        }
                        Function1 onItemClick = (Function1) clickAction;
                        ApkSignatureVerifier.ServerListItem(this.navigator, title, subtitle, list, this.compact,
                                onSeeAll, onItemClick, impl, 196608);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    Collection collection = (List) itemsValue;
                    Context context = (Context) contextValue;
                    StateHolder playState = (StateHolder) playValue;
                    StateHolder detailsState = (StateHolder) detailsValue;
                    StateHolder moreState = (StateHolder) moreValue;
                    ItemScope itemScope = (ItemScope) receiver;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    itemScope.getClass();
                    boolean shouldRender = (changed & 0x11) != 16;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.shouldExecute(forceFlag, shouldRender)) {
                        String title = AppLocale.translate("new_releases");
                        String subtitle = AppLocale.translate("movies_to_discover");
                        // Throws NullPointerException on a null list before its size is read.
                        collection.getClass();
                        // Newest entries first
                        List list;
                        // Lists of 0 or 1 items are only converted, because reversing them changes
                        // nothing; for example [a, b, c] is shown as [c, b, a] and [a] stays [a].
                        if (collection.size() <= 1) {
                            list = CollectionUtils2.toList(collection);
                        } else {
                            list = CollectionUtils2.toMutableList(collection);
                            Collections.reverse(list);
                        }
                        Object seeAllAction = impl.rememberedValue();
                        StateHolder scope = this.scope;
                        if (seeAllAction == empty) {
                            seeAllAction = new StateCallback(scope, 22);
                            impl.updateRememberedValue(seeAllAction);
                        }
                        BooleanSupplier onSeeAll = (BooleanSupplier) seeAllAction;
                        boolean contextChanged = impl.changedInstance(context);
                        Object clickAction = impl.rememberedValue();
                        if (contextChanged || clickAction == empty) {
                            clickAction = new ItemClickHandler(context, playState, detailsState, moreState, scope, 2);
                            impl.updateRememberedValue(clickAction);
                        }
                        Function1 onItemClick = (Function1) clickAction;
                        ApkSignatureVerifier.ServerListItem(this.navigator, title, subtitle, list, this.compact,
                                onSeeAll, onItemClick, impl, 196608);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // These casts undo the eight-argument constructor's storage: padding, shape,
                    // click supplier, episode and show.
                    Dispatcher padding = (Dispatcher) itemsValue;
                    SizeSpec shape = (SizeSpec) contextValue;
                    BooleanSupplier onClick = (BooleanSupplier) playValue;
                    EpisodeItem nextEpisode = (EpisodeItem) detailsValue;
                    CatalogItem show = (CatalogItem) moreValue;
                    ConstraintsScope constraints = (ConstraintsScope) receiver;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    constraints.getClass();
                    // When the caller has not reported the constraints' state (bits 1 and 2
                    // clear), it is computed here: 4 if they changed since last time, 2 if not.
                    if ((changed & 6) == 0) {
                        changed |= ((ComposerImpl) composer).changed(constraints) ? 4 : 2;
                    }
                    // Skipping is possible only when the masked bits read 18 (unchanged
                    // constraints 2 plus 16) with bit 0 clear. For example changed 16 with
                    // unchanged constraints becomes 18 and can skip, while new constraints give 20
                    // and the body renders.
                    boolean shouldRender = (changed & 0x13) != 18;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.shouldExecute(forceFlag, shouldRender)) {
                        boolean compact = this.compact;
                        float maxCardWidth = compact ? 350.0F : 290.0F;
                        Dimension maxWidth = new Dimension(maxCardWidth);
                        float availableWidth = ((ConstraintsScopeImpl) constraints).getMaxWidth();
                        float widthFraction = compact ? 0.36F : 0.88F;
                        // The width is the smaller of a cap and a share of the available width:
                        // non-compact at 400 gives min(290, 352) = 290, and compact at 960 gives
                        // min(350, 345.6) = 345.6.
                        float cardWidth = ((Dimension) ArrayUtils.minOf(maxWidth,
                                new Dimension(availableWidth * widthFraction))).value;
                        ContentAlignment centerEnd = TmdbTrendingClient.CENTER_END;
                        TmdbTrendingClient boxScope = TmdbTrendingClient.BOX_SCOPE;
                        BaseModifier base = BaseModifier.INSTANCE;
                        // The modifier is built inside out: aligned to the box's center end, given
                        // side padding whose third value is 22 in compact mode and 12 otherwise,
                        // sized to cardWidth, and finally given the caller's padding.
                        Modifier cardModifier = LayoutModifiers.padding(PaddingFactory.width(
                                LayoutModifiers.paddingSides(boxScope.withAlignment(base, centerEnd), 0.0F, 0.0F,
                                        compact ? 22.0F : 12.0F, 0.0F, 11),
                                cardWidth), padding);
                        // Created once and never replaced, since ModifierBlock 23 captures no
                        // state from this call.
                        Object focusBlock = impl.rememberedValue();
                        if (focusBlock == empty) {
                            focusBlock = new ModifierBlock(23);
                            impl.updateRememberedValue(focusBlock);
                        }
                        // The focus highlight wraps the card modifier, then the result is clipped
                        // to the caller's shape, and the background is chained after that clip.
                        Modifier clipped = LayoutModifiers.clip(ResultKt.focusHighlight(
                                ModifierExtensions.applyBlock(cardModifier, (Function1) focusBlock), 14.0F, 6.0F,
                                null, impl, 3504, 56), shape);
                        long backgroundColor = ApkSignatureVerifier.colorPrimaryAlt;
                        ShapeSpec rectangle = DispatchHelper.RECTANGLE_SHAPE;
                        Modifier withBackground = Closeables.background(clipped, backgroundColor, rectangle);
                        StateHolder scope = this.scope;
                        // The bitwise | makes sure both changed() calls run and record their slots
                        // every time. A new scope or a new click supplier rebuilds ClickAction.
                        boolean clickChanged = impl.changed(scope) | impl.changed(onClick);
                        Object clickAction = impl.rememberedValue();
                        if (clickChanged || clickAction == empty) {
                            clickAction = new ClickAction(onClick, scope, 24);
                            impl.updateRememberedValue(clickAction);
                        }
                        // The 10 padding comes after clickable, so it insets the row's content
                        // while the whole card reacts to clicks.
                        Modifier rowModifier = LayoutModifiers.paddingAll(ClickModifiers.clickable(withBackground,
                                false, null, null, (BooleanSupplier) clickAction, 15), 10.0F);
                        VerticalAlignment centerVertically = TmdbTrendingClient.VERTICAL_CENTER;
                        RowMeasurePolicy rowPolicy = TypographyFactory.rowMeasurePolicy(LayoutModifiers.START,
                                centerVertically, impl, 48);
                        // Nodes are emitted in a fixed order: capture the key hash and locals,
                        // materialize the modifier, create or reuse the node, then write policy,
                        // locals, key hash and modifier. This row node stays open until the last
                        // end(true).
                        int rowKeyHash = Long.hashCode(impl.compoundKeyHash);
                        LocalValues rowLocals = impl.currentLocalValues();
                        Modifier rowMaterialized = LayoutModifiers.materialize(impl, rowModifier);
                        ComposeNodeCompanion.INSTANCE.getClass();
                        NodeConstructor constructor = ComposeNodeSetters.CONSTRUCTOR;
                        impl.startReusableNode();
                        // inserting is true the first time this position is composed; after that
                        // the existing node is reused.
                        if (impl.inserting) {
                            impl.createNode(constructor);
                        } else {
                            impl.useNode();
                        }
                        NodeSetter setPolicy = ComposeNodeSetters.SET_MEASURE_POLICY;
                        ResultKt.set(impl, setPolicy, rowPolicy);
                        NodeSetter setLocals = ComposeNodeSetters.SET_LOCALS;
                        ResultKt.set(impl, setLocals, rowLocals);
                        Integer keyHash = rowKeyHash;
                        NodeSetter setKeyHash = ComposeNodeSetters.SET_KEY_HASH;
                        ResultKt.setKeyHash(impl, keyHash, setKeyHash);
                        NodeUpdater applyUpdates = ComposeNodeSetters.APPLY_UPDATES;
                        ResultKt.applyUpdates(impl, applyUpdates);
                        NodeSetter setModifier = ComposeNodeSetters.SET_MODIFIER;
                        ResultKt.set(impl, setModifier, rowMaterialized);
                        // Thumbnail width is min(138, 0.4 × cardWidth) at a 16:9 ratio: a card
                        // width of 290 gives 116 wide by about 65.25 high, and 345.6 gives 138.24,
                        // so the 138 cap applies.
                        Modifier thumbnailModifier = Closeables.background(LayoutModifiers.clip(
                                ModifierExtensions.aspectRatio(PaddingFactory.width(base, ((Dimension) ArrayUtils.minOf(
                                        new Dimension(138.0F), new Dimension(cardWidth * 0.4F))).value),
                                        1.7777778F), SizeFactory.roundedCorner(8.0F)),
                                DispatchHelper.colorFromInt(1712660775), rectangle);
                        // Opens a box node that centers its children; it stays open through the
                        // glyph and the image.
                        LayoutPolicy boxPolicy = BoxLayout.measurePolicy(TmdbTrendingClient.CENTER, false);
                        int boxKeyHash = Long.hashCode(impl.compoundKeyHash);
                        LocalValues boxLocals = impl.currentLocalValues();
                        Modifier boxMaterialized = LayoutModifiers.materialize(impl, thumbnailModifier);
                        impl.startReusableNode();
                        if (impl.inserting) {
                            impl.createNode(constructor);
                        } else {
                            impl.useNode();
                        }
                        ResultKt.set(impl, setPolicy, boxPolicy);
                        ResultKt.set(impl, setLocals, boxLocals);
                        StringBuilderUtils.setKeyHashAndApply(boxKeyHash, impl, setKeyHash, impl, applyUpdates);
                        ResultKt.set(impl, setModifier, boxMaterialized);
                        // The glyph is emitted before the image, inside the same centered box.
                        TextComposable.text("\u25b6", null, DispatchHelper.colorFromLong(4287604399L), 0L, null, 0L,
                                null, 0L, 0, false, 0, 0, null, impl, 390, 0, 262138);
                        // Falls back to the show's image when the episode has none
                        String episodeImage = nextEpisode.imageUrl;
                        String imageUrl = StringUtils.isBlank(episodeImage) ? show.backdropUrl : episodeImage;
                        // An image is emitted only for a non-blank URL; when both URLs are blank
                        // the box holds just the glyph on its tinted background.
                        if (!StringUtils.isBlank(imageUrl)) {
                            // The two branches use different replace-group keys, so switching
                            // between "image" and "no image" replaces the group instead of reusing
                            // its slots.
                            impl.startReplaceGroup(1205233811);
                            FillModifier fillMaxSize = PaddingFactory.FILL_MAX_SIZE;
                            Closeables.remoteImage(imageUrl, null, this.navigator, fillMaxSize, null,
                                    ContentScales.CROP, impl, 12586032, 0, 8048);
                        } else {
                            impl.startReplaceGroup(1198017724);
                        }
                        // The first call closes the replace group opened by either branch; the
                        // second closes the box node.
                        impl.end(false);
                        impl.end(true);
                        // A 12-wide spacer separates the thumbnail from the text column.
                        FloatMath.spacer(impl, PaddingFactory.width(base, 12.0F));
                        TextOptions weight = new TextOptions(1.0F, true);
                        // Column children are spaced 4 apart and aligned to the horizontal start;
                        // TextOptions(1.0F, true) is the column's modifier.
                        ColumnPolicy columnPolicy = PainterFactory.columnMeasurePolicy(
                                new BorderStroke(4.0F, new BorderColor(0)), TmdbTrendingClient.HORIZONTAL_START, impl,
                                6);
                        int columnKeyHash = Long.hashCode(impl.compoundKeyHash);
                        LocalValues columnLocals = impl.currentLocalValues();
                        Modifier columnMaterialized = LayoutModifiers.materialize(impl, weight);
                        impl.startReusableNode();
                        if (impl.inserting) {
                            impl.createNode(constructor);
                        } else {
                            impl.useNode();
                        }
                        ResultKt.set(impl, setPolicy, columnPolicy);
                        ResultKt.set(impl, setLocals, columnLocals);
                        StringBuilderUtils.setKeyHashAndApply(columnKeyHash, impl, setKeyHash, impl, applyUpdates);
                        ResultKt.set(impl, setModifier, columnMaterialized);
                        String nextEpisodeLabel;
                        // Ordinals 2 to 7 give French, Spanish, Italian, Portuguese, German and
                        // Turkish; every other ordinal, including 0 and 1, falls back to English.
                        // The play label below uses the same mapping.
                        switch (AppLocale.getCurrentLanguage().ordinal()) {
                            case 2:
                                nextEpisodeLabel = "\u00c9pisode suivant";
                                break;
                            case 3:
                                nextEpisodeLabel = "Siguiente episodio";
                                break;
                            case 4:
                                nextEpisodeLabel = "Prossimo episodio";
                                break;
                            case 5:
                                nextEpisodeLabel = "Pr\u00f3ximo epis\u00f3dio";
                                break;
                            case 6:
                                nextEpisodeLabel = "N\u00e4chste Folge";
                                break;
                            case 7:
                                nextEpisodeLabel = "Sonraki b\u00f6l\u00fcm";
                                break;
                            default:
                                nextEpisodeLabel = "Next episode";
                                break;
                        }
                        long white = Palette.WHITE;
                        long titleSize = ResultKt.sp(16);
                        TextStyle semiBold = TextStyle.SEMI_BOLD;
                        TextComposable.text(nextEpisodeLabel, null, white, titleSize, semiBold, 0L, null, 0L, 0, false,
                                0, 0, null, impl, 1597824, 0, 262058);
                        // padStart pads each number to two characters before joining, so season 3
                        // episode 12 renders as S, the padded 3, E, then 12.
                        TextComposable.text(StringBuilderUtils.concat4("S",
                                StringUtils.padStart(2, String.valueOf(nextEpisode.season)), "E",
                                StringUtils.padStart(2, String.valueOf(nextEpisode.episode))), null,
                                DispatchHelper.colorFromLong(4280411862L), ResultKt.sp(16), semiBold, 0L, null, 0L, 0,
                                false, 0, 0, null, impl, 1597824, 0, 262058);
                        String playLabel;
                        switch (AppLocale.getCurrentLanguage().ordinal()) {
                            case 2:
                                playLabel = "Lire maintenant";
                                break;
                            case 3:
                                playLabel = "Reproducir ahora";
                                break;
                            case 4:
                                playLabel = "Riproduci ora";
                                break;
                            case 5:
                                playLabel = "Reproduzir agora";
                                break;
                            case 6:
                                playLabel = "Jetzt abspielen";
                                break;
                            case 7:
                                playLabel = "\u015eimdi oynat";
                                break;
                            default:
                                playLabel = "Play now";
                                break;
                        }
                        // The play glyph and two spaces are put in front of the localized label.
                        TextComposable.text("\u25b6  ".concat(playLabel), null, white, ResultKt.sp(12),
                                TextStyle.MEDIUM, 0L, null, 0L, 0, false, 0, 0, null, impl, 1597824, 0, 262058);
                        // The first call closes the text column, and the second closes the row
                        // opened at the start of this branch.
                        impl.end(true);
                        impl.end(true);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Used for the shelves; caseIndex is stored as given and chooses which shelf invoke draws.
     */
    public ContentShelfRenderer(PosterLoader navigator, List items, boolean compact, Context context,
            StateHolder scope, StateHolder onPlay, StateHolder onDetails, StateHolder onMore, int caseIndex) {
        this.caseIndex = caseIndex;
        this.navigator = navigator;
        this.items = items;
        this.compact = compact;
        this.context = context;
        this.scope = scope;
        this.onPlay = onPlay;
        this.onDetails = onDetails;
        this.onMore = onMore;
    }
}
