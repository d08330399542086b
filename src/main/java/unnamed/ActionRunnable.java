/*
 * Runs one of several small actions on a single payload object, chosen by an integer kind, and
 * acts as a Thunk. Its run method returns either a computed value or UnitResult.INSTANCE for kinds
 * that only have side effects. The constructor fixes kind and payload, and run casts payload to
 * the type that kind expects, so a mismatched pair fails with ClassCastException only when run is
 * called. Every Throwable raised inside run, checked or not, leaves through sneakyThrow unchanged.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public final class ActionRunnable implements Thunk {
   public final int kind;
   public final Object payload;

   public ActionRunnable(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final Object run() {
      try {
         int kind = this.kind;
         UnitResult done = UnitResult.INSTANCE;
         Object payload = this.payload;
         // Kinds 0 through 20 each have their own case. Any other value, negative or above 20,
         // falls to the default branch, which reads the payload as an AppTheme and its items as
         // grid items.
         switch (kind) {
            case 0:
               UiNodes.invalidateDraw((DrawModifierNode) payload);
               return done;
            case 1:
               return ((ValueNode) payload).computeValue();
            case 2:
               return (SimpleValue) payload;
            case 3:
               ((TrackedActivity) payload).reportFullyDrawn();
               return done;
            case 4:
               return ((LazyProvider) payload).provide();
            case 5: {
               MotionState motionState = (MotionState) payload;
               return new MotionValue(motionState, 0.0F);
            }
            case 6:
               ((CloseableResource) payload).close();
               return done;
            case 7:
               UiNodes.invalidateLayout((LayoutNodeHandle) payload);
               return done;
            case 8: {
               // Only the direct parent is checked for a dialog host.
               ViewParent parent = ((View) payload).getParent();
               DialogLayout dialogLayout = null;
               if (parent instanceof DialogLayout) {
                  dialogLayout = (DialogLayout) parent;
               }
               // A parent that is not a DialogLayout leaves dialogLayout null, so no window dim is
               // changed and the action still returns done.
               if (dialogLayout != null) {
                  Window window = dialogLayout.window;
                  if (window != null) {
                     window.setDimAmount(0.0F);
                  }
               }
               return done;
            }
            case 9: {
               ChannelSource channel = (ChannelSource) payload;
               ChannelStore store = ChannelStore.INSTANCE;
               ChannelStore.update(channel, false);
               return done;
            }
            case 10: {
               Object systemService = ((View) ((InputMethodHost) payload).hostView).getContext().getSystemService("input_method");
               return (InputMethodManager) systemService;
            }
            case 11: {
               InputConnectionHost host = (InputConnectionHost) payload;
               return new BaseInputConnection(host.view, false);
            }
            case 12: {
               IntState counter = (IntState) payload;
               counter.setIntValue(counter.getIntValue() + 1);
               return done;
            }
            case 13: {
               Object polled = ((ChannelCell) payload).poll();
               // A ClosedToken from poll becomes null; any other polled object is cast to CellItem
               // and returned.
               return (CellItem) (!(polled instanceof ClosedToken) ? polled : null);
            }
            case 14: {
               float size = ComposeUtils.lerp(24.0F, 16.0F, ((FractionSource) payload).fraction());
               return new FloatUtil(size);
            }
            case 15:
               return (ViewParent) payload;
            case 16: {
               SizeAwareNode node = (SizeAwareNode) payload;
               ObservableState sizeState = node.sizeState;
               // 9205357640488583168L marks an unspecified packed size.
               return ((PackedSize) sizeState.getValue()).packedValue != 9205357640488583168L
                     && !PackedSize.isEmpty(((PackedSize) sizeState.getValue()).packedValue)
                     ? node.sizeMapper.map(((PackedSize) sizeState.getValue()).packedValue) : null;
            }
            case 17: {
               PendingIntent actionIntent = ((RemoteAction) payload).getActionIntent();
               // On API 34 and above the intent is sent with a bundle from ActivityOptionsHelper,
               // and a CanceledException is only logged. Below 34 the plain send has no local
               // catch, so the same exception reaches the outer catch and is rethrown to the
               // caller.
               if (Build.VERSION.SDK_INT >= 34) {
                  try {
                     actionIntent.send(ActivityOptionsHelper.configure(ActivityOptions.makeBasic()).toBundle());
                  } catch (PendingIntent.CanceledException e) {
                     Log.e("TextClassification",
                           "error sending pendingIntent: " + actionIntent + " error: " + e);
                  }
               } else {
                  actionIntent.send();
               }
               return done;
            }
            case 18: {
               UiNode node = (LocalReaderNode) payload;
               // A node that is not attached never reads its locals and gets NodeDefaults.FALLBACK
               // instead.
               return node.isAttached ? NodeLocals.read(node) : NodeDefaults.FALLBACK;
            }
            case 19: {
               ToggleNode toggle = (ToggleNode) payload;
               // The callback receives the opposite of the current checked flag; checked itself is
               // left for the callback to change.
               toggle.onToggle.accept(!toggle.checked);
               return done;
            }
            case 20: {
               List visibleItems = ((LazyListHolder) payload).layoutInfo().visibleItems;
               // Packs the indices of the first and last visible items into one value, or the pair
               // (-1, -1) when nothing is visible; visible items at indices 4 through 9 pack as
               // (4, 9).
               return visibleItems.isEmpty() ? PrefetchUtils.packRange(-1, -1)
                     : PrefetchUtils.packRange(((ListItemInfo) ListAccess.first(visibleItems)).index, ((ListItemInfo) ListAccess.last(visibleItems)).index);
            }
            default: {
               List visibleItems = ((AppTheme) payload).layoutInfo().visibleItems;
               // Same range packing as kind 20, but the indices are read as GridItemInfo from an
               // AppTheme payload.
               return visibleItems.isEmpty() ? PrefetchUtils.packRange(-1, -1)
                     : PrefetchUtils.packRange(((GridItemInfo) ListAccess.first(visibleItems)).index, ((GridItemInfo) ListAccess.last(visibleItems)).index);
            }
         }
      } catch (Throwable thrown) {
         // Any Throwable is rethrown as it is, whether a ClassCastException from a mismatched
         // payload or a checked exception from close or send. sneakyThrow never returns, so the
         // throw keyword here only satisfies the compiler.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
