/*
 * An OwnedTask subtype that passes its target and id straight to the parent constructor.
 */
package unnamed;

public final class DelegatingTask extends OwnedTask {

    public DelegatingTask(TaskOwner target, int id) {
        super(target, id);
    }
}
