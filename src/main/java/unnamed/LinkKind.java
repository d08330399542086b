/*
 * Two link kinds, metadata and shared link, with no fields or behavior.
 */
package unnamed;

public enum LinkKind {
    METADATA,
    SHARED_LINK;

    private LinkKind() {
    }
}
