/*
 * Runnable that either re-sends hello messages for a catalog scope to the scope's other active
 * mesh neighbors or announces a single hash for the scope, depending on kind. All lookups and
 * sends go through PeerCatalog's shared tables.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import java.util.List;

// kind 0 relays the waiting scope to every other known peer, otherwise the single hash is announced
public final class ReuseTask implements Runnable {
    public final int kind;
    public final CatalogScope scope;
    public final String peerHash;

    public ReuseTask(CatalogScope scope, String peerHash, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.peerHash = peerHash;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String peerHash = this.peerHash;
        CatalogScope catalogScope = this.scope;
        switch (kind) {
            case 0:
                String scopeId = catalogScope.scopeId;
                CatalogScope session = (CatalogScope) PeerCatalog.sessions.get(scopeId);
                // A scope with no registered session does nothing. The hello carries the stored
                // session, not the scope this task holds.
                if (session != null) {
                    for (String hash : PeerCatalog.activeNeighbors(scopeId)) {
                        // The neighbor named by peerHash is skipped, and so is any neighbor for
                        // which no mesh link is found.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(hash, peerHash)) {
                            MeshNeighbor neighbor = PeerCatalog.findMeshLink(scopeId, hash);
                            if (neighbor != null) {
                                PeerCatalog.sendHello(neighbor.channel, session, hash);
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                PeerCatalog.announceHashes(catalogScope, CollectionsKt.listOf(peerHash));
                return;
        }
    }
}
