/*
 * Modifier element whose icon is always c8.o and whose overrideDescendants is always false. g
 * creates a u93 node with that icon. h updates an existing node only when its icon differs and
 * calls R0 on it when the node's w flag is set. equals, hashCode and toString reflect these fixed
 * values.
 */
package unnamed;

public final class PointerHoverIconModifierElement extends ul2 {
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other instanceof PointerHoverIconModifierElement) {
         db icon = c8.o;
         if (icon.equals(icon)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final pl2 g() {
      return new u93(c8.o, null);
   }

   @Override
   public final void h(pl2 node) {
      hk1 hoverNode = (u93) node;
      db icon = c8.o;
      // Skipping an equal icon avoids calling R0 when nothing changed.
      if (!sr1.r(hoverNode.v, icon)) {
         hoverNode.v = icon;
         if (hoverNode.w) {
            hoverNode.R0();
         }
      }
   }

   @Override
   public final int hashCode() {
      // Every instance has the same icon and flag, so the hash is a constant.
      return Boolean.hashCode(false) + 1008 * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PointerHoverIconModifierElement(icon=");
      builder.append(c8.o);
      builder.append(", overrideDescendants=");
      builder.append(false);
      builder.append(')');
      return builder.toString();
   }
}
