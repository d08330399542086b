/*
 * Supports choosing the video player engine: localized titles and dialog texts picked by the
 * current AppLocale language ordinal, fixed colour constants, and the stored engine choice.
 * saveEngineChoice and savedEngine share one SharedPreferences file and key and store the enum
 * constant's name, so what one writes the other parses back. The two composable entry points only
 * forward to PlayerEngineDialogs.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.ColorKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class PlayerEngineUi {
    /**
     * Compose Color values built from packed ARGB longs, fixed at class load and shared by all
     * callers.
     */
    public static final long colorCyan = ColorKt.Color(4280411862L);
    public static final long colorSubtitle = ColorKt.Color(4287536038L);
    public static final long colorAccent = ColorKt.Color(4279970355L);
    public static final long colorBackground = ColorKt.Color(4278916122L);
    public static final long colorHighlight = ColorKt.Color(4281722252L);

    public static String localizedOptionsTitle() {
        // Language ordinals 2 to 7 each pick a translated title, for example 3 gives the Spanish
        // one; any other ordinal falls back to English, so reordering the language enum changes
        // the text shown.
        int i = AppLocale.getCurrentLanguage().ordinal();
        if (i == 2) return "Lecteur vidéo";
        if (i == 3) return "Reproductor de vídeo";
        if (i == 4) return "Lettore video";
        if (i == 5) return "Leitor de vídeo";
        if (i == 6) return "Videoplayer";
        if (i == 7) return "Video oynatıcı";
        return "Video player";
    }

    /**
     * Labels depend on VideoPlayerEngine ordinals, so reordering the enum changes them. Any ordinal
     * above 1 goes to ErrorReporter.unreachable and, if that returns, yields null.
     */
    public static String engineLabel(VideoPlayerEngine engine) {
        // Only ordinals 0 and 1 have a label; any other ordinal throws
        // NoWhenBranchMatchedException.
        int i = engine.ordinal();
        if (i == 0) return "ExoPlayer";
        if (i == 1) return "VLC";
        throw new NoWhenBranchMatchedException();
    }

    public static void saveEngineChoice(Context context, MutableState state, VideoPlayerEngine engine) {
        // Returns before writing when the choice is unchanged, so reselecting the current engine
        // writes nothing.
        if (state.getValue() == engine) return;
        // State is set before the write so the UI shows the new choice without waiting for
        // storage.
        state.setValue(engine);
        // apply() commits asynchronously in private mode (0); the stored name must stay a
        // VideoPlayerEngine constant name for savedEngine to parse it back.
        context.getApplicationContext().getSharedPreferences("vegeta_video_player_preferences_v1", 0).edit().putString("video_player_engine", engine.name()).apply();
    }

    /**
     * Forwards title, subtitle, selected and onClick to PlayerEngineDialogs.EngineOptionRow,
     * passing 0 in place of changedFlags.
     */
    public static void engineOptionRow(int changedFlags, Composer cp, Function0<Unit> onClick, String title, String subtitle, boolean selected) {
        // The row, the size-24 ring with its size-12 dot when selected, and the title/subtitle
        // column are Compose layouts (PlayerEngineDialogs.kt).
        PlayerEngineDialogs.EngineOptionRow(title, subtitle, selected, onClick, cp, 0);
    }

    /**
     * Forwards onDismiss to PlayerEngineDialogs.EngineInfoDialog with 0 in place of changedFlags.
     */
    public static void engineInfoDialog(Function0<Unit> onDismiss, Composer cp, int changedFlags) {
        // The dialog (PlayerEngineDialogs.kt) shows engineInfo() texts and the savedEngine choice,
        // read once per context, and saves a new choice with saveEngineChoice.
        PlayerEngineDialogs.EngineInfoDialog(onDismiss, cp, 0);
    }

    /** The dialog's texts in the AppLocale language. */
    public static EngineInfo engineInfo() {
        EngineInfo info;
        // Uses the same ordinal-to-language mapping as localizedOptionsTitle, and each case passes
        // six texts in the same order, the first equal to that method's title, so a new language
        // needs a case in both methods.
        switch (AppLocale.getCurrentLanguage().ordinal()) {
            case 2:
                info = new EngineInfo("Lecteur vidéo", "Choisissez le moteur utilisé pour la TV, les films, les séries et le replay", "Lecteur Android historique de Nimbus Play.", "Lecteur VLC intégré dans Nimbus Play, utile pour certains appareils et formats capricieux.", "Le choix est mémorisé et s'applique à la prochaine vidéo ouverte.", "Fermer");
                break;
            case 3:
                info = new EngineInfo("Reproductor de vídeo", "Elige el motor para TV, películas, series y replay", "Reproductor Android histórico de Nimbus Play.", "Reproductor VLC integrado, útil para algunos dispositivos y formatos difíciles.", "La elección se guarda y se aplica al próximo vídeo que abras.", "Cerrar");
                break;
            case 4:
                info = new EngineInfo("Lettore video", "Scegli il motore per TV, film, serie e replay", "Lettore Android storico di Nimbus Play.", "Lettore VLC integrato, utile con alcuni dispositivi e formati difficili.", "La scelta viene salvata e si applica al prossimo video aperto.", "Chiudi");
                break;
            case 5:
                info = new EngineInfo("Leitor de vídeo", "Escolha o motor para TV, filmes, séries e replay", "Leitor Android histórico da Nimbus Play.", "Leitor VLC integrado, útil para alguns dispositivos e formatos difíceis.", "A escolha fica guardada e aplica-se ao próximo vídeo aberto.", "Fechar");
                break;
            case 6:
                info = new EngineInfo("Videoplayer", "Wählen Sie die Engine für TV, Filme, Serien und Wiederholungen", "Der ursprüngliche Android-Player von Nimbus Play.", "Integrierter VLC-Player, hilfreich bei manchen problematischen Geräten und Formaten.", "Die Auswahl wird gespeichert und gilt für das nächste geöffnete Video.", "Schließen");
                break;
            case 7:
                info = new EngineInfo("Video oynatıcı", "TV, film, dizi ve tekrar oynatma için motoru seçin", "Nimbus Play'in orijinal Android oynatıcısı.", "Bazı sorunlu cihaz ve biçimler için yararlı dahili VLC oynatıcı.", "Seçiminiz kaydedilir ve sonraki açtığınız video için geçerli olur.", "Kapat");
                break;
            default:
                info = new EngineInfo("Video player", "Choose the engine used for TV, movies, series and replay", "Nimbus Play's original Android player.", "Built-in VLC player, useful for some difficult devices and formats.", "The choice is saved and applies to the next video you open.", "Close");
                break;
        }
        return info;
    }

    /**
     * The engine the user chose, read from the same file and key that saveEngineChoice writes; a
     * missing key yields "MEDIA3". The player screen reads it when a video opens.
     */
    public static VideoPlayerEngine savedEngine(Context context) {
        // The MEDIA3 default applies only when the key is absent; a stored name that no longer
        // matches a constant still reaches valueOf.
        String string = context.getApplicationContext().getSharedPreferences("vegeta_video_player_preferences_v1", 0).getString("video_player_engine", "MEDIA3");
        Object parsed;
        try {
            // A null string is replaced before valueOf, so it fails like any other unknown name.
            parsed = VideoPlayerEngine.valueOf(string == null ? "" : string);
        } catch (Throwable e) {
            // Any Throwable is wrapped as a Kotlin Result failure, so a bad stored name never
            // escapes this method as an exception.
            parsed = kotlin.ResultKt.createFailure(e);
        }
        // Unknown stored values fall back to MEDIA3.
        return (VideoPlayerEngine) (parsed instanceof kotlin.Result.Failure ? VideoPlayerEngine.MEDIA3 : parsed);
    }
}
