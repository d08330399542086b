/*
 * Compares a node's earlier and current autofill snapshots and reports each difference to every
 * entry in pending. For each entry, applyChanges reads the text, the toggle state and the field
 * value from both snapshots. A value that appears or disappears goes to the entry's BufferPool
 * through notifyChanged. A changed value goes to the platform AutofillManager held in that pool. A
 * change in whether ENABLED is present switches the entry's view callbacks on or off, and
 * newSession opens a session on the owner node with a newly constructed snapshot.
 */
package unnamed;

import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;

public final class AutofillNotifier {
    public final LayoutNode owner;
    public final SessionScope scope;
    public final Owner manager;
    public final ObserverList pending;

    public AutofillNotifier(LayoutNode owner, SessionScope scope, OwnerImpl manager) {
        this.owner = owner;
        this.scope = scope;
        this.manager = manager;
        pending = new ObserverList(2);
    }

    public final AutofillSession newSession() {
        AutofillSnapshot snapshot = new AutofillSnapshot();
        return new AutofillSession(scope, false, owner, snapshot);
    }

    /**
     * previous may be null, in which case every property of the old state reads as absent. The
     * current snapshot is re-read from the node for each entry.
     */
    public final void applyChanges(LayoutNode node, AutofillSnapshot previous) {
        ObserverList entries = this.pending;
        Object[] content = entries.content;
        int size = entries.size;

        for (int index = 0; index < size; ++index) {
            ObserverEntry entry = (ObserverEntry) content[index];
            BufferPool pool = entry.pool;
            HostView hostView = entry.hostView;
            AutofillSnapshot current = node.getAutofillSnapshot();
            int id = node.id;
            String previousText;
            if (previous != null) {
                TextValue textValue = (TextValue) previous.props.getOrNull(AutofillKeys.FIELDS);
                if (textValue != null) {
                    previousText = textValue.text;
                } else {
                    previousText = null;
                }
            } else {
                previousText = null;
            }

            String currentText;
            if (current != null) {
                TextValue textValue = (TextValue) current.props.getOrNull(AutofillKeys.FIELDS);
                if (textValue != null) {
                    currentText = textValue.text;
                } else {
                    currentText = null;
                }
            } else {
                currentText = null;
            }

            // Text is compared with != on references, so a null-to-text change and a text-to-null
            // change are reported through notifyChanged. A new text value is sent to
            // AutofillManager only when the snapshot's TYPE equals SportsDataHelper.TYPE_1.
            if (previousText != currentText) {
                if (previousText == null) {
                    pool.notifyChanged(hostView, id, true);
                } else if (currentText == null) {
                    pool.notifyChanged(hostView, id, false);
                } else if (ObjectUtils.equal(ObservableFactory.get(current, AutofillKeys.TYPE), SportsDataHelper.TYPE_1)) {
                    AutofillValue textAutofill = AutofillValues.forText(currentText);
                    AutofillManager autofillManager = (AutofillManager) pool.service;
                    autofillManager.notifyValueChanged(hostView, id, textAutofill);
                }
            }

            AutofillState previousState;
            if (previous != null) {
                previousState = (AutofillState) previous.props.getOrNull(AutofillKeys.TOGGLE);
            } else {
                previousState = null;
            }

            AutofillState currentState;
            if (current != null) {
                currentState = (AutofillState) current.props.getOrNull(AutofillKeys.TOGGLE);
            } else {
                currentState = null;
            }

            // The toggle uses the same appear, disappear and change pattern as text, but a changed
            // toggle is sent only when TYPE equals SportsDataHelper.TYPE_2.
            if (previousState != currentState) {
                if (previousState == null) {
                    pool.notifyChanged(hostView, id, true);
                } else if (currentState == null) {
                    pool.notifyChanged(hostView, id, false);
                } else if (ObjectUtils.equal(ObservableFactory.get(current, AutofillKeys.TYPE), SportsDataHelper.TYPE_2)) {
                    Boolean toggled;
                    // Ordinal 0 is sent as TRUE and ordinal 1 as FALSE. Any other ordinal leaves
                    // toggled null, so nothing reaches AutofillManager.
                    int ordinal = currentState.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            toggled = null;
                        } else {
                            toggled = Boolean.FALSE;
                        }
                    } else {
                        toggled = Boolean.TRUE;
                    }

                    if (toggled != null) {
                        AutofillValue toggleAutofill = AutofillValues.forToggle(toggled);
                        AutofillManager autofillManager = (AutofillManager) pool.service;
                        autofillManager.notifyValueChanged(hostView, id, toggleAutofill);
                    }
                }
            }

            Object previousValue;
            if (previous != null) {
                previousValue = (FieldValue) previous.props.getOrNull(AutofillKeys.VALUE);
            } else {
                previousValue = null;
            }

            Object currentValue;
            if (current != null) {
                currentValue = (FieldValue) current.props.getOrNull(AutofillKeys.VALUE);
            } else {
                currentValue = null;
            }

            // The field value is compared with ObjectUtils.equal, not by reference. A non-null new
            // value is sent as its own AutofillValue without any TYPE check.
            if (!ObjectUtils.equal(previousValue, currentValue)) {
                if (previousValue == null) {
                    pool.notifyChanged(hostView, id, true);
                } else if (currentValue == null) {
                    pool.notifyChanged(hostView, id, false);
                } else {
                    AutofillValue valueAutofill = ((ValueSource) currentValue).get();
                    AutofillManager autofillManager = (AutofillManager) pool.service;
                    autofillManager.notifyValueChanged(hostView, id, valueAutofill);
                }
            }

            // Only the presence of the ENABLED key counts, never its value.
            boolean wasEnabled;
            if (previous != null && previous.props.contains(AutofillKeys.ENABLED)) {
                wasEnabled = true;
            } else {
                wasEnabled = false;
            }

            boolean isEnabled;
            if (current != null && current.props.contains(AutofillKeys.ENABLED)) {
                isEnabled = true;
            } else {
                isEnabled = false;
            }

            // Callbacks run only on a transition, so repeated calls with an unchanged presence do
            // nothing.
            if (wasEnabled != isEnabled) {
                ViewCallbacks callbacks = entry.callbacks;
                if (isEnabled) {
                    callbacks.enable(id);
                } else {
                    callbacks.disable(id);
                }
            }
        }

    }
}
