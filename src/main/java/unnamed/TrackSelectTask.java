/*
 * Deferred action whose kind selects one of two tasks, fed by a boolean flag and four captured
 * objects. Kind 0 saves the disabled-source settings for a source type together with two state
 * holders. Any other kind applies a user's track choice on a player controller: an audio track
 * when flag is true, a subtitle track otherwise. Callbacks run only when the player reports
 * success.
 */
package unnamed;

import android.content.Context;

public final class TrackSelectTask implements BooleanSupplier {
    public final int kind;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TrackSelectTask(boolean flag, Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object run() {
        int kind = this.kind;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                Context context = (Context) this.first;
                SourceType2 sourceType2 = (SourceType2) this.second;
                MutableState mutableState = (MutableState) this.third;
                MutableState mutableState2 = (MutableState) this.fourth;
                Config.saveDisabledSources(flag, context, sourceType2, mutableState, mutableState2, DisabledSources.NONE);
                return Unit.INSTANCE;
            default:
                VlcController vlcController = (VlcController) this.first;
                TrackEntry2 trackEntry2 = (TrackEntry2) this.second;
                Function1 onSubtitleSelected = (Function1) this.third;
                BooleanSupplier onApplied = (BooleanSupplier) this.fourth;
                int trackId = trackEntry2.id;
                boolean applied = false;
                // A released controller is never touched. applied stays false, so neither callback
                // runs.
                if (flag) {
                    if (!vlcController.released) {
                        vlcController.logEvent(vlcController.sessionId(), "track_audio", "user", "id=" + trackId);
                        Object result;
                        // Any throwable from the player is caught and wrapped as a Failure. It
                        // then counts as not applied instead of propagating to the caller.
                        try {
                            result = vlcController.playerFor(vlcController.sessionId()).setAudioTrack(trackId);
                        } catch (Throwable th) {
                            result = new Failure(th);
                        }
                        // A Failure maps to false. Otherwise the player's own Boolean decides
                        // whether the track counts as applied.
                        applied = (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
                    }
                } else if (!vlcController.released) {
                    vlcController.logEvent(vlcController.sessionId(), "track_subtitle", "user", "id=" + trackId);
                    Object result;
                    try {
                        result = vlcController.playerFor(vlcController.sessionId()).setSpuTrack(trackId);
                    } catch (Throwable th) {
                        result = new Failure(th);
                    }
                    applied = (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
                }
                // The subtitle callback is optional and runs only after a successful subtitle
                // choice, always before onApplied. Audio choices skip it.
                if (applied && !flag && onSubtitleSelected != null) {
                    onSubtitleSelected.invoke(Boolean.TRUE);
                }
                // onApplied runs after any successful audio or subtitle change and is never called
                // on failure or after release.
                if (applied) {
                    onApplied.run();
                }
                return Unit.INSTANCE;
        }
    }
}
