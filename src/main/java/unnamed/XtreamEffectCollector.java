/*
 * Serves four separate flows chosen by caseId, each casting state and owner to its own types. Case
 * 0 keeps a list of m91 events and writes to owner whether any remain. Case 1 moves a wd toward
 * each incoming sz2 value, either by launching AnimatedValueUpdate on the owner scope or by
 * awaiting e. Case 2 counts gj3 events up and hj3 and fj3 events down, turning the count into
 * ControllerState.pressed. The default case maps an index to a ShareSubject id for
 * XtreamBrowserKt.
 */
package unnamed;

import com.velnonex.app.XtreamBrowserKt;

import java.util.ArrayList;
import java.util.List;

public final class XtreamEffectCollector implements v81 {

    public final int caseId;
    public final Object state;
    public final Object owner;

    public XtreamEffectCollector(int caseId, Object state, Object owner) {
        this.caseId = caseId;
        this.state = state;
        this.owner = owner;
    }

    @Override
    public final Object j(Object obj, ni0 continuation) {
        Object unit = tr4.a;
        switch (this.caseId) {
            case 0:
                su1 event = (su1) obj;
                ArrayList arrayList = (ArrayList) this.state;
                if (event instanceof m91) {
                    arrayList.add(event);
                } else if (event instanceof n91) {
                    // An n91 removes the first element equal to its a field, and a missing element
                    // leaves the list unchanged; the value is written after every event.
                    arrayList.remove(((n91) event).a);
                }
                ((dv2) this.owner).setValue(Boolean.valueOf(!arrayList.isEmpty()));
                return unit;
            case 1:
                long target = ((sz2) obj).a;
                wd animatedValue = (wd) this.state;
                long current = ((sz2) animatedValue.d()).a;
                // The e path runs when either value matches the fixed pattern after its sign bits
                // are masked, or when the two low 32-bit halves read as equal floats.
                if ((current & 0x7fffffff7fffffffL) != 9205357640488583168L
                        && (target & 0x7fffffff7fffffffL) != 9205357640488583168L
                        && Float.intBitsToFloat((int) (current & 4294967295L)) != Float.intBitsToFloat((int) (target & 4294967295L))) {
                    // The launch is not awaited, so this case returns tr4.a at once.
                    ug2.N((yj0) this.owner, null, new AnimatedValueUpdate(animatedValue, target, null, 1), 3);
                } else {
                    Object snapped = animatedValue.e(continuation, new sz2(target));
                    if (snapped == zj0.COROUTINE_SUSPENDED) {
                        return snapped;
                    }
                }
                return unit;
            case 2:
                su1 event2 = (su1) obj;
                IndexHolder indexHolder = (IndexHolder) this.state;
                if (event2 instanceof gj3) {
                    indexHolder.activeCount++;
                } else if (event2 instanceof hj3) {
                    indexHolder.activeCount--;
                } else if (event2 instanceof fj3) {
                    indexHolder.activeCount--;
                }
                // Pressed holds only while the count is above zero; more end events than starts
                // leave it at or below zero, and rq4.N runs only when pressed flips.
                boolean active = indexHolder.activeCount > 0;
                ControllerState controllerState = (ControllerState) this.owner;
                if (controllerState.pressed != active) {
                    controllerState.pressed = active;
                    rq4.N(controllerState);
                }
                return unit;
            default:
                // If ua0.D0 yields null for this index, a null id is passed on.
                ShareSubject pendingOpen = (ShareSubject) ua0.D0(((Number) obj).intValue(), (List) this.state);
                XtreamBrowserKt.XtreamCategorySection$lambda$258((dv2) this.owner, pendingOpen != null ? pendingOpen.id : null);
                return unit;
        }
    }
}
