/*
 * Single-method callback invoked with a CatalogUpdate through onUpdate.
 */
package unnamed;

public interface UpdateCallback {
    void onUpdate(CatalogUpdate checked);
}
