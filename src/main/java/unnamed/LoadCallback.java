/*
 * Receives the outcome of a load for a LoadState, and errors go straight to the dispatcher's fail.
 * A success builds a LoadEntry from the result and the dispatcher's factory and options, and
 * installs it as the state's builder. It then releases the callbacks that waited for the load. The
 * code point sequences to mark come from IntArraySetFactory on API 34 and later, and from Equality
 * on older versions.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;

public final class LoadCallback extends DispatchHelper {

    public final LoadState state;

    public LoadCallback(LoadState state) {
        this.state = state;
    }

    @Override
    public final void onError(Throwable th) {
        this.state.dispatcher.fail(th);
    }

    @Override
    public final void onLoaded(LoadResult result) {
        LoadState state = this.state;
        state.result = result;
        LoadResult loadResult = state.result;
        Dispatcher state2 = state.dispatcher;
        EntryIndex entryIndex = state2.factory;
        BrushFactory brushFactory = state2.options;

        Set intArraySet;
        if (Build.VERSION.SDK_INT >= 34) {
            intArraySet = IntArraySetFactory.newIntArraySet();
        } else {
            intArraySet = Equality.collectFallbackSets();
        }
        LoadEntry loadEntry = new LoadEntry();
        loadEntry.entryIndex = entryIndex;
        loadEntry.result = loadResult;
        loadEntry.brushFactory = brushFactory;
        // Marks every code point sequence of the set in the new entry
        if (!intArraySet.isEmpty()) {
            for (int[] codePoints : (Set<int[]>) intArraySet) {
                String sequence = new String(codePoints, 0, codePoints.length);
                SequenceMarker marker = new SequenceMarker(sequence, false);
                loadEntry.process(sequence, 0, sequence.length(), 1, true, marker);
            }
        }
        state.builder = loadEntry;
        ArrayList arrayList = new ArrayList();
        // The status and the waiting list change together under the write lock. Clearing the list
        // after copying it means no callback is handed over twice.
        ReadWriteLock readWriteLock = (ReadWriteLock) state.dispatcher.guard;
        readWriteLock.writeLock().lock();
        try {
            state.dispatcher.status = 1;
            arrayList.addAll(state.dispatcher.pendingCallbacks);
            state.dispatcher.pendingCallbacks.clear();
        } finally {
            readWriteLock.writeLock().unlock();
        }
        // The copied callbacks are posted to the handler after the lock is released, so they run
        // outside it.
        state.dispatcher.handler.post(new DispatchTask(arrayList, state.dispatcher.status, null));
    }
}
