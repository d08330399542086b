/*
 * Supplies the app's on-screen text in five languages and decides which language to show. A static
 * table maps each text key to a small map holding one string per language. translate looks a key
 * up in the language chosen by currentLanguage: an explicit choice kept in languageState wins, and
 * otherwise the device locale decides. A missing key or language falls back first to English, then
 * to a readable label that humanize builds from the key itself. loadSavedLanguage copies the
 * stored choice from shared preferences into languageState, but only while initialized is false;
 * until it runs, languageState holds AUTO, so lookups follow the device locale.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Locale;
import java.util.Map;

/**
 * Every field and method here is static, and the abstract modifier keeps the class from being
 * instantiated directly. Callers use translate for text, currentLanguage for the effective
 * language and loadSavedLanguage at startup. The only shared mutable state is languageState and
 * initialized; the translations table is only read after it is built.
 */
public abstract class LocalizedStrings {

    /**
     * Holds the user's language choice, or AUTO to follow the device. It starts as AUTO, so any
     * translate call made before loadSavedLanguage resolves through the device locale.
     * currentLanguage reads it again on every call, so a new value set here takes effect on the
     * next lookup without rebuilding anything. It is public, so code outside this class can also
     * set it, and loadSavedLanguage overwrites it only on its first run.
     */
    public static final MutableStateValue languageState =
            ObservableFactory.create(AppLanguage.AUTO);

    /**
     * Guards loadSavedLanguage so the preferences are read only while this is false; it becomes
     * true only after languageState has been set. Once it is true, later calls return at once even
     * if the stored preference has changed, so a newly saved choice is not reapplied by calling
     * loadSavedLanguage again unless this flag is cleared first. It is public and not final, so
     * other code can read or reset it.
     */
    public static boolean initialized = false;

