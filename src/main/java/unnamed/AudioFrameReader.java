/*
 * Splits an elementary AC-3 or AC-4 audio stream into samples for a TrackOutput. createTracks must
 * run before consume, because consume requires output to be set, and packetStarted supplies the
 * timestamp that completed samples are stamped with. consume runs a three-state machine whose
 * state lives in fields across calls. State 0 hunts for the sync word, state 1 collects a
 * fixed-size header (128 bytes for AC-3, 16 for AC-4) and parses it into a format and frame size,
 * and state 2 passes the rest of the frame through. seek sends the machine back to state 0 and
 * forgets the timestamp.
 */
package unnamed;

import java.util.Objects;

public final class AudioFrameReader implements PayloadReader {
    /**
     * Selects the parser in consume: 0 takes the AC-3 path and any other value the AC-4 path. The
     * constructor sizes the header buffer at 16 bytes only for mode 1.
     */
    public int mode;
    public final String containerMimeType;
    public final String language;
    /**
     * headerBytes and headerBits share one backing array, so bytes copied in through headerBytes
     * are parsed bit by bit through headerBits.
     */
    public final ParsableByteArray headerBytes;
    public final ParsableBitArray headerBits;
    public TrackOutput output;
    public String formatId;
    public TrackFormat format;
    public final int roleFlags;
    /**
     * True when the last byte seen while searching was the first sync byte, so a sync word split
     * across two consume calls is still found.
     */
    public boolean lastByteWasSyncStart;
    public int state;
    /**
     * Bytes of the current frame handled so far, header included; state 1 compares it with the
     * header size and state 2 with sampleSize.
     */
    public int bytesRead;
    /**
     * Full frame size taken from the parsed header, including the header bytes.
     */
    public int sampleSize;
    public long sampleDurationUs;
    /**
     * Timestamp for the next sample. The sentinel value means none is set, and consume will not
     * emit a sample while it holds.
     */
    public long timeUs;

    /** Mode 1 reads AC-4 frames, any other mode AC-3 frames. */
    public AudioFrameReader(int roleFlags, int mode, String language, String containerMimeType) {
        this.mode = mode;
        // Both branches start in state 0 with no timestamp. The buffer holds 16 bytes for mode 1
        // and 128 for other modes, at least as long as the header that consume copies in for that
        // mode.
        switch (mode) {
            case 1:
                {
                    headerBits = new ParsableBitArray(new byte[16], 16);
                    headerBytes = new ParsableByteArray(headerBits.data);
                    state = 0;
                    bytesRead = 0;
                    lastByteWasSyncStart = false;
                    timeUs = -9223372036854775807L;
                    this.language = language;
                    this.roleFlags = roleFlags;
                    this.containerMimeType = containerMimeType;
                    return;
                }
            default:
                {
                    headerBits = new ParsableBitArray(new byte[128], 128);
                    headerBytes = new ParsableByteArray(headerBits.data);
                    state = 0;
                    timeUs = -9223372036854775807L;
                    this.language = language;
                    this.roleFlags = roleFlags;
                    this.containerMimeType = containerMimeType;
                    return;
                }
        }
    }

    public AudioFrameReader(String containerMimeType) {
        // Uses mode 0, the AC-3 path, with no role flags and no language.
        this(0, 0, null, containerMimeType);
    }

    @Override
    public final void seek() {
        // Both branches do the same reset. The next consume call starts searching for a sync word
        // again, and no sample can be emitted until packetStarted sets a new timestamp.
        switch (mode) {
            case 0:
                state = 0;
                bytesRead = 0;
                lastByteWasSyncStart = false;
                timeUs = -9223372036854775807L;
                return;
            default:
                state = 0;
                bytesRead = 0;
                lastByteWasSyncStart = false;
                timeUs = -9223372036854775807L;
                return;
        }
    }

