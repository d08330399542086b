@file:JvmName("XtreamBrowserKt")

package com.velnonex.app

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import unnamed.AppLocale
import unnamed.CacheStore
import unnamed.CatalogDatabase
import unnamed.CatalogItem
import unnamed.CatalogItemDetails
import unnamed.CatalogItemRow
import unnamed.CatalogLoader
import unnamed.CatalogSource
import unnamed.Category2
import unnamed.EpgCache
import unnamed.EpgNowNext
import unnamed.LocalEpgRepository
import unnamed.CategoryManagementContent
import unnamed.LoaderLock
import unnamed.LocalPageLoadTask
import unnamed.PageRangeLoader
import unnamed.PageResult
import unnamed.ParentalControl

// The catalogue browser of one source and one type (live, films, series): the categories on the
// left, the chosen category's items on the right (paged from the source's SQLite catalogue), the
// details of a film or series, and the category management page (hide / show categories).

private const val BROWSER_PAGE_STEP = 60
private val BrowserPanelColor = Color(0xFF1B1F2A)
private val BrowserSelectedColor = Color(0xFF2E3A55)
private val BrowserTextColor = Color(0xFFECEFF4)
private val BrowserMutedColor = Color(0xFF9AA3B2)

/** The first and last visible indexes in one Long (first in the high half); -1, -1 when none is visible. */
fun packViewportRange(first: Int, last: Int): Long = (first.toLong() shl 32) or (last.toLong() and 0xFFFFFFFFL)

fun packedRangeFirst(range: Long): Int = (range shr 32).toInt()

fun packedRangeLast(range: Long): Int = range.toInt()

/**
 * The visible item indexes of a category list whose row 0 is a header, as a packed range: the
 * header and rows past [count] are dropped; (0, 0) when no item is visible.
 */
private fun visibleDataRange(state: LazyListState, count: Int): Long {
    var min = Int.MAX_VALUE
    var max = Int.MIN_VALUE
    for (info in state.layoutInfo.visibleItemsInfo) {
        val index = info.index - 1
        if (index in 0 until count) {
            if (index < min) min = index
            if (index > max) max = index
        }
    }
    return if (min == Int.MAX_VALUE) packViewportRange(0, 0) else packViewportRange(min, max)
}

/** Background work of the catalogue screens (copies and trims of page maps). */
@JvmField
val CatalogUiBackgroundDispatcher: CoroutineDispatcher = Dispatchers.Default

/** Pages of a category list start every [BROWSER_PAGE_STEP] rows: the page offset holding row [index]. */
fun pageOffsetFor(index: Int): Int = index.coerceAtLeast(0) / BROWSER_PAGE_STEP * BROWSER_PAGE_STEP

/** Reads a page of a cached category from the local catalogue (null when the category is not cached). */
@Suppress("UNCHECKED_CAST")
suspend fun readLocalPage(context: Context, source: CatalogSource, mode: CacheStore, category: Category2, offset: Int): PageResult? =
    withContext(
        Dispatchers.IO,
        LocalPageLoadTask(context, source, mode, category, offset, System.nanoTime(), null) as suspend CoroutineScope.() -> PageResult?,
    )

/** Stores a read page: its offset joins the loaded pages, its total becomes the row count. */
fun applyPage(loadedPages: MutableSet<Int>, itemCount: MutableState<Int>, pages: MutableState<Map<Int, PageResult>>, page: PageResult) {
    loadedPages.add(page.offset)
    itemCount.value = page.total
    pages.value = pages.value + (page.offset to page)
}

/** A centred message with an optional second line and an optional action. */
@Composable
fun BrowserEmptyState(
    title: String,
    subtitle: String,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = BrowserTextColor, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        if (subtitle.isNotBlank()) {
            Spacer(Modifier.height(6.dp))
            Text(subtitle, color = BrowserMutedColor, fontSize = 13.sp, textAlign = TextAlign.Center)
        }
        if (actionLabel != null && onAction != null) {
            Spacer(Modifier.height(12.dp))
            Text(
                actionLabel,
                color = BrowserTextColor,
                modifier = Modifier.background(BrowserSelectedColor).clickable(onClick = onAction).padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }
    }
}

