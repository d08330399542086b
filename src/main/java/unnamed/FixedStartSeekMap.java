package unnamed;

// Every seek position maps to the start of the stream.
public final class FixedStartSeekMap implements ws3 {
    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final vs3 e(long timeUs) {
        // The requested time is paired with 0 for both seek points, so every seek lands at the
        // stream start.
        ys3 output = new ys3(timeUs, 0L);
        return new vs3(output, output);
    }

    @Override
    public final long g() {
        // Equals Long.MIN_VALUE + 1.
        return -9223372036854775807L;
    }
}
