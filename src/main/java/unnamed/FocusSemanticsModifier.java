/*
 * Fills focus semantics from the node's host view.
 */
package unnamed;

import android.view.View;

public final class FocusSemanticsModifier extends ModifierNode implements FocusConfigurable {
    @Override
    public final void applySemantics(FocusConfig config) {
        View view = NodeViews.requireView(this);
        // The node can take focus only while it is attached and the view or a view inside it can
        // take focus.
        config.setCanFocus(node.attached && NodeViews.requireView(this).hasFocusable());
        View focused = view.findFocus();
        // If no view in this tree has focus, the target stays unset.
        if(focused != null) {
            config.setFocusTarget(FocusTargets.fromViews(focused, view));
        }
    }
}
