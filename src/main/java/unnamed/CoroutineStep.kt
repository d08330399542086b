/*
 * Runs one of twenty-seven small suspending bodies inside a single class, chosen by the
 * constructor's index: interaction emits, frame-by-frame popup tracking, a catalog rebuild queue
 * drain, a blinking cursor, request processing, flings, page scrolls and channel sends. create
 * builds a fresh instance that carries the same second value and, for indices 0 to 25, the same
 * index. invoke builds one for a given receiver and completion and starts it. invokeSuspend is the
 * resumable state machine. Across suspensions the instance keeps its progress in label and may
 * overwrite first to keep a scope or job, and each resumption re-enters invokeSuspend with the
 * result of the suspended call.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.textclassifier.TextClassifier
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Holds two captured values, first and second, whose types depend on index. first is a var because
 * several bodies replace it with the value passed to create, or store a scope or job in it across
 * a suspension.
 */
class CoroutineStep(
    var first: Any?,
    val second: Any?,
    completion: Continuation2?,
    val index: Int
) : CoroutineBase(2, completion), EffectBlock {
    /**
     * Resume point of the state machine. 0 means not yet started, and each body sets it just
     * before a suspending call so the next invokeSuspend jumps to the code after that call. Any
     * value a body does not expect leads to its illegal-state branch.
     */
    var label = 0

    /**
     * Used when nothing needs to be captured in first. It starts as null and, for indices that
     * take the create value, is replaced there.
     */
    constructor(second: Any?, completion: Continuation2?, index: Int) : this(null, second, completion, index)

    /**
     * Copies this step for a new run. Indices 3, 4, 6, 8, 14, 16, 17 and every index outside 0 to
     * 25 put the incoming value into first, the rest keep the captured first, and second is
     * carried over in every branch. Any unknown index, say 40 or -1, becomes 26, which the final
     * else branch of invokeSuspend handles as a channel send.
     */
    override fun create(completion: Continuation2, value: Any?): Continuation2 {
        return when (index) {
            0 -> CoroutineStep(first,second,completion,0)
            1 -> CoroutineStep(first,second,completion,1)
            2 -> CoroutineStep(first,second,completion,2)
            3 -> CoroutineStep(value,second,completion,3)
            4 -> CoroutineStep(value,second,completion,4)
            5 -> CoroutineStep(first,second,completion,5)
            6 -> CoroutineStep(value,second,completion,6)
            7 -> CoroutineStep(first,second,completion,7)
            8 -> CoroutineStep(value,second,completion,8)
            9 -> CoroutineStep(first,second,completion,9)
            10 -> CoroutineStep(first,second,completion,10)
            11 -> CoroutineStep(first,second,completion,11)
            12 -> CoroutineStep(first,second,completion,12)
            13 -> CoroutineStep(first,second,completion,13)
            14 -> CoroutineStep(value,second,completion,14)
            15 -> CoroutineStep(first,second,completion,15)
            16 -> CoroutineStep(value,second,completion,16)
            17 -> CoroutineStep(value,second,completion,17)
            18 -> CoroutineStep(first,second,completion,18)
            19 -> CoroutineStep(first,second,completion,19)
            20 -> CoroutineStep(first,second,completion,20)
            21 -> CoroutineStep(first,second,completion,21)
            22 -> CoroutineStep(first,second,completion,22)
            23 -> CoroutineStep(first,second,completion,23)
            24 -> CoroutineStep(first,second,completion,24)
            25 -> CoroutineStep(first,second,completion,25)

            else -> CoroutineStep(value,second,completion,26)
        }
    }

    /**
     * Starts a run: p1 becomes the create value and p2 must be the completion. Each call gets a
     * fresh copy, so its label starts at 0 and separate runs never share resume state.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            // For indices 3, 11 and 15 the value returned by invokeSuspend is dropped and the
            // suspended marker returned instead, so the caller waits for the completion to be
            // resumed.
            3 -> {
                (create(p2  as Continuation2, p1) as CoroutineStep).invokeSuspend(Unit)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            11 -> {
                (create(p2  as Continuation2, p1) as CoroutineStep).invokeSuspend(Unit)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            15 -> {
                (create(p2  as Continuation2, p1) as CoroutineStep).invokeSuspend(Unit)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            // Index 14 behaves the same as the default branch and hands back whatever
            // invokeSuspend returns.
            14 -> (create(p2  as Continuation2, p1) as CoroutineStep).invokeSuspend(Unit)

            else -> (create(p2  as Continuation2, p1) as CoroutineStep).invokeSuspend(Unit)
        }
    }

    /**
     * Each index branch follows the same shape. On resumption it checks the incoming result, then
     * sets label and calls the suspending function with this as continuation. If that call
     * suspended, it returns the suspended marker; otherwise it falls straight through to the code
     * after the call in the same invocation.
     */
    override fun invokeSuspend(result: Any?): Any? {
        // Marker compared against each suspending call's return to tell a real suspension from an
        // immediate result.
        val gg = CoroutineSingletons.COROUTINE_SUSPENDED
        when(index) {
            0 -> {
                when (label) {
                    0 -> {
                        // The incoming result goes through throwOnFailure before any side effect
                        // of this step.
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // Emits the captured enter interaction. label is already 1, so whether the
                        // emit completes now or on resumption the body ends with Unit.
                        if ((first  as InteractionEmitter).emit((second  as EnterInteraction), this) == gg) return gg
                    }

                    1 -> DimensionUtils.throwOnFailure(result)
                    else -> {
                        // Only labels 0 and 1 exist for this body; any other value means the step
                        // was resumed in a state it never set.
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            1 -> {
                when (label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // Same as index 0 but emits the captured exit interaction.
                        if ((first  as InteractionEmitter).emit((second  as ExitInteraction), this) == gg) return gg
                    }

                    1 -> DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            2 -> {
                when (label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // Waits for one frame from the frame clock found in the coroutine context
                        // before looking up the event stream.
                        if (Ext.frameClock(context).withFrame(
                                Callback2(
                                    1, ValueMapper(25)
                                ), this
                            ) == gg) return gg
                    }

                    1 -> DimensionUtils.throwOnFailure(result)
                    // Label 2 is only reached when the collection below resumes this step, which
                    // this body does not expect and reports through throwNothingValue.
                    2 -> {
                        DimensionUtils.throwOnFailure(result)
                        Logger2.throwNothingValue()
                        return null
                    }

                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // No event stream means nothing to forward, so the step finishes with Unit.
                val mo = (first as ListenerHost).eventStream() ?: return Unit
                // Set before collect so a later resumption lands in the label 2 branch.
                label = 2
                // Collecting never completes normally
                EventStream.collect(
                    mo as EventStream,
                    ActionHandler(
                        0, second as EventSink
                    ), this
                )
                return gg

            }

            3 -> {
                when (label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // The step parks on a cancellable handle wrapping its own intercepted
                        // continuation. Nothing in this body resumes the handle, so progress
                        // depends on whoever holds it or on cancellation.
                        val ux1 = SuspendHandle(1, BorderFactory.intercepted(this))
                        ux1.initCancellability()
                        val n = second as SessionOwner
                        val h2 = n.context
                        val dispatcher = h2.dispatcher
                        // Acquires the dispatcher and publishes a new content object built from it
                        // into the owner's context before waiting.
                        dispatcher.acquire()
                        val ab1 = CommunityPostContent(h2, dispatcher)
                        h2.content.set(ab1)
                        // Cleanup is tied to cancellation of the handle, which passes the session
                        // scope and the owner to the callback.
                        ux1.invokeOnCancellation(Callback3(1, first as SessionScope, n))
                        // Returns the suspended marker whenever getResult reports suspension,
                        // which is the expected path.
                        if (ux1.getResult() == gg) return gg
                    }

                    1 -> DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reaching here after a resumption is not expected by this body and is reported
                // through throwNothingValue.
                Logger2.throwNothingValue()
                return null
            }
            4 -> {
                // first holds the coroutine scope from create. It is written back before each
                // suspension, so the loop keeps using the same scope.
                var m = first  as CoroutineScope
                when (label) {
                    0 ->{
                        DimensionUtils.throwOnFailure(result)
                        // An inactive scope at the start ends the body at once with Unit.
                        if (ComposeHelpers.isActive(m)) {
                            first = m
                            label = 1
                            // A pause element in the coroutine context is rejected through
                            // throwUnsupported rather than waiting on the frame clock.
                            if (context.get(SyncManagerKeys.pauseKey) != null) {
                                Logger2.throwUnsupported()
                                return null
                            }
                            // Each pass waits one frame. If the frame arrives without suspending,
                            // the loop below continues in this same invocation.
                            if (Ext.frameClock(context).withFrame(FrameTick.INSTANCE, this) == gg) return gg
                            while (true) {
                                val n = second as PopupView
                                val is_ = n.locationOnScreen
                                // Positions are compared only while the popup is attached to a
                                // window.
                                if (n.isAttachedToWindow) {
                                    // i and i1 keep the earlier coordinates because
                                    // getLocationOnScreen then overwrites the same array with the
                                    // anchor's current position.
                                    val i = is_[0]
                                    val i1 = is_[1]
                                    n.anchorView.getLocationOnScreen(is_)
                                    // Example: a stored position of (100, 200) and an anchor now
                                    // at (100, 260) differ in y, so updatePosition runs; equal
                                    // pairs skip it.
                                    if (i != is_[0] || i1 != is_[1]) {
                                        n.updatePosition()
                                    }
                                }

                                // The loop ends with Unit once the scope is no longer active,
                                // which is checked after every frame.
                                if (!ComposeHelpers.isActive(m)) return Unit
                                first = m
                                label = 1
                                if (context.get(SyncManagerKeys.pauseKey) != null) {
                                    Logger2.throwUnsupported()
                                    return null
                                }
                                if (Ext.frameClock(context).withFrame(FrameTick.INSTANCE,this) == gg) return gg

                            }

                        }

                    }
                    // Resumed after a frame: runs the same per-frame check as the label 0 path,
                    // repeated until the scope stops.
                    1-> {
                        DimensionUtils.throwOnFailure(result)
                        while (true) {
                            val n = second as PopupView
                            val is_ = n.locationOnScreen
                            if (n.isAttachedToWindow) {
                                val i = is_[0]
                                val i1 = is_[1]
                                n.anchorView.getLocationOnScreen(is_)
                                if (i != is_[0] || i1 != is_[1]) {
                                    n.updatePosition()
                                }
                            }

                            if (!ComposeHelpers.isActive(m)) return Unit
                            first = m
                            label = 1
                            if (context.get(SyncManagerKeys.pauseKey) != null) {
                                Logger2.throwUnsupported()
                                return null
                            }
                            if (Ext.frameClock(context).withFrame(FrameTick.INSTANCE, this) == gg) return gg

                        }

                    }
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            5 -> {
                when (label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        // Wraps the value target in a callback and collects the latest values of
                        // the source flow into it. The body ends with Unit once that call returns.
                        val ab1 = Callback4(2, second as ValueTarget)
                        label = 1
                        if (ComposeHelpers.collectLatest((first as SourceFlow),ab1, this) == gg) return gg
                    }

                    1 -> DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            6-> {
                // first is the scope from create and is written back before every delay. second is
                // the Android context used for rebuild checks, rebuilds and relaunches.
                val m = first as CoroutineScope
                when (label) {
                    // Labels 1 to 4 are the four delay points in the loop. Each resumes at the
                    // loop top and picks the next pending entry again.
                    0 -> DimensionUtils.throwOnFailure(result)
                    in 1..4 -> {}
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // The pending job is cleared when the loop ends or fails, not when it suspends
                try {
                    // On resumption the result is checked inside the try, so a failed delay still
                    // reaches the cleanup in the catch.
                    if (label != 0) DimensionUtils.throwOnFailure(result)
                    while (true) {
                        val c = CatalogSyncManager.lock
                        val z: LinkedHashMap<String, Any?>
                        val yx: Pair2<*, *>?
                        synchronized(c) {
                            z = CatalogSyncManager.pendingSourceRequests
                            val e1 = CollectionUtils.firstOrNull(z.entries)
                            yx = if (e1 == null) {
                                null
                            } else {
                                Pair2(e1.key, e1.value)
                            }
                        }
                        // An empty queue ends the loop and so the job.
                        if (yx == null) break
                        // While the UI is visible or any source is running, the entry is left in
                        // place and the loop retries after 5000 ms.
                        if (CatalogSyncManager.uiVisible || synchronized(c) {
                                !CatalogSyncManager.runningSources.isEmpty()
                            }) {
                            first = m
                            label = 1
                            if (CollectionUtils2.delay(5000L, this) == gg) return gg
                            continue
                        }
                        val s = yx.first as String
                        val cr = yx.second as CategoryRepository
                        // Only entries whose repository needs a rebuild are run; the others are
                        // dropped below without work.
                        if (CatalogDatabase.shouldRebuild(second as Context, cr)) {
                            val n = second  as Context
                            // Any throwable from the exclusive rebuild becomes a Failure value, so
                            // one failing source does not end the loop; success yields Unit.
                            val a1: Any? = runCatching {
                                CatalogSyncManager.runExclusive(CatalogSyncManager, s, null, RebuildTask(n, cr, 4), 2)
                                Unit
                            }.fold(
                                { it },
                                { Failure(it) }
                            )
                            // A null exception means the rebuild succeeded.
                            val e1 = ResultUtils.exceptionOrNull(a1)
                            if (e1 == null) {
                                synchronized(CatalogSyncManager.lock) {
                                    val z1 = CatalogSyncManager.pendingSourceRequests
                                    // The entry is removed only if the map still holds the same
                                    // repository object, so a newer request stored under the same
                                    // key during the rebuild stays queued.
                                    if (z1[s] === cr) z1.remove(s)
                                    CatalogSyncManager.deferredCounts.remove(s)
                                }
                                // After a success the key is released, and the loop waits 50 ms
                                // before the next entry.
                                CatalogSyncManager.scheduleRelease(s)
                                first = m
                                label = 2
                                if (CollectionUtils2.delay(50L, this) == gg) return gg
                                continue
                            }
                            // Counts failures per key under the lock. At the third failure the
                            // request is dropped along with its count, again only when the map
                            // still holds this repository.
                            val i = synchronized(CatalogSyncManager.lock) {
                                val map: HashMap<String, Int> = CatalogSyncManager.deferredCounts
                                val i = (map[s] ?: 0) + 1
                                map[s] = i
                                if (i >= 3) {
                                    val z1 = CatalogSyncManager.pendingSourceRequests
                                    if (z1[s] === cr) {
                                        z1.remove(s)
                                        map.remove(s)
                                    }
                                }
                                i
                            }
                            // The log line carries only the first 8 characters of the key, and the
                            // type is the simple class name of the failure's root cause.
                            val s1 = StringKt.take(s, 8)
                            Log.w("CatalogPerf","source=$s1 stage=search_rebuild_deferred_failure attempt=$i type=${CatalogSyncManager.rootCause(e1).javaClass.simpleName}")
                            // Example: failures one and two wait 5000 ms and retry the same entry.
                            // Failure three has already removed it, so the key is released and the
                            // next entry follows after 50 ms.
                            if (i >= 3) {
                                CatalogSyncManager.scheduleRelease(s)
                                first = m
                                label = 3
                                if (CollectionUtils2.delay(50L, this) == gg) return gg
                                continue
                            }
                            first = m
                            label = 4
                            if (CollectionUtils2.delay(5000L, this) == gg) return gg
                            continue
                        }
                        // No rebuild needed: the entry and its failure count are cleared, and the
                        // loop moves on without a delay.
                        synchronized(CatalogSyncManager.lock) {
                            if (z[s] === cr) z.remove(s)
                            CatalogSyncManager.deferredCounts.remove(s)
                        }
                        continue
                    }
                } catch (t: Throwable) {
                    // On any throwable, including cancellation, pendingSyncJob is cleared and the
                    // sync is relaunched if requests remain, then the throwable is rethrown.
                    val empty = synchronized(CatalogSyncManager.lock) {
                        CatalogSyncManager.pendingSyncJob = null
                        CatalogSyncManager.pendingSourceRequests.isEmpty()
                    }
                    if (!empty) {
                        CatalogSyncManager.launchPendingSync(second as Context)
                    }
                    throw t
                }
                // Same cleanup on normal exit. Clearing the job reference and checking for entries
                // happen in one locked block, so a request added after the loop broke still leads
                // to a new sync.
                val empty = synchronized(CatalogSyncManager.lock) {
                    CatalogSyncManager.pendingSyncJob = null
                    CatalogSyncManager.pendingSourceRequests.isEmpty()
                }
                if (!empty) {
                    CatalogSyncManager.launchPendingSync(second as Context)
                }
                return Unit

            }
            7 -> {
                when(label)  {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        // first comes from create. A null value ends the body with Unit, and no
                        // ticks are made.
                        if ((first as Long?) == null) return Unit

                    }
                    1->  DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Writes the current wall-clock time into the state every 30000 ms until the
                // coroutine is cancelled; the loop has no other exit.
                while (true) {
                    val n = second  as MutableState2
                    val currentTimeMillis = System.currentTimeMillis()
                    n.value = currentTimeMillis
                    label = 1
                    if (CollectionUtils2.delay(30000L, this) == gg) return gg
                }

            }
            8 -> {
                when (label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // Reads from the channel in first, which is the value passed to create,
                        // using the reader in second.
                        if ((second as ChannelReader).readFrom(first as ValueChannel, this) == gg) return gg
                    }

                    1 -> DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            9 -> {
                val a = Unit
                val m = first as DismissState
                when (label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // Animates the offset with the negated current offset; for example, a
                        // current offset of 40f passes -40f. After it completes, the visibility
                        // state is set to false and the runnable is run.
                        val o = m.offset.animate(0f -((m.offset.current)), this)
                        if(o == gg) return gg
                    }
                    1 ->  DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                (m.visibility.context as MutableStateValue).value = false
                (second as Runnable).run()
                return a
            }
            10 -> {

                when(label)  {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // Runs tap detection on the pointer scope with a tap handler bound to the
                        // target. The two nulls and the 7 are passed through as given.
                        if (TapGestures.detectTaps((first as PointerScope), null, null, TapHandler(second as TapTarget,1),
                                this, 7) == gg) return gg
                    }
                    1->  DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit

            }
            11 -> {
                // Cursor blink: first is a previous blink job, which is cancelled and joined
                // before this cycle starts, so the old loop has finished before this one writes
                // alpha.
                val n = second as CursorBlinkState
                // entry maps the resume label to the point in the try block where execution
                // continues. 0 means a fresh start or a resume after the join.
                var entry = 0
                when(label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        val m = first as Job?
                        if (m != null) {
                            label = 1
                            m.cancel(null)
                            if (m.join(this) == gg) return gg
                        }
                    }
                    1 -> DimensionUtils.throwOnFailure(result)
                    2 -> entry = 2
                    3 -> entry = 3
                    4 -> entry = 4
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    when (entry) {
                        2 -> {
                            // Resumption after awaitCancellation is not expected and ends with
                            // NothingValueException.
                            DimensionUtils.throwOnFailure(result)
                            throw NothingValueException(0)
                        }
                        // Resumed after the visible delay, so the blink loop starts straight away.
                        3 -> DimensionUtils.throwOnFailure(result)
                        4 -> {
                            // Resumed after the hidden delay: the cursor is shown again, then the
                            // visible delay below follows before the loop repeats.
                            DimensionUtils.throwOnFailure(result)
                            n.alpha.set(1.0F)
                        }
                        else -> {
                            // A fresh start shows the cursor first.
                            n.alpha.set(1.0F)
                            if (!n.blinkEnabled) {
                                // Without blinking the cursor stays visible until cancelled
                                label = 2
                                CollectionUtils2.awaitCancellation(this)
                                return gg
                            }
                        }
                    }
                    // Example with blinking on: alpha is 1 for 500 ms, then 0 for 500 ms, then 1
                    // for 500 ms, and so on.
                    if (entry != 3) {
                        label = 3
                        if (CollectionUtils2.delay(500L, this) == gg) return gg
                    }
                    while (true) {
                        n.alpha.set(0.0F)
                        label = 4
                        if (CollectionUtils2.delay(500L, this) == gg) return gg
                        n.alpha.set(1.0F)
                        label = 3
                        if (CollectionUtils2.delay(500L, this) == gg) return gg
                    }
                } catch (t: Throwable) {
                    // Any exit, including cancellation, leaves the cursor hidden with alpha 0
                    // before rethrowing.
                    n.alpha.set(0.0F)
                    throw t
                }
            }

            12-> {
                when (label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        val a = (first as InteractionEmitter).events
                        // Collects interaction events into a collector holding a new list and the
                        // state. The call's return value is not checked and the suspended marker
                        // is returned, so the body only ends with Unit when resumed at label 1.
                        val v = InteractionCollector(0, ArrayList(), second as MutableState2)
                        label = 1
                        EventStream.collect(a,v, this)
                        return gg
                    }
                    1 -> {
                        DimensionUtils.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            13 -> {
                when(label)  {
                    0-> {
                        DimensionUtils.throwOnFailure(result)
                        val n = second as MutableState2
                        // Only when the state is true does the step wait 1700 ms and then perform
                        // the action; false ends at once with Unit.
                        if ((n.value  as Boolean)) {
                            label = 1
                            if (CollectionUtils2.delay(1700L, this) == gg) return gg
                            (first as DelayedAction).perform()
                        }
                    }
                    // Resumed after the delay: performs the action once.
                    1 ->  {
                        DimensionUtils.throwOnFailure(result)
                        (first as DelayedAction).perform()
                    }
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit

            }
            14 -> {
                val n = second as ProgressAnimator
                val e = n.config
                when(label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        // The progress step built from the scope and the animator is driven from 0
                        // to the configured duration times 100 with the configured easing; for
                        // example, a duration of 3 gives 300.
                        val ax = ProgressStep((first  as ProgressScope),
                            n
                        )
                        label = 1
                        if (BorderFactory.animate(ax, 0, (e.value as AnimationConfig).duration * 100, (e.value as AnimationConfig).easing, this) == gg) return gg
                    }
                    1 -> DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            15 -> {
                when(label)  {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // Runs the input loop and returns the suspended marker without looking at
                        // its result. A later resumption is reported through throwNothingValue,
                        // because this body does not expect the loop to hand back a value.
                        InputLoop.run(first as InputScope, second as InputHandler, this)
                        return gg
                    }
                    1-> {
                        DimensionUtils.throwOnFailure(result)
                        Logger2.throwNothingValue()
                    }
                    else-> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return null
            }
            16 -> {
                var im: RequestItem
                var m: Job
                when(label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        // Starts a side job in the scope that is kept only while the value is
                        // awaited.
                        m = BorderFactory.launch(first as CoroutineScope, null, FetchQueue(2, null, 1), 3)
                        try {
                            val n = second as ValueProvider
                            // first now holds the launched job, so it can still be cancelled after
                            // a resumption.
                            first = m
                            label = 1
                            val o = n.await(this)
                            if (o == gg) return gg
                            im = o as RequestItem
                        } catch (t: Throwable) {
                            // A failure while awaiting cancels the side job before rethrowing.
                            m.cancel(null)
                            throw t
                        }
                    }
                    1-> {
                        // Resumed with the awaited item; the job is read back from first.
                        m = first as Job
                        try {
                            DimensionUtils.throwOnFailure(result)
                            im = result  as RequestItem
                        } catch (t: Throwable) {
                            m.cancel(null)
                            throw t
                        }
                    }
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // On success the side job is cancelled too, and the received item is the step's
                // result.
                m.cancel(null)
                return im
            }
            17->{
                val m: CoroutineScope
                val n = second as RequestProcessor
                try {
                    var o: Any? = null
                    // received marks that o already holds an item taken before a suspension, which
                    // must be processed before receiving again.
                    var received = false
                    when(label) {
                        0->{
                            DimensionUtils.throwOnFailure(result)
                            m = first  as CoroutineScope
                        }
                        1-> {
                            m = first as CoroutineScope
                            DimensionUtils.throwOnFailure(result)
                            // The item received before suspending is processed first
                            o = result
                            received = true
                        }
                        // Resumed after processing an item, so the loop goes back to receiving.
                        2-> {
                            m = first as CoroutineScope
                            DimensionUtils.throwOnFailure(result)
                        }
                        else -> {
                            Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    while (true) {
                        if (!received) {
                            // When the scope is no longer active, the processor's activeJob is
                            // cleared and the loop ends with Unit.
                            if (!CollectionUtils2.isActive(m.coroutineContext)) {
                                n.activeJob = null
                                return Unit
                            }
                            label = 1
                            o = RequestChannel.receive(n.requests, this)
                            if (o == gg) return gg
                        }
                        received = false
                        val im = o as RequestItem
                        // Distances of 6 and 1, converted to pixels with the processor's density,
                        // are passed to process along with the scroller and the item.
                        val f = n.density.toPx(6.0F)
                        val f1 = n.density.toPx(1.0F)
                        val a = n.scroller
                        first = m
                        label = 2
                        if (RequestProcessor.process(n, a, im, f, f1, this)  == gg) return gg
                    }
                } catch (t: Throwable) {
                    // Failures and cancellation also clear activeJob before rethrowing.
                    n.activeJob = null
                    throw t
                }
            }
            18 -> {

                when(label)  {
                    0-> {
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // Runs the block in second as a scroll at user-input priority on the
                        // handler in first.
                        if ((first as ScrollHandler).scroll(MutatePriority.UserInput, second  as EffectBlock, this) == gg) return gg
                    }
                    1 -> DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit

            }
            19-> {
            when(label) {
                0 -> {
                    DimensionUtils.throwOnFailure(result)
                    // Without a text classifier the step returns null and the block is never run.
                    // Otherwise the block's result is returned, either directly or after
                    // resumption.
                    val a = (first as TextClassifier?) ?: return null
                    label = 1
                    val o  = (second as EffectBlock).invoke(a, this)
                    if (o == gg) return gg
                    return o
                }
                1->{
                    DimensionUtils.throwOnFailure(result)
                    return result
                }
                else -> {
                    Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            }
            20 -> {
                when (label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        // Targets the next page but never past the last index of the list: with
                        // current page 4 and 5 items, 5 is clamped to 4.
                        val i = (first as PagerController).currentPage() + 1
                        val i1 = (second as List<*>).size - 1
                        label = 1
                        if ((first as PagerController).scrollToPage(if (i > i1) i1 else i, this) == gg) return gg
                    }

                    1 -> DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            21 -> {
                val m = first as PageFetcher
                when (label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // Fetches the page for the key with 0 as the third argument and returns
                        // the fetched value, either directly or after resumption.
                        val a = PageFetcher.fetch(m, second as PageKey, 0,  this)
                        if(a == gg) return gg
                        return a
                    }
                    1-> {
                        DimensionUtils.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

            }
            22 -> {
                when (label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        val m = first as VelocityEvent
                        // Reverse flips both axes by multiplying them by -1.
                        val f = if (m.reverse) -1.0F else 1.0F
                        val hr = (second  as ScrollNode).scrollHandler
                        val a = m.velocity
                        // The velocity packs two floats into one Long, the high 32 bits for one
                        // axis and the low 32 bits for the other. Each half is read back with
                        // intBitsToFloat.
                        val a1 = Float.intBitsToFloat((a shr 32).toInt()) * f
                        val a2 = Float.intBitsToFloat((a and 0xffffffffL).toInt()) * f
                        label = 1
                        // The scaled halves are repacked the same way. The low half is masked with
                        // 0xFFFFFFFF so a negative float's sign bits do not spill into the high
                        // half. Example: (100f, -20f) with reverse becomes (-100f, 20f).
                        if (hr.fling(
                                Float.floatToRawIntBits(a1)
                                    .toLong() shl 32 or
                                        (Float.floatToRawIntBits(a2).toLong() and 0xFFFFFFFFL), false, this) == gg) return gg
                    }

                    1 -> DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            23 -> {
                when (label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // Collects the source, forwarding each event to the target through an
                        // EventForwarder.
                        if ((first as EventSource).collect(EventForwarder(second as EventTarget, 1), this) == gg) return gg
                    }
                    1 -> DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            24 -> {
                when(label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // Animates the holder's animatable to 0f with the motion spec. The null
                        // and the 12 are passed through as given.
                        if (Animator.animateTo(((first as AnimationHolder).animatable as Animator), 0.0F, (second as MotionSpec), null, this, 12) == gg) return gg
                    }
                    1 -> DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            25-> {
                when(label) {
                    0->  {
                        DimensionUtils.throwOnFailure(result)
                        // Waits for the job in first to finish before refreshing, so the refresh
                        // never starts while that job is still running.
                        val m = first as Job
                        label = 1
                        if (m.join(this) == gg) return gg
                    }
                    1 -> DimensionUtils.throwOnFailure(result)
                    2 -> {
                        DimensionUtils.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Label 2 marks the refresh as the last step, and resuming there just ends with
                // Unit.
                label = 2
                if ((second as Refresher).refresh(this) == gg) return gg
                return Unit
            }

            else -> {
                when (label) {
                    0 -> {
                        DimensionUtils.throwOnFailure(result)
                        label = 1
                        // Sends first, the value given to create, into the channel held in second.
                        if ((second  as ValueChannel).send(first, this) == gg) return gg
                    }

                    1 -> DimensionUtils.throwOnFailure(result)
                    else -> {
                        Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
        }
    }
}
