/*
 * Two shared factories that wrap a platform Magnifier for a view: variant 0 reports unsupported
 * and wraps it in BasicMagnifierImpl, while any other variant reports supported and wraps it in
 * MagnifierImpl.
 */
package unnamed;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierFactory implements MagnifierProvider {
    public static final MagnifierFactory LEGACY = new MagnifierFactory(0);
    public static final MagnifierFactory MODERN = new MagnifierFactory(1);
    /**
     * 0 for LEGACY and 1 for MODERN; only 0 is special-cased, and every other value takes the
     * default branch.
     */
    public final int variant;

    public MagnifierFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final boolean isSupported() {
        switch(this.variant) {
            case 0: {
                return false;
            }
            default: {
                return true;
            }
        }
    }

    @Override
    public final ProgressCallback create(View view, Placeable placeable) {
        switch(this.variant) {
            case 0: {
                Magnifier magnifier = new Magnifier(view);
                return new BasicMagnifierImpl(magnifier);
            }
            default: {
                Magnifier magnifier = new Magnifier(view);
                return new MagnifierImpl(magnifier);
            }
        }
    }
}
