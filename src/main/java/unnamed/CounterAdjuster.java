/*
 * Steps one integer counter up or down by one: variant 0 works on a ComposerImpl's pendingCount,
 * any other variant on a NestingTracker's depth, and target must be of the matching type. Neither
 * method checks bounds, so an unpaired decrement can go below zero.
 */
package unnamed;

public final class CounterAdjuster {
    public final int variant;
    public final Object target;

    public CounterAdjuster(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    public final void decrement() {
        switch (this.variant) {
            case 0:
                ((ComposerImpl) this.target).pendingCount--;
                return;
            default:
                ((NestingTracker) this.target).depth--;
                return;
        }
    }

    public final void increment() {
        switch (this.variant) {
            case 0:
                ((ComposerImpl) this.target).pendingCount++;
                return;
            default:
                ((NestingTracker) this.target).depth++;
                return;
        }
    }

}
