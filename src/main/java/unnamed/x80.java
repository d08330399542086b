package unnamed;

/**
 * Holds six static constants set once at class load: five nb0 values, with e repeating b, and d
 * fixed at 40.0.
 */
public abstract class x80 {
    public static final nb0 a;
    public static final nb0 b;
    public static final nb0 c;
    public static final float d;
    public static final nb0 e;
    public static final nb0 f;

    static {
        mt3 shape = nt3.a;
        a = nb0.Primary;
        b = nb0.OnSurface;
        c = nb0.OnPrimary;
        d = 40.0F;
        e = b;
        f = nb0.OnSurfaceVariant;
    }
}
