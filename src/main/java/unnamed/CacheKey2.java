/*
 * Value key made of a width, a height and a Curve. create builds a TimedVectorSpec from those same
 * three values and does not use the converter. equals and hashCode let equal triples stand in for
 * each other as keys.
 */
package unnamed;

public final class CacheKey2 implements LoaderFactory {
    public final int width;
    public final int height;
    public final Curve config;

    public CacheKey2(int width, int height, Curve config) {
        this.width = width;
        this.height = height;
        this.config = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CacheKey2)) {
            return false;
        }
        CacheKey2 other = (CacheKey2) obj;
        return other.width == this.width && other.height == this.height && Equality.areEqual(other.config, this.config);
    }

    @Override
    public final int hashCode() {
        // Calls config.hashCode directly, so config must be non-null here; e.g. width 2, config
        // hash 5, height 3 gives (62+5)*31+3 = 2080.
        return (((this.width * 31) + this.config.hashCode()) * 31) + this.height;
    }

    @Override
    public final VectorSpec create(VectorConverter converter) {
        return new TimedVectorSpec(this.width, this.height, this.config);
    }
}
