/*
 * Supplies the app's user-facing text in seven languages and tracks which language is in use. A
 * static table maps each string key to a per-language map built by createTranslations. translate
 * looks up a key and picks the text for getCurrentLanguage. It falls back to English, then to
 * capitalize(key). The chosen language lives in selectedLanguage, a Compose snapshot state, so
 * composables that call translate during composition recompose when it changes. initLanguage loads
 * the saved choice once at startup and setLanguage persists and applies a new one; both use the
 * same preference file, key and initialized flag.
 */
package unnamed;

import android.content.ContextWrapper;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * Holds only static members, and being abstract it cannot be instantiated. Every caller therefore
 * goes through the static methods and shares one selectedLanguage and one translation table. Both
 * are built when the class is first loaded. That first load evaluates the whole table below,
 * calling createTranslations once per key before any method here can run.
 */
public abstract class AppLocale {

    /**
     * Holds the user's explicit choice, AUTO until initLanguage or setLanguage replaces it. As a
     * Compose MutableState, reading getValue inside a composition registers that composition as a
     * reader, and setValue schedules it to recompose. translate reads it through
     * getCurrentLanguage, which is how on-screen text switches language without a restart. Under
     * the structural equality policy, setting a value equal to the current one is not a change, so
     * picking the same language again triggers no recomposition. Because the type is raw, callers
     * must cast getValue to Language.
     */
    public static final MutableState selectedLanguage = SnapshotStateKt.mutableStateOf(Language.AUTO, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Maps each string key to a map from Language to text, for example "exit_yes" to ENGLISH "Yes"
     * and FRENCH "Oui". Every row goes through createTranslations, so each inner map has the seven
     * concrete languages as keys and no AUTO entry; that is why translate must resolve AUTO to a
     * concrete language first. Kotlin's mapOf keeps insertion order, and if a key were listed
     * twice the later row would replace the earlier one, so a new key must differ from all
     * existing ones. Keys missing from the table are shown as capitalize(key) rather than causing
     * an error.
     */
    public static final Map translations = MapsKt.mapOf(
            TuplesKt.to("exit_confirmation", createTranslations("Do you really want to quit the application?", "Voulez-vous vraiment quitter l’application ?", "¿Seguro que quieres salir de la aplicación?", "Vuoi davvero uscire dall’applicazione?", "Tem a certeza de que quer sair da aplicação?", "Möchten Sie die App wirklich beenden?", "Uygulamadan gerçekten çıkmak istiyor musunuz?")),
            TuplesKt.to("exit_yes", createTranslations("Yes", "Oui", "Sí", "Sì", "Sim", "Ja", "Evet")),
            TuplesKt.to("exit_no", createTranslations("No", "Non", "No", "No", "Não", "Nein", "Hayır")),
            TuplesKt.to("display_mode_title", createTranslations("Display mode", "Mode d’affichage", "Modo de visualización", "Modalità di visualizzazione", "Modo de visualização", "Anzeigemodus", "Görünüm modu")),
            TuplesKt.to("display_mode_subtitle", createTranslations("Choose the interface for your device. The home screen will reload when you apply a change.", "Choisissez l’interface de votre appareil. L’accueil se recharge après validation.", "Elige la interfaz de tu dispositivo. El inicio se recarga al aplicar el cambio.", "Scegli l’interfaccia del dispositivo. La schermata iniziale si ricarica dopo la conferma.", "Escolha a interface do dispositivo. O ecrã inicial recarrega ao aplicar a alteração.", "Wählen Sie die Oberfläche Ihres Geräts. Nach dem Übernehmen wird der Startbildschirm neu geladen.", "Cihazınızın arayüzünü seçin. Değişikliği uyguladığınızda ana ekran yeniden yüklenir.")),
            TuplesKt.to("display_mode_tv", createTranslations("TV mode", "Mode TV", "Modo TV", "Modalità TV", "Modo TV", "TV-Modus", "TV modu")),
            TuplesKt.to("display_mode_mobile", createTranslations("Mobile mode", "Mode mobile", "Modo móvil", "Modalità mobile", "Modo móvel", "Mobilmodus", "Mobil mod")),
            TuplesKt.to("display_mode_apply", createTranslations("Apply", "Appliquer", "Aplicar", "Applica", "Aplicar", "Übernehmen", "Uygula")),
            TuplesKt.to("language", createTranslations("Language", "Langue", "Idioma", "Lingua", "Idioma", "Sprache", "Dil")),
            TuplesKt.to("language_subtitle", createTranslations("Choose the language used by Vegeta TV", "Choisissez la langue de Vegeta TV", "Elige el idioma de Vegeta TV", "Scegli la lingua di Vegeta TV", "Escolha o idioma do Vegeta TV", "Wählen Sie die Sprache von Vegeta TV", "Vegeta TV'nin dilini seçin")),
            TuplesKt.to("automatic", createTranslations("Automatic", "Automatique", "Automático", "Automatico", "Automático", "Automatisch", "Otomatik")),
            TuplesKt.to("close", createTranslations("Close", "Fermer", "Cerrar", "Chiudi", "Fechar", "Schließen", "Kapat")),
            TuplesKt.to("home", createTranslations("Home", "Accueil", "Inicio", "Home", "Início", "Startseite", "Ana sayfa")),
            TuplesKt.to("live", createTranslations("Live", "Direct", "En directo", "Diretta", "Ao vivo", "Live", "Canlı")),
            TuplesKt.to("catalog", createTranslations("Catalogue", "Catalogue", "Catálogo", "Catalogo", "Catálogo", "Katalog", "Katalog")),
            TuplesKt.to("favorites", createTranslations("Favorites", "Favoris", "Favoritos", "Preferiti", "Favoritos", "Favoriten", "Favoriler")),
            TuplesKt.to("more", createTranslations("More", "Plus", "Más", "Altro", "Mais", "Mehr", "Daha fazla")),
            TuplesKt.to("more_subtitle", createTranslations("All your access in one place", "Tous vos accès, au même endroit", "Todos tus accesos en un solo lugar", "Tutti i tuoi accessi in un unico posto", "Todos os seus acessos num só lugar", "Alle Bereiche an einem Ort", "Tüm erişimleriniz tek bir yerde")),
            TuplesKt.to("discover_section", createTranslations("Discover", "À découvrir", "Descubrir", "Da scoprire", "Descobrir", "Entdecken", "Keşfet")),
            TuplesKt.to("my_sources", createTranslations("My sources", "Mes sources", "Mis fuentes", "Le mie fonti", "As minhas fontes", "Meine Quellen", "Kaynaklarım")),
            TuplesKt.to("application", createTranslations("Application", "Application", "Aplicación", "Applicazione", "Aplicação", "App", "Uygulama")),
            TuplesKt.to("settings", createTranslations("Settings", "Réglages", "Ajustes", "Impostazioni", "Definições", "Einstellungen", "Ayarlar")),
            TuplesKt.to("change_server", createTranslations("Change server", "Changer de serveur", "Cambiar de servidor", "Cambia server", "Mudar de servidor", "Server wechseln", "Sunucu değiştir")),
            TuplesKt.to("my_m3u_lists", createTranslations("My M3U lists", "Mes listes M3U", "Mis listas M3U", "Le mie liste M3U", "As minhas listas M3U", "Meine M3U-Listen", "M3U listelerim")),
            TuplesKt.to("connected_users", createTranslations("users connected", "utilisateurs connectés", "usuarios conectados", "utenti connessi", "utilizadores ligados", "verbundene Nutzer", "bağlı kullanıcı")),
            TuplesKt.to("football", createTranslations("Football", "Football", "Fútbol", "Calcio", "Futebol", "Fußball", "Futbol")),
            TuplesKt.to("football_title", createTranslations("Football matches", "Matchs de football", "Partidos de fútbol", "Partite di calcio", "Jogos de futebol", "Fußballspiele", "Futbol maçları")),
            TuplesKt.to("football_subtitle", createTranslations("Live, upcoming matches and recent results", "Direct, prochains matchs et résultats récents", "En directo, próximos partidos y resultados recientes", "Diretta, prossime partite e risultati recenti", "Ao vivo, próximos jogos e resultados recentes", "Live-Spiele, kommende Spiele und aktuelle Ergebnisse", "Canlı ve yaklaşan maçlar, son sonuçlar")),
            TuplesKt.to("football_live", createTranslations("LIVE", "EN DIRECT", "EN DIRECTO", "DIRETTA", "AO VIVO", "LIVE", "CANLI")),
            TuplesKt.to("football_upcoming", createTranslations("UPCOMING", "À VENIR", "PRÓXIMOS", "PROSSIMI", "PRÓXIMOS", "BEVORSTEHEND", "YAKLAŞAN")),
            TuplesKt.to("football_finished", createTranslations("FINISHED", "TERMINÉS", "FINALIZADOS", "TERMINATI", "FINALIZADOS", "BEENDET", "TAMAMLANDI")),
            TuplesKt.to("football_competitions", createTranslations("Competitions", "Compétitions", "Competiciones", "Competizioni", "Competições", "Wettbewerbe", "Turnuvalar")),
            TuplesKt.to("football_all_competitions", createTranslations("All competitions", "Toutes les compétitions", "Todas las competiciones", "Tutte le competizioni", "Todas as competições", "Alle Wettbewerbe", "Tüm turnuvalar")),
            TuplesKt.to("football_choose_competitions", createTranslations("Choose competitions", "Choisir les compétitions", "Elegir competiciones", "Scegli le competizioni", "Escolher competições", "Wettbewerbe auswählen", "Turnuvaları seç")),
            TuplesKt.to("football_competitions_hint", createTranslations("Select one or more competitions", "Sélectionnez une ou plusieurs compétitions", "Selecciona una o varias competiciones", "Seleziona una o più competizioni", "Selecione uma ou mais competições", "Wählen Sie einen oder mehrere Wettbewerbe", "Bir veya daha fazla turnuva seçin")),
            TuplesKt.to("football_all", createTranslations("All", "Toutes", "Todas", "Tutte", "Todas", "Alle", "Tümü")),
            TuplesKt.to("football_no_matches", createTranslations("No matches in this section.", "Aucun match dans cette section.", "No hay partidos en esta sección.", "Nessuna partita in questa sezione.", "Nenhum jogo nesta seção.", "Keine Spiele in diesem Bereich.", "Bu bölümde maç yok.")),
            TuplesKt.to("football_tv_available", createTranslations("TV available — press OK on the match", "TV disponible — OK sur le match", "TV disponible — pulsa OK en el partido", "TV disponibile — premi OK sulla partita", "TV disponível — pressione OK no jogo", "TV verfügbar – beim Spiel OK drücken", "TV mevcut — maç üzerinde OK tuşuna basın")),
            TuplesKt.to("football_channels_title", createTranslations("TV channels", "Chaînes TV", "Canales TV", "Canali TV", "Canais TV", "TV-Sender", "TV kanalları")),
            TuplesKt.to("football_channels_subtitle", createTranslations("Choose a channel to start playback", "Choisissez une chaîne pour lancer la lecture", "Elige un canal para iniciar la reproducción", "Scegli un canale per avviare la riproduzione", "Escolha um canal para iniciar a reprodução", "Wählen Sie einen Sender zum Abspielen", "Oynatmak için bir kanal seçin")),
            TuplesKt.to("football_no_channels", createTranslations("No TV channel found for this match.", "Aucune chaîne TV trouvée pour ce match.", "No se encontró ningún canal para este partido.", "Nessun canale TV trovato per questa partita.", "Nenhum canal de TV encontrado para este jogo.", "Kein TV-Sender für dieses Spiel gefunden.", "Bu maç için TV kanalı bulunamadı.")),
            TuplesKt.to("football_channel_not_found", createTranslations("This channel could not be found on the integrated servers.", "Cette chaîne est introuvable sur les serveurs intégrés.", "No se pudo encontrar este canal en los servidores integrados.", "Questo canale non è stato trovato sui server integrati.", "Este canal não foi encontrado nos servidores integrados.", "Dieser Sender wurde auf den integrierten Servern nicht gefunden.", "Bu kanal entegre sunucularda bulunamadı.")),
            TuplesKt.to("football_loading", createTranslations("Loading football matches…", "Chargement des matchs de football…", "Cargando partidos de fútbol…", "Caricamento partite di calcio…", "Carregando jogos de futebol…", "Fußballspiele werden geladen…", "Futbol maçları yükleniyor…")),
            TuplesKt.to("football_loading_channels", createTranslations("Finding TV channels…", "Recherche des chaînes TV…", "Buscando canales TV…", "Ricerca dei canali TV…", "Procurando canais de TV…", "TV-Sender werden gesucht…", "TV kanalları aranıyor…")),
            TuplesKt.to("football_report_title", createTranslations("Which match is on this channel?", "Quel match est diffusé sur cette chaîne ?", "¿Qué partido se emite en este canal?", "Quale partita viene trasmessa su questo canale?", "Que jogo está a ser transmitido neste canal?", "Welches Spiel läuft auf diesem Sender?", "Bu kanalda hangi maç yayınlanıyor?")),
            TuplesKt.to("football_report_share_link", createTranslations("Share this channel’s link", "Partager le lien de cette chaîne", "Compartir el enlace de este canal", "Condividi il link di questo canale", "Partilhar o link deste canal", "Link dieses Senders teilen", "Bu kanalın bağlantısını paylaş")),
            TuplesKt.to("football_report_share_description", createTranslations("Other users will be able to watch this channel using your link.", "Les autres utilisateurs pourront lire cette chaîne avec votre lien.", "Otros usuarios podrán ver este canal con tu enlace.", "Gli altri utenti potranno guardare questo canale usando il tuo link.", "Outros utilizadores poderão ver este canal com o seu link.", "Andere Nutzer können diesen Sender über Ihren Link ansehen.", "Diğer kullanıcılar bağlantınızla bu kanalı izleyebilir.")),
            TuplesKt.to("football_report_no_live", createTranslations("No matches are currently live.", "Aucun match n’est actuellement en direct.", "No hay partidos en directo en este momento.", "Al momento non ci sono partite in diretta.", "Não há jogos em direto neste momento.", "Derzeit laufen keine Spiele live.", "Şu anda canlı maç yok.")),
            TuplesKt.to("football_report_saving", createTranslations("Saving…", "Enregistrement…", "Guardando…", "Salvataggio…", "A guardar…", "Wird gespeichert…", "Kaydediliyor…")),
            TuplesKt.to("football_report_action", createTranslations("Report a match on this channel", "Signaler un match sur cette chaîne", "Indicar un partido en este canal", "Segnala una partita su questo canale", "Indicar um jogo neste canal", "Spiel auf diesem Sender melden", "Bu kanaldaki maçı bildir")),
            TuplesKt.to("football_report_added", createTranslations("Channel added for this match", "Chaîne ajoutée pour ce match", "Canal añadido para este partido", "Canale aggiunto per questa partita", "Canal adicionado para este jogo", "Sender für dieses Spiel hinzugefügt", "Bu maç için kanal eklendi")),
            TuplesKt.to("football_report_auth", createTranslations("Session expired. Sign in again to report a channel.", "Session expirée. Reconnectez-vous pour signaler une chaîne.", "La sesión ha caducado. Vuelve a iniciar sesión para indicar un canal.", "Sessione scaduta. Accedi di nuovo per segnalare un canale.", "A sessão expirou. Inicie sessão novamente para indicar um canal.", "Sitzung abgelaufen. Melden Sie sich erneut an, um einen Sender zu melden.", "Oturum süresi doldu. Kanal bildirmek için tekrar giriş yapın.")),
            TuplesKt.to("football_report_ended", createTranslations("This match has just ended. Reporting is no longer available.", "Ce match vient de se terminer. Le signalement n’est plus disponible.", "Este partido acaba de terminar. Ya no se pueden indicar canales.", "Questa partita è appena terminata. Non è più possibile segnalare canali.", "Este jogo acabou de terminar. Já não é possível indicar canais.", "Dieses Spiel ist gerade beendet worden. Meldungen sind nicht mehr möglich.", "Bu maç sona erdi. Artık bildirim yapılamaz.")),
            TuplesKt.to("football_report_rate_limited", createTranslations("Too many reports in a short time. Try again later.", "Trop de signalements en peu de temps. Réessayez plus tard.", "Demasiados avisos en poco tiempo. Inténtalo más tarde.", "Troppe segnalazioni in poco tempo. Riprova più tardi.", "Demasiadas indicações em pouco tempo. Tente novamente mais tarde.", "Zu viele Meldungen in kurzer Zeit. Versuchen Sie es später erneut.", "Kısa sürede çok fazla bildirim. Daha sonra tekrar deneyin.")),
            TuplesKt.to("football_report_hidden", createTranslations("This suggestion was hidden by community moderation.", "Cette proposition a été masquée par la modération communautaire.", "La moderación de la comunidad ha ocultado esta propuesta.", "Questa proposta è stata nascosta dalla moderazione della community.", "Esta proposta foi ocultada pela moderação da comunidade.", "Dieser Vorschlag wurde von der Community-Moderation ausgeblendet.", "Bu öneri topluluk moderasyonu tarafından gizlendi.")),
            TuplesKt.to("football_report_failed", createTranslations("Unable to save the report. Try again.", "Impossible d’enregistrer le signalement. Réessayez.", "No se ha podido guardar el aviso. Inténtalo de nuevo.", "Impossibile salvare la segnalazione. Riprova.", "Não foi possível guardar a indicação. Tente novamente.", "Meldung konnte nicht gespeichert werden. Versuchen Sie es erneut.", "Bildirim kaydedilemedi. Tekrar deneyin.")),
            TuplesKt.to("football_report_half_time", createTranslations("Half-time", "Mi-temps", "Descanso", "Intervallo", "Intervalo", "Halbzeit", "Devre arası")),
            TuplesKt.to("football_report_extra_time", createTranslations("Extra time", "Prolongation", "Prórroga", "Tempi supplementari", "Prolongamento", "Verlängerung", "Uzatma")),
            TuplesKt.to("football_report_penalties", createTranslations("Penalty shootout", "Tirs au but", "Tanda de penaltis", "Calci di rigore", "Desempate por penáltis", "Elfmeterschießen", "Penaltı atışları")),
            TuplesKt.to("football_report_live", createTranslations("Live", "En direct", "En directo", "In diretta", "Em direto", "Live", "Canlı")),
            TuplesKt.to("football_community_network_error", createTranslations("Network error", "Erreur réseau", "Error de red", "Errore di rete", "Erro de rede", "Netzwerkfehler", "Ağ hatası")),
            TuplesKt.to("football_community_server_error", createTranslations("Server error", "Erreur serveur", "Error del servidor", "Errore del server", "Erro do servidor", "Serverfehler", "Sunucu hatası")),
            TuplesKt.to("football_community_invalid_response", createTranslations("Invalid community response", "Réponse communautaire invalide", "Respuesta de la comunidad no válida", "Risposta della community non valida", "Resposta da comunidade inválida", "Ungültige Community-Antwort", "Geçersiz topluluk yanıtı")),
            TuplesKt.to("football_report_invalid_selection", createTranslations("Invalid match or channel", "Match ou chaîne invalide", "Partido o canal no válido", "Partita o canale non valido", "Jogo ou canal inválido", "Ungültiges Spiel oder ungültiger Sender", "Geçersiz maç veya kanal")),
            TuplesKt.to("football_share_unavailable", createTranslations("Playback link unavailable for this channel.", "Lien de lecture indisponible pour cette chaîne.", "Enlace de reproducción no disponible para este canal.", "Link di riproduzione non disponibile per questo canale.", "Link de reprodução indisponível para este canal.", "Wiedergabelink für diesen Sender nicht verfügbar.", "Bu kanalın oynatma bağlantısı mevcut değil.")),
            TuplesKt.to("football_share_too_long", createTranslations("This playback link is too long to share.", "Ce lien de lecture est trop long pour être partagé.", "Este enlace de reproducción es demasiado largo para compartirlo.", "Questo link di riproduzione è troppo lungo per essere condiviso.", "Este link de reprodução é demasiado longo para ser partilhado.", "Dieser Wiedergabelink ist zum Teilen zu lang.", "Bu oynatma bağlantısı paylaşmak için çok uzun.")),
            TuplesKt.to("football_share_characters", createTranslations("This playback link contains unsupported characters.", "Ce lien de lecture contient des caractères non pris en charge.", "Este enlace de reproducción contiene caracteres no admitidos.", "Questo link di riproduzione contiene caratteri non supportati.", "Este link de reprodução contém caracteres não suportados.", "Dieser Wiedergabelink enthält nicht unterstützte Zeichen.", "Bu oynatma bağlantısı desteklenmeyen karakterler içeriyor.")),
            TuplesKt.to("football_share_headers", createTranslations("This channel requires playback headers that this player version cannot share safely.", "Cette chaîne nécessite des en-têtes de lecture que cette version du player ne peut pas partager en sécurité.", "Este canal requiere cabeceras de reproducción que esta versión del reproductor no puede compartir de forma segura.", "Questo canale richiede intestazioni di riproduzione che questa versione del player non può condividere in modo sicuro.", "Este canal requer cabeçalhos de reprodução que esta versão do leitor não pode partilhar em segurança.", "Dieser Sender benötigt Wiedergabe-Header, die diese Player-Version nicht sicher teilen kann.", "Bu kanal, oynatıcının bu sürümünün güvenle paylaşamadığı oynatma başlıkları gerektiriyor.")),
            TuplesKt.to("football_share_invalid", createTranslations("Invalid playback link.", "Lien de lecture invalide.", "Enlace de reproducción no válido.", "Link di riproduzione non valido.", "Link de reprodução inválido.", "Ungültiger Wiedergabelink.", "Geçersiz oynatma bağlantısı.")),
            TuplesKt.to("football_share_http_only", createTranslations("Only HTTP or HTTPS links can be shared.", "Seuls les liens HTTP ou HTTPS peuvent être partagés.", "Solo se pueden compartir enlaces HTTP o HTTPS.", "È possibile condividere solo link HTTP o HTTPS.", "Só podem ser partilhados links HTTP ou HTTPS.", "Nur HTTP- oder HTTPS-Links können geteilt werden.", "Yalnızca HTTP veya HTTPS bağlantıları paylaşılabilir.")),
            TuplesKt.to("football_share_server_unsupported", createTranslations("The community server does not support shared links yet.", "Le serveur communautaire ne prend pas encore en charge les liens partagés.", "El servidor de la comunidad aún no admite enlaces compartidos.", "Il server della community non supporta ancora i link condivisi.", "O servidor da comunidade ainda não suporta links partilhados.", "Der Community-Server unterstützt geteilte Links noch nicht.", "Topluluk sunucusu henüz paylaşılan bağlantıları desteklemiyor.")),
            TuplesKt.to("football_mode_manual", createTranslations("Manual", "Manuel", "Manual", "Manuale", "Manual", "Manuell", "Manuel")),
            TuplesKt.to("football_automatic_refresh_failed", createTranslations("Unable to refresh automatic channels.", "Impossible d’actualiser les chaînes automatiques.", "No se han podido actualizar los canales automáticos.", "Impossibile aggiornare i canali automatici.", "Não foi possível atualizar os canais automáticos.", "Automatische Sender konnten nicht aktualisiert werden.", "Otomatik kanallar yenilenemedi.")),
            TuplesKt.to("football_reports_loading", createTranslations("Loading community reports…", "Chargement des signalements…", "Cargando avisos de la comunidad…", "Caricamento delle segnalazioni…", "A carregar indicações da comunidade…", "Community-Meldungen werden geladen…", "Topluluk bildirimleri yükleniyor…")),
            TuplesKt.to("football_reports_empty", createTranslations("No channels reported for this match. You can add one from the Live TV player.", "Aucune chaîne signalée pour ce match. Vous pouvez en ajouter une depuis le player Live TV.", "No hay canales indicados para este partido. Puedes añadir uno desde el reproductor de TV en directo.", "Nessun canale segnalato per questa partita. Puoi aggiungerne uno dal player della TV in diretta.", "Não há canais indicados para este jogo. Pode adicionar um no leitor de TV em direto.", "Keine Sender für dieses Spiel gemeldet. Sie können einen im Live-TV-Player hinzufügen.", "Bu maç için kanal bildirilmedi. Canlı TV oynatıcısından bir kanal ekleyebilirsiniz.")),
            TuplesKt.to("football_shared_auth", createTranslations("Session expired. Sign in again to play this shared link.", "Session expirée. Reconnectez-vous pour lire ce lien partagé.", "La sesión ha caducado. Vuelve a iniciar sesión para reproducir este enlace compartido.", "Sessione scaduta. Accedi di nuovo per riprodurre questo link condiviso.", "A sessão expirou. Inicie sessão novamente para reproduzir este link partilhado.", "Sitzung abgelaufen. Melden Sie sich erneut an, um diesen Link abzuspielen.", "Oturum süresi doldu. Bu bağlantıyı oynatmak için tekrar giriş yapın.")),
            TuplesKt.to("football_shared_ended", createTranslations("This match is no longer live. This shared link is no longer available.", "Ce match n’est plus en direct. Ce lien partagé n’est plus disponible.", "Este partido ya no está en directo. Este enlace compartido ya no está disponible.", "Questa partita non è più in diretta. Questo link condiviso non è più disponibile.", "Este jogo já não está em direto. Este link partilhado já não está disponível.", "Dieses Spiel läuft nicht mehr live. Der geteilte Link ist nicht mehr verfügbar.", "Bu maç artık canlı değil. Paylaşılan bağlantı artık kullanılamıyor.")),
            TuplesKt.to("football_shared_hidden", createTranslations("This suggestion was hidden and its link is no longer accessible.", "Cette proposition a été masquée et son lien n’est plus accessible.", "Esta propuesta se ha ocultado y su enlace ya no es accesible.", "Questa proposta è stata nascosta e il suo link non è più accessibile.", "Esta proposta foi ocultada e o seu link já não está acessível.", "Dieser Vorschlag wurde ausgeblendet und sein Link ist nicht mehr zugänglich.", "Bu öneri gizlendi ve bağlantısına artık erişilemiyor.")),
            TuplesKt.to("football_shared_rate_limited", createTranslations("Too many playback requests. Try again in a moment.", "Trop de demandes de lecture. Réessayez dans quelques instants.", "Demasiadas solicitudes de reproducción. Inténtalo de nuevo en unos instantes.", "Troppe richieste di riproduzione. Riprova tra qualche istante.", "Demasiados pedidos de reprodução. Tente novamente dentro de instantes.", "Zu viele Wiedergabeanfragen. Versuchen Sie es gleich erneut.", "Çok fazla oynatma isteği. Biraz sonra tekrar deneyin.")),
            TuplesKt.to("football_shared_failed", createTranslations("Unable to retrieve this shared link.", "Impossible de récupérer ce lien partagé.", "No se ha podido obtener este enlace compartido.", "Impossibile recuperare questo link condiviso.", "Não foi possível obter este link partilhado.", "Der geteilte Link konnte nicht abgerufen werden.", "Paylaşılan bağlantı alınamadı.")),
            TuplesKt.to("football_search_and_play", createTranslations("Find and play this channel", "Rechercher et lire cette chaîne", "Buscar y reproducir este canal", "Cerca e riproduci questo canale", "Procurar e reproduzir este canal", "Sender suchen und abspielen", "Bu kanalı bul ve oynat")),
            TuplesKt.to("football_play_channel", createTranslations("Play this channel", "Lire cette chaîne", "Reproducir este canal", "Riproduci questo canale", "Reproduzir este canal", "Diesen Sender abspielen", "Bu kanalı oynat")),
            TuplesKt.to("football_community_shared_link", createTranslations("Link shared by the community", "Lien partagé par la communauté", "Enlace compartido por la comunidad", "Link condiviso dalla community", "Link partilhado pela comunidade", "Von der Community geteilter Link", "Topluluk tarafından paylaşılan bağlantı")),
            TuplesKt.to("football_community_reported", createTranslations("Reported by the community", "Signalée par la communauté", "Indicada por la comunidad", "Segnalato dalla community", "Indicado pela comunidade", "Von der Community gemeldet", "Topluluk tarafından bildirildi")),
            TuplesKt.to("football_channel_searching", createTranslations("Finding the channel on the server…", "Recherche de la chaîne sur le serveur…", "Buscando el canal en el servidor…", "Ricerca del canale sul server…", "A procurar o canal no servidor…", "Sender wird auf dem Server gesucht…", "Kanal sunucuda aranıyor…")),
            TuplesKt.to("football_channel_retry", createTranslations("Channel unavailable. Select to try again.", "Chaîne indisponible. Cliquez pour réessayer.", "Canal no disponible. Selecciona para reintentar.", "Canale non disponibile. Seleziona per riprovare.", "Canal indisponível. Selecione para tentar novamente.", "Sender nicht verfügbar. Zum erneuten Versuch auswählen.", "Kanal kullanılamıyor. Tekrar denemek için seçin.")),
            TuplesKt.to("football_channel_missing_sources", createTranslations("Channel unavailable in your sources", "Chaîne indisponible dans vos sources", "Canal no disponible en tus fuentes", "Canale non disponibile nelle tue fonti", "Canal indisponível nas suas fontes", "Sender in Ihren Quellen nicht verfügbar", "Kanal kaynaklarınızda mevcut değil")),
            TuplesKt.to("football_vote_like", createTranslations("Like", "J’aime", "Me gusta", "Mi piace", "Gosto", "Gefällt mir", "Beğen")),
            TuplesKt.to("football_vote_dislike", createTranslations("Dislike", "Je n’aime pas", "No me gusta", "Non mi piace", "Não gosto", "Gefällt mir nicht", "Beğenme")),
            TuplesKt.to("football_playback_vote_question", createTranslations("Is this channel showing the match?", "Est-ce que cette chaîne transmet le match ?", "¿Este canal está emitiendo el partido?", "Questo canale sta trasmettendo la partita?", "Este canal está a transmitir o jogo?", "Zeigt dieser Sender das Spiel?", "Bu kanal maçı yayınlıyor mu?")),
            TuplesKt.to("football_playback_vote_thanks", createTranslations("Thank you for your feedback!", "Merci pour votre avis !", "¡Gracias por tu opinión!", "Grazie per il tuo parere!", "Obrigado pela sua opinião!", "Vielen Dank für Ihre Rückmeldung!", "Geri bildiriminiz için teşekkürler!")),
            TuplesKt.to("football_playback_vote_sending", createTranslations("Sending…", "Envoi…", "Enviando…", "Invio…", "A enviar…", "Wird gesendet…", "Gönderiliyor…")),
            TuplesKt.to("football_playback_vote_network", createTranslations("Network error. Try again.", "Erreur réseau. Réessayez.", "Error de red. Inténtalo de nuevo.", "Errore di rete. Riprova.", "Erro de rede. Tente novamente.", "Netzwerkfehler. Versuchen Sie es erneut.", "Ağ hatası. Tekrar deneyin.")),
            TuplesKt.to("football_playback_vote_auth", createTranslations("The server could not identify your connection.", "Le serveur n’a pas pu identifier votre connexion.", "El servidor no ha podido identificar tu conexión.", "Il server non ha potuto identificare la tua connessione.", "O servidor não conseguiu identificar a sua ligação.", "Der Server konnte Ihre Verbindung nicht identifizieren.", "Sunucu bağlantınızı tanımlayamadı.")),
            TuplesKt.to("football_playback_vote_ended", createTranslations("This match has ended. Voting is closed.", "Ce match est terminé. Les votes sont fermés.", "Este partido ha terminado. La votación está cerrada.", "Questa partita è terminata. Le votazioni sono chiuse.", "Este jogo terminou. A votação está encerrada.", "Dieses Spiel ist beendet. Die Abstimmung ist geschlossen.", "Bu maç sona erdi. Oylama kapandı.")),
            TuplesKt.to("football_playback_vote_rate_limited", createTranslations("Too many votes. Try again later.", "Trop de votes. Réessayez plus tard.", "Demasiados votos. Inténtalo más tarde.", "Troppi voti. Riprova più tardi.", "Demasiados votos. Tente novamente mais tarde.", "Zu viele Stimmen. Versuchen Sie es später erneut.", "Çok fazla oy. Daha sonra tekrar deneyin.")),
            TuplesKt.to("football_playback_vote_hidden", createTranslations("This suggestion is no longer available.", "Cette proposition n’est plus disponible.", "Esta propuesta ya no está disponible.", "Questa proposta non è più disponibile.", "Esta proposta já não está disponível.", "Dieser Vorschlag ist nicht mehr verfügbar.", "Bu öneri artık mevcut değil.")),
            TuplesKt.to("football_playback_vote_failed", createTranslations("Your vote was not saved. Try again.", "Le vote n’a pas été enregistré. Réessayez.", "No se ha guardado tu voto. Inténtalo de nuevo.", "Il voto non è stato salvato. Riprova.", "O voto não foi guardado. Tente novamente.", "Ihre Stimme wurde nicht gespeichert. Versuchen Sie es erneut.", "Oyunuz kaydedilemedi. Tekrar deneyin.")),
            TuplesKt.to("football_channel_score", createTranslations("Score", "Score", "Puntuación", "Punteggio", "Pontuação", "Bewertung", "Puan")),
            TuplesKt.to("football_community_top", createTranslations("COMMUNITY TOP 3", "TOP 3 DE LA COMMUNAUTÉ", "TOP 3 DE LA COMUNIDAD", "TOP 3 DELLA COMMUNITY", "TOP 3 DA COMUNIDADE", "COMMUNITY-TOP 3", "TOPLULUK İLK 3")),
            TuplesKt.to("football_vote_thanks", createTranslations("Thanks — your recommendation was counted.", "Merci — votre recommandation a été comptée.", "Gracias — tu recomendación ha sido contabilizada.", "Grazie — il tuo consiglio è stato registrato.", "Obrigado — a sua recomendação foi contabilizada.", "Danke – Ihre Empfehlung wurde gezählt.", "Teşekkürler — öneriniz sayıldı.")),
            TuplesKt.to("football_vote_already_registered", createTranslations("You already recommended this channel.", "Vous avez déjà recommandé cette chaîne.", "Ya has recomendado este canal.", "Hai già consigliato questo canale.", "Já recomendou este canal.", "Sie haben diesen Sender bereits empfohlen.", "Bu kanalı zaten önerdiniz.")),
            TuplesKt.to("football_vote_already_used", createTranslations("You already voted for another channel for this match.", "Vous avez déjà voté pour une autre chaîne pour ce match.", "Ya has votado por otro canal para este partido.", "Hai già votato un altro canale per questa partita.", "Já votou noutro canal para este jogo.", "Sie haben bereits für einen anderen Sender dieses Spiels gestimmt.", "Bu maç için başka bir kanala zaten oy verdiniz.")),
            TuplesKt.to("football_vote_failed", createTranslations("The recommendation could not be sent.", "La recommandation n'a pas pu être envoyée.", "No se pudo enviar la recomendación.", "Impossibile inviare il consiglio.", "Não foi possível enviar a recomendação.", "Die Empfehlung konnte nicht gesendet werden.", "Öneri gönderilemedi.")),
            TuplesKt.to("football_vote_hint_title", createTranslations("Is this channel working well?", "Cette chaîne fonctionne bien ?", "¿Este canal funciona bien?", "Questo canale funziona bene?", "Este canal está a funcionar bem?", "Funktioniert dieser Sender gut?", "Bu kanal düzgün çalışıyor mu?")),
            TuplesKt.to("football_vote_hint_message", createTranslations("If the match is playing well on this channel, press the star. Your recommendation helps it reach the Community Top 3 so other viewers can find a good stream quickly. One recommendation per match.", "Si le match fonctionne bien sur cette chaîne, appuyez sur l’étoile. Votre recommandation l’aide à entrer dans le Top 3 de la communauté afin que les autres trouvent rapidement un bon flux. Une recommandation par match.", "Si el partido se ve bien en este canal, pulsa la estrella. Tu recomendación le ayuda a entrar en el Top 3 de la comunidad para que los demás encuentren rápidamente una buena señal. Una recomendación por partido.", "Se la partita si vede bene su questo canale, premi la stella. Il tuo consiglio lo aiuta a entrare nella Top 3 della community, così gli altri trovano rapidamente un buon flusso. Un consiglio per partita.", "Se o jogo estiver a funcionar bem neste canal, carregue na estrela. A sua recomendação ajuda-o a entrar no Top 3 da comunidade, para que os outros encontrem rapidamente uma boa transmissão. Uma recomendação por jogo.", "Wenn das Spiel auf diesem Sender gut läuft, drücken Sie den Stern. Ihre Empfehlung hilft dem Sender, die Community-Top 3 zu erreichen, damit andere schnell einen guten Stream finden. Eine Empfehlung pro Spiel.", "Maç bu kanalda sorunsuz oynuyorsa yıldıza basın. Öneriniz kanalın topluluk ilk 3 listesine girmesine ve diğer izleyicilerin hızla iyi bir yayın bulmasına yardımcı olur. Maç başına bir öneri.")),
            TuplesKt.to("football_vote_hint_got_it", createTranslations("GOT IT", "COMPRIS", "ENTENDIDO", "CAPITO", "ENTENDI", "VERSTANDEN", "ANLADIM")),
            TuplesKt.to("football_stats_hint_title", createTranslations("Match statistics, just below", "Les statistiques du match, juste en dessous", "Las estadísticas del partido, justo debajo", "Le statistiche della partita, subito sotto", "As estatísticas do jogo, logo abaixo", "Spielstatistiken direkt darunter", "Maç istatistikleri hemen aşağıda")),
            TuplesKt.to("football_stats_hint_message", createTranslations("While watching a football match on TV, move down from the heart or star with your remote. The statistics panel will slide up over the video. Press up to close it.", "Pendant un match de football sur TV, descendez depuis le cœur ou l’étoile avec la télécommande. Le panneau des statistiques remontera sur la vidéo. Appuyez vers le haut pour le fermer.", "Mientras ves un partido de fútbol en TV, baja desde el corazón o la estrella con el mando. El panel de estadísticas subirá sobre el vídeo. Pulsa arriba para cerrarlo.", "Durante una partita di calcio sulla TV, scendi dal cuore o dalla stella con il telecomando. Il pannello delle statistiche salirà sopra il video. Premi su per chiuderlo.", "Durante um jogo de futebol na TV, desça a partir do coração ou da estrela com o comando. O painel de estatísticas subirá sobre o vídeo. Prima para cima para o fechar.", "Wenn Sie ein Fußballspiel am TV ansehen, navigieren Sie mit der Fernbedienung vom Herz oder Stern nach unten. Das Statistikfenster gleitet über das Video. Zum Schließen nach oben drücken.", "TV'de futbol maçı izlerken kumandayla kalp veya yıldızdan aşağı ilerleyin. İstatistik paneli videonun üzerine açılır. Kapatmak için yukarı basın.")),
            TuplesKt.to("football_stats_title", createTranslations("MATCH STATISTICS", "STATISTIQUES DU MATCH", "ESTADÍSTICAS DEL PARTIDO", "STATISTICHE DELLA PARTITA", "ESTATÍSTICAS DO JOGO", "SPIELSTATISTIKEN", "MAÇ İSTATİSTİKLERİ")),
            TuplesKt.to("football_stats_loading", createTranslations("Loading statistics…", "Chargement des statistiques…", "Cargando estadísticas…", "Caricamento statistiche…", "Carregando estatísticas…", "Statistiken werden geladen…", "İstatistikler yükleniyor…")),
            TuplesKt.to("football_stats_unavailable", createTranslations("Statistics are not available for this match yet.", "Les statistiques ne sont pas encore disponibles pour ce match.", "Las estadísticas aún no están disponibles para este partido.", "Le statistiche non sono ancora disponibili per questa partita.", "As estatísticas ainda não estão disponíveis para este jogo.", "Für dieses Spiel sind noch keine Statistiken verfügbar.", "Bu maçın istatistikleri henüz mevcut değil.")),
            TuplesKt.to("football_stats_close_hint", createTranslations("↑  Close statistics", "↑  Fermer les statistiques", "↑  Cerrar estadísticas", "↑  Chiudi statistiche", "↑  Fechar estatísticas", "↑  Statistiken schließen", "↑  İstatistikleri kapat")),
            TuplesKt.to("football_stat_possession", createTranslations("POSSESSION", "POSSESSION", "POSESIÓN", "POSSESSO PALLA", "POSSE DE BOLA", "BALLBESITZ", "TOPA SAHİP OLMA")),
            TuplesKt.to("football_stat_shots", createTranslations("SHOTS", "TIRS", "TIROS", "TIRI", "FINALIZAÇÕES", "SCHÜSSE", "ŞUTLAR")),
            TuplesKt.to("football_stat_shots_on_target", createTranslations("SHOTS ON TARGET", "TIRS CADRÉS", "TIROS A PUERTA", "TIRI IN PORTA", "FINALIZAÇÕES NO ALVO", "SCHÜSSE AUFS TOR", "İSABETLİ ŞUTLAR")),
            TuplesKt.to("football_stat_shots_off_target", createTranslations("SHOTS OFF TARGET", "TIRS NON CADRÉS", "TIROS FUERA", "TIRI FUORI", "FINALIZAÇÕES PARA FORA", "SCHÜSSE NEBEN DAS TOR", "İSABETSİZ ŞUTLAR")),
            TuplesKt.to("football_stat_blocked_shots", createTranslations("BLOCKED SHOTS", "TIRS CONTRÉS", "TIROS BLOQUEADOS", "TIRI BLOCCATI", "FINALIZAÇÕES BLOQUEADAS", "GEBLOCKTE SCHÜSSE", "ENGELLENEN ŞUTLAR")),
            TuplesKt.to("football_stat_shots_inside_box", createTranslations("SHOTS INSIDE BOX", "TIRS DANS LA SURFACE", "TIROS DENTRO DEL ÁREA", "TIRI IN AREA", "FINALIZAÇÕES NA ÁREA", "SCHÜSSE IM STRAFRAUM", "CEZA SAHASI İÇİ ŞUTLAR")),
            TuplesKt.to("football_stat_shots_outside_box", createTranslations("SHOTS OUTSIDE BOX", "TIRS HORS DE LA SURFACE", "TIROS FUERA DEL ÁREA", "TIRI FUORI AREA", "FINALIZAÇÕES FORA DA ÁREA", "SCHÜSSE AUSSERHALB DES STRAFRAUMS", "CEZA SAHASI DIŞI ŞUTLAR")),
            TuplesKt.to("football_stat_expected_goals", createTranslations("EXPECTED GOALS", "BUTS ATTENDUS", "GOLES ESPERADOS", "GOL ATTESI", "GOLS ESPERADOS", "ERWARTETE TORE", "GOL BEKLENTİSİ")),
            TuplesKt.to("football_stat_fouls", createTranslations("FOULS", "FAUTES", "FALTAS", "FALLI", "FALTAS", "FOULS", "FAULLER")),
            TuplesKt.to("football_stat_yellow_cards", createTranslations("YELLOW CARDS", "CARTONS JAUNES", "TARJETAS AMARILLAS", "CARTELLINI GIALLI", "CARTÕES AMARELOS", "GELBE KARTEN", "SARI KARTLAR")),
            TuplesKt.to("football_stat_red_cards", createTranslations("RED CARDS", "CARTONS ROUGES", "TARJETAS ROJAS", "CARTELLINI ROSSI", "CARTÕES VERMELHOS", "ROTE KARTEN", "KIRMIZI KARTLAR")),
            TuplesKt.to("football_stat_passes", createTranslations("PASSES", "PASSES", "PASES", "PASSAGGI", "PASSES", "PÄSSE", "PASLAR")),
            TuplesKt.to("football_stat_accurate_passes", createTranslations("ACCURATE PASSES", "PASSES RÉUSSIES", "PASES ACERTADOS", "PASSAGGI RIUSCITI", "PASSES CERTOS", "ANGEKOMMENE PÄSSE", "İSABETLİ PASLAR")),
            TuplesKt.to("football_stat_total_passes", createTranslations("TOTAL PASSES", "PASSES TOTALES", "PASES TOTALES", "PASSAGGI TOTALI", "PASSES TOTAIS", "PÄSSE GESAMT", "TOPLAM PASLAR")),
            TuplesKt.to("football_stat_corners", createTranslations("CORNER KICKS", "CORNERS", "CÓRNERS", "CALCI D'ANGOLO", "ESCANTEIOS", "ECKBÄLLE", "KORNERLER")),
            TuplesKt.to("football_stat_offsides", createTranslations("OFFSIDES", "HORS-JEU", "FUERA DE JUEGO", "FUORIGIOCO", "IMPEDIMENTOS", "ABSEITS", "OFSAYTLAR")),
            TuplesKt.to("football_stat_saves", createTranslations("SAVES", "ARRÊTS", "PARADAS", "PARATE", "DEFESAS", "PARADEN", "KURTARIŞLAR")),
            TuplesKt.to("football_stat_attacks", createTranslations("ATTACKS", "ATTAQUES", "ATAQUES", "ATTACCHI", "ATAQUES", "ANGRIFFE", "ATAKLAR")),
            TuplesKt.to("football_stat_dangerous_attacks", createTranslations("DANGEROUS ATTACKS", "ATTAQUES DANGEREUSES", "ATAQUES PELIGROSOS", "ATTACCHI PERICOLOSI", "ATAQUES PERIGOSOS", "GEFÄHRLICHE ANGRIFFE", "TEHLİKELİ ATAKLAR")),
            TuplesKt.to("football_stat_assists", createTranslations("GOAL ASSISTS", "PASSES DÉCISIVES", "ASISTENCIAS DE GOL", "ASSIST", "ASSISTÊNCIAS PARA GOL", "TORVORLAGEN", "ASİSTLER")),
            TuplesKt.to("football_resolving", createTranslations("Finding the live stream…", "Recherche du flux en direct…", "Buscando la señal en directo…", "Ricerca del flusso in diretta…", "Procurando o fluxo ao vivo…", "Live-Stream wird gesucht…", "Canlı yayın aranıyor…")),
            TuplesKt.to("football_unavailable", createTranslations("Football data is currently unavailable.", "Les données football sont momentanément indisponibles.", "Los datos de fútbol no están disponibles en este momento.", "I dati calcio non sono momentaneamente disponibili.", "Os dados de futebol estão temporariamente indisponíveis.", "Fußballdaten sind derzeit nicht verfügbar.", "Futbol verileri şu anda mevcut değil.")),
            TuplesKt.to("live_badge", createTranslations("LIVE", "EN DIRECT", "EN DIRECTO", "IN DIRETTA", "AO VIVO", "LIVE", "CANLI")),
            TuplesKt.to("live_tv", createTranslations("Live TV", "Live TV", "TV en vivo", "TV in diretta", "TV ao vivo", "Live-TV", "Canlı TV")),
            TuplesKt.to("replay", createTranslations("Replay", "Replay", "Replay", "Replay", "Replay", "Wiederholung", "Tekrar izle")),
            TuplesKt.to("movies", createTranslations("Movies", "Films", "Películas", "Film", "Filmes", "Filme", "Filmler")),
            TuplesKt.to("series", createTranslations("Series", "Séries", "Series", "Serie", "Séries", "Serien", "Diziler")),
            TuplesKt.to("top_movies_week", createTranslations("Top movies of the week", "Top films de la semaine", "Mejores películas de la semana", "I migliori film della settimana", "Melhores filmes da semana", "Top-Filme der Woche", "Haftanın en iyi filmleri")),
            TuplesKt.to("international_trends", createTranslations("International trends", "Tendances internationales", "Tendencias internacionales", "Tendenze internazionali", "Tendências internacionais", "Internationale Trends", "Uluslararası trendler")),
            TuplesKt.to("top_series_week", createTranslations("Top series of the week", "Top séries de la semaine", "Mejores series de la semana", "Le migliori serie della settimana", "Melhores séries da semana", "Top-Serien der Woche", "Haftanın en iyi dizileri")),
            TuplesKt.to("popular_series", createTranslations("Most popular series", "Les séries les plus populaires", "Las series más populares", "Le serie più popolari", "As séries mais populares", "Beliebteste Serien", "En popüler diziler")),
            TuplesKt.to("new_releases", createTranslations("New releases", "Nouveautés", "Novedades", "Novità", "Novidades", "Neuerscheinungen", "Yeni çıkanlar")),
            TuplesKt.to("movies_to_discover", createTranslations("Movies to discover", "Films à découvrir", "Películas por descubrir", "Film da scoprire", "Filmes para descobrir", "Filme zum Entdecken", "Keşfedilecek filmler")),
            TuplesKt.to("discover", createTranslations("Discover", "Découvrir", "Descubrir", "Scopri", "Descobrir", "Entdecken", "Keşfet")),
            TuplesKt.to("browse", createTranslations("Browse", "Parcourir", "Explorar", "Sfoglia", "Explorar", "Durchsuchen", "Göz at")),
            TuplesKt.to("see_all", createTranslations("SEE ALL", "VOIR TOUT", "VER TODO", "VEDI TUTTO", "VER TUDO", "ALLE ANZEIGEN", "TÜMÜNÜ GÖR")),
            TuplesKt.to("film", createTranslations("Movie", "Film", "Película", "Film", "Filme", "Film", "Film")),
            TuplesKt.to("series_type", createTranslations("Series", "Série", "Serie", "Serie", "Série", "Serie", "Dizi")),
            TuplesKt.to("personal_m3u", createTranslations("Personal M3U", "M3U personnel", "M3U personal", "M3U personale", "M3U pessoal", "Persönliche M3U", "Kişisel M3U")),
            TuplesKt.to("m3u_direct_stream", createTranslations("This content comes directly from your saved M3U playlist.", "Ce contenu provient directement de votre liste M3U enregistrée.", "Este contenido procede directamente de tu lista M3U guardada.", "Questo contenuto proviene direttamente dalla playlist M3U salvata.", "Este conteúdo vem diretamente da sua lista M3U guardada.", "Dieser Inhalt stammt direkt aus Ihrer gespeicherten M3U-Wiedergabeliste.", "Bu içerik doğrudan kayıtlı M3U oynatma listenizden geliyor.")),
            TuplesKt.to("fallback_overview", createTranslations("When his young son disappears, a widower turns to his estranged father, a retired police officer, to uncover the truth.", "Lorsqu'un jeune fils disparaît, un veuf se tourne vers son père avec qui il est brouillé afin de découvrir la vérité.", "Cuando su joven hijo desaparece, un viudo recurre a su padre, con quien está distanciado, para descubrir la verdad.", "Quando il giovane figlio scompare, un vedovo si rivolge al padre con cui è in conflitto per scoprire la verità.", "Quando o seu jovem filho desaparece, um viúvo recorre ao pai, com quem está afastado, para descobrir a verdade.", "Als sein kleiner Sohn verschwindet, wendet sich ein Witwer an seinen entfremdeten Vater, einen pensionierten Polizisten, um die Wahrheit aufzudecken.", "Küçük oğlu kaybolunca dul bir adam gerçeği ortaya çıkarmak için aralarının açık olduğu emekli polis babasına başvurur.")),
            TuplesKt.to("tmdb_unavailable", createTranslations("TMDB unavailable — local content", "TMDB indisponible — affichage local", "TMDB no disponible — contenido local", "TMDB non disponibile — contenuto locale", "TMDB indisponível — conteúdo local", "TMDB nicht verfügbar – lokale Inhalte", "TMDB kullanılamıyor — yerel içerik")),
            TuplesKt.to("catalogue", createTranslations("CATALOGUE", "CATALOGUE", "CATÁLOGO", "CATALOGO", "CATÁLOGO", "KATALOG", "KATALOG")),
            TuplesKt.to("categories", createTranslations("Categories", "Catégories", "Categorías", "Categorie", "Categorias", "Kategorien", "Kategoriler")),
            TuplesKt.to("manage_categories_title", createTranslations("Manage categories", "Gérer les catégories", "Gestionar categorías", "Gestisci categorie", "Gerir categorias", "Kategorien verwalten", "Kategorileri yönet")),
            TuplesKt.to("manage_categories_subtitle", createTranslations("Choose the categories shown on the page and in the side drawer.", "Choisissez les catégories visibles dans la page et dans le tiroir latéral.", "Elige las categorías visibles en la página y en el panel lateral.", "Scegli le categorie visibili nella pagina e nel pannello laterale.", "Escolha as categorias visíveis na página e no painel lateral.", "Wählen Sie die Kategorien für die Seite und das Seitenmenü aus.", "Sayfada ve yan panelde gösterilecek kategorileri seçin.")),
            TuplesKt.to("select_all", createTranslations("Select all", "Tout sélectionner", "Seleccionar todo", "Seleziona tutto", "Selecionar tudo", "Alle auswählen", "Tümünü seç")),
            TuplesKt.to("deselect_all", createTranslations("Deselect all", "Tout désélectionner", "Deseleccionar todo", "Deseleziona tutto", "Desmarcar tudo", "Auswahl aufheben", "Tüm seçimleri kaldır")),
            TuplesKt.to("category_visibility_hint", createTranslations("Disabled categories disappear from the page and the side drawer.", "Les catégories désactivées disparaissent de la page et du tiroir latéral.", "Las categorías desactivadas desaparecen de la página y del panel lateral.", "Le categorie disattivate scompaiono dalla pagina e dal pannello laterale.", "As categorias desativadas desaparecem da página e do painel lateral.", "Deaktivierte Kategorien verschwinden von der Seite und aus dem Seitenmenü.", "Devre dışı kategoriler sayfadan ve yan panelden kaldırılır.")),
            TuplesKt.to("choose_server", createTranslations("Choose a server", "Choisissez un serveur", "Elige un servidor", "Scegli un server", "Escolha um servidor", "Server auswählen", "Sunucu seç")),
            TuplesKt.to("open_servers_select", createTranslations("Open Servers and select one.", "Ouvrez Serveurs puis sélectionnez-en un.", "Abre Servidores y selecciona uno.", "Apri Server e selezionane uno.", "Abra Servidores e selecione um.", "Öffnen Sie „Server“ und wählen Sie einen aus.", "Sunucuları açın ve birini seçin.")),
            TuplesKt.to("no_category_found", createTranslations("No category found.", "Aucune catégorie trouvée.", "No se encontró ninguna categoría.", "Nessuna categoria trovata.", "Nenhuma categoria encontrada.", "Keine Kategorie gefunden.", "Kategori bulunamadı.")),
            TuplesKt.to("load_categories_error", createTranslations("Unable to load categories.", "Impossible de charger les catégories.", "No se pudieron cargar las categorías.", "Impossibile caricare le categorie.", "Não foi possível carregar as categorias.", "Kategorien konnten nicht geladen werden.", "Kategoriler yüklenemedi.")),
            TuplesKt.to("loading_catalog", createTranslations("Loading catalogue…", "Chargement du catalogue…", "Cargando catálogo…", "Caricamento catalogo…", "Carregando catálogo…", "Katalog wird geladen…", "Katalog yükleniyor…")),
            TuplesKt.to("no_category", createTranslations("No category", "Aucune catégorie", "Ninguna categoría", "Nessuna categoria", "Nenhuma categoria", "Keine Kategorie", "Kategori yok")),
            TuplesKt.to("server_no_category", createTranslations("This server has no category for this section.", "Ce serveur ne contient aucune catégorie pour cette section.", "Este servidor no tiene categorías para esta sección.", "Questo server non contiene categorie per questa sezione.", "Este servidor não tem categorias para esta secção.", "Dieser Server hat keine Kategorie für diesen Bereich.", "Bu sunucuda bu bölüm için kategori yok.")),
            TuplesKt.to("load_category_error", createTranslations("Unable to load this category.", "Impossible de charger cette catégorie.", "No se pudo cargar esta categoría.", "Impossibile caricare questa categoria.", "Não foi possível carregar esta categoria.", "Kategorie konnte nicht geladen werden.", "Kategori yüklenemedi.")),
            TuplesKt.to("unavailable", createTranslations("Unavailable", "Indisponible", "No disponible", "Non disponibile", "Indisponível", "Nicht verfügbar", "Kullanılamıyor")),
            TuplesKt.to("unable_to_load", createTranslations("Unable to load", "Impossible de charger", "No se pudo cargar", "Impossibile caricare", "Não foi possível carregar", "Laden fehlgeschlagen", "Yüklenemedi")),
            TuplesKt.to("no_content", createTranslations("No content", "Aucun contenu", "Sin contenido", "Nessun contenuto", "Nenhum conteúdo", "Keine Inhalte", "İçerik yok")),
            TuplesKt.to("category_empty", createTranslations("This category is empty.", "Cette catégorie est vide.", "Esta categoría está vacía.", "Questa categoria è vuota.", "Esta categoria está vazia.", "Diese Kategorie ist leer.", "Bu kategori boş.")),
            TuplesKt.to("opening_live_player", createTranslations("Opening live player…", "Ouverture du direct…", "Abriendo la TV en vivo…", "Apertura della diretta…", "Abrindo a TV ao vivo…", "Live-Player wird geöffnet…", "Canlı oynatıcı açılıyor…")),
            TuplesKt.to("movie_details_error", createTranslations("Unable to load movie details.", "Impossible de charger les informations du film.", "No se pudieron cargar los detalles de la película.", "Impossibile caricare i dettagli del film.", "Não foi possível carregar os detalhes do filme.", "Filmdetails konnten nicht geladen werden.", "Film ayrıntıları yüklenemedi.")),
            TuplesKt.to("loading_movie", createTranslations("Loading movie…", "Chargement du film…", "Cargando película…", "Caricamento film…", "Carregando filme…", "Film wird geladen…", "Film yükleniyor…")),
            TuplesKt.to("series_details_error", createTranslations("Unable to load series details.", "Impossible de charger les informations de la série.", "No se pudieron cargar los detalles de la serie.", "Impossibile caricare i dettagli della serie.", "Não foi possível carregar os detalhes da série.", "Seriendetails konnten nicht geladen werden.", "Dizi ayrıntıları yüklenemedi.")),
            TuplesKt.to("loading_series", createTranslations("Loading series…", "Chargement de la série…", "Cargando serie…", "Caricamento serie…", "Carregando série…", "Serie wird geladen…", "Dizi yükleniyor…")),
            TuplesKt.to("episodes", createTranslations("Episodes", "Épisodes", "Episodios", "Episodi", "Episódios", "Folgen", "Bölümler")),
            TuplesKt.to("play", createTranslations("PLAY", "LIRE", "REPRODUCIR", "RIPRODUCI", "REPRODUZIR", "ABSPIELEN", "OYNAT")),
            TuplesKt.to("external", createTranslations("EXTERNAL", "EXTERNE", "EXTERNO", "ESTERNO", "EXTERNO", "EXTERN", "HARİCİ")),
            TuplesKt.to("summary_unavailable", createTranslations("Summary unavailable.", "Résumé indisponible.", "Sinopsis no disponible.", "Trama non disponibile.", "Sinopse indisponível.", "Zusammenfassung nicht verfügbar.", "Özet mevcut değil.")),
            TuplesKt.to("servers", createTranslations("Servers", "Serveurs", "Servidores", "Server", "Servidores", "Server", "Sunucular")),
            TuplesKt.to("integrated_servers", createTranslations("Integrated servers", "Serveurs intégrés", "Servidores integrados", "Server integrati", "Servidores integrados", "Integrierte Server", "Entegre sunucular")),
            TuplesKt.to("server_auto_sync", createTranslations("Auto sync", "Sync auto", "Sinc. auto", "Sync auto", "Sinc. auto", "Auto-Sync", "Otomatik eşitleme")),
            TuplesKt.to("server_auto_sync_hint", createTranslations("On: other servers may sync automatically. Off: only the selected server syncs.", "Activée : les autres serveurs peuvent se synchroniser. Désactivée : seul le serveur choisi se synchronise.", "Activada: otros servidores pueden sincronizarse automáticamente. Desactivada: solo se sincroniza el servidor elegido.", "Attiva: anche gli altri server possono sincronizzarsi automaticamente. Disattiva: si sincronizza solo il server scelto.", "Ativada: outros servidores podem sincronizar automaticamente. Desativada: apenas o servidor escolhido sincroniza.", "An: Andere Server können automatisch synchronisiert werden. Aus: Nur der gewählte Server wird synchronisiert.", "Açık: Diğer sunucular otomatik eşitlenebilir. Kapalı: Yalnızca seçili sunucu eşitlenir.")),
            TuplesKt.to("server_auto_sync_enabled_notice", createTranslations("Automatic synchronization enabled", "Synchronisation automatique activée", "Sincronización automática activada", "Sincronizzazione automatica attivata", "Sincronização automática ativada", "Automatische Synchronisierung aktiviert", "Otomatik eşitleme etkin")),
            TuplesKt.to("server_auto_sync_disabled_notice", createTranslations("Automatic synchronization disabled · selected server only", "Synchronisation automatique désactivée · serveur choisi uniquement", "Sincronización automática desactivada · solo el servidor elegido", "Sincronizzazione automatica disattivata · solo il server scelto", "Sincronização automática desativada · apenas o servidor escolhido", "Automatische Synchronisierung deaktiviert · nur gewählter Server", "Otomatik eşitleme devre dışı · yalnızca seçili sunucu")),
            TuplesKt.to("loading_servers", createTranslations("Loading servers…", "Chargement des serveurs…", "Cargando servidores…", "Caricamento server…", "Carregando servidores…", "Server werden geladen…", "Sunucular yükleniyor…")),
            TuplesKt.to("load_servers_error", createTranslations("Unable to load servers", "Impossible de charger les serveurs", "No se pueden cargar los servidores", "Impossibile caricare i server", "Não foi possível carregar os servidores", "Server konnten nicht geladen werden", "Sunucular yüklenemedi")),
            TuplesKt.to("no_servers_file", createTranslations("No server found in serveurs.txt.", "Aucun serveur trouvé dans serveurs.txt.", "No se encontró ningún servidor en serveurs.txt.", "Nessun server trovato in serveurs.txt.", "Nenhum servidor encontrado em serveurs.txt.", "Kein Server in serveurs.txt gefunden.", "serveurs.txt dosyasında sunucu bulunamadı.")),
            TuplesKt.to("retry", createTranslations("Retry", "Réessayer", "Reintentar", "Riprova", "Tentar novamente", "Erneut versuchen", "Tekrar dene")),
            TuplesKt.to("no_server_available", createTranslations("No server available.", "Aucun serveur disponible.", "Ningún servidor disponible.", "Nessun server disponibile.", "Nenhum servidor disponível.", "Kein Server verfügbar.", "Kullanılabilir sunucu yok.")),
            TuplesKt.to("active", createTranslations("Active", "Actif", "Activo", "Attivo", "Ativo", "Aktiv", "Etkin")),
            TuplesKt.to("offline", createTranslations("Offline", "Hors ligne", "Sin conexión", "Offline", "Offline", "Offline", "Çevrimdışı")),
            TuplesKt.to("checking", createTranslations("Checking…", "Vérification…", "Comprobando…", "Verifica…", "Verificando…", "Wird geprüft…", "Kontrol ediliyor…")),
            TuplesKt.to("active_upper", createTranslations("ACTIVE", "ACTIF", "ACTIVO", "ATTIVO", "ATIVO", "AKTIV", "ETKİN")),
            TuplesKt.to("server_singular", createTranslations("server", "serveur", "servidor", "server", "servidor", "Server", "sunucu")),
            TuplesKt.to("server_plural", createTranslations("servers", "serveurs", "servidores", "server", "servidores", "Server", "sunucu")),
            TuplesKt.to("back", createTranslations("BACK", "RETOUR", "ATRÁS", "INDIETRO", "VOLTAR", "ZURÜCK", "GERİ")),
            TuplesKt.to("player_channels", createTranslations("CHANNELS", "CHAÎNES", "CANALES", "CANALI", "CANAIS", "SENDER", "KANALLAR")),
            TuplesKt.to("player_channels_loading", createTranslations("Loading channels…", "Chargement des chaînes…", "Cargando canales…", "Caricamento canali…", "Carregando canais…", "Sender werden geladen…", "Kanallar yükleniyor…")),
            TuplesKt.to("player_channels_empty", createTranslations("No channel in this category.", "Aucune chaîne dans cette catégorie.", "No hay canales en esta categoría.", "Nessun canale in questa categoria.", "Nenhum canal nesta categoria.", "Kein Sender in dieser Kategorie.", "Bu kategoride kanal yok.")),
            TuplesKt.to("player_channels_error", createTranslations("Unable to load this category.", "Impossible de charger cette catégorie.", "No se puede cargar esta categoría.", "Impossibile caricare questa categoria.", "Não foi possível carregar esta categoria.", "Kategorie konnte nicht geladen werden.", "Kategori yüklenemedi.")),
            TuplesKt.to("status_playing", createTranslations("Playing", "Lecture", "Reproduciendo", "Riproduzione", "Reproduzindo", "Wiedergabe", "Oynatılıyor")),
            TuplesKt.to("status_ready", createTranslations("Ready", "Prêt", "Listo", "Pronto", "Pronto", "Bereit", "Hazır")),
            TuplesKt.to("status_pause", createTranslations("Paused", "Pause", "Pausa", "Pausa", "Pausa", "Pausiert", "Duraklatıldı")),
            TuplesKt.to("status_loading", createTranslations("Loading…", "Chargement…", "Cargando…", "Caricamento…", "Carregando…", "Wird geladen…", "Yükleniyor…")),
            TuplesKt.to("status_ended", createTranslations("Ended", "Terminé", "Finalizado", "Terminato", "Finalizado", "Beendet", "Sona erdi")),
            TuplesKt.to("status_error", createTranslations("Error", "Erreur", "Error", "Errore", "Erro", "Fehler", "Hata")),
            TuplesKt.to("status_reconnecting", createTranslations("Reconnecting", "Reconnexion", "Reconectando", "Riconnessione", "Reconectando", "Verbindung wird wiederhergestellt", "Yeniden bağlanılıyor")),
            TuplesKt.to("status_reconnect_failed", createTranslations("Reconnection failed", "Reconnexion échouée", "Reconexión fallida", "Riconnessione non riuscita", "Reconexão falhou", "Erneute Verbindung fehlgeschlagen", "Yeniden bağlanılamadı")),
            TuplesKt.to("status_refreshing", createTranslations("Refreshing stream…", "Rafraîchissement du flux…", "Actualizando flujo…", "Aggiornamento flusso…", "Atualizando transmissão…", "Stream wird aktualisiert…", "Yayın yenileniyor…")),
            TuplesKt.to("status_fresh_stream", createTranslations("Playing · fresh stream", "Lecture · flux frais", "Reproduciendo · flujo nuevo", "Riproduzione · flusso aggiornato", "Reproduzindo · transmissão atualizada", "Wiedergabe · neuer Stream", "Oynatılıyor · yeni yayın")),
            TuplesKt.to("standby_ready", createTranslations("B ready", "B prêt", "B listo", "B pronto", "B pronto", "B bereit", "B hazır")),
            TuplesKt.to("standby_preparing", createTranslations("B preparing", "B se prépare", "B preparándose", "B in preparazione", "B preparando", "B wird vorbereitet", "B hazırlanıyor")),
            TuplesKt.to("search", createTranslations("Search", "Rechercher", "Buscar", "Cerca", "Pesquisar", "Suchen", "Ara")),
            TuplesKt.to("cast", createTranslations("Cast", "Caster", "Transmitir", "Trasmetti", "Transmitir", "Übertragen", "Yayınla")),
            TuplesKt.to("cast_unavailable", createTranslations("Cast unavailable", "Diffusion indisponible", "Transmisión no disponible", "Trasmissione non disponibile", "Transmissão indisponível", "Übertragung nicht verfügbar", "Yayınlama kullanılamıyor")),
            TuplesKt.to("code_label", createTranslations("CODE", "CODE", "CÓDIGO", "CODICE", "CÓDIGO", "CODE", "KOD")),
            TuplesKt.to("p2p_notification_title", createTranslations("Vegeta TV P2P sharing", "Partage P2P Vegeta TV", "Compartir P2P de Vegeta TV", "Condivisione P2P Vegeta TV", "Partilha P2P Vegeta TV", "Vegeta TV P2P-Freigabe", "Vegeta TV P2P paylaşımı")),
            TuplesKt.to("p2p_notification_description", createTranslations("Keeps Vegeta TV catalog P2P sharing active in the background.", "Maintient le partage P2P des catalogues Vegeta TV en arrière-plan.", "Mantiene el intercambio P2P de catálogos de Vegeta TV en segundo plano.", "Mantiene attiva la condivisione P2P dei cataloghi Vegeta TV in background.", "Mantém a partilha P2P dos catálogos Vegeta TV ativa em segundo plano.", "Hält die P2P-Katalogfreigabe von Vegeta TV im Hintergrund aktiv.", "Vegeta TV kataloglarının P2P paylaşımını arka planda etkin tutar.")),
            TuplesKt.to("p2p_notification_active", createTranslations("P2P catalog sharing active", "Partage P2P catalogues actif", "Intercambio P2P de catálogos activo", "Condivisione P2P cataloghi attiva", "Partilha P2P de catálogos ativa", "P2P-Katalogfreigabe aktiv", "P2P katalog paylaşımı etkin")),
            TuplesKt.to("dns_notification_description", createTranslations("DNS active for Vegeta TV", "DNS actif pour Vegeta TV", "DNS activo para Vegeta TV", "DNS attivo per Vegeta TV", "DNS ativo para Vegeta TV", "DNS für Vegeta TV aktiv", "Vegeta TV için DNS etkin")),
            TuplesKt.to("settings_info", createTranslations("Information", "Informations", "Información", "Informazioni", "Informações", "Informationen", "Bilgi")),
            TuplesKt.to("settings_help", createTranslations("Help", "Aide", "Ayuda", "Aiuto", "Ajuda", "Hilfe", "Yardım")),
            TuplesKt.to("settings_feedback", createTranslations("Follow us", "Nous suivre", "Síguenos", "Seguici", "Siga-nos", "Follow us", "Follow us")),
            TuplesKt.to("settings_storage", createTranslations("Storage", "Stockage", "Almacenamiento", "Archiviazione", "Armazenamento", "Speicher", "Depolama")),
            TuplesKt.to("language_hint", createTranslations("Choose the app language", "Choisir la langue de l'application", "Elegir el idioma de la aplicación", "Scegli la lingua dell'app", "Escolher o idioma da aplicação", "Choose the app language", "Choose the app language")),
            TuplesKt.to("parental_control", createTranslations("Parental control", "Contrôle parental", "Control parental", "Controllo parentale", "Controle parental", "Jugendschutz", "Ebeveyn denetimi")),
            TuplesKt.to("parental_hint", createTranslations("Hide adult categories with a code", "Masquer les catégories adultes avec un code", "Ocultar categorías para adultos con un código", "Nascondi le categorie per adulti con un codice", "Ocultar categorias adultas com um código", "Hide adult categories with a code", "Hide adult categories with a code")),
            TuplesKt.to("parental_locked", createTranslations("Active • adult categories hidden", "Activé • catégories adultes masquées", "Activado • categorías para adultos ocultas", "Attivo • categorie per adulti nascoste", "Ativo • categorias adultas ocultas", "Active • adult categories hidden", "Active • adult categories hidden")),
            TuplesKt.to("parental_unlocked", createTranslations("Unlocked • adult categories visible", "Déverrouillé • catégories adultes visibles", "Desbloqueado • categorías para adultos visibles", "Sbloccato • categorie per adulti visibili", "Desbloqueado • categorias adultas visíveis", "Unlocked • adult categories visible", "Unlocked • adult categories visible")),
            TuplesKt.to("parental_pin", createTranslations("PIN code", "Code PIN", "Código PIN", "Codice PIN", "Código PIN", "PIN code", "PIN code")),
            TuplesKt.to("parental_pin_confirm", createTranslations("Confirm the PIN", "Confirmer le code", "Confirmar el código", "Conferma il codice", "Confirmar o código", "Confirm the PIN", "Confirm the PIN")),
            TuplesKt.to("parental_pin_too_short", createTranslations("The PIN needs at least 4 digits", "Le code doit comporter au moins 4 chiffres", "El código necesita al menos 4 cifras", "Il codice deve avere almeno 4 cifre", "O código precisa de pelo menos 4 dígitos", "The PIN needs at least 4 digits", "The PIN needs at least 4 digits")),
            TuplesKt.to("parental_pin_mismatch", createTranslations("The two codes differ", "Les deux codes sont différents", "Los dos códigos son distintos", "I due codici sono diversi", "Os dois códigos são diferentes", "The two codes differ", "The two codes differ")),
            TuplesKt.to("parental_pin_error", createTranslations("Wrong PIN", "Code incorrect", "Código incorrecto", "Codice errato", "Código incorreto", "Wrong PIN", "Wrong PIN")),
            TuplesKt.to("parental_save", createTranslations("Save", "Enregistrer", "Guardar", "Salva", "Guardar", "Speichern", "Kaydet")),
            TuplesKt.to("parental_lock", createTranslations("Lock", "Verrouiller", "Bloquear", "Blocca", "Bloquear", "Sperren", "Kilitle")),
            TuplesKt.to("parental_unlock", createTranslations("Unlock", "Déverrouiller", "Desbloquear", "Sblocca", "Desbloquear", "Entsperren", "Kilidi aç")),
            TuplesKt.to("parental_reset", createTranslations("Remove the PIN", "Supprimer le code", "Eliminar el código", "Rimuovi il codice", "Remover o código", "Remove the PIN", "Remove the PIN")),
            TuplesKt.to("parental_reset_done", createTranslations("PIN removed", "Code supprimé", "Código eliminado", "Codice rimosso", "Código removido", "PIN removed", "PIN removed")),
            TuplesKt.to("storage_data", createTranslations("Data", "Données", "Datos", "Dati", "Dados", "Daten", "Veri")),
            TuplesKt.to("storage_cache", createTranslations("Cache", "Cache", "Caché", "Cache", "Cache", "Cache", "Önbellek")),
            TuplesKt.to("storage_device", createTranslations("Device storage", "Stockage de l'appareil", "Almacenamiento del dispositivo", "Memoria dispositivo", "Armazenamento do dispositivo", "Device storage", "Device storage")),
            TuplesKt.to("storage_available", createTranslations("available", "disponibles", "disponibles", "disponibili", "disponíveis", "available", "available")),
            TuplesKt.to("storage_clear_cache", createTranslations("Clear the cache", "Vider le cache", "Vaciar la caché", "Svuota la cache", "Limpar a cache", "Cache leeren", "Önbelleği temizle")),
            TuplesKt.to("storage_freed", createTranslations("Freed", "Libérés", "Liberados", "Liberati", "Libertados", "Freigegeben", "Boşaltıldı")),
            TuplesKt.to("help_text", createTranslations("Open the menu to choose a built-in server, or add your own M3U or Xtream link under My sources. Live, Catalogue and Favourites then show the chosen source; Search looks through every synced source.", "Ouvrez le menu pour choisir un serveur intégré, ou ajoutez votre lien M3U ou Xtream dans Mes sources. Direct, Catalogue et Favoris affichent alors la source choisie ; la recherche parcourt toutes les sources synchronisées.", "Open the menu to choose a built-in server, or add your own M3U or Xtream link under My sources. Live, Catalogue and Favourites then show the chosen source; Search looks through every synced source.", "Open the menu to choose a built-in server, or add your own M3U or Xtream link under My sources. Live, Catalogue and Favourites then show the chosen source; Search looks through every synced source.", "Open the menu to choose a built-in server, or add your own M3U or Xtream link under My sources. Live, Catalogue and Favourites then show the chosen source; Search looks through every synced source.", "Open the menu to choose a built-in server, or add your own M3U or Xtream link under My sources. Live, Catalogue and Favourites then show the chosen source; Search looks through every synced source.", "Open the menu to choose a built-in server, or add your own M3U or Xtream link under My sources. Live, Catalogue and Favourites then show the chosen source; Search looks through every synced source.")),
            TuplesKt.to("feedback_text", createTranslations("Join our Telegram group", "Rejoindre notre groupe Telegram", "Únete a nuestro grupo de Telegram", "Unisciti al nostro gruppo Telegram", "Entre no nosso grupo do Telegram", "Join our Telegram group", "Join our Telegram group")),
            TuplesKt.to("app_version", createTranslations("Version", "Version", "Versión", "Versione", "Versão", "Version", "Sürüm"))
    );
    /**
     * Starts false and is set to true by both initLanguage and setLanguage, but it gates only
     * initLanguage. The saved preference is therefore read at most once per process. After
     * setLanguage, a later initLanguage call returns at once and keeps the value already in
     * selectedLanguage instead of reading storage. It is a plain static field with no
     * synchronization around its reads and writes.
     */
    public static boolean initialized;

    // An explicit choice wins; AUTO follows the device language, falling back to English.
    public static Language getCurrentLanguage() {
        // Any concrete choice, such as FRENCH picked in settings, is returned as is and ignores
        // the device locale. Only AUTO falls through to the locale lookup below. So this method
        // never returns AUTO: the first branch returns a non-AUTO value, and every switch case
        // returns one of the seven concrete languages. translate relies on that, since the inner
        // translation maps have no AUTO key.
        if (selectedLanguage.getValue() != Language.AUTO) {
            // getValue is read a second time here rather than reusing the value compared above,
            // and the raw MutableState type makes the cast to Language necessary. Inside a
            // composition, both reads register the same state as a dependency.
            return (Language) selectedLanguage.getValue();
        }
        // Locale.getDefault is the process-wide default locale, which on Android normally follows
        // the device setting. getLanguage gives only the language part, so an en-US default yields
        // "en" and a pt-BR one yields "pt". Lower-casing with Locale.ROOT makes the result
        // independent of the current locale's case rules. The default locale is not snapshot
        // state, so a device-language change is seen only the next time this method runs, not
        // through a recomposition triggered by the change itself.
        String deviceLanguage = Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT);
        // A switch on a String matches with equals, so only the exact two-letter codes listed are
        // recognized. Region and script never reach it, because getLanguage drops them. Any other
        // language, such as "nl" or "ja", lands in the default branch, as does "en" itself.
        switch (deviceLanguage) {
            // Worked example: a device set to French (Canada) has default locale fr-CA, and
            // getLanguage gives "fr". With AUTO selected, translate("exit_no") then returns "Non".
            case "fr":
                return Language.FRENCH;
            // A Spanish device in any region reports "es" and gets the single Spanish column, for
            // example "Reintentar" for the retry key.
            case "es":
                return Language.SPANISH;
            // Italian devices report "it", and translate("search") then returns "Cerca".
            case "it":
                return Language.ITALIAN;
            // Covers both European and Brazilian Portuguese, since both report "pt". The table has
            // one Portuguese column, so both get the same wording.
            case "pt":
                return Language.PORTUGUESE;
            // Covers German in any region, such as de-AT or de-CH, since only the language part is
            // compared. translate("back") then gives "ZURÜCK".
            case "de":
                return Language.GERMAN;
            // A Turkish device gets the seventh argument of every createTranslations row, for
            // example "Evet" for exit_yes.
            case "tr":
                return Language.TURKISH;
            // English serves every unsupported device language as well as English devices.
            // translate also uses it as its second choice when the resolved language has no entry,
            // so English text is the one column every key relies on.
            default:
                return Language.ENGLISH;
        }
    }

