/*
 * Wraps another LoadableSource and forwards every LoadableSource call to it unchanged, adding no
 * behaviour of its own. It also keeps events, a FrozenList built by FrozenList.copyOf from the
 * list passed to the constructor.
 */
package unnamed;

import java.util.List;

public final class DelegatingTrack implements LoadableSource {
   public final LoadableSource delegate;
   public final FrozenList events;

   public DelegatingTrack(LoadableSource delegate, List list) {
      this.delegate = delegate;
      this.events = FrozenList.copyOf(list);
   }

   @Override
   public final boolean isSeekable() {
      return this.delegate.isSeekable();
   }

   @Override
   public final long getPosition() {
      return this.delegate.getPosition();
   }

   @Override
   public final boolean tryRead(LoadRequest request) {
      return this.delegate.tryRead(request);
   }

   @Override
   public final long getBufferedPosition() {
      return this.delegate.getBufferedPosition();
   }

   @Override
   public final void seek(long position) {
      this.delegate.seek(position);
   }
}
