/*
 * Awaits the host view's handleWhoHas for variant 0, and its downloadCount for any other variant.
 */
package unnamed

internal class SourceCallCoroutine(

    private val host: SourceHost,

    private val variant: Int
) {
    suspend fun run() {
        val view = this.host.view
        when (this.variant) {
            0 -> view.handleWhoHas.await()
            else -> view.downloadCount.await()
        }
    }
}
