/*
 * Small media helpers: quiet closing, asset-URI detection, size resolution and MIME lookup by
 * extension, plus shared empty headers and bitmap configs chosen by SDK level.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.util.ArrayList;

public abstract class MediaUtils {

    public static final Bitmap.Config[] SUPPORTED_CONFIGS;
    public static final Headers EMPTY_HEADERS;
    public static final Bitmap.Config DEFAULT_CONFIG;

    /**
     * Runtime exceptions from close still propagate; only checked exceptions are swallowed.
     */
    public static final void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception unused) {
        }
    }

    public static final boolean isAndroidAssetUri(Uri uri) {
        return Equality.areEqual(uri.getScheme(), "file") && Equality.areEqual(CollectionUtils2.firstOrNull(uri.getPathSegments()), "android_asset");
    }

    /**
     * A pixel dimension returns its px; otherwise the mode's first constant gives
     * Integer.MIN_VALUE and the second Integer.MAX_VALUE.
     */
    public static final int resolveDimension(BuildersKt source, ScaleMode sizeMode) {
        if (source instanceof PixelDimension) {
            return ((PixelDimension) source).px;
        }
        int ordinal = sizeMode.ordinal();
        if (ordinal == 0) {
            return Integer.MIN_VALUE;
        }
        if (ordinal != 1) {
            ThrowHelper.throwNoWhenBranchMatched();
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    public static final String getMimeType(MimeTypeMap map, String str2) {
        if (str2 == null || StringUtils.isBlank(str2)) {
            return null;
        }
        // Drops the fragment, the query and everything up to the last slash, then looks up what
        // follows the last dot, e.g. a/b.mp4?x=1#t gives mp4.
        String n0 = StringUtils.substringBeforeLast(StringUtils.substringBeforeLast(str2, '#'), '?');
        return map.getMimeTypeFromExtension(StringUtils.substringAfterLast(StringUtils.substringAfterLast(n0, '/', n0), '.', ""));
    }

    static {
        EMPTY_HEADERS = new Headers((String[]) new ArrayList(20).toArray(new String[0]));
        SUPPORTED_CONFIGS = Build.VERSION.SDK_INT >= 26 ? new Bitmap.Config[]{Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16} : new Bitmap.Config[]{Bitmap.Config.ARGB_8888};
        DEFAULT_CONFIG = Build.VERSION.SDK_INT >= 26 ? Bitmap.Config.HARDWARE : Bitmap.Config.ARGB_8888;
    }
}
