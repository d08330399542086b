/*
 * SourceHandle that only keeps the Notifier it was built with.
 */
package unnamed;

public final class SourceHolder2 implements SourceHandle {
   public final Notifier source;

   public SourceHolder2(Notifier source) {
      this.source = source;
   }
}
