/*
 * Static holder whose initializer runs once, on first use of the class. It builds two
 * loader-backed caches, registers Probe(9) with Equality, and then builds the lazy cache from
 * Probe(10).
 */
package unnamed;

public abstract class Defaults3 {
    public static final PrimaryCache primaryCache;
    public static final SecondaryCache secondaryCache;
    public static final LazyCache lazyCache;

    static {
        primaryCache = new PrimaryCache(PrimaryLoader.DEFAULT);
        secondaryCache = new SecondaryCache(SecondaryLoader.DEFAULT);
        Equality.register(new Probe(9));
        Probe probe = new Probe(10);
        lazyCache = new LazyCache(probe);
    }
}
