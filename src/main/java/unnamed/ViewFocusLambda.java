/*
 * A one-argument function bound to a view, whose variant chooses between moving focus and running
 * a task on the view's thread. Variant 0 unpacks a focus direction and asks the focus owner to
 * move that way. Other variants run the supplied task at once when the current thread is the
 * handler's looper, and otherwise post it to that handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ViewFocusLambda extends LambdaBase implements Function {
    public final int variant;
    public final AutofillId view;

    public ViewFocusLambda(AutofillId view, int variant) {
        super(1);
        this.variant = variant;
        this.view = view;
    }

    @Override
    public final Object apply(Object o) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        AutofillId view = this.view;
        switch (variant) {
            case 0:
                {
                    int focusDirection = ((FocusDirectionValue) o).value;
                    ((FocusController) view.getFocusOwner()).moveFocus(focusDirection, false);
                    return unit;
                }
            default:
                {
                    Supplier supplier = (Supplier) o;
                    view.getUncaughtExceptionHandler$ui();
                    // If the view has no handler and the current thread has no looper, the check
                    // compares null with null and the task runs here directly.
                    Handler handler = view.getHandler();
                    // Run directly on the view's looper thread, otherwise post to it
                    if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                        supplier.get();
                    } else {
                        Handler handler1 = view.getHandler();
                        // If the view has no handler and the check above failed, the task is
                        // neither run nor posted.
                        if (handler1 != null) {
                            handler1.post(new ReleaseTask2(supplier, 1));
                        }
                    }
                    return unit;
                }
        }
    }
}
