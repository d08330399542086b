/*
 * Creates a SegmentLoader for the stored type and ignores the context; two factories are equal
 * exactly when their types match, and the type serves as the hash.
 */
package unnamed;

public final class LoaderFactory2 implements LoaderFactory {
    public final int type;

    public LoaderFactory2(int type) {
        this.type = type;
    }

    @Override
    public Loader create(LoaderContext loaderContext) {
        return new SegmentLoader(type);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LoaderFactory2 && ((LoaderFactory2) obj).type == type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
