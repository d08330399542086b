/*
 * Raw memory accessor over sun.misc.Unsafe for bytes, booleans, floats and doubles at an object
 * offset. Byte and boolean access goes through UnsafeBytes, which picks a big- or little-endian
 * helper from IS_BIG_ENDIAN. Floats and doubles are read and stored as their int or long bit
 * patterns through the Unsafe getInt, putInt, getLong and putLong calls.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends UnsafeAccessorBase {
    @Override
    public final void putByte(Object target, long offset, byte value) {
        if (UnsafeBytes.IS_BIG_ENDIAN) {
            UnsafeBytes.putByteBigEndian(target, offset, value);
        } else {
            UnsafeBytes.putByteLittleEndian(target, offset, value);
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        return UnsafeBytes.IS_BIG_ENDIAN ? UnsafeBytes.getBooleanBigEndian(offset, target) : UnsafeBytes.getBooleanLittleEndian(offset, target);
    }

    /**
     * true is written as byte 1 and false as byte 0.
     */
    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        if (UnsafeBytes.IS_BIG_ENDIAN) {
            UnsafeBytes.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
        } else {
            UnsafeBytes.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        return Float.intBitsToFloat(((Unsafe) this.unsafe).getInt(target, offset));
    }

    /**
     * floatToIntBits, like doubleToLongBits below, turns every NaN into one canonical bit pattern,
     * so NaN payloads are not kept on write.
     */
    @Override
    public final void putFloat(Object target, long offset, float value) {
        ((Unsafe) this.unsafe).putInt(target, offset, Float.floatToIntBits(value));
    }

    @Override
    public final double getDouble(long offset, Object target) {
        return Double.longBitsToDouble(((Unsafe) this.unsafe).getLong(target, offset));
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        ((Unsafe) this.unsafe).putLong(target, offset, Double.doubleToLongBits(value));
    }

    public UnsafeMemoryAccessor2(Object unsafe) {
        super(unsafe);
    }
}
