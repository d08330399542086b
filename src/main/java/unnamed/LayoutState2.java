/*
 * Holds mutable layout state: space available, current position, item and layout directions, start
 * and end lines, and three flags. toString reports only the six int fields.
 */
package unnamed;

public final class LayoutState2 {
    public boolean recycle;
    public int available;
    public int currentPosition;
    public int itemDirection;
    public int layoutDirection;
    public int startLine;
    public int endLine;
    public boolean stopInFocusable;
    public boolean infinite;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LayoutState{mAvailable=");
        sb.append(this.available);
        sb.append(", mCurrentPosition=");
        sb.append(this.currentPosition);
        sb.append(", mItemDirection=");
        sb.append(this.itemDirection);
        sb.append(", mLayoutDirection=");
        sb.append(this.layoutDirection);
        sb.append(", mStartLine=");
        sb.append(this.startLine);
        sb.append(", mEndLine=");
        // endLine and the closing '}' go to LogAppender.appendWithSuffix, and its result becomes
        // the returned string.
        return LogAppender.appendWithSuffix(sb, this.endLine, '}');
    }
}
