/*
 * Immutable value describing a window by its size in dp, its orientation and its compact-width and
 * compact-height flags. equals, hashCode and toString are all based on the values of the five
 * fields.
 */
package unnamed;

public final class MobileWindowProfile {
    public final int widthDp;
    public final int heightDp;
    public final boolean isLandscape;
    public final boolean isCompactWidth;
    public final boolean isCompactHeight;

    public MobileWindowProfile(int widthDp, int heightDp, boolean isLandscape, boolean isCompactWidth, boolean isCompactHeight) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.isLandscape = isLandscape;
        this.isCompactWidth = isCompactWidth;
        this.isCompactHeight = isCompactHeight;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MobileWindowProfile)) {
            return false;
        }
        MobileWindowProfile mobileWindowProfile = (MobileWindowProfile) other;
        // Two profiles are equal only when all five fields match, so a 400 by 800 profile and an
        // 800 by 400 profile differ even when their flags are the same.
        if (this.widthDp == mobileWindowProfile.widthDp && this.heightDp == mobileWindowProfile.heightDp && this.isLandscape == mobileWindowProfile.isLandscape && this.isCompactWidth == mobileWindowProfile.isCompactWidth && this.isCompactHeight == mobileWindowProfile.isCompactHeight) {
            return true;
        }
        return false;
    }

    /**
     * Plain getter; reading the public isCompactWidth field gives the same value.
     */
    public final boolean getIsCompactWidth() {
        return this.isCompactWidth;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with the usual multiply-by-31 chain, so profiles
        // that are equal under equals always get the same hash.
        return Boolean.hashCode(this.isCompactHeight) + ((((Integer.hashCode(this.widthDp) * 31 + Integer.hashCode(this.heightDp)) * 31 + Boolean.hashCode(this.isLandscape)) * 31 + Boolean.hashCode(this.isCompactWidth)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder r = new StringBuilder("MobileWindowProfile(widthDp=").append(this.widthDp).append(", heightDp=").append(this.heightDp).append(", isLandscape=");
        r.append(this.isLandscape);
        r.append(", isCompactWidth=");
        r.append(this.isCompactWidth);
        r.append(", isCompactHeight=");
        r.append(this.isCompactHeight);
        r.append(")");
        return r.toString();
    }
}
