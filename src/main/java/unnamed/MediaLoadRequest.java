/*
 * Holds the settings of a Cast media load request, gives value equality and hashing over all of
 * them, and writes them to a Parcel as a field-numbered object. customData is compared through
 * JsonCompare, hashed by its string form and parceled as its toString text. writeToParcel also
 * stores that text in serializedJson. CREATOR is the Parcelable.Creator for reading instances
 * back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

import java.util.Arrays;

import org.json.JSONObject;

public final class MediaLoadRequest extends SafeParcelBase {
  public static final CastLogger LOG = new CastLogger("MediaLoadRequestData", null);
  public static final Parcelable.Creator<MediaLoadRequest> CREATOR = new IndexedCreator(21);
  public final MediaInfo mediaInfo;

  public final QueueInfo queueData;

  public final Boolean autoplay;
  public final long playPosition;
  public final double playbackRate;
  /**
   * Compared and hashed by contents through Arrays, not by array identity.
   */
  public final long[] activeTrackIds;

  public final JSONObject customData;
  public final String contentId;
  public final String contentUrl;
  public final String title;
  public final String subtitle;
  public final long preloadTime;

  /**
   * The only mutable field: each writeToParcel overwrites it with customData's text, or null when
   * there is no custom data.
   */
  public String serializedJson;

  public MediaLoadRequest(
          MediaInfo mediaInfo,
          QueueInfo queueData,
          Boolean autoplay,
          long playPosition,
          double playbackRate,
          long[] activeTrackIds,
          JSONObject customData,
          String contentId,
          String contentUrl,
          String title,
          String subtitle,
          long preloadTime) {
    this.mediaInfo = mediaInfo;
    this.queueData = queueData;
    this.autoplay = autoplay;
    this.playPosition = playPosition;
    this.playbackRate = playbackRate;
    this.activeTrackIds = activeTrackIds;
    this.customData = customData;
    this.contentId = contentId;
    this.contentUrl = contentUrl;
    this.title = title;
    this.subtitle = subtitle;
    this.preloadTime = preloadTime;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof MediaLoadRequest)) {
      return false;
    }

    MediaLoadRequest that = (MediaLoadRequest) other;
    // customData is compared with JsonCompare.areEquivalent, not equals. playbackRate uses ==, so
    // 0.0 equals -0.0, and two separate instances with a NaN rate are unequal.
    return JsonCompare.areEquivalent(this.customData, that.customData)
            && Equality.equal(this.mediaInfo, that.mediaInfo)
            && Equality.equal(this.queueData, that.queueData)
            && Equality.equal(this.autoplay, that.autoplay)
            && this.playPosition == that.playPosition
            && this.playbackRate == that.playbackRate
            && Arrays.equals(this.activeTrackIds, that.activeTrackIds)
            && Equality.equal(this.contentId, that.contentId)
            && Equality.equal(this.contentUrl, that.contentUrl)
            && Equality.equal(this.title, that.title)
            && Equality.equal(this.subtitle, that.subtitle)
            && this.preloadTime == that.preloadTime;
  }

  @Override
  public int hashCode() {
    // Covers the same fields as equals. activeTrackIds contributes its content hash and customData
    // its string form, so a null customData hashes as the text null.
    return Arrays.hashCode(new Object[] {
            mediaInfo,
            queueData,
            autoplay,
            playPosition,
            playbackRate,
            Arrays.hashCode(activeTrackIds),
            String.valueOf(customData),
            contentId,
            contentUrl,
            title,
            subtitle,
            preloadTime
    });
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Refreshed first, so field 8 carries the current custom data and not text from an earlier
    // write.
    serializedJson = customData == null ? null : customData.toString();

    // begin is passed back to finishObject to close the object; each field below is tagged with
    // its id, 2 through 13.
    int begin = ParcelWriter.beginObject(out, 20293);
    ParcelWriter.writeParcelable(out, 2, mediaInfo, flags);
    ParcelWriter.writeParcelable(out, 3, queueData, flags);
    ParcelWriter.writeBooleanObject(out, 4, autoplay);
    // Each primitive field gets a header of its id and 8, matching the 8 bytes of the long or
    // double written right after it.
    ParcelWriter.writeHeader(out, 5, 8);
    out.writeLong(playPosition);
    ParcelWriter.writeHeader(out, 6, 8);
    out.writeDouble(playbackRate);
    ParcelWriter.writeLongArray(out, 7, activeTrackIds);
    ParcelWriter.writeString(out, 8, serializedJson);
    ParcelWriter.writeString(out, 9, contentId);
    ParcelWriter.writeString(out, 10, contentUrl);
    ParcelWriter.writeString(out, 11, title);
    ParcelWriter.writeString(out, 12, subtitle);
    ParcelWriter.writeHeader(out, 13, 8);
    out.writeLong(preloadTime);
    ParcelWriter.finishObject(out, begin);
  }
}
