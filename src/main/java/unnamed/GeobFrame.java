/*
 * Holds a general encapsulated object frame with the "GEOB" id: its MIME type, file name,
 * description and raw bytes. Equality and hashing cover all four fields, with the bytes compared
 * by content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class GeobFrame extends FrameBase {
    public final byte[] data;
    public final String description;
    public final String filename;
    public final String mimeType;

    public GeobFrame(String mimeType, String filename, String description, byte[] data) {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GeobFrame.class != obj.getClass()) {
            return false;
        }
        GeobFrame geobFrame = (GeobFrame) obj;
        // mimeType is compared null-safely. filename and description use equals, so both must be
        // non-null on this frame.
        return Objects.equals(this.mimeType, geobFrame.mimeType) && this.filename.equals(geobFrame.filename) && this.description.equals(geobFrame.description) && Arrays.equals(this.data, geobFrame.data);
    }

    @Override
    public final int hashCode() {
        // The hash is 527 plus the mimeType hash (0 when null), times 31. That value is combined
        // with filename and then with description, and the data array's content hash is added.
        return Arrays.hashCode(this.data) + Internal.combine(Internal.combine((527 + (this.mimeType != null ? this.mimeType.hashCode() : 0)) * 31, 31, this.filename), 31, this.description);
    }

    @Override
    public final String toString() {
        // The data bytes are left out of the text.
        return this.id + ": mimeType=" + this.mimeType + ", filename=" + this.filename + ", description=" + this.description;
    }
}