    /**
     * Maps each text key to the per-language map built by languageMap; the table is built once,
     * when the class is initialised. Each entry passes exactly five strings, so each key has one
     * string for each of the five languages. A new key must give all five in the order English,
     * French, Spanish, Italian, Portuguese, or the wrong language appears. translate casts each
     * value to Map, so values must stay languageMap results. A misspelt lookup key is not found
     * and shows its humanize label, so looking up "footbal" would display "Footbal".
     */
    public static final Map translations = MapBuilder.build(
            PairFactory.entry("exit_confirmation", LocalizedStrings.languageMap(
                    "Do you really want to quit the application?",
                    "Voulez-vous vraiment quitter l’application ?",
                    "¿Seguro que quieres salir de la aplicación?",
                    "Vuoi davvero uscire dall’applicazione?",
                    "Tem a certeza de que quer sair da aplicação?"
            )),
            PairFactory.entry("exit_yes", LocalizedStrings.languageMap("Yes", "Oui", "Sí", "Sì", "Sim")),
            PairFactory.entry("exit_no", LocalizedStrings.languageMap("No", "Non", "No", "No", "Não")),
            PairFactory.entry("language", LocalizedStrings.languageMap(
                    "Language", "Langue", "Idioma", "Lingua", "Idioma"
            )),
            PairFactory.entry("language_subtitle", LocalizedStrings.languageMap(
                    "Choose the language used by Vegeta TV",
                    "Choisissez la langue de Vegeta TV",
                    "Elige el idioma de Vegeta TV",
                    "Scegli la lingua di Vegeta TV",
                    "Escolha o idioma do Vegeta TV"
            )),
            PairFactory.entry("automatic", LocalizedStrings.languageMap(
                    "Automatic", "Automatique", "Automático", "Automatico", "Automático"
            )),
            PairFactory.entry("close", LocalizedStrings.languageMap(
                    "Close", "Fermer", "Cerrar", "Chiudi", "Fechar"
            )),
            PairFactory.entry("home", LocalizedStrings.languageMap(
                    "Home", "Accueil", "Inicio", "Home", "Início"
            )),
            PairFactory.entry("live", LocalizedStrings.languageMap(
                    "Live", "Direct", "En directo", "Diretta", "Ao vivo"
            )),
            PairFactory.entry("catalog", LocalizedStrings.languageMap(
                    "Catalogue", "Catalogue", "Catálogo", "Catalogo", "Catálogo"
            )),
            PairFactory.entry("favorites", LocalizedStrings.languageMap(
                    "Favorites", "Favoris", "Favoritos", "Preferiti", "Favoritos"
            )),
            PairFactory.entry("more", LocalizedStrings.languageMap(
                    "More", "Plus", "Más", "Altro", "Mais"
            )),
            PairFactory.entry("more_subtitle", LocalizedStrings.languageMap(
                    "All your access in one place",
                    "Tous vos accès, au même endroit",
                    "Todos tus accesos en un solo lugar",
                    "Tutti i tuoi accessi in un unico posto",
                    "Todos os seus acessos num só lugar"
            )),
            PairFactory.entry("discover_section", LocalizedStrings.languageMap(
                    "Discover", "À découvrir", "Descubrir", "Da scoprire", "Descobrir"
            )),
            PairFactory.entry("my_sources", LocalizedStrings.languageMap(
                    "My sources", "Mes sources", "Mis fuentes", "Le mie fonti", "As minhas fontes"
            )),
            PairFactory.entry("application", LocalizedStrings.languageMap(
                    "Application", "Application", "Aplicación", "Applicazione", "Aplicação"
            )),
            PairFactory.entry("settings", LocalizedStrings.languageMap(
                    "Settings", "Réglages", "Ajustes", "Impostazioni", "Definições"
            )),
            PairFactory.entry("change_server", LocalizedStrings.languageMap(
                    "Change server", "Changer de serveur", "Cambiar de servidor", "Cambia server", "Mudar de servidor"
            )),
            PairFactory.entry("my_m3u_lists", LocalizedStrings.languageMap(
                    "My M3U lists", "Mes listes M3U", "Mis listas M3U", "Le mie liste M3U", "As minhas listas M3U"
            )),
            PairFactory.entry("connected_users", LocalizedStrings.languageMap(
                    "users connected", "utilisateurs connectés", "usuarios conectados", "utenti connessi", "utilizadores ligados"
            )),
            PairFactory.entry("football", LocalizedStrings.languageMap(
                    "Football", "Football", "Fútbol", "Calcio", "Futebol"
            )),
            PairFactory.entry("football_title", LocalizedStrings.languageMap(
                    "Football matches",
                    "Matchs de football",
                    "Partidos de fútbol",
                    "Partite di calcio",
                    "Jogos de futebol"
            )),
            PairFactory.entry("football_subtitle", LocalizedStrings.languageMap(
                    "Live, upcoming matches and recent results",
                    "Direct, prochains matchs et résultats récents",
                    "En directo, próximos partidos y resultados recientes",
                    "Diretta, prossime partite e risultati recenti",
                    "Ao vivo, próximos jogos e resultados recentes"
            )),
            PairFactory.entry("football_live", LocalizedStrings.languageMap(
                    "LIVE", "EN DIRECT", "EN DIRECTO", "DIRETTA", "AO VIVO"
            )),
            PairFactory.entry("football_upcoming", LocalizedStrings.languageMap(
                    "UPCOMING", "À VENIR", "PRÓXIMOS", "PROSSIMI", "PRÓXIMOS"
            )),
            PairFactory.entry("football_finished", LocalizedStrings.languageMap(
                    "FINISHED", "TERMINÉS", "FINALIZADOS", "TERMINATI", "FINALIZADOS"
            )),
            PairFactory.entry("football_no_matches", LocalizedStrings.languageMap(
                    "No matches in this section.",
                    "Aucun match dans cette section.",
                    "No hay partidos en esta sección.",
                    "Nessuna partita in questa sezione.",
                    "Nenhum jogo nesta seção."
            )),
            PairFactory.entry("football_tv_available", LocalizedStrings.languageMap(
                    "TV available — press OK on the match",
                    "TV disponible — OK sur le match",
                    "TV disponible — pulsa OK en el partido",
                    "TV disponibile — premi OK sulla partita",
                    "TV disponível — pressione OK no jogo"
            )),
            PairFactory.entry("football_channels_title", LocalizedStrings.languageMap(
                    "TV channels", "Chaînes TV", "Canales TV", "Canali TV", "Canais TV"
            )),
            PairFactory.entry("football_channels_subtitle", LocalizedStrings.languageMap(
                    "Choose a channel to start playback",
                    "Choisissez une chaîne pour lancer la lecture",
                    "Elige un canal para iniciar la reproducción",
                    "Scegli un canale per avviare la riproduzione",
                    "Escolha um canal para iniciar a reprodução"
            )),
            PairFactory.entry("football_no_channels", LocalizedStrings.languageMap(
                    "No TV channel found for this match.",
                    "Aucune chaîne TV trouvée pour ce match.",
                    "No se encontró ningún canal para este partido.",
                    "Nessun canale TV trovato per questa partita.",
                    "Nenhum canal de TV encontrado para este jogo."
            )),
            PairFactory.entry("football_channel_not_found", LocalizedStrings.languageMap(
                    "This channel could not be found on the integrated servers.",
                    "Cette chaîne est introuvable sur les serveurs intégrés.",
                    "No se pudo encontrar este canal en los servidores integrados.",
                    "Questo canale non è stato trovato sui server integrati.",
                    "Este canal não foi encontrado nos servidores integrados."
            )),
            PairFactory.entry("football_loading", LocalizedStrings.languageMap(
                    "Loading football matches…",
                    "Chargement des matchs de football…",
                    "Cargando partidos de fútbol…",
                    "Caricamento partite di calcio…",
                    "Carregando jogos de futebol…"
            )),
            PairFactory.entry("football_loading_channels", LocalizedStrings.languageMap(
                    "Finding TV channels…",
                    "Recherche des chaînes TV…",
                    "Buscando canales TV…",
                    "Ricerca dei canali TV…",
                    "Procurando canais de TV…"
            )),
            PairFactory.entry("football_report_title", LocalizedStrings.languageMap(
                    "Which match is on this channel?",
                    "Quel match est diffusé sur cette chaîne ?",
                    "¿Qué partido se emite en este canal?",
                    "Quale partita viene trasmessa su questo canale?",
                    "Que jogo está a ser transmitido neste canal?"
            )),
            PairFactory.entry("football_report_share_link", LocalizedStrings.languageMap(
                    "Share this channel’s link",
                    "Partager le lien de cette chaîne",
                    "Compartir el enlace de este canal",
                    "Condividi il link di questo canale",
                    "Partilhar o link deste canal"
            )),
            PairFactory.entry("football_report_share_description", LocalizedStrings.languageMap(
                    "Other users will be able to watch this channel using your link.",
                    "Les autres utilisateurs pourront lire cette chaîne avec votre lien.",
                    "Otros usuarios podrán ver este canal con tu enlace.",
                    "Gli altri utenti potranno guardare questo canale usando il tuo link.",
                    "Outros utilizadores poderão ver este canal com o seu link."
            )),
            PairFactory.entry("football_report_no_live", LocalizedStrings.languageMap(
                    "No matches are currently live.",
                    "Aucun match n’est actuellement en direct.",
                    "No hay partidos en directo en este momento.",
                    "Al momento non ci sono partite in diretta.",
                    "Não há jogos em direto neste momento."
            )),
            PairFactory.entry("football_report_saving", LocalizedStrings.languageMap(
                    "Saving…", "Enregistrement…", "Guardando…", "Salvataggio…", "A guardar…"
            )),
            PairFactory.entry("football_report_action", LocalizedStrings.languageMap(
                    "Report a match on this channel",
                    "Signaler un match sur cette chaîne",
                    "Indicar un partido en este canal",
                    "Segnala una partita su questo canale",
                    "Indicar um jogo neste canal"
            )),
            PairFactory.entry("football_report_added", LocalizedStrings.languageMap(
                    "Channel added for this match",
                    "Chaîne ajoutée pour ce match",
                    "Canal añadido para este partido",
                    "Canale aggiunto per questa partita",
                    "Canal adicionado para este jogo"
            )),
            PairFactory.entry("football_report_auth", LocalizedStrings.languageMap(
                    "Session expired. Sign in again to report a channel.",
                    "Session expirée. Reconnectez-vous pour signaler une chaîne.",
                    "La sesión ha caducado. Vuelve a iniciar sesión para indicar un canal.",
                    "Sessione scaduta. Accedi di nuovo per segnalare un canale.",
                    "A sessão expirou. Inicie sessão novamente para indicar um canal."
            )),
            PairFactory.entry("football_report_ended", LocalizedStrings.languageMap(
                    "This match has just ended. Reporting is no longer available.",
                    "Ce match vient de se terminer. Le signalement n’est plus disponible.",
                    "Este partido acaba de terminar. Ya no se pueden indicar canales.",
                    "Questa partita è appena terminata. Non è più possibile segnalare canali.",
                    "Este jogo acabou de terminar. Já não é possível indicar canais."
            )),
            PairFactory.entry("football_report_rate_limited", LocalizedStrings.languageMap(
                    "Too many reports in a short time. Try again later.",
                    "Trop de signalements en peu de temps. Réessayez plus tard.",
                    "Demasiados avisos en poco tiempo. Inténtalo más tarde.",
                    "Troppe segnalazioni in poco tempo. Riprova più tardi.",
                    "Demasiadas indicações em pouco tempo. Tente novamente mais tarde."
            )),
            PairFactory.entry("football_report_hidden", LocalizedStrings.languageMap(
                    "This suggestion was hidden by community moderation.",
                    "Cette proposition a été masquée par la modération communautaire.",
                    "La moderación de la comunidad ha ocultado esta propuesta.",
                    "Questa proposta è stata nascosta dalla moderazione della community.",
                    "Esta proposta foi ocultada pela moderação da comunidade."
            )),
            PairFactory.entry("football_report_failed", LocalizedStrings.languageMap(
                    "Unable to save the report. Try again.",
                    "Impossible d’enregistrer le signalement. Réessayez.",
                    "No se ha podido guardar el aviso. Inténtalo de nuevo.",
                    "Impossibile salvare la segnalazione. Riprova.",
                    "Não foi possível guardar a indicação. Tente novamente."
            )),
            PairFactory.entry("football_report_half_time", LocalizedStrings.languageMap(
                    "Half-time", "Mi-temps", "Descanso", "Intervallo", "Intervalo"
            )),
            PairFactory.entry("football_report_extra_time", LocalizedStrings.languageMap(
                    "Extra time", "Prolongation", "Prórroga", "Tempi supplementari", "Prolongamento"
            )),
            PairFactory.entry("football_report_penalties", LocalizedStrings.languageMap(
                    "Penalty shootout", "Tirs au but", "Tanda de penaltis", "Calci di rigore", "Desempate por penáltis"
            )),
            PairFactory.entry("football_report_live", LocalizedStrings.languageMap(
                    "Live", "En direct", "En directo", "In diretta", "Em direto"
            )),
            PairFactory.entry("football_community_network_error", LocalizedStrings.languageMap(
                    "Network error", "Erreur réseau", "Error de red", "Errore di rete", "Erro de rede"
            )),
            PairFactory.entry("football_community_server_error", LocalizedStrings.languageMap(
                    "Server error", "Erreur serveur", "Error del servidor", "Errore del server", "Erro do servidor"
            )),
            PairFactory.entry("football_community_invalid_response", LocalizedStrings.languageMap(
                    "Invalid community response",
                    "Réponse communautaire invalide",
                    "Respuesta de la comunidad no válida",
                    "Risposta della community non valida",
                    "Resposta da comunidade inválida"
            )),
            PairFactory.entry("football_report_invalid_selection", LocalizedStrings.languageMap(
                    "Invalid match or channel",
                    "Match ou chaîne invalide",
                    "Partido o canal no válido",
                    "Partita o canale non valido",
                    "Jogo ou canal inválido"
            )),
            PairFactory.entry("football_share_unavailable", LocalizedStrings.languageMap(
                    "Playback link unavailable for this channel.",
                    "Lien de lecture indisponible pour cette chaîne.",
                    "Enlace de reproducción no disponible para este canal.",
                    "Link di riproduzione non disponibile per questo canale.",
                    "Link de reprodução indisponível para este canal."
            )),
            PairFactory.entry("football_share_too_long", LocalizedStrings.languageMap(
                    "This playback link is too long to share.",
                    "Ce lien de lecture est trop long pour être partagé.",
                    "Este enlace de reproducción es demasiado largo para compartirlo.",
                    "Questo link di riproduzione è troppo lungo per essere condiviso.",
                    "Este link de reprodução é demasiado longo para ser partilhado."
            )),
            PairFactory.entry("football_share_characters", LocalizedStrings.languageMap(
                    "This playback link contains unsupported characters.",
                    "Ce lien de lecture contient des caractères non pris en charge.",
                    "Este enlace de reproducción contiene caracteres no admitidos.",
                    "Questo link di riproduzione contiene caratteri non supportati.",
                    "Este link de reprodução contém caracteres não suportados."
            )),
            PairFactory.entry("football_share_headers", LocalizedStrings.languageMap(
                    "This channel requires playback headers that this player version cannot share safely.",
                    "Cette chaîne nécessite des en-têtes de lecture que cette version du player ne peut pas partager en sécurité.",
                    "Este canal requiere cabeceras de reproducción que esta versión del reproductor no puede compartir de forma segura.",
                    "Questo canale richiede intestazioni di riproduzione che questa versione del player non può condividere in modo sicuro.",
                    "Este canal requer cabeçalhos de reprodução que esta versão do leitor não pode partilhar em segurança."
            )),
            PairFactory.entry("football_share_invalid", LocalizedStrings.languageMap(
                    "Invalid playback link.",
                    "Lien de lecture invalide.",
                    "Enlace de reproducción no válido.",
                    "Link di riproduzione non valido.",
                    "Link de reprodução inválido."
            )),
            PairFactory.entry("football_share_http_only", LocalizedStrings.languageMap(
                    "Only HTTP or HTTPS links can be shared.",
                    "Seuls les liens HTTP ou HTTPS peuvent être partagés.",
                    "Solo se pueden compartir enlaces HTTP o HTTPS.",
                    "È possibile condividere solo link HTTP o HTTPS.",
                    "Só podem ser partilhados links HTTP ou HTTPS."
            )),
            PairFactory.entry("football_share_server_unsupported", LocalizedStrings.languageMap(
                    "The community server does not support shared links yet.",
                    "Le serveur communautaire ne prend pas encore en charge les liens partagés.",
                    "El servidor de la comunidad aún no admite enlaces compartidos.",
                    "Il server della community non supporta ancora i link condivisi.",
                    "O servidor da comunidade ainda não suporta links partilhados."
            )),
            PairFactory.entry("football_mode_manual", LocalizedStrings.languageMap(
                    "Manual", "Manuel", "Manual", "Manuale", "Manual"
            )),
            PairFactory.entry("football_automatic_refresh_failed", LocalizedStrings.languageMap(
                    "Unable to refresh automatic channels.",
                    "Impossible d’actualiser les chaînes automatiques.",
                    "No se han podido actualizar los canales automáticos.",
                    "Impossibile aggiornare i canali automatici.",
                    "Não foi possível atualizar os canais automáticos."
            )),
            PairFactory.entry("football_reports_loading", LocalizedStrings.languageMap(
                    "Loading community reports…",
                    "Chargement des signalements…",
                    "Cargando avisos de la comunidad…",
                    "Caricamento delle segnalazioni…",
                    "A carregar indicações da comunidade…"
            )),
            PairFactory.entry("football_reports_empty", LocalizedStrings.languageMap(
                    "No channels reported for this match. You can add one from the Live TV player.",
                    "Aucune chaîne signalée pour ce match. Vous pouvez en ajouter une depuis le player Live TV.",
                    "No hay canales indicados para este partido. Puedes añadir uno desde el reproductor de TV en directo.",
                    "Nessun canale segnalato per questa partita. Puoi aggiungerne uno dal player della TV in diretta.",
                    "Não há canais indicados para este jogo. Pode adicionar um no leitor de TV em direto."
            )),
            PairFactory.entry("football_shared_auth", LocalizedStrings.languageMap(
                    "Session expired. Sign in again to play this shared link.",
                    "Session expirée. Reconnectez-vous pour lire ce lien partagé.",
                    "La sesión ha caducado. Vuelve a iniciar sesión para reproducir este enlace compartido.",
                    "Sessione scaduta. Accedi di nuovo per riprodurre questo link condiviso.",
                    "A sessão expirou. Inicie sessão novamente para reproduzir este link partilhado."
            )),
            PairFactory.entry("football_shared_ended", LocalizedStrings.languageMap(
                    "This match is no longer live. This shared link is no longer available.",
                    "Ce match n’est plus en direct. Ce lien partagé n’est plus disponible.",
                    "Este partido ya no está en directo. Este enlace compartido ya no está disponible.",
                    "Questa partita non è più in diretta. Questo link condiviso non è più disponibile.",
                    "Este jogo já não está em direto. Este link partilhado já não está disponível."
            )),
            PairFactory.entry("football_shared_hidden", LocalizedStrings.languageMap(
                    "This suggestion was hidden and its link is no longer accessible.",
                    "Cette proposition a été masquée et son lien n’est plus accessible.",
                    "Esta propuesta se ha ocultado y su enlace ya no es accesible.",
                    "Questa proposta è stata nascosta e il suo link non è più accessibile.",
                    "Esta proposta foi ocultada e o seu link já não está acessível."
            )),
            PairFactory.entry("football_shared_rate_limited", LocalizedStrings.languageMap(
                    "Too many playback requests. Try again in a moment.",
                    "Trop de demandes de lecture. Réessayez dans quelques instants.",
                    "Demasiadas solicitudes de reproducción. Inténtalo de nuevo en unos instantes.",
                    "Troppe richieste di riproduzione. Riprova tra qualche istante.",
                    "Demasiados pedidos de reprodução. Tente novamente dentro de instantes."
            )),
            PairFactory.entry("football_shared_failed", LocalizedStrings.languageMap(
                    "Unable to retrieve this shared link.",
                    "Impossible de récupérer ce lien partagé.",
                    "No se ha podido obtener este enlace compartido.",
                    "Impossibile recuperare questo link condiviso.",
                    "Não foi possível obter este link partilhado."
            )),
            PairFactory.entry("football_search_and_play", LocalizedStrings.languageMap(
                    "Find and play this channel",
                    "Rechercher et lire cette chaîne",
                    "Buscar y reproducir este canal",
                    "Cerca e riproduci questo canale",
                    "Procurar e reproduzir este canal"
            )),
            PairFactory.entry("football_play_channel", LocalizedStrings.languageMap(
                    "Play this channel", "Lire cette chaîne", "Reproducir este canal", "Riproduci questo canale", "Reproduzir este canal"
            )),
            PairFactory.entry("football_community_shared_link", LocalizedStrings.languageMap(
                    "Link shared by the community",
                    "Lien partagé par la communauté",
                    "Enlace compartido por la comunidad",
                    "Link condiviso dalla community",
                    "Link partilhado pela comunidade"
            )),
            PairFactory.entry("football_community_reported", LocalizedStrings.languageMap(
                    "Reported by the community",
                    "Signalée par la communauté",
                    "Indicada por la comunidad",
                    "Segnalato dalla community",
                    "Indicado pela comunidade"
            )),
            PairFactory.entry("football_channel_searching", LocalizedStrings.languageMap(
                    "Finding the channel on the server…",
                    "Recherche de la chaîne sur le serveur…",
                    "Buscando el canal en el servidor…",
                    "Ricerca del canale sul server…",
                    "A procurar o canal no servidor…"
            )),
            PairFactory.entry("football_channel_retry", LocalizedStrings.languageMap(
                    "Channel unavailable. Select to try again.",
                    "Chaîne indisponible. Cliquez pour réessayer.",
                    "Canal no disponible. Selecciona para reintentar.",
                    "Canale non disponibile. Seleziona per riprovare.",
                    "Canal indisponível. Selecione para tentar novamente."
            )),
            PairFactory.entry("football_channel_missing_sources", LocalizedStrings.languageMap(
                    "Channel unavailable in your sources",
                    "Chaîne indisponible dans vos sources",
                    "Canal no disponible en tus fuentes",
                    "Canale non disponibile nelle tue fonti",
                    "Canal indisponível nas suas fontes"
            )),
            PairFactory.entry("football_vote_like", LocalizedStrings.languageMap(
                    "Like", "J’aime", "Me gusta", "Mi piace", "Gosto"
            )),
            PairFactory.entry("football_vote_dislike", LocalizedStrings.languageMap(
                    "Dislike", "Je n’aime pas", "No me gusta", "Non mi piace", "Não gosto"
            )),
            PairFactory.entry("football_playback_vote_question", LocalizedStrings.languageMap(
                    "Is this channel showing the match?",
                    "Est-ce que cette chaîne transmet le match ?",
                    "¿Este canal está emitiendo el partido?",
                    "Questo canale sta trasmettendo la partita?",
                    "Este canal está a transmitir o jogo?"
            )),
            PairFactory.entry("football_playback_vote_thanks", LocalizedStrings.languageMap(
                    "Thank you for your feedback!",
                    "Merci pour votre avis !",
                    "¡Gracias por tu opinión!",
                    "Grazie per il tuo parere!",
                    "Obrigado pela sua opinião!"
            )),
            PairFactory.entry("football_playback_vote_sending", LocalizedStrings.languageMap(
                    "Sending…", "Envoi…", "Enviando…", "Invio…", "A enviar…"
            )),
            PairFactory.entry("football_playback_vote_network", LocalizedStrings.languageMap(
                    "Network error. Try again.",
                    "Erreur réseau. Réessayez.",
                    "Error de red. Inténtalo de nuevo.",
                    "Errore di rete. Riprova.",
                    "Erro de rede. Tente novamente."
            )),
            PairFactory.entry("football_playback_vote_auth", LocalizedStrings.languageMap(
                    "The server could not identify your connection.",
                    "Le serveur n’a pas pu identifier votre connexion.",
                    "El servidor no ha podido identificar tu conexión.",
                    "Il server non ha potuto identificare la tua connessione.",
                    "O servidor não conseguiu identificar a sua ligação."
            )),
            PairFactory.entry("football_playback_vote_ended", LocalizedStrings.languageMap(
                    "This match has ended. Voting is closed.",
                    "Ce match est terminé. Les votes sont fermés.",
                    "Este partido ha terminado. La votación está cerrada.",
                    "Questa partita è terminata. Le votazioni sono chiuse.",
                    "Este jogo terminou. A votação está encerrada."
            )),
            PairFactory.entry("football_playback_vote_rate_limited", LocalizedStrings.languageMap(
                    "Too many votes. Try again later.",
                    "Trop de votes. Réessayez plus tard.",
                    "Demasiados votos. Inténtalo más tarde.",
                    "Troppi voti. Riprova più tardi.",
                    "Demasiados votos. Tente novamente mais tarde."
            )),
            PairFactory.entry("football_playback_vote_hidden", LocalizedStrings.languageMap(
                    "This suggestion is no longer available.",
                    "Cette proposition n’est plus disponible.",
                    "Esta propuesta ya no está disponible.",
                    "Questa proposta non è più disponibile.",
                    "Esta proposta já não está disponível."
            )),
            PairFactory.entry("football_playback_vote_failed", LocalizedStrings.languageMap(
                    "Your vote was not saved. Try again.",
                    "Le vote n’a pas été enregistré. Réessayez.",
                    "No se ha guardado tu voto. Inténtalo de nuevo.",
                    "Il voto non è stato salvato. Riprova.",
                    "O voto não foi guardado. Tente novamente."
            )),
            PairFactory.entry("football_channel_score", LocalizedStrings.languageMap(
                    "Score", "Score", "Puntuación", "Punteggio", "Pontuação"
            )),
            PairFactory.entry("football_community_top", LocalizedStrings.languageMap(
                    "COMMUNITY TOP 3",
                    "TOP 3 DE LA COMMUNAUTÉ",
                    "TOP 3 DE LA COMUNIDAD",
                    "TOP 3 DELLA COMMUNITY",
                    "TOP 3 DA COMUNIDADE"
            )),
            PairFactory.entry("football_vote_thanks", LocalizedStrings.languageMap(
                    "Thanks — your recommendation was counted.",
                    "Merci — votre recommandation a été comptée.",
                    "Gracias — tu recomendación ha sido contabilizada.",
                    "Grazie — il tuo consiglio è stato registrato.",
                    "Obrigado — a sua recomendação foi contabilizada."
            )),
            PairFactory.entry("football_vote_already_registered", LocalizedStrings.languageMap(
                    "You already recommended this channel.",
                    "Vous avez déjà recommandé cette chaîne.",
                    "Ya has recomendado este canal.",
                    "Hai già consigliato questo canale.",
                    "Já recomendou este canal."
            )),
            PairFactory.entry("football_vote_already_used", LocalizedStrings.languageMap(
                    "You already voted for another channel for this match.",
                    "Vous avez déjà voté pour une autre chaîne pour ce match.",
                    "Ya has votado por otro canal para este partido.",
                    "Hai già votato un altro canale per questa partita.",
                    "Já votou noutro canal para este jogo."
            )),
            PairFactory.entry("football_vote_failed", LocalizedStrings.languageMap(
                    "The recommendation could not be sent.",
                    "La recommandation n'a pas pu être envoyée.",
                    "No se pudo enviar la recomendación.",
                    "Impossibile inviare il consiglio.",
                    "Não foi possível enviar a recomendação."
            )),
            PairFactory.entry("football_vote_hint_title", LocalizedStrings.languageMap(
                    "Is this channel working well?",
                    "Cette chaîne fonctionne bien ?",
                    "¿Este canal funciona bien?",
                    "Questo canale funziona bene?",
                    "Este canal está a funcionar bem?"
            )),
            PairFactory.entry("football_vote_hint_message", LocalizedStrings.languageMap(
                    "If the match is playing well on this channel, press the star. Your recommendation helps it reach the Community Top 3 so other viewers can find a good stream quickly. One recommendation per match.",
                    "Si le match fonctionne bien sur cette chaîne, appuyez sur l’étoile. Votre recommandation l’aide à entrer dans le Top 3 de la communauté afin que les autres trouvent rapidement un bon flux. Une recommandation par match.",
                    "Si el partido se ve bien en este canal, pulsa la estrella. Tu recomendación le ayuda a entrar en el Top 3 de la comunidad para que los demás encuentren rápidamente una buena señal. Una recomendación por partido.",
                    "Se la partita si vede bene su questo canale, premi la stella. Il tuo consiglio lo aiuta a entrare nella Top 3 della community, così gli altri trovano rapidamente un buon flusso. Un consiglio per partita.",
                    "Se o jogo estiver a funcionar bem neste canal, carregue na estrela. A sua recomendação ajuda-o a entrar no Top 3 da comunidade, para que os outros encontrem rapidamente uma boa transmissão. Uma recomendação por jogo."
            )),
            PairFactory.entry("football_vote_hint_got_it", LocalizedStrings.languageMap(
                    "GOT IT", "COMPRIS", "ENTENDIDO", "CAPITO", "ENTENDI"
            )),
            PairFactory.entry("football_stats_hint_title", LocalizedStrings.languageMap(
                    "Match statistics, just below",
                    "Les statistiques du match, juste en dessous",
                    "Las estadísticas del partido, justo debajo",
                    "Le statistiche della partita, subito sotto",
                    "As estatísticas do jogo, logo abaixo"
            )),
            PairFactory.entry("football_stats_hint_message", LocalizedStrings.languageMap(
                    "While watching a football match on TV, move down from the heart or star with your remote. The statistics panel will slide up over the video. Press up to close it.",
                    "Pendant un match de football sur TV, descendez depuis le cœur ou l’étoile avec la télécommande. Le panneau des statistiques remontera sur la vidéo. Appuyez vers le haut pour le fermer.",
                    "Mientras ves un partido de fútbol en TV, baja desde el corazón o la estrella con el mando. El panel de estadísticas subirá sobre el vídeo. Pulsa arriba para cerrarlo.",
                    "Durante una partita di calcio sulla TV, scendi dal cuore o dalla stella con il telecomando. Il pannello delle statistiche salirà sopra il video. Premi su per chiuderlo.",
                    "Durante um jogo de futebol na TV, desça a partir do coração ou da estrela com o comando. O painel de estatísticas subirá sobre o vídeo. Prima para cima para o fechar."
            )),
            PairFactory.entry("football_stats_title", LocalizedStrings.languageMap(
                    "MATCH STATISTICS",
                    "STATISTIQUES DU MATCH",
                    "ESTADÍSTICAS DEL PARTIDO",
                    "STATISTICHE DELLA PARTITA",
                    "ESTATÍSTICAS DO JOGO"
            )),
            PairFactory.entry("football_stats_loading", LocalizedStrings.languageMap(
                    "Loading statistics…",
                    "Chargement des statistiques…",
                    "Cargando estadísticas…",
                    "Caricamento statistiche…",
                    "Carregando estatísticas…"
            )),
            PairFactory.entry("football_stats_unavailable", LocalizedStrings.languageMap(
                    "Statistics are not available for this match yet.",
                    "Les statistiques ne sont pas encore disponibles pour ce match.",
                    "Las estadísticas aún no están disponibles para este partido.",
                    "Le statistiche non sono ancora disponibili per questa partita.",
                    "As estatísticas ainda não estão disponíveis para este jogo."
            )),
            PairFactory.entry("football_stats_close_hint", LocalizedStrings.languageMap(
                    "↑  Close statistics",
                    "↑  Fermer les statistiques",
                    "↑  Cerrar estadísticas",
                    "↑  Chiudi statistiche",
                    "↑  Fechar estatísticas"
            )),
            PairFactory.entry("football_stat_possession", LocalizedStrings.languageMap(
                    "POSSESSION", "POSSESSION", "POSESIÓN", "POSSESSO PALLA", "POSSE DE BOLA"
            )),
            PairFactory.entry("football_stat_shots", LocalizedStrings.languageMap(
                    "SHOTS", "TIRS", "TIROS", "TIRI", "FINALIZAÇÕES"
            )),
            PairFactory.entry("football_stat_shots_on_target", LocalizedStrings.languageMap(
                    "SHOTS ON TARGET", "TIRS CADRÉS", "TIROS A PUERTA", "TIRI IN PORTA", "FINALIZAÇÕES NO ALVO"
            )),
            PairFactory.entry("football_stat_shots_off_target", LocalizedStrings.languageMap(
                    "SHOTS OFF TARGET", "TIRS NON CADRÉS", "TIROS FUERA", "TIRI FUORI", "FINALIZAÇÕES PARA FORA"
            )),
            PairFactory.entry("football_stat_blocked_shots", LocalizedStrings.languageMap(
                    "BLOCKED SHOTS", "TIRS CONTRÉS", "TIROS BLOQUEADOS", "TIRI BLOCCATI", "FINALIZAÇÕES BLOQUEADAS"
            )),
            PairFactory.entry("football_stat_shots_inside_box", LocalizedStrings.languageMap(
                    "SHOTS INSIDE BOX", "TIRS DANS LA SURFACE", "TIROS DENTRO DEL ÁREA", "TIRI IN AREA", "FINALIZAÇÕES NA ÁREA"
            )),
            PairFactory.entry("football_stat_shots_outside_box", LocalizedStrings.languageMap(
                    "SHOTS OUTSIDE BOX", "TIRS HORS DE LA SURFACE", "TIROS FUERA DEL ÁREA", "TIRI FUORI AREA", "FINALIZAÇÕES FORA DA ÁREA"
            )),
            PairFactory.entry("football_stat_expected_goals", LocalizedStrings.languageMap(
                    "EXPECTED GOALS", "BUTS ATTENDUS", "GOLES ESPERADOS", "GOL ATTESI", "GOLS ESPERADOS"
            )),
            PairFactory.entry("football_stat_fouls", LocalizedStrings.languageMap(
                    "FOULS", "FAUTES", "FALTAS", "FALLI", "FALTAS"
            )),
            PairFactory.entry("football_stat_yellow_cards", LocalizedStrings.languageMap(
                    "YELLOW CARDS", "CARTONS JAUNES", "TARJETAS AMARILLAS", "CARTELLINI GIALLI", "CARTÕES AMARELOS"
            )),
            PairFactory.entry("football_stat_red_cards", LocalizedStrings.languageMap(
                    "RED CARDS", "CARTONS ROUGES", "TARJETAS ROJAS", "CARTELLINI ROSSI", "CARTÕES VERMELHOS"
            )),
            PairFactory.entry("football_stat_passes", LocalizedStrings.languageMap(
                    "PASSES", "PASSES", "PASES", "PASSAGGI", "PASSES"
            )),
            PairFactory.entry("football_stat_accurate_passes", LocalizedStrings.languageMap(
                    "ACCURATE PASSES", "PASSES RÉUSSIES", "PASES ACERTADOS", "PASSAGGI RIUSCITI", "PASSES CERTOS"
            )),
            PairFactory.entry("football_stat_total_passes", LocalizedStrings.languageMap(
                    "TOTAL PASSES", "PASSES TOTALES", "PASES TOTALES", "PASSAGGI TOTALI", "PASSES TOTAIS"
            )),
            PairFactory.entry("football_stat_corners", LocalizedStrings.languageMap(
                    "CORNER KICKS", "CORNERS", "CÓRNERS", "CALCI D'ANGOLO", "ESCANTEIOS"
            )),
            PairFactory.entry("football_stat_offsides", LocalizedStrings.languageMap(
                    "OFFSIDES", "HORS-JEU", "FUERA DE JUEGO", "FUORIGIOCO", "IMPEDIMENTOS"
            )),
            PairFactory.entry("football_stat_saves", LocalizedStrings.languageMap(
                    "SAVES", "ARRÊTS", "PARADAS", "PARATE", "DEFESAS"
            )),
            PairFactory.entry("football_stat_attacks", LocalizedStrings.languageMap(
                    "ATTACKS", "ATTAQUES", "ATAQUES", "ATTACCHI", "ATAQUES"
            )),
            PairFactory.entry("football_stat_dangerous_attacks", LocalizedStrings.languageMap(
                    "DANGEROUS ATTACKS", "ATTAQUES DANGEREUSES", "ATAQUES PELIGROSOS", "ATTACCHI PERICOLOSI", "ATAQUES PERIGOSOS"
            )),
            PairFactory.entry("football_stat_assists", LocalizedStrings.languageMap(
                    "GOAL ASSISTS", "PASSES DÉCISIVES", "ASISTENCIAS DE GOL", "ASSIST", "ASSISTÊNCIAS PARA GOL"
            )),
            PairFactory.entry("football_resolving", LocalizedStrings.languageMap(
                    "Finding the live stream…",
                    "Recherche du flux en direct…",
                    "Buscando la señal en directo…",
                    "Ricerca del flusso in diretta…",
                    "Procurando o fluxo ao vivo…"
            )),
            PairFactory.entry("football_unavailable", LocalizedStrings.languageMap(
                    "Football data is currently unavailable.",
                    "Les données football sont momentanément indisponibles.",
                    "Los datos de fútbol no están disponibles en este momento.",
                    "I dati calcio non sono momentaneamente disponibili.",
                    "Os dados de futebol estão temporariamente indisponíveis."
            )),
            PairFactory.entry("live_badge", LocalizedStrings.languageMap(
                    "LIVE", "EN DIRECT", "EN DIRECTO", "IN DIRETTA", "AO VIVO"
            )),
            PairFactory.entry("live_tv", LocalizedStrings.languageMap(
                    "Live TV", "Live TV", "TV en vivo", "TV in diretta", "TV ao vivo"
            )),
            PairFactory.entry("replay", LocalizedStrings.languageMap(
                    "Replay", "Replay", "Replay", "Replay", "Replay"
            )),
            PairFactory.entry("movies", LocalizedStrings.languageMap(
                    "Movies", "Films", "Películas", "Film", "Filmes"
            )),
            PairFactory.entry("series", LocalizedStrings.languageMap(
                    "Series", "Séries", "Series", "Serie", "Séries"
            )),
            PairFactory.entry("top_movies_week", LocalizedStrings.languageMap(
                    "Top movies of the week", "Top films de la semaine", "Mejores películas de la semana", "I migliori film della settimana", "Melhores filmes da semana"
            )),
            PairFactory.entry("international_trends", LocalizedStrings.languageMap(
                    "International trends", "Tendances internationales", "Tendencias internacionales", "Tendenze internazionali", "Tendências internacionais"
            )),
            PairFactory.entry("top_series_week", LocalizedStrings.languageMap(
                    "Top series of the week", "Top séries de la semaine", "Mejores series de la semana", "Le migliori serie della settimana", "Melhores séries da semana"
            )),
            PairFactory.entry("popular_series", LocalizedStrings.languageMap(
                    "Most popular series", "Les séries les plus populaires", "Las series más populares", "Le serie più popolari", "As séries mais populares"
            )),
            PairFactory.entry("new_releases", LocalizedStrings.languageMap(
                    "New releases", "Nouveautés", "Novedades", "Novità", "Novidades"
            )),
            PairFactory.entry("movies_to_discover", LocalizedStrings.languageMap(
                    "Movies to discover", "Films à découvrir", "Películas por descubrir", "Film da scoprire", "Filmes para descobrir"
            )),
            PairFactory.entry("discover", LocalizedStrings.languageMap(
                    "Discover", "Découvrir", "Descubrir", "Scopri", "Descobrir"
            )),
            PairFactory.entry("browse", LocalizedStrings.languageMap(
                    "Browse", "Parcourir", "Explorar", "Sfoglia", "Explorar"
            )),
            PairFactory.entry("see_all", LocalizedStrings.languageMap(
                    "SEE ALL", "VOIR TOUT", "VER TODO", "VEDI TUTTO", "VER TUDO"
            )),
            PairFactory.entry("film", LocalizedStrings.languageMap(
                    "Movie", "Film", "Película", "Film", "Filme"
            )),
            PairFactory.entry("series_type", LocalizedStrings.languageMap(
                    "Series", "Série", "Serie", "Serie", "Série"
            )),
            PairFactory.entry("personal_m3u", LocalizedStrings.languageMap(
                    "Personal M3U", "M3U personnel", "M3U personal", "M3U personale", "M3U pessoal"
            )),
            PairFactory.entry("m3u_direct_stream", LocalizedStrings.languageMap(
                    "This content comes directly from your saved M3U playlist.",
                    "Ce contenu provient directement de votre liste M3U enregistrée.",
                    "Este contenido procede directamente de tu lista M3U guardada.",
                    "Questo contenuto proviene direttamente dalla playlist M3U salvata.",
                    "Este conteúdo vem diretamente da sua lista M3U guardada."
            )),
            PairFactory.entry("fallback_overview", LocalizedStrings.languageMap(
                    "When his young son disappears, a widower turns to his estranged father, a retired police officer, to uncover the truth.",
                    "Lorsqu'un jeune fils disparaît, un veuf se tourne vers son père avec qui il est brouillé afin de découvrir la vérité.",
                    "Cuando su joven hijo desaparece, un viudo recurre a su padre, con quien está distanciado, para descubrir la verdad.",
                    "Quando il giovane figlio scompare, un vedovo si rivolge al padre con cui è in conflitto per scoprire la verità.",
                    "Quando o seu jovem filho desaparece, um viúvo recorre ao pai, com quem está afastado, para descobrir a verdade."
            )),
            PairFactory.entry("tmdb_unavailable", LocalizedStrings.languageMap(
                    "TMDB unavailable — local content", "TMDB indisponible — affichage local", "TMDB no disponible — contenido local", "TMDB non disponibile — contenuto locale", "TMDB indisponível — conteúdo local"
            )),
            PairFactory.entry("catalogue", LocalizedStrings.languageMap(
                    "CATALOGUE", "CATALOGUE", "CATÁLOGO", "CATALOGO", "CATÁLOGO"
            )),
            PairFactory.entry("categories", LocalizedStrings.languageMap(
                    "Categories", "Catégories", "Categorías", "Categorie", "Categorias"
            )),
            PairFactory.entry("manage_categories_title", LocalizedStrings.languageMap(
                    "Manage categories", "Gérer les catégories", "Gestionar categorías", "Gestisci categorie", "Gerir categorias"
            )),
            PairFactory.entry("manage_categories_subtitle", LocalizedStrings.languageMap(
                    "Choose the categories shown on the page and in the side drawer.",
                    "Choisissez les catégories visibles dans la page et dans le tiroir latéral.",
                    "Elige las categorías visibles en la página y en el panel lateral.",
                    "Scegli le categorie visibili nella pagina e nel pannello laterale.",
                    "Escolha as categorias visíveis na página e no painel lateral."
            )),
            PairFactory.entry("select_all", LocalizedStrings.languageMap(
                    "Select all", "Tout sélectionner", "Seleccionar todo", "Seleziona tutto", "Selecionar tudo"
            )),
            PairFactory.entry("deselect_all", LocalizedStrings.languageMap(
                    "Deselect all", "Tout désélectionner", "Deseleccionar todo", "Deseleziona tutto", "Desmarcar tudo"
            )),
            PairFactory.entry("category_visibility_hint", LocalizedStrings.languageMap(
                    "Disabled categories disappear from the page and the side drawer.",
                    "Les catégories désactivées disparaissent de la page et du tiroir latéral.",
                    "Las categorías desactivadas desaparecen de la página y del panel lateral.",
                    "Le categorie disattivate scompaiono dalla pagina e dal pannello laterale.",
                    "As categorias desativadas desaparecem da página e do painel lateral."
            )),
            PairFactory.entry("choose_server", LocalizedStrings.languageMap(
                    "Choose a server", "Choisissez un serveur", "Elige un servidor", "Scegli un server", "Escolha um servidor"
            )),
            PairFactory.entry("open_servers_select", LocalizedStrings.languageMap(
                    "Open Servers and select one.", "Ouvrez Serveurs puis sélectionnez-en un.", "Abre Servidores y selecciona uno.", "Apri Server e selezionane uno.", "Abra Servidores e selecione um."
            )),
            PairFactory.entry("no_category_found", LocalizedStrings.languageMap(
                    "No category found.", "Aucune catégorie trouvée.", "No se encontró ninguna categoría.", "Nessuna categoria trovata.", "Nenhuma categoria encontrada."
            )),
            PairFactory.entry("load_categories_error", LocalizedStrings.languageMap(
                    "Unable to load categories.", "Impossible de charger les catégories.", "No se pudieron cargar las categorías.", "Impossibile caricare le categorie.", "Não foi possível carregar as categorias."
            )),
            PairFactory.entry("loading_catalog", LocalizedStrings.languageMap(
                    "Loading catalogue…", "Chargement du catalogue…", "Cargando catálogo…", "Caricamento catalogo…", "Carregando catálogo…"
            )),
            PairFactory.entry("no_category", LocalizedStrings.languageMap(
                    "No category", "Aucune catégorie", "Ninguna categoría", "Nessuna categoria", "Nenhuma categoria"
            )),
            PairFactory.entry("server_no_category", LocalizedStrings.languageMap(
                    "This server has no category for this section.",
                    "Ce serveur ne contient aucune catégorie pour cette section.",
                    "Este servidor no tiene categorías para esta sección.",
                    "Questo server non contiene categorie per questa sezione.",
                    "Este servidor não tem categorias para esta secção."
            )),
            PairFactory.entry("load_category_error", LocalizedStrings.languageMap(
                    "Unable to load this category.", "Impossible de charger cette catégorie.", "No se pudo cargar esta categoría.", "Impossibile caricare questa categoria.", "Não foi possível carregar esta categoria."
            )),
            PairFactory.entry("unavailable", LocalizedStrings.languageMap(
                    "Unavailable", "Indisponible", "No disponible", "Non disponibile", "Indisponível"
            )),
            PairFactory.entry("unable_to_load", LocalizedStrings.languageMap(
                    "Unable to load", "Impossible de charger", "No se pudo cargar", "Impossibile caricare", "Não foi possível carregar"
            )),
            PairFactory.entry("no_content", LocalizedStrings.languageMap(
                    "No content", "Aucun contenu", "Sin contenido", "Nessun contenuto", "Nenhum conteúdo"
            )),
            PairFactory.entry("category_empty", LocalizedStrings.languageMap(
                    "This category is empty.", "Cette catégorie est vide.", "Esta categoría está vacía.", "Questa categoria è vuota.", "Esta categoria está vazia."
            )),
            PairFactory.entry("opening_live_player", LocalizedStrings.languageMap(
                    "Opening live player…", "Ouverture du direct…", "Abriendo la TV en vivo…", "Apertura della diretta…", "Abrindo a TV ao vivo…"
            )),
            PairFactory.entry("movie_details_error", LocalizedStrings.languageMap(
                    "Unable to load movie details.", "Impossible de charger les informations du film.", "No se pudieron cargar los detalles de la película.", "Impossibile caricare i dettagli del film.", "Não foi possível carregar os detalhes do filme."
            )),
            PairFactory.entry("loading_movie", LocalizedStrings.languageMap(
                    "Loading movie…", "Chargement du film…", "Cargando película…", "Caricamento film…", "Carregando filme…"
            )),
            PairFactory.entry("series_details_error", LocalizedStrings.languageMap(
                    "Unable to load series details.", "Impossible de charger les informations de la série.", "No se pudieron cargar los detalles de la serie.", "Impossibile caricare i dettagli della serie.", "Não foi possível carregar os detalhes da série."
            )),
            PairFactory.entry("loading_series", LocalizedStrings.languageMap(
                    "Loading series…", "Chargement de la série…", "Cargando serie…", "Caricamento serie…", "Carregando série…"
            )),
            PairFactory.entry("episodes", LocalizedStrings.languageMap(
                    "Episodes", "Épisodes", "Episodios", "Episodi", "Episódios"
            )),
            PairFactory.entry("play", LocalizedStrings.languageMap(
                    "PLAY", "LIRE", "REPRODUCIR", "RIPRODUCI", "REPRODUZIR"
            )),
            PairFactory.entry("external", LocalizedStrings.languageMap(
                    "EXTERNAL", "EXTERNE", "EXTERNO", "ESTERNO", "EXTERNO"
            )),
            PairFactory.entry("summary_unavailable", LocalizedStrings.languageMap(
                    "Summary unavailable.", "Résumé indisponible.", "Sinopsis no disponible.", "Trama non disponibile.", "Sinopse indisponível."
            )),
            PairFactory.entry("servers", LocalizedStrings.languageMap(
                    "Servers", "Serveurs", "Servidores", "Server", "Servidores"
            )),
            PairFactory.entry("integrated_servers", LocalizedStrings.languageMap(
                    "Integrated servers", "Serveurs intégrés", "Servidores integrados", "Server integrati", "Servidores integrados"
            )),
            PairFactory.entry("server_auto_sync", LocalizedStrings.languageMap(
                    "Auto sync", "Sync auto", "Sinc. auto", "Sync auto", "Sinc. auto"
            )),
            PairFactory.entry("server_auto_sync_hint", LocalizedStrings.languageMap(
                    "On: other servers may sync automatically. Off: only the selected server syncs.",
                    "Activée : les autres serveurs peuvent se synchroniser. Désactivée : seul le serveur choisi se synchronise.",
                    "Activada: otros servidores pueden sincronizarse automáticamente. Desactivada: solo se sincroniza el servidor elegido.",
                    "Attiva: anche gli altri server possono sincronizzarsi automaticamente. Disattiva: si sincronizza solo il server scelto.",
                    "Ativada: outros servidores podem sincronizar automaticamente. Desativada: apenas o servidor escolhido sincroniza."
            )),
            PairFactory.entry("server_auto_sync_enabled_notice", LocalizedStrings.languageMap(
                    "Automatic synchronization enabled",
                    "Synchronisation automatique activée",
                    "Sincronización automática activada",
                    "Sincronizzazione automatica attivata",
                    "Sincronização automática ativada"
            )),
            PairFactory.entry("server_auto_sync_disabled_notice", LocalizedStrings.languageMap(
                    "Automatic synchronization disabled · selected server only",
                    "Synchronisation automatique désactivée · serveur choisi uniquement",
                    "Sincronización automática desactivada · solo el servidor elegido",
                    "Sincronizzazione automatica disattivata · solo il server scelto",
                    "Sincronização automática desativada · apenas o servidor escolhido"
            )),
            PairFactory.entry("loading_servers", LocalizedStrings.languageMap(
                    "Loading servers…", "Chargement des serveurs…", "Cargando servidores…", "Caricamento server…", "Carregando servidores…"
            )),
            PairFactory.entry("load_servers_error", LocalizedStrings.languageMap(
                    "Unable to load servers", "Impossible de charger les serveurs", "No se pueden cargar los servidores", "Impossibile caricare i server", "Não foi possível carregar os servidores"
            )),
            PairFactory.entry("no_servers_file", LocalizedStrings.languageMap(
                    "No server found in serveurs.txt.", "Aucun serveur trouvé dans serveurs.txt.", "No se encontró ningún servidor en serveurs.txt.", "Nessun server trovato in serveurs.txt.", "Nenhum servidor encontrado em serveurs.txt."
            )),
            PairFactory.entry("retry", LocalizedStrings.languageMap(
                    "Retry", "Réessayer", "Reintentar", "Riprova", "Tentar novamente"
            )),
            PairFactory.entry("no_server_available", LocalizedStrings.languageMap(
                    "No server available.", "Aucun serveur disponible.", "Ningún servidor disponible.", "Nessun server disponibile.", "Nenhum servidor disponível."
            )),
            PairFactory.entry("active", LocalizedStrings.languageMap(
                    "Active", "Actif", "Activo", "Attivo", "Ativo"
            )),
            PairFactory.entry("offline", LocalizedStrings.languageMap(
                    "Offline", "Hors ligne", "Sin conexión", "Offline", "Offline"
            )),
            PairFactory.entry("checking", LocalizedStrings.languageMap(
                    "Checking…", "Vérification…", "Comprobando…", "Verifica…", "Verificando…"
            )),
            PairFactory.entry("active_upper", LocalizedStrings.languageMap(
                    "ACTIVE", "ACTIF", "ACTIVO", "ATTIVO", "ATIVO"
            )),
            PairFactory.entry("server_singular", LocalizedStrings.languageMap(
                    "server", "serveur", "servidor", "server", "servidor"
            )),
            PairFactory.entry("server_plural", LocalizedStrings.languageMap(
                    "servers", "serveurs", "servidores", "server", "servidores"
            )),
            PairFactory.entry("back", LocalizedStrings.languageMap(
                    "BACK", "RETOUR", "ATRÁS", "INDIETRO", "VOLTAR"
            )),
            PairFactory.entry("player_channels", LocalizedStrings.languageMap(
                    "CHANNELS", "CHAÎNES", "CANALES", "CANALI", "CANAIS"
            )),
            PairFactory.entry("player_channels_loading", LocalizedStrings.languageMap(
                    "Loading channels…", "Chargement des chaînes…", "Cargando canales…", "Caricamento canali…", "Carregando canais…"
            )),
            PairFactory.entry("player_channels_empty", LocalizedStrings.languageMap(
                    "No channel in this category.", "Aucune chaîne dans cette catégorie.", "No hay canales en esta categoría.", "Nessun canale in questa categoria.", "Nenhum canal nesta categoria."
            )),
            PairFactory.entry("player_channels_error", LocalizedStrings.languageMap(
                    "Unable to load this category.", "Impossible de charger cette catégorie.", "No se puede cargar esta categoría.", "Impossibile caricare questa categoria.", "Não foi possível carregar esta categoria."
            )),
            PairFactory.entry("status_playing", LocalizedStrings.languageMap(
                    "Playing", "Lecture", "Reproduciendo", "Riproduzione", "Reproduzindo"
            )),
            PairFactory.entry("status_ready", LocalizedStrings.languageMap(
                    "Ready", "Prêt", "Listo", "Pronto", "Pronto"
            )),
            PairFactory.entry("status_pause", LocalizedStrings.languageMap(
                    "Paused", "Pause", "Pausa", "Pausa", "Pausa"
            )),
            PairFactory.entry("status_loading", LocalizedStrings.languageMap(
                    "Loading…", "Chargement…", "Cargando…", "Caricamento…", "Carregando…"
            )),
            PairFactory.entry("status_ended", LocalizedStrings.languageMap(
                    "Ended", "Terminé", "Finalizado", "Terminato", "Finalizado"
            )),
            PairFactory.entry("status_error", LocalizedStrings.languageMap(
                    "Error", "Erreur", "Error", "Errore", "Erro"
            )),
            PairFactory.entry("status_reconnecting", LocalizedStrings.languageMap(
                    "Reconnecting", "Reconnexion", "Reconectando", "Riconnessione", "Reconectando"
            )),
            PairFactory.entry("status_reconnect_failed", LocalizedStrings.languageMap(
                    "Reconnection failed", "Reconnexion échouée", "Reconexión fallida", "Riconnessione non riuscita", "Reconexão falhou"
            )),
            PairFactory.entry("status_refreshing", LocalizedStrings.languageMap(
                    "Refreshing stream…", "Rafraîchissement du flux…", "Actualizando flujo…", "Aggiornamento flusso…", "Atualizando transmissão…"
            )),
            PairFactory.entry("status_fresh_stream", LocalizedStrings.languageMap(
                    "Playing · fresh stream", "Lecture · flux frais", "Reproduciendo · flujo nuevo", "Riproduzione · flusso aggiornato", "Reproduzindo · transmissão atualizada"
            )),
            PairFactory.entry("standby_ready", LocalizedStrings.languageMap(
                    "B ready", "B prêt", "B listo", "B pronto", "B pronto"
            )),
            PairFactory.entry("standby_preparing", LocalizedStrings.languageMap(
                    "B preparing", "B se prépare", "B preparándose", "B in preparazione", "B preparando"
            ))
    );

