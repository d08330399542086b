/*
 * Extracts samples from a paged bitstream. sniff peeks at the first page to pick one of three
 * packet readers, and init stores the output, which read needs. read drives the chosen reader
 * through states 0 (header packets), 1 (skip to payload start), 2 (seek positions and payload
 * packets) and 3 (end). It returns 0 to be called again, 1 to seek to positionHolder.position, and
 * -1 at end. seek clears the shared page assembler and then either restarts the reader or starts a
 * granule seek.
 */
package unnamed;

import java.io.EOFException;
import java.util.Arrays;

public final class BitstreamExtractor implements StreamExtractor {
    /**
     * Set by init and handed to the reader on the first read.
     */
    public StreamOutput output;
    /**
     * Chosen by sniffBitstream; null until a sniff succeeds.
     */
    public PacketReader reader;
    /**
     * Set once the track has been opened and bound to the reader, so that work happens only once.
     */
    public boolean initialized;

    @Override
    public final void seek(long offset, long timeUs) {
        // Without a reader there is nothing to reset, so a seek before the first successful sniff
        // does nothing.
        PacketReader packetReader = this.reader;
        if (packetReader != null) {
            PacketAssembler bitstreamReader = packetReader.assembler;

            // Reset PageHeaderReader state
            PageHeaderReader pageReader = (PageHeaderReader) bitstreamReader.pageHeader;
            // Page header fields and the buffer limit are cleared so the next populate starts on a
            // fresh page instead of continuing a half-read one.
            pageReader.type = 0;
            pageReader.position = 0L;
            pageReader.segmentCount = 0;
            pageReader.payloadSize = 0;
            pageReader.payloadLength = 0;

            // Reset packet buffer
            ParsableBuffer buffer = (ParsableBuffer) bitstreamReader.packetArray;
            buffer.resetLimit(0);

            // Reset other fields
            bitstreamReader.segmentIndex = -1;
            // A segment index of -1 and populated false mark that no packet is in progress.
            bitstreamReader.populated = false;

            // Offset 0 restarts from the beginning; reset gets true only while no seek map has
            // been published yet.
            if (offset == 0L) {
                packetReader.reset(!packetReader.seekMapSet);
            } else if (packetReader.state != 0) {
                // Converts microseconds to granules at the stream rate, e.g. 48000 Hz and 2500000
                // us give 120000; while headers are still being read (state 0) a nonzero seek only
                // clears page state.
                long granulePos = (packetReader.sampleRate * timeUs) / 1000000L;
                packetReader.targetGranule = granulePos;

                StreamSeeker seekMap = packetReader.seeker;
                String string = PlatformInfo.NAME;

                // Once the seeker has the target, state 2 makes the next read ask it for
                // positions.
                seekMap.startSeek(granulePos);
                packetReader.state = 2;
            }
        }
    }

    @Override
    public final boolean sniff(StreamInput input) throws EOFException {
        // A malformed page counts as no match, while EOFException still propagates.
        try {
            return this.sniffBitstream(input);
        } catch (MalformedDataException e) {
            return false;
        }
    }

