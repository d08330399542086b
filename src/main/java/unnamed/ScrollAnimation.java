/*
 * Per-frame callback that scrolls a SelectionModel toward a target index. Each frame it bounds the
 * frame's delta by velocity and dispatches only the change since the last applied offset. It stops
 * the frame when the scroll is not fully consumed or the delta passes the threshold. When
 * lazyValue is at least 2 and the index lies more than spacing items beyond the visible edge, it
 * snaps closer to the index. When ug2.n holds it snaps to index and count and stops. When ug2.M
 * holds after that, it throws IndexException with the index's offset.
 */
package unnamed;

public final class ScrollAnimation implements ah1 {
   public final SelectionModel state;
   public final int index;
   public final float velocity;
   public final ItemSetOffset offsetHolder;
   public final BoundReachedRef scrollState;
   public final boolean reverse;
   public final float threshold;
   public final IndexHolder lazyState;
   public final int spacing;
   public final int count;
   public final SourceList measure;

   public ScrollAnimation(SelectionModel state, int index, float velocity, ItemSetOffset offsetHolder, BoundReachedRef scrollState, boolean reverse, float threshold, IndexHolder lazyState, int spacing, int count, SourceList measure) {
      this.state = state;
      this.index = index;
      this.velocity = velocity;
      this.offsetHolder = offsetHolder;
      this.scrollState = scrollState;
      this.reverse = reverse;
      this.threshold = threshold;
      this.lazyState = lazyState;
      this.spacing = spacing;
      this.count = count;
      this.measure = measure;
   }

   @Override
   public final Object a(Object frameArg) {
      ScrollFrame frame = (ScrollFrame) frameArg;
      SelectionModel state = this.state;
      int index = this.index;
      // This is checked before scrolling. The same check repeats after dispatchScroll, because the
      // scroll can change its answer within the frame.
      boolean indexReached = ug2.M(state, index);
      BoundReachedRef scrollState = this.scrollState;
      boolean reverse = this.reverse;
      int count = this.count;
      tr4 unit = tr4.a;
      if (!indexReached) {
         float target = this.velocity;
         float current;
         // Limit the animated value to the velocity bound
         if (target > 0.0F) {
            // With a positive velocity the target is min(delta, velocity). For example, velocity
            // 50 with delta 80 gives 50, and delta 30 gives 30.
            current = ((Number) frame.delta.getValue()).floatValue();
            if (!(current > target)) {
               target = current;
            }
         } else {
            // With a zero or negative velocity the target is max(delta, velocity), which bounds it
            // in the other direction.
            current = ((Number) frame.delta.getValue()).floatValue();
            if (!(current < target)) {
               target = current;
            }
         }

         ItemSetOffset offsetHolder = this.offsetHolder;
         // offsetHolder.value holds the total already sent, so only the difference is dispatched.
         // For example, a target of 30 after 20 sent dispatches 10.
         float delta = target - offsetHolder.value;
         float consumed = state.dispatchScroll(delta);
         if (!ug2.M(state, index) && !ug2.n(reverse, state, index, count)) {
            // If the model consumed less than requested, the frame stops, scrollState is set
            // false, and nothing further runs this frame.
            if (delta != consumed) {
               frame.stop();
               scrollState.value = false;
               return unit;
            }

            // The requested delta is added here, and it equals the consumed amount on this path.
            offsetHolder.value += delta;
            float threshold = this.threshold;
            if (reverse) {
               // In reverse the frame stops once delta rises above threshold. Going forward it
               // stops once delta falls below minus threshold.
               if (((Number) frame.delta.getValue()).floatValue() > threshold) {
                  frame.stop();
               }
            } else if (((Number) frame.delta.getValue()).floatValue() < -threshold) {
               frame.stop();
            }

            int lazyValue = this.lazyState.value;
            int spacing = this.spacing;
            if (reverse) {
               // For example, with index 50, first visible 10 and spacing 5, 50 − 10 > 5, so the
               // model snaps to item 45.
               if (lazyValue >= 2 && index - state.firstVisibleIndex() > spacing) {
                  state.snapTo(index - spacing, 0);
               }
            } else if (lazyValue >= 2 && state.lastVisibleIndex() - index > spacing) {
               state.snapTo(spacing + index, 0);
            }
         }
      }

      // This runs even when the scroll block above was skipped because the first check already
      // held.
      if (ug2.n(reverse, state, index, count)) {
         state.snapTo(index, count);
         scrollState.value = false;
         frame.stop();
         return unit;
      }

      if (ug2.M(state, index)) {
         int offset = state.offsetOf(index);
         // The callback exits by throwing, carrying the index's offset and the measure holder's
         // item cast to ef.
         throw new IndexException(offset, (ef) this.measure.item);
      }

      return unit;
   }
}