    /**
     * Builds the per-language map for one key from five strings passed by position. The parameter
     * order is the only link between a string and its language. For example, languageMap("Retry",
     * "Réessayer", "Reintentar", "Riprova", "Tentar novamente") stores "Réessayer" under FRENCH
     * because it is the second argument. AUTO is never a key, which works because currentLanguage
     * never returns AUTO. The method reads no fields, so the translations initializer can call it
     * whatever the field order.
     */
    public static Map languageMap(String english,
                                  String french,
                                  String spanish,
                                  String italian,
                                  String portuguese) {
        // Pairs each language constant with its string and passes the five pairs to
        // MapBuilder.build. The raw Map it returns is what translate queries with the language
        // from currentLanguage, which is why translate casts the looked-up value to String.
        return MapBuilder.build(
                new Pair2(AppLanguage.ENGLISH, english),
                new Pair2(AppLanguage.FRENCH, french),
                new Pair2(AppLanguage.SPANISH, spanish),
                new Pair2(AppLanguage.ITALIAN, italian),
                new Pair2(AppLanguage.PORTUGUESE, portuguese)
        );
    }

    /**
     * Returns the display text for a key in the current language and gives readable text even for
     * an unknown key. The lookup has three tiers: the string for the current language, then the
     * English string, then a label made from the key by humanize. With no explicit choice and a
     * French device, translate("retry") gives "Réessayer". translate("new_feature_title"), which
     * is not in the table, gives "New feature title". The returned string is stored text or the
     * humanize label, never reformatted here.
     */
    public static String translate(String key) {
        // The language is resolved first, and afresh on every call, because currentLanguage
        // rereads languageState and the device locale each time, so both changes show on the next
        // lookup.
        AppLanguage language = currentLanguage();
        // A raw lookup: the result is the five-entry map from languageMap, or null when the key is
        // not in the table.
        Map mappings = (Map) translations.get(key);
        // An unknown key still yields text instead of null, so a missing entry shows as a label
        // such as "Load category error" rather than as nothing.
        if (mappings == null) return humanize(key);
        // With the maps built by languageMap, this finds a string whenever currentLanguage returns
        // one of the five languages stored there.
        String value = (String) mappings.get(language);
        // English is the fallback when the key's map has no string for the current language, for
        // example if languageState held a constant other than AUTO that languageMap does not
        // store.
        if (value == null) value = (String) mappings.get(AppLanguage.ENGLISH);
        // The key-derived label appears here only when neither the current language nor English
        // has a string for this key.
        return value == null ? humanize(key) : value;
    }

