/*
 * Runnable that calls its supplier's invoke when run; both branches of the kind switch make the
 * same call, so kind does not change what happens.
 */
package unnamed;

public final class ReleaseTask2 implements Runnable {
    public final Supplier target;
    public final int kind;

    public ReleaseTask2(Supplier target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.invoke();
                return;
            default:
                target.invoke();
                return;
        }
    }
}
