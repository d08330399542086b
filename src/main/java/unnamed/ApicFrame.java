/*
 * Holds an embedded picture frame with the "APIC" id: its MIME type, description, picture type
 * code and raw bytes. Equality and hashing cover all four fields, comparing the bytes by content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * APIC 메타데이터 프레임.
 */
public final class ApicFrame extends FrameBase {
  public final String mimeType;
  public final String description;
  public final int pictureType;
  public final byte[] pictureData;

  public ApicFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
    super("APIC");
    this.mimeType = mimeType;
    this.description = description;
    this.pictureType = pictureType;
    this.pictureData = pictureData;
  }

  @Override
  public final void writeTo(OutputSink outputSink) {
    // Only the picture bytes and the type code reach the sink; the MIME type and description are
    // not written.
    outputSink.write(this.pictureData, this.pictureType);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The classes must match exactly, so an instance of any other class is never equal.
    if (obj == null || ApicFrame.class != obj.getClass()) {
      return false;
    }
    ApicFrame apicFrame = (ApicFrame) obj;
    // mimeType is compared with equals, so it must be non-null on this frame. description is
    // compared null-safely, and pictureData is compared element by element.
    return this.pictureType == apicFrame.pictureType && this.mimeType.equals(apicFrame.mimeType) && Objects.equals(this.description, apicFrame.description) && Arrays.equals(this.pictureData, apicFrame.pictureData);
  }

  @Override
  public int hashCode() {
    // The hash starts from (527 + pictureType) * 31 and is combined with mimeType. The result
    // gains the description's hash, or 0 when description is null, is multiplied by 31, and has
    // the byte array's content hash added. This uses the same fields as equals.
    int combine = Internal.combine((527 + this.pictureType) * 31, 31, this.mimeType);
    String str = this.description;
    return Arrays.hashCode(this.pictureData) + ((combine + (str != null ? str.hashCode() : 0)) * 31);
  }

  @Override
  public String toString() {
    // The picture bytes are left out of the text.
    return this.id + ": mimeType=" + this.mimeType + ", description=" + this.description;
  }
}
