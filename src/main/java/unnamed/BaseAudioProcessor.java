package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A base class for audio processors that keep an output {@link ByteBuffer} to return from {@link
 * #getOutput()} and have a single input and output format.
 */
public abstract class BaseAudioProcessor implements AudioProcessor {

    /**
     * The input audio format last configured. The initial value is {@link AudioFormat#NOT_SET}.
     */
    public AudioFormat inputFormat;

    /**
     * The output audio format last configured. The initial value is {@link AudioFormat#NOT_SET}.
     */
    public AudioFormat outputFormat;

    /**
     * The input audio format at the last flush. The initial value is {@link AudioFormat#NOT_SET}.
     */
    public AudioFormat flushedInputFormat;
    /**
     * The output audio format at the last flush. The initial value is {@link AudioFormat#NOT_SET}.
     */
    public AudioFormat flushedOutputFormat;

    /**
     * Whether the end of the input stream has been queued.
     */
    public boolean endOfStream;

    /**
     * The buffer reused for output.
     */
    public ByteBuffer buffer;
    /**
     * What getOutput hands out next. It is EMPTY_BUFFER before any output, after it has been
     * taken, and after flush or reset.
     */
    public ByteBuffer outputBuffer;

    /**
     * Creates a new audio processor in an unconfigured state (see {@link #isConfigured()}).
     */
    public BaseAudioProcessor() {
        this.buffer = EMPTY_BUFFER;
        AudioFormat notSet = AudioFormat.NOT_SET;

        this.inputFormat = notSet;
        this.outputFormat = notSet;
        this.flushedInputFormat = notSet;
        this.flushedOutputFormat = notSet;

        this.outputBuffer = this.buffer;
    }

    public abstract AudioFormat onConfigure(AudioFormat format)
            throws AudioProcessingException;

    public void onQueueEndOfStream() {
    }

    public void onFlush() {
    }

    public void onReset() {
    }

    /**
     * Reuses the buffer cleared for writing and allocates a larger native-order direct buffer only
     * when capacity is below size. The result also becomes the pending output.
     */
    public final ByteBuffer replaceOutputBuffer(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) buffer).clear();
        }

        outputBuffer = buffer;

        return buffer;
    }

    @Override
    public boolean isConfigured() {
        // A processor counts as configured only when onConfigure returned a real format. Returning
        // NOT_SET leaves it unconfigured.
        return outputFormat != AudioFormat.NOT_SET;
    }

    @Override
    public boolean isEnded() {
        // Ended only once end of stream was queued and every pending output buffer has been taken.
        boolean output = endOfStream;

        if (output) {
            ByteBuffer buffer = outputBuffer;

            if (buffer == AudioProcessor.EMPTY_BUFFER) {
                return true;
            }
        }

        return false;
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer buffer = outputBuffer;

        // Each output buffer is handed out once. A second call before new output returns
        // EMPTY_BUFFER.
        outputBuffer = EMPTY_BUFFER;

        return buffer;
    }

    @Override
    public final AudioFormat configure(AudioFormat format)
            throws AudioProcessingException {

        // The input format is stored even when onConfigure then throws or returns NOT_SET.
        inputFormat = format;
        outputFormat = onConfigure(format);

        if (isConfigured()) {
            return outputFormat;
        }

        return AudioFormat.NOT_SET;
    }

    @Override
    public final void queueEndOfStream() {
        endOfStream = true;
        onQueueEndOfStream();
    }

    @Override
    public final void flush(StreamInfo streamInfo) {
        outputBuffer = EMPTY_BUFFER;
        endOfStream = false;
        // The configured formats are snapshotted before onFlush runs, so subclasses can read them
        // there.
        flushedInputFormat = inputFormat;
        flushedOutputFormat = outputFormat;
        onFlush();
    }

    @Override
    public final void reset() {
        AudioFormat noFormat = AudioFormat.NOT_SET;
        outputBuffer = EMPTY_BUFFER;
        endOfStream = false;
        // Unlike flush, reset also drops the reused buffer and every format, leaving the processor
        // unconfigured.
        buffer = EMPTY_BUFFER;
        inputFormat = noFormat;
        outputFormat = noFormat;
        flushedInputFormat = noFormat;
        flushedOutputFormat = noFormat;
        onReset();
    }
}
