/*
 * Job holder that builds its job from the given block at construction and launches it on start;
 * any throwable is wrapped, passed to resumeWith, then rethrown.
 */
package unnamed;

public final class CoroutineJobHolder extends JobBase {
    public final ni0 job;

    public CoroutineJobHolder(ContinuationHolder continuationHolder, oh1 block) {
        super(continuationHolder, false);
        this.job = ug2.C(this, this, block);
    }

    @Override
    public final void onStart() {
        try {
            c8.Y(ug2.L(this.job), tr4.a);
        } catch (Throwable obj) {
            resumeWith(new bs3(obj));
            throw obj;
        }
    }
}
