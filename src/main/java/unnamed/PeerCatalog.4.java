package unnamed;

import android.content.Context;
import android.util.Log;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import livekit.org.webrtc.DataChannel;
import org.json.JSONException;

/**
 * Catalog P2P client: signal polling, upload slot reservations, swarm slots
 * and mesh transfers over WebRTC DataChannels.
 */
public final class PeerCatalog {
    // Time of the last upload slot reservation or release.
    public static volatile long lastUploadSlotChangeMs;
    public static volatile PeerFactory peerFactory;
    public static volatile CountDownLatch startupLatch;
    public static volatile boolean enabled;
    public static volatile Context appContext;
    // Signal poll timer task.
    public static volatile ScheduledFuture pollFuture;
    public static volatile boolean paused;
    public static volatile long nextPollMs;
    public static volatile boolean started;
    public static volatile String localPeerId;
    // Number of swarm slots currently in use.
    public static int activeSwarmSlots;
    public static int swarmWaiting;
    // Peer awaiting single-seeder recovery.
    public static long lastSweepMillis;

    // --- Singleton & Executors ---
    public static final PeerCatalog INSTANCE = new PeerCatalog();
    public static final ConcurrentHashMap transferRegistry = new ConcurrentHashMap<>();
    public static final ScheduledExecutorService scheduler =
            Executors.newScheduledThreadPool(3, new NamedThreadFactory(2));
    public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(2, new NamedThreadFactory(3));
    public static final ExecutorService transferExecutor =
            Executors.newFixedThreadPool(12, new NamedThreadFactory(4));
    /**
     * Fair semaphores hand permits out in arrival order.
     */
    public static final Semaphore activePeerPermits = new Semaphore(8, true);
    public static final Semaphore uploadPermits = new Semaphore(6, true);
    public static final AtomicLong bytesReceivedCounter = new AtomicLong(0L);
    public static final AtomicLong byteCounter = new AtomicLong(0L);
    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));

    // --- Concurrency & Synchronization ---
    public static final ReentrantLock stateLock = new ReentrantLock(true);
    public static final Condition stateChanged = PeerCatalog.stateLock.newCondition();
    // Recently seen peer IDs -> last seen time (ms).
    public static final LinkedHashMap lruEntries = new LinkedHashMap<>();
    public static String currentScope = "";
    // Active polling sessions keyed by session key.
    public static final ConcurrentHashMap fetchWaiters = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap sessionPeers = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap sessionCandidates = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap links = new ConcurrentHashMap<>();
    // Hourly upload budget tracking.
    public static final AtomicLong budgetBytesUsed = new AtomicLong(0L);
    public static final Object budgetLock = new Object();
    public static final Object uploadSlotLock = new Object();
    // Upload slot reservations: cid -> slot.
    public static final LinkedHashMap uploadSlots = new LinkedHashMap<>();
    public static volatile long budgetWindowStartMs = System.currentTimeMillis();
    public static final Object factoryLock = new Object();
    public static final AtomicLong deliveredCounter = new AtomicLong(0L);
    public static final AtomicLong busyCounter = new AtomicLong(0L);
    public static final AtomicBoolean closing = new AtomicBoolean(false);
    public static final AtomicLong busyMeter = new AtomicLong(0L);
    public static final ConcurrentHashMap pendingSends = new ConcurrentHashMap<>();
    public static final Object ownerLock = new Object();
    public static volatile String lastPollMode = "";
    public static final ConcurrentHashMap meshTransferStates = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap pendingRequests = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap pendingReplies = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerHashes = new ConcurrentHashMap<>();
    // Peer key -> backoff expiry (ms).
    public static final ConcurrentHashMap peerBackoffUntil = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerCooldowns = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap peerStates = new ConcurrentHashMap<>();
    // Reused mesh transfers keyed by scopedKey(scope, peerId).
    public static final ConcurrentHashMap reuseTransfers = new ConcurrentHashMap<>();

    public static void markPeerSeen(String peerId) {
        if (vc4.a0(peerId)) {
            return;
        }
        ReentrantLock lock = PeerCatalog.stateLock;
        lock.lock();
        try {
            long now = System.currentTimeMillis();
            pruneSeenPeers(now);
            lruEntries.put(peerId, now);
            // A sighting of the peer awaiting single-seeder recovery clears that wait and resets
            // lastSweepMillis.
            if (Objects.equals(currentScope, peerId)) {
                currentScope = "";
                lastSweepMillis = 0L;
                Log.i("CatalogP2P", "single_seeder_recovery_ok peer=".concat(vc4.o0(8, peerId)));
            }
            // Wakes threads waiting on stateChanged so they re-check peer state.
            stateChanged.signalAll();
        } finally {
            lock.unlock();
        }
    }

    // TRUE when the peer is known to hold the hash, otherwise null.
    public static Boolean knownHashHint(String scope, String peerId, String hash) {
        // Unknown answers return null rather than FALSE, so callers can tell "no hint" from
        // "absent". Stored hashes must be lowercase to match.
        Set hashes = (Set) peerHashes.get(hashKey(scope, peerId));
        if (hashes != null) {
            String normalized = hash.toLowerCase(Locale.ROOT);
            if (hashes.contains(normalized)) {
                return Boolean.TRUE;
            }
        }
        return null;
    }

    public static boolean isMeshTransferSettled(String scope, String hash) {
        MeshTransferState state = (MeshTransferState) meshTransferStates.get(scopedKey(scope, hash));
        boolean settled = true;
        if (state == null) {
            return true;
        }
        synchronized (state) {
            // Unsettled only while a known expected size exists and fewer than 307200 bytes (300
            // KiB) have arrived. A missing state counts as settled.
            if (state.expectedBytes() > 0L && state.receivedBytes() < 307200L) {
                settled = false;
            }
        }
        return settled;
    }

    public static PollPlan runSignalPoll() throws JSONException {
        // Two clock reads: seconds for session expiry, milliseconds for everything else.
        long nowSeconds = System.currentTimeMillis() / 1000L;
        long now = System.currentTimeMillis();
        ArrayList sessions = new ArrayList<>();
        Iterator iterator = PeerCatalog.fetchWaiters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            CatalogScope session = (CatalogScope) entry.getValue();
            // expiresAtSec is compared in seconds, activeUntilMs in milliseconds. A pinned session
            // stays alive until expiry even when inactive.
            if (session.expiresAtSec > nowSeconds && (session.pinned || session.activeUntilMs > now)) {
                sessions.add(session);
                // Re-announce held hashes at most once a minute, in batches of 256.
                if (!((Collection) session.hashes).isEmpty() && now - session.lastAnnounceMs >= 60000L) {
                    try {
                        List hashes = new ArrayList((Collection) session.hashes);
                        // Batches of 256, e.g. 600 hashes go out as 256, 256 and 88.
                        // lastAnnounceMs moves only after every batch succeeds, so a failure
                        // mid-way resends all hashes on the next poll.
                        for (int from = 0; from < hashes.size(); from += 256) {
                            List batch = new ArrayList(hashes.subList(from, Math.min(from + 256, hashes.size())));
                            SignalClient.announceHashes(session, getLocalPeerId(), batch);
                        }
                        session.lastAnnounceMs = now;
                    } catch (Throwable ignored) {}
                }
                continue;
            }
            // Removing during iteration is allowed on a ConcurrentHashMap. All three per-session
            // maps are cleared under the same key.
            PeerCatalog.fetchWaiters.remove(key);
            sessionPeers.remove(key);
            sessionCandidates.remove(key);
        }
        if (sessions.isEmpty()) {
            return null;
        }
        List signals;
        Throwable pollError = null;
        try {
            // At most 200 sessions are polled per round. The rest are still announced above but
            // wait for another round.
            List batch = new ArrayList(sessions.subList(0, Math.min(sessions.size(), 200)));
            signals = SignalClient.pollSignals(getLocalPeerId(), batch);
        } catch (Throwable e) {
            pollError = e;
            signals = Collections.emptyList();
        }
        if (pollError != null) {
            int sessionCount = sessions.size();
            String simpleName = pollError.getClass().getSimpleName();
            String message = pollError.getMessage();
            Log.d("CatalogP2P",
                    "signal_poll_failed sessions=" + sessionCount + " error=" + simpleName + ":"
                    + (message == null ? "" : message));
        }
        for (Object item : signals) {
            SignalMessage signal = (SignalMessage) item;
            // Signals for sessions that expired or were removed after the batch was sent are
            // dropped.
            CatalogScope session = (CatalogScope) PeerCatalog.fetchWaiters.get(signal.sessionKey);
            if (session != null) {
                handleSignal(session, signal, CatalogCallbacks.pollSignalHandler);
            }
        }
        // True only if a slot was reserved or released within the last 30 s. A value of 0 means no
        // change has ever happened.
        boolean recentUpload = !(lastUploadSlotChangeMs <= 0L || now - lastUploadSlotChangeMs > 30000L);
        boolean hasSeedingSession = false;
        for (Object item : sessions) {
            if (!((Collection) ((CatalogScope) item).hashes).isEmpty()) {
                hasSeedingSession = true;
                break;
            }
        }
        PollPlan plan;
        // A poll error wins over every other state: it retries in 4 s even while links are open.
        if (pollError != null) {
            plan = new PollPlan(4000L, "retry");
        } else if (links.isEmpty() && signals.isEmpty()) {
            if (hasSeedingSession && recentUpload) {
                plan = new PollPlan(1000L, "hot_seeder");
            } else if (hasSeedingSession) {
                plan = new PollPlan(8000L, "idle_seeder");
            } else {
                plan = new PollPlan(15000L, "standby");
            }
        } else {
            plan = new PollPlan(1000L, "active");
        }
        String mode = plan.mode;
        long delayMs = plan.delayMs;
        int sessionCount = sessions.size();
        // Logged only when the mode changes, not on every poll.
        if (!Objects.equals(lastPollMode, mode)) {
            lastPollMode = mode;
            int linkCount = links.size();
            Log.d("CatalogP2P",
                    "signal_poll_mode mode=" + mode + " intervalMs=" + delayMs + " sessions=" + sessionCount
                    + " links=" + linkCount);
        }
        return plan;
    }

    public static void pruneExpiredCooldowns(long now) {
        ConcurrentHashMap backoffs = peerBackoffUntil;
        for (Object item : backoffs.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (((Number) entry.getValue()).longValue() <= now) {
                // The two-argument remove deletes the entry only if it still holds the expired
                // value, so a backoff renewed concurrently survives.
                backoffs.remove(entry.getKey(), entry.getValue());
            }
        }
        ConcurrentHashMap cooldowns = PeerCatalog.peerCooldowns;
        for (Object item : cooldowns.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (((PeerCooldown) entry.getValue()).expiresAt() <= now) {
                cooldowns.remove(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Must be called under uploadSlotLock, because uploadSlots is a plain LinkedHashMap. Active
     * slots never expire here, whatever their expiry time.
     */
    public static void pruneExpiredUploadSlots(long now) {
        LinkedHashMap slots = uploadSlots;
        ArrayList expired = new ArrayList<>();
        for (Object item : slots.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            UploadSlot slot = (UploadSlot) entry.getValue();
            if (!slot.isActive() && slot.expiresAt() <= now) {
                expired.add(entry);
            }
        }
        ArrayList expiredIds = new ArrayList<>(expired.size());
        // Keys are collected first and removed afterwards, so the map is not changed while it is
        // being iterated.
        for (Object item : expired) {
            expiredIds.add((String) ((Map.Entry) item).getKey());
        }
        for (Object item : expiredIds) {
            String cid = (String) item;
            slots.remove(cid);
            Log.d("CatalogP2P", "peer_upload_reservation_expired cid=".concat(vc4.o0(8, cid)));
        }
    }

    // Forgets peers not seen for 10 minutes.
    public static void pruneSeenPeers(long now) {
        // Caller must hold stateLock, because lruEntries is a plain LinkedHashMap.
        Iterator iterator = lruEntries.entrySet().iterator();
        while (iterator.hasNext()) {
            Object lastSeen = ((Map.Entry) iterator.next()).getValue();
            if (now - ((Number) lastSeen).longValue() > 600000L) {
                iterator.remove();
            }
        }
    }

    public static void releaseSwarmSlot(CatalogScope session, String hash) {
        ReentrantLock lock = PeerCatalog.stateLock;
        lock.lock();
        try {
            // Clamped at zero, so an extra release cannot drive the count negative.
            int remaining = activeSwarmSlots - 1;
            activeSwarmSlots = remaining < 0 ? 0 : remaining;
            pruneSeenPeers(System.currentTimeMillis());
            Log.d("CatalogP2P",
                    "swarm_slot_released scope=" + vc4.o0(12, session.scopeId) + " hash=" + vc4.o0(12, hash)
                    + " active=" + activeSwarmSlots + " peers=" + lruEntries.size());
            PeerCatalog.stateChanged.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public static boolean releaseUploadSlot(String cid, String reason) {
        boolean released;
        synchronized (uploadSlotLock) {
            LinkedHashMap slots = uploadSlots;
            // Releasing an unknown or already released cid returns false and leaves
            // lastUploadSlotChangeMs untouched.
            UploadSlot slot = (UploadSlot) slots.remove(cid);
            if (slot == null) {
                released = false;
            } else {
                lastUploadSlotChangeMs = System.currentTimeMillis();
                Log.d("CatalogP2P",
                        "peer_upload_slot_free cid=" + vc4.o0(8, cid) + " reason=" + reason + " activeSlots="
                        + slots.size() + "/3 wasActive=" + slot.isActive());
                released = true;
            }
        }
        return released;
    }

    public static byte[] toByteArray(ByteBuffer buffer) {
        // Copies from the buffer's position to its limit through a slice. Only the view's position
        // advances, not the caller's.
        ByteBuffer view = buffer.slice();
        byte[] bytes = new byte[view.remaining()];
        view.get(bytes);
        return bytes;
    }

    public static void recoverPeerFactory(long generation, String reason) {
        long expectedGeneration = generation;
        // A non-positive generation or a missing context means there is nothing to recover.
        if (expectedGeneration <= 0L || appContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        cp3 slot = new cp3();
        PeerFactory factoryToRetire;
        CountDownLatch configuredStart;
        synchronized (factoryLock) {
            factoryToRetire = peerFactory;
            if (factoryToRetire == null) {
                return;
            }
            long currentGeneration = factoryToRetire.generation;
            if (currentGeneration != expectedGeneration) {
                Log.d("CatalogP2P",
                        "peer_factory_failover_skip staleGen=" + expectedGeneration + " currentGen="
                        + currentGeneration + " reason=already_rotated");
                return;
            }
            // A recovery is already running, so this request is dropped.
            if (closing.get()) {
                return;
            }
            long lastFailoverAt = busyMeter.get();
            // Skip a repeated failover of the same generation within 2 s.
            if (busyCounter.get() == expectedGeneration && now - lastFailoverAt < 2_000L) {
                return;
            }
            // These fields are all set under factoryLock, so a concurrent caller sees closing
            // before it can start a second worker. The fresh latch is handed to the worker.
            busyCounter.set(expectedGeneration);      // mark this generation as failed
            busyMeter.set(now);
            closing.set(true);
            slot.g = deliveredCounter.incrementAndGet();
            configuredStart = startupLatch = new CountDownLatch(1);
        }

        String log = "peer_factory_generation_poisoned generation=" + factoryToRetire.generation
                + " recovery=" + slot.g + " reason=" + reason + " retired=" + pendingSends.size();
        Log.w("CatalogP2P", log);

        // Started outside the lock. As a daemon thread it does not keep the process alive.
        Thread restartWorker = new Thread(
            new CallbackDispatchTask(configuredStart, factoryToRetire, slot, reason, 0),
            "VegetaCatalogPeerFactoryRecovery-" + slot.g
        );
        restartWorker.setDaemon(true);
        restartWorker.start();
    }

    public static void schedulePoll() {
        synchronized (ownerLock) {
            // With no sessions nothing is scheduled and started keeps its value.
            if (!fetchWaiters.isEmpty()) {
                started = true;
                if (paused) {
                    return;
                }
                Future current = pollFuture;
                long now = System.currentTimeMillis();
                if (current != null && !current.isCancelled() && !current.isDone()) {
                    // Reschedule only if the pending poll is still more than 100 ms away.
                    if (nextPollMs > now + 100L) {
                        current.cancel(false);
                        // The pending poll was cancelled just above, so an immediate poll takes
                        // its place.
                        schedulePollAt(0L);
                    }
                    return;
                }
                schedulePollAt(0L);
                return;
            }
        }
    }

    public static void reportTransferResult(CatalogScope session, String hash, MeshRequest request, String reason,
            zo3 failed, TransferOutcome outcome) {
        try {
            // The flag is true for a local failure, a terminal outcome or range_unsupported.
            // Reporting errors are swallowed, and a poll is kicked either way.
            SignalClient.reportTransfer(session, getLocalPeerId(), hash, request.id(), reason,
                    failed.g || outcome.isTerminal() || outcome.errorCode().equals("range_unsupported"));
        } catch (Throwable ignored) {}
        kickSignalPoll();
    }

    public static String getLocalPeerId() {
        String peerId = localPeerId;
        if (peerId != null) {
            return peerId;
        }
        // Thrown until localPeerId is set. Inside runSignalPoll this turns into a skipped announce
        // or a retry plan.
        throw new IllegalStateException("Peer ID non initialis\u00e9");
    }

    // Summarises an ICE candidate line for logging.
    public static final String describeCandidate(String candidate) {
        String trimmed = vc4.q0(candidate).toString();
        Pattern pattern = Pattern.compile("\\s+");
        Matcher matcher = pattern.matcher(trimmed);
        List tokens;
        if (!matcher.find()) {
            tokens = Collections.singletonList(trimmed);
        } else {
            ArrayList parts = new ArrayList<>(10);
            int start = 0;
            do {
                parts.add(trimmed.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(trimmed.subSequence(start, trimmed.length()).toString());
            tokens = parts;
        }
        if (tokens.isEmpty()) {
            return "type=unknown protocol=unknown endpoint=unknown";
        }
        String protocolToken = tokens.size() > 2 ? (String) tokens.get(2) : null;
        String protocol = protocolToken != null ? protocolToken.toLowerCase(Locale.ROOT) : "";
        if (vc4.a0(protocol)) {
            protocol = "unknown";
        }
        String address = tokens.size() > 4 ? (String) tokens.get(4) : "";
        if (address == null) {
            address = "";
        }
        if (vc4.a0(address)) {
            address = "unknown";
        }
        String port = tokens.size() > 5 ? (String) tokens.get(5) : "";
        if (port == null) {
            port = "";
        }
        if (vc4.a0(port)) {
            port = "unknown";
        }
        String type = tokenAfter(tokens, "typ");
        if (vc4.a0(type)) {
            type = "unknown";
        }
        String relatedAddress = tokenAfter(tokens, "raddr");
        String relatedPort = tokenAfter(tokens, "rport");
        String related = "";
        // The related part appears when either value is present. A missing half is shown as "?".
        if (!vc4.a0(relatedAddress) || !vc4.a0(relatedPort)) {
            String shownAddress = vc4.a0(relatedAddress) ? "?" : relatedAddress;
            String shownPort = vc4.a0(relatedPort) ? "?" : relatedPort;
            related = " related=" + shownAddress + ":" + shownPort;
        }
        return "type=" + type + " protocol=" + protocol + " endpoint=" + address + ":" + port + related;
    }

    public static boolean tryConsumeUploadBudget(long bytes) {
        // Zero or negative sizes are refused without touching the budget.
        if (bytes <= 0L) {
            return false;
        }
        synchronized (budgetLock) {
            long now = System.currentTimeMillis();
            // 512 MiB per hourly window.
            if (now - budgetWindowStartMs >= 3600000L) {
                budgetWindowStartMs = now;
                PeerCatalog.budgetBytesUsed.set(0L);
            }
            AtomicLong used = PeerCatalog.budgetBytesUsed;
            // 536870912 = 512 × 1024 × 1024. The check and the add share budgetLock, so two
            // callers cannot both pass on the last free bytes. A request that does not fit is
            // refused whole.
            if (used.get() + bytes <= 536870912L) {
                used.addAndGet(bytes);
                return true;
            }
        }
        return false;
    }

    // Writes a binary DataChannel message into a reused mesh transfer; true when it was consumed.
    public static final boolean handleReuseBinary(CatalogScope session, String peerId, DataChannel.Buffer buffer) {
        // Only binary buffers with a registered reuse transfer are consumed. Text messages and
        // unknown peers return false and are left to other handlers.
        if (buffer.binary) {
            String key = scopedKey(session.scopeId, peerId);
            ReuseTransfer transfer = (ReuseTransfer) reuseTransfers.get(key);
            if (transfer != null) {
                // Chunks for a cancelled transfer are dropped but still reported as consumed, so
                // they are never passed to another handler.
                boolean cancelled = transfer.cancelled().get();
                try {
                    if (!cancelled) {
                        byte[] bytes = toByteArray(buffer.data);
                        OutputStream stream = transfer.output();
                        // A transfer whose output was already cleared is failed and released.
                        // Later chunks for the same key end here again. An extra countDown on a
                        // latch already at zero has no effect.
                        if (stream == null) {
                            transfer.succeeded().set(false);
                            transfer.completion().countDown();
                            return true;
                        }
                        stream.write(bytes);
                        long received = transfer.receivedBytes().addAndGet(bytes.length);
                        transfer.lastDataAtMs().set(System.currentTimeMillis());
                        // The size check runs after the write, so up to one message past maxBytes
                        // has already reached the stream when the overflow throws. The catch path
                        // then marks the transfer failed, closes and clears the output, and counts
                        // down completion.
                        if (received > transfer.maxBytes()) {
                            throw new IllegalStateException("mesh reused transfer overflow");
                        }
                    }
                    return true;
                } catch (Exception e) {
                    transfer.succeeded().set(false);
                    try {
                        OutputStream stream = transfer.output();
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Throwable ignored) {}
                    transfer.setOutput(null);
                    transfer.completion().countDown();
                    String message = e.getMessage();
                    Log.d("CatalogP2P",
                            "mesh_reuse_binary_failed scope=" + vc4.o0(12, session.scopeId) + " peer="
                            + vc4.o0(8, peerId) + " hash=" + vc4.o0(12, transfer.hash()) + " error="
                            + e.getClass().getSimpleName() + ":" + (message == null ? "" : message));
                    return true;
                }
            }
        }
        return false;
    }

    // At most 3 upload slots; a full table answers with a random 2-5 s retry delay.
    public static UploadReservationResult reserveUploadSlot(String cid) {
        UploadReservationResult result;
        synchronized (uploadSlotLock) {
            long now = System.currentTimeMillis();
            pruneExpiredUploadSlots(now);
            LinkedHashMap slots = uploadSlots;
            // A repeat reservation for the same cid succeeds with code 6 but does not extend its
            // expiry.
            if (slots.containsKey(cid)) {
                result = new UploadReservationResult(6, 0L, true);
            } else if (slots.size() < 3) {
                // A new slot expires 15 s from now unless it becomes active.
                slots.put(cid, new UploadSlot(15000L + now));
                lastUploadSlotChangeMs = now;
                Log.d("CatalogP2P",
                        "peer_upload_reserved cid=" + vc4.o0(8, cid) + " ttlMs=15000 activeSlots=" + slots.size()
                        + "/3");
                result = new UploadReservationResult(4, 0L, true);
            } else {
                // nextLong excludes its upper bound, so the delay falls in 2000 to 5000 ms.
                result = new UploadReservationResult(2, ThreadLocalRandom.current().nextLong(2000L, 5001L), false);
            }
        }
        return result;
    }
}
