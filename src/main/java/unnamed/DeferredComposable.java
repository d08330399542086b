/*
 * Captures every argument of a deferred call so it can be replayed later as a two-argument
 * function of a composer and a changed value. kind picks the target: 0, which only the first
 * constructor sets, calls SlotContent.render; 1 calls DispatchHelper.dispatchFirst; any other
 * value calls DispatchHelper.dispatchSecond. The six generic slots hold different types for each
 * kind and are cast back in the matching branch, so a mismatched constructor argument makes invoke
 * throw ClassCastException. owner, modifier, flag and defaultsBits pass through unchanged.
 */
package unnamed;

public final class DeferredComposable implements BinaryFunction {
    /**
     * Branch selector for invoke: the first constructor fixes it at 0, and the caller supplies it
     * to the second.
     */
    public final int kind;
    public final ItemSet owner;
    public final PaddingSpec modifier;
    public final boolean flag;
    public final int changedBits;
    public final int defaultsBits;
    /**
     * firstArg to sixthArg are untyped carriers, and each branch of invoke casts them in this
     * order to its own parameter types.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final FunctionType sixthArg;

    /**
     * Stores the kind 0 arguments: contentSlot, marker, scheme, binding and holder go to firstArg
     * through fifthArg and the function goes to sixthArg, matching the casts in case 0.
     */
    public DeferredComposable(ContentSlot contentSlot, ItemSet list, boolean flag, SlotMarker marker, Scheme scheme, Binding binding, Holder holder, PaddingSpec paddingSpec, ComposableFunction3 composableFunction3, int changed, int defaults) {
        this.kind = 0;
        this.firstArg = contentSlot;
        this.owner = list;
        this.flag = flag;
        this.secondArg = marker;
        this.thirdArg = scheme;
        this.fourthArg = binding;
        this.fifthArg = holder;
        this.modifier = paddingSpec;
        this.sixthArg = composableFunction3;
        this.changedBits = changed;
        this.defaultsBits = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        int changed = this.changedBits;
        FunctionType sixth = this.sixthArg;
        Object fifth = this.fifthArg;
        Object fourth = this.fourthArg;
        Object third = this.thirdArg;
        Object second = this.secondArg;
        Object first = this.firstArg;
        switch (kind) {
            case 0:
                ContentSlot contentSlot = (ContentSlot) first;
                SlotMarker marker = (SlotMarker) second;
                Scheme scheme = (Scheme) third;
                Binding binding = (Binding) fourth;
                Holder holder = (Holder) fifth;
                ComposableFunction3 composableFunction3 = (ComposableFunction3) sixth;
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) changedArg).getClass();
                // changedArg was only checked on the line above: a non-Integer fails the cast and
                // null fails getClass, and its value is never used. The captured changedBits go
                // out instead, with changed | 1 setting the lowest bit, so 6 becomes 7 and 7 stays
                // 7.
                SlotContent.render(contentSlot, this.owner, this.flag, marker, scheme, binding, holder, this.modifier, composableFunction3, composer, BitUtils.updateChangedFlags(changed | 1), this.defaultsBits);
                return unit;
            case 1:
                CoroutineProducer coroutineProducer = (CoroutineProducer) first;
                VerticalArrangement arrangement = (VerticalArrangement) second;
                Inset inset = (Inset) third;
                Chooser chooser = (Chooser) fourth;
                Slotter slotter = (Slotter) fifth;
                UnaryFunction function1 = (UnaryFunction) sixth;
                UiComposer composer2 = (UiComposer) composerArg;
                ((Integer) changedArg).getClass();
                DispatchHelper.dispatchFirst(this.owner, coroutineProducer, this.modifier, arrangement, inset, chooser, this.flag, slotter, function1, composer2, BitUtils.updateChangedFlags(changed | 1), this.defaultsBits);
                return unit;
            default:
                CoroutineProducer coroutineProducer2 = (CoroutineProducer) first;
                HorizontalArrangement horizontalArrangement = (HorizontalArrangement) second;
                VerticalBias verticalBias = (VerticalBias) third;
                Chooser chooser2 = (Chooser) fourth;
                Slotter slotter2 = (Slotter) fifth;
                UnaryFunction function12 = (UnaryFunction) sixth;
                UiComposer composer3 = (UiComposer) composerArg;
                ((Integer) changedArg).getClass();
                DispatchHelper.dispatchSecond(this.owner, coroutineProducer2, this.modifier, horizontalArrangement, verticalBias, chooser2, this.flag, slotter2, function12, composer3, BitUtils.updateChangedFlags(changed | 1), this.defaultsBits);
                return unit;
        }
    }

    /**
     * Constructor for kinds other than 0. second and third are untyped because kind 1 reads them
     * as VerticalArrangement and Inset, and any other kind reads them as HorizontalArrangement and
     * VerticalBias.
     */
    public DeferredComposable(ItemSet list, CoroutineProducer coroutineProducer, PaddingSpec paddingSpec, Object second, Object third, Chooser chooser, boolean flag, Slotter slotter, UnaryFunction function1, int changed, int defaults, int kind) {
        this.kind = kind;
        this.owner = list;
        this.modifier = paddingSpec;
        this.flag = flag;
        this.changedBits = changed;
        this.defaultsBits = defaults;
        this.firstArg = coroutineProducer;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = chooser;
        this.fifthArg = slotter;
        this.sixthArg = function1;
    }
}
