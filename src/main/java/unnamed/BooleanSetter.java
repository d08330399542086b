/*
 * Wraps a mode and a boolean as a Consumer whose accept casts its argument to PlayerEventListener
 * and passes the stored boolean to one of two callbacks.
 */
package unnamed;

public final class BooleanSetter implements Consumer {
    public final int mode;
    public final boolean value;

    public BooleanSetter(int i, boolean z) {
        this.mode = i;
        this.value = z;
    }

    @Override // unnamed.Consumer
    public final void accept(Object obj) {
        int i = this.mode;
        boolean z = this.value;
        // Mode 0 calls onFlagChanged; every other mode, such as 1 or -1, calls onStateChanged.
        switch (i) {
            case 0:
                ((PlayerEventListener) obj).onFlagChanged(z);
                return;
            default:
                ((PlayerEventListener) obj).onStateChanged(z);
                return;
        }
    }
}
