/*
 * Routes key events through KeyDispatch and moves a LifecycleRegistry to CREATED before instance
 * state is saved. dispatchKeyEvent passes this activity to KeyDispatch.dispatch as the
 * KeyEventListener, and onKeyEvent is that listener's way to reach the platform's own dispatch.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public abstract class BaseActivity extends Activity implements StateProvider, KeyEventListener {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this, true);

    /**
     * Unhandled-key handling on the decor view is tried first; KeyDispatch.dispatch runs only if
     * that returns false.
     */
    @Override // android.app.Activity
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        keyEvent.getClass();
        View decorView = getWindow().getDecorView();
        decorView.getClass();
        if (KeyDispatch.dispatchUnhandled(decorView, keyEvent)) {
            return true;
        }
        // onKeyEvent calls super.dispatchKeyEvent, so the default path cannot re-enter this
        // override.
        return KeyDispatch.dispatch(this, decorView, this, keyEvent);
    }

    /**
     * Shortcut events get the same first check, then fall through to the platform.
     */
    @Override // android.app.Activity
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        keyEvent.getClass();
        View decorView = getWindow().getDecorView();
        decorView.getClass();
        return KeyDispatch.dispatchUnhandled(decorView, keyEvent) || super.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int flags = LifecycleReporter.FLAGS;
        LifecycleInjector.inject(this);
    }

    @Override // android.app.Activity
    public void onSaveInstanceState(Bundle bundle) {
        bundle.getClass();
        LifecycleRegistry registry = this.lifecycleRegistry;
        // The main-thread check runs before the state change.
        registry.checkMainThread("setCurrentState");
        registry.setCurrentState(LifecycleState.CREATED);
        super.onSaveInstanceState(bundle);
    }

    @Override // unnamed.KeyEventListener
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        keyEvent.getClass();
        return super.dispatchKeyEvent(keyEvent);
    }
}