    /**
     * Restores the language saved by setLanguage from the app's private preferences into
     * selectedLanguage. It takes a ContextWrapper but only goes through its application context.
     * Until it runs, selectedLanguage holds AUTO, so text shown earlier follows the device locale
     * even if the user saved another language.
     */
    public static void initLanguage(ContextWrapper context) {
        // Once the language has been loaded or explicitly set, this returns at once. Repeated
        // calls therefore do nothing, and a choice made through setLanguage is not replaced by the
        // stored value.
        if (initialized) {
            return;
        }
        // Reads the same file name and key that setLanguage writes; mode 0 means the file is
        // private to the app. When nothing has been stored yet, getString returns the default
        // "auto". The search below compares that default against each Language code like any other
        // saved string. A value that matches no code ends up as AUTO.
        String saved = context.getApplicationContext()
                .getSharedPreferences("vegeta_language_preferences", 0)
                .getString("selected_language", "auto");
        // Stays null unless a Language whose code equals the saved string is found. Null signals
        // the AUTO fallback below.
        Language language = null;
        // Wraps the enum's values array in a list view and walks it in declaration order. If two
        // constants shared a code, the one declared first would win, because the loop stops at the
        // first match.
        Iterator iterator = Arrays.asList(Language.values()).iterator();
        // This loop exits only through one of its two breaks: after a match, or once the iterator
        // is exhausted with nothing found.
        while (true) {
            if (iterator.hasNext()) {
                // next returns Object because the iterator is raw. Each element is a Language and
                // is cast where it is used.
                Object candidate = iterator.next();
                // The comparison is exact and case-sensitive, and is called on the constant's
                // code. setLanguage stores language.code itself, so values written by this class
                // match. Any other string falls through to AUTO.
                if (((Language) candidate).code.equals(saved)) {
                    language = (Language) candidate;
                    break;
                }
            } else {
                // Reached when every constant has been checked without a match; language is still
                // null here.
                break;
            }
        }
        // Missing or unrecognized saved values resolve to AUTO, so a bad preference falls back to
        // the device locale instead of throwing.
        if (language == null) {
            language = Language.AUTO;
        }
        // Publishing through the snapshot state makes any composition already reading
        // selectedLanguage recompose with the restored language. If the restored value equals the
        // current one, the structural policy treats it as unchanged and nothing recomposes.
        selectedLanguage.setValue(language);
        // Set after the value is published, so any later call returns at the guard above.
        // setLanguage sets this flag as well.
        initialized = true;
    }

