/*
 * Immutable record of one scheduled program: source key, stream and channel ids, channel name,
 * title, description, start and stop timestamps, and source type. The constructor throws
 * NullPointerException for a null stream id, channel id, channel name, title or description, but
 * stores sourceKey and sourceType without a check. withoutDescription copies a program with its
 * description blanked, and equals, hashCode and toString each use all nine fields in declaration
 * order.
 */
package unnamed;

public final class EpgProgram {
    public final String sourceKey;
    public final String streamId;
    public final String channelId;
    public final String channelName;
    public final String title;
    public final String description;
    public final long startTs;
    public final long stopTs;
    public final String sourceType;

    /**
     * Each getClass call throws NullPointerException when that argument is null, so a bad argument
     * fails before any field is assigned.
     */
    public EpgProgram(String sourceKey, String streamId, String channelId, String channelName, String title, String description, long startTs, long stopTs, String sourceType) {
        super();
        streamId.getClass();
        channelId.getClass();
        channelName.getClass();
        title.getClass();
        description.getClass();
        this.sourceKey = sourceKey;
        this.streamId = streamId;
        this.channelId = channelId;
        this.channelName = channelName;
        this.title = title;
        this.description = description;
        this.startTs = startTs;
        this.stopTs = stopTs;
        this.sourceType = sourceType;
    }

    // Copy of the program with an empty description
    public static EpgProgram withoutDescription(EpgProgram epgProgram) {
        String sourceKey = epgProgram.sourceKey;
        String streamId = epgProgram.streamId;
        String channelId = epgProgram.channelId;
        final String channelName = epgProgram.channelName;
        final String title = epgProgram.title;
        final long startTs = epgProgram.startTs;
        final long stopTs = epgProgram.stopTs;
        final String sourceType = epgProgram.sourceType;
        // A null program has already thrown at the first field read above; stream id, channel id,
        // channel name and title then get the same null checks as in the constructor.
        epgProgram.getClass();
        streamId.getClass();
        channelId.getClass();
        channelName.getClass();
        title.getClass();
        // The empty string passes the constructor's description check; every other field,
        // including both timestamps and the source type, carries over unchanged.
        return new EpgProgram(sourceKey, streamId, channelId, channelName, title, "", startTs, stopTs, sourceType);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgProgram)) {
            return false;
        }
        EpgProgram program = (EpgProgram) other;
        // sourceKey is compared with its own equals, so a program whose sourceKey is null throws
        // here instead of returning false; the string fields after it use Objects.equals, which
        // accepts nulls on either side.
        if (!this.sourceKey.equals(program.sourceKey)) {
            return false;
        }
        if (!java.util.Objects.equals(this.streamId, program.streamId)) {
            return false;
        }
        if (!java.util.Objects.equals(this.channelId, program.channelId)) {
            return false;
        }
        if (!java.util.Objects.equals(this.channelName, program.channelName)) {
            return false;
        }
        if (!java.util.Objects.equals(this.title, program.title)) {
            return false;
        }
        if (!java.util.Objects.equals(this.description, program.description)) {
            return false;
        }
        if (this.startTs != program.startTs) {
            return false;
        }
        if (this.stopTs != program.stopTs) {
            return false;
        }
        // As with sourceKey, a null sourceType on this side throws NullPointerException.
        if (!this.sourceType.equals(program.sourceType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier polynomial over the same fields equals compares, in the same order, so
        // equal programs hash equally; int overflow simply wraps. The hashCode calls on sourceKey
        // and sourceType throw if either is null.
        int hash = (((((sourceKey.hashCode() * 31 + streamId.hashCode()) * 31 + channelId.hashCode()) * 31 + channelName.hashCode()) * 31 + title.hashCode()) * 31 + description.hashCode()) * 31;
        // Long.hashCode folds the 64-bit timestamp into an int by XOR of its high and low halves,
        // so for example a startTs of 1 contributes 1.
        int startHash = (Long.hashCode(startTs) + hash) * 31;
        int stopHash = (Long.hashCode(stopTs) + startHash) * 31;
        return sourceType.hashCode() + stopHash;
    }

    @Override
    public final String toString() {
        return "EpgProgram(sourceKey=" + this.sourceKey + ", streamId=" + this.streamId + ", channelId=" + this.channelId
                + ", channelName=" + this.channelName + ", title=" + this.title + ", description=" + this.description
                + ", startTs=" + this.startTs + ", stopTs=" + this.stopTs + ", sourceType=" + this.sourceType + ")";
    }
}
