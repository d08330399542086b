package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.SessionDescription;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsule la gestion WebRTC pour une connexion pair a pair.
 * Cette classe gere le cycle de vie de la PeerConnection, l'application
 * de la description SDP distante, l'echange des candidats ICE et le
 * suivi du DataChannel.
 */
public abstract class PeerLink {
  public final CatalogScope scopeConfig;
  public final String peerId;
  public final String scopeId;
  public final String peerHash;
  public final SignalRoute routeProvider;

  // Etat associe a la signalisation et au canal de donnees WebRTC.
  
  public final AtomicBoolean disposed = new AtomicBoolean(false);

  public volatile PeerConnection peerConnection = null;

  
  public volatile DataChannel dataChannel = null;

  
  public volatile long factoryGeneration = 0;

  public final long createdAtMs = System.currentTimeMillis();
  public final AtomicLong localCandidateCount = new AtomicLong(0);
  public final AtomicLong remoteCandidateCount = new AtomicLong(0);

  public final AtomicBoolean remoteSet = new AtomicBoolean(false);

  
  public final ArrayList<IceCandidate> pendingCandidates = new ArrayList<>();

  
  public final Object candidateLock = new Object();

  public final ArrayList<PendingLocalCandidate> pendingBatch = new ArrayList<>();
  
  public volatile ScheduledFuture flushTask = null;

  public volatile PeerConnection.IceConnectionState iceConnectionState = PeerConnection.IceConnectionState.NEW;

  public volatile PeerConnection.IceGatheringState iceGatheringState = PeerConnection.IceGatheringState.NEW;

  public volatile DataChannel.State dataChannelState = null;

  public volatile long lastEventTimeMs;

  public PeerLink(
    CatalogScope scopeConfig,
    String peerId,
    String scopeId,
    String peerHash,
    SignalRoute routeProvider
  ) {
    super();
    this.scopeConfig = scopeConfig;
    this.peerId = peerId;
    this.scopeId = scopeId;
    this.peerHash = peerHash;
    this.routeProvider = routeProvider;
  }

  /**
   * Blank candidates are dropped; sdp_mid and sdp_mline_index default to "" and 0.
   */
  public final void addRemoteCandidate(JSONObject candidate) {
    String sdp = candidate.optString("sdp", "");
    if (StringsKt.isBlank(sdp)) return;
    String sdpMid = candidate.optString("sdp_mid", "");
    int sdpMLineIndex = candidate.optInt("sdp_mline_index", 0);
    IceCandidate ice = new IceCandidate(sdpMid, sdpMLineIndex, sdp);
    // Counts every non-blank remote candidate, applied or queued, and numbers it in the logs.
    long remoteIndex = remoteCandidateCount.incrementAndGet();
    Log.d(
      "CatalogP2P",
      "ice_candidate_remote " + PeerLink.this.describeLink() + " n=" + remoteIndex + " " + PeerCatalog.describeCandidate(sdp)
    );
    // Whatever sets remoteSet and drains pendingCandidates must hold this same lock, or a
    // candidate queued in between stays unapplied. With remoteSet set but no peerConnection, the
    // candidate is only logged.
    synchronized (pendingCandidates) {
      boolean accepted = false;
      if (remoteSet.get()) {
        PeerConnection pc = peerConnection;
        if (pc != null) accepted = pc.addIceCandidate(ice);
        Log.d(
          "CatalogP2P",
          "ice_candidate_applied " + PeerLink.this.describeLink() + " n=" + remoteIndex + " accepted=" + accepted
        );
      } else {
        pendingCandidates.add(ice);
        Log.d(
          "CatalogP2P",
          "ice_candidate_queued " + PeerLink.this.describeLink() + " n=" + remoteIndex + " queued=" + pendingCandidates.size()
        );
      }
    }
  }

