/*
 * Immutable value that pairs a profile health status with the time it was checked; equality,
 * hashing and the text form are all built from both fields.
 */
package unnamed;

public final class HealthSnapshot {
    public final ProfileHealthStatus health;
    public final long checkedAt;

    public HealthSnapshot(ProfileHealthStatus healthState, long l) {
        // Fails with a NullPointerException on a null status, so health is never null, which
        // hashCode relies on.
        healthState.getClass();
        this.health = healthState;
        this.checkedAt = l;
    }

    public final long getCheckedAt() {
        return this.checkedAt;
    }

    public final ProfileHealthStatus getHealth() {
        return this.health;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof HealthSnapshot) {
            HealthSnapshot other = (HealthSnapshot) object;
            // Health is compared by reference rather than equals, so two snapshots match only when
            // they hold the same status instance and the same timestamp.
            if (this.health == other.health && this.checkedAt == other.checkedAt) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.checkedAt) + this.health.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "PersonalHealthSnapshot(health=" + this.health + ", checkedAt=" + this.checkedAt + ')';
    }
}
