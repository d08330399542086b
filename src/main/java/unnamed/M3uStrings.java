package unnamed;

/**
 * The texts of the personal M3U screens (list, details, add dialog, QR pairing, edit link) in the
 * current language (alias ANIMATIONStrings / M3uStrings in the screens). current() and
 * errorMessage() are PlaylistScreens.strings() / errorMessage(), moved here so the built add dialog
 * can use them.
 */
public final class M3uStrings {
    public final String title;
    public final String subtitle;
    public final String emptyText;
    public final String addButton;
    public final String closeButton;
    public final String inUseLabel;
    public final String onlineLabel;
    public final String offlineLabel;
    public final String checkingLabel;
    public final String detailsTitle;
    public final String useButton;
    public final String syncNowButton;
    public final String syncingText;
    public final String queuedText;
    public final String deleteButton;
    public final String expirationLabel;
    public final String expirationUnknown;
    public final String addTitle;
    public final String addSubtitle;
    public final String nameLabel;
    public final String namePlaceholder;
    public final String linkLabel;
    public final String addConfirm;
    public final String cancelButton;
    public final String detectingText;
    public final String initialStatus;
    public final String waitingText;
    public final String receivedText;
    public final String errorStatusText;
    public final String expiredText;
    public final String invalidLinkMessage;
    public final String notAddedMessage;
    public final String connectionErrorMessage;
    public final String blockedMessage;
    public final String invalidResponseMessage;
    public final String privacyNote;
    public final String qrImageDescription;
    public final String editLinkButton;
    public final String editLinkTitle;
    public final String saveButton;
    public final String checkingLinkText;
    public final String duplicateLinkMessage;
    public final String editFailedMessage;

    public M3uStrings(String title,
            String subtitle,
            String emptyText,
            String addButton,
            String closeButton,
            String inUseLabel,
            String onlineLabel,
            String offlineLabel,
            String checkingLabel,
            String detailsTitle,
            String useButton,
            String syncNowButton,
            String syncingText,
            String queuedText,
            String deleteButton,
            String expirationLabel,
            String expirationUnknown,
            String addTitle,
            String addSubtitle,
            String nameLabel,
            String namePlaceholder,
            String linkLabel,
            String addConfirm,
            String cancelButton,
            String detectingText,
            String initialStatus,
            String waitingText,
            String receivedText,
            String errorStatusText,
            String expiredText,
            String invalidLinkMessage,
            String notAddedMessage,
            String connectionErrorMessage,
            String blockedMessage,
            String invalidResponseMessage,
            String privacyNote,
            String qrImageDescription,
            String editLinkButton,
            String editLinkTitle,
            String saveButton,
            String checkingLinkText,
            String duplicateLinkMessage,
            String editFailedMessage) {
        this.title = title;
        this.subtitle = subtitle;
        this.emptyText = emptyText;
        this.addButton = addButton;
        this.closeButton = closeButton;
        this.inUseLabel = inUseLabel;
        this.onlineLabel = onlineLabel;
        this.offlineLabel = offlineLabel;
        this.checkingLabel = checkingLabel;
        this.detailsTitle = detailsTitle;
        this.useButton = useButton;
        this.syncNowButton = syncNowButton;
        this.syncingText = syncingText;
        this.queuedText = queuedText;
        this.deleteButton = deleteButton;
        this.expirationLabel = expirationLabel;
        this.expirationUnknown = expirationUnknown;
        this.addTitle = addTitle;
        this.addSubtitle = addSubtitle;
        this.nameLabel = nameLabel;
        this.namePlaceholder = namePlaceholder;
        this.linkLabel = linkLabel;
        this.addConfirm = addConfirm;
        this.cancelButton = cancelButton;
        this.detectingText = detectingText;
        this.initialStatus = initialStatus;
        this.waitingText = waitingText;
        this.receivedText = receivedText;
        this.errorStatusText = errorStatusText;
        this.expiredText = expiredText;
        this.invalidLinkMessage = invalidLinkMessage;
        this.notAddedMessage = notAddedMessage;
        this.connectionErrorMessage = connectionErrorMessage;
        this.blockedMessage = blockedMessage;
        this.invalidResponseMessage = invalidResponseMessage;
        this.privacyNote = privacyNote;
        this.qrImageDescription = qrImageDescription;
        this.editLinkButton = editLinkButton;
        this.editLinkTitle = editLinkTitle;
        this.saveButton = saveButton;
        this.checkingLinkText = checkingLinkText;
        this.duplicateLinkMessage = duplicateLinkMessage;
        this.editFailedMessage = editFailedMessage;
    }

    public String title() {
        return title;
    }

