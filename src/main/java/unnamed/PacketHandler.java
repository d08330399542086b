/*
 * Takes reset, message-by-id and request-header callbacks from a packet stream.
 */
package unnamed;

public interface PacketHandler {
    void reset();

    void onMessage(int id, ParsableByteArray data);

    void onRequest(RequestHeader header, ExtractorOutput requestContext, SeekMapBuilder completion);
}
