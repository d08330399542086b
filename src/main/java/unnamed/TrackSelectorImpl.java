/*
 * Holds track-selection parameters and static helpers that turn mapped track groups and format
 * support into per-renderer SelectionOverride arrays. setParameters stages values in
 * pendingParameters. applyParameters installs parameters and, when they changed, posts them to the
 * playback handler as message 10. The override helpers walk renderers by index and clear or fill
 * slots of an overrides array owned by the caller. selectBestTrack and selectVariants pick one
 * track or an adaptive set, and the language helpers score how well a format's language matches.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TrackSelectorImpl {

  public PlaybackHandler player;
  public BandwidthMeter bandwidthMeter;
  public volatile Thread playbackThread;
  public LoadErrorInfo loadError;
  public Boolean lastResult;
  public final Context context;
  public final CapabilitiesHolder rendererCapabilities;
  public TrackSelectionParameters parameters;
  public TrackSelectionParameters pendingParameters;
  public SelectionRecord lastSelection;

  /**
   * Current and pending parameters both start as DEFAULT, with an empty last selection. The
   * application context is stored, not the given one, and the warning fires when an audio channel
   * limit is set without a context.
   */
  public TrackSelectorImpl(Context context) {
    CapabilitiesHolder capabilitiesHolder = new CapabilitiesHolder(24);
    TrackSelectionParameters trackSelectionParameters = TrackSelectionParameters.DEFAULT;
    this.context = context != null ? context.getApplicationContext() : null;
    rendererCapabilities = capabilitiesHolder;
    if (trackSelectionParameters == null) {
      ParametersBuilder builder = new ParametersBuilder(trackSelectionParameters);
      builder.setFrom(trackSelectionParameters);
      trackSelectionParameters = new TrackSelectionParameters(builder);
    }
    this.parameters = trackSelectionParameters;
    pendingParameters = trackSelectionParameters;
    lastSelection = SelectionRecord.EMPTY;
    if (trackSelectionParameters.hasAudioChannelLimit && context == null) {
      Navigator.warn("DefaultTrackSelector", "Audio channel count constraints cannot be applied without reference to Context. Build the track selector instance with one of the non-deprecated constructors that take a Context argument.");
    }
  }

  /**
   * Outer loop over preferences, so the earliest preferred language matching any label id wins. No
   * match, or an empty list, gives Integer.MAX_VALUE, which ranks after every real index.
   */
  public static int getPreferredLanguageIndex(Format format, ImmutableList languages) {
    for (int i = 0; i < languages.size(); i++) {
      for (int j = 0; j < format.labels.size(); j++) {
        if (((LanguageLabel) format.labels.get(j)).id.equals(languages.get(i))) {
          return i;
        }
      }
    }
    return Integer.MAX_VALUE;
  }

  /**
   * For each renderer whose group array has an entry in that renderer's parameter override map, a
   * non-null value is reported through Logger2 and the slot is kept, while a null value clears the
   * slot. Renderers with no entry are untouched.
   */
  public static void clearOverriddenTracks(MappedTrackInfo mappedTrackInfo, TrackSelectionParameters trackSelectionParameters, SelectionOverride[] overrides) {
    int count = mappedTrackInfo.rendererCount;
    int i0 = 0;
    while (i0 < count) {
      TrackGroupArray playerId = mappedTrackInfo.groups[i0];
      Map chunkSource = (Map) trackSelectionParameters.overrides.get(i0);
      if (chunkSource != null && chunkSource.containsKey(playerId)) {
        Map playerId2 = (Map) trackSelectionParameters.overrides.get(i0);
        if (playerId2 != null && playerId2.get(playerId) != null) {
          Logger2.report();
          i0++;
          continue;
        }
        overrides[i0] = null;
      }
      i0++;
    }
  }

  /**
   * Clears the override of each renderer that is disabled by index or whose renderer type is in
   * disabledTypes.
   */
  public static void clearDisabledRenderers(MappedTrackInfo mappedTrackInfo, TrackSelectionParameters params, SelectionOverride[] overrides) {
    int count = mappedTrackInfo.rendererCount;
    int i0 = 0;
    while (i0 < count) {
      int rendererTypes = mappedTrackInfo.rendererTypes[i0];
      if (params.rendererDisabled.get(i0) || params.disabledTypes.contains(rendererTypes)) {
        overrides[i0] = null;
      }
      i0++;
    }
  }

  /**
   * Gathers parameter overrides, keyed by track type, from every renderer's groups and then from
   * the unmapped groups. Each renderer with an entry for its type gets an override only if the
   * entry has tracks and its group is one of that renderer's groups; otherwise its slot becomes
   * null. Renderers whose type has no entry keep their value.
   */
  public static void applyTrackOverrides(MappedTrackInfo mappedTrackInfo, TrackSelectionParameters trackSelectionParameters, SelectionOverride[] overrides) {
    int j = mappedTrackInfo.rendererCount;
    TrackGroupArray[] arrayOfTrackGroupArray = mappedTrackInfo.groups;
    HashMap localHashMap = new HashMap<>();
    for (int i = 0; i < j; i++) {
      collectBestTracks(arrayOfTrackGroupArray[i], trackSelectionParameters, localHashMap);
    }
    collectBestTracks(mappedTrackInfo.unmappedGroups, trackSelectionParameters, localHashMap);
    for (int i = 0; i < j; i++) {
      SelectionEntry entry = (SelectionEntry) localHashMap.get(mappedTrackInfo.rendererTypes[i]);
      if (entry != null) {
        TrackGroup group = entry.group;
        AbstractCollection tracks = entry.tracks;
        overrides[i] = !tracks.isEmpty() && arrayOfTrackGroupArray[i].indexOf(group) != -1
                ? new SelectionOverride(group, IntArrays.toArray(tracks))
                : null;
      }
    }
  }

  /**
   * Keeps one entry for each track type: the first found, unless that one is empty and a later one
   * has tracks. Example for one type: [] then [0, 1] leaves [0, 1]; [0] then [1] keeps [0].
   */
  public static void collectBestTracks(TrackGroupArray groups,
                                       ParametersBase params,
                                       HashMap bestTracks) {
    for (int i = 0; i < groups.length; i++) {
      TrackGroup group = groups.getGroup(i);
      SelectionEntry override = (SelectionEntry) params.trackOverrides.get(group);

      if (override == null) {
        continue;
      }

      int trackType = override.group.type;
      SelectionEntry currentBest = (SelectionEntry) bestTracks.get(trackType);
      boolean shouldReplace = currentBest == null ||
              (currentBest.tracks.isEmpty() && !override.tracks.isEmpty());

      if (shouldReplace) {
        bestTracks.put(trackType, override);
      }
    }
  }

  /**
   * Returns the first non-null selection whose group type equals groupIndex, paired with its
   * position in the array, or null when none matches.
   */
  public static Pair findSelectionForGroup(SelectionOverride[] selections, int groupIndex) {
    int i1 = 0;
    while (i1 < selections.length) {
      SelectionOverride selection = selections[i1];
      if (selection != null && selection.group.type == groupIndex) {
        return Pair.create(selection, i1);
      }
      i1++;
    }
    return null;
  }

  /**
   * Scores: 4 for an exact non-empty match, 3 when one normalized tag is a prefix of the other, 2
   * when the parts before the first hyphen are equal, otherwise 0. If either side is empty or und,
   * the score is 1 only when allowUndetermined is true and the format's language is the missing
   * one. Example: en-US against en scores 3; en-US against en-GB scores 2.
   */
  public static int scoreLanguageMatch(Format format,
                                       String language,
                                       boolean allowUndetermined) {
    if (!TextUtils.isEmpty(language) && language.equals(format.language)) {
      return 4;
    }

    language = normalizeLanguage(language);
    String formatLanguage = normalizeLanguage(format.language);

    if (formatLanguage == null || language == null) {
      return allowUndetermined && formatLanguage == null ? 1 : 0;
    }

    if (formatLanguage.startsWith(language) || language.startsWith(formatLanguage)) {
      return 3;
    }

    if (formatLanguage.split("-", 2)[0].equals(language.split("-", 2)[0])) {
      return 2;
    }

    return 0;
  }

  /**
   * Null, empty and "und" all become null, so undetermined languages are treated alike.
   */
  public static String normalizeLanguage(String language) {
    return TextUtils.isEmpty(language) || TextUtils.equals(language, "und") ? null : language;
  }

  /**
   * Skips tracks that FormatSupport.isSupported rejects for params.supportedFlags. It keeps a
   * candidate only if it compares strictly greater, first on isPreferred and then on rank, so ties
   * keep the earlier track. Returns a single-track override, or null when no track is supported.
   * The getClass call throws if selectionPolicy is null.
   */
  public static SelectionOverride selectBestTrack(TrackGroupArray groups,
                                                  int[][] formatSupport,
                                                  TrackSelectionParameters params) {
    params.selectionPolicy.getClass();
    int selectedTrackIndex = 0;
    TrackGroup groupout = null;
    BestTrack bestTrack = null;
    for (int i = 0; i < groups.length; i++) {
      TrackGroup trackGroup = groups.getGroup(i);
      int[] arrayOfint = formatSupport[i];
      for (int j = 0; j < trackGroup.length; j++) {
        if (FormatSupport.isSupported(arrayOfint[j], params.supportedFlags)) {
          Format format = trackGroup.formats[j];
          BestTrack candidate = new BestTrack(format, arrayOfint[j]);
          if (bestTrack == null
                  || ComparisonChain.ACTIVE.compare(candidate.isPreferred, bestTrack.isPreferred)
                      .compare(candidate.rank, bestTrack.rank).result() > 0) {
            groupout = trackGroup;
            selectedTrackIndex = j;
            bestTrack = candidate;
          }
        }
      }
    }

    return groupout == null ? null : new SelectionOverride(groupout, selectedTrackIndex);
  }

  /**
   * For each renderer of trackType and each of its groups, builds candidate sets. A count-1 track
   * stands alone. A track with a larger count collects later compatible tracks whose count is
   * exactly 2, and those tracks are then skipped. Count-0 tracks are ignored. Example: counts [2,
   * 2, 1], with tracks 0 and 1 compatible, give {0, 1} and {2}. The comparator's maximum becomes
   * the override, using its first candidate's group and reason.
   */
  public static Pair selectVariants(
          int trackType,
          MappedTrackInfo mappedTrackInfo,
          int[][][] formatSupport,
          CandidateProvider candidateProvider,
          Comparator comparator) {
    ArrayList trackGroupInfos = new ArrayList<>();
    int rendererCount = mappedTrackInfo.rendererCount;
    for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
      if (trackType == mappedTrackInfo.rendererTypes[rendererIndex]) {
        TrackGroupArray trackGroups = mappedTrackInfo.groups[rendererIndex];
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
          TrackGroup trackGroup = trackGroups.getGroup(groupIndex);
          CandidateList candidateTracks =
                  candidateProvider.getCandidates(rendererIndex, trackGroup, formatSupport[rendererIndex][groupIndex]);
          int groupLength = trackGroup.length;
          boolean[] usedTrackInAdaptiveSet = new boolean[groupLength];
          for (int trackIndex = 0; trackIndex < groupLength; trackIndex++) {
            CandidateTrack candidate = (CandidateTrack) candidateTracks.get(trackIndex);
            int count = candidate.getCount();
            if (usedTrackInAdaptiveSet[trackIndex] || count == 0) {
              continue;
            }
            AbstractCollection tracks;
            if (count == 1) {
              tracks = ImmutableList.of(candidate);
            } else {
              ArrayList adaptiveTracks = new ArrayList<>();
              adaptiveTracks.add(candidate);
              for (int j = trackIndex + 1; j < groupLength; j++) {
                CandidateTrack candidate2 = (CandidateTrack) candidateTracks.get(j);
                if ((candidate2.getCount() == 2) && candidate.isCompatibleWith(candidate2)) {
                  adaptiveTracks.add(candidate2);
                  usedTrackInAdaptiveSet[j] = true;
                }
              }
              tracks = adaptiveTracks;
            }
            trackGroupInfos.add(tracks);
          }
        }
      }
    }
    if (trackGroupInfos.isEmpty()) {
      return null;
    }
    List list = (List) Collections.max(trackGroupInfos, comparator);
    int[] tracks = new int[list.size()];
    for (int i = 0; i < list.size(); i++) {
      tracks[i] = ((CandidateTrack) list.get(i)).index;
    }
    CandidateTrack candidate = (CandidateTrack) list.get(0);
    return Pair.create(new SelectionOverride(candidate.group, tracks), candidate.reason);
  }

  /**
   * Null is ignored. A full TrackSelectionParameters replaces the pending value, and any other
   * ParametersBase is merged over the current pending values. Nothing takes effect until
   * applyParameters.
   */
  public void setParameters(ParametersBase params) {
    if (params == null) {
      return;
    }
    if (params instanceof TrackSelectionParameters) {
      this.pendingParameters = (TrackSelectionParameters) params;
      return;
    }
    ParametersBuilder builder = new ParametersBuilder(this.pendingParameters);
    builder.setFrom(params);
    this.pendingParameters = new TrackSelectionParameters(builder);
  }

  /**
   * Always stores params. Only when they differ by equals does it repeat the audio-channel warning
   * and post message 10 to an attached playback handler.
   */
  public void applyParameters(TrackSelectionParameters params) {
    boolean same = this.parameters.equals(params);
    this.parameters = params;

    if (!same) {
      if (params.hasAudioChannelLimit && this.context == null) {
        Navigator.warn("DefaultTrackSelector", "Audio channel count constraints cannot be applied without reference to Context. Build the track selector instance with one of the non-deprecated constructors that take a Context argument.");
      }

      PlaybackHandler player = this.player;
      if (player != null) {
        player.handler.obtainMessage(10, params).sendToTarget();
      }
    }
  }

  public static final Ordering SELECTION_ORDER;

  static {
    ComparatorFactory fact = new ComparatorFactory(5);
    SELECTION_ORDER = new ComparatorWrapper(fact);
  }
}
