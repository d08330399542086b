/*
 * Forwards show, dismiss and update to a platform Magnifier and reports its width and height as
 * one long.
 */
package unnamed;

import android.widget.Magnifier;

// Adapts android.widget.Magnifier; offsets and sizes are packed as two 32-bit halves of a long.
public class MagnifierWrapper implements MagnifierHandle {
    public final Magnifier magnifier;

    public MagnifierWrapper(Magnifier magnifier) {
        this.magnifier = magnifier;
    }

    @Override
    public void show(long sourceCenter, long magnifierCenter) {
        // Only sourceCenter is read: its high half carries the x coordinate's float bits and its
        // low half the y coordinate's.
        this.magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 4294967295L)));
    }

    public final void dismiss() {
        this.magnifier.dismiss();
    }

    public final long size() {
        int width = this.magnifier.getWidth();
        // The mask stops a sign-extended height from overwriting the width half.
        return (this.magnifier.getHeight() & 0xffffffffL) | (((long) width) << 32);
    }

    public final void update() {
        this.magnifier.update();
    }

}
