package unnamed;

/** The catalogue channel (and its built-in server) a community association points at. */
public final class ResolvedChannel {
    public final CatalogSource server;
    public final CatalogItem channel;

    public ResolvedChannel(CatalogSource server, CatalogItem channel) {
        this.server = server;
        this.channel = channel;
    }
}
