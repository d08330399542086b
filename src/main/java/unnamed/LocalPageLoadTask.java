/*
 * Coroutine body that loads one page of up to 180 items for a category from the local catalog
 * database, then logs timing. A page is read only when the category is already cached; otherwise
 * the result is null and 0 rows are logged. create copies the captured context, source, mode,
 * category, offset and enqueue time into a fresh instance bound to the new continuation, and
 * invoke builds that instance and runs invokeSuspend on it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class LocalPageLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Context $context;
   public final CatalogSource $source;
   public final CacheStore $offlineMode;
   public final Category2 $category;
   public final int $offset;
   public final long $enqueuedAt;

   public LocalPageLoadTask(Context context, CatalogSource source, CacheStore offlineMode, Category2 category, int offset, long enqueuedAt, Continuation completion) {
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
      CoroutineScope taskScope = (CoroutineScope) scope;
      return ((LocalPageLoadTask) (Object) this.create(taskScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
      int offset = this.$offset;
      long enqueuedAt = this.$enqueuedAt;
      return (Continuation) new LocalPageLoadTask(this.$context, this.$source, this.$offlineMode, this.$category, offset, enqueuedAt, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows any failure carried by the resumed result before doing work.
      ResultKt.throwOnFailure(result);
      long startedAt = System.nanoTime();
      ConcurrentHashMap inFlight = CatalogLoader.inFlight;
      Category2 category = this.$category;
      String categoryId = category.id;
      Context context = this.$context;
      CatalogSource source = this.$source;
      CacheStore mode = this.$offlineMode;
      PageResult page;
      // Uncached categories skip the database entirely.
      if (!CatalogLoader.isCategoryCached(context, source, mode, categoryId)) {
         page = null;
      } else {
         page = CatalogDatabase.readPage(context, source, mode, categoryId, this.$offset, 180);
      }

      // Only the first 8 characters of the source key go into the log line.
      String sourceKey = StringsKt.take(CatalogDatabase.sourceKey(source), 8);
      String modeName = mode.name();
      String categoryName = category.id;
      // Subtracting from System.nanoTime means enqueuedAt must come from System.nanoTime too;
      // 5,000,000 ns becomes 5 ms, and integer division drops any remainder below 1 ms.
      long queueMs = (startedAt - this.$enqueuedAt) / 1000000L;
      // Covers the cache check and the page read together.
      long sqliteMs = (System.nanoTime() - startedAt) / 1000000L;
      int rows;
      if (page != null) {
         rows = page.items.size();
      } else {
         rows = 0;
      }

      StringBuilder builder = new StringBuilder("source=").append(sourceKey).append(" stage=ui_local_page mode=").append(modeName).append(" category=");
      builder.append(categoryName);
      builder.append(" offset=");
      builder.append(this.$offset);
      builder.append(" queueMs=");
      builder.append(queueMs);
      builder.append(" sqliteMs=").append(sqliteMs).append(" rows=");
      Log.d("CatalogPerf", builder.append(rows).toString());
      // May be null when the category was not cached.
      return page;
   }
}
