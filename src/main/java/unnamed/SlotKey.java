/*
 * Key wrapper around a ValueSupplier. The value is read from the supplier's current FloatValue
 * each time, while equality and hashing use only the supplier, so two keys on the same supplier
 * match whatever values they hold.
 */
package unnamed;

public final class SlotKey implements KeyedValue, HandlerProvider {
        public final ValueSupplier slot;

        public SlotKey(ValueSupplier slot) {
            this.slot = slot;
        }

        @Override
        public final long getValue() {
            return ((FloatValue) slot.get()).value;
        }

        @Override
        public final AccessibilityActionHandler handler() {
            return slot;
        }

        @Override
        public final boolean equals(Object obj) {
            if ((obj instanceof KeyedValue) && (obj instanceof HandlerProvider)) {
                return Equality.equal(slot, ((HandlerProvider) obj).handler());
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return slot.hashCode();
        }
}
