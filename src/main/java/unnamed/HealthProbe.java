/*
 * Holds a ProfileHealthStatus and a nullable expiresAt as final fields and exposes both through
 * getters. It builds equals, hashCode and toString from the same two fields, so equal probes hash
 * alike.
 */
package unnamed;

public final class HealthProbe {
    public final ProfileHealthStatus health;
    public final Long expiresAt;

    public HealthProbe(ProfileHealthStatus health, Long expiresAt) {
        this.health = health;
        this.expiresAt = expiresAt;
    }

    public final ProfileHealthStatus getHealth() {
        return this.health;
    }

    public final Long getExpiresAt() {
        return this.expiresAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HealthProbe)) {
            return false;
        }
        HealthProbe healthProbe = (HealthProbe) other;
        // health is compared by identity and expiresAt through Objects.equals, matching the fields that
        // hashCode uses.
        if (this.health != healthProbe.health || !java.util.Objects.equals(this.expiresAt, healthProbe.expiresAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: with a health hash h and a null expiresAt, the result is 31 * h + 0; a non-null
        // expiresAt adds its Long hash instead.
        int result = this.health.hashCode() * 31;
        Long expires = this.expiresAt;
        return result + (expires == null ? 0 : expires.hashCode());
    }

    @Override
    public final String toString() {
        // For example, a probe without expiry prints as HealthProbe(health=X, expiresAt=null),
        // with X taken from health's toString.
        return "HealthProbe(health=" + this.health + ", expiresAt=" + this.expiresAt + ")";
    }
}
