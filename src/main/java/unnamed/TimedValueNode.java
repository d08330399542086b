/*
 * Node holding one value under a long stamp given to vb4; a copies the value from another
 * TimedValueNode, and b builds a new node stamped by i84.j().g().
 */
package unnamed;

public final class TimedValueNode extends vb4 {

    public Object value;

    public TimedValueNode(long j, Object obj) {
        super(j);
        this.value = obj;
    }

    @Override
    public final void a(vb4 vb) {
        vb.getClass();
        this.value = ((TimedValueNode) vb).value;
    }

    @Override
    public final vb4 b(long j) {
        return new TimedValueNode(i84.j().g(), this.value);
    }
}
