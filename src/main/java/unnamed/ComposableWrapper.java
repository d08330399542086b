/*
 * Bundles a target, an argument, a content object and an int flag word into one two-argument
 * function; when called, it forwards them to one of five calls chosen by caseIndex. The first
 * argument is cast to pe0 and passed on as the composer. The second is unboxed as an Integer and
 * otherwise not used. Each constructor fixes caseIndex: the t12 constructor always picks case 1,
 * and the gw3 constructor stores the writer in content and takes the index from its last
 * parameter.
 */
package unnamed;

public final class ComposableWrapper implements oh1 {

    public final Object target;
    public final Object argument;
    public final int flags;
    public final Object content;

    public final int caseIndex;

    /**
     * The last parameter is ignored; objects built here always take case 1.
     */
    public ComposableWrapper(t12 target, Object argument, int flags, Object content, int ignored) {
        this.caseIndex = 1;
        this.target = target;
        this.argument = argument;
        this.flags = flags;
        this.content = content;
    }

    /**
     * Parameter order differs from field order: obj3 becomes content and i becomes flags, with i2
     * choosing the case.
     */
    public ComposableWrapper(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.caseIndex = i2;
        this.target = obj;
        this.argument = obj2;
        this.content = obj3;
        this.flags = i;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        Object result;
        // Cases 0, 2, 3 and default always set the low bit of the value they pass: case 0 ORs 1
        // into the result of i52.D(flags), and the others pass flags | 1 into i52.D.
        switch (this.caseIndex) {
            case 0:
                pe0 composer = (pe0) obj;
                ((Integer) obj2).intValue();
                ((pd0) this.target).l(this.argument, this.content, composer, i52.D(this.flags) | 1);
                result = tr4.a;
                break;
            case 1:
                pe0 composer2 = (pe0) obj;
                ((Integer) obj2).intValue();
                // Case 1 passes flags through unchanged as a data argument and uses a fixed
                // i52.D(1) rather than one derived from flags.
                c8.f((t12) this.target, this.argument, this.flags, this.content, composer2, i52.D(1));
                result = tr4.a;
                break;
            case 2:
                pe0 composer3 = (pe0) obj;
                ((Integer) obj2).intValue();
                ((p32) this.content).b(this.argument, (pd0) this.target, composer3, i52.D(this.flags | 1));
                result = tr4.a;
                break;
            case 3:
                pe0 composer4 = (pe0) obj;
                ((Integer) obj2).intValue();
                u42.b((y42) this.target, (e52) this.argument, (ah1) this.content, composer4, i52.D(this.flags | 1));
                result = tr4.a;
                break;
            default:
                pe0 composer5 = (pe0) obj;
                ((Integer) obj2).intValue();
                ((hw3) this.content).b(this.argument, (pd0) this.target, composer5, i52.D(this.flags | 1));
                result = tr4.a;
                break;
        }
        return result;
    }

    public ComposableWrapper(gw3 writer, Object argument, pd0 target, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.content = writer;
        this.argument = argument;
        this.target = target;
        this.flags = flags;
    }
}