/** A centred progress indicator with its text. */
@Composable
fun BrowserLoading(text: String, modifier: Modifier = Modifier) {
    Column(
        modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(Modifier.size(28.dp), color = BrowserTextColor, strokeWidth = 2.dp)
        Spacer(Modifier.height(10.dp))
        Text(text, color = BrowserMutedColor, fontSize = 12.sp)
    }
}

/** The hidden category ids of a source and type (prefs vegeta_category_visibility, "hidden:<source key>:<mode>"). */
internal fun hiddenCategoryKey(source: CatalogSource, mode: CacheStore): String =
    "hidden:" + CatalogDatabase.sourceKey(source) + ":" + mode.name

internal fun loadHiddenCategories(context: Context, source: CatalogSource, mode: CacheStore): Set<String> =
    context.applicationContext.getSharedPreferences("vegeta_category_visibility", Context.MODE_PRIVATE)
        .getStringSet(hiddenCategoryKey(source, mode), emptySet())!!.toSet()

/** The categories of a type as the browser lists them (loader first, else the stored catalogue), parental lock applied. */
internal suspend fun loadBrowserCategories(context: Context, source: CatalogSource, mode: CacheStore): List<Category2>? {
    var found = withContext(Dispatchers.IO) {
        // The catalogue loader lists the categories (a raw M3U source from its cache, others through the
        // Xtream client); when that fails (offline), the stored catalogue.
        @Suppress("UNCHECKED_CAST")
        val loaded = runCatching { CatalogLoader.loadCategory(context, source, mode) as List<Category2> }.getOrNull()
        val stored = loaded ?: CatalogDatabase.readCategory(context, source, mode)
        // A missing catalogue, or one older than the chosen sync interval, is (re)synced.
        if (stored == null || CatalogDatabase.INSTANCE.shouldSync(context, source)) LoaderLock.scheduleSync(context, source)
        stored
    }
    if (found == null) {
        // Nothing stored yet: read again once the queued sync has finished ("…" meanwhile).
        val key = CatalogDatabase.sourceKey(source)
        while (LoaderLock.isBusy(key)) delay(500L)
        found = withContext(Dispatchers.IO) { CatalogDatabase.readCategory(context, source, mode) }
    }
    // Adult categories stay out while the parental lock is on.
    @Suppress("UNCHECKED_CAST")
    return found?.let { ParentalControl.filterAdultItems(context, it) as List<Category2> }
}

