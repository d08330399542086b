/*
 * Renders a storage summary panel inside a composition, using the fixed storage or, when that is
 * null, the value read from storageHolder. If both are null, it only opens and closes an empty
 * group. Otherwise it picks localized text bundles by the current language ordinal and builds the
 * panel's modifier chain. It then emits one layout node with that chain and fills it with a title,
 * the version-count label and a crossfade keyed on whether the scan is QUICK. Handler objects are
 * kept in composer slots and rebuilt only when their inputs change.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.List;
import java.util.Locale;

public final class StoragePanelContent implements ComposableFunction3 {
    public final StorageInfo storage;
    public final boolean compact;
    public final dv2 onDragStart;
    public final dv2 onDragEnd;
    public final float dragThreshold;
    public final dv2 onDragCancel;
    public final ToggleState panelState;
    public final dv2 storageHolder;

    /**
     * storage may be null, in which case storageHolder is read on every invoke; the drag callbacks
     * and threshold are used only when storage itself is given.
     */
    public StoragePanelContent(StorageInfo storage, boolean compact, dv2 onDragStart, dv2 onDragEnd, float dragThreshold, dv2 onDragCancel, ToggleState panelState, dv2 storageHolder) {
        this.storage = storage;
        this.compact = compact;
        this.onDragStart = onDragStart;
        this.onDragEnd = onDragEnd;
        this.dragThreshold = dragThreshold;
        this.onDragCancel = onDragCancel;
        this.panelState = panelState;
        this.storageHolder = storageHolder;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changed) {
        ve0 composer = (ve0) composerArg;
        StorageInfo storage = this.storage;
        StorageInfo info;
        // The fixed storage wins; otherwise the holder's current value is used, and a null there
        // leads to the empty branch.
        if (storage == null) {
            info = (StorageInfo) this.storageHolder.getValue();
        } else {
            info = storage;
        }

        if (info != null) {
            // Opens the group for the filled panel; it is the last thing closed in this branch,
            // after the node.
            composer.b0(177429013);
            // Summary texts for the current app language
            StorageCopy copy;
            // Ordinals 2 to 7 select a translated bundle. Any other ordinal falls to the English
            // default, which carries Locale.ENGLISH.
            switch (LocalizedStrings.getCurrentLanguage().ordinal()) {
                case 2:
                    copy = new StorageCopy("SYNCHRONISATION TERMINÉE", "SYNCHRONISATION PARTIELLE", "Serveur synchronisé", "M3U synchronisé", "sources synchronisées", "VelnoNex au total", "Application + données (cache inclus)", "Estimation locale", "Données", "Cache", "Fichiers", "Contrôle fichiers incomplet", "Stockage de l'appareil", "Variation", "Libérés", "disponibles", "utilisé", "Mesure indisponible", Locale.FRENCH, "Index SQLite/FTS terminé", "Index en attente : mesure provisoire", "Index en échec : mesure provisoire", "Catalogue prêt · premier bilan", "WAL réduit");
                    break;
                case 3:
                    copy = new StorageCopy("SINCRONIZACIÓN COMPLETA", "SINCRONIZACIÓN PARCIAL", "Servidor sincronizado", "M3U sincronizada", "fuentes sincronizadas", "VelnoNex en total", "Aplicación + datos (caché incluido)", "Estimación local", "Datos", "Caché", "Archivos", "Revisión de archivos incompleta", "Almacenamiento del dispositivo", "Cambio", "Liberados", "disponibles", "utilizado", "Medición no disponible", Locale.forLanguageTag("es"), "Índice SQLite/FTS completo", "Índice pendiente: medida provisional", "Error del índice: medida provisional", "Catálogo listo · primer balance", "WAL reducido");
                    break;
                case 4:
                    copy = new StorageCopy("SINCRONIZZAZIONE COMPLETATA", "SINCRONIZZAZIONE PARZIALE", "Server sincronizzato", "M3U sincronizzata", "sorgenti sincronizzate", "VelnoNex totale", "App + dati (cache inclusa)", "Stima locale", "Dati", "Cache", "File", "Scansione file incompleta", "Memoria dispositivo", "Variazione", "Liberati", "disponibili", "utilizzato", "Misura non disponibile", Locale.ITALIAN, "Indice SQLite/FTS completato", "Indice in attesa: misura provvisoria", "Errore indice: misura provvisoria", "Catalogo pronto · primo riepilogo", "WAL ridotto");
                    break;
                case 5:
                    copy = new StorageCopy("SINCRONIZAÇÃO CONCLUÍDA", "SINCRONIZAÇÃO PARCIAL", "Servidor sincronizado", "M3U sincronizada", "fontes sincronizadas", "VelnoNex total", "App + dados (cache incluída)", "Estimativa local", "Dados", "Cache", "Ficheiros", "Verificação incompleta", "Armazenamento do dispositivo", "Variação", "Libertados", "disponíveis", "utilizado", "Medição indisponível", Locale.forLanguageTag("pt"), "Índice SQLite/FTS concluído", "Índice pendente: medida provisória", "Erro no índice: medida provisória", "Catálogo pronto · primeiro balanço", "WAL reduzido");
                    break;
                case 6:
                    copy = new StorageCopy("SYNC ABGESCHLOSSEN", "TEILWEISE SYNC", "Server synchronisiert", "M3U synchronisiert", "Quellen synchronisiert", "VelnoNex gesamt", "App + Daten (inkl. Cache)", "Lokale Schätzung", "Daten", "Cache", "Dateien", "Dateiprüfung unvollständig", "Gerätespeicher", "Änderung", "Freigegeben", "verfügbar", "belegt", "Messung nicht verfügbar", Locale.GERMAN, "SQLite/FTS-Index vollständig", "Index ausstehend: vorläufige Größe", "Index fehlgeschlagen: vorläufige Größe", "Katalog bereit · erster Stand", "WAL verkleinert");
                    break;
                case 7:
                    copy = new StorageCopy("EŞİTLEME TAMAMLANDI", "KISMİ EŞİTLEME", "Sunucu eşitlendi", "M3U eşitlendi", "kaynak eşitlendi", "Toplam VelnoNex", "Uygulama + veriler (önbellek dahil)", "Yerel tahmin", "Veriler", "Önbellek", "Dosyalar", "Dosya taraması tamamlanmadı", "Cihaz depolama alanı", "Değişim", "Boşaltılan", "kullanılabilir", "kullanılan", "Ölçüm mevcut değil", Locale.forLanguageTag("tr"), "SQLite/FTS dizini tamamlandı", "Dizin bekliyor: geçici boyut", "Dizin başarısız: geçici boyut", "Katalog hazır · ilk anlık görünüm", "WAL küçültüldü");
                    break;
                default:
                    copy = new StorageCopy("SYNC COMPLETE", "PARTIAL SYNC", "Server synchronized", "M3U synchronized", "sources synchronized", "Total VelnoNex", "App + data (cache included)", "Local estimate", "Data", "Cache", "Files", "File scan incomplete", "Device storage", "Change", "Freed", "available", "used", "Measurement unavailable", Locale.ENGLISH, "SQLite/FTS index complete", "Index pending: provisional size", "Index failed: provisional size", "Catalog ready · first snapshot", "WAL reduced");
                    break;
            }

            CompactStorageLabels labels;
            // The language is read again instead of reused, so both switches must keep the same
            // ordinal mapping or the two bundles could disagree.
            switch (LocalizedStrings.getCurrentLanguage().ordinal()) {
                case 2:
                    labels = new CompactStorageLabels("Finalisation", "Vérification du stockage…", "Bilan du stockage", "Part de VelnoNex", "Part de l'APK", "libres", "Index non finalisé");
                    break;
                case 3:
                    labels = new CompactStorageLabels("Finalizando", "Comprobando el almacenamiento…", "Resumen del almacenamiento", "Uso de VelnoNex", "Uso del APK", "libres", "Índice incompleto");
                    break;
                case 4:
                    labels = new CompactStorageLabels("Finalizzazione", "Verifica dello spazio di archiviazione…", "Riepilogo memoria", "Quota VelnoNex", "Quota APK", "liberi", "Indice incompleto");
                    break;
                case 5:
                    labels = new CompactStorageLabels("A finalizar", "Verificando o armazenamento…", "Resumo do armazenamento", "Espaço VelnoNex", "Espaço APK", "livres", "Índice incompleto");
                    break;
                case 6:
                    labels = new CompactStorageLabels("Wird abgeschlossen", "Speicher wird geprüft…", "Speicherübersicht", "VelnoNex-Anteil", "APK-Anteil", "frei", "Index unvollständig");
                    break;
                case 7:
                    labels = new CompactStorageLabels("Tamamlanıyor", "Depolama kontrol ediliyor…", "Depolama özeti", "VelnoNex payı", "APK payı", "boş", "Dizin eksik");
                    break;
                default:
                    labels = new CompactStorageLabels("Finalizing", "Checking storage…", "Storage summary", "VelnoNex share", "APK share", "free", "Index incomplete");
                    break;
            }

            boolean compact = this.compact;
            // Compact mode passes 16 for the shape size, the regular panel 18.
            SizeSpec shape = SizeFactory.of(compact ? 16.0F : 18.0F);
            // A QUICK scan counts as unfinished: it selects the pending title, rules out drag
            // handling and drives the crossfade below.
            boolean indeterminate = info.scanMode == ScanMode.QUICK;
            qr2 base = qr2.g;
            // This is the sentinel the composer returns from a slot that holds nothing yet, so the
            // first pass always builds the remembered objects.
            EmptyMarker empty = ComposerEmpty.marker;

            // Drag handling is only attached in compact mode for a finished scan of a given storage
            ItemSet source;
            // This tests this.storage, not info, so a panel fed only through storageHolder never
            // gets drag handling.
            if (compact && !indeterminate && storage != null) {
                // Each branch opens its own keyed group, so the composer can tell the two layouts
                // apart when the condition flips.
                composer.b0(177912799);
                Long id = info.id;
                dv2 onDragStart = this.onDragStart;
                // The non-short-circuit | makes every one of the four inputs get checked on each
                // pass; with || the later checks would be skipped once one reported a change.
                boolean changedState = composer.f(onDragStart);
                dv2 onDragEnd = this.onDragEnd;
                changedState = changedState | composer.f(onDragEnd);
                float dragThreshold = this.dragThreshold;
                changedState = changedState | composer.c(dragThreshold);
                dv2 onDragCancel = this.onDragCancel;
                changedState = changedState | composer.f(onDragCancel);
                Object handler = composer.P();
                // Rebuilds the StorageDragHandler when any of the four inputs changed or the slot
                // is still empty, then writes it back so later passes reuse it.
                if (changedState || handler == empty) {
                    handler = new StorageDragHandler(dragThreshold, onDragStart, onDragEnd, onDragCancel);
                    composer.l0(handler);
                }

                // Attaches the remembered handler to base together with info.id.
                source = PointerInputEventHandlerFactory.withHandler(base, id, (PointerInputEventHandler) handler);
                composer.p(false);
            } else {
                composer.b0(559962999);
                composer.p(false);
                source = base;
            }

            // Starts the main chain from base with fraction 1.0; the drag part in source is
            // appended to it later through then.
            ItemSet filled = PaddingFactory.fill(base, 1.0F);
            ToggleState panelState = this.panelState;
            // Follows the same remember pattern as the drag handler, keyed only on panelState.
            boolean changedToggle = composer.f(panelState);
            Object toggle = composer.P();
            if (changedToggle || toggle == empty) {
                toggle = new PanelToggleCallback(panelState, 1);
                composer.l0(toggle);
            }

            // Wrapping order is filled, then the toggle callback, then source (drag handler or
            // plain base), then animateSize with a spec built from 340, and finally ug2.v with the
            // shape.
            ItemSet clipped = ug2.v(Streams2.animateSize(ModifierActions.withCallback(filled, (ah1) toggle).then(source), c8.i0(340, 6, null)), shape);
            // These are three fixed colors, handed as a list to BrushShape in the next chain step.
            DpValue[] colors = new DpValue[3];
            colors[0] = new DpValue(DispatchHelper.toValue(3741914394L));
            colors[1] = new DpValue(DispatchHelper.toValue(3306432813L));
            colors[2] = new DpValue(DispatchHelper.toValue(3088062750L));
            List colorList = c8.P(colors);
            // The two spacings follow compact: compact gives 12 and 12, regular gives 15 and 14.
            ItemSet padded = ug2.U(rq4.n(clipped, new BrushShape(colorList, null, 0L, 9187343241974906880L), null, 6), compact ? 12.0F : 15.0F, !compact ? 14.0F : 12.0F);
            PainterState policy = PainterFactory.create(new pj(10.0F, new BorderColor(0)), TmdbTrendingClient.HORIZONTAL_START, composer, 6);

            // Emit the panel's layout node
            int keyHash = Long.hashCode(composer.T);
            a73 locals = composer.l();
            ItemSet modifier = ug2.R(composer, padded);
            yy1 constructor = ComposeNodeSetters.constructor;
            composer.f0();
            // S set means the node is being inserted, so it is created with constructor; otherwise
            // the existing node is reused via o0.
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.o0();
            }

            // The setters run after the node exists, whether it was just created or reused, so
            // every pass pushes the current policy, locals, hash and modifier.
            GroupsSerializer.set(composer, ComposeNodeSetters.setPolicy, policy);
            GroupsSerializer.set(composer, ComposeNodeSetters.setLocals, locals);
            GroupsSerializer.setHash(composer, keyHash, ComposeNodeSetters.setHash);
            GroupsSerializer.update(composer, ComposeNodeSetters.updateHash);
            GroupsSerializer.set(composer, ComposeNodeSetters.setModifier, modifier);

            // The title uses the pending label for a QUICK scan and the finished label otherwise,
            // at 13 sp in compact mode or 16 sp in regular mode.
            TextComposable.text(indeterminate ? labels.pending : labels.finished, null, StorageUsageComponents.PRIMARY_COLOR, GroupsSerializer.sp(compact ? 13 : 16), vb1.l, GroupsSerializer.sp(0), null, 0L, 0, false, 0, 0, null, composer, 102236544, 0, 261802);
            StorageUsageComponents.VersionCountLabel(info, indeterminate, copy, composer, 0);
            // The crossfade switches on indeterminate with a spec built from 270 and the label
            // storage_panel_state. Its content lambda receives labels, info and copy, so both
            // states use the same texts.
            FadeTransitions.crossfade(indeterminate, null, c8.i0(270, 6, null), "storage_panel_state", DispatchHelper.lambda(-1669439041, new StorageSummaryContent(labels, info, copy, 0), composer), composer, 28032);
            // Closes the node first, then the panel group, mirroring the order in which they were
            // opened.
            composer.p(true);
            composer.p(false);
        } else {
            // Even with no storage, a keyed group is opened and closed, so the composer sees a
            // group at this position on every pass.
            composer.b0(119236371);
            composer.p(false);
        }

        // Both branches return the same value, tr4.a.
        return tr4.a;
    }
}
