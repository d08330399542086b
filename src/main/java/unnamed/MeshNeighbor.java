/*
 * Records one neighbour connection in a mesh: its scope and peer id, the WebRTC data channel that
 * reaches it, the owning PeerLink, the connect time and the last-use time. Every field is fixed
 * except lastUsedAtMillis, which callers update through setLastUsedAtMillis. Equality, hashing and
 * toString cover all six fields.
 */
package unnamed;

import java.util.Objects;

import livekit.org.webrtc.DataChannel;

public final class MeshNeighbor {
   public final String scope;
   public final String peerId;
   public final DataChannel channel;
   public final PeerLink owner;
   public final long connectedAtMillis;
   /**
    * Volatile so a timestamp written on one thread is seen by readers on other threads.
    */
   public volatile long lastUsedAtMillis;

   public MeshNeighbor(String scope, String peerId, DataChannel channel, PeerLink owner, long connectedAtMillis, long lastUsedAtMillis) {
      this.scope = scope;
      this.peerId = peerId;
      this.channel = channel;
      this.owner = owner;
      this.connectedAtMillis = connectedAtMillis;
      this.lastUsedAtMillis = lastUsedAtMillis;
   }

   public final DataChannel getChannel() {
      return this.channel;
   }

   public final PeerLink getOwner() {
      return this.owner;
   }

   public final String getPeerId() {
      return this.peerId;
   }

   public final String getScope() {
      return this.scope;
   }

   public final void setLastUsedAtMillis(long lastUsedAtMillis) {
      this.lastUsedAtMillis = lastUsedAtMillis;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof MeshNeighbor) {
            MeshNeighbor neighbor = (MeshNeighbor) other;
            // scope, peerId and channel may be null here, but owner is dereferenced directly.
            // hashCode dereferences all four, so an instance meant for hashing needs them
            // non-null.
            if (Objects.equals(this.scope, neighbor.scope)
               && Objects.equals(this.peerId, neighbor.peerId)
               && Objects.equals(this.channel, neighbor.channel)
               && this.owner.equals(neighbor.owner)
               && this.connectedAtMillis == neighbor.connectedAtMillis
               && this.lastUsedAtMillis == neighbor.lastUsedAtMillis) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // lastUsedAtMillis is part of the hash, so setLastUsedAtMillis changes the hash code. Do not
      // update an instance while it sits in a hash-based set or serves as a map key.
      return
         ((((this.scope.hashCode() * 31 + this.getPeerId().hashCode()) * 31 + this.channel.hashCode()) * 31 + this.owner.hashCode()) * 31
            + Long.hashCode(this.connectedAtMillis))
            * 31
         + Long.hashCode(this.lastUsedAtMillis);
   }

   @Override
   public String toString() {
      return "MeshNeighbor(scope="
         + this.scope
         + ", peerId="
         + this.getPeerId()
         + ", channel="
         + this.channel
         + ", owner="
         + this.owner
         + ", connectedAtMillis="
         + this.connectedAtMillis
         + ", lastUsedAtMillis="
         + this.lastUsedAtMillis
         + ")";
   }
}
