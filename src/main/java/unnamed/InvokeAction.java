/*
 * Lambda holding indicator arguments: on each call with a composer and a changed-flags Integer it
 * renders IndicatorKt.Indicator with the stored enabled flag, scale, color value and shape, then
 * returns UnitValue.
 */
package unnamed;

public final class InvokeAction implements oh1 {
   public final boolean enabled;
   public final float scale;
   public final long colorValue;
   public final ItemSet shape;

   public InvokeAction(boolean enabled, float scale, long colorValue, ItemSet shape, int flags) {
      this.enabled = enabled;
      this.scale = scale;
      this.colorValue = colorValue;
      this.shape = shape;
   }

   @Override
   public final Object g(Object composer, Object changed) {
      pe0 currentComposer = (pe0)composer;
      ((Integer)changed).getClass();
      int updatedFlags = ChangedFlags.update(3073);
      IndicatorKt.Indicator(this.enabled, this.scale, this.colorValue, this.shape, currentComposer, updatedFlags);
      return UnitValue.INSTANCE;
   }
}
