/*
 * Holds one shared xb4, built once from an f4 at class load.
 */
package unnamed;

public abstract class ProviderHolder {
    public static final xb4 DEFAULT_INSTANCE;
    static {
        f4 config = new f4(3);
        DEFAULT_INSTANCE = new xb4(config);
    }
    public static final xb4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
