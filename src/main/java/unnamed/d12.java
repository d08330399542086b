/*
 * Builds one shared static o02 at class load from a new c12, gv1 defaults and fixed constants. The
 * helper a returns an a12 held through the ve0 passed as comp. Bits of dcp reset omitted arguments
 * to zero, and bits of cps say whether each argument is known to have changed. The factory is
 * stored anew only when an argument changed or nothing usable was stored yet.
 */
package unnamed;

public abstract class d12 {

    public static final o02 a;

    static {
        c12 items = new c12();
        xr0 density = gv1.h();
        li0 scope = gv1.g(r01.g);

        a = new o02(null, 0, false, 0.0F, items, 0.0F, false, scope, density, 0, new ne1(2), new ne1(3), u01.g, 0, 0, 0, b33.Vertical, 0, 0);
    }

    public static final a12 a(int gen, int valGenToInc, pe0 comp, int cps, int dcp) {
        // Bit 1 of dcp marks gen as omitted and bit 2 marks valGenToInc as omitted; each omitted
        // argument is then treated as 0.
        if ((dcp & 1) != 0) {
            gen = 0;
        }

        if ((dcp & 2) != 0) {
            valGenToInc = 0;
        }

        Object[] deps = new Object[0];
        e01 key = a12.w;

        // & binds tighter than ^, so the test is ((cps & 14) ^ 6) > 4. cps 0 gives 6 > 4, so
        // comp.d(gen) is consulted, while cps 6 gives 0 and skips it. cps 4 skips it too but is
        // included by the next test.
        boolean genChsGen = (cps & 14 ^ 6) > 4 && ((ve0) comp).d(gen);
        boolean valGenChanged;
        boolean included;

        if (genChsGen || (cps & 6) == 4) {
            included = true;
        }
        else {
            included = false;
        }

        // Same scheme on bits 4 to 6 for valGenToInc: cps 48 skips the check, and cps 32 forces
        // inclusion through (cps & 48) == 32.
        if ((cps & 112 ^ 48) > 32) {
            valGenChanged = ((ve0) comp).d(valGenToInc);
        }
        else {
            valGenChanged = false;
        }

        if (valGenChanged || (cps & 48) == 32) {
            included = true;
        }

        Object val = ((ve0) comp).P();

        // Replaces the stored value when either argument counts as changed or when P returns the
        // oe0.a marker. Otherwise the value read from P is reused.
        if (included || val == oe0.a) {
            int gencopy = gen;
            int valcopy = valGenToInc;
            yg1 factory = () -> new a12(gencopy, valcopy);

            ((ve0) comp).l0(factory);
            val = factory;
        }

        return (a12) q32.x(deps, key, (yg1) val, ((ve0) comp), 0);
    }
}
