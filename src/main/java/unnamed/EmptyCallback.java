/*
 * A CatalogCompat subclass whose onInit does nothing, with INSTANCE as a shared copy.
 */
package unnamed;

public final class EmptyCallback extends CatalogCompat {

    public static final EmptyCallback INSTANCE = new EmptyCallback();

    public EmptyCallback() {
        super(0);
    }

    @Override
    public final void onInit() {
    }
}
