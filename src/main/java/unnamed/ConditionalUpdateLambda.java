/*
 * One-argument callback that resumes a StateReceiver. When negated is false it passes the Boolean
 * returned by condition. Otherwise it passes false without calling condition, and it returns
 * UnitValue.INSTANCE either way.
 */
package unnamed;

public final class ConditionalUpdateLambda extends LambdaBase implements Lambda1 {
    public final boolean negated;
    public final Invokable condition;

    public ConditionalUpdateLambda(Invokable condition, boolean negated) {
        super(1);
        this.negated = negated;
        this.condition = condition;
    }

    @Override
    public final Object invoke(Object obj) {
        StateReceiver value = (StateReceiver) obj;
        if (!negated) {
            value.resume((Boolean) condition.invoke());
        } else {
            value.resume(false);
        }
        return UnitValue.INSTANCE;
    }
}