@Composable
fun XtreamBrowserScreen(
    source: CatalogSource,
    mode: CacheStore,
    refreshKey: Int = 0,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    var categories by remember(source, mode) { mutableStateOf<List<Category2>?>(null) }
    var selected by remember(source, mode) { mutableStateOf<Category2?>(null) }
    var details by remember(source, mode) { mutableStateOf<CatalogItem?>(null) }
    var hidden by remember(source, mode) { mutableStateOf(loadHiddenCategories(context, source, mode)) }
    var managing by remember(source, mode) { mutableStateOf(false) }
    // Bumped by the category page on each change to this type; the hidden set is then read back.
    var visibilityRevision by remember(source, mode) { mutableStateOf(0) }

    LaunchedEffect(source, mode, refreshKey) {
        val found = loadBrowserCategories(context, source, mode)
        categories = found ?: emptyList()
        if (selected == null || found?.contains(selected) != true) selected = found?.firstOrNull { it.id !in hidden }
    }
    LaunchedEffect(visibilityRevision) {
        if (visibilityRevision == 0) return@LaunchedEffect
        hidden = loadHiddenCategories(context, source, mode)
        if (selected == null || selected?.id in hidden) selected = categories?.firstOrNull { it.id !in hidden }
    }
    // The chosen category's rows: its row count (-1 until the first page is read) and the pages
    // read so far, keyed by offset; the pages around the visible rows are read as the list scrolls.
    val itemCount = remember(source, mode, selected) { mutableStateOf(-1) }
    val pages = remember(source, mode, selected) { mutableStateOf<Map<Int, PageResult>>(emptyMap()) }
    val loadedPages = remember(source, mode, selected) { HashSet<Int>() }
    val pendingPages = remember(source, mode, selected) { HashSet<Int>() }
    val listState = remember(source, mode, selected) { LazyListState() }
    LaunchedEffect(source, mode, selected, refreshKey) {
        val category = selected ?: return@LaunchedEffect
        // The loader fills the category's cache (snapshot, Xtream API or raw M3U cache) before its first page is read.
        withContext(Dispatchers.IO) { runCatching { CatalogLoader.loadProgressive(context, source, mode, category) } }
        val first = readLocalPage(context, source, mode, category, 0)
        if (first == null) {
            itemCount.value = 0
            return@LaunchedEffect
        }
        loadedPages.clear()
        pages.value = emptyMap()
        applyPage(loadedPages, itemCount, pages, first)
        val key = CatalogDatabase.sourceKey(source) + "|" + mode.name + "|" + category.id
        snapshotFlow { visibleDataRange(listState, itemCount.value) }
            .distinctUntilChanged()
            .collect(PageRangeLoader(key, loadedPages, pendingPages, itemCount, context, source, mode, category, pages))
    }
    // A live category's rows show the programme airing now, batch-read off the main thread from the
    // imported guide (personal EPG database or the built-in server's cache) for the pages read so
    // far; again when a guide sync lands and every 30 s.
    val nowNext = remember(source, mode, selected) { mutableStateOf<Map<String, EpgNowNext>>(emptyMap()) }
    val guideVersion = EpgCache.syncVersionHolder.collectAsState().value + LocalEpgRepository.requestCounterFlow.collectAsState().value
    LaunchedEffect(mode, pages.value, guideVersion) {
        while (mode == CacheStore.LIVE) {
            val ids = pages.value.values.flatMap { page -> page.items.map { it.id } }
            nowNext.value = withContext(Dispatchers.IO) { EpgCache.loadNowNextBatch(context, source, ids, System.currentTimeMillis() / 1000L) }
            delay(30_000L)
        }
    }
    // While shown, a live category's visible rows subscribe to the guide's now/next refresh, which
    // fetches what the imported guide lacks for them (the reads above follow its sync version).
    val shownRows = remember(source, mode, selected) {
        unnamed.NowNextSubscriber {
            // Row 0 is the header, so list row i shows item i - 1.
            listState.layoutInfo.visibleItemsInfo.mapNotNull { row ->
                val index = row.index - 1
                pages.value[pageOffsetFor(index)]?.items?.getOrNull(index - pageOffsetFor(index))?.id
            }
        }
    }
    LaunchedEffect(source, mode, selected) {
        if (mode == CacheStore.LIVE) {
            snapshotFlow { shownRows.streamIds() }.collect { EpgCache.refreshNowNext(context, source, shownRows, System.currentTimeMillis()) }
        }
    }

    val shown = details
    if (shown != null) {
        CatalogItemDetails(source, shown, { details = null }, modifier, selected)
        return
    }
    if (managing) {
        CategoryManagementScreen(source, mode, { managing = false }, { changed -> if (changed == mode) visibilityRevision++ }, modifier)
        return
    }
    val all = categories
    val list = all?.filter { it.id !in hidden }
    when {
        list == null -> BrowserLoading(AppLocale.translate("loading_catalog"), modifier)
        all.isNullOrEmpty() -> BrowserEmptyState(AppLocale.translate("no_category_found"), "", modifier = modifier)
        else -> Row(modifier.fillMaxSize()) {
            LazyColumn(Modifier.width(220.dp).fillMaxHeight().background(BrowserPanelColor)) {
                item {
                    Text(
                        "⚙ " + AppLocale.translate("categories"),
                        color = BrowserMutedColor,
                        modifier = Modifier.fillMaxWidth().clickable { managing = true }.padding(12.dp),
                    )
                }
                items(list, key = { it.id }) { category ->
                    Text(
                        category.title,
                        color = BrowserTextColor,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.fillMaxWidth()
                            .background(if (category == selected) BrowserSelectedColor else Color.Transparent)
                            .clickable { selected = category }
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                    )
                }
            }
            val count = itemCount.value
            val category = selected
            if (category == null || count < 0) {
                BrowserLoading(AppLocale.translate("loading_catalog"), Modifier.weight(1f))
            } else if (count == 0) {
                BrowserEmptyState(AppLocale.translate("no_content"), AppLocale.translate("category_empty"), modifier = Modifier.weight(1f))
            } else {
                val loaded = pages.value
                LazyColumn(Modifier.weight(1f).fillMaxHeight(), state = listState) {
                    // Row 0 is the header, so item i of the category is list row i + 1.
                    item(key = "header") {
                        Text(
                            category.title + " (" + count + ")",
                            color = BrowserMutedColor,
                            fontSize = 13.sp,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        )
                    }
                    items(count) { index ->
                        val offset = pageOffsetFor(index)
                        val item = loaded[offset]?.items?.getOrNull(index - offset)
                        if (item == null) {
                            // A row whose page is still being read.
                            Text("…", color = BrowserMutedColor, modifier = Modifier.height(76.dp).padding(horizontal = 12.dp, vertical = 6.dp))
                        } else {
                            CatalogItemRow(item.name, item.logo, nowNext.value[item.id]?.current?.title ?: item.rating) {
                                if (mode == CacheStore.LIVE) {
                                    unnamed.openCatalogItem(context, source, item, selected)
                                } else {
                                    details = item
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The category management page for a source: the three types, select all / deselect all, and one
 * switch per category; a change is saved at once (prefs vegeta_category_visibility).
 */
@Composable
fun CategoryManagementScreen(
    source: CatalogSource,
    startMode: CacheStore,
    onBack: () -> Unit,
    onVisibilityChanged: (CacheStore) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val categoriesByType = remember(source) { mutableStateMapOf<CacheStore, List<Category2>>() }
    val hiddenByType = remember(source) { mutableStateMapOf<CacheStore, Set<String>>() }
    val messagesByType = remember(source) { mutableStateMapOf<CacheStore, String?>() }
    val selectedType = remember(source) { mutableStateOf(startMode) }
    // The type whose categories are being read; it shows the loading state until they arrive.
    val loadingType = remember(source) { mutableStateOf(startMode) }
    val type = selectedType.value
    LaunchedEffect(source, type) {
        if (categoriesByType.containsKey(type)) return@LaunchedEffect
        loadingType.value = type
        val found = runCatching { loadBrowserCategories(context, source, type) }.getOrNull()
        ensureActive()
        if (found == null) messagesByType[type] = AppLocale.translate("load_categories_error")
        val list = found ?: emptyList()
        val hidden = loadHiddenCategories(context, source, type)
        hiddenByType[type] = hidden
        categoriesByType[type] = list
    }
    Box(modifier.fillMaxSize().background(Color(0xFF11141B))) {
        CategoryManagementContent(
            inventory = false,
            categoriesByType = categoriesByType,
            hiddenByType = hiddenByType,
            messagesByType = messagesByType,
            onBackClick = onBack,
            selectedTypeState = selectedType,
            loadingTypeState = loadingType,
            context = context,
            source = source,
            onVisibilityChanged = onVisibilityChanged,
        )
    }
}
