package unnamed;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.ColorKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.videolan.libvlc.MediaPlayer;

/**
 * The VLC engine's audio / subtitle track choice: the active slot's tracks as libVLC lists them,
 * the sheet's texts in the AppLocale language, and applying a choice. The sheet's layout is in
 * VlcTrackDialogs.kt.
 */
public abstract class TrackSelectionKt {

    public static final long dimmedColor = ColorKt.Color(4280411862L);
    public static final long unselectedColor = ColorKt.Color(4287536038L);
    public static final long selectedColor = ColorKt.Color(4281722252L);

    /**
     * A bordered clickable row with a ring (filled when selected) and the label; the selected
     * row's border is the selected color at 0.72.
     */
    public static final void TrackRow(final String label, final boolean selected, final Function0<Unit> onClick, Composer $composer, final int $changed) {
        VlcTrackDialogs.TrackRowLayout(label, selected, onClick, $composer, 0);
    }

    /**
     * The track dialog of the active slot: audio tracks when isAudio, else subtitles with an "Off"
     * row first when showOff. A choice is applied (selectTrack) and the dialog closes; a chosen
     * subtitle also calls onSubtitleSelected, which may be null.
     */
    public static final void TrackSelectionSheet(final VlcController player, final boolean isAudio, final boolean showOff, Function1<Boolean, Unit> onSubtitleSelected, Function0<Unit> onDismissRequest, Composer $composer, int $changed) {
        List<TrackOption> tracks = availableTracks(player, isAudio);
        VlcTrackDialogs.TrackSelectionDialog(
                sheetTitle(isAudio), showOff && !isAudio, offLabel(), !player.hasSubtitles(), tracks, emptyMessage(isAudio), closeLabel(),
                () -> {
                    selectTrack(player, new TrackOption(-1, offLabel(), false), false, null, onDismissRequest);
                    if (onSubtitleSelected != null) {
                        onSubtitleSelected.invoke(Boolean.FALSE);
                    }
                    return Unit.INSTANCE;
                },
                track -> {
                    selectTrack(player, track, isAudio, onSubtitleSelected, onDismissRequest);
                    return Unit.INSTANCE;
                },
                onDismissRequest, $composer, 0);
    }

    /**
     * The active slot's audio (or subtitle) tracks, the current one marked selected. When the
     * current-track query throws, -1 is used as the current id; any track whose id is -1 is then
     * marked selected. A released controller or a player that cannot report them gives none.
     */
    public static List<TrackOption> availableTracks(VlcController player, boolean isAudio) {
        boolean tracksDisabled = player.released;
        List tracks = CollectionsKt.emptyList();
        // Track lists fall back to an empty list when the player cannot report them
        if (!tracksDisabled) {
            tracks = trackList(player.playerFor(player.activeSlot()), isAudio, tracks);
        }
        return (List<TrackOption>) tracks;
    }

    /**
     * One track list of a player: the audio one when isAudio, else the subtitle one (the SPU
     * current track and list), or fallback when it cannot be read.
     */
    private static List trackList(MediaPlayer mediaPlayer, boolean isAudio, List fallback) {
        Object defaultTrackId = -1;
        Object tracksResult = null;
        ArrayList<TrackOption> options;
        // Any Throwable from reading the current track or the list, including one from
        // a missing player, ends in the fallback list instead of propagating.
        Object currentResult;
        try {
            currentResult = isAudio ? mediaPlayer.getAudioTrack() : mediaPlayer.getSpuTrack();
        } catch (Throwable e) {
            currentResult = ResultKt.createFailure(e);
        }
        int currentId = ((Number) (!(currentResult instanceof Result.Failure) ? currentResult : defaultTrackId)).intValue();
        try {
            MediaPlayer.TrackDescription[] descriptions = isAudio ? mediaPlayer.getAudioTracks() : mediaPlayer.getSpuTracks();
            // A null array from the player also keeps the fallback. A null track name
            // is shown as an empty string.
            if (descriptions != null) {
                options = new ArrayList<>(descriptions.length);
                tracksResult = options;
                for (MediaPlayer.TrackDescription description : descriptions) {
                    int id = description.id;
                    String name = description.name;
                    options.add(new TrackOption(id, name == null ? "" : name, id == currentId));
                }
            }
            if (tracksResult == null) {
                tracksResult = fallback;
            }
        } catch (Throwable e) {
            tracksResult = ResultKt.createFailure(e);
        }
        if (!(tracksResult instanceof Result.Failure)) {
            fallback = (List) tracksResult;
        }
        return fallback;
    }