    /**
     * Keeps the user's choice in the same preference initLanguage reads, and applies it at once:
     * every translate call made after this (each recomposition) uses the new language.
     */
    public static void setLanguage(android.content.Context context, Language language) {
        // Persists the Language's code, the string initLanguage matches on the next start. apply
        // updates the in-memory preferences immediately and writes to disk in the background, so
        // this call does not wait for storage. A read through the same SharedPreferences instance
        // sees the new value right away.
        context.getApplicationContext().getSharedPreferences("vegeta_language_preferences", 0)
                .edit().putString("selected_language", language.code).apply();
        // Updating the state makes the change visible now: compositions that called translate
        // recompose and fetch text in the new language. Passing AUTO here returns control to the
        // device locale, because getCurrentLanguage resolves AUTO on every call.
        selectedLanguage.setValue(language);
        // Marks the language as known, so a later initLanguage does not read storage and replace
        // this in-memory value. The stored value and the state already agree at this point.
        initialized = true;
    }

    // Turns a translation key into readable text: underscores become spaces, first letter upper-cased.
    public static String capitalize(String value) {
        // Underscores are replaced before trimming, so leading and trailing underscores also
        // disappear: "_exit_yes_" becomes " exit yes " and then "exit yes". Inner runs stay as
        // runs of spaces, so "a__b" gives "a  b". Kotlin's trim drops characters at both ends for
        // which Char.isWhitespace is true. value must be non-null, since replace is called on it
        // directly.
        String trimmed = StringsKt.trim((CharSequence) value.replace('_', ' ')).toString();
        // A key made only of underscores and whitespace, such as "__", returns an empty string
        // instead of a label.
        if (StringsKt.isBlank(trimmed)) {
            return "";
        }
        if (trimmed.length() <= 0) {
            return trimmed;
        }
        // The result is the converted first character followed by the unchanged rest of the
        // trimmed string. Only the first character changes case, so "exit yes" becomes "Exit yes",
        // not "Exit Yes".
        StringBuilder prefix = new StringBuilder();
        // charAt(0) reads a single UTF-16 unit. A surrogate is not lower-case, so such a character
        // is copied unchanged and the string stays intact. Every key in the table uses only ASCII
        // letters, digits and underscores.
        char first = trimmed.charAt(0);
        // Only a lower-case first character is converted; digits, upper-case letters and symbols
        // are copied as they are. CharsKt.uppercase returns a String rather than a char because
        // some characters expand, as German sharp s becomes "SS". Locale.ROOT gives the same
        // result on every device; under a Turkish locale, upper-casing 'i' would yield a dotted
        // capital I.
        return prefix.append(Character.isLowerCase(first) ? CharsKt.uppercase(first, Locale.ROOT) : String.valueOf(first)).append(trimmed.substring(1)).toString();
    }

