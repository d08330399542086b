/*
 * Runs one of eleven catalog tasks in a single coroutine-style class, holding its arguments in
 * four untyped fields and a fixed label. Each constructor sets the label and fills the fields. g
 * hands the incoming scope to p, which builds a fresh copy with the same label and fields, and
 * then runs r on that copy. r switches on the label to schedule catalog syncs, clean a personal
 * catalog, start sync jobs, post a football channel report, resolve a community vote to a playable
 * item, search locally, pass movie or series details on, load category previews or open the
 * player. Label 9 delegates to loadPreviewBatch, which reads counts and preview rows for many
 * categories in two SQLite queries.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

/**
 * Coroutine body shared by several catalog tasks; {@code label} selects the task that runs.
 */
public final class CatalogPreviewJob extends kf4 implements oh1 {
    /**
     * Fixed at construction and read by both p and r, so a copy always runs the same task; any
     * value outside 0 to 9, such as the 10 set by the first constructor, takes the player branch.
     */
    public final int label;
    /**
     * Usually a Context, but label 4 keeps the FootballReport here and label 3 keeps the scope
     * that p stores.
     */
    public Object context;
    /**
     * Usually a CatalogSource, but label 2 keeps a SourceMode here, label 3 a SyncSource, and
     * label 5 the scope that p stores.
     */
    public Object source;
    /**
     * The task's main argument: an item, a source or badge list, options, a query string or a
     * CacheStore; label 1 keeps the scope that p stores here instead.
     */
    public Object data;
    /**
     * Final, so p can only carry it over through a constructor argument; depending on the label it
     * holds the callback, vote, owner string, shared URL, list, search options, details or
     * category id set.
     */
    public final Object extra;

    /**
     * Builds the default-branch task: it opens the player for item and then calls b() on callback.
     */
    public CatalogPreviewJob(CatalogItem item, Context context, CatalogSource source, yg1 callback, ni0 continuation) {
        super(2, continuation);
        this.label = 10;
        this.data = item;
        this.context = context;
        this.source = source;
        this.extra = callback;
    }

    /**
     * Every label takes the same path through p and then r. Labels 4, 5, 6 and 9 return r's value,
     * and the others discard it and return tr4.a.
     */
    @Override
    public final Object g(Object scope, Object completion) {
        int label = this.label;
        tr4 unit = tr4.a;
        yj0 coroutineScope = (yj0) scope;
        ni0 continuation = (ni0) completion;
        switch (label) {
            case 0:
                ((CatalogPreviewJob) p(continuation, coroutineScope)).r(unit);
                return unit;
            case 1:
                ((CatalogPreviewJob) p(continuation, coroutineScope)).r(unit);
                return unit;
            case 2:
                ((CatalogPreviewJob) p(continuation, coroutineScope)).r(unit);
                return unit;
            case 3:
                ((CatalogPreviewJob) p(continuation, coroutineScope)).r(unit);
                return unit;
            case 4:
                return ((CatalogPreviewJob) p(continuation, coroutineScope)).r(unit);
            case 5:
                return ((CatalogPreviewJob) p(continuation, coroutineScope)).r(unit);
            case 6:
                return ((CatalogPreviewJob) p(continuation, coroutineScope)).r(unit);
            case 7:
                ((CatalogPreviewJob) p(continuation, coroutineScope)).r(unit);
                return unit;
            case 8:
                ((CatalogPreviewJob) p(continuation, coroutineScope)).r(unit);
                return unit;
            case 9:
                return ((CatalogPreviewJob) p(continuation, coroutineScope)).r(unit);
            default:
                ((CatalogPreviewJob) p(continuation, coroutineScope)).r(unit);
                return unit;
        }
    }

    @Override
    public final ni0 p(ni0 continuation, Object value) {
        switch (label) {
            case 0:
                return new CatalogPreviewJob((Context) this.context, (CatalogSource) this.source, (List) this.data, (List) this.extra, continuation, 0);
            case 1:
                CatalogPreviewJob l = new CatalogPreviewJob((Context) this.context, (CatalogSource) this.source, (String) this.extra, continuation);
                l.data = value;
                return l;
            case 2:
                return new CatalogPreviewJob((SourceMode) this.source, (List) this.data, (Context) this.context, (List) this.extra, continuation);
            case 3:
                CatalogPreviewJob l2 = new CatalogPreviewJob((SyncSource) this.source, (SyncOptions) this.data, (TextInput) this.extra, continuation);
                l2.context = value;
                return l2;
            case 4:
                return new CatalogPreviewJob((FootballReport) this.context, (CatalogItem) this.data, (String) this.extra, (CatalogSource) this.source, continuation);
            case 5:
                CatalogPreviewJob l3 = new CatalogPreviewJob((ChannelVote) this.extra, (List) this.data, (Context) this.context, continuation);
                l3.source = value;
                return l3;
            case 6:
                return new CatalogPreviewJob((Context) this.context, (CatalogSource) this.source, (String) this.data, (SearchOptions) this.extra, continuation, 6);
            case 7:
                return new CatalogPreviewJob((Context) this.context, (CatalogSource) this.source, (CatalogItem) this.data, (MovieDetails) this.extra, continuation, 7);
            case 8:
                return new CatalogPreviewJob((Context) this.context, (CatalogSource) this.source, (CatalogItem) this.data, (SeriesDetails) this.extra, continuation, 8);
            case 9:
                return new CatalogPreviewJob((Context) this.context, (CatalogSource) this.source, (CacheStore) this.data, (LinkedHashSet) this.extra, continuation, 9);
            default:
                return new CatalogPreviewJob((CatalogItem) this.data, (Context) this.context, (CatalogSource) this.source, (yg1) this.extra, continuation);
        }
    }

