/*
 * Single-argument callback whose mode chooses how the value affects the state holder. Mode 0
 * forwards the value to a td1 callback stored in the state, mode 1 stores item.a(), modes 2 to 5
 * store a Boolean, and mode 6 stores the category id. Any other mode checks an Integer index
 * against the number held in state, returning a Boolean instead of ei4.a.
 */
package unnamed;

public final class StateSetterLambda implements td1 {
   public final int mode;
   public final oo2 state;

   public StateSetterLambda(oo2 state, int mode) {
      this.mode = mode;
      this.state = state;
   }

   @Override
   public final Object a(Object value) {
      int mode = this.mode;
      ei4 unit = ei4.a;
      oo2 state = this.state;
      switch (mode) {
      case 0:
         ((td1) state.getValue()).a(value);
         return unit;
      case 1:
         p61 item = (p61) value;
         state.setValue(item.a());
         return unit;
      case 2:
         Boolean newValue = (Boolean) value;
         state.setValue(newValue);
         return unit;
      case 3:
         Boolean checked = (Boolean) value;
         state.setValue(checked);
         return unit;
      case 4:
         Boolean enabled = (Boolean) value;
         enabled.booleanValue();
         state.setValue(enabled);
         return unit;
      case 5:
         Boolean selected = (Boolean) value;
         selected.booleanValue();
         state.setValue(selected);
         return unit;
      case 6:
         Category category = (Category) value;
         state.setValue(category.id);
         return unit;
      default:
         // Example with state holding 3: index 2 gives true, 3 gives false, and -1 gives false
         // from the check below. A null value fails on unboxing.
         int index = (Integer) value;
         if (index < 0) {
            return false;
         }
         ol3 staticInit = cx4.h_2;
         return index < ((Number) state.getValue()).intValue();
      }
   }
}
