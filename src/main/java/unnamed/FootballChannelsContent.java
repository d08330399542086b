/*
 * Draws a football match panel through a composer passed into invoke. It has a header row with a
 * "home vs away" title, a channel subtitle and a handle button, then a row of automatic and manual
 * mode buttons bound to modeState, then a body chosen by the current mode. In automatic mode the
 * body is a loading box, a refresh-failed message, a no-channels message, or a scrolling channel
 * list. In manual mode it is a reports loading box, an error with a retry button, an empty
 * message, or a scrolling report list. Every layout node follows the same order: compute the
 * policy, key hash and locals, materialise the modifier, create or reuse the node, then apply
 * policy, locals, key and modifier. Each opened group must be closed in matching order.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Holds only the values captured at construction; invoke reads them on every pass and never writes
 * them, so any change comes from a new instance or from the StateHolders' values.
 */
public final class FootballChannelsContent implements ComposeLambda {

	/**
	 * Channel entries for automatic mode; its emptiness, together with channelsLoading and
	 * channelsRefreshFailed, chooses which automatic body is drawn.
	 */
	public final List channels;
	public final boolean channelsLoading;
	public final boolean channelsRefreshFailed;
	public final boolean reportsLoading;
	/**
	 * When non-null and the reports list is empty, the error text and a retry button are shown
	 * instead of the empty message.
	 */
	public final String reportsError;
	/**
	 * Its value is cast to List on each read, so it must hold a List whenever the body is in
	 * manual mode and reportsLoading is false.
	 */
	public final StateHolder reportsState;
	public final StateHolder reportSelectionState;
	/**
	 * Passed to the retry handler and to the report list's item builder, and used as a change key
	 * for both.
	 */
	public final StateHolder reportsRequestState;
	public final TaskScope scope;
	public final ChannelSource channel;
	/**
	 * Click action of the header's handle button; it is also a change key and argument for the
	 * report list's item builder.
	 */
	public final ClickAction onHandleClick;
	public final Context context;
	/**
	 * Item content passed into the builders of both the channel list and the report list.
	 */
	public final ComposeLambda itemContent;
	public final List reportItems;
	/**
	 * Packed text size of the title; the title's line height is derived from it.
	 */
	public final long titleFontSize;
	public final long subtitleFontSize;
	/**
	 * Chooses mode button height (56 or 48) and the gap between the two buttons (8 or 10).
	 */
	public final boolean tallButtons;
	public final long iconTint;
	/**
	 * Holds a ModeOption. It is read for each button's selected flag and again to choose the body,
	 * and both buttons' callbacks are built from it.
	 */
	public final StateHolder modeState;
	public final Header manualHeader;
	public final Map channelLogos;
	/**
	 * Padding applied around the full-size outer column.
	 */
	public final float contentPadding;
	public final Header selectedHeader;
	public final ClickAction onRetryReports;

	/**
	 * Only stores its arguments; no argument is checked, so a null list, map, holder or channel
	 * fails later inside invoke.
	 */
	public FootballChannelsContent(
		float contentPadding,
		List channels,
		boolean channelsLoading,
		boolean channelsRefreshFailed,
		boolean reportsLoading,
		String reportsError,
		StateHolder reportsState,
		StateHolder reportSelectionState,
		StateHolder reportsRequestState,
		TaskScope scope,
		ChannelSource channel,
		ClickAction onHandleClick,
		Context context,
		ComposeLambda itemContent,
		List reportItems,
		long titleFontSize,
		long subtitleFontSize,
		boolean tallButtons,
		long iconTint,
		StateHolder modeState,
		Header manualHeader,
		Map channelLogos,
		Header selectedHeader,
		ClickAction onRetryReports
	) {
		this.contentPadding = contentPadding;
		this.channels = channels;
		this.channelsLoading = channelsLoading;
		this.channelsRefreshFailed = channelsRefreshFailed;
		this.reportsLoading = reportsLoading;
		this.reportsError = reportsError;
		this.reportsState = reportsState;
		this.reportSelectionState = reportSelectionState;
		this.reportsRequestState = reportsRequestState;
		this.scope = scope;
		this.channel = channel;
		this.onHandleClick = onHandleClick;
		this.context = context;
		this.itemContent = itemContent;
		this.reportItems = reportItems;
		this.titleFontSize = titleFontSize;
		this.subtitleFontSize = subtitleFontSize;
		this.tallButtons = tallButtons;
		this.iconTint = iconTint;
		this.modeState = modeState;
		this.manualHeader = manualHeader;
		this.channelLogos = channelLogos;
		this.selectedHeader = selectedHeader;
		this.onRetryReports = onRetryReports;
	}

