/*
 * Static one-line wrappers over ContentInfo.Builder setters and the view translation request and
 * response types.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ViewTranslationHelper {
    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void placeholder() {
    }

    public static ViewTranslationRequest.Builder createTranslationRequestBuilder(AutofillId id, long compatId) {
        return new ViewTranslationRequest.Builder(id, compatId);
    }

    public static void setRequestText(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        // Stores the text under "android:text", the same key extractTranslatedText reads back.
        builder.setValue("android:text", value);
    }

    public static TranslationResponseValue extractTranslatedText(ViewTranslationResponse response) {
        return response.getValue("android:text");
    }
}