    @Override
    public final int read(StreamInput input, SeekPosition positionHolder) throws EOFException, MalformedDataException {
        long longVal;
        StreamOutput extractorOutput = this.output;
        // Throws NullPointerException if init was never called.
        extractorOutput.getClass();

        // Sniffs now if no earlier sniff chose a reader; resetPeek rewinds the peeked bytes so
        // reading begins at the same place, and failure throws.
        if (this.reader == null) {
            if (this.sniffBitstream(input)) {
                input.resetPeek();
            } else {
                throw MalformedDataException.wrapRuntime(null, "Failed to determine bitstream type");
            }
        }

        if (!this.initialized) {
            // Opens a single track with id 0 and type 1, declares no more tracks, and binds output
            // and track to the reader before a full reset.
            TrackSink trackOutput = extractorOutput.track(0, 1);
            this.output.endTracks();
            PacketReader packetReader = this.reader;
            packetReader.output = this.output;
            packetReader.trackOutput = trackOutput;
            packetReader.reset(true);
            this.initialized = true;
        }

        PacketReader localReader = this.reader;
        PacketAssembler localBitstream = localReader.assembler;
        localReader.trackOutput.getClass();

        String dbg = PlatformInfo.NAME;
        int state = localReader.state;
        switch (state) {
            case 0: {
                // Read header packets until the reader stops asking for more
                ParsableBuffer packet;
                // Each populated packet goes to readHeaders with the current payload start; false
                // ends the header phase and leaves that packet in the buffer, while running out of
                // packets first ends the stream.
                while (true) {
                    boolean hasPacket = localBitstream.populate(input);
                    packet = (ParsableBuffer) localBitstream.packetArray;
                    if (!hasPacket) {
                        localReader.state = 3;
                        return -1;
                    }
                    long position = input.getPosition();
                    long payloadStart = localReader.payloadStartPosition;
                    // A nonzero value marks a packet already buffered, which state 2 consumes
                    // before populating a new one, so the packet that ended the header phase is
                    // still processed as data.
                    localReader.lengthOfReadPacket = position - payloadStart;
                    if (!localReader.readHeaders(packet, payloadStart, localReader.setupData)) {
                        break;
                    }
                    // The payload start advances only past packets accepted as headers.
                    localReader.payloadStartPosition = input.getPosition();
                }
                // The sample rate is refreshed on every header pass, but the format is sent to the
                // track only once.
                TrackFormat format = (TrackFormat) localReader.setupData.format;
                localReader.sampleRate = format.sampleRate;
                if (!localReader.formatSet) {
                    localReader.trackOutput.setFormat(format);
                    localReader.formatSet = true;
                }
                // Prefers a seeker produced by header parsing, uses VariantImpl(25) when the input
                // length is unknown (-1), and otherwise builds a page seeker from the payload
                // start, total length, last page size, its position field and whether type bit 4
                // is set.
                PageSeeker seekMap = (PageSeeker) localReader.setupData.seeker;
                if (seekMap != null) {
                    localReader.seeker = seekMap;
                } else if (input.getLength() == -1L) {
                    localReader.seeker = new VariantImpl(25);
                } else {
                    PageHeaderReader header = (PageHeaderReader) localBitstream.pageHeader;
                    boolean flagsMatch = (header.type & 4) != 0;
                    localReader.seeker = new DefaultPageSeeker(localReader, localReader.payloadStartPosition, input.getLength(), header.payloadSize + header.payloadLength, header.position, flagsMatch);
                }
                localReader.state = 2;
                byte[] rawData = packet.data;
                // An array of any other length is copied to max(65025, limit) bytes with its
                // contents and limit kept.
                if (rawData.length != 65025) {
                    byte[] newData = Arrays.copyOf(rawData, Math.max(65025, packet.limit));
                    packet.resetData(newData, packet.limit);
                }
                break;
            }
            case 1:
                // Skips straight to the stored payload start and goes on to data reading.
                input.skipFully((int) localReader.payloadStartPosition);
                localReader.state = 2;
                break;
            case 2:
                StreamSeeker seekPoints = localReader.seeker;
                // A value of 0 or more is a byte position to seek to; values below -1 carry a
                // granule as -(value+2), so -5 gives 3; -1 means neither.
                long seekPosition = seekPoints.read(input);
                if (seekPosition >= 0L) {
                    positionHolder.position = seekPosition;
                    return 1;
                }
                if (seekPosition < -1L) {
                    localReader.onSeekEnd(-(seekPosition + 2L));
                }
                // The seek map and its duration are published once, the first time state 2 gets
                // this far.
                if (!localReader.seekMapSet) {
                    SeekableSource source = localReader.seeker.createSeekMap();
                    source.getClass();

                    localReader.output.setSeekMap(source);
                    localReader.trackOutput.setDuration(source.getDurationUs());
                    localReader.seekMapSet = true;
                }
                // A buffered packet from the header phase is used first; otherwise the next packet
                // is populated, and none left ends the stream.
                if (localReader.lengthOfReadPacket > 0L || localBitstream.populate(input)) {
                    localReader.lengthOfReadPacket = 0L;
                    ParsableBuffer packet = (ParsableBuffer) localBitstream.packetArray;
                    long bytesRead = localReader.preparePayload(packet);
                    // Only a nonnegative count can lead to a sample being written.
                    if (bytesRead >= 0L) {
                        long nextPos = localReader.currentGranule;
                        long threshold = nextPos + bytesRead;
                        // A packet is written once its end reaches the target; the timestamp comes
                        // from its start granule, e.g. 96000 at 48000 Hz gives 2000000 us.
                        // Resetting the target to -1 lets every later packet through.
                        if (threshold >= localReader.targetGranule) {
                            longVal = (nextPos * 1000000L) / localReader.sampleRate;
                            localReader.trackOutput.writeSampleData(packet.limit, packet);
                            localReader.trackOutput.writeSampleMetadata(longVal, 1, packet.limit, 0, null);
                            localReader.targetGranule = -1L;
                        }
                    }
                    localReader.currentGranule += bytesRead;
                } else {
                    localReader.state = 3;
                    return -1;
                }
                break;
            case 3:
                return -1;
            default:
                IllegalStateHelper.reportIllegalState();
        }
        // 0 asks the caller to call read again.
        return 0;
    }

    @Override
    public final void init(StreamOutput output) {
        this.output = output;
    }

    /**
     * Considers only a first page whose type has bit 0x02 set and peeks at most 8 payload bytes.
     * It tries in order: byte 127 followed by a fixed 32-bit value, verifyHeader, then a signature
     * match. The position is reset before each check because each consumes bytes, and the matching
     * reader is stored as a side effect.
     */
    public final boolean sniffBitstream(StreamInput input) throws EOFException, MalformedDataException {
        ParsableBuffer tempBuffer;
        PageHeaderReader headerReader = new PageHeaderReader();
        if (headerReader.readPageHeader(input, true)) {
            // Check for specific bitstream marker (0x02 in type field)
            if ((headerReader.type & 0x02) == 0x02) {
                int maxBytes = Math.min(headerReader.payloadLength, 8);
                tempBuffer = new ParsableBuffer(maxBytes);

                input.peekFully(tempBuffer.data, 0, maxBytes);
                tempBuffer.setPosition(0);

                if (tempBuffer.bytesLeft() >= 5 &&
                    tempBuffer.readUnsignedByte() == 127 &&
                    tempBuffer.readUnsignedInt() == 1179402563L) {
                    reader = new FlacPacketReader();
                    return true;
                }

                tempBuffer.setPosition(0);
                boolean specialPage = false;
                try {
                    // A parse error counts as no match, so the signature check is still tried.
                    specialPage = HeaderChecks.verifyHeader(1, tempBuffer, true);
                } catch (MalformedDataException e) {
                    // Ignore parse errors
                }

                if (specialPage) {
                    reader = new HeaderPacketReader();
                    return true;
                }

                tempBuffer.setPosition(0);
                if (SignaturePacketReader.matchesSignature(tempBuffer, SignaturePacketReader.SIGNATURE)) {
                    reader = new SignaturePacketReader();
                    return true;
                }

                return false;
            }
        }
        return false;
    }

    @Override
    public final void release() {
        // No resources to clean up
    }
}
