/*
 * Defers one of two PlayerActivityKt calls until invoke runs. The constructor stores six shared
 * objects and a case index. Invoke passes those same six objects, in the same order, to
 * playerScreenOverlay when the index is 0. For any other index it passes them to
 * screenSectionCallback, and it returns that call's result.
 */
package unnamed;

import com.velnonex.app.PlayerActivityKt;

public final class PlayerSourceThunk implements ContentSlot {
    /**
     * Fixed at construction; 0 picks the overlay, and every other value, negative ones included,
     * picks the section callback.
     */
    public final int caseIndex;
    public final StateHolder repository;
    public final ContentSlot callback;
    public final TaskScope scope;
    public final StateHolder flow;
    public final StateHolder stateFlow;
    public final EventDispatcher callbackParam;

    public PlayerSourceThunk(StateHolder repository, ContentSlot callback, TaskScope scope, StateHolder flow, StateHolder stateFlow, EventDispatcher callbackParam, int caseIndex) {
        this.caseIndex = caseIndex;
        this.repository = repository;
        this.callback = callback;
        this.scope = scope;
        this.flow = flow;
        this.stateFlow = stateFlow;
        this.callbackParam = callbackParam;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return PlayerActivityKt.playerScreenOverlay(this.repository, this.callback, this.scope, this.flow, this.stateFlow, this.callbackParam);
            default:
                return PlayerActivityKt.screenSectionCallback(this.repository, this.callback, this.scope, this.flow, this.stateFlow, this.callbackParam);
        }
    }
}
