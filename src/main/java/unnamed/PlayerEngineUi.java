package unnamed;

import android.content.Context;

public abstract class PlayerEngineUi {
    /**
     * Shared palette. colorHighlight also tints the selected indicator, and colorSubtitle serves
     * both the unselected indicator and the subtitle text.
     */
    public static final long colorCyan = ColorUtils.color(4280411862L);
    public static final long colorSubtitle = ColorUtils.color(4287536038L);
    public static final long colorAccent = ColorUtils.color(4279970355L);
    public static final long colorBackground = ColorUtils.color(4278916122L);
    public static final long colorHighlight = ColorUtils.color(4281722252L);

    /**
     * Chooses text by AppLocale language ordinal. Only ordinals 2 to 7 have translations; every
     * other ordinal, 0 and 1 included, gets English. This mapping must stay in step with the
     * switch in engineInfoDialog.
     */
    public static String localizedOptionsTitle() {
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
        int i = engine.ordinal();
        if (i == 0) return "ExoPlayer";
        if (i == 1) return "VLC";
        ErrorReporter.unreachable();
        return null;
    }

    /**
     * When the engine is already selected, both the state and the preferences are left alone.
     */
    public static void saveEngineChoice(Context context, MutableState state, VideoPlayerEngine engine) {
        if (state.getValue() == engine) return;
        state.setValue(engine);
        // Stores name(), which engineInfoDialog reads back with valueOf, so renaming a constant
        // sends saved choices to the MEDIA3 fallback. Mode 0 is MODE_PRIVATE, and apply() writes
        // asynchronously.
        context.getApplicationContext().getSharedPreferences("vegeta_video_player_preferences_v1", 0).edit().putString("video_player_engine", engine.name()).apply();
    }

    /**
     * Bordered clickable row: a round indicator on the left, then a column with the title and the
     * subtitle.
     */
    public static void engineOptionRow(int changedFlags, Composer cp, ContentSlot onClick, String title, String subtitle, boolean selected) {
        ComposerImpl composer = (ComposerImpl) cp;
        composer.startReplaceGroup(562413812);
        // Each parameter has its own slot, with the higher bit meaning changed: title 4/2,
        // subtitle 32/16, selected 256/128, onClick 2048/1024.
        int flags = changedFlags
                | (composer.changed(title) ? 4 : 2)
                | (composer.changed(subtitle) ? 32 : 16)
                | (composer.changed(selected) ? 256 : 128)
                | (composer.changedInstance(onClick) ? 2048 : 1024);
        // 1171 = 1024|128|16|2|1. Work is skipped only when all four parameters report unchanged
        // and bit 0 is clear.
        if (composer.shouldExecute(flags & 1, (flags & 1171) != 1170)) {
            long indicatorColor = colorHighlight;
            long borderColor = colorAccent;
            if (selected) {
                // Selected rows get the highlight color at 72% alpha as the border; others keep
                // the accent.
                borderColor = ColorStop.withAlpha(0.72f, indicatorColor);
            }
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            Modifier clipped = CoroutineUtils.clip(ResultChecks.decorate(PaddingFactory.fillWidth(modifier, 1.0f), 14.0f, 6.0f, null, composer, 438, 60), SizeFactory.rounded(14.0f));
            BackgroundShape shape = ColorUtils.defaultShape;
            Modifier rowModifier = CoroutineUtils.padding(Overlay.clickable(ArrayLists.border(BorderFactory.background(clipped, colorBackground, shape), 1.0f, borderColor, SizeFactory.rounded(14.0f)), false, null, null, onClick, 15), 15.0f, 14.0f);

            RowMeasurePolicy rowPolicy = TypographyFactory.rowPolicy(CoroutineUtils.rowArrangement, ThemeTokens.centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compositionKey);
            ComposeNode rowLocals = composer.currentComposition();
            Modifier rowMaterialized = CoroutineUtils.materialize(composer, rowModifier);
            ComposeSetter nodeFactory = ComposeNodeSetters.nodeFactory;
            composer.endDefaults();
            // A node is created only while inserting.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.skipCurrentGroup();
            }

            // Setter order for this node is: measure policy, locals, key hash, block, modifier.
            // The box and column below repeat it.
            ResultChecks.set(composer, ComposeNodeSetters.measurePolicySetter, rowPolicy);
            ResultChecks.set(composer, ComposeNodeSetters.localMapSetter, rowLocals);
            Integer keyHash = rowKeyHash;
            ResultChecks.update(composer, keyHash, ComposeNodeSetters.keyHashSetter);
            ComposeSetterBlock blockSetter = ComposeNodeSetters.keyHashBlock;
            ResultChecks.setReturn(composer, blockSetter);
            ResultChecks.set(composer, ComposeNodeSetters.modifierSetter, rowMaterialized);

            Modifier radioSize = PaddingFactory.size(modifier, 24.0f);
            // This reassignment comes after the border color was taken from the highlight, so the
            // row border is unaffected.
            if (!selected) {
                indicatorColor = colorSubtitle;
            }
            CornerShape roundShape = SizeFactory.roundShape;
            Modifier radioModifier = ArrayLists.border(radioSize, 2.0f, indicatorColor, roundShape);

            ModifierHolder boxPolicy = Box.policyFor(ThemeTokens.center, false);
            int boxKeyHash = Long.hashCode(composer.compositionKey);
            ComposeNode boxLocals = composer.currentComposition();
            Modifier boxMaterialized = CoroutineUtils.materialize(composer, radioModifier);

            composer.endDefaults();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.skipCurrentGroup();
            }

