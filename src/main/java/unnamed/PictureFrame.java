/*
 * Picture metadata holding its type, MIME type, description, dimensions, colour details and raw
 * bytes. parse reads these fields in order from a byte array. equals and hashCode cover every
 * field, including the picture bytes by content, and populateMediaMetadata hands the bytes and the
 * type on to a builder.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PictureFrame implements Metadata {
    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int colorDepth;
    public final int colorCount;
    public final byte[] pictureData;

    public PictureFrame(
            int pictureType,
            String mimeType,
            String description,
            int width,
            int height,
            int colorDepth,
            int colorCount,
            byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    /**
     * The order is fixed: type, a length-prefixed ASCII MIME type (then normalised), a
     * length-prefixed UTF-8 description, width, height, colour depth, colour count, and the
     * length-prefixed picture bytes. A negative data length makes the array allocation throw.
     */
    public static PictureFrame parse(ParsableByteArray buffer) {
        int pictureType = buffer.readInt();
        String mimeType = MimeTypes.normalizeMimeType(buffer.readString(buffer.readInt(), StandardCharsets.US_ASCII));
        String description = buffer.readString(buffer.readInt(), StandardCharsets.UTF_8);
        int width = buffer.readInt();
        int height = buffer.readInt();
        int colorDepth = buffer.readInt();
        int colorCount = buffer.readInt();
        int pictureDataLength = buffer.readInt();
        byte[] pictureData = new byte[pictureDataLength];
        buffer.readBytes(pictureData, 0, pictureDataLength);
        return new PictureFrame(
                pictureType,
                mimeType,
                description,
                width,
                height,
                colorDepth,
                colorCount,
                pictureData
        );
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            boolean equal = false;
            if (obj != null) {
                if (PictureFrame.class == obj.getClass()) {
                    PictureFrame other = (PictureFrame)obj;
                    // Picture bytes are compared by content, so two frames parsed from the same
                    // data are equal.
                    if (pictureType == other.pictureType && mimeType.equals(other.mimeType) && description.equals(other.description) && width == other.width && height == other.height && colorDepth == other.colorDepth && colorCount == other.colorCount && Arrays.equals(pictureData, other.pictureData)) {
                        equal = true;
                    }
                }
            }
            return equal;
        }
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain starting from 527, which is 17 × 31, plus pictureType; the strings
        // are folded in by HashUtils.addHash, and the content hash of the array is added last.
        int result = ((((HashUtils.addHash(HashUtils.addHash((527 + pictureType) * 31, 31, mimeType), 31, description)
                + width) * 31 + height) * 31 + colorDepth) * 31 + colorCount) * 31;
        return Arrays.hashCode(pictureData) + result;
    }

    public String toString() {
        // Only the MIME type and the description are shown; the picture bytes are left out.
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }

    @Override
    public void populateMediaMetadata(MetadataBuilder builder) {
        builder.setPicture(pictureData, pictureType);
    }
}
