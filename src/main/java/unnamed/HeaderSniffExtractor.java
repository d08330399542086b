package unnamed;

/**
 * Extractor that emits the whole input as one sample of a fixed MIME type. A file is recognised by a
 * signature value read from its first bytes.
 */
public final class HeaderSniffExtractor implements Extractor {

    /**
     * The state is 0 until init(); read() throws in that state, so init() must run before the
     * first read.
     */
    private static final int STATE_READING = 1;
    private static final int STATE_END = 2;
    public int sampleSize;
    public int state;
    public ExtractorOutput output;
    public TrackOutput trackOutput;
    public final int signature;
    public final int signatureLength;
    public final String mimeType;

    public HeaderSniffExtractor(int signature, int signatureLength, String mimeType) {
        this.signature = signature;
        this.signatureLength = signatureLength;
        this.mimeType = mimeType;
    }

    /**
     * Restarts the sample when seeking to the start of the stream or while reading.
     *
     * @param position The reading offset; zero is the start of the stream.
     * @param timeUs   The seek time in microseconds.
     */
    @Override
    public void seek(long position, long timeUs) {
        // A seek to a nonzero position after the sample has been written leaves the state at end.
        // Only a seek to the start reads the input again.
        if (position == 0 || state == STATE_READING) {
            state = STATE_READING;
            sampleSize = 0;
        }
    }

    /** Returns whether the first bytes of the {@code input} hold the expected signature. */
    @Override
    public boolean sniff(ExtractorInput input) {
        int signature = this.signature;
        int length = this.signatureLength;
        SnapshotFile.v(signature != -1 && length != -1);
        ParsableByteArray parsableByteArray = new ParsableByteArray(length);
        DefaultExtractorInput defaultExtractorInput = (DefaultExtractorInput) input;
        // Only signatureLength bytes are compared, so the signature must fit in that many bytes.
        defaultExtractorInput.q(parsableByteArray.data, 0, length, false);
        return parsableByteArray.G() == signature;
    }

    /**
     * Appends the input to the sample and writes the sample's metadata once the input has ended.
     *
     * @param input               The input to read from.
     * @param positionHolder      Not used.
     * @return 0 to continue, or -1 once the sample has been written.
     */
    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) {
        int state = this.state;
        // Once the sample has been written, every later call returns -1.
        if (state != STATE_READING) {
            if (state == STATE_END) {
                return -1;
            }
            IllegalStateHelper.throwIllegalState();
            return 0;
        }
        TrackOutput trackOutput = this.trackOutput;
        trackOutput.getClass();
        // Reads at most 1024 bytes per call, so a large input takes many calls to read(). A result
        // of -1 means the input has ended.
        int bytesRead = trackOutput.sampleData(input, 1024, true);
        if (bytesRead != -1) {
            this.sampleSize += bytesRead;
            return 0;
        }
        // The state changes before the metadata is written, so this call returns 0 and only the
        // next call returns -1.
        this.state = STATE_END;
        // The whole input becomes one sample at time 0, with flag 1, whose size is the sum of all
        // earlier reads.
        this.trackOutput.sampleMetadata(0L, 1, this.sampleSize, 0, null);
        this.sampleSize = 0;
        return 0;
    }

    /**
     * @param output An {@link ExtractorOutput} through which data and metadata can be written.
     */
    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
        TrackOutput track = output.track(1024, 4);
        this.trackOutput = track;
        FormatBuilder formatBuilder = new FormatBuilder();
        String str = this.mimeType;
        formatBuilder.n = MimeTypes.p(str);
        formatBuilder.o = MimeTypes.p(str);
        MessageFormatter.applyTo(formatBuilder, track);
        // There is one track, so the track list is closed straight after creating it.
        this.output.endTracks();
        this.output.seekMap(new ConstantSeekMap());
        this.state = STATE_READING;
    }

    @Override
    public void release() {

    }
}
