/*
 * Reads the current values of six state holders and passes them, with the context, to
 * CatalogSyncManager.syncAll. g builds a new instance through p with the given continuation and
 * runs r on it, and p copies every holder while ignoring its value argument. In r a repository is
 * passed only in INTEGRATED mode, where it is the integrated repository if that is non-empty and
 * the fallback otherwise. In any other mode null is passed. The method then returns ei4.a.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class IntegratedSourceCollector extends x54 implements he1 {
   public final Context context;
   public final oo2 primaryItems;
   public final oo2 secondaryItems;
   public final oo2 showBadge;
   public final oo2 displayMode;
   public final oo2 integratedSource;
   public final oo2 fallbackSource;

   public IntegratedSourceCollector(we0 continuation, oo2 primaryItems, oo2 secondaryItems, oo2 showBadge, oo2 displayMode, oo2 integratedSource, oo2 fallbackSource, Context context) {
      super(2, continuation);
      this.context = context;
      this.primaryItems = primaryItems;
      this.secondaryItems = secondaryItems;
      this.showBadge = showBadge;
      this.displayMode = displayMode;
      this.integratedSource = integratedSource;
      this.fallbackSource = fallbackSource;
   }

   @Override
   public final Object g(Object scope, Object continuation) {
      return ((IntegratedSourceCollector) this.p((we0) continuation, scope)).r(ei4.a);
   }

   @Override
   public final we0 p(we0 continuation, Object value) {
      return new IntegratedSourceCollector(continuation, this.primaryItems, this.secondaryItems, this.showBadge, this.displayMode, this.integratedSource, this.fallbackSource, this.context);
   }

   @Override
   public final Object r(Object result) {
      p12.B(result);
      CatalogSyncManager syncManager = CatalogSyncManager.INSTANCE;
      AppState cardShape = AppScreens.CardShape;
      List primary = (List) this.primaryItems.getValue();
      List secondary = (List) this.secondaryItems.getValue();
      // Unboxing the badge flag requires showBadge to hold a non-null Boolean.
      boolean badgeVisible = (Boolean) this.showBadge.getValue();
      CategoryRepository source = null;
      // For example, an integrated repository that is present but empty uses the fallback, a null
      // integrated repository also uses the fallback, and any other mode leaves source null.
      if ((SourceMode) this.displayMode.getValue() == SourceMode.INTEGRATED) {
         CategoryRepository integrated = (CategoryRepository) this.integratedSource.getValue();
         if (integrated != null) {
            if (!integrated.isEmpty()) {
               source = integrated;
            }

            if (source == null) {
               source = (CategoryRepository) this.fallbackSource.getValue();
            }
         } else {
            source = (CategoryRepository) this.fallbackSource.getValue();
         }
      }

      syncManager.syncAll(this.context, primary, secondary, badgeVisible, source);
      return ei4.a;
   }
}
