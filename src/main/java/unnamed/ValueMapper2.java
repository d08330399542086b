/*
 * Interface for mapping a value, either on its own or together with a Scope.
 */
package unnamed;

public interface ValueMapper2 {
    public Object map(Object value);
    public Object mapWith(Scope scope, Object value);
}