            ResultChecks.set(composer, ComposeNodeSetters.measurePolicySetter, boxPolicy);
            ResultChecks.set(composer, ComposeNodeSetters.localMapSetter, boxLocals);
            LogBuilder.insertAt(boxKeyHash, composer, ComposeNodeSetters.keyHashSetter, composer, blockSetter);
            ResultChecks.set(composer, ComposeNodeSetters.modifierSetter, boxMaterialized);

            // The separate movable group keys keep the selected and unselected branches apart.
            // Only the selected branch draws the size-12 filled dot inside the size-24 ring.
            if (selected) {
                composer.startMovableGroup(1091954801);
                Box.show(BorderFactory.background(CoroutineUtils.clip(PaddingFactory.size(modifier, 12.0f), roundShape), indicatorColor, shape), composer, 0);
            } else {
                composer.startMovableGroup(1080949336);
            }

            // Closes the movable group, then the box node. These must match the starts above.
            composer.endGroup(false);
            composer.endGroup(true);

            Modifier columnModifier = CoroutineUtils.paddingEach(new TextOptions(1.0f, true), 14.0f, 0.0f, 0.0f, 0.0f, 14);
            PainterState columnPolicy = PainterFactory.columnPolicy(CoroutineUtils.columnArrangement, ThemeTokens.start, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compositionKey);
            ComposeNode columnLocals = composer.currentComposition();
            Modifier columnMaterialized = CoroutineUtils.materialize(composer, columnModifier);

            composer.endDefaults();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.skipCurrentGroup();
            }
            ResultChecks.set(composer, ComposeNodeSetters.measurePolicySetter, columnPolicy);
            ResultChecks.set(composer, ComposeNodeSetters.localMapSetter, columnLocals);
            LogBuilder.insertAt(columnKeyHash, composer, ComposeNodeSetters.keyHashSetter, composer, blockSetter);
            ResultChecks.set(composer, ComposeNodeSetters.modifierSetter, columnMaterialized);

            // (flags & 14) forwards the title's changed bits to the text call.
            TextLabel.text(title, null, ColorStop.textColor, ResultChecks.textSize(15), TextStyle.emphasized, 0L, null, 0L, 0, false, 0, 0, null, composer, (flags & 14) | 1597824, 0, 262058);
            MathUtils.spacer(composer, PaddingFactory.height(modifier, 3.0f));
            long subtitleSize = ResultChecks.textSize(11);
            long lineHeight = ResultChecks.textSize(15);
            // Shifting right by 3 moves the subtitle's slot into the first position, for example
            // 32 >> 3 = 4.
            TextLabel.text(subtitle, null, colorSubtitle, subtitleSize, null, 0L, null, lineHeight, 0, false, 0, 0, null, composer, (flags >> 3 & 14) | 24960, 48, 260074);
            // Closes the column node, then the row node.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        TransactionScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Re-runs the row with the same arguments and the caller's original changedFlags.
            scope.block = new OptionRowRecompose(title, subtitle, selected, onClick, changedFlags);
        }
    }

    public static void engineInfoDialog(ContentSlot onDismiss, Composer cp, int changedFlags) {
        int flags;
        ComposerImpl composer = (ComposerImpl) cp;
        composer.startReplaceGroup(-1527571270);
        // onDismiss is compared only when the caller has not already reported its state in bits 1
        // to 2 (mask 6).
        if ((changedFlags & 6) == 0) {
            flags = changedFlags | (composer.changedInstance(onDismiss) ? 4 : 2);
        } else {
            flags = changedFlags;
        }
        // Skipped only when onDismiss is unchanged and bit 0 is clear.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            Context context = (Context) composer.consume(CompositionLocals.LOCAL_CONTEXT);
            EngineInfo info;
            // Uses the same ordinal-to-language mapping as localizedOptionsTitle.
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
            boolean contextChanged = composer.changed(context);
            Object remembered = composer.rememberedValue();
            // The stored engine is read once and remembered. It is read again only when the
            // context changes or nothing has been remembered yet.
            if (contextChanged || remembered == ComposerEmpty.EMPTY) {
                // Reads the same file and key that saveEngineChoice writes; a missing key yields
                // "MEDIA3".
                String string = context.getApplicationContext().getSharedPreferences("vegeta_video_player_preferences_v1", 0).getString("video_player_engine", "MEDIA3");
                Object parsed;
                try {
                    // A null value becomes "", which valueOf rejects, so it takes the fallback
                    // path.
                    parsed = VideoPlayerEngine.valueOf(string == null ? "" : string);
                } catch (Throwable e) {
                    parsed = new Failure(e);
                }
                // Unknown stored values fall back to MEDIA3.
                remembered = LazyStates.createState((VideoPlayerEngine) (parsed instanceof Failure ? VideoPlayerEngine.MEDIA3 : parsed));
                composer.updateRememberedValue(remembered);
            }

            MutableState engineState = (MutableState) remembered;
            // (flags & 14) forwards onDismiss's changed bits to the dialog.
            Dispatch.show(onDismiss, null, ColorUtils.lambda(1747862033, new EngineInfoContent(info, engineState, context, onDismiss, 0), composer), composer, (flags & 14) | 384, 2);
        } else {
            composer.skipToGroupEnd();
        }
        TransactionScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ContentRecompose(onDismiss, changedFlags, 6);
        }
    }
}
