/*
 * Collects three offload support flags and builds an AudioOffloadConfig from them, but warns and
 * returns null if gapless or speed-change support is set without format support.
 */
package unnamed;

/**
 * Builder for {@link AudioOffloadConfig}.
 */
public final class AudioOffloadBuilder {

    public boolean formatSupported;

    public boolean gaplessSupported;

    public boolean speedChangeSupported;

    public AudioOffloadConfig build() {
      if (!formatSupported && (gaplessSupported || speedChangeSupported)) {
        Diagnostics.warn(
            "Secondary offload attribute fields are true but primary isFormatSupported is false");
        return null;
      }
      return new AudioOffloadConfig(this);
    }
  }
