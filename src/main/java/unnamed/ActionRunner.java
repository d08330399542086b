/*
 * Wraps one deferred call: the constructor stores a target, callback, argument and owner, and b()
 * later passes the last three to the target's i method and returns tr4.a.
 */
package unnamed;

public final class ActionRunner extends AbstractPriorityItem implements yg1 {

    public final rs0 target;

    public final yg1 callback;

    public final ps0 argument;

    public final ly1 owner;

    public ActionRunner(rs0 target, yg1 callback, ps0 argument, ly1 owner) {
        super(0);

        this.target = target;

        this.callback = callback;

        this.argument = argument;

        this.owner = owner;
    }

    @Override
    public final Object b() {

        ps0 currentArgument = argument;
        ly1 currentOwner = owner;

        rs0 currentTarget = target;
        currentTarget.i(callback, currentArgument, currentOwner);

        return tr4.a;
    }
}
