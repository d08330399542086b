/*
 * ValueSetter that stores each given LayoutNode into the node field of one wrapped MutableState.
 */
package unnamed;

public final class StateSetter implements ValueSetter {
   public final MutableState state;

   public StateSetter(MutableState state) {
      this.state = state;
   }

   @Override
   public final void setValue(LayoutNode intrinsic) {
      this.state.node = intrinsic;
   }
}
