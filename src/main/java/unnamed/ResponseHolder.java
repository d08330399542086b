package unnamed;

/**
 * Semantics node that carries a finished flag and a responder state; map ignores its argument and
 * returns the node itself.
 */
public final class ResponseHolder extends SemanticsModifierNode implements ResultMapper {
    public boolean finished;
    public ResponderState listener;

    @Override
    public final Object map(Object was) {
        return this;
    }
}
