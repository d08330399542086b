package unnamed;

import android.content.Context;
import android.util.Log;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import livekit.org.webrtc.DataChannel;
import org.json.JSONException;
import org.json.JSONObject;

public final class PeerCatalog {
   public static final PeerCatalog INSTANCE = new PeerCatalog();
   public static final ConcurrentHashMap cache = new ConcurrentHashMap();
   public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3, new NamedThreadFactory(2));
   public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(2, new NamedThreadFactory(3));
   public static final ExecutorService transferExecutor = Executors.newFixedThreadPool(12, new NamedThreadFactory(4));
   public static final Semaphore activePeerPermits = new Semaphore(8, true);
   public static final Semaphore claimPermits = new Semaphore(6, true);
   public static final AtomicLong activeWorkers = new AtomicLong(0L);
   public static final AtomicLong bytesReceivedCounter = new AtomicLong(0L);
   public static final AtomicLong byteCounter = new AtomicLong(0L);
   public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));
   public static final ReentrantLock stateLock = new ReentrantLock(true);
   public static final Condition stateChanged = stateLock.newCondition();
   public static final LinkedHashMap lruEntries = new LinkedHashMap();
   public static long activeTransferBytes;
   public static String currentScope = "";
   public static final ConcurrentHashMap fetchWaiters = new ConcurrentHashMap();
   public static final ConcurrentHashMap peerAttempts = new ConcurrentHashMap();
   public static final ConcurrentHashMap channelMap = new ConcurrentHashMap();
   public static final ConcurrentHashMap activeLinks = new ConcurrentHashMap();
   public static final AtomicLong budgetBytesUsed = new AtomicLong(0L);
   public static final Object budgetLock = new Object();
   public static final Object cacheLock = new Object();
   public static final LinkedHashMap orderedIndex = new LinkedHashMap();
   public static volatile long budgetWindowStartMs = System.currentTimeMillis();
   public static final ConcurrentHashMap peerCooldowns = new ConcurrentHashMap();
   public static final Object ackLock = new Object();
   public static final AtomicLong ackCounter = new AtomicLong(0L);
   public static final AtomicLong deliveredCounter = new AtomicLong(0L);
   public static final AtomicLong factoryGeneration = new AtomicLong(0L);
   public static final AtomicBoolean closing = new AtomicBoolean(false);
   public static final AtomicLong busyCounter = new AtomicLong(0L);
   public static final ConcurrentHashMap pendingSends = new ConcurrentHashMap();
   public static final Object ownerLock = new Object();
   public static volatile String lastPollMode = "";
   public static final ConcurrentHashMap peerRates = new ConcurrentHashMap();
   public static final ConcurrentHashMap candidateCache = new ConcurrentHashMap();
   public static final ConcurrentHashMap failureCounts = new ConcurrentHashMap();
   public static final ConcurrentHashMap peerHashes = new ConcurrentHashMap();
   public static final ConcurrentHashMap expiryTimes = new ConcurrentHashMap();
   public static final ConcurrentHashMap activeDownloads = new ConcurrentHashMap();
   public static final ConcurrentHashMap pendingReplies = new ConcurrentHashMap();
   public static final ConcurrentHashMap announced = new ConcurrentHashMap();
   public static final ConcurrentHashMap pendingUploads = new ConcurrentHashMap();
   public static volatile boolean enabled;
   public static volatile Context appContext;
   public static volatile PeerFactory peerFactory;
   public static volatile ScheduledFuture pollFuture;
   public static volatile long lastPollAtMillis;
   public static volatile boolean started;
   public static volatile boolean stopped;
   public static volatile CountDownLatch startupLatch;
   public static volatile String localPeerId;
   public static int activeCount;
   public static int activeSeeders;
   public static volatile long lastSweepMillis;

   /**
    * Tries to fetch one chunk over an already open mesh channel to the given peer. Returns code 11
    * with no file when reuse is not possible, 3 when a transfer for the same scope and peer is
    * already running, 10 with a file on success, and 9 on failure. JSON and interrupt exceptions
    * propagate only after the cleanup in the finally block.
    */
   public static AttemptResult requestMeshReuse(
      Context context, CatalogScope scope, String peerId, String hash, long size, ChunkRequestContext reused, CacheEntry store, long deadlineMs
   ) throws IOException, InterruptedException, JSONException {
      String scopeId = scope.scopeId;
      if (!canReuseMesh(scopeId, peerId)) {
         return new AttemptResult(null, 0L, false, 11);
      }
      MeshNeighbor neighbor = findNeighbor(scopeId, peerId);
      if (neighbor == null) {
         return new AttemptResult(null, 0L, false, 11);
      }
      if (neighbor.getChannel().getState() != DataChannel.State.OPEN) {
         return new AttemptResult(null, 0L, false, 11);
      }
      String key = scopedKey(scopeId, peerId);
      ContentRecord stagingFile = openStagingFile(context, store);
      File file = stagingFile.getFile();
      // Lowercasing with Locale.ROOT keeps the hash the same whatever the device locale is.
      String normalizedHash = hash.toLowerCase(Locale.ROOT);
      long payloadSize = stagingFile.getSize();
      DownloadChunk chunk = new DownloadChunk(size, payloadSize, file, normalizedHash);
      // Only one transfer may run per scope and peer key. A second caller deletes its own staging
      // file and returns code 3 without touching the running transfer.
      if (announced.putIfAbsent(key, chunk) != null) {
         file.delete();
         return new AttemptResult(null, 0L, false, 3);
      }

      // This default stays in place when the send fails or a hedge or timeout ends the loop. Only
      // the recovery step in the finally block can then turn it into a file.
      AttemptResult result = new AttemptResult(null, 0L, true, 11);
      String failureReason = "mesh_reuse_miss";
      try {
         JSONObject requestPayload = new JSONObject()
            .put("op", "mesh_chunk_get")
            .put("version", 1)
            .put("scope", scopeId)
            .put("hash", chunk.getName())
            .put("expected_bytes", size)
            .put("resume_v", 1)
            .put("offset", chunk.getStartOffset());
         if (reused != null) {
            reused.putInto(requestPayload);
         }

         boolean sent = sendMeshRequest(scopeId, peerId, requestPayload);
         Log.d(
            "CatalogP2P",
            "mesh_reuse_get scope="
               + LogIds.shorten(12, scopeId)
               + " peer="
               + LogIds.shorten(8, peerId)
               + " hash="
               + LogIds.shorten(12, chunk.getName())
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
               // When finished was set by a hedge or timeout, the result is left unchanged. Only a
               // latch signal is judged here.
               if (signalled || finished) {
                  // Success needs the latch, the completed flag and a file whose length equals
                  // size exactly. A longer or shorter file counts as a failure.
                  if (!finished && chunk.getCompleted().get() && file.isFile() && file.length() == size) {
                     result = new AttemptResult(file, 0L, true, 10);
                  } else if (!finished) {
                     failureReason = chunk.getProgress() > 0L ? "busy" : "mesh_reuse_failed";
                     result = new AttemptResult(null, chunk.getProgress(), true, 9);
                  }
                  break;
               }

               long now = System.currentTimeMillis();
               long idleAge = now - chunk.getLastActivity().get();
               long hardAge = now - chunk.getStartTime();
               long bytesReceivedNow = chunk.getBytesWritten().get() - chunk.getStartOffset();
               // The counter can briefly sit below the start offset, so the value is clamped to
               // keep the rate and progress checks non-negative.
               if (bytesReceivedNow < 0L) {
                  bytesReceivedNow = 0L;
               }

               // Multiplying by 1000 before dividing keeps whole-number precision. For example,
               // 3,000,000 bytes over 1500 ms gives 2,000,000 bytes per second.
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

               // The first byte always gets at least 2 s from the start. A deadlineMs earlier than
               // start plus 2000 is pushed out to that point.
               long firstByteDeadline = Math.max(deadlineMs, chunk.getStartTime() + 2000L);
               long progressHedgeAt = progressing ? chunk.getLastActivity().get() + 3000L : Long.MAX_VALUE;
               // Once the payload is complete, hedgeAt stays at Long.MAX_VALUE, so only the idle
               // and hard caps can end the wait while finalisation runs.
               if (!payloadComplete) {
                  hedgeAt = progressing ? progressHedgeAt : firstByteDeadline;
               }

               // Bytes arrived but none for 3 s or more, so the neighbour is handed off and this
               // attempt gives up.
               if (progressing && !payloadComplete && progressAge >= 3000L) {
                  failureReason = "mesh_reuse_stalled";
                  Log.d(
                     "CatalogP2P",
                     "peer_progress_hedge scope="
                        + LogIds.shorten(12, scopeId)
                        + " peer="
                        + LogIds.shorten(8, peerId)
                        + " hash="
                        + LogIds.shorten(12, chunk.getName())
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
                  failureReason = "mesh_reuse_origin_hedge_deadline";
                  Log.d(
                     "CatalogP2P",
                     "peer_progress_hedge scope="
                        + LogIds.shorten(12, scopeId)
                        + " peer="
                        + LogIds.shorten(8, peerId)
                        + " hash="
                        + LogIds.shorten(12, chunk.getName())
                        + " reason=no_first_byte received="
                        + bytesReceivedNow
                        + " ageMs="
                        + hardAge
                  );
                  ioExecutor.execute(new QuietRunner(neighbor, 3));
                  finished = true;
               } else if (payloadComplete && now >= deadlineMs && !loggedFinalizeWait) {
                  Log.d(
                     "CatalogP2P",
                     "peer_progress_continue scope="
                        + LogIds.shorten(12, scopeId)
                        + " peer="
                        + LogIds.shorten(8, peerId)
                        + " hash="
                        + LogIds.shorten(12, chunk.getName())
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
                        + LogIds.shorten(12, scopeId)
                        + " peer="
                        + LogIds.shorten(8, peerId)
                        + " hash="
                        + LogIds.shorten(12, chunk.getName())
                        + " reason=progressing received="
                        + bytesReceivedNow
                        + " progressAgeMs="
                        + progressAge
                        + " rateKiBps="
                        + (bytesPerSecond / 1024L)
                  );
                  loggedProgressing = true;
               }

               // The caps are 12 s since the last activity and 120 s since the start. For example,
               // 5 s idle at 30 s total leaves min(7000, 90000) ms before the hedge time is
               // considered.
               long idleRemaining = 12000L - idleAge;
               long hardRemaining = 120000L - hardAge;
               long hedgeRemaining = hedgeAt - now;
               long localTimeout = Math.min(idleRemaining, Math.min(hardRemaining, hedgeRemaining));
               // Each wait lasts at most 250 ms, so the stall and hedge checks rerun about four
               // times a second. Once finished is set, one more wait runs, returning at once if
               // the timeout is not positive, and the loop then exits at the top.
               if (finished || localTimeout > 0L) {
                  signalled = chunk.getLatch().await(Math.min(250L, localTimeout), TimeUnit.MILLISECONDS);
                  continue;
               }

               String timeoutKind;
               // Hedge expiry is handled above, so only the idle or hard cap reaches this point.
               // When both have expired, the hard cap is the label used.
               if (hardRemaining <= 0L) {
                  timeoutKind = "hard_cap";
               } else {
                  timeoutKind = "idle";
               }

               failureReason = "mesh_reuse_" + timeoutKind + "_timeout";
               Log.d(
                  "CatalogP2P",
                  "mesh_reuse_timeout scope="
                     + LogIds.shorten(12, scopeId)
                     + " peer="
                     + LogIds.shorten(8, peerId)
                     + " hash="
                     + LogIds.shorten(12, chunk.getName())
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
         // Flush and close are guarded separately, so a failure in one does not skip the other or
         // the map removal that follows.
         try {
            BufferedOutputStream output = chunk.getOutput();
            if (output != null) {
               output.flush();
            }
         } catch (Throwable ignored) {
         }
         try {
            OutputStream output = chunk.getOutput();
            if (output != null) {
               output.close();
            }
         } catch (Throwable ignored) {
         }
         chunk.setOutput(null);
         // The two-argument remove only drops this call's own chunk, never an entry that a later
         // call has registered under the same key.
         announced.remove(key, chunk);
         // Salvage whatever was written to the staging file when no complete file was obtained.
         if (result.getFile() == null) {
            File recovered = recoverPartial(store, stagingFile, failureReason);
            if (recovered != null) {
               result = new AttemptResult(recovered, 0L, true, 10);
               Log.i(
                  "CatalogP2P",
                  Texts.concat("peer_resume_recovered hash=", LogIds.shorten(12, hash), " peer=", LogIds.shorten(8, peerId), " bytes=")
                     .append(size)
                     .append(" route=mesh_channel_reuse")
                     .toString()
               );
            }
         }
      }
      return result;
   }
}
