/*
 * Contract for a target that filters nodes and receives dispatched hit positions.
 */
package unnamed;

public interface ScrollTarget {
   int getFlags();

   boolean accepts(sr2 node);

   boolean canHandle(ez1 node);

   void dispatch(ez1 node, long position, HitResultList results, int type, boolean inLayer);
}
