/*
 * Implements Density by passing every conversion, metric query and layout call straight to the
 * wrapped DensityDelegate and returning its answer unchanged. The constructor also keeps the owner
 * context, captures an ItemProvider from it, calls Snapshots.ensureCreated and creates a new Owner
 * held in cache.
 */
package unnamed;

import java.util.Map;

public final class DelegatingDensity implements Density {
  public final OwnerContext owner;
  public final DensityDelegate delegate;
  public final ItemProvider state;
  public final Owner cache;

  public DelegatingDensity(OwnerContext context, DensityDelegate delegate) {
    this.owner = context;
    this.delegate = delegate;
    // The provider lambda is invoked once here and its result kept, so later calls on this object
    // always see that same provider.
    this.state = (ItemProvider) context.itemProviderLambda.invoke();
    Snapshots.ensureCreated();
    this.cache = new Owner();
  }

  /**
   * Packed long arguments and results are passed through as they are, without being unpacked here.
   */
  @Override
  public final long toDpFromSp(long j) {
    return delegate.toDpFromSp(j);
  }

  @Override
  public final float toSpFromDp(float f) {
    return delegate.toSpFromDp(f);
  }

  @Override
  public final float toPxFromDp(float f) {
    return delegate.toPxFromDp(f);
  }

  @Override
  public final float toDpFromPx(long j) {
    return delegate.toDpFromPx(j);
  }

  @Override
  public final MeasureResult layoutWithAlignment(int width, int height,
                                                 Map map,
                                                 Block placement,
                                                 Block rulers) {
    // Both the placement and rulers blocks go to the delegate; layout below passes only placement.
    return delegate.layoutWithAlignment(width, height, map, placement, rulers);
  }

  @Override
  public final int roundToPx(float f) {
    return delegate.roundToPx(f);
  }

  @Override
  public final float getDensity() {
    return delegate.getDensity();
  }

  @Override
  public final long toPxFromSize(long size) {
    return delegate.toPxFromSize(size);
  }

  @Override
  public final LayoutDirection getLayoutDirection() {
    return delegate.getLayoutDirection();
  }

  @Override
  public final float toSpFromSize(long size) {
    return delegate.toSpFromSize(size);
  }

  @Override
  public final float getFontScale() {
    return delegate.getFontScale();
  }

  @Override
  public final MeasureResult layout(int width, int height, Map map,
                                    Block placement) {
    return delegate.layout(width, height, map, placement);
  }

  @Override
  public final long toSizeFromDp(float f) {
    return delegate.toSizeFromDp(f);
  }

  @Override
  public final boolean isHeightSupported() {
    return delegate.isHeightSupported();
  }

  @Override
  public final float toDpFromPxInt(int f) {
    return delegate.toDpFromPxInt(f);
  }

  @Override
  public final long toSizeFromSp(float f) {
    return delegate.toSizeFromSp(f);
  }
}
