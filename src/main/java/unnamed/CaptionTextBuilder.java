/*
 * Builds styled caption lines one character at a time. append adds characters to currentLine, and
 * each newline turns that line into a SpannableString through buildLine, stores it in lines and
 * drops the oldest lines past the row limit. Italic, underline, foreground and background are each
 * tracked as the start of an open span (tableId, cacheTable, minRow, lineCount), with -1 meaning
 * none is open. The update methods commit a span onto currentLine when a style ends or changes,
 * and record a new start when one begins. reset, called from the constructor, restores every
 * default.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class CaptionTextBuilder {
    /**
     * Opaque white: colour indexes of 2 map to 255 and alpha index 0 maps to 255, giving argb(255,
     * 255, 255, 255).
     */
    public static final int COLOR_WHITE = argbOf(2, 2, 2, 0);
    public static final int COLOR_BLACK;
    public static final int[] STYLE_JUSTIFICATION;
    public static final int[] STYLE_PRINT_DIRECTION;
    public static final int[] STYLE_SCROLL_DIRECTION;
    public static final boolean[] STYLE_WORD_WRAP;
    public static final int[] STYLE_FILL_COLOR;
    public static final int[] PEN_FONT_STYLE;
    public static final int[] PEN_EDGE_TYPE;
    public static final int[] PEN_BACKGROUND_COLOR;
    public boolean captionClosed;
    public boolean captionEdited;
    public int displayLevel;
    public boolean anchored;
    public int anchorRow;
    public int anchorColumn;
    public int anchorPoint;
    public int maxRows;
    public int columnCount;
    public int penSize;
    public int penOffset;
    public int fillColor;
    public int tableId;
    public int cacheTable;
    public int minRow;
    public int displayCount;
    public int lineCount;
    public int captionPainted;
    public int rowCount;
    public final ArrayList lines;
    public final SpannableStringBuilder currentLine = new SpannableStringBuilder();

    static {
        COLOR_BLACK = argbOf(0, 0, 0, 0);
        // Alpha index 3 gives alpha 0, so this is fully transparent black; the fill and pen
        // background tables below use it.
        int transparent = argbOf(0, 0, 0, 3);
        // The style and pen tables each hold seven entries and are read at the same position;
        // position 5, for example, gives justification 2, word wrap on, black fill, font style 3,
        // edge type 3 and a transparent pen background.
        STYLE_JUSTIFICATION = new int[]{0, 0, 0, 0, 0, 2, 0};
        STYLE_PRINT_DIRECTION = new int[]{0, 0, 0, 0, 0, 0, 2};
        STYLE_SCROLL_DIRECTION = new int[]{3, 3, 3, 3, 3, 3, 1};
        STYLE_WORD_WRAP = new boolean[]{false, false, false, true, true, true, false};
        STYLE_FILL_COLOR = new int[]{COLOR_BLACK, transparent, COLOR_BLACK, COLOR_BLACK, transparent, COLOR_BLACK, COLOR_BLACK};
        PEN_FONT_STYLE = new int[]{0, 1, 2, 3, 4, 3, 4};
        PEN_EDGE_TYPE = new int[]{0, 0, 0, 0, 0, 3, 3};
        PEN_BACKGROUND_COLOR = new int[]{COLOR_BLACK, COLOR_BLACK, COLOR_BLACK, COLOR_BLACK, COLOR_BLACK, transparent, transparent};
    }

    public CaptionTextBuilder() {
        this.lines = new ArrayList();
        reset();
    }

    /**
     * Builds a colour from four indexes, each checked against a bound of 4. A red, green or blue
     * index above 1 becomes 255, otherwise 0. The alpha index maps 0 or 1 to 255, 2 to 127 and 3
     * to 0. For example, argbOf(2, 0, 0, 2) gives argb(127, 255, 0, 0), half-transparent red.
     */
    public static int argbOf(int i, int i2, int i3, int i4) {
        int i5;
        ComposeUtils.checkElementIndex(i, 4);
        ComposeUtils.checkElementIndex(i2, 4);
        ComposeUtils.checkElementIndex(i3, 4);
        ComposeUtils.checkElementIndex(i4, 4);
        if (i4 == 0 || i4 == 1) {
            i5 = 255;
        } else if (i4 == 2) {
            i5 = 127;
        } else if (i4 != 3) {
            i5 = 255;
        } else {
            i5 = 0;
        }
        return Color.argb(i5, i > 1 ? 255 : 0, i2 > 1 ? 255 : 0, i3 > 1 ? 255 : 0);
    }

    public final void append(char c) {
        SpannableStringBuilder spannableStringBuilder = this.currentLine;
        if (c == '\n') {
            SpannableString spannableStringBuildLine = buildLine();
            ArrayList arrayList = this.lines;
            arrayList.add(spannableStringBuildLine);
            spannableStringBuilder.clear();
            // Styles that are still open move their start to 0, so they continue from the
            // beginning of the next line instead of pointing past its end.
            if (this.tableId != -1) {
                this.tableId = 0;
            }
            if (this.cacheTable != -1) {
                this.cacheTable = 0;
            }
            if (this.minRow != -1) {
                this.minRow = 0;
            }
            if (this.lineCount != -1) {
                this.lineCount = 0;
            }
            // Removes the oldest lines until fewer than both maxRows and 15 remain; with the
            // default maxRows of 15, at most 14 lines are kept.
            while (true) {
                if (arrayList.size() < this.maxRows && arrayList.size() < 15) {
                    break;
                } else {
                    arrayList.remove(0);
                }
            }
            this.rowCount = arrayList.size();
            return;
        }
        spannableStringBuilder.append(c);
    }

    public final SpannableString buildLine() {
        // Works on a copy, so currentLine and its open span starts stay as they are.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.currentLine);
        int length = spannableStringBuilder.length();
        // An empty line gets no spans. Otherwise each open style runs from its recorded start to
        // the end; StyleSpan(2) is italic, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        if (length > 0) {
            if (this.tableId != -1) {
                spannableStringBuilder.setSpan(new StyleSpan(2), this.tableId, length, 33);
            }
            if (this.cacheTable != -1) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), this.cacheTable, length, 33);
            }
            if (this.minRow != -1) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(this.displayCount), this.minRow, length, 33);
            }
            if (this.lineCount != -1) {
                spannableStringBuilder.setSpan(new BackgroundColorSpan(this.captionPainted), this.lineCount, length, 33);
            }
        }
        return new SpannableString(spannableStringBuilder);
    }

    public final void reset() {
        this.lines.clear();
        this.currentLine.clear();
        this.tableId = -1;
        this.cacheTable = -1;
        this.minRow = -1;
        this.lineCount = -1;
        this.rowCount = 0;
        this.captionClosed = false;
        this.captionEdited = false;
        this.displayLevel = 4;
        this.anchored = false;
        this.anchorRow = 0;
        this.anchorColumn = 0;
        this.anchorPoint = 0;
        this.maxRows = 15;
        this.columnCount = 0;
        this.penSize = 0;
        this.penOffset = 0;
        int i = this.fillColor = COLOR_BLACK;
        this.displayCount = COLOR_WHITE;
        this.captionPainted = i;
    }

    /**
     * z turns italic on or off and z2 does the same for underline. Turning a style off while its
     * span is open commits the span up to the current length and clears the start. Turning it on
     * while none is open records the current length as the start. A repeated on or off changes
     * nothing.
     */
    public final void updateItalicAndUnderline(boolean z, boolean z2) {
        int i = this.tableId;
        SpannableStringBuilder spannableStringBuilder = this.currentLine;
        if (i != -1) {
            if (!z) {
                spannableStringBuilder.setSpan(new StyleSpan(2), this.tableId, spannableStringBuilder.length(), 33);
                this.tableId = -1;
            }
        } else if (z) {
            this.tableId = spannableStringBuilder.length();
        }
        if (this.cacheTable != -1) {
            if (!z2) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), this.cacheTable, spannableStringBuilder.length(), 33);
                this.cacheTable = -1;
                return;
            }
            return;
        }
        if (z2) {
            this.cacheTable = spannableStringBuilder.length();
        }
    }

    public final void updateForegroundAndBackground(int i, int i2) {
        int i3 = this.minRow;
        SpannableStringBuilder spannableStringBuilder = this.currentLine;
        // An open foreground span is committed only when the colour actually changes, so a
        // repeated colour keeps one span.
        if (i3 != -1 && this.displayCount != i) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(this.displayCount), this.minRow, spannableStringBuilder.length(), 33);
        }
        // White foreground and black background record no new start; any other colour starts a
        // span at the current length and becomes the colour used to close it.
        if (i != COLOR_WHITE) {
            this.minRow = spannableStringBuilder.length();
            this.displayCount = i;
        }
        if (this.lineCount != -1 && this.captionPainted != i2) {
            spannableStringBuilder.setSpan(new BackgroundColorSpan(this.captionPainted), this.lineCount, spannableStringBuilder.length(), 33);
        }
        if (i2 != COLOR_BLACK) {
            this.lineCount = spannableStringBuilder.length();
            this.captionPainted = i2;
        }
    }
}
