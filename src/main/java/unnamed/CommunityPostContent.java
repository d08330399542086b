/*
 * Renders one community post as a tree of UI nodes through a Composer. The tree is a row holding a
 * rounded thumbnail box, a weighted column with the post title, a caption and an optional channel
 * status line, an optional progress indicator, and a row of like and dislike count badges. Layout
 * sizes and colors come from the constructor fields, and the busy and loading flags decide the
 * status text and whether the indicator appears. Each node is opened, given its measure policy,
 * locals, key hash, initializer and modifier, filled with children and then closed, so every start
 * and end group call must stay paired in this order.
 */
package unnamed;

/**
 * Holds every input as a final field, so one instance always draws the same content; invoke
 * receives the composer and an integer change mask and returns Unit.
 */
public final class CommunityPostContent implements ComposeLambda {

	public final boolean isBusy;
	public final ShareTarget loadingState;
	public final boolean isCompact;

	public final float width;

	public final float elevation;

	public final String subtitle;

	public final ShareInfo post;

	public final long titleColor;

	public final boolean isShared;
	public final long subtitleColor;
	public final MatchedItem channelSource;
	public final boolean canRetry;
	public final float paddingStart;
	public final float paddingTop;
	public final float spacing;

	public CommunityPostContent(float paddingStart, float paddingTop, float spacing,
						 boolean isBusy, ShareTarget loadingState, boolean isCompact,
						 float width, float elevation, String subtitle, ShareInfo post,
						 long titleColor, boolean isShared, long subtitleColor,
						 MatchedItem channelSource, boolean canRetry) {
		this.paddingStart = paddingStart;
		this.paddingTop = paddingTop;
		this.spacing = spacing;
		this.isBusy = isBusy;
		this.loadingState = loadingState;
		this.isCompact = isCompact;
		this.width = width;
		this.elevation = elevation;
		this.subtitle = subtitle;
		this.post = post;
		this.titleColor = titleColor;
		this.isShared = isShared;
		this.subtitleColor = subtitleColor;
		this.channelSource = channelSource;
		this.canRetry = canRetry;
	}

	@Override
	public final Object invoke(Object composerObj, Object changedObj) {
		// Read once here, so the status text and the progress indicator below use the same value
		// within one pass.
		boolean isLoading = this.loadingState.loading;
		Composer composer = (Composer) composerObj;
		int changedFlags = (Integer) changedObj;
		// When the change mask and the composer allow skipping, the whole body is bypassed through
		// skipToGroupEnd and the earlier output stays in place.
		if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
			Dimens root = Dimens.base;
			// The outer row is padded with paddingStart and a fixed 14, and children are laid out
			// from the start edge.
			ComposeModifier sportsComposable = ComposeHelpers.paddingSymmetric(root, paddingStart, 14.0F);
			VerticalAlignment rowAlignment = SnapshotPolicy.rowAlignment;
			RowMeasurePolicy composableResult = RowLayouts.measurePolicy(ComposeHelpers.startArrangement, rowAlignment, composer, 48);
			// Captured before the node is opened and written to it by the key hash setter below.
			int currentCompositionLocalMap = Long.hashCode(composer.compoundKeyHash);
			ScopeState injectedFlowLoading = composer.currentLocals();
			ComposeModifier injectedChip = FlowKt.materialize(composer, sportsComposable);

			UiNodeHolder.companion.getClass();
			NodeFactory sportsComposable2 = UiNodeCompanion.nodeFactory;

			// A new node is created only while the composer is inserting, otherwise the existing
			// one is reused; the setters after this must run before any child is emitted, and the
			// same pattern repeats for every node below.
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(sportsComposable2);
			} else {
				composer.useNode();
			}

			Setter sportsComposable3 = UiNodeCompanion.setMeasurePolicy;
			DimensionUtils.set(composer, sportsComposable3, composableResult);
			Setter sportsComposable4 = UiNodeCompanion.setLocalMap;
			DimensionUtils.set(composer, sportsComposable4, injectedFlowLoading);
			Integer loadingResult = currentCompositionLocalMap;
			Setter sportsComposable5 = UiNodeCompanion.setKeyHash;
			DimensionUtils.updateKeyHash(composer, loadingResult, sportsComposable5);
			Initializer sportsComposable6 = UiNodeCompanion.initializer;
			DimensionUtils.initialize(composer, sportsComposable6);
			Setter sportsComposable7 = UiNodeCompanion.setModifier;
			DimensionUtils.set(composer, sportsComposable7, injectedChip);

