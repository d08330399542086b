/*
 * Placement step for a slotted row. It places the first element at the origin and the leading and
 * trailing elements vertically centred at the left and right edges. The slot element is positioned
 * horizontally from alignment, insets and a bias. Top, center, aux and bottom elements go between
 * them, with y from the spec's placeY, and the overlay goes below the available height. All
 * elements come from fields set at construction except the slot element, which is read from
 * slots.value each time a runs.
 */
package unnamed;

public final class ThreeSlotMeasurePolicy implements ah1 {
    public final OffsetState leadingPlaceable;
    public final OffsetState trailingPlaceable;
    public final OffsetState topPlaceable;
    public final OffsetState bottomPlaceable;
    public final OffsetState centerPlaceable;
    public final SourceList slots;
    public final OffsetState auxPlaceable;
    public final OffsetState firstPlaceable;
    public final OffsetState overlayPlaceable;
    public final LayoutEnv density;
    public final float alignmentBias;
    public final int totalWidth;
    public final int totalHeight;
    public final SlotLayoutSpec config;

    public ThreeSlotMeasurePolicy(
            SlotLayoutSpec config,
            int totalWidth,
            int totalHeight,
            OffsetState leadingPlaceable,
            OffsetState trailingPlaceable,
            OffsetState topPlaceable,
            OffsetState bottomPlaceable,
            OffsetState centerPlaceable,
            SourceList slots,
            OffsetState auxPlaceable,
            OffsetState firstPlaceable,
            OffsetState overlayPlaceable,
            LayoutEnv density,
            float alignmentBias
    ) {
        this.config = config;
        this.totalWidth = totalWidth;
        this.totalHeight = totalHeight;
        this.leadingPlaceable = leadingPlaceable;
        this.trailingPlaceable = trailingPlaceable;
        this.topPlaceable = topPlaceable;
        this.bottomPlaceable = bottomPlaceable;
        this.centerPlaceable = centerPlaceable;
        this.slots = slots;
        this.auxPlaceable = auxPlaceable;
        this.firstPlaceable = firstPlaceable;
        this.overlayPlaceable = overlayPlaceable;
        this.density = density;
        this.alignmentBias = alignmentBias;
    }

    @Override
    public final Object a(Object obj) {
        OffsetScope scope = (OffsetScope) obj;
        // The slot element may be null; its own placement is then skipped and null is passed on to
        // placeY.
        OffsetState slotPlaceable = (OffsetState) this.slots.value;
        LayoutEnv density = this.density;
        float densityValue = density.density();
        LayoutDir layoutDirection = density.getLayoutDirection();
        SlotLayoutSpec config = this.config;
        float spacing = density.toPx(config.spacing);
        SlotAlignment alignment = config.alignment;
        h43 paddingValues = config.contentPadding;

        OffsetScope.placeAbsolute(scope, this.firstPlaceable, 0, 0);

        OffsetState overlay = this.overlayPlaceable;
        // availableHeight is totalWidth minus the overlay's height, or all of totalWidth when
        // there is no overlay; it is the band the edge elements centre in.
        int overlayHeight = overlay != null ? overlay.height : 0;
        int availableHeight = this.totalWidth - overlayHeight;
        int topPadding = ug2.b0(paddingValues.b * densityValue);

        OffsetState leading = this.leadingPlaceable;
        if (leading != null) {
            // Centres vertically: for example, availableHeight 56 and height 24 give y = round(32
            // / 2) = 16.
            OffsetScope.placeRelative(scope, leading, 0, Math.round((availableHeight - leading.height) / 2.0F * 1.0F));
        }

        int width = this.totalHeight;
        OffsetState trailing = this.trailingPlaceable;

        if (slotPlaceable != null) {
            // Without centering, the slot starts at the top padding; endY is minus half its
            // height, and both are passed with the bias to get y.
            int startY = config.centered ? Math.round((availableHeight - slotPlaceable.height) / 2.0F * 1.0F) : topPadding;
            int endY = -(slotPlaceable.height / 2);
            float bias = this.alignmentBias;
            int y = u42.p(bias, startY, endY);
            float startPadding = ug2.t(paddingValues, layoutDirection) * densityValue;
            float endPadding = ug2.r(paddingValues, layoutDirection) * densityValue;

            // Space taken on each side, leaving out the padding covered by the spacing
            float startInset;
            if (leading == null) {
                startInset = startPadding;
            } else {
                float extra = startPadding - spacing;
                // Padding already covered by the spacing is subtracted, but never below 0: start
                // padding 16, spacing 4 and leading width 40 give 40 + 12 = 52.
                startInset = leading.width + (extra < 0.0F ? 0.0F : extra);
            }
            float endInset;
            if (trailing == null) {
                endInset = endPadding;
            } else {
                float extra = endPadding - spacing;
                endInset = trailing.width + (extra < 0.0F ? 0.0F : extra);
            }

            LayoutDir ltr = LayoutDir.Ltr;
            // In left-to-right layout the start values give the x offset; otherwise the end values
            // do.
            float paddingOffset = layoutDirection == ltr ? startPadding : endPadding;
            float insetOffset = layoutDirection == ltr ? startInset : endInset;
            // Two x positions are computed, one aligned in the width left after the insets and one
            // by the secondary alignment in the width left after the padding, and both are passed
            // with the bias to pick x.
            scope.placeAt(slotPlaceable, ug2.b0(u42.o(alignment.horizontal.align(slotPlaceable.width, width - ug2.b0(startInset + endInset), layoutDirection) + insetOffset,
                    AlignmentOps.secondaryOf(alignment).align(slotPlaceable.width, width - ug2.b0(startPadding + endPadding), layoutDirection) + paddingOffset, bias)), y, 0.0F);
        }

        OffsetState top = this.topPlaceable;
        if (top != null) {
            // The top element sits right after the leading one, or at x 0 when there is no leading
            // element.
            OffsetScope.placeRelative(scope, top, leading != null ? leading.width : 0, SlotLayoutSpec.placeY(0, config, availableHeight, topPadding, slotPlaceable, top));
        }

        int contentX = (leading != null ? leading.width : 0) + (top != null ? top.width : 0);
        OffsetState center = this.centerPlaceable;
        // The center element is placed with no null check, unlike the other elements placed here.
        OffsetScope.placeRelative(scope, center, contentX, SlotLayoutSpec.placeY(0, config, availableHeight, topPadding, slotPlaceable, center));

        OffsetState aux = this.auxPlaceable;
        if (aux != null) {
            OffsetScope.placeRelative(scope, aux, contentX, SlotLayoutSpec.placeY(0, config, availableHeight, topPadding, slotPlaceable, aux));
        }

        OffsetState bottom = this.bottomPlaceable;
        if (bottom != null) {
            // The bottom element is right-aligned before the trailing one: width 360, trailing 48
            // and bottom 30 give x = 282.
            OffsetScope.placeRelative(scope, bottom, width - (trailing != null ? trailing.width : 0) - bottom.width, SlotLayoutSpec.placeY(0, config, availableHeight, topPadding, slotPlaceable, bottom));
        }

        if (trailing != null) {
            OffsetScope.placeRelative(scope, trailing, width - trailing.width, Math.round((availableHeight - trailing.height) / 2.0F * 1.0F));
        }

        if (overlay != null) {
            // The overlay starts at availableHeight, directly below the band.
            OffsetScope.placeRelative(scope, overlay, 0, availableHeight);
        }

        return tr4.a;
    }
}
