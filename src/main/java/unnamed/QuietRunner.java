/*
 * Runnable that disposes the owner of a MeshNeighbor, catching any Throwable so no failure escapes
 * run.
 */
package unnamed;

public final class QuietRunner implements Runnable {
    /**
     * Neighbor whose own owner field is the object that gets disposed.
     */
    public final MeshNeighbor owner;
    public final int kind;

    @Override
    public final void run() {
        int i = this.kind;
        MeshNeighbor meshNeighbor = this.owner;
        // Every kind value, unknown ones included, performs the same dispose call, so kind does
        // not change behavior.
        switch (i) {
            case 0:
                try {
                    meshNeighbor.owner.dispose();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 1:
                try {
                    meshNeighbor.owner.dispose();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 2:
                try {
                    meshNeighbor.owner.dispose();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            default:
                try {
                    meshNeighbor.owner.dispose();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
        }
    }

    public QuietRunner(MeshNeighbor meshNeighbor, int i) {
        this.kind = i;
        this.owner = meshNeighbor;
    }
}
