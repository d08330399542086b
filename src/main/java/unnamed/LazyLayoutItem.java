/*
 * Holds one measured item of a vertical lazy layout: its placeables, padding and key, sizes
 * derived at construction, and a packed position set later. A caller must call position or
 * setPlacement before place, because place checks that placementOffset no longer holds the
 * Integer.MIN_VALUE sentinel set by the constructor. place then puts every placeable at the same
 * position shifted by constraints, validating each slot with itemProvider first.
 */
package unnamed;

import java.util.List;

public final class LazyLayoutItem implements MeasuredItem {
    public final int afterContentPadding;
    public final int beforeContentPadding;
    public final int crossAxisSize;
    public final List placeables;
    public final Object contentType;
    public final long constraints;
    public final int index;
    public final Object key;
    public final ChangeApplier itemProvider;
    public final Direction layoutDirection;
    public final int mainAxisSize;
    public final long packedOffset;
    public final int totalSize;
    public int lineIndex;
    public boolean finished;
    public int placementOffset;
    public long position;
    public int spanIndex;

    public LazyLayoutItem(int index, Object key, int crossAxisSize, int mainAxisSpacing,
                          Direction layoutDirection, int afterContentPadding,
                          int beforeContentPadding, List placeables, long constraints, Object contentType, ChangeApplier itemProvider,
                          long pos, int lineIndex, int spanIndex) {
        int j;
        this.index = index;
        this.key = key;
        this.crossAxisSize = crossAxisSize;
        this.layoutDirection = layoutDirection;
        this.placeables = placeables;
        this.constraints = constraints;
        this.contentType = contentType;
        this.itemProvider = itemProvider;
        this.beforeContentPadding = beforeContentPadding;
        this.afterContentPadding = afterContentPadding;
        this.placementOffset = Integer.MIN_VALUE;
        int size = placeables.size();
        int mainAxisSize = 0;
        // Main-axis size is the largest placeable height; heights 40 and 60 give 60, and an empty
        // list gives 0.
        for (int i = 0; i < size; i++) {
            mainAxisSize = Math.max(mainAxisSize, ((OffsetState) placeables.get(i)).height);
        }
        this.mainAxisSize = mainAxisSize;
        int j2 = mainAxisSize + mainAxisSpacing;
        // Adding the spacing may go negative, so totalSize is clamped at zero: size 60 with
        // spacing 8 gives 68, and with spacing -100 gives 0.
        if (j2 >= 0) {
            j = j2;
        } else {
            j = 0;
        }
        this.totalSize = j;
        // cross-axis size in the high 32 bits, main-axis size in the low 32 bits
        this.packedOffset = (long) crossAxisSize << 32 | this.mainAxisSize & 0xFFFFFFFFL;
        this.position = 0L;
        this.lineIndex = -1;
        this.spanIndex = -1;
    }

    public final void place(OffsetScope placementScope) {
        if (this.placementOffset == Integer.MIN_VALUE) {
            Checks.throwIllegalState("position() should be called first");
        }
        List list = this.placeables;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            OffsetState placeable = (OffsetState) list.get(i);
            int height = placeable.height;
            long pos = this.position;
            this.itemProvider.validateSlot(i, this.key);
            long h = OffsetPacker.add(pos, this.constraints);
            OffsetScope.placeAt(placementScope, placeable, h);
        }
    }

    @Override
    public final int getPlaceablesCount() {
        return this.placeables.size();
    }

    @Override
    public final boolean isVertical() {
        return true;
    }

    @Override
    public final void markFinished() {
        this.finished = true;
    }

    @Override
    public final int getTotalSize() {
        return this.totalSize;
    }

    @Override
    public final long getOffset(int index) {
        // Every placeable shares the one packed position, so the index argument is not used.
        return this.position;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final int getAfterContentPadding() {
        return this.afterContentPadding;
    }

    @Override
    public final Object getParentData(int index) {
        return ((OffsetState) this.placeables.get(index)).getParentData();
    }

    @Override
    public final int getBeforeContentPadding() {
        return this.beforeContentPadding;
    }

    public final void setPlacement(int mainAxisOffset, int crossAxisOffset, int laneWidth, int rawDensity,  int animationMode, int animationDuration) {
        this.placementOffset = rawDensity;
        // Packs the cross-axis offset into the high 32 bits and the main-axis offset into the low
        // 32. The mask keeps a negative low int from sign-extending over the high half. In Rtl the
        // cross offset is mirrored: lane width 300, offset 20 and cross size 100 give 180.
        this.position = (long) (this.layoutDirection == Direction.Rtl ? laneWidth - crossAxisOffset - this.crossAxisSize : crossAxisOffset) << 32 | mainAxisOffset & 0xFFFFFFFFL;
        this.lineIndex = animationMode;
        this.spanIndex = animationDuration;
    }

    @Override
    public final void position(int laneWidth, int mainAxisOffset, int rawDensity) {
        // Forwards the first argument as the main-axis offset, a cross offset of 0, the second
        // argument as the width used for Rtl mirroring, and -1 for lineIndex and spanIndex.
        setPlacement(laneWidth, 0, mainAxisOffset, rawDensity, -1, -1);
    }
}
