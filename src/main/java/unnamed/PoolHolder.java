/*
 * Holds one shared ObjectPool, created with 16 when the class is first loaded.
 */
package unnamed;

public final class PoolHolder {
  public static final ObjectPool pool = new ObjectPool(16);
}
