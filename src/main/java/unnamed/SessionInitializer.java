/*
 * One-shot suspendable task: when run, it checks a pending token held in a state holder and, if it
 * holds non-blank text, clears it and calls SearchComponents.restartSearch with the captured
 * context, config, listeners and state holders. invoke builds a fresh copy bound to the given
 * continuation through create, runs its invokeSuspend once with VoidResult and returns VoidResult.
 * No step in invokeSuspend suspends, so the work completes inside invoke.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class SessionInitializer extends SuspendBlock implements BinaryFunction {

    public final StateHolder store;
    public final Context context;
    public final ArrayList listeners;
    public final StateHolder syncState;
    public final StateHolder deviceState;
    public final StateHolder loadState;
    public final SourceType2 config;
    public final StateHolder consentState;
    public final StateHolder pendingTokenState;
    public final StateHolder retryState;
    public final StateHolder networkState;
    public final StateHolder cache;
    public final StateHolder userState;
    public final StateHolder versionState;
    public final StateHolder cookieState;
    public final StateHolder pathState;
    public final StateHolder keyState;
    public final TaskScope scope;
    public final StateHolder sessionState;
    public final StateHolder tokenStateB;

    /**
     * Parameter order differs from field order (tokenState goes to pendingTokenState, tokenStateB
     * comes late); create passes the fields back in this constructor order, so changing either
     * means keeping both aligned.
     */
    public SessionInitializer(StateHolder tokenState, TaskScope scope, StateHolder cache, StateHolder store, ArrayList listeners, Context context, SourceType2 config, StateHolder retryState, StateHolder syncState, StateHolder pathState, StateHolder userState, StateHolder loadState, StateHolder keyState, StateHolder sessionState, StateHolder deviceState, StateHolder networkState, StateHolder cookieState, StateHolder tokenStateB, StateHolder consentState, StateHolder versionState, TaskContinuation continuation) {
        super(2, continuation);
        this.pendingTokenState = tokenState;
        this.scope = scope;
        this.cache = cache;
        this.store = store;
        this.listeners = listeners;
        this.context = context;
        this.config = config;
        this.retryState = retryState;
        this.syncState = syncState;
        this.pathState = pathState;
        this.userState = userState;
        this.loadState = loadState;
        this.keyState = keyState;
        this.sessionState = sessionState;
        this.deviceState = deviceState;
        this.networkState = networkState;
        this.cookieState = cookieState;
        this.tokenStateB = tokenStateB;
        this.consentState = consentState;
        this.versionState = versionState;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        TaskScope coroutineScope = (TaskScope) obj;
        // create ignores the scope argument it receives; the copy keeps this.scope from the
        // instance invoke was called on.
        SessionInitializer session =
                (SessionInitializer) create((TaskContinuation) obj2, (Object) coroutineScope);
        VoidResult unit = VoidResult.INSTANCE;
        session.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final TaskContinuation create(TaskContinuation continuation, Object obj) {
        return new SessionInitializer(this.pendingTokenState, this.scope, this.cache,
                this.store, this.listeners, this.context, this.config, this.retryState,
                this.syncState, this.pathState, this.userState, this.loadState,
                this.keyState, this.sessionState, this.deviceState, this.networkState,
                this.cookieState, this.tokenStateB, this.consentState, this.versionState,
                continuation);
    }

    // Consumes a pending token once and restarts the search with it.
    @Override
    public final Object invokeSuspend(Object obj) {
        // If obj is a failure result it is rethrown here, before any state is read.
        ResultChecks.throwOnFailure(obj);
        int initToken = SearchComponents.initToken;
        String token = (String) this.pendingTokenState.getValue();
        VoidResult unit = VoidResult.INSTANCE;
        // Null and blank (whitespace-only) values end the run without changing the state.
        if (token == null || StringUtils.isBlank(token)) {
            return unit;
        }
        // Cleared before the restart, so a later run of this block finds null and does not restart
        // again for the same token; restartSearch receives the state holders, not the token
        // string.
        this.pendingTokenState.setValue((Object) null);
        SearchComponents.restartSearch(this.scope, this.cache, this.store,
                this.listeners, this.context, this.config, this.retryState,
                this.syncState, this.pathState, this.userState, this.loadState,
                this.keyState, this.sessionState, this.deviceState,
                this.networkState, this.cookieState, this.tokenStateB,
                this.consentState, this.versionState);
        return unit;
    }
}
