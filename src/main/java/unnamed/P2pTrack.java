/*
 * Enum with exactly two constants, PRIMARY at ordinal 0 and SECONDARY at ordinal 1.
 */
package unnamed;

public enum P2pTrack {
   PRIMARY,
   SECONDARY;
}
