/*
 * Wraps single Android platform constructors and builder calls in static methods. The creators
 * return new objects: typeface fallback and font family builders, a video performance point, a
 * render node named for an overscroll edge effect, a media session, a surface transaction and a
 * window insets builder seeded from existing insets. The setters forward one value to a builder
 * that the caller created here, so a caller creates a builder, applies setters, then builds it
 * itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.media.MediaCodecInfo;
import android.media.session.MediaSession;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class PlatformApiHelper {
    public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(final FontFamily family) {
        final Typeface.CustomFallbackBuilder builder = new Typeface.CustomFallbackBuilder(family);
        return builder;
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint() {
        // Values are fixed at width 1280, height 720 and 60 frames per second; no parameter
        // changes them.
        MediaCodecInfo.VideoCapabilities.PerformancePoint point = new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
        return point;
    }

    public static FontFamily.Builder createFontFamilyBuilder(final Font font) {
        final FontFamily.Builder builder = new FontFamily.Builder(font);
        return builder;
    }

    public static RenderNode createOverscrollRenderNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static MediaSession createMediaSession(final Context context) {
        // The session is tagged CastMediaSession and passes null as its session info bundle.
        final MediaSession session = new MediaSession(context, "CastMediaSession", null);
        return session;
    }

    public static SurfaceControl.Transaction createSurfaceTransaction() {
        final SurfaceControl.Transaction transaction = new SurfaceControl.Transaction();
        return transaction;
    }

    public static WindowInsets.Builder createWindowInsetsBuilder(final WindowInsets insets) {
        final WindowInsets.Builder builder = new WindowInsets.Builder(insets);
        return builder;
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void noOpFirst() {
    }

    /**
     * Appends family after any fallbacks already added to the builder.
     */
    public static void addFallbackFamily(final Typeface.CustomFallbackBuilder builder, final FontFamily family) {
        builder.addCustomFallback(family);
    }

    /**
     * Names the system font family used for characters the custom families do not cover.
     */
    public static void setSystemFallbackName(final Typeface.CustomFallbackBuilder builder, final String familyName) {
        builder.setSystemFallback(familyName);
    }

    public static void setSystemWindowInsets(final WindowInsets.Builder builder, final Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    /**
     * Same result as createFontFamilyBuilder: each call returns a new builder for the given font.
     */
    public static FontFamily.Builder createFontFamilyBuilderForFont(final Font font) {
        final FontFamily.Builder builder = new FontFamily.Builder(font);
        return builder;
    }

    public static void noOpSecond() {
    }

    public static void setSystemGestureInsets(final WindowInsets.Builder builder, final Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(final WindowInsets.Builder builder, final Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(final WindowInsets.Builder builder, final Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void setStableInsets(final WindowInsets.Builder builder, final Insets insets) {
        builder.setStableInsets(insets);
    }
}
