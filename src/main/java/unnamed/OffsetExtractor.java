/*
 * One mutable object plays several unrelated roles, chosen by the constructor, that share only the
 * kind, offset and source fields. Most methods cast source to the type their role needs, so each
 * must be called only in that role. Over a j51 or k51 it forwards input calls and reports
 * positions shifted back by offset. Over an i90 it answers index lookups from that object's
 * arrays. With another OffsetExtractor or null as source it is a bit set built from 64-bit links.
 * Over an Axis it accumulates packed float deltas in F, and over an iw it reads header lines in M.
 */
package unnamed;

import java.io.EOFException;
import java.util.List;

public final class OffsetExtractor implements ll0, j51, k51, ErrorCallback {

    /**
     * Set by every constructor; only toString reads it, and only the value 0 selects the bit-chain
     * printout.
     */
    public int kind;

    /**
     * Its meaning follows the role: the amount subtracted from j51 positions, the shift added to
     * times in c, bits 0 to 63 of a bit-set link, the running packed delta in F, or the budget
     * passed to iw.u and lowered per line in M.
     */
    public long offset;

    public Object source;

    public OffsetExtractor(j51 input, long startOffset) {

        kind = 5;
        this.source = input;
        boolean positionValid;
        if (input.getPosition() >= startOffset) {
            positionValid = true;
        } else {
            positionValid = false;
        }

        ComposeUtils.ensureArgument(positionValid);
        this.offset = startOffset;
    }

    public static void Q(OffsetExtractor extractor) {
        extractor.offset = 0L;
    }

    @Override
    public void onError(Exception renderer) {

        // The code comes from the nested g.g field of an fg exception and is 13 for any other
        // exception; it goes, with the current offset and a null third argument, to each ne5
        // listed under the um2 source.
        int renderererrorcode;
        if (renderer instanceof fg) {
            renderererrorcode = ((fg) renderer).g.g;
        } else {
            renderererrorcode = 13;
        }

        long position = this.offset;
        for (ne5 listener : (List<ne5>) ((mq3) ((um2) this.source).j).c.d) {
            listener.d(position, renderererrorcode, null);
        }
    }

    @Override
    public long B(long timeUs) {
        return ((i90) this.source).a;
    }

    @Override
    public long C(long timeUs, long periodDurationUs) {
        return ((i90) this.source).a;
    }

    /**
     * This and the other j51 and k51 overrides forward unchanged to source, except getLength,
     * getPosition and w, which subtract offset; for example, a source at 1000 with offset 400
     * reports 600.
     */
    @Override
    public void D(byte[] buffer, int start, int length) {
        ((j51) this.source).D(buffer, start, length);
    }

    @Override
    public void E(int length) {
        ((j51) this.source).E(length);
    }

    /**
     * Folds sz2.d of position and previous into offset through sz2.e. Once the accumulated value
     * reaches threshold, it returns the part beyond it as two floats, with x in the high 32 bits
     * and y in the low 32 bits.
     */
    public long F(long position, long previous, float threshold) {
        long delta = sz2.d(position, previous);
        long accumulated = sz2.e(this.offset, delta);
        // Stored before the threshold test, so moves too small to pass it still add up across
        // calls.
        this.offset = accumulated;
        // With an axis, only the absolute main-axis component from L is tested; without one, sz2.c
        // of the whole packed value is.
        if (((Axis) this.source == null ? sz2.c(accumulated) : Math.abs(L(accumulated))) >= threshold) {
            Axis axis = (Axis) this.source;
            long current = this.offset;
            if (axis == null) {
                // With no axis, each half is divided by sz2.c of the value, and sz2.f applies
                // threshold to that pair before sz2.d combines it with offset.
                float distance = sz2.c(current);
                float x = Float.intBitsToFloat((int) (current >> 32)) / distance;
                float y = Float.intBitsToFloat((int) (current & 0xffffffffL)) / distance;
                long xBits = Float.floatToRawIntBits(x);
                long scaled = sz2.f(threshold, Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32);
                return sz2.d(this.offset, scaled);
            }
            // Pulls the main component toward zero by threshold: on Horizontal with threshold 10,
            // main 30 gives 20 and main -30 gives -20, while the cross component is returned
            // unchanged.
            float main = L(current) - Math.signum(L(this.offset)) * threshold;
            long latest = this.offset;
            Axis currentAxis = (Axis) this.source;
            Axis horizontal = Axis.Horizontal;
            float cross = Float.intBitsToFloat((int) (currentAxis == horizontal ? latest & 0xffffffffL : latest >> 32));
            if ((Axis) this.source == horizontal) {
                return (long) Float.floatToRawIntBits(main) << 32 | Float.floatToRawIntBits(cross) & 0xffffffffL;
            }
            long crossBits = Float.floatToRawIntBits(cross);
            return Float.floatToRawIntBits(main) & 0xffffffffL | crossBits << 32;
        }
        // both packed float halves are NaN
        return 9205357640488583168L;
    }

