/*
 * Applies a fixed owner, region and timestamp to a ca3 receiver, forwarding the value aligned by
 * the owner's ts to ca3.l, then returns tr4.a.
 */
package unnamed;

public final class BufferedWriteTask extends yx1 implements ah1 {
    public final oe owner;
    public final da3 region;
    public final long timestamp;

    public BufferedWriteTask(oe owner, da3 region, long timestamp) {
        super(1);
        this.owner = owner;
        this.region = region;
        this.timestamp = timestamp;
    }

    @Override
    public final Object a(Object input) {
        ca3 receiver = (ca3) input;
        ts alignment = this.owner.w.b;
        da3 region = this.region;
        // The mask stops a negative h from sign-extending over g in the high 32 bits.
        long packedXY = (((long) region.g) << 32) | (region.h & 0xFFFFFFFFL);
        ca3.l(receiver, region, alignment.a(packedXY, this.timestamp, ly1.Ltr));
        return tr4.a;
    }
}
