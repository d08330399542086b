/*
 * Tracks pending measure and layout work for one layout node, separately for the main pass and the
 * lookahead pass. Each setter flips a flag and, when the node moves between having no pending flag
 * and having one, adjusts a counter. A counter that crosses zero in turn adjusts the parent's
 * counter, so a nonzero count marks a subtree that still has work. updateLayoutFlags chooses which
 * flags to set from the node's current layout state, and updateAlignmentLines pushes parent-data
 * changes upward as remeasure or relayout requests.
 */
package unnamed;

public final class LookaheadPassState {
    public final LayoutNode layoutNode;

    public boolean layoutPending;

    public boolean measurePendingFlag;

    public boolean needsRelayout;

    /**
     * Counts this node's own pending state as one, plus one for each child whose count is nonzero;
     * the lookahead counter works the same way.
     */
    public int layoutChildCount;

    public int placeCount;

    public int measureCount;

    public boolean lookaheadLayoutPending;

    public boolean lookaheadMeasurePending;

    public int lookaheadChildCount;

    public boolean needsRemeasure;

    public final AlignmentLines alignmentLines;

    public LookaheadDelegate lookaheadDelegate;

    public LayoutState layoutState;

    public boolean placePending;

    public boolean measurePending;

    public boolean lookaheadPlacePending;

    public LookaheadPassState(LayoutNode layoutNode2) {
        this.layoutNode = layoutNode2;
        this.layoutState = LayoutState.Idle;
        this.alignmentLines = new AlignmentLines(this);
    }

    public final Coordinator getInnerCoordinator() {
        return this.layoutNode.nodes.innerCoordinator;
    }

    /**
     * During layout, a node whose alignment lines are laying out children gets layoutPending, and
     * otherwise measure pending. The lookahead flags are set the same way from the lookahead
     * delegate, falling back to measure pending when there is none.
     */
    public final void updateLayoutFlags() {
        LayoutState layoutState = this.layoutNode.layoutDelegate.layoutState;
        if (layoutState == LayoutState.LayingOut || layoutState == LayoutState.LookaheadLayingOut) {
            if (this.alignmentLines.layingOutChildren) {
                setLayoutPending(true);
            } else {
                setMeasurePending(true);
            }
        }
        if (layoutState == LayoutState.LookaheadLayingOut) {
            LookaheadDelegate lookaheadDelegate = this.lookaheadDelegate;
            boolean lookaheadScopeReset = false;
            if (lookaheadDelegate != null && lookaheadDelegate.isLayingOutChildren()) {
                lookaheadScopeReset = true;
            }
            if (lookaheadScopeReset) {
                setLookaheadLayoutPending(true);
            } else {
                setLookaheadMeasurePending(true);
            }
        }
    }

    public final void setLayoutChildCount(int n) {
        int i = this.layoutChildCount;
        this.layoutChildCount = n;
        // Only a crossing of zero is propagated: 2 to 3 stays local, while 0 to 1 adds one to the
        // parent and 1 to 0 removes one. This repeats upward until a parent's count does not cross
        // zero or there is no parent.
        if ((i == 0) != (n == 0)) {
            LayoutNode parent = this.layoutNode.getParent();
            LookaheadPassState n2 = parent != null ? parent.layoutDelegate : null;
            if (n2 != null) {
                if (n == 0) {
                    n2.setLayoutChildCount(n2.layoutChildCount - 1);
                } else {
                    n2.setLayoutChildCount(n2.layoutChildCount + 1);
                }
            }
        }
    }

    public final void setLookaheadChildCount(int n) {
        int i = this.lookaheadChildCount;
        this.lookaheadChildCount = n;
        if ((i == 0) != (n == 0)) {
            LayoutNode parent = this.layoutNode.getParent();
            LookaheadPassState n2 = parent != null ? parent.layoutDelegate : null;
            if (n2 != null) {
                if (n == 0) {
                    n2.setLookaheadChildCount(n2.lookaheadChildCount - 1);
                } else {
                    n2.setLookaheadChildCount(n2.lookaheadChildCount + 1);
                }
            }
        }
    }

    public final void setMeasurePending(boolean z) {
        // The two main-pass flags share one contribution: the counter changes only while the other
        // flag is off, so setting both still adds just one.
        if (this.measurePendingFlag != z) {
            this.measurePendingFlag = z;
            if (z && !this.layoutPending) {
                setLayoutChildCount(this.layoutChildCount + 1);
            } else if (!z && !this.layoutPending) {
                setLayoutChildCount(this.layoutChildCount - 1);
            }
        }
    }

    public final void setLayoutPending(boolean z) {
        if (this.layoutPending != z) {
            this.layoutPending = z;
            if (z && !this.measurePendingFlag) {
                setLayoutChildCount(this.layoutChildCount + 1);
            } else if (!z && !this.measurePendingFlag) {
                setLayoutChildCount(this.layoutChildCount - 1);
            }
        }
    }

    public final void setLookaheadLayoutPending(boolean z) {
        if (this.lookaheadLayoutPending != z) {
            this.lookaheadLayoutPending = z;
            if (z && !this.lookaheadMeasurePending) {
                setLookaheadChildCount(this.lookaheadChildCount + 1);
            } else if (!z && !this.lookaheadMeasurePending) {
                setLookaheadChildCount(this.lookaheadChildCount - 1);
            }
        }
    }

    public final void setLookaheadMeasurePending(boolean z) {
        if (this.lookaheadMeasurePending != z) {
            this.lookaheadMeasurePending = z;
            if (z && !this.lookaheadLayoutPending) {
                setLookaheadChildCount(this.lookaheadChildCount + 1);
            } else {
                if (z || this.lookaheadLayoutPending) {
                    return;
                }
                setLookaheadChildCount(this.lookaheadChildCount - 1);
            }
        }
    }

    public final void updateAlignmentLines() {
        AlignmentLines alignmentLines = this.alignmentLines;
        LookaheadPassState lookaheadProvider = alignmentLines.owner;
        // The cached parent data is refreshed only when it is marked dirty and some parent data
        // exists, and the parent is then asked to remeasure.
        if ((alignmentLines.parentData != null || lookaheadProvider.getInnerCoordinator().getParentData() != null) && alignmentLines.parentDataDirty) {
            alignmentLines.parentDataDirty = false;
            alignmentLines.parentData = lookaheadProvider.getInnerCoordinator().getParentData();
            LayoutNode parent = this.layoutNode.getParent();
            if (parent != null) {
                LayoutNode.requestRemeasure(parent, false, 7);
            }
        }
        LookaheadDelegate lookaheadDelegate = this.lookaheadDelegate;
        if (lookaheadDelegate == null || !lookaheadDelegate.updateParentData()) {
            return;
        }
        // A lookahead parent-data change asks the parent to remeasure when the node has a
        // lookahead root, and to relayout otherwise.
        if (ArrayUtils.hasLookaheadRoot(this.layoutNode)) {
            LayoutNode u3 = this.layoutNode.getParent();
            if (u3 != null) {
                LayoutNode.requestRemeasure(u3, false, 7);
                return;
            }
            return;
        }
        LayoutNode u4 = this.layoutNode.getParent();
        if (u4 != null) {
            LayoutNode.requestRelayout(u4, false, 7);
        }
    }
}