    /**
     * Clears a bit. Indexes of 64 and above go to the next link with 64 subtracted, and a missing
     * link is left missing because its bits already count as zero.
     */
    public void G(int bit) {
        if (bit >= 64) {
            OffsetExtractor next = (OffsetExtractor) source;
            if (next != null) {
                next.G(bit - 64);
            }
        } else {
            offset &= ~(1L << bit);
        }
    }

    /**
     * Counts set bits below index bit across the chain; for example, offset 0b1011 with bit 2
     * gives 2. Indexes of 64 or more take every bit of this link, because Java shifts a long by
     * the count mod 64, so 1L << 64 would be 1 and the mask would be 0.
     */
    public int H(int bit) {
        OffsetExtractor next = (OffsetExtractor) source;
        int bitCount;
        if (next == null) {
            long bits = this.offset;
            if (bit >= 64) {
                bitCount = Long.bitCount(bits);
            } else {
                bitCount = Long.bitCount(bits & ((1L << bit) - 1L));
            }
            return bitCount;
        }
        if (bit < 64) {
            return Long.bitCount(((1L << bit) - 1L) & this.offset);
        }
        return Long.bitCount(this.offset) + next.H(bit - 64);
    }

    public void I() {
        if (((OffsetExtractor) source) == null) {
            source = new OffsetExtractor();
        }
    }

    public boolean J(int bit) {
        if (bit >= 64) {
            I();
            return ((OffsetExtractor) source).J(bit - 64);
        }
        return ((1L << bit) & offset) != 0;
    }

    /**
     * Inserts value at bit and moves that bit and all higher ones up one place; for example,
     * offset 0b101 with K(1, true) becomes 0b1011.
     */
    public void K(int bit, boolean value) {
        if (bit >= 64) {
            I();
            ((OffsetExtractor) source).K(bit - 64, value);
            return;
        }
        long bits = offset;
        // Bit 63 would fall off the shift, so it moves to bit 0 of the next link. An existing link
        // gets that insert even when carry is false, because all its bits must move up too.
        boolean carry = (bits & 0x8000000000000000L) != 0L;
        long lowMask = (1L << bit) - 1L;
        long shifted = (bits & ~lowMask) << 1;
        offset = (bits & lowMask) | shifted;
        if (value) {
            R(bit);
        } else {
            G(bit);
        }
        if (carry || ((OffsetExtractor) source) != null) {
            I();
            ((OffsetExtractor) source).K(0, carry);
        }
    }

    public float L(long packed) {
        if ((Axis) source == Axis.Horizontal) {
            packed = packed >> 32;
        } else {
            packed = 0xFFFFFFFFL & packed;
        }
        return Float.intBitsToFloat((int) packed);
    }

    /**
     * Reads lines from the iw source until an empty one, passing the remaining offset to u and
     * lowering it by each line's length; the iw constructor starts that budget at 262144. Each
     * line becomes a name and value pair added to a u4, whose j() result is returned.
     */
    public jl1 M() throws EOFException {
        u4 builder = new u4(12);
        while (true) {

            String line = ((iw) this.source).u(offset);
            long remaining = offset - (long) line.length();
            offset = remaining;

            if (line.length() == 0) {
                break;
            }

            // A line such as "Key: a" splits at the index Y returns, giving name "Key" and value "
            // a" with its leading space kept.
            int colon = vc4.Y(line, ':', 1, 4);
            if (colon != -1) {

                int valueStart = colon + 1;

                String name = line.substring(0, colon);
                builder.e(name, line.substring(valueStart));
            } else if (line.charAt(0) == 58) {
                builder.e("", line.substring(1));
            } else {
                builder.e("", line);
            }
        }

        jl1 headers = builder.j();
        return headers;
    }

    /**
     * Removes bit, moves all higher bits down one and returns whether it was set; for example,
     * offset 0b1011 with N(1) returns true and leaves 0b101.
     */
    public boolean N(int bit) {
        if (bit >= 64) {
            I();
            return ((OffsetExtractor) source).N(bit - 64);
        }
        long mask = 1L << bit;
        long bits = offset;
        boolean wasSet = (bits & mask) != 0;

        long cleared = bits & (~mask);
        offset = cleared;
        // The removed bit is already zero and the bits below it are masked out, so the rotate puts
        // a zero into bit 63. The next link's bit 0 then fills it through R(63) before that link
        // is shifted down too.
        long upper = (~((1L << bit) - 1)) & cleared;
        offset = (cleared & ((1L << bit) - 1)) | Long.rotateRight(upper, 1);

        OffsetExtractor next = (OffsetExtractor) source;
        if (next != null) {
            if (next.J(0)) {
                R(63);
            }
            ((OffsetExtractor) source).N(0);
        }

        return wasSet;
    }

