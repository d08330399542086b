/*
 * A one-argument function whose behaviour depends on kind. Kind 0 ignores the argument, cancels
 * the payload as a Cancellable and returns UnitValue.INSTANCE. Any other kind wraps the argument,
 * a FrameData, with a fresh registry id and the payload as a UnaryFunction.
 */
package unnamed;

public final class ContinuationMapper implements UnaryFunction {
    public final int kind;
    public final Object payload;

    public ContinuationMapper(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Cancellable) this.payload).cancel();
                return UnitValue.INSTANCE;
            default:
                FrameData frameData = (FrameData) obj;
                long id;
                // Ids are handed out under the registry lock.
                synchronized (SnapshotRegistry.lock) {
                    // Post-increment: the caller takes the current nextId, for example 5, and
                    // leaves 6 for the next caller.
                    id = SnapshotRegistry.nextId++;
                }
                return new ContinuationWrapper(id, frameData, (UnaryFunction) this.payload);
        }
    }
}
