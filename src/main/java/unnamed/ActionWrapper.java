/*
 * Defers a one-argument action: the constructor captures the action and its card data, and each
 * no-argument invoke passes that data to the action and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionWrapper implements Function0 {
    public final Function1 action;
    public final MediaCardData argument;

    public ActionWrapper(Function1 function, MediaCardData mediaCardData) {
        this.action = function;
        this.argument = mediaCardData;
    }

    @Override
    public final Object invoke() {
        this.action.invoke(this.argument);
        return Unit.INSTANCE;
    }
}
