/*
 * Static pass-through helpers for newer Android framework calls on accessibility, media routing,
 * velocity tracking, view configuration and text views. Most of them forward their arguments
 * unchanged to a single platform method and return its result. The one helper that builds an
 * object converts a RouteListingSpec into a framework RouteListingPreference.
 */
package unnamed;

import android.graphics.Rect;
import android.media.MediaRoute2Info;
import android.media.MediaRouter2;
import android.media.RouteListingPreference;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class PlatformApis {
        public static AccessibilityNodeInfo.AccessibilityAction scrollInDirectionAction() {
                return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
        }

        /**
         * i is a MotionEvent axis constant. The velocity comes from the tracker's most recent
         * computeCurrentVelocity call.
         */
        public static float getAxisVelocity(VelocityTracker velocityTrackerCompat, int i) {
                return velocityTrackerCompat.getAxisVelocity(i);
        }

        /**
         * Fills outBounds in place with the node's bounds in window coordinates.
         */
        public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfoCompat, Rect outBounds) {
                accessibilityNodeInfoCompat.getBoundsInWindow(outBounds);
        }

        /**
         * unit is a TypedValue complex unit, such as COMPLEX_UNIT_SP, and it applies to
         * lineHeight.
         */
        public static void setLineHeight(TextView textView, int unit, float lineHeight) {
                textView.setLineHeight(unit, lineHeight);
        }

        public static void setAccessibilityDataSensitive(AccessibilityEvent event, boolean dataSensitive) {
                event.setAccessibilityDataSensitive(dataSensitive);
        }

        public static void setAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfoCompat, boolean dataSensitive) {
                accessibilityNodeInfoCompat.setAccessibilityDataSensitive(dataSensitive);
        }

        public static void setRouteListingPreference(MediaRouter2 mediaRouterCompat, RouteListingPreference preference) {
                mediaRouterCompat.setRouteListingPreference(preference);
        }

        public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfoCompat) {
                return accessibilityNodeInfoCompat.getContainerTitle();
        }

        /**
         * Returns the route's deduplication ids as the framework reports them.
         */
        public static Set getDeduplicationIds(MediaRoute2Info route2Info) {
                return route2Info.getDeduplicationIds();
        }

        /**
         * Returns the framework's boolean from asking the system to show its output switcher.
         */
        public static boolean showSystemOutputSwitcher(MediaRouter2 mediaRouterCompat) {
                return mediaRouterCompat.showSystemOutputSwitcher();
        }

        public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfoCompat) {
                return accessibilityNodeInfoCompat.isAccessibilityDataSensitive();
        }

        public static boolean isRequestFromAccessibilityTool(AccessibilityManager accessibilityManagerCompat) {
                return accessibilityManagerCompat.isRequestFromAccessibilityTool();
        }

        /**
         * In the framework signature the three ints are the input device id, the MotionEvent axis
         * and the source, and the result is in pixels.
         */
        public static int getScaledMaximumFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
                return viewConfiguration.getScaledMaximumFlingVelocity(i, i2, i3);
        }

        public static int getScaledMinimumFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
                return viewConfiguration.getScaledMinimumFlingVelocity(i, i2, i3);
        }

        /**
         * Each listed item becomes a preference item with its route id and selection behavior, no
         * flags, no subtext and no custom subtext message, in the order of spec.items. An empty
         * list gives a preference with no items.
         */
        public static RouteListingPreference toRouteListingPreference(RouteListingSpec spec) {
                ArrayList arrayList = new ArrayList();
                Iterator it = ((List) spec.items).iterator();
                while (it.hasNext()) {
                    RouteListingItem item = (RouteListingItem)it.next();
                    String str = item.routeId;
                    int i2 = item.selectionBehavior;
                    arrayList.add(new RouteListingPreference.Item.Builder(str).setFlags(0).setSubText(0).setCustomSubtextMessage(null).setSelectionBehavior(i2).build());
                }
                // No linked item component is set, and useSystemOrdering decides whether the
                // system may reorder the items.
                RouteListingPreference routeListingPreference = new RouteListingPreference.Builder().setItems(arrayList).setLinkedItemComponentName(null).setUseSystemOrdering(spec.useSystemOrdering).build();
                return routeListingPreference;
            }

        public static int getType(MediaRoute2Info route2Info) {
                return route2Info.getType();
        }
}
