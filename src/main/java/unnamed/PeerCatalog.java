/*
 * Fetches and serves files named by 64-hex hashes between peers, keeping all state in static maps
 * keyed mostly by scopedKey(scope, id). Tracker sessions in sessions are polled by runPollCycle
 * and runSignalPoll, whose signals go to handleSignal; data-channel JSON goes to handleMessage,
 * which answers who_has queries, relays signalling and drives mesh_chunk transfers in both
 * directions. Whole-file fetches enter fetchRange, which queues for a swarm slot and calls
 * downloadFromPeers: persistent neighbours first, then mesh routes, then a race of up to 8
 * tracker-claimed connections. Every WebRTC start passes tryStartPeerFactory, which rations
 * startup threads with permits and replaces a poisoned factory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import livekit.org.webrtc.BuiltinAudioDecoderFactoryFactory;
import livekit.org.webrtc.BuiltinAudioEncoderFactoryFactory;
import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.SessionDescription;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The peer-to-peer catalogue object: signalling polls, tracker sessions, mesh neighbours, peer
 * downloads and uploads, and the shared WebRTC factory. All state is static.
 */
public final class PeerCatalog {
   private static final String TAG = "CatalogP2P";
   /**
    * The op name broadcastWhoHas puts on outgoing queries. handleMessage dispatches on the literal
    * "mesh_who_has", so the two must stay equal or neighbours stop answering.
    */
   private static final String WHO_HAS_MESH_OP = "mesh_who_has";
   private static final int CHUNK_SIZE = 64 * 1024;
   /**
    * broadcastWhoHas splits its hash list into batches of this size. handleMessage reads at most
    * 64 entries of an incoming who_has or mesh_have array, so a larger batch would be cut short by
    * the receiver.
    */
   private static final int WHO_HAS_BATCH_SIZE = 64;
   /**
    * Length of the recovery window that beginSingleSeederRecovery stores in lastSweepMillis.
    * getSeederState reports the time left in it and clears the state once the window has passed.
    */
   private static final long SINGLE_SEEDER_TTL_MS = 45L * 1000L;
   /**
    * Upper bound for awaitSingleSeeder: a caller asking for 20000 ms waits at most 5000 ms, and a
    * caller asking for 0 ms does not wait at all.
    */
   private static final long MAX_SINGLE_SEEDER_WAIT_MS = 5L * 1000L;
   /**
    * Once bytesReceivedCounter reaches this many orphaned startup workers, tryStartPeerFactory
    * refuses new starts with native_startup_orphan_guard until finishStartupWorker drains some of
    * them.
    */
   static final int MAX_PEER_STARTUP_ORPHANS = 16;