    @Override
    public final Object r(Object obj) {
        switch (label) {
            case 0: {
                u42.F(obj);
                CatalogDatabase catalog = CatalogDatabase.INSTANCE;
                Context context2 = (Context) this.context;
                CatalogSource source2 = (CatalogSource) this.source;
                // The current source gets 1000 as the third argument, while related sources below
                // get 100; every call in this branch passes false.
                if (catalog.shouldSync(context2, source2)) {
                    LoaderLock.INSTANCE.scheduleSync(context2, source2, 1000, false);
                }
                String key = CatalogDatabase.sourceKeyOf(source2);
                // For an integrated source the related sources come from the badges in data.
                // Otherwise they come from the source list in extra, but only when
                // LoaderLock.isEnabled, and integrated entries in that list are skipped.
                if (source2.isIntegrated()) {
                    for (Badge badge : (List<Badge>) this.data) {
                        CatalogSource playlist = badge.source();
                        CatalogDatabase catalog2 = CatalogDatabase.INSTANCE;
                        // A source whose key equals the current key is skipped, so the current
                        // source is never scheduled a second time with the lower value.
                        if (!CatalogDatabase.sourceKeyOf(playlist).equals(key) && catalog2.shouldSync(context2, playlist)) {
                            LoaderLock.INSTANCE.scheduleSync(context2, playlist, 100, false);
                        }
                    }
                } else if (LoaderLock.isEnabled(context2)) {
                    for (CatalogSource playlist2 : (List<CatalogSource>) this.extra) {
                        if (!playlist2.isIntegrated()) {
                            CatalogDatabase catalog3 = CatalogDatabase.INSTANCE;
                            if (!CatalogDatabase.sourceKeyOf(playlist2).equals(key) && catalog3.shouldSync(context2, playlist2)) {
                                LoaderLock.INSTANCE.scheduleSync(context2, playlist2, 100, false);
                            }
                        }
                    }
                }
                // Runs once after either branch, even when nothing was scheduled.
                LoaderLock.refreshAll(context2);
                return tr4.a;
            }
            // Cleans up a personal catalog whose profile is no longer stored; any error is logged
            // and never returned to the caller.
            case 1: {
                yj0 coroutineScope = (yj0) this.data;
                u42.F(obj);
                Context ctx = (Context) this.context;
                CatalogSource playlistLocal = (CatalogSource) this.source;
                String str = (String) this.extra;
                Object outcome;
                try {
                    // The profile check and the cleanup both run under PlaylistProfileStore.LOCK,
                    // so concurrent runs of this branch check and clean one at a time.
                    synchronized (PlaylistProfileStore.LOCK) {
                        if (!PlaylistProfileStore.containsProfile(ctx, playlistLocal)) {
                            LoaderLock lock = LoaderLock.INSTANCE;
                            String key2 = LoaderLock.keyFor(playlistLocal);
                            // markBusy is paired with markIdle in the finally block, so the key is
                            // released even when runExclusive or clearSyncCache throws.
                            LoaderLock.markBusy(str, key2);
                            try {
                                LoaderLock.runExclusive(lock, str, null, new CleanupTask(ctx, playlistLocal, 7), 6);
                                // Runs only when runExclusive returns normally.
                                PlaylistProfileStore.clearSyncCache(ctx, playlistLocal);
                            } finally {
                                LoaderLock.markIdle(str, key2);
                            }
                        }
                    }
                    outcome = tr4.a;
                } catch (Throwable th) {
                    // Any throwable from the locked block lands here as a bs3; the branch still
                    // returns tr4.a, so callers never see the failure.
                    outcome = new bs3(th);
                }
                Throwable failure = cs3.a(outcome);
                if (failure != null) {
                    // Only the simple class name of the failure is logged, not its message.
                    Log.w("CatalogPerf", "stage=personal_catalog_cleanup_failed type=".concat(failure.getClass().getSimpleName()));
                }
                return tr4.a;
            }
            case 2: {
                u42.F(obj);
                // In INTEGRATED mode the loop walks the source list in data and skips integrated
                // entries; in any other mode it walks the sources of the badges in extra.
                if (((SourceMode) this.source) == SourceMode.INTEGRATED) {
                    for (CatalogSource playlist3 : (List<CatalogSource>) this.data) {
                        if (!playlist3.isIntegrated()) {
                            CatalogDatabase catalog4 = CatalogDatabase.INSTANCE;
                            Context context3 = (Context) this.context;
                            // Only sources that already have a local catalog are rescheduled, and
                            // every call here passes true.
                            if (CatalogDatabase.hasLocalCatalog(context3, playlist3)) {
                                String key3 = CatalogDatabase.sourceKeyOf(playlist3);
                                LoaderLock loader = LoaderLock.INSTANCE;
                                Context context4 = (Context) this.context;
                                // The primary key gets 2000 and every other source 500. For
                                // example, three local sources, one of them primary, produce calls
                                // with 2000, 500 and 500.
                                loader.scheduleSync(context4, playlist3, key3.equals(LoaderLock.primaryKey) ? 2000 : 500, true);
                            }
                        }
                    }
                } else {
                    for (Badge badge2 : (List<Badge>) this.extra) {
                        CatalogSource playlist4 = badge2.source();
                        CatalogDatabase catalog5 = CatalogDatabase.INSTANCE;
                        Context context5 = (Context) this.context;
                        if (CatalogDatabase.hasLocalCatalog(context5, playlist4)) {
                            String key4 = CatalogDatabase.sourceKeyOf(playlist4);
                            LoaderLock loader2 = LoaderLock.INSTANCE;
                            Context context6 = (Context) this.context;
                            loader2.scheduleSync(context6, playlist4, key4.equals(LoaderLock.primaryKey) ? 2000 : 500, true);
                        }
                    }
                }
                LoaderLock loader3 = LoaderLock.INSTANCE;
                Context context7 = (Context) this.context;
                // Called once after the loop, whichever list was walked.
                LoaderLock.refreshAll(context7);
                return tr4.a;
            }
            case 3: {
                u42.F(obj);
                // The scope that p stored in context; both jobs below are handed to ug2.N with it,
                // SyncWorker with the options and TextFieldJob with the text input.
                yj0 coroutineScope2 = (yj0) this.context;
                SyncSource primary = (SyncSource) this.source;
                SyncOptions rawOptions = (SyncOptions) this.data;
                ug2.N(coroutineScope2, null, new SyncWorker(primary, rawOptions, null, 0), 1);
                TextInput textInput = (TextInput) this.extra;
                ug2.N(coroutineScope2, null, new TextFieldJob(primary, textInput, null, 10), 1);
                return tr4.a;
            }
            case 4: {
                CatalogSource playlist5 = (CatalogSource) this.source;
                u42.F(obj);
                // The match identity and the hashed channel key must both fail vc4.a0, or the
                // request ends with the invalid-selection message.
                String matchIdentity = FootballCommunity.matchIdentityOf((FootballReport) this.context);
                CatalogItem channel = (CatalogItem) this.data;
                String channelId = channel.id;
                String channelName = channel.name;
                String channelGroup = channel.groupName;
                String normalizedGroup = FootballCommunity.normalizeText(channelGroup);
                String channelLogoUrl = channel.logo;
                String normalizedLogoKey = FootballCommunity.normalizeUrl(channelLogoUrl);
                // providerKey is digestOf(channel) only when vc4.a0 holds for both the normalized
                // group and the normalized logo key; otherwise it is the empty string.
                String providerKey = (vc4.a0(normalizedGroup) && vc4.a0(normalizedLogoKey)) ? FootballCommunity.digestOf(channel) : "";
                // The channel key is sha256Hex applied to ua0.G0 over four parts, in this order:
                // normalized name, normalized group, normalized logo key and providerKey, with "|"
                // as the separator argument.
                String str3 = FootballCommunity.sha256Hex(ua0.G0(c8.P(new String[]{FootballCommunity.normalizeText(channelName), normalizedGroup, normalizedLogoKey, providerKey}), "|", null, null, null, 62));
                FootballCommunityActionResult result;
                // A blank name or group, as judged by isAnyBlank, is rejected before any network
                // request.
                if (FootballCommunity.isAnyBlank(channelName, channelGroup)) {
                    result = new FootballCommunityActionResult(false, null, null, false, LocalizedStrings.translate("football_report_invalid_selection"), 126);
                } else if (!vc4.a0(matchIdentity) && !vc4.a0(str3)) {
                    String str2 = (String) this.extra;
                    // A null shared URL, or one for which vc4.a0 holds, is treated as absent,
                    // which makes this a metadata report instead of a shared_link one.
                    if (str2 == null || vc4.a0(str2)) {
                        str2 = null;
                    }
                    if (str2 != null) {
                        String shareValidationMessage = FootballCommunity.validateShareUrl(str2);
                        // A validation message aborts the report with that message, and nothing is
                        // sent.
                        if (shareValidationMessage != null) {
                            return new FootballCommunityActionResult(false, null, null, false, shareValidationMessage, 126);
                        }
                    }
                    // A source id and a stream id are sent only for metadata reports from
                    // non-integrated sources that have a channel id; in every other case both are
                    // sent empty.
                    boolean sendSourceReferenceBool = str2 == null && !playlist5.isIntegrated() && !vc4.a0(channelId);
                    int sendSourceId = sendSourceReferenceBool ? playlist5.sourceId : 0;
                    String sendStreamId = sendSourceReferenceBool ? vc4.q0(channelId).toString() : "";
                    Integer serverIndex = Integer.valueOf(sendSourceId);
                    // A source id of zero or less is sent as an empty server_index rather than
                    // "0". For example, sourceId 5 sends "5", and sourceId 0 sends "".
                    if (serverIndex.intValue() <= 0) {
                        serverIndex = null;
                    }
                    String serverIndexText = serverIndex != null ? serverIndex.toString() : null;
                    // provider_key always carries digestOf(channel), even when the providerKey
                    // folded into the channel key above was empty.
                    ArrayList pairs = c8.R(new m43[]{new m43("action", "report"), new m43("match_id", matchIdentity), new m43("contribution_type", str2 != null ? "shared_link" : "metadata"), new m43("channel_key", str3), new m43("channel_name", vc4.o0(160, channelName)), new m43("channel_group", vc4.o0(120, channelGroup)), new m43("provider_key", FootballCommunity.digestOf(channel)), new m43("logo_key", FootballCommunity.normalizeUrl(channelLogoUrl)), new m43("server_index", serverIndexText != null ? serverIndexText : ""), new m43("stream_id", sendStreamId)});
                    if (str2 != null) {
                        // shared_url is appended after the fixed pairs, only for shared-link
                        // reports.
                        pairs.add(new m43("shared_url", str2));
                    }
                    String endpoint = FootballCommunity.endpointUrl();
                    m43[] queryPairs = (m43[]) pairs.toArray(new m43[0]);
                    // The pairs go through buildQueryString to a POST on endpointUrl, and the JSON
                    // reply is parsed against matchIdentity.
                    result = FootballCommunity.parseVoteResponse(FootballCommunity.requestJson(endpoint, "POST", FootballCommunity.buildQueryString(Arrays.copyOf(queryPairs, queryPairs.length))), matchIdentity);
                    // A successful shared-link report is turned into a failure unless the returned
                    // vote exists and is hidden. The failure keeps the server's vote state but
                    // carries the unsupported-server message.
                    if (str2 != null && result.success) {
                        ChannelVote vote = result.vote;
                        if (vote == null || !vote.hidden) {
                            String unsupported = LocalizedStrings.translate("football_share_server_unsupported");
                            result = new FootballCommunityActionResult(false, result.vote, result.votes, result.hasVoted, result.hasReported, result.canVote, result.canReport, unsupported);
                        }
                    }
                } else {
                    // Reached when vc4.a0 holds for the match identity or for the hashed channel
                    // key.
                    result = new FootballCommunityActionResult(false, null, null, false, LocalizedStrings.translate("football_report_invalid_selection"), 126);
                }
                return result;
            }
            case 5: {
                // Resolves a community channel vote to a playable item from the user's sources.
                List sources = (List) this.data;
                Context ctx2 = (Context) this.context;
                yj0 scope = (yj0) this.source;
                u42.F(obj);
                ChannelVote association = (ChannelVote) this.extra;
                String providerKey2 = association.providerKey;
                String channelKey = association.channelKey;
                String channelName2 = association.name;
                // A hidden vote, or a name for which vc4.a0 holds, skips all lookups and reaches
                // the final return null.
                if (!association.hidden && !vc4.a0(channelName2)) {
                    int sourceId2 = association.sourceId;
                    String streamId = vc4.q0(association.streamId).toString();
                    // With neither a source id nor a stream id, the item is searched by name
                    // across all sources. With both, it is looked up by id in one source. A vote
                    // with only one of the two resolves to null.
                    if (sourceId2 <= 0 && vc4.a0(streamId)) {
                        ArrayList<ScoredMatch> candidates = new ArrayList<>();
                        String normalizedName = FootballCommunity.normalizeText(channelName2);
                        String normalizedChannelKey = FootballCommunity.normalizeText(channelKey);
                        // Sources are deduplicated by key, keeping the first occurrence, so each
                        // catalog is queried at most once.
                        HashSet seenSourceKeys = new HashSet();
                        ArrayList distinctSources = new ArrayList();
                        for (Object element : sources) {
                            if (seenSourceKeys.add(((CatalogSource) element).key)) {
                                distinctSources.add(element);
                            }
                        }
                        for (Object element : distinctSources) {
                            CatalogSource playlist6 = (CatalogSource) element;
                            Object matches;
                            try {
                                List names = c8.O(channelName2);
                                String key5 = CatalogDatabase.sourceKeyOf(playlist6);
                                if (!CatalogDatabase.hasDatabase(ctx2, key5)) {
                                    matches = null;
                                } else {
                                    matches = CatalogDatabase.queryItemsByNames(CatalogDatabase.openDatabase(ctx2, key5), key5, names);
                                }
                                // A null result, which includes the no-database case, triggers a
                                // second query that opens the database without checking
                                // hasDatabase first.
                                if (matches == null) {
                                    List retryNames = c8.O(channelName2);
                                    matches = CatalogDatabase.queryItemsByNames(CatalogDatabase.openDatabase(ctx2, CatalogDatabase.sourceKeyOf(playlist6)), CatalogDatabase.sourceKeyOf(playlist6), retryNames);
                                }
                            } catch (Throwable th) {
                                matches = new bs3(th);
                            }
                            if (matches instanceof bs3) {
                                // A throwable from either query is replaced with u01.g, so one
                                // source's failure does not stop the search of the remaining
                                // sources.
                                matches = u01.g;
                            }
                            for (CatalogItem item : (List<CatalogItem>) matches) {
                                if (!vc4.a0(item.streamUrl)) {
                                    // Only items with a stream URL whose normalized name passes
                                    // gv1.p against the normalized vote name are scored.
                                    if (gv1.p(FootballCommunity.normalizeText(item.name), normalizedName)) {
                                        String logoKey = association.logoKey;
                                        boolean exact = !vc4.a0(providerKey2) && FootballCommunity.digestOf(item).equals(providerKey2);
                                        boolean sameLogo = !vc4.a0(logoKey) && FootballCommunity.normalizeUrl(item.logo).equals(logoKey);
                                        boolean sameChannel = !vc4.a0(normalizedChannelKey) && gv1.p(FootballCommunity.normalizeText(item.groupName), normalizedChannelKey);
                                        // Each item scores 3 for a provider digest match,
                                        // otherwise 2 for the same logo key, otherwise 1 for a
                                        // group matching the vote's channel key, and otherwise 0,
                                        // which drops it. For example, an item with a matching
                                        // logo and group but a different digest scores 2.
                                        int score = exact ? 3 : sameLogo ? 2 : sameChannel ? 1 : 0;
                                        if (score > 0) {
                                            candidates.add(new ScoredMatch(new ResultPayload(playlist6, item), score));
                                        }
                                    }
                                }
                            }
                        }
                        Iterator<ScoredMatch> candidateIterator = candidates.iterator();
                        Integer num;
                        // No candidates leaves num null, and the branch returns null below.
                        if (!candidateIterator.hasNext()) {
                            num = null;
                        } else {
                            num = Integer.valueOf(candidateIterator.next().score);
                            while (candidateIterator.hasNext()) {
                                Integer valueOf = Integer.valueOf(candidateIterator.next().score);
                                if (num.compareTo(valueOf) < 0) {
                                    num = valueOf;
                                }
                            }
                        }
                        Integer bestScore = num;
                        if (bestScore != null) {
                            int bestScore2 = bestScore.intValue();
                            // Only candidates at the best score are kept, so a logo match is
                            // ignored whenever any digest match exists.
                            ArrayList<ScoredMatch> bestMatches = new ArrayList<>();
                            for (ScoredMatch scoredMatch : candidates) {
                                if (scoredMatch.score == bestScore2) {
                                    bestMatches.add(scoredMatch);
                                }
                            }
                            // One match per source, item and stream.
                            HashSet seenMatches = new HashSet();
                            ArrayList unique = new ArrayList();
                            for (ScoredMatch scoredMatch : bestMatches) {
                                ResultPayload payload = scoredMatch.payload;
                                String sourceKey = payload.source.key;
                                CatalogItem matchedItem = payload.item;
                                // The key joins the source key, item id and stream URL with "|".
                                // The same item reached through a duplicated row counts once,
                                // while two different items remain two.
                                if (seenMatches.add(sourceKey + "|" + matchedItem.id + "|" + matchedItem.streamUrl)) {
                                    unique.add(scoredMatch);
                                }
                            }
                            // Two or more distinct best matches are treated as ambiguous and
                            // resolve to null rather than picking one.
                            if (unique.size() == 1) {
                                return ((ScoredMatch) ua0.A0(unique)).payload;
                            }
                        }
                    } else if (sourceId2 > 0 && !vc4.a0(streamId)) {
                        // Walks the sources through s71 with SourceFilter(18) and stops at the
                        // first whose sourceId equals the vote's. If none matches, found is null
                        // and the branch returns null.
                        ab0 sourceSequence = ua0.s0(sources);
                        s71 filteredSources = new s71(sourceSequence, false, new SourceFilter(18));
                        r71 sourceIterator = new r71(filteredSources);
                        Object found;
                        do {
                            if (!sourceIterator.hasNext()) {
                                found = null;
                                break;
                            }
                            found = sourceIterator.next();
                        } while (((CatalogSource) found).sourceId != sourceId2);
                        CatalogSource sourceFromId = (CatalogSource) found;
                        // Breaking out of this block skips straight to the final return null.
                        lookup:
                        {
                            if (sourceFromId != null) {
                                String streamId2 = vc4.q0(streamId).toString();
                                CatalogItem local;
                                if (!vc4.a0(streamId2)) {
                                    String key5 = CatalogDatabase.sourceKeyOf(sourceFromId);
                                    if (CatalogDatabase.hasDatabase(ctx2, key5)) {
                                        // Reads at most one LIVE row for this source whose item_id
                                        // equals the stream id, taking the lowest source_position
                                        // first.
                                        Cursor cursor = CatalogDatabase.openDatabase(ctx2, key5).query("catalog_items", CatalogDatabase.COLUMNS, "source_key = ? AND mode = ? AND item_id = ?", new String[]{key5, "LIVE", streamId2}, null, null, "source_position ASC", "1");
                                        try {
                                            if (cursor.moveToFirst()) {
                                                local = CatalogDatabase.readItem(cursor);
                                            } else {
                                                local = null;
                                            }
                                        } catch (Throwable th) {
                                            // On a read error the cursor goes to rq4.v together
                                            // with the throwable while the error propagates; on
                                            // success the cursor is closed just after.
                                            try {
                                                throw th;
                                            } finally {
                                                rq4.v(cursor, th);
                                            }
                                        }
                                        cursor.close();
                                    } else {
                                        local = null;
                                    }
                                } else {
                                    local = null;
                                }
                                // A local row for which vc4.a0 holds on the stream URL counts as
                                // not found and leads to the remote search.
                                if (local == null || vc4.a0(local.streamUrl)) {
                                    local = null;
                                }
                                pj0 callContext = this.h_2;
                                CatalogSource resolvedSource;
                                if (local == null) {
                                    // Not cached locally: search the source's live streams remotely.
                                    CatalogLoader loader = CatalogLoader.INSTANCE;
                                    // Bound to the call context; its b() is called once after both
                                    // search attempts.
                                    SwitchTask cleanup = new SwitchTask(8, callContext);
                                    String query = vc4.q0(streamId).toString();
                                    m43 remoteMatch;
                                    if (vc4.a0(query)) {
                                        remoteMatch = null;
                                    } else {
                                        SourceClient client = CatalogLoader.clientFor(sourceFromId);
                                        long startedAt = System.nanoTime();
                                        bp3 attempts = new bp3();
                                        dp3 match = new dp3();
                                        // The first attempt sends the vote name as a search
                                        // parameter. Any exception other than cancellation is
                                        // swallowed so the second attempt can still run, and
                                        // cancellation is rethrown.
                                        if (!vc4.a0(channelName2)) {
                                            try {
                                                Map params = Collections.singletonMap("search", vc4.q0(channelName2).toString());
                                                CatalogLoader.findLiveStream(cleanup, attempts, client, startedAt, query, channelKey, match, params);
                                            } catch (CancellationException e) {
                                                throw e;
                                            } catch (Exception e) {
                                            }
                                        }
                                        // The second attempt, with v01.g as parameters, runs only
                                        // when nothing matched, at least 1000 ms remain of a 20000
                                        // ms budget counted from startedAt, and attempts.g is
                                        // below 20000. For example, after 18500 ms, 1500 ms remain
                                        // and it runs; after 19200 ms only 800 remain and it is
                                        // skipped.
                                        if (match.g == null
                                                && 20000L - (System.nanoTime() - startedAt) / 1000000L >= 1000L
                                                && attempts.g < 20000) {
                                            CatalogLoader.findLiveStream(cleanup, attempts, client, startedAt, query, channelKey, match, v01.g);
                                        }
                                        cleanup.b();
                                        remoteMatch = (m43) match.g;
                                    }
                                    if (remoteMatch == null) {
                                        break lookup;
                                    }
                                    // remoteMatch.g is the found CatalogItem and remoteMatch.h the
                                    // query that matched it.
                                    Object hiddenItem = remoteMatch.g;
                                    c8.B(callContext);
                                    try {
                                        String matchedQuery = (String) remoteMatch.h;
                                        CatalogItem foundItem = (CatalogItem) hiddenItem;
                                        // The remote item is written back through runWrite only if
                                        // the source key fails isBlankKey and the item has an id
                                        // and a stream URL. A failure here is ignored, and the
                                        // remote item is still returned.
                                        if (!CatalogDatabase.isBlankKey(CatalogDatabase.sourceKeyOf(sourceFromId)) && !vc4.a0(foundItem.id) && !vc4.a0(foundItem.streamUrl)) {
                                            resolvedSource = sourceFromId;
                                            DeferredActionTask task = new DeferredActionTask(resolvedSource, matchedQuery, ctx2, foundItem, 0);
                                            CatalogDatabase.runWrite(CatalogDatabase.sourceKeyOf(resolvedSource), null, task);
                                        } else {
                                            resolvedSource = sourceFromId;
                                        }
                                    } catch (Throwable th) {
                                        resolvedSource = sourceFromId;
                                    }
                                    local = (CatalogItem) hiddenItem;
                                } else {
                                    resolvedSource = sourceFromId;
                                }
                                // Checks the stream URL again because the remote item did not pass
                                // the local check above.
                                if (vc4.a0(local.streamUrl)) {
                                    local = null;
                                }
                                if (local != null) {
                                    return new ResultPayload(resolvedSource, local);
                                }
                            }
                        }
                    }
                }
                return null;
            }
            case 6: {
                u42.F(obj);
                Context context10 = (Context) this.context;
                CatalogSource source3 = (CatalogSource) this.source;
                String str6 = (String) this.data;
                SearchOptions options = (SearchOptions) this.extra;
                String normalizedQuery = QueryNormalizer.normalize(str6);
                // A query that normalizes to a value for which vc4.a0 holds returns an empty-query
                // result without touching the database.
                if (vc4.a0(normalizedQuery)) {
                    return new SearchResult(source3, u01.g, true, "empty-query");
                }
                CatalogDatabase catalog8 = CatalogDatabase.INSTANCE;
                List searchResults = CatalogDatabase.searchItems(context10, source3, normalizedQuery, options, -1);
                SyncState syncSnapshot = catalog8.syncStateOf(context10, source3);
                // index-not-ready is reported only when nothing matched and the source is
                // NOT_SYNCED, QUEUED or SYNCING. Empty results under any other status carry an
                // empty reason.
                boolean needsIndex = searchResults.isEmpty() && (syncSnapshot.status == SyncStatus.NOT_SYNCED || syncSnapshot.status == SyncStatus.QUEUED || syncSnapshot.status == SyncStatus.SYNCING);
                ArrayList arrayList2 = new ArrayList(va0.l0(searchResults, 10));
                for (CatalogItem item4 : (List<CatalogItem>) searchResults) {
                    arrayList2.add(new SearchHit(source3, item4));
                }
                return new SearchResult(source3, arrayList2, needsIndex, needsIndex ? "index-not-ready" : "");
            }
            case 7: {
                u42.F(obj);
                LoaderLock lock3 = LoaderLock.INSTANCE;
                // Hands a DeferredActionTask built from the context, the source, the item id and
                // the movie details to LoaderLock.runLocked for this source; case 8 does the same
                // with the series details.
                LoaderLock.runLocked((CatalogSource) this.source, null, new DeferredActionTask((Context) this.context, (CatalogSource) this.source, ((CatalogItem) this.data).id, (MovieDetails) this.extra, 11));
                return tr4.a;
            }
            case 8: {
                u42.F(obj);
                LoaderLock lock4 = LoaderLock.INSTANCE;
                LoaderLock.runLocked((CatalogSource) this.source, null, new DeferredActionTask((Context) this.context, (CatalogSource) this.source, ((CatalogItem) this.data).id, (SeriesDetails) this.extra, 10));
                return tr4.a;
            }
            case 9:
                return loadPreviewBatch(obj);
            default: {
                CatalogSource playlistSource = (CatalogSource) this.source;
                u42.F(obj);
                CatalogItem target = (CatalogItem) this.data;
                // The player opens only when vc4.a0 fails for the stream URL. For a source that
                // isRawM3u reports as raw, null is passed in that argument position instead of the
                // source.
                if (!vc4.a0(target.streamUrl)) {
                    MediaAppHelper.openPlayer((Context) this.context, target.streamUrl, target.name, true, !PlaylistProfileStore.isRawM3u((Context) this.context, playlistSource) ? playlistSource : null, null, target.groupName, target.id, playlistSource, target, null, null, null, 64544);
                }
                ((yg1) this.extra).b();
                return tr4.a;
            }
        }
    }

