package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.MediaPlayer;

public abstract class TrackSelectionKt {

    public static final long dimmedColor = fv1.e(4280411862L);
    public static final long unselectedColor = fv1.e(4287536038L);
    public static final long selectedColor = fv1.e(4281722252L);

    /**
     * Bit pairs are 4/2 for label, 32/16 for selected and 256/128 for onClick. The body runs
     * unless the masked value is 146 (2 | 16 | 128) with bit 0 clear.
     */
    public static final void TrackRow(final String label, final boolean selected, final yg1 onClick, pe0 $composer, final int $changed) {
        ve0 composer = (ve0) $composer;
        composer.d0(1161648725);
        int dirty = $changed | (composer.f(label) ? 4 : 2) | (composer.g(selected) ? 32 : 16) | (composer.h(onClick) ? 256 : 128);
        if (composer.S(dirty & 1, (dirty & 0x93) != 146)) {
            qr2 base = qr2.g;
            tr2 clipped = ug2.v(u42.G(h74.d(base, 1.0F), 14.0F, 6.0F, null, composer, 438, 60), nt3.b(14.0F));
            long rowBackground = fv1.e(4278916122L);
            pn1 rectangle = fv1.t;
            tr2 background = rq4.o(clipped, rowBackground, rectangle);
            long accent = selectedColor;
            // The outer border uses accent at 0.72 when selected and a fixed dim color otherwise,
            // and the whole row is clickable through onClick.
            tr2 rowModifier = ug2.U(gv1.x(c8.r(background, 1.0F, selected ? bb0.c(0.72F, accent) : fv1.e(4279970355L), nt3.b(14.0F)), false, null,
                    null, onClick, 15), 14.0F, 13.0F);
            ss centerVertically = p5.r;
            vt3 rowPolicy = ut3.a(ug2.a, centerVertically, composer, 48);
            int rowHash = Long.hashCode(composer.T);
            a73 rowLocals = composer.l();
            tr2 rowNodeModifier = ug2.R(composer, rowModifier);
            le0.b.getClass();
            yy1 nodeFactory = ke0.b;
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            we setPolicy = ke0.e;
            u42.v(composer, setPolicy, rowPolicy);
            we setLocals = ke0.d;
            u42.v(composer, setLocals, rowLocals);
            Integer rowHashValue = rowHash;
            we setHash = ke0.f;
            u42.n(composer, rowHashValue, setHash);
            e8 applyHash = ke0.g;
            u42.s(composer, applyHash);
            we setModifier = ke0.c;
            u42.v(composer, setModifier, rowNodeModifier);
            tr2 indicatorSize = h74.j(base, 22.0F);
            long ringColor;
            if (selected) {
                ringColor = accent;
            } else {
                ringColor = unselectedColor;
            }
            mt3 circle = nt3.a;
            tr2 ring = c8.r(indicatorSize, 2.0F, ringColor, circle);
            hh2 boxPolicy = ku.d(p5.l, false);
            int boxHash = Long.hashCode(composer.T);
            a73 boxLocals = composer.l();
            tr2 boxModifier = ug2.R(composer, ring);
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            u42.v(composer, setPolicy, boxPolicy);
            u42.v(composer, setLocals, boxLocals);
            ea4.t(boxHash, composer, setHash, composer, applyHash);
            u42.v(composer, setModifier, boxModifier);
            // Filled dot inside the ring marks the selected track
            if (selected) {
                // The two branches use different group keys, so switching selection replaces the
                // dot group instead of reusing it.
                composer.b0(-1265947245);
                ku.a(rq4.o(ug2.v(h74.j(base, 10.0F), circle), accent, rectangle), composer, 0);
            } else {
                composer.b0(-1274108553);
            }
            // p(false) closes the branch group, and the following p(true) closes the ring box. The
            // last p(true) in the body closes the row.
            composer.p(false);
            composer.p(true);
            long labelColor = bb0.c;
            long labelSize = u42.l(14);
            vb1 bold = vb1.m;
            nk4.b(label, ug2.X(base, 12.0F, 0.0F, 0.0F, 0.0F, 14), labelColor, labelSize, bold, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty & 0xe | 0x1861b0, 0, 262056);
            composer.p(true);
        } else {
            composer.V();
        }
        mn3 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new wz3(label, selected, onClick, $changed, 1);
        }
    }

    public static final void TrackSelectionSheet(final PlayerController player, final boolean isAudio, final boolean multiSelectionEnabled, ah1 onDismiss, yg1 content, pe0 $composer, int $changed, int $default) {
        // When the current-track query throws, -1 is used as the current id. Any listed track
        // whose id is -1 is then marked selected.
        Object defaultTrackId = -1;
        ve0 composer = (ve0) $composer;
        composer.d0(-1754724035);
        int dirty = (composer.h(player) ? 4 : 2) | $changed;
        int onDismissDefaulted = $default & 8;
        ah1 dismissHandler;
        // A defaulted onDismiss is marked with 0xc00 instead of being compared, and inside the
        // body it becomes null.
        if (onDismissDefaulted != 0) {
            dirty |= 0xc00;
            dismissHandler = onDismiss;
        } else if (($changed & 0xc00) == 0) {
            dismissHandler = onDismiss;
            dirty |= composer.h(onDismiss) ? 2048 : 1024;
        } else {
            dismissHandler = onDismiss;
        }
        int dirtyAll = dirty | (composer.h(content) ? 16384 : 8192);
        if (composer.S(dirtyAll & 1, (dirtyAll & 0x2493) != 9362)) {
            Object tracksResult = null;
            if (onDismissDefaulted != 0) {
                dismissHandler = null;
            }
            boolean tracksDisabled = player.tracksDisabled;
            List tracks = u01.g;
            Object fallback = tracks;
            ArrayList<TrackOption> options;
            // Track lists fall back to an empty list when the player cannot report them
            if (isAudio) {
                if (!tracksDisabled) {
                    // Any Throwable from reading the current track or the list, including one from
                    // a missing player, ends in the fallback list instead of propagating.
                    MediaPlayer mediaPlayer = player.getMediaPlayer(player.getActiveIndex());
                    Object currentResult;
                    try {
                        currentResult = mediaPlayer.getAudioTrack();
                    } catch (Throwable e) {
                        currentResult = new bs3(e);
                    }
                    int currentId = ((Number) (!(currentResult instanceof bs3) ? currentResult : defaultTrackId)).intValue();
                    try {
                        MediaPlayer.TrackDescription[] audioTracks = mediaPlayer.getAudioTracks();
                        // A null array from the player also keeps the fallback. A null track name
                        // is shown as an empty string.
                        if (audioTracks != null) {
                            options = new ArrayList<>(audioTracks.length);
                            tracksResult = options;
                            for (MediaPlayer.TrackDescription description : audioTracks) {
                                int id = description.id;
                                String name = description.name;
                                options.add(new TrackOption(id, name == null ? "" : name, id == currentId));
                            }
                        }
                        if (tracksResult == null) {
                            tracksResult = tracks;
                        }
                    } catch (Throwable e) {
                        tracksResult = new bs3(e);
                    }
                    if (!(tracksResult instanceof bs3)) {
                        fallback = tracksResult;
                    }
                    tracks = (List) fallback;
                    fallback = tracks;
                }
            } else if (!tracksDisabled) {
                // This is the subtitle path. It mirrors the audio path but queries the SPU current
                // track and list.
                MediaPlayer mediaPlayer = player.getMediaPlayer(player.getActiveIndex());
                Object currentResult;
                try {
                    currentResult = mediaPlayer.getSpuTrack();
                } catch (Throwable e) {
                    currentResult = new bs3(e);
                }
                int currentId = ((Number) (!(currentResult instanceof bs3) ? currentResult : defaultTrackId)).intValue();
                try {
                    MediaPlayer.TrackDescription[] spuTracks = mediaPlayer.getSpuTracks();
                    if (spuTracks != null) {
                        options = new ArrayList<>(spuTracks.length);
                        tracksResult = options;
                        for (MediaPlayer.TrackDescription description : spuTracks) {
                            int id = description.id;
                            String name = description.name;
                            options.add(new TrackOption(id, name == null ? "" : name, id == currentId));
                        }
                    }
                    if (tracksResult == null) {
                        tracksResult = tracks;
                    }
                } catch (Throwable e) {
                    tracksResult = new bs3(e);
                }
                if (!(tracksResult instanceof bs3)) {
                    fallback = tracksResult;
                }
                tracks = (List) fallback;
                fallback = tracks;
            }
            // These switches use the same AppLocale ordinal mapping as the security warning, with
            // English as the default.
            String sheetTitle = switch (AppLocale.current().ordinal()) {
                case 2 -> isAudio ? "Langue audio" : "Sous-titres";
                case 3 -> isAudio ? "Idioma de audio" : "Subtítulos";
                case 4 -> isAudio ? "Lingua audio" : "Sottotitoli";
                case 5 -> isAudio ? "Idioma do áudio" : "Legendas";
                case 6 -> isAudio ? "Audiosprache" : "Untertitel";
                case 7 -> isAudio ? "Ses dili" : "Altyazılar";
                default -> isAudio ? "Audio language" : "Subtitles";
            };
            String offLabel = switch (AppLocale.current().ordinal()) {
                case 2 -> "Désactivés";
                case 3 -> "Desactivados";
                case 4 -> "Disattivati";
                case 5 -> "Desativadas";
                case 6 -> "Aus";
                case 7 -> "Kapalı";
                default -> "Off";
            };
            String emptyMessage = switch (AppLocale.current().ordinal()) {
                case 2 -> isAudio ? "Aucune autre piste audio disponible." : "Aucun sous-titre disponible.";
                case 3 -> isAudio ? "No hay otra pista de audio disponible." : "No hay subtítulos disponibles.";
                case 4 -> isAudio ? "Nessun'altra traccia audio disponibile." : "Nessun sottotitolo disponibile.";
                case 5 -> isAudio ? "Nenhuma outra faixa de áudio disponível." : "Nenhuma legenda disponível.";
                case 6 -> isAudio ? "Keine weitere Audiospur verfügbar." : "Keine Untertitel verfügbar.";
                case 7 -> isAudio ? "Başka ses parçası mevcut değil." : "Altyazı mevcut değil.";
                default -> isAudio ? "No other audio track available." : "No subtitles available.";
            };
            String closeLabel = switch (AppLocale.current().ordinal()) {
                case 2 -> "Fermer";
                case 3 -> "Cerrar";
                case 4 -> "Chiudi";
                case 5 -> "Fechar";
                case 6 -> "Schließen";
                case 7 -> "Kapat";
                default -> "Close";
            };
            // content's bit pair at 16384/8192 is shifted to slot 0 of z43.i, where content is
            // also the first argument.
            z43.i(content, null, fv1.H(2132971988, new r05(sheetTitle, multiSelectionEnabled, offLabel, player, dismissHandler, content, tracks, emptyMessage, isAudio, closeLabel, 0), composer), composer,
                    dirtyAll >> 12 & 0xe | 0x180, 2);
        } else {
            composer.V();
        }
        mn3 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new t80(player, isAudio, multiSelectionEnabled, dismissHandler, content, $changed, $default);
        }
    }
}
