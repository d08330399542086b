/*
 * Adjusts font metrics so that lines in the span take lineHeight pixels, rounded up, and splits
 * the added or removed space between top and bottom by topRatio. The cached metrics are computed
 * from the first call's font metrics and reused by later calls. alignTop and alignBottom keep the
 * original edge on the first and last line.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class TopRatioLineHeightSpan implements LineHeightSpan {
    public final float lineHeight;
    public final int spanEnd;
    public final boolean alignTop;
    public final boolean alignBottom;
    public final float topRatio;
    public final int mode;

    /**
     * Integer.MIN_VALUE in cachedAscent marks the cache as unfilled; once it is filled, later
     * lines reuse it whatever their own metrics are.
     */
    public int cachedAscent = Integer.MIN_VALUE;
    public int cachedDescent = Integer.MIN_VALUE;
    public int cachedAscentOut = Integer.MIN_VALUE;
    public int cachedDescentOut = Integer.MIN_VALUE;
    public int ascentDelta;
    public int descentDelta;

    public TopRatioLineHeightSpan(
        float lineHeight,
        int spanEnd,
        boolean alignTop,
        boolean alignBottom,
        float topRatio,
        int mode
    ) {
        this.lineHeight = lineHeight;
        this.spanEnd = spanEnd;
        this.alignTop = alignTop;
        this.alignBottom = alignBottom;
        this.topRatio = topRatio;
        this.mode = mode;
        // Accepts any topRatio from 0 to 1, or exactly -1; every other value goes to
        // ArgumentChecks.fail.
        if (!(0.0f <= topRatio && topRatio <= 1.0f) && topRatio != -1.0f) {
            ArgumentChecks.fail("topRatio should be in [0..1] range or -1");
        }
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanStartVertical, int lineHeightValue, Paint.FontMetricsInt fm) {
        if (fm.descent - fm.ascent <= 0) {
            return;
        }

        boolean firstLine = start == 0;
        boolean lastLine = end == spanEnd;
        if (firstLine && lastLine && alignTop && alignBottom && mode != 2) {
            return;
        }

        if (cachedAscent == Integer.MIN_VALUE) {
            int targetHeight = (int) ((float) Math.ceil(lineHeight));
            int heightDiff = targetHeight - (fm.descent - fm.ascent);

            if (mode == 1 && heightDiff <= 0) {
                cachedAscentOut = fm.ascent;
                cachedDescent = fm.descent;
                cachedAscent = cachedAscentOut;
                cachedDescentOut = cachedDescent;
                ascentDelta = 0;
                descentDelta = 0;
            } else {
                float ratio = topRatio;
                if (ratio == -1.0f) {
                    // A ratio of -1 is derived from the font, so ascent -8 and descent 2 give 8 /
                    // 10 = 0.8.
                    ratio = Math.abs((float) fm.ascent) / (float) (fm.descent - fm.ascent);
                }

                // With that font and lineHeight 15, heightDiff is 5 and extraSpace is ceil(5 *
                // 0.2) = 1, so descent becomes 3 and the inner ascent becomes 3 - 15 = -12. With
                // lineHeight 6, heightDiff is -4 and extraSpace is ceil(-3.2) = -3, so descent
                // becomes -1 and ascent -7.
                int extraSpace = heightDiff <= 0
                    ? (int) ((float) Math.ceil(heightDiff * ratio))
                    : (int) ((float) Math.ceil(heightDiff * (1.0f - ratio)));

                cachedDescent = fm.descent + extraSpace;
                cachedAscentOut = cachedDescent - targetHeight;

                if (mode == 0 || heightDiff >= 0) {
                    cachedAscent = alignTop ? fm.ascent : cachedAscentOut;
                    cachedDescentOut = alignBottom ? fm.descent : cachedDescent;
                    ascentDelta = fm.ascent - cachedAscent;
                    descentDelta = cachedDescentOut - fm.descent;
                } else if (mode == 2) {
                    // In mode 2 a shrinking line clamps each edge instead: an aligned edge takes
                    // the inner of the two values, an unaligned edge the outer, and no delta is
                    // recorded.
                    cachedAscent = alignTop ? Math.max(fm.ascent, cachedAscentOut) : Math.min(fm.ascent, cachedAscentOut);
                    cachedDescentOut = alignBottom ? Math.min(fm.descent, cachedDescent) : Math.max(fm.descent, cachedDescent);
                    ascentDelta = 0;
                    descentDelta = 0;
                }
            }
        }

        // The first line takes cachedAscent and every other line cachedAscentOut; only the line
        // ending at spanEnd takes cachedDescentOut.
        fm.ascent = firstLine ? cachedAscent : cachedAscentOut;
        fm.descent = lastLine ? cachedDescentOut : cachedDescent;
    }
}