    /**
     * Builds the per-language map for one key. The arguments are positional, in the fixed order
     * English, French, Spanish, Italian, Portuguese, German, Turkish. Swapping two arguments in a
     * table row shows text in the wrong language, and nothing here detects it. AUTO gets no entry;
     * getCurrentLanguage resolves it first.
     */
    public static Map createTranslations(String english, String french, String spanish, String italian,
                                         String portuguese, String german, String turkish) {
        // mapOf with pairs returns a read-only map that keeps insertion order, and each call
        // creates a new map, one per table key. A null string passed here would be stored as a
        // null value. translate handles that like a missing language and falls back to English.
        return MapsKt.mapOf(
                TuplesKt.to(Language.ENGLISH, english),
                TuplesKt.to(Language.FRENCH, french),
                TuplesKt.to(Language.SPANISH, spanish),
                TuplesKt.to(Language.ITALIAN, italian),
                TuplesKt.to(Language.PORTUGUESE, portuguese),
                TuplesKt.to(Language.GERMAN, german),
                TuplesKt.to(Language.TURKISH, turkish)
        );
    }

    // Falls back to English, then to the capitalized key itself.
    public static String translate(String key) {
        // Resolved on every call. In a composition, each translate call therefore reads
        // selectedLanguage and subscribes that composition to language changes. With AUTO it also
        // re-reads the device locale each time. The result is one of the seven concrete languages,
        // never AUTO.
        Language language = getCurrentLanguage();
        // Keys are matched exactly, with no case or whitespace normalization. "Exit_Yes" is not
        // found and is displayed by capitalize as "Exit Yes".
        Map translation = (Map) translations.get(key);
        if (translation == null) {
            // An unknown key is shown as a readable label instead of failing:
            // translate("server_status") returns "Server status" whatever the language. key must
            // be non-null, since capitalize calls replace on it.
            return capitalize(key);
        }
        // Normal path: with AUTO on a Spanish device, language is SPANISH and translate("close")
        // returns "Cerrar".
        String selectedText = (String) translation.get(language);
        // Null here means the inner map has no text for the resolved language. That happens only
        // for a Language outside the seven that createTranslations fills, or for a null value
        // stored in a row.
        if (selectedText == null) {
            // English is the second choice, so any language without its own text shows the English
            // wording.
            selectedText = (String) translation.get(Language.ENGLISH);
            if (selectedText == null) {
                // Reached only when a row has neither the resolved language nor English. The key
                // is then shown as a label, as with an unknown key.
                return capitalize(key);
            }
        }
        // The returned text is non-null on every path, because each branch ends in a string from
        // the table or from capitalize. Callers can use it without null checks.
        return selectedText;
    }
}
