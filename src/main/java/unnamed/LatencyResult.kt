package unnamed

/** One provider's measured round trips in ms (null when unanswered) and the faster address. */
data class LatencyResult(
    val provider: DnsProvider,
    val primary: Long?,
    val secondary: Long?,
    val best: Long?,
    val bestAddress: String?
)
