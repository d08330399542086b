/*
 * Immutable value holding parallel per-item arrays (states, variants, session entries) plus a long
 * array and a String array, with one Uri per variant derived at construction.
 * findNextUnfilledState scans the states array, and equals and hashCode cover the same set of
 * fields, leaving out the derived uris.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;

public final class AdGroup {
  public final int mimeTypes;
  public final int[] states;
  public final SmoothTrack[] variants;


  static {
    LogAppender.ints(0, 1, 2, 3, 4);
    LogAppender.ints(5, 6, 7, 8, 9);
    Strings.of(10);
    Strings.of(11);
  }

  public final int trackIds;
  public final long[] drmLicenseUrls;
  public final Uri[] uris;
  public final String[] drmConfiguration;
  public final SessionState[] session;

  public AdGroup(int timeUs, int count, int[] states,
      SmoothTrack[] mediaItems, long[] durationsUs, String[] mimeTypes, SessionState[] session) {
    // Only states, variants and session must share a length; the long and String arrays are stored
    // without any length check.
    ComposeUtils.ensureArgument(states.length == mediaItems.length);
    ComposeUtils.ensureArgument(states.length == session.length);
    this.mimeTypes = timeUs;
    this.trackIds = count;
    this.states = states;
    this.variants = mediaItems;
    this.drmLicenseUrls = durationsUs;
    this.uris = new Uri[mediaItems.length];

    // A null variant yields a null Uri; otherwise the Uri comes from the variant's properties, and
    // the getClass call throws NullPointerException if those properties are null.
    for(int i = 0; i < uris.length; ++i) {
      SmoothTrack item = mediaItems[i];
      Uri uri;
      if (item == null) {
        uri = null;
      } else {
        TrackProperties properties = item.properties;
        properties.getClass();
        uri = properties.uri;
      }
      this.uris[i] = uri;
    }

    this.drmConfiguration = mimeTypes;
    this.session = session;
  }

  // Index of the next state equal to 0 or 1 after the given index.
   public int findNextUnfilledState(int prevStateIndex) {

    // The scan starts one past the given index, so -1 scans from the start. If no later entry is 0
    // or 1, states.length is returned: with states {2,3,1}, index 0 returns 2 and index 2 returns
    // 3.
    int i = prevStateIndex + 1;
    for(; i < this.states.length; ++i) {
      int state = this.states[i];
      if (state == 0 || state == 1) {
        return i;
      }
    }

    return i;
  }

   @Override
   public boolean equals( Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && AdGroup.class == obj.getClass()) {
      AdGroup other = (AdGroup)obj;
      return this.mimeTypes == other.mimeTypes && this.trackIds == other.trackIds && Arrays.equals(this.variants, other.variants) && Arrays.equals(this.states, other.states) && Arrays.equals(this.drmLicenseUrls, other.drmLicenseUrls) && Arrays.equals(this.drmConfiguration, other.drmConfiguration) && Arrays.equals(this.session, other.session);
    } else {
      return false;
    }
  }

    @Override
    public int hashCode() {
    int result = this.mimeTypes;
    result = 31 * result + this.trackIds;
    // The constant zero terms only multiply the running value by 31. The hashed fields match those
    // compared in equals, so equal objects hash alike.
    result = 31 * result + 0;
    result = 31 * result + Arrays.hashCode(this.variants);
    result = 31 * result + Arrays.hashCode(this.states);
    result = 31 * result + Arrays.hashCode(this.drmLicenseUrls);
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + Arrays.hashCode(this.drmConfiguration);
    result = 31 * result + Arrays.hashCode(this.session);
    result = 31 * result + 0;
    return result;
  }
}
