/*
 * Turns WAV PCM data into timed samples on one track. The constructor checks the header's block
 * size and builds the track format, and init publishes the seek map, format and duration. Each
 * sampleData call buffers up to bufferSize bytes and emits only whole frames, keeping leftover
 * bytes for the next call. reset sets a new start time and clears the counters, so timestamps
 * restart from it.
 */
package unnamed;

import java.math.RoundingMode;

public final class PcmAudioSink implements SampleWriter {
    public final int bufferSize;
    public final WavHeader format;
    public final TrackFormat wavFormat;
    public final ExtractorOutput output;
    public final TrackOutput trackOutput;
    public int pendingBytes;
    public long startTimeUs;
    public long framesWritten;

    public PcmAudioSink(ExtractorOutput output, TrackOutput trackOutput, WavHeader format, String wavCodecMimeType, int pcmEncoding) throws MalformedDataException {
        this.output = output;
        this.trackOutput = trackOutput;
        this.format = format;
        int channels = format.channelCount;
        int sampleRate = format.sampleRate;
        int expectedBlockAlignment = channels * format.bitsPerSample / 8;
        // Block size must equal channels times bytes per sample; stereo 16-bit needs 4, and any
        // other value rejects the stream.
        if (format.blockSize != expectedBlockAlignment) {
            throw MalformedDataException.wrapRuntime(null, "Expected block size: " + expectedBlockAlignment + "; got: " + format.blockSize);
        }
        int bytesPerSecond = sampleRate * expectedBlockAlignment;
        int averageBitrate = bytesPerSecond * 8;
        // Roughly a tenth of a second of audio but never less than one frame: 44100 Hz stereo
        // 16-bit gives 176400 bytes per second and a buffer of 17640.
        this.bufferSize = Math.max(expectedBlockAlignment, bytesPerSecond / 10);
        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.containerMimeType = MimeTypes.normalizeMimeType("audio/wav");
        formatBuilder.sampleMimeType = MimeTypes.normalizeMimeType(wavCodecMimeType);
        formatBuilder.averageBitrate = averageBitrate;
        formatBuilder.peakBitrate = averageBitrate;
        formatBuilder.maxInputSize = this.bufferSize;
        formatBuilder.channelCount = channels;
        formatBuilder.extraFrameSize = format.extraSize == 0 ? -1 : format.extraSize << 2;
        formatBuilder.sampleRate = sampleRate;
        formatBuilder.pcmEncoding = pcmEncoding;
        this.wavFormat = new TrackFormat(formatBuilder);
    }

    @Override
    public final boolean sampleData(ExtractorInput input, long remainingBytes) {
        while (remainingBytes > 0 && this.pendingBytes < this.bufferSize) {
            int bytesToRead = (int) Math.min(this.bufferSize - this.pendingBytes, remainingBytes);
            int bytesRead = this.trackOutput.sampleData(input, bytesToRead, true);
            // -1 is read as end of input, which ends the loop while the buffered frames are still
            // emitted below.
            if (bytesRead == -1) {
                remainingBytes = 0;
            } else {
                this.pendingBytes += bytesRead;
                remainingBytes -= bytesRead;
            }
        }
        int frameCount = this.pendingBytes / this.format.blockSize;
        if (frameCount > 0) {
            // Timestamps come from frames already written: 44100 frames at 44100 Hz add exactly
            // one second to startTimeUs, rounded down.
            long timeUs = this.startTimeUs + MediaUtils.scaleLargeValue(this.framesWritten, 1_000_000L, this.format.sampleRate, RoundingMode.DOWN);
            int size = frameCount * this.format.blockSize;
            // Partial-frame bytes stay pending and are reported as the offset after this sample;
            // 10 pending bytes with block size 4 emit 8 and keep 2.
            int remaining = this.pendingBytes - size;
            this.trackOutput.sampleMetadata(timeUs, 1, size, remaining, null);
            this.framesWritten += frameCount;
            this.pendingBytes = remaining;
        }
        return remainingBytes <= 0;
    }

    @Override
    public final void init(int dataStartPosition, long dataEndPosition) {
        IndexedSeekMap seekMap = new IndexedSeekMap(this.format, 1, dataStartPosition, dataEndPosition);
        this.output.seekMap(seekMap);
        this.trackOutput.format(this.wavFormat);
        this.trackOutput.durationUs(seekMap.durationUs);
    }

    @Override
    public final void reset(long timeUs) {
        this.startTimeUs = timeUs;
        this.pendingBytes = 0;
        this.framesWritten = 0L;
    }
}
