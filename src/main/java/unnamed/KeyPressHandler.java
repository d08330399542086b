/*
 * Key handler that runs the action and returns true only when enabled is set, hx1.y reports 2 for
 * the event, and the key code matches dx1.g.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyPressHandler implements ah1 {

    public final boolean enabled;
    public final yg1 action;

    public KeyPressHandler(boolean enabled, yg1 action) {
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object a(Object keyInput) {
        boolean z;
        KeyEvent keyEvent = ((fx1) keyInput).a;
        keyEvent.getClass();
        // In every other case the action is not run and false is returned.
        if (this.enabled && hx1.y(keyEvent) == 2 && dx1.a(ze5.a(keyEvent.getKeyCode()), dx1.g)) {
            this.action.b();
            z = true;
        } else {
            z = false;
        }
        return Boolean.valueOf(z);
    }
}
