/*
 * Runs nine different coroutine bodies as one state machine. invoke builds a fresh instance
 * through create and starts it with invokeSuspend, which branches first on variant and then on
 * label, the resume point. Before calling a suspending helper, each body stores in argument and
 * label whatever it needs after the suspension. If the helper suspends, the body returns the
 * suspended marker, and a later resume re-enters invokeSuspend with the helper's result. Variant 0
 * prepares an image request and hands it to a variant 5 instance on the main immediate dispatcher;
 * variant 3 drains the catalog's pending search-index rebuild queue under CatalogRepository.lock,
 * retrying failed sources with delays.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import com.velnonex.app.R

/**
 * Suspend body shared by several coroutine lambdas; [variant] selects which one runs,
 * [argument] holds the lambda's receiver (or first capture) and [target] its capture.
 */
class CatalogTaskCoroutine : SuspendLambdaBase, BinaryFunction {
  /**
   * Resume point of the running body: 0 means not started, higher values name the suspension being
   * awaited, and a value outside a variant's range makes invokeSuspend report a
   * resume-before-invoke error.
   */
  @JvmField var label: Int = 0
  /**
   * Fixed at construction and read by invoke, create and invokeSuspend; any value above 7 falls
   * into their last branch, which create always tags as 8.
   */
  @JvmField val variant: Int
  /**
   * Mutable because create fills it with the invoke value for variants 0, 3, 4 and 6, and because
   * variants 0 and 3 overwrite it with state that must survive a suspension.
   */
  @JvmField var argument: Any?
  @JvmField val target: Any?

  constructor(argument: Any?, target: Any?, completion: ContinuationHandle?, variant: Int) : super(2, completion) {
    this.variant = variant
    this.argument = argument
    this.target = target
  }

  /**
   * Leaves argument null; create assigns the receiver value right after construction, before
   * anything runs.
   */
  constructor(target: Any?, completion: ContinuationHandle?, variant: Int) : super(2, completion) {
    this.variant = variant
    this.argument = null
    this.target = target
  }

  /**
   * Casts value to the receiver type its variant expects (ImageLoadRequest for 0, SendScope for 4,
   * TaskScope otherwise), then runs a new copy from create rather than this instance, with Done as
   * the initial result.
   */
  override fun invoke(value: Any?, completion: Any?): Any? {
    val unit = Done.INSTANCE
    return when (variant) {
      0 -> (create(completion as ContinuationHandle?, value as ImageLoadRequest) as CatalogTaskCoroutine).invokeSuspend(unit)
      1, 2, 3, 5, 6, 7 -> (create(completion as ContinuationHandle?, value as TaskScope) as CatalogTaskCoroutine).invokeSuspend(unit)
      4 -> (create(completion as ContinuationHandle?, value as SendScope) as CatalogTaskCoroutine).invokeSuspend(unit)
      else -> {
        (create(completion as ContinuationHandle?, value as TaskScope) as CatalogTaskCoroutine).invokeSuspend(unit)
        SuspendState.COROUTINE_SUSPENDED
      }
    }
  }

  /**
   * Two-value variants copy this instance's argument and ignore value; one-value variants store
   * value as the copy's argument, so the same template can start many independent runs.
   */
  override fun create(completion: ContinuationHandle?, value: Any?): ContinuationHandle {
    val captured = target
    return when (variant) {
      0 -> {
        val copy = CatalogTaskCoroutine(captured as ImagePainterState, completion, 0)
        copy.argument = value
        copy
      }
      1 -> CatalogTaskCoroutine(argument as StreamSource, captured as StreamSink, completion, 1)
      2 -> CatalogTaskCoroutine(argument as StateHolder, captured as StateObserver, completion, 2)
      3 -> {
        val copy = CatalogTaskCoroutine(captured as Context, completion, 3)
        copy.argument = value
        copy
      }
      4 -> {
        val copy = CatalogTaskCoroutine(captured as UpstreamFlow, completion, 4)
        copy.argument = value
        copy
      }
      5 -> CatalogTaskCoroutine(argument as RealLoader, captured as ImageLoadRequest, completion, 5)
      6 -> {
        val copy = CatalogTaskCoroutine(captured as ComposeHost, completion, 6)
        copy.argument = value
        copy
      }
      7 -> CatalogTaskCoroutine(argument as CompositionHost, captured as View, completion, 7)
      else -> CatalogTaskCoroutine(argument as SharedStream, captured as Emitter, completion, 8)
    }
  }

