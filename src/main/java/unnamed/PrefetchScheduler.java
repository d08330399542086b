package unnamed;

/**
 * Schedules prefetch requests for lazy layouts.
 */
public final class PrefetchScheduler {
  public final PrefetchCallback callback;

  public PrefetchState pipeline;

  public final PrefetchMetrics pool = new PrefetchMetrics(9);
  public int prefetchCount;
  public int lastIssuedIndex = -1;
  public int lastTargetIndex = -1;

  public PrefetchScheduler(PrefetchCallback callback) {
    this.callback = callback;
  }

  /**
   * Returns EmptyHandle until a pipeline is attached; otherwise the request itself is the handle.
   * The callback parameter, not the field, goes to the request.
   */
  public final PrefetchHandle prefetch(int index, long prefetchCount, boolean immediate, PrefetchCallback callback) {
    PrefetchState pipeline = this.pipeline;
    if (pipeline == null) {
      return EmptyHandle.INSTANCE;
    } else {
      PrefetchRequest value = new PrefetchRequest(pipeline, index, prefetchCount, pool, callback);
      PrefetchExecutor prefetcher = (PrefetchExecutor) pipeline.executor;
      if (prefetcher instanceof PostingPrefetcher) {
        if (immediate) {
          PostingPrefetcher handler = (PostingPrefetcher) prefetcher;
          // Immediate requests are queued with tag 1, others with 0.
          handler.requests.add(new QueuedRequest(1, value));
          // The scheduled flag makes all requests queued before the handler runs share a single
          // view post.
          if (!handler.scheduled) {
            handler.scheduled = true;
            handler.view.post(handler);
          }
        } else {
          PostingPrefetcher handler = (PostingPrefetcher) prefetcher;
          QueuedRequest mRequest = new QueuedRequest(0, value);
          handler.requests.add(mRequest);
          if (!handler.scheduled) {
            handler.scheduled = true;
            handler.view.post(handler);
          }
        }
      } else {
        prefetcher.schedule(value);
      }
      Closeables.traceCounter(index, "compose:lazy:schedule_prefetch:index");
      return value;
    }
  }
}
