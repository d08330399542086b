/*
 * Requests a refresh of one HLS playlist for a track, but only while the player is still in the
 * state that scheduled it. Whatever happens, it then posts the next download step. Among the
 * holder's loaded entries it prefers the stripped URI with the latest recorded refresh time,
 * falling back to playlistUri. It asks the matching loader to refresh that URI and logs success or
 * failure.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class HlsPlaylistRefreshTask implements Runnable {
   public final PlaybackSyncController player;
   public final MediaSegment trackType;
   public final long generation;
   public final PlaylistHolder playlistHolder;
   public final Uri playlistUri;
   public final long startTimeMs;

   public HlsPlaylistRefreshTask(PlaybackSyncController player, MediaSegment trackType, long generation, PlaylistHolder playlistHolder, Uri playlistUri, long startTimeMs) {
      this.player = player;
      this.trackType = trackType;
      this.generation = generation;
      this.playlistHolder = playlistHolder;
      this.playlistUri = playlistUri;
      this.startTimeMs = startTimeMs;
   }

   @Override
public final void run() {
		PlaybackSyncController player = this.player;
		MediaSegment trackType = this.trackType;
		long generation = this.generation;
		PlaylistHolder playlistHolder = this.playlistHolder;
		Uri playlistUri = this.playlistUri;
		long startTimeMs = this.startTimeMs;

		// A stale task skips the refresh but still reaches the post at the end. Examples are one
		// from an older generation or one scheduled before a switch to another source.
		if (!player.released2 && player.enabled && !player.debugEnabled && !player.paused2 && !player.stopped
				&& player.activeSource == trackType && player.currentGeneration(trackType) == generation) {
			MediaSegment primary = MediaSegment.PRIMARY;
			// PRIMARY tracks compare against activeManifest and read refresh times from
			// primaryVariants. Other tracks use errorRef and chunkMap.
			if ((trackType == primary ? player.activeManifest : player.errorRef).get() == playlistHolder) {
				ConcurrentHashMap refreshTimes = trackType == primary ? player.primaryVariants : player.chunkMap;
				Uri latestUri = null;
				Object values;
				try {
					LoadResult loadResult = playlistHolder.loadResult;
					if (loadResult != null) {
						values = loadResult.value;
					}
					else {
						values = null;
					}
				}
				catch (Throwable e) {
					// A throwing loadResult is treated like no result, so the entries become an
					// empty list.
					values = new Failure(e);
				}
				Iterable loaded = (List) (values instanceof Failure ? null : values);
				Iterable entries = loaded == null ? EmptyList.INSTANCE : loaded;
				ArrayList candidates = new ArrayList<>();
				for (PlaylistEntry entry : (Iterable<PlaylistEntry>) entries) {
					Uri uri = entry.uri;
					uri.getClass();
					Uri strippedUri = PlaybackSyncController.stripQueryParams(uri, PlaybackSyncController.ALLOWED_PARAMS);
					// Entries with no recorded time for their stripped URI are dropped from the
					// candidates.
					Long refreshedAt = (Long) refreshTimes.get(strippedUri.toString());
					Pair pair;
					if (refreshedAt != null) {
						pair = new Pair(strippedUri, refreshedAt);
					} else {
						pair = null;
					}

					if (pair != null) {
						candidates.add(pair);
					}
				}
				// pick the candidate with the most recent refresh time
				Iterator iterator = candidates.iterator();
				Object latest;
				if (!iterator.hasNext()) {
					latest = null;
				} else {
					latest = iterator.next();
					if (iterator.hasNext()) {
						long latestTime = ((Number) ((Pair) latest).second).longValue();
						do {
							Object candidate = iterator.next();
							long candidateTime = ((Number) ((Pair) candidate).second).longValue();
							// The strict comparison keeps the first of equal times. E.g. times
							// 100, 300, 300 select the first 300.
							if (latestTime < candidateTime) {
								latest = candidate;
								latestTime = candidateTime;
							}
						} while (iterator.hasNext());
					}
				}

				Pair latestPair = (Pair) latest;
				if (latestPair != null) {
					latestUri = (Uri) latestPair.first;
				}
				// With no candidates, the originally scheduled URI is kept.
				if (latestUri != null) {
					playlistUri = latestUri;
				}
				Object result;
				try {
					PlaylistLoader loader = (PlaylistLoader) playlistHolder.loaders.get(playlistUri);
					// A URI with no loader in the holder still counts as a success and is logged
					// as a request.
					if (loader != null) {
						PlaylistLoader.refresh(loader, playlistUri, true);
					}
					result = Unit.INSTANCE;
				}
				catch (Throwable e) {
					result = new Failure(e);
				}
				if (!(result instanceof Failure)) {
					player.logEvent("HLS_REFRESH_REQUEST", trackType, HashCombiner.describe(startTimeMs, " cadence=5000ms", BuilderKt.format(generation, "gen=", " token=")));
				}

				Throwable e = ResultKt.exceptionOrNull(result);
				if (e != null) {
					player.logEvent("HLS_REFRESH_REQUEST_FAILED", trackType, "gen=" + generation + " type=" + e.getClass().getSimpleName());
				}

			}
		}

		// Posted on every path, including when the guard failed.
		player.handler.post(new PeerDownloadTask(player, trackType, generation, 1));
	}
}
