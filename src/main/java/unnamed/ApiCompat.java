package unnamed;

import android.media.session.MediaSessionManager;
import android.view.WindowManager;
import android.view.textclassifier.TextClassification;

public abstract class ApiCompat {
    public static void noOp() {
    }

    public static TextClassification.Request.Builder newTextClassificationRequestBuilder(CharSequence charSequence, int i, int i2) {
        // i and i2 are the start and end indices of the classified span within charSequence.
        return new TextClassification.Request.Builder(charSequence, i, i2);
    }

    public static void emptyHook() {
    }

    public static void createRemoteUserInfo(int i, int i2, String str) {
        // Parameters arrive as (int, int, String), but the constructor takes the string first.
        new MediaSessionManager.RemoteUserInfo(str, i, i2);
    }

    public static void setShortEdgesCutoutMode(WindowManager.LayoutParams layoutParams) {
        // 1 is the platform's short-edges display cutout mode.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
