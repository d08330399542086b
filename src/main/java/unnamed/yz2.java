/*
 * Modifier element that creates and updates a PixelOffsetNode from an offset function, with
 * rtlAware always true. g and h delegate to createNode and updateNode. updateNode invalidates
 * layout only when the function reference changed or the node was not yet RTL-aware, then stores
 * both. Equality is reference equality of the offset function, so a newly allocated lambda counts
 * as a different element.
 */
package unnamed;

final class yz2 extends xr2 {
   public final ah1 offset;

   public yz2(ah1 offset) {
      this.offset = offset;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         yz2 element;
         if(other instanceof yz2) {
            element = (yz2)other;
         } else {
            element = null;
         }

         if(element != null && this.offset == element.offset) {
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final sr2 g() {
      return this.createNode();
   }

   public final sr2 createNode() {
      PixelOffsetNode node = new PixelOffsetNode();
      node.offset = this.offset;
      node.rtlAware = true;
      return node;
   }

   @Override
   public final void h(sr2 node) {
      this.updateNode(node);
   }

   public final void updateNode(sr2 node) {
      PixelOffsetNode offsetNode = (PixelOffsetNode)node;
      ah1 current = offsetNode.offset;
      ah1 offset = this.offset;
      if(current != offset || !offsetNode.rtlAware) {
         ComposeUtils.layoutNodeOf(offsetNode).invalidateLayout(false);
      }

      offsetNode.offset = offset;
      offsetNode.rtlAware = true;
   }

   @Override
   public final int hashCode() {
      // Folds the constant rtlAware flag with the function's hash; this agrees with equals because
      // identical references share a hashCode.
      return Boolean.hashCode(true) + this.offset.hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("OffsetPxModifier(offset=");
      builder.append(this.offset);
      builder.append(", rtlAware=");
      builder.append(true);
      builder.append(')');
      return builder.toString();
   }
}