  public final void setRemoteDescription(
    SessionDescription.Type type,
    String sdp,
    Runnable onRemoteSet
  ) {
    // A blank description or a missing connection is only logged; onRemoteSet is not called in either
    // case.
    if (StringsKt.isBlank(sdp)) {
      Log.d(
        "CatalogP2P",
        "remote_sdp_ignored " + describeLink() + " type=" + type.name() + " reason=blank"
      );
      return;
    }
    PeerConnection pc = peerConnection;
    if (pc == null) {
      Log.d(
        "CatalogP2P",
        "remote_sdp_ignored " + describeLink() + " type=" + type.name() + " reason=no_pc"
      );
      return;
    }
    // The observer is given the connection captured here rather than reading the field later.
    pc.setRemoteDescription(
      new RemoteDescriptionObserver(
        this,
        type,
        onRemoteSet,
        pc
      ),
      new SessionDescription(type, sdp)
    );
  }

  public final PeerConnection createPeerConnection() {
    Iterable urls = scopeConfig.iceServers;
    // Capacity hint only; an iterable of unknown size starts at 10.
    ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(urls, 10));
    for (String url : (Iterable<String>) urls) {
      iceServers.add(PeerConnection.IceServer.builder(url).createIceServer());
    }
    PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(iceServers);
    config.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
    // Continual gathering keeps collecting local candidates after the first round.
    config.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
    PeerFactory factory = PeerCatalog.peerFactory;
    // The shared factory is created lazily, and only when an application context is available.
    if (factory == null) {
      Context context = PeerCatalog.appContext;
      if (context != null) {
        // Initialise la factory WebRTC sous-jacente.
        PeerCatalog.initPeerFactory(context);
        factory = PeerCatalog.peerFactory;
      } else {
        factory = null;
      }
      if (factory == null) {
        throw new IllegalStateException("PeerConnectionFactory indisponible");
      }
    }
    long currentGeneration = PeerCatalog.factoryGeneration.get();
    long factoryGeneration = factory.generation;
    // A connection is created only when the factory's generation differs from
    // PeerCatalog.factoryGeneration; otherwise this throws IllegalStateException, so callers must
    // handle both that and a null return.
    if (currentGeneration != factoryGeneration) {
      // Records the generation this link's connection is built on.
      this.factoryGeneration = factoryGeneration;
      Log.d(
        "CatalogP2P",
        "peer_connection_create " + PeerLink.this.describeLink()
          + " factoryGen=" + factory.generation
          + " iceServers=" + iceServers.size()
          + " stun=" + String.join(",", scopeConfig.iceServers)
      );
      PeerConnection peerConnection = factory.factory.createPeerConnection(config, new PeerConnectionObserver(PeerLink.this));
      if (peerConnection == null) {
        throw new IllegalArgumentException("PeerConnection indisponible");
      }
      return peerConnection;
    }
    // La generation de cette factory est en cours de recuperation.
    String message = "PeerConnectionFactory generation " + factoryGeneration + " en recuperation";
    throw new IllegalStateException(message.toString());
  }

  public final String describeLink() {
    // Ids are cut to 8, 8 and 12 characters to keep log lines short.
    return "cid=" + StringsKt.take(scopeId, 8)
      + " peer=" + StringsKt.take(peerId, 8)
      + " hash=" + StringsKt.take(peerHash, 12)
      + " route=" + routeProvider.name();
  }

  public void dispose() {
    PeerCatalog.onMeshNeighborDown(scopeConfig.scopeId, peerId, PeerLink.this);
    // Under candidateLock, so a concurrent flushCandidates sees either the old batch or an empty
    // one; cancel(false) lets a flush that is already running finish.
    synchronized (candidateLock) {
      ScheduledFuture future = flushTask;
      if (future != null) future.cancel(false);
      flushTask = null;
      pendingBatch.clear();
    }
    DataChannel.State channelState = dataChannelState;
    Log.d(
      "CatalogP2P",
      "peer_link_dispose " + describeLink()
        + " ice=" + iceConnectionState.name()
        + " gathering=" + iceGatheringState.name()
        + " dc=" + (channelState != null ? channelState.name() : "none")
        + " localCandidates=" + localCandidateCount.get()
        + " remoteCandidates=" + remoteCandidateCount.get()
        + " elapsedMs=" + (System.currentTimeMillis() - createdAtMs)
    );
    // Each teardown call has its own try, so one failing call does not skip the rest; the fields
    // are nulled afterwards regardless.
    try {
      DataChannel ch = dataChannel;
      if (ch != null) ch.unregisterObserver();
    } catch (Throwable ignored) {
    }
    try {
      DataChannel ch = dataChannel;
      if (ch != null) ch.close();
    } catch (Throwable ignored) {
    }
    try {
      DataChannel ch = dataChannel;
      if (ch != null) ch.dispose();
    } catch (Throwable ignored) {
    }
    dataChannel = null;
    try {
      PeerConnection pc = peerConnection;
      if (pc != null) pc.close();
    } catch (Throwable ignored) {
    }
    try {
      PeerConnection pc = peerConnection;
      if (pc != null) pc.dispose();
    } catch (Throwable ignored) {
    }
    peerConnection = null;
  }

  public final void flushCandidates(String reason) {
    List<PendingLocalCandidate> batch;
    // The batch is copied and cleared under the lock and sent outside it, so routeProvider.send
    // never runs while candidateLock is held.
    synchronized (candidateLock) {
      flushTask = null;
      // With batching disabled, pending candidates are discarded rather than sent.
      if (!isCandidateBatchingEnabled()) {
        pendingBatch.clear();
        return;
      }
      if (pendingBatch.isEmpty()) return;
      batch = CollectionsKt.toList(pendingBatch);
      pendingBatch.clear();
    }
    JSONArray items = new JSONArray();
    JSONObject payload;
    try {
      for (PendingLocalCandidate candidate : batch) {
        items.put(
          new JSONObject()
            .put("sdp_mid", candidate.getSdpMid())
            .put("sdp_mline_index", candidate.getSdpMLineIndex())
            .put("sdp", candidate.getSdp())
        );
      }
      payload = new JSONObject().put("items", items);
    } catch (JSONException e) {
      // JSONException is checked; it is rethrown unchecked rather than wrapped.
      throw sneakyThrow(e);
    }
    // The batch keeps insertion order, so first and last give the sequence range shown in the
    // logs.
    long first = ((PendingLocalCandidate) CollectionsKt.first(batch)).getSequence();
    long last = ((PendingLocalCandidate) CollectionsKt.last(batch)).getSequence();
    Throwable failure = null;
    // A failed send is only logged; the batch is neither requeued nor retried.
    try {
      routeProvider.send(
        scopeConfig,
        peerId,
        scopeId,
        peerHash,
        "candidates",
        payload
      );
    } catch (Throwable err) {
      failure = err;
    }
    if (failure == null) {
      Log.d(
        "CatalogP2P",
        "ice_batch_sent " + describeLink()
          + " count=" + batch.size()
          + " range=" + first + "-" + last
          + " reason=" + reason
      );
    } else {
      String errorMessage = failure.getMessage();
      Log.d(
        "CatalogP2P",
        "ice_batch_send_failed " + describeLink()
          + " count=" + batch.size()
          + " range=" + first + "-" + last
          + " reason=" + reason
          + " error=" + failure.getClass().getSimpleName() + ":" + (errorMessage != null ? errorMessage : "")
      );
    }
  }

  public void onCandidateBatch(long size, String message) {
  }

  /**
   * Subclasses return false to discard local candidates instead of batching them.
   */
  public boolean isCandidateBatchingEnabled() {
    return true;
  }

  public abstract void onDataChannel(DataChannel channel);

  /**
   * Returns false when this link's channel is not open, or when another link owns an open neighbor
   * for the same scope and peer. An existing neighbor whose channel is no longer open is replaced.
   */
  public final boolean registerMeshNeighbor() {
    DataChannel channel = dataChannel;
    if (channel == null) return false;
    if (channel.state() != DataChannel.State.OPEN) return false;
    String scope = scopeConfig.scopeId;
    String peer = peerId;
    ConcurrentHashMap<String, MeshNeighbor> cache = PeerCatalog.candidateCache;
    long now = System.currentTimeMillis();
    MeshNeighbor existing = cache.get(PeerCatalog.scopedKey(scope, peer));
    // If this link already registered the neighbor, this only refreshes its last-used time and
    // clears the route, skipping the window trim below.
    if (existing != null && existing.getChannel().state() == DataChannel.State.OPEN) {
      existing.setLastUsedAtMillis(now);
      if (existing.getOwner() == PeerLink.this) {
        PeerBookStore.clearRoute(scope, peer);
        return true;
      }
      return false;
    }
    cache.put(
      PeerCatalog.scopedKey(scope, peer),
      new MeshNeighbor(scopeConfig.scopeId, peerId, channel, PeerLink.this, now, now)
    );
    PeerBookStore.clearRoute(scope, peerId);
    Log.i(
      "CatalogP2P",
      "mesh_neighbor_up scope=" + StringsKt.take(scope, 12)
        + " peer=" + StringsKt.take(peer, 8)
        + " neighbors=" + PeerCatalog.activeNeighbors(scope).size()
    );
    int stats = PeerBookStore.getPeerStats(scope).getKnown();
    // The neighbor target grows with the number of known peers: 300 known gives 24, 100 gives 16,
    // and 10 gives 8.
    int target = stats >= 256 ? 24 : stats >= 64 ? 16 : 8;
    ArrayList<MeshNeighbor> entries = new ArrayList<>();
    for (MeshNeighbor neighbor : cache.values()) {
      if (kotlin.jvm.internal.Intrinsics.areEqual(neighbor.getScope(), scope) && neighbor.getChannel().state() == DataChannel.State.OPEN) {
        entries.add(neighbor);
      }
    }
    if (entries.size() > target) {
      ArrayList<String> peerIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
      for (MeshNeighbor entry : entries) {
        peerIds.add(entry.getPeerId());
      }
      List<String> selected = PeerBookStore.selectPeers(
        scopeConfig.scopeId,
        peerIds,
        target
      );
      LinkedHashSet<String> keep = new LinkedHashSet<>(selected);
      // The new peer is always kept; if the selection is already full, its last entry is dropped
      // to make room.
      if (!keep.contains(peer)) {
        if (keep.size() >= target && !keep.isEmpty()) {
          keep.remove(CollectionsKt.last(keep));
        }
        keep.add(peer);
      }
      // Neighbours outside the kept selection are evicted and their links closed.
      ArrayList<MeshNeighbor> evicted = new ArrayList<>();
      for (MeshNeighbor candidate : entries) {
        if (!keep.contains(candidate.getPeerId())) evicted.add(candidate);
      }
      for (Iterator iterator = evicted.iterator(); iterator.hasNext();) {
        MeshNeighbor entry = (MeshNeighbor) iterator.next();
        // remove(key, entry) only succeeds if the map still holds this exact entry, so a neighbor
        // replaced in the meantime is left alone.
        if (cache.remove(PeerCatalog.scopedKey(entry.getScope(), entry.getPeerId()), entry)) {
          PeerCatalog.ioExecutor.execute(new QuietRunner(entry, 1));
        }
      }
    }
    Log.d(
      "CatalogP2P",
      "mesh_neighbor_window scope=" + StringsKt.take(scope, 12)
        + " active=" + PeerCatalog.activeNeighbors(scope).size()
        + " target=" + target
        + " known=" + PeerBookStore.getPeerStats(scope).getKnown()
    );
    DataChannel helloChannel = channel;
    PeerCatalog.scheduler.execute(() -> PeerCatalog.sendHello(helloChannel, scopeConfig, peerId));
    return true;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
