/*
 * Immutable row for one match statistic, a label with its home and away values, compared, hashed
 * and printed by all three fields.
 */
package unnamed;

public final class FootballMatchStatRow {
    public final String awayValue;
    public final String homeValue;
    public final String label;

    public FootballMatchStatRow(String label, String homeValue, String awayValue) {
        // getClass() dereferences label, so a null label throws NullPointerException before any
        // field is set.
        label.getClass();
        this.label = label;
        this.homeValue = homeValue;
        this.awayValue = awayValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FootballMatchStatRow)) {
            return false;
        }
        FootballMatchStatRow footballMatchStatRow = (FootballMatchStatRow) obj;
        return this.label.equals( footballMatchStatRow.label) && this.homeValue.equals(footballMatchStatRow.homeValue) && this.awayValue.equals(footballMatchStatRow.awayValue);
    }

    @Override
    public final int hashCode() {
        // Folds the fields as ((label*31)+home)*31+away, the same three fields that equals
        // compares.
        return this.awayValue.hashCode() + (this.label.hashCode() * 31 + this.homeValue.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "FootballMatchStatRow(label=" + this.label + ", home=" + this.homeValue + ", away=" + this.awayValue + ")";
    }
}
