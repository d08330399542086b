/*
 * Splits an AC-3 or AC-4 elementary stream into whole sync frames and sends them to a SampleSink,
 * along with their format and timing. consume runs a three-state machine for each kind. State 0
 * scans for the two-byte sync word. State 1 gathers a fixed-size header (128 or 16 bytes) and
 * parses it for frame size, sample count and format. State 2 copies the rest of the frame and then
 * emits sample metadata. createTracks must run before consume, and setStartTimeUs must run before
 * the first frame completes, since finishing a frame checks that timeUs is set.
 */
package unnamed;

import java.util.Objects;

public final class AudioElementaryStreamReader implements StreamPayloadReader {
    /**
     * Set by createTracks and copied into every format this reader builds.
     */
    public String formatId;
    /**
     * Receives formats, frame bytes and sample metadata; it is null until createTracks runs.
     */
    public SampleSink output;
    /**
     * Duration of the current frame in microseconds, added to timeUs after each frame; e.g. 1536
     * samples at 48000 Hz give 1536 * 1000000 / 48000 = 32000.
     */
    public long sampleDurationUs;
    /**
     * Last format sent to output; a new one is built and sent only when a parsed header changes
     * the channel count, sample rate or MIME type.
     */
    public TrackFormat format;
    /**
     * Whole frame length in bytes taken from the parsed header, with the header bytes included.
     */
    public int sampleSize;
    // 0: AC-3 (128-byte header), otherwise AC-4 (16-byte header)
    public int kind;
    /**
     * Bit view over the same array as headerBuffer: the header parsers read bits through it, while
     * the byte view is used to copy bytes in and to hand the header to output.
     */
    public final BitReader headerBits;
    public final ByteReader headerBuffer;
    /**
     * 0 = searching for the sync word, 1 = reading the header, 2 = copying the frame body.
     */
    public int state;
    /**
     * Timestamp for the next completed frame; -9223372036854775807 (Long.MIN_VALUE + 1) marks it
     * as not yet set.
     */
    public long timeUs;
    public final String language;
    public final int roleFlags;
    public final String containerMimeType;
    /**
     * Bytes of the current frame taken so far, counted from the sync word; states 1 and 2 share
     * this count.
     */
    public int bytesRead;
    /**
     * Whether the last scanned byte was the first sync byte; it is kept across consume calls so a
     * sync word split over two buffers is still found.
     */
    public boolean lastByteWasSync;

    /**
     * The header buffer is 16 bytes for kind 1 and 128 bytes for any other kind.
     */
    public AudioElementaryStreamReader(int roleFlags, int kind, String language, String containerMimeType) {
        this.kind = kind;
        switch (kind) {
            case 1: {
                // Both views share one array, so bytes copied in through headerBuffer are what
                // headerBits parses.
                BitReader bits = new BitReader(new byte[16], 16);
                this.headerBits = bits;
                this.headerBuffer = new ByteReader(bits.data);
                this.state = 0;
                this.bytesRead = 0;
                this.lastByteWasSync = false;
                this.timeUs = -9223372036854775807L;
                this.language = language;
                this.roleFlags = roleFlags;
                this.containerMimeType = containerMimeType;
                return;
            }
            default: {
                BitReader bits = new BitReader(new byte[128], 128);
                this.headerBits = bits;
                this.headerBuffer = new ByteReader(bits.data);
                this.state = 0;
                this.timeUs = -9223372036854775807L;
                this.language = language;
                this.roleFlags = roleFlags;
                this.containerMimeType = containerMimeType;
                return;
            }
        }
    }

    /**
     * Uses kind 0, no role flags and no language.
     */
    public AudioElementaryStreamReader(String containerMimeType) {
        this(0, 0, null, containerMimeType);
    }

    /**
     * Drops any partly read frame and returns to sync search, and clears the timestamp; format and
     * formatId are kept, so an unchanged header after reset sends no new format.
     */
    @Override
    public final void reset() {
        switch (this.kind) {
            case 0:
                this.state = 0;
                this.bytesRead = 0;
                this.lastByteWasSync = false;
                this.timeUs = -9223372036854775807L;
                return;
            default:
                this.state = 0;
                this.bytesRead = 0;
                this.lastByteWasSync = false;
                this.timeUs = -9223372036854775807L;
                return;
        }
    }

