/*
 * Immutable outcome of a community action: an accepted flag, one optional association, a list of
 * associations, three refusal reasons, a hidden flag and an optional error message. The flags
 * constructor builds defaults and forwards to the full constructor, which rejects a null list.
 * isSuccess combines the fields into one verdict, and equals, hashCode and toString cover all
 * eight fields.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class FootballCommunityActionResult {

    public final boolean accepted;
    public final ChannelVote association;
    public final List associations;
    public final boolean authRequired;
    public final boolean matchEnded;
    public final boolean rateLimited;
    public final boolean hidden;
    public final String errorMessage;

    /**
     * Defaults driven by flags: 2 clears association, 4 substitutes the empty list for associations, 0x40
     * forces hidden to false, and 0x80 clears errorMessage. authRequired, matchEnded and
     * rateLimited have no parameter; each is true exactly when its bit (8, 0x10, 0x20) is clear,
     * so flags 0x38 makes all three false.
     */
    public FootballCommunityActionResult(final boolean accepted, final ChannelVote association, final List associations, final boolean hidden, final String errorMessage, final int flags) {
        // Example: flags 0 keeps association, associations and hidden as passed but sets all three
        // refusal reasons true, so isSuccess is false whatever accepted is. Flags 0x38 with
        // accepted true and a null errorMessage gives a success.
        this(accepted, (flags & 2) != 0 ? null : association, (flags & 4) != 0 ? Collections.emptyList() : associations, (flags & 8) == 0, (flags & 0x10) == 0, (flags & 0x20) == 0,
                (flags & 0x40) != 0 ? false : hidden, (flags & 0x80) != 0 ? null : errorMessage);
    }

    /** Accepted, with no auth / ended / rate-limit flag and no message. */
    public final boolean isSuccess() {
        return this.accepted && !this.authRequired && !this.matchEnded && !this.rateLimited && this.errorMessage == null;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FootballCommunityActionResult)) {
            return false;
        }
        FootballCommunityActionResult footballCommunityActionResult = (FootballCommunityActionResult) other;
        if (this.accepted != footballCommunityActionResult.accepted) {
            return false;
        }
        // association and errorMessage may be null, so they go through Objects.equals;
        // associations is never null after construction.
        if (!Objects.equals(this.association, footballCommunityActionResult.association)) {
            return false;
        }
        if (!Objects.equals(this.associations, footballCommunityActionResult.associations)) {
            return false;
        }
        if (this.authRequired != footballCommunityActionResult.authRequired) {
            return false;
        }
        if (this.matchEnded != footballCommunityActionResult.matchEnded) {
            return false;
        }
        if (this.rateLimited != footballCommunityActionResult.rateLimited) {
            return false;
        }
        if (this.hidden != footballCommunityActionResult.hidden) {
            return false;
        }
        if (!Objects.equals(this.errorMessage, footballCommunityActionResult.errorMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in order with multiplier 31, with a null association or message
        // counting as 0. associations is hashed directly because the constructor has already
        // rejected null.
        int iHashCode = Boolean.hashCode(this.accepted) * 31;
        ChannelVote channelVote = this.association;
        int iG = (iHashCode + (channelVote == null ? 0 : channelVote.hashCode())) * 31;
        iG = (iG + this.associations.hashCode()) * 31;
        iG = (iG + Boolean.hashCode(this.authRequired)) * 31;
        iG = (iG + Boolean.hashCode(this.matchEnded)) * 31;
        iG = (iG + Boolean.hashCode(this.rateLimited)) * 31;
        iG = (iG + Boolean.hashCode(this.hidden)) * 31;
        String str = this.errorMessage;
        return iG + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "FootballCommunityActionResult(accepted=" + this.accepted + ", association=" + this.association + ", associations=" + this.associations
                + ", authRequired=" + this.authRequired + ", matchEnded=" + this.matchEnded + ", rateLimited=" + this.rateLimited + ", hidden=" + this.hidden
                + ", errorMessage=" + this.errorMessage + ")";
    }

    public FootballCommunityActionResult(final boolean accepted, final ChannelVote association, final List associations, final boolean authRequired, final boolean matchEnded, final boolean rateLimited, final boolean hidden, final String errorMessage) {
        // getClass throws NullPointerException on a null list, so every instance holds a non-null
        // associations; the flags constructor avoids this when bit 4 substitutes the empty list.
        associations.getClass();
        this.accepted = accepted;
        this.association = association;
        this.associations = associations;
        this.authRequired = authRequired;
        this.matchEnded = matchEnded;
        this.rateLimited = rateLimited;
        this.hidden = hidden;
        this.errorMessage = errorMessage;
    }
}
