/*
 * Presents a window of a BackingList, source indices offset up to offset + size, as a List of its
 * own, holding no elements itself. Reads and writes add offset to the view index and go straight
 * to the source. Most operations first compare the source's modification count with the one this
 * view last saw and throw on a mismatch. After each write made through the view, the view re-reads
 * that count so its own changes never trip the check. retainAll instead filters a copy of the
 * source's current snapshot record and commits it in a retry loop.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class BoundedListView implements List, xw1 {
   /**
    * Fixed source index of this view's element 0.
    */
   public final int offset;
   /**
    * Live length of the window, adjusted by each add or remove made through this view but not by
    * changes made directly on the source.
    */
   public int size;
   public final BackingList source;
   public int modCount;

   /**
    * end is exclusive: offset 2 and end 5 give size 3 over source indices 2, 3 and 4. Bounds are
    * not checked here; subList checks them before it builds a nested view.
    */
   public BoundedListView(BackingList source, int offset, int end) {
      this.source = source;
      this.offset = offset;
      this.modCount = Equality.getModCount(source);
      this.size = end - offset;
   }

   // Throws when the backing list was changed other than through this view.
   public final void checkForComodification() {
      if (Equality.getModCount(this.source) != this.modCount) {
         ThrowHelper.throwConcurrentModification();
      }
   }

   @Override
   public final boolean add(Object element) {
      this.checkForComodification();
      // Appends just past the window's last element inside the source: with offset 2 and size 3
      // the element goes to source index 5, and later source elements shift right.
      int index = this.offset + this.size;
      BackingList source = this.source;
      source.add(index, element);
      ++this.size;
      // Re-reading the count after the write keeps the next call from treating this view's own
      // change as a foreign one.
      this.modCount = Equality.getModCount(source);
      return true;
   }

   @Override
   public final boolean addAll(int index, Collection elements) {
      this.checkForComodification();
      int offsetIndex = index + this.offset;
      BackingList source = this.source;
      boolean changed = source.addAll(offsetIndex, elements);
      if (changed) {
         // Size grows by the argument's size only when the source reports a change.
         this.size += elements.size();
         this.modCount = Equality.getModCount(source);
      }

      return changed;
   }

   @Override
   public final void clear() {
      // An empty view returns at once, skipping even the comodification check.
      if (this.size > 0) {
         this.checkForComodification();
         int count = this.size;
         int start = this.offset;
         BackingList source = this.source;
         // The end bound is exclusive, so exactly size elements are removed, starting at offset.
         source.removeRange(start, count + start);
         this.size = 0;
         this.modCount = Equality.getModCount(source);
      }
   }

   @Override
   public final boolean contains(Object element) {
      return this.indexOf(element) >= 0;
   }

   @Override
   public final boolean containsAll(Collection elements) {
      Iterable iterable = (Iterable)elements;
      // An empty collection yields true without iterating; otherwise each element costs a full
      // indexOf scan of the window.
      if (!(iterable instanceof Collection) || !((Collection)iterable).isEmpty()) {
         for (Object element : iterable) {
            if (!this.contains(element)) {
               return false;
            }
         }
      }

      return true;
   }

   @Override
   public final Object get(int index) {
      this.checkForComodification();
      Equality.checkElementIndex(index, this.size);
      int sourceIndex = this.offset + index;
      return this.source.get(sourceIndex);
   }

   @Override
   public final int indexOf(Object element) {
      this.checkForComodification();
      int start = this.offset;
      int end = this.size + start;
      RangeIterator index = (RangeIterator)n42.exclusiveRange(start, end).iterator();

      while (index.hasMore) {
         int candidate = index.nextInt();
         if (Equality.areEqual(element, this.source.get(candidate))) {
            // Scans source indices upward from offset and converts the first match back to a view
            // index: with offset 2, a match at source index 4 returns 2.
            return candidate - this.offset;
         }
      }

      return -1;
   }

   @Override
   public final boolean isEmpty() {
      return this.size == 0;
   }

   @Override
   public final Iterator iterator() {
      return this.listIterator(0);
   }

   @Override
   public final int lastIndexOf(Object element) {
      this.checkForComodification();
      int start = this.offset;

      // Walks from the window's last source index down to offset, so the highest matching position
      // wins.
      for (int i = this.size + start - 1; i >= start; --i) {
         if (Equality.areEqual(element, this.source.get(i))) {
            return i - this.offset;
         }
      }

      return -1;
   }

   @Override
   public final ListIterator listIterator() {
      return this.listIterator(0);
   }

   @Override
   public final ListIterator listIterator(int index) {
      this.checkForComodification();
      IndexHolder position = new IndexHolder();
      // The holder starts one below the requested index: listIterator(0) stores -1.
      position.value = index - 1;
      return new ListCursor(position, this);
   }

   @Override
   public final Object remove(int index) {
      this.checkForComodification();
      int sourceIndex = this.offset + index;
      BackingList source = this.source;
      Object element = source.remove(sourceIndex);
      --this.size;
      this.modCount = Equality.getModCount(source);
      return element;
   }

   @Override
   public final boolean remove(Object element) {
      // Only the first occurrence inside the window is removed.
      int index = this.indexOf(element);
      if (index >= 0) {
         this.remove(index);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final boolean removeAll(Collection elements) {
      boolean changed = false;

      for (Object element : elements) {
         // remove is evaluated first, so it still runs for every element after changed has become
         // true.
         if (this.remove(element) || changed) {
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final boolean retainAll(Collection elements) {
      this.checkForComodification();
      BackingList list = this.source;
      int start = this.offset;
      int end = start + this.size;
      int originalSize = list.size();
      boolean updated;
      // Filter a copy of the current record and retry until it is committed.
      do {
         int originalHitCount;
         FusedElements root;
         // hitCount and value are read together under the lock, so the later tryUpdate can tell
         // whether the record changed in between.
         synchronized (Equality.lock) {
            CachedNode head = list.head;
            head.getClass();
            CachedNode current = (CachedNode)SnapshotRegistry.current(head);
            originalHitCount = current.hitCount;
            root = current.value;
         }

         root.getClass();
         SnapshotList workingCopy = root.builder();
         // Only the view's range of the copy is filtered; elements outside it are kept.
         workingCopy.subList(start, end).retainAll(elements);
         FusedElements resultFE = workingCopy.build();
         // When no element was removed, nothing is written and the loop ends.
         if (Equality.areEqual(resultFE, root)) {
            break;
         }

         CachedNode head = list.head;
         head.getClass();
         SnapshotHandle transactionId;
         synchronized (SnapshotRegistry.lock) {
            transactionId = SnapshotRegistry.currentSnapshot();
            // tryUpdate gets the hitCount read above, so a record changed since that read makes it
            // report failure and the loop reads a fresh record.
            updated = Equality.tryUpdate((CachedNode)SnapshotRegistry.writableRecord(head, list, transactionId), originalHitCount, resultFE, true);
         }

         SnapshotRegistry.notifyWrite(transactionId, list);
      } while (!updated);

      // Counts removals from the whole source's size before and after: a source of 10 that ends at
      // 7 gives 3, and the view shrinks by 3.
      int removed = originalSize - list.size();
      if (removed > 0) {
         this.modCount = Equality.getModCount(this.source);
         this.size -= removed;
      }

      return removed > 0;
   }

   @Override
   public final Object set(int index, Object element) {
      // Unlike get, the index is validated before the comodification check.
      Equality.checkElementIndex(index, this.size);
      this.checkForComodification();
      int sourceIndex = index + this.offset;
      BackingList source = this.source;
      Object previous = source.set(sourceIndex, element);
      this.modCount = Equality.getModCount(source);
      return previous;
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final List subList(int fromIndex, int toIndex) {
      // Bounds are relative to this view, but the new view stores absolute source positions:
      // offset 2 with subList(1, 3) yields offset 3 and end 5.
      if (fromIndex < 0 || fromIndex > toIndex || toIndex > this.size) {
         ArgumentChecks.throwIllegalArgument("fromIndex or toIndex are out of bounds");
      }

      this.checkForComodification();
      int offset = this.offset;
      return new BoundedListView(this.source, fromIndex + offset, toIndex + offset);
   }

   @Override
   public final Object[] toArray() {
      return ug2.copyToArray(this);
   }

   @Override
   public final Object[] toArray(Object[] array) {
      return ug2.copyIntoArray(this, array);
   }

   @Override
   public final void add(int index, Object element) {
      this.checkForComodification();
      int sourceIndex = this.offset + index;
      BackingList source = this.source;
      source.add(sourceIndex, element);
      ++this.size;
      this.modCount = Equality.getModCount(source);
   }

   @Override
   public final boolean addAll(Collection elements) {
      // Appends at the view's end by passing its current size as the index.
      return this.addAll(this.size, elements);
   }
}