    @Override
    public final void consume(ParsableByteArray data) {
        switch (mode) {
            case 0:
                {
                    // Fails until createTracks has assigned output.
                    Objects.requireNonNull(output);
                    // Runs until data is exhausted; because state is kept in fields, a frame can
                    // span any number of calls.
                    while (data.bytesLeft() > 0) {
                        int state = this.state;
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    continue;
                                }
                                // Takes at most what is left of the frame. Example: a frameSize of
                                // 1536 with the 128 header bytes already counted leaves 1408
                                // bytes, possibly spread over several calls, each portion handed
                                // to output.f.
                                int count = Math.min(data.bytesLeft(), sampleSize - bytesRead);
                                output.f(count, data);
                                if ((bytesRead += count) == sampleSize) {
                                    // A frame is complete only when bytesRead reaches sampleSize.
                                    // Its metadata uses the stored timestamp, which then advances
                                    // by one frame duration, so frames from the same packet get
                                    // increasing times.
                                    ComposeUtils.checkState(timeUs != -9223372036854775807L);
                                    output.sampleMetadata(timeUs, 1, sampleSize, 0, null);
                                    timeUs += sampleDurationUs;
                                    this.state = 0;
                                }
                                continue;
                            }
                            byte[] header = headerBytes.data;
                            // Fills the header up to 128 bytes, continuing from bytesRead, which
                            // starts at 2 because the sync word is already stored.
                            int count = Math.min(data.bytesLeft(), 128 - bytesRead);
                            data.readBytes(header, bytesRead, count);
                            if ((bytesRead += count) == 128) {
                                // Rewinds the bit reader so parsing starts at the sync word.
                                headerBits.setPosition(0);
                                FrameInfo info = RowBuilder.parseAc3FrameInfo(headerBits);
                                int bitrate = info.bitrate;
                                int sampleRate = info.sampleRate;
                                int channelCount = info.channelCount;
                                String mimeType = (String) info.mimeType;
                                TrackFormat current = this.format;
                                // A format is built and announced only for the first frame, or
                                // when channel count, sample rate or MIME type differs from the
                                // last one, so unchanged frames do not repeat it.
                                if (current == null || channelCount != current.channelCount || sampleRate != current.sampleRate || !Objects.equals(mimeType, current.sampleMimeType)) {
                                    FormatBuilder builder = new FormatBuilder();
                                    builder.id = formatId;
                                    builder.containerMimeType = MimeTypes.p(containerMimeType);
                                    builder.sampleMimeType = MimeTypes.p(mimeType);
                                    builder.channelCount = channelCount;
                                    builder.sampleRate = sampleRate;
                                    builder.language = language;
                                    builder.roleFlags = roleFlags;
                                    builder.peakBitrate = bitrate;
                                    // Average bitrate is filled only for plain AC-3; other MIME
                                    // types carry only the peak bitrate.
                                    if ("audio/ac3".equals(mimeType)) {
                                        builder.averageBitrate = bitrate;
                                    }
                                    TrackFormat newFormat = this.format = new TrackFormat(builder);
                                    output.format(newFormat);
                                }
                                sampleSize = info.frameSize;
                                // Frame duration in microseconds. Example: 1536 samples at 48000
                                // Hz gives 1536 * 1000000 / 48000 = 32000. It divides by the
                                // stored format's rate, which matches the parsed rate after the
                                // check above.
                                sampleDurationUs = info.sampleCount * 1000000L / this.format.sampleRate;
                                // The header bytes were already taken out of data, so they are
                                // rewound and handed to output.f first; the written sample is
                                // therefore the full frame.
                                headerBytes.setPosition(0);
                                output.f(128, headerBytes);
                                this.state = 2;
                            }
                            continue;
                        }
                        // Search for the AC-3 sync word 0x0B 0x77.
                        while (data.bytesLeft() > 0) {
                            if (!lastByteWasSyncStart) {
                                // Outside a candidate, each byte is only tested for being the
                                // first sync byte.
                                lastByteWasSyncStart = data.readUnsignedByte() == 11;
                                continue;
                            }
                            int value = data.readUnsignedByte();
                            if (value == 119) {
                                lastByteWasSyncStart = false;
                                this.state = 1;
                                byte[] header = headerBytes.data;
                                // Stores the sync word at the start of the header so the parser
                                // sees the frame from its first byte.
                                header[0] = 11;
                                header[1] = 119;
                                bytesRead = 2;
                                break;
                            }
                            // A mismatching second byte may itself be the first byte of the next
                            // sync word.
                            lastByteWasSyncStart = value == 11;
                        }
                    }
                    return;
                }
            default:
                {
                    Objects.requireNonNull(output);
                    while (data.bytesLeft() > 0) {
                        int state = this.state;
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    continue;
                                }
                                // Same payload step as the AC-3 path; only the header handling
                                // differs.
                                int count = Math.min(data.bytesLeft(), sampleSize - bytesRead);
                                output.f(count, data);
                                if ((bytesRead += count) == sampleSize) {
                                    ComposeUtils.checkState(timeUs != -9223372036854775807L);
                                    output.sampleMetadata(timeUs, 1, sampleSize, 0, null);
                                    timeUs += sampleDurationUs;
                                    this.state = 0;
                                }
                                continue;
                            }
                            byte[] header = headerBytes.data;
                            // The AC-4 path collects a 16-byte header instead of 128.
                            int count = Math.min(data.bytesLeft(), 16 - bytesRead);
                            data.readBytes(header, bytesRead, count);
                            if ((bytesRead += count) == 16) {
                                headerBits.setPosition(0);
                                Ac4FrameInfo info = Ac4Parser.parseFrameInfo(headerBits);
                                int sampleRate = info.sampleRate;
                                TrackFormat current = this.format;
                                // AC-4 is always reported as two channels. Only a change of sample
                                // rate, or a previous format that was not AC-4, triggers a new
                                // format.
                                if (current == null || 2 != current.channelCount || sampleRate != current.sampleRate || !"audio/ac4".equals(current.sampleMimeType)) {
                                    FormatBuilder builder = new FormatBuilder();
                                    builder.id = formatId;
                                    builder.containerMimeType = MimeTypes.p(containerMimeType);
                                    builder.sampleMimeType = MimeTypes.p("audio/ac4");
                                    builder.channelCount = 2;
                                    builder.sampleRate = sampleRate;
                                    builder.language = language;
                                    builder.roleFlags = roleFlags;
                                    TrackFormat newFormat = this.format = new TrackFormat(builder);
                                    output.format(newFormat);
                                }
                                sampleSize = info.frameSize;
                                // Same duration formula as for AC-3, using the AC-4 sample count
                                // and rate.
                                sampleDurationUs = info.sampleCount * 1000000L / this.format.sampleRate;
                                headerBytes.setPosition(0);
                                output.f(16, headerBytes);
                                this.state = 2;
                            }
                            continue;
                        }
                        // Search for the AC-4 sync word 0xAC followed by 0x40 or 0x41.
                        while (data.bytesLeft() > 0) {
                            if (!lastByteWasSyncStart) {
                                lastByteWasSyncStart = data.readUnsignedByte() == 172;
                                continue;
                            }
                            int value = data.readUnsignedByte();
                            // Every second byte is first checked as a new first sync byte. A run
                            // 0xAC 0xAC 0x40 therefore still syncs on its last two bytes.
                            lastByteWasSyncStart = value == 172;
                            int secondByte = 64;
                            if (value != 64 && value != 65) {
                                continue;
                            }
                            // Whichever of the two accepted second bytes was seen is written back
                            // unchanged into the header.
                            int hasCrc = value == 65 ? 1 : 0;
                            this.state = 1;
                            byte[] header = headerBytes.data;
                            // The first sync byte 0xAC, written as a signed byte.
                            header[0] = -84;
                            if (hasCrc != 0) {
                                secondByte = 65;
                            }
                            header[1] = (byte) secondByte;
                            bytesRead = 2;
                            break;
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final void packetStarted(int flags, long timeUs) {
        switch (mode) {
            case 0:
                // Flags are ignored; only the packet time is kept for the next completed frame.
                this.timeUs = timeUs;
                return;
            default:
                this.timeUs = timeUs;
                return;
        }
    }

    @Override
    public final void createTracks(ExtractorOutput extractorOutput, SeekMapBuilder idGenerator) {
        switch (mode) {
            case 0:
                // The id generator is advanced and checked before its formatId and trackId are
                // read. Both branches register one track of type 1 and keep it as the output for
                // consume.
                idGenerator.generateNewId();
                idGenerator.ensureInitialized();
                formatId = idGenerator.formatId;
                idGenerator.ensureInitialized();
                output = extractorOutput.track(idGenerator.trackId, 1);
                return;
            default:
                idGenerator.generateNewId();
                idGenerator.ensureInitialized();
                formatId = idGenerator.formatId;
                idGenerator.ensureInitialized();
                output = extractorOutput.track(idGenerator.trackId, 1);
                return;
        }
    }
}
