/*
 * Per-track state built from a descriptor, with flags for type 2 and the ITU-T T.35 caption
 * format, plus a TrueHD reader for TrueHD audio.
 */
package unnamed;

import java.util.Objects;

public final class TrackState {
   public int trackIndex;
   public TrackFormat format;
   public final TrackDescriptor trackDescriptor;
   public final OutputQueue outputQueue;
   public final TrackOutput payloadReader;
   public final boolean isType2;
   public final boolean hasItu35Caption;
   public final TrueHdReader trueHdReader;

   public TrackState(TrackDescriptor trackDescriptor, OutputQueue outputQueue, TrackOutput payloadReader) {
      this.trackDescriptor = trackDescriptor;
      this.outputQueue = outputQueue;
      this.payloadReader = payloadReader;
      int type = trackDescriptor.type;
      TrackFormat descriptorFormat = trackDescriptor.format;
      // trackIndex and format can change later, but these derived fields are fixed when the object
      // is built.
      this.isType2 = type == 2;
      // Objects.equals here and the constant-first equals below both accept a null sampleMimeType,
      // which gives false and a null reader.
      this.hasItu35Caption = Objects.equals(descriptorFormat.sampleMimeType, "application/x-itut-t35");
      TrueHdReader reader;
      if ("audio/true-hd".equals(descriptorFormat.sampleMimeType)) {
         reader = new TrueHdReader();
      } else {
         reader = null;
      }

      this.trueHdReader = reader;
   }
}
