/*
 * Content block for the player screen. When the composer says this group must run, it reads the
 * activity's current values and observable states, builds or reuses five event callbacks, and
 * passes everything to VegetaPlayerScreen before invoking the wrapped content. When the group can
 * be skipped it only jumps to the group's end. The five rememberedValue reads take no key, so they
 * must keep the same order on every pass for each read to meet the value stored by the matching
 * updateRememberedValue.
 */
package unnamed;

import com.velnonex.app.PlayerActivity;
import com.velnonex.app.PlayerActivityKt;

public final class PlayerScreenContent implements BiCallback {
   public final PlayerActivity activity;
   public final boolean screenFlag;
   public final CatalogSource source;
   public final String primaryLabel;
   public final String secondaryLabel;
   public final String tertiaryLabel;
   public final CatalogItem item;
   public final ObservableState itemState;
   public final CatalogSource serverSource;
   public final ContentOwner content;
   public final ObservableState timestampState;

   public PlayerScreenContent(PlayerActivity activity, boolean screenFlag, CatalogSource source, String primaryLabel, String secondaryLabel, String tertiaryLabel, CatalogItem item, ObservableState itemState, CatalogSource serverSource, ContentOwner content, ObservableState timestampState) {
      this.activity = activity;
      this.screenFlag = screenFlag;
      this.source = source;
      this.primaryLabel = primaryLabel;
      this.secondaryLabel = secondaryLabel;
      this.tertiaryLabel = tertiaryLabel;
      this.item = item;
      this.itemState = itemState;
      this.serverSource = serverSource;
      this.content = content;
      this.timestampState = timestampState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      UiComposer composer = (UiComposer) composerArg;
      int changed = (Integer) changedArg;
      int stability = PlayerActivity.stableFlags;
      // Only a value of 2 in the low two bits of changed makes shouldRun false; 0, 1 and 3 all
      // make it true. shouldCompose then weighs this together with bit 0.
      boolean shouldRun = (changed & 3) != 2;
      int forceFlag = changed & 1;
      UiComposerImpl impl = (UiComposerImpl) composer;
      if (impl.shouldCompose(forceFlag, shouldRun)) {
         PlayerActivity activity = this.activity;
         String url = activity.getUrl();
         String videoTitle = activity.getVideoTitle();
         CatalogSource liveServer = activity.getLiveServer();
         // Observable values are read inside the composing pass and cast to the types
         // VegetaPlayerScreen takes; the casts throw if a state holds another type.
         CatalogItem currentItem = (CatalogItem) activity.currentItem.getValue();
         String matchId = (String) activity.matchId.getValue();
         String communityAssociationId = (String) activity.communityAssociationId.getValue();
         String voteChannelKey = (String) activity.voteChannelKey.getValue();
         String voteChannelName = (String) activity.voteChannelName.getValue();
         String voteServerName = (String) activity.voteServerName.getValue();
         Long timestamp = (Long) this.timestampState.getValue();
         int refreshCounter = activity.getRefreshCounter();

         // Each callback is remembered and recreated only when its inputs change.
         boolean itemInputsChanged = impl.changedInstance(activity) | impl.changed(this.item) | impl.changed(this.itemState);
         Object itemCallback = impl.rememberedValue();
         SentinelValue empty = ComposerDefaults.EMPTY;
         // EMPTY marks a slot that was never filled, so the first pass always builds the callback.
         if (itemInputsChanged || itemCallback == empty) {
            itemCallback = new PlayerItemCallback(activity, this.item, this.itemState, 0);
            impl.updateRememberedValue(itemCallback);
         }

         ValueCallback onItem = (ValueCallback) itemCallback;
         boolean activityChanged = impl.changedInstance(activity);
         Object firstAction = impl.rememberedValue();
         if (activityChanged || firstAction == empty) {
            // PlayerActionCallback is used twice, with selector 1 here and 2 below, giving two
            // separate remembered actions for the same activity.
            firstAction = new PlayerActionCallback(activity, 1);
            impl.updateRememberedValue(firstAction);
         }

         Callback onFirstAction = (Callback) firstAction;
         activityChanged = impl.changedInstance(activity);
         Object flagSetter = impl.rememberedValue();
         if (activityChanged || flagSetter == empty) {
            flagSetter = new PlayerFlagSetter(activity, 0);
            impl.updateRememberedValue(flagSetter);
         }

         ValueCallback onFlag = (ValueCallback) flagSetter;
         // The server callback also depends on serverSource, so a new source rebuilds it even when
         // the activity is unchanged.
         boolean serverInputsChanged = impl.changedInstance(activity) | impl.changed(this.serverSource);
         Object serverCallback = impl.rememberedValue();
         if (serverInputsChanged || serverCallback == empty) {
            serverCallback = new PlayerActivityStateLambda(activity, this.serverSource, 0);
            impl.updateRememberedValue(serverCallback);
         }

         ValueCallback onServer = (ValueCallback) serverCallback;
         activityChanged = impl.changedInstance(activity);
         Object secondAction = impl.rememberedValue();
         if (activityChanged || secondAction == empty) {
            secondAction = new PlayerActionCallback(activity, 2);
            impl.updateRememberedValue(secondAction);
         }

         Callback onSecondAction = (Callback) secondAction;
         PlayerActivityKt.VegetaPlayerScreen(
            url,
            videoTitle,
            this.screenFlag,
            this.source,
            this.primaryLabel,
            this.secondaryLabel,
            this.tertiaryLabel,
            liveServer,
            currentItem,
            matchId,
            communityAssociationId,
            voteChannelKey,
            voteChannelName,
            voteServerName,
            timestamp,
            refreshCounter,
            onItem,
            onFirstAction,
            onFlag,
            onServer,
            onSecondAction,
            impl,
            0,
            0,
            0
         );
         Integer contentFlags = 6;
         // The wrapped content runs after the screen call, inside the same group, with fixed
         // changed flags of 6.
         this.content.invoke(impl, contentFlags);
      } else {
         // Skipping leaves every remembered callback and the earlier output in place.
         impl.skipToGroupEnd();
      }

      return UnitResult.INSTANCE;
   }
}
