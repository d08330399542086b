/*
 * Sends its message to a channel, either directly or inside an Envelope.
 */
package unnamed

class Sender(private val channel: MessageChannel, private val message: Message) {
    suspend fun send() {
        channel.send(message)
    }

    suspend fun sendWrapped() {
        val envelope = Envelope(message)
        channel.send(envelope)
    }
}
