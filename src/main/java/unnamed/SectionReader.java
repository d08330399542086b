/*
 * Reassembles MPEG transport stream PSI sections from packet payloads and hands each complete
 * section to output. seek and init both make it wait for the next payload unit start, so it never
 * begins reading mid-section. Bytes collect in buffer: first the three-byte header, which gives
 * the length, then the body, which is CRC-checked when the syntax indicator is set.
 */
package unnamed;

public final class SectionReader implements PacketHandler {
    public final SectionConsumer output;
    public final ParsableByteArray buffer = new ParsableByteArray(32);
    public int sectionLength;
    public int bytesRead;
    public boolean syntaxIndicator;
    public boolean waitingForStart;

    public SectionReader(SectionConsumer sectionPayloadReader) {
        this.output = sectionPayloadReader;
    }

    @Override
    public final void seek() {
        this.waitingForStart = true;
    }

    @Override
    public final void consume(int flags, ParsableByteArray payload) {
        boolean payloadUnitStartIndicator = (flags & 1) != 0;
        int position = -1;
        if (payloadUnitStartIndicator) {
            // At a unit start the first byte is a pointer field giving how many bytes come before
            // the new section.
            int skip = payload.readUnsignedByte();
            position = payload.position + skip;
        }
        if (this.waitingForStart) {
            if (payloadUnitStartIndicator) {
                this.waitingForStart = false;
                payload.setPosition(position);
                this.bytesRead = 0;
            } else {
                return;
            }
        }
        while (payload.bytesLeft() > 0) {
            if (this.bytesRead < 3) {
                if (this.bytesRead == 0) {
                    int zero = payload.readUnsignedByte();
                    // Peeks the table id without consuming it; 255 marks stuffing, meaning no more
                    // sections in this packet.
                    payload.setPosition(payload.position - 1);
                    if (zero == 255) {
                        this.waitingForStart = true;
                        return;
                    }
                }
                int populate = Math.min(payload.bytesLeft(), 3 - this.bytesRead);
                payload.readBytes(this.buffer.data, this.bytesRead, populate);
                int populate2 = this.bytesRead + populate;
                this.bytesRead = populate2;
                if (populate2 == 3) {
                    this.buffer.setPosition(0);
                    this.buffer.setLimit(3);
                    this.buffer.skipBytes(1);
                    int top = this.buffer.readUnsignedByte();
                    int bottom = this.buffer.readUnsignedByte();
                    boolean syntaxIndicatorSet = (top & 128) != 0;
                    this.syntaxIndicator = syntaxIndicatorSet;
                    // The length is the 12-bit field plus the three header bytes: top 0xB0 and
                    // bottom 0x11 give syntax set and a length of 20. With the 4-bit mask the
                    // largest value is 4098, which is also the cap on buffer growth below.
                    this.sectionLength = ((top & 15) << 8 | bottom) + 3;
                    if (this.buffer.data.length < this.sectionLength) {
                        this.buffer.ensureCapacity(Math.min(4098, Math.max(this.sectionLength, this.buffer.data.length * 2)));
                    }
                }
            } else {
                int readInt = Math.min(payload.bytesLeft(), this.sectionLength - this.bytesRead);
                payload.readBytes(this.buffer.data, this.bytesRead, readInt);
                int j4 = this.bytesRead + readInt;
                this.bytesRead = j4;
                int sectionLength = this.sectionLength;
                if (j4 == sectionLength) {
                    if (this.syntaxIndicator) {
                        // A CRC-32 over the whole section, including its stored CRC, is zero when
                        // the section is intact; otherwise the section is dropped and reading
                        // waits for the next start. On success the limit hides the four CRC bytes.
                        if (MediaUtils.crc32(0, sectionLength, -1, this.buffer.data) != 0) {
                            this.waitingForStart = true;
                            return;
                        } else {
                            this.buffer.setLimit(this.sectionLength - 4);
                        }
                    } else {
                        this.buffer.setLimit(sectionLength);
                    }
                    this.buffer.setPosition(0);
                    this.output.consume(this.buffer);
                    // Resetting the count lets the loop read further sections from the same
                    // payload.
                    this.bytesRead = 0;
                }
            }
        }
    }

    @Override
    public final void init(TimestampSource timestampAdjuster, ExtractorOutput extractorOutput, TrackIdSource idGenerator) {
        this.output.init(timestampAdjuster, extractorOutput, idGenerator);
        this.waitingForStart = true;
    }
}
