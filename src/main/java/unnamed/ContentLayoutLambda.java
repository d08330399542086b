package unnamed;

import java.util.List;

/**
 * Forwards the captured arguments unchanged to ChannelDetailsPanel.
 */
public final class ContentLayoutLambda implements ComposeLambda {
   public final ChannelInfo config;
   public final boolean enabled;
   public final boolean compact;
   public final boolean selected;
   public final Supplier primaryProvider;
   public final Supplier secondaryProvider;
   public final Supplier tertiaryProvider;
   public final List entries;
   public final Supplier trailingProvider;
   public final Function leadingAction;
   public final Function trailingAction;
   public final Function dismissAction;

   /**
    * The trailing changed parameter is accepted but not stored.
    */
   public ContentLayoutLambda(ChannelInfo config, boolean enabled, boolean compact, boolean selected, Supplier primaryProvider, Supplier secondaryProvider, Supplier tertiaryProvider, List entries, Supplier trailingProvider, Function leadingAction, Function trailingAction, Function dismissAction, int changed) {
      this.config = config;
      this.enabled = enabled;
      this.compact = compact;
      this.selected = selected;
      this.primaryProvider = primaryProvider;
      this.secondaryProvider = secondaryProvider;
      this.tertiaryProvider = tertiaryProvider;
      this.entries = entries;
      this.trailingProvider = trailingProvider;
      this.leadingAction = leadingAction;
      this.trailingAction = trailingAction;
      this.dismissAction = dismissAction;
   }

   @Override
public final Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer)composerArg;
      Integer flags = (Integer)flagsArg;
      // flags is only null-checked and its value is unused. The changed flags come from the
      // constant 9 instead.
      flags.getClass();
      int changedFlags = ComposeHelpers.changedFlags(9);
      ServerUiKt.ChannelDetailsPanel(config, enabled, compact, selected, primaryProvider, secondaryProvider, tertiaryProvider, entries, trailingProvider, leadingAction, trailingAction, dismissAction, composer, changedFlags);
      return Unit.INSTANCE;
   }

}
