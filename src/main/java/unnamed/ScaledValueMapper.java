/*
 * Maps a number through the owner's scale config. Mode 0 clamps the input to rangeMin..rangeMax,
 * then applies outputMapper. Other modes apply inputMapper, then clamp the result. E.g. with range
 * 0..1, input 1.5 in mode 0 maps 1.
 */
package unnamed;

public final class ScaledValueMapper extends LambdaBase implements Function {
   public final int mode;
   public final ScaleConfig owner;

   public ScaledValueMapper(ScaleConfig owner, int mode) {
       super(1);
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object arg) {

      double doubleValue;
      ScaleConfig owner = this.owner;
      switch (mode) {
      default:
         doubleValue = ((Number)arg).doubleValue();
         return RangesKt.clamp(owner.inputMapper.map(doubleValue), owner.rangeMin, owner.rangeMax);
      case 0:
         return owner.outputMapper.map(RangesKt.clamp(((Number)arg).doubleValue(), owner.rangeMin, owner.rangeMax));
      }

   }
}
