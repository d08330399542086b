/*
 * Base type holding a target together with a start and end time. Subclasses must supply copy and
 * may override resolveTarget.
 */
package unnamed;

public abstract class ResolvableTarget {
    public final Target target;
    public final long startTime;
    public final long endTime;

    public ResolvableTarget(Target target, long startTime, long endTime) {
        this.target = target;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * The default ignores the resolver and returns the stored target.
     */
    public Target resolveTarget(TargetResolver resolver) {
        return this.target;
    }

    public abstract ResolvableTarget copy();
}
