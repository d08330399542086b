/*
 * Lets a switch over LifecycleEvent jump on stable case numbers that do not depend on the enum's
 * ordinals at runtime.
 */
package unnamed;

/** Maps lifecycle events to the case indices of a switch over them. */
public abstract class LifecycleSwitchMap {
    /**
     * Indexed by ordinal: ON_START gives case 1, ON_STOP 2, ON_DESTROY 3.
     */
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        // Sized to the enum's current length; events not listed stay 0 and fall to the switch's
        // default.
        int[] ordinals = new int[LifecycleEvent.values().length];
        // Each assignment tolerates a constant absent at runtime, leaving that slot at 0 instead
        // of failing class initialisation.
        try {
            ordinals[LifecycleEvent.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LifecycleEvent.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LifecycleEvent = ordinals;
    }
}
