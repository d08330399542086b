/*
 * Immutable value holding an active flag, a peer id and remaining milliseconds; the no-argument
 * form is inactive, with an empty id and zero time.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SingleSeederRecoveryState {
	public final boolean active;
	public final String peerId;
	public final long remainingMs;

	public SingleSeederRecoveryState() {
		this(0L, "", false);
	}

	public SingleSeederRecoveryState(long remainingMs, String peerId, boolean active) {
		// A null peer id throws NullPointerException before any field is set.
		peerId.getClass();
		this.active = active;
		this.peerId = peerId;
		this.remainingMs = remainingMs;
	}

	public final boolean isActive() {
		return this.active;
	}

	public final String getPeerId() {
		return this.peerId;
	}

	public final long getRemainingMs() {
		return this.remainingMs;
	}

	public final boolean equals(Object obj) {
		if (this != obj) {
			if (!(obj instanceof SingleSeederRecoveryState) || this.active != ((SingleSeederRecoveryState) obj).active || !Intrinsics.areEqual(this.peerId, ((SingleSeederRecoveryState) obj).peerId) || this.remainingMs != ((SingleSeederRecoveryState) obj).remainingMs) {
				return false;
			}
			return true;
		}
		return true;
	}

	public final int hashCode() {
		// The hash folds in active, then peerId, then remainingMs with factor 31, covering the
		// same three fields that equals compares.
		return Long.hashCode(this.remainingMs) + ((Boolean.hashCode(this.active) * 31) + (this.peerId == null ? 0 : this.peerId.hashCode())) * 31;
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder("SingleSeederRecoveryState(active=");
		sb.append(this.active);
		sb.append(", peerId=");
		sb.append(this.peerId);
		sb.append(", remainingMs=");
		return sb.append(this.remainingMs).append(")").toString();
	}
}
