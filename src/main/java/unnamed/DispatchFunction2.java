/*
 * One function object serving as many small callbacks: the kind fixed at construction picks a
 * branch of apply, which casts the stored payload and the argument to that branch's types.
 * Branches cover collection and map element rendering, pointer and drag handling, scroll offset
 * bookkeeping, semantics and menu traversal, stream URL resolution and edit command formatting.
 * Any kind below 0 or above 28 takes the default branch. A payload or argument of the wrong type
 * for the kind fails with ClassCastException at the cast.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.velnonex.app.PlayerActivityKt;

import java.net.URL;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class DispatchFunction2 implements ah1 {
   public final int kind;
   public final Object payload;

   public DispatchFunction2(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   public DispatchFunction2(int kind, Object payload, Object extra) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final Object apply(Object o) {
      int kind = this.kind;
      // Shared defaults: case 12 returns -consumed, so 0 is returned when the drag direction is
      // blocked, and case 8 leaves the cache alone while found stays null.
      float consumed = 0.0F;
      ItemPosition target = null;
      String resolved = null;
      Object found = null;
      int index = 0;
      UnitValue unit = UnitValue.INSTANCE;
      Object payload = this.payload;
      switch(kind) {
      case 0:
         // The collection itself prints as a placeholder, so a collection containing itself cannot
         // recurse forever in toString.
         return o == (BaseCollection)payload ? "(this Collection)" : String.valueOf(o);
      case 1: {
         BaseMap map = (BaseMap)payload;
         Map.Entry entry = (Map.Entry)o;
         entry.getClass();
         StringBuilder builder = new StringBuilder();
         Object key = entry.getKey();
         // Key and value each print as "(this Map)" when they are the map itself, giving key=value
         // without self-recursion.
         StringBuilder withKey = builder.append(key == map ? "(this Map)" : String.valueOf(key)).append('=');
         Object value = entry.getValue();
         return withKey.append(value != map ? String.valueOf(value) : "(this Map)").toString();
      }
      case 2: {
         LocalAwareNode node = (LocalAwareNode)payload;
         UpdateEvent event = (UpdateEvent)o;
         // Passes the event to the node's handler together with the value of
         // AppLocals.handlerLocal read for that node.
         node.handler.handle(event, CompositionLocals.readLocal(node, AppLocals.handlerLocal));
         return unit;
      }
      case 3: {
         CursorHandleState handle = (CursorHandleState)payload;
         SemanticsReceiver receiver = (SemanticsReceiver)o;
         SemanticsKey key = SelectionSemantics.HANDLE_INFO;
         long position = handle.position();
         HandleAnchor anchor = HandleAnchor.Middle;
         HandleKind handleKind = HandleKind.Cursor;
         // Publishes HANDLE_INFO for a cursor-kind handle at the handle's current position with a
         // middle anchor.
         receiver.set(key, new HandleInfo(handleKind, position, anchor, true));
         return unit;
      }
      case 4: {
         ScopedResource resource = (ScopedResource)payload;
         EffectScope scope = (EffectScope)o;
         // Returns a new EffectDisposer with tag 4 over the captured resource; the default branch
         // does the same with tag 10.
         return new EffectDisposer(4, resource);
      }
      case 5: {
         HashSet set = (HashSet)payload;
         KeyedEntry entry = (KeyedEntry)o;
         entry.getClass();
         // Filter predicate, true when the entry's key is in the set; getClass makes a null entry
         // throw NullPointerException.
         return set.contains(entry.key);
      }
      case 6: {
         LookupRequest request = (LookupRequest)payload;
         String name = (String)o;
         name.getClass();
         CatalogLookup lookup = CatalogLookup.INSTANCE;
         return CatalogLookup.lookup(request.source, name);
      }
      case 7: {
         AbstractCollection collection = (LinkedHashSet)payload;
         TaggedItem item = (TaggedItem)o;
         item.getClass();
         // Inverse filter: true only for items whose tag is absent from the set.
         return !collection.contains(item.tag);
      }
      case 8: {
         // Finds the stream URL list in the page, resolves its first non-blank entry against the
         // source's base URL, and stores the result in cache.resolvedUrl only when it is an http
         // or https address.
         StreamCache cache = (StreamCache)payload;
         String page = (String)o;
         page.getClass();
         StreamUrls urls = StreamUrls.INSTANCE;
         String baseUrl = ((CatalogSource)cache.source).baseUrl;
         Pair2 match = hp3.a(StreamUrls.URL_LIST_PATTERN, page);
         String group;
         String urlList;
         // "&amp;" is unescaped to "&" before the list is split; with no match the list is empty
         // and nothing changes.
         if(match != null && (group = (String)CollectionUtils2.elementOrNull(1, match.groups())) != null) {
            urlList = vc4.q0(StringMatcher.replace(group, "&amp;", "&")).toString();
         } else {
            urlList = null;
         }
         if(urlList == null) {
            urlList = "";
         }
         if(!vc4.a0(urlList)) {
            // Entries may be separated by commas or semicolons; each passes through vc4.q0 before
            // the blank test.
            Iterable parts = vc4.h0(urlList, new char[]{',', ';'});
            int capacity = va0.l0(parts, 10);
            ArrayList candidates = new ArrayList<>(capacity);
            for(String part : (Iterable<String>)parts) {
               candidates.add(vc4.q0(part).toString());
            }
            int size = candidates.size();
            Object candidate;
            // first non-blank entry of the list
            do {
               if(index >= size) {
                  candidate = null;
                  break;
               }
               candidate = candidates.get(index);
               index++;
            } while(vc4.a0((String)candidate));
            String first = (String)candidate;
            if(first != null) {
               Object outcome;
               try {
                  URL base = new URL(baseUrl);
                  // A relative entry resolves against baseUrl by java.net.URL rules, while an
                  // absolute one replaces it; any scheme other than http or https is then dropped.
                  String absolute = new URL(base, first).toString();
                  outcome = absolute;
                  outcome.getClass();
                  if(!StringMatcher.startsWith(absolute, "http://", true) && !StringMatcher.startsWith(absolute, "https://", true)) {
                     outcome = null;
                  }
               } catch (Throwable e) {
                  outcome = new CaughtFailure(e);
               }
               if(!(outcome instanceof CaughtFailure)) {
                  found = outcome;
               }
               resolved = (String)found;
               found = resolved;
            }
         }
         // Both found and resolved are checked so a null or blank result never overwrites an
         // earlier resolved URL.
         if(found != null && !vc4.a0(resolved)) {
            cache.resolvedUrl = found;
         }
         return unit;
      }
      case 9: {
         HorizontalDragHandler handler = (HorizontalDragHandler)payload;
         PointerChange change = (PointerChange)o;
         // The high 32 bits of the packed delta hold the x component as float bits, so only
         // horizontal movement reaches onDrag; the change is consumed afterwards.
         handler.onDrag(change, Float.intBitsToFloat((int)(PointerMath.positionDelta(change, false) >> 32)));
         change.consume();
         return unit;
      }
      case 10: {
         TextEditCommand current = (TextEditCommand)payload;
         TextEditCommand command = (TextEditCommand)o;
         // The command that is the current one by reference gets a > marker, the rest three
         // spaces, so listing lines stay aligned.
         String marker = current == command ? " > " : "   ";
         StringBuilder builder;
         int cursor;
         String description;
         // Commit and composing commands print only text length and cursor position, never the
         // text; types not matched below print their simple class name.
         if(command instanceof CommitTextOp) {
            builder = new StringBuilder("CommitTextCommand(text.length=");
            CommitTextOp commit = (CommitTextOp)command;
            builder.append(commit.text.value.length());
            builder.append(", newCursorPosition=");
            cursor = commit.newCursorPosition;
            description = TextFormat.finish(builder, cursor, ')');
         } else if(!(command instanceof SetComposingTextOp)) {
            if(command instanceof ComposingRegionOp) {
               description = ((ComposingRegionOp)command).toString();
            } else if(command instanceof SurroundingDeleteOp) {
               description = ((SurroundingDeleteOp)command).toString();
            } else if(command instanceof CodePointDeleteOp) {
               description = ((CodePointDeleteOp)command).toString();
            } else if(command instanceof SelectionOp) {
               description = ((SelectionOp)command).toString();
            } else if(command instanceof FinishComposingOp) {
               description = "FinishComposingTextCommand()";
            } else if(command instanceof DeleteAllOp) {
               description = "DeleteAllCommand()";
            } else {
               String simpleName = ReflectionSupport.kotlinClass(command.getClass()).simpleName();
               description = "Unknown EditCommand: ".concat(simpleName == null ? "{anonymous EditCommand}" : simpleName);
            }
         } else {
            builder = new StringBuilder("SetComposingTextCommand(text.length=");
            SetComposingTextOp composing = (SetComposingTextOp)command;
            builder.append(composing.text.value.length());
            builder.append(", newCursorPosition=");
            cursor = composing.newCursorPosition;
            description = TextFormat.finish(builder, cursor, ')');
         }
         return marker.concat(description);
      }
      case 11:
         return ((IndexedSource)payload).itemAt((Integer)o);
      case 12: {
         SnapDragState state = (SnapDragState)payload;
         // The sign is flipped, so a negative argument moves forward; if the state cannot move
         // that way nothing changes and 0 is returned.
         float delta = -(Float)o;
         if((!(delta < 0.0F) || state.canMoveBackward()) && (!(delta > 0.0F) || state.canMoveForward())) {
            // Precondition: pendingScroll is within half an item on entry; anything larger goes to
            // StateErrors.raise.
            if(!(Math.abs(state.pendingScroll) <= 0.5F)) {
               StateErrors.raise("entered drag with non-zero pending scroll");
            }
            // Example: pending 0.2 and argument -0.5 give delta 0.5 and pending 0.7, past 0.5, so
            // steps comes from roundToInt(0.7).
            if(Math.abs(state.pendingScroll += delta) > 0.5F) {
               float pending = state.pendingScroll;
               int steps = MathOps.roundToInt(pending);
               // The target is the current item offset by steps; if an anchor exists it must also
               // move by steps, otherwise no move happens.
               ItemPosition next = ((ItemPosition)state.currentItem.getValue()).offsetBy(steps, !state.reverse);
               if(next != null) {
                  ItemPosition anchor = state.anchor;
                  if(anchor != null) {
                     ItemPosition movedAnchor = anchor.offsetBy(steps, true);
                     if(movedAnchor != null) {
                        state.anchor = movedAnchor;
                        target = next;
                        found = target;
                     }
                  } else {
                     target = next;
                     found = target;
                  }
               } else {
                  target = next;
                  found = target;
               }
               // With a target, the state moves to it, signals scrollEvents and applies the
               // snapshot pending minus pendingScroll as it stands after the move; without one,
               // the remeasurer is triggered if present and the delta applies at the current
               // position.
               if(found != null) {
                  state.moveTo(target, state.reverse, true);
                  state.scrollEvents.setValue(unit);
                  state.applyDelta(pending - state.pendingScroll, target);
               } else {
                  ez1 remeasurer = state.remeasurer;
                  if(remeasurer != null) {
                     remeasurer.k();
                  }
                  state.applyDelta(pending - state.pendingScroll, state.currentPosition());
               }
            }
            // Any residue still beyond half an item is taken out of delta and cleared, so the
            // caller sees only the part used.
            if(!(Math.abs(state.pendingScroll) <= 0.5F)) {
               delta -= state.pendingScroll;
               state.pendingScroll = 0.0F;
            }
            consumed = delta;
         }
         // Negated back into the caller's sign.
         return -consumed;
      }
      case 13: {
         int[] counters = (int[])payload;
         FocusStatus status = (FocusStatus)o;
         status.getClass();
         // Records the first loss of focus: counters[0] becomes -1 and counters[1] grows by one;
         // later calls skip until counters[0] is non-negative again.
         if(!((FocusStatusImpl)status).hasFocus() && counters[0] >= 0) {
            counters[0] = -1;
            counters[1]++;
         }
         return unit;
      }
      case 14: {
         DrawObserver observer = (DrawObserver)payload;
         DrawingScope scope = (DrawingScope)o;
         observer.onDraw();
         return unit;
      }
      case 15: {
         CompletionHandle handle = (CompletionHandle)payload;
         Throwable error = (Throwable)o;
         // Resumes with null whether or not a throwable was passed.
         handle.resume(null);
         return unit;
      }
      case 16:
         return PlayerActivityKt.onPlayerEvent((PlayerEventSink)payload, (PlayerEvent)o);
      case 17:
         return PlayerActivityKt.applyPlayerSemantics((PlayerSemanticsState)payload, (SemanticsReceiver)o);
      case 18: {
         ObjectHolder holder = (ObjectHolder)payload;
         TraversalNode node = (TraversalNode)o;
         node.getClass();
         MenuData data = ((MenuTraversalNode)node).data;
         List collected = (List)holder.value;
         if(collected != null) {
            collected.add(data);
         } else {
            collected = ListFactory.newListOf(new MenuData[]{data});
         }
         holder.value = collected;
         // Appends the node's menu data to the holder's list, creating the list on the first
         // match, and skips this node's children while traversal continues.
         return TraversalAction.SkipSubtreeAndContinueTraversal;
      }
      case 19:
         ((EditCommandSink)payload).accept((TextEditCommand)o);
         return unit;
      case 20: {
         ScrollOffsetState state = (ScrollOffsetState)payload;
         float delta = (Float)o;
         IntValueState offset = state.offset;
         // The offset is whole, with the remainder carried in fraction. Example: offset 10,
         // fraction 0.3, delta 1.4, max 100 give requested 11.7, applied 1.7, rounded 2, offset
         // 12, fraction -0.3, and 1.4 is returned.
         float requested = offset.intValue() + delta + state.fraction;
         float clamped = RangeMath.clamp(requested, 0.0F, state.maxOffset.intValue());
         int inRange = requested != clamped ? 0 : 1;
         float applied = clamped - offset.intValue();
         int rounded = Math.round(applied);
         offset.setIntValue(offset.intValue() + rounded);
         state.fraction = applied - rounded;
         // When clamping occurred the applied distance is returned instead, e.g. offset 99,
         // fraction 0, delta 5, max 100 returns 1.
         return inRange == 0 ? applied : delta;
      }
      case 21: {
         PointerFilter filter = (PointerFilter)payload;
         PointerChange change = (PointerChange)o;
         if(filter.accepts(change.id)) {
            change.consume();
         }
         return unit;
      }
      case 22: {
         ValueProvider provider = (ValueProvider)payload;
         // The argument only has to be non-null; the result is the provider's current value.
         o.getClass();
         return provider.current();
      }
      case 23: {
         ArrayList items = (ArrayList)payload;
         PlacementHost host = (PlacementHost)o;
         int size = items.size();
         for(int position = 0; position < size; position++) {
            PlacementHost.placeAt(host, (PlaceableItem)items.get(position), 0, 0);
         }
         return unit;
      }
      case 24: {
         oh1 callback = (oh1)payload;
         ValueConverter converter = VectorConverters.FLOAT;
         AnimationSnapshot snapshot = (AnimationSnapshot)o;
         // Reports the snapshot's value and its velocity converted from vector form with the float
         // converter.
         callback.g(snapshot.valueState.getValue(), converter.fromVector.apply(snapshot.velocity));
         return unit;
      }
      case 25: {
         Drawable drawable = (Drawable)payload;
         DrawingScope scope = (DrawingScope)o;
         CanvasHandle canvas = scope.drawContext().canvas();
         // Size packs width in the high 32 bits and height in the low 32 as float bits; both are
         // truncated to int so the drawable fills the draw area.
         drawable.setBounds(0, 0, (int)Float.intBitsToFloat((int)(scope.size() >> 32)),
                 (int)Float.intBitsToFloat((int)(scope.size() & 0xffffffffL)));
         drawable.draw(CanvasBridge.nativeCanvas(canvas));
         return unit;
      }
      case 26: {
         UpdateEvent event = (UpdateEvent)payload;
         ((ah1)o).apply(event);
         return unit;
      }
      case 27: {
         DispatchFunction2 consumer = (DispatchFunction2)payload;
         TraversalNode node = (TraversalNode)o;
         // Hands the node's data to the nested consumer and returns TRUE; any other node type goes
         // to ArgumentErrors.raise.
         if(node instanceof TextMenuDataNode) {
            consumer.apply(((TextMenuDataNode)node).data);
            found = Boolean.TRUE;
         } else {
            ArgumentErrors.raise("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
         }
         return found;
      }
      case 28: {
         OffsetLimits limits = (OffsetLimits)payload;
         float delta = (Float)o;
         FloatValueState offset = limits.offset;
         // Keeps the offset within 0..limit and returns the delta actually applied, e.g. offset 8,
         // limit 10, delta 5 ends at 10 and returns 2.
         float requested = offset.floatValue() + delta;
         FloatValueState limit = limits.limit;
         if(requested > limit.floatValue()) {
            delta = limit.floatValue() - offset.floatValue();
         } else if(requested < 0.0F) {
            delta = -offset.floatValue();
         }
         offset.setFloatValue(offset.floatValue() + delta);
         return delta;
      }
      default: {
         TrackedResource resource = (TrackedResource)payload;
         EffectScope scope = (EffectScope)o;
         return new EffectDisposer(10, resource);
      }
      }
   }
}
