/*
 * A modifier node that reacts to pointer events in the Main pass when any change carries a key the
 * subclass accepts. Event type 4 marks the node pending and requests navigation; type 5 resets the
 * pending state. Navigation shows the nearest host's default target when it has one, and otherwise
 * this node's own. A reset on an attached node hands control to a parent found by traversal, or
 * shows null when there is none. Subclasses decide which keys count and how a target is shown.
 */
package unnamed;

import java.util.List;

public abstract class NavigationFragment extends ModifierNode implements PointerHandler, LayoutAware, ContentSlot {
   public NavConfig config;
   public NavTarget defaultTarget;
   /**
    * Set by a type-4 event and cleared by resetPending. Because resetPending acts only while this
    * is true, repeated resets do nothing.
    */
   public boolean pending;

   public NavigationFragment(NavTarget defaultTarget, NavConfig config) {
      this.config = config;
      this.defaultTarget = defaultTarget;
   }

   @Override
   public final void onReset() {
      this.resetPending();
   }

   @Override
   public final void onPointerEvent(PointerEvent event, PassType pass, long bounds) {
      // Only the Main pass is handled; events in other passes have no effect.
      if (pass == PassType.Main) {
         boolean handled = false;
         List changes = event.changes;
         int size = changes.size();

         int index;
         for(index = 0; index < size; ++index) {
            // One matching change is enough, so the scan stops at the first key the subclass
            // accepts.
            if (this.isKeyHandled(((KeyEvent)changes.get(index)).key)) {
               handled = true;
               break;
            }
         }

         if (handled) {
            int type = event.type;
            if (type == 4) {
               this.pending = true;
               this.onNavigateRequest();
            } else if (type == 5) {
               this.resetPending();
            }
         }
      }

   }

   public final void navigateToTarget() {
      Ref ref = new Ref();
      NodeWalker.traverse(this, new FindNavHost(ref));
      NavigationFragment host = (NavigationFragment)ref.value;
      NavTarget target;
      // The host's default wins when it is non-null. Otherwise this node's own default is shown,
      // and it may itself be null.
      if (host != null && host.defaultTarget != null) {
         target = host.defaultTarget;
      } else {
         target = this.defaultTarget;
      }

      this.showTarget(target);
   }

   public final void onNavigateRequest() {
      ChannelRef shouldNavigate = new ChannelRef();
      shouldNavigate.value = true;
      // The flag starts true, and navigation happens only if the backward traversal leaves it
      // true.
      NodeWalker.traverseBackward(this, new ClearPending(shouldNavigate));
      if (shouldNavigate.value) {
         this.navigateToTarget();
      }

   }

   public final void resetPending() {
      if (this.pending) {
         this.pending = false;
         // A detached node only clears the flag; no target is shown.
         if (this.isAttached) {
            Ref ref = new Ref();
            NodeWalker.traverse(this, new FindParentTarget(1, ref));
            NavigationFragment parent = (NavigationFragment)ref.value;
            if (parent != null) {
               parent.navigateToTarget();
            } else {
               // With no parent found, showTarget receives null.
               this.showTarget(null);
            }
         }
      }

   }

   @Override
   public final void onCancel() {
      this.resetPending();
   }

   @Override
   public final long computeInsets() {
      long insets;
      // With a config, this packs 10, 40, 10 and 40 density units, converted by the node's
      // density, in the order left, top, right, bottom. Without a config it returns
      // Constants.NONE.
      if (this.config != null) {
         Density density = Shapes.getDensityHolder(this).density;
         int marker = Constants.MARKER;
         float left = density.toPx(10.0F);
         float top = density.toPx(40.0F);
         float right = density.toPx(10.0F);
         insets = InsetsUtils.pack(left, top, right, density.toPx(40.0F));
      } else {
         insets = Constants.NONE;
      }

      return insets;
   }

   public abstract void showTarget(Target target);

   public abstract boolean isKeyHandled(int key);
}
