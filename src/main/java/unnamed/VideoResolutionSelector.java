/*
 * Builds the candidate list for one video track group. It first derives a pixel cap from the
 * viewport size, then wraps every format in a VideoTrackCandidate flagged by whether the format
 * fits under that cap. The viewport is maxSize when one is given, otherwise the parameters'
 * maxWidth and maxHeight.
 */
package unnamed;

import android.graphics.Point;

public final class VideoResolutionSelector implements TrackInfoFactory {
    public final SelectorParameters config;
    public final String trackGroupId;
    public final int[] trackIndices;
    public final Point maxSize;

    public VideoResolutionSelector(SelectorParameters configRef, String idRef, int[] indicesRef, Point sizeRef) {
        this.config = configRef;
        this.trackGroupId = idRef;
        this.trackIndices = indicesRef;
        this.maxSize = sizeRef;
    }

    @Override
    public final SequenceList createTrackSelection(int groupIndex, TrackFormatGroup trackGroup, int[] formatSupport) {
        // Every candidate built below receives this same trackIndices entry for the group.
        int trackIndex = this.trackIndices[groupIndex];
        SelectorParameters params = this.config;
        Point point = this.maxSize;
        int maxWidth;
        if (point != null) {
            maxWidth = point.x;
        } else {
            maxWidth = params.maxWidth;
        }
        int maxHeight;
        if (point != null) {
            maxHeight = point.y;
        } else {
            maxHeight = params.maxHeight;
        }
        boolean orientationMayChange = params.orientationMayChange;
        // smallest pixel count that still covers 98% of the viewport
        int maxPixels;
        // If either viewport side is Integer.MAX_VALUE, no cap is computed and every format counts
        // as within size.
        if (maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
            for (int i4 = 0; i4 < trackGroup.length; i4++) {
                TrackFormat format = trackGroup.formats[i4];
                int width = format.width;
                int height = format.height;
                if (width > 0 && height > 0) {
                    int viewportWidth;
                    int viewportHeight;
                    // When orientation may change and the format's landscape-ness differs from the
                    // viewport's, the viewport sides are swapped, so a portrait video is measured
                    // against a portrait viewport.
                    if (orientationMayChange && (width > height) != (maxWidth > maxHeight)) {
                        viewportWidth = maxHeight;
                        viewportHeight = maxWidth;
                    } else {
                        viewportHeight = maxHeight;
                        viewportWidth = maxWidth;
                    }
                    int i7 = width * viewportHeight;
                    int i8 = height * viewportWidth;
                    Point fitted;
                    // Cross-multiplying compares aspect ratios without division, then the viewport
                    // is fitted to the format's aspect with the short side rounded up. For
                    // example, a 1920x1080 viewport and a 1280x720 format give 1382400 on both
                    // sides, so the fit is 1920x1080. The 1280x720 format then fails because 1280
                    // is below 1881, which is 98% of 1920. A 1920x1080 format qualifies with
                    // 2073600 pixels, and a 3840x2160 format also qualifies but does not lower the
                    // cap.
                    if (i7 >= i8) {
                        fitted = new Point(viewportWidth, DisplayMath.ceilDivide(i8, width));
                    } else {
                        fitted = new Point(DisplayMath.ceilDivide(i7, height), viewportHeight);
                    }
                    int formatWidth = format.width;
                    int pixels = formatWidth * height;
                    if (formatWidth >= ((int) (((float) fitted.x) * 0.98f)) && height >= ((int) (((float) fitted.y) * 0.98f)) && pixels < maxPixels) {
                        maxPixels = pixels;
                    }
                }
            }
        } else {
            maxPixels = Integer.MAX_VALUE;
        }
        ImmutableSequenceBuilder builder = ImmutableSequence.builder();
        for (int i10 = 0; i10 < trackGroup.length; i10++) {
            TrackFormat format = trackGroup.formats[i10];
            int width = format.width;
            int height;
            int pixels;
            // Formats with an unknown size (-1) get a pixel count of -1, so they fall outside any
            // cap. If no format qualified above, maxPixels stays Integer.MAX_VALUE and every
            // format counts as within size.
            if (width != -1 && (height = format.height) != -1) {
                pixels = width * height;
            } else {
                pixels = -1;
            }
            boolean withinMaxSize = maxPixels == Integer.MAX_VALUE || (pixels != -1 && pixels <= maxPixels);
            // formatSupport needs an entry for each format index in the group.
            builder.add(new VideoTrackCandidate(groupIndex, trackGroup, i10, params, formatSupport[i10], this.trackGroupId, trackIndex, withinMaxSize));
        }
        return builder.build();
    }
}