    // These switches use the same AppLocale ordinal mapping as the security warning, with
    // English as the default.
    public static String sheetTitle(boolean isAudio) {
        return switch (AppLocale.getCurrentLanguage().ordinal()) {
            case 2 -> isAudio ? "Langue audio" : "Sous-titres";
            case 3 -> isAudio ? "Idioma de audio" : "Subtítulos";
            case 4 -> isAudio ? "Lingua audio" : "Sottotitoli";
            case 5 -> isAudio ? "Idioma do áudio" : "Legendas";
            case 6 -> isAudio ? "Audiosprache" : "Untertitel";
            case 7 -> isAudio ? "Ses dili" : "Altyazılar";
            default -> isAudio ? "Audio language" : "Subtitles";
        };
    }

    public static String offLabel() {
        return switch (AppLocale.getCurrentLanguage().ordinal()) {
            case 2 -> "Désactivés";
            case 3 -> "Desactivados";
            case 4 -> "Disattivati";
            case 5 -> "Desativadas";
            case 6 -> "Aus";
            case 7 -> "Kapalı";
            default -> "Off";
        };
    }

    public static String emptyMessage(boolean isAudio) {
        return switch (AppLocale.getCurrentLanguage().ordinal()) {
            case 2 -> isAudio ? "Aucune autre piste audio disponible." : "Aucun sous-titre disponible.";
            case 3 -> isAudio ? "No hay otra pista de audio disponible." : "No hay subtítulos disponibles.";
            case 4 -> isAudio ? "Nessun'altra traccia audio disponibile." : "Nessun sottotitolo disponibile.";
            case 5 -> isAudio ? "Nenhuma outra faixa de áudio disponível." : "Nenhuma legenda disponível.";
            case 6 -> isAudio ? "Keine weitere Audiospur verfügbar." : "Keine Untertitel verfügbar.";
            case 7 -> isAudio ? "Başka ses parçası mevcut değil." : "Altyazı mevcut değil.";
            default -> isAudio ? "No other audio track available." : "No subtitles available.";
        };
    }

    public static String closeLabel() {
        return switch (AppLocale.getCurrentLanguage().ordinal()) {
            case 2 -> "Fermer";
            case 3 -> "Cerrar";
            case 4 -> "Chiudi";
            case 5 -> "Fechar";
            case 6 -> "Schließen";
            case 7 -> "Kapat";
            default -> "Close";
        };
    }

    /**
     * Applies a track to the active slot's player: the audio track when isAudio, else the
     * subtitle track. A released controller is left untouched; a throw counts as not applied.
     * onSubtitleSelected runs only on the subtitle path and may be null; onApplied runs after it.
     */
    public static void selectTrack(VlcController vlcController, TrackOption track, boolean isAudio, Function1<Boolean, Unit> onSubtitleSelected, Function0<Unit> onApplied) {
        int trackId = track.id;
        boolean applied = false;
        if (!vlcController.released) {
            vlcController.log(vlcController.activeSlot(), isAudio ? "track_audio" : "track_subtitle", "user", "id=" + trackId);
            Object result;
            try {
                MediaPlayer mediaPlayer = vlcController.playerFor(vlcController.activeSlot());
                result = isAudio ? mediaPlayer.setAudioTrack(trackId) : mediaPlayer.setSpuTrack(trackId);
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            applied = (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
        }
        if (applied && !isAudio && trackId >= 0 && onSubtitleSelected != null) {
            onSubtitleSelected.invoke(Boolean.TRUE);
        }
        if (applied && onApplied != null) {
            onApplied.invoke();
        }
    }
}
