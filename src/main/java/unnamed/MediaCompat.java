/*
 * Static wrappers, each around a single Android platform call. They create a
 * GraphemeClusterSegmentFinder for text and paint, cast an object to SegmentFinder, set a Context
 * on an AudioTrack.Builder and add visible line bounds to a CursorAnchorInfo.Builder; noOp does
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;
import android.view.inputmethod.CursorAnchorInfo;

public abstract class MediaCompat {

    public static GraphemeClusterSegmentFinder createGraphemeClusterSegmentFinder(CharSequence argCharSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(argCharSequence, textPaint);
    }

    public static SegmentFinder asSegmentFinder(Object finder) {
        // Throws ClassCastException when finder is not a SegmentFinder.
        return (SegmentFinder) finder;
    }

    public static void noOp() {
    }

    public static void applyContext(AudioTrack.Builder b, Context context) {
        b.setContext(context);
    }

    public static void addVisibleLineBoundsCompat(CursorAnchorInfo.Builder b, float left, float top, float right, float bottom) {
        b.addVisibleLineBounds(left, top, right, bottom);
    }
}
