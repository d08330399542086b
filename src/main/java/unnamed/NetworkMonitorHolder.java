/*
 * Holds one NetworkMonitor, created when the class loads, shared process-wide.
 */
package unnamed;

import livekit.org.webrtc.NetworkMonitor;

/**
 * Process-wide {@link NetworkMonitor} instance.
 */
public abstract class NetworkMonitorHolder {
	public static final NetworkMonitor networkMonitor = new NetworkMonitor();
}
