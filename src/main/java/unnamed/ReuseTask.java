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
        int i = this.kind;
        String str = this.peerHash;
        CatalogScope catalogScope = this.scope;
        switch (i) {
            case 0:
                String str2 = catalogScope.scopeId;
                // Relays only while a waiter is registered for this scope id. Without one, the
                // task does nothing.
                CatalogScope requestId = (CatalogScope) PeerCatalog.sessions.get(str2);
                if (requestId != null) {
                    for (String hash : PeerCatalog.activeNeighbors(str2)) {
                        // Skips the peer whose hash this task carries, and any peer without a
                        // neighbor entry.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(hash, str)) {
                            MeshNeighbor neighbor = PeerCatalog.findMeshLink(str2, hash);
                            if (neighbor != null) {
                                PeerCatalog.sendHello(neighbor.channel, requestId, hash);
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                PeerCatalog mediaId = PeerCatalog.INSTANCE;
                // Announces only this task's single hash for the scope.
                PeerCatalog.announceHashes(catalogScope, CollectionsKt.listOf(str));
                return;
        }
    }
}
