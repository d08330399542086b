package unnamed;

/** One server of server_status.json (alias ServerStatus): up/down, last HTTP code (may be null), check time. */
public final class ServerInfo {
    public final ServerState status;
    public final Integer httpCode;
    public final String checkedAtIso;

    public ServerInfo(ServerState status, Integer httpCode, String checkedAtIso) {
        this.status = status;
        this.httpCode = httpCode;
        this.checkedAtIso = checkedAtIso;
    }

    public ServerState getStatus() {
        return status;
    }

    public boolean isUp() {
        return status == ServerState.UP;
    }
}
