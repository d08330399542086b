package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import org.json.JSONObject;

/**
 * Hands streamed JSON objects to a consumer under an item limit and a time budget: past the
 * budget it throws TimeBudgetExceededException, at the limit ListenerAbortException (both end
 * the stream quietly in the caller).
 */
public final class JsonItemSink {
    private final Ref.IntRef count;
    private final int maxItems;
    private final long deadlineMs;
    private final Function1 consumer;
    private final long startNanos;

    public JsonItemSink(Ref.IntRef count, int maxItems, long deadlineMs, Function1 consumer, long startNanos) {
        this.count = count;
        this.maxItems = maxItems;
        this.deadlineMs = deadlineMs;
        this.consumer = consumer;
        this.startNanos = startNanos;
    }

    public void accept(JSONObject item) {
        if ((System.nanoTime() - startNanos) / 1000000L >= deadlineMs) {
            throw new TimeBudgetExceededException();
        }
        if (count.element >= maxItems) {
            throw new ListenerAbortException();
        }
        consumer.invoke(item);
        count.element++;
        if (count.element >= maxItems) {
            throw new ListenerAbortException();
        }
    }
}
