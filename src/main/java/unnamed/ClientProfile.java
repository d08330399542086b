/*
 * Immutable value holder for a named client identity: a user-agent string, an accept-language
 * string and a map of extra headers. Equality, hashing and the text form all read the same four
 * fields. Two profiles built from equal values therefore behave as one key in a hash map or one
 * member of a set.
 */
package unnamed;

import java.util.Map;

public final class ClientProfile {
    /**
     * Raw map that is stored as given. Equality compares its entries, so changing the map after
     * construction also changes what equals and hashCode return.
     */
    public final Map headers;
    public final String name;
    public final String userAgent;
    public final String acceptLanguage;

    public ClientProfile(String name, String userAgent, String acceptLanguage, Map headers) {
        this.name = name;
        this.userAgent = userAgent;
        this.acceptLanguage = acceptLanguage;
        this.headers = headers;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ClientProfile) {
            ClientProfile clientProfile = (ClientProfile) other;
            // A null name, userAgent or acceptLanguage on this profile throws NullPointerException
            // here instead of returning false. A null field on the other profile only yields
            // false.
            if (this.name.equals(clientProfile.name) && this.userAgent.equals(clientProfile.userAgent) && this.acceptLanguage.equals(clientProfile.acceptLanguage) && this.headers.equals(clientProfile.headers)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds in name, userAgent and acceptLanguage with the usual 31 multiplier, then adds the
        // headers hash last. It uses the same fields as equals, so equal profiles always hash
        // alike.
        int combined = ((this.name.hashCode() * 31 + this.userAgent.hashCode()) * 31 + this.acceptLanguage.hashCode()) * 31;
        return this.headers.hashCode() + combined;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ClientProfile(name=");
        sb.append(this.name);
        sb.append(", userAgent=");
        sb.append(this.userAgent);
        sb.append(", acceptLanguage=");
        sb.append(this.acceptLanguage);
        sb.append(", headers=");
        sb.append(this.headers);
        sb.append(")");
        return sb.toString();
    }
}
