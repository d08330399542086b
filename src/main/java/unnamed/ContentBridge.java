/*
 * Adapts a composable call to a two-argument function: it keeps the server state, epgTitle,
 * epgSub, server id list, timeAgo flag and the two callbacks given to the constructor, and when
 * invoked with a composer it forwards all of them to ServerListItem and returns Unit.
 */
package unnamed;

import java.util.List;

public final class ContentBridge implements SuspendFunction2 {
  public final ServerState s;
  public final String epgTitle;
  public final String epgSub;
  public final boolean timeAgo;
  public final BooleanSupplier isLoading;
  public final Function1 isError;
  public final List serverId;

  public ContentBridge(ServerState serverState, String epgTitle, String epgSub, List serverId, boolean timeAgo, BooleanSupplier isLoading, Function1 isError, int mask) {
    this.s = serverState;
    this.epgTitle = epgTitle;
    this.epgSub = epgSub;
    this.serverId = serverId;
    this.timeAgo = timeAgo;
    this.isLoading = isLoading;
    this.isError = isError;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).getClass();
    int flags = BitUtils.changedFlags(0x30001);
    ApkSignatureVerifier.ServerListItem(this.s, this.epgTitle, this.epgSub, this.serverId, this.timeAgo, this.isLoading, this.isError, composer, flags);
    return Unit.INSTANCE;
  }
}
