package unnamed

/** What the DNS VPN service publishes to the UI: status, the provider in use and the failed action. */
data class VpnState(
    @JvmField val status: VpnStatus = VpnStatus.IDLE,
    @JvmField val provider: DnsProvider? = null,
    @JvmField val action: VpnAction? = null
)