			// Rounded thumbnail box
			ComposeModifier padding = ModifierFactory.size(root, paddingTop);
			float spinnerGap = 10.0F;
			// The box is sized by paddingTop, clipped to corners of radius 10 and filled with the
			// foreground color at 4 percent alpha.
			ComposeModifier modifier3 = FlowKt.background(FlowKt.clip(padding, RoundedCorners.rounded(10.0F)),
					Colors.withAlpha(0.04F, Colors.foreground), Shapes.rectangle);
			MeasureBlock offerCountdown = BoxLayouts.measurePolicy(SnapshotPolicy.boxAlignment, false);
			currentCompositionLocalMap = Long.hashCode(composer.compoundKeyHash);
			ScopeState boxLocals = composer.currentLocals();
			injectedChip = FlowKt.materialize(composer, modifier3);
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(sportsComposable2);
			} else {
				composer.useNode();
			}

			DimensionUtils.set(composer, sportsComposable3, offerCountdown);
			DimensionUtils.set(composer, sportsComposable4, boxLocals);
			FormatUtils.updateKeyHashAndInit(currentCompositionLocalMap, composer, sportsComposable5, composer, sportsComposable6);
			DimensionUtils.set(composer, sportsComposable7, injectedChip);

			String subtitle = this.subtitle;
			ShareInfo post = this.post;
			// A blank subtitle draws the empty placeholder instead of calling the image builder,
			// which receives the subtitle and the post title; each branch uses its own group key
			// so switching branches replaces the content rather than reusing it.
			if (StringKt.isBlank(subtitle)) {
				composer.startReplaceGroup(1435666389);
				SportsScreenComponents.drawEmptyPlaceholder(composer, 0);
				composer.endGroup(false);
			} else {
				composer.startReplaceGroup(1435360791);
				ObservableFactory.image(subtitle, post.title, ComposeHelpers.paddingAll(ModifierFactory.fillParent, 5.0F),
						ContentScales.standard, composer, 1573248, 4024);
				composer.endGroup(false);
			}
			// Closes the thumbnail box node.
			composer.endGroup(true);

			ComposeModifier content = ModifierFactory.width(root, this.spacing);
			MathUtils.spacer(composer, content);
			// Weight 1 with fill lets the text column take the row width left between the
			// thumbnail and the counters.
			LayoutWeight mappedData1 = new LayoutWeight(1.0F, true);
			BiasAlignment mappedData = ColumnLayouts.measurePolicy(ComposeHelpers.topArrangement, SnapshotPolicy.columnAlignment, composer, 0);
			currentCompositionLocalMap = Long.hashCode(composer.compoundKeyHash);
			ScopeState viewID = composer.currentLocals();
			ComposeModifier deepLinkBuilder = FlowKt.materialize(composer, mappedData1);
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(sportsComposable2);
			} else {
				composer.useNode();
			}

			DimensionUtils.set(composer, sportsComposable3, mappedData);
			DimensionUtils.set(composer, sportsComposable4, viewID);
			FormatUtils.updateKeyHashAndInit(currentCompositionLocalMap, composer, sportsComposable5, composer, sportsComposable6);
			DimensionUtils.set(composer, sportsComposable7, deepLinkBuilder);

			String displayName = post.title;
			VoteType favoriteClubs = post.vote;
			long feedbackMessages = SportsScreenComponents.colorWarning;
			FontWeights presetName = FontWeights.emphasized;
			// The title is drawn in titleColor with the emphasized font weight.
			TextBlock.draw(displayName, null, feedbackMessages, this.titleColor, presetName, 0L, null, 0L, 2, false, 1, 0,
					null, composer, 1573248, 24960, 241578);

			ComposeModifier mapIcons = ModifierFactory.height(root, 3.0F);
			MathUtils.spacer(composer, mapIcons);
			// isShared picks the shared-link caption, otherwise the reported caption; both are
			// looked up by key.
			String caption = this.isShared ? LocalizedStrings.get("football_community_shared_link") :
					LocalizedStrings.get("football_community_reported");
			long audioPlayer = SportsScreenComponents.colorSelected;
			TextBlock.draw(caption, null, audioPlayer, this.subtitleColor, FontWeights.normal, 0L, null, 0L, 2, false, 1, 0,
					null, composer, 1573248, 28032, 233386);

			// Channel status line, only when nothing was shared and no channel matched
			if (!this.isShared && this.channelSource == null) {
				ConcurrencyUtils.spacedGroup(composer, -1271416462, root, 3.0F, composer);
				// Idle and retryable shows the retry text, idle and not retryable shows the
				// missing-sources text, and any busy or loading state shows the searching text;
				// for example, isLoading false, isBusy false and canRetry false gives
				// football_channel_missing_sources.
				TextBlock.draw(!isLoading && !isBusy ? canRetry ? LocalizedStrings.get("football_channel_retry")
						: LocalizedStrings.get("football_channel_missing_sources")
						: LocalizedStrings.get("football_channel_searching"), null, SportsScreenComponents.colorMuted,
						DimensionUtils.sp(9), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
			} else {
				// This empty group gives the endGroup(false) below a matching start in this branch
				// as well.
				composer.startReplaceGroup(-1350487139);
			}
			composer.endGroup(false);
			// Closes the text column node.
			composer.endGroup(true);

			float rowGap = 20.0F;
			// The indicator appears only while busy or loading; the idle branch opens an empty
			// group so the following endGroup stays matched. The gap before the indicator is 6 in
			// compact mode and 10 otherwise.
			if (!isBusy && !isLoading) {
				composer.startReplaceGroup(2011855847);
			} else {
				composer.startReplaceGroup(2091558738);
				mapIcons = ModifierFactory.width(root, isCompact ? 6.0F : spinnerGap);
				MathUtils.spacer(composer, mapIcons);
				ItemSnapshotList.indicator(ModifierFactory.size(root, 20.0F), audioPlayer, 2.0F, 0L, 0, 0.0F, composer,
						438, 56);
			}
			composer.endGroup(false);

			// Gap before the counters: 8 in compact mode, 20 otherwise.
			mapIcons = ModifierFactory.width(root, isCompact ? 8.0F : rowGap);
			MathUtils.spacer(composer, mapIcons);

			// Like and dislike counters
			ComposeModifier carousel = ModifierFactory.widthIn(root, width, 0.0F, 2);
			// The counter row gets a 4 end padding only when not compact.
			ComposeModifier tinyRound = ComposeHelpers.paddingEach(carousel, 0.0F, 0.0F, !isCompact ? 4.0F : 0.0F, 0.0F, 11);

			ArrangementAnchor anchor = new ArrangementAnchor(0);
			float gap = this.elevation;
			// elevation is used as the horizontal spacing between the two badges.
			RowMeasurePolicy counterPolicy = RowLayouts.measurePolicy(new SpacedArrangement(gap, anchor), rowAlignment, composer, 48);

			currentCompositionLocalMap = Long.hashCode(composer.compoundKeyHash);
			ScopeState pluginStartup = composer.currentLocals();
			ComposeModifier semanticsBuilder = FlowKt.materialize(composer, tinyRound);
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(sportsComposable2);
			} else {
				composer.useNode();
			}

			DimensionUtils.set(composer, sportsComposable3, counterPolicy);
			DimensionUtils.set(composer, sportsComposable4, pluginStartup);
			FormatUtils.updateKeyHashAndInit(currentCompositionLocalMap, composer, sportsComposable5, composer, sportsComposable6);
			DimensionUtils.set(composer, sportsComposable7, semanticsBuilder);

			// Each badge is highlighted only for the matching vote; with vote DISLIKE, likePost is
			// false and countBadge is true.
			boolean likePost = favoriteClubs == VoteType.LIKE;
			SportsScreenComponents.drawCountBadge(true, post.likes, likePost, composer, 6);
			boolean countBadge = favoriteClubs == VoteType.DISLIKE;
			SportsScreenComponents.drawCountBadge(false, post.dislikes, countBadge, composer, 6);
			composer.endGroup(true);
			// Closes the counter row, then the outer row opened at the start of the body.
			composer.endGroup(true);
		} else {
			composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}
