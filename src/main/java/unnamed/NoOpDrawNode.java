/*
 * Semantics modifier node whose applySemantics adds nothing and never touches the callback.
 */
package unnamed;

public final class NoOpDrawNode extends SemanticsModifierNode implements SemanticsModifier {
    @Override
    public final void applySemantics(ResultCallback resultCallback) {
    }
}
