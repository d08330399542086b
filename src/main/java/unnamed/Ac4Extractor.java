/*
 * Reads an AC-4 elementary stream in chunks of up to 16384 bytes and passes each chunk to one
 * AudioFrameReader, which does all frame parsing. init declares that reader's track, ends track
 * setup and publishes a seek map built from -9223372036854775807 (Long.MIN_VALUE + 1). sniff skips
 * any leading ID3 tags, then accepts the input only if it finds four back-to-back sync frames
 * starting within 8192 bytes of the tag end. seek clears the reader and the start flag, so the
 * next read sets reader.timeUs back to zero before passing on data.
 */
package unnamed;

public final class Ac4Extractor implements Extractor {
    public final AudioFrameReader elementaryReader;
    public final ParsableByteArray readBuffer;
    /**
     * False after construction and after every seek; the first read after that resets the reader's
     * timeUs once and then sets this flag.
     */
    public boolean outputStarted;

    public Ac4Extractor() {
        super();
        this.elementaryReader = new AudioFrameReader(0, 1, null, "audio/ac4");
        this.readBuffer = new ParsableByteArray(16384);
    }

    @Override
    public void init(ExtractorOutput output) {
        SeekMapBuilder outputExtras = new SeekMapBuilder(0, 1);
        this.elementaryReader.createTracks(output, outputExtras);
        output.endTracks();
        output.seekMap(new LengthSourceBase(-9223372036854775807L));
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws ParserException, IOExceptionWrapper, SeekException, UnsupportedFormatException, DrmException, TrackException {
        ParsableByteArray buffer = this.readBuffer;
        // Reads at most the buffer's capacity. A result of -1 is passed straight back as end of
        // input, while 0 asks the caller to call read again.
        int bytesRead = input.read(buffer.data, 0, 16384);
        if (bytesRead == -1) {
            return -1;
        }
        buffer.setPosition(0);
        // Limiting to bytesRead keeps the reader from seeing stale bytes left over from an
        // earlier, longer chunk.
        buffer.setLimit(bytesRead);
        AudioFrameReader reader = this.elementaryReader;
        if (!this.outputStarted) {
            reader.timeUs = 0L;
            this.outputStarted = true;
        }
        reader.consume(buffer);
        return 0;
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(long position, long timeUs) {
        // The next read resets timestamps to zero.
        this.outputStarted = false;
        this.elementaryReader.resetState();
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        ParsableByteArray scratch = new ParsableByteArray(10);
        int startPosition = 0;
        while (true) {
            DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
            // Ten bytes is the size of an ID3v2 tag header, which holds the marker checked next
            // and the tag length read below.
            peekInput.peekFully(scratch.data, 0, 10, false);
            scratch.setPosition(0);
            // 4801587 is the "ID3" tag marker
            if (scratch.readUnsignedInt24() != 4801587) {
                peekInput.peekBufferPosition = 0;
                // Rewinds the peek cursor, then moves it past every ID3 tag found so far, which is
                // where the sync search starts.
                peekInput.advancePeekPosition(startPosition, false);
                int syncCount = 0;
                int position = startPosition;
                // Look for several consecutive AC-4 sync frames
                while (true) {
                    int headerSize = 7;
                    peekInput.peekFully(scratch.data, 0, 7, false);
                    scratch.setPosition(0);
                    int syncWord = scratch.readUnsignedShort();
                    // Only 0xAC40 (44096) and 0xAC41 (44097) count as sync words; 0xAC41 adds 2
                    // bytes to the header size below.
                    if (syncWord != 44096 && syncWord != 44097) {
                        peekInput.peekBufferPosition = 0;
                        position++;
                        // On a miss the search start moves one byte forward and the run count
                        // resets; after 8192 shifted positions with no complete run, sniff returns
                        // false.
                        if (position - startPosition < 8192) {
                            peekInput.advancePeekPosition(position, false);
                            syncCount = 0;
                            continue;
                        }
                    } else {
                        if (++syncCount >= 4) {
                            return true;
                        }
                        byte[] header = scratch.data;
                        int frameSize;
                        if (header.length < 7) {
                            frameSize = -1;
                        } else {
                            // Example: bytes 2–3 = 0x0100 gives size 256 and a 4-byte header, so
                            // the frame is 260 bytes (262 for 0xAC41). If they are 0xFFFF, the
                            // 24-bit size in bytes 4–6 is used and the header stays 7.
                            int size = (header[2] & 0xff) << 8 | header[3] & 0xff;
                            if (size == 65535) {
                                size = (header[4] & 0xff) << 16 | (header[5] & 0xff) << 8 | header[6] & 0xff;
                            } else {
                                headerSize = 4;
                            }
                            if (syncWord == 44097) {
                                headerSize += 2;
                            }
                            frameSize = size + headerSize;
                        }
                        if (frameSize != -1) {
                            // The 7 header bytes were already peeked, so only the rest is skipped,
                            // which lands the cursor on the next frame's sync word.
                            frameSize -= 7;
                            peekInput.advancePeekPosition(frameSize, false);
                            continue;
                        }
                    }
                    return false;
                }
            }
            scratch.skipBytes(3);
            // The synchsafe length uses 7 bits per byte and excludes the 10-byte header, hence the
            // +10 when moving startPosition.
            int tagLength = scratch.readSynchSafeInt();
            startPosition += tagLength + 10;
            // Only tagLength is added because the 10 header bytes were already peeked past.
            peekInput.advancePeekPosition(tagLength, false);
        }
    }
}
