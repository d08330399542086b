/*
 * Decoder contract where update streams a byte range into a consumer; decodeAll collects one whole
 * range through that same update into a single result.
 */
package unnamed;

public interface ByteDecoder {

    int getOutputSize();

    default ce4 decodeAll(byte[] data, int offset, int length) {
        cr1 builder = gr1.j();
        j4 consumer = new j4(25, builder);
        // Decodes the requested range starting at offset
        update(data, offset, length, le4.c, consumer);
        return new tk0(builder.f());
    }

    /**
     * Does nothing unless an implementation overrides it.
     */
    default void reset() {
    }

    void update(byte[] data, int offset, int length, le4 options, yg0 consumer);
}
