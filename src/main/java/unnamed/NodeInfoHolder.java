/*
 * Wraps a single value object; obtainRangeInfo fills it with an AccessibilityNodeInfo.RangeInfo,
 * and lookup returns LookupResult.EMPTY for any header set.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.HashMap;

public final class NodeInfoHolder {
    public Object value;

    public NodeInfoHolder() {
        this.value = new Object();
    }

    public static ResultValue fromSource(ParameterSource source) {
        new IntCell(0);
        new HashMap<>();
        throw null;
    }

    public static NodeInfoHolder obtainRangeInfo() {
        // Type 1 is RANGE_TYPE_FLOAT, with a current value of 0 and a range from 0 to 0.
        return new NodeInfoHolder(AccessibilityNodeInfo.RangeInfo.obtain(1, 0.0f, 0.0f, 0.0f));
    }

    public LookupResult lookup(HeaderSet headerSet) {
        // Accessing entries throws a NullPointerException when it is null.
        headerSet.entries.getClass();
        headerSet.entries.getClass();
        return LookupResult.EMPTY;
    }

    public NodeInfoHolder(Object obj) {
        this.value = obj;
    }
}
