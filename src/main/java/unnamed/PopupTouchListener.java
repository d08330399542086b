/*
 * Watches touches on an anchor view to open a popup by dragging and, once the popup is open,
 * forwards the rest of the gesture to the popup's list. A down event posts a tap runnable and a
 * long-press runnable; moving outside the view's bounds plus the touch slop cancels them and asks
 * the subclass to show the popup. While isTouchActive is set, each event is translated into the
 * list's coordinates and handed to onForwardedEvent until the list stops handling it or the
 * gesture ends, after which the popup is dismissed.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class PopupTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

	public final View view;

	public TouchRunnable longPressRunnable;

	public TouchRunnable tapRunnable;
	public final float touchSlop;
	public int activePointerId;
	public boolean isTouchActive;
	public final int tapTimeout;
	public final int longPressTimeout;
	public final int[] parentLocation = new int[2];

	@Override
	public final void onViewAttachedToWindow(View attachedView) {
	}

	@Override
	public final void onViewDetachedFromWindow(View detachedView) {
		// Detaching ends forwarding and resets the pointer to -1 so a later gesture starts fresh.
		this.isTouchActive = false;
		this.activePointerId = -1;
		TouchRunnable pending = this.tapRunnable;
		if (pending != null) {
			this.view.removeCallbacks(pending);
		}
	}

	public PopupTouchListener(View view) {
		this.view = view;
		view.setLongClickable(true);
		view.addOnAttachStateChangeListener(this);
		ViewConfiguration config = ViewConfiguration.get(view.getContext());
		this.touchSlop = (float) config.getScaledTouchSlop();
		this.tapTimeout = ViewConfiguration.getTapTimeout();
		// Midpoint of the tap and long-press timeouts; for example, 100 and 400 give 250 ms.
		this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + this.tapTimeout) / 2;
	}

	public abstract ShowablePopup getPopup();

	public final void cancelPendingCallbacks() {
		TouchRunnable longPress = this.longPressRunnable;
		View target = this.view;
		if (longPress != null) {
			target.removeCallbacks(longPress);
		}

		TouchRunnable tap = this.tapRunnable;
		if (tap != null) {
			target.removeCallbacks(tap);
		}
	}

	/**
	 * Returns true, which onTouch reads as forwarding finished; the method is not final, so a
	 * subclass may return false to keep forwarding active.
	 */
	public boolean dismissPopup() {
		ShowablePopup popup = this.getPopup();
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}

		return true;
	}

	public abstract boolean showPopupOnLongPress();

	@Override
	public final boolean onTouch(View touched, MotionEvent event) {
		boolean wasActive = this.isTouchActive;
		boolean active;
		forwarding: {
			if (wasActive) {
				ShowablePopup popup = this.getPopup();
				if (popup != null && popup.isShowing()) {
					ForwardingListView list = popup.getListView();
					if (list != null && list.isShown()) {
						// Translate the event into the list's coordinates and forward it
						MotionEvent forwarded = MotionEvent.obtainNoHistory(event);
						int[] location = this.parentLocation;
						this.view.getLocationOnScreen(location);
						// Adding the anchor's screen position and then subtracting the list's
						// turns view coordinates into list coordinates; an anchor at (100, 200), a
						// list at (80, 300) and a touch at (10, 10) give (30, -90).
						forwarded.offsetLocation((float) location[0], (float) location[1]);
						list.getLocationOnScreen(location);
						forwarded.offsetLocation((float) (-location[0]), (float) (-location[1]));
						boolean handled = list.onForwardedEvent(forwarded, this.activePointerId);
						forwarded.recycle();
						int action = event.getActionMasked();
						// Actions 1 and 3 are up and cancel, so forwarding continues only while
						// the list handled the event and the gesture is still going.
						if (handled && action != 1 && action != 3) {
							active = true;
							break forwarding;
						}
					}
				}

				if (this.dismissPopup()) {
					active = false;
				} else {
					active = true;
				}
			} else {
				active = false;
				if (this.view.isEnabled()) {
					int action = event.getActionMasked();
					if (action != 0) {
						if (action != 1) {
							if (action == 2) {
								int pointerIndex = event.findPointerIndex(this.activePointerId);
								// A negative index means the tracked pointer is not in this event,
								// so the move is ignored.
								if (pointerIndex >= 0) {
									float x = event.getX(pointerIndex);
									float y = event.getY(pointerIndex);
									float slop = this.touchSlop;
									float min = -slop;
									// Pointer left the view (with slop): start showing the popup
									if (!(x >= min) || !(y >= min)
											|| !(x < this.view.getRight() - this.view.getLeft() + slop)
											|| !(y < this.view.getBottom() - this.view.getTop() + slop)) {
										this.cancelPendingCallbacks();
										// Keeps the parent from intercepting, so the rest of the
										// gesture reaches this listener.
										this.view.getParent().requestDisallowInterceptTouchEvent(true);
										if (this.showPopupOnLongPress()) {
											active = true;
										}
									}
								}
							} else if (action == 3) {
								this.cancelPendingCallbacks();
							}
						} else {
							this.cancelPendingCallbacks();
						}
					} else {
						// Action 0 is down: remember the first pointer and post both timers,
						// creating each runnable once and reusing it afterward.
						this.activePointerId = event.getPointerId(0);
						if (this.tapRunnable == null) {
							this.tapRunnable = new TouchRunnable(this, 0);
						}
						this.view.postDelayed(this.tapRunnable, (long) this.tapTimeout);
						if (this.longPressRunnable == null) {
							this.longPressRunnable = new TouchRunnable(this, 1);
						}
						this.view.postDelayed(this.longPressRunnable, (long) this.longPressTimeout);
					}
				}

				if (active) {
					// Cancel the view's own handling of the gesture
					long uptimeMillis = SystemClock.uptimeMillis();
					// Action 3 is cancel, placed at 0,0 with no meta state.
					MotionEvent cancel = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
					this.view.onTouchEvent(cancel);
					cancel.recycle();
				}
			}
		}

		this.isTouchActive = active;
		// True while forwarding was active before or is now, so the event that ends forwarding is
		// still consumed.
		return active || wasActive;
	}
}
