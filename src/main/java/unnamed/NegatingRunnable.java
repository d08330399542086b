/*
 * Calls target.a with the negation of invert on each run, whatever the kind, and returns ei4.a.
 */
package unnamed;

public final class NegatingRunnable implements ContentBlock {
    public final int kind;
    public final td1 target;
    public final boolean invert;

    public NegatingRunnable(int i, td1 function, boolean z) {
        this.kind = i;
        this.target = function;
        this.invert = z;
    }

    @Override
    public final Object run() {
        int i = this.kind;
        ei4 unit = ei4.a;
        // Example: invert true passes Boolean.FALSE. All six switch branches pass this same value.
        boolean z = !this.invert;
        td1 function = this.target;
        switch (i) {
            case 0:
                function.a(Boolean.valueOf(z));
                return unit;
            case 1:
                function.a(Boolean.valueOf(z));
                return unit;
            case 2:
                function.a(Boolean.valueOf(z));
                return unit;
            case 3:
                function.a(Boolean.valueOf(z));
                return unit;
            case 4:
                function.a(Boolean.valueOf(z));
                return unit;
            default:
                function.a(Boolean.valueOf(z));
                return unit;
        }
    }
}
