/*
 * Packs many unrelated no-argument callbacks into one Function0: the opcode chosen at construction
 * selects a branch of invoke, and that branch casts first and second to the types it needs.
 * Branches cover state updates, a slot-table search, persisted watch history and language choice,
 * uninstall and text-action intents, selection handle geometry, and player or peer-connection
 * steps. Branches share no state; each call depends only on the two captured objects, and a wrong
 * operand type for the opcode fails at the cast. Branches with nothing to return give
 * Unit.INSTANCE.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.textclassifier.TextClassification;

import com.velnonex.app.PlayerActivity;
import com.velnonex.app.PlayerActivityKt;
import com.velnonex.app.XtreamBrowserKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

import livekit.org.webrtc.MediaConstraints;
import livekit.org.webrtc.PeerConnection;

import org.json.JSONArray;

public final class ActionDispatcher2 implements Function0 {
    /**
     * Selects the branch run by invoke; values 0 to 28 have their own cases and any other value
     * falls through to the series-details default.
     */
    public final int opcode;

    /**
     * Captured operands whose types depend on opcode; they are fixed at construction and read
     * again on every invoke.
     */
    public final Object first;
    public final Object second;

    public ActionDispatcher2(int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (opcode) {
            // Stores the value produced by the second callback into the first holder's value
            // field, replacing whatever was there.
            case 0: {
                Object target = first;
                ((SourceList) target).value = ((Function0) second).invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                ValueSnapshot snapshot = (ValueSnapshot) first;
                MutableState mutableState = (MutableState) second;
                boolean changed = true;
                // The state is written only when selection or composition differ, so an identical
                // snapshot leaves the stored value as it is.
                if (SelectionRange.equalsRange(snapshot.selection, ((ValueSnapshot) mutableState.getValue()).selection) && Equality.areEqual(snapshot.composition, ((ValueSnapshot) mutableState.getValue()).composition)) {
                    changed = false;
                }
                if (changed) {
                    mutableState.setValue(snapshot);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                PeerUploadSession session = (PeerUploadSession) first;
                PeerConnection peerConnection = (PeerConnection) second;
                Log.d("CatalogP2P", "offer_remote_set ".concat(session.describe()));
                // Hands an AnswerSdpObserver bound to this session and connection, together with
                // empty MediaConstraints, to the connection after logging the session.
                peerConnection.c(new AnswerSdpObserver(session, peerConnection, 1), new MediaConstraints());
                return Unit.INSTANCE;
            }
            case 3: {
                SelectionOwner selectionOwner = (SelectionOwner) first;
                Object target = second;
                // Looks up where target lives in the composer's slot table and returns the path to
                // it joined with the composer's items, or an empty list when it is not found.
                ComposerImpl composerImpl = selectionOwner.composer;
                SlotTable table = composerImpl.slotTable;
                SlotReader reader = table.openReader();
                SlotPosition slotPosition = null;
                try {
                    // Finds the first group node or slot that holds the target, directly or tagged
                    search:
                    for (int group = 0; group < table.groupsSize; group++) {
                        // The node is checked before the group's slots, so when a group's node and
                        // one of its slots both hold target, the group-only position with a null
                        // slot wins.
                        if (reader.isNode(group)) {
                            boolean found = false;
                            Object node = reader.node(group);
                            // Comparison is by reference, not equals; a Tagged wrapper also counts
                            // as a match when its value is the target.
                            if (node == target) {
                                found = true;
                            } else {
                                Tagged tagged = node instanceof Tagged ? (Tagged) node : null;
                                if ((tagged != null ? tagged.value : null) == target) {
                                    found = true;
                                }
                            }
                            if (found) {
                                slotPosition = new SlotPosition(group, null);
                                // This unlabeled break ends the group loop as well, since the node
                                // check sits directly inside it.
                                break;
                            }
                        }
                        int[] groups = reader.groups;
                        int slotStart = SlotGroups.slotStart(groups, group);
                        int nextGroup = group + 1;
                        // Slot count is the distance to the next group's slot start, read from
                        // entry 4 of its five-int record, or to slotsSize for the last group. For
                        // example, if group 2 starts at slot 10 and group 3's record holds 14,
                        // group 2 has 4 slots.
                        int slotCount = (nextGroup < reader.groupsSize ? groups[(nextGroup * 5) + 4] : reader.slotsSize) - slotStart;
                        for (int slot = 0; slot < slotCount; slot++) {
                            boolean found = false;
                            Object slotValue = reader.slot(group, slot);
                            if (slotValue == target) {
                                found = true;
                            } else {
                                Tagged tagged = slotValue instanceof Tagged ? (Tagged) slotValue : null;
                                if ((tagged != null ? tagged.value : null) == target) {
                                    found = true;
                                }
                            }
                            if (found) {
                                slotPosition = new SlotPosition(group, Integer.valueOf(slot));
                                break search;
                            }
                        }
                    }
                } finally {
                    // Closing in finally keeps the reader from staying open when the scan throws.
                    reader.close();
                }
                List list;
                if (slotPosition != null) {
                    int group = slotPosition.group;
                    Integer slot = slotPosition.slot;
                    // A fresh reader is needed because the search reader has already been closed.
                    SlotReader pathReader = table.openReader();
                    ArrayList path;
                    try {
                        path = ModifierBackground.collectPath(pathReader, group, slot);
                    } finally {
                        pathReader.close();
                    }
                    list = CollectionUtils2.plus(path, composerImpl.itemSet());
                } else {
                    list = EmptyItems.INSTANCE;
                }
                return new ListResult(list);
            }
            case 4:
                return new OffsetPacker(Ext.toPacked(((Mapper) first).map((Rect2) ((Function0) second).invoke())));
            case 5: {
                Label label = (Label) first;
                Event event = (Event) second;
                // Delivers the captured event to the label's handler on the calling thread.
                label.handler.handle(event);
                return Unit.INSTANCE;
            }
            case 6: {
                Context ctx = (Context) first;
                HistoryItem newItem = (HistoryItem) second;
                ExecutorService executorService = HistoryStore.executor;
                // getClass() is called only for its effect of throwing when ctx is null.
                ctx.getClass();
                Iterable items = HistoryStore.load(ctx);
                ArrayList filtered = new ArrayList();
                // Drops every stored entry with the same id, so the new item never appears twice.
                for (Object obj : items) {
                    HistoryItem item = (HistoryItem) obj;
                    if (!item.id.equals(newItem.id)) {
                        filtered.add(obj);
                    }
                }
                // Prepends the new item and keeps the first 20, so the newest item is first and
                // the oldest falls off. With 20 stored items and a new id, 21 are built and the
                // last is dropped; if the id was already stored, its old copy is removed first and
                // all 20 remain.
                Iterable capped = CollectionUtils2.take(CollectionUtils2.plus(ArrayUtils.listOf(newItem), filtered), 20);
                JSONArray ja = new JSONArray();
                Iterator it = capped.iterator();
                while (it.hasNext()) {
                    ja.put(HistoryStore.toJson((HistoryItem) it.next()));
                }
                SharedPreferences sharedPref = ctx.getSharedPreferences("vegeta_last_viewed", 0);
                // commit writes synchronously and returns whether the write succeeded, which is
                // what lets this branch detect a failed save.
                boolean saved = sharedPref.edit().putString("items_json", ja.toString()).commit();
                if (saved) {
                    return Unit.INSTANCE;
                }
                // A failed write goes to ThrowHelper.fail instead of returning Unit.
                ThrowHelper.fail("Historique: sauvegarde disque echouee");
                return null;
            }
            // Removes every stored entry whose id is in the given set and rewrites the list under
            // the same preferences file and key as the insert branch; unlike that branch, no
            // length cap applies.
            case 7: {
                Context ctx = (Context) first;
                Set<String> removeIds = (Set) second;
                ExecutorService es = HistoryStore.executor;
                ctx.getClass();
                Iterable items = HistoryStore.load(ctx);
                ArrayList kept = new ArrayList();
                for (Object obj : items) {
                    HistoryItem item = (HistoryItem) obj;
                    if (!removeIds.contains(item.id)) {
                        kept.add(obj);
                    }
                }
                JSONArray ja = new JSONArray();
                for (Object obj : kept) {
                    ja.put(HistoryStore.toJson((HistoryItem) obj));
                }
                SharedPreferences sharedPref = ctx.getSharedPreferences("vegeta_last_viewed", 0);
                boolean saved = sharedPref.edit().putString("items_json", ja.toString()).commit();
                if (saved) {
                    return Unit.INSTANCE;
                }
                ThrowHelper.fail("Historique: sauvegarde disque echouee");
                return null;
            }
            case 8: {
                StateValue stateValue = (StateValue) first;
                CategoryRepository categories = (CategoryRepository) second;
                ViewState value = (ViewState) stateValue.getValue();
                // Pairs the category store's current source value with the current view state;
                // both are read once, so the result reflects them at call time.
                Binding binding = new Binding((Source) ((ValueHolder) categories.store.flow).getValue(), value);
                return new CategoryResult(categories, value, binding);
            }
            case 9: {
                AttemptMarker marker = (AttemptMarker) first;
                MutableState mutableState2 = (MutableState) second;
                // A null marker leaves the state's previous value in place rather than clearing
                // it.
                if (marker != null) {
                    mutableState2.setValue(marker);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                AtomicBoolean flag = (AtomicBoolean) first;
                CountDownLatch latch = (CountDownLatch) second;
                // The flag is set before the count-down, so a thread returning from await on the
                // latch sees it as true.
                flag.set(true);
                latch.countDown();
                return Unit.INSTANCE;
            }
            case 11: {
                CoroutineScope scope = (CoroutineScope) first;
                PendingTask task = (PendingTask) second;
                KotlinHelpers.launch(scope, null, new Launcher(0, null, task), 3);
                return Unit.INSTANCE;
            }
            case 12: {
                Context context = (Context) first;
                Language language = (Language) second;
                boolean initialized = LocalizedStrings.initialized;
                context.getClass();
                language.getClass();
                // The in-memory selection is updated first, then the language code is saved with
                // apply, which returns before the write reaches disk.
                LocalizedStrings.selectedLanguage.setValue(language);
                context.getApplicationContext().getSharedPreferences("vegeta_language_preferences", 0).edit().putString("selected_language", language.code).apply();
                return Unit.INSTANCE;
            }
            case 13: {
                Setting option = (Setting) first;
                ((MutableState) second).setValue(option);
                return Unit.INSTANCE;
            }
            case 14: {
                ErrorReporter reporter = (ErrorReporter) first;
                MeasureNode node = (MeasureNode) second;
                LayoutInfo layoutInfo = Ext.nodeOf(node).layoutInfo;
                node.widthState.getIntValue();
                int height = node.heightState.getIntValue();
                reporter.getClass();
                // Returns one third of the node's current height rounded to the nearest int; a
                // height of 100 gives 33.33, so 33.
                return KotlinHelpers.roundToInt(0.33333334F * height);
            }
            // Cases 15 to 17 forward the second operand to the first callback and discard the
            // callback's result.
            case 15:
                ((Function1) first).invoke((BrowserState) second);
                return Unit.INSTANCE;
            case 16:
                ((Function1) first).invoke((MainTab) second);
                return Unit.INSTANCE;
            case 17:
                ((Function1) first).invoke((Request3) second);
                return Unit.INSTANCE;
            case 18: {
                Context context = (Context) first;
                Badge badge = (Badge) second;
                LoaderLock lock = LoaderLock.INSTANCE;
                LoaderLock.open(context, badge);
                return Unit.INSTANCE;
            }
            case 19: {
                PlayerHandle player = (PlayerHandle) first;
                MutableState remember = (MutableState) second;
                // Only a non-null player is closed, but the state is set to false in every case.
                if (player != null) {
                    ((Closeable2) player).close();
                }
                remember.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 20: {
                PlayerActivity activity = (PlayerActivity) first;
                MutableState fullscreen = (MutableState) second;
                int mode = PlayerActivity.DEFAULT_MODE;
                fullscreen.setValue(Boolean.FALSE);
                // Turns fullscreen off and bumps the activity's refresh counter by one, for
                // example from 3 to 4.
                activity.setRefreshCounter(activity.getRefreshCounter() + 1);
                return Unit.INSTANCE;
            }
            case 21:
                return PlayerActivityKt.onPlayerSubtitleSelected((ToggleState) first, (String) second);
            case 22: {
                PatternMatcher patternMatcher = (PatternMatcher) first;
                String input = (String) second;
                patternMatcher.getClass();
                Matcher matcher = patternMatcher.pattern.matcher(input);
                matcher.getClass();
                // Searches for the first match starting at index 0 of the input.
                return MatchHelpers.find(matcher, 0, input);
            }
            case 23: {
                Context context = (Context) first;
                PackageInfo2 pkg = (PackageInfo2) second;
                List knownCaptureApps = CaptureAppScanner.KNOWN_CAPTURE_APPS;
                String pkgName = pkg.packageName;
                context.getClass();
                // First tries the system uninstall screen for the package; an error thrown by
                // startActivity is captured as a Failure instead of propagating.
                Intent intent = new Intent("android.intent.action.DELETE", Uri.parse("package:".concat(pkgName)));
                intent.addFlags(268435456);
                Object outcome;
                try {
                    context.startActivity(intent);
                    outcome = Boolean.TRUE;
                } catch (Throwable t) {
                    outcome = new Failure(t);
                }
                Boolean fallback = Boolean.FALSE;
                // Falls back to the app details screen when the uninstall screen cannot be opened
                if (!(Boolean) (outcome instanceof Failure ? fallback : outcome)) {
                    Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:".concat(pkgName)));
                    settingsIntent.addFlags(268435456);
                    try {
                        // Errors from the fallback are swallowed, so this branch returns Unit even
                        // when neither screen opens.
                        context.startActivity(settingsIntent);
                    } catch (Throwable t) {
                    }
                }
                return Unit.INSTANCE;
            }
            case 24: {
                SelectionManager selectable = (SelectionManager) first;
                long scrollOffset = ((PackedSize) ((MutableState) second).getValue()).packedValue;
                Selection2 layout = selectable.getSelection();
                // Fixed default packed value, returned unchanged when there is no selection or no
                // active handle.
                long keyEvent = 9205357640488583168L;
                if (layout != null) {
                    Handle activeHandle = selectable.getActiveHandle();
                    // Mapping 1 uses the selection start and 2 the end; 3 fails with the cursor
                    // message, a null handle keeps the default, and any other mapping reports that
                    // no branch matched.
                    switch (activeHandle == null ? -1 : SelectionManagerMappings.$SwitchMap$unnamed$Handle[activeHandle.ordinal()]) {
                        case 1:
                            keyEvent = HandleMath.handlePosition(selectable, scrollOffset, layout.start);
                            break;
                        case 2:
                            keyEvent = HandleMath.handlePosition(selectable, scrollOffset, layout.end);
                            break;
                        case 3:
                            ThrowHelper.fail("SelectionContainer does not support cursor");
                            return null;
                        case -1:
                            break;
                        default:
                            ErrorReporter.noBranchMatched();
                            return null;
                    }
                }
                return new FloatValue(keyEvent);
            }
            case 25: {
                Context context2 = (Context) first;
                TextClassification classification = (TextClassification) second;
                String txt = classification.getText();
                // The text's hash code serves as the request code, 0 when the text is null.
                int hc = txt != null ? txt.hashCode() : 0;
                PendingIntent pendingIntent = PendingIntent.getActivity(context2, hc, classification.getIntent(), 201326592);
                // From API 34 the send passes ActivityOptions built by allowBackgroundStart and a
                // cancelled intent is only logged; on older versions a cancellation is rethrown
                // unchecked through rethrow.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        pendingIntent.send(ActivityOptionsHelper.allowBackgroundStart(ActivityOptions.makeBasic()).toBundle());
                    } catch (PendingIntent.CanceledException canceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + canceledException);
                    }
                } else {
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException canceledException) {
                        throw rethrow(canceledException);
                    }
                }
                return Unit.INSTANCE;
            }
            case 26: {
                CoroutineScope scope = (CoroutineScope) first;
                Function1 block = (Function1) second;
                KotlinHelpers.launch(scope, null, new Loop(block, null, 10), 1);
                return Unit.INSTANCE;
            }
            case 27: {
                Selectable triState = (Selectable) first;
                long dragOffset = ((PackedSize) ((MutableState) second).getValue()).packedValue;
                FloatValue value3 = triState.getDragPosition();
                // Same fixed default as the handle-position branch, returned when any of the
                // checks below fails.
                long keyEvent = 9205357640488583168L;
                if (value3 != null) {
                    long handleOffset = value3.packedValue;
                    AnnotatedText pane = triState.getText();
                    // Nothing is computed for a missing drag position, missing text or empty text.
                    if (pane != null && pane.text.length() != 0) {
                        Handle activeHandle = (Handle) triState.draggingHandle.getValue();
                        int hole = activeHandle == null ? -1 : SelectableMappings.$SwitchMap$unnamed$Handle[activeHandle.ordinal()];
                        if (hole != -1) {
                            long packedIndex;
                            switch (hole) {
                                case 1:
                                case 2: {
                                    long range = triState.currentValue().selection;
                                    int rangeDefault = SelectionRange.DEFAULT;
                                    // Mappings 1 and 2 take the high 32 bits of the packed
                                    // selection and mapping 3 the low 32 bits; for a range packed
                                    // with 5 high and 9 low that gives 5 or 9.
                                    packedIndex = range >> 32;
                                    break;
                                }
                                case 3: {
                                    long range = triState.currentValue().selection;
                                    int rangeDefault = SelectionRange.DEFAULT;
                                    packedIndex = range & 0xFFFFFFFFL;
                                    break;
                                }
                                default:
                                    ErrorReporter.noBranchMatched();
                                    return null;
                            }
                            int pin = (int) packedIndex;
                            EditorState state = triState.state;
                            if (state != null) {
                                LayoutResultProxy parsed = state.layoutResult();
                                if (parsed != null) {
                                    EditorState currentState = triState.state;
                                    if (currentState != null) {
                                        AnnotatedText text = currentState.textDelegate.text;
                                        if (text != null) {
                                            // The selection offset is mapped into transformed text
                                            // and clamped to 0..length, so an offset past the end
                                            // lands on the last position.
                                            int normalized = FloatMath.clampInt(triState.offsetMapping.originalToTransformed(pin), 0, text.text.length());
                                            // Only the x coordinate, the high 32 bits of the drag
                                            // position in inner layout coordinates, is used.
                                            float handlePosition = Float.intBitsToFloat((int) (parsed.toInnerPosition(handleOffset) >> 32));
                                            TextLayout textLayout = parsed.value;
                                            ParagraphLines worker = textLayout.paragraphs;
                                            int lineIndex = worker.lineForOffset(normalized);
                                            float lineLeft = textLayout.lineLeft(lineIndex);
                                            float lineRight = textLayout.lineRight(lineIndex);
                                            // x is clamped between the line's left and right
                                            // edges; taking min and max covers lines whose left
                                            // edge exceeds the right.
                                            float annotated = FloatMath.clampFloat(handlePosition, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight));
                                            // Keeps the handle on its line unless it was dragged too far away horizontally
                                            if (PackedSize.equalsPacked(dragOffset, 0L) || !(Math.abs(handlePosition - annotated) > (int) (dragOffset >> 32) / 2)) {
                                                // Reached when dragOffset is zero or x lies within
                                                // half of its high 32-bit int from the clamped
                                                // value; with 50 there the limit is 25, so an x 30
                                                // past the line edge skips this and keeps the
                                                // default.
                                                float lineStart = worker.lineTop(lineIndex);
                                                // The y coordinate is the vertical middle of the
                                                // line: a top of 10 and a bottom of 30 give 20.
                                                float hscale = (worker.lineBottom(lineIndex) - lineStart) / 2.0f + lineStart;
                                                // Packs x into the high 32 bits and y into the low
                                                // 32 bits as raw float bits.
                                                keyEvent = ((long) Float.floatToRawIntBits(annotated) << 32) | (Float.floatToRawIntBits(hscale) & 0xFFFFFFFFL);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return new FloatValue(keyEvent);
            }
            case 28: {
                TrackPlayer player = (TrackPlayer) first;
                P2pTrack file = (P2pTrack) second;
                // Records 0 as the track's last attempt time, replacing any earlier value, then
                // schedules a refresh with a delay argument of 1000.
                player.lastAttempts.put(file, 0L);
                player.scheduleRefresh(1000L);
                return Unit.INSTANCE;
            }
            default: {
                SeriesDetails series = (SeriesDetails) first;
                Context context = (Context) second;
                // Unlike most branches, this one returns whatever showSeriesDetails returns
                // instead of Unit.
                return XtreamBrowserKt.showSeriesDetails(series, context);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown as it
        // is; the RuntimeException return type lets callers write throw rethrow(e) so the compiler
        // treats the branch as ending there.
        throw (T) thrown;
    }
}
