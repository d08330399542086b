/*
 * Runs one of four jobs picked by `kind`, reading its inputs from four untyped fields: rotating
 * the shared peer factory, delivering a listener callback with a list or a collection, or binding
 * a video layout's texture. Rotation builds a replacement factory first, then takes
 * `PeerCatalog.ackLock` to swap it in only if the stale generation is still current. The old
 * factory is parked in `pendingSends` under its generation, and the startup latch is cleared and
 * released. Success and failure both reset `closing` and count down the latch, so threads waiting
 * on it resume either way.
 */
package unnamed

import android.util.Log
import android.view.View
import com.velnonex.app.installVlcTextureObservation
import org.videolan.libvlc.util.VLCVideoLayout
import java.util.concurrent.CountDownLatch

/**
 * Each field's real type depends on `kind`, and the casts in `run` throw `ClassCastException` if
 * the caller mixes them up.
 */
class CallbackDispatchTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            DISPATCH_ROTATE_FACTORY -> {
                val startupLatch = first as CountDownLatch
                val staleFactory = second as PeerFactory
                val slot = third as Slot
                val reason = fourth as String
                try {
                    // The replacement is built before the lock is taken, so the lock is not held
                    // while it is created. If another rotation already happened, the replacement
                    // is left unused.
                    val replacement = PeerCatalog.createPeerFactory()
                    val newGeneration = synchronized(PeerCatalog.ackLock) {
                        val current = PeerCatalog.peerFactory
                        // A generation of 0 means no swap. For example, stale generation 3 against
                        // a current generation of 4, or a null current factory, gives 0.
                        val nextGeneration = if (current?.generation != staleFactory.generation) {
                            0L
                        } else {
                            // The new generation comes from the shared counter, so a counter at 7
                            // gives generation 8. The stale factory is kept in `pendingSends`
                            // under its old key.
                            PeerCatalog.ackCounter.incrementAndGet().also { generation ->
                                PeerCatalog.pendingSends[staleFactory.generation] = staleFactory.factory
                                PeerCatalog.peerFactory = PeerFactory(generation, replacement)
                                // Resets `factoryGeneration` to 0 only if it still holds the stale
                                // generation, leaving a newer value alone.
                                PeerCatalog.factoryGeneration.compareAndSet(
                                    staleFactory.generation,
                                    0L
                                )
                            }
                        }
                        PeerCatalog.closing.set(false)
                        // The latch is cleared only if it is still this task's latch, so a newer
                        // startup latch registered meanwhile is kept.
                        if (PeerCatalog.startupLatch === startupLatch) {
                            PeerCatalog.startupLatch = null
                        }
                        nextGeneration
                    }
                    // The latch is counted down outside the lock and on both the swap and no-swap
                    // outcomes.
                    startupLatch.countDown()
                    if (newGeneration > 0L) {
                        Log.w(
                            "CatalogP2P",
                            "peer_factory_generation_rotated oldGen=${staleFactory.generation} " +
                                "newGen=$newGeneration recovery=${slot.id} reason=$reason " +
                                "retired=${PeerCatalog.pendingSends.size}"
                        )
                    } else {
                        Log.d(
                            "CatalogP2P",
                            "peer_factory_replacement_unused staleGen=${staleFactory.generation} recovery=${slot.id} currentGen=${PeerCatalog.peerFactory?.generation ?: 0L}"
                        )
                    }
                } catch (sink: Throwable) {
                    // Repeats the success path's cleanup so waiters on the latch are not blocked
                    // after a failure.
                    synchronized(PeerCatalog.ackLock) {
                        PeerCatalog.closing.set(false)
                        if (PeerCatalog.startupLatch === startupLatch) {
                            PeerCatalog.startupLatch = null
                        }
                    }
                    startupLatch.countDown()
                    Log.e(
                        "CatalogP2P",
                        "peer_factory_generation_recovery_failed " +
                            "staleGen=${staleFactory.generation} recovery=${slot.id} reason=$reason " +
                            "error=${sink::class.java.simpleName}:${sink.message.orEmpty()}"
                    )
                }
            }

            // This case and the next differ only in casting `fourth` to `ArrayList` or
            // `Collection`, which selects the `deliver` overload.
            DISPATCH_LIST_CALLBACK -> {
                (second as Listener)
                    .deliver(
                        first as Session,
                        third as Message,
                        fourth as ArrayList<*>
                    )
            }

            DISPATCH_COLLECTION_CALLBACK -> {
                (second as Listener)
                    .deliver(
                        first as Session,
                        third as Message,
                        fourth as Collection<*>
                    )
            }

            else -> {
                // Any `kind` other than 0, 1 or 2 is treated as a video binding request.
                val view = first as View
                val controller = second as VlcController
                val session = third as P2pTrack
                val scaleType = fourth as ScaleMode
                // Does nothing while the view is detached. Once attached, the view must be a
                // `VLCVideoLayout` or the cast throws.
                if (view.isAttachedToWindow) {
                    val layout = view as VLCVideoLayout
                    if (controller.observing) {
                        // Observation is installed before binding, and installed again after a
                        // successful bind while `observing` is still true.
                        controller.installVlcTextureObservation(session, layout)
                    }
                    if (controller.bindTexture(session, layout, scaleType)) {
                        if (controller.observing) {
                            controller.installVlcTextureObservation(session, layout)
                        }
                    }
                }
            }
        }
    }

    private companion object {
        const val DISPATCH_ROTATE_FACTORY = 0
        const val DISPATCH_LIST_CALLBACK = 1
        const val DISPATCH_COLLECTION_CALLBACK = 2
    }
}
