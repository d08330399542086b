/*
 * Holds every argument of a ChannelDetailsPanel call, so the panel can be composed again with the
 * same values. When invoked with a Composer and an Integer, it forwards the captured config, three
 * booleans, providers, entry list and callbacks to ServerUiKt.ChannelDetailsPanel and returns
 * Unit. The constructor's changed argument is not stored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLayoutLambda implements Function2 {
   public final HomeFeed config;
   public final boolean enabled;
   public final boolean compact;
   public final boolean selected;
   public final Function0 primaryProvider;
   public final Function0 secondaryProvider;
   public final Function0 tertiaryProvider;
   public final List entries;
   public final Function0 trailingProvider;
   public final Function1 leadingAction;
   public final Function1 trailingAction;
   public final Function1 dismissAction;

   public ContentLayoutLambda(HomeFeed config, boolean enabled, boolean compact, boolean selected, Function0 primaryProvider, Function0 secondaryProvider, Function0 tertiaryProvider, List entries, Function0 trailingProvider, Function1 leadingAction, Function1 trailingAction, Function1 dismissAction, int changed) {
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
      // Throws NullPointerException if no flag value was passed. Otherwise the value is not used.
      flags.getClass();
      // The changed mask comes from the constant 9 via updateChangedFlags, and 0 is passed as the
      // last argument of the call below.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(9);
      ServerUiKt.ChannelDetailsPanel(config, enabled, compact, selected, primaryProvider, secondaryProvider, tertiaryProvider, entries, trailingProvider, leadingAction, trailingAction, dismissAction, composer, changedFlags, 0);
      return Unit.INSTANCE;
   }

}
