/*
 * Commits text into an editing buffer as one edit command. apply replaces the active composition
 * if there is one, or else the current selection. It then moves a collapsed cursor to a position
 * relative to the inserted text. Equality and hashing use only the text value and the cursor
 * position.
 */
package unnamed;

public final class CommitTextCommand implements EditCommand {
    public final AutofillFields text;
    public final int cursorPosition;

    public CommitTextCommand(AutofillFields text, int newCursorPosition) {
        this.text = text;
        this.cursorPosition = newCursorPosition;
    }

    public CommitTextCommand(String text, int newCursorPosition) {
        this(new AutofillFields(text), newCursorPosition);
    }

    @Override
    public final void apply(EditingBuffer buffer) {
        int compositionStart = buffer.compositionStart;
        AutofillFields text = this.text;
        int insertionStart = -1;
        // A composition start of -1 means no composition is active, so the selection range is
        // replaced instead.
        if (compositionStart != -1) {
            int compositionEnd = buffer.compositionEnd;
            buffer.replace(text.value, compositionStart, compositionEnd);
        } else {
            int selectionStart = buffer.selectionStart;
            int selectionEnd = buffer.selectionEnd;
            buffer.replace(text.value, selectionStart, selectionEnd);
        }
        int selectionStart = buffer.selectionStart;
        int selectionEnd = buffer.selectionEnd;
        // the cursor is only defined while the selection is collapsed
        if (selectionStart == selectionEnd) {
            insertionStart = selectionEnd;
        }
        int cursor = this.cursorPosition;
        // A positive position counts from the insertion point, and zero or less counts back from
        // it by the text length. For example, with insertion point 5 and text "abc", position 1
        // gives 5, 0 gives 2 and -1 gives 1. With a non-collapsed selection the insertion point
        // stays -1, so position 1 gives -1, which the clamp raises to 0.
        int newCursor = MathUtils.coerceIn(cursor > 0 ? (insertionStart + cursor) - 1 : (insertionStart + cursor) - text.value.length(), 0,
                ((TextStore) buffer.content).length());
        buffer.setSelection(newCursor, newCursor);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof CommitTextCommand)) {
                return false;
            }
            // Only the text value and the cursor position take part, which matches the hash below.
            return ObjectUtils.equal(this.text.value, ((CommitTextCommand) other).text.value) && this.cursorPosition == ((CommitTextCommand) other).cursorPosition;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (this.text.value.hashCode() * 31) + this.cursorPosition;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CommitTextCommand(text='");
        builder.append(this.text.value);
        builder.append("', newCursorPosition=");
        return ConcurrencyUtils.appendClosing(builder, this.cursorPosition, ')');
    }
}
