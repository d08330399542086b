package unnamed;

/**
 * A QR pairing session from m3u_qr.php?action=start (alias CacheEntry2): the phone opens link,
 * the TV polls the status with code and pollToken until expiresAt (epoch ms).
 */
public final class PairingCode {
    public final long expiresAt;
    public final String code;
    public final String link;
    public final String pollToken;

    public PairingCode(long expiresAt, String code, String link, String pollToken) {
        this.expiresAt = expiresAt;
        this.code = code;
        this.link = link;
        this.pollToken = pollToken;
    }

    public String code() {
        return code;
    }

    public String link() {
        return link;
    }
}
