/*
 * Priority item whose create builds a new ez1(3) for kind 0 and returns null for any other kind;
 * both shared constants carry priority 0.
 */
package unnamed;

public final class PeerKind extends AbstractPriorityItem implements yg1 {
   public static final PeerKind DEFAULT_KIND = new PeerKind(0, 0);
   public static final PeerKind ALT_KIND = new PeerKind(0, 1);
   public final int kind;

   public PeerKind(int priority, int kind) {
      super(priority);
      this.kind = kind;
   }

   @Override
   public final Object create() {
      switch(this.kind) {
      case 0:
         return new ez1(3);
      default:
         return null;
      }
   }
}
