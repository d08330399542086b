/*
 * A runtime implementation of TagAnnotation that carries a tag and always reports the DEFAULT int
 * encoding. It follows the annotation rules for equality, hashing and type, so it compares equal
 * to any TagAnnotation with the same tag and encoding.
 */
package unnamed;

public final class ProtobufAnnotation implements TagAnnotation {
   public final int tagValue;

   public ProtobufAnnotation(int tagValue) {
      this.tagValue = tagValue;
   }

   @Override
   public final Class annotationType() {
      // Reports the interface rather than this class, as annotation instances are expected to.
      return TagAnnotation.class;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else if (other instanceof TagAnnotation) {
         TagAnnotation annotation = (TagAnnotation)other;
         // Accepts any TagAnnotation, not only this class, and matches on the tag and the
         // encoding.
         if (this.tagValue == annotation.tag() && IntEncoding.DEFAULT.equals(annotation.intEncoding())) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   // Annotation hash contract: sum of (127 * member name hash) ^ member value hash.
   @Override
   public final int hashCode() {
      // Both terms depend only on the tag and the fixed encoding, so instances that are equal hash
      // alike.
      return (this.tagValue ^ 0xde0d66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
   }

   @Override
   public final IntEncoding intEncoding() {
      return IntEncoding.DEFAULT;
   }

   @Override
   public final int tag() {
      return this.tagValue;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("@com.google.firebase.encoders.proto.Protobuf(tag=");
      builder.append(this.tagValue);
      builder.append("intEncoding=");
      builder.append(IntEncoding.DEFAULT);
      builder.append(")");
      return builder.toString();
   }
}
