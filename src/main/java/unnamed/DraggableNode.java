/*
 * Node that owns a child qf4 built around an ej0 handler. It forwards pointer events (I) and j0 to
 * that child, stores the focus flag from each W call, and reports a fixed value from r.
 */
package unnamed;

public final class DraggableNode extends ir0 implements wh3, i91, ga1 {

    public final qf4 pointerInputNode;
    public yg1 action;
    public boolean focused;

    public DraggableNode(yg1 action) {
        this.action = action;
        ej0 handler = new ej0(2, this);
        kh3 emptyEvent = mf4.a;
        qf4 node = new qf4(null, null, null, handler);
        O0(node);
        this.pointerInputNode = node;
    }

    @Override
    public final void I(kh3 event, lh3 pass, long j) {
        this.pointerInputNode.I(event, pass, j);
    }

    @Override
    public final void W(ja1 state) {
        this.focused = state.b();
    }

    @Override
    public final void j0() {
        this.pointerInputNode.j0();
    }

    @Override
    public final long r() {
        iv0 sizeUnit = z43.r;
        wr0 density = zl0.V(this).F;
        sizeUnit.getClass();
        int ignored = tn4.b;
        // Converts 10 and 40 through density.Q and packs them with m90.L in the order 10, 40, 10,
        // 40.
        return m90.L(density.Q(10.0f), density.Q(40.0f), density.Q(10.0f), density.Q(40.0f));
    }
}
