/*
 * Supplies the two composable slots of the resume-playback dialog from one shared ResumeState.
 * Case 0 renders the dialog title and every other index renders its content, each by delegating to
 * a top-level function in PlayerActivityKt.
 */
package unnamed;

import com.velnonex.app.PlayerActivityKt;

public final class PlayerActivityAction implements ComposableFunction3 {
    public final int caseIndex;
    public final ResumeState state;

    public PlayerActivityAction(ResumeState state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        int caseIndex = this.caseIndex;
        ResumeState state = this.state;
        DialogScope dialogScope = (DialogScope) receiver;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The receiver, composer and changed bits are passed through without change; only
        // caseIndex chooses the target.
        switch (caseIndex) {
            case 0:
                return PlayerActivityKt.resumePlaybackDialogTitle(state, dialogScope, composer, changed);
            default:
                return PlayerActivityKt.resumePlaybackDialogContent(state, dialogScope, composer, changed);
        }
    }
}
