/*
 * Adapts a four-argument call to one of two targets picked by kind: kind 0 renders an item through
 * the composer, and any other kind moves a text selection to a touch point. Rendering first
 * completes the change flags before the composer decides to run or skip; selection clamps the
 * point into bounds, converts it, and only a specified result updates the selection.
 */
package unnamed;

public final class DelegatingAction implements QuadFunction {
    public final int kind;
    public final Object target;

    public DelegatingAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        switch (this.kind) {
            case 0: {
                ItemContent content = (ItemContent) this.target;
                ItemScope itemScope = (ItemScope) first;
                ((Integer) second).intValue();
                UiComposer composer = (UiComposer) third;
                int intValue = (Integer) fourth;
                // If neither bit 2 nor bit 4 is set, fills in 4 when the item scope has changed
                // and 2 when it has not.
                if ((intValue & 6) == 0) {
                    intValue |= ((UiComposerImpl) composer).hasChanged(itemScope) ? 4 : 2;
                }
                // z is false only when bits 0x80 and 0x2 are set and bit 0x1 is clear; for example
                // flags 0x82 give false and 0x83 give true.
                boolean z = (intValue & 0x83) != 130;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldRun(intValue & 1, z)) {
                    // Only bits 0x2 through 0x8 of the flags are forwarded to the content.
                    content.render(itemScope, composerImpl, intValue & 0xe);
                } else {
                    composerImpl.skipGroup();
                }
                return VoidResult.INSTANCE;
            }
            default: {
                Selection2 selection2 = (Selection2) this.target;
                boolean booleanValue = (Boolean) first;
                Key key = (Key) second;
                Point trgReference = (Point) third;
                RangeResolver wordResolver = (RangeResolver) fourth;
                // The size packs width in the high 32 bits and height in the low 32 bits as
                // integers, converted to floats here.
                long packedSize = key.getPackedSize();
                float height = (int) (packedSize & 0xffffffffL);
                float width = (int) (packedSize >> 32);
                long v = trgReference.packedValue;
                float trgX = Float.intBitsToFloat((int) (v >> 32));
                boolean inside;
                // Bounds are inclusive, so a point exactly on an edge counts as inside.
                if (0.0F <= trgX && trgX <= width) {
                    float trgY = Float.intBitsToFloat((int) (v & 0xffffffffL));
                    inside = 0.0F <= trgY && trgY <= height;
                } else {
                    inside = false;
                }
                long trgPoint = trgReference.packedValue;
                if (!inside) {
                    // Clamp the point into the bounds of the packed size.
                    int xBits = (int) (trgPoint >> 32);
                    float clampedX = Float.intBitsToFloat(xBits) < 0.0F ? 0.0F
                            : Float.intBitsToFloat(xBits) > width ? width : Float.intBitsToFloat(xBits);
                    int yBits = (int) (trgPoint & 0xffffffffL);
                    // Each coordinate is clamped to its range, e.g. size 100 by 50 and point (-5,
                    // 70) become (0, 50); a NaN coordinate fails every comparison and stays NaN.
                    float clampedY = height;
                    if (Float.intBitsToFloat(yBits) < 0.0F) {
                        clampedY = 0.0F;
                    } else if (!(Float.intBitsToFloat(yBits) > height)) {
                        clampedY = Float.intBitsToFloat(yBits);
                    }
                    // The low word is masked so a negative y bit pattern does not sign-extend over
                    // the x bits.
                    trgPoint = (long) Float.floatToRawIntBits(clampedX) << 32 | Float.floatToRawIntBits(clampedY) & 0xffffffffL;
                }
                long selectionValue = selection2.convertPosition(key, trgPoint);
                // 9205357640488583168L packs two NaN floats, the unspecified position.
                if ((0x7fffffff7fffffffL & selectionValue) != 9205357640488583168L) {
                    // Runs only for a specified position: sets touch mode, clears the anchor,
                    // updates the selection with an unspecified second position, then hides the
                    // toolbar and marks the selection active.
                    selection2.setTouchMode(booleanValue);
                    selection2.anchor = null;
                    selection2.updateSelection(selectionValue, 9205357640488583168L, false, wordResolver);
                    ActionRunner.run(selection2.focusTarget);
                    selection2.toolbarVisible = false;
                    selection2.refresh();
                    selection2.active = true;
                }
                return VoidResult.INSTANCE;
            }
        }
    }
}
