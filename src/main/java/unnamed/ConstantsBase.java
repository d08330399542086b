/*
 * Abstract base exposing one integer constant, DEFAULT_VALUE, set to zero at class initialization.
 */
package unnamed;

public abstract class ConstantsBase extends az4 implements zl1
{
    public static final int DEFAULT_VALUE;
    
    static {
        DEFAULT_VALUE = 0;
    }
}
