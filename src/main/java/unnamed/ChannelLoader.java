/*
 * Runs one of four coroutine jobs, chosen by the kind field and working over five untyped slots
 * whose meaning depends on kind. Kind 0 syncs channels and categories, and kind 1 updates sync
 * priority and may start delta work. Kind 2 resolves a category and its channel list, from cache
 * or by fetching. Kind 3 acts on a server chosen by id and then calls a completion callback.
 * invoke always goes through create, so each run uses a fresh instance built with the caller's
 * continuation, and then calls invokeSuspend on it. Every constructor and every create case maps
 * the slots the same way, so a copied instance reads them exactly as the original did.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ChannelLoader extends CoroutineLambda implements ComposeLambda {
  /**
   * Selects the job: 0 sync, 1 priority, 2 category lookup, any other value server handling;
   * constructors set 0 to 3.
   */
  public final int kind;
  public final Context context;
  /**
   * Slot meaning by kind: kind 0 holds the channels, categories, flag, source-mode and repository
   * states in first through fifth; kind 1 holds focus, channels and categories states, then the
   * home tab and the repository; kind 2 holds the repository, category id, category title, channel
   * id and channel name; kind 3 holds the selected-server state, server id, server list, onDone
   * and openMedia.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final Object fifth;

  /**
   * Kind 1 constructor; the tab goes to fourth and the provider to fifth, the same slots that
   * create case 1 reads back.
   */
  public ChannelLoader(HomeTabType homeTab, Context context, CategoryRepository provider, MutableState catalogHasFocus, MutableState channels, MutableState categories, Continuation completion) {
      super(2, completion);
      this.kind = 1;
      this.fourth = homeTab;
      this.context = context;
      this.fifth = provider;
      this.first = catalogHasFocus;
      this.second = channels;
      this.third = categories;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
      int i2 = this.kind;
      Unit unit = Unit.INSTANCE;
      CoroutineScope coroutineScope = (CoroutineScope) obj;
      Continuation continuation = (Continuation) obj2;
      switch (i2) {
          case 0:
              ((ChannelLoader) create(continuation, coroutineScope)).invokeSuspend(unit);
              return unit;
          case 1:
              ((ChannelLoader) create(continuation, coroutineScope)).invokeSuspend(unit);
              return unit;
          case 2:
              return ((ChannelLoader) create(continuation, coroutineScope)).invokeSuspend(unit);
          default:
              ((ChannelLoader) create(continuation, coroutineScope)).invokeSuspend(unit);
              return unit;
      }
  }

  @Override
  public final Continuation create(Continuation continuation, Object obj) {
      int i2 = this.kind;
      switch (i2) {
          case 0:
              return new ChannelLoader(context, (MutableState) first, (MutableState) second, (MutableState) third, (MutableState) fourth, (MutableState) fifth, continuation, 0);
          case 1:
              return new ChannelLoader((HomeTabType) fourth, context, (CategoryRepository) fifth, (MutableState) first, (MutableState) second, (MutableState) third, continuation);
          case 2:
              return new ChannelLoader(context, (CategoryRepository) first, (String) second, (String) third, (String) fourth, (String) fifth, continuation, 2);
          default:
              return new ChannelLoader((String) second, (List) third, (Supplier) fourth, context, (ComposeLambda) fifth, (MutableState) first, continuation);
      }
  }

  @Override
  public final Object invokeSuspend(Object obj) {
      int i2 = this.kind;
      Context context = this.context;
      AppSettings appSettings = AppSettings.LIVE;
      CategoryRepository categoryRepository = null;
      Object obj4 = null;
      Unit unit = Unit.INSTANCE;
      switch (i2) {
          case 0: {
              ResultKt.throwOnFailure(obj);
              CatalogSyncManager catalogSyncManager = CatalogSyncManager.INSTANCE;
              MutableState mutableState = (MutableState) first;
              int unsafeCast = ServerUiKt.DefaultFlags;
              List channels = (List) mutableState.getValue();
              List categories = (List) ((MutableState) second).getValue();
              boolean flag = ((Boolean) ((MutableState) third).getValue()).booleanValue();
              // The repository is passed to syncAll only when the source mode is INTEGRATED; in
              // any other mode syncAll gets null.
              if (((SourceMode) ((MutableState) fourth).getValue()) == SourceMode.INTEGRATED) {
                  categoryRepository = (CategoryRepository) ((MutableState) fifth).getValue();
              }
              catalogSyncManager.syncAll(this.context, channels, categories, flag, categoryRepository);
              return unit;
          }
          case 1: {
              CategoryRepository categoryRepository2 = (CategoryRepository) fifth;
              ResultKt.throwOnFailure(obj);
              MutableState mutableState4 = (MutableState) first;
              int unsafeCast = ServerUiKt.DefaultFlags;
              // True only when the catalog does not have focus and the tab is LIVE or CATALOG; for
              // example, focus false on LIVE gives true, and focus true on any tab gives false.
              boolean z = !((Boolean) mutableState4.getValue()).booleanValue() && (((HomeTabType) fourth) == HomeTabType.LIVE || ((HomeTabType) fourth) == HomeTabType.CATALOG);
              // Priority is always updated with the flag, but delta work starts only when the flag
              // is true and a repository exists.
              CatalogSyncManager.updatePriority(categoryRepository2, context, z);
              if (z && categoryRepository2 != null) {
                  CatalogSyncManager.launchDeltaWork(context, categoryRepository2, (List) ((MutableState) second).getValue(), (List) ((MutableState) third).getValue());
              }
              return unit;
          }
          case 2: {
              ResultKt.throwOnFailure(obj);
              CategoryRepository categoryRepository3 = (CategoryRepository) first;
              String str = (String) second;
              String str2 = (String) third;
              String str3 = (String) fourth;
              String str4 = (String) fifth;
              Object categories;
              // The cached categories are tried first; a thrown error is wrapped as a Failure and
              // then turned into null, so an error counts the same as a cache miss.
              try {
                  categories = CachedCatalog.getCategories(context, categoryRepository3, appSettings);
              } catch (Throwable e) {
                  categories = new Failure(e);
              }
              if (categories instanceof Failure) {
                  categories = null;
              }
              EmptyList emptyList = EmptyList.INSTANCE;
              // On a miss the categories are fetched; a failed fetch becomes the empty list, and
              // only a non-empty list is written back, so an empty result is never cached.
              if (categories == null) {
                  try {
                      categories = CatalogCache.fetchCategories(context, categoryRepository3, appSettings);
                  } catch (Throwable e) {
                      categories = new Failure(e);
                  }
                  if (categories instanceof Failure) {
                      categories = emptyList;
                  }
                  if (!((Collection) categories).isEmpty()) {
                      try {
                          CatalogCache.writeCategories(context, categoryRepository3, appSettings, (List) categories);
                      } catch (Throwable e) {
                          // failures while caching are ignored
                      }
                  }
              }
              // A blank category id is treated as absent, so lookup by id is skipped.
              if (StringUtil.isBlank(str)) {
                  str = null;
              }
              Category category;
              // The first category with an equal id wins; if none matches, a new Category is made
              // from the id and the given title, or the localized "player_channels" text when the
              // title is blank.
              if (str != null) {
                  Object found = null;
                  Iterator iterator = ((Iterable) categories).iterator();
                  while (iterator.hasNext()) {
                      Object next = iterator.next();
                      if (ObjectUtils.isEqual(((Category) next).id, str)) {
                          found = next;
                          break;
                      }
                  }
                  category = (Category) found;
                  if (category == null) {
                      String title = StringUtil.isBlank(str2) ? Localization.getString("player_channels") : str2;
                      category = new Category(str, title);
                  }
              } else {
                  category = null;
              }
              // The title match compares normalized keys. It only takes effect when no id was
              // given, because a non-null id always produces a category above.
              String m = RememberFactory.normalizeKey(str2);
              Category titleMatch = null;
              if (!StringUtil.isBlank(m)) {
                  Iterator iterator = ((Iterable) categories).iterator();
                  while (iterator.hasNext()) {
                      Object next = iterator.next();
                      if (RememberFactory.normalizeKey(((Category) next).title).equals(m)) {
                          titleMatch = (Category) next;
                          break;
                      }
                  }
              }
              if (category == null) {
                  category = titleMatch;
              }
              // With neither id nor title resolved, the code scans categories in order and
              // considers only those whose channels are already cached, so nothing is fetched
              // here. It returns the first category whose list holds the wanted channel, and null
              // if none does.
              if (category == null) {
                  Iterator it = ((Iterable) categories).iterator();
                  while (it.hasNext()) {
                      Category category2 = (Category) it.next();
                      Object channelsResult;
                      try {
                          String categoryId = category2.id;
                          if (!CatalogCache.hasChannels(context, categoryRepository3, appSettings, categoryId)) {
                              channelsResult = null;
                          } else {
                              channelsResult = CachedCatalog.getChannels(context, categoryRepository3, appSettings, categoryId);
                          }
                      } catch (Throwable e) {
                          channelsResult = new Failure(e);
                      }
                      if (channelsResult instanceof Failure) {
                          channelsResult = null;
                      }
                      List channels = (List) channelsResult;
                      if (channels == null || channels.isEmpty()) {
                          continue;
                      }
                      Iterator it2 = channels.iterator();
                      while (it2.hasNext()) {
                          Channel channel = (Channel) it2.next();
                          // A blank channel id or name never matches, so a channel is matched by
                          // whichever of the two was given.
                          if ((!StringUtil.isBlank(str3) && ObjectUtils.isEqual(channel.id, str3))
                                  || (!StringUtil.isBlank(str4) && ObjectUtils.isEqual(channel.name, str4))) {
                              return new CategoryChannels(category2, channels);
                          }
                      }
                  }
                  return null;
              }
              String id = category.id;
              Object cached;
              try {
                  // Channels are read from cache only when the cache reports having them; an error
                  // becomes a Failure and leaves obj4 null, which forces the fetch below.
                  if (!CatalogCache.hasChannels(context, categoryRepository3, appSettings, id)) {
                      cached = null;
                  } else {
                      cached = CachedCatalog.getChannels(context, categoryRepository3, appSettings, id);
                  }
              } catch (Throwable e) {
                  cached = new Failure(e);
              }
              if (!(cached instanceof Failure)) {
                  obj4 = cached;
              }
              List obj8 = (List) obj4;
              if (obj8 == null) {
                  Object fetched;
                  try {
                      fetched = CatalogCache.getCategoryProgressive(context, categoryRepository3, appSettings, category);
                  } catch (Throwable e) {
                      fetched = new Failure(e);
                  }
                  // A failed progressive fetch gives the empty list. That list is written to the
                  // cache as well, unlike the category list, and errors while writing are ignored.
                  obj8 = (List) (!(fetched instanceof Failure) ? fetched : emptyList);
                  try {
                      CatalogCache.writeCategoryProgressive(context, categoryRepository3, appSettings, id, obj8);
                  } catch (Throwable e) {
                      // failures while caching are ignored
                  }
              }
              return new CategoryChannels(category, obj8);
          }
          // Finds the first server in the list whose id equals the given id.
          default: {
              Supplier supplier = (Supplier) fourth;
              ResultKt.throwOnFailure(obj);
              String str5 = (String) second;
              // A null server id returns at once without calling onDone; every other path below
              // calls onDone exactly once before returning.
              if (str5 != null) {
                  Iterator it3 = ((List) third).iterator();
                  while (true) {
                      if (it3.hasNext()) {
                          Object next2 = it3.next();
                          if (((ServerEntry) next2).id.equals(str5)) {
                              obj4 = next2;
                              break;
                          }
                      } else {
                          break;
                      }
                  }
                  ServerEntry serverEntry = (ServerEntry) obj4;
                  // An unknown id leads only to onDone.
                  if (serverEntry == null) {
                      supplier.run();
                      return unit;
                  }
                  AppSettings appSettings2 = serverEntry.mode;
                  // An XTREAM server in LIVE mode with a non-blank URL is loaded through
                  // AutofillValues.loadSource, using its name, credentials, category and channel.
                  if (serverEntry.type == SourceType.XTREAM && appSettings2 == appSettings && !StringUtil.isBlank(serverEntry.url)) {
                      String str6 = serverEntry.url;
                      String str7 = serverEntry.name;
                      CategoryRepository repository = serverEntry.getCategory();
                      String str9 = serverEntry.username;
                      String str10 = serverEntry.password;
                      CategoryRepository repository2 = serverEntry.getCategory();
                      Channel channel2 = serverEntry.getChannel();
                      AutofillValues.loadSource(this.context, str6, str7, true, repository, null, str9, str10, repository2, channel2, null, null, 31776);
                      supplier.run();
                      return unit;
                  }
                  // Any other XTREAM server with both a category and a channel becomes the
                  // selected server state. All remaining cases call openMedia with the server
                  // name, passing SERIES when the mode is SERIES and MOVIES otherwise.
                  if (serverEntry.type == SourceType.XTREAM && serverEntry.getCategory() != null && serverEntry.getChannel() != null) {
                      MutableState mutableState5 = (MutableState) first;
                      Object priorityKey = PrefetchUtils.priorityKey;
                      mutableState5.setValue(serverEntry);
                      supplier.run();
                      return unit;
                  }
                  ((ComposeLambda) fifth).invoke(serverEntry.name, appSettings2 == AppSettings.SERIES ? MediaType.SERIES : MediaType.MOVIES);
                  supplier.run();
                  return unit;
              }
              return unit;
          }
      }
  }

  /**
   * General constructor used by create for kinds 0 and 2; it stores the slots in the same order
   * they are passed.
   */
  public ChannelLoader(Context context, Object first, Object second, Object third, Object fourth, Object fifth, Continuation completion, int kind) {
      super(2, completion);
      this.kind = kind;
      this.context = context;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
  }

  /**
   * Kind 3 constructor; the slot order matches what create's default case and the kind 3 branch
   * read back.
   */
  public ChannelLoader(String serverId, List servers, Supplier onDone, Context context, ComposeLambda openMedia, MutableState selectedServer, Continuation completion) {
      super(2, completion);
      this.kind = 3;
      this.second = serverId;
      this.third = servers;
      this.fourth = onDone;
      this.context = context;
      this.fifth = openMedia;
      this.first = selectedServer;
  }
}
