/*
 * Packs many small two-argument functions into one PairFunction. The constructor stores a tag and
 * a payload, and apply switches on the tag, casts the payload and both arguments to the types that
 * branch expects, and returns that branch's result. The branches cover rectangle containment
 * checks, filtering a numeric value, parsing stream URLs into a shared cache, composing UI rows
 * and text, recording drag offsets, ordering two laid-out items by position, finding delimiter
 * characters and building a drawer key. Any tag other than 0 to 20 falls to the default branch, so
 * a tag that does not match its payload shows up as a ClassCastException at the casts.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.Context;
import android.graphics.RectF;
import android.view.textclassifier.TextClassification;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LambdaDispatch implements PairFunction {
    /**
     * Captured object of the branch picked by tag; its runtime type must match what that branch
     * casts it to.
     */
    public final Object payload;
    /**
     * Selects the branch in apply; fixed at construction together with the payload.
     */
    public final int tag;

    public LambdaDispatch(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * Several branches cast or dereference an argument they otherwise ignore, such as the Integer
     * changed flags, so a null or wrongly typed argument fails at that cast even when the branch
     * never uses its value.
     */
    @Override
    public final Object apply(Object p1, Object p2) {
        switch (this.tag) {
            // Converts both RectF values to RectFrame before testing. For reporter kind 21 the
            // first frame's contains check is applied to the whole second frame. For any other
            // kind the test only asks whether the second frame contains the first frame's center
            // point, which is a looser match.
            case 0: {
                ErrorReporter errorReporter = (ErrorReporter) this.payload;
                RectF rectF = (RectF) p1;
                RectF rectF2 = (RectF) p2;
                RectFrame rectFrame = RectConversions.fromRectF(rectF);
                RectFrame rectFrame2 = RectConversions.fromRectF(rectF2);
                boolean matches;
                switch (errorReporter.kind) {
                    case 21:
                        matches = rectFrame.contains(rectFrame2);
                        break;
                    default:
                        matches = rectFrame2.containsPoint(rectFrame.center());
                        break;
                }
                return Boolean.valueOf(matches);
            }
            case 1: {
                ValueFilter filter = (ValueFilter) this.payload;
                SelectionScope scope = (SelectionScope) p1;
                Long value = (Long) p2;
                // Returns the same Long when the filter accepts it and null otherwise, so the
                // caller reads null as rejection.
                return ValueFilters.accepts(filter, value.longValue()) ? value : null;
            }
            // Records one StreamEntry2 per LIVE-mode subject in the cache, keyed by subject id.
            // Subjects in any other mode return UnitResult without touching the cache.
            case 2: {
                StreamCache cache = (StreamCache) this.payload;
                ShareSubject subject = (ShareSubject) p1;
                String label = (String) p2;
                // These getClass calls throw NullPointerException on a null subject or label
                // before any parsing starts.
                subject.getClass();
                label.getClass();
                String url = subject.url;
                if (subject.mode == CacheStore.LIVE) {
                    // The display name is the trimmed first capture group when the whole label
                    // matches namePattern. With no match or no group, name becomes the empty
                    // string.
                    RegexMatch match = PatternSupport.matchEntire(StreamUrls.namePattern, label);
                    String group;
                    String trimmedName = null;
                    if (match != null && (group = (String) CollectionUtils2.getOrNull(1, match.groupValues())) != null) {
                        trimmedName = StringSupport.trim(group).toString();
                    }
                    String name = trimmedName == null ? "" : trimmedName;
                    String streamId = "";
                    ProviderIdentity providerIdentity = (ProviderIdentity) cache.identity;
                    // The provider identity is parsed from the URL and cached on the StreamCache.
                    // A null result is stored as well, so a URL without the expected live path is
                    // parsed again on every call.
                    if (providerIdentity == null) {
                        Object createFailure;
                        try {
                            // A malformed URL is caught and wrapped in ResultFailure, which
                            // becomes null on the next line, so the identity stays null instead of
                            // throwing.
                            createFailure = new URL(StringSupport.trim(url).toString());
                        } catch (Throwable t) {
                            createFailure = new ResultFailure(t);
                        }
                        URL url2 = (URL) (createFailure instanceof ResultFailure ? null : createFailure);
                        ProviderIdentity identity = null;
                        if (url2 != null) {
                            String path2 = url2.getPath();
                            // Splitting on '/' yields an empty first segment for a leading slash.
                            // Blank segments are dropped, so "/live//a/b/c" becomes live, a, b, c.
                            Iterable segments = StringSupport.split(path2 == null ? "" : path2, new char[]{'/'});
                            ArrayList arrayList = new ArrayList();
                            for (Object next : segments) {
                                if (!StringSupport.isBlank((String) next)) {
                                    arrayList.add(next);
                                }
                            }
                            int liveIndex = -1;
                            for (int index = 0; index < arrayList.size(); index++) {
                                if (TextMatching.textEquals((String) arrayList.get(index), "live", true)) {
                                    liveIndex = index;
                                    break;
                                }
                            }
                            // Needs at least three segments after the first case-insensitive
                            // "live". For example, live/news/evening/42.m3u8 gives channel news
                            // and slug evening; live/news/evening alone is too short.
                            if (liveIndex >= 0 && arrayList.size() > liveIndex + 3) {
                                String channel = StreamUrls.decodeSegment((String) arrayList.get(liveIndex + 1));
                                String slug = StreamUrls.decodeSegment((String) arrayList.get(liveIndex + 2));
                                if (!StringSupport.isBlank(channel) && !StringSupport.isBlank(slug)) {
                                    // The host comes from the raw URL string, not the trimmed one.
                                    // A null host leaves the identity null even when channel and
                                    // slug were found.
                                    String host = StreamUrls.extractHost(url);
                                    if (host != null) {
                                        identity = new ProviderIdentity(host, channel, slug);
                                    }
                                }
                            }
                        }
                        cache.identity = identity;
                    }
                    StreamUrls urls = StreamUrls.INSTANCE;
                    ProviderIdentity parentIdentity = (ProviderIdentity) cache.identity;
                    Object createFailure2;
                    try {
                        // A second parse of the URL, this time for the query and the fallback
                        // path. If it fails, streamId stays the empty string.
                        createFailure2 = new URL(url);
                    } catch (Throwable t2) {
                        createFailure2 = new ResultFailure(t2);
                    }
                    URL url3 = (URL) (createFailure2 instanceof ResultFailure ? null : createFailure2);
                    if (url3 != null) {
                        String query = url3.getQuery();
                        // Missing stream_id and id parameters are passed as empty strings to
                        // pickStreamId. A blank result is treated as no pick, so the path fallback
                        // runs.
                        Map params = StreamUrls.parseQuery(query == null ? "" : query);
                        String rawStreamId = (String) params.get("stream_id");
                        String externalStreamId = rawStreamId == null ? "" : rawStreamId;
                        String rawId = (String) params.get("id");
                        String picked = StreamUrls.pickStreamId(externalStreamId, rawId == null ? "" : rawId);
                        if (StringSupport.isBlank(picked)) {
                            picked = null;
                        }
                        if (picked != null) {
                            streamId = picked;
                        } else {
                            // Fallback path: take the last non-blank path segment without its
                            // final extension. For example, .../live/a/b/1234.ts gives 1234.
                            String path4 = url3.getPath();
                            Iterable segments2 = StringSupport.split(path4 == null ? "" : path4, new char[]{'/'});
                            ArrayList arrayList2 = new ArrayList();
                            for (Object next2 : segments2) {
                                if (!StringSupport.isBlank((String) next2)) {
                                    arrayList2.add(next2);
                                }
                            }
                            String lastSegment = (String) CollectionUtils2.lastOrNull(arrayList2);
                            String basename = StringSupport.substringBeforeLast(lastSegment == null ? "" : lastSegment, '.');
                            // only a numeric last segment counts as a stream id
                            if (TextMatching.toLongOrNull(basename) != null) {
                                // Without a cached identity, the numeric basename is kept only
                                // when the path has the same shape the identity parse requires: a
                                // live segment followed by at least three more. With an identity
                                // it is kept directly.
                                if (parentIdentity == null) {
                                    int liveIndex = -1;
                                    for (int index2 = 0; index2 < arrayList2.size(); index2++) {
                                        if (TextMatching.textEquals((String) arrayList2.get(index2), "live", true)) {
                                            liveIndex = index2;
                                            break;
                                        }
                                    }
                                    if (liveIndex >= 0 && arrayList2.size() > liveIndex + 3) {
                                        streamId = basename;
                                    }
                                } else {
                                    streamId = basename;
                                }
                            }
                        }
                    }
                    // Because entries are keyed by subject id, a repeated id replaces the earlier
                    // entry. A LinkedHashMap keeps that key at its first insertion position.
                    Map entries = (LinkedHashMap) cache.entries;
                    String id = subject.id;
                    entries.put(id, new StreamEntry2(id, name, subject.title, streamId));
                }
                return UnitResult.INSTANCE;
            }
            // Composable wrapper: p2 is only null-checked, and the delegate receives
            // changedFlags(1) instead of the incoming flags. Cases 4 and 7 follow the same
            // pattern, and case 8 passes changedFlags(7).
            case 3: {
                CompactStorageLabels labels = (CompactStorageLabels) this.payload;
                UiComposer composer = (UiComposer) p1;
                ((Integer) p2).getClass();
                StorageUsageViews.content(labels, composer, BitUtils.changedFlags(1));
                return UnitResult.INSTANCE;
            }
            case 4: {
                InputFieldModel model = (InputFieldModel) this.payload;
                UiComposer composer = (UiComposer) p1;
                ((Integer) p2).getClass();
                InputFieldViews.content(model, composer, BitUtils.changedFlags(1));
                return UnitResult.INSTANCE;
            }
            case 5: {
                LabelText labelText = (LabelText) this.payload;
                UiComposer composer = (UiComposer) p1;
                ((Integer) p2).getClass();
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                // Reads the text between a matching startGroup and end(false). The two calls must
                // stay paired, or the composer's group structure goes out of balance.
                composerImpl.startGroup(666084174);
                String text = labelText.text;
                composerImpl.end(false);
                return text;
            }
            case 6: {
                // Drag callback: marks the change consumed, then stores the new float in the
                // holder.
                FloatHolder holder = (FloatHolder) this.payload;
                InputChange change = (InputChange) p1;
                float floatValue = (Float) p2;
                change.consume();
                holder.value = floatValue;
                return UnitResult.INSTANCE;
            }
            case 7: {
                ToggleState state = (ToggleState) this.payload;
                UiComposer composer = (UiComposer) p1;
                ((Integer) p2).getClass();
                ToggleViews.content(state, composer, BitUtils.changedFlags(1));
                return UnitResult.INSTANCE;
            }
            case 8: {
                UiModifier modifier = (UiModifier) this.payload;
                UiComposer composer = (UiComposer) p1;
                ((Integer) p2).getClass();
                DetailsViews.content(modifier, composer, BitUtils.changedFlags(7));
                return UnitResult.INSTANCE;
            }
            case 9: {
                // Maps the key through the mapper and casts the result to LookupResult. The
                // Integer argument is only null-checked.
                Mapper mapper = (Mapper) this.payload;
                LookupKey key = (LookupKey) p1;
                ((Integer) p2).getClass();
                return (LookupResult) mapper.map(key);
            }
            case 10: {
                SeekModel model = (SeekModel) this.payload;
                InputChange change = (InputChange) p1;
                // Passes the float carried by p2 to the seek model. Unlike cases 6 and 15, the
                // change is not marked consumed.
                model.update(((FloatValue) p2).value);
                return UnitResult.INSTANCE;
            }
            case 11: {
                CandidateTuple candidate = (CandidateTuple) this.payload;
                UiComposer composer = (UiComposer) p1;
                int intValue = (Integer) p2;
                // Only the low two bits of p2 feed shouldExecute. For example, p2 = 2 gives
                // changed false and flag 0, the only low-bit pattern under which the composer may
                // skip to the group end. Values 0, 1 or 3 set changed.
                boolean changed = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, changed)) {
                    // The row fills the full width, with 16 horizontal and 12 vertical padding,
                    // and children centered vertically.
                    UiModifier rowModifier = Layouts.paddingSymmetric(Sizing.fillMaxWidth(EmptyModifier.INSTANCE, 1.0F), 16.0F, 12.0F);
                    VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
                    RowPolicy rowPolicy = RowPolicies.rowMeasurePolicy(Layouts.START, centerVertically, composerImpl, 48);
                    // The compound key hash is folded to an int with Long.hashCode before being
                    // set on the node.
                    int compositeKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
                    LocalsMap locals = composerImpl.currentLocals();
                    UiModifier materialized = Layouts.materialize(composerImpl, rowModifier);
                    UiNode.COMPANION.getClass();
                    NodeConstructor constructor = UiNodeSetters.CONSTRUCTOR;
                    // A reusable node is created while the composer is inserting and reused
                    // otherwise. The setters that follow apply measure policy, locals, key hash,
                    // defaults and modifier in that order, and end(true) closes the node group.
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposeSupport.set(composerImpl, UiNodeSetters.SET_MEASURE_POLICY, rowPolicy);
                    ComposeSupport.set(composerImpl, UiNodeSetters.SET_LOCALS, locals);
                    ComposeSupport.setKeyHash(composerImpl, compositeKeyHash, UiNodeSetters.SET_COMPOSITE_KEY_HASH);
                    ComposeSupport.apply(composerImpl, UiNodeSetters.SET_DEFAULTS);
                    ComposeSupport.set(composerImpl, UiNodeSetters.SET_MODIFIER, materialized);
                    // Title uses a fixed width of 42 at size 24. The subtitle takes the remaining
                    // width through a weight of 1 at size 15 with emphasis. A size-26 chevron
                    // closes the row.
                    String title = (String) candidate.title;
                    long textColor = TextColors.DEFAULT;
                    long titleSize = ComposeSupport.sp(24);
                    TextComposable.text(title, Sizing.width(EmptyModifier.INSTANCE, 42.0F), textColor, titleSize, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 25008, 0,
                            262120);
                    String subtitle = (String) candidate.subtitle;
                    WeightStyle emphasis = WeightStyle.EMPHASIS;
                    long subtitleSize = ComposeSupport.sp(15);
                    TextComposable.text(subtitle, new WeightModifier(1.0F, true), textColor, subtitleSize, emphasis, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0,
                            262056);
                    TextComposable.text("\u203a", null, textColor, ComposeSupport.sp(26), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24966, 0,
                            262122);
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            }
            case 12: {
                IconItem icon = (IconItem) this.payload;
                UiComposer composer = (UiComposer) p1;
                int intValue = (Integer) p2;
                boolean changed = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, changed)) {
                    // Same skip rule as case 11; draws the label with default styling.
                    TextComposable.text(icon.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            }
            case 13: {
                BadgeItem badge = (BadgeItem) this.payload;
                UiComposer composer = (UiComposer) p1;
                int intValue = (Integer) p2;
                boolean changed = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, changed)) {
                    // The modifier chain runs in this order: full width, rounded background,
                    // 1-unit border, then 12 padding. The padding comes last, so the text sits
                    // inside the bordered box. Both shapes use a corner of 12.
                    TextComposable.text(badge.text,
                            Layouts.paddingAll(UiHelpers.border(Backgrounds.background(Sizing.fillMaxWidth(EmptyModifier.INSTANCE, 1.0F), BadgeColors.BACKGROUND, CornerShapes.rounded(12.0F)), 1.0F, BadgeColors.BORDER, CornerShapes.rounded(12.0F)),
                                    12.0F), ContentColors.TEXT, ComposeSupport.sp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 0,
                            262120);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            }
            case 14: {
                ChipItem chip = (ChipItem) this.payload;
                UiComposer composer = (UiComposer) p1;
                int intValue = (Integer) p2;
                boolean changed = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, changed)) {
                    // Same skip rule as case 11; draws the chip label with default styling.
                    TextComposable.text(chip.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            }
            case 15: {
                Slot slot = (Slot) this.payload;
                InputChange change = (InputChange) p1;
                FloatValue offset = (FloatValue) p2;
                // Like case 6, but the offset arrives wrapped in a FloatValue and is stored in the
                // slot.
                change.consume();
                slot.value = offset.value;
                return UnitResult.INSTANCE;
            }
            case 16: {
                Notifier notifier = (Notifier) this.payload;
                SheetScope scope = (SheetScope) p1;
                Context context = (Context) p2;
                // current() is read once, so the icon and label passed on come from the same pair.
                // Both are null when there is no current pair. The TaggedAction carries the
                // notifier and context for the follow-up action.
                ValuePair current = notifier.current();
                NotifierViews.show(scope, context, false, current != null ? (ActionIcon) current.first : null, current != null ? (ActionLabel) current.second : null, notifier.items,
                        new TaggedAction(27, notifier, context));
                return UnitResult.INSTANCE;
            }
            case 17: {
                // Returns a sort key pair for two laid-out items, each given a bounding box in
                // root coordinates. Example: first at (0,0) and second at (150,10), both 100x40.
                // Vertical overlap is 30, which is at least 20, and horizontal overlap is 0, so
                // the lefts (0,150) are returned. Moving second to (0,50) gives vertical overlap
                // 0, so the tops (0,50) are returned.
                NodeCoordinates root = (NodeCoordinates) this.payload;
                MeasuredItem first = (MeasuredItem) p1;
                MeasuredItem second = (MeasuredItem) p2;
                NodeCoordinates firstCoords = first.coordinates();
                NodeCoordinates secondCoords = second.coordinates();
                // offsets are packed as x in the high 32 bits and y in the low 32 bits
                long secondStart = 0L;
                long firstStart;
                long firstEnd;
                // An item without coordinates gets a zero box at the origin.
                if (firstCoords != null) {
                    firstStart = root.positionOf(firstCoords, 0L);
                    // Size uses the same high/low packing. Its halves are read as ints and added
                    // to the float position to get right and bottom.
                    float right = Float.intBitsToFloat((int) (firstStart >> 32)) + (int) (firstCoords.size() >> 32);
                    float bottom = Float.intBitsToFloat((int) (firstStart & 0xffffffffL)) + (int) (firstCoords.size() & 0xffffffffL);
                    long rightBits = Float.floatToRawIntBits(right);
                    // Bottom is masked to the low 32 bits so its sign-extended bits do not
                    // overwrite the x half holding right.
                    firstEnd = Float.floatToRawIntBits(bottom) & 0xffffffffL | rightBits << 32;
                } else {
                    firstStart = 0L;
                    firstEnd = 0L;
                }
                long secondEnd;
                if (secondCoords != null) {
                    secondStart = root.positionOf(secondCoords, 0L);
                    float right = Float.intBitsToFloat((int) (secondStart >> 32)) + (int) (secondCoords.size() >> 32);
                    float bottom = Float.intBitsToFloat((int) (secondStart & 0xffffffffL)) + (int) (secondCoords.size() & 0xffffffffL);
                    long rightBits = Float.floatToRawIntBits(right);
                    secondEnd = Float.floatToRawIntBits(bottom) & 0xffffffffL | rightBits << 32;
                } else {
                    secondEnd = 0L;
                }
                float firstTop = Float.intBitsToFloat((int) (firstStart & 0xffffffffL));
                float firstBottom = Float.intBitsToFloat((int) (firstEnd & 0xffffffffL));
                float firstLeft = Float.intBitsToFloat((int) (firstStart >> 32));
                float firstRight = Float.intBitsToFloat((int) (firstEnd >> 32));
                float secondTop = Float.intBitsToFloat((int) (secondStart & 0xffffffffL));
                float secondBottom = Float.intBitsToFloat((int) (secondEnd & 0xffffffffL));
                float secondLeft = Float.intBitsToFloat((int) (secondStart >> 32));
                float secondRight = Float.intBitsToFloat((int) (secondEnd >> 32));
                float firstHeight = firstBottom - firstTop;
                float firstWidth = firstRight - firstLeft;
                float secondHeight = secondBottom - secondTop;
                float secondWidth = secondRight - secondLeft;
                // Overlaps are clamped at 0, so disjoint boxes count as no overlap rather than a
                // negative value.
                float verticalOverlap = Math.max(0.0F, Math.min(firstBottom, secondBottom) - Math.max(firstTop, secondTop));
                float horizontalOverlap = Math.max(0.0F, Math.min(firstRight, secondRight) - Math.max(firstLeft, secondLeft));
                // items sharing a row are ordered by x, all others by y
                return (verticalOverlap >= firstHeight * 0.5F || verticalOverlap >= secondHeight * 0.5F)
                        && horizontalOverlap < firstWidth * 0.5F && horizontalOverlap < secondWidth * 0.5F
                        ? UiHelpers.pair(Float.valueOf(firstLeft), Float.valueOf(secondLeft))
                        : UiHelpers.pair(Float.valueOf(firstTop), Float.valueOf(secondTop));
            }
            case 18: {
                // Delimiter finder: searches the sequence from startIndex for any of the payload
                // chars. It returns a pair of index and length 1, or null when no such char
                // remains. For example, chars {','} on "a,b" from 0 gives (1,1).
                char[] chars = (char[]) this.payload;
                CharSequence sequence = (CharSequence) p1;
                int startIndex = (Integer) p2;
                sequence.getClass();
                int index = StringSupport.indexOfAny(sequence, chars, startIndex, false);
                ValuePair match;
                if (index < 0) {
                    match = null;
                } else {
                    match = new ValuePair(Integer.valueOf(index), Integer.valueOf(1));
                }
                return match;
            }
            case 19: {
                TextClassification classification = (TextClassification) this.payload;
                UiComposer composer = (UiComposer) p1;
                ((Integer) p2).getClass();
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                // Reads the classification label inside a paired group. String.valueOf turns a
                // null label into the text "null".
                composerImpl.startGroup(950061013);
                String label = String.valueOf(classification.getLabel());
                composerImpl.end(false);
                return label;
            }
            case 20: {
                RemoteAction action = (RemoteAction) this.payload;
                UiComposer composer = (UiComposer) p1;
                ((Integer) p2).getClass();
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                // Reads the action title inside a paired start/end group and returns it as a
                // String.
                composerImpl.startGroup(-1376593684);
                String title = action.getTitle().toString();
                composerImpl.end(false);
                return title;
            }
            default: {
                // Builds a drawer key from the store's string form and the entry id. For example,
                // a store printing as S and id 7 give "drawer-S-7". Unboxing p1 throws on null,
                // and entry.getClass null-checks the entry.
                CacheStore store = (CacheStore) this.payload;
                ((Integer) p1).intValue();
                CategoryEntry entry = (CategoryEntry) p2;
                entry.getClass();
                String entryId = entry.id;
                return "drawer-" + store + "-" + entryId;
            }
        }
    }

    /**
     * Same as the two-argument constructor; the first int is not stored.
     */
    public LambdaDispatch(int unused, int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }
}
