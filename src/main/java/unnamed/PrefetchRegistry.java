/*
 * Holds int data in one of two layouts that share the same fields. After the no-argument
 * constructor, entries is a power-of-two ring buffer, count is its index mask, and add and size
 * use head and tail as write and read indices. After the int constructor, entries starts null, and
 * addPosition and collectPrefetchPositions treat count as the number of (layout position, pixel
 * distance) pairs stored flat in entries. Each object should stay with one of these two sets of
 * calls, since count means something different in each.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class PrefetchRegistry {

    public final int kind;

    public int count;

    public Object entries;

    public int head;

    public int tail;

    public PrefetchRegistry() {
        this.kind = 0;
        this.count = 7;
        this.entries = new int[8];
    }

    public void add(int value) {
        int[] queue = (int[]) this.entries;
        int tailIndex = this.tail;
        queue[tailIndex] = value;
        // count serves as the mask here: with length 8 and mask 7, a write at slot 7 wraps tail to
        // 0.
        int nextTail = this.count & (tailIndex + 1);
        this.tail = nextTail;
        int headIndex = this.head;
        if (nextTail == headIndex) {
            // Queue full: double the capacity and unwrap the contents.
            int headPart = queue.length - headIndex;
            int grownLength = queue.length << 1;
            int[] grown = new int[grownLength];
            // Example: length 8, head 3: slots 3..7 move to 0..4 and slots 0..2 to 5..7, leaving
            // head 0, tail 8 and mask 15.
            System.arraycopy(queue, headIndex, grown, 0, headPart);
            System.arraycopy((int[]) this.entries, 0, grown, headPart, this.head);
            this.entries = grown;
            this.head = 0;
            this.tail = grownLength >> 1;
            this.count = grownLength - 1;
        }
    }

    /**
     * Each call stores one pair at 2*count and 2*count+1; negative input goes to
     * Errors.throwIllegalArgument, and the early return applies only if that call returns.
     */
    public void addPosition(int layoutPosition, int pixelDistance) {
        if (layoutPosition < 0) {
            Errors.throwIllegalArgument("Layout positions must be non-negative");
            return;
        }
        if (pixelDistance < 0) {
            Errors.throwIllegalArgument("Pixel distance must be non-negative");
            return;
        }
        int size = this.count;
        int index = size * 2;
        int[] positions = (int[]) this.entries;
        // The first pair gets a four-slot array filled with -1; later growth doubles it, e.g.
        // count 2 reaches index 4 of a length-4 array and grows it to 8.
        if (positions == null) {
            int[] created = new int[4];
            this.entries = created;
            Arrays.fill(created, -1);
        } else if (index >= positions.length) {
            int[] grown = new int[size * 4];
            System.arraycopy(positions, 0, grown, 0, positions.length);
            this.entries = grown;
        }
        int[] current = (int[]) this.entries;
        current[index] = layoutPosition;
        current[index + 1] = pixelDistance;
        this.count++;
    }

    public void collectPrefetchPositions(RecyclerView recyclerView, boolean nested) {
        // Counting restarts at zero and existing slots are reset to -1 before the layout manager
        // refills them through addPosition.
        this.count = 0;
        int[] positions = (int[]) this.entries;
        if (positions != null) {
            Arrays.fill(positions, -1);
        }
        jo3 layoutManager = recyclerView.s;
        if (recyclerView.r == null || layoutManager == null || !layoutManager.h_2) {
            return;
        }
        if (nested) {
            if (!recyclerView.k.w()) {
                layoutManager.h(recyclerView.r.a(), this);
            }
        } else if (!recyclerView.H()) {
            layoutManager.g(this.head, this.tail, recyclerView.j0, this);
        }
        int collected = this.count;
        // A pair count is recorded only when it exceeds the manager's i, together with the nested
        // flag, and recyclerView.i.o() follows.
        if (collected > layoutManager.i) {
            layoutManager.i = collected;
            layoutManager.j = nested;
            recyclerView.i.o();
        }
    }

    public int size() {
        // Example: head 6, tail 2 and mask 7 give (-4) & 7 = 4 queued values.
        return (this.tail - this.head) & this.count;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                return "";
            default:
                return super.toString();
        }
    }

    public PrefetchRegistry(int kind) {
        this.kind = kind;
    }
}
