/*
 * Wraps an arbitrary value, such as an accessibility range, so it can be passed around as one
 * object.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.HashMap;

public final class AccessibilityRangeHolder {
   public Object value;

   public AccessibilityRangeHolder() {
      // With no argument, the holder starts with a fresh placeholder object rather than null.
      this.value = new Object();
   }

   public static ResultHolder createResult(RowBuilder rowBuilder) {
      new PlayerEventTask(1);
      rowBuilder.getClass();
      new HashMap();
      throw null;
   }

   public DrmSessionManager getAction(SmoothTrack track) {
      // The getClass calls only force a NullPointerException when localConfiguration is null;
      // otherwise DRM is reported as unsupported for every track.
      track.localConfiguration.getClass();
      track.localConfiguration.getClass();
      return DrmSessionManager.DRM_UNSUPPORTED;
   }

   public static AccessibilityRangeHolder ofRange(float min, float max) {
      // Range type 1 is RangeInfo.RANGE_TYPE_FLOAT, and the current value starts at 0.
      return new AccessibilityRangeHolder(AccessibilityNodeInfo.RangeInfo.obtain(1, min, max, 0.0f));
   }

   public AccessibilityRangeHolder(Object value) {
      this.value = value;
   }
}