   /**
    * activateSession is the only instance method; it synchronises on this object while it creates
    * and stores the local peer id.
    */
   public static final PeerCatalog INSTANCE = new PeerCatalog();
   /** Resumable whole-file peer transfers keyed by scope and hash. */
   public static final ConcurrentHashMap partialTransfers = new ConcurrentHashMap();
   /**
    * Three threads run the poll cycles scheduled by schedulePollIn, the 120 s ack timeouts armed
    * by runMeshUpload, the on-demand announces started by handleSignal, and the upload and ack
    * tasks that handleMessage hands over.
    */
   public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3, new NamedThreadFactory(2));
   /**
    * Two threads for short side work: disposing sessions that are not kept as mesh links, and
    * running the QuietRunner tasks that requestMeshReuse starts when it gives up on a neighbour.
    */
   public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(2, new NamedThreadFactory(3));
   /**
    * Runs startRaceSession for each tracker claim of the connection race in downloadFromPeers, so
    * up to 8 racing starts proceed in parallel while the race loop keeps scanning.
    */
   public static final ExecutorService transferExecutor = Executors.newFixedThreadPool(12, new NamedThreadFactory(4));
   /**
    * One fair permit per WebRTC startup worker; tryStartPeerFactory waits at most 750 ms for one.
    * The permit comes back through finishStartupWorker, or earlier when the startup watchdog
    * recycles a stuck worker as an orphan.
    */
   public static final Semaphore activePeerPermits = new Semaphore(8, true);
   /**
    * Limits range fetches that reach the tracker-claim stage of fetchRange to six at once. The
    * permit is taken without blocking inside a 12 s retry loop and released in that method's
    * finally.
    */
   public static final Semaphore claimPermits = new Semaphore(6, true);
   /**
    * Counts started startup threads: raised just before Thread.start, lowered when start throws or
    * when finishStartupWorker runs. Only log lines read it.
    */
   public static final AtomicLong activeWorkers = new AtomicLong(0L);
   /** Holds the count of orphaned peer-factory startup workers. */
   public static final AtomicLong bytesReceivedCounter = new AtomicLong(0L);
   /**
    * Source of the worker ids that name each startup thread and tag its log lines.
    */
   public static final AtomicLong byteCounter = new AtomicLong(0L);
   /**
    * A single thread, so tracker lease releases (releaseClaim and PeerReleaseTask) run one at a
    * time in the order they were queued, off the fetch thread that finished with the peer.
    */
   public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));
   /**
    * A fair lock; it guards activeSwarmSlots, activeSeeders, lruEntries, currentScope and
    * lastSweepMillis, and stateChanged is signalled when a slot is released.
    */
   public static final ReentrantLock stateLock = new ReentrantLock(true);
   /**
    * Waited on in slices of at most 500 ms by fetchRange's slot queue and by awaitSingleSeeder.
    * markPeerSeen and beginSingleSeederRecovery also signal it, because a change in lruEntries can
    * raise swarm capacity or end the single-seeder wait.
    */
   public static final Condition stateChanged = stateLock.newCondition();
   /** Recently seen peers (peer id to last-seen time); a plain LinkedHashMap guarded by stateLock. */
   public static final LinkedHashMap lruEntries = new LinkedHashMap();
   public static long activeTransferBytes;
   /** The single seeder under recovery, or "". */
   public static String currentScope = "";
   /** Active tracker sessions keyed by scope. */
   public static final ConcurrentHashMap sessions = new ConcurrentHashMap();
   /** Per scope: chunk sources by hash. */
   public static final ConcurrentHashMap peerAttempts = new ConcurrentHashMap();
   /** Per scope: on-demand category source. */
   public static final ConcurrentHashMap channelMap = new ConcurrentHashMap();
   /** Active P2P sessions keyed by connection id. */
   public static final ConcurrentHashMap activeLinks = new ConcurrentHashMap();
   public static final ConcurrentHashMap warmLinks = new ConcurrentHashMap();
   /**
    * Bytes charged to the current hourly window by tryConsumeUploadBudget; reset to zero when the
    * window rolls over.
    */
   public static final AtomicLong budgetBytesUsed = new AtomicLong(0L);
   /**
    * Held by tryConsumeUploadBudget so the window check, the limit test and the addition happen as
    * one step across threads.
    */
   public static final Object budgetLock = new Object();
   /**
    * Monitor for uploadSlots and for the writes of lastUploadSlotChangeMs made while a slot is
    * reserved, activated or freed.
    */
   public static final Object uploadSlotLock = new Object();
   /**
    * Accessed while holding uploadSlotLock.
    */
   public static final LinkedHashMap uploadSlots = new LinkedHashMap();
   /**
    * Start of the hourly upload budget window; tryConsumeUploadBudget moves it to the current time
    * on the first call made an hour or more after it.
    */
   public static volatile long budgetWindowStartMs = System.currentTimeMillis();
   /** Peer id to the time of its last failure. */
   public static final ConcurrentHashMap peerCooldowns = new ConcurrentHashMap();
   /** Guards peerFactory rotation. */
   public static final Object ackLock = new Object();
   /** Generation counter for new peer factories. */
   public static final AtomicLong ackCounter = new AtomicLong(0L);
   /** Recovery id counter. */
   public static final AtomicLong deliveredCounter = new AtomicLong(0L);
   /** The poisoned (failed) factory generation. */
   public static final AtomicLong factoryGeneration = new AtomicLong(0L);
   /**
    * True while a factory recovery started by recoverPeerFactory is in flight; rotatePeerFactory
    * clears it whether the rebuild works or throws. While it is set, recoverPeerFactory ignores
    * new requests and runPollCycle schedules no next poll.
    */
   public static final AtomicBoolean closing = new AtomicBoolean(false);
   /** Time of the last factory failover. */
   public static final AtomicLong busyCounter = new AtomicLong(0L);
   /** Retired factories by generation. */
   public static final ConcurrentHashMap pendingSends = new ConcurrentHashMap();
   /**
    * Guards pollRunning, pollRequested, pollFuture and pollDueAt together, so runPollCycle,
    * schedulePoll and activateSession never leave two overlapping polls scheduled.
    */
   public static final Object pollLock = new Object();
   /**
    * Mode of the previous poll plan; runSignalPoll writes signal_poll_mode to the log only when
    * the mode changes.
    */
   public static volatile String lastPollMode = "";
   /**
    * Per scope|peer drain rate: recordDrainRate updates it, peerOrder sorts candidates by it, and
    * the skip logs read it. Each PeerRate is read and written under its own monitor.
    */
   public static final ConcurrentHashMap<String, PeerRate> peerRates = new ConcurrentHashMap<>();
   /**
    * Open mesh neighbours keyed scope|peer. findMeshLink drops an entry whose channel is no longer
    * open, and onMeshNeighborDown removes one only when it belongs to the link that went down.
    */
   public static final ConcurrentHashMap<String, MeshNeighbor> candidateCache = new ConcurrentHashMap<>();
   /**
    * Per scope|peer count read by isFailureLimitReached (5 or more) and isNearFailureLimit (4 or
    * more); onMeshNeighborDown deletes the entry with the neighbour.
    */
   public static final ConcurrentHashMap failureCounts = new ConcurrentHashMap();
   public static final ConcurrentHashMap meshTransferStates = new ConcurrentHashMap();
   /**
    * Protocol version a neighbour stated in peer_hello, clamped to 1..100. Its presence is what
    * canReuseMesh requires before an existing channel carries a file.
    */
   public static final ConcurrentHashMap peerProtocolVersions = new ConcurrentHashMap();
   /**
    * Hashes each scope|peer is known to hold, as concurrent sets of lowercase hex. peer_hello
    * replaces the set, mesh_have replies and a race winner add to it, and a not_found or
    * source_missing error removes the hash; knownHashHint reads it.
    */
   public static final ConcurrentHashMap peerHashes = new ConcurrentHashMap();
   /**
    * Absolute end times in ms; pruneExpiredCooldowns removes each entry once its time has come.
    */
   public static final ConcurrentHashMap peerBackoffUntil = new ConcurrentHashMap();
   /** Peer id to a PeerCooldown window (pruned by pruneExpiredCooldowns). */
   public static final ConcurrentHashMap peerCooldownWindows = new ConcurrentHashMap();
   /**
    * scope|request_id to the time a seen who_has may be handled again. handleMessage sets it 20 s
    * ahead, so a query that arrives over several paths is answered and forwarded only once.
    */
   public static final ConcurrentHashMap seenRequestExpiry = new ConcurrentHashMap();
   /** Forwarded who_has requests, kept for routing the reply back towards the requester. */
   public static final ConcurrentHashMap forwardedRequests = new ConcurrentHashMap();
   public static final ConcurrentHashMap whoHasRequests = new ConcurrentHashMap();
   /**
    * Expiry times of this node's own who_has queries, keyed scope|request_id; expireReservations
    * drops the matching pendingReplies tracker when one passes.
    */
   public static final ConcurrentHashMap expiryTimes = new ConcurrentHashMap();
   /**
    * scope|request_id to the ReadinessTracker collecting mesh_have replies to a who_has this node
    * sent; broadcastWhoHas removes its tracker after its 1.5 s wait.
    */
   public static final ConcurrentHashMap pendingReplies = new ConcurrentHashMap();
   public static final ConcurrentHashMap peerHints = new ConcurrentHashMap();
   public static final ConcurrentHashMap downloadsByPeer = new ConcurrentHashMap();
   public static final ConcurrentHashMap uploadsByPeer = new ConcurrentHashMap();
   public static final ConcurrentHashMap reuseTransfers = new ConcurrentHashMap();
   /**
    * In-flight incoming mesh reuse transfers keyed scope|peer, at most one per peer because
    * requestMeshReuse and downloadFromPeerRange insert with putIfAbsent. The mesh_chunk_begin,
    * error and end handlers and handleReuseBinary find the transfer here by the sending peer
    * alone.
    */
   public static final ConcurrentHashMap<String, DownloadChunk> announced = new ConcurrentHashMap<>();
   /**
    * Outgoing mesh uploads keyed scope|peer, one per peer through putIfAbsent in the
    * mesh_chunk_get handler; closeChannel removes the entry when the upload ends.
    */
   public static final ConcurrentHashMap<String, UploadLink> pendingUploads = new ConcurrentHashMap<>();
   /** Factory initialised. */
   public static volatile boolean enabled;
   /**
    * Set by activateSession. handleSignal drops offers and recoverPeerFactory does nothing while
    * it is null, and createPeerConnectionFactory builds its audio module from it.
    */
   public static volatile Context appContext;
   /**
    * Current factory with its generation; written only under ackLock (initPeerFactory,
    * rotatePeerFactory) and read without a lock by the fetch and offer paths.
    */
   public static volatile PeerFactory peerFactory;
   /**
    * The pending poll task; schedulePoll and activateSession cancel it when a poll is wanted
    * sooner than it is due.
    */
   public static volatile ScheduledFuture pollFuture;
   /**
    * True while runPollCycle executes a poll, so a second cycle only records pollRequested and
    * returns.
    */
   public static volatile boolean pollRunning;
   /**
    * When the pending poll is due; schedulePoll leaves a pending poll in place when it is no more
    * than 100 ms away.
    */
   public static volatile long pollDueAt;
   /**
    * Set when a poll is asked for while one is running; runPollCycle then schedules the next cycle
    * with no delay.
    */
   public static volatile boolean pollRequested;
   /**
    * Latch of the factory recovery in flight, counted down by rotatePeerFactory;
    * tryStartPeerFactory waits up to 2 s on it for a replacement.
    */
   public static volatile CountDownLatch startupLatch;
   /**
    * Set once by activateSession from shared preferences; getLocalPeerId throws while it is null.
    */
   public static volatile String localPeerId;
   /**
    * Time of the last reserve, activate or release of an upload slot; runSignalPoll polls every
    * second as hot_seeder while it is under 30 s old and something is announced.
    */
   public static volatile long lastUploadSlotChangeMs;
   /**
    * Whole-file fetches holding a swarm slot, guarded by stateLock: fetchRange raises it,
    * releaseSwarmSlot lowers it and floors it at zero.
    */
   public static int activeSwarmSlots;
   /**
    * Guarded by stateLock; awaitSingleSeeder keeps waiting while it is above zero and at most one
    * peer has been seen recently.
    */
   public static int activeSeeders;
   /**
    * End time of the single-seeder recovery window for the peer in currentScope; 0 when no
    * recovery is active.
    */
   public static long lastSweepMillis;


   /**
    * Downloads a whole file from one open mesh neighbour over its existing data channel, resuming
    * after the bytes already held in store. It registers a DownloadChunk in announced, sends
    * mesh_chunk_get with the resume offset, then waits while handleMessage and handleReuseBinary
    * fill the staging file and count down the chunk's latch. The wait ends on that signal, on a
    * stall or a missing first byte, or on the 12 s idle or 120 s hard cap. Without a complete file
    * the finally hands the staging file to resumePartialDownload, so partial progress carries into
    * the next attempt.
    */
   public static AttemptResult requestMeshReuse(
      Context context, CatalogScope scope, String peerId, String hash, long size, ChunkRequestContext reused, CacheEntry store, long deadlineMs
   ) throws IOException, InterruptedException, JSONException {
      String scopeId = scope.scopeId;
      // Each of these early exits happens before any file is created or any message sent: no hello
      // recorded, no neighbour entry, or a channel that is no longer open.
      if (!canReuseMesh(scopeId, peerId)) {
         return new AttemptResult(null, 0L, false, 11);
      }
      MeshNeighbor neighbor = findMeshLink(scopeId, peerId);
      if (neighbor == null) {
         return new AttemptResult(null, 0L, false, 11);
      }
      if (neighbor.getChannel().state() != DataChannel.State.OPEN) {
         return new AttemptResult(null, 0L, false, 11);
      }
      String key = scopedKey(scopeId, peerId);
      // The staging file starts as a copy of the stored partial; its offset (bytes already held,
      // capped at the expected size) becomes the resume offset sent to the peer.
      StagingFile stagingFile = prepareResumeFile(context, store);
      File file = stagingFile.getFile();
      String normalizedHash = hash.toLowerCase(Locale.ROOT);
      long payloadSize = stagingFile.getOffset();
      DownloadChunk chunk = new DownloadChunk(size, payloadSize, file, normalizedHash);
      // Only one reuse transfer per scope|peer may be in flight, because incoming binary frames
      // are matched to a transfer by that key alone; a second caller deletes its staging file and
      // returns at once without sending.
      if (announced.putIfAbsent(key, chunk) != null) {
         file.delete();
         return new AttemptResult(null, 0L, false, 3);
      }

      // Outcome kept when the loop ends through a hedge or timeout; only the signalled branch
      // below replaces it.
      AttemptResult result = new AttemptResult(null, 0L, true, 11);
      String failureReason = "mesh_reuse_miss";
      try {
         // resume_v 1 with offset asks the sender to skip bytes already held; the mesh_chunk_begin
         // handler accepts the sender's offset only if the staging file is exactly that long.
         JSONObject requestPayload = new JSONObject()
            .put("op", "mesh_chunk_get")
            .put("version", 1)
            .put("scope", scopeId)
            .put("hash", chunk.getName())
            .put("expected_bytes", size)
            .put("resume_v", 1)
            .put("offset", chunk.getStartOffset());
         // Category request details travel in the same message so the peer can look up an
         // on-demand source for a hash it has not announced.
         if (reused != null) {
            reused.putInto(requestPayload);
         }

         boolean sent = sendMeshJson(scopeId, peerId, requestPayload);
         Log.d(
            "CatalogP2P",
            "mesh_reuse_get scope="
               + StringsKt.take(scopeId, 12)
               + " peer="
               + StringsKt.take(peerId, 8)
               + " hash="
               + StringsKt.take(chunk.getName(), 12)
               + " bytes="
               + size
               + " offset="
               + chunk.getStartOffset()
               + " sent="
               + sent
         );
         if (sent) {
            boolean signalled = false;
            boolean finished = false;
            boolean loggedFinalizeWait = false;
            boolean loggedProgressing = false;
            // Poll the transfer until the chunk signals, a hedge is triggered or a timeout expires.
            while (true) {
               if (signalled || finished) {
                  // Success needs the chunk's cancelled flag set and a file of exactly the
                  // expected size. A signal without that is a failure: any retry delay stored by a
                  // busy mesh_chunk_error (getProgress) turns the reason into "busy" and travels
                  // back with the result.
                  if (!finished && chunk.getCancelled().get() && file.isFile() && file.length() == size) {
                     result = new AttemptResult(file, 0L, true, 10);
                  } else if (!finished) {
                     failureReason = chunk.getProgress() > 0L ? "busy" : "mesh_reuse_failed";
                     result = new AttemptResult(null, chunk.getProgress(), true, 9);
                  }
                  break;
               }

               long now = System.currentTimeMillis();
               // idleAge is silence since the last frame or begin, hardAge the time since the
               // chunk was created. bytesReceivedNow leaves out the resumed prefix and is floored
               // at zero, which matters when the sender restarts at offset 0 and bytesWritten
               // falls below the resume offset.
               long idleAge = now - chunk.getLastActivity().get();
               long hardAge = now - chunk.getStartTime();
               long bytesReceivedNow = chunk.getBytesWritten().get() - chunk.getStartOffset();
               if (bytesReceivedNow < 0L) {
                  bytesReceivedNow = 0L;
               }

               // Average rate since start, used only in logs: 3 145 728 new bytes after 2000 ms
               // give 1 572 864 B/s, logged as 1536 KiB/s.
               long bytesPerSecond = hardAge > 0L ? 1000L * bytesReceivedNow / hardAge : 0L;
               long bytesWritten = chunk.getBytesWritten().get();
               boolean payloadComplete = bytesWritten >= chunk.getTargetLength();
               boolean progressing = bytesReceivedNow > 0L;
               long hedgeAt = Long.MAX_VALUE;
               long progressAge = Long.MAX_VALUE;
               if (progressing) {
                  progressAge = now - chunk.getLastActivity().get();
                  if (progressAge < 0L) {
                     progressAge = 0L;
                  }
               }

               // The first byte may arrive up to the caller's deadline, but never earlier than 2 s
               // after start: with deadlineMs 500 ms after start the no-first-byte hedge fires at
               // 2 s, with 8 s it fires at 8 s. Once bytes flow, the hedge point moves to 3 s
               // after the last activity.
               long firstByteDeadline = Math.max(deadlineMs, chunk.getStartTime() + 2000L);
               long progressHedgeAt = progressing ? chunk.getLastActivity().get() + 3000L : Long.MAX_VALUE;
               // A complete payload is never hedged; only the 12 s idle and 120 s hard caps still
               // apply while it waits for mesh_chunk_end.
               if (!payloadComplete) {
                  hedgeAt = progressing ? progressHedgeAt : firstByteDeadline;
               }

               // Bytes flowing but none for 3 s ends the attempt as stalled. QuietRunner is handed
               // to ioExecutor, so this thread does not wait for it.
               if (progressing && !payloadComplete && progressAge >= 3000L) {
                  failureReason = "mesh_reuse_stalled";
                  Log.d(
                     "CatalogP2P",
                     "peer_progress_hedge scope="
                        + StringsKt.take(scopeId, 12)
                        + " peer="
                        + StringsKt.take(peerId, 8)
                        + " hash="
                        + StringsKt.take(chunk.getName(), 12)
                        + " reason=stalled received="
                        + bytesReceivedNow
                        + " progressAgeMs="
                        + progressAge
                        + " rateKiBps="
                        + (bytesPerSecond / 1024L)
                  );
                  ioExecutor.execute(new QuietRunner(neighbor, 2));
                  finished = true;
               } else if (!progressing && now >= hedgeAt) {
                  // No byte by the first-byte hedge point ends the attempt with
                  // mesh_reuse_origin_hedge_deadline, leaving the caller free to fetch elsewhere.
                  failureReason = "mesh_reuse_origin_hedge_deadline";
                  Log.d(
                     "CatalogP2P",
                     "peer_progress_hedge scope="
                        + StringsKt.take(scopeId, 12)
                        + " peer="
                        + StringsKt.take(peerId, 8)
                        + " hash="
                        + StringsKt.take(chunk.getName(), 12)
                        + " reason=no_first_byte received="
                        + bytesReceivedNow
                        + " ageMs="
                        + hardAge
                  );
                  ioExecutor.execute(new QuietRunner(neighbor, 3));
                  finished = true;
               } else if (payloadComplete && now >= deadlineMs && !loggedFinalizeWait) {
                  // Past the caller's deadline a complete or still-progressing transfer is allowed
                  // to continue rather than being cut off; each of these two notes is logged once
                  // per attempt.
                  Log.d(
                     "CatalogP2P",
                     "peer_progress_continue scope="
                        + StringsKt.take(scopeId, 12)
                        + " peer="
                        + StringsKt.take(peerId, 8)
                        + " hash="
                        + StringsKt.take(chunk.getName(), 12)
                        + " reason=payload_complete_wait_finalize received="
                        + bytesWritten
                        + " expected="
                        + chunk.getTargetLength()
                  );
                  loggedFinalizeWait = true;
               } else if (progressing && now >= deadlineMs && !loggedProgressing) {
                  Log.d(
                     "CatalogP2P",
                     "peer_progress_continue scope="
                        + StringsKt.take(scopeId, 12)
                        + " peer="
                        + StringsKt.take(peerId, 8)
                        + " hash="
                        + StringsKt.take(chunk.getName(), 12)
                        + " reason=progressing received="
                        + bytesReceivedNow
                        + " progressAgeMs="
                        + progressAge
                        + " rateKiBps="
                        + (bytesPerSecond / 1024L)
                  );
                  loggedProgressing = true;
               }

               // The wait slice is the nearest of the idle cap (12 s since last activity), the
               // hard cap (120 s since start) and the hedge point, and at most 250 ms. Example:
               // idle 11 900 ms, hard 40 000 ms and a distant hedge give a 100 ms wait. After
               // finished is set, one more await runs and the next pass breaks out.
               long idleRemaining = 12000L - idleAge;
               long hardRemaining = 120000L - hardAge;
               long hedgeRemaining = hedgeAt - now;
               long localTimeout = Math.min(idleRemaining, Math.min(hardRemaining, hedgeRemaining));
               if (finished || localTimeout > 0L) {
                  signalled = chunk.getLatch().await(Math.min(250L, localTimeout), TimeUnit.MILLISECONDS);
                  continue;
               }

               // Reached only when a cap ran out, never the hedge: both hedge cases set finished
               // above and take the await branch instead.
               String timeoutKind;
               if (hardRemaining <= 0L) {
                  timeoutKind = "hard_cap";
               } else {
                  timeoutKind = "idle";
               }

               failureReason = "mesh_reuse_" + timeoutKind + "_timeout";
               Log.d(
                  "CatalogP2P",
                  "mesh_reuse_timeout scope="
                     + StringsKt.take(scopeId, 12)
                     + " peer="
                     + StringsKt.take(peerId, 8)
                     + " hash="
                     + StringsKt.take(chunk.getName(), 12)
                     + " timeoutKind="
                     + timeoutKind
                     + " idleAgeMs="
                     + idleAge
                     + " hardAgeMs="
                     + hardAge
                     + " received="
                     + chunk.getBytesWritten().get()
                     + " expected="
                     + size
               );
               finished = true;
            }
         } else {
            failureReason = "mesh_reuse_send_failed";
         }
      } finally {
         // The stream is flushed and closed here as well as in the mesh_chunk_end handler, so an
         // attempt that ended by timeout or error still leaves every received byte in the staging
         // file.
         try {
            BufferedOutputStream output = chunk.getStream();
            if (output != null) {
               output.flush();
            }
         } catch (Throwable ignored) {
         }
         try {
            OutputStream output = chunk.getStream();
            if (output != null) {
               output.close();
            }
         } catch (Throwable ignored) {
         }
         chunk.setStream(null);
         // Two-argument remove frees the scope|peer key only while it still holds this chunk,
         // never a later caller's.
         announced.remove(key, chunk);
         // Salvage whatever was written to the staging file when no complete file was obtained.
         if (result.getFile() == null) {
            // resumePartialDownload adopts the staging file when it is now complete and verifies,
            // or when it holds more bytes than the stored partial; otherwise it deletes it.
            File recovered = resumePartialDownload(store, stagingFile, failureReason);
            if (recovered != null) {
               result = new AttemptResult(recovered, 0L, true, 10);
               Log.i(
                  "CatalogP2P",
                  new StringBuilder().append("peer_resume_recovered hash=").append(StringsKt.take(hash, 12)).append(" peer=").append(StringsKt.take(peerId, 8)).append(" bytes=")
                     .append(size)
                     .append(" route=mesh_channel_reuse")
                     .toString()
               );
            }
         }
      }
      return result;
   }


    /**
     * Fetches a file, or a byte range of it, from peers and returns the file, or null so the
     * caller can use another source. A whole-file request queues for a swarm slot, sweeps stale
     * partials and runs downloadFromPeers under a per-transfer lock, leaving partial bytes in
     * partialTransfers for a later resume. A range request tries reuse of persistent mesh links,
     * then, holding one of six claim permits, asks the tracker for up to 8 new peers and fetches
     * from each through fetchRangeFromPeer.
     */
    public static File fetchRange(Context context, CatalogScope scope, String sha256, long expectedLength, long requestedOffset, long requestedLength, ChunkRequestContext chunkContext) throws IOException, InterruptedException, JSONException {

        String scopeId = scope.scopeId;
        // Invalid bounds give null: with expectedLength 1000, offset 900 and length 200 the end at
        // 1100 lies past the file. Offset 0 with the full length counts as a whole-file request.
        if (expectedLength <= 0 || requestedOffset < 0 || requestedLength <= 0 || requestedOffset + requestedLength > expectedLength) {
            return null;
        }
        boolean wholeFileRequested = requestedOffset == 0 && requestedLength == expectedLength;
        if (wholeFileRequested) {
            // Holders known to be reachable now, capped at 24, feed the slot capacity below.
            int swarmPeers = countHashHolders(scope, sha256);
            if (swarmPeers > 24) {
                swarmPeers = 24;
            }
            long queueDeadline = System.currentTimeMillis() + 120_000L;
            boolean waitLogged = false;
            boolean slotAcquired = false;
            // Wait for a free swarm slot; capacity grows with the known peers, between 6 and 24.
            stateLock.lock();
            try {
                while (true) {
                    long now = System.currentTimeMillis();
                    pruneSeenPeers(now);
                    // Capacity grows with known holders and recently seen peers: 3 holders and 10
                    // seen peers give 10 slots, none give 6, and 40 give 24. It is recomputed on
                    // each wake, since pruneSeenPeers and markPeerSeen change lruEntries
                    // meanwhile.
                    int capacity = Math.max(6, Math.max(swarmPeers, lruEntries.size()));
                    if (capacity > 24) {
                        capacity = 24;
                    }
                    if (activeSwarmSlots < capacity) {
                        activeSwarmSlots++;
                        Log.d(TAG, "swarm_slot_acquired scope=" + StringsKt.take(scopeId, 12)
                                + " hash=" + StringsKt.take(sha256, 12)
                                + " active=" + activeSwarmSlots
                                + " capacity=" + capacity
                                + " peers=" + lruEntries.size());
                        slotAcquired = true;
                        break;
                    }
                    long remaining = queueDeadline - now;
                    if (remaining <= 0L) {
                        Log.d(TAG, "swarm_queue_timeout scope=" + StringsKt.take(scopeId, 12)
                                + " hash=" + StringsKt.take(sha256, 12)
                                + " active=" + activeSwarmSlots
                                + " capacity=" + capacity);
                        break;
                    }
                    try {
                        if (!waitLogged) {
                            Log.d(TAG, "swarm_queue_wait scope=" + StringsKt.take(scopeId, 12)
                                    + " hash=" + StringsKt.take(sha256, 12)
                                    + " active=" + activeSwarmSlots
                                    + " capacity=" + capacity
                                    + " maxWaitMs=120000");
                            waitLogged = true;
                        }
                        // Waits at most 500 ms per slice and up to 120 s overall; an interrupt
                        // restores the flag and gives up like a timeout.
                        stateChanged.await(Math.min(500L, remaining), TimeUnit.MILLISECONDS);
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            } finally {
                stateLock.unlock();
            }
            // Without a slot the request ends here without touching partialTransfers, and the
            // caller falls back to another source.
            if (!slotAcquired) {
                Log.i(TAG, "chunk_peer_state hash=" + StringsKt.take(sha256, 12)
                        + " scope=" + StringsKt.take(scopeId, 12)
                        + " outcome=origin_fallback classification=scheduler_slot_unavailable trackerClaims=0 meshConfirmed=0 attemptedPeers=0 remoteCandidatePeers=0 iceConnectedPeers=0 dataOpenPeers=0 busyPeers=0 localStartupPeers=0 lastReason=smart_fetch_slot_timeout");
                return null;
            }

            // Drop partial downloads that have not been touched for ten minutes.
            long sweepNow = System.currentTimeMillis();
            // Only entries untouched for more than 10 minutes whose lock is free are taken; time
            // and identity are checked again under the lock, so an entry just resumed by another
            // thread is kept.
            for (Object item : partialTransfers.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                CacheEntry stale = (CacheEntry) entry.getValue();
                if (sweepNow - stale.getLastAccess() > 600_000L && stale.getLock().tryLock()) {
                    try {
                        if (partialTransfers.get(entry.getKey()) == stale
                                && sweepNow - stale.getLastAccess() > 600_000L
                                && partialTransfers.remove(entry.getKey(), stale)) {
                            try {
                                stale.getFile().delete();
                            } catch (Throwable ignored) {
                            }
                        }
                    } finally {
                        stale.getLock().unlock();
                    }
                }
            }

            Locale locale = Locale.ROOT;
            String normalizedHash = sha256.toLowerCase(locale);
            // Partials are shared per scope, hash and size, so concurrent fetches of the same file
            // meet on one CacheEntry and take turns under its lock; this key joins with ':' and
            // lives apart from the '|' keys of scopedKey.
            String transferKey = scopeId + ":" + normalizedHash.toLowerCase(locale) + ":" + expectedLength;
            while (true) {
                // If the temp file cannot be created, the slot taken above is released inside the
                // factory function, because the finally further down is not yet reached on that
                // path.
                CacheEntry transfer = (CacheEntry) partialTransfers.computeIfAbsent(transferKey,
                        key -> {
                            // A new partial starts as an empty temp file in the cache directory.
                            try {
                                return new CacheEntry(transferKey, normalizedHash, expectedLength,
                                        File.createTempFile("peer_partial_", ".bin", context.getApplicationContext().getCacheDir()));
                            } catch (IOException e) {
                                releaseSwarmSlot(scope, sha256);
                                throw new java.io.UncheckedIOException(e);
                            }
                        });
                // The lock is taken before the identity check, since the sweep or another fetch
                // may have removed or replaced the entry between computeIfAbsent and locking.
                transfer.getLock().lock();
                if (partialTransfers.get(transferKey) != transfer) {
                    // Another thread replaced the entry meanwhile; retry with the current one.
                    transfer.getLock().unlock();
                    continue;
                }
                try {
                    long partialLength = transfer.getFile().isFile() ? transfer.getFile().length() : 0L;
                    // A partial longer than the expected size cannot be a prefix of this file, so
                    // it is replaced by an empty temp file.
                    if (partialLength < 0L || partialLength > expectedLength) {
                        try {
                            transfer.getFile().delete();
                        } catch (Throwable ignored) {
                        }
                        File fresh = File.createTempFile("peer_partial_", ".bin",
                                context.getApplicationContext().getCacheDir());
                        transfer.setFile(fresh);
                        transfer.setLastAccess(System.currentTimeMillis());
                    }
                    // downloadFromPeers may swap the entry's file while resuming, so the file is
                    // read again from the entry after it returns.
                    File completed = downloadFromPeers(context, scope, sha256, expectedLength, chunkContext, transfer);
                    if (completed == null) {
                        // A failed download that kept bytes leaves the entry for a later resume
                        // within the 10 minute sweep window; an empty one is removed and its file
                        // deleted.
                        long retained = transfer.getFile().isFile() ? transfer.getFile().length() : 0L;
                        if (retained > 0L) {
                            Log.i(TAG, "peer_partial_retained hash=" + StringsKt.take(sha256, 12)
                                    + " bytes=" + retained + " expected=" + expectedLength
                                    + " ttlMs=600000");
                        } else if (partialTransfers.remove(transfer.getKey(), transfer)) {
                            try {
                                transfer.getFile().delete();
                            } catch (Throwable ignored) {
                            }
                        }
                        return null;
                    }
                    File partial = transfer.getFile();
                    // The completed file may differ from the partial, for example a race winner's
                    // temp file; the old partial is then deleted, and the entry removed since
                    // nothing is left to resume.
                    if (!partial.getAbsoluteFile().equals(completed.getAbsoluteFile())) {
                        try {
                            partial.delete();
                        } catch (Throwable ignored) {
                        }
                    }
                    transfer.setFile(completed);
                    transfer.setLastAccess(System.currentTimeMillis());
                    partialTransfers.remove(transfer.getKey(), transfer);
                    return completed;
                } finally {
                    // Every exit after the lock, exceptions included, unlocks and releases the
                    // swarm slot exactly once; the retry path above unlocks before this try is
                    // entered and so releases nothing.
                    transfer.getLock().unlock();
                    releaseSwarmSlot(scope, sha256);
                }
            }
        }

        // Range requests refresh the session's lifetime and start with one pass over persistent
        // mesh links; timeout 0 means a single pass.
        extendExpiry(scope);
        ProcessTagRegistry registry = new ProcessTagRegistry();
        File direct = downloadFromPeerRange(context, scope, sha256, expectedLength, requestedOffset, requestedLength, chunkContext, registry, 0L);
        if (direct != null) return direct;
        long deadline = System.currentTimeMillis() + 12_000L;
        boolean permitted = false;
        try {
            // For up to 12 s, each round retries the mesh pass with a 150 ms allowance, then tries
            // to take a claim permit without blocking; a round without a permit sleeps 150 ms.
            while (!permitted && System.currentTimeMillis() < deadline) {
                File queuedDirect = downloadFromPeerRange(context, scope, sha256, expectedLength, requestedOffset, requestedLength, chunkContext, registry, 150L);
                if (queuedDirect != null) return queuedDirect;
                permitted = claimPermits.tryAcquire();
                if (!permitted) {
                    try {
                        Thread.sleep(150L);
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        registry.setCurrentLabel("persistent_range_queue_interrupted");
                        return null;
                    }
                }
            }
            if (!permitted) {
                registry.setCurrentLabel("persistent_range_bootstrap_timeout");
                Log.i(TAG, "peer_range_state hash=" + StringsKt.take(sha256, 12)
                        + " offset=" + requestedOffset
                        + " length=" + requestedLength
                        + " outcome=origin_chunk_fallback"
                        + " classification=persistent_pool_timeout"
                        + " activeNeighbors=" + activeNeighbors(scopeId).size());
                return null;
            }
            File persistentDirect = downloadFromPeerRange(context, scope, sha256, expectedLength, requestedOffset, requestedLength, chunkContext, registry, 0L);
            if (persistentDirect != null) return persistentDirect;

            // Peers already in the peer book, peers failed within the last minute (at most 16) and
            // linked neighbours are excluded, so the tracker offers peers the mesh passes could
            // not reach.
            LinkedHashSet<String> excluded = new LinkedHashSet<>();
            for (Object seenPeer : PeerBookStore.listPeers(scopeId)) {
                excluded.add((String) seenPeer);
            }
            long now = System.currentTimeMillis();
            // Peers that failed recently: the age window was lost in decompilation; 60 s is assumed
            // (the announce/refresh period used elsewhere in this object).
            int recentTaken = 0;
            for (Object item : peerCooldowns.entrySet()) {
                if (recentTaken >= 16) break;
                Map.Entry entry = (Map.Entry) item;
                if (now - ((Number) entry.getValue()).longValue() < 60_000L) {
                    excluded.add((String) entry.getKey());
                    recentTaken++;
                }
            }
            for (Object peerId : activeNeighbors(scopeId)) {
                excluded.add((String) peerId);
            }
            int claimedPeers = 0;
            // At most 8 claims per request. Each claim first waits up to 5 s while a single seeder
            // is busy, and each claimed peer joins the exclusions so the next claim returns a
            // different one.
            while (claimedPeers < 8) {
                awaitSingleSeeder(5_000L);
                PeerClaim claim;
                // A claim call that throws is treated as no claim and ends the loop.
                try {
                    String requester = getLocalPeerId();
                    boolean socialPublic = chunkContext != null && chunkContext.isCategoryRequest();
                    claim = (PeerClaim) SignalClient.claimPeer(scope, requester, sha256, excluded, socialPublic);
                } catch (Throwable ignored) {
                    claim = null;
                }
                if (claim == null) break;
                claimedPeers++;
                String peerId = claim.getPeerId();
                excluded.add(peerId);
                registry.getAllNames().add(peerId);
                registry.getAllowedNames().add(peerId);
                PeerBookStore.recordSeen(scopeId, peerId);
                PeerBookStore.recordContact(scopeId, peerId);
                // After a failed claimed fetch, another mesh-reuse pass runs before the next
                // claim.
                File meshFile = fetchRangeFromPeer(context, scope, sha256, expectedLength, requestedOffset, requestedLength, chunkContext, registry, claim);
                if (meshFile != null) {
                    return meshFile;
                }
                File promotedDirect = downloadFromPeerRange(context, scope, sha256, expectedLength, requestedOffset, requestedLength, chunkContext, registry, 0L);
                if (promotedDirect != null) {
                    return promotedDirect;
                }
            }
            Log.i(TAG, "peer_range_state hash=" + StringsKt.take(sha256, 12)
                    + " offset=" + requestedOffset
                    + " length=" + requestedLength
                    + " outcome=origin_chunk_fallback"
                    + " attemptedPeers=" + registry.getAllowedNames().size()
                    + " remoteCandidatePeers=" + registry.getFavoriteNames().size()
                    + " iceConnectedPeers=" + registry.getHiddenNames().size()
                    + " dataOpenPeers=" + registry.getPinnedNames().size()
                    + " busyPeers=" + registry.getDisabledNames().size()
                    + " lastReason=" + registry.getCurrentLabel());
            return null;
        } finally {
            // The claim permit is released on every exit once it was taken.
            if (permitted) {
                claimPermits.release();
            }
        }
    }


    /**
     * Ends an outgoing mesh upload once: cancels its ack timeout, removes this link from
     * pendingUploads and frees the upload slot held under getViaPeerId, telling neighbours this
     * node is idle only if a slot was really freed. Only a success records a success in the peer
     * book. Callers are the mesh_chunk_ack handler, the 120 s timeout, the send failures in
     * runMeshUpload and closeMeshChannel.
     */
    public static void closeChannel(UploadLink link, boolean success, String reason) {
        // Idempotent close: only runs once per link
        if (link.closedFlag().compareAndSet(false, true)) {
            Future future = link.getTimeout();
            if (future != null) {
                future.cancel(false);
            }
            link.clearTimeout(null);
            String key = scopedKey(link.getScope().scopeId, link.getPeerId());
            // Two-argument remove leaves a newer upload to the same peer in place.
            pendingUploads.remove(key, link);
            if (releaseUploadSlot(link.getViaPeerId(), "reuse_".concat(reason))) {
                broadcastPeerIdle(link.getScope().scopeId);
            }
            if (success) {
                Object bookLock = PeerBookStore.lock;
                PeerBookStore.recordSuccess(link.getScope().scopeId, link.getPeerId());
                String scopeLabel = StringsKt.take(link.getScope().scopeId, 12);
                String peerLabel = StringsKt.take(link.getPeerId(), 8);
                String hashLabel = StringsKt.take(link.getHash(), 12);
                long bytes = link.getBytes();
                boolean range = link.isRange();
                StringBuilder builder = new StringBuilder().append("mesh_reuse_upload_ok scope=").append(scopeLabel).append(" peer=").append(peerLabel).append(" hash=");
                builder.append(hashLabel).append(" bytes=").append(bytes);
                Log.i("CatalogP2P", builder.append(" range=").append(range).toString());
            }
        }
    }

    /**
     * Streams one mesh upload: mesh_chunk_begin, 16 KiB binary frames from the source slice, then
     * mesh_chunk_end. The peer's mesh_chunk_ack closes it (closeChannel); without an ack the link
     * is closed as failed after 120 s, the receiver's own hard cap.
     */
    public static void runMeshUpload(UploadLink upload) {
        // An upload already closed, for example by closeMeshChannel before this task ran, sends
        // nothing.
        if (upload.closedFlag().get()) {
            return;
        }
        String scopeId = upload.getScope().scopeId;
        // The timeout is armed before the first message, so every path that gets neither an ack
        // nor an error still ends in closeChannel and frees its slot.
        upload.clearTimeout(scheduler.schedule(() -> closeChannel(upload, false, "ack_timeout"), 120_000L, TimeUnit.MILLISECONDS));
        try {
            JSONObject begin = new JSONObject().put("op", "mesh_chunk_begin").put("version", upload.isRange() ? 2 : 1)
                    .put("scope", scopeId).put("hash", upload.getHash()).put("size", upload.source.getLength());
            long start;
            long length;
            // A range upload sends exactly rangeLength bytes from rangeOffset; a resume upload
            // sends from resumeOffset to the end. Example: a 200 000-byte source resumed at 65 536
            // sends 134 464 bytes.
            if (upload.isRange()) {
                begin.put("range_v", 1).put("range_offset", upload.rangeOffset).put("range_length", upload.rangeLength);
                start = upload.rangeOffset;
                length = upload.rangeLength;
            } else {
                begin.put("resume_v", 1).put("offset", upload.resumeOffset);
                start = upload.resumeOffset;
                length = upload.source.getLength() - upload.resumeOffset;
            }
            if (!sendMeshJson(scopeId, upload.getPeerId(), begin)) {
                closeChannel(upload, false, "begin_send_failed");
                return;
            }
            try (java.io.RandomAccessFile in = new java.io.RandomAccessFile(upload.source.getFile(), "r")) {
                // The source may be a slice of a larger file, so reading starts at the slice
                // offset plus the start within the slice.
                in.seek(upload.source.getOffset() + start);
                byte[] frame = new byte[16 * 1024];
                long remaining = length;
                while (remaining > 0L && !upload.closedFlag().get()) {
                    // Frames are at most 16 KiB; a short read shrinks the frame and end of file
                    // stops the loop.
                    int n = in.read(frame, 0, (int) Math.min(frame.length, remaining));
                    if (n < 0) {
                        break;
                    }
                    // Over 1 MiB queued, as in PeerUploadTask, the send buffer is drained first.
                    if (upload.channel.bufferedAmount() > 1048576L && !awaitChannelOpen(upload.channel, 12_000L)) {
                        closeChannel(upload, false, "buffer_drain_timeout");
                        return;
                    }
                    // Frames go as binary messages, which the receiver's handleReuseBinary appends
                    // to its staging file; a refused send closes the upload as failed.
                    if (!upload.channel.send(new DataChannel.Buffer(ByteBuffer.wrap(frame, 0, n), true))) {
                        closeChannel(upload, false, "frame_send_failed");
                        return;
                    }
                    upload.sentBytes.addAndGet(n);
                    remaining -= n;
                }
            }
            // mesh_chunk_end carries the byte count; the receiver's end handler closes its staging
            // file and passes that count on for checking.
            sendMeshJson(scopeId, upload.getPeerId(), new JSONObject().put("op", "mesh_chunk_end").put("version", upload.isRange() ? 2 : 1)
                    .put("scope", scopeId).put("hash", upload.getHash()).put("bytes", upload.getBytes()));
        } catch (Throwable e) {
            // Any exception, a failed file open or a JSON error included, closes the upload as
            // failed and frees its slot.
            closeChannel(upload, false, "upload_error");
        }
    }

    /**
     * Orders persistent peers: the faster measured drain rate (peerRates EWMA) first, then the peer
     * book's order. (The lost metric/comparator holders; the rate is the metric this object keeps.)
     */
    public static Comparator<String> peerOrder(String scopeId, Map<String, Integer> ranks) {
        // Example: peer A at 2 MiB/s sorts before peer B with no rate record (0); two peers with
        // equal rates keep the peer book's order, and a peer missing from ranks sorts after every
        // ranked one.
        return (a, b) -> {
            PeerRate rateA = peerRates.get(scopedKey(scopeId, a));
            PeerRate rateB = peerRates.get(scopedKey(scopeId, b));
            long bpsA = rateA == null ? 0L : rateA.getEwmaBps();
            long bpsB = rateB == null ? 0L : rateB.getEwmaBps();
            if (bpsA != bpsB) {
                return Long.compare(bpsB, bpsA);
            }
            return Integer.compare(ranks.getOrDefault(a, Integer.MAX_VALUE), ranks.getOrDefault(b, Integer.MAX_VALUE));
        };
    }

    /** Rethrows any throwable unchanged (checked ones undeclared); the return type lets callers write "throw". */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates without
        // wrapping and its type is kept.
        throw (T) thrown;
    }

    /** Wakes every thread waiting on stateChanged (a swarm or seeder slot was released). */
    public static void signalStateChanged() {
        stateLock.lock();
        try {
            stateChanged.signalAll();
        } finally {
            stateLock.unlock();
        }
    }

    /** The token after key in an ICE candidate line ("typ host" gives "host"), or "". */
    public static String tokenAfter(List tokens, String key) {
        // A key that is last in the list, or absent, gives "", so a truncated candidate line never
        // throws here.
        int index = tokens.indexOf(key);
        if (index < 0 || index + 1 >= tokens.size()) {
            return "";
        }
        Object value = tokens.get(index + 1);
        return value == null ? "" : value.toString();
    }

    /** All three upload slots are taken. */
    public static boolean isBusy() {
        synchronized (uploadSlotLock) {
            // Pruning first keeps lapsed reservations that were never activated from counting as
            // taken slots.
            pruneExpiredUploadSlots(System.currentTimeMillis());
            return uploadSlots.size() >= 3;
        }
    }

    /** No mesh transfer runs on the link to this peer in either direction. */
    public static boolean isRelayIdle(String scopeId, String peerId) {
        String key = scopedKey(scopeId, peerId);
        return !announced.containsKey(key) && !pendingUploads.containsKey(key);
    }

    /**
     * Failures that say nothing about the peer: our own startup or capacity problems
     * ("local_..." / "native_..."), a busy answer, or a cancelled/aborted attempt. They neither put
     * the peer on cooldown nor count against it in the peer book.
     */
    public static boolean isTransientFailure(String peerId, String reason) {
        if (reason == null) {
            return true;
        }
        // Example: native_startup_capacity and busy count as transient, while range_invalid counts
        // against the peer.
        return reason.startsWith("local_") || reason.startsWith("native_") || reason.equals("busy")
                || reason.contains("aborted") || reason.contains("cancel");
    }

    /**
     * Ends a tracker lease on a claimed peer. success=true (also for neutral outcomes) keeps the
     * peer from being offered less; errors are only logged.
     */
    public static void releaseClaim(CatalogScope scope, PeerClaim claim, String hash, boolean success, boolean neutral, String reason) {
        try {
            // The claim's lease token names the lease for the tracker; in the callers shown this
            // runs on serialExecutor, so releases reach the tracker in order.
            SignalClient.releasePeer(scope, getLocalPeerId(), claim.getPeerId(), claim.leaseToken, hash, success);
            Log.d("CatalogP2P", "peer_release hash=" + StringsKt.take(hash, 12) + " peer=" + StringsKt.take(claim.getPeerId(), 8)
                    + " success=" + success + " neutralRace=" + neutral + " reason=" + reason);
        } catch (Throwable e) {
            String message = e.getMessage();
            Log.d("CatalogP2P", "peer_release_failed hash=" + StringsKt.take(hash, 12) + " error=" + e.getClass().getSimpleName() + ":" + (message == null ? "" : message));
        }
    }

    /** Starts one race session's peer connection; polling is scheduled after a successful start. */
    public static void startRaceSession(String hash, String peerId, DownloadSession session) {
        boolean startOk;
        try {
            startOk = tryStartPeerFactory(session);
        } catch (Throwable t) {
            // Any throwable from starting counts as ok=false instead of escaping the task.
            startOk = false;
        }
        // Polling right after a started session fetches the tracker's signals for it without
        // waiting for the idle poll interval.
        if (startOk) {
            schedulePoll();
        }
        Log.d("CatalogP2P", "peer_connection_race_startup hash=" + StringsKt.take(hash, 12) + " peer=" + StringsKt.take(peerId, 8)
                + " ok=" + startOk + " reason=" + session.getFailureReason() + " dynamic=true");
    }

    /** A mesh reuse needs an open link to the peer that has already said hello (its protocol version is known). */
    public static boolean canReuseMesh(String scopeId, String peerId) {
        return peerProtocolVersions.containsKey(scopedKey(scopeId, peerId)) && findMeshLink(scopeId, peerId) != null;
    }

    /** Drops seen who_has requests and reverse routes whose time is up. */
    public static void pruneExpiredRequests(long now) {
        for (Object item : seenRequestExpiry.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (((Number) entry.getValue()).longValue() <= now) {
                // Two-argument removes skip an entry that was refreshed with a new value during
                // the scan.
                seenRequestExpiry.remove(entry.getKey(), entry.getValue());
            }
        }
        for (Object item : forwardedRequests.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (((ForwardedRequest) entry.getValue()).getExpiresAt() <= now) {
                forwardedRequests.remove(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Drops our own who_has reservations (and their reply trackers) once they lapse. */
    public static void expireReservations(long now) {
        for (Object item : expiryTimes.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            // Only the thread that removed the expiry drops the matching reply tracker, so a
            // tracker is dropped at most once.
            if (((Number) entry.getValue()).longValue() <= now && expiryTimes.remove(entry.getKey(), entry.getValue())) {
                pendingReplies.remove(entry.getKey());
            }
        }
    }

    /**
     * Handles a mesh_have reply to a who_has query. A valid reply (own scope, a request id of 8 to
     * 128 characters, valid origin and responder ids, at least one valid hash) updates the peer
     * book: the responder's route through the sender, its busy state and its hashes. If this node
     * sent the query, the reply goes to the waiting ReadinessTracker; otherwise it is passed one
     * hop back along the reverse route stored when the query was forwarded.
     */
    public static void handleWhoHasResponse(CatalogScope scope, String senderPeerId, JSONObject object) {
        String scopeId = object.optString("scope", "");
        if (Objects.equals(scopeId, scope.scopeId)) {
            String requestId = object.optString("request_id", "");
            String originPeerId = object.optString("origin_peer_id", "");
            String peerId = object.optString("peer_id", "");
            int length = requestId.length();
            if (8 <= length && length < 129) {
                if (PeerBookStore.isValidPeerId(originPeerId)) {
                    if (PeerBookStore.isValidPeerId(peerId)) {
                        JSONArray array = object.optJSONArray("hashes");
                        if (array != null) {
                            // Only the first 64 array entries are read; invalid ones count toward
                            // that limit.
                            LinkedHashSet hashes = hashesIn(array, 64);
                            if (!hashes.isEmpty()) {
                                boolean busy = object.optBoolean("busy", false);
                                long retryAfterMs = object.optLong("retry_after_ms", 5000L);
                                // A failure to read the local peer id counts as "no id"
                                Object result;
                                try {
                                    result = getLocalPeerId();
                                } catch (Throwable e) {
                                    result = kotlin.ResultKt.createFailure(e);
                                }
                                // Without a local peer id nothing is recorded, since the reply
                                // cannot be matched against this node as origin.
                                String localPeerId = (String) (result instanceof kotlin.Result.Failure ? null : result);
                                if (localPeerId != null) {
                                    // A reply that came through a relay stores the sender as the
                                    // responder's via-peer with a route time; a reply from the
                                    // responder itself clears any stored route to it.
                                    if (!peerId.equals(senderPeerId)) {
                                        Object bookLock = PeerBookStore.lock;
                                        // The responding peer is reachable through the sender
                                        if (PeerBookStore.isValidPeerId(senderPeerId) && !peerId.equals(senderPeerId)
                                                && PeerBookStore.isValidScope(scopeId) && PeerBookStore.isValidPeerId(peerId)) {
                                            synchronized (PeerBookStore.lock) {
                                                long currentTimeMillis = System.currentTimeMillis();
                                                Map book = PeerBookStore.loadPeerBook(scopeId);
                                                PeerRecord record = (PeerRecord) book.get(peerId);
                                                if (record == null) {
                                                    record = new PeerRecord(peerId, currentTimeMillis, currentTimeMillis, 0L, 0L, 0L,
                                                            0, 0, 0L, 0L, "", 0L);
                                                    book.put(peerId, record);
                                                }
                                                record.setLastSeenAt(currentTimeMillis);
                                                record.setViaPeerId(senderPeerId);
                                                record.setLastRouteAt(currentTimeMillis);
                                                PeerBookStore.prune(scopeId, book, currentTimeMillis);
                                                PeerBookStore.schedulePersist(scopeId);
                                            }
                                        }
                                    } else {
                                        PeerBookStore.clearRoute(scopeId, peerId);
                                    }
                                    // The busy flag, with its retry delay defaulting to 5000 ms,
                                    // is stored for the responder on both routes.
                                    if (busy) {
                                        PeerBookStore.markBusy(retryAfterMs, scopeId, peerId);
                                    } else {
                                        PeerBookStore.clearBusy(scopeId, peerId);
                                    }
                                    // At most 64 lowercased, valid (64 hex) hashes are merged into the
                                    // known hashes for this peer.
                                    List list = normalizeHashes(hashes, 64);
                                    if (!list.isEmpty()) {
                                        ConcurrentHashMap map = peerHashes;
                                        String key = scopedKey(scopeId, peerId);
                                        ((Set) map.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet())).addAll(list);
                                    }
                                    String requestKey = scopedKey(scopeId, requestId);
                                    // Replies to this node's own queries end here and are never
                                    // forwarded further.
                                    if (originPeerId.equals(localPeerId)) {
                                        ReadinessTracker request = (ReadinessTracker) pendingReplies.get(requestKey);
                                        if (request != null) {
                                            request.addReply(new WhoHasReply(peerId, hashes, busy, retryAfterMs, senderPeerId));
                                        }
                                        String scopeLabel = StringsKt.take(scopeId, 12);
                                        String requestLabel = StringsKt.take(requestId, 8);
                                        String peerLabel = StringsKt.take(peerId, 8);
                                        String viaLabel = StringsKt.take(senderPeerId, 8);
                                        int size = hashes.size();
                                        StringBuilder builder = new StringBuilder().append("who_has_response scope=").append(scopeLabel).append(" request=").append(requestLabel).append(" peer=");
                                        builder.append(peerLabel).append(" via=").append(viaLabel).append(" hashes=");
                                        Log.d("CatalogP2P", builder.append(size).append(" busy=").append(busy).toString());
                                        return;
                                    }
                                    ForwardedRequest forwarded = (ForwardedRequest) forwardedRequests.get(requestKey);
                                    // A lapsed or missing reverse route drops the reply; a route
                                    // that points back to the sender sends nothing and logs
                                    // nothing.
                                    if (forwarded != null && forwarded.getExpiresAt() > System.currentTimeMillis()) {
                                        if (!Objects.equals(forwarded.getRoutePeerId(), senderPeerId)) {
                                            boolean sent = sendMeshJson(scopeId, forwarded.getRoutePeerId(), object);
                                            String scopeLabel = StringsKt.take(scopeId, 12);
                                            String requestLabel = StringsKt.take(requestId, 8);
                                            String peerLabel = StringsKt.take(peerId, 8);
                                            String viaLabel = StringsKt.take(forwarded.getRoutePeerId(), 8);
                                            StringBuilder builder = new StringBuilder().append("who_has_reply_forward scope=").append(scopeLabel).append(" request=").append(requestLabel).append(" peer=");
                                            builder.append(peerLabel).append(" via=").append(viaLabel).append(" sent=");
                                            Log.d("CatalogP2P", builder.append(sent).toString());
                                            return;
                                        }
                                    } else {
                                        String scopeLabel = StringsKt.take(scopeId, 12);
                                        String requestLabel = StringsKt.take(requestId, 8);
                                        String peerLabel = StringsKt.take(peerId, 8);
                                        Log.d("CatalogP2P",
                                                new StringBuilder().append("who_has_reply_drop scope=").append(scopeLabel).append(" request=").append(requestLabel).append(" peer=")
                                                .append(peerLabel).append(" reason=no_reverse_route").toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles one signalling message for a scope, whether from the tracker poll or relayed over
     * the mesh; route says which, and replies go back the same way. An offer is served here: the
     * hash must be announced or asked for by a category request, a source slice must exist, the
     * factory must be usable and an upload slot free, or the offer is rejected with a reason.
     * Other types go to the PeerLink registered under the connection id, and only when it talks to
     * the same peer.
     */
    public static void handleSignal(CatalogScope scope, SignalMessage message, SignalRoute route) throws JSONException {
        if (Objects.equals(message.scopeId, scope.scopeId)) {
            // Any signal for the scope keeps a non-persistent session alive for another 5 minutes.
            extendExpiry(scope);
            String type = message.type;
            int index = 0;
            // answer, candidates, reject, close and candidate fall to the link dispatch after this
            // switch; unknown types are ignored.
            switch (type) {
                case "answer":
                    break;
                case "candidates":
                    break;
                case "reject":
                    break;
                case "close":
                    break;
                case "offer":
                    {
                        Object bookLock = PeerBookStore.lock;
                        PeerBookStore.recordSeen(scope.scopeId, message.fromPeerId);
                        ChunkRequestContext resource = ChunkRequestContext.fromJson(message.payload);
                        // Unannounced hashes are accepted only for category requests, which an
                        // on-demand source may satisfy below.
                        if (!scope.announcedHashes.contains(message.hash) && (resource == null || !resource.isCategoryRequest())) {
                            rejectOffer(message, route, scope, "hash_not_announced", 0L);
                            return;
                        }
                        String hashLabel = StringsKt.take(message.hash, 12);
                        String fromLabel = StringsKt.take(message.fromPeerId, 8);
                        String scopeLabel = StringsKt.take(scope.scopeId, 12);
                        String routeName = route.name();
                        String resourceType;
                        // A missing context or resource name is logged as catalog.
                        if (resource == null || (resourceType = resource.resource) == null) {
                            resourceType = "catalog";
                        }
                        StringBuilder builder = new StringBuilder().append("peer_offer hash=").append(hashLabel).append(" from=").append(fromLabel).append(" scope=");
                        builder.append(scopeLabel).append(" route=").append(routeName).append(" resource=");
                        Log.d("CatalogP2P", builder.append(resourceType).toString());
                        if (appContext == null) {
                            return;
                        }
                        // Without a context the expected length is -1, which the on-demand source
                        // receives unchanged.
                        long expectedLength = resource != null ? resource.getExpectedBytes() : -1L;
                        // Registered sources are searched first; the scope's on-demand source is
                        // asked only when none of them has the hash.
                        ChunkSource source = findFromSources(scope.scopeId, message.hash);
                        if (source == null) {
                            source = fetchFromOnDemandSource(scope.scopeId, resource, message.hash, expectedLength);
                        }
                        if (source == null) {
                            rejectOffer(message, route, scope, "source_missing", 0L);
                            return;
                        }
                        // A hash served on demand becomes announced: it joins announcedHashes at
                        // once and is announced to the tracker on the scheduler, off the
                        // signalling thread.
                        if (resource != null && resource.isCategoryRequest() && !scope.announcedHashes.contains(message.hash)) {
                            scope.announcedHashes.add(message.hash);
                            PeerCatalog.scheduler.execute(() -> announceHashes(scope, CollectionsKt.listOf(message.hash)));
                            String readyRoute = route.name();
                            String readyScope = StringsKt.take(scope.scopeId, 12);
                            String category = resource.getCategoryId();
                            String readyHash = StringsKt.take(message.hash, 12);
                            long length = source.getLength();
                            StringBuilder readyBuilder = new StringBuilder().append("category_ondemand_ready route=").append(readyRoute).append(" scope=").append(readyScope).append(" category=");
                            readyBuilder.append(category).append(" hash=").append(readyHash).append(" bytes=");
                            Log.i("CatalogP2P", readyBuilder.append(length).toString());
                        }
                        // The source slice must lie inside its file: a slice at offset 100 of
                        // length 900 needs a file of at least 1000 bytes; otherwise the offer gets
                        // range_invalid.
                        if (source.getFile().isFile() && source.getOffset() >= 0L && source.getLength() > 0L) {
                            long offset = source.getOffset();
                            if (source.getLength() + offset <= source.getFile().length()) {
                                PeerFactory factory = peerFactory;
                                // No factory, or a factory whose generation is marked poisoned,
                                // means no connection can be built; the offer is refused as busy
                                // with a 2 s retry.
                                if (factory == null || factoryGeneration.get() == factory.generation) {
                                    rejectOffer(message, route, scope, "busy", 2000L);
                                    String from = StringsKt.take(message.fromPeerId, 8);
                                    String hash = StringsKt.take(message.hash, 12);
                                    PeerFactory current = peerFactory;
                                    long generation = current != null ? current.generation : 0L;
                                    Log.i("CatalogP2P",
                                            new StringBuilder().append("peer_offer_factory_recovering from=").append(from).append(" hash=").append(hash).append(" generation=").append(generation).toString());
                                    return;
                                }
                                // Slots are keyed by connection id; a full table answers busy with
                                // the random 2 to 5 s delay chosen by reserveUploadSlot.
                                UploadReservationResult decision = reserveUploadSlot(message.connectionId);
                                if (!decision.getAccepted()) {
                                    rejectOffer(message, route, scope, "busy", decision.getRetryAfterMs());
                                    String from = StringsKt.take(message.fromPeerId, 8);
                                    String hash = StringsKt.take(message.hash, 12);
                                    long retryAfterMs = decision.getRetryAfterMs();
                                    String rejectRoute = route.name();
                                    Log.i("CatalogP2P",
                                            new StringBuilder().append("peer_busy_reject from=").append(from).append(" hash=").append(hash).append(" retryAfterMs=")
                                            .append(retryAfterMs).append(" route=").append(rejectRoute).toString());
                                    return;
                                }
                                if (decision.getNewlyAcquired()) {
                                    // A newly taken slot is announced to neighbours as busy with a
                                    // 5 s retry hint.
                                    broadcastPeerStatus(5000L, scope.scopeId, true);
                                }
                                PeerUploadSession uploadSession = new PeerUploadSession(scope, message.fromPeerId, message.connectionId, message.hash, source, route);
                                // Only the first session for a connection id is kept; a failed
                                // start removes and disposes it so the id can be offered again.
                                if (activeLinks.putIfAbsent(message.connectionId, uploadSession) == null) {
                                    // A failed start releases the connection slot again
                                    Object outcome;
                                    try {
                                        uploadSession.onOfferReceived(message.payload);
                                        outcome = kotlin.Unit.INSTANCE;
                                    } catch (Throwable error) {
                                        outcome = kotlin.ResultKt.createFailure(error);
                                    }
                                    if ((outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null) != null) {
                                        activeLinks.remove(message.connectionId);
                                        uploadSession.dispose();
                                    }
                                    return;
                                }
                                // A repeated offer for a connection id already being served frees
                                // the slot taken for it, when it was taken by this call, and
                                // announces idle if that freed one.
                                if (decision.getNewlyAcquired() && releaseUploadSlot(message.connectionId, "duplicate_connection")) {
                                    broadcastPeerIdle(scope.scopeId);
                                    return;
                                }
                                return;
                            }
                        }
                        rejectOffer(message, route, scope, "range_invalid", 0L);
                        return;
                    }
                case "candidate":
                    break;
                default:
                    return;
            }
            // Non-offer signals need a live link under the connection id; signals for unknown ids
            // are dropped silently.
            PeerLink session = (PeerLink) activeLinks.get(message.connectionId);
            if (session != null) {
                String fromPeerId = message.fromPeerId;
                // Signals from a peer other than the link's own are ignored, so a relay cannot
                // drive another peer's connection.
                if (!Objects.equals(session.peerId, fromPeerId)) {
                    Log.d("CatalogP2P",
                            ("signal_ignored cid=" + StringsKt.take(message.connectionId, 8) + " from=" + StringsKt.take(message.fromPeerId, 8) + " reason=peer_mismatch"));
                    return;
                }
                switch (message.type) {
                    case "answer":
                        {
                            String sdp = message.payload.optString("sdp", "");
                            session.lastEventTimeMs = System.currentTimeMillis();
                            String description = session.describeLink();
                            Charset charset = StandardCharsets.UTF_8;
                            byte[] bytes = sdp.getBytes(charset);
                            Log.d("CatalogP2P", "answer_received " + description + " sdpBytes=" + bytes.length);
                            // The answer's SDP is applied as the remote description of the locally
                            // created offer.
                            session.setRemoteDescription(SessionDescription.Type.ANSWER, sdp, null);
                            return;
                        }
                    case "candidates":
                        {
                            // A batch without items counts as empty; entries that are not objects
                            // are skipped.
                            JSONArray array = message.payload.optJSONArray("items");
                            if (array == null) {
                                array = new JSONArray();
                            }
                            Log.d("CatalogP2P", "ice_batch_received " + session.describeLink() + " count=" + array.length());
                            int length = array.length();
                            for (; index < length; index++) {
                                JSONObject object = array.optJSONObject(index);
                                if (object != null) {
                                    session.addRemoteCandidate(object);
                                }
                            }
                            break;
                        }
                    case "reject":
                        {
                            Log.d("CatalogP2P",
                                    "peer_reject_received " + session.describeLink() + " reason=" + message.payload.optString("reason", "unknown"));
                            String reason = message.payload.optString("reason", "unknown");
                            // The reject's retry delay, 0 when absent, and its reason are handed
                            // to the link through onCandidateBatch.
                            session.onCandidateBatch(message.payload.optLong("retry_after_ms", 0L), reason);
                            return;
                        }
                    case "close":
                        {
                            Log.d("CatalogP2P", "peer_close_received ".concat(session.describeLink()));
                            session.dispose();
                            return;
                        }
                    case "candidate":
                        session.addRemoteCandidate(message.payload);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Answers an offer with a reject carrying the reason and, when positive, retry_after_ms, over
     * the same route the offer came by. A failed send is swallowed; the log line is written either
     * way.
     */
    public static final void rejectOffer(SignalMessage message, SignalRoute route, CatalogScope scope, String reason, long retryAfterMs) throws JSONException {
        String hash = message.hash;
        String fromPeerId = message.fromPeerId;
        JSONObject object = new JSONObject().put("reason", reason);
        if (retryAfterMs > 0L) {
            object.put("retry_after_ms", retryAfterMs);
        }
        try {
            String connectionId = message.connectionId;
            route.send(scope, fromPeerId, connectionId, hash, "reject", object);
        } catch (Throwable e) {
            // best effort: the rejection is only logged when sending fails
        }
        String hashLabel = StringsKt.take(hash, 12);
        String fromLabel = StringsKt.take(fromPeerId, 8);
        String routeName = route.name();
        StringBuilder builder = new StringBuilder().append("peer_offer_rejected hash=").append(hashLabel).append(" from=").append(fromLabel).append(" reason=");
        builder.append(reason).append(" retryAfterMs=").append(retryAfterMs);
        Log.d("CatalogP2P", builder.append(" route=").append(routeName).toString());
    }

    /**
     * Same test as isBusy: true once three slots are held after lapsed reservations are pruned.
     */
    public static boolean isSessionWindowFull() {
        boolean full;
        synchronized (uploadSlotLock) {
            pruneExpiredUploadSlots(System.currentTimeMillis());
            full = uploadSlots.size() >= 3;
        }
        return full;
    }

    /**
     * Counts peers known to hold the hash that this node can reach now, directly or through a
     * neighbour the peer book names as relay. It returns 0 for a hash that is not 64 hex
     * characters or while the local peer id is unset. Example: four candidates, two holding the
     * hash, one linked directly and one whose relay has no open link, give a count of 1.
     */
    public static int countHashHolders(CatalogScope scope, String hash) {
        String scopeId = scope.scopeId;
        String normalized = hash.toLowerCase(Locale.ROOT);
        // The hash is lowercased first, so upper-case input still counts.
        Pattern pattern = Pattern.compile("[a-f0-9]{64}");
        boolean matches = pattern.matcher(normalized).matches();
        int count = 0;
        if (matches) {
            Object result;
            try {
                result = getLocalPeerId();
            } catch (Throwable e) {
                result = kotlin.ResultKt.createFailure(e);
            }
            String localPeerId = (String) (result instanceof kotlin.Result.Failure ? null : result);
            if (localPeerId != null) {
                Object bookLock = PeerBookStore.lock;
                // Candidates come from the peer book with the local id excluded.
                List list = PeerBookStore.selectRequestPeers(scopeId, kotlin.collections.SetsKt.setOf(localPeerId));
                if (!list.isEmpty()) {
                    for (String peerId : (List<String>) list) {
                        if (Objects.equals(knownHashHint(scopeId, peerId, normalized), Boolean.TRUE)) {
                            // Without a direct link the peer only counts when reachable through a relay
                            if (findMeshLink(scopeId, peerId) == null) {
                                String relayPeerId = PeerBookStore.findViaPeer(scopeId, peerId);
                                if (relayPeerId != null) {
                                    MeshNeighbor link = findMeshLink(scopeId, relayPeerId);
                                    if (link != null) {
                                        peerId = link.getPeerId();
                                    } else {
                                        peerId = null;
                                    }
                                } else {
                                    peerId = null;
                                }
                            }
                            if (peerId != null) {
                                count++;
                            }
                        }
                    }
                }
                return count;
            }
        }
        return 0;
    }

    /**
     * Lowers the seeder count, never below zero, and wakes awaitSingleSeeder waiters, which stop
     * once it reaches zero.
     */
    public static void releaseSeederSlot() {
        ReentrantLock lock = PeerCatalog.stateLock;
        lock.lock();
        try {
            int remaining = activeSeeders - 1;
            activeSeeders = remaining < 0 ? 0 : remaining;
            stateChanged.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Raises the seeder count without signalling: waiters in awaitSingleSeeder only stop on a
     * lower count or a second peer, so an increase could wake nobody.
     */
    public static void acquireSeederSlot() {
        ReentrantLock lock = PeerCatalog.stateLock;
        lock.lock();
        try {
            activeSeeders++;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Folds one completed transfer into the peer's drain-rate record and logs it. A non-positive
     * byte count is ignored and an elapsed time under 1 ms counts as 1 ms. The EWMA gives the new
     * sample a quarter weight: 800 000 B/s before and 1 200 000 B/s now give 900 000 B/s; the
     * first sample is taken as it is.
     */
    public static void recordDrainRate(long bytes, long elapsedMs, String scopeId, String peerId, String route) {
        if (bytes <= 0L) {
            return;
        }
        if (elapsedMs < 1L) {
            elapsedMs = 1L;
        }
        long instantRate = 1000L * bytes / elapsedMs;
        String key = scopedKey(scopeId, peerId);
        PeerRate rate = peerRates.computeIfAbsent(key, k -> new PeerRate());
        PeerRate snapshot;
        synchronized (rate) {
            rate.setEwmaBps(rate.getEwmaBps() > 0L ? (rate.getEwmaBps() * 3L + instantRate) / 4L : instantRate);
            rate.setTotalBytes(rate.getTotalBytes() + bytes);
            rate.setRangeCount(rate.getRangeCount() + 1L);
            int samples = rate.getSampleCount() + 1;
            // sampleCount stops at 1000 while rangeCount and totalBytes keep growing.
            rate.setSampleCount(samples > 1000 ? 1000 : samples);
            rate.setLastUpdateMs(System.currentTimeMillis());
            rate.setLastRangeMs(elapsedMs);
            // A copy taken under the lock lets the log below read consistent values without
            // holding the monitor.
            snapshot = new PeerRate(rate.getEwmaBps(), rate.getTotalBytes(), rate.getRangeCount(), rate.getSampleCount(), rate.getLastUpdateMs(), rate.getLastRangeMs());
        }
        // Speed class: 1 048 576 B/s or more is fast, under 307 200 B/s slow, anything between
        // medium.
        String speedClass = snapshot.getEwmaBps() >= 1048576L ? "fast" : snapshot.getEwmaBps() < 307200L ? "slow" : "medium";
        String scopeLabel = StringsKt.take(scopeId, 12);
        String peerLabel = StringsKt.take(peerId, 8);
        long ewmaKiBps = snapshot.getEwmaBps() / 1024L;
        long rangeCount = snapshot.getRangeCount();
        long totalBytes = snapshot.getTotalBytes();
        StringBuilder builder = new StringBuilder().append("persistent_peer_drain scope=").append(scopeLabel).append(" peer=").append(peerLabel).append(" route=");
        builder.append(route).append(" rangeBytes=").append(bytes);
        builder.append(" rangeMs=").append(elapsedMs).append(" ewmaKiBps=");
        builder.append(ewmaKiBps).append(" speedClass=").append(speedClass);
        builder.append(" sessionRanges=").append(rangeCount).append(" sessionBytes=");
        Log.d("CatalogP2P", builder.append(totalBytes).toString());
    }


    /**
     * Records a contact with the peer in lruEntries under stateLock. If the peer is the single
     * seeder under recovery, the recovery ends as successful. Waiters are woken because a larger
     * lruEntries can raise swarm capacity in fetchRange or end awaitSingleSeeder. Blank ids are
     * ignored.
     */
    public static void markPeerSeen(String peerId) {
        if (StringsKt.isBlank(peerId)) {
            return;
        }
        ReentrantLock lock = PeerCatalog.stateLock;
        lock.lock();
        try {
            long now = System.currentTimeMillis();
            pruneSeenPeers(now);
            lruEntries.put(peerId, now);
            if (Objects.equals(currentScope, peerId)) {
                currentScope = "";
                lastSweepMillis = 0L;
                Log.i("CatalogP2P", "single_seeder_recovery_ok peer=".concat(StringsKt.take(peerId, 8)));
            }
            stateChanged.signalAll();
        } finally {
            lock.unlock();
        }
    }

    // TRUE when the peer is known to hold the hash, otherwise null.
    public static Boolean knownHashHint(String scope, String peerId, String hash) {
        // The hash is lowercased before lookup to match the lowercase sets in peerHashes.
        Set hashes = (Set) peerHashes.get(scopedKey(scope, peerId));
        if (hashes != null) {
            String normalized = hash.toLowerCase(Locale.ROOT);
            if (hashes.contains(normalized)) {
                return Boolean.TRUE;
            }
        }
        return null;
    }


    /**
     * One signalling round: drops expired sessions, re-announces held hashes, fetches pending
     * signals for live sessions and hands each to handleSignal, then picks the delay until the
     * next round; null when no session is live. Plans: a failed poll retries in 4 s; an active
     * link or a received signal polls again in 1 s; an idle seeder polls in 1 s if an upload slot
     * changed within 30 s, else 8 s; a node with nothing announced waits 15 s.
     */
    public static PollPlan runSignalPoll() throws JSONException {
        long nowSeconds = System.currentTimeMillis() / 1000L;
        long now = System.currentTimeMillis();
        ArrayList sessions = new ArrayList<>();
        Iterator iterator = PeerCatalog.sessions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            CatalogScope session = (CatalogScope) entry.getValue();
            // expiresAtSec is compared in seconds, activeUntilMs in milliseconds. A persistent session
            // stays alive until expiry even when inactive.
            if (session.expiresAt > nowSeconds && (session.persistent || session.activeUntilMs > now)) {
                sessions.add(session);
                // Re-announce held hashes at most once a minute, in batches of 256.
                if (!((Collection) session.announcedHashes).isEmpty() && now - session.lastAnnounceMs >= 60000L) {
                    // A failed announce leaves lastAnnounceMs unchanged, so the next round tries
                    // again.
                    try {
                        List hashes = new ArrayList((Collection) session.announcedHashes);
                        for (int from = 0; from < hashes.size(); from += 256) {
                            List batch = new ArrayList(hashes.subList(from, Math.min(from + 256, hashes.size())));
                            SignalClient.announceHashes(session, getLocalPeerId(), batch);
                        }
                        session.lastAnnounceMs = now;
                    } catch (Throwable ignored) {}
                }
                continue;
            }
            // An expired session takes its registered chunk sources (peerAttempts) and on-demand
            // source (channelMap) with it.
            PeerCatalog.sessions.remove(key);
            peerAttempts.remove(key);
            channelMap.remove(key);
        }
        if (sessions.isEmpty()) {
            return null;
        }
        List signals;
        Throwable pollError = null;
        try {
            // At most the first 200 live sessions go into one poll request.
            List batch = new ArrayList(sessions.subList(0, Math.min(sessions.size(), 200)));
            signals = SignalClient.pollSignals(getLocalPeerId(), batch);
        } catch (Throwable e) {
            pollError = e;
            signals = Collections.emptyList();
        }
        // A failed poll dispatches nothing and leads to the 4 s retry plan.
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
            // Signals for scopes no longer in sessions are dropped.
            CatalogScope session = (CatalogScope) PeerCatalog.sessions.get(signal.scopeId);
            if (session != null) {
                handleSignal(session, signal, ServerSignalRoute.INSTANCE);
            }
        }
        // recentUpload holds only when a slot changed at some point and no more than 30 s ago.
        boolean recentUpload = !(lastUploadSlotChangeMs <= 0L || now - lastUploadSlotChangeMs > 30000L);
        boolean hasSeedingSession = false;
        for (Object item : sessions) {
            if (!((Collection) ((CatalogScope) item).announcedHashes).isEmpty()) {
                hasSeedingSession = true;
                break;
            }
        }
        PollPlan plan;
        if (pollError != null) {
            plan = new PollPlan(4000L, "retry");
        } else if (activeLinks.isEmpty() && signals.isEmpty()) {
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
        if (!Objects.equals(lastPollMode, mode)) {
            lastPollMode = mode;
            int linkCount = activeLinks.size();
            Log.d("CatalogP2P",
                    "signal_poll_mode mode=" + mode + " intervalMs=" + delayMs + " sessions=" + sessionCount
                    + " links=" + linkCount);
        }
        return plan;
    }

    /**
     * Removes backoff and cooldown-window entries whose end time is now or earlier; two-argument
     * removes keep entries updated during the scan.
     */
    public static void pruneExpiredCooldowns(long now) {
        ConcurrentHashMap backoffs = peerBackoffUntil;
        for (Object item : backoffs.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (((Number) entry.getValue()).longValue() <= now) {
                backoffs.remove(entry.getKey(), entry.getValue());
            }
        }
        ConcurrentHashMap cooldowns = PeerCatalog.peerCooldownWindows;
        for (Object item : cooldowns.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (((Number) entry.getValue()).longValue() <= now) {
                cooldowns.remove(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Drops reservations that were never activated and whose 15 s lease has run out; active slots
     * stay until released. Expired keys are collected first and removed afterwards, because
     * removing from a LinkedHashMap while iterating it would throw. Callers hold uploadSlotLock.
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
        for (Object item : expired) {
            expiredIds.add((String) ((Map.Entry) item).getKey());
        }
        for (Object item : expiredIds) {
            String cid = (String) item;
            slots.remove(cid);
            Log.d("CatalogP2P", "peer_upload_reservation_expired cid=".concat(StringsKt.take(cid, 8)));
        }
    }

    // Forgets peers not seen for 10 minutes.
    public static void pruneSeenPeers(long now) {
        // Callers hold stateLock, since lruEntries is a plain LinkedHashMap; entries go through
        // the iterator's remove.
        Iterator iterator = lruEntries.entrySet().iterator();
        while (iterator.hasNext()) {
            Object lastSeen = ((Map.Entry) iterator.next()).getValue();
            if (now - ((Number) lastSeen).longValue() > 600000L) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns a slot taken in fetchRange, never going below zero, and wakes queued fetches so they
     * recheck capacity.
     */
    public static void releaseSwarmSlot(CatalogScope session, String hash) {
        ReentrantLock lock = PeerCatalog.stateLock;
        lock.lock();
        try {
            int remaining = activeSwarmSlots - 1;
            activeSwarmSlots = remaining < 0 ? 0 : remaining;
            pruneSeenPeers(System.currentTimeMillis());
            Log.d("CatalogP2P",
                    "swarm_slot_released scope=" + StringsKt.take(session.scopeId, 12) + " hash=" + StringsKt.take(hash, 12)
                    + " active=" + activeSwarmSlots + " peers=" + lruEntries.size());
            PeerCatalog.stateChanged.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Frees the slot held under cid and returns true only if one existed, so callers broadcast
     * idle once per real release; a repeated call returns false.
     */
    public static boolean releaseUploadSlot(String cid, String reason) {
        boolean released;
        synchronized (uploadSlotLock) {
            LinkedHashMap slots = uploadSlots;
            UploadSlot slot = (UploadSlot) slots.remove(cid);
            if (slot == null) {
                released = false;
            } else {
                lastUploadSlotChangeMs = System.currentTimeMillis();
                Log.d("CatalogP2P",
                        "peer_upload_slot_free cid=" + StringsKt.take(cid, 8) + " reason=" + reason + " activeSlots="
                        + slots.size() + "/3 wasActive=" + slot.isActive());
                released = true;
            }
        }
        return released;
    }

    /** Marks a reserved upload slot active, so it no longer expires; false when the cid holds no slot. */
    public static boolean activateUploadSlot(String cid) {
        synchronized (uploadSlotLock) {
            UploadSlot slot = (UploadSlot) uploadSlots.get(cid);
            if (slot == null) {
                return false;
            }
            slot.active = true;
            lastUploadSlotChangeMs = System.currentTimeMillis();
            return true;
        }
    }

    public static byte[] toByteArray(ByteBuffer buffer) {
        // Slicing copies from the buffer's current position without moving it, so the caller's
        // buffer is left as it was.
        ByteBuffer view = buffer.slice();
        byte[] bytes = new byte[view.remaining()];
        view.get(bytes);
        return bytes;
    }

    /**
     * Starts replacing the factory of the given generation after it failed. Under ackLock it skips
     * a generation already replaced, a recovery already running, or the same generation within 2 s
     * of the last failover; otherwise it marks that generation poisoned, sets closing, takes a
     * recovery id and installs a fresh startupLatch. rotatePeerFactory builds the new factory on a
     * daemon thread. Example: if rebuilding generation 3 threw, generation 3 is still current; a
     * second request within 2 s is ignored, a later one retries.
     */
    public static void recoverPeerFactory(long generation, String reason) {
        long expectedGeneration = generation;
        // Generation 0 or below names no factory, and without appContext no factory can be built.
        if (expectedGeneration <= 0L || appContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        kotlin.jvm.internal.Ref.LongRef slot = new kotlin.jvm.internal.Ref.LongRef();
        PeerFactory factoryToRetire;
        CountDownLatch configuredStart;
        synchronized (ackLock) {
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
            if (closing.get()) {
                return;
            }
            long lastFailoverAt = busyCounter.get();
            // Skip a repeated failover of the same generation within 2 s.
            if (factoryGeneration.get() == expectedGeneration && now - lastFailoverAt < 2_000L) {
                return;
            }
            factoryGeneration.set(expectedGeneration);      // mark this generation as failed
            busyCounter.set(now);
            closing.set(true);
            slot.element = deliveredCounter.incrementAndGet();
            // The latch is published under the same lock that checks closing, so
            // tryStartPeerFactory sees either no recovery or this recovery's latch.
            configuredStart = startupLatch = new CountDownLatch(1);
        }

        String log = "peer_factory_generation_poisoned generation=" + factoryToRetire.generation
                + " recovery=" + slot.element + " reason=" + reason + " retired=" + pendingSends.size();
        Log.w("CatalogP2P", log);

        final CountDownLatch recoveryStarted = configuredStart;
        final PeerFactory retired = factoryToRetire;
        final long recoveryId = slot.element;
        Thread restartWorker = new Thread(
            () -> rotatePeerFactory(recoveryStarted, retired, recoveryId, reason),
            "VegetaCatalogPeerFactoryRecovery-" + slot.element
        );
        // As a daemon thread, a native build that hangs does not keep the process alive.
        restartWorker.setDaemon(true);
        restartWorker.start();
    }

    /**
     * One scheduled poll: runs runSignalPoll once (never two at a time), then schedules the next
     * one after the plan's delay, or at once when a poll was requested meanwhile. With no sessions
     * left nothing is scheduled.
     */
    public static void runPollCycle() {
        synchronized (pollLock) {
            if (pollRunning) {
                pollRequested = true;
                return;
            }
            pollRunning = true;
            pollRequested = false;
        }
        // Used when the poll throws, so a failing tracker is retried after 4 s.
        long delayMs = 4000L;
        try {
            delayMs = runSignalPoll().delayMs;
        } catch (Throwable e) {
            String message = e.getMessage();
            Log.d("CatalogP2P", "signal_poll_cycle_failed error=" + e.getClass().getSimpleName() + ":" + (message == null ? "" : message));
        } finally {
            synchronized (pollLock) {
                pollRunning = false;
                // No next cycle while sessions are empty or a factory recovery runs; a poll
                // requested during this run makes the next one start at once.
                if (!sessions.isEmpty() && !closing.get()) {
                    schedulePollIn(pollRequested ? 0L : delayMs);
                }
                pollRequested = false;
            }
        }
    }

    /**
     * Asks for a poll as soon as possible. With no sessions nothing happens; during a running poll
     * the request is recorded and runPollCycle starts the next one immediately. A pending poll due
     * within 100 ms is kept; one due later is cancelled and replaced by an immediate one.
     */
    public static void schedulePoll() {
        synchronized (pollLock) {
            if (!sessions.isEmpty()) {
                pollRequested = true;
                if (pollRunning) {
                    return;
                }
                Future current = pollFuture;
                long now = System.currentTimeMillis();
                if (current != null && !current.isCancelled() && !current.isDone()) {
                    // Reschedule only if the pending poll is still more than 100 ms away.
                    if (pollDueAt > now + 100L) {
                        current.cancel(false);
                        schedulePollIn(0L);
                    }
                    return;
                }
                schedulePollIn(0L);
                return;
            }
        }
    }


    /**
     * Callers that may run before activateSession catch the exception and treat the id as missing.
     */
    public static String getLocalPeerId() {
        String peerId = localPeerId;
        if (peerId != null) {
            return peerId;
        }
        throw new IllegalStateException("Peer ID non initialis\u00e9");
    }

    // Summarises an ICE candidate line for logging.
    public static final String describeCandidate(String candidate) {
        // Fields follow the ICE candidate attribute layout: transport is the third token, address
        // the fifth, port the sixth, and typ, raddr and rport are keyword pairs. Example:
        // "candidate:1 1 UDP 2122 h.local 5000 typ host" gives "type=host protocol=udp
        // endpoint=h.local:5000".
        String trimmed = StringsKt.trim((CharSequence) candidate).toString();
        Pattern pattern = Pattern.compile("\\s+");
        Matcher matcher = pattern.matcher(trimmed);
        List tokens;
        // A line without whitespace becomes a single token.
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
        if (StringsKt.isBlank(protocol)) {
            protocol = "unknown";
        }
        String address = tokens.size() > 4 ? (String) tokens.get(4) : "";
        if (address == null) {
            address = "";
        }
        if (StringsKt.isBlank(address)) {
            address = "unknown";
        }
        String port = tokens.size() > 5 ? (String) tokens.get(5) : "";
        if (port == null) {
            port = "";
        }
        if (StringsKt.isBlank(port)) {
            port = "unknown";
        }
        String type = tokenAfter(tokens, "typ");
        if (StringsKt.isBlank(type)) {
            type = "unknown";
        }
        String relatedAddress = tokenAfter(tokens, "raddr");
        String relatedPort = tokenAfter(tokens, "rport");
        String related = "";
        // The related endpoint is shown only when raddr or rport is present, with "?" for the
        // missing half.
        if (!StringsKt.isBlank(relatedAddress) || !StringsKt.isBlank(relatedPort)) {
            String shownAddress = StringsKt.isBlank(relatedAddress) ? "?" : relatedAddress;
            String shownPort = StringsKt.isBlank(relatedPort) ? "?" : relatedPort;
            related = " related=" + shownAddress + ":" + shownPort;
        }
        return "type=" + type + " protocol=" + protocol + " endpoint=" + address + ":" + port + related;
    }

    /**
     * Charges bytes to an hourly upload budget of 536 870 912 bytes (512 MiB) and says whether
     * they fit. Non-positive amounts are refused. The window restarts on the first call at least
     * an hour after it began. Example: with 500 MiB used, a 20 MiB request is refused and nothing
     * is charged, while a 12 MiB one fits exactly.
     */
    public static boolean tryConsumeUploadBudget(long bytes) {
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
            if (used.get() + bytes <= 536870912L) {
                used.addAndGet(bytes);
                return true;
            }
        }
        return false;
    }

    // Writes a binary DataChannel message into a reused mesh transfer; true when it was consumed.
    public static final boolean handleReuseBinary(CatalogScope session, String peerId, DataChannel.Buffer buffer) {
        // Routes a binary data-channel message to the reuse transfer expecting data from this
        // peer; text messages and peers without a transfer return false so the caller handles
        // them. Bytes are dropped once the transfer is finished. A missing stream, a write error
        // or more bytes than the target length end the wait as failed. Example: target 1000 bytes
        // with 900 written, a 200-byte frame makes 1100 and fails the transfer.
        if (buffer.binary) {
            String key = scopedKey(session.scopeId, peerId);
            DownloadChunk transfer = announced.get(key);
            if (transfer != null) {
                boolean cancelled = transfer.getFinished().get();
                try {
                    if (!cancelled) {
                        byte[] bytes = toByteArray(buffer.data);
                        OutputStream stream = transfer.getStream();
                        // With no open stream nothing can be written, so the waiting request is
                        // released as failed; the message still counts as consumed.
                        if (stream == null) {
                            transfer.getCancelled().set(false);
                            transfer.getLatch().countDown();
                            return true;
                        }
                        stream.write(bytes);
                        long received = transfer.getBytesWritten().addAndGet(bytes.length);
                        transfer.getLastActivity().set(System.currentTimeMillis());
                        if (received > transfer.getTargetLength()) {
                            throw new IllegalStateException("mesh reused transfer overflow");
                        }
                    }
                    return true;
                } catch (Exception e) {
                    transfer.getCancelled().set(false);
                    try {
                        OutputStream stream = transfer.getStream();
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Throwable ignored) {}
                    transfer.setStream(null);
                    transfer.getLatch().countDown();
                    String message = e.getMessage();
                    Log.d("CatalogP2P",
                            "mesh_reuse_binary_failed scope=" + StringsKt.take(session.scopeId, 12) + " peer="
                            + StringsKt.take(peerId, 8) + " hash=" + StringsKt.take(transfer.getName(), 12) + " error="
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
            // A cid that already holds a slot is accepted again without taking a second one.
            if (slots.containsKey(cid)) {
                result = new UploadReservationResult(6, 0L, true);
            } else if (slots.size() < 3) {
                // A new reservation lapses after 15 s unless activateUploadSlot marks it active
                // first.
                slots.put(cid, new UploadSlot(15000L + now));
                lastUploadSlotChangeMs = now;
                Log.d("CatalogP2P",
                        "peer_upload_reserved cid=" + StringsKt.take(cid, 8) + " ttlMs=15000 activeSlots=" + slots.size()
                        + "/3");
                result = new UploadReservationResult(4, 0L, true);
            } else {
                // nextLong's upper bound is exclusive, so 5001 lets the delay reach 5000 ms.
                result = new UploadReservationResult(2, ThreadLocalRandom.current().nextLong(2000L, 5001L), false);
            }
        }
        return result;
    }


    /**
     * Dispatches one JSON data-channel message from a neighbour; true for every op it knows, even
     * when the message is dropped, false otherwise. peer_hello, peer_status, mesh_have,
     * mesh_who_has and mesh_signal are handled in the first switch; the five mesh_chunk ops fall
     * through to the second, which needs a matching scope and a 64-hex hash and keys the transfer
     * by scope|peer. Download ops (begin, error, end) work on the DownloadChunk in announced,
     * upload ops (get, ack) on the UploadLink in pendingUploads.
     */
    public static final boolean handleMessage(CatalogScope catalog, String peerId, JSONObject message) throws FileNotFoundException, JSONException {
        CatalogScope fallbackCatalog = catalog;
        ConcurrentHashMap hashesByPeer = peerHashes;
        ConcurrentHashMap uploads = PeerCatalog.pendingUploads;
        ConcurrentHashMap catalogs = PeerCatalog.sessions;
        String op = message.optString("op");
        if (op != null) {
            long noExpiry = 0L;
            switch (op) {
                case "peer_hello":
                    {
                        String scope = message.optString("scope", "");
                        String ownScope = catalog.scopeId;
                        String bookScope = catalog.scopeId;
                        if (!Objects.equals(scope, ownScope)) {
                            return true;
                        }
                        String claimedPeer = message.optString("peer_id", "");
                        // A hello must describe the link's own peer; one naming another id is
                        // ignored entirely.
                        if (!StringsKt.isBlank(claimedPeer) && !claimedPeer.equals(peerId)) {
                            Log.d("CatalogP2P",
                                    ("peerbook_hello_ignored scope=" + StringsKt.take(ownScope, 12) + " peer=" + StringsKt.take(peerId, 8) + " reason=peer_id_mismatch"));
                            return true;
                        }
                        // An out-of-range version becomes 1 or 100; recording it enables
                        // canReuseMesh for this peer.
                        int version = RangesKt.coerceIn(message.optInt("version", 1), 1, 100);
                        peerProtocolVersions.put(scopedKey(ownScope, peerId), version);
                        PeerBookStore.recordSeen(ownScope, peerId);
                        if (message.optBoolean("busy", false)) {
                            PeerBookStore.markBusy(message.optLong("retry_after_ms", 5000L), ownScope, peerId);
                        }
                        JSONArray hashArray = message.optJSONArray("hashes");
                        if (hashArray == null) {
                            hashArray = new JSONArray();
                        }
                        // At most the first 128 array entries are examined. Invalid entries still
                        // count toward that cap, so 128 bad entries followed by good ones yield
                        // nothing. The result is lowercased, valid and free of duplicates.
                        LinkedHashSet uniqueHashes = hashesIn(hashArray, 128);
                        // A non-empty hash list replaces the peer's known set rather than adding
                        // to it; an empty one leaves the previous set.
                        if (!uniqueHashes.isEmpty()) {
                            String hashesKey = scopedKey(ownScope, peerId);
                            ConcurrentHashMap.KeySetView view = ConcurrentHashMap.newKeySet();
                            view.addAll(uniqueHashes);
                            hashesByPeer.put(hashesKey, view);
                        }
                        JSONArray peersArray = message.optJSONArray("peers");
                        JSONArray peers = peersArray == null ? new JSONArray() : peersArray;
                        Object selfResult;
                        try {
                            selfResult = getLocalPeerId();
                        } catch (Throwable e) {
                            selfResult = kotlin.ResultKt.createFailure(e);
                        }
                        String selfId = (String) (selfResult instanceof kotlin.Result.Failure ? "" : selfResult);
                        // At most 128 peer ids are read; blanks, this node and the sender are
                        // skipped.
                        ArrayList learnedPeers = new ArrayList<>(Math.min(peers.length(), 128));
                        int peerCount = Math.min(peers.length(), 128);
                        for (int index = 0; index < peerCount; index++) {
                            String candidate = peers.optString(index, "");
                            if (!StringsKt.isBlank(candidate) && !candidate.equals(selfId) && !candidate.equals(peerId)) {
                                learnedPeers.add(candidate);
                            }
                        }
                        Object bookLock = PeerBookStore.lock;
                        int learned;
                        // Each learned peer is stored with the sender as its via-peer: unknown
                        // ones are created and counted, known ones refreshed. An invalid scope or
                        // sender id skips the peer book update.
                        if (PeerBookStore.isValidScope(bookScope) && PeerBookStore.isValidPeerId(peerId) && !learnedPeers.isEmpty()) {
                            synchronized (PeerBookStore.lock) {
                                long now = System.currentTimeMillis();
                                Map entries = PeerBookStore.loadPeerBook(bookScope);
                                Iterator iterator = new LinkedHashSet((Collection) learnedPeers).iterator();
                                learned = 0;
                                while (iterator.hasNext()) {
                                    String learnedPeer = (String) iterator.next();
                                    if (PeerBookStore.isValidPeerId(learnedPeer) && !learnedPeer.equals(peerId)) {
                                        PeerRecord entry = (PeerRecord) entries.get(learnedPeer);
                                        if (entry == null) {
                                            PeerRecord created = new PeerRecord(learnedPeer, now, now, 0L, 0L, 0L,
                                                    0, 0, 0L, 0L, peerId, now);
                                            entries.put(learnedPeer, created);
                                            learned++;
                                        } else {
                                            entry.setLastSeenAt(now);
                                            entry.setViaPeerId(peerId);
                                            entry.setLastRouteAt(now);
                                        }
                                    }
                                }
                                PeerBookStore.prune(bookScope, entries, now);
                                PeerBookStore.schedulePersist(bookScope);
                            }
                        } else {
                            learned = 0;
                        }
                        ScopeStats summary = PeerBookStore.getPeerStats(bookScope);
                        int known = summary.known;
                        long exchanges = CatalogP2PRouteStats.peerbookExchanges.incrementAndGet();
                        String scopeTag = StringsKt.take(bookScope, 12);
                        String peerTag = StringsKt.take(peerId, 8);
                        long now = System.currentTimeMillis();
                        // serverFreeSec comes from CatalogP2PRouteStats and is only logged.
                        long serverFreeSec = CatalogP2PRouteStats.elapsedSeconds(CatalogP2PRouteStats.lastServerOriginMillis.get(), now);
                        StringBuilder builder = new StringBuilder().append("peerbook_exchange scope=").append(scopeTag).append(" peer=").append(peerTag).append(" learned=");
                        builder.append(learned).append(" known=").append(known).append(" exchanges=");
                        Log.i("CatalogP2PRoute",
                                builder.append(exchanges).append(" serverFreeSec=").append(serverFreeSec).toString());
                        String learnedScopeTag = StringsKt.take(bookScope, 12);
                        String fromTag = StringsKt.take(peerId, 8);
                        int knownCount = summary.known;
                        int successful = summary.getSuccessful();
                        int cooldown = summary.getCoolingDown();
                        int busy = summary.getBusy();
                        // The count of valid, distinct hashes the peer advertised.
                        int size = uniqueHashes.size();
                        StringBuilder learnedBuilder = new StringBuilder().append("peerbook_learned scope=").append(learnedScopeTag).append(" from=").append(fromTag).append(" learned=");
                        learnedBuilder.append(learned).append(" known=").append(knownCount).append(" successful=");
                        learnedBuilder.append(successful).append(" cooldown=").append(cooldown).append(" busy=");
                        Log.d("CatalogP2P", learnedBuilder.append(busy).append(" hashes=").append(size).toString());
                        return true;
                    }
                case "mesh_have":
                    handleWhoHasResponse(catalog, peerId, message);
                    return true;
                case "mesh_chunk_begin":
                    break;
                case "mesh_chunk_error":
                    break;
                case "peer_status":
                    {
                        String scope = message.optString("scope", "");
                        String ownScope = catalog.scopeId;
                        if (!Objects.equals(scope, ownScope)) {
                            return true;
                        }
                        String claimedPeer = message.optString("peer_id", "");
                        if (!StringsKt.isBlank(claimedPeer) && !claimedPeer.equals(peerId)) {
                            return true;
                        }
                        // The busy state and its retry hint (default 5000 ms) are stored for the
                        // sender; a non-busy status clears it.
                        boolean busy = message.optBoolean("busy", false);
                        long retryAfterMs = message.optLong("retry_after_ms", 5000L);
                        if (busy) {
                            PeerBookStore.markBusy(retryAfterMs, ownScope, peerId);
                        } else {
                            PeerBookStore.clearBusy(ownScope, peerId);
                        }
                        String scopeTag = StringsKt.take(ownScope, 12);
                        String peerTag = StringsKt.take(peerId, 8);
                        long loggedRetryAfterMs = busy ? retryAfterMs : 0L;
                        Log.d("CatalogP2P",
                                new StringBuilder().append("peer_status_received scope=").append(scopeTag).append(" peer=").append(peerTag).append(" busy=").append(busy)
                                .append(" retryAfterMs=").append(loggedRetryAfterMs).toString());
                        return true;
                    }
                case "mesh_who_has":
                    {
                        String scope = message.optString("scope", "");
                        if (Objects.equals(scope, catalog.scopeId)) {
                            String requestId = message.optString("request_id", "");
                            String originPeer = message.optString("origin_peer_id", "");
                            // A missing ttl reads as -1 and is rejected below; valid values are 0
                            // to 3.
                            int ttl = message.optInt("ttl", -1);
                            int length = requestId.length();
                            if (8 <= length && length < 129) {
                                if (PeerBookStore.isValidPeerId(originPeer) && (ttl >= 0 && ttl < 4)) {
                                    JSONArray hashArray = message.optJSONArray("hashes");
                                    if (hashArray != null) {
                                        LinkedHashSet wanted = hashesIn(hashArray, 64);
                                        if (!wanted.isEmpty()) {
                                            long now = System.currentTimeMillis();
                                            // Expired seen entries and reverse routes are pruned
                                            // before the duplicate check.
                                            pruneExpiredRequests(now);
                                            String seenKey = scopedKey(scope, requestId);
                                            ConcurrentHashMap seen = seenRequestExpiry;
                                            Long expiry = (Long) seen.get(seenKey);
                                            // Each request is handled at most once until its expiry passes.
                                            if ((expiry != null ? expiry.longValue() : noExpiry) <= now) {
                                                long expiresAt = now + 20000L;
                                                seen.put(seenKey, expiresAt);
                                                // The reverse route points to the neighbour that
                                                // delivered the query; handleWhoHasResponse sends
                                                // replies back through it.
                                                forwardedRequests.put(seenKey, new ForwardedRequest(expiresAt, peerId));
                                                Object selfResult;
                                                try {
                                                    selfResult = getLocalPeerId();
                                                } catch (Throwable e) {
                                                    selfResult = kotlin.ResultKt.createFailure(e);
                                                }
                                                String selfId = (String) (selfResult instanceof kotlin.Result.Failure ? null : selfResult);
                                                if (selfId != null) {
                                                    CatalogScope scopeCatalog = (CatalogScope) catalogs.get(scope);
                                                    if (scopeCatalog == null) {
                                                        scopeCatalog = catalog;
                                                    }
                                                    LinkedHashSet localHits = new LinkedHashSet<>();
                                                    for (Object item : wanted) {
                                                        String hash = (String) item;
                                                        if (scopeCatalog.announcedHashes.contains(hash)) {
                                                            localHits.add(item);
                                                        }
                                                    }
                                                    // Local hits are answered to the delivering
                                                    // neighbour, not to the origin, and never when this
                                                    // node is the origin; a busy node adds a 5 s retry
                                                    // hint.
                                                    if (!localHits.isEmpty() && !selfId.equals(originPeer)) {
                                                        boolean busy = isBusy();
                                                        JSONObject reply = new JSONObject().put("op", "mesh_have")
                                                                .put("version", 1).put("scope", scope)
                                                                .put("request_id", requestId).put("origin_peer_id", originPeer)
                                                                .put("peer_id", selfId).put("busy", busy);
                                                        JSONArray hitArray = new JSONArray();
                                                        Iterator iterator = localHits.iterator();
                                                        while (iterator.hasNext()) {
                                                            hitArray.put((String) iterator.next());
                                                        }
                                                        JSONObject replyWithHashes = reply.put("hashes", hitArray);
                                                        if (busy) {
                                                            replyWithHashes.put("retry_after_ms", 5000L);
                                                        }
                                                        boolean sent = sendMeshJson(scope, peerId, replyWithHashes);
                                                        String scopeTag = StringsKt.take(scope, 12);
                                                        String requestTag = StringsKt.take(requestId, 8);
                                                        int hitCount = localHits.size();
                                                        String viaTag = StringsKt.take(peerId, 8);
                                                        Log.d("CatalogP2P",
                                                                new StringBuilder().append("who_has_local_hit scope=").append(scopeTag).append(" request=").append(requestTag).append(" hashes=").append(hitCount).append(" busy=").append(busy)
                                                                .append(" via=").append(viaTag).append(" sent=").append(sent)
                                                                .toString());
                                                    }
                                                    // Forwarding lowers ttl by one: an origin sending
                                                    // ttl 3 reaches nodes up to three hops beyond its
                                                    // neighbours, and a node receiving ttl 0 answers but
                                                    // forwards nothing. At most six open neighbours get
                                                    // each copy, never the sender or the origin.
                                                    if (ttl > 0) {
                                                        JSONObject copy = new JSONObject(message.toString());
                                                        int nextTtl = ttl - 1;
                                                        JSONObject forward = copy.put("ttl", nextTtl);
                                                        List neighbors = activeNeighbors(scope);
                                                        // Neither the sender nor the origin gets the request
                                                        // back, and only neighbours with an open link in
                                                        // this scope are used.
                                                        List otherPeers = new ArrayList();
                                                        for (Object neighborPeer : neighbors) {
                                                            if (otherPeers.size() >= 6) break;
                                                            if (!neighborPeer.equals(peerId) && !neighborPeer.equals(originPeer)
                                                                    && findMeshLink(scope, (String) neighborPeer) != null) {
                                                                otherPeers.add(neighborPeer);
                                                            }
                                                        }
                                                        int fanout = 0;
                                                        for (Iterator targets = otherPeers.iterator(); targets.hasNext();) {
                                                            String target = (String) targets.next();
                                                            if (sendMeshJson(scope, target, forward)) {
                                                                fanout++;
                                                            }
                                                        }
                                                        if (fanout > 0) {
                                                            String scopeTag = StringsKt.take(scope, 12);
                                                            String requestTag = StringsKt.take(requestId, 8);
                                                            String fromTag = StringsKt.take(peerId, 8);
                                                            Log.d("CatalogP2P",
                                                                    new StringBuilder().append("who_has_forward scope=").append(scopeTag).append(" request=").append(requestTag).append(" from=").append(fromTag).append(" ttl=").append(nextTtl)
                                                                    .append(" fanout=").append(fanout).toString());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return true;
                    }
                case "mesh_signal":
                    {
                        // Relays or delivers WebRTC signalling carried over the mesh. The message
                        // is dropped unless from and to are distinct valid ids, connection_id has
                        // 8 to 128 characters, chunk_hash is 64 hex, kind is a known signal type
                        // and ttl is 0 to 3.
                        String scope = message.optString("scope", "");
                        String ownScope = catalog.scopeId;
                        if (!Objects.equals(scope, ownScope)) {
                            return true;
                        }
                        String from = message.optString("from", "");
                        String to = message.optString("to", "");
                        String connectionId = message.optString("connection_id", "");
                        String rawHash = message.optString("chunk_hash", "");
                        String chunkHash = rawHash.toLowerCase(Locale.ROOT);
                        String kind = message.optString("kind", "");
                        int ttl = message.optInt("ttl", -1);
                        JSONObject payloadObject = message.optJSONObject("payload");
                        JSONObject payload = payloadObject == null ? new JSONObject() : payloadObject;
                        Object selfResult;
                        try {
                            selfResult = getLocalPeerId();
                        } catch (Throwable e) {
                            selfResult = kotlin.ResultKt.createFailure(e);
                        }
                        String selfId = (String) (selfResult instanceof kotlin.Result.Failure ? null : selfResult);
                        if (selfId == null) {
                            return true;
                        }
                        if (PeerBookStore.isValidPeerId(from)) {
                            if (PeerBookStore.isValidPeerId(to) && !from.equals(to)) {
                                int length = connectionId.length();
                                if (8 <= length && length < 129) {
                                    Pattern pattern = Pattern.compile("[a-f0-9]{64}");
                                    if (!pattern.matcher(chunkHash).matches() || (!kotlin.collections.SetsKt.setOf(new String[]{"offer", "answer",
                                            "candidate", "candidates", "reject", "close"}).contains(kind)
                                            || (ttl < 0 || ttl >= 4))) {
                                        return true;
                                    }
                                    // Signals for this node go to handleSignal with a
                                    // MeshSignalRoute through the delivering neighbour, so answers
                                    // and rejects take the same path back.
                                    if (to.equals(selfId)) {
                                        String scopeTag = StringsKt.take(ownScope, 12);
                                        String fromTag = StringsKt.take(from, 8);
                                        String viaTag = StringsKt.take(peerId, 8);
                                        String connectionTag = StringsKt.take(connectionId, 8);
                                        StringBuilder builder = new StringBuilder().append("mesh_signal_deliver kind=").append(kind).append(" scope=").append(scopeTag).append(" from=");
                                        builder.append(fromTag).append(" via=").append(viaTag).append(" cid=");
                                        Log.d("CatalogP2P", builder.append(connectionTag).toString());
                                        handleSignal(catalog, new SignalMessage(catalog.scopeId, from, connectionId, chunkHash, kind, payload), new MeshSignalRoute(peerId));
                                        return true;
                                    }
                                    // A relayed signal with ttl 0 has used up its hops and is
                                    // dropped.
                                    if (ttl <= 0) {
                                        String toTag = StringsKt.take(to, 8);
                                        String viaTag = StringsKt.take(peerId, 8);
                                        Log.d("CatalogP2P",
                                                new StringBuilder().append("mesh_signal_drop kind=").append(kind).append(" to=").append(toTag).append(" via=").append(viaTag)
                                                .append(" reason=ttl").toString());
                                        return true;
                                    }
                                    // Prefer a direct link to the target, else the peer book's next hop.
                                    MeshNeighbor link = findMeshLink(ownScope, to);
                                    String nextHop;
                                    if (link == null || (nextHop = link.getPeerId()) == null) {
                                        nextHop = PeerBookStore.findViaPeer(ownScope, to);
                                        if (nextHop == null || nextHop.equals(peerId) || findMeshLink(ownScope, nextHop) == null) {
                                            nextHop = null;
                                        }
                                    }
                                    // The next hop must differ from the neighbour the signal came
                                    // from; the forwarded copy carries ttl minus one.
                                    if (nextHop != null && !nextHop.equals(peerId)) {
                                        JSONObject copy = new JSONObject(message.toString());
                                        ttl--;
                                        JSONObject forward = copy.put("ttl", ttl);
                                        boolean sent = sendMeshJson(ownScope, nextHop, forward);
                                        String scopeTag = StringsKt.take(ownScope, 12);
                                        String fromTag = StringsKt.take(from, 8);
                                        String toTag = StringsKt.take(to, 8);
                                        String viaTag = StringsKt.take(nextHop, 8);
                                        String connectionTag = StringsKt.take(connectionId, 8);
                                        StringBuilder builder = new StringBuilder().append("mesh_signal_forward kind=").append(kind).append(" scope=").append(scopeTag).append(" from=");
                                        builder.append(fromTag).append(" to=").append(toTag).append(" via=");
                                        Log.d("CatalogP2P",
                                                builder.append(viaTag).append(" ttl=").append(ttl).append(" sent=")
                                                .append(sent).append(" cid=").append(connectionTag).toString());
                                        return true;
                                    }
                                    String toTag = StringsKt.take(to, 8);
                                    String viaTag = StringsKt.take(peerId, 8);
                                    Log.d("CatalogP2P",
                                            new StringBuilder().append("mesh_signal_drop kind=").append(kind).append(" to=").append(toTag).append(" via=").append(viaTag)
                                            .append(" reason=no_route").toString());
                                }
                            }
                        }
                        return true;
                    }
                case "mesh_chunk_ack":
                    break;
                case "mesh_chunk_end":
                    break;
                case "mesh_chunk_get":
                    break;
                default:
                    return false;
            }
            ConcurrentHashMap downloads = PeerCatalog.announced;
            Executor executor = PeerCatalog.scheduler;
            String chunkOp = message.optString("op");
            // The set test repeats the ops that reach this point; any other op is not a chunk op.
            if (!kotlin.collections.SetsKt.setOf(new String[]{"mesh_chunk_get", "mesh_chunk_begin", "mesh_chunk_end", "mesh_chunk_ack",
                    "mesh_chunk_error"}).contains(chunkOp)) {
                return false;
            }
            String scope = message.optString("scope", "");
            if (Objects.equals(scope, catalog.scopeId)) {
                // Transfers are keyed by scope|peer, so each neighbour has at most one transfer
                // per direction.
                String key = scopedKey(scope, peerId);
                String rawHash = message.optString("hash", "");
                String hash = rawHash.toLowerCase(Locale.ROOT);
                Pattern pattern = Pattern.compile("[a-f0-9]{64}");
                if (pattern.matcher(hash).matches() && chunkOp != null) {
                    switch (chunkOp) {
                        case "mesh_chunk_begin":
                            {
                                // A begin with no pending download, or for another hash, is
                                // ignored.
                                DownloadChunk download = (DownloadChunk) downloads.get(key);
                                if (download == null || !Objects.equals(download.getName(), hash)) {
                                    return true;
                                }
                                long chunkBytes = message.optLong("size", -1L);
                                boolean ranged = message.optInt("range_v", 0) >= 1 && message.has("range_offset")
                                        && message.has("range_length");
                                long rangeOffset = ranged ? message.optLong("range_offset", -1L) : 0L;
                                // Without range fields the range length is the announced size.
                                long rangeLength = ranged ? message.optLong("range_length", -1L) : chunkBytes;
                                long acceptedOffset;
                                if (!ranged && message.optInt("resume_v", 0) >= 1) {
                                    acceptedOffset = message.optLong("offset", 0L);
                                } else {
                                    acceptedOffset = 0L;
                                }
                                // The begin must match the request. For a range, size, offset and
                                // length must equal the chunk's length, getSourceOffset and
                                // getEndOffset. For a whole file the size must match and the
                                // accepted offset must be 0 or our resume offset with a staging
                                // file exactly that long. Example: we asked at 65 536 with a 65
                                // 536-byte file; a sender accepting 65 536 gets appended, one
                                // answering 0 restarts the file.
                                if (download.isPartial() ? ranged && chunkBytes == download.getLength() && rangeOffset == download.getSourceOffset()
                                        && rangeLength == download.getEndOffset()
                                        : !ranged && chunkBytes == download.getLength() && (acceptedOffset == 0L || acceptedOffset == download.getStartOffset())
                                        && (acceptedOffset == 0L || download.getFile().isFile() && download.getFile().length() == acceptedOffset)) {
                                    try {
                                        OutputStream stream = download.getStream();
                                        if (stream != null) {
                                            stream.close();
                                        }
                                    } catch (Throwable e) {}
                                    // A range always writes into an emptied file; a whole-file
                                    // resume appends after the accepted offset, and bytesWritten
                                    // starts there so the checks against getTargetLength work on
                                    // file totals.
                                    if (download.isPartial()) {
                                        download.getBytesWritten().set(0L);
                                        download.setStream(new BufferedOutputStream(new FileOutputStream(download.getFile(), false), 65536));
                                    } else {
                                        download.getBytesWritten().set(acceptedOffset);
                                        download.setStream(new BufferedOutputStream(new FileOutputStream(download.getFile(), acceptedOffset > 0L), 65536));
                                    }
                                    download.getLastActivity().set(System.currentTimeMillis());
                                    String scopeTag = StringsKt.take(scope, 12);
                                    String peerTag = StringsKt.take(peerId, 8);
                                    String hashTag = StringsKt.take(hash, 12);
                                    boolean isRange = download.isPartial();
                                    long currentRangeOffset = download.getSourceOffset();
                                    long currentRangeLength = download.getEndOffset();
                                    StringBuilder builder = new StringBuilder().append("mesh_reuse_begin scope=").append(scopeTag).append(" peer=").append(peerTag).append(" hash=");
                                    builder.append(hashTag).append(" chunkBytes=").append(chunkBytes);
                                    builder.append(" range=");
                                    builder.append(isRange);
                                    builder.append(" rangeOffset=");
                                    builder.append(currentRangeOffset);
                                    builder.append(" rangeLength=").append(currentRangeLength).append(" acceptedOffset=");
                                    Log.d("CatalogP2P", builder.append(acceptedOffset).toString());
                                    return true;
                                }
                                // A mismatching begin releases the waiting request without
                                // success.
                                download.getCancelled().set(false);
                                download.getLatch().countDown();
                                return true;
                            }
                        case "mesh_chunk_error":
                            {
                                DownloadChunk download = (DownloadChunk) downloads.get(key);
                                if (download == null || !Objects.equals(download.getName(), hash)) {
                                    return true;
                                }
                                String reason = message.optString("reason", "unknown");
                                if (reason != null) {
                                    switch (reason) {
                                        case "busy":
                                            // A busy error stores its retry delay clamped to 2 to
                                            // 5 s: 12 000 becomes 5000 and 500 becomes 2000. The
                                            // requester reports it as its retry hint.
                                            download.setProgress(RangesKt.coerceIn(message.optLong("retry_after_ms", 2000L), 2000L, 5000L));
                                            break;
                                        case "not_found":
                                        case "source_missing":
                                            {
                                                // not_found and source_missing remove the hash from
                                                // what this peer is believed to hold, so it is not
                                                // preferred for that hash again.
                                                Set knownHashes = (Set) hashesByPeer.get(scopedKey(scope, peerId));
                                                if (knownHashes != null) {
                                                    knownHashes.remove(hash);
                                                }
                                                break;
                                            }
                                        default:
                                            break;
                                    }
                                }
                                download.getCancelled().set(false);
                                download.getLatch().countDown();
                                String scopeTag = StringsKt.take(scope, 12);
                                String peerTag = StringsKt.take(peerId, 8);
                                String hashTag = StringsKt.take(hash, 12);
                                long retryAfterMs = download.getProgress();
                                StringBuilder builder = new StringBuilder().append("mesh_reuse_error scope=").append(scopeTag).append(" peer=").append(peerTag).append(" hash=");
                                builder.append(hashTag).append(" reason=").append(reason).append(" retryAfterMs=");
                                Log.d("CatalogP2P", builder.append(retryAfterMs).toString());
                                return true;
                            }
                        case "mesh_chunk_ack":
                            {
                                UploadLink upload = (UploadLink) uploads.get(key);
                                if (upload == null || !upload.hash().equals(hash)) {
                                    break;
                                }
                                // The upload counts as successful only with ok true and an
                                // acknowledged byte count equal to the expected one; anything else
                                // closes it as failed. Acks for no upload or another hash are
                                // ignored.
                                closeChannel(upload, message.optBoolean("ok", false) && message.optLong("bytes", -1L) == upload.expectedBytes(), "ack");
                                return true;
                            }
                        case "mesh_chunk_end":
                            {
                                DownloadChunk download = (DownloadChunk) downloads.get(key);
                                // compareAndSet makes a repeated end a no-op; written is read
                                // before the stream closes and passed with the chunk to
                                // MeshReuseAckTask on the scheduler.
                                if (download == null || (!Objects.equals(download.getName(), hash) || !download.getFinished().compareAndSet(false, true))) {
                                    break;
                                }
                                long written = download.getBytesWritten().get();
                                download.getLastActivity().set(System.currentTimeMillis());
                                try {
                                    BufferedOutputStream stream = download.getStream();
                                    if (stream != null) {
                                        stream.flush();
                                    }
                                } catch (Throwable e) {}
                                try {
                                    OutputStream stream = download.getStream();
                                    if (stream != null) {
                                        stream.close();
                                    }
                                } catch (Throwable e) {}
                                download.setStream(null);
                                executor.execute(new MeshReuseAckTask(written, download, scope, peerId, hash));
                                return true;
                            }
                        case "mesh_chunk_get":
                            {
                                CatalogScope scopeCatalog = (CatalogScope) catalogs.get(scope);
                                if (scopeCatalog == null) {
                                    scopeCatalog = fallbackCatalog;
                                }
                                Set localHashes = scopeCatalog.announcedHashes;
                                ChunkRequestContext request = ChunkRequestContext.fromJson(message);
                                long expectedBytes = message.optLong("expected_bytes", -1L);
                                // A hash that is not announced gets not_found, unless a category
                                // request lets an on-demand source supply it.
                                if (!localHashes.contains(hash) && (request == null || !request.isCategoryRequest())) {
                                    JSONObject error = new JSONObject().put("op", "mesh_chunk_error")
                                            .put("version", 1).put("scope", scope).put("hash", hash)
                                            .put("reason", "not_found");
                                    sendMeshJson(scope, peerId, error);
                                    return true;
                                }
                                ChunkSource source = findFromSources(scope, hash);
                                if (source == null) {
                                    source = fetchFromOnDemandSource(scope, request, hash, expectedBytes);
                                }
                                // As in handleSignal, a hash served on demand joins
                                // announcedHashes and is announced through ReuseTask.
                                if (source != null && (request != null && request.isCategoryRequest() && !localHashes.contains(hash))) {
                                    localHashes.add(hash);
                                    executor.execute(new ReuseTask(scopeCatalog, hash, 1));
                                    String scopeTag = StringsKt.take(scope, 12);
                                    String category = request.getCategoryId();
                                    String hashTag = StringsKt.take(hash, 12);
                                    long bytes = source.getLength();
                                    Log.i("CatalogP2P",
                                            new StringBuilder().append("category_ondemand_ready route=mesh scope=").append(scopeTag).append(" category=").append(category).append(" hash=").append(hashTag).append(" bytes=").append(bytes).toString());
                                }
                                if (source != null && source.getFile().isFile() && source.getOffset() >= 0L && source.getLength() > 0L) {
                                    long sourceOffset = source.getOffset();
                                    // The slice must lie inside its file, and a positive
                                    // expected_bytes from the requester must equal the slice
                                    // length.
                                    if (source.getLength() + sourceOffset <= source.getFile().length() && (expectedBytes <= 0L || expectedBytes == source.getLength())) {
                                        boolean hasRange = message.has("range_offset") || message.has("range_length");
                                        boolean rangeSupported = message.optInt("range_v", 0) >= 1 && hasRange;
                                        // Range fields without range_v 1 are refused as
                                        // range_unsupported rather than served as a whole file.
                                        if (hasRange && !rangeSupported) {
                                            JSONObject error = new JSONObject().put("op", "mesh_chunk_error")
                                                    .put("version", 2).put("scope", scope).put("hash", hash)
                                                    .put("reason", "range_unsupported");
                                            sendMeshJson(scope, peerId, error);
                                            return true;
                                        }
                                        long rangeOffset;
                                        if (rangeSupported) {
                                            rangeOffset = message.optLong("range_offset", -1L);
                                        } else {
                                            rangeOffset = 0L;
                                        }
                                        long rangeLength;
                                        if (rangeSupported) {
                                            rangeLength = message.optLong("range_length", -1L);
                                        } else {
                                            rangeLength = source.getLength();
                                        }
                                        // Example: with a 1000-byte source, offset 900 and length
                                        // 200 end at 1100 and are refused as range_invalid.
                                        if (rangeSupported && (rangeOffset < 0L || rangeLength <= 0L || rangeOffset + rangeLength > source.getLength())) {
                                            JSONObject error = new JSONObject().put("op", "mesh_chunk_error")
                                                    .put("version", 2).put("scope", scope).put("hash", hash)
                                                    .put("reason", "range_invalid");
                                            sendMeshJson(scope, peerId, error);
                                            return true;
                                        }
                                        long resumeOffset;
                                        if (!rangeSupported && message.optInt("resume_v", 0) >= 1) {
                                            resumeOffset = message.optLong("offset", 0L);
                                        } else {
                                            resumeOffset = 0L;
                                        }
                                        // A resume offset may equal the source length, which sends
                                        // no data bytes, but may not exceed it.
                                        if (!rangeSupported && (resumeOffset < 0L || resumeOffset > source.getLength())) {
                                            JSONObject error = new JSONObject().put("op", "mesh_chunk_error")
                                                    .put("version", 1).put("scope", scope).put("hash", hash)
                                                    .put("reason", "resume_invalid");
                                            sendMeshJson(scope, peerId, error);
                                            return true;
                                        }
                                        // Each mesh upload reserves a slot under a fresh reuse-
                                        // id, sharing the three-slot limit with offers from
                                        // handleSignal.
                                        String slotId = "reuse-" + UUID.randomUUID();
                                        UploadReservationResult reservation = reserveUploadSlot(slotId);
                                        if (!reservation.getAccepted()) {
                                            JSONObject error = new JSONObject().put("op", "mesh_chunk_error")
                                                    .put("version", 1).put("scope", scope).put("hash", hash)
                                                    .put("reason", "busy").put("retry_after_ms", reservation.getRetryAfterMs());
                                            sendMeshJson(scope, peerId, error);
                                            String peerTag = StringsKt.take(peerId, 8);
                                            String hashTag = StringsKt.take(hash, 12);
                                            long retryAfterMs = reservation.getRetryAfterMs();
                                            Log.i("CatalogP2P",
                                                    new StringBuilder().append("mesh_reuse_busy peer=").append(peerTag).append(" hash=").append(hashTag).append(" retryAfterMs=")
                                                    .append(retryAfterMs).toString());
                                            return true;
                                        }
                                        if (reservation.getNewlyAcquired()) {
                                            broadcastPeerStatus(5000L, scope, true);
                                        }
                                        // The slot is activated at once, so it does not lapse
                                        // after 15 s during a long upload.
                                        if (!activateUploadSlot(slotId)) {
                                            if (releaseUploadSlot(slotId, "reuse_activate_failed")) {
                                                broadcastPeerIdle(scope);
                                            }
                                            return true;
                                        }
                                        MeshNeighbor link = findMeshLink(scope, peerId);
                                        DataChannel channel;
                                        if (link != null) {
                                            channel = link.getChannel();
                                        } else {
                                            channel = null;
                                        }
                                        // Only an open channel can carry the upload. One upload
                                        // per peer at a time: a second request is answered busy
                                        // with 2 s and its slot freed.
                                        if (channel != null && channel.state() == DataChannel.State.OPEN) {
                                            UploadLink upload = new UploadLink(slotId, scopeCatalog, peerId, hash, source, channel, resumeOffset, rangeOffset, rangeLength);
                                            if (uploads.putIfAbsent(key, upload) != null) {
                                                if (releaseUploadSlot(slotId, "reuse_duplicate_upload")) {
                                                    broadcastPeerIdle(scope);
                                                }
                                                JSONObject error = new JSONObject().put("op", "mesh_chunk_error")
                                                        .put("version", 1).put("scope", scope).put("hash", hash)
                                                        .put("reason", "busy").put("retry_after_ms", 2000L);
                                                sendMeshJson(scope, peerId, error);
                                                break;
                                            }
                                            // The upload runs on the scheduler so this message
                                            // handler returns at once.
                                            executor.execute(() -> runMeshUpload(upload));
                                            return true;
                                        }
                                        if (releaseUploadSlot(slotId, "reuse_channel_missing")) {
                                            broadcastPeerIdle(scope);
                                        }
                                        break;
                                    }
                                }
                                // A missing or invalid source gets source_missing, after which the
                                // requester drops the hash for this peer.
                                JSONObject error = new JSONObject().put("op", "mesh_chunk_error").put("version", 1)
                                        .put("scope", scope).put("hash", hash).put("reason", "source_missing");
                                sendMeshJson(scope, peerId, error);
                                break;
                            }
                        default:
                            return true;
                    }
                    return true;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Asks the scope's on-demand source for a hash, only for category requests. Returns null
     * without a category request, without a registered source, or when the source throws, which is
     * logged.
     */
    public static ChunkSource fetchFromOnDemandSource(
            String scopeId, ChunkRequestContext context, String hash, long sizeBytes) {
        if (context == null || !context.isCategoryRequest()) {
            return null;
        }
        OnDemandChunkSource closure = (OnDemandChunkSource) channelMap.get(scopeId);
        if (closure == null) {
            return null;
        }
        try {
            return closure.fetch(context, hash, sizeBytes);
        } catch (Throwable ex) {
            String message = ex.getMessage();
            Log.d("CatalogP2P", "category_ondemand_source_failed scope=" + StringsKt.take(scopeId, 12)
                    + " category=" + context.getCategoryId() + " hash=" + StringsKt.take(hash, 12)
                    + " error=" + ex.getClass().getSimpleName() + ":" + (message == null ? "" : message));
            return null;
        }
    }

    /**
     * Ends both mesh transfers under scopedKey(scopeId, chunkHash), the key form used with a peer
     * id elsewhere. A pending download has its cancelled flag cleared, its stream closed and its
     * latch released, so the waiting request ends without success; a pending upload is closed as
     * failed with channel_closed.
     */
    public static final void closeMeshChannel(String scopeId, String chunkHash) {
        String key = scopedKey(scopeId, chunkHash);
        DownloadChunk requestId = announced.get(key);

        if (requestId != null) {
            requestId.getCancelled().set(false);
            try {
                OutputStream stream = requestId.getStream();
                if (stream != null) {
                    stream.close();
                }
            } catch (Throwable ignored) {
            }
            requestId.setStream(null);
            requestId.getLatch().countDown();
        }

        // Also clean up any pending upload state
        UploadLink session = pendingUploads.get(key);
        if (session != null) {
            closeChannel(session, false, "channel_closed");
        }
    }

    /**
     * Asks each chunk source registered for the scope in turn and returns the first non-null
     * answer; a source that throws is skipped. Map iteration order decides which source answers
     * when several hold the hash.
     */
    public static ChunkSource findFromSources(String scopeId, String chunkHash) {
        ConcurrentHashMap<String, ActiveSnapshot> map = (ConcurrentHashMap<String, ActiveSnapshot>) peerAttempts.get(scopeId);
        if (map == null) {
            return null;
        }
        for (ActiveSnapshot closure : map.values()) {
            ChunkSource result;
            try {
                result = closure.find(chunkHash);
            } catch (Throwable e) {
                result = null;
            }
            if (result != null) {
                return result;
            }
        }
        return null;
    }


    /**
     * Fetches one byte range from a tracker-claimed peer over a new WebRTC session signalled
     * through the tracker, into a fresh temp file. It succeeds only when the transfer completes
     * and the file holds exactly length bytes. Failures are sorted: a busy answer marks the peer
     * busy, a local startup failure or range_unsupported does not count against it, and anything
     * else puts it on cooldown and records a failure. The finally always releases the lease on
     * serialExecutor and wakes stateLock waiters.
     */
    public static File fetchRangeFromPeer(
            Context context, CatalogScope scope, String chunkHash,
            long chunkSize, long startOffset, long length,
            ChunkRequestContext ctx, ProcessTagRegistry downloadStats, PeerClaim scopeInfo
    ) throws IOException {
        try {
            String peerId = scopeInfo.getPeerId();
            String requestId = UUID.randomUUID().toString();
            File tempFile = File.createTempFile("peer_range_", ".bin", context.getApplicationContext().getCacheDir());
            String normalized = chunkHash.toLowerCase(Locale.ROOT);

            DownloadSession session = new DownloadSession(
                    scope, peerId, requestId, normalized,
                    chunkSize, tempFile, ctx, 0L, startOffset, length,
                    ServerSignalRoute.INSTANCE,
                    2048
            );
            String key = scope.scopeId;
            // The session is registered before it starts, so signals for its connection id reach
            // it through handleSignal.
            activeLinks.put(requestId, session);
            kotlin.jvm.internal.Ref.BooleanRef success = new kotlin.jvm.internal.Ref.BooleanRef();
            boolean meshKept = false;
            long startNanos = System.nanoTime();

            try {
                Log.d("CatalogP2P", "peer_range_attempt hash=" + StringsKt.take(chunkHash, 12)
                        + " peer=" + StringsKt.take(peerId, 8) + " offset=" + startOffset
                        + " length=" + length + " expectedChunkBytes=" + chunkSize);

                // Polling is triggered right after start so the answer arrives without waiting for
                // the idle interval.
                if (tryStartPeerFactory(session)) {
                    schedulePoll();
                    success.element = DownloadSession.awaitTransfer(session)
                            && tempFile.isFile() && tempFile.length() == length;
                }

                if (success.element) {
                    peerCooldowns.remove(peerId);
                    PeerBookStore.recordSuccess(key, peerId);
                    markPeerSeen(peerId);

                    meshKept = session.isMeshKept();

                    // The drain rate is recorded only when the session's channel is kept as a mesh
                    // link and isFailureLimitReached holds for the peer.
                    if (meshKept) {
                        if (isFailureLimitReached(key, peerId)) {
                            long elapsed = (System.nanoTime() - startNanos) / 1_000_000L;
                            long elapsedMs = elapsed < 1L ? 1L : elapsed;
                            recordDrainRate(length, elapsedMs, scope.scopeId, peerId, "bootstrap");
                        }
                    }

                    CatalogP2PRouteStats.logServerAssistedRoute(key, peerId, chunkHash);
                    Log.i("CatalogP2P", "peer_range_download_ok hash=" + StringsKt.take(chunkHash, 12)
                            + " peer=" + StringsKt.take(peerId, 8) + " offset=" + startOffset
                            + " bytes=" + length + " route=server_assisted meshKept=" + meshKept);
                    return tempFile;
                }

                String reason = session.getFailureReason();
                Long retryAfter = session.getBusyRetryAfterMs();

                if (retryAfter != null) {
                    downloadStats.getDisabledNames().add(peerId);
                    downloadStats.setCurrentLabel("busy");
                    PeerBookStore.markBusy(retryAfter, key, peerId);
                } else if (session.isStartupFailed()) {
                    downloadStats.getLockedNames().add(peerId);
                    downloadStats.setCurrentLabel(reason);
                } else if (reason.equals("range_unsupported")) {
                    downloadStats.setCurrentLabel(reason);
                } else {
                    downloadStats.setCurrentLabel(reason);
                    peerCooldowns.put(peerId, System.currentTimeMillis());
                    PeerBookStore.recordFailure(key, peerId);
                }
            } catch (Exception exc) {
                downloadStats.setCurrentLabel("exception_".concat(exc.getClass().getSimpleName()));
                peerCooldowns.put(peerId, System.currentTimeMillis());
                PeerBookStore.recordFailure(key, peerId);
            } finally {
                downloadStats.addNameWithFlags(peerId, session.hasCandidates(), session.isFinished(),
                        session.hasOpened(), session.isStartupFailed(), session.getFailureReason());
                activeLinks.remove(requestId);

                if (!success.element) {
                    session.abortTransfer("range_fetch_failed");
                    try {
                        tempFile.delete();
                    } catch (Throwable ignored) {
                    }
                }

                // A session whose channel was kept stays alive; any other is disposed on
                // ioExecutor.
                if (!meshKept) {
                    ioExecutor.execute(session::dispose);
                }

                signalStateChanged();
                serialExecutor.execute(new PeerReleaseTask(scope, peerId, scopeInfo, chunkHash, success, session));
            }

            return null;
        } catch (Throwable thrown) {
            // Checked exceptions from outside the inner try, such as a failed temp file, pass
            // through unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Removes the neighbour entry only when it belongs to the closing link; a newer link to the
     * same peer that replaced it stays. The peer's failure count is cleared with it.
     */
    public static final void onMeshNeighborDown(String scopeId, String peerId, PeerLink link) {
        String neighborKey = scopedKey(scopeId, peerId);
        MeshNeighbor current = candidateCache.get(neighborKey);

        if (
            current == null ||
            current.getOwner() != link || !candidateCache.remove(neighborKey, current)
        ) {
            return;
        }

        failureCounts.remove(neighborKey);

        int remaining = activeNeighbors(scopeId).size();

        Log.i("CatalogP2P", "mesh_neighbor_down scope=" + StringsKt.take(scopeId, 12)
                + " peer=" + StringsKt.take(peerId, 8) + " neighbors=" + remaining);
    }

    /**
     * Schedules runPollCycle after delayMs, treating negatives as 0, and records when it is due.
     * Every caller shown holds pollLock, which keeps pollFuture and pollDueAt consistent.
     */
    public static void schedulePollIn(long delayMs) {
        long delay = delayMs < 0L ? 0L : delayMs;
        pollDueAt = System.currentTimeMillis() + delay;
        pollFuture = scheduler.schedule(PeerCatalog::runPollCycle, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends a JSON message as one text frame to an open neighbour; false when there is none or the
     * send fails. Sends are serialised per neighbour by its monitor, and a successful one
     * refreshes lastUsedAtMillis, which orders activeNeighbors.
     */
    public static boolean sendMeshJson(String scopeId, String peerId, JSONObject message) {
        MeshNeighbor link = findMeshLink(scopeId, peerId);
        if (link == null) {
            return false;
        }

        boolean ok;
        synchronized (link) {
            try {
                ok = sendText(link.getChannel(), message.toString());
            } catch (Throwable e) {
                ok = false;
            }
        }

        if (ok) {
            link.setLastUsedAtMillis(System.currentTimeMillis());
        }

        return ok;
    }

    /**
     * Sends this node's peer_hello (version 5) on a channel: up to 128 peers from the peer book
     * that have both a success and a sighting, excluding this node and the remote, plus the busy
     * flag and up to 128 announced hashes. Peers are ordered by success count, then last success,
     * then last sighting, all descending. Nothing is sent without a local peer id; a failed send
     * is only logged.
     */
    public static void sendHello(DataChannel channel, CatalogScope scope, String remotePeerId) {
        try {
            String localId;
            try {
                localId = getLocalPeerId();
            } catch (Throwable e) {
                localId = null;
            }
            if (localId == null) {
                return;
            }

            String scopeId = scope.scopeId;
            Set<String> excluded = new LinkedHashSet<>(Arrays.asList(localId, remotePeerId));
            List<String> toShare;
            synchronized (PeerBookStore.lock) {
                long now = System.currentTimeMillis();
                Map<String, PeerRecord> book = PeerBookStore.loadPeerBook(scopeId);
                // Pruning under the peer book lock removes stale records before any are shared.
                PeerBookStore.prune(scopeId, book, now);
                toShare = book.values().stream()
                        .filter(entry -> !excluded.contains(entry.getPeerId()))
                        .filter(entry -> entry.getLastSuccessAt() > 0L)
                        .filter(entry -> entry.getLastSeenAt() > 0L)
                        .sorted(Comparator.comparingInt(PeerRecord::getSuccessCount)
                                .thenComparingLong(PeerRecord::getLastSuccessAt)
                                .thenComparingLong(PeerRecord::getLastSeenAt)
                                .reversed())
                        .limit(128)
                        .map(PeerRecord::getPeerId)
                        .collect(Collectors.toList());
            }

            JSONArray peers = new JSONArray();
            for (String peer : toShare) {
                peers.put(peer);
            }

            boolean flowing = isBusy();
            JSONObject hello = new JSONObject()
                    .put("op", "peer_hello")
                    .put("version", 5)
                    .put("peer_id", localId)
                    .put("scope", scope.scopeId)
                    .put("peers", peers)
                    .put("busy", flowing);

            // Only the first 128 hashes of the scope are announced
            JSONArray remote = new JSONArray();
            for (String hash : scope.announcedHashes) {
                if (remote.length() >= 128) {
                    break;
                }
                remote.put(hash);
            }
            hello.put("hashes", remote);

            // A busy node attaches a 5 s retry hint, which the receiver stores through markBusy.
            if (flowing) {
                hello.put("retry_after_ms", 5000L);
            }

            boolean ok;
            try {
                ok = sendText(channel, hello.toString());
            } catch (Throwable e) {
                ok = false;
            }
            Log.d("CatalogP2P", "peerbook_hello scope=" + StringsKt.take(scope.scopeId, 12)
                    + " peer=" + StringsKt.take(remotePeerId, 8) + " hints=" + toShare.size()
                    + " busy=" + flowing + " sent=" + ok);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the open neighbour for scope|peer, or null. A neighbour whose channel is no longer
     * open is removed on the way, with a two-argument remove so a newer entry survives.
     */
    public static MeshNeighbor findMeshLink(String scopeId, String remotePeerId) {
        String key = scopedKey(scopeId, remotePeerId);
        MeshNeighbor neighbor = candidateCache.get(key);
        if (neighbor == null) {
            return null;
        }
        if (neighbor.getChannel().state() != DataChannel.State.OPEN) {
            candidateCache.remove(key, neighbor);
            return null;
        }
        return neighbor;
    }

    /**
     * Text frames (binary false) carry JSON, and handleReuseBinary ignores them, so control
     * messages and file data share one channel.
     */
    public static boolean sendText(DataChannel channel, String text) {
        byte[] encoded = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.wrap(encoded);
        return channel.send(new DataChannel.Buffer(buffer, false));
    }

    /**
     * Lists peer ids of the scope's open neighbours; each call builds a fresh list from
     * candidateCache.
     */
    public static List<String> activeNeighbors(String scopeId) {
        // Most recently used neighbours first.
        return ((java.util.Collection<MeshNeighbor>) candidateCache.values()).stream()
                .filter(neighbor -> scopeId.equals(neighbor.getScope())
                        && neighbor.getChannel().state() == DataChannel.State.OPEN)
                .sorted(Comparator.comparingLong((MeshNeighbor neighbor) -> neighbor.lastUsedAtMillis).reversed())
                .map(MeshNeighbor::getPeerId)
                .collect(Collectors.toList());
    }


    /**
     * Fetches a byte range by reusing open mesh links to persistent peers, trying each candidate
     * in turn with a mesh_chunk_get range request. timeoutMs 0 gives one pass; a positive value
     * repeats the pass every 150 ms while a local busy result was seen and time remains. Returns
     * the temp file holding exactly length bytes, or null.
     */
    public static java.io.File downloadFromPeerRange(
        Context context,
        CatalogScope scope,
        String hash,
        long expectedTotalBytes,
        long offset,
        long length,
        ChunkRequestContext chunk,
        ProcessTagRegistry route,
        long timeoutMs) throws java.io.IOException, InterruptedException, JSONException {
        long deadline =
            System.currentTimeMillis() +
                Math.max(0L, timeoutMs);

        while (true) {
            String scopeId = scope.scopeId;
            List<String> allPeers = (List<String>) PeerBookStore.listPeers(scopeId);
            List<String> peers = new ArrayList<>();

            // Peers stay only when isFailureLimitReached holds for them, and then only if
            // knownHashHint does not rule them out.
            for (String it : allPeers) {
                if (isFailureLimitReached(scopeId, it)) {
                    peers.add(it);
                }
            }

            List<String> candidates = new ArrayList<>();

            for (String peer : peers) {
                Boolean flag = knownHashHint(scopeId, peer, hash);

                if (!Boolean.FALSE.equals(flag)) {
                    candidates.add(peer);
                }
            }

            if (candidates.isEmpty()) {
                return null;
            }

            List<String> ordered =
                PeerBookStore.selectPeers(
                    scopeId,
                    new ArrayList<>(candidates),
                    candidates.size()
                );

            // Position of each peer in the peer book's order, used as a sort key.
            LinkedHashMap<String, Integer> ranks = new LinkedHashMap<>();
            for (int index = 0; index < ordered.size(); index++) {
                ranks.put(ordered.get(index), index);
            }

            // Candidates are ordered by drain rate first, then by the peer book's selection order
            // (peerOrder).
            List<String> sorted = new ArrayList<>(candidates);
            sorted.sort(peerOrder(scopeId, ranks));

            boolean sawLocalBusy = false;

            for (String peer : sorted) {
                route.addName(peer);

                // Peers confirmed to hold the hash are noted in the route statistics.
                if (Boolean.TRUE.equals(knownHashHint(scopeId, peer, hash))) {
                    route.getBlockedNames().add(peer);
                }

                AttemptResult result;

                if (!isFailureLimitReached(scopeId, peer)) {
                    result = new AttemptResult(
                        null,
                        0L,
                        false,
                        11
                    );
                } else {
                    MeshNeighbor neighbor = findMeshLink(scopeId, peer);

                    if (neighbor == null) {
                        result = new AttemptResult(
                            null,
                            0L,
                            false,
                            11
                        );
                    } else if (
                        neighbor.getChannel().state() !=
                            livekit.org.webrtc.DataChannel.State.OPEN
                    ) {
                        result = new AttemptResult(
                            null,
                            0L,
                            false,
                            11
                        );
                    } else {
                        String key = scopedKey(scopeId, peer);

                        java.io.File output = java.io.File.createTempFile(
                            "peer_range_reuse_",
                            ".bin",
                            context.getApplicationContext().getCacheDir()
                        );

                        DownloadChunk data = new DownloadChunk(
                            expectedTotalBytes,
                            0L,
                            offset,
                            length,
                            output,
                            hash.toLowerCase(Locale.ROOT)
                        );

                        // A peer with a transfer already in flight is skipped without sending, and
                        // the temp file is removed.
                        Object previous = announced.putIfAbsent(key, data);

                        if (previous != null) {
                            output.delete();

                            result = new AttemptResult(
                                null,
                                0L,
                                false,
                                3
                            );
                        } else {
                            AttemptResult requestResult = new AttemptResult(
                                null,
                                0L,
                                true,
                                11
                            );
                            long requestStart = System.nanoTime();

                            try {
                                // Version 2 with range_v 1 asks for exactly length bytes at
                                // offset; the sender refuses out-of-bounds ranges with
                                // range_invalid.
                                JSONObject command = new JSONObject()
                                    .put("op", "mesh_chunk_get")
                                    .put("version", 2)
                                    .put("scope", scopeId)
                                    .put("hash", data.getName())
                                    .put("expected_bytes", expectedTotalBytes)
                                    .put("range_v", 1)
                                    .put("range_offset", offset)
                                    .put("range_length", length);

                                if (chunk != null) {
                                    chunk.putInto(command);
                                }

                                boolean sent = sendMeshJson(scopeId, peer, command);

                                Log.d(
                                    "CatalogP2P",
                                    "mesh_range_reuse_get" +
                                        " scope=" +
                                        StringsKt.take(scopeId, 12) +
                                        " peer=" +
                                        StringsKt.take(peer, 8) +
                                        " hash=" +
                                        StringsKt.take(data.getName(), 12) +
                                        " offset=" +
                                        offset +
                                        " length=" +
                                        length +
                                        " sent=" +
                                        sent
                                );

                                if (!sent) {
                                    requestResult = new AttemptResult(
                                        null,
                                        0L,
                                        true,
                                        11
                                    );
                                } else {
                                    boolean completed = false;
                                    boolean stalled = false;

                                    while (!completed && !stalled) {
                                        long now = System.currentTimeMillis();

                                        // Each wait slice is at most 250 ms and ends at the nearer
                                        // of 12 s without data and 120 s since start. Example:
                                        // last byte 11 800 ms ago leaves a 200 ms slice; a slice
                                        // at or below 0 ends the attempt as stalled.
                                        long remaining = Math.min(
                                            12000L -
                                                (now - data.getLastActivity().get()),
                                            120000L -
                                                (now - data.getStartTime())
                                        );

                                        if (remaining <= 0L) {
                                            stalled = true;

                                            Log.d(
                                                "CatalogP2P",
                                                "mesh_range_reuse_timeout" +
                                                    " scope=" +
                                                    StringsKt.take(scopeId, 12) +
                                                    " peer=" +
                                                    StringsKt.take(peer, 8) +
                                                    " hash=" +
                                                    StringsKt.take(data.getName(), 12) +
                                                    " offset=" +
                                                    offset +
                                                    " length=" +
                                                    length +
                                                    " received=" +
                                                    data.getBytesWritten().get()
                                            );

                                            break;
                                        }

                                        completed =
                                            data.getLatch().await(
                                                Math.min(250L, remaining),
                                                java.util.concurrent.TimeUnit.MILLISECONDS
                                            );
                                    }

                                    // Success needs the cancelled flag set and exactly length
                                    // bytes on disk. A signal without that returns any busy retry
                                    // delay the peer sent.
                                    if (
                                        !stalled &&
                                            data.getCancelled().get() &&
                                            output.isFile() &&
                                            output.length() == length
                                    ) {
                                        neighbor.setLastUsedAtMillis(System.currentTimeMillis());

                                        long duration = Math.max(
                                            1L,
                                            (System.nanoTime() - requestStart) / 1_000_000L
                                        );

                                        // Example: 4 194 304 bytes in 2000 ms add a sample of 2
                                        // 097 152 B/s.
                                        recordDrainRate(
                                            length,
                                            duration,
                                            scope.scopeId,
                                            peer,
                                            "mesh_reuse"
                                        );

                                        requestResult = new AttemptResult(
                                            output,
                                            0L,
                                            true,
                                            10
                                        );
                                    } else if (!stalled) {
                                        long retryAfterMs = data.getProgress();

                                        requestResult = new AttemptResult(
                                            null,
                                            retryAfterMs,
                                            true,
                                            9
                                        );
                                    }
                                }
                            } finally {
                                try {
                                    BufferedOutputStream stream = data.getStream();
                                    if (stream != null) stream.flush();
                                } catch (Throwable ignored) {
                                }

                                try {
                                    java.io.OutputStream stream = data.getStream();
                                    if (stream != null) stream.close();
                                } catch (Throwable ignored) {
                                }

                                data.setStream(null);
                                // The two-argument remove only clears this call's own entry. A
                                // DownloadChunk that another caller put under the same key is left
                                // in place.
                                announced.remove(key, data);

                                // Temp files that did not become the result are deleted.
                                if (requestResult.getFile() == null) {
                                    try {
                                        output.delete();
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }

                            result = requestResult;
                        }
                    }
                }

                // A successful range clears the peer's cooldown and records the success before
                // returning.
                if (result.getFile() != null) {
                    peerCooldowns.remove(peer);
                    PeerBookStore.recordSuccess(scopeId, peer);
                    markPeerSeen(peer);
                    CatalogP2PRouteStats.logPeerbookDirectRoute(scopeId, peer, hash);

                    Log.i(
                        "CatalogP2P",
                        "peer_range_download_ok" +
                            " hash=" +
                            StringsKt.take(hash, 12) +
                            " peer=" +
                            StringsKt.take(peer, 8) +
                            " offset=" +
                            offset +
                            " bytes=" +
                            length +
                            " route=persistent_mesh_reuse"
                    );

                    return result.getFile();
                }

                // Local busy schedules another pass; a remote busy stores its retry delay in the
                // peer book and lists the peer as busy.
                if (result.isLocalBusy()) {
                    sawLocalBusy = true;
                } else if (result.getRetryAfterMs() > 0L) {
                    route.getDisabledNames().add(peer);
                    route.setCurrentLabel("busy");

                    PeerBookStore.markBusy(
                        result.getRetryAfterMs(),
                        scopeId,
                        peer
                    );
                } else if (result.isReuseMiss()) {
                    route.setCurrentLabel("persistent_range_reuse_miss");
                }
            }

            // Without a local busy result there is nothing to wait for, so one pass ends the call.
            if (
                !sawLocalBusy ||
                    System.currentTimeMillis() >= deadline
            ) {
                return null;
            }

            try {
                long remaining = Math.max(
                    1L,
                    deadline - System.currentTimeMillis()
                );

                Thread.sleep(Math.min(150L, remaining));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }

            if (System.currentTimeMillis() >= deadline) {
                return null;
            }
        }
    }

    /**
     * Builds a factory with default options from appContext. PeerConnectionFactory.initialize must
     * have run first, which initPeerFactory ensures.
     */
    public static PeerConnectionFactory createPeerConnectionFactory() {
        PeerConnectionFactory.Options options =
            new PeerConnectionFactory.Options();

        // The audio module is released once the factory has been built from it; the catalogue
        // only uses data channels.
        JavaAudioDeviceModule audioDeviceModule =
            JavaAudioDeviceModule.builder(appContext).createAudioDeviceModule();

        PeerConnectionFactory factory =
            PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(audioDeviceModule)
                .setAudioEncoderFactoryFactory(new BuiltinAudioEncoderFactoryFactory())
                .setAudioDecoderFactoryFactory(new BuiltinAudioDecoderFactoryFactory())
                .createPeerConnectionFactory();

        audioDeviceModule.release();

        return factory;
    }

    /**
     * Fetches a whole file through mesh reuse from persistent neighbours (peers for which
     * isNearFailureLimit holds), trying idle ones in rate and peer book order with
     * requestMeshReuse. timeoutMs bounds the retrying: while no peer is idle or a busy answer came
     * back, it sleeps 150 ms and scans again. deadlineMs is separate and only sets each request's
     * hedge point. With timeoutMs 0 it makes one pass.
     */
    public static java.io.File downloadFromPersistentPeers(
        Context context,
        CatalogScope scope,
        String hash,
        long expectedTotalBytes,
        ChunkRequestContext chunk,
        ProcessTagRegistry route,
        CacheEntry cache,
        long timeoutMs,
        long deadlineMs) throws java.io.IOException, InterruptedException, JSONException {
        long deadline = System.currentTimeMillis() + Math.max(0L, timeoutMs);

        do {
            String scopeId = scope.scopeId;
            List<String> allPeers = (List<String>) PeerBookStore.listPeers(scopeId);
            List<String> peers = new ArrayList<>();

            for (String it : allPeers) {
                if (isNearFailureLimit(scopeId, it)) {
                    peers.add(it);
                }
            }

            List<String> candidates = new ArrayList<>();

            for (String peer : peers) {
                Boolean flag = knownHashHint(scopeId, peer, hash);
                if (!Boolean.FALSE.equals(flag)) candidates.add(peer);
            }

            List<String> idle = new ArrayList<>();

            for (String peer : candidates) {
                // A peer with a reuse transfer in either direction is skipped, since one transfer
                // per peer and direction is allowed; the skip log shows its current rate.
                if (isRelayIdle(scopeId, peer)) {
                    idle.add(peer);
                } else {
                    String scopeShort = StringsKt.take(scopeId, 12);
                    String peerShort = StringsKt.take(peer, 8);
                    String hashShort = StringsKt.take(hash, 12);
                    PeerRate rate = (PeerRate) peerRates.get(scopedKey(scopeId, peer));
                    long speed;
                    if (rate == null) {
                        speed = 0L;
                    } else {
                        synchronized (rate) {
                            speed = rate.getEwmaBps();
                        }
                    }
                    long speedKiBps = speed / 1024L;

                    Log.d(
                        "CatalogP2P",
                        "persistent_peer_skip_slow" +
                            " scope=" +
                            scopeShort +
                            " peer=" +
                            peerShort +
                            " hash=" +
                            hashShort +
                            " ewmaKiBps=" +
                            speedKiBps
                    );
                }
            }

            // With no idle candidate and time left, the scan repeats after a short sleep.
            if (idle.isEmpty()) {
                if (System.currentTimeMillis() >= deadline) {
                    return null;
                }

                try {
                    long remaining = Math.max(
                        1L,
                        deadline - System.currentTimeMillis()
                    );

                    Thread.sleep(Math.min(150L, remaining));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
                continue;
            }

            boolean sawLocalBusy = false;
            boolean sawRemoteBusy = false;
            List<String> ordered = PeerBookStore.selectPeers(scopeId, new ArrayList<>(idle), idle.size());

            // Position of each peer in the peer book's order, used as a sort key.
            LinkedHashMap<String, Integer> ranks = new LinkedHashMap<>();
            for (int index = 0; index < ordered.size(); index++) {
                ranks.put(ordered.get(index), index);
            }

            List<String> sorted = new ArrayList<>(idle);
            sorted.sort(peerOrder(scopeId, ranks));

            for (String peer : sorted) {
                route.addName(peer);

                if (Boolean.TRUE.equals(knownHashHint(scopeId, peer, hash))) {
                    route.getBlockedNames().add(peer);
                }

                long requestStart = System.nanoTime();

                AttemptResult result = requestMeshReuse(
                    context,
                    scope,
                    peer,
                    hash,
                    expectedTotalBytes,
                    chunk,
                    cache,
                    deadlineMs
                );

                if (result.getFile() != null) {
                    // The whole file counts as one drain sample over the request's duration.
                    long duration = Math.max(
                        1L,
                        (System.nanoTime() - requestStart) / 1_000_000L
                    );

                    peerCooldowns.remove(peer);
                    PeerBookStore.recordSuccess(scopeId, peer);
                    markPeerSeen(peer);

                    recordDrainRate(
                        expectedTotalBytes,
                        duration,
                        scope.scopeId,
                        peer,
                        "full_mesh_reuse"
                    );

                    CatalogP2PRouteStats.logPeerbookDirectRoute(scopeId, peer, hash);

                    String hashShort = StringsKt.take(hash, 12);
                    String peerShort = StringsKt.take(peer, 8);
                    String message = "peer_download_ok" +
                        " hash=" +
                        hashShort +
                        " bytes=" +
                        expectedTotalBytes +
                        " peer=" +
                        peerShort +
                        " route=persistent_peer_drain meshKept=true";

                    Log.i("CatalogP2P", message);

                    return result.getFile();
                }

                if (result.isLocalBusy()) {
                    sawLocalBusy = true;

                    route.setCurrentLabel("persistent_full_local_busy");
                } else if (result.getRetryAfterMs() > 0L) {
                    route.getDisabledNames().add(peer);
                    route.setCurrentLabel("persistent_full_busy");

                    PeerBookStore.markBusy(
                        result.getRetryAfterMs(),
                        scopeId,
                        peer
                    );

                    sawRemoteBusy = true;
                } else if (result.isReuseMiss()) {
                    route.setCurrentLabel("persistent_full_reuse_miss");
                }
            }

            // A retry makes sense only after a busy answer; a plain miss from every peer ends the
            // call.
            if (!sawLocalBusy && !sawRemoteBusy || System.currentTimeMillis() >= deadline) return null;

            try {
                long remaining = Math.max(
                    1L,
                    deadline - System.currentTimeMillis()
                );

                Thread.sleep(Math.min(150L, remaining));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        } while (System.currentTimeMillis() < deadline);

        return null;
    }

    /**
     * Creates a fresh staging file for a resumed download, copies the stored partial into it, and
     * returns it with the resume offset. The offset is the partial's length capped at the expected
     * size: a 300 KiB partial of a 1 MiB file gives 307 200. A missing or empty partial gives
     * offset 0 and an empty staging file. The stored partial stays; resumePartialDownload later
     * decides which file survives.
     */
    public static StagingFile prepareResumeFile(Context context, CacheEntry cache) throws java.io.IOException {
        java.io.File source = cache.getFile();

        long offset = 0L;

        if (source.isFile()) {
            offset = Math.max(0L, Math.min(source.length(), cache.getSize()));
        }

        java.io.File output = java.io.File.createTempFile(
            "peer_resume_",
            ".bin",
            context.getApplicationContext().getCacheDir()
        );

        if (offset > 0L) {
            try (
                java.io.InputStream input =
                    new java.io.BufferedInputStream(
                        new java.io.FileInputStream(source),
                        65536
                    );
                java.io.OutputStream stream =
                    new java.io.BufferedOutputStream(
                        new java.io.FileOutputStream(output, false),
                        65536
                    )
            ) {
                kotlin.io.ByteStreamsKt.copyTo(input, stream, 65536);
            }
        }

        if (offset > 0L) {
            Log.d(
                "CatalogP2P",
                "peer_resume_prepare" +
                    " hash=" +
                    StringsKt.take(cache.getUrl(), 12) +
                    " offset=" +
                    offset +
                    " expected=" +
                    cache.getSize()
            );
        }

        return new StagingFile(output, offset);
    }


    /** Lowercased, 64-hex hashes in order, duplicates dropped, at most limit of them. */
    public static List<String> normalizeHashes(Iterable hashes, int limit) {
        LinkedHashSet<String> out = new LinkedHashSet<>();
        for (Object raw : hashes) {
            if (out.size() >= limit) break;
            if (raw == null) continue;
            String lowered = raw.toString().toLowerCase(Locale.ROOT);
            if (lowered.matches("[a-f0-9]{64}")) out.add(lowered);
        }
        return new ArrayList<>(out);
    }

    /**
     * The valid hashes among the first maxEntries entries of a message's hash array, lowercased,
     * in order, duplicates dropped. Invalid entries count toward maxEntries.
     */
    public static LinkedHashSet<String> hashesIn(JSONArray array, int maxEntries) {
        LinkedHashSet<String> out = new LinkedHashSet<>();
        int count = Math.min(array.length(), maxEntries);
        for (int index = 0; index < count; index++) {
            String hash = array.optString(index, "").toLowerCase(Locale.ROOT);
            if (hash.matches("[a-f0-9]{64}")) out.add(hash);
        }
        return out;
    }

    /**
     * Asks neighbours which of the hashes they hold, in batches of 64, and returns the number of
     * replies collected over all batches, busy ones included. For each batch it registers a
     * ReadinessTracker under a new request id, sends mesh_who_has to up to 24 open neighbours and
     * waits at most 1.5 s for replies delivered by handleWhoHasResponse. The tracker is removed
     * afterwards; its expiry entry stays until expireReservations clears it.
     */
    public static int broadcastWhoHas(CatalogScope scope, List sha256List) {
        try {
            String roomName = scope.scopeId;

            List<String> dedupHashes = normalizeHashes(sha256List, Integer.MAX_VALUE);
            // No valid hash or no open neighbour means no query at all.
            if (dedupHashes.isEmpty() || activeNeighbors(roomName).isEmpty()) return 0;

            List<List<String>> chunks = CollectionsKt.chunked(dedupHashes, WHO_HAS_BATCH_SIZE);
            int sent = 0;
            for (List<String> chunk : chunks) {
                Object originResult;
                try {
                    originResult = getLocalPeerId();
                } catch (Throwable e) {
                    originResult = kotlin.ResultKt.createFailure(e);
                }
                if (originResult instanceof kotlin.Result.Failure) {
                    originResult = null;
                }
                String originPeerId = (String) originResult;
                if (originPeerId == null) continue;

                // Neighbours of this scope that may receive the query, at most 24.
                List<String> fanoutPeers = new ArrayList<>();
                // findMeshLink rechecks each neighbour, since a channel may have closed since the
                // list was built.
                for (String neighborPeer : activeNeighbors(roomName)) {
                    if (fanoutPeers.size() >= 24) break;
                    if (findMeshLink(roomName, neighborPeer) != null) fanoutPeers.add(neighborPeer);
                }
                if (fanoutPeers.isEmpty()) continue;

                List<String> chunkHashes = normalizeHashes(chunk, WHO_HAS_BATCH_SIZE);
                if (chunkHashes.isEmpty()) continue;

                // Lapsed entries of earlier queries are cleared before this one is registered.
                expireReservations(System.currentTimeMillis());
                String requestId = UUID.randomUUID().toString();
                String reqKey = scopedKey(roomName, requestId);
                long expiresAt = System.currentTimeMillis() + 20000L;
                ReadinessTracker tracker = new ReadinessTracker();

                expiryTimes.put(reqKey, expiresAt);
                pendingReplies.put(reqKey, tracker);
                // Reach shrinks with fan-out: fewer than 12 neighbours get ttl 3, 12 or more get
                // ttl 2.
                int ttl = fanoutPeers.size() < 12 ? 3 : 2;
                JSONArray hashes = new JSONArray();
                for (String hash : chunkHashes) hashes.put(hash);
                JSONObject body = new JSONObject()
                        .put("op", WHO_HAS_MESH_OP)
                        .put("version", 1)
                        .put("scope", roomName)
                        .put("request_id", requestId)
                        .put("origin_peer_id", originPeerId)
                        .put("ttl", ttl)
                        .put("hashes", hashes);
                try {
                    int chunkSentToCount = 0;
                    for (String peerId : fanoutPeers) {
                        if (sendMeshJson(roomName, peerId, body)) chunkSentToCount++;
                    }
                    Log.d(TAG, "who_has_begin"
                            + " scope=" + StringsKt.take(roomName, 12)
                            + " request=" + StringsKt.take(requestId, 8)
                            + " hashes=" + chunkHashes.size()
                            + " neighbors=" + chunkSentToCount
                            + " ttl=" + ttl
                            + " fanout=6"
                            + " peerbook=" + PeerBookStore.getPeerStats(roomName).known);
                    if (chunkSentToCount > 0) {
                        // The wait is skipped when no neighbour accepted the message.
                        tracker.getReadyLatch().await(1500L, TimeUnit.MILLISECONDS);
                    }
                    // Replies are counted after the wait even when it timed out; available counts
                    // non-busy replies and is only logged.
                    Collection collection = tracker.getReplies().values();
                    List<WhoHasReply> replies = CollectionsKt.toList(collection);
                    int availableCount = 0;
                    for (WhoHasReply reply : replies) {
                        if (!reply.isBusy()) availableCount++;
                    }
                    Log.d(TAG, "who_has_done"
                            + " scope=" + StringsKt.take(roomName, 12)
                            + " request=" + StringsKt.take(requestId, 8)
                            + " replies=" + replies.size()
                            + " available=" + availableCount
                            + " hashes=" + chunkHashes.size());
                    sent += replies.size();
                } finally {
                    pendingReplies.remove(reqKey, tracker);
                }
            }
            return sent;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Joins scope and id with '|': scope s1 and peer p9 give s1|p9. The per-peer and per-request
     * maps here use this form.
     */
    public static String scopedKey(String scope, String reqId) {
        return scope + "|" + reqId;
    }

    /**
     * Waits, polling every 8 ms, until the channel's send buffer is empty, and returns true only
     * if the channel is still open then. It returns false when the channel leaves OPEN or the
     * timeout passes first.
     */
    public static boolean awaitChannelOpen(DataChannel dc, long timeoutMs)
            throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (dc.bufferedAmount() > 0) {
            if (dc.state() != DataChannel.State.OPEN) return false;
            if (System.nanoTime() >= deadline) return false;
            Thread.sleep(8);
        }
        return dc.state() == DataChannel.State.OPEN;
    }

    /**
     * The recovery worker (CallbackDispatchTask kind 0 of the first commit): builds the replacement
     * outside ackLock, then rotates only while the stale factory is still current, keeping the
     * retired factory in pendingSends (by generation); it clears closing and this task's latch, and
     * opens the latch after the lock is dropped, also when building fails.
     */
    public static void rotatePeerFactory(CountDownLatch started, PeerFactory retired, long recoveryId, String reason) {
        try {
            // The native build runs before ackLock is taken, so a slow build does not block
            // initPeerFactory or recoverPeerFactory.
            PeerConnectionFactory replacement = createPeerConnectionFactory();
            long newGeneration;
            synchronized (ackLock) {
                PeerFactory current = peerFactory;
                // If another task already swapped the stale factory, 0 marks the replacement as unused.
                if (current == null || current.generation != retired.generation) {
                    newGeneration = 0L;
                } else {
                    newGeneration = ackCounter.incrementAndGet();
                    // The retired factory is kept in pendingSends under its generation rather than
                    // disposed here.
                    pendingSends.put(retired.generation, retired.factory);
                    peerFactory = new PeerFactory(newGeneration, replacement);
                    // Cleared only if it still names the stale generation, so a newer value survives.
                    factoryGeneration.compareAndSet(retired.generation, 0L);
                }
                closing.set(false);
                // A newer rotation may have installed its own latch.
                if (startupLatch == started) {
                    startupLatch = null;
                }
            }
            // The latch opens after the lock is released, so tryStartPeerFactory waiters find the
            // new factory in place when they wake.
            started.countDown();
            if (newGeneration > 0L) {
                Log.w(TAG, "peer_factory_generation_rotated oldGen=" + retired.generation + " newGen=" + newGeneration
                        + " recovery=" + recoveryId + " reason=" + reason + " retired=" + pendingSends.size());
            } else {
                PeerFactory current = peerFactory;
                Log.d(TAG, "peer_factory_replacement_unused staleGen=" + retired.generation + " recovery=" + recoveryId
                        + " currentGen=" + (current == null ? 0L : current.generation));
            }
        } catch (Throwable e) {
            synchronized (ackLock) {
                closing.set(false);
                if (startupLatch == started) {
                    startupLatch = null;
                }
            }
            started.countDown();
            String message = e.getMessage();
            Log.e(TAG, "peer_factory_generation_recovery_failed staleGen=" + retired.generation + " recovery=" + recoveryId
                    + " reason=" + reason + " error=" + e.getClass().getSimpleName() + ":" + (message == null ? "" : message));
        }
    }

    /**
     * Creates the first factory once. The outer check lets later calls return without the lock;
     * PeerConnectionFactory.initialize runs once per process (enabled). Generations start at 1
     * from ackCounter, so a factoryGeneration of 0 marks no generation as poisoned.
     */
    public static void initPeerFactory(Context context) {
        if (peerFactory != null) return;
        synchronized (ackLock) {
            if (peerFactory != null) return;
            if (!enabled) {
                PeerConnectionFactory.initialize(
                        PeerConnectionFactory.InitializationOptions.builder(context.getApplicationContext())
                                .createInitializationOptions());
                enabled = true;
            }
            long gen = ackCounter.incrementAndGet();
            PeerConnectionFactory factory = createPeerConnectionFactory();
            peerFactory = new PeerFactory(gen, factory);
            factoryGeneration.set(0);
            Log.i(TAG, "peer_factory_generation_ready generation=" + gen + " reason=initial");
        }
    }


    /**
     * Fetches a whole file from peers reachable over the mesh, directly or through a relay.
     * Candidates come from collectPeerRoutes; when none is confirmed to hold the hash, a who_has
     * query refreshes them. A direct idle neighbour is first tried by channel reuse; otherwise, or
     * after a reuse failure other than busy or miss, a new WebRTC session is signalled through the
     * route and resumes from the stored partial. Busy answers lead to up to two more rounds after
     * a 2 to 5 s wait.
     */
    public static File fetchViaMesh(Context context, CatalogScope scope, String hash, long expectedBytes,
                                    ChunkRequestContext chunk, ProcessTagRegistry tags, CacheEntry entry,
                                    long deadlineMs, int round)
            throws IOException, InterruptedException, JSONException {
        if (System.currentTimeMillis() >= deadlineMs) return null;
        String localId;
        try {
            localId = getLocalPeerId();
        } catch (Throwable ex) {
            localId = null;
        }
        if (localId == null) return null;
        // The same hash serves as lookup key and as the hash whose confirmation marks a route
        // verified.
        List<PeerRoute> candidates = collectPeerRoutes(scope, hash, hash);
        boolean anyPreferred = false;
        for (PeerRoute candidate : candidates) {
            if (candidate.verified) {
                anyPreferred = true;
                break;
            }
        }
        int discoveryReplies = 0;
        // Discovery runs only when no route is confirmed and some neighbour is open to ask.
        if (!anyPreferred) {
            List<String> neighbors = activeNeighbors(scope.scopeId);
            if (!neighbors.isEmpty()) {
                discoveryReplies = broadcastWhoHas(scope, CollectionsKt.listOf(hash));
                candidates = collectPeerRoutes(scope, hash, hash);
            }
        }
        for (PeerRoute candidate : candidates) {
            String peerId = candidate.peerId;
            if (candidate.verified) {
                tags.getBlockedNames().add(peerId);
            }
        }
        if (candidates.isEmpty()) {
            String scopeTail = StringsKt.take(scope.scopeId, 12);
            String hashTail = StringsKt.take(hash, 12);
            List<String> neighborsSnap = activeNeighbors(scope.scopeId);
            Log.d("CatalogP2P", "mesh_peer_none scope=" + scopeTail + " hash=" + hashTail +
                    " neighbors=" + neighborsSnap.size() + " discoveryReplies=" + discoveryReplies);
            return null;
        }
        long nextRetryMs = Long.MAX_VALUE;
        for (PeerRoute candidate : candidates) {
            String peerId = candidate.peerId;
            String relayPeerId = candidate.routeId;
            boolean peerHasHash = candidate.verified;
            // Each candidate checks the caller's deadline first and stops with
            // origin_hedge_deadline once it has passed.
            if (System.currentTimeMillis() >= deadlineMs) {
                tags.recordMissReason("origin_hedge_deadline");
                return null;
            }
            tags.addName(peerId);
            if (peerHasHash) tags.getBlockedNames().add(peerId);
            PeerBookStore.recordContact(scope.scopeId, peerId);
            // The else branch below is a direct neighbour whose link carries another reuse
            // transfer; that peer is skipped and logged with its rate.
            if (!peerId.equals(relayPeerId) || findMeshLink(scope.scopeId, peerId) == null
                    || isRelayIdle(scope.scopeId, peerId)) {
                if (peerId.equals(relayPeerId) && findMeshLink(scope.scopeId, peerId) != null) {
                    tags.getAllowedNames().add(peerId);
                    tags.getPinnedNames().add(peerId);
                    long reuseStartNs = System.nanoTime();
                    AttemptResult reuseResult = requestMeshReuse(context, scope, peerId, hash,
                            expectedBytes, chunk, entry, deadlineMs);
                    if (reuseResult.getFile() != null) {
                        long reuseMs = (System.nanoTime() - reuseStartNs) / 1_000_000L;
                        if (reuseMs < 1) reuseMs = 1;
                        peerCooldowns.remove(peerId);
                        PeerBookStore.recordSuccess(scope.scopeId, peerId);
                        markPeerSeen(peerId);
                        recordDrainRate(expectedBytes, reuseMs, scope.scopeId, peerId, "full_mesh_reuse");
                        CatalogP2PRouteStats.logPeerbookDirectRoute(scope.scopeId, peerId, hash);
                        String hashTail2 = StringsKt.take(hash, 12);
                        String peerTail2 = StringsKt.take(peerId, 8);
                        Log.i("CatalogP2P", "peer_download_ok hash=" + hashTail2 + " bytes=" + expectedBytes +
                                " peer=" + peerTail2 + " route=mesh_channel_reuse");
                        return reuseResult.getFile();
                    }
                    // Local busy, remote busy and a reuse miss each move on to the next candidate;
                    // the two busy cases also shorten the retry round's wait.
                    if (reuseResult.isLocalBusy()) {
                        nextRetryMs = Math.min(nextRetryMs, 2000L);
                        tags.recordMissReason("mesh_reuse_local_busy");
                        continue;
                    }
                    if (reuseResult.getBusyMs() > 0) {
                        nextRetryMs = Math.min(nextRetryMs, reuseResult.getBusyMs());
                        tags.getStalePeers().add(peerId);
                        tags.recordMissReason("busy");
                        PeerBookStore.markBusy(reuseResult.getBusyMs(), scope.scopeId, peerId);
                        continue;
                    }
                    if (reuseResult.isMiss()) {
                        tags.recordMissReason("mesh_reuse_miss");
                        String reuseScopeTail = StringsKt.take(scope.scopeId, 12);
                        String reusePeerTail = StringsKt.take(peerId, 8);
                        String reuseHashTail = StringsKt.take(hash, 12);
                        Log.d("CatalogP2P", "mesh_reuse_miss scope=" + reuseScopeTail +
                                " peer=" + reusePeerTail + " hash=" + reuseHashTail);
                        continue;
                    }
                }
                String transferId = UUID.randomUUID().toString();
                // The session writes into a staging copy of the stored partial and resumes at its
                // offset.
                StagingFile staging = prepareResumeFile(context, entry);
                File partFile = staging.getFile();
                // 2816 marks the constructor arguments that keep their default values
                DownloadSession session = new DownloadSession(
                        scope, peerId, transferId, hash.toLowerCase(Locale.ROOT),
                        expectedBytes, partFile, chunk, staging.getOffset(),
                        0L, 0L, new MeshSignalRoute(relayPeerId), 2816);
                activeLinks.put(transferId, session);
                long meshStartNs = System.nanoTime();
                boolean keptAlive = false;
                boolean resumeAttempted = false;
                boolean peerDone = false;
                File recovered = null;
                try {
                    String scopeTail = StringsKt.take(scope.scopeId, 12);
                    String hashTail = StringsKt.take(hash, 12);
                    String peerTail = StringsKt.take(peerId, 8);
                    String relayTail = StringsKt.take(relayPeerId, 8);
                    Log.i("CatalogP2P", "mesh_fetch_attempt scope=" + scopeTail + " hash=" + hashTail + " peer=" + peerTail + " via=" + relayTail + " hashConfirmed=" + peerHasHash);
                    boolean started = tryStartPeerFactory(session);
                    // Success needs the session to finish before the deadline and the staging file
                    // to have exactly the expected size; otherwise its bytes go to
                    // resumePartialDownload, which may still complete the file.
                    boolean directDone = started && session.monitorTransfer(deadlineMs, true)
                            && partFile.isFile() && partFile.length() == expectedBytes;
                    peerDone = directDone;
                    if (!peerDone) {
                        File resumed = resumePartialDownload(entry, staging, session.getFailureReason());
                        resumeAttempted = true;
                        if (resumed != null) {
                            peerDone = true;
                            String hashTail2 = StringsKt.take(hash, 12);
                            String peerTail2 = StringsKt.take(peerId, 8);
                            Log.i("CatalogP2P", "peer_resume_recovered hash=" + hashTail2 + " peer=" + peerTail2 +
                                    " bytes=" + expectedBytes + " route=peerbook_direct");
                        }
                    }
                    if (peerDone) {
                        peerCooldowns.remove(peerId);
                        PeerBookStore.recordSuccess(scope.scopeId, peerId);
                        markPeerSeen(peerId);
                        // only a transfer that finished directly can keep its mesh channel
                        keptAlive = directDone && session.isMeshKept();
                        if (keptAlive) {
                            long keptMs = (System.nanoTime() - meshStartNs) / 1_000_000L;
                            if (keptMs < 1) keptMs = 1;
                            recordDrainRate(expectedBytes, keptMs, scope.scopeId, peerId, "peerbook_direct_bootstrap");
                        }
                        CatalogP2PRouteStats.logPeerbookDirectRoute(scope.scopeId, peerId, hash);
                        String hashTail2 = StringsKt.take(hash, 12);
                        String peerTail2 = StringsKt.take(peerId, 8);
                        String relayTail2 = StringsKt.take(relayPeerId, 8);
                        Log.i("CatalogP2P", "peer_download_ok hash=" + hashTail2 + " bytes=" + expectedBytes +
                                " peer=" + peerTail2 + " route=peerbook_direct via=" + relayTail2 +
                                " meshKept=" + keptAlive);
                        return partFile;
                    } else {
                        Long retryMs = session.getBusyRetryAfterMs();
                        if (retryMs != null) {
                            nextRetryMs = Math.min(nextRetryMs, retryMs);
                            PeerBookStore.markBusy(retryMs, scope.scopeId, peerId);
                            String peerTail4 = StringsKt.take(peerId, 8);
                            String relayTail4 = StringsKt.take(relayPeerId, 8);
                            String hashTail4 = StringsKt.take(hash, 12);
                            Log.i("CatalogP2P", "mesh_peer_busy peer=" + peerTail4 + " via=" + relayTail4 + " retryAfterMs=" + retryMs + " hash=" + hashTail4);
                        } else {
                            String reason = session.getFailureReason();
                            // Hedge failures come from the caller's timing and local startup
                            // failures from this node, so neither counts against the peer.
                            if (Objects.equals(reason, "origin_hedge_deadline")
                                    || Objects.equals(reason, "origin_hedge_slow_rate")) {
                                tags.recordMissReason(reason);
                                String scopeTail4 = StringsKt.take(scope.scopeId, 12);
                                String peerTail4 = StringsKt.take(peerId, 8);
                                String hashTail4 = StringsKt.take(hash, 12);
                                String relayTail4 = StringsKt.take(relayPeerId, 8);
                                Log.d("CatalogP2P", "peer_quality_ignored scope=" + scopeTail4 + " peer=" + peerTail4 +
                                        " hash=" + hashTail4 + " route=mesh via=" + relayTail4 +
                                        " reason=" + reason + " owner=origin_hedge");
                            } else if (session.isStartupFailed()) {
                                String scopeTail4 = StringsKt.take(scope.scopeId, 12);
                                String peerTail4 = StringsKt.take(peerId, 8);
                                String hashTail4 = StringsKt.take(hash, 12);
                                String relayTail4 = StringsKt.take(relayPeerId, 8);
                                Log.d("CatalogP2P", "peer_quality_ignored scope=" + scopeTail4 + " peer=" + peerTail4 +
                                        " hash=" + hashTail4 + " route=mesh via=" + relayTail4 +
                                        " reason=" + reason + " owner=local_startup");
                            } else {
                                String scopeTail4 = StringsKt.take(scope.scopeId, 12);
                                String peerTail4 = StringsKt.take(peerId, 8);
                                String hashTail4 = StringsKt.take(hash, 12);
                                String relayTail4 = StringsKt.take(relayPeerId, 8);
                                Log.d("CatalogP2P", "peer_quality_failure scope=" + scopeTail4 + " peer=" + peerTail4 +
                                        " hash=" + hashTail4 + " route=mesh via=" + relayTail4 + " reason=" + reason);
                                PeerBookStore.recordFailure(scope.scopeId, peerId);
                                peerCooldowns.put(peerId, System.currentTimeMillis());
                            }
                        }
                    }
                } catch (Exception ex) {
                    // An exception counts against the peer unless the failure was in local
                    // startup.
                    if (!session.isStartupFailed()) {
                        PeerBookStore.recordFailure(scope.scopeId, peerId);
                        peerCooldowns.put(peerId, System.currentTimeMillis());
                    }
                    String scopeTail4 = StringsKt.take(scope.scopeId, 12);
                    String hashTail4 = StringsKt.take(hash, 12);
                    String peerTail4 = StringsKt.take(peerId, 8);
                    String relayTail4 = StringsKt.take(relayPeerId, 8);
                    boolean localStartup = session.isStartupFailed();
                    String exceptionType = ex.getClass().getSimpleName();
                    String exceptionMsg = ex.getMessage();
                    if (exceptionMsg == null) {
                        exceptionMsg = "";
                    }
                    Log.d("CatalogP2P", "mesh_fetch_failed scope=" + scopeTail4 + " hash=" + hashTail4 +
                            " peer=" + peerTail4 + " via=" + relayTail4 +
                            " local=" + localStartup + " error=" + exceptionType + ":" + exceptionMsg);
                } finally {
                    activeLinks.remove(transferId);
                    if (!peerDone) {
                        session.abortTransfer("mesh_fetch_failed");
                        // On the exception path the staging bytes were not yet salvaged, so
                        // resumePartialDownload runs here.
                        if (!resumeAttempted) {
                            recovered = resumePartialDownload(entry, staging, session.getFailureReason());
                        }
                    }
                    if (!keptAlive) {
                        ioExecutor.execute(session::dispose);
                    }
                }
                // A late salvage that completed the file is treated as a success for the peer.
                if (recovered != null) {
                    peerCooldowns.remove(peerId);
                    PeerBookStore.recordSuccess(scope.scopeId, peerId);
                    markPeerSeen(peerId);
                    CatalogP2PRouteStats.logPeerbookDirectRoute(scope.scopeId, peerId, hash);
                    Log.i("CatalogP2P", "peer_resume_recovered hash=" + StringsKt.take(hash, 12) +
                            " peer=" + StringsKt.take(peerId, 8) + " bytes=" + expectedBytes +
                            " route=peerbook_direct_late");
                    return recovered;
                }
                tags.recordAttempt(peerId, session.bytesReceived(), session.durationMs(), session.latencyMs(),
                        session.isStartupFailed(), session.getFailureReason());
                if (session.getBusyRetryAfterMs() != null) {
                    tags.getStalePeers().add(peerId);
                    tags.recordMissReason("busy");
                }
            } else {
                // persistent peer with an active link that is too slow to use
                String scopeTail = StringsKt.take(scope.scopeId, 12);
                String peerTail = StringsKt.take(peerId, 8);
                String hashTail = StringsKt.take(hash, 12);
                long rateBps = 0L;
                PeerRate rate = (PeerRate) peerRates.get(scopedKey(scope.scopeId, peerId));
                if (rate != null) {
                    synchronized (rate) {
                        rateBps = rate.getEwmaBps();
                    }
                }
                Log.d("CatalogP2P", "persistent_peer_skip_slow scope=" + scopeTail + " peer=" + peerTail +
                        " hash=" + hashTail + " ewmaKiBps=" + (rateBps / 1024L));
            }
        }
        // Round 0 may retry as round 1 and round 1 as round 2, so at most three passes run.
        // Example: a busy hint of 1200 ms waits 2000 ms and 9000 ms waits 5000 ms, both cut to the
        // time left before deadlineMs.
        if (nextRetryMs != Long.MAX_VALUE && round < 2) {
            long remaining = deadlineMs - System.currentTimeMillis();
            if (remaining <= 0) return null;
            long wait = Math.min(RangesKt.coerceIn(nextRetryMs, 2_000L, 5_000L), remaining);
            String hashTail = StringsKt.take(scope.scopeId, 12);
            String hashTail2 = StringsKt.take(hash, 12);
            Log.d("CatalogP2P", "mesh_busy_retry scope=" + hashTail + " hash=" + hashTail2 + " round=" + (round + 1) + " waitMs=" + wait);
            Thread.sleep(wait);
            return fetchViaMesh(context, scope, hash, expectedBytes, chunk, tags, entry, deadlineMs, round + 1);
        } else {
            return null;
        }
    }


    /** Resolves the peers that can serve the given hash, best first, at most 24. */
    public static final List collectPeerRoutes(CatalogScope session, String hash, String variant) {
        String scope = session.scopeId;
        Iterable peerIds = PeerBookStore.selectRequestPeers(scope, Collections.singleton(hash));
        ArrayList routes = new ArrayList<>();
        for (String peerId : (Iterable<String>) peerIds) {
            MeshNeighbor peer = findMeshLink(scope, peerId);
            PeerRoute route = null;
            String routeId;
            // The route is the peer itself when directly linked, else its peer book relay if that
            // relay's link is open; peers with neither are dropped.
            if (peer != null) {
                routeId = peerId;
            } else {
                String alias = PeerBookStore.findViaPeer(scope, peerId);
                if (alias != null) {
                    MeshNeighbor aliasPeer = findMeshLink(scope, alias);
                    if (aliasPeer != null) {
                        routeId = aliasPeer.getPeerId();
                    } else {
                        routeId = null;
                    }
                } else {
                    routeId = null;
                }
            }
            if (routeId != null) {
                Boolean verified = knownHashHint(scope, peerId, variant);
                route = new PeerRoute(peerId, routeId, Objects.equals(verified, Boolean.TRUE));
            }
            if (route != null) {
                routes.add(route);
            }
        }
        // Sorting comes before the cut to 24, so the best-ranked routes are the ones kept.
        // Verified routes first; the sort is stable, so the peer book's order stays within each group.
        return CollectionsKt.take(CollectionsKt.sortedWith(routes, (Comparator<PeerRoute>) (a, b) -> Boolean.compare(b.verified, a.verified)), 24);
    }

    /** Collects at most 16 distinct peer ids, in order of preference. */
    public static final List selectPeerIds(LinkedHashSet preferred, LinkedHashMap raceSlots, LinkedHashSet extra) {
        // Order is preferred first, then the peers of active race slots, then extra; the
        // LinkedHashSet keeps each id at its first position. Once 16 ids are collected, later
        // groups add nothing. downloadFromPeers passes the result to claimPeer as the ids to
        // avoid.
        AbstractCollection selected = new LinkedHashSet<>();
        List preferredList = CollectionsKt.toList(preferred);
        Iterator iterator = preferredList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            String peerId = (String) iterator.next();
            if (selected.size() < 16) {
                selected.add(peerId);
            }
        }
        Collection slots = raceSlots.values();
        for (ConnectionRaceCandidate slot : (Collection<ConnectionRaceCandidate>) slots) {
            if (selected.size() < 16) {
                selected.add(slot.getClaim().getPeerId());
            }
        }
        for (String peerId : (LinkedHashSet<String>) extra) {
            if (selected.size() < 16) {
                selected.add(peerId);
            }
        }
        return CollectionsKt.toList(selected);
    }

    /** Releases a connection race slot once and records how the peer behaved. */
    public static final void releaseRaceSlot(HashSet releasedKeys, LinkedHashMap raceSlots, ProcessTagRegistry stats,
            CatalogScope session, String hash, kotlin.jvm.internal.Ref.IntRef budget, ConnectionRaceCandidate slot, String closeReason,
            boolean forceNeutral) {
        // releasedKeys turns a second release of the same connection into a no-op.
        if (!releasedKeys.add(slot.getConnectionId())) {
            return;
        }
        raceSlots.remove(slot.getConnectionId());
        DownloadSession connection = slot.getLink();
        String peerId = slot.getClaim().getPeerId();
        // A close reason already set on the session wins over the one passed in.
        if (closeReason != null && !connection.hasCloseReason()) {
            connection.setCloseReason(closeReason);
        }
        String reason = connection.getFailureReason();
        boolean localStartup = connection.isStartupFailed();
        Long busyUntil = connection.getBusyRetryAfterMs();
        stats.recordAttempt(peerId, connection.bytesReceived(), connection.durationMs(), connection.latencyMs(),
                localStartup, reason);
        // Lost races, silent replacements, the hedge deadline and local startup failures start out
        // neutral, as does any forced release.
        boolean neutral = forceNeutral || localStartup || reason.equals("connection_race_lost")
                || reason.equals("connection_race_silent_replace") || reason.equals("origin_hedge_deadline");
        if (busyUntil != null) {
            stats.busyPeers().add(peerId);
            stats.addOutcome("busy");
            String scope = session.scopeId;
            PeerBookStore.markBusy(busyUntil, scope, peerId);
        } else if (localStartup) {
            stats.ignoredPeers().add(peerId);
            stats.addOutcome(reason);
            String shortScope = StringsKt.take(session.scopeId, 12);
            String shortPeer = StringsKt.take(peerId, 8);
            String shortHash = StringsKt.take(hash, 12);
            Log.d("CatalogP2P",
                    new StringBuilder().append("peer_quality_ignored scope=").append(shortScope).append(" peer=").append(shortPeer).append(" hash=").append(shortHash).append(" route=server reason=").append(reason).append(" owner=local_startup dynamic=true").toString());
        } else if (reason.equals("connection_race_silent_replace")) {
            stats.addOutcome(reason);
            String shortScope = StringsKt.take(session.scopeId, 12);
            String shortPeer = StringsKt.take(peerId, 8);
            String shortHash = StringsKt.take(hash, 12);
            Log.d("CatalogP2P",
                    new StringBuilder().append("peer_quality_ignored scope=").append(shortScope).append(" peer=").append(shortPeer).append(" hash=").append(shortHash).append(" route=server reason=").append(reason).append(" owner=race_selection").toString());
        } else if (!reason.equals("connection_race_lost") && !reason.equals("origin_hedge_deadline")
                && !reason.equals("origin_hedge_slow_rate") && !reason.equals("origin_hedge_stalled")) {
            // Any other reason is a real failure: it clears neutral and, unless isTransientFailure
            // holds, puts the peer on cooldown and records a failure. Lost races and the hedge
            // reasons match no branch and keep their neutral value.
            stats.addOutcome(reason);
            if (!isTransientFailure(peerId, reason)) {
                Long now = System.currentTimeMillis();
                peerCooldowns.put(peerId, now);
                PeerBookStore.recordFailure(session.scopeId, peerId);
            }
            neutral = false;
        }
        warmLinks.remove(slot.getConnectionId());
        activeLinks.remove(slot.getConnectionId(), connection);
        if (!connection.hasCloseReason()) {
            connection.setCloseReason("connection_race_retired");
        }
        // Disposal runs on ioExecutor and the temp file is deleted, so a released slot leaves
        // nothing on disk.
        PeerCatalog.ioExecutor.execute(connection::dispose);
        try {
            slot.getTarget().delete();
        } catch (Throwable ignored) {}
        PeerClaim target = slot.getClaim();
        signalStateChanged();
        final boolean neutralRelease = neutral;
        // The lease is released on serialExecutor with neutral passed as both the success and the
        // neutral flag.
        PeerCatalog.serialExecutor.execute(() -> releaseClaim(session, target, hash, neutralRelease, neutralRelease, reason));
        String shortHash = StringsKt.take(hash, 12);
        String shortPeer = StringsKt.take(peerId, 8);
        int active = raceSlots.size();
        int claimsUsed = budget.element;
        Log.d("CatalogP2P",
                new StringBuilder().append("peer_connection_race_slot_released hash=").append(shortHash).append(" peer=").append(shortPeer).append(" reason=")
                .append(reason).append(" neutral=").append(neutral).append(" active=").append(active)
                .append("/8 claimsUsed=").append(claimsUsed).toString());
    }

    /** Activates (or refreshes) the session described by the config; returns null if it is unusable. */
    public final CatalogScope activateSession(Context context, PeerSettings config, boolean forceFull) {
        boolean enabled = config.enabled;
        String peerId = null;
        // A usable config needs enabled, a ticket, a scope and an expiry more than 30 s ahead;
        // expiresAt is in seconds.
        if (enabled && !StringsKt.isBlank(config.ticket) && !StringsKt.isBlank(config.scope)
                && config.expiresAt > System.currentTimeMillis() / 1000L + 30L) {
            Context applicationContext = context.getApplicationContext();
            appContext = applicationContext;
            PeerBookStore.appContext = applicationContext.getApplicationContext();
            CatalogPeerSnapshots.ensureDirectories(applicationContext);
            // Offers (handleSignal) and fetches (tryStartPeerFactory) are refused while no factory
            // exists, so it is built once a session is usable. Without WebRTC the session still
            // serves the tracker.
            try {
                initPeerFactory(applicationContext);
            } catch (Throwable e) {
                Log.w(TAG, "peer_factory_init_failed error=" + e.getClass().getSimpleName() + ":" + e.getMessage());
            }
            // The peer id is created once per install: a stored id of 16 to 64 lowercase hex
            // digits and hyphens is reused, otherwise a new UUID, 36 such characters, is stored.
            if (localPeerId == null) {
                synchronized (this) {
                    if (localPeerId == null) {
                        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("vegeta_catalog_peer_distribution",
                                0);
                        String stored = sharedPreferences.getString("peer_id_v1", null);
                        if (stored != null) {
                            Pattern pattern = Pattern.compile("[a-f0-9-]{16,64}");
                            if (pattern.matcher(stored).matches()) {
                                peerId = stored;
                            }
                            // A malformed stored id is replaced by a fresh one.
                            if (peerId == null) {
                                peerId = UUID.randomUUID().toString();
                                sharedPreferences.edit().putString("peer_id_v1", peerId).apply();
                            }
                        } else {
                            peerId = UUID.randomUUID().toString();
                            sharedPreferences.edit().putString("peer_id_v1", peerId).apply();
                        }
                        localPeerId = peerId;
                    }
                }
            }
            ConcurrentHashMap sessionMap = PeerCatalog.sessions;
            CatalogScope previous = (CatalogScope) sessionMap.get(config.scope);
            int reusePrevious;
            // An existing full-capable session keeps its token, expiry and ICE servers unless a
            // full refresh is forced; its announced hashes are always carried over.
            if (previous != null && previous.fullCapable && !forceFull) {
                reusePrevious = 1;
            } else {
                reusePrevious = 0;
            }
            String token;
            if (reusePrevious != 0) {
                token = previous.token;
            } else {
                token = config.ticket;
            }
            String scope = config.scope;
            long expiresAt;
            if (reusePrevious != 0) {
                expiresAt = previous.expiresAt;
            } else {
                expiresAt = config.expiresAt;
            }
            List iceServers;
            if (reusePrevious != 0) {
                iceServers = previous.iceServers;
            } else {
                iceServers = config.stunUrls;
                // An empty STUN list falls back to a public STUN server.
                if (iceServers.isEmpty()) {
                    iceServers = CollectionsKt.listOf("stun:stun.l.google.com:19302");
                }
            }
            boolean fullCapable = forceFull || previous != null && previous.fullCapable;
            CatalogScope session = new CatalogScope(token, scope, expiresAt, iceServers, true, fullCapable);
            if (previous != null) {
                Set previousHashes = previous.announcedHashes;
                if (previousHashes != null) {
                    session.announcedHashes.addAll((Collection) previousHashes);
                }
            }
            sessionMap.put(session.scopeId, session);
            Object lock = pollLock;
            long floor;
            schedule: {
                synchronized (lock) {
                    boolean empty = sessionMap.isEmpty();
                    floor = 0L;
                    if (!empty) {
                        if (pollRunning) {
                            pollRequested = true;
                        } else {
                            long currentTimeMillis = System.currentTimeMillis();
                            Future future = pollFuture;
                            // This repeats schedulePoll, except that a pending poll that is
                            // already due is left in place.
                            if (future != null && !future.isCancelled() && !future.isDone()) {
                                // A pending poll that is already due is left alone.
                                if (pollDueAt <= currentTimeMillis) {
                                    break schedule;
                                }
                                future.cancel(false);
                            }
                            schedulePollIn(0L);
                        }
                    }
                }
            }
            String shortScope = StringsKt.take(session.scopeId, 12);
            boolean persistent = session.persistent;
            boolean sessionFullCapable = session.fullCapable;
            // A negative remaining lifetime is logged as 0.
            long expiresInSec = session.expiresAt - System.currentTimeMillis() / 1000L;
            Log.i("CatalogP2P",
                    "session_active scope=" + shortScope + " persistent=" + persistent + " fullCapable=" + sessionFullCapable
                    + " expiresInSec=" + (expiresInSec >= 0L ? expiresInSec : floor) + " hashes=" + session.announcedHashes.size());
            return session;
        }
        return null;
    }


    /**
     * Fetches a whole file within an 8 s budget, in stages: a verified complete partial returns at
     * once; then persistent neighbours (one pass), mesh routes, persistent neighbours again, and a
     * race of up to 8 tracker-claimed connections; leftover budget goes to one more wait on
     * persistent neighbours. Each stage returns the first file it gets. On failure it logs a
     * classification of why no peer delivered and returns null, with partial bytes left in
     * preserveFile.
     */
    public static File downloadFromPeers(
            Context context,
            CatalogScope request,
            String expectedHash,
            long expectedSizeBytes,
            ChunkRequestContext chunkContext,
            CacheEntry preserveFile
    )
            throws IOException, InterruptedException, JSONException {
        if (expectedSizeBytes <= 0) {
            return null;
        }
        extendExpiry(request);
        String scopeId = request.scopeId;
        ProcessTagRegistry stats = new ProcessTagRegistry();
        long started = System.currentTimeMillis();
        long fullBudgetDeadline = started + 8000L;
        long partialStartBytes = preserveFile.getFile().isFile() ? preserveFile.getFile().length() : 0L;

        // A partial of full size is verified against the hash; a mismatch or a failing check
        // replaces it with an empty temp file, so the stages below start clean.
        if (partialStartBytes != expectedSizeBytes && partialStartBytes > 0L) {
            Log.i("CatalogP2P", "peer_resume_available hash=" + StringsKt.take(expectedHash, 12) + " bytes=" + partialStartBytes + " expected=" + expectedSizeBytes);
        } else if (partialStartBytes == expectedSizeBytes) {
            Object verifyResult;
            try {
                verifyResult = CatalogPeerSnapshots.verifyFileHash(preserveFile.getFile(), expectedHash, expectedSizeBytes);
            } catch (Throwable verifyError) {
                verifyResult = kotlin.ResultKt.createFailure(verifyError);
            }
            if (verifyResult instanceof kotlin.Result.Failure) {
                verifyResult = Boolean.FALSE;
            }
            if (((Boolean) verifyResult)) {
                Log.i("CatalogP2P", "peer_resume_cached_complete hash=" + StringsKt.take(expectedHash, 12) + " bytes=" + expectedSizeBytes);
                return preserveFile.getFile();
            }
            try {
                preserveFile.getFile().delete();
            } catch (Throwable ignored) {
            }
            File newPartialFile = File.createTempFile("peer_partial_", ".bin", context.getApplicationContext().getCacheDir());
            preserveFile.setFile(newPartialFile);
            preserveFile.setLastAccess(System.currentTimeMillis());
        }

        // The first persistent pass uses timeout 0, a single scan.
        File prefetched = downloadFromPersistentPeers(context, request, expectedHash, expectedSizeBytes, chunkContext, stats, preserveFile, 0L, fullBudgetDeadline);
        if (prefetched != null) {
            return prefetched;
        }
        File prefetchedSeeder = fetchViaMesh(context, request, expectedHash, expectedSizeBytes, chunkContext, stats, preserveFile, fullBudgetDeadline, 0);
        if (prefetchedSeeder != null) {
            return prefetchedSeeder;
        }

        LinkedHashSet<String> pool = new LinkedHashSet<String>();
        SingleSeederRecoveryState seederState = getSeederState();
        // Outside single-seeder recovery, peers in the peer book and up to 16 peers failed within
        // a minute fill the pool that claims avoid. During recovery the pool stays empty so the
        // lone seeder can be claimed again.
        if (!seederState.isActive()) {
            Iterator peerIterator = PeerBookStore.listPeers(scopeId).iterator();
            while (peerIterator.hasNext()) {
                pool.add((String) peerIterator.next());
            }
            long poolNow = System.currentTimeMillis();
            Set cooldownEntries = peerCooldowns.entrySet();
            Iterable cooldownIterable = (Iterable) cooldownEntries;
            // Up to 16 recently failed peers are excluded as well. The window was lost in
            // decompilation; 60 s is assumed, as in fetchRange's exclusion list.
            int recentTaken = 0;
            for (Object item : cooldownIterable) {
                if (recentTaken >= 16) break;
                Map.Entry entry = (Map.Entry) item;
                if (poolNow - ((Number) entry.getValue()).longValue() < 60_000L) {
                    pool.add((String) entry.getKey());
                    recentTaken++;
                }
            }
        } else {
            String seederPeerId = StringsKt.take(seederState.getPeerId(), 8);
            String truncatedHash = StringsKt.take(expectedHash, 12);
            long remainingMs = seederState.getRemainingMs();
            Log.d("CatalogP2P", "single_seeder_recovery_bypass_excludes peer=" + seederPeerId + " hash=" + truncatedHash + " remainingMs=" + remainingMs);
        }

        File retryFetch = downloadFromPersistentPeers(context, request, expectedHash, expectedSizeBytes, chunkContext, stats, preserveFile, 0L, fullBudgetDeadline);
        if (retryFetch != null) {
            return retryFetch;
        }

        if (System.currentTimeMillis() < fullBudgetDeadline) {
            SingleSeederRecoveryState rawState = getSeederState();
            if (rawState.isActive()) {
                // A recovery that began after the pool was built takes its seeder back out of the
                // pool, so claims may return it.
                pool.remove(rawState.getPeerId());
            }
            long waitMs = fullBudgetDeadline - System.currentTimeMillis();
            if (waitMs < 0L) {
                waitMs = 0L;
            }
            // Up to 5 s, and never beyond the budget, is spent waiting while a single seeder is
            // busy.
            awaitSingleSeeder(waitMs);
            LinkedHashMap raceMap = new LinkedHashMap();
            HashSet releasedPeers = new HashSet();
            LinkedHashSet attemptedPeers = new LinkedHashSet();
            kotlin.jvm.internal.Ref.IntRef attemptCounter = new kotlin.jvm.internal.Ref.IntRef();
            Log.i("CatalogP2P", "peer_connection_race_start hash=" + StringsKt.take(expectedHash, 12) + " activeMax=8 totalLimit=deadline nativeMax=8 silentReplaceMs=2000");
            long lastClaimAt = 0L;
            int claimCalls = 0;
            ConnectionRaceCandidate winner = null;

            // Up to 8 peers race at once; the first one ready wins, silent ones are replaced after 2s
            while (System.currentTimeMillis() < fullBudgetDeadline) {
                long now = System.currentTimeMillis();
                Collection snapshot = raceMap.values();
                // Among race entries that pass both filters, the one whose pair has the smallest
                // second value wins. The strict comparison keeps the earlier inserted entry on a
                // tie, because raceMap preserves claim order.
                // Open sessions are paired with the time their channel opened; the earliest
                // opened wins.
                ConnectionRaceCandidate nativeCandidate = null;
                long bestOpenedAt = Long.MAX_VALUE;
                for (Object entry : snapshot) {
                    ConnectionRaceCandidate raceEntry = (ConnectionRaceCandidate) entry;
                    DownloadSession raceLink = raceEntry.getLink();
                    if (!raceLink.hasOpened()) continue;
                    long openedAt = raceLink.getOpenedAt();
                    // The winner is the racing session whose channel opened first; a tie keeps the
                    // earlier claim, since raceMap keeps insertion order.
                    if (openedAt > 0L && bestOpenedAt > openedAt) {
                        nativeCandidate = raceEntry;
                        bestOpenedAt = openedAt;
                    }
                }
                if (nativeCandidate != null) {
                    winner = nativeCandidate;
                    break;
                }
                ArrayList startupCandidates = new ArrayList();
                Iterable listSnapshot = CollectionsKt.toList((Iterable) raceMap.values());
                for (Object raceCandidate : listSnapshot) {
                    DownloadSession link = ((ConnectionRaceCandidate) raceCandidate).getLink();
                    if (!link.isStartupDone()) {
                        long offerSentAt = link.getOfferSentAtMs();
                        // A session still starting is kept while no offer was sent, its offer is
                        // under 2 s old, or progress is pending. The rest are released below:
                        // finished startups that did not win normally, silent ones as neutral
                        // replacements.
                        if (offerSentAt <= 0L || now - offerSentAt < 2000L || link.hasPendingProgress()) {
                            continue;
                        }
                    }
                    startupCandidates.add(raceCandidate);
                }
                for (Object raceCandidate : startupCandidates) {
                    ConnectionRaceCandidate connectionRaceCandidate = (ConnectionRaceCandidate) raceCandidate;
                    DownloadSession link = connectionRaceCandidate.getLink();
                    if (link.isStartupDone()) {
                        releaseRaceSlot(releasedPeers, raceMap, stats, request, expectedHash, attemptCounter, connectionRaceCandidate, null, false);
                        continue;
                    }
                    String truncHash = StringsKt.take(expectedHash, 12);
                    String truncPeer = StringsKt.take(connectionRaceCandidate.getClaim().getPeerId(), 8);
                    long sinceRemote = now - link.getOfferSentAtMs();
                    if (sinceRemote < 0L) {
                        sinceRemote = 0L;
                    }
                    boolean hasAnswer = link.hasAnswer();
                    boolean hasCandidates = link.hasCandidates();
                    Log.d("CatalogP2P", "peer_connection_race_replace hash=" + truncHash + " peer=" + truncPeer + " reason=silent sinceOfferMs=" + sinceRemote + " answer=" + hasAnswer + " remoteCandidates=" + hasCandidates);
                    releaseRaceSlot(releasedPeers, raceMap, stats, request, expectedHash, attemptCounter, connectionRaceCandidate, "connection_race_silent_replace", true);
                }

                // Claims refill up to 8 slots. After a round that gets no new claim, the next
                // round waits 150 ms.
                if (raceMap.size() < 8 && now >= lastClaimAt) {
                    while (raceMap.size() < 8 && System.currentTimeMillis() < fullBudgetDeadline) {
                        boolean claimStarted = false;
                        int noClaimRetries = 0;
                        while (System.currentTimeMillis() < fullBudgetDeadline) {
                            claimCalls++;
                            Object claimOrError;
                            try {
                                // The exclusion list covers attempted peers, peers racing now and
                                // the pool, at most 16 ids (selectPeerIds).
                                claimOrError = SignalClient.claimPeer(request, getLocalPeerId(), expectedHash, selectPeerIds(attemptedPeers, raceMap, pool), chunkContext != null && chunkContext.isCategoryRequest());
                            } catch (Throwable claimError) {
                                claimOrError = kotlin.ResultKt.createFailure(claimError);
                            }
                            PeerClaim claim = null;
                            Throwable claimThrow = (claimOrError instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) claimOrError).exception : null);
                            if (claimThrow != null) {
                                String truncH = StringsKt.take(expectedHash, 12);
                                String truncScope = StringsKt.take(scopeId, 12);
                                String errorName = claimThrow.getClass().getSimpleName();
                                String msg = claimThrow.getMessage();
                                if (msg == null) {
                                    msg = "";
                                }
                                Log.d("CatalogP2P", "peer_claim_failed hash=" + truncH + " scope=" + truncScope + " error=" + errorName + ":" + msg + " dynamicRace=true");
                            } else {
                                claim = (PeerClaim) claimOrError;
                            }
                            if (claim == null) {
                                break;
                            }
                            attemptCounter.element++;
                            String candidatePeerId = claim.getPeerId();
                            // A peer offered twice has its lease released as neutral and moves to
                            // the end of the pool; four duplicates end this claiming round.
                            if (!attemptedPeers.add(candidatePeerId)) {
                                pool.remove(candidatePeerId);
                                pool.add(candidatePeerId);
                                signalStateChanged();
                                final PeerClaim duplicateClaim = claim;
                                serialExecutor.execute(() -> releaseClaim(request, duplicateClaim, expectedHash, true, true, "duplicate_race_candidate"));
                                String truncH = StringsKt.take(expectedHash, 12);
                                String truncPeer = StringsKt.take(candidatePeerId, 8);
                                int usedCount = attemptCounter.element;
                                Log.d("CatalogP2P", "peer_connection_race_duplicate hash=" + truncH + " peer=" + truncPeer + " claimsUsed=" + usedCount + " claimCalls=" + claimCalls);
                                noClaimRetries++;
                                if (noClaimRetries >= 4) {
                                    break;
                                }
                                continue;
                            }

                            pool.add(candidatePeerId);
                            stats.getAllNames().add(candidatePeerId);
                            stats.addName(candidatePeerId);
                            PeerBookStore.recordSeen(scopeId, candidatePeerId);
                            PeerBookStore.recordContact(scopeId, candidatePeerId);
                            String connId = UUID.randomUUID().toString();
                            File dynamicTmp = File.createTempFile("peer_race8_dynamic_", ".bin", context.getApplicationContext().getCacheDir());
                            String targetLower = expectedHash.toLowerCase(Locale.ROOT);
                            DownloadSession session = new DownloadSession(request, candidatePeerId, connId, targetLower, expectedSizeBytes, dynamicTmp, chunkContext, 0L, 0L, 0L, ServerSignalRoute.INSTANCE, 768);
                            activeLinks.put(connId, session);
                            ConnectionRaceCandidate raceEntry = new ConnectionRaceCandidate(claim, connId, dynamicTmp, session);
                            raceMap.put(connId, raceEntry);
                            String truncH = StringsKt.take(expectedHash, 12);
                            String truncPeer = StringsKt.take(candidatePeerId, 8);
                            int leaseSec = claim.getLeaseExpiresIn();
                            int activeSize = raceMap.size();
                            int usedCount = attemptCounter.element;
                            Log.d("CatalogP2P", "peer_claim hash=" + truncH + " peer=" + truncPeer + " leaseSec=" + leaseSec + " dynamicSlot=" + activeSize + "/8 claimsUsed=" + usedCount + " totalLimit=deadline");
                            // Each start runs on transferExecutor so the race loop keeps scanning.
                            transferExecutor.submit(() -> startRaceSession(expectedHash, candidatePeerId, session));
                            claimStarted = true;
                            break;
                        }
                        if (!claimStarted) {
                            lastClaimAt = System.currentTimeMillis() + 150L;
                            break;
                        }
                    }
                }

                try {
                    // The race loop polls every 20 ms; an interrupt ends the race like the
                    // deadline.
                    Thread.sleep(20L);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }

            kotlin.jvm.internal.Ref.BooleanRef boundReached = new kotlin.jvm.internal.Ref.BooleanRef();
            boolean meshOnlyWin = false;

            if (winner != null) {
                long firstOpenMs = winner.getLink().getOpenedAt();
                String truncH = StringsKt.take(expectedHash, 12);
                String truncPeer = StringsKt.take(winner.getClaim().getPeerId(), 8);
                int activeSize = raceMap.size();
                int usedCount = attemptCounter.element;
                // readyMs is logged as opening time minus last progress time, floored at zero.
                long winnerMs = firstOpenMs - winner.getLink().getLastProgressAt();
                if (winnerMs < 0L) {
                    winnerMs = 0L;
                }
                Log.i("CatalogP2P", "peer_connection_race_winner hash=" + truncH + " peer=" + truncPeer + " activeAtWin=" + activeSize + " claimsUsed=" + usedCount + " readyMs=" + winnerMs);
                Object originBeforeLose = CollectionsKt.toList((Iterable) raceMap.values());
                // Every other racing session is released as a lost race before the winner
                // transfers.
                for (ConnectionRaceCandidate loserCandidate : (List<ConnectionRaceCandidate>) originBeforeLose) {
                    if (loserCandidate != winner) {
                        releaseRaceSlot(releasedPeers, raceMap, stats, request, expectedHash, attemptCounter, loserCandidate, "connection_race_lost", true);
                    }
                }
                long winnerStartNs = System.nanoTime();
                winner.getLink().authorizeRace();
                // The winner transfers until the budget deadline and succeeds only with a file of
                // exactly the expected size.
                boolean transferOk = winner.getLink().monitorTransfer(fullBudgetDeadline, true) && winner.getTarget().isFile() && winner.getTarget().length() == expectedSizeBytes;
                boundReached.element = transferOk;
                if (transferOk) {
                    String win = winner.getClaim().getPeerId();
                    peerCooldowns.remove(win);
                    PeerBookStore.recordSuccess(scopeId, win);
                    markPeerSeen(win);
                    boolean keepMesh = winner.getLink().isMeshKept();
                    if (keepMesh) {
                        long transferMs = (System.nanoTime() - winnerStartNs) / 1000000L;
                        if (transferMs < 1L) {
                            transferMs = 1L;
                        }
                        recordDrainRate(expectedSizeBytes, transferMs, request.scopeId, win, "bootstrap_full");
                    }
                    // The winner is now known to hold the hash.
                    ((Set) peerHashes.computeIfAbsent(scopedKey(scopeId, win), k -> ConcurrentHashMap.newKeySet())).add(expectedHash.toLowerCase(Locale.ROOT));
                    String truncH2 = StringsKt.take(expectedHash, 12);
                    String truncPeer2 = StringsKt.take(win, 8);
                    Log.i("CatalogP2P", "peer_download_ok hash=" + truncH2 + " bytes=" + expectedSizeBytes + " peer=" + truncPeer2 + " route=server_assisted_race8_dynamic meshKept=" + keepMesh);
                    meshOnlyWin = keepMesh;
                } else {
                    meshOnlyWin = false;
                }
            } else {
                // Without a winner, every racing session is released with the hedge deadline
                // reason, which keeps the release neutral.
                stats.setCurrentLabel("origin_hedge_deadline");
                Object originBeforeLose = CollectionsKt.toList((Iterable) raceMap.values());
                for (ConnectionRaceCandidate residualCandidate : (List<ConnectionRaceCandidate>) originBeforeLose) {
                    releaseRaceSlot(releasedPeers, raceMap, stats, request, expectedHash, attemptCounter, residualCandidate, "origin_hedge_deadline", true);
                }
                String noWinnerH = StringsKt.take(expectedHash, 12);
                int claimsUsed = attemptCounter.element;
                int attemptedSize = attemptedPeers.size();
                Log.i("CatalogP2P", "peer_connection_race_no_winner hash=" + noWinnerH + " claimsUsed=" + claimsUsed + " claimCalls=" + claimCalls + " attemptedDistinct=" + attemptedSize + " activeMax=8");
            }

            if (winner != null) {
                DownloadSession link = winner.getLink();
                String finishedPeer = winner.getClaim().getPeerId();
                String reason = link.getFailureReason();
                stats.addNameWithFlags(finishedPeer, link.hasCandidates(), link.isFinished(), link.hasOpened(), link.isStartupFailed(), reason);
                if (!boundReached.element) {
                    Long lockMs = link.getBusyRetryAfterMs();
                    if (lockMs != null) {
                        stats.getDisabledNames().add(finishedPeer);
                        stats.setCurrentLabel("busy");
                        PeerBookStore.markBusy(lockMs, scopeId, finishedPeer);
                    } else if (link.isStartupFailed()) {
                        stats.getLockedNames().add(finishedPeer);
                        stats.setCurrentLabel(reason);
                    } else if (!reason.equals("origin_hedge_deadline") && !reason.equals("origin_hedge_slow_rate") && !reason.equals("origin_hedge_stalled")) {
                        stats.setCurrentLabel(reason);
                        if (!isTransientFailure(finishedPeer, reason)) {
                            peerCooldowns.put(finishedPeer, System.currentTimeMillis());
                            PeerBookStore.recordFailure(scopeId, finishedPeer);
                        }
                    }
                }
                activeLinks.remove(winner.getConnectionId());
                raceMap.remove(winner.getConnectionId());
                // The winner's session stays alive only after a success with its channel kept; its
                // temp file is deleted on failure.
                if (!boundReached.element || !meshOnlyWin) {
                    if (!link.isStartupDone()) {
                        link.abortTransfer("fetch_failed");
                    }
                    ioExecutor.execute(link::dispose);
                }
                if (!boundReached.element) {
                    try {
                        winner.getTarget().delete();
                    } catch (Throwable ignored) {
                    }
                }
                signalStateChanged();
                serialExecutor.execute(new PeerReleaseTask(link, boundReached, request, finishedPeer, winner, expectedHash));
            }

            if (winner != null && boundReached.element) {
                String okH = StringsKt.take(expectedHash, 12);
                String okPeer = StringsKt.take(winner.getClaim().getPeerId(), 8);
                int claimsUsed = attemptCounter.element;
                int attemptedSize = attemptedPeers.size();
                Log.i("CatalogP2P", "peer_connection_race_success hash=" + okH + " peer=" + okPeer + " claimsUsed=" + claimsUsed + " attemptedDistinct=" + attemptedSize + " activeMax=8");
                File fileForParser = winner.getTarget();
                return fileForParser;
            }
        } else {
            stats.setCurrentLabel("origin_hedge_deadline");
        }

        long fullAttemptElapsedMs = System.currentTimeMillis() - started;
        // Whatever remains of the 8 s budget goes to waiting on persistent neighbours; with
        // nothing left that stage is skipped.
        long remainingBudgetMs = 8000L - fullAttemptElapsedMs;
        if (remainingBudgetMs < 0L) {
            remainingBudgetMs = 0L;
        }
        if (remainingBudgetMs > 0L) {
            String scopeTrunc = StringsKt.take(scopeId, 12);
            String hashTrunc = StringsKt.take(expectedHash, 12);
            int activeNeighborCount = activeNeighbors(scopeId).size();
            Log.d("CatalogP2P", "persistent_full_work_queue_wait scope=" + scopeTrunc + " hash=" + hashTrunc + " remainingMs=" + remainingBudgetMs + " activeNeighbors=" + activeNeighborCount);
            File remainingBudgetFile = downloadFromPersistentPeers(context, request, expectedHash, expectedSizeBytes, chunkContext, stats, preserveFile, remainingBudgetMs, fullBudgetDeadline);
            if (remainingBudgetFile != null) {
                return remainingBudgetFile;
            }
        }
        String fallbackScopeTrunc = StringsKt.take(scopeId, 12);
        String fallbackHashTrunc = StringsKt.take(expectedHash, 12);
        long finalElapsedMs = System.currentTimeMillis() - started;
        int finalActiveNeighbors = activeNeighbors(scopeId).size();
        String lastReason = stats.getCurrentLabel();
        Log.d("CatalogP2P", "persistent_full_origin_hedge scope=" + fallbackScopeTrunc + " hash=" + fallbackHashTrunc + " elapsedMs=" + finalElapsedMs + " activeNeighbors=" + finalActiveNeighbors + " lastReason=" + lastReason);
        if (stats.getAllNames().isEmpty()) {
            String noneH = StringsKt.take(expectedHash, 12);
            String noneScope = StringsKt.take(scopeId, 12);
            Log.d("CatalogP2P", "peer_none hash=" + noneH + " scope=" + noneScope);
            if (Objects.equals(stats.getCurrentLabel(), "none")) {
                stats.setCurrentLabel("peer_none");
            }
        }
        // For category fetches only mesh-confirmed peers count as owner candidates; otherwise
        // every tracker-claimed peer counts too. Only the size is logged.
        boolean categoryFetch = chunkContext != null && chunkContext.isCategoryRequest();
        LinkedHashSet<String> ownerCandidates = new LinkedHashSet<String>();
        ownerCandidates.addAll(stats.getBlockedNames());
        if (!categoryFetch) {
            ownerCandidates.addAll(stats.getAllNames());
        }
        String classification;
        if (stats.getDisabledNames().isEmpty() || !stats.getDisabledNames().containsAll(stats.getAllowedNames())) {
            classification = (stats.getLockedNames().isEmpty() || !stats.getLockedNames().containsAll(stats.getAllowedNames()))
                    ? (!stats.getPinnedNames().isEmpty() ? "transfer_failed_after_open"
                    : (!stats.getHiddenNames().isEmpty() ? "datachannel_not_open"
                    : (!stats.getFavoriteNames().isEmpty() ? "ice_not_connected"
                    : ((!stats.getAllNames().isEmpty() || !stats.getBlockedNames().isEmpty()) ? "owner_seen_no_remote_candidates" : "no_confirmed_owner"))))
                    : "local_startup_failure";
        } else {
            classification = "owner_busy";
        }
        String hashTrunc = StringsKt.take(expectedHash, 12);
        String scopeTrunc = StringsKt.take(scopeId, 12);
        int trackerNames = stats.getAllNames().size();
        int meshSeenNames = stats.getBlockedNames().size();
        int ownerCandidateCount = ownerCandidates.size();
        int allowedSize = stats.getAllowedNames().size();
        int favoriteSize = stats.getFavoriteNames().size();
        int hiddenSize = stats.getHiddenNames().size();
        int pinnedSize = stats.getPinnedNames().size();
        int disabledSize = stats.getDisabledNames().size();
        int lockedSize = stats.getLockedNames().size();
        String lastState = stats.getCurrentLabel();

        Log.i("CatalogP2P", "chunk_peer_state hash=" + hashTrunc + " scope=" + scopeTrunc + " outcome=origin_fallback classification=" + classification + " trackerClaims=" + trackerNames + " meshConfirmed=" + meshSeenNames + " confirmedOwnersMin=" + ownerCandidateCount + " attemptedPeers=" + allowedSize + " remoteCandidatePeers=" + favoriteSize + " iceConnectedPeers=" + hiddenSize + " dataOpenPeers=" + pinnedSize + " busyPeers=" + disabledSize + " localStartupPeers=" + lockedSize + " fullCatalogFallback=" + categoryFetch + " lastReason=" + lastState);
        return null;
    }


    public static void broadcastPeerStatus(long retryAfterMs, String scope, boolean busy) {
        try {
            Object r;
            try {
                r = getLocalPeerId();
            } catch (Throwable t) {
                r = kotlin.ResultKt.createFailure(t);
            }
            String localId = (String) ((r instanceof kotlin.Result.Failure) ? null : r);
            if (localId == null) return;
            JSONObject msg = new JSONObject()
                    .put("op", "peer_status")
                    .put("version", 1)
                    .put("scope", scope)
                    .put("peer_id", localId)
                    .put("busy", busy);
            if (busy && retryAfterMs > 0) msg.put("retry_after_ms", retryAfterMs);
            int notified = 0;
            Iterator iterator = activeNeighbors(scope).iterator();
            while (iterator.hasNext()) {
                String n = (String) iterator.next();
                if (sendMeshJson(scope, n, msg)) notified++;
            }
            Log.d("CatalogP2P", "peer_status_broadcast scope=" + StringsKt.take(scope, 12)
                    + " busy=" + busy + " retryAfterMs=" + retryAfterMs
                    + " neighbors=" + notified);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static SingleSeederRecoveryState getSeederState() {
        ReentrantLock lock = stateLock;
        lock.lock();
        try {
            long now = System.currentTimeMillis();
            pruneSeenPeers(now);

            if (!StringsKt.isBlank(currentScope) && lastSweepMillis > now) {
                if (lruEntries.size() == 1 && lruEntries.containsKey(currentScope)) {
                    return new SingleSeederRecoveryState(
                            lastSweepMillis - now, currentScope, true);
                }
            }
            if (!StringsKt.isBlank(currentScope) && lastSweepMillis <= now) {
                Log.i("CatalogP2P", "single_seeder_recovery_expired peer="
                        + StringsKt.take(currentScope, 8));
            }
            currentScope = "";
            lastSweepMillis = 0L;
            return new SingleSeederRecoveryState();
        } finally {
            lock.unlock();
        }
    }

    public static void announceHashes(CatalogScope scope, List hashes) {
        if (!hashes.isEmpty() && scope.expiresAt > System.currentTimeMillis() / 1000L) {
            int index = 0;
            List unique = normalizeHashes(hashes, Integer.MAX_VALUE);
            if (!unique.isEmpty()) {
                extendExpiry(scope);
                scope.announcedHashes.addAll(unique);
                Object outcome;
                try {
                    // Announce in batches of at most 256 hashes.
                    List chunks = CollectionsKt.chunked(unique, 256);
                    int size = chunks.size();
                    while (index < size) {
                        Object chunk = chunks.get(index);
                        index++;
                        SignalClient.announceHashes(scope, getLocalPeerId(), (List<String>) chunk);
                    }
                    scope.lastAnnounceMs = System.currentTimeMillis();
                    Log.d("CatalogP2P", "announce scope=" + StringsKt.take(scope.scopeId, 12)
                            + " hashes=" + unique.size());
                    schedulePoll();
                    outcome = kotlin.Unit.INSTANCE;
                } catch (Throwable t) {
                    outcome = kotlin.ResultKt.createFailure(t);
                }
                Throwable error = (outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null);
                if (error != null) {
                    String message = error.getMessage();
                    Log.d("CatalogP2P", "announce peer impossible: ".concat(message == null ? "" : message));
                }
            }
        }
    }

    public static boolean tryStartPeerFactory(DownloadSession fetch) throws InterruptedException {
        final PeerFactory initial = peerFactory;
        boolean recovering = initial == null;
        if (!recovering && factoryGeneration.get() == initial.generation) {
            // The current factory generation is poisoned: ask for recovery and wait briefly for it.
            if (!closing.get()) recoverPeerFactory(initial.generation, "recovery_retry");
            CountDownLatch latch = startupLatch;
            if (latch != null) {
                try { latch.await(2000L, TimeUnit.MILLISECONDS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            }
            final PeerFactory fresh = peerFactory;
            recovering = fresh == null || factoryGeneration.get() == fresh.generation;
        }
        if (recovering) {
            fetch.markLocalUnavailable("native_factory_recovering");
            PeerFactory current = peerFactory;
            long currentGen = current != null ? current.generation : 0L;
            long poisonedGen = factoryGeneration.get();
            boolean inProgress = closing.get();
            Log.d("CatalogP2P", "peer_startup_factory_recovering currentGen=" + currentGen
                    + " poisonedGen=" + poisonedGen
                    + " recoveryInProgress=" + inProgress);
            return false;
        }

        long orphansNow = bytesReceivedCounter.get();
        if (orphansNow >= MAX_PEER_STARTUP_ORPHANS) {
            fetch.markLocalUnavailable("native_startup_orphan_guard");
            Log.d("CatalogP2P", "peer_startup_orphan_guard activeWorkers=" + activeWorkers.get()
                    + " permits=" + activePeerPermits.availablePermits()
                    + " orphans=" + orphansNow
                    + " maxOrphans=" + MAX_PEER_STARTUP_ORPHANS);
            return false;
        }

        boolean acquired = false;
        try {
            acquired = activePeerPermits.tryAcquire(750L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!acquired) {
            fetch.markLocalUnavailable("native_startup_capacity");
            Log.d("CatalogP2P", "peer_local_startup_busy activeWorkers=" + activeWorkers.get()
                    + " permits=" + activePeerPermits.availablePermits()
                    + " orphans=" + bytesReceivedCounter.get());
            return false;
        }

        final Object startupLock = new Object();
        final kotlin.jvm.internal.Ref.BooleanRef slotReleased = new kotlin.jvm.internal.Ref.BooleanRef();
        final kotlin.jvm.internal.Ref.BooleanRef permitReleased = new kotlin.jvm.internal.Ref.BooleanRef();
        final kotlin.jvm.internal.Ref.BooleanRef orphaned = new kotlin.jvm.internal.Ref.BooleanRef();
        final long myGeneration = fetch.nextStartupGeneration();
        final long workerId = byteCounter.incrementAndGet();

        Thread worker = new Thread(new PlayerStateTask(
                fetch, myGeneration, workerId, startupLock, orphaned, slotReleased, permitReleased
        ), "VegetaCatalogPeerStartup-" + workerId);
        worker.setDaemon(true);
        activeWorkers.incrementAndGet();
        try {
            worker.start();
        } catch (Throwable t) {
            activeWorkers.decrementAndGet();
            synchronized (startupLock) {
                orphaned.element = true;
                if (!slotReleased.element) {
                    slotReleased.element = true;
                    activePeerPermits.release();
                }
            }
            fetch.failStartup(t);
            return false;
        }
        boolean queued = fetch.watchStartup(myGeneration);
        if (!queued) {
            String stage = fetch.getStage();
            long queuedGeneration = fetch.startupGeneration.get();
            boolean workerClaimed = fetch.aborted.get() && !fetch.startupFinished.get();
            boolean factoryPoison = !workerClaimed && Objects.equals(stage, "create_peer_connection") && queuedGeneration > 0L;
            if (factoryPoison) {
                recoverPeerFactory(queuedGeneration, "create_peer_connection_watchdog");
            } else if (workerClaimed) {
                Log.d("CatalogP2P", "peer_startup_cancelled_by_race stage=" + stage
                        + " reason=" + fetch.getFailureReason()
                        + " factoryGen=" + queuedGeneration);
            }
            long recycledOrphans = bytesReceivedCounter.get();
            boolean recycled = false;
            // The worker is still stuck in startup: hand its permit back and count it as an orphan.
            synchronized (startupLock) {
                if (!orphaned.element && !slotReleased.element) {
                    slotReleased.element = true;
                    permitReleased.element = true;
                    orphaned.element = true;
                    activePeerPermits.release();
                    recycledOrphans = bytesReceivedCounter.incrementAndGet();
                    recycled = true;
                }
            }
            if (recycled) {
                Log.d("CatalogP2P", "peer_startup_slot_recycled worker=" + workerId
                        + " activeWorkers=" + activeWorkers.get()
                        + " permits=" + activePeerPermits.availablePermits()
                        + " orphans=" + recycledOrphans);
                if (recycledOrphans >= MAX_PEER_STARTUP_ORPHANS) {
                    Log.w("CatalogP2P", "peer_startup_orphan_pressure activeWorkers=" + activeWorkers.get()
                            + " orphans=" + recycledOrphans
                            + " maxOrphans=" + MAX_PEER_STARTUP_ORPHANS);
                }
            }
            worker.interrupt();
        }
        return queued;
    }

    public static void awaitSingleSeeder(long timeoutMs) {
        long max = RangesKt.coerceIn(timeoutMs, 0L, MAX_SINGLE_SEEDER_WAIT_MS);
        if (max <= 0) return;
        long deadline = System.currentTimeMillis() + max;
        ReentrantLock lock = stateLock;
        lock.lock();
        try {
            while (activeSeeders > 0) {
                pruneSeenPeers(System.currentTimeMillis());
                if (lruEntries.size() > 1) return;
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) return;
                try {
                    stateChanged.await(Math.min(500L, remaining), TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public static final void finishStartupWorker(Object startupLock, kotlin.jvm.internal.Ref.BooleanRef slotReleased, kotlin.jvm.internal.Ref.BooleanRef permitReleased, kotlin.jvm.internal.Ref.BooleanRef orphaned) {
        boolean orphanDrained = false;
        synchronized (startupLock) {
            slotReleased.element = true;
            if (!permitReleased.element) {
                permitReleased.element = true;
                activePeerPermits.release();
            }
            if (orphaned.element) {
                orphaned.element = false;
                bytesReceivedCounter.decrementAndGet();
                orphanDrained = true;
            }
        }
        long activeNow = activeWorkers.decrementAndGet();
        if (orphanDrained) {
            Log.d("CatalogP2P", "peer_startup_orphan_drained activeWorkers=" + activeNow
                    + " permits=" + activePeerPermits.availablePermits()
                    + " orphans=" + bytesReceivedCounter.get());
        }
    }

    public static boolean beginSingleSeederRecovery(String peerId, String reason) {
        if (StringsKt.isBlank(peerId)) return false;
        ReentrantLock lock = stateLock;
        lock.lock();
        try {
            long now = System.currentTimeMillis();
            pruneSeenPeers(now);
            boolean single = lruEntries.size() == 1 && lruEntries.containsKey(peerId);
            if (single) {
                currentScope = peerId;
                lastSweepMillis = now + SINGLE_SEEDER_TTL_MS;
                peerCooldowns.remove(peerId);
                Log.i("CatalogP2P", "single_seeder_recovery_start peer="
                        + StringsKt.take(peerId, 8)
                        + " reason=" + reason
                        + " windowMs=" + SINGLE_SEEDER_TTL_MS);
                stateChanged.signalAll();
            }
            return single;
        } finally {
            lock.unlock();
        }
    }

    public static boolean isFailureLimitReached(String scope, String peerId) {
        Integer c = (Integer) failureCounts.get(scopedKey(scope, peerId));
        return (c != null ? c : 0) >= 5;
    }

    public static boolean isNearFailureLimit(String scope, String peerId) {
        Integer c = (Integer) failureCounts.get(scopedKey(scope, peerId));
        return (c != null ? c : 0) >= 4;
    }

    public static void broadcastPeerIdle(String scope) {
        broadcastPeerStatus(0L, scope, false);
    }

    public static void extendExpiry(CatalogScope r) {
        if (!r.persistent) {
            r.activeUntilMs = System.currentTimeMillis() + 5 * 60 * 1000L;
        }
    }

    public static File resumePartialDownload(CacheEntry entry, StagingFile cand, String reason)
            throws IOException {
        File staging = cand.getFile();
        long stagedBytes = staging.isFile() ? staging.length() : 0L;
        File current = entry.getFile();
        long currentBytes = current.isFile() ? current.length() : 0L;
        // A staging file of exactly the expected size must pass verifyFileHash before it is
        // adopted; a throwing check counts as a mismatch.
        if (stagedBytes == entry.getSize()) {
            boolean ok;
            try {
                ok = CatalogPeerSnapshots.verifyFileHash(staging, entry.getUrl(), entry.getSize());
            } catch (Throwable t) {
                ok = false;
            }
            if (ok) {
                if (!current.equals(staging)) {
                    try { current.delete(); } catch (Throwable ignored) {}
                }
                entry.setFile(staging);
                entry.setLastAccess(System.currentTimeMillis());
                Log.i("CatalogP2P", "peer_resume_complete hash="
                        + StringsKt.take(entry.getUrl(), 12)
                        + " bytes=" + stagedBytes
                        + " resumeOffset=" + cand.getOffset()
                        + " reason=" + reason);
                return staging;
            }
            try { staging.delete(); } catch (Throwable ignored) {}
            try { current.delete(); } catch (Throwable ignored) {}
            File next = File.createTempFile("peer_partial_", ".bin", staging.getParentFile());
            entry.setFile(next);
            entry.setLastAccess(System.currentTimeMillis());
            Log.d("CatalogP2P", "peer_partial_reset hash="
                    + StringsKt.take(entry.getUrl(), 12)
                    + " reason=sha_mismatch_after_" + reason);
            return null;
        }
        if (stagedBytes > currentBytes && stagedBytes < entry.getSize()) {
            if (!current.equals(staging)) {
                try { current.delete(); } catch (Throwable ignored) {}
            }
            entry.setFile(staging);
            entry.setLastAccess(System.currentTimeMillis());
            Log.i("CatalogP2P", "peer_partial_saved hash="
                    + StringsKt.take(entry.getUrl(), 12)
                    + " bytes=" + stagedBytes
                    + " previous=" + currentBytes
                    + " expected=" + entry.getSize()
                    + " reason=" + reason);
        } else {
            try { staging.delete(); } catch (Throwable ignored) {}
            if (currentBytes > 0) entry.setLastAccess(System.currentTimeMillis());
        }
        return null;
    }
}