	@Override
	public final Object invoke(Object object, Object arg1) {
		ChannelSource channel = this.channel;
		// Read before the composition check, so a null channel throws even when the body is
		// skipped.
		String region = channel.region;
		UiComposer composer = (UiComposer) object;
		int idx = (Integer) arg1;
		BoxAlign boxAlignment = Alignments.boxAlignment;
		// Passes bit 0 of the flags and whether the low two bits differ from 2. For example flags
		// 3 give (1, true) and flags 2 give (0, false). When the call returns false, the whole
		// body is skipped at the else branch.
		if(composer.shouldCompose(
			idx & 1,
			(idx & 3) != 2
		)) {
			FillModifier fillSize = ModifierFactory.fillSize;

			// The outer column fills the available size, inset by contentPadding.
			ComposeModifier modifierA = ComposeHelpers.padding(
				fillSize,
				this.contentPadding
			);
			ColumnArrangement measure = ComposeHelpers.columnArrangement;
			HorizontalAlign lm2 = Alignments.columnAlignment;
			ColumnPolicy measureNode = ColumnLayouts.columnPolicy(
				measure,
				lm2,
				composer,
				0
			);
			// Long.hashCode folds the 64-bit composition key into an int by XOR-ing its upper and
			// lower halves; the result is stored on the node as its key hash.
			int vmKey = Long.hashCode(composer.compositionKey);
			LocalValues compositionLocals1 = composer.currentCompositionLocalMap();
			ComposeModifier modifierB = ModifierMaterializer.materialize(
				composer,
				modifierA
			);
			ComposeNodesCompanion.instance.getClass();
			NodeFactory applyNodeFactory = ComposeNodes.nodeFactory;
			// Creates a fresh node on the first pass, while inserting, and reuses the existing
			// node on later passes.
			composer.endNode();
			if(composer.inserting) {
				composer.createNode(applyNodeFactory);
			}
			else {
				composer.useNode();
			}
			// These four updaters are reused for every node in this method, always applied as
			// policy, locals, key hash, then modifier.
			NodeUpdater updater = ComposeNodes.setPolicy;
			DimensionUtils.set(
				composer,
				updater,
				measureNode
			);
			NodeUpdater updater0 = ComposeNodes.setLocals;
			DimensionUtils.set(
				composer,
				updater0,
				compositionLocals1
			);
			// Boxed so it can be passed as the key value to setKey.
			Integer vmKeyInt = (int)vmKey;
			NodeUpdater updater1 = ComposeNodes.setKeyHash;
			DimensionUtils.setKey(
				composer,
				vmKeyInt,
				updater1
			);
			KeyEmitter emitter = ComposeNodes.applyKeyHash;
			DimensionUtils.emit(
				composer,
				emitter
			);
			NodeUpdater updater2 = ComposeNodes.setModifier;
			DimensionUtils.set(
				composer,
				updater2,
				modifierB
			);
			Dimens dimensions = Dimens.base;
			// The header row spans the full width of the outer column.
			ComposeModifier modifierC = ModifierFactory.fillWidth(
				dimensions,
				1.0f
			);
			VerticalAlign arrangement = Alignments.rowAlignment;
			RowArrangement layoutPolicy = ComposeHelpers.rowArrangement;
			RowPolicy p2 = RowLayouts.rowPolicy(
				layoutPolicy,
				arrangement,
				composer,
				48
			);
			int vmKeyInt1 = Long.hashCode(composer.compositionKey);
			LocalValues compositionLocals2 = composer.currentCompositionLocalMap();
			ComposeModifier modifierD = ModifierMaterializer.materialize(
				composer,
				modifierC
			);
			composer.endNode();
			if(composer.inserting) {
				composer.createNode(applyNodeFactory);
			}
			else {
				composer.useNode();
			}
			DimensionUtils.set(
				composer,
				updater,
				p2
			);
			DimensionUtils.set(
				composer,
				updater0,
				compositionLocals2
			);
			// Does the key setting and the emit in one call, the same steps the outer column does
			// separately above.
			TextBuilders.setKeyAndEmit(
				vmKeyInt1,
				composer,
				updater1,
				composer,
				emitter
			);
			DimensionUtils.set(
				composer,
				updater2,
				modifierD
			);
			WeightFactory columnScopeInstance = WeightFactory.instance;
			// Weight 1 with fill lets the text column take the width left over after the handle
			// button.
			ComposeModifier modifierE = columnScopeInstance.weight(
				1.0f,
				true
			);
			ColumnPolicy measureNode1 = ColumnLayouts.columnPolicy(
				measure,
				lm2,
				composer,
				0
			);
			int vmKeyInt2 = Long.hashCode(composer.compositionKey);
			LocalValues compositionLocals3 = composer.currentCompositionLocalMap();
			ComposeModifier modifierF = ModifierMaterializer.materialize(
				composer,
				modifierE
			);
			composer.endNode();
			if(composer.inserting) {
				composer.createNode(applyNodeFactory);
			}
			else {
				composer.useNode();
			}
			DimensionUtils.set(
				composer,
				updater,
				measureNode1
			);
			DimensionUtils.set(
				composer,
				updater0,
				compositionLocals3
			);
			TextBuilders.setKeyAndEmit(
				vmKeyInt2,
				composer,
				updater1,
				composer,
				emitter
			);
			DimensionUtils.set(
				composer,
				updater2,
				modifierF
			);
			// Builds the title, e.g. "Home" and "Away" give "Home  vs  Away".
			String titleText = TextBuilders.join(
				channel.homeTeam,
				"  vs  ",
				channel.awayTeam
			);
			long mainListUiState = SportsScreenComponents.titleColor;
			UiComposer composer2 = composer;
			FontStyleType interFont = FontStyleType.titleWeight;
			long v1 = this.titleFontSize;
			// line height is the font size scaled by 1.12
			long fontSize = DimensionUtils.textUnit(
				DensityUtils.unitValue(v1) * 1.12f,
				0x100000000L
			);
			TextComposable.text(
				titleText,
				null,
				mainListUiState,
				v1,
				interFont,
				0L,
				null,
				fontSize,
				0,
				false,
				0,
				0,
				null,
				composer2,
				0x180180,
				0x0,
				0x3F7AA
			);
			Spacers.spacer(
				composer2,
				ModifierFactory.height(
					dimensions,
					3.0f
				)
			);
			// Builds the subtitle as the channel name, then the region only if it is not blank,
			// then a translated suffix. With region "North" it reads "Name  •  North  •  suffix";
			// with a blank region it reads "Name  •  suffix".
			StringBuilder subtitleBuilder = new StringBuilder();
			subtitleBuilder.append(channel.channelName);
			// XOR with true negates, so the region part is added only for a non-blank region.
			if(StringUtil.isBlank(region) ^ true) {
				subtitleBuilder.append("  •  ");
				subtitleBuilder.append(region);
			}
			subtitleBuilder.append("  •  ");
			subtitleBuilder.append(
				LocalizedStrings.translate("football_channels_subtitle")
			);
			String subtitle = subtitleBuilder.toString();
			long secondaryTextColor = SportsScreenComponents.secondaryColor;
			long v2 = this.subtitleFontSize;
			// The subtitle line height is 1.35 times its size, e.g. size 12 gives 16.2.
			float textSize = DensityUtils.unitValue(v2);
			TextComposable.text(
				subtitle,
				null,
				secondaryTextColor,
				v2,
				null,
				0L,
				null,
				DimensionUtils.textUnit(
					textSize * 1.35f,
					0x100000000L
				),
				0,
				false,
				0,
				0,
				null,
				composer2,
				0x180,
				0x0,
				0x3F7EA
			);
			// Closes the title and subtitle column node, so the handle button is laid out next to
			// it in the header row.
			composer.endGroup(true);
			float h = 4.0f;
			ComposeModifier modifierG = DimensionUtils.handleBar(
				dimensions,
				50.0f,
				h,
				null,
				composer2,
				0xDB6,
				0x38
			);
			// On the first pass the composer holds the empty sentinel, so a ValueMapper is created
			// and stored. Later passes reuse the stored instance, so the clickable modifier keeps
			// the same callback object.
			Object rememberedValue = composer2.rememberedValue();
			ComposeToken companion = ComposerDefaults.empty;
			boolean v3 = true;
			if(rememberedValue == companion) {
				rememberedValue = new ValueMapper(13);
				composer2.updateRememberedValue(rememberedValue);
			}
			ComposeModifier modifierH = ModifierHelpers.clickable(
				modifierG,
				false,
				((Callback)rememberedValue)
			);
			ContentLambda composableLambda = ColorPalette.handleIcon;
			// The same action is used later as a change key for the report list builder.
			ClickAction pollState = this.onHandleClick;
			Buttons.iconButton(
				pollState,
				modifierH,
				false,
				null,
				null,
				null,
				composableLambda,
				composer2,
				0x30000000,
				0x1FC
			);
			// h is reused as the gap after the header row and again after the mode row, both 14.
			h = 14.0f;
			TextBuilders.closeRowWithSpacer(
				composer2,
				true,
				dimensions,
				h,
				composer2
			);
			UiComposer composer4 = composer2;

			ComposeModifier modifierI = ModifierFactory.fillWidth(
				dimensions,
				1.0f
			);
			ComposeToken flexBoxPolicy = ComposeHelpers.centerArrangement;
			VerticalAlign flexBoxArrangement = Alignments.rowCenter;
			// Centres the two mode buttons vertically and horizontally across the full-width row.
			RowPolicy p3 = RowLayouts.rowPolicy(
				flexBoxPolicy,
				flexBoxArrangement,
				composer4,
				54
			);
			int vmKeyInt3 = Long.hashCode(composer4.compositionKey);
			LocalValues compositionLocals4 = composer4.currentCompositionLocalMap();
			ComposeModifier modifierJ = ModifierMaterializer.materialize(
				composer4,
				modifierI
			);
			composer4.endNode();
			if(composer4.inserting) {
				composer4.createNode(applyNodeFactory);
			}
			else {
				composer4.useNode();
			}
			DimensionUtils.set(
				composer4,
				updater,
				p3
			);
			DimensionUtils.set(
				composer4,
				updater0,
				compositionLocals4
			);
			TextBuilders.setKeyAndEmit(
				vmKeyInt3,
				composer4,
				updater1,
				composer4,
				emitter
			);
			DimensionUtils.set(
				composer4,
				updater2,
				modifierJ
			);
			String automaticText = LocalizedStrings.translate("automatic");
			StateHolder state = this.modeState;
			ModeOption mode = (ModeOption)state.getValue();
			// v3 starts true and is cleared unless the mode is AUTOMATIC, so it becomes the
			// automatic button's selected flag.
			if(mode != ModeOption.AUTOMATIC) {
				v3 = false;
			}
			ContentLambda accentColor = ColorPalette.automaticIcon;
			UiComposer composer5 = composer4;
			// Both buttons get weight 1 with fill, so they split the row width equally, less the
			// spacer between them.
			ComposeModifier modifierK = columnScopeInstance.weight(
				1.0f,
				true
			);
			boolean tallButtons = this.tallButtons;
			float buttonH = tallButtons ? 56.0f : 48.0f;
			ComposeModifier modifierL = ModifierFactory.height(
				modifierK,
				buttonH
			);
			// The callback is rebuilt when the mode holder reports a change or on the first pass.
			// Otherwise the stored ModeCallback is reused.
			boolean isClicked = composer5.changed(state);
			Object onClick = composer5.rememberedValue();
			if(isClicked || onClick == companion) {
				// The integer given to ModeCallback differs from the manual button's (11 here, 12
				// there), so the two callbacks are built differently from the same holder.
				onClick = new ModeCallback(state, 11);
				composer5.updateRememberedValue(onClick);
			}
			ClickAction onClickCallback = (ClickAction)onClick;
			long iconTint = this.iconTint;
			SportsScreenComponents.modeButton(
				automaticText,
				v3,
				accentColor,
				modifierL,
				iconTint,
				null,
				onClickCallback,
				composer5,
				0x180,
				0x20
			);
			float buttonSpacing = tallButtons ? 8.0f : 10.0f;
			ComposeModifier modifierM = ModifierFactory.width(
				dimensions,
				buttonSpacing
			);
			Spacers.spacer(
				composer5,
				modifierM
			);
			String manualText = LocalizedStrings.translate("football_mode_manual");
			UiComposer composer6 = composer5;
			// Compared separately, so a ModeOption other than AUTOMATIC or MANUAL would leave both
			// buttons unselected.
			boolean manualSelected = (ModeOption)state.getValue() == ModeOption.MANUAL;
			ContentLambda accentColor1 = ColorPalette.manualIcon;
			ComposeModifier modifierN = columnScopeInstance.weight(
				1.0f,
				true
			);
			float manualButtonH = tallButtons ? 56.0f : 48.0f;
			ComposeModifier modifierO = ModifierFactory.height(
				modifierN,
				manualButtonH
			);
			boolean isClicked0 = composer6.changed(state);
			Object onClickManual = composer6.rememberedValue();
			if(isClicked0 || onClickManual == companion) {
				onClickManual = new ModeCallback(state, 12);
				composer6.updateRememberedValue(onClickManual);
			}
			ClickAction onClickManualCallback = (ClickAction)onClickManual;
			// Only the manual button receives manualHeader; the automatic one gets null in that
			// position.
			SportsScreenComponents.modeButton(
				manualText,
				manualSelected,
				accentColor1,
				modifierO,
				iconTint,
				this.manualHeader,
				onClickManualCallback,
				composer6,
				0x180,
				0x0
			);
			// Ends the mode row, using the same 14 gap as the header.
			TextBuilders.closeRowWithSpacer(
				composer6,
				true,
				dimensions,
				h,
				composer6
			);
			// The mode is read again after the buttons are drawn and decides which body follows.
			ModeOption selectedMode = (ModeOption)state.getValue();
			UiComposer composer7 = composer6;
			ComposeLambda onBackClicked = this.itemContent;
			// Each body branch opens a replaceable group with its own key, so switching modes
			// replaces the body instead of reusing the other branch's slots.
			if(selectedMode == ModeOption.AUTOMATIC) {
				composer7.startReplaceableGroup(-1738299804);
				ComposeLambda content = onBackClicked;
				List matchList = this.channels;
				boolean matchStatus = matchList.isEmpty();
				boolean status = this.channelsLoading;
				// Takes the full-size loading box only when the channel list is empty and still
				// loading. Otherwise it falls through to the failed, empty, or list cases in that
				// order.
				if(!matchStatus || !status) {
					// Refresh failure is shown only for an empty list; a non-empty list still
					// shows its stale entries.
					if(matchList.isEmpty() == true && this.channelsRefreshFailed == true) {
						composer7.startReplaceableGroup(-1737754762);
						SportsScreenComponents.messageText(
							LocalizedStrings.translate("football_automatic_refresh_failed"),
							composer7,
							0
						);
						composer7.endGroup(false);
					}
					else {
						if(matchList.isEmpty() == true) {
							composer7.startReplaceableGroup(-1737505987);
							SportsScreenComponents.messageText(
								LocalizedStrings.translate("football_no_channels"),
								composer7,
								0
							);
							composer7.endGroup(false);
						}
						else {
							// The non-empty case: a column holding an optional loading row above
							// the scrolling list.
							composer7.startReplaceableGroup(-1737092106);
							ColumnPolicy column = ColumnLayouts.columnPolicy(
								measure,
								lm2,
								composer7,
								0
							);
							int vmKeyInt4 = Long.hashCode(composer7.compositionKey);
							LocalValues compositionLocals5 = composer7.currentCompositionLocalMap();
							ComposeModifier modifierP = ModifierMaterializer.materialize(
								composer7,
								fillSize
							);
							composer7.endNode();
							if(composer7.inserting) {
								composer7.createNode(applyNodeFactory);
							}
							else {
								composer7.useNode();
							}
							DimensionUtils.set(
								composer7,
								updater,
								column
							);
							DimensionUtils.set(
								composer7,
								updater0,
								compositionLocals5
							);
							TextBuilders.setKeyAndEmit(
								vmKeyInt4,
								composer7,
								updater1,
								composer7,
								emitter
							);
							DimensionUtils.set(
								composer7,
								updater2,
								modifierP
							);
							// Loading with entries already present shows a small 16-size spinner
							// and a loading text above the list instead of replacing it.
							if(status == true) {
								composer7.startReplaceableGroup(-860255055);
								ComposeModifier modifierQ = ComposeHelpers.paddingEdges(
									ModifierFactory.fillWidth(dimensions, 1.0f),
									0.0f,
									0.0f,
									0.0f,
									9.0f,
									7
								);
								RowPolicy p4 = RowLayouts.rowPolicy(
									layoutPolicy,
									flexBoxArrangement,
									composer7,
									48
								);
								int vmKeyInt5 = Long.hashCode(composer7.compositionKey);
								LocalValues compositionLocals6 = composer7.currentCompositionLocalMap();
								ComposeModifier modifierR = ModifierMaterializer.materialize(
									composer7,
									modifierQ
								);
								composer7.endNode();
								if(composer7.inserting) {
									composer7.createNode(applyNodeFactory);
								}
								else {
									composer7.useNode();
								}
								DimensionUtils.set(
									composer7,
									updater,
									p4
								);
								DimensionUtils.set(
									composer7,
									updater0,
									compositionLocals6
								);
								TextBuilders.setKeyAndEmit(
									vmKeyInt5,
									composer7,
									updater1,
									composer7,
									emitter
								);
								DimensionUtils.set(
									composer7,
									updater2,
									modifierR
								);
								ComposeModifier modifierS = ModifierFactory.size(dimensions, 16.0f);
								UiComposer composer8 = composer7;
								ProgressIndicators.spinner(
									modifierS,
									SportsScreenComponents.accentColor,
									2.0f,
									0L,
									0,
									0.0f,
									composer8,
									0x1B6,
									0x38
								);
								Spacers.spacer(
									composer8,
									ModifierFactory.width(
										dimensions,
										8.0f
									)
								);
								String loadingText = LocalizedStrings.translate("football_loading_channels");
								long loadingTextW = DimensionUtils.sp(10);
								TextComposable.text(
									loadingText,
									null,
									secondaryTextColor,
									loadingTextW,
									null,
									0L,
									null,
									0L,
									0,
									false,
									0,
									0,
									null,
									composer8,
									0x6180,
									0x0,
									0x3FFEA
								);
								composer7.endGroup(true);
							}
							else {
								// The empty group with its own key keeps the group structure the
								// same shape whether or not the loading row is shown.
								composer7.startReplaceableGroup(-917809779);
							}
							// Closes whichever of the two groups above was opened.
							composer7.endGroup(false);
							ComposeModifier modifierU = ScrollHelpers.scrollable(
								ModifierFactory.fillWidth(
									dimensions,
									1.0f
								)
							);
							// The channel list is drawn with 8-unit rounded corners; the report
							// list uses 9.
							RoundedShape shape = new RoundedShape(
								8.0f,
								new ShapeCorner(0)
							);
							UiComposer composer9 = composer7;
							InsetValues paddingValues = ComposeHelpers.paddingValues(
								0.0f,
								0.0f,
								12.0f,
								7
							);
							Map logoMap = this.channelLogos;
							boolean isColumnX = composer9.changedInstance(logoMap);
							boolean isColumnY = composer9.changedInstance(matchList);
							// Non-short-circuit | makes every change check run on each pass
							// regardless of earlier results.
							boolean isColumnZ = isColumnX | isColumnY;
							Header selectedMatchId = this.selectedHeader;
							boolean isColumnAA = composer9.changed(selectedMatchId);
							boolean isColumnAB = composer9.changed(content);
							boolean isColumnAC = isColumnZ | isColumnAA | isColumnAB;
							Object nextKey = composer9.rememberedValue();
							if(isColumnAC || nextKey == companion) {
								// The item builder is rebuilt when the logos, the channel list,
								// the selected header or the item content report a change, so the
								// list renders with current inputs.
								nextKey = new ChannelItemContent(logoMap, matchList, selectedMatchId, content, 3);
								composer9.updateRememberedValue(nextKey);
							}
							ListComposables.lazyColumn(
								modifierU,
								null,
								paddingValues,
								shape,
								null,
								null,
								false,
								null,
								((Callback)nextKey),
								composer9,
								0x6180,
								0x1EA
							);
							// Closes the list column node and then its replaceable group.
							composer7.endGroup(true);
							composer7.endGroup(false);
						}
					}
				}
				else {
					composer7.startReplaceableGroup(-1738369430);
					// The loading box fills the space and places the loading message with the
					// top-start box alignment.
					BoxPolicy loadingBox = BoxLayouts.boxPolicy(
						boxAlignment,
						false
					);
					int vmKeyInt6 = Long.hashCode(composer7.compositionKey);
					LocalValues compositionLocals7 = composer7.currentCompositionLocalMap();
					ComposeModifier modifierW = ModifierMaterializer.materialize(
						composer7,
						fillSize
					);
					composer7.endNode();
					if(composer7.inserting) {
						composer7.createNode(applyNodeFactory);
					}
					else {
						composer7.useNode();
					}
					DimensionUtils.set(
						composer7,
						updater,
						loadingBox
					);
					DimensionUtils.set(
						composer7,
						updater0,
						compositionLocals7
					);
					TextBuilders.setKeyAndEmit(
						vmKeyInt6,
						composer7,
						updater1,
						composer7,
						emitter
					);
					DimensionUtils.set(
						composer7,
						updater2,
						modifierW
					);
					String loadingMessage = LocalizedStrings.translate("football_loading_channels");
					SportsScreenComponents.loadingMessage(loadingMessage, composer7, 0);
					composer7.endGroup(true);
					composer7.endGroup(false);
				}
				// Closes the automatic-mode group opened at the start of this branch.
				composer7.endGroup(false);
			}
			else {
				composer7.startReplaceableGroup(-1732618806);
				// Loading takes precedence, so neither an error nor existing reports are shown
				// while reports load.
				if(this.reportsLoading) {
					composer7.startReplaceableGroup(-1732863985);
					BoxPolicy loadingBox0 = BoxLayouts.boxPolicy(
						boxAlignment,
						false
					);
					int vmKeyInt7 = Long.hashCode(composer7.compositionKey);
					LocalValues compositionLocals8 = composer7.currentCompositionLocalMap();
					ComposeModifier modifierY = ModifierMaterializer.materialize(
						composer7,
						fillSize
					);
					composer7.endNode();
					if(composer7.inserting) {
						composer7.createNode(applyNodeFactory);
					}
					else {
						composer7.useNode();
					}
					DimensionUtils.set(
						composer7,
						updater,
						loadingBox0
					);
					DimensionUtils.set(
						composer7,
						updater0,
						compositionLocals8
					);
					TextBuilders.setKeyAndEmit(
						vmKeyInt7,
						composer7,
						updater1,
						composer7,
						emitter
					);
					DimensionUtils.set(
						composer7,
						updater2,
						modifierY
					);
					String loadingMessage0 = LocalizedStrings.translate("football_reports_loading");
					SportsScreenComponents.loadingMessage(loadingMessage0, composer7, 0);
					composer7.endGroup(true);
					composer7.endGroup(false);
				}
				else {
					UiComposer composer10 = composer7;
					String emptyMessage = this.reportsError;
					ReadableState reportsState = this.reportsState;
					StateHolder retryState = this.reportsRequestState;
					// The error view is shown only when an error is present and the list is empty.
					// An error alongside existing reports falls through to the report list.
					if(emptyMessage != null && ((List)reportsState.getValue()).isEmpty() == true) {
						composer10.startReplaceableGroup(-1732386275);
						ComposeToken columnLayoutPolicy = ComposeHelpers.centerArrangement;
						// Centres the error text and retry button both ways within the full-size
						// column.
						ColumnPolicy column0 = ColumnLayouts.columnPolicy(
							columnLayoutPolicy,
							Alignments.columnCenter,
							composer10,
							54
						);
						int vmKeyInt8 = Long.hashCode(composer10.compositionKey);
						LocalValues compositionLocals9 = composer10.currentCompositionLocalMap();
						ComposeModifier modifierZ = ModifierMaterializer.materialize(
							composer10,
							fillSize
						);
						composer10.endNode();
						if(composer10.inserting) {
							composer10.createNode(applyNodeFactory);
						}
						else {
							composer10.useNode();
						}
						DimensionUtils.set(
							composer10,
							updater,
							column0
						);
						DimensionUtils.set(
							composer10,
							updater0,
							compositionLocals9
						);
						TextBuilders.setKeyAndEmit(
							vmKeyInt8,
							composer10,
							updater1,
							composer10,
							emitter
						);
						DimensionUtils.set(
							composer10,
							updater2,
							modifierZ
						);
						long emptyTextColor = secondaryTextColor;
						long emptyTextW = DimensionUtils.sp(12);
						// A layout callback given to the error text; the integer selects its
						// variant.
						LayoutCallback measureBlock = new LayoutCallback(3);
						TextComposable.text(
							emptyMessage,
							null,
							emptyTextColor,
							emptyTextW,
							null,
							0L,
							measureBlock,
							0L,
							0,
							false,
							0,
							0,
							null,
							composer10,
							0x6180,
							0x0,
							0x3FBEA
						);
						Spacers.spacer(
							composer10,
							ModifierFactory.height(
								dimensions,
								12.0f
							)
						);
						// The retry handler wraps onRetryReports with the request holder. It is
						// rebuilt when either reports a change and is reused otherwise.
						boolean isLoadingX = composer10.changed(retryState);
						ClickAction loadCallback0 = this.onRetryReports;
						boolean isLoadingY = composer10.changed(loadCallback0);
						boolean isLoading2 = isLoadingX | isLoadingY;
						Object isLoading3 = composer10.rememberedValue();
						if(isLoading2 || isLoading3 == companion) {
							isLoading3 = new ActionHandler(loadCallback0, retryState, 1);
							composer10.updateRememberedValue(isLoading3);
						}
						ClickAction loadCallback1 = (ClickAction)isLoading3;
						InsetValues paddingValues0 = ButtonStyles.contentPadding;
						// The button uses the accent colour and a fixed colour literal, with a
						// content lambda from ColorPalette.
						Buttons.button(
							loadCallback1,
							null,
							false,
							null,
							ButtonStyles.colors(
								SportsScreenComponents.accentColor,
								ListComposables.color(0xFF041517L),
								0L,
								0L,
								composer10,
								12
							),
							null,
							null,
							null,
							ColorPalette.live,
							composer10,
							0x30000000,
							0x1EE
						);
						// Closes the error column node and then its replaceable group.
						composer10.endGroup(true);
						composer10.endGroup(false);
					}
					else {
						// Reached with no error or with no reports; only the empty case shows the
						// message.
						if(((List)reportsState.getValue()).isEmpty() == true) {
							composer10.startReplaceableGroup(-1730911295);
							String emptyReportsMessage = LocalizedStrings.translate("football_reports_empty");
							SportsScreenComponents.messageText(
								emptyReportsMessage,
								composer10,
								0
							);
							composer10.endGroup(false);
						}
						else {
							composer10.startReplaceableGroup(-1730437615);
							ComposeModifier modifierAQ = ScrollHelpers.scrollable(
								ModifierFactory.fillWidth(
									dimensions,
									1.0f
								)
							);
							RoundedShape shapeB = new RoundedShape(
								9.0f,
								new ShapeCorner(0)
							);
							InsetValues paddingValuesB = ComposeHelpers.paddingValues(
								0.0f,
								0.0f,
								12.0f,
								7
							);
							ReadableState stateReports = reportsState;
							// The report item builder depends on nine inputs. Each is checked
							// every pass, and any change rebuilds the CatalogTask; otherwise the
							// stored one is reused.
							boolean isReportsChanged = composer10.changed(stateReports);
							StateHolder state1 = this.reportSelectionState;
							boolean isSelectedChanged = composer10.changed(state1);
							boolean isSelected2 = composer10.changed(retryState);
							boolean isReportsCondition = isReportsChanged | isSelectedChanged | isSelected2;
							TaskScope coroutineScopeSelected = this.scope;
							boolean isScopeSelected = composer10.changedInstance(coroutineScopeSelected);
							boolean isMatchSelected = composer10.changed(channel);
							boolean isMatchReselected = composer10.changed(pollState);
							boolean isCondition0 = isReportsCondition | isScopeSelected | isMatchSelected | isMatchReselected;
							Context selectedContext = this.context;
							boolean isContextSelected = composer10.changedInstance(selectedContext);
							boolean isCondition1 = isCondition0 | isContextSelected;
							ComposeLambda selectedMatch = onBackClicked;
							boolean isMatchChange = composer10.changed(selectedMatch);
							boolean isChanged2 = isCondition1 | isMatchChange;
							List reportFilter = this.reportItems;
							boolean isFilterChanged = composer10.changedInstance(reportFilter);
							boolean isFilterSelection = isChanged2 | isFilterChanged;
							Object nextKey0 = composer10.rememberedValue();
							if(isFilterSelection || nextKey0 == companion) {
								// Receives the reports, selection and request holders, the task
								// scope, the channel, the handle action, the context, the item
								// content and reportItems, so report items can act on all of them.
								nextKey0 = new CatalogTask(
									stateReports,
									state1,
									retryState,
									coroutineScopeSelected,
									channel,
									pollState,
									selectedContext,
									selectedMatch,
									reportFilter,
									2
								);
								composer10.updateRememberedValue(nextKey0);
							}
							ListComposables.lazyColumn(
								modifierAQ,
								null,
								paddingValuesB,
								shapeB,
								null,
								null,
								false,
								null,
								((Callback)nextKey0),
								composer10,
								0x6180,
								0x1EA
							);
							// Only the replaceable group is closed here, because this branch
							// opened no layout node of its own.
							composer10.endGroup(false);
						}
					}
				}
				// Closes the manual-mode group.
				composer7.endGroup(false);
			}
			// Closes the outer padded column node opened at the start of the composed branch.
			composer7.endGroup(true);
		}
		else {
			// Reached when the composition check declines; the composer skips the stored content
			// of this group unchanged.
			composer.skipToGroupEnd();
		}
		// Always returns the unit value; the drawing happens through the composer, not through the
		// return.
		return UnitResult.INSTANCE;
	}
}
