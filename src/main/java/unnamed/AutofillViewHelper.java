/*
 * Bridges focus changes to Android autofill. When focus leaves a node whose semantics config holds
 * d34.g or d34.h, the AutofillManager is told at once that this virtual view exited. When focus
 * enters such a node, a j6 for it is put into the registry instead. The constructor needs an
 * AutofillId from the view's c32.o holder and fails without one.
 */
package unnamed;

import android.graphics.Rect;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;

public final class AutofillViewHelper extends qp implements r91 {
    public final u4 managerHolder;
    public final m34 owner;
    public final m7 view;
    public final ao3 registry;
    public final String tag;
    public final Rect bounds = new Rect();
    public final AutofillId autofillId;
    public final du2 tracker = new du2();
    public boolean autofillNotified;

    public AutofillViewHelper(u4 managerHolder, m34 owner, m7 view, ao3 registry, String tag) {
        this.managerHolder = managerHolder;
        this.owner = owner;
        this.view = view;
        this.registry = registry;
        this.tag = tag;

        h6.l(view);
        u4 holder = c32.o(view);
        AutofillId id = holder != null ? (AutofillId) holder.h_2 : null;
        // A missing holder and a missing id both throw here, so every helper that gets built has a
        // non-null autofillId.
        if (id == null) {
            throw StringBuilderUtils.missingValue("Required value was null.");
        }
        this.autofillId = id;
    }

    @Override
    public void a(oa1 oldFocus, oa1 newFocus) {
        if (oldFocus != null) {
            ez1 oldNode = zl0.V(oldFocus);
            if (oldNode != null) {
                e34 state = oldNode.w();
                if (state != null) {
                    xu2 config = state.g;
                    if (config.b(d34.g) || config.b(d34.h)) {
                        // The node's h_2 is the virtual child id passed along with the host view.
                        int id = oldNode.h_2;
                        ((AutofillManager) this.managerHolder.h_2).notifyViewExited(this.view, id);
                    }
                }
            }
        }

        if (newFocus != null) {
            ez1 newNode = zl0.V(newFocus);
            if (newNode != null) {
                e34 state = newNode.w();
                if (state != null) {
                    xu2 config = state.g;
                    if (config.b(d34.g) || config.b(d34.h)) {
                        int id = newNode.h_2;
                        // Keyed by the node id; the j6 holds this helper and the same id.
                        this.registry.a.h(id, new j6(this, id));
                    }
                }
            }
        }
    }
}
