/*
 * Handles one extra field of a zip entry, called with its header id and data size, and fills in
 * the shared entry values. Id 1 carries zip64 sizes and an offset, id 10 carries NTFS timestamps,
 * and other ids change nothing.
 */
package unnamed;

public final class Zip64ExtraParser extends LambdaBase implements EffectBlock {
    public final ChannelRef zip64Flags;
    public final long minimumLength;
    public final LongRef uncompressedSize;
    public final ByteSource source;
    public final LongRef compressedSize;
    public final LongRef localHeaderOffset;
    public final ObjectRef mtime;
    public final ObjectRef atime;
    public final ObjectRef ctime;


    public Zip64ExtraParser(ChannelRef c, long l, LongRef eh, ByteSource p, LongRef first, LongRef e, ObjectRef f, ObjectRef f1, ObjectRef f2) {
        super(2);
        this.zip64Flags = c;
        this.minimumLength = l;
        this.uncompressedSize = eh;
        this.source = p;
        this.compressedSize = first;
        this.localHeaderOffset = e;
        this.mtime = f;
        this.atime = f1;
        this.ctime = f2;
    }

    @Override
    public final Object invoke(Object headerId, Object dataSize) {
        int n = ((Number) headerId).intValue();
        long tag = ((Number) dataSize).longValue();
        ByteSource source = this.source;
        if (n != 1) {
            // NTFS extra field: skip the reserved bytes, then read the timestamp attributes
            if (n == 10) {
                // The NTFS field needs at least 4 bytes for its reserved part; the remaining tag
                // minus 4 bytes are parsed as nested attributes that write mtime, atime and ctime.
                if (tag < 4L) {
                    Logger2.fail("bad zip: NTFS extra too short");
                    return null;
                }
                source.skip(4L);
                ZipExtras.readExtra(source, (int) (tag - 4L), new NtfsTimestampReader(this.mtime, source, this.atime, this.ctime));
            }
        } else {
            // The flag is shared across calls, so a second zip64 field for the same entry is
            // rejected.
            if (this.zip64Flags.value) {
                Logger2.fail("bad zip: zip64 extra repeated");
                return null;
            }
            this.zip64Flags.value = true;
            if (tag < this.minimumLength) {
                Logger2.fail("bad zip: zip64 extra too short");
                return null;
            }
            // Only values saturated to 0xFFFFFFFF in the header are stored in the zip64 extra
            long value = this.uncompressedSize.value;
            // Values are read in a fixed order, and only for fields that are saturated. With
            // uncompressedSize at 4294967295 and the other two below it, one 8-byte little-endian
            // value is read and the other two stay unchanged.
            this.uncompressedSize.value = value == 4294967295L ? source.readLongLe() : value;
            long value2 = this.compressedSize.value;
            this.compressedSize.value = value2 == 4294967295L ? source.readLongLe() : value2;
            long value3 = this.localHeaderOffset.value;
            this.localHeaderOffset.value = value3 == 4294967295L ? source.readLongLe() : value3;
        }
        return Unit.INSTANCE;
    }
}
