/*
 * Finds the back-press dispatcher owner for the current composition by trying three sources in
 * order: the value bound to key in the composer, then a tag found by walking up the view hierarchy
 * from LOCAL_VIEW, then the ContextWrapper chain from LOCAL_CONTEXT. Each lookup stage is wrapped
 * in its own startGroup/endGroup pair with a fixed key, so the composer records a different group
 * for each path taken.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import com.velnonex.app.R;

public abstract class BackDispatcherLookup {
    /**
     * Composition-local key that findOwner consults first; it is created once when the class
     * loads.
     */
    public static final TextStyleProvider key;

    static {
        OwnerProvider ownerLambda = new OwnerProvider(8);
        key = new TextStyleProvider(ownerLambda);
    }

    public static BackDispatcherOwner findOwner(GroupComposer composer) {
        BackDispatcherOwner backDispatcherOwner = (BackDispatcherOwner) composer.consume(key);
        Context baseContext = null;
        if (backDispatcherOwner == null) {
            composer.startGroup(1208426157);
            View view = (View) composer.consume(CompositionLocals.LOCAL_VIEW);
            // Dereferences view so a missing LOCAL_VIEW value fails here; the null test below only
            // ends the walk once it passes the root.
            view.getClass();
            while (true) {
                if (view == null) {
                    backDispatcherOwner = null;
                    break;
                }
                Object tag = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner);
                backDispatcherOwner = tag instanceof BackDispatcherOwner ? (BackDispatcherOwner) tag : null;
                if (backDispatcherOwner != null) {
                    break;
                }
                ViewParent parent = CommonUtils.parentOf(view);
                view = parent instanceof View ? (View) parent : null;
            }
        } else {
            composer.startGroup(1208423708);
        }
        composer.endGroup(false);
        if (backDispatcherOwner == null) {
            composer.startGroup(1208428160);
            Context context = (Context) composer.consume(CompositionLocals.LOCAL_CONTEXT);
            // Unwraps base contexts until one that implements BackDispatcherOwner is found;
            // reaching a context that is not a wrapper ends the walk and returns null.
            while (true) {
                if (context instanceof ContextWrapper) {
                    if (context instanceof BackDispatcherOwner) {
                        baseContext = context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                } else {
                    break;
                }
            }
            BackDispatcherOwner backDispatcherOwner2 = (BackDispatcherOwner) baseContext;
            composer.endGroup(false);
            return backDispatcherOwner2;
        }
        composer.startGroup(1208423789);
        composer.endGroup(false);
        return backDispatcherOwner;
    }
}
