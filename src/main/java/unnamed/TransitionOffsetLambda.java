/*
 * Supplies values for a transition held by scope. Case 0 takes a segment, finds the start value
 * and the end value, and asks the map in owner.v for an animation spec, falling back to c8.b0(0,
 * 400). Every other index maps a single key to its current value, wrapped in ou1. Both lookups
 * share one rule: a key equal to owner.w.b() uses owner.x, or fallback when x holds the sentinel.
 * Any other key reads its state from owner.w.d, or 0 when there is none.
 */
package unnamed;

public final class TransitionOffsetLambda extends yx1 implements ah1 {

    public final oe scope;
    public final long fallback;

    public final int caseIndex;

    public TransitionOffsetLambda(oe scope, long fallback, int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
        this.scope = scope;
        this.fallback = fallback;
    }

    @Override
    public final Object a(Object obj) {
        switch (this.caseIndex) {
            case 0:
                zo4 segment = (zo4) obj;
                long j3 = this.fallback;
                oe owner = this.scope;
                // The start value follows the shared rule: owner.x or fallback when the segment
                // start equals w.b(), and the stored state otherwise.
                if (gv1.p(segment.b(), owner.w.b())) {
                    // -9223372034707292160L is the sentinel for "no value set"
                    if (!ou1.a(owner.x, -9223372034707292160L)) {
                        j3 = owner.x;
                    }
                } else {
                    kb4 state = (kb4) owner.w.d.g(segment.b());
                    // A start key with no stored state yields 0, not fallback.
                    j3 = state != null ? ((ou1) state.getValue()).a : 0L;
                }
                kb4 state2 = (kb4) owner.w.d.g(segment.c());
                // The end value is always read from the stored states, never from owner.x, and is
                // 0 when the key has no entry.
                long j4 = state2 != null ? ((ou1) state2.getValue()).a : 0L;
                k74 value = (k74) owner.v.getValue();
                u71 spec = null;
                // A null value in owner.v, or a null spec from its lookup, both lead to the
                // default c8.b0(0.0f, 400.0f, null, 5).
                if (value == null || (spec = (u71) value.a.g(new ou1(j3), new ou1(j4))) == null) {
                    spec = c8.b0(0.0f, 400.0f, null, 5);
                }
                return spec;
            default:
                Object obj2 = obj;
                long j5 = 0L;
                long j6 = this.fallback;
                oe owner2 = this.scope;
                if (gv1.p(obj2, owner2.w.b())) {
                    // Same rule as case 0: fallback is used only while owner.x holds the sentinel.
                    if (ou1.a(owner2.x, -9223372034707292160L)) {
                        j5 = j6;
                    } else {
                        j5 = owner2.x;
                    }
                } else {
                    kb4 state3 = (kb4) owner2.w.d.g(obj2);
                    // A key with no stored state leaves j5 at 0.
                    if (state3 != null) {
                        j5 = ((ou1) state3.getValue()).a;
                    }
                }
                return new ou1(j5);
        }
    }
}
