/*
 * Shows the Android Magnifier for a source point and an optional magnifier position; each is
 * packed into one long, with the x float's bits in the high 32 bits and the y float's bits in the
 * low 32 bits.
 */
package unnamed;

import android.widget.Magnifier;

public final class MagnifierImpl extends MagnifierBase {
    @Override
    public final void update(long sourceCenter, long magnifierCenter) {
        if (!Float.isNaN(Float.NaN)) {
            this.magnifier.setZoom(Float.NaN);
        }
        Magnifier magnifier = this.magnifier;
        // An unspecified magnifier center lets the platform place the magnifier.
        if ((9223372034707292159L & magnifierCenter) != 9205357640488583168L) {
            // Float.intBitsToFloat reinterprets each half as raw float bits rather than converting
            // the integer's value.
            magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 4294967295L)), Float.intBitsToFloat((int) (magnifierCenter >> 32)), Float.intBitsToFloat((int) (4294967295L & magnifierCenter)));
            return;
        }
        magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 4294967295L)));
    }

    public MagnifierImpl(Magnifier magnifier) {
        super(magnifier);
    }
}
