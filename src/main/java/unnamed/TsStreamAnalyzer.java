/*
 * Measures an MPEG transport stream fed in chunks of any size. feed gathers bytes into 188-byte
 * packets and hands each full one to feed$process, which checks the sync byte, counts packets and
 * transport errors, keeps PCR bases per PID in pcrClocks, and, for up to eight PIDs first seen
 * starting a video PES, parses each PES header, collects PTS and DTS values and hashes the payload
 * into a Sha256State. A bad sync byte clears synced, and all later input is ignored. buildReport
 * turns the totals into one line per tracked PID.
 */
package unnamed;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TsStreamAnalyzer {

    public final byte[] packet = new byte[188];

    public int packetFill;

    /**
     * Cleared by the first packet without the sync byte; after that, feed does nothing and
     * buildReport reports unsupported.
     */
    public boolean synced = true;

    public long packetCount;

    public int transportErrors;

    public final LinkedHashMap streams = new LinkedHashMap<>();

    public final LinkedHashMap pcrClocks = new LinkedHashMap<>();

    public final List buildReport(boolean forDetailedOutput) throws IOException {
        String str;
        LinkedHashMap streamMap = this.streams;
        // A single status line replaces the per-stream output when sync was lost, fewer than three
        // packets were counted, or no stream is tracked.
        if (!this.synced || this.packetCount < 3 || streamMap.isEmpty()) {
            return c8.O("status=unsupported-or-no-video-pes packets=" + this.packetCount);
        }
        Set clockEntries = this.pcrClocks.entrySet();
        // One PCR summary covers all PIDs and is repeated on every stream line, or '-' when no PCR
        // was seen.
        String clockSummary = ua0.G0((Iterable) clockEntries, ",", null, null, new ValueMapper(9), 30);
        if (clockSummary.length() != 0) {
            str = clockSummary;
        } else {
            str = "-";
        }
        ArrayList arrayList = new ArrayList(streamMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) streamMap.entrySet()) {
            int pid = ((Number) entry.getKey()).intValue();
            Sha256State sha256State = (Sha256State) entry.getValue();
            // clean requires detailed output plus no partial packet, no transport errors, no
            // recorded gaps or malformed headers, no header in progress, no PES bytes still owed,
            // and at least one hashed byte.
            boolean clean = forDetailedOutput && this.packetFill == 0 && this.transportErrors == 0 && sha256State.blockIndex == 0 && sha256State.pendingBytes == 0 && !sha256State.ready && sha256State.lastIndex <= 0 && sha256State.totalBytes > 0;
            long packets = this.packetCount;
            int trailing = this.packetFill;
            int errors = this.transportErrors;
            long pesCount = sha256State.bitCount;
            long esBytes = sha256State.totalBytes;
            int ccGaps = sha256State.blockIndex;
            int malformed = sha256State.pendingBytes;
            String ptsSummary = sha256State.primary.describe();
            String dtsSummary = sha256State.secondary.describe();
            byte[] digestBytes = sha256State.digest.digest();
            digestBytes.getClass();
            String digestHex = zj.E0(digestBytes, new ValueMapper(10));
            StringBuilder sb = new StringBuilder();
            sb.append("status=ts188 clean=");
            sb.append(clean);
            sb.append(" pid=");
            sb.append(pid);
            sb.append(" packets=");
            LogAppender.appendLongAndInt(sb, packets, " trailing=", trailing);
            sb.append(" transportErrors=");
            sb.append(errors);
            sb.append(" pes=");
            sb.append(pesCount);
            LogBuilder.appendLabeledLong(sb, esBytes, " esBytes=", " ccGaps=");
            LogBuilder.appendIntPair(sb, ccGaps, " malformed=", malformed, " pts90k=");
            LogBuilder.appendStringPair(sb, ptsSummary, " dts90k=", dtsSummary, " pcr90k=");
            sb.append(str);
            sb.append(" esSha256=");
            sb.append(digestHex);
            arrayList.add(sb.toString());
        }
        return arrayList;
    }

    public final void feed(byte[] data, int offset, int length) throws NoSuchAlgorithmException {
        data.getClass();
        if (this.synced) {
            int end = length + offset;
            int position = offset;
            // Checking synced on each round stops mid-buffer as soon as a packet fails sync, and
            // the remaining bytes are dropped.
            while (position < end && this.synced) {
                // Example: with 100 bytes already buffered and 200 offered, 88 complete the
                // packet, it is processed, and the next round buffers the other 112.
                int chunk = Math.min(188 - this.packetFill, end - position);
                int fill = this.packetFill;
                zj.o0(fill, position, position + chunk, data, this.packet);
                this.packetFill = fill + chunk;
                position += chunk;
                if (this.packetFill == 188) {
                    feed$process(this, this.packet);
                    this.packetFill = 0;
                }
            }
        }
    }

    private static final void feed$process(final TsStreamAnalyzer analyzer, final byte[] packet) throws NoSuchAlgorithmException {
        // Every transport packet starts with the 0x47 sync byte.
        if ((packet[0] & 255) != 71) {
            // The rejected packet is not added to packetCount.
            analyzer.synced = false;
            return;
        }
        analyzer.packetCount++;
        // The PID is 13 bits, made of the low five bits of byte 1 followed by byte 2; bytes 0x41
        // 0x00 give PID 256, and the 0x40 bit also marks a unit start.
        int pid = ((packet[2] & 255) | ((packet[1] & 31) << 8)) & 8191;
        boolean unitStart = (packet[1] & 64) != 0;
        int control = (packet[3] & 255) >>> 4;
        // Set by the transport error bit in byte 1 or by nonzero scrambling bits in byte 3.
        boolean rejected = ((packet[1] & 128) != 0) || (packet[3] & 192) != 0;
        LinkedHashMap streams = analyzer.streams;
        // Neither adaptation field nor payload, transport error, or scrambled packet.
        if ((control & 3) == 0 || rejected) {
            // On a tracked PID, such a packet also counts as a gap and resets its PES parsing.
            analyzer.transportErrors++;
            Sha256State errored = (Sha256State) streams.get(Integer.valueOf(pid));
            if (errored != null) {
                errored.blockIndex++;
                errored.reset();
                return;
            }
            return;
        }
        int offset = 4;
        boolean discontinuity = false;
        if ((control & 2) != 0) {
            int adaptationLength = packet[4] & 255;
            // Byte 4 holds the adaptation field length, so the payload starts at 5 + length: a
            // length of 183 ends exactly at 188 with no payload, and 184 overruns and counts as an
            // error.
            offset = 5 + adaptationLength;
            if (offset > 188) {
                analyzer.transportErrors++;
                Sha256State overrun = (Sha256State) streams.get(Integer.valueOf(pid));
                if (overrun != null) {
                    overrun.blockIndex++;
                    overrun.reset();
                    return;
                }
                return;
            }
            if (adaptationLength > 0) {
                byte flags = packet[5];
                discontinuity = (flags & 128) != 0;
                // PCR present: track its 33-bit base for at most 16 PIDs.
                if (adaptationLength >= 7 && (flags & 16) != 0) {
                    LinkedHashMap pcrClocks = analyzer.pcrClocks;
                    // Known PIDs keep updating after the cap; a new PID is added only while fewer
                    // than sixteen are tracked.
                    if (pcrClocks.containsKey(Integer.valueOf(pid)) || pcrClocks.size() < 16) {
                        // The 33-bit base spans bytes 6 to 9 plus the top bit of byte 10, and the
                        // remaining extension bits are not read; bytes 6 to 9 all 0xFF with byte
                        // 10 at 0x80 give 2^33 - 1.
                        long pcrBase = ((long) (packet[6] & 255) << 25) | ((long) (packet[7] & 255) << 17) | ((long) (packet[8] & 255) << 9) | ((long) (packet[9] & 255) << 1) | ((long) (packet[10] & 255) >>> 7);
                        Object key = Integer.valueOf(pid);
                        Object tracker = pcrClocks.get(key);
                        if (tracker == null) {
                            tracker = new PcrTracker();
                            pcrClocks.put(key, tracker);
                        }
                        ((PcrTracker) tracker).add(pcrBase);
                    }
                }
            }
        }
        // Stops when there is no payload, when the adaptation field fills the packet, or when the
        // PID is 8191, the null packet PID.
        if ((control & 1) == 0 || offset >= 188 || pid == 8191) {
            return;
        }
        // Payload begins with a PES start code for a video stream id (0xE0..0xEF).
        boolean videoStart = false;
        if (unitStart && offset + 4 <= 188 && (packet[offset] & 255) == 0 && (packet[offset + 1] & 255) == 0 && (packet[offset + 2] & 255) == 1) {
            int streamId = packet[offset + 3] & 255;
            videoStart = 224 <= streamId && streamId < 240;
        }
        Sha256State stream = (Sha256State) streams.get(Integer.valueOf(pid));
        if (stream == null) {
            // Tracking of a PID begins only at a video PES start and only while fewer than eight
            // PIDs are held.
            if (!videoStart || streams.size() >= 8) {
                return;
            }
            Object key = Integer.valueOf(pid);
            Object created = streams.get(key);
            if (created == null) {
                created = new Sha256State();
                streams.put(key, created);
            }
            stream = (Sha256State) created;
        }
        int continuity = packet[3] & 15;
        Integer lastContinuity = stream.cachedCode;
        // A repeated counter without a discontinuity flag goes to the duplicate branch. Otherwise
        // the counter must follow the last one modulo 16: 15 then 0 passes, while 15 then 2 adds a
        // gap and resets. A PID's first packet has no last value and never counts as a gap.
        if (lastContinuity == null || continuity != lastContinuity.intValue() || discontinuity) {
            if (lastContinuity != null && continuity != ((lastContinuity.intValue() + 1) & 15)) {
                stream.blockIndex++;
                stream.reset();
            }
            if (discontinuity) {
                stream.blockIndex++;
                stream.reset();
            }
            stream.cachedCode = Integer.valueOf(continuity);
            if (unitStart) {
                if (videoStart) {
                    // A new start while a header is still being read, or while the previous PES
                    // still owes bytes, marks that earlier PES malformed; collection then
                    // restarts, aiming at the 9 fixed header bytes.
                    if (stream.ready || stream.finished && stream.lastIndex > 0) {
                        stream.pendingBytes++;
                    }
                    stream.count = 0;
                    stream.level = 9;
                    stream.ready = true;
                    stream.finished = true;
                    stream.lastIndex = -1;
                } else {
                    // On a tracked PID, a unit start that is not a video PES start counts as
                    // malformed and resets parsing.
                    stream.pendingBytes++;
                    stream.reset();
                }
            }
            byte[] header = stream.buffer;
            if (stream.finished) {
                // The loop lets a header that finishes mid-packet hand the rest of the same packet
                // to hashing.
                while (true) {
                    if (stream.ready && offset < 188) {
                        // Collect the PES header: 9 fixed bytes, then the optional fields.
                        int chunk = Math.min(stream.level - stream.count, 188 - offset);
                        zj.o0(stream.count, offset, offset + chunk, packet, header);
                        stream.count += chunk;
                        if (stream.count == stream.level) {
                            // The first 9 bytes must hold the start code, a video stream id and
                            // the '10' marker bits in byte 6; byte 8 then extends the target, so 5
                            // makes level 14, and 0 leaves level at 9 with the header already
                            // complete.
                            if (stream.level == 9) {
                                if ((header[0] & 255) != 0 || (header[1] & 255) != 0 || (header[2] & 255) != 1) {
                                    stream.pendingBytes++;
                                    stream.reset();
                                    return;
                                }
                                int streamId = header[3] & 255;
                                if (224 > streamId || streamId >= 240 || (header[6] & 192) != 128) {
                                    stream.pendingBytes++;
                                    stream.reset();
                                    return;
                                }
                                stream.level = (header[8] & 255) + 9;
                                if (stream.count < stream.level) {
                                    offset += chunk;
                                    continue;
                                }
                            }
                            // pesLength counts the bytes after the length field, and level - 6 of
                            // those are header; pesLength 1000 with level 14 leaves 992 payload
                            // bytes, while a length of 0 means unbounded and stores -1.
                            int pesLength = ((header[4] & 255) << 8) | (header[5] & 255);
                            int headerLength = stream.level;
                            int afterLengthField = headerLength - 6;
                            if (pesLength == 0 || pesLength >= afterLengthField) {
                                stream.lastIndex = pesLength == 0 ? -1 : pesLength - afterLengthField;
                                int ptsDtsFlags = ((header[7] & 255) >>> 6) & 3;
                                // Flags 2 mean PTS only and 3 mean PTS plus DTS; the PTS takes
                                // five bytes from offset 9, hence level 14, and a null result
                                // counts as malformed.
                                if ((ptsDtsFlags == 2 || ptsDtsFlags == 3) && headerLength >= 14) {
                                    Number number = PesTimestamps.read(header, 9, ptsDtsFlags == 3 ? 3 : 2);
                                    if (number != null) {
                                        stream.primary.add(number.longValue());
                                    } else {
                                        stream.pendingBytes++;
                                    }
                                }
                                if (ptsDtsFlags == 3 && stream.level >= 19) {
                                    Number number2 = PesTimestamps.read(header, 14, 1);
                                    if (number2 != null) {
                                        stream.secondary.add(number2.longValue());
                                    } else {
                                        stream.pendingBytes++;
                                    }
                                }
                                // Flag value 1, or flags promising timestamps the header is too
                                // short to hold, count as malformed, yet the PES is still accepted
                                // and hashed.
                                if (ptsDtsFlags == 1 || ((ptsDtsFlags == 2 || ptsDtsFlags == 3) && stream.level < 14) || (ptsDtsFlags == 3 && stream.level < 19)) {
                                    stream.pendingBytes++;
                                }
                                stream.ready = false;
                                stream.bitCount++;
                            } else {
                                stream.pendingBytes++;
                                stream.reset();
                                return;
                            }
                        }
                        offset += chunk;
                    } else if (!stream.ready && stream.finished && offset < 188) {
                        // Hash the elementary stream bytes, bounded by the PES length when known.
                        int available = 188 - offset;
                        int limit = stream.lastIndex;
                        if (limit < 0) {
                            limit = available;
                        }
                        // Example: offset 30 leaves 158 bytes; with lastIndex 100 only 100 are
                        // hashed and lastIndex reaches 0, so later packets hash nothing until the
                        // next start, while lastIndex -1 hashes all 158.
                        int toHash = Math.min(limit, available);
                        if (toHash > 0) {
                            stream.digest.update(packet, offset, toHash);
                            stream.totalBytes += toHash;
                            if (stream.lastIndex >= 0) {
                                stream.lastIndex -= toHash;
                                return;
                            }
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
            }
        } else {
            // Repeated continuity counter: duplicate packet.
            stream.blockIndex++;
        }
    }
}
