/*
 * Implements SourceProvider by keeping one TripleAction in a final field.
 */
package unnamed;

public final class SourceHolder implements SourceProvider {

    public final TripleAction action;

    public SourceHolder(TripleAction action) {
        this.action = action;
    }
}
