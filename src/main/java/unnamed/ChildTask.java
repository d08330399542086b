package unnamed;

/** A task that hands itself to its owner when run. */
public final class ChildTask extends BaseTask {
    public TaskOwner owner;

    @Override
    public void run() {
        // owner must be set before run(), or this throws NullPointerException.
        this.owner.runChild(this);
    }
}
