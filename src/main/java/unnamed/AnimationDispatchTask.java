/*
 * Starts one queued batch of item animations, chosen by type: 0 animates moves, 1 animates
 * changes, and any other value animates additions. For each element it sets the owner's duration
 * for that kind on the view's ViewPropertyAnimator, records the holder in the owner's running list
 * for that kind, and attaches a listener bound to the owner before starting. The batch list is
 * then emptied and removed from the owner's matching pending list.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class AnimationDispatchTask implements Runnable {
   public final int type;
   public final AnimatorHost owner;
   public final ArrayList items;

   public AnimationDispatchTask(AnimatorHost owner, ArrayList items, int type) {
      this.type = type;
      this.owner = owner;
      this.items = items;
   }

   @Override
   public final void run() {
	   int type = this.type;
	   AnimatorHost owner = this.owner;
	   ArrayList animator = this.items;

	   switch(type) {
		   case 0:
			   int count = animator.size();

			   for(int i = 0; i < count; ++i) {
				   Object o = animator.get(i);
				   MoveInfo info = (MoveInfo)o;
				   ViewHolder holder = info.holder;
				   int fromX = info.fromX;
				   int fromY = info.fromY;
				   int toX = info.toX;
				   int toY = info.toY;
				   owner.getClass();
				   View view = holder.itemView;
				   // E.g. fromX 10 and toX 40 give deltaX 30, and translationX is animated back to
				   // 0. An axis with zero delta gets no translation target.
				   int deltaX = toX - fromX;
				   int deltaY = toY - fromY;
				   if (deltaX != 0) {
					   view.animate().translationX(0.0F);
				   }

				   if (deltaY != 0) {
					   view.animate().translationY(0.0F);
				   }

				   ViewPropertyAnimator moveAnimation = view.animate();
				   // The holder is registered as running before start. The listener receives both
				   // deltas and this animator.
				   owner.moveAnimations.add(holder);
				   moveAnimation.setDuration(owner.moveDuration).setListener(new MoveAnimatorListener(owner, holder, deltaX, view, deltaY, moveAnimation)).start();
			   }

			   animator.clear();
			   owner.movesPending.remove(animator);
			   break;
		   case 1:
			   count = animator.size();

			   for(int i = 0; i < count; ++i) {
				   ChangeInfo change = (ChangeInfo) animator.get(i);
				   ArrayList changeAnimations = owner.changeAnimations;
				   long changeDuration = owner.changeDuration;
				   View oldView;
				   if (change.oldHolder == null) {
					   oldView = null;
				   } else {
					   oldView = change.oldHolder.itemView;
				   }
				   View newView = null;
				   if (change.newHolder != null) {
					   newView = change.newHolder.itemView;
				   }
				   if (oldView != null) {
					   ViewPropertyAnimator oldViewAnim = oldView.animate().setDuration(changeDuration);
					   changeAnimations.add(change.oldHolder);
					   // The old view slides by the layout difference while fading out to alpha 0.
					   // E.g. fromLeft 0 and toLeft 50 move it by +50.
					   oldViewAnim.translationX(change.toLeft - change.fromLeft);
					   oldViewAnim.translationY(change.toTop - change.fromTop);
					   oldViewAnim.alpha(0.0f).setListener(new ChangeAnimatorListener(owner, change, oldViewAnim, oldView, 0)).start();
				   }

				   if (newView != null) {
					   ViewPropertyAnimator newViewAnimation = newView.animate();
					   changeAnimations.add(change.newHolder);
					   // The new view returns to translation 0 and fades in to alpha 1. The
					   // listener's last argument is 1 here and 0 for the old view, which tells
					   // the two sides apart.
					   newViewAnimation.translationX(0.0f).translationY(0.0f).setDuration(changeDuration).alpha(1.0f)
							   .setListener(new ChangeAnimatorListener(owner, change, newViewAnimation, newView, 1)).start();
				   }
			   }

			   animator.clear();
			   owner.changesPending.remove(animator);
			   break;
		   default:
			   count = animator.size();

			   for(int i = 0; i < count; ++i) {
				   Object o = animator.get(i);
				   ViewHolder holder = (ViewHolder)o;
				   owner.getClass();
				   View view = holder.itemView;
				   ViewPropertyAnimator addAnimation = view.animate();
				   owner.addAnimations.add(holder);
				   // Additions only fade in to alpha 1, with no translation.
				   addAnimation.alpha(1.0F).setDuration(owner.addDuration).setListener(new AddAnimatorListener(owner, holder, view, addAnimation)).start();
			   }

			   animator.clear();
			   owner.addsPending.remove(animator);
	   }
   }
}
