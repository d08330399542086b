/*
 * Composable content that shows one status label in 12sp emphasis text. The label is the done text
 * when completed, the progress text while in progress, and the idle text otherwise. A progress
 * percentage is added only while in progress.
 */
package unnamed;

public final class ProgressTextRenderer implements ComposableFunction3 {
    public final boolean completed;
    public final StatusLabels labels;
    public final boolean inProgress;
    public final Integer progress;

    public ProgressTextRenderer(boolean completed, StatusLabels labels, boolean inProgress, Integer progress) {
        this.completed = completed;
        this.labels = labels;
        this.inProgress = inProgress;
        this.progress = progress;
    }

    @Override // unnamed.ComposableFunction3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContentScope scope = (ContentScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        scope.getClass();
        boolean changed = (intValue & 17) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(intValue & 1, changed)) {
            StatusLabels labels = this.labels;
            // completed takes priority over inProgress.
            String str = this.completed ? labels.doneText : this.inProgress ? labels.progressText : labels.idleText;
            Integer num = this.progress;
            // Example: in progress with progress 40 gives the progress text followed by " 40%". A
            // null progress leaves the label alone, and nothing is added once completed.
            if (!this.completed && this.inProgress && num != null) {
                str = str + " " + num + "%";
            }
            TextComposable.text(str, null, 0L, ResultChecks.sp(12), TextStyle.emphasis, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597440, 0, 262062);
        } else {
            // When the composer reports nothing to execute, the rest of the group is skipped.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
