/*
 * Converts image input into a form a loader can open, with kind choosing the conversion. Kind 0
 * wraps a byte array in a ByteBuffer, 1 turns a local URI into a File and 2 takes the file from an
 * ImageSource2. Kind 3 turns a resource id into an android.resource Uri, 4 resolves a type/name
 * android.resource Uri to its numeric form, and any other kind parses a String as a Uri. Inputs a
 * case cannot convert return null, and exceptions, including checked ones, are rethrown unwrapped.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

public final class ResourceMapper {
    public final int kind;

    public ResourceMapper(int kind) {
        this.kind = kind;
    }

    public final Object map(Object data, ImageOptions option) {
        try {
            Object result = null;
            switch (kind) {
                case 0:
                    result = ByteBuffer.wrap((byte[])data);
                    break;
                case 1:
                    Uri uri = (Uri)data;
                    // Case 1 accepts only non-remote URIs whose scheme is absent or "file" and
                    // whose path starts with '/' and has at least one segment. For example, a file
                    // URI with path /data/a.png becomes a File for /data/a.png.
                    if (!Uris.isRemote(uri)) {
                        String scheme = uri.getScheme();
                        if (scheme == null || scheme.equals("file")) {
                            String path = uri.getPath();
                            if (path == null) {
                                path = "";
                            }

                            if (StringUtil.startsWith(path,'/')) {
                                String firstSegment = (String)ListUtils.firstOrNull(uri.getPathSegments());
                                if (firstSegment != null) {
                                    if (ObjectUtils.equal(uri.getScheme(), "file")) {
                                        scheme = uri.getPath();
                                        if (scheme != null) {
                                            return new File(scheme);
                                        }
                                        return null;
                                    }

                                    // With no scheme, the whole URI string is used as the file
                                    // path.
                                    return new File(uri.toString());
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    return ((ImageSource2)data).file;
                case 3:
                    int resId = ((Number)data).intValue();
                    Context context = option.context;

                    try {
                        // Looking up the entry name confirms the id exists. A missing id throws
                        // NotFoundException, which is caught and turned into null.
                        if (context.getResources().getResourceEntryName(resId) == null) {
                            return null;
                        }
                    } catch (Resources.NotFoundException e) {
                        return null;
                    }

                    // The resulting Uri has the app's package as its authority and the numeric id
                    // as its only path segment.
                    Uri resourceUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
                    return resourceUri;
                case 4:
                    Uri uri1 = (Uri)data;
                    if (!ObjectUtils.equal(uri1.getScheme(), "android.resource"))
                        return null;

                    String pkg = uri1.getAuthority();
                    // Case 4 needs a non-blank package authority and exactly two path segments,
                    // type then name, such as drawable/icon.
                    if (pkg != null
                            && !StringUtil.isBlank(pkg)
                            && uri1.getPathSegments().size() == 2) {
                        pkg = uri1.getAuthority();
                        String pkgName = pkg != null ? pkg : "";

                        // getResourcesForApplication throws a checked exception for a package that
                        // isn't installed; the outer catch rethrows it unchanged.
                        Resources rawResources = option.context.getPackageManager().getResourcesForApplication(pkgName);
                        List<String> segments = uri1.getPathSegments();
                        String type = segments.get(0);
                        String name = segments.get(1);
                        int resId1 = rawResources.getIdentifier(name, type, pkgName);

                        // getIdentifier returns 0 when no resource matches, which logs a warning
                        // and yields null.
                        if (resId1 != 0) {
                            return Uri.parse("android.resource://" + pkgName + "/" + resId1);
                        } else {
                            Logger2.warn(uri1, "Invalid android.resource URI: ");
                            return null;
                        }
                    }
                    break;
                default:
                    result = Uri.parse((String)data);
            }

            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Always throws, casting to T so checked exceptions pass through. The RuntimeException return
     * type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
