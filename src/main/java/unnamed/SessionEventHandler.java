/*
 * Lifecycle observer that, on an event with ordinal 1, builds a value from source with factory and
 * stores it in holder.current. On ordinal 4 it releases that value as a SourceHandle, if one is
 * present, and clears the slot; all other events are ignored.
 */
package unnamed;

public final class SessionEventHandler implements LifecycleObserver {
    public final SessionSource source;
    public final SourceList holder;
    public final Function1 factory;


    public SessionEventHandler(SessionSource source, SourceList holder, Function1 factory) {
        this.source = source;
        this.holder = holder;
        this.factory = factory;
    }

    @Override
    public void onEvent(StateProvider provider, LifecycleEvent event) {
        switch(event.ordinal()) {
            case 1:
                this.holder.current = this.factory.invoke(this.source);
                break;
            case 4:
                SourceHandle handle = (SourceHandle)this.holder.current;
                if (handle != null) {
                    handle.release();
                }

                this.holder.current = null;
        }

    }
}
