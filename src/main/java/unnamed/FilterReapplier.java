/*
 * Re-applies the text sanitizer to a TextView after the current event. schedule posts this object
 * to the view's Handler, and run, on that handler's thread, sanitizes the whole text and writes it
 * back only if this filter is still installed and the view is attached. View and filter are held
 * weakly, so a queued post keeps neither alive.
 */
package unnamed;

import android.os.Handler;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FilterReapplier extends ScheduledAction implements Runnable {
    public final WeakReference viewRef;
    public final WeakReference filterRef;

    public FilterReapplier(TextView view, ModeInputFilter filter) {
        this.viewRef = new WeakReference(view);
        this.filterRef = new WeakReference(filter);
    }

    @Override
    public final void schedule() {
        TextView tv = (TextView) this.viewRef.get();
        if (tv == null) return;
        Handler handler = tv.getHandler();
        // A view not attached to a window has no Handler, so nothing is posted in that case.
        if (handler == null) return;
        handler.post(this);
    }

    // Re-runs the sanitizer over the text only while this filter is still installed on an attached view.
    public void run() {
        TextView tv = (TextView) this.viewRef.get();
        ModeInputFilter filter = (ModeInputFilter) this.filterRef.get();
        if (filter == null || tv == null) return;

        InputFilter[] filters = tv.getFilters();
        if (filters == null) return;

        boolean found = false;
        for (InputFilter f : filters) {
            // Matched by identity, so an equal but different filter instance does not count as
            // installed.
            if (f == filter) { found = true; break; }
        }
        if (!found || !tv.isAttachedToWindow()) return;

        CharSequence current = tv.getText();
        TextSanitizer ts = TextSanitizer.getInstance();
        CharSequence normalized;
        // The full range 0..length is sanitized; a null text is passed on with a zero-length
        // range.
        if (current != null) {
            normalized = ts.sanitize(0, current.length(), 0, current);
        } else {
            normalized = ts.sanitize(0, 0, 0, current);
        }

        // Identity check: only a result returned as the very same instance skips setText; an equal
        // copy still resets the text.
        if (current == normalized) return;

        // Selection is read from the sanitized text before setText and then reapplied to the view's
        // own text. If only one end is known, it becomes a collapsed cursor.
        int selStart = Selection.getSelectionStart(normalized);
        int selEnd = Selection.getSelectionEnd(normalized);
        tv.setText(normalized);
        CharSequence shown = tv.getText();
        // The selection is applied to the text read back from the view, not to normalized; if that
        // text is not Spannable, no selection is restored.
        if (shown instanceof Spannable) {
            Spannable sp = (Spannable) shown;
            if (selStart >= 0 && selEnd >= 0) {
                Selection.setSelection(sp, selStart, selEnd);
            } else if (selStart >= 0) {
                Selection.setSelection(sp, selStart);
            } else {
                if (selEnd >= 0) {
                    Selection.setSelection(sp, selEnd);
                }
            }
        }
    }
}
