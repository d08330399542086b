/*
 * Abstract base that passes receiver, declaring class, name, signature and flags unchanged to
 * ReferenceBase.
 */
package unnamed;

public abstract class CallableReferenceBase extends ReferenceBase {
    public CallableReferenceBase(Object receiver, Class declarationContainer, String name, String signature, int flags) {
        super(receiver, declarationContainer, name, signature, flags);
    }
}
