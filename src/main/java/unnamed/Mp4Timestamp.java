/*
 * Immutable metadata entry that holds an MP4 creation time, modification time and timescale.
 * Equality compares all three fields, and the hash is built from the same three values.
 */
package unnamed;

/** Represents an MP4 timestamp. */
public final class Mp4Timestamp implements MetadataEntry {

  public final long creationTime;

  public final long modificationTime;

  /** The time scale. */
  public final long timescale;

  public Mp4Timestamp(long creationTime, long modificationTime, long timescale) {
    this.creationTime = creationTime;
    this.modificationTime = modificationTime;
    this.timescale = timescale;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The instanceof test also rejects null, so equals(null) returns false without reaching the
    // cast.
    if (!(obj instanceof Mp4Timestamp)) {
      return false;
    }
    Mp4Timestamp other = (Mp4Timestamp) obj;
    return creationTime == other.creationTime
        && modificationTime == other.modificationTime
        && timescale == other.timescale;
  }

  @Override
  public int hashCode() {
    // Uses the usual seed of 17 and a multiplier of 31 over the same three fields that equals
    // compares, so equal timestamps always hash alike.
    int result = 17;
    result = 31 * result + LongUtils.hashOf(creationTime);
    result = 31 * result + LongUtils.hashOf(modificationTime);
    result = 31 * result + LongUtils.hashOf(timescale);
    return result;
  }

  @Override
  public String toString() {
    return "Mp4Timestamp: creation time="
        + creationTime
        + ", modification time="
        + modificationTime
        + ", timescale="
        + timescale;
  }
}
