/*
 * Holds the interleaved 16-bit sample buffers for an audio processor and does its per-sample work
 * on them. This includes PCM transfer through ByteBuffers, buffer growth, overlap-add cross-fades,
 * interpolation between frames, downsampling and a pitch-period search by summed absolute
 * difference. Frame counts and rate positions live in the shared SonicProcessor config, while this
 * class owns the arrays and the minDiff, maxDiff and prevMinDiff results of the last search.
 * Sample indices are a frame position times channelCount plus the channel.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SonicStream implements SonicSamples {
    public final SonicProcessor config;
    public int minDiff;
    public short[] inputBuffer;
    public short[] outputBuffer;
    public final short[] downSampleBuffer;
    public short[] pitchBuffer;
    public int prevMinDiff;
    public int maxDiff;

    public SonicStream(SonicProcessor config) {
        this.config = config;
        int maxRequired = config.maxRequired;
        this.downSampleBuffer = new short[maxRequired];
        int bufferSize = (maxRequired * config.channelCount);
        this.inputBuffer = new short[bufferSize];
        this.outputBuffer = new short[bufferSize];
        this.pitchBuffer = new short[bufferSize];
    }

    @Override
    public final void readInput(int byteCount, ByteBuffer sb) {
        // Copies byteCount/2 shorts after the frames already held (inputFrameCount ×
        // channelCount). The source is then advanced by byteCount bytes, because the short view
        // keeps its own position; for example, 8 bytes of stereo with 3 frames stored land at
        // indices 6–9.
        sb.asShortBuffer().get(this.inputBuffer,
                this.config.inputFrameCount * this.config.channelCount,
                byteCount / 2);
        ((Buffer) sb).position(sb.position() + byteCount);
    }

    @Override
    public final void ensureOutputCapacity(int position) {
        this.outputBuffer = this.growBuffer(
                this.outputBuffer, this.config.outputFrameCount, position
        );
    }

    @Override
    public final boolean isPreviousPeriodBetter() {
        int currentMinDiff = this.minDiff;
        // Returns false when no difference was measured or config.prevPeriod is 0.
        if (currentMinDiff == 0 || this.config.prevPeriod == 0) {
            return false;
        }
        // Otherwise prefers the previous period when maxDiff is at most three times minDiff and
        // minDiff exceeds 1.5 × prevMinDiff; for example, minDiff 10, maxDiff 25 and prevMinDiff 6
        // give 25 ≤ 30 and 20 > 18, so the result is true.
        return (this.maxDiff <= currentMinDiff * 3 && currentMinDiff * 2 > this.prevMinDiff * 3);
    }

    @Override
    public final void writeOutput(int sampleCount, ByteBuffer output) {
        // Copies sampleCount frames from the start of outputBuffer and advances the byte position
        // by sampleCount × 2 × channelCount.
        output.asShortBuffer().put(
                this.outputBuffer, 0, sampleCount * this.config.channelCount);
        ((Buffer) output).position(0 + (output.position() + sampleCount * 2 * this.config.channelCount));
    }

    @Override
    public final void interpolateFrame(long oldSampleRate, int position, long newSampleRate) {
        int channel = 0;
        while (true) {
            SonicProcessor processor = this.config;
            int channels = processor.channelCount;
            if (channel >= channels) {
                return;
            }
            int outputIndex = processor.outputFrameCount * channels + channel;
            int inputIndex = position * channels + channel;
            short firstInputSample = this.pitchBuffer[inputIndex];
            short secondInputSample = this.pitchBuffer[inputIndex + channels];
            // Weights the pitchBuffer frame at position against the next frame; positionFactor
            // reduces to newSampleRate, and positionDelta is how far the new-rate point lies
            // before the right-hand frame. For example, old 3, new 2, newRatePosition 1 and
            // oldRatePosition 1 give delta 1 and factor 2, so the output frame is the mean of both
            // samples.
            long ratePosition = processor.newRatePosition * oldSampleRate;
            int oldRatePosition = processor.oldRatePosition;
            long rightPosition = (oldRatePosition + 1) * newSampleRate;
            long positionDelta = rightPosition - ratePosition;
            long positionFactor = rightPosition - oldRatePosition * newSampleRate;
            this.outputBuffer[outputIndex] = (short) (int) (((positionFactor - positionDelta) * secondInputSample + firstInputSample * positionDelta) / positionFactor);
            channel++;
        }
    }

    @Override
    public final void clearInput(int offset, int length) {
        SonicProcessor processor = this.config;
        // Zeroes length frames (length × channelCount shorts) starting at the raw array index
        // offset.
        for (int counter = 0; counter < length * processor.channelCount; counter++) {
            this.inputBuffer[offset + counter] = 0;
        }
    }

    @Override
    public final void flush() {
        this.prevMinDiff = 0;
        this.minDiff = 0;
        this.maxDiff = 0;
    }

    @Override
    public final Object getPitchSamples() {
        return this.pitchBuffer;
    }

    @Override
    public final void overlapAdd(int frameCount, int channelCount, int outputPosition, int rampDownPosition, int rampUpPosition) {
        short[] outputSamples = this.outputBuffer;
        short[] inputSamples = this.inputBuffer;
        for (int channelData = 0; channelData < channelCount; channelData++) {
            int outputIndex = outputPosition * channelCount + channelData;
            int oldInputIndex = rampDownPosition * channelCount + channelData;
            int newInputIndex = rampUpPosition * channelCount + channelData;
            for (int sample = 0; sample < frameCount; sample++) {
                // Linear cross-fade: the ramp-down sample starts at full weight and the ramp-up
                // sample at zero, so frameCount 4 at sample 1 gives (3×old + 1×new)/4. Products
                // are kept in int, so 16-bit samples cannot overflow before the divide.
                int oldSample = inputSamples[oldInputIndex] * (frameCount - sample);
                int newSample = inputSamples[newInputIndex] * sample;
                outputSamples[outputIndex] = (short) ((newSample + oldSample) / frameCount);
                outputIndex += channelCount;
                oldInputIndex += channelCount;
                newInputIndex += channelCount;
            }
        }
    }

    @Override
    public final void downSample(int inputPeriod, int skip) {
        short[] input = this.inputBuffer;
        // Produces maxRequired/skip values, each the average of skip frames with all channels
        // summed together, starting inputPeriod frames into the input; for example, skip 2 in
        // stereo averages 4 shorts per value.
        int downSampleValue = this.config.maxRequired / skip;
        int channelCountInt = this.config.channelCount;
        int channelInputPeriod = inputPeriod * channelCountInt;
        int channelOutputPeriod = skip * channelCountInt;

        for (int i = 0; i < downSampleValue; i++) {
            int sum = 0;
            int baseIndex = i * channelOutputPeriod + channelInputPeriod;
            for (int j = 0; j < channelOutputPeriod; j++) {
                sum += input[baseIndex + j];
            }
            int average = sum / channelOutputPeriod;
            this.downSampleBuffer[i] = (short) average;
        }
    }

    @Override
    public final int findInputPeriod(int position, int minPeriod, int maxPeriod) {
        return findPitchPeriod(this.inputBuffer, position, minPeriod, maxPeriod);
    }

    @Override
    public final void ensurePitchCapacity(int position) {
        this.pitchBuffer = this.growBuffer(this.pitchBuffer, this.config.pitchFrameCount, position);
    }

    @Override
    public final int bytesPerSample() {
        return 2;
    }

    @Override
    public final void ensureInputCapacity(int position) {
        this.inputBuffer = this.growBuffer(this.inputBuffer, this.config.inputFrameCount, position);
    }

    @Override
    public final void storeMinDiff() {
        this.prevMinDiff = this.minDiff;
    }

    @Override
    public final Object getInputSamples() {
        return this.inputBuffer;
    }

    @Override
    public final Object getOutputSamples() {
        return this.outputBuffer;
    }

    @Override
    public final int findDownSampledPeriod(int start, int end) {
        return this.findPitchPeriod(this.downSampleBuffer, 0, start, end);
    }

    public final short[] growBuffer(short[] buffer, int bufferSize, int increment) {
        // Capacity is counted in frames. When the frames held plus increment exceed it, the new
        // capacity is 1.5 × old plus increment: 100 frames with 80 held and 30 more needed grows
        // to 180. Otherwise the same array is returned, so callers must store the result.
        int b = buffer.length
                / this.config.channelCount;
        int newSize = bufferSize + increment;

        if (newSize > b) {
            b = b * 3 / 2 + increment;
            return Arrays.copyOf(buffer, b * this.config.channelCount);
        } else {
            return buffer;
        }
    }

    public final int findPitchPeriod(short[] buffer, int startPosition, int min, int max) {
        int channelStartPosition = this.config.channelCount * startPosition;
        int minDiff = 1;
        int maxDiff = 0;
        int bestPeriod = 0;
        int worstPeriod = 255;

        // For each period from min to max, sums the absolute differences between currentPeriod
        // consecutive values from the start and the values currentPeriod further on.
        for (int currentPeriod = min; currentPeriod <= max; currentPeriod++) {
            int difference = 0;
            for (int offset = 0; offset < currentPeriod; offset++) {
                int bufferSample = buffer[channelStartPosition + offset];
                int bufferSamplePeriod = buffer[channelStartPosition + currentPeriod + offset];
                difference += Math.abs(bufferSample - bufferSamplePeriod);
            }

            // The comparisons are cross-multiplied to compare differences per sample without
            // dividing. The starting values (1 over period 0, 0 over period 255) make the first
            // period always win the best test, and any nonzero difference win the worst test.
            if (difference * bestPeriod < minDiff * currentPeriod) {
                minDiff = difference;
                bestPeriod = currentPeriod;
            }
            if (difference * worstPeriod > maxDiff * currentPeriod) {
                maxDiff = difference;
                worstPeriod = currentPeriod;
            }
        }

        // Stores the per-sample best and worst differences that isPreviousPeriodBetter reads.
        this.minDiff = minDiff / bestPeriod;
        this.maxDiff = maxDiff / worstPeriod;

        return bestPeriod;
    }
}
