/*
 * Thin static wrappers around Android platform APIs: building a text classification request,
 * constructing a media session remote-user record, and letting a window's layout extend into
 * display cutouts on the short edges, plus two empty methods.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.view.WindowManager;
import android.view.textclassifier.TextClassification;

public abstract class ApiCompat {
    public static void noOp() {
    }

    public static TextClassification.Request.Builder newTextClassificationRequestBuilder(CharSequence text, int start, int end) {
        // start and end are the indices of the classified span within text.
        return new TextClassification.Request.Builder(text, start, end);
    }

    public static void emptyHook() {
    }

    /**
     * The platform constructor takes the package name first, then pid and uid, and the built
     * object is not kept.
     */
    public static void createRemoteUserInfo(int pid, int uid, String packageName) {
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static void setShortEdgesCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
