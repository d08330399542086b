/*
 * Task node that adapts a plain Runnable. run delegates straight to it, while the submission time
 * and blocking flag live in the base class.
 */
package unnamed;

public final class RunnableTask extends TaskNode {
    public final Runnable task;

    public RunnableTask(Runnable task, long submissionTime, boolean blocking) {
        super(submissionTime, blocking);
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Task[");
        Runnable task = this.task;
        // Output takes the form Task[SimpleName@hash, 1000, Non-blocking]: class name, identity
        // hash, submission time and mode.
        return builder.append(task.getClass().getSimpleName()).append('@').append(SharedUtils.identityHashCode(task)).append(", ")
                .append(this.submissionTime).append(", ").append(this.blocking ? "Blocking" : "Non-blocking").append(']').toString();
    }
}
