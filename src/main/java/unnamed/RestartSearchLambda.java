/*
 * Coroutine body that resets a search screen when a new request arrives. It cancels the running
 * search job, bumps the generation counter, applies the incoming query or a saved search state,
 * resets every result and progress field, and launches a fresh search if the query text is
 * non-blank. All screen state lives in MutableState holders that are also handed to
 * SearchComponents, so the order of writes here is the order in which other readers see them.
 * invoke runs the body directly on a fresh copy built by create, and the body has no suspension
 * points of its own.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class RestartSearchLambda extends SuspendLambda implements Function2 {
        /**
         * Identifies the incoming request. It is compared with lastRequestIdState so that the same
         * request applies its query only once.
         */
        public final int requestId;
        public final String query;
        public final ContextRef searchSource;
        public final Context context;
        public final SourceType2 sourceType;
        /**
         * While this holds true the whole body is skipped and no state is touched.
         */
        public final MutableState blockedState;
        public final MutableState searchJobState;
        /**
         * Integer counter that is incremented on every restart and passed to restartSearch
         * together with the job holder.
         */
        public final MutableState generationState;
        public final MutableState lastRequestIdState;
        public final MutableState queryTextState;
        public final MutableState textFieldState;
        public final MutableState firstCategoryState;
        public final MutableState secondCategoryState;
        public final MutableState thirdCategoryState;
        public final MutableState resultsState;
        public final MutableState loadingState;
        public final MutableState errorState;
        public final MutableState finishedState;
        public final MutableState loadedCountState;
        public final MutableState totalCountState;
        public final MutableState phaseState;
        public final CoroutineScope scope;
        public final ArrayList adapters;
        public final MutableState statusFlagState;
        public final MutableState statusCountState;

        /**
         * Arguments are stored in this order, and create relies on the same order when copying, so
         * a change to one must be matched in the other.
         */
        public RestartSearchLambda(int i, String str, ContextRef searchSource, Context context, SourceType2 sourceType2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, MutableState mutableState11, MutableState mutableState12, MutableState mutableState13, MutableState mutableState14, MutableState mutableState15, MutableState mutableState16, CoroutineScope coroutineScope, ArrayList arrayList, MutableState mutableState17, MutableState mutableState18, Continuation continuation) {
                super(2, continuation);
                this.requestId = i;
                this.query = str;
                this.searchSource = searchSource;
                this.context = context;
                this.sourceType = sourceType2;
                this.blockedState = mutableState;
                this.searchJobState = mutableState2;
                this.generationState = mutableState3;
                this.lastRequestIdState = mutableState4;
                this.queryTextState = mutableState5;
                this.textFieldState = mutableState6;
                this.firstCategoryState = mutableState7;
                this.secondCategoryState = mutableState8;
                this.thirdCategoryState = mutableState9;
                this.resultsState = mutableState10;
                this.loadingState = mutableState11;
                this.errorState = mutableState12;
                this.finishedState = mutableState13;
                this.loadedCountState = mutableState14;
                this.totalCountState = mutableState15;
                this.phaseState = mutableState16;
                this.scope = coroutineScope;
                this.adapters = arrayList;
                this.statusFlagState = mutableState17;
                this.statusCountState = mutableState18;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                // create builds a new instance with the same captured state and the given
                // continuation; the scope argument is only cast and is not otherwise used.
                RestartSearchLambda lambda = (RestartSearchLambda) create((Continuation) obj2, coroutineScope);
                Unit unit = Unit.INSTANCE;
                // The return value of invokeSuspend is discarded, so invoke returns Unit even when
                // the body returned null.
                lambda.invokeSuspend(unit);
                return unit;
        }

        @Override
        public final Continuation create(Continuation continuation, Object obj) {
                return new RestartSearchLambda(this.requestId, this.query, this.searchSource, this.context, this.sourceType, this.blockedState, this.searchJobState, this.generationState, this.lastRequestIdState, this.queryTextState, this.textFieldState, this.firstCategoryState, this.secondCategoryState, this.thirdCategoryState, this.resultsState, this.loadingState, this.errorState, this.finishedState, this.loadedCountState, this.totalCountState, this.phaseState, this.scope, this.adapters, this.statusFlagState, this.statusCountState, continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
                Integer zero = 0;
                // Rethrows if the resumed value carries a failure, as every coroutine body must do
                // at its start.
                ResultChecks.throwOnFailure(obj);
                if (!(Boolean) this.blockedState.getValue()) {
                        // Any running search is cancelled, and the holder is cleared whether or
                        // not a job existed.
                        Job job = (Job) this.searchJobState.getValue();
                        if (job != null) {
                                job.cancel(null);
                        }
                        this.searchJobState.setValue(null);
                        // The generation is bumped on every restart, for example from 4 to 5, even
                        // when the request id matches and the query is left alone.
                        this.generationState.setValue(SearchComponents.readInt(this.generationState) + 1);
                        String str2 = this.query;
                        int i = this.requestId;
                        Integer lastRequestId = (Integer) this.lastRequestIdState.getValue();
                        // A null or different last id means this request is new, so it is recorded
                        // and its query applied. A repeat of the same id skips straight to the
                        // reset below and keeps the current query and categories.
                        if (lastRequestId == null || lastRequestId.intValue() != i) {
                                this.lastRequestIdState.setValue(Integer.valueOf(i));
                                String process = TextNormalizer.normalize(str2);
                                // A blank normalized query restores the query and the three
                                // category flags saved for this source type, if any were saved.
                                // With no saved state, the current values stay.
                                if (StringChecks.isNullOrBlank(process)) {
                                        LoadedState saved = PlaybackUtils.loadSearchState(this.context, this.sourceType);
                                        if (saved != null) {
                                                SearchComponents.setQueryText(this.queryTextState, this.textFieldState, saved.query);
                                                this.firstCategoryState.setValue(saved.firstCategory);
                                                this.secondCategoryState.setValue(saved.secondCategory);
                                                this.thirdCategoryState.setValue(saved.thirdCategory);
                                        }
                                } else {
                                        SearchComponents.setQueryText(this.queryTextState, this.textFieldState, process);
                                        // 0 enables every category, 1..3 enable only the matching one
                                        int ordinal = this.searchSource.ordinal();
                                        if (ordinal == 0) {
                                                this.firstCategoryState.setValue(Boolean.TRUE);
                                                this.secondCategoryState.setValue(Boolean.TRUE);
                                                this.thirdCategoryState.setValue(Boolean.TRUE);
                                        } else if (ordinal == 1) {
                                                this.firstCategoryState.setValue(Boolean.TRUE);
                                                this.secondCategoryState.setValue(Boolean.FALSE);
                                                this.thirdCategoryState.setValue(Boolean.FALSE);
                                        } else if (ordinal == 2) {
                                                this.firstCategoryState.setValue(Boolean.FALSE);
                                                this.secondCategoryState.setValue(Boolean.TRUE);
                                                this.thirdCategoryState.setValue(Boolean.FALSE);
                                        } else if (ordinal == 3) {
                                                this.firstCategoryState.setValue(Boolean.FALSE);
                                                this.secondCategoryState.setValue(Boolean.FALSE);
                                                this.thirdCategoryState.setValue(Boolean.TRUE);
                                        } else {
                                                // Any other ordinal goes to noBranchMatched. If that
                                                // call returns, the body ends with null and skips
                                                // the reset and restart below.
                                                WhenChecks.noBranchMatched();
                                                return null;
                                        }
                                }
                        }
                        // Results, loading, error, the finished flag, both counters and the phase
                        // are reset to their idle values on every restart, before any new search
                        // is started.
                        this.resultsState.setValue(EmptyList.INSTANCE);
                        this.loadingState.setValue(Boolean.FALSE);
                        this.errorState.setValue(null);
                        // The finished flag is set through SearchComponents.refresh with false
                        // rather than by a direct setValue.
                        SearchComponents.refresh(this.finishedState, false);
                        this.loadedCountState.setValue(zero);
                        this.totalCountState.setValue(zero);
                        this.phaseState.setValue(SearchPhase.IDLE);
                        // A new search starts only when the query text, new or restored, is
                        // non-blank. Otherwise the screen stays idle with empty results.
                        if (!StringChecks.isNullOrBlank((String) this.queryTextState.getValue())) {
                                // restartSearch receives the scope, the job and generation holders
                                // and all the screen state, so the new search works on the same
                                // holders this body just reset.
                                SearchComponents.restartSearch(this.scope, this.searchJobState, this.generationState, this.adapters, this.context, this.sourceType, this.queryTextState, this.textFieldState, this.phaseState, this.resultsState, this.loadingState, this.firstCategoryState, this.secondCategoryState, this.thirdCategoryState, this.finishedState, this.loadedCountState, this.totalCountState, this.statusFlagState, this.statusCountState);
                        }
                }
                return Unit.INSTANCE;
        }
}
