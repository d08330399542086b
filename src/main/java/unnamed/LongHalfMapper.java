/*
 * Applies an int function to one half of an Offset's packed 64-bit value and repacks the result
 * into that same half with the other half zero.
 */
package unnamed;

/** Maps one 32-bit half of a packed value: modes 0 and 2 the high half, the others the low half. */
public final class LongHalfMapper extends AbstractPriorityItem implements Function1 {
   public final int mode;
   public final Function1 delegate;

   public LongHalfMapper(Function1 delegate, int mode) {
      super(1);
      this.mode = mode;
      this.delegate = delegate;
   }

   @Override
   public final Object invoke(Object value) {
      int mode = this.mode;
      Function1 delegate = this.delegate;
      switch (mode) {
         case 0:
            {
               // Arithmetic shift takes the high 32 bits, and the result is shifted back into
               // them. Example: packed 0x0000000500000007 with a delegate that doubles gives
               // 0x0000000A00000000.
               long packed = (long) ((Number) delegate.invoke((int) (((Offset) value).packedValue >> 32))).intValue() << 32;
               return new OffsetPacker(packed);
            }
         case 1:
            {
               // The mask takes the low 32 bits and masks the result again, so a negative result
               // cannot sign-extend into the high half. Example: a delegate returning -1 gives
               // 0x00000000FFFFFFFF.
               long packed = ((Number) delegate.invoke((int) (((Offset) value).packedValue & 0xffffffffL))).intValue() & 0xffffffffL;
               return new OffsetPacker(packed);
            }
         case 2:
            {
               long packed = (long) ((Number) delegate.invoke((int) (((Offset) value).packedValue >> 32))).intValue() << 32;
               return new OffsetPacker(packed);
            }
         default:
            {
               long packed = ((Number) delegate.invoke((int) (((Offset) value).packedValue & 0xffffffffL))).intValue() & 0xffffffffL;
               return new OffsetPacker(packed);
            }
      }
   }
}
