package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A community association of a channel with a match, with the catalogue channel it was found as
 * (resolved, null while unknown) and whether its lookup is still running (pending).
 */
public final class ChannelMatch {
    public final ChannelVote entry;
    public final ResolvedChannel resolved;
    public final boolean pending;

    public ChannelMatch(ChannelVote entry, ResolvedChannel resolved, boolean pending) {
        this.entry = entry;
        this.resolved = resolved;
        this.pending = pending;
    }

    /**
     * Looks each association up in the catalogue of its built-in server (entry.serverIndex among
     * servers): the live item whose id is the stream id, else the first live item named like the
     * channel. Blocking (database).
     */
    public static List<ChannelMatch> resolveAll(Context context, List<ChannelVote> entries, List<CatalogSource> servers) {
        ArrayList<ChannelMatch> result = new ArrayList<>();
        ModeFilter liveOnly = new ModeFilter(true, false, false);
        for (ChannelVote entry : entries) {
            CatalogSource server = null;
            for (CatalogSource candidate : servers) {
                if (candidate.id == entry.serverIndex && !candidate.isPersonal()) {
                    server = candidate;
                    break;
                }
            }
            CatalogItem found = null;
            if (server != null && entry.channelName != null && !entry.channelName.trim().isEmpty()) {
                List<CatalogItem> hits = CatalogDatabase.search(context, server, entry.channelName, liveOnly, 20);
                for (CatalogItem item : hits) {
                    if (entry.streamId != null && entry.streamId.equals(item.id)) {
                        found = item;
                        break;
                    }
                }
                if (found == null && !hits.isEmpty()) {
                    found = hits.get(0);
                }
            }
            result.add(new ChannelMatch(entry, found != null ? new ResolvedChannel(server, found) : null, false));
        }
        return result;
    }
}
