/*
 * Immutable set of options for loading an image: bitmap config and color space, decoder,
 * precision, decoding flags, disk cache key, extras, memory policy, transition and three cache
 * policies. equals compares all fields, except that colorSpace is checked only on API 26 and
 * above, and hashCode folds the fields together in the same order with the usual factor of 31.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.os.Build;

import java.util.Arrays;

public final class ImageOptions {
  public final Context context;
  public final Bitmap.Config config;
  /**
   * May be null; hashCode treats a null color space as 0.
   */
  public final ColorSpace colorSpace;
  public final DecoderFactory decoderFactory;
  public final Precision precision;
  public final boolean allowInexactSize;
  public final boolean allowRgb565;
  public final boolean premultipliedAlpha;
  /**
   * May be null; hashCode adds 0 for a null key.
   */
  public final String diskCacheKey;
  public final BitmapExtras bitmapExtras;
  public final MemoryPolicy memoryPolicy;
  public final TransitionFactory transitionFactory;
  public final CachePolicy memoryCachePolicy;
  public final CachePolicy diskCachePolicy;
  public final CachePolicy networkCachePolicy;

  public ImageOptions(Context context, Bitmap.Config config, ColorSpace colorSpace, DecoderFactory decoderFactory, Precision precision, boolean allowInexactSize, boolean allowRgb565, boolean premultipliedAlpha, String diskCacheKey, BitmapExtras bitmapExtras, MemoryPolicy memoryPolicy, TransitionFactory transitionFactory, CachePolicy memoryCachePolicy, CachePolicy diskCachePolicy, CachePolicy networkCachePolicy) {
    this.context = context;
    this.config = config;
    this.colorSpace = colorSpace;
    this.decoderFactory = decoderFactory;
    this.precision = precision;
    this.allowInexactSize = allowInexactSize;
    this.allowRgb565 = allowRgb565;
    this.premultipliedAlpha = premultipliedAlpha;
    this.diskCacheKey = diskCacheKey;
    this.bitmapExtras = bitmapExtras;
    this.memoryPolicy = memoryPolicy;
    this.transitionFactory = transitionFactory;
    this.memoryCachePolicy = memoryCachePolicy;
    this.diskCachePolicy = diskCachePolicy;
    this.networkCachePolicy = networkCachePolicy;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ImageOptions)) return false;
    ImageOptions options = (ImageOptions) o;
    if (!ObjectUtils.areEqual(this.context, options.context)) return false;
    // Bitmap.Config is an enum, so comparing references is enough.
    if (this.config != options.config) return false;
    // ColorSpace exists only from API 26, so on older devices two options that differ only in
    // colorSpace are equal.
    if (Build.VERSION.SDK_INT >= 26) {
      if (!ObjectUtils.areEqual(this.colorSpace, options.colorSpace)) return false;
    }
    if (!ObjectUtils.areEqual(this.decoderFactory, options.decoderFactory)) return false;
    if (this.precision != options.precision) return false;
    if (this.allowInexactSize != options.allowInexactSize) return false;
    if (this.allowRgb565 != options.allowRgb565) return false;
    if (this.premultipliedAlpha != options.premultipliedAlpha) return false;
    if (!ObjectUtils.areEqual(this.diskCacheKey, options.diskCacheKey)) return false;
    if (!ObjectUtils.areEqual(this.bitmapExtras, options.bitmapExtras)) return false;
    if (!ObjectUtils.areEqual(this.memoryPolicy, options.memoryPolicy)) return false;
    if (!ObjectUtils.areEqual(this.transitionFactory, options.transitionFactory)) return false;
    // The three cache policies are compared by reference with !=, not through equals.
    if (this.memoryCachePolicy != options.memoryCachePolicy) return false;
    if (this.diskCachePolicy != options.diskCachePolicy) return false;
    if (this.networkCachePolicy != options.networkCachePolicy) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result;
    // Only colorSpace and diskCacheKey are null-checked; every other field must be non-null or
    // hashCode throws NullPointerException.
    result = this.context.hashCode();
    // Example: context hash 2 and config hash 5 give 31 * 2 + 5 = 67 before colorSpace is mixed
    // in.
    result = 31 * result + this.config.hashCode();
    result = 31 * result + (this.colorSpace != null ? this.colorSpace.hashCode() : 0);
    result = 31 * result + this.decoderFactory.hashCode();
    result = 31 * result + this.precision.hashCode();
    // The three booleans go through HashCombiner.hashBoolean, the first receiving the running hash
    // already multiplied by 31 and the next two receiving the previous result as is.
    result = HashCombiner.hashBoolean(31 * result, 31, this.allowInexactSize);
    result = HashCombiner.hashBoolean(result, 31, this.allowRgb565);
    result = HashCombiner.hashBoolean(result, 31, this.premultipliedAlpha);
    // The key's hash is added to the result of hashBoolean without another factor of 31.
    result = result + (this.diskCacheKey != null ? this.diskCacheKey.hashCode() : 0);
    // bitmapExtras, memoryPolicy and transitionFactory are hashed by their values array or map
    // field, while equals compares the objects themselves through ObjectUtils.areEqual.
    result = 31 * result + Arrays.hashCode(this.bitmapExtras.values);
    result = 31 * result + this.memoryPolicy.map.hashCode();
    result = 31 * result + this.transitionFactory.map.hashCode();
    result = 31 * result + this.memoryCachePolicy.hashCode();
    result = 31 * result + this.diskCachePolicy.hashCode();
    result = 31 * result + this.networkCachePolicy.hashCode();
    return result;
  }
}
