/*
 * Claims back-key events unless disabled, and acts only on events of type 2: the first such event
 * shows the state, and a later one closes the back handler if there is one.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventHandler2 implements Function1 {
    public final boolean disabled;
    public final Resource backHandler;
    public final MutableState shownState;

    public KeyEventHandler2(boolean disabled, Resource backHandler, MutableState shownState) {
        this.disabled = disabled;
        this.backHandler = backHandler;
        this.shownState = shownState;
    }
    
    @Override
    public Object invoke(Object input) {
        KeyEvent event = ((KeyEventWrapper)input).event;
        // The result marks every back-key event as handled while enabled, including events of
        // other types that change nothing.
        boolean hasBackAction = false;
        if (!this.disabled && PlaylistScreens.isBackKey(KeyMapping.toKey(event.getKeyCode()))) {
            hasBackAction = true;
            if (KeyEventUtils.getType(event) == 2) {
                if (!(Boolean)this.shownState.getValue()) {
                    this.shownState.setValue(true);
                } else {
                    Resource handler = this.backHandler;
                    if (handler != null) {
                        ((Closeable2)handler).close();
                    }
                }
            }
        }
        
        return hasBackAction;
    }
}