    public String subtitle() {
        return subtitle;
    }

    public String emptyText() {
        return emptyText;
    }

    public String addButton() {
        return addButton;
    }

    public String closeButton() {
        return closeButton;
    }

    public String inUseLabel() {
        return inUseLabel;
    }

    public String onlineLabel() {
        return onlineLabel;
    }

    public String offlineLabel() {
        return offlineLabel;
    }

    public String checkingLabel() {
        return checkingLabel;
    }

    public String detailsTitle() {
        return detailsTitle;
    }

    public String useButton() {
        return useButton;
    }

    public String syncNowButton() {
        return syncNowButton;
    }

    public String syncingText() {
        return syncingText;
    }

    public String queuedText() {
        return queuedText;
    }

    public String deleteButton() {
        return deleteButton;
    }

    public String expirationLabel() {
        return expirationLabel;
    }

    public String expirationUnknown() {
        return expirationUnknown;
    }

    public String addTitle() {
        return addTitle;
    }

    public String addSubtitle() {
        return addSubtitle;
    }

    public String nameLabel() {
        return nameLabel;
    }

    public String namePlaceholder() {
        return namePlaceholder;
    }

    public String linkLabel() {
        return linkLabel;
    }

    public String addConfirm() {
        return addConfirm;
    }

    public String cancelButton() {
        return cancelButton;
    }

    public String detectingText() {
        return detectingText;
    }

    public String initialStatus() {
        return initialStatus;
    }

    public String waitingText() {
        return waitingText;
    }

    public String receivedText() {
        return receivedText;
    }

    public String errorStatusText() {
        return errorStatusText;
    }

    public String expiredText() {
        return expiredText;
    }

    public String invalidLinkMessage() {
        return invalidLinkMessage;
    }

    public String notAddedMessage() {
        return notAddedMessage;
    }

    public String connectionErrorMessage() {
        return connectionErrorMessage;
    }

    public String blockedMessage() {
        return blockedMessage;
    }

    public String invalidResponseMessage() {
        return invalidResponseMessage;
    }

    public String privacyNote() {
        return privacyNote;
    }

    public String qrImageDescription() {
        return qrImageDescription;
    }

    public String editLinkButton() {
        return editLinkButton;
    }

    public String editLinkTitle() {
        return editLinkTitle;
    }

    public String saveButton() {
        return saveButton;
    }

    public String checkingLinkText() {
        return checkingLinkText;
    }

    public String duplicateLinkMessage() {
        return duplicateLinkMessage;
    }

    public String editFailedMessage() {
        return editFailedMessage;
    }

