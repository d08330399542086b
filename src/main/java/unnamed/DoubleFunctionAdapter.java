/*
 * Adapts a Function1 to DoubleUnaryOperator by boxing the operand, invoking the function and
 * unboxing its Number result.
 */
package unnamed;

import java.util.function.DoubleUnaryOperator;

public final class DoubleFunctionAdapter implements DoubleUnaryOperator {
    public final int kind;
    public final Function1 function;
    
    public DoubleFunctionAdapter(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double operand) {
        // Both branches do the same work, so kind does not change the result; a result that is not
        // a Number throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((Number) this.function.invoke(operand)).doubleValue();
            default:
                return ((Number) this.function.invoke(operand)).doubleValue();
        }
    }
}