    /**
     * Picks the effective language. A value other than AUTO in languageState wins; AUTO defers to
     * the device locale. The result is never AUTO, because the AUTO branch always ends in the
     * switch, whose default is ENGLISH. That lets translate use the result directly as a key into
     * the languageMap maps.
     */
    public static AppLanguage currentLanguage() {
        // Any stored value other than AUTO is returned as is, so a user who picked Italian gets
        // ITALIAN whatever the device locale says.
        if (languageState.getValue() != AppLanguage.AUTO) return (AppLanguage) languageState.getValue();
        // The default locale is read on each call rather than cached, so a change of device
        // language is seen at the next lookup. Lowercasing with Locale.ROOT makes the comparison
        // independent of the default locale's own case rules.
        String code = Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT);
        // Only the language part of the locale is compared, so regional variants merge: pt_BR and
        // pt_PT both give "pt" and so PORTUGUESE, and fr_CA gives FRENCH.
        switch (code) {
            case "fr": return AppLanguage.FRENCH;
            case "es": return AppLanguage.SPANISH;
            case "it": return AppLanguage.ITALIAN;
            case "pt": return AppLanguage.PORTUGUESE;
            // Any other code, such as "de" or "ja", ends in ENGLISH, the same language translate
            // falls back to when a string is missing.
            default: return AppLanguage.ENGLISH;
        }
    }

    /**
     * Turns a key into a readable label when no translation exists. Underscores become spaces,
     * whitespace at both ends is trimmed, and a lower-case first character is upper-cased.
     * "football_stats_title" becomes "Football stats title". "  _x_  " becomes "   x   ", trims to
     * "x" and returns "X".
     */
    public static String humanize(String key) {
        // The underscore replacement runs before the trim, so leading and trailing underscores are
        // removed along with surrounding spaces. The trimmed result is then turned into a String
        // with toString.
        String value = StringUtil.trim(StringChecksKt.replace(key, '_', ' ')).toString();
        // When StringUtil.isBlank judges the cleaned text blank, as for a key made only of
        // underscores, the result is an empty string rather than a label.
        if (StringUtil.isBlank(value)) return "";
        // Ensures the text has a first character before charAt(0) is called below.
        if (value.length() > 0) {
            StringBuilder builder = new StringBuilder();
            // Only the first UTF-16 char is examined. The rest of the label keeps its original
            // case, so "my_m3u_lists" becomes "My m3u lists".
            char firstChar = value.charAt(0);
            // Upper-cases only a lower-case first character, using Locale.ROOT so the result does
            // not depend on the device locale. A digit or an upper-case letter is kept, so
            // "3d_movies" gives "3d movies". Upper-casing a one-character string rather than a
            // char lets a character whose upper case is longer expand, as "ß" does to "SS".
            String firstText = Character.isLowerCase(firstChar)
                    ? String.valueOf(firstChar).toUpperCase(Locale.ROOT)
                    : String.valueOf(firstChar);
            // substring(1) is empty for a one-character label, so "x" gives just "X".
            builder.append(firstText).append(value.substring(1));
            return builder.toString();
        }
        // Returns the text unchanged when it has no first character to capitalise.
        return value;
    }

    /**
     * Restores the saved language choice into languageState, reading the preferences only while
     * initialized is false. It matches the stored code against the code of each AppLanguage
     * constant and uses AUTO when nothing matches, so a missing, unknown or outdated stored value
     * means follow the device locale. This method only reads the preference and never writes it.
     * For the saved choice to affect early text, it must run before the first translate call.
     */
    public static void loadSavedLanguage(HostContext context) {
        // The early return makes repeated calls cheap. It also keeps a value set directly on
        // languageState after the first load from being overwritten by the stored one.
        if (initialized) return;
        // Only the application context is used, and no reference to the passed context is kept
        // after this method returns.
        Context appContext = context.getApplicationContext();
        // Opens the language preferences file in private mode, so it is reachable by this app
        // alone. The file name here and the key read below must match whatever stores the choice,
        // or the saved value is never seen.
        SharedPreferences preferences = appContext.getSharedPreferences(
                "vegeta_language_preferences",
                Context.MODE_PRIVATE
        );

        // Reads the stored code, defaulting to "auto" when nothing is stored. A stored "auto" ends
        // as AUTO whether or not a constant has that code, because an unmatched code also becomes
        // AUTO below.
        String savedCode = preferences.getString(
                "selected_language",
                "auto"
        );

        // Stays null until some constant's code equals the stored code, so null after the loop
        // means no match.
        AppLanguage selectedLanguage = null;

        // Constants are searched in the order of entries. The loop stops at the first match, so if
        // two constants shared a code the earlier one would win.
        AppLanguageList languages = AppLanguage.entries;
        // Iteration starts at index 0 of the entries list, so every constant is checked until one
        // matches.
        IndexedIterator iterator = new IndexedIterator(0, languages);

        while (iterator.hasNext()) {
            // The iterator yields untyped elements, so each one is cast back to AppLanguage before
            // its code is read.
            AppLanguage language = (AppLanguage) iterator.next();

            // An exact, case-sensitive comparison, called on the constant's code, so a null
            // savedCode simply fails to match. If a code were "fr", a stored "FR" would not match
            // it.
            if (language.code.equals(savedCode)) {
                selectedLanguage = language;
                // Stops at the first match, so later constants are not compared.
                break;
            }
        }

        // A missing, renamed or otherwise unmatched value means follow the device locale, the same
        // state languageState starts in.
        if (selectedLanguage == null) {
            selectedLanguage = AppLanguage.AUTO;
        }

        // The choice is set before the flag. If anything earlier in this method throws, such as
        // the preference lookup, initialized stays false and a later call tries again.
        languageState.setValue(selectedLanguage);

        // From here on, calls return at once, so the stored preference is applied at most once
        // unless the flag is reset.
        initialized = true;
    }
}
