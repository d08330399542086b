/*
 * Reads and writes primitives at an offset in a base object through the Unsafe instance kept by
 * MemoryAccessor. Booleans and bytes go through MemoryHelper, which picks an aligned or unaligned
 * routine by its isAligned flag. Doubles and floats move as their raw long or int bits via
 * getLong/getInt and putLong/putInt. Getters take the offset before the object; setters take the
 * object first.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(Object obj) {
        super(obj);
    }

    @Override // unnamed.MemoryAccessor
    public final boolean getBoolean(long j, Object obj) {
        if (MemoryHelper.isAligned) {
            return MemoryHelper.getBooleanAligned(j, obj);
        }
        return MemoryHelper.getBooleanUnaligned(j, obj);
    }

    @Override // unnamed.MemoryAccessor
    public final double getDouble(long j, Object obj) {
        // Reads eight bytes as a long and reinterprets the bits, with no numeric conversion.
        return Double.longBitsToDouble(((Unsafe) this.unsafe).getLong(obj, j));
    }

    @Override // unnamed.MemoryAccessor
    public final float getFloat(long j, Object obj) {
        return Float.intBitsToFloat(((Unsafe) this.unsafe).getInt(obj, j));
    }

    @Override // unnamed.MemoryAccessor
    public final void putBoolean(Object obj, long j, boolean z) {
        if (MemoryHelper.isAligned) {
            // A boolean is stored as byte 1 for true and 0 for false.
            MemoryHelper.putByteAligned(obj, j, z ? (byte) 1 : (byte) 0);
        } else {
            MemoryHelper.putByteUnaligned(obj, j, z ? (byte) 1 : (byte) 0);
        }
    }

    @Override // unnamed.MemoryAccessor
    public final void putByte(Object obj, long j, byte b) {
        if (MemoryHelper.isAligned) {
            MemoryHelper.putByteAligned(obj, j, b);
        } else {
            MemoryHelper.putByteUnaligned(obj, j, b);
        }
    }

    @Override // unnamed.MemoryAccessor
    public final void putDouble(Object obj, long j, double d) {
        // doubleToLongBits turns every NaN into one canonical bit pattern before the write.
        long doubleToLongBits = Double.doubleToLongBits(d);
        ((Unsafe) this.unsafe).putLong(obj, j, doubleToLongBits);
    }

    @Override // unnamed.MemoryAccessor
    public final void putFloat(Object obj, long j, float f) {
        // floatToIntBits likewise turns every NaN into one canonical int pattern.
        int floatToIntBits = Float.floatToIntBits(f);
        ((Unsafe) this.unsafe).putInt(obj, j, floatToIntBits);
    }
}
