/*
 * Forwards each coordinates dispatch to a settable one-argument function; dispatching before
 * delegate is set throws NullPointerException.
 */
package unnamed;

public final class CompositeListenerHolder extends ModifierNodeBase implements CoordinatesListener {
    public OneArgFunction delegate;

    @Override
    public final void dispatch(Coordinator root) {
        this.delegate.invoke(root);
    }
}
