/*
 * Callback that restarts a search screen. It holds a resource, a task scope, the context, a source
 * type, a list of sources and the screen's many mutable state holders. When it is invoked, it
 * clears the loading flag and releases the resource if there is one. It then passes every other
 * piece of state to SearchComponents.restartSearch and returns VoidResult.INSTANCE. The event
 * argument is ignored, so any event triggers the same restart.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ScreenStateHolder implements OneArgCallable {
    public final Resource resource;
    public final MutableValue loadingState;
    public final TaskScope scope;
    public final MutableValue queryState;
    public final MutableValue sourcesState;
    /**
     * Holds the caller's own list reference; changes made elsewhere show here.
     */
    public final ArrayList sources;
    public final Context context;
    public final SourceType2 sourceType;
    public final MutableValue resultsState;
    public final MutableValue voiceState;
    public final MutableValue pendingStopState;
    public final MutableValue errorState;
    public final MutableValue rmsState;
    public final MutableValue focusState;
    public final MutableValue hintState;
    public final MutableValue progressState;
    public final MutableValue selectionState;
    public final MutableValue visibleState;
    public final MutableValue textState;
    public final MutableValue expandedState;
    public final MutableValue extraState;

    /**
     * Stores all 21 arguments one-to-one in their fields. The numbered state arguments map by
     * position (mutableState to loadingState, mutableState2 to queryState and so on), so
     * reordering parameters silently swaps the states.
     */
    public ScreenStateHolder(Resource resource, MutableValue mutableState, TaskScope taskScope, MutableValue mutableState2, MutableValue mutableState3, ArrayList arrayList, Context context, SourceType2 sourceType, MutableValue mutableState4, MutableValue mutableState5, MutableValue mutableState6, MutableValue mutableState7, MutableValue mutableState8, MutableValue mutableState9, MutableValue mutableState10, MutableValue mutableState11, MutableValue mutableState12, MutableValue mutableState13, MutableValue mutableState14, MutableValue mutableState15, MutableValue mutableState16) {
        this.resource = resource;
        this.loadingState = mutableState;
        this.scope = taskScope;
        this.queryState = mutableState2;
        this.sourcesState = mutableState3;
        this.sources = arrayList;
        this.context = context;
        this.sourceType = sourceType;
        this.resultsState = mutableState4;
        this.voiceState = mutableState5;
        this.pendingStopState = mutableState6;
        this.errorState = mutableState7;
        this.rmsState = mutableState8;
        this.focusState = mutableState9;
        this.hintState = mutableState10;
        this.progressState = mutableState11;
        this.selectionState = mutableState12;
        this.visibleState = mutableState13;
        this.textState = mutableState14;
        this.expandedState = mutableState15;
        this.extraState = mutableState16;
    }

    @Override
    public final Object invoke(Object event) {
        // Loading is marked false before the restart begins.
        loadingState.setValue(Boolean.FALSE);

        Resource resource = this.resource;
        // A null resource is skipped; a non-null one must also be a Closeable2, or the cast fails.
        if (resource != null) {
            ((Closeable2) resource).release();
        }

        // Arguments follow restartSearch's parameter order exactly. Of the 21 held fields, only
        // resource and loadingState are left out, and both are already handled above.
        SearchComponents.restartSearch(
                this.scope, this.queryState, this.sourcesState, this.sources, this.context, this.sourceType,
                this.resultsState, this.voiceState, this.pendingStopState, this.errorState, this.rmsState,
                this.focusState, this.hintState, this.progressState, this.selectionState,
                this.visibleState, this.textState, this.expandedState, this.extraState
        );

        return VoidResult.INSTANCE;
    }
}
