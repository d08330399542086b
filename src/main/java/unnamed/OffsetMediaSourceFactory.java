/*
 * Wraps each source that the delegate creates in an OffsetSource carrying this factory's fixed
 * offsetUs. Two factories count as equal when their offsets match and ObjectUtils.areEqual accepts
 * their delegates.
 */
package unnamed;

public final class OffsetMediaSourceFactory implements SourceFactory {
    public final SourceFactory delegate;
    public final long offsetUs;

    public OffsetMediaSourceFactory(BaseSourceFactory baseFactory, long offsetUs) {
        this.delegate = baseFactory;
        this.offsetUs = offsetUs;
    }

    @Override
    public SourceInstance create(SourceItem mediaItem) {
        return new OffsetSource(delegate.create(mediaItem), offsetUs);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OffsetMediaSourceFactory)) {
            return false;
        }
        OffsetMediaSourceFactory that = (OffsetMediaSourceFactory) other;
        return that.offsetUs == offsetUs && ObjectUtils.areEqual(that.delegate, delegate);
    }

    @Override
    public int hashCode() {
        // Adds the offset's hash to 31 times the delegate's hash, so a null delegate throws here.
        return Long.hashCode(offsetUs) + delegate.hashCode() * 31;
    }
}
