/*
 * Immutable speed and pitch pair, checked to be positive on construction, with value equality and
 * a fixed-format string form.
 */
package unnamed;

import java.util.Locale;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);
    public final float pitch;
    public final float speed;
    public final int speedMillis;

    static {
        Strings.intToKey(0);
        Strings.intToKey(1);
    }

    public PlaybackParameters(float speed, float pitch) {
        // Zero or negative values make ensureArgument receive false.
        ComposeUtils.ensureArgument(speed > 0f);
        ComposeUtils.ensureArgument(pitch > 0f);
        this.speed = speed;
        this.pitch = pitch;
        // Speed is scaled to thousandths and rounded, so a speed of 1.25 gives 1250.
        this.speedMillis = Math.round(speed * 1000f);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null || PlaybackParameters.class != obj.getClass()) {
            return false;
        }
        if(this.speed != ((PlaybackParameters)obj).speed) {
            return false;
        }
        return this.pitch == ((PlaybackParameters)obj).pitch;
    }

    @Override
    public int hashCode() {
        // Works out to (17*31 + speed bits)*31 + pitch bits; speedMillis is left out because it
        // follows from speed.
        return Float.floatToRawIntBits(this.pitch) + (Float.floatToRawIntBits(this.speed) + 527) * 0x1F;
    }

    @Override
    public String toString() {
        // Locale.US keeps the decimal separator a period whatever the default locale is.
        return String.format(Locale.US, "PlaybackParameters(speed=%.2f, pitch=%.2f)", this.speed, this.pitch);
    }
}
