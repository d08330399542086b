/*
 * Abstract a1 subtype whose two constructors both call the superclass with 0.
 */
package unnamed;

public abstract class BaseTask extends a1 {
    public BaseTask() {
        super(0);
    }

    public BaseTask(int i) {
        super(0);
    }
}
