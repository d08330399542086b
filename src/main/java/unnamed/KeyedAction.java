package unnamed;

/** Work run by {@link CatalogPeerSnapshots#runWithReference} while a reference on its key is held. */
public interface KeyedAction {
    Object run();
}
