/*
 * Enum of two routing modes, integrated cache first and personal direct only.
 */
package unnamed;

public enum RoutingMode {
   INTEGRATED_CACHE_FIRST,
   PERSONAL_DIRECT_ONLY;
}
