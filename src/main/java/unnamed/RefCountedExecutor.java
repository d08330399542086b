/*
 * Abstract executor whose subclasses supply getDelay and shutdown; increment and decrement track
 * uses in activeCount, decrement calls shutdown once the count drops to zero or below while
 * closing is set, and runNext runs queued tasks one at a time on the caller's thread.
 */
package unnamed;

/**
 * Executor that keeps a use count (blocking uses weigh 2^32) and a queue of pending tasks.
 */
public abstract class RefCountedExecutor extends BaseExecutor {
  public static final int INITIAL_COUNT;

  public long activeCount;
  public boolean closing;
  public TaskQueue pendingTasks;

  static {
    INITIAL_COUNT = 0;
  }

  public abstract long getDelay();

  public abstract void shutdown();

  @Override
  public final BaseExecutor limitParallelism(int parallelism) {
    // Returns this executor itself, whatever parallelism is requested.
    DimensionUtils.checkParallelism(1);
    return this;
  }

  public final void decrement(boolean isBlocking) {
    final long blockingWeight = 0x000000100000000L;
    // Example: one blocking use plus two plain uses give 4294967296 + 2 = 4294967298.
    activeCount -= isBlocking ? blockingWeight : 1L;
    if (activeCount <= 0L && closing) {
      shutdown();
    }
  }

  public final void enqueue(Task task) {
    TaskQueue s = pendingTasks;
    if (s == null) {
      s = new TaskQueue();
      pendingTasks = s;
    }
    s.addLast(task);
  }

  public final void increment(boolean isBlocking) {
    final long blockingWeight = 0x000000100000000L;
    activeCount += isBlocking ? blockingWeight : 1L;
    // Only a non-blocking increment sets closing, which is what lets a later decrement to zero
    // call shutdown.
    if (!isBlocking) {
      closing = true;
    }
  }

  public final boolean runNext() {
    final TaskQueue s = pendingTasks;
    if (s != null) {
      final Task task;
      if (s.isEmpty()) {
        task = null;
      } else {
        task = (Task) s.removeFirst();
      }
      if (task != null) {
        task.run();
        return true;
      }
    }
    return false;
  }
}
