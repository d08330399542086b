package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The DNS resolvers the device can route its queries to (plain UDP, port 53).
 *
 * The system property {@code velnonex.dns.upstream} ("addr" or "primary,secondary") replaces the
 * addresses of every provider, so runs and tests on this machine talk to the stand-in responder
 * (stubs/dns) and never to a provider's real servers. The addresses below are only each provider's
 * published resolvers, shown in the dialog and used on a device; no run or test may reach them.
 */
public enum DnsProvider {
    CLOUDFLARE("cloudflare", "Cloudflare", "Cloudflare", "1.1.1.1", "1.0.0.1"),
    GOOGLE("google", "Google", "Google Public DNS", "8.8.8.8", "8.8.4.4"),
    QUAD9("quad9", "Quad9", "Quad9", "9.9.9.9", "149.112.112.112"),
    ADGUARD("adguard", "AdGuard", "AdGuard DNS", "94.140.14.14", "94.140.15.15");

    public static final String UPSTREAM_PROPERTY = "velnonex.dns.upstream";
    public static final DnsProvider DEFAULT = CLOUDFLARE;

    public final String id;
    public final String name;
    public final String label;
    private final String primary;
    private final String secondary;

    DnsProvider(String id, String name, String label, String primary, String secondary) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.primary = primary;
        this.secondary = secondary;
    }

    private static String[] upstreamOverride() {
        String value = System.getProperty(UPSTREAM_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        String first = parts[0].trim();
        String second = parts.length > 1 && !parts[1].trim().isEmpty() ? parts[1].trim() : first;
        return new String[]{first, second};
    }

    public String getPrimaryAddress() {
        String[] override = upstreamOverride();
        return override != null ? override[0] : primary;
    }

    public String getSecondaryAddress() {
        String[] override = upstreamOverride();
        return override != null ? override[1] : secondary;
    }

    /** The servers to try in order: the best measured address first when it is one of ours. */
    public List<String> resolveServers(String bestAddress) {
        LinkedHashSet<String> servers = new LinkedHashSet<>();
        String primaryAddress = getPrimaryAddress();
        String secondaryAddress = getSecondaryAddress();
        if (bestAddress != null && (bestAddress.equals(primaryAddress) || bestAddress.equals(secondaryAddress))) {
            servers.add(bestAddress);
        }
        servers.add(primaryAddress);
        servers.add(secondaryAddress);
        return new ArrayList<>(servers);
    }

    /** The provider with this id; null for a null id, DEFAULT for an id no provider has. */
    public static DnsProvider fromId(String id) {
        if (id == null) {
            return null;
        }
        for (DnsProvider provider : values()) {
            if (provider.id.equals(id)) {
                return provider;
            }
        }
        return DEFAULT;
    }
}
