/*
 * Composable lambda that calls ObservableFactory.render with its captured duration, node and
 * content. It passes its stored flags with bit 0 forced on and run through ChangedFlags.update,
 * and always returns Unit.
 */
package unnamed;

public final class ContentWrapper
      implements ComposeLambda
    {
      public ContentWrapper(long duration, TextStyleData node, ComposeLambda content, int flags) {
         this.duration = duration;
         this.node = node;
         this.content = content;
         this.flags = flags;
      }

      @Override
      public Object invoke(Object p0composer, Object p1changed) {
         int updatedFlags = ChangedFlags.update(this.flags | 1);
         ObservableFactory.render(this.duration, this.node, this.content, (Composer)p0composer, updatedFlags);
         return Unit.INSTANCE;
      }


       public final long duration;
       public final ComposeLambda content;

       public final int flags;
       public final TextStyleData node;

    }