  /**
   * Returns either the body's final value or the suspended marker; each branch checks result for a
   * failure on entry and after every resume.
   */
  override fun invokeSuspend(result: Any?): Any? {
    val suspended = SuspendState.COROUTINE_SUSPENDED
    when (variant) {
      0 -> {
        var painter = target as ImagePainterState
        val outcome: Any?
        when (label) {
          0 -> {
            ResultChecks.rethrowFailure(result)
            val request = argument as ImageLoadRequest
            val loader = painter.imageLoader.value as LoaderApi
            val builder = ImageLoadRequest.newBuilder(request)
            // The request is rebuilt so its target reports to the painter, and the resolved
            // lifecycle, size resolver and scale are cleared so build resolves them again.
            builder.target = TaggedCallback(4, painter)
            builder.resolvedLifecycle = null
            builder.resolvedSizeResolver = null
            builder.resolvedScale = null
            val defined = request.defined
            // The painter supplies its own size resolver only when the request defined none.
            if (defined.sizeResolver == null) {
              builder.sizeResolver = TaggedResolver(9, painter)
              builder.resolvedLifecycle = null
              builder.resolvedSizeResolver = null
              builder.resolvedScale = null
            }
            if (defined.scale == null) {
              val contentScale = painter.contentScale
              // Content scale FIT_BOUNDS or INSIDE_BOUNDS gives FIT; any other content scale gives
              // FILL.
              builder.scale = if (!KtHelpers.areEqual(contentScale, ContentScales.FIT_BOUNDS) &&
                !KtHelpers.areEqual(contentScale, ContentScales.INSIDE_BOUNDS)
              ) ScaleMode.FILL else ScaleMode.FIT
            }
            // Every precision other than EXACT is downgraded to INEXACT.
            if (defined.precision != PrecisionMode.EXACT) {
              builder.precision = PrecisionMode.INEXACT
            }
            val prepared = builder.build()
            // The painter is saved in argument because label 1 has to recover it after the load
            // resumes this body.
            argument = painter
            label = 1
            val realLoader = loader as RealLoader
            // If the variant 5 body finishes without suspending, its result is used in this same
            // call instead of through a resume.
            outcome = CoroutineHelpers.withContextOn(
              MainDispatchers.main.immediate,
              CatalogTaskCoroutine(realLoader, prepared, null, 5),
              this
            )
            if (outcome === suspended) {
              return suspended
            }
          }
          1 -> {
            painter = argument as ImagePainterState
            ResultChecks.rethrowFailure(result)
            outcome = result
          }
          else -> {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        // A success becomes LoadedState with a painter for its drawable; an error becomes
        // FailedState with a painter for the error drawable, or null when there is none.
        val loadResult = outcome as ImageLoadResult
        return when (loadResult) {
          is ImageLoadSuccess -> LoadedState(painter.toPainter(loadResult.drawable), loadResult)
          is ImageLoadError -> {
            val drawable: Drawable? = loadResult.errorDrawable()
            FailedState(if (drawable != null) painter.toPainter(drawable) else null, loadResult)
          }
          else -> {
            Failures.noBranchMatched()
            null
          }
        }
      }
      1 -> {
        when (label) {
          0 -> {
            ResultChecks.rethrowFailure(result)
            val source = argument as StreamSource
            val sink = target as StreamSink
            label = 1
            // The pipe's result is not used; at label 1 the body only checks it for a failure and
            // then finishes with Done.
            if (KtHelpers.pipe(source, sink, this) === suspended) {
              return suspended
            }
          }
          1 -> ResultChecks.rethrowFailure(result)
          else -> {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return Done.INSTANCE
      }
      2 -> {
        when (label) {
          0 -> {
            ResultChecks.rethrowFailure(result)
            val stream = (argument as StateHolder).stateFlow
            val collector = FlowCollectorAdapter(0, target as StateObserver)
            label = 1
            // Returns the suspended marker whatever collect returns; completion comes back only as
            // a resume at label 1.
            StateStream.collect(stream, collector, this)
            return suspended
          }
          1 -> {
            ResultChecks.rethrowFailure(result)
            return Done.INSTANCE
          }
          else -> {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
      }
      3 -> {
        val scope = argument as TaskScope
        // Labels 0 to 4 mean: start, busy wait of 5000 ms, pause of 50 ms after a success, pause
        // of 50 ms after abandoning a source, and retry wait of 5000 ms.
        val state = label
        if (state < 0 || state > 4) {
          Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
          return null
        }
        if (state == 0) {
          ResultChecks.rethrowFailure(result)
        }
        try {
          if (state != 0) {
            ResultChecks.rethrowFailure(result)
          } else {
            val context = target as Context
            // A failed legacy cleanup is only logged and does not stop processing of the queue.
            val cleanup: Any? = try {
              SearchIndex.cleanupLegacy(context)
              Done.INSTANCE
            } catch (e: Throwable) {
              FailureResult(e)
            }
            val cleanupError = ResultValues.exceptionOf(cleanup)
            if (cleanupError != null) {
              Log.w("CatalogPerf", "stage=legacy_search_cleanup_failed", cleanupError)
            }
          }
          while (true) {
            val lock = CatalogRepository.lock
            // Each pass copies the first pending entry under the lock, so the rebuild itself runs
            // without holding the lock.
            val next: KeyValue? = synchronized(lock) {
              val entries = CatalogRepository.pendingRebuilds.entries
              val entry = CollectionHelpers.firstOrNull(entries as Iterable<*>) as Map.Entry<*, *>?
              if (entry != null) KeyValue(entry.key, entry.value) else null
            }
            if (next == null) {
              break
            }
            // Rebuilds only when the repository is not busy, not syncing and has no active jobs;
            // otherwise control reaches the 5000 ms wait at the bottom and the checks run again.
            if (!CatalogRepository.isBusy && !CatalogRepository.isSyncing(CatalogRepository.INSTANCE)) {
              val idle = synchronized(lock) {
                CatalogRepository.activeJobs.isEmpty()
              }
              if (idle) {
                val sourceId = next.first as String
                val config = next.second as SourceConfig
                // An ignored source, or one whose config needs no rebuild, is dequeued without an
                // attempt by the block after this if.
                if (!SearchIndex.isIgnored(sourceId) && SearchIndex.shouldRebuild(target as Context, config)) {
                  val context = target as Context
                  val attempt: Any? = try {
                    CatalogRepository.rebuildSearchIndex(CatalogRepository.INSTANCE, sourceId, null, IndexTask(context, config, 3), 2)
                    Done.INSTANCE
                  } catch (e: Throwable) {
                    FailureResult(e)
                  }
                  val failure = ResultValues.exceptionOf(attempt)
                  if (failure == null) {
                    synchronized(CatalogRepository.lock) {
                      val pending = CatalogRepository.pendingRebuilds
                      // Dequeues only when the map still holds this exact config object, so a
                      // config queued during the rebuild stays for a later pass; failure count and
                      // abandoned mark are cleared either way.
                      if (pending[sourceId] === config) {
                        pending.remove(sourceId)
                      }
                      CatalogRepository.failureCounts.remove(sourceId)
                      CatalogRepository.abandonedSources.remove(sourceId)
                    }
                    CatalogRepository.notifyRebuildFinished(sourceId)
                    argument = scope
                    label = 2
                    // A 50 ms pause before the next entry; resuming at label 2 re-enters the loop.
                    if (Delays.delayMillis(50L, this) === suspended) {
                      return suspended
                    }
                    continue
                  }
                  // After the third failed attempt the source is dropped from the queue.
                  val attemptCount = synchronized(CatalogRepository.lock) {
                    val counts = CatalogRepository.failureCounts
                    val previous = counts[sourceId] as Int?
                    val count = (previous ?: 0) + 1
                    counts[sourceId] = count
                    // With a stored count of none, 1 or 2, count becomes 1, 2 or 3; only 3 removes
                    // the entry, resets the counter and marks the source abandoned, and only while
                    // the queued config is the one just tried.
                    if (count >= 3) {
                      val pending = CatalogRepository.pendingRebuilds
                      if (pending[sourceId] === config) {
                        pending.remove(sourceId)
                        counts.remove(sourceId)
                        CatalogRepository.abandonedSources.add(sourceId)
                      }
                    }
                    count
                  }
                  // Logs the first eight characters of the source id and the simple class name of
                  // the failure's root cause.
                  val shortId = Texts.takePrefix(8, sourceId)
                  Log.w(
                    "CatalogPerf",
                    "source=" + shortId +
                      " stage=search_rebuild_deferred_failure attempt=" + attemptCount +
                      " type=" + CatalogRepository.rootCause(failure).javaClass.simpleName
                  )
                  // An abandoned source is reported as finished and followed by a short pause;
                  // below three failures the entry stays queued and the loop waits 5000 ms before
                  // the next pass.
                  if (attemptCount >= 3) {
                    CatalogRepository.notifyRebuildFinished(sourceId)
                    argument = scope
                    label = 3
                    if (Delays.delayMillis(50L, this) === suspended) {
                      return suspended
                    }
                    continue
                  }
                  argument = scope
                  label = 4
                  if (Delays.delayMillis(5000L, this) === suspended) {
                    return suspended
                  }
                  continue
                }
                // Skipped entries also lose their failure count, so a later rebuild for the source
                // starts counting from zero.
                synchronized(lock) {
                  val pending = CatalogRepository.pendingRebuilds
                  if (pending[sourceId] === config) {
                    pending.remove(sourceId)
                  }
                  CatalogRepository.failureCounts.remove(sourceId)
                }
                continue
              }
            }
            // Reached when the repository is busy; after 5000 ms the loop reads the queue again.
            argument = scope
            label = 1
            if (Delays.delayMillis(5000L, this) === suspended) {
              return suspended
            }
          }
        } catch (e: Throwable) {
          // On failure or cancellation the job slot is cleared and a new run is scheduled if
          // entries remain, then the error is rethrown.
          val empty = synchronized(CatalogRepository.lock) {
            CatalogRepository.rebuildJob = null
            CatalogRepository.pendingRebuilds.isEmpty()
          }
          if (!empty) {
            CatalogRepository.scheduleRebuild(target as Context)
          }
          throw e
        }
        // The loop exits only on an empty queue, but entries can arrive between that read and this
        // lock, so the queue is checked again here.
        val empty = synchronized(CatalogRepository.lock) {
          CatalogRepository.rebuildJob = null
          CatalogRepository.pendingRebuilds.isEmpty()
        }
        if (!empty) {
          CatalogRepository.scheduleRebuild(target as Context)
        }
        return Done.INSTANCE
      }
      4 -> {
        val unit = Done.INSTANCE
        when (label) {
          0 -> {
            ResultChecks.rethrowFailure(result)
            val scope = argument as SendScope
            val upstream = target as UpstreamFlow
            label = 1
            // Every upstream item reaches the send scope through a ChannelCollector built on it.
            if (upstream.collect(ChannelCollector(scope), this) === suspended) {
              return suspended
            }
          }
          1 -> ResultChecks.rethrowFailure(result)
          else -> {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return unit
      }
      5 -> {
        when (label) {
          0 -> {
            ResultChecks.rethrowFailure(result)
            val loader = argument as RealLoader
            val request = target as ImageLoadRequest
            label = 1
            // Returns execute's value directly, either the suspended marker or the load result; on
            // a resume, label 1 passes the result through unchanged.
            return RealLoader.execute(loader, request, 1, this)
          }
          1 -> {
            ResultChecks.rethrowFailure(result)
            return result
          }
          else -> {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
      }
      6 -> {
        when (label) {
          0 -> {
            ResultChecks.rethrowFailure(result)
            val scope = argument as TaskScope
            val host = target as ComposeHost
            val stream = host.holder.stateFlow
            // Each state is handed to a collector built from the host and this body's scope.
            val collector = ScopedCollector(host, scope)
            label = 1
            StateStream.collect(stream, collector, this)
            return suspended
          }
          1 -> {
            ResultChecks.rethrowFailure(result)
            return Done.INSTANCE
          }
          else -> {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
      }
      7 -> {
        val unit = Done.INSTANCE
        val host = argument as CompositionHost
        val view = target as View
        val state = label
        // Labels 0 and 1 only: 0 starts waiting for the host state, 1 is the resume once a
        // matching state arrives.
        if (state != 0 && state != 1) {
          Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
          return null
        }
        if (state == 0) {
          ResultChecks.rethrowFailure(result)
        }
        try {
          if (state == 0) {
            label = 1
            // Waits for the first host state accepted by StatePredicate(2, null, 0).
            val awaited = FlowOps.awaitFirst(host.state, StatePredicate(2, null, 0), this)
            if (awaited === suspended) {
              return suspended
            }
          } else {
            ResultChecks.rethrowFailure(result)
          }
        } catch (e: Throwable) {
          // Detach the composition context once the host is done with this view.
          if (ViewTags.compositionContextOf(view) === host) {
            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
          }
          throw e
        }
        // The tag is cleared only while it still points at this host, so a context that a newer
        // host set on the view is left in place.
        if (ViewTags.compositionContextOf(view) === host) {
          view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
        }
        return unit
      }
      else -> {
        when (label) {
          0 -> {
            ResultChecks.rethrowFailure(result)
            val flow: CollectableFlow = argument as SharedStream
            // Collected items are handed to the Emitter through a FlowCollectorAdapter built with
            // tag 3.
            val collector = FlowCollectorAdapter(3, target as Emitter)
            label = 1
            if (flow.collect(collector, this) === suspended) {
              return suspended
            }
          }
          1 -> ResultChecks.rethrowFailure(result)
          else -> {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        // Reached only if collection returns normally; the body then throws UnreachableResult
        // instead of returning a value.
        throw UnreachableResult(false)
      }
    }
  }
}
