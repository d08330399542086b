/*
 * Accessibility text iterator that moves by one page, where a page is the height of the node's
 * bounds. setLayout must run first, because both range methods read the layout and node it stores
 * and fail when either one is null. getRange gives a forward range from an offset to the end of
 * the last line within one page below it. getRangeFor gives a backward range from the start of a
 * line one page above an offset up to that offset. Both return null for empty text, an offset with
 * no room to move, or bounds that throw IllegalStateException.
 */
package unnamed;

public final class TextAccessibilityDelegate extends ReceiverBinder {
    public static TextAccessibilityDelegate instance;
    public static final TextDirection DIRECTION_RTL = TextDirection.Rtl;
    public static final TextDirection DIRECTION_LTR = TextDirection.Ltr;
    public Layout2 layoutResult;
    public AccessNode node;

    @Override
    public final int[] getRange(int i) {
        // Needs a start before the end of non-empty text; at offset == length there is nothing
        // ahead, so the result is null.
        if (getText().length() > 0 && i < getText().length()) {
            int round;
            try {
                AccessNode accessNode = this.node;
                if (accessNode == null) {
                    Equality.failNull("node");
                    throw null;
                }
                RectFrame rectFrame = accessNode.bounds();
                // The step is the node's bounds height, bottom minus top, rounded to whole pixels.
                round = Math.round(rectFrame.bottom - rectFrame.top);
            } catch (IllegalStateException unused) {
                // Bounds that cannot be read yield no range instead of an exception.
                return null;
            }
            // A negative start is clamped to 0.
            if (i <= 0) {
                i = 0;
            }
            Layout2 layout2 = this.layoutResult;
            if (layout2 == null) {
                Equality.failNull("layoutResult");
                throw null;
            }
            int lineForOffset = layout2.metrics.lineForOffset(i);
            Layout2 layout22 = this.layoutResult;
            if (layout22 == null) {
                Equality.failNull("layoutResult");
                throw null;
            }
            // Target y is the start line's top plus one page; a top of 40 with a page of 300 gives
            // 340.
            float lineTop = layout22.metrics.lineTop(lineForOffset) + round;
            Layout2 layout23 = this.layoutResult;
            if (layout23 == null) {
                Equality.failNull("layoutResult");
                throw null;
            }
            int lastLine = layout23.metrics.lineCount - 1;
            float lastLineTop = layout23.metrics.lineTop(lastLine);
            Layout2 layout24 = this.layoutResult;
            int lineForVertical;
            // A target above the last line's top maps to the line at that y; otherwise lineCount
            // is used, so the range runs through the last line.
            if (lineTop < lastLineTop) {
                if (layout24 == null) {
                    Equality.failNull("layoutResult");
                    throw null;
                }
                lineForVertical = layout24.metrics.lineForVertical(lineTop);
            } else {
                if (layout24 == null) {
                    Equality.failNull("layoutResult");
                    throw null;
                }
                lineForVertical = layout24.metrics.lineCount;
            }
            // The line before the target line goes to getLineBoundary with Ltr, and one is added
            // to get an exclusive end.
            return makePair(i, getLineBoundary(lineForVertical - 1, DIRECTION_LTR) + 1);
        }
        return null;
    }

    @Override
    public final int[] getRangeFor(int i) {
        // Moving backward needs an offset above 0.
        if (getText().length() > 0 && i > 0) {
            int round;
            try {
                AccessNode accessNode = this.node;
                if (accessNode == null) {
                    Equality.failNull("node");
                    throw null;
                }
                RectFrame rectFrame = accessNode.bounds();
                round = Math.round(rectFrame.bottom - rectFrame.top);
            } catch (IllegalStateException unused) {
                return null;
            }
            int length = getText().length();
            // An offset past the end is clamped to the text length.
            if (length <= i) {
                i = length;
            }
            Layout2 layout2 = this.layoutResult;
            if (layout2 == null) {
                Equality.failNull("layoutResult");
                throw null;
            }
            int lineForOffset = layout2.metrics.lineForOffset(i);
            Layout2 layout22 = this.layoutResult;
            if (layout22 == null) {
                Equality.failNull("layoutResult");
                throw null;
            }
            float lineTop = layout22.metrics.lineTop(lineForOffset) - round;
            int lineForVertical;
            if (lineTop > 0.0f) {
                Layout2 layout23 = this.layoutResult;
                if (layout23 == null) {
                    Equality.failNull("layoutResult");
                    throw null;
                }
                lineForVertical = layout23.metrics.lineForVertical(lineTop);
            } else {
                lineForVertical = 0;
            }
            // At the very end of the text, a target line above the offset's line is moved one line
            // down.
            if (i == getText().length() && lineForVertical < lineForOffset) {
                lineForVertical++;
            }
            // The start comes from the target line's boundary, looked up with Rtl.
            return makePair(getLineBoundary(lineForVertical, DIRECTION_RTL), i);
        }
        return null;
    }

    /**
     * Looks up the line of offset and that line's direction. When they match the requested edge,
     * the result is offsetBoundary(offset, false) minus 1; otherwise it is lineOf(offset). Each
     * read of layoutResult is null-checked.
     */
    public final int getLineBoundary(int offset, TextDirection startOrEndEdge) {
        Layout2 layout2 = this.layoutResult;
        if (layout2 == null) {
            Equality.failNull("layoutResult");
            throw null;
        }
        int lineOf = layout2.lineOf(offset);
        Layout2 layout22 = this.layoutResult;
        if (layout22 == null) {
            Equality.failNull("layoutResult");
            throw null;
        }
        TextDirection lineDirection = layout22.directionOf(lineOf);
        Layout2 layout23 = this.layoutResult;
        if (startOrEndEdge == lineDirection) {
            if (layout23 == null) {
                Equality.failNull("layoutResult");
                throw null;
            }
            return layout23.metrics.offsetBoundary(offset, false) - 1;
        } else if (layout23 != null) {
            return layout23.lineOf(offset);
        } else {
            Equality.failNull("layoutResult");
            throw null;
        }
    }

    public final void setLayout(String text, Layout2 layout2, AccessNode accessNode) {
        this.state = text;
        this.layoutResult = layout2;
        this.node = accessNode;
    }
}
