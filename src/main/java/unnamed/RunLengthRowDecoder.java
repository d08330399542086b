/*
 * Decodes two-bit-colour run-length rows into an ARGB pixel array, one interlaced field at a time.
 * The four-entry colours table and the optional palette supply the colours. Bounds, times and
 * field offsets start unset.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class RunLengthRowDecoder {
   public boolean hasBounds;
   public boolean hasColors;
   public int[] palette;
   public int planeWidth;
   public int planeHeight;
   public Rect bounds;
   public long startTimeUs;
   public long endTimeUs;
   /**
    * Four entries because each run carries a 2-bit colour index.
    */
   public final int[] colors;
   public int firstFieldOffset;
   public int secondFieldOffset;

   public RunLengthRowDecoder() {
      this.startTimeUs = -9223372036854775807L;
      this.endTimeUs = -9223372036854775807L;
      this.colors = new int[4];
      // -1 marks a field offset not yet known.
      this.firstFieldOffset = -1;
      this.secondFieldOffset = -1;
   }

   public static int lookupClamped(int[] values, int index) {
      // Out-of-range indices fall back to entry 0. Example: index 5 into four values returns
      // values[0]. An empty array throws.
      return index >= 0 && index < values.length ? values[index] : values[0];
   }

   public static int withAlpha(int color, int alpha) {
      // Scales a 4-bit alpha to 8 bits (15 * 17 = 255) and keeps the low 24 colour bits. Example:
      // alpha 8 gives 0x88 in the top byte.
      return alpha * 17 << 24 | color & 16777215;
   }

   /** Decodes every second row of the rectangle, starting at row 0 or 1. */
   public final void decodeRows(ParsableBitArray data, boolean evenField, Rect rect, int[] pixels) {
      int width = rect.width();
      int height = rect.height();
      // An even field starts at row 0 and an odd field at row 1; pixels must hold width * height
      // entries.
      int row = !evenField ? 1 : 0;
      int offset = row * width;
      while (true) {
         int x = 0;
         while (true) {
            int threshold = 1;
            int code = 0;
            int colorIndex;
            int runLength;
            // Variable-length run code: nibbles are read until the value reaches the threshold.
            while (true) {
               // Example: nibbles 0x1 then 0x6 give code 0x16 = 22, so colour 22 & 3 = 2 with a
               // run of 22 >> 2 = 5. A code below 4 has run length 0 and fills the rest of the
               // row. At most four nibbles are read.
               if (code >= threshold || threshold > 64) {
                  colorIndex = code & 3;
                  runLength = code < 4 ? width : code >> 2;
                  break;
               }
               // With fewer than 4 bits left, the run length is forced to 0, which ends decoding
               // below.
               if (data.bitsLeft() < 4) {
                  colorIndex = -1;
                  runLength = 0;
                  break;
               }
               code = code << 4 | data.readBits(4);
               threshold <<= 2;
            }
            if (runLength == 0) {
               return;
            }
            // Runs are clipped at the row end, so a long run never spills into the next row.
            int count = Math.min(runLength, width - x);
            if (count > 0) {
               int end = offset + count;
               Arrays.fill(pixels, offset, end, this.colors[colorIndex]);
               x += count;
               offset = end;
            }
            // A finished row jumps two rows to stay in the same field, and reading realigns to a
            // byte because each row starts on a byte boundary.
            if (x >= width) {
               row += 2;
               if (row >= height) {
                  return;
               }
               offset = row * width;
               data.byteAlign();
               break;
            }
         }
      }
   }
}
