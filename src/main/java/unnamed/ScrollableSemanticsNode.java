/*
 * Semantics node that publishes scroll properties: a group flag, a scroll handler, a range on the
 * vertical or horizontal axis depending on orientation, an optional reverse action, a custom
 * action and the scroll state's collection info. The range and the reverse handler are built in
 * initScrollHandlers, which the constructor calls and which must run before i0 reads them.
 */
package unnamed;

public final class ScrollableSemanticsNode extends sr2 implements h34 {

    public yg1 scrollSource;

    public ScrollStateSource scrollState;

    public ux3 scrollAxisRange;

    public ScrollLambda reverseScroll;

    public ScrollOrientation orientation;
    public boolean reverseLayout;
    public final ScrollLambda scrollAction;

    public ScrollableSemanticsNode(yg1 scrollSource, ScrollStateSource scrollState, ScrollOrientation orientation, boolean reverseLayout) {
        this.scrollSource = scrollSource;
        this.scrollState = scrollState;
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
        // scrollAction is final and set here, while the range and the reverse handler come from
        // initScrollHandlers.
        this.scrollAction = new ScrollLambda(this, 0);
        initScrollHandlers();
    }

    @Override
    public final boolean D0() {
        return false;
    }

    public final void initScrollHandlers() {
        StatsValueProvider bool1 = new StatsValueProvider(this, 0);
        StatsValueProvider bool2 = new StatsValueProvider(this, 1);
        this.scrollAxisRange = new ux3(bool1, bool2);

        boolean bool = this.reverseLayout;
        // The reverse handler exists only when reverseLayout is true at the time of this call;
        // otherwise it is null and no reverse action is published.
        this.reverseScroll = bool ? new ScrollLambda(this, 1) : null;
    }

    @Override
    public final void i0(r34 callback) {
        PropertyRef[] eventPropertyArr = PropertyRefs.properties;

        PropertyRef kProperty16 = eventPropertyArr[6];
        callback.a(SemanticsKeys.groupFlag, Boolean.TRUE);

        callback.a(SemanticsKeys.scrollHandler, this.scrollAction);

        ScrollOrientation orientation = this.orientation;
        ux3 scrollAxisRange = this.scrollAxisRange;
        // Any orientation other than Vertical publishes the range under the horizontal key.
        if (orientation == ScrollOrientation.Vertical) {
            if (scrollAxisRange == null) {
                Equality.throwUninitialized("scrollAxisRange");
                throw null;
            }
            Event2 focusedKey = SemanticsKeys.verticalRange;
            PropertyRef kProperty13 = eventPropertyArr[13];
            callback.a(focusedKey, scrollAxisRange);
        } else {
            if (scrollAxisRange == null) {
                Equality.throwUninitialized("scrollAxisRange");
                throw null;
            }
            Event2 focusedKey = SemanticsKeys.horizontalRange;
            PropertyRef kProperty12 = eventPropertyArr[12];
            callback.a(focusedKey, scrollAxisRange);
        }
        ScrollLambda primaryFlatArg = this.reverseScroll;
        if (primaryFlatArg != null) {
            y1 action = new y1(null, primaryFlatArg);
            callback.a(ActionKeys.reverseAction, action);
        }
        // The custom action is built again on each call, wrapping a new provider for this node
        // created with argument 2.
        StatsValueProvider secondarySortArg = new StatsValueProvider(this, 2);
        y1 action2 = new y1(null, new WrappedLambda(6, secondarySortArg));
        callback.a(ActionKeys.customAction, action2);

        // Collection info is read from the scroll state each time properties are gathered.
        CollectionDescriptor focusedKey = this.scrollState.info();

        Event2 property23Key = SemanticsKeys.collectionState;
        PropertyRef kProperty23 = eventPropertyArr[23];
        callback.a(property23Key, focusedKey);
    }
}
