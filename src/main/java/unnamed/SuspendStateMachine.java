/*
 * A continuation frame for CoroutineOwner.run whose fields keep values across a suspension;
 * invokeSuspend stores the resumed result and calls run again with this frame.
 */
package unnamed;

public final class SuspendStateMachine extends ContinuationImpl2 {
    public AccessibilityActionHandler scope;
    public ValueSupplier completion;
    public float progress;
    public Object result;
    public int label;
    public final CoroutineOwner coroutineOwner;

    public SuspendStateMachine(CoroutineOwner coroutineOwner, ContinuationImpl2 completion) {
        super(completion);
        this.coroutineOwner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of the label before re-entering the owner.
        this.label |= -2147483648;
        // The first two arguments are null, and only this frame is passed along with its saved
        // fields.
        return this.coroutineOwner.run((AccessibilityActionHandler)null, (ValueSupplier)null, this);
    }
}
