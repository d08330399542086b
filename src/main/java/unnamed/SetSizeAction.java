/*
 * Listener action that passes a stored width and height to a PlayerListener's setSize. apply casts
 * its argument, so any other type throws ClassCastException.
 */
package unnamed;

public final class SetSizeAction implements ListenerAction {
    public final int width;

    public final int height;

    public SetSizeAction(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    @Override
    public final void apply(Object obj) {
        int i3 = this.height;
        ((PlayerListener) obj).setSize(this.width, i3);
    }
}
