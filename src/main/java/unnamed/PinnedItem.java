/*
 * Reference-counted pin on a value. The first pin adds the item to its registry's active set and
 * pins the parent read from parentState. The matching last release removes the item and releases
 * that parent, so pins cascade up the parent chain. The parent captured at the first pin is kept
 * in parent, so release undoes that same parent even if parentState changes in the meantime.
 */
package unnamed;

public final class PinnedItem {
        public boolean disposed;
        public int index;
        public int pinCount;
        public final PinRegistry registry;
        public PinnedItem parent;
        public final ObservableValue parentState;
        public final Object value;

        public PinnedItem(Object value, PinRegistry registry) {
                this.value = value;
                this.registry = registry;
                this.index = -1;
                this.parentState = LazyStates.stateOf(null);
        }

        public final PinnedItem pin() {
                PinnedItem pinnedItem;
                if (this.disposed) {
                        // Pinning a disposed item only warns, and the count still goes up.
                        DiagnosticLog.warn("Pin should not be called on an already disposed item ");
                }
                if (this.pinCount == 0) {
                        this.registry.activeItems.add(this);
                        PinnedItem pinnedItem2 = (PinnedItem)this.parentState.getValue();
                        if (pinnedItem2 != null) {
                                pinnedItem2.pin();
                                pinnedItem = pinnedItem2;
                        } else {
                                pinnedItem = null;
                        }
                        this.parent = pinnedItem;
                }
                this.pinCount++;
                return this;
        }

        public final void release() {
                int pinCount;
                // A release on a disposed item is ignored, and its count stays unchanged.
                if (!this.disposed) {
                    pinCount = this.pinCount;
                    if (pinCount <= 0) {
                        // An extra release only warns and then drives the count below zero, for
                        // example from 0 to -1, so the removal at zero is skipped.
                        DiagnosticLog.warn("Release should only be called once");
                    }
                    this.pinCount = pinCount -= 1;
                    if (pinCount == 0) {
                        this.registry.activeItems.remove(this);
                        PinnedItem parent = this.parent;
                        if (parent != null) {
                            parent.release();
                        }
                        this.parent = null;
                    }
                }
            }
}
