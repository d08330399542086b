/*
 * Abstract base joining BaseParent with Tagged, fixing DEFAULT_FLAGS at zero.
 */
package unnamed;

public abstract class AbstractConstantBase extends BaseParent implements Tagged {
  public static final int DEFAULT_FLAGS;

  static {
    DEFAULT_FLAGS = 0;
  }
}
