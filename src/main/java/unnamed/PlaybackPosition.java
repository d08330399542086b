/*
 * Immutable snapshot of a playback position: media item and period, each by uid and index,
 * position and content position in milliseconds, and ad group and ad indices. Equality and hashing
 * cover all nine fields, and toString adds ad details only when adGroupIndex is not -1.
 */
package unnamed;

import java.util.Objects;

public final class PlaybackPosition {
  public final int adGroupIndex;
  public final int adIndexInAdGroup;
  public final long contentPositionMs;
  public final SmoothTrack mediaItem;
  public final Object mediaItemUid;
  public final int mediaItemIndex;
  public final int periodIndex;
  public final Object periodUid;
  public final long positionMs;

  static {
    IndexKeys.of(0, 1, 2, 3, 4);
    Strings.fromInt(5);
    Strings.fromInt(6);
  }

  public PlaybackPosition(Object mediaItemUid, int mediaItemIndex, SmoothTrack mediaItem, Object periodUid, int periodIndex, long positionMs, long contentPositionMs, int adGroupIndex, int adIndexInAdGroup) {
    // Negative media item or period indices are passed to ensureArgument as failed conditions.
    // Positions and ad indices are not checked.
    ComposeUtils.ensureArgument(mediaItemIndex >= 0);
    ComposeUtils.ensureArgument(periodIndex >= 0);
    this.mediaItemUid = mediaItemUid;
    this.mediaItemIndex = mediaItemIndex;
    this.mediaItem = mediaItem;
    this.periodUid = periodUid;
    this.periodIndex = periodIndex;
    this.positionMs = positionMs;
    this.contentPositionMs = contentPositionMs;
    this.adGroupIndex = adGroupIndex;
    this.adIndexInAdGroup = adIndexInAdGroup;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || PlaybackPosition.class != obj.getClass()) {
      return false;
    }
    PlaybackPosition playbackPosition = (PlaybackPosition) obj;
    // Primitive fields are compared first, and the three object fields with Objects.equals, which
    // treats two nulls as equal.
    return this.mediaItemIndex == playbackPosition.mediaItemIndex && this.periodIndex == playbackPosition.periodIndex && this.positionMs == playbackPosition.positionMs && this.contentPositionMs == playbackPosition.contentPositionMs && this.adGroupIndex == playbackPosition.adGroupIndex && this.adIndexInAdGroup == playbackPosition.adIndexInAdGroup && Objects.equals(this.mediaItem, playbackPosition.mediaItem) && Objects.equals(this.mediaItemUid, playbackPosition.mediaItemUid) && Objects.equals(this.periodUid, playbackPosition.periodUid);
  }

  @Override
  public final int hashCode() {
    // Hashes the same nine fields that equals compares, so equal positions hash alike.
    Object[] objArr = new Object[9];
    objArr[0] = this.mediaItemUid;
    objArr[1] = Integer.valueOf(this.mediaItemIndex);
    objArr[2] = this.mediaItem;
    objArr[3] = this.periodUid;
    objArr[4] = Integer.valueOf(this.periodIndex);
    objArr[5] = Long.valueOf(this.positionMs);
    objArr[6] = Long.valueOf(this.contentPositionMs);
    objArr[7] = Integer.valueOf(this.adGroupIndex);
    objArr[8] = Integer.valueOf(this.adIndexInAdGroup);
    return Objects.hash(objArr);
  }

  @Override
  public final String toString() {
    // For item 2, period 0, pos 1500 and adGroupIndex -1 this yields "mediaItem=2, period=0,
    // pos=1500". With adGroupIndex 1 and ad 0 it appends contentPos, adGroup=1 and ad=0.
    String str = "mediaItem=" + this.mediaItemIndex + ", period=" + this.periodIndex + ", pos=" + this.positionMs;
    if (this.adGroupIndex != -1) {
      return str + ", contentPos=" + this.contentPositionMs + ", adGroup=" + this.adGroupIndex + ", ad=" + this.adIndexInAdGroup;
    }
    return str;
  }
}
