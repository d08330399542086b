/*
 * Fetches one chunk of a larger file and writes it at the chunk's offset in a shared destination
 * file, returning a ChunkResult tagged PEER or ORIGIN. Each pass of call first asks
 * CatalogPeerManager for a temporary file from the peer session and accepts it only if
 * PeerCatalogDistributor.verifySha256 matches the chunk's hash and size. Otherwise it competes for
 * the static PeerCatalogDistributor.originSlots semaphore, shared by all fetchers, and downloads
 * through CredentialsResolver with the ticket from originRequest. A busy semaphore means a 750 ms
 * sleep and a new pass that tries the peer again, while a failed origin download ends the call
 * with its exception.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

import org.json.JSONException;

public final class ChunkFetcher implements Callable {
   public final Session peerSource;
   public final ChunkSpec chunk;
   public final File destination;
   public final AppSettings transferMode;
   public final File tempDir;
   public final CategoryRepository httpClient;
   public final TicketResult originRequest;
   public final Context context;

   public ChunkFetcher(Session peerSource, ChunkSpec chunk, File destination, AppSettings transferMode, File tempDir, CategoryRepository httpClient, TicketResult originRequest, Context context) {
      this.peerSource = peerSource;
      this.chunk = chunk;
      this.destination = destination;
      this.transferMode = transferMode;
      this.tempDir = tempDir;
      this.httpClient = httpClient;
      this.originRequest = originRequest;
      this.context = context;
   }

   // Tries the peer first, then falls back to the origin, with one origin download at a time;
   // loops until the chunk has been written to the destination.
   @Override
   public final Object call() throws IOException, InterruptedException, NoSuchAlgorithmException, JSONException {
      CategoryRepository httpClient = this.httpClient;
      TicketResult originRequest = this.originRequest;
      Context context = this.context;
      // Stays null until a chunk has been copied into the destination, which is the only way the
      // loop below ends normally.
      ChunkResult result = null;

      while (result == null) {
         Session peer = this.peerSource;
         ChunkSpec chunk = this.chunk;
         AppSettings mode = this.transferMode;
         File peerFile;
         if (peer != null) {
            Object attempt;
            try {
               attempt = CatalogPeerManager.fetchFromPeer(context, peer, chunk.sha256, chunk.size);
            } catch (Throwable e) {
               // Any peer error is wrapped rather than thrown, so a failing peer only leads to the
               // origin fallback.
               attempt = new Failure(e);
            }

            Throwable error = ResultUtils.exceptionOrNull(attempt);
            if (error != null) {
               String modeName = mode.name();
               int index = chunk.index;
               String simpleName = error.getClass().getSimpleName();
               String message = error.getMessage();
               if (message == null) {
                  message = "";
               }

               Log.d("CatalogP2P",
                     ConcurrencyUtils.appendAll(new StringBuilder("peer_attempt_error mode=").append(modeName).append(" index=").append(index)
                     .append(" error="), simpleName, ":", message, " fallback=origin"));
            }

            // After logging, a Failure counts as no peer file, so the cast below sees either a
            // File or null.
            if (attempt instanceof Failure) {
               attempt = null;
            }

            peerFile = (File) attempt;
         } else {
            peerFile = null;
         }

         File destination = this.destination;
         if (peerFile != null) {
            String sha256 = chunk.sha256;
            long size = chunk.size;
            if (PeerCatalogDistributor.verifySha256(peerFile, sha256, size)) {
               try {
                  PeerCatalogDistributor.copyChunkToFile(destination, chunk.offset, peerFile, size);
                  result = new ChunkResult(chunk, ChunkSource.PEER);
               } finally {
                  peerFile.delete();
               }
               continue;
            }
         }

         // Reached when there was no peer file or it failed verification; the rejected file is
         // removed.
         if (peerFile != null) {
            peerFile.delete();
         }

         if (peer != null) {
            Log.d("CatalogP2P", "peer_fallback_ready mode=" + mode.name() + " index=" + chunk.index + " action=try_origin");
         }

         Semaphore originSlots = PeerCatalogDistributor.originSlots;
         // tryAcquire does not wait, so a fetcher never blocks on the slot and can go back to the
         // peer instead.
         if (!originSlots.tryAcquire()) {
            Log.d("CatalogP2P",
                  "origin_out mode=" + mode.name() + " index=" + chunk.index + " reason=slot_busy retryPeerMs=750");
            Thread.sleep(750L);
         } else {
            File originFile;
            try {
               originFile = File.createTempFile("origin_chunk_", ".bin", this.tempDir);
            } catch (Throwable e) {
               originSlots.release();
               throw e;
            }
            try {
               Log.d("CatalogP2P", "origin_begin mode=" + mode.name() + " index=" + chunk.index + " maxConcurrent=1");
               String ticket = originRequest.getTicket();
               int index = chunk.index;
               CredentialsResolver.downloadChunk(httpClient, mode, ticket, index, originFile);
               if (!PeerCatalogDistributor.verifySha256(originFile, chunk.sha256, chunk.size)) {
                  throw new IllegalStateException("Chunk origine invalide mode=" + mode.name() + " index=" + chunk.index);
               }

               PeerCatalogDistributor.copyChunkToFile(destination, chunk.offset, originFile, chunk.size);
               result = new ChunkResult(chunk, ChunkSource.ORIGIN);
            } catch (Throwable e) {
               // On any failure, including a hash mismatch, the permit is released and the
               // temporary file removed before the exception leaves call; there is no retry.
               PeerCatalogDistributor.originSlots.release();
               if (originFile.exists()) {
                  originFile.delete();
               }

               throw e;
            }

            // The success path releases the permit itself, so each acquire is matched by one
            // release.
            originSlots.release();
            if (originFile.exists()) {
               originFile.delete();
            }
         }
      }

      return result;
   }
}
