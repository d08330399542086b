/*
 * Keeps server info and a bound flag on top of ModifierBackground, with no methods of its own.
 */
package unnamed;

public final class ServerService extends ModifierBackground {

    public ServerInfo serverInfo;
    public boolean isBound;

}
