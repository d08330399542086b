/*
 * Tells a positive vote from a negative one; LIKE has ordinal 0 and DISLIKE has ordinal 1.
 */
package unnamed;

public enum VoteType {

    LIKE,

    DISLIKE

}
