/*
 * A marker interface that extends Listener and adds no members.
 */
package unnamed;

public interface Observer extends Listener {
}
