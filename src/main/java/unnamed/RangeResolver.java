/*
 * Builds a text selection range from layout info, with the strategy picked by type. Type 0 spans
 * from the cross-axis start anchor to the content end anchor. Types 1 and 2 delegate to
 * RangeFactory with two different rules. Any other type adjusts the existing selection returned by
 * getFirstItemKey: it snaps one anchor and rebuilds the selection when that anchor moved. When the
 * result is collapsed, it pushes the moving anchor one text boundary further.
 */
package unnamed;

public final class RangeResolver {
    public final int type;

    public RangeResolver(int n) {
        this.type = n;
    }

    public final Selection2 resolve(SelectionLayoutInfo layoutInfo) {
        int type = this.type;
        CrossingState crossed = CrossingState.CROSSED;
        boolean bl = false;
        switch (type) {
            case 0:
                // Handles count as crossed only when the measure result is CROSSED, since bl is
                // still false at this point.
                return new Selection2(layoutInfo.getCrossAxisState().anchorAt(layoutInfo.getCrossAxisState().startOffset), layoutInfo.getContentState().anchorAt(layoutInfo.getContentState().endOffset), layoutInfo.getMeasureResult() == crossed ? true : bl);
            case 1:
                return RangeFactory.fromRule(layoutInfo, StatsRepository.primaryRule);
            case 2:
                return RangeFactory.fromRule(layoutInfo, RuleRegistry.secondaryRule);
            default: {
                Selection2 selection = layoutInfo.getFirstItemKey();
                // Without an existing selection there is nothing to adjust, so the primary rule
                // builds one from scratch.
                if (selection == null) {
                    selection = RangeFactory.fromRule(layoutInfo, StatsRepository.primaryRule);
                } else {
                    AnchorInfo previousAnchor = selection.end;
                    AnchorInfo startAnchor = selection.start;
                    AnchorInfo adjusted;
                    AnchorInfo endAnchor;
                    // When scrollable, the start anchor is snapped against the cross-axis state
                    // and compared with the old start. Otherwise the end anchor is snapped against
                    // the content state and compared with the old end, and the start is left as it
                    // was.
                    if (layoutInfo.isScrollable()) {
                        adjusted = RangeFactory.snapAnchor(layoutInfo, layoutInfo.getCrossAxisState(), startAnchor);
                        endAnchor = previousAnchor;
                        previousAnchor = startAnchor;
                        startAnchor = adjusted;
                    } else {
                        endAnchor = RangeFactory.snapAnchor(layoutInfo, layoutInfo.getContentState(), previousAnchor);
                        adjusted = endAnchor;
                    }
                    // If the snapped anchor equals the one it replaces, the existing selection is
                    // returned unchanged.
                    if (!Equality.areEqual(adjusted, previousAnchor)) {
                        // The selection is crossed if the measure result is CROSSED, or if it is
                        // COLLAPSED and the start offset lies after the end offset, for example
                        // start 7 and end 3.
                        boolean crossedNow = layoutInfo.getMeasureResult() == crossed || layoutInfo.getMeasureResult() == CrossingState.COLLAPSED && startAnchor.offset > endAnchor.offset;
                        selection = new Selection2(startAnchor, endAnchor, crossedNow);
                        AnchorInfo start = selection.start;
                        long startId = start.selectableId;
                        AnchorInfo end = selection.end;
                        boolean collapsed;
                        // Within one selectable, the range is collapsed when both offsets match.
                        // Across selectables it can also count as collapsed: the end anchor (or
                        // the start, when handles are crossed) must sit at offset 0, and the other
                        // anchor's offset must equal the main-axis text length.
                        if (startId == end.selectableId) {
                            if (start.offset == end.offset) {
                                collapsed = true;
                            } else {
                                collapsed = false;
                            }
                        } else {
                            boolean handlesCrossed = selection.handlesCrossed;
                            if ((handlesCrossed ? start : end).offset == 0) {
                                AnchorInfo other = handlesCrossed ? end : start;
                                if (layoutInfo.getMainAxisState().layout.input.text.content.length() == other.offset) {
                                    // The flag starts true and is read back after setOrientation
                                    // runs the BooleanFlagAction, which receives the flag and so
                                    // can change the outcome.
                                    BooleanFlag flag = new BooleanFlag();
                                    flag.value = true;
                                    layoutInfo.setOrientation(new BooleanFlagAction(flag, 1));
                                    collapsed = flag.value;
                                } else {
                                    collapsed = false;
                                }
                            } else {
                                collapsed = false;
                            }
                        }
                        if (collapsed) {
                            String text = layoutInfo.getLayoutState().layout.input.text.content;
                            // A collapsed range is pushed only when spacing is at most 1, a
                            // previous selection exists and the layout text is not empty.
                            if (layoutInfo.getSpacing() <= 1 && layoutInfo.getFirstItemKey() != null && text.length() != 0) {
                                TextContent content = layoutInfo.getLayoutState();
                                String contentText = content.layout.input.text.content;
                                int previousOffset = content.startOffset;
                                int length = contentText.length();
                                // At offset 0 the anchor can only move forward, and at the text
                                // end only backward; in the scrollable case the start anchor
                                // moves, otherwise the end anchor moves.
                                if (previousOffset == 0) {
                                    int boundary = ParcelWriter.nextBoundary(0, contentText);
                                    if (layoutInfo.isScrollable()) {
                                        selection = Selection2.withDefaults(selection, RangeFactory.moveAnchor(start, content, boundary), null, true, 2);
                                    } else {
                                        selection = Selection2.withDefaults(selection, null, RangeFactory.moveAnchor(end, content, boundary), false, 1);
                                    }
                                } else if (previousOffset == length) {
                                    int boundary = ParcelWriter.previousBoundary(length, contentText);
                                    if (layoutInfo.isScrollable()) {
                                        selection = Selection2.withDefaults(selection, RangeFactory.moveAnchor(start, content, boundary), null, false, 2);
                                    } else {
                                        selection = Selection2.withDefaults(selection, null, RangeFactory.moveAnchor(end, content, boundary), true, 1);
                                    }
                                } else {
                                    Selection2 current = layoutInfo.getFirstItemKey();
                                    if (current != null && current.handlesCrossed) {
                                        bl = true;
                                    }
                                    int boundary;
                                    // In the middle of the text, the direction is backward when
                                    // exactly one of isScrollable and the previous selection's
                                    // crossed flag is true. For example, scrollable and not
                                    // crossed moves back, while scrollable and crossed moves
                                    // forward.
                                    if (layoutInfo.isScrollable() ^ bl) {
                                        boundary = ParcelWriter.previousBoundary(previousOffset, contentText);
                                    } else {
                                        boundary = ParcelWriter.nextBoundary(previousOffset, contentText);
                                    }
                                    if (layoutInfo.isScrollable()) {
                                        selection = Selection2.withDefaults(selection, RangeFactory.moveAnchor(start, content, boundary), null, bl, 2);
                                    } else {
                                        selection = Selection2.withDefaults(selection, null, RangeFactory.moveAnchor(end, content, boundary), bl, 1);
                                    }
                                }
                            }
                        }
                    }
                }
                return selection;
            }
        }
    }

}
