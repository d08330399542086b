/*
 * Holds a source IP, a source port and a payload as a value. equals, hashCode and toString work on
 * the contents of the arrays, so two requests built from different arrays with the same bytes are
 * equal.
 */
package unnamed;

import java.util.Arrays;

public final class DnsUdpRequest {
    public final byte[] sourceIp;
    public final int sourcePort;
    public final byte[] payload;

    public DnsUdpRequest(byte[] sourceIp, byte[] payload, int sourcePort) {
        this.sourceIp = sourceIp;
        this.sourcePort = sourcePort;
        this.payload = payload;
    }

    
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof DnsUdpRequest && Arrays.equals(sourceIp, ((DnsUdpRequest) other).sourceIp) && sourcePort == ((DnsUdpRequest) other).sourcePort && Arrays.equals(payload, ((DnsUdpRequest) other).payload);
        } else {
            return true;
        }
    }

    
    public final int hashCode() {
        int ipHash = Arrays.hashCode(sourceIp) * 31;
        // Chains the parts with the multiplier 31: with an IP hash of 1, port 2 and a payload hash
        // of 3, the result is (31 + 2) * 31 + 3 = 1026.
        return Arrays.hashCode(payload) + (ipHash + sourcePort) * 31;
    }

    
    public final String toString() {
        String sourceIpString = Arrays.toString(sourceIp);
        String payloadString = Arrays.toString(payload);
        StringBuilder builder = new StringBuilder("DnsUdpRequest(sourceIp=").append(sourceIpString).append(", sourcePort=").append(sourcePort).append(", payload=");
        return builder.append(payloadString).append(")").toString();
    }
}
