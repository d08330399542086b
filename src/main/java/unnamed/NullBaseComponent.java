/*
 * Abstract BaseComponent whose constructor always passes null to the parent constructor.
 */
package unnamed;

public abstract class NullBaseComponent extends BaseComponent {
    protected NullBaseComponent() {
        super(null);
    }
}
