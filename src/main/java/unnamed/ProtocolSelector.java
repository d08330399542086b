/*
 * Marker interface adding no members to what it inherits from yw0.
 */
package unnamed;

public interface ProtocolSelector extends yw0 {
}
