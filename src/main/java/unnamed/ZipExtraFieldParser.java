/*
 * Reads timestamps from zip extra fields into three shared ZipTimestamp holders, given a tag and a
 * data size. Variant 0 handles NTFS tag 0x0001, which holds three 8-byte little-endian values.
 * Variant 1 handles tag 21589 (0x5455, extended timestamp), which holds a flag byte followed by
 * 4-byte values. A malformed field is logged and returns null, while Unit means the field was
 * handled or ignored.
 */
package unnamed;

public final class ZipExtraFieldParser extends LambdaBase implements ComposeLambda {
    public final int variant;
    public final ZipTimestamp modifiedTime;
    public final ZipInput input;
    public final ZipTimestamp accessTime;
    public final ZipTimestamp createTime;

    /**
     * Variant 1 (extended timestamp) constructor; the other constructor differs only in the order
     * of its first two parameters and selects variant 0.
     */
    public ZipExtraFieldParser(ZipInput input, ZipTimestamp modifiedTime, ZipTimestamp accessTime, ZipTimestamp createTime) {
        super(2);
        this.variant = 1;
        this.input = input;
        this.modifiedTime = modifiedTime;
        this.accessTime = accessTime;
        this.createTime = createTime;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        ZipTimestamp createTime = this.createTime;
        ZipTimestamp accessTime = this.accessTime;
        ZipTimestamp modifiedTime = this.modifiedTime;
        ZipInput input = this.input;
        switch (variant) {
            case 0:
                int tagByte = ((Number) p1).intValue();
                long dataSize2 = ((Number) p2).longValue();
                if (tagByte == 1) {
                    // A repeated 0x0001 tag is detected by modifiedTime already being set.
                    if (modifiedTime.value != null) {
                        Diagnostics.log("bad zip: NTFS extra attribute tag 0x0001 repeated");
                        return null;
                    }
                    // 24 bytes is exactly the three 8-byte values read below.
                    if (dataSize2 != 24L) {
                        Diagnostics.log("bad zip: NTFS extra attribute tag 0x0001 size != 24");
                        return null;
                    }
                    // Read order is modified, then access, then create.
                    modifiedTime.value = input.readLongLe();
                    accessTime.value = input.readLongLe();
                    createTime.value = input.readLongLe();
                }
                // Other tags return Unit without reading any bytes.
                return unit;
            default:
                int tagByte2 = ((Number) p1).intValue();
                long extraSize = ((Number) p2).longValue();
                if (tagByte2 == 21589) {
                    // Checked before the flag byte is read, so an empty field consumes nothing.
                    if (extraSize < 1) {
                        Diagnostics.log("bad zip: extended timestamp extra too short");
                        return null;
                    }
                    // Flag bits: 1 is modified, 2 is access, 4 is create.
                    int flags = input.readByte();
                    boolean hasModTime = (flags & 1) == 1;
                    boolean hasAccessTime = (flags & 2) == 2;
                    boolean hasCreateTime = (flags & 4) == 4;
                    // One byte for the flags plus 4 for each set flag. For example, flags 3 need 9
                    // bytes, so a size of 5 is rejected.
                    long requiredSize = 1;
                    if (hasModTime) requiredSize += 4;
                    if (hasAccessTime) requiredSize += 4;
                    if (hasCreateTime) requiredSize += 4;
                    if (extraSize < requiredSize) {
                        Diagnostics.log("bad zip: extended timestamp extra too short");
                        return null;
                    }
                    // Only flagged values are read, in bit order; a larger size leaves the
                    // trailing bytes unread.
                    if (hasModTime) {
                        modifiedTime.value = input.readIntLe();
                    }
                    if (hasAccessTime) {
                        accessTime.value = input.readIntLe();
                    }
                    if (hasCreateTime) {
                        createTime.value = input.readIntLe();
                    }
                }
                return unit;
        }
    }

    /**
     * Variant 0 (NTFS) constructor.
     */
    public ZipExtraFieldParser(ZipTimestamp modifiedTime, ZipInput input, ZipTimestamp accessTime, ZipTimestamp createTime) {
        super(2);
        this.variant = 0;
        this.modifiedTime = modifiedTime;
        this.input = input;
        this.accessTime = accessTime;
        this.createTime = createTime;
    }
}
