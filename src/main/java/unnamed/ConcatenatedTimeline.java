/*
 * Joins several child sequences into one by giving each child a block of consecutive window and
 * period indices, recorded as running offsets. An index lookup finds the child from the offset
 * arrays, asks the child with the index minus that child's offset, and adds the offset back. Uids
 * become Pairs of the child's uid and the child's own uid, and childIndexByUid maps the first
 * element back to a child index. Moving between windows steps across children in plain or shuffled
 * order and skips children whose p() is true.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;

public final class ConcatenatedTimeline extends yc4 {

   public static final int BASE_INDEX;
   /**
    * b supplies the shuffled child order, and its length sets childCount, which also bounds
    * plain-order stepping.
    */
   public final fx3 shuffleOrder;
   public final int childCount;
   public final yc4[] timelines;
   /**
    * Each entry is the sum of h() over all earlier children, which is the first period index owned
    * by that child.
    */
   public final int[] firstPeriodIndices;
   public final int[] firstWindowIndices;
   public final Object[] uids;
   /**
    * Maps a child uid to its position in timelines; if a uid repeats, only its last position is
    * kept.
    */
   public final HashMap childIndexByUid;
   public final int windowCount;
   public final int periodCount;

   static {
      BASE_INDEX = 0;
   }

   public ConcatenatedTimeline(yc4[] timelines, Object[] uids, fx3 shuffleOrder) {
      this.shuffleOrder = shuffleOrder;
      this.childCount = shuffleOrder.b.length;
      int count = timelines.length;
      this.timelines = timelines;
      this.firstPeriodIndices = new int[count];
      this.firstWindowIndices = new int[count];
      this.uids = uids;
      this.childIndexByUid = new HashMap();
      int windowTotal = 0;
      int periodTotal = 0;
      int index = 0;

      // Offsets are written before the child's own count is added. With o() counts 2, 0 and 3,
      // firstWindowIndices becomes {0, 2, 2} and windowCount becomes 5, so a child with count 0
      // shares its offset with the next child.
      for(yc4 timeline : timelines) {
         this.timelines[index] = timeline;
         this.firstWindowIndices[index] = windowTotal;
         this.firstPeriodIndices[index] = periodTotal;
         windowTotal += timeline.o();
         periodTotal += this.timelines[index].h();
         this.childIndexByUid.put(uids[index], index);
         ++index;
      }

      this.windowCount = windowTotal;
      this.periodCount = periodTotal;
   }

   /**
    * Both helpers walk holders in the same order, so uids[i] belongs to timelines[i].
    */
   public ConcatenatedTimeline(ArrayList holders, fx3 shuffleOrder) {
      this(toTimelines(holders), toUids(holders), shuffleOrder);
   }

   @Override
   public final int a(boolean shuffled) {
      if (this.childCount != 0) {
         int childIndex = 0;
         if (shuffled) {
            int[] order = this.shuffleOrder.b;
            if (order.length > 0) {
               childIndex = order[0];
            } else {
               childIndex = -1;
            }
         }

         do {
            yc4[] children = this.timelines;
            if (!children[childIndex].p()) {
               int offset = this.firstWindowIndices[childIndex];
               return children[childIndex].a(shuffled) + offset;
            }

            childIndex = this.getNextChildIndex(childIndex, shuffled);
         } while(childIndex != -1);
      }

      return -1;
   }

   @Override
   public final int b(Object uid) {
      if (uid instanceof Pair) {
         Pair pair = (Pair)uid;
         Object childUid = pair.first;
         Object innerUid = pair.second;
         Integer boxedIndex = (Integer)this.childIndexByUid.get(childUid);
         int childIndex;
         if (boxedIndex == null) {
            childIndex = -1;
         } else {
            childIndex = boxedIndex;
         }

         if (childIndex != -1) {
            int innerIndex = this.timelines[childIndex].b(innerUid);
            if (innerIndex != -1) {
               return this.firstPeriodIndices[childIndex] + innerIndex;
            }
         }
      }

      return -1;
   }

   @Override
   public final int c(boolean shuffled) {
      int childIndex = this.childCount;
      if (childIndex != 0) {
         if (shuffled) {
            int[] order = this.shuffleOrder.b;
            if (order.length > 0) {
               childIndex = order[order.length - 1];
            } else {
               childIndex = -1;
            }
         } else {
            childIndex--;
         }

         do {
            yc4[] children = this.timelines;
            if (!children[childIndex].p()) {
               int offset = this.firstWindowIndices[childIndex];
               return children[childIndex].c(shuffled) + offset;
            }

            childIndex = this.getPreviousChildIndex(childIndex, shuffled);
         } while(childIndex != -1);
      }

      return -1;
   }

   @Override
   public final int e(int windowIndex, int mode, boolean shuffled) {
      int[] windowOffsets = this.firstWindowIndices;
      // The child is found by searching the window offsets with windowIndex + 1; subtracting that
      // child's offset gives the index inside the child.
      int childIndex = dj4.e(windowOffsets, windowIndex + 1, false, false);
      int offset = windowOffsets[childIndex];
      yc4[] children = this.timelines;
      // Mode 2 reaches the child as 0, so the child never applies mode 2 itself. Mode 2 is handled
      // below, and only after every later child is used up, by returning this object's first
      // window.
      int innerNext = children[childIndex].e(windowIndex - offset, mode != 2 ? mode : 0, shuffled);
      if (innerNext != -1) {
         return offset + innerNext;
      }

      int nextChild;
      for(nextChild = this.getNextChildIndex(childIndex, shuffled); nextChild != -1 && children[nextChild].p(); nextChild = this.getNextChildIndex(nextChild, shuffled)) {
      }

      if (nextChild != -1) {
         int nextOffset = windowOffsets[nextChild];
         return children[nextChild].a(shuffled) + nextOffset;
      }

      if (mode == 2) {
         return this.a(shuffled);
      }

      return -1;
   }

   @Override
   public final wc4 f(int periodIndex, wc4 period, boolean setIds) {
      int[] periodOffsets = this.firstPeriodIndices;
      int childIndex = dj4.e(periodOffsets, periodIndex + 1, false, false);
      int windowOffset = this.firstWindowIndices[childIndex];
      int periodOffset = periodOffsets[childIndex];
      this.timelines[childIndex].f(periodIndex - periodOffset, period, setIds);
      period.c += windowOffset;
      if (setIds) {
         Object childUid = this.uids[childIndex];
         Object innerUid = period.b;
         // getClass() throws NullPointerException if the child left b null, before the Pair is
         // built.
         innerUid.getClass();
         period.b = Pair.create(childUid, innerUid);
      }

      return period;
   }

   @Override
   public final wc4 g(Object uid, wc4 period) {
      Pair pair = (Pair)uid;
      Object childUid = pair.first;
      Object innerUid = pair.second;
      Integer boxedIndex = (Integer)this.childIndexByUid.get(childUid);
      int childIndex;
      if (boxedIndex == null) {
         childIndex = -1;
      } else {
         childIndex = boxedIndex;
      }

      int windowOffset = this.firstWindowIndices[childIndex];
      this.timelines[childIndex].g(innerUid, period);
      period.c += windowOffset;
      period.b = uid;
      return period;
   }

   @Override
   public final int h() {
      return this.periodCount;
   }

   @Override
   public final int k(int windowIndex, int mode, boolean shuffled) {
      int[] windowOffsets = this.firstWindowIndices;
      int childIndex = dj4.e(windowOffsets, windowIndex + 1, false, false);
      int offset = windowOffsets[childIndex];
      yc4[] children = this.timelines;
      int innerPrevious = children[childIndex].k(windowIndex - offset, mode != 2 ? mode : 0, shuffled);
      if (innerPrevious != -1) {
         return offset + innerPrevious;
      }

      int previousChild;
      for(previousChild = this.getPreviousChildIndex(childIndex, shuffled); previousChild != -1 && children[previousChild].p(); previousChild = this.getPreviousChildIndex(previousChild, shuffled)) {
      }

      if (previousChild != -1) {
         int previousOffset = windowOffsets[previousChild];
         return children[previousChild].c(shuffled) + previousOffset;
      }

      if (mode == 2) {
         return this.c(shuffled);
      }

      return -1;
   }

   @Override
   public final Object l(int periodIndex) {
      int[] periodOffsets = this.firstPeriodIndices;
      int childIndex = dj4.e(periodOffsets, periodIndex + 1, false, false);
      int periodOffset = periodOffsets[childIndex];
      Object innerUid = this.timelines[childIndex].l(periodIndex - periodOffset);
      return Pair.create(this.uids[childIndex], innerUid);
   }

   @Override
   public final xc4 m(int windowIndex, xc4 window, long position) {
      int[] windowOffsets = this.firstWindowIndices;
      int childIndex = dj4.e(windowOffsets, windowIndex + 1, false, false);
      int windowOffset = windowOffsets[childIndex];
      int periodOffset = this.firstPeriodIndices[childIndex];
      this.timelines[childIndex].m(windowIndex - windowOffset, window, position);
      Object childUid = this.uids[childIndex];
      Object placeholder = xc4.p;
      Object innerUid = window.a;
      window.a = placeholder != innerUid ? Pair.create(childUid, innerUid) : childUid;
      window.m += periodOffset;
      window.n += periodOffset;
      return window;
   }

   @Override
   public final int o() {
      return this.windowCount;
   }

   /**
    * Shuffled: c[childIndex] gives the child's position in b, and the next entry of b is the
    * answer. Plain: the next index. Both return -1 past the end, with no wrap-around.
    */
   public final int getNextChildIndex(int childIndex, boolean shuffled) {
      if (shuffled) {
         fx3 order = this.shuffleOrder;
         int next = order.c[childIndex] + 1;
         int[] sequence = order.b;
         if (next < sequence.length) {
            return sequence[next];
         }

         return -1;
      }

      if (childIndex < this.childCount - 1) {
         return childIndex + 1;
      }

      return -1;
   }

   public final int getPreviousChildIndex(int childIndex, boolean shuffled) {
      if (shuffled) {
         fx3 order = this.shuffleOrder;
         int previous = order.c[childIndex] - 1;
         if (previous >= 0) {
            return order.b[previous];
         }

         return -1;
      }

      if (childIndex > 0) {
         return childIndex - 1;
      }

      return -1;
   }

   /**
    * Each holder's b() becomes the child at the same index, matching toUids, which reads a() in
    * the same order.
    */
   private static yc4[] toTimelines(ArrayList holders) {
      yc4[] result = new yc4[holders.size()];
      int size = holders.size();
      int target = 0;
      int position = 0;

      while(position < size) {
         Object holder = holders.get(position);
         ++position;
         result[target] = ((jh2)holder).b();
         ++target;
      }

      return result;
   }

   private static Object[] toUids(ArrayList holders) {
      Object[] result = new Object[holders.size()];
      int size = holders.size();
      int target = 0;
      int position = 0;

      while(position < size) {
         Object holder = holders.get(position);
         ++position;
         result[target] = ((jh2)holder).a();
         ++target;
      }

      return result;
   }
}