    /**
     * Loads the first rows of each requested category in one query batch and logs the timing.
     */
    private final Object loadPreviewBatch(Object result) {
        u42.F(result);
        CatalogDatabase catalog = CatalogDatabase.INSTANCE;
        Context ctx = (Context) this.context;
        CatalogSource sourceLocal = (CatalogSource) this.source;
        CacheStore modeLocal = (CacheStore) this.data;
        List orderedCategoryIdsLocal = ua0.U0((LinkedHashSet) this.extra);
        // A source key that isBlankKey rejects returns v01.g before any database work.
        if (CatalogDatabase.isBlankKey(CatalogDatabase.sourceKeyOf(sourceLocal))) {
            return v01.g;
        }
        ab0 idSequence = new ab0(0, orderedCategoryIdsLocal);
        List categoryIds = f44.J(f44.H(f44.E(new s71(idSequence, true, new CategoryIdLambda(10))), 24));
        if (categoryIds.isEmpty()) {
            return v01.g;
        }
        SyncState syncState = catalog.syncStateOf(ctx, sourceLocal);
        List eligibleCategoryIds;
        // Per-category readiness checks apply only when the source is not COMPLETE and has never
        // synced (lastSyncMillis at most 0). A source that synced once skips these checks
        // entirely.
        if (syncState.status != SyncStatus.COMPLETE && syncState.lastSyncMillis <= 0L) {
            // Index not ready yet: keep only categories that already have rows.
            ArrayList readyCategoryIds = new ArrayList();
            Iterator idIterator = categoryIds.iterator();
            while (idIterator.hasNext()) {
                Object candidate = idIterator.next();
                // Runs one categoryHasItems lookup per candidate id, keeping the original order.
                if (CatalogDatabase.categoryHasItems(ctx, sourceLocal, modeLocal, (String) candidate)) {
                    readyCategoryIds.add(candidate);
                }
            }
            eligibleCategoryIds = readyCategoryIds;
        } else {
            eligibleCategoryIds = categoryIds;
        }
        if (eligibleCategoryIds.isEmpty()) {
            return v01.g;
        }
        long batchStartedAt = System.nanoTime();
        // perCategoryLimit is both the SQL LIMIT bound in every row subquery and the starting
        // capacity of each row bucket.
        int perCategoryLimit = n42.l(12, 1, 100);
        SQLiteDatabase database = CatalogDatabase.openDatabase(ctx, CatalogDatabase.sourceKeyOf(sourceLocal));
        String sourceKeyLocal = CatalogDatabase.sourceKeyOf(sourceLocal);
        String requestedCategoryIds = ua0.G0(eligibleCategoryIds, ",", null, null, new CategoryIdLambda(11), 30);
        LinkedHashMap countsByCategory = new LinkedHashMap(eligibleCategoryIds.size());
        // Bind arguments are the source key, the mode name and then every category id, in that
        // order, so the IN list text must hold exactly one placeholder per id.
        ArrayList countArgs = new ArrayList(eligibleCategoryIds.size() + 2);
        countArgs.add(sourceKeyLocal);
        countArgs.add(modeLocal.name());
        countArgs.addAll(eligibleCategoryIds);
        // The LEFT JOIN keeps categories that have no items, giving them total_count 0; the two
        // sums count items with a negative source_position and with a negative freshness_epoch.
        Cursor cursor = database.rawQuery(wc4.F("\n            SELECT\n                c." + "category_id" + ",\n                COUNT(i." + "item_id" + ") AS total_count,\n                COALESCE(SUM(CASE WHEN i." + "source_position" + " < 0 THEN 1 ELSE 0 END), 0) AS unknown_order_count,\n                COALESCE(SUM(CASE WHEN i." + "freshness_epoch" + " < 0 THEN 1 ELSE 0 END), 0) AS migrated_freshness_count\n            FROM " + "catalog_categories" + " AS c\n            LEFT JOIN " + "catalog_items" + " AS i\n              ON i." + "source_key" + " = c." + "source_key" + "\n             AND i." + "mode" + " = c." + "mode" + "\n             AND i." + "category_id" + " = c." + "category_id" + "\n            WHERE c." + "source_key" + " = ?\n              AND c." + "mode" + " = ?\n              AND c." + "category_id" + " IN (" + requestedCategoryIds + ")\n            GROUP BY c." + "category_id" + "\n            "), (String[]) countArgs.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                String categoryId = cursor.getString(0);
                int totalCount = cursor.getInt(1);
                int unknownOrderCount = cursor.getInt(2);
                int epochVersionCount = cursor.getInt(3);
                boolean z = true;
                // A category is eligible only when it has no unknown-order rows and, outside LIVE,
                // no migrated-freshness rows. With counts of 10 total, 0 unknown and 2 migrated,
                // LIVE is eligible and MOVIES is not.
                if (unknownOrderCount != 0 || !(modeLocal == CacheStore.LIVE || epochVersionCount == 0)) {
                    z = false;
                }
                countsByCategory.put(categoryId, new CategoryCount(totalCount, z));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                rq4.v(cursor, th);
            }
        }
        cursor.close();
        List<String> allowedCategoryIds = new ArrayList<>();
        for (String id2 : (List<String>) eligibleCategoryIds) {
            // A requested id that has no row in catalog_categories has no count, so it is left
            // out.
            CategoryCount it2 = (CategoryCount) countsByCategory.get(id2);
            if (it2 != null ? it2.eligible : false) {
                allowedCategoryIds.add(id2);
            }
        }
        List<String> visibleCategoryIds = allowedCategoryIds;
        LinkedHashMap rowsByCategory = new LinkedHashMap(visibleCategoryIds.size());
        // Builds one subquery per visible category, each with its own ORDER BY and LIMIT inside a
        // derived table, so all previews come back in a single query.
        if (!visibleCategoryIds.isEmpty()) {
            ArrayList rowQueries = new ArrayList(visibleCategoryIds.size());
            ArrayList rowArgs = new ArrayList(visibleCategoryIds.size() * 4);
            for (String str : visibleCategoryIds) {
                rowQueries.add(wc4.F("\n                    SELECT\n                        " + "item_id" + ",\n                        " + "name" + ",\n                        " + "group_name" + ",\n                        " + "logo" + ",\n                        " + "rating" + ",\n                        " + "stream_url" + ",\n                        " + "mode" + ",\n                        " + "category_id" + ",\n                        " + "source_position" + ",\n                        " + "freshness_epoch" + "\n                    FROM (\n                        SELECT\n                            " + "item_id" + ",\n                            " + "name" + ",\n                            " + "group_name" + ",\n                            " + "logo" + ",\n                            " + "rating" + ",\n                            " + "stream_url" + ",\n                            " + "mode" + ",\n                            " + "category_id" + ",\n                            " + "source_position" + ",\n                            " + "freshness_epoch" + "\n                        FROM " + "catalog_items" + "\n                        WHERE " + "source_key" + " = ?\n                          AND " + "mode" + " = ?\n                          AND " + "category_id" + " = ?\n                        ORDER BY " + CatalogDatabase.orderClause(modeLocal, null) + "\n                        LIMIT ?\n                    )\n                    "));
                // Four bind arguments per subquery, matching its placeholders in order: source
                // key, mode, category id and limit.
                rowArgs.add(sourceKeyLocal);
                rowArgs.add(modeLocal.name());
                rowArgs.add(str);
                rowArgs.add(String.valueOf(perCategoryLimit));
            }
            Cursor cursor4 = database.rawQuery(ua0.G0(rowQueries, "\nUNION ALL\n", null, null, null, 62), (String[]) rowArgs.toArray(new String[0]));
            try {
                while (cursor4.moveToNext()) {
                    String itemId = cursor4.getString(0);
                    String itemName = cursor4.getString(1);
                    String itemGroup = cursor4.getString(2);
                    String itemLogo = cursor4.getString(3);
                    String itemRating = cursor4.getString(4);
                    String itemStreamUrl = cursor4.getString(5);
                    // Unknown stored modes fall back to LIVE.
                    Object parsedMode;
                    try {
                        // A stored mode that CacheStore.valueOf rejects, null included, becomes
                        // LIVE instead of failing the whole batch.
                        parsedMode = CacheStore.valueOf(cursor4.getString(6));
                    } catch (Throwable th) {
                        parsedMode = new bs3(th);
                    }
                    if (parsedMode instanceof bs3) {
                        parsedMode = CacheStore.LIVE;
                    }
                    CatalogItem item = new CatalogItem(itemId, itemName, itemGroup, itemLogo, itemRating, itemStreamUrl, (CacheStore) parsedMode, 0L, 0L);
                    String rowCategoryId = cursor4.getString(7);
                    Object bucket = rowsByCategory.get(rowCategoryId);
                    // Buckets are created on the first row of each category column value;
                    // source_position and freshness_epoch stay beside the item for the in-memory
                    // sort.
                    if (bucket == null) {
                        bucket = new ArrayList(perCategoryLimit);
                        rowsByCategory.put(rowCategoryId, bucket);
                    }
                    ((List) bucket).add(new BatchRow(item, cursor4.getInt(8), cursor4.getLong(9)));
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    rq4.v(cursor4, th);
                }
            }
            cursor4.close();
        }
        LinkedHashMap pages = new LinkedHashMap(eligibleCategoryIds.size());
        // Pages are built only for eligible categories, in eligibleCategoryIds order. An eligible
        // category with no rows still gets a page, with an empty list and its total.
        for (String categoryId2 : (List<String>) eligibleCategoryIds) {
            CategoryCount count = (CategoryCount) countsByCategory.get(categoryId2);
            if (count == null ? false : count.eligible) {
                List rawRows = (List) rowsByCategory.get(categoryId2);
                if (rawRows == null) {
                    rawRows = u01.g;
                }
                // UNION ALL output carries no guaranteed order, so each bucket is sorted again.
                // MOVIES and SERIES use a KeyedComparator around SortComparator2(10), and every
                // other mode uses SortComparator2(11).
                Iterable rows = modeLocal == CacheStore.MOVIES || modeLocal == CacheStore.SERIES ? ua0.Q0(rawRows, new KeyedComparator(new SortComparator2(10), 0)) : ua0.Q0(rawRows, new SortComparator2(11));
                ArrayList items = new ArrayList(va0.l0(rows, 10));
                for (Object row : rows) {
                    items.add(((BatchRow) row).item);
                }
                // The page carries the category's full count, not just the preview size. For
                // example, 40 items under a limit of 12 give 12 items with total 40.
                pages.put(categoryId2, new PageResult(items, count.total, 0));
            }
        }
        // The source key reaches the log only through vc4.p0 with 8.
        String sourceLabel = vc4.p0(8, sourceKeyLocal);
        String mode = modeLocal.name();
        int totalRequested = categoryIds.size();
        int eligibleCount = eligibleCategoryIds.size();
        int grantedCategories = pages.size();
        Iterator pageIterator = pages.values().iterator();
        int returnedRows = 0;
        while (pageIterator.hasNext()) {
            returnedRows += ((PageResult) pageIterator.next()).items.size();
        }
        long elapsedNanos = System.nanoTime() - batchStartedAt;
        // A negative elapsed time is clamped to 0 before being converted to milliseconds.
        long totalMsLocal = (elapsedNanos < 0L ? 0L : elapsedNanos) / 1000000L;
        Log.d("CatalogPerf", "source=" + sourceLabel + " stage=preview_batch mode=" + mode + " requested=" + totalRequested + " eligible=" + eligibleCount + " returned=" + grantedCategories + " rows=" + returnedRows + " totalMs=" + totalMsLocal);
        // Returns pages in category order; every early exit above returns v01.g instead.
        return pages;
    }

    /**
     * Builds the label 5 task; source stays unset until p stores the scope there.
     */
    public CatalogPreviewJob(ChannelVote vote, List sources, Context context, ni0 continuation) {
        super(2, continuation);
        this.label = 5;
        this.extra = vote;
        this.data = sources;
        this.context = context;
    }

    /**
     * Builds the label 4 task; the report is kept in context even though that field usually holds
     * a Context.
     */
    public CatalogPreviewJob(FootballReport report, CatalogItem item, String sharedUrl, CatalogSource source, ni0 continuation) {
        super(2, continuation);
        this.label = 4;
        this.context = report;
        this.data = item;
        this.extra = sharedUrl;
        this.source = source;
    }

    /**
     * Builds the label 3 task; context stays unset until p stores the scope that r launches the
     * jobs on.
     */
    public CatalogPreviewJob(SyncSource syncSource, SyncOptions options, TextInput textInput, ni0 continuation) {
        super(2, continuation);
        this.label = 3;
        this.source = syncSource;
        this.data = options;
        this.extra = textInput;
    }

    /**
     * Builds the label 2 task; the SourceMode in source decides whether r walks the source list in
     * data or the badges in extra.
     */
    public CatalogPreviewJob(SourceMode mode, List sources, Context context, List badges, ni0 continuation) {
        super(2, continuation);
        this.label = 2;
        this.source = mode;
        this.data = sources;
        this.context = context;
        this.extra = badges;
    }

    /**
     * Shared by labels 0, 6, 7, 8 and 9; the label is taken as given, and r casts data and extra
     * to whatever that label expects.
     */
    public CatalogPreviewJob(Context context, CatalogSource source, Object data, Object extra, ni0 continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.context = context;
        this.source = source;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Builds the label 1 task; data stays unset until p stores the scope there, and owner is the
     * string passed to markBusy and markIdle.
     */
    public CatalogPreviewJob(Context context, CatalogSource source, String owner, ni0 continuation) {
        super(2, continuation);
        this.label = 1;
        this.context = context;
        this.source = source;
        this.extra = owner;
    }
}
