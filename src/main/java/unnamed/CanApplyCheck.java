/*
 * Defers an "can apply" decision to store.O0 with the holder's item and a fixed index.
 */
package unnamed;

public final class CanApplyCheck implements ApplyCheck {
   public final k12 store;
   public final SourceList holder;
   public final int index;

   public CanApplyCheck(k12 store, SourceList holder, int index) {
      this.store = store;
      this.holder = holder;
      this.index = index;
   }

   @Override
   public final boolean canApply() {
      // The item is read from the holder on each call, so a replaced item is seen. The cast fails
      // if the item is not a LazyItem.
      LazyItem item = (LazyItem) this.holder.item;
      int index = this.index;
      return this.store.O0(item, index);
   }
}
