/*
 * Check that always answers false, for callers needing a constant negative condition.
 */
package unnamed;

public final class FalsePredicate implements BooleanCheck {
    @Override // unnamed.BooleanCheck
    public final boolean check() {
        return false;
    }
}
