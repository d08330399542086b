/*
 * Abstract subtype of BaseListener that adds no members.
 */
package unnamed;

public abstract class ListenerBase extends BaseListener {
}
