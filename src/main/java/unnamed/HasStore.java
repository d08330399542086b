/*
 * Marks a type that hands out its StateStore through getStore.
 */
package unnamed;

public interface HasStore {
   StateStore getStore();
}
