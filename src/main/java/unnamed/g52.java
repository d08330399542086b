/*
 * Runs a task and then keeps taking the next task from its h52 queue, so one run can work through
 * many queued tasks.
 */
package unnamed;

public final class g52 implements Runnable {
    public final h52 h;
    public Runnable g;

    public g52(h52 queue, Runnable task) {
        this.h = queue;
        this.g = task;
    }

    @Override
    public final void run() {
        h52 queue = this.h;
        rj0 eventLoop = queue.j;
        int i = 0;
        do {
            try {
                this.g.run();
            } catch (Throwable th) {
                // A throwing task goes to hx1.z with r01.g and does not end the loop.
                hx1.z(r01.g, th);
            }
            Runnable next = queue.H();
            if (next == null) {
                return;
            }
            this.g = next;
            i++;
        } while (i < 16 || !eventLoop.F(queue));
        eventLoop.E(queue, this);
    }
}