    @Override
    public final void consume(ByteReader data) {
        switch (this.kind) {
            case 0:
                // Only createTracks sets output, so calling consume first fails here with a
                // NullPointerException.
                Objects.requireNonNull(this.output);
                // Each pass handles one state and may switch it, so a single buffer can finish one
                // frame and start the next.
                while (data.bytesLeft() > 0) {
                    int i = this.state;
                    if (i != 0) {
                        if (i != 1) {
                            if (i == 2) {
                                // bytesRead already counts the header, so only the body is copied;
                                // e.g. a 768-byte frame with a 128-byte header copies 640 more
                                // bytes, possibly over several calls.
                                int toCopy = Math.min(data.bytesLeft(), this.sampleSize - this.bytesRead);
                                this.output.sampleData(toCopy, data);
                                this.bytesRead += toCopy;
                                if (this.bytesRead == this.sampleSize) {
                                    // Fails when setStartTimeUs was never called, since the frame
                                    // would have no timestamp.
                                    Checks.checkState(this.timeUs != -9223372036854775807L);
                                    this.output.sampleMetadata(this.timeUs, 1, this.sampleSize, 0, null);
                                    // Moves the clock on by this frame's duration, so the next
                                    // frame's timestamp follows on directly.
                                    this.timeUs += this.sampleDurationUs;
                                    // The next frame must begin with its own sync word, so
                                    // scanning restarts.
                                    this.state = 0;
                                }
                            }
                        } else {
                            byte[] header = this.headerBuffer.data;
                            // Fills the header from where the sync bytes left off, so a header
                            // split across buffers is joined.
                            int toCopy = Math.min(data.bytesLeft(), 128 - this.bytesRead);
                            data.readBytes(header, this.bytesRead, toCopy);
                            this.bytesRead += toCopy;
                            if (this.bytesRead == 128) {
                                // Parsing must start at bit 0; otherwise the bit position left
                                // over from the previous frame would carry over.
                                this.headerBits.setPosition(0);
                                Ac3FrameInfo frame = Ac3Parser.parseSyncFrame(this.headerBits);
                                int bitrate = frame.bitrate;
                                int sampleRate = frame.sampleRate;
                                int channelCount = frame.channelCount;
                                String mimeType = (String) frame.mimeType;
                                TrackFormat current = this.format;
                                // Rebuilding only on a real change keeps identical frames from
                                // sending repeated format updates.
                                if (current == null || channelCount != current.channelCount || sampleRate != current.sampleRate || !Objects.equals(mimeType, current.sampleMimeType)) {
                                    TrackFormatBuilder builder = new TrackFormatBuilder();
                                    builder.id = this.formatId;
                                    builder.containerMimeType = MimeUtil.normalize(this.containerMimeType);
                                    builder.sampleMimeType = MimeUtil.normalize(mimeType);
                                    builder.channelCount = channelCount;
                                    builder.sampleRate = sampleRate;
                                    builder.language = this.language;
                                    builder.roleFlags = this.roleFlags;
                                    builder.peakBitrate = bitrate;
                                    // Average bitrate is set only when the parsed MIME type is
                                    // audio/ac3; other types get the peak bitrate alone.
                                    if ("audio/ac3".equals(mimeType)) {
                                        builder.averageBitrate = bitrate;
                                    }
                                    TrackFormat newFormat = new TrackFormat(builder);
                                    this.format = newFormat;
                                    this.output.format(newFormat);
                                }
                                this.sampleSize = frame.frameSize;
                                // Uses the stored format's sample rate, which matches this header
                                // because any differing rate rebuilt the format above; a rate of 0
                                // would throw ArithmeticException.
                                this.sampleDurationUs = frame.sampleCount * 1000000L / this.format.sampleRate;
                                this.headerBuffer.setPosition(0);
                                // The header was taken out of the input, so it is rewound and sent
                                // first, which makes each sample begin at its sync word.
                                this.output.sampleData(128, this.headerBuffer);
                                // bytesRead stays at 128, so state 2 counts the body on from
                                // there.
                                this.state = 2;
                            }
                        }
                    } else {
                        // Look for the 0x0B 0x77 sync word
                        while (data.bytesLeft() > 0) {
                            if (this.lastByteWasSync) {
                                int value = data.readUnsignedByte();
                                // 0x0B followed by 0x77 (119) completes the sync word.
                                if (value == 119) {
                                    this.lastByteWasSync = false;
                                    this.state = 1;
                                    byte[] header = this.headerBuffer.data;
                                    // The sync bytes were used up during scanning, so they are
                                    // written back as the first header bytes and the count starts
                                    // at 2.
                                    header[0] = 11;
                                    header[1] = 119;
                                    this.bytesRead = 2;
                                    break;
                                }
                                // A 0x0B here can still start a sync word, as in 0x0B 0x0B 0x77.
                                this.lastByteWasSync = value == 11;
                            } else {
                                this.lastByteWasSync = data.readUnsignedByte() == 11;
                            }
                        }
                    }
                }
                return;
            default:
                Objects.requireNonNull(this.output);
                while (data.bytesLeft() > 0) {
                    int i = this.state;
                    if (i != 0) {
                        if (i != 1) {
                            if (i == 2) {
                                int toCopy = Math.min(data.bytesLeft(), this.sampleSize - this.bytesRead);
                                this.output.sampleData(toCopy, data);
                                this.bytesRead += toCopy;
                                if (this.bytesRead == this.sampleSize) {
                                    Checks.checkState(this.timeUs != -9223372036854775807L);
                                    this.output.sampleMetadata(this.timeUs, 1, this.sampleSize, 0, null);
                                    this.timeUs += this.sampleDurationUs;
                                    this.state = 0;
                                }
                            }
                        } else {
                            byte[] header = this.headerBuffer.data;
                            // Same as the AC-3 path, but with a 16-byte header.
                            int toCopy = Math.min(data.bytesLeft(), 16 - this.bytesRead);
                            data.readBytes(header, this.bytesRead, toCopy);
                            this.bytesRead += toCopy;
                            if (this.bytesRead == 16) {
                                this.headerBits.setPosition(0);
                                Ac4FrameInfo frame = DialogHost.parseAc4SyncFrame(this.headerBits);
                                int sampleRate = frame.sampleRate;
                                TrackFormat current = this.format;
                                // Channel count is fixed at 2 and the MIME type at audio/ac4, so
                                // only the parsed sample rate can trigger a new format.
                                if (current == null || 2 != current.channelCount || sampleRate != current.sampleRate || !"audio/ac4".equals(current.sampleMimeType)) {
                                    TrackFormatBuilder builder = new TrackFormatBuilder();
                                    builder.id = this.formatId;
                                    builder.containerMimeType = MimeUtil.normalize(this.containerMimeType);
                                    builder.sampleMimeType = MimeUtil.normalize("audio/ac4");
                                    builder.channelCount = 2;
                                    builder.sampleRate = sampleRate;
                                    builder.language = this.language;
                                    builder.roleFlags = this.roleFlags;
                                    TrackFormat newFormat = new TrackFormat(builder);
                                    this.format = newFormat;
                                    this.output.format(newFormat);
                                }
                                this.sampleSize = frame.frameSize;
                                this.sampleDurationUs = frame.sampleCount * 1000000L / this.format.sampleRate;
                                this.headerBuffer.setPosition(0);
                                // Sends the 16 header bytes first; bytesRead stays at 16 for the
                                // body copy.
                                this.output.sampleData(16, this.headerBuffer);
                                this.state = 2;
                            }
                        }
                    } else {
                        // Look for the 0xAC 0x40 / 0xAC 0x41 sync word
                        while (data.bytesLeft() > 0) {
                            if (this.lastByteWasSync) {
                                int value = data.readUnsignedByte();
                                // Set before the match test, so in 0xAC 0xAC 0x40 the second 0xAC
                                // still starts the sync word.
                                this.lastByteWasSync = value == 172;
                                if (value == 64 || value == 65) {
                                    // The second sync byte is 0x40 or 0x41, and the byte that was
                                    // read is the one stored back into the header.
                                    int withCrc = value == 65 ? 1 : 0;
                                    this.state = 1;
                                    byte[] header = this.headerBuffer.data;
                                    // -84 is 0xAC as a signed byte.
                                    header[0] = -84;
                                    header[1] = (byte) (withCrc != 0 ? 65 : 64);
                                    this.bytesRead = 2;
                                    break;
                                }
                            } else {
                                this.lastByteWasSync = data.readUnsignedByte() == 172;
                            }
                        }
                    }
                }
                return;
        }
    }

    /**
     * Sets the timestamp for the next completed frame; flags are ignored.
     */
    @Override
    public final void setStartTimeUs(long startTimeUs, int flags) {
        switch (this.kind) {
            case 0:
                this.timeUs = startTimeUs;
                return;
            default:
                this.timeUs = startTimeUs;
                return;
        }
    }

    /**
     * generateNewId must run first, because formatId and trackId are read from idGenerator only
     * after checkInitialized.
     */
    @Override
    public final void createTracks(ExtractorSink output, TrackIds idGenerator) {
        switch (this.kind) {
            case 0:
                idGenerator.generateNewId();
                idGenerator.checkInitialized();
                this.formatId = idGenerator.formatId;
                idGenerator.checkInitialized();
                this.output = output.track(idGenerator.trackId, 1);
                return;
            default:
                idGenerator.generateNewId();
                idGenerator.checkInitialized();
                this.formatId = idGenerator.formatId;
                idGenerator.checkInitialized();
                this.output = output.track(idGenerator.trackId, 1);
                return;
        }
    }
}
