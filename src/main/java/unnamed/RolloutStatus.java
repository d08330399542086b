/*
 * Parcelable status with a name, a version and a fully-rolled-out flag. A rawVersion of -1 makes
 * the version fall back to fallbackVersion, and equality, hashing, toString and the parcel all use
 * that effective version.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class RolloutStatus extends o1 {
    public static final Parcelable.Creator<RolloutStatus> CREATOR = new zb5(15);

    public final String name;
    public final int fallbackVersion;
    public final long rawVersion;
    public final boolean fullyRolledOut;

    public RolloutStatus(String name, int fallbackVersion, long rawVersion, boolean fullyRolledOut) {
        this.name = name;
        this.fallbackVersion = fallbackVersion;
        this.rawVersion = rawVersion;
        this.fullyRolledOut = fullyRolledOut;
    }

    public long getVersion() {
        // For example, raw -1 with fallback 7 gives 7, and raw 12 gives 12 whatever the fallback.
        return rawVersion == -1 ? fallbackVersion : rawVersion;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RolloutStatus) {
            RolloutStatus other = (RolloutStatus) obj;
            // fallbackVersion itself is not compared, so raw 7 equals raw -1 with fallback 7.
            return qt2.f(name, other.name) && getVersion() == other.getVersion() && fullyRolledOut == other.fullyRolledOut;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{name, Long.valueOf(getVersion()), Boolean.valueOf(fullyRolledOut)});
    }

    @Override
    public String toString() {
        nm1 helper = new nm1(this);
        helper.A(name, "name");
        helper.A(getVersion(), "version");
        helper.A(fullyRolledOut, "is_fully_rolled_out");
        return helper.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The value P returns is handed back to Q once all fields are written.
        int start = hy2.P(dest, 20293);
        hy2.K(dest, 1, name);
        hy2.O(dest, 2, 4);
        dest.writeInt(fallbackVersion);
        long v = getVersion();
        // Field 3 carries the effective version, not rawVersion, so -1 is written only when the
        // fallback itself is -1.
        hy2.O(dest, 3, 8);
        dest.writeLong(v);
        hy2.O(dest, 4, 4);
        dest.writeInt(fullyRolledOut ? 1 : 0);
        hy2.Q(dest, start);
    }
}
