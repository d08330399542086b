/*
 * Function0 whose action on an AndroidViewHolder is chosen by mode: 0 calls C on the layout node,
 * 1 passes the update callback to the owner's snapshotObserver.observeReads, 2 saves the view
 * hierarchy into a new SparseArray and returns it, 3 runs the release block and then o, 4 runs the
 * reset block, and any other mode runs the update block.
 */
package unnamed;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

public final class ViewAction extends Lambda implements Function0 {
    public final int mode;
    public final AndroidViewHolder holder;

    public ViewAction(AndroidViewHolder holder, int mode) {
        super(0);
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        int m = this.mode;
        Unit unit = Unit.INSTANCE;
        AndroidViewHolder holder = this.holder;
        switch (m) {
            case 0:
                holder.getLayoutNode().C();
                return unit;
            case 1:
                // This runs only when holder.k is true, the holder is attached to a window and the
                // view's parent is the holder itself; otherwise it just returns Unit.
                if (holder.k && holder.isAttachedToWindow() && holder.getView().getParent() == holder) {
                    NodeOwner myOwner = ViewOwners.requireOwner(holder);
                    UpdateObservers snapshotReadObserver = UpdateObservers.ON_UPDATE;
                    Function0 cb = holder.getUpdate();
                    myOwner.snapshotObserver.observeReads(holder, snapshotReadObserver, cb);
                }
                return unit;
            case 2:
                {
                    // Mode 2 is the only mode that returns something other than Unit.
                    SparseArray<Parcelable> sparseArray = new SparseArray<>();
                    holder.G.saveHierarchyState(sparseArray);
                    return sparseArray;
                }
            case 3:
                {
                    View view = holder.G;
                    // The release block runs on the view before AndroidViewHolder.o is called on
                    // the holder.
                    holder.getReleaseBlock().invoke(view);
                    AndroidViewHolder.o(holder);
                    return unit;
                }
            case 4:
                {
                    View view = holder.G;
                    holder.getResetBlock().invoke(view);
                    return unit;
                }
            default:
                {
                    View view = holder.G;
                    holder.getUpdateBlock().invoke(view);
                    return unit;
                }
        }
    }
}
