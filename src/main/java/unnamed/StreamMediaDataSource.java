/*
 * Serves MediaDataSource reads from a seekable input stream. Sequential reads go straight through,
 * and other offsets cause a seek. close releases nothing.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
   public final SeekableInputStream streamSource;
   /**
    * Stream position as this class tracks it; -1 after any failed read means unknown, which forces
    * a seek on the next read.
    */
   public long position;

   public StreamMediaDataSource(SeekableInputStream streamSource) {
      super();
      this.streamSource = streamSource;
   }

   @Override
   public final long getSize() {
      // -1 is the MediaDataSource value for an unknown size.
      return -1L;
   }

   @Override
   public final void close() {
   }

   @Override
   public final int readAt(long offset, byte[] buffer, int bufferOffset, int size) {
      InputStream input = this.streamSource.inputStream;
      // A zero-length request returns 0 without touching the stream.
      if (size == 0) {
         return 0;
      } else {
         try {
            if (offset >= 0L) {
               // Seeks only when the requested offset differs, so back-to-back sequential reads
               // never seek.
               if (this.position != offset) {
                  // Offsets past the remaining data of a known position cannot be read.
                  if (this.position >= 0L && offset >= (long)input.available() + this.position) {
                     return -1;
                  }

                  this.streamSource.seek(offset);
                  this.position = offset;
               }

               int length = size;
               // Example: asking for 4096 bytes with 1000 available reads 1000.
               if (size > input.available()) {
                  length = input.available();
               }

               int read = this.streamSource.read(buffer, bufferOffset, length);
               if (read >= 0) {
                  this.position += (long)read;
                  return read;
               }
            }
         } catch (IOException e) {
         }

         // A negative offset, an IOException or a negative read all end here and report -1.
         this.position = -1L;
         return -1;
      }
   }
}
