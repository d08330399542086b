/*
 * Reads the toggle state's current value and returns it in a form chosen by kind: kinds 0 and 1
 * rewrap the packed value in a new FloatValue, while any other kind reads the value as a number
 * and returns whether it is above zero.
 */
package unnamed;

public final class StateValueProvider implements BooleanSupplier {
    public final int kind;
    public final ToggleState state;

    public StateValueProvider(ToggleState toggleState2, int i) {
        super();
        this.kind = i;
        this.state = toggleState2;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ToggleState state = this.state;
        switch (kind) {
            case 0:
                return new FloatValue(((FloatValue) state.getValue()).packedValue);
            case 1:
                OffsetSpec unsetOffset = ThresholdDefaults.UnsetOffset;
                return new FloatValue(((FloatValue) state.getValue()).packedValue);
            case 2:
                // For example, 0.5 gives true, while 0 or -1 gives false.
                return Boolean.valueOf(((Number) state.getValue()).floatValue() > 0f);
            default:
                return Boolean.valueOf(((Number) state.getValue()).floatValue() > 0f);
        }
    }
}