    /**
     * Ordinals 2 to 7 pick French, Spanish, Italian, Portuguese, German and Turkish, and every
     * other ordinal uses English. The constructor is positional, so every language must list the
     * same texts in the same order. Adding or moving one text means updating all seven calls.
     */
    public static M3uStrings current() {
        switch (AppLocale.getCurrentLanguage().ordinal()) {
            case 2:
                return new M3uStrings("Mes M3U", "Vos listes restent enregistr\u00e9es s\u00e9par\u00e9ment sur cet appareil.",
                        "Aucun M3U personnel enregistr\u00e9.", "Ajouter mon M3U", "Fermer", "UTILIS\u00c9", "EN LIGNE",
                        "HORS LIGNE", "V\u00c9RIFICATION", "D\u00e9tails du M3U", "Utiliser ce M3U",
                        "Synchroniser maintenant", "Synchronisation en cours\u2026", "En attente\u2026", "Supprimer",
                        "Date d\u2019expiration", "Non communiqu\u00e9e par le fournisseur", "Ajouter mon M3U",
                        "Scannez le QR code ou saisissez le nom et le lien.", "Nom du M3U", "Ex. Maison",
                        "Lien M3U / Xtream", "Ajouter", "Annuler", "D\u00e9tection des cat\u00e9gories\u2026",
                        "Cr\u00e9ation du QR code\u2026", "En attente du t\u00e9l\u00e9phone",
                        "M3U re\u00e7u du t\u00e9l\u00e9phone", "QR indisponible \u2014 saisie manuelle possible",
                        "Le QR code a expir\u00e9", "Veuillez saisir un lien HTTP(S) valide.",
                        "M3U expir\u00e9, mort ou sans cat\u00e9gorie : il n\u2019a pas \u00e9t\u00e9 ajout\u00e9.",
                        "Serveur inaccessible. V\u00e9rifiez le lien et votre connexion.",
                        "Acc\u00e8s bloqu\u00e9 par une protection anti-bot.", "R\u00e9ponse du serveur invalide.",
                        "Le lien reste masqu\u00e9 dans la liste et stock\u00e9 dans l\u2019espace priv\u00e9 de l\u2019application.",
                        "Scannez avec votre t\u00e9l\u00e9phone puis envoyez le M3U", "Modifier le lien",
                        "Modifier le lien M3U", "Enregistrer", "V\u00e9rification du nouveau lien\u2026",
                        "Ce lien est d\u00e9j\u00e0 utilis\u00e9 par un autre M3U.",
                        "Lien expir\u00e9, inaccessible ou sans cat\u00e9gorie exploitable.");
            case 3:
                return new M3uStrings("Mis M3U", "Tus listas se guardan por separado en este dispositivo.",
                        "No hay M3U personales guardados.", "A\u00f1adir mi M3U", "Cerrar", "EN USO", "EN L\u00cdNEA",
                        "SIN CONEXI\u00d3N", "COMPROBANDO", "Detalles del M3U", "Usar este M3U", "Sincronizar ahora",
                        "Sincronizando\u2026", "En espera\u2026", "Eliminar", "Fecha de caducidad",
                        "No indicada por el proveedor", "A\u00f1adir mi M3U",
                        "Escanea el QR o introduce el nombre y el enlace.", "Nombre del M3U", "Ej. Casa",
                        "Enlace M3U / Xtream", "A\u00f1adir", "Cancelar", "Detectando categor\u00edas\u2026",
                        "Creando c\u00f3digo QR\u2026", "Esperando al tel\u00e9fono", "M3U recibido del tel\u00e9fono",
                        "QR no disponible \u2014 entrada manual posible", "El c\u00f3digo QR ha caducado",
                        "Introduce un enlace HTTP(S) v\u00e1lido.",
                        "M3U caducado, inactivo o sin categor\u00edas: no se a\u00f1adi\u00f3.",
                        "Servidor inaccesible. Comprueba el enlace y la conexi\u00f3n.",
                        "Acceso bloqueado por una protecci\u00f3n anti-bot.", "Respuesta del servidor no v\u00e1lida.",
                        "El enlace queda oculto en la lista y guardado en el espacio privado de la aplicaci\u00f3n.",
                        "Escanea con el tel\u00e9fono y env\u00eda el M3U", "Editar enlace", "Editar enlace M3U",
                        "Guardar", "Comprobando el nuevo enlace\u2026", "Otro M3U ya usa este enlace.",
                        "Enlace caducado, inaccesible o sin categor\u00edas disponibles.");
            case 4:
                return new M3uStrings("I miei M3U", "Le liste restano salvate separatamente su questo dispositivo.",
                        "Nessun M3U personale salvato.", "Aggiungi il mio M3U", "Chiudi", "IN USO", "ONLINE", "OFFLINE",
                        "CONTROLLO", "Dettagli M3U", "Usa questo M3U", "Sincronizza ora", "Sincronizzazione\u2026",
                        "In attesa\u2026", "Elimina", "Data di scadenza", "Non comunicata dal provider",
                        "Aggiungi il mio M3U", "Scansiona il QR o inserisci nome e collegamento.", "Nome M3U",
                        "Es. Casa", "Link M3U / Xtream", "Aggiungi", "Annulla", "Rilevamento categorie\u2026",
                        "Creazione codice QR\u2026", "In attesa del telefono", "M3U ricevuto dal telefono",
                        "QR non disponibile \u2014 inserimento manuale possibile", "Il codice QR \u00e8 scaduto",
                        "Inserisci un link HTTP(S) valido.",
                        "M3U scaduto, inattivo o senza categorie: non \u00e8 stato aggiunto.",
                        "Server non raggiungibile. Controlla link e connessione.",
                        "Accesso bloccato da una protezione anti-bot.", "Risposta del server non valida.",
                        "Il link resta nascosto nell\u2019elenco e salvato nello spazio privato dell\u2019app.",
                        "Scansiona con il telefono e invia l\u2019M3U", "Modifica link", "Modifica link M3U", "Salva",
                        "Verifica del nuovo link\u2026", "Un altro M3U usa gi\u00e0 questo link.",
                        "Link scaduto, non raggiungibile o senza categorie disponibili.");
            case 5:
                return new M3uStrings("Os meus M3U", "As listas ficam guardadas separadamente neste dispositivo.",
                        "Nenhum M3U pessoal guardado.", "Adicionar o meu M3U", "Fechar", "EM USO", "ONLINE", "OFFLINE",
                        "A VERIFICAR", "Detalhes do M3U", "Usar este M3U", "Sincronizar agora", "A sincronizar\u2026",
                        "Em espera\u2026", "Eliminar", "Data de expira\u00e7\u00e3o",
                        "N\u00e3o indicada pelo fornecedor", "Adicionar o meu M3U",
                        "Leia o QR ou introduza o nome e o link.", "Nome do M3U", "Ex. Casa", "Link M3U / Xtream",
                        "Adicionar", "Cancelar", "A detetar categorias\u2026", "A criar c\u00f3digo QR\u2026",
                        "A aguardar o telefone", "M3U recebido do telefone",
                        "QR indispon\u00edvel \u2014 entrada manual poss\u00edvel", "O c\u00f3digo QR expirou",
                        "Introduza um link HTTP(S) v\u00e1lido.",
                        "M3U expirado, inativo ou sem categorias: n\u00e3o foi adicionado.",
                        "Servidor inacess\u00edvel. Verifique o link e a liga\u00e7\u00e3o.",
                        "Acesso bloqueado por prote\u00e7\u00e3o anti-bot.", "Resposta do servidor inv\u00e1lida.",
                        "O link fica oculto na lista e guardado no espa\u00e7o privado da aplica\u00e7\u00e3o.",
                        "Leia com o telefone e envie o M3U", "Editar liga\u00e7\u00e3o", "Editar liga\u00e7\u00e3o M3U",
                        "Guardar", "A verificar a nova liga\u00e7\u00e3o\u2026",
                        "Outro M3U j\u00e1 utiliza esta liga\u00e7\u00e3o.",
                        "Liga\u00e7\u00e3o expirada, inacess\u00edvel ou sem categorias dispon\u00edveis.");
            case 6:
                return new M3uStrings("Meine M3U", "Ihre Wiedergabelisten bleiben separat auf diesem Ger\u00e4t gespeichert.",
                        "Keine pers\u00f6nliche M3U gespeichert.", "Meine M3U hinzuf\u00fcgen", "Schlie\u00dfen",
                        "IN VERWENDUNG", "ONLINE", "OFFLINE", "WIRD GEPR\u00dcFT", "M3U-Details", "Diese M3U verwenden",
                        "Jetzt synchronisieren", "Wird synchronisiert\u2026", "In Warteschlange\u2026", "L\u00f6schen",
                        "Ablaufdatum", "Vom Anbieter nicht angegeben", "Meine M3U hinzuf\u00fcgen",
                        "Scannen Sie den QR-Code oder geben Sie Name und Link ein.", "M3U-Name", "Z. B. Zuhause",
                        "M3U-/Xtream-Link", "Hinzuf\u00fcgen", "Abbrechen", "Kategorien werden erkannt\u2026",
                        "QR-Code wird erstellt\u2026", "Warten auf Smartphone", "M3U vom Smartphone empfangen",
                        "QR nicht verf\u00fcgbar \u2013 manuelle Eingabe bleibt m\u00f6glich",
                        "Der QR-Code ist abgelaufen", "Geben Sie einen g\u00fcltigen HTTP(S)-Link ein.",
                        "Abgelaufene, inaktive oder kategorielose M3U wurde nicht hinzugef\u00fcgt.",
                        "Server nicht erreichbar. Pr\u00fcfen Sie Link und Verbindung.",
                        "Zugriff durch Bot-Schutz blockiert.", "Ung\u00fcltige Serverantwort.",
                        "Der Link bleibt in der Liste verborgen und wird im privaten App-Speicher gespeichert.",
                        "Mit dem Smartphone scannen und M3U senden", "Link bearbeiten", "M3U-Link bearbeiten",
                        "Speichern", "Neuer Link wird gepr\u00fcft\u2026",
                        "Eine andere M3U verwendet bereits diesen Link.",
                        "Link abgelaufen, nicht erreichbar oder ohne nutzbare Kategorien.");
            case 7:
                return new M3uStrings("M3U listelerim",
                        "Oynatma listeleriniz bu cihazda ayr\u0131 ayr\u0131 kay\u0131tl\u0131 kal\u0131r.",
                        "Kay\u0131tl\u0131 ki\u015fisel M3U yok.", "M3U listemi ekle", "Kapat", "KULLANIMDA",
                        "\u00c7EVR\u0130M\u0130\u00c7\u0130", "\u00c7EVR\u0130MDI\u015eI", "KONTROL ED\u0130L\u0130YOR",
                        "M3U ayr\u0131nt\u0131lar\u0131", "Bu M3U'yu kullan", "\u015eimdi e\u015fitle",
                        "E\u015fitleniyor\u2026", "S\u0131rada\u2026", "Sil", "Son kullanma tarihi",
                        "Sa\u011flay\u0131c\u0131 taraf\u0131ndan belirtilmedi", "M3U listemi ekle",
                        "QR kodunu taray\u0131n veya ad\u0131 ve ba\u011flant\u0131y\u0131 girin.", "M3U ad\u0131",
                        "\u00d6rn. Ev", "M3U / Xtream ba\u011flant\u0131s\u0131", "Ekle", "\u0130ptal",
                        "Kategoriler alg\u0131lan\u0131yor\u2026", "QR kodu olu\u015fturuluyor\u2026",
                        "Telefon bekleniyor", "Telefondan M3U al\u0131nd\u0131",
                        "QR kullan\u0131lam\u0131yor \u2014 manuel giri\u015f h\u00e2l\u00e2 m\u00fcmk\u00fcn",
                        "QR kodunun s\u00fcresi doldu", "Ge\u00e7erli bir HTTP(S) ba\u011flant\u0131s\u0131 girin.",
                        "S\u00fcresi dolmu\u015f, etkin olmayan veya kategorisiz M3U eklenmedi.",
                        "Sunucuya ula\u015f\u0131lam\u0131yor. Ba\u011flant\u0131y\u0131 ve internet eri\u015fimini kontrol edin.",
                        "Eri\u015fim bot korumas\u0131 taraf\u0131ndan engellendi.",
                        "Ge\u00e7ersiz sunucu yan\u0131t\u0131.",
                        "Ba\u011flant\u0131 listede gizli kal\u0131r ve uygulaman\u0131n \u00f6zel alan\u0131nda saklan\u0131r.",
                        "Telefonunuzla taray\u0131n, ard\u0131ndan M3U'yu g\u00f6nderin",
                        "Ba\u011flant\u0131y\u0131 d\u00fczenle", "M3U ba\u011flant\u0131s\u0131n\u0131 d\u00fczenle",
                        "Kaydet", "Yeni ba\u011flant\u0131 kontrol ediliyor\u2026",
                        "Ba\u015fka bir M3U bu ba\u011flant\u0131y\u0131 zaten kullan\u0131yor.",
                        "Ba\u011flant\u0131n\u0131n s\u00fcresi dolmu\u015f, eri\u015filemiyor veya kullan\u0131labilir kategorisi yok.");
            default:
                return new M3uStrings("My M3U", "Your playlists stay saved separately on this device.",
                        "No personal M3U saved.", "Add my M3U", "Close", "IN USE", "ONLINE", "OFFLINE", "CHECKING",
                        "M3U details", "Use this M3U", "Sync now", "Syncing\u2026", "Queued\u2026", "Delete",
                        "Expiration date", "Not provided by the provider", "Add my M3U",
                        "Scan the QR code or enter the name and link.", "M3U name", "E.g. Home", "M3U / Xtream link",
                        "Add", "Cancel", "Detecting categories\u2026", "Creating QR code\u2026", "Waiting for phone",
                        "M3U received from phone", "QR unavailable \u2014 manual entry is still available",
                        "The QR code has expired", "Enter a valid HTTP(S) link.",
                        "Expired, inactive, or category-free M3U: it was not added.",
                        "Server unreachable. Check the link and connection.", "Access blocked by anti-bot protection.",
                        "Invalid server response.",
                        "The link stays hidden in the list and is stored in the app\u2019s private space.",
                        "Scan with your phone, then send the M3U", "Edit link", "Edit M3U link", "Save",
                        "Checking the new link\u2026", "Another M3U already uses this link.",
                        "Link expired, unreachable, or without usable categories.");
        }
    }

    /**
     * The message shown for a failed add (editing false) or link edit (editing true). A
     * non-PlaylistException or a null error gives the connection message when editing and the
     * "not added" message otherwise; no categories and expired share the same pair.
     */
    public static String errorMessage(M3uStrings strings, Throwable error, boolean editing) {
        LoadErrorType errorType = error instanceof PlaylistException ? ((PlaylistException) error).type : null;
        switch (errorType == null ? -1 : errorType.ordinal() + 1) {
            case -1:
                if (editing) {
                    return strings.connectionErrorMessage();
                }
                return strings.notAddedMessage();
            case 1: // INVALID_URL
                return strings.invalidLinkMessage();
            case 3: // ANTI_BOT
                return strings.blockedMessage();
            case 6: // INVALID_RESPONSE
                return strings.invalidResponseMessage();
            case 2: // NETWORK
                return strings.connectionErrorMessage();
            case 4: // NO_CATEGORIES
            case 5: // EXPIRED
                if (editing) {
                    return strings.editFailedMessage();
                }
                return strings.notAddedMessage();
            default:
                throw new IllegalStateException("unknown error type " + errorType);
        }
    }
}
