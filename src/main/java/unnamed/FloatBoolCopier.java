/*
 * Copies this node's amount and enabled values into a FloatBoolResult, reusing the passed object
 * when it already is one.
 */
package unnamed;

public final class FloatBoolCopier extends SemanticsModifierNode implements ResultMapper {
    public float amount;
    public boolean enabled;

    @Override
    public final Object map(Object obj) {
        // Any other input, null included, is dropped and a fresh result is filled instead.
        FloatBoolResult floatBoolResult = obj instanceof FloatBoolResult ? (FloatBoolResult) obj : null;
        if (floatBoolResult == null) {
            floatBoolResult = new FloatBoolResult();
        }
        floatBoolResult.amount = this.amount;
        floatBoolResult.enabled = this.enabled;
        return floatBoolResult;
    }
}
