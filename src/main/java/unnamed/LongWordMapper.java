/*
 * Applies an int mapper to one 32-bit half of a PackedLong value and places the result in that
 * same half of a new LongBox, leaving the other half zero.
 */
package unnamed;

public final class LongWordMapper extends LambdaBase implements Function {
    public final int mode;

    public final Function mapper;

    public LongWordMapper(Function function, int i) {
        super(1);
        this.mode = i;
        this.mapper = function;
    }

    // Modes 0 and 2 map the high 32 bits of the packed value, the other modes the low 32 bits.
    @Override
    public final Object a(Object obj) {
        switch (this.mode) {
            case 0:
                long j2 = ((PackedLong) obj).value;
                // For example, with a high word of 5 and a mapper that adds 1, the result is 6 <<
                // 32. The low word of the input is dropped.
                return new LongBox(((long) ((Number) this.mapper.a(Integer.valueOf((int) (j2 >> 32)))).intValue()) << 32);
            case 1:
                long j3 = ((PackedLong) obj).value;
                // Masking with 0xFFFFFFFF keeps a negative mapped int from sign-extending into the
                // high half. For example, -1 becomes 4294967295.
                return new LongBox(((Number) this.mapper.a(Integer.valueOf((int) (j3 & 4294967295L)))).intValue() & 4294967295L);
            case 2:
                long j4 = ((PackedLong) obj).value;
                return new LongBox(((long) ((Number) this.mapper.a(Integer.valueOf((int) (j4 >> 32)))).intValue()) << 32);
            default:
                long j5 = ((PackedLong) obj).value;
                return new LongBox(((Number) this.mapper.a(Integer.valueOf((int) (j5 & 4294967295L)))).intValue() & 4294967295L);
        }
    }
}
