/*
 * Detects and reads an AC-3 stream, the format its t1 reader is built with. b peeks past any
 * leading ID3 tags, then succeeds once four back-to-back headers carry the sync word, sliding one
 * byte at a time for up to 8192 bytes. e passes the output and an eq4 built from 0 and 1 to the
 * reader's f, then calls i and v on the output. Each d call reads up to 2786 bytes into the shared
 * buffer and hands them to the reader. a clears outputStarted and resets the reader, so the next d
 * zeroes the reader's o field again.
 */
package unnamed;

public final class Ac3Extractor implements i51 {
    public final t1 ac3Reader = new t1("audio/ac3");
    /**
     * Its 2786-byte capacity equals the count d asks for per read, so one read always fits.
     */
    public final o53 dataBuffer = new o53(2786);
    public boolean outputStarted;

    @Override
    public final void a(long position, long timeUs) {
        this.outputStarted = false;
        this.ac3Reader.a();
    }

    @Override
    public final boolean b(j51 input) {
        xn0 peekInput = (xn0) input;
        o53 scratch = new o53(10);
        int startPosition = 0;
        // Skip any leading ID3 tags
        while (true) {
            byte[] data = scratch.a;
            peekInput.q(data, 0, 10, false);
            scratch.M(0);
            if (scratch.C() != 4801587) {
                break;
            }
            scratch.N(3);
            // After 3 more bytes are skipped, tagSize is read; each tag spans tagSize plus its 10
            // header bytes, so a 100-byte tag moves startPosition by 110.
            int tagSize = scratch.y();
            startPosition += tagSize + 10;
            peekInput.b(tagSize, false);
        }
        peekInput.l = 0;
        peekInput.b(startPosition, false);
        int totalValidSyncBytes = 0;
        int endPosition = startPosition;
        // Look for four consecutive frames starting with the sync word
        while (true) {
            byte[] header = scratch.a;
            peekInput.q(header, 0, 6, false);
            scratch.M(0);
            if (scratch.G() != 2935) {
                peekInput.l = 0;
                // On a mismatch the candidate start moves one byte on and the frame count
                // restarts; after 8192 tried offsets past the tags the search ends with false.
                endPosition++;
                if (endPosition - startPosition >= 8192) {
                    return false;
                }
                peekInput.b(endPosition, false);
                totalValidSyncBytes = 0;
            } else {
                totalValidSyncBytes++;
                if (totalValidSyncBytes >= 4) {
                    return true;
                }
                byte[] frameHeader = scratch.a;
                int frameSize;
                // Example for the direct-size branch: frameHeader[2] & 7 = 1 and frameHeader[3] =
                // 0 give (256 + 1) * 2 = 514 bytes.
                if (frameHeader.length < 6) {
                    frameSize = -1;
                } else if ((frameHeader[5] & 0xf8) >> 3 > 10) {
                    // Headers with a bitstream id above 10 hold the frame size directly
                    frameSize = (((frameHeader[2] & 7) << 8 | frameHeader[3] & 0xff) + 1) * 2;
                } else {
                    byte sizeCode = frameHeader[4];
                    frameSize = cu.D((sizeCode & 0xc0) >> 6, sizeCode & 0x3f);
                }
                if (frameSize == -1) {
                    return false;
                }
                // The 6 header bytes are already peeked, so skipping frameSize - 6 lands on the
                // next frame's header.
                peekInput.b(frameSize - 6, false);
            }
        }
    }

    @Override
    public final int d(j51 input, h81 seekPosition) throws fm3, gh0, gk, kr4, u61, vo1 {
        o53 dataBuffer = this.dataBuffer;
        int read = input.read(dataBuffer.a, 0, 2786);
        // -1 marks end of input; any other read returns 0 after the chunk is handed on.
        if (read == -1) {
            return -1;
        }
        dataBuffer.M(0);
        dataBuffer.L(read);
        if (!this.outputStarted) {
            this.ac3Reader.o = 0L;
            this.outputStarted = true;
        }
        this.ac3Reader.b(dataBuffer);
        return 0;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void e(k51 output) {
        eq4 trackIds = new eq4(0, 1);
        this.ac3Reader.f(output, trackIds);
        output.i();
        output.v(new xp(-9223372036854775807L));
    }
}
