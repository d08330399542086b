/*
 * Runs one of nine branches selected by kind, each reading five captured objects from untyped
 * slots plus the one input passed to run. Constructors fix kind and fill the slots: the general
 * constructor takes kind explicitly, while the three typed constructors set kinds 4, 2 and 8. The
 * branches load a resource, snapshot a text field, report sync progress, register list and pager
 * content, parse and score one live stream, advance a paginator, draw a cursor line, and rebuild
 * settings entries. Each slot must hold the type its branch casts to, or run throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class TaskLambda implements ColumnContent2 {
    /**
     * Branch selector for run: 0 to 7 each pick a case, and any other value, including the 8 set
     * by the settings constructor, runs the default branch.
     */
    public final int kind;
    /**
     * The five slots carry no fixed type; each branch of run casts them to what it needs, so their
     * meaning depends on kind.
     */
    public final Object state;
    public final Object source;
    public final Object items;
    public final Object sink;
    public final Object cache;

    /**
     * Typed constructor for the stream-parsing branch: sets kind 4 and stores the counter,
     * playlist, rule list, score map and match map.
     */
    public TaskLambda(WriterRef state, PlaylistSource source, ArrayList items, HashMap cache, LinkedHashMap sink) {
        this.kind = 4;
        Set emptySet = ParseUtils.EMPTY;
        this.state = state;
        this.source = source;
        this.items = items;
        this.cache = cache;
        this.sink = sink;
    }

    @Override
    public final Object run(Object input) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object cache = this.cache;
        Object sink = this.sink;
        Object items = this.items;
        Object source = this.source;
        Object state = this.state;
        switch (kind) {
            // Loads the resource for key and request, passing a TaskOwner that wraps the mutable
            // value, stores the result in holder.value and returns a TaskResult over that holder;
            // the Token input is not read.
            case 0: {
                ResultHolder holder = (ResultHolder) state;
                ResourceLoader loader = (ResourceLoader) source;
                String key = (String) items;
                RequestKey request = (RequestKey) cache;
                MutableValue ms = (MutableValue) sink;
                Token token = (Token) input;
                holder.value = loader.load(key, request, new TaskOwner(0, ms));
                return new TaskResult(0, holder);
            }
            // Copies the captured range, option, renderer and content into the snapshot, plus the
            // text state, keyboard options and layout of the channel's node; when there is no
            // node, those three are set to null.
            case 1: {
                SelectionRange range = (SelectionRange) state;
                ChannelSource channelSource = (ChannelSource) source;
                Option option = (Option) items;
                Renderer renderer = (Renderer) cache;
                ColumnContent2 content = (ColumnContent2) sink;
                FieldSnapshot snapshot = (FieldSnapshot) input;
                TextInputModifierNode node = channelSource.node;
                snapshot.range = range;
                snapshot.option = option;
                snapshot.renderer = renderer;
                snapshot.content = content;
                snapshot.textState = node != null ? node.textFieldState : null;
                snapshot.keyboardOptions = node != null ? node.keyboardOptions : null;
                snapshot.layout = node != null ? (LayoutInfo) CloseUtil.getProperty(node, PropertyKeys.KEY) : null;
                return UnitValue.INSTANCE;
            }
            case 2: {
                String str = (String) items;
                AtomicReference atomicReference = (AtomicReference) state;
                WriterRef writerRef = (WriterRef) source;
                Context context = (Context) cache;
                CategoryRepository categoryRepository = (CategoryRepository) sink;
                int intValue = (Integer) input;
                CatalogSyncManager catalogSyncManager = CatalogSyncManager.INSTANCE;
                CatalogSyncManager.checkCancelled(str);
                // The cancellation check for the key runs first, then an error stored in the
                // reference is rethrown, so no progress is reported after a failure.
                RuntimeException error = (RuntimeException) atomicReference.get();
                if (error != null) {
                    throw error;
                }
                // Maps 0 to 100 percent onto the 70 to 99 band: the input is clamped to 0..100,
                // multiplied by 29 and divided by 100 with integer division, then 70 is added. For
                // example, 50 gives 1450/100 = 14, so 84; 100 gives 99; and -5 clamps to 0 and
                // gives 70.
                int coerceIn = CommonUtils.clamp(CommonUtils.clamp(intValue, 0, 100) * 29 / 100 + 70, 70, 99);
                // Notifies only when the banded value changes, so inputs 50 and 51 (both 84) are
                // reported once; the total passed is always 100.
                if (coerceIn != writerRef.progress) {
                    writerRef.progress = coerceIn;
                    catalogSyncManager.notifyProgress(context, categoryRepository, str, coerceIn, 100);
                }
                return UnitValue.INSTANCE;
            }
            // Registers one lazy item per list element, keyed and typed through accessors over the
            // list and rendered by an ItemRenderer with both maps, the tracker and the lambda,
            // then appends one more content entry with Placeholders.NONE.
            case 3: {
                ArrayList list = (ArrayList) state;
                Map map = (Map) source;
                Map map2 = (Map) items;
                Tracker tracker = (Tracker) cache;
                ComposeLambda composeLambda = (ComposeLambda) sink;
                ContentScope contentScope = (ContentScope) input;
                contentScope.getClass();
                IntMapper intMapper = new IntMapper(13);
                int size = list.size();
                ItemKey objectPropertyBKey = new ItemKey(0, intMapper, list);
                ListItemAccessor objectPropertyBType = new ListItemAccessor(0, list);
                ItemRenderer listRendererComposable = new ItemRenderer(list, map, map2, tracker, composeLambda);
                contentScope.items(size, objectPropertyBKey, objectPropertyBType, new KeyedLambda(802480018, true, listRendererComposable));
                ContentScope.addContent(contentScope, null, Placeholders.NONE, 3);
                return UnitValue.INSTANCE;
            }
            case 4: {
                // Parses one live stream and keeps, per category rule, the entry with the highest match score.
                WriterRef counter = (WriterRef) state;
                Set emptySet = ParseUtils.EMPTY;
                PlaylistSource playlist = (PlaylistSource) source;
                ArrayList rules = (ArrayList) items;
                HashMap scores = (HashMap) cache;
                Map matches = (LinkedHashMap) sink;
                String[] names = new String[2];
                String[] ids = new String[2];
                JSONObject json = (JSONObject) input;
                json.getClass();
                // Counted before validation, so objects that are later skipped still advance the
                // counter.
                counter.progress++;
                // The id candidates are stream_id and the result of JsonText.orField for "id", and
                // firstNonBlank picks the first usable one; names follow the same pattern with
                // name and stream_display_name.
                ids[1] = JsonText.orField(ids[0] = json.optString("stream_id", ""), json, "id", "");
                String id = ParseUtils.firstNonBlank(ids);
                names[1] = JsonText.orField(names[0] = json.optString("name", ""), json, "stream_display_name", "");
                String name = ParseUtils.firstNonBlank(names);
                CategorizedItem entry;
                // A blank id or name yields no entry, and run then returns false without touching
                // the scores.
                if (!TextOps.isBlank(id) && !TextOps.isBlank(name)) {
                    // The server passes through TextOps.trimEnd with '/' before "/live/" is
                    // appended; user, password and id each pass through ParseUtils.encode before
                    // entering the path.
                    String server = TextOps.trimEnd(playlist.url, '/');
                    String user = ParseUtils.encode(playlist.username);
                    String password = ParseUtils.encode(playlist.password);
                    String streamId = ParseUtils.encode(id);
                    String streamUrl = JsonText.finish(new StringBuilder().append(server).append("/live/").append(user).append("/")
                            .append(password), "/", streamId, ".m3u8");
                    String category;
                    StreamEntry streamEntry = new StreamEntry(id, name,
                            ParseUtils.firstNonBlank(category = json.optString("category_name", ""), JsonText.orField(category, json, "group", "")),
                            Objects.requireNonNull(json.optString("stream_icon", "")), "", streamUrl, AppSettings.LIVE, 0L, 0L);
                    // A blank category_id falls back to "0", the same value passed to readString
                    // as its default.
                    String categoryId = JsonText.readString(json, "category_id", "0");
                    String groupId = !TextOps.isBlank(categoryId) ? categoryId : "0";
                    entry = new CategorizedItem(streamEntry, groupId);
                } else {
                    entry = null;
                }
                if (entry != null) {
                    StreamEntry matched = entry.item;
                    int ruleCount = rules.size();
                    int index = 0;
                    while (index < ruleCount) {
                        Object element = rules.get(index);
                        index++;
                        CategoryRule rule = (CategoryRule) element;
                        String ruleKey = rule.key;
                        String targetKey = rule.key;
                        Integer current = (Integer) scores.get(ruleKey);
                        // Rules already scored at 96 or above are settled and skip scoring; a
                        // missing score counts as 0.
                        if ((current != null ? current.intValue() : 0) >= 96) {
                            continue;
                        }
                        Iterator iterator = rule.keywords.iterator();
                        Integer best;
                        // Best is the highest ParseUtils.score of the stream name across the
                        // rule's keywords; a rule with no keywords scores 0.
                        if (!iterator.hasNext()) {
                            best = null;
                        } else {
                            String keyword = (String) iterator.next();
                            best = ParseUtils.score(matched.name, keyword);
                            while (iterator.hasNext()) {
                                String nextKeyword = (String) iterator.next();
                                Integer candidate = ParseUtils.score(matched.name, nextKeyword);
                                if (((Comparable) best).compareTo((Object) candidate) < 0) {
                                    best = candidate;
                                }
                            }
                        }
                        int bestScore = best != null ? best : 0;
                        Integer previous = (Integer) scores.get(targetKey);
                        // Only a strictly greater score replaces, so a tie keeps the earlier
                        // stream and a score of 0 is never stored. For example, with a previous
                        // score of 80, a new 90 stores 90 and this entry, and a later 90 changes
                        // nothing.
                        if (bestScore > (previous != null ? previous.intValue() : 0)) {
                            scores.put(targetKey, bestScore);
                            matches.put(targetKey, entry);
                        }
                    }
                    // Returns true when there are no rules or every rule has reached 96; a single
                    // rule below 96 makes it return false.
                    if (rules.isEmpty()) {
                        return true;
                    }
                    int ruleCount2 = rules.size();
                    int index2 = 0;
                    while (index2 < ruleCount2) {
                        Object element = rules.get(index2);
                        index2++;
                        Integer current = (Integer) scores.get(((CategoryRule) element).key);
                        if ((current != null ? current.intValue() : 0) < 96) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
            // Takes the page at the paginator's cursor. When one exists, it advances past that
            // page, merges it into the held page, converts the merged start to an offset and
            // stores it, and sets channelRef.flag to whether that offset is not near the input.
            // Returns whether a page was found.
            case 5: {
                Paginator paginator = (Paginator) state;
                PageHolder pageHolder = (PageHolder) source;
                OffsetRef offset = (OffsetRef) items;
                Converter converter = (Converter) cache;
                ChannelRef channelRef = (ChannelRef) sink;
                float floatValue = (Float) input;
                Page page = Paginator.pageOf(paginator.cursor);
                if (page != null) {
                    paginator.advance(page);
                    Page value = ((Page) pageHolder.page).merge(page);
                    pageHolder.page = value;
                    channelRef.flag = !ColorPalette.isNear((offset.value = converter.toValue(converter.toPosition(value.start))) - floatValue);
                }
                return Boolean.valueOf(page != null);
            }
            // Draws a vertical line from the top to the bottom of the layout box at the range
            // position, skipped entirely while alpha is 0.
            case 6: {
                Drawing drawing = (Drawing) state;
                OffsetTranslator textLayout = (OffsetTranslator) source;
                SelectionRange textRange = (SelectionRange) items;
                LayoutHolder layoutHolder = (LayoutHolder) cache;
                PaintApplier paintApplier = (PaintApplier) sink;
                DrawingScope contentDrawScope = (DrawingScope) input;
                contentDrawScope.reset();
                DrawState drawState = contentDrawScope.drawState;
                float a = drawing.alpha.value();
                if (a != 0.0f) {
                    long packedRange = textRange.packed;
                    int rangeFlags = SelectionRangeDefaults.FLAGS;
                    // The high 32 bits of the packed range are converted to a layout offset.
                    int layoutOffset = textLayout.toLayoutOffset((int) (packedRange >> 32));
                    LayoutResult layoutResult = layoutHolder.get();
                    // Without a layout result a zero box is used, so the line sits at x equal to
                    // half the stroke width and has no height.
                    Box box = layoutResult != null ? layoutResult.paragraphs.getBoxAt(layoutOffset) : new Box(0.0f, 0.0f, 0.0f, 0.0f);
                    // The stroke width is 2 dp floored to whole pixels, never below 1; for
                    // example, 2 dp at 2.75 px per dp gives 5.5, which floors to 5.
                    float fFloor = (float) Math.floor(contentDrawScope.dpToPx(2.0f));
                    if (fFloor < 1.0f) {
                        fFloor = 1.0f;
                    }
                    float f11 = box.left;
                    float f12 = fFloor / 2.0f;
                    float f13 = f11 + f12;
                    // The x position is box.left plus half the stroke, clamped between half the
                    // stroke and the draw width minus half, which keeps the whole stroke inside
                    // the area.
                    float intBitsToFloat = Float.intBitsToFloat((int) (drawState.getSizePacked() >> 32)) - f12;
                    if (f13 > intBitsToFloat) {
                        f13 = intBitsToFloat;
                    }
                    if (f13 < f12) {
                        f13 = f12;
                    }
                    // Odd widths centre on a half pixel and even widths on a whole pixel: width 3
                    // at x 11.2 gives 11.5, and width 2 at x 11.3 gives 11.
                    float fFloor2 = ((int) fFloor) % 2 == 1 ? ((float) Math.floor(f13)) + 0.5f : (float) Math.rint(f13);
                    // Each point packs x into the high 32 bits and y into the low 32 bits as raw
                    // float bits.
                    long packed = ((long) Float.floatToRawIntBits(fFloor2) << 32) | (Float.floatToRawIntBits(box.top) & 4294967295L);
                    long packed2 = ((long) Float.floatToRawIntBits(fFloor2) << 32) | (Float.floatToRawIntBits(box.bottom) & 4294967295L);
                    CanvasTarget canvas = drawState.style.renderer;
                    PaintHolder paintHolder = drawState.paintHolder;
                    // The paint holder is created once per draw state and reused on later draws.
                    if (paintHolder == null) {
                        paintHolder = Shapes.create();
                        paintHolder.setStyle(1);
                        drawState.paintHolder = paintHolder;
                    }
                    Paint paint = paintHolder.paint;
                    paintApplier.apply(a, drawState.getSizePacked(), paintHolder);
                    // Each paint property is written only when it differs, so repeated draws leave
                    // an already-configured paint unchanged.
                    if (!ValueUtils.areEqual(paintHolder.shader, null)) {
                        paintHolder.setShader(null);
                    }
                    if (paintHolder.cap != 3) {
                        paintHolder.setCap(3);
                    }
                    if (paint.getStrokeWidth() != fFloor) {
                        paintHolder.setStrokeWidth(fFloor);
                    }
                    if (paint.getStrokeMiter() != 4.0f) {
                        paint.setStrokeMiter(4.0f);
                    }
                    if (paintHolder.getBlend() != 0) {
                        paintHolder.setBlend(0);
                    }
                    if (paintHolder.getMaskFilter() != 0) {
                        paintHolder.setMaskFilter(0);
                    }
                    if (!paint.isFilterBitmap()) {
                        paintHolder.setFilterQuality(1);
                    }
                    canvas.drawLine(packed, packed2, paintHolder);
                }
                return unit;
            }
            // Adds the pager content first; when the holder has pages, it then adds a placeholder
            // entry and one item per page, each rendered with the holder, context and repository.
            case 7: {
                Holder holder2 = (Holder) state;
                PageState pagerState = (PageState) source;
                NoArgFunction supplier = (NoArgFunction) items;
                Context context2 = (Context) cache;
                CategoryRepository categoryRepository2 = (CategoryRepository) sink;
                ContentScope contentScope2 = (ContentScope) input;
                contentScope2.getClass();
                PagerContent pagerContentComposable = new PagerContent(pagerState, holder2, supplier, context2, categoryRepository2, 4);
                ContentScope.addContent(contentScope2, null, new KeyedLambda(1342630536, true, pagerContentComposable), 3);
                List list2 = holder2.pages;
                if (!list2.isEmpty()) {
                    ContentScope.addContent(contentScope2, null, RequestKey.PLACEHOLDER, 3);
                    KeyMapper keyMapper = new KeyMapper(11);
                    int size2 = list2.size();
                    ItemKey objectPropertyBKey2 = new ItemKey(24, keyMapper, list2);
                    PageAccessor objectPropertyBType2 = new PageAccessor(17, list2);
                    ComposeLambda2 pageRendererComposable = new ComposeLambda2(list2, holder2, context2, categoryRepository2, 5);
                    contentScope2.items(size2, objectPropertyBKey2, objectPropertyBType2, new KeyedLambda(802480018, true, pageRendererComposable));
                }
                return unit;
            }
            // Used for kind 8 and any unmatched kind. Rebuilds the entries from the list in sink
            // and writes them to cache, but only when the emitted settings object is the captured
            // one by reference.
            default: {
                AppSettings appSettings = (AppSettings) state;
                Context context3 = (Context) source;
                CategoryRepository categoryRepository3 = (CategoryRepository) items;
                ReadableState readableState = (MutableValue) sink;
                MutableValue mutableState2 = (MutableValue) cache;
                AppSettings appSettings2 = (AppSettings) input;
                appSettings2.getClass();
                if (appSettings2 == appSettings) {
                    mutableState2.setValue(DialogHost.buildEntries(context3, categoryRepository3, appSettings, (List) readableState.getValue()));
                }
                return unit;
            }
        }
    }

    /**
     * General constructor: kind chooses the branch, and the caller must supply slot types that
     * match that branch's casts.
     */
    public TaskLambda(Object state, Object source, Object items, Object cache, Object sink, int kind) {
        this.kind = kind;
        this.state = state;
        this.source = source;
        this.items = items;
        this.cache = cache;
        this.sink = sink;
    }

    /**
     * Constructor for the progress branch; the slot order differs from the parameter order, with
     * key stored in items and the error in state.
     */
    public TaskLambda(String key, AtomicReference error, WriterRef writer, Context context, CategoryRepository repo) {
        this.kind = 2;
        this.items = key;
        this.state = error;
        this.source = writer;
        this.cache = context;
        this.sink = repo;
    }

    /**
     * Constructor for the settings branch; sink is read as the current list and cache receives the
     * rebuilt entries.
     */
    public TaskLambda(AppSettings state, Context source, CategoryRepository items, MutableValue sink, MutableValue cache) {
        this.kind = 8;
        this.state = state;
        this.source = source;
        this.items = items;
        this.sink = sink;
        this.cache = cache;
    }
}
