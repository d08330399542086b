/*
 * Stateless InstanceSupplier exposed as one shared INSTANCE.
 */
package unnamed;

// Classe : SharedInstanceHolder
public final class SharedInstanceHolder implements InstanceSupplier {
    public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();
}
