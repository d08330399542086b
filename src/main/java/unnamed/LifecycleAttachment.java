/*
 * Registers a named state saver with a SaverRegistry and observes a lifecycle while attached.
 * attach() sets the flag, adds itself as an observer and registers the holder's provider under the
 * name; a second attach() before ON_DESTROY throws. ON_DESTROY clears the flag and removes the
 * observer, so attach() may be called again afterwards. close() does nothing.
 */
package unnamed;

public final class LifecycleAttachment implements LifecycleListener, AutoCloseable {
    public boolean attached;
    public final String name;
    public final SavedStateHolder registry;

    public LifecycleAttachment(String name, SavedStateHolder registry) {
        this.name = name;
        this.registry = registry;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
    }

    public final void attach(SaverRegistry saverRegistry, LifecycleHost lifecycleOwner) {
        // The getClass() calls reject null arguments with a NullPointerException before any state
        // changes.
        saverRegistry.getClass();
        lifecycleOwner.getClass();
        if (!this.attached) {
            this.attached = true;
            lifecycleOwner.addObserver(this);
            StateSaver saver = (StateSaver) this.registry.handle.provider;
            saverRegistry.register(this.name, saver);
            return;
        }
        ThrowHelper.throwIllegalState("Already attached to lifecycleOwner");
    }

    @Override // unnamed.LifecycleListener
    public final void onStateChanged(StateProvider stateProvider, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            this.attached = false;
            stateProvider.getState().removeObserver(this);
        }
    }
}
