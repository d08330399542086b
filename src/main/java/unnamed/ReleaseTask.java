/*
 * Hands itself to owner.release when run, so owner must be set first.
 */
package unnamed;

public final class ReleaseTask extends Task {
    public TaskOwner owner;
    @Override
    public final void run() {
        this.owner.release(this);
    }
}
