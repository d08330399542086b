package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A suspend block that reads one page of a category from the local catalog and logs its timing.
 */
public final class LocalPageLoadTask extends SuspendTask implements TwoArgFunction {
   public final Context $context;
   public final CatalogSource $source;
   public final CacheStore $offlineMode;
   public final CategoryEntry $category;
   public final int $offset;
   public final long $enqueuedAt;

   public LocalPageLoadTask(Context context, CatalogSource source, CacheStore offlineMode, CategoryEntry category, int offset, long enqueuedAt, Resumable completion) {
      super(2, completion);
      this.$context = context;
      this.$source = source;
      this.$offlineMode = offlineMode;
      this.$category = category;
      this.$offset = offset;
      this.$enqueuedAt = enqueuedAt;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      TaskScope taskScope = (TaskScope) scope;
      // Builds a fresh copy bound to the completion, then runs it with a unit result.
      return ((LocalPageLoadTask) this.create((Resumable) completion, taskScope)).invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Resumable create(Resumable completion, Object scope) {
      int offset = this.$offset;
      long enqueuedAt = this.$enqueuedAt;
      return new LocalPageLoadTask(this.$context, this.$source, this.$offlineMode, this.$category, offset, enqueuedAt, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failure passed on resume is rethrown before any work starts.
      Results.throwIfFailure(result);
      long startedAt = System.nanoTime();
      ConcurrentHashMap inFlight = CatalogLoader.inFlight;
      CategoryEntry category = this.$category;
      String categoryId = category.id;
      Context context = this.$context;
      CatalogSource source = this.$source;
      CacheStore mode = this.$offlineMode;
      PageResult page;
      // Categories that are not cached skip the local read and yield null; the log then reports 0
      // rows.
      if (!CatalogLoader.isCategoryCached(context, source, mode, categoryId)) {
         page = null;
      } else {
         LocalCatalog catalog = LocalCatalog.INSTANCE;
         // Requests 180 rows starting at $offset.
         page = LocalCatalog.loadPage(context, source, mode, categoryId, this.$offset, 180);
      }

      LocalCatalog catalog = LocalCatalog.INSTANCE;
      String sourceKey = Texts.prefix(8, LocalCatalog.providerKey(source));
      String modeName = mode.name();
      String categoryName = category.id;
      // $enqueuedAt must come from System.nanoTime, or queueMs is meaningless. Division truncates:
      // 2,500,000 ns logs as 2 ms.
      long queueMs = (startedAt - this.$enqueuedAt) / 1000000L;
      long sqliteMs = (System.nanoTime() - startedAt) / 1000000L;
      int rows;
      if (page != null) {
         rows = page.items.size();
      } else {
         rows = 0;
      }

      StringBuilder builder = StringBuilders.start("source=", sourceKey, " stage=ui_local_page mode=", modeName, " category=");
      builder.append(categoryName);
      builder.append(" offset=");
      builder.append(this.$offset);
      builder.append(" queueMs=");
      builder.append(queueMs);
      StringBuilderUtils.appendLabeled(builder, sqliteMs, " sqliteMs=", " rows=");
      Log.d("CatalogPerf", builder.append(rows).toString());
      return page;
   }
}