    public void O() {
        offset = 0L;

        OffsetExtractor next = (OffsetExtractor) source;
        if (next != null) {
            next.O();
        }
    }

    public void P(long value) {
        this.offset = value;
    }

    public void R(int bit) {
        if (bit >= 64) {
            I();
            ((OffsetExtractor) source).R(bit - 64);
            return;
        }
        offset |= (1L << bit);
    }

    public void S(Axis axis) {
        this.source = axis;
    }

    @Override
    public long b(long index) {

        // Indexes are narrowed to int and used directly, so one outside the i90 arrays throws
        // ArrayIndexOutOfBoundsException.
        return ((i90) this.source).e[(int) index] - this.offset;
    }

    @Override
    public long c(long timeUs, long periodDurationUs) {

        timeUs += this.offset;
        return ss4.f(((i90) this.source).e, timeUs, true);
    }

    @Override
    public int d(int length) {
        return ((j51) this.source).d(length);
    }

    @Override
    public boolean e(byte[] buffer, int start, int length, boolean allowEndOfInput) {
        return ((j51) this.source).e(buffer, start, length, allowEndOfInput);
    }

    @Override
    public long f(long index, long periodDurationUs) {
        return ((i90) this.source).d[(int) index];
    }

    @Override
    public long getLength() {
        return ((j51) this.source).getLength() - offset;
    }

    @Override
    public long getPosition() {
        return ((j51) this.source).getPosition() - offset;
    }

    @Override
    public int h(byte[] buffer, int start, int length) {
        return ((j51) this.source).h(buffer, start, length);
    }

    @Override
    public void i() {
        ((k51) this.source).i();
    }

    @Override
    public void k() {
        ((j51) this.source).k();
    }

    @Override
    public void m(int length) {
        ((j51) this.source).m(length);
    }

    @Override
    public long n(long periodDurationUs, long nowUnixTimeUs) {
        return 0L;
    }

    @Override
    public boolean p(int length, boolean allowEndOfInput) {
        return ((j51) this.source).p(length, allowEndOfInput);
    }

    @Override
    public boolean q(byte[] buffer, int start, int length, boolean allowEndOfInput) {
        return ((j51) this.source).q(buffer, start, length, allowEndOfInput);
    }

    @Override
    public long r(long periodDurationUs, long nowUnixTimeUs) {
        return -9223372036854775807L;
    }

    @Override
    public int read(byte[] buffer, int start, int length) throws fm3, gh0, gk, kr4, u61, vo1 {
        return ((j51) this.source).read(buffer, start, length);
    }

    @Override
    public void readFully(byte[] buffer, int start, int length) {
        ((j51) this.source).readFully(buffer, start, length);
    }

    @Override
    public eo4 s(int id, int type) {
        return ((k51) this.source).s(id, type);
    }

    @Override
    public xl3 t(long index) {

        i90 chunks = (i90) this.source;
        xl3 point = new xl3(chunks.c[(int) index], chunks.b[(int) index], null);
        return point;
    }

    @Override
    public String toString() {
        String text;

        // For kind 0, links print from the last one back to this one, joined by "xx", each without
        // leading zeros; for example, 0b101 linked to a link holding 1 prints 1xx101.
        switch (this.kind) {
            case 0:
                if ((OffsetExtractor) source == null) {
                    return Long.toBinaryString(offset);
                }
                StringBuilder sb = new StringBuilder();
                sb.append(((OffsetExtractor) source).toString());
                sb.append("xx");
                sb.append(Long.toBinaryString(offset));
                text = sb.toString();
                break;
            default:
                text = super.toString();
        }
        return text;
    }

    @Override
    public boolean u() {
        return true;
    }

    @Override
    public void v(SeekableSource seekMap) {
        ((k51) this.source).v(new hb4(this, seekMap, seekMap));
    }

    @Override
    public long w() {
        return ((j51) this.source).w() - offset;
    }

    @Override
    public long z() {
        return 0L;
    }

    public OffsetExtractor(Object source, long offset, int kind) {
        this.kind = kind;
        this.source = source;
        this.offset = offset;
    }

    public OffsetExtractor(iw reader) {
        this.kind = 2;
        reader.getClass();
        this.source = reader;
        this.offset = 262144L;
    }

    public OffsetExtractor(long offset, Object source, int kind) {
        this.kind = kind;
        this.offset = offset;
        this.source = source;
    }

    public OffsetExtractor() {
        this.kind = 0;
        offset = 0;
    }

    /**
     * When bit 0 of flags is set, the axis is dropped and source is null, which is the no-axis
     * mode of F; kind is 7 and offset 0 either way.
     */
    public OffsetExtractor(Axis axis, int flags) {
        this((flags & 1) != 0 ? null : axis, 0L, 7);
    }
}
