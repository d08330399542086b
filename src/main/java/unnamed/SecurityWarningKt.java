/*
 * Draws a full-screen block listing each detected app with an uninstall button, a check-again
 * button and a note, in the language AppLocale reports. SecurityWarning picks the texts, remembers
 * one FocusRequester and runs an effect keyed on the first app's package that moves focus to the
 * first card's button, then fills a surface with WarningContent. WarningContent lays out one
 * NetworkWarningCard per app, wiring each button to openUninstall for that app. openUninstall
 * starts the system uninstall screen and falls back to the app's details screen. Each card keeps
 * its own focus state, which recolors its border and button.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.font.FontWeight;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public abstract class SecurityWarningKt {

    /**
     * ARGB colors shared by the screen and the cards: accentColor is the surface color and the
     * focused button's text color, while highlightColor marks focus and fills the check-again
     * button.
     */
    public static final long accentColor = ColorKt.Color(4278520077L);
    public static final long borderColor = ColorKt.Color(4278719772L);
    public static final long cardColor = ColorKt.Color(4279049509L);
    public static final long highlightColor = ColorKt.Color(4280411862L);
    public static final long bodyTextColor = ColorKt.Color(4294178808L);
    public static final long dividerColor = ColorKt.Color(4288325810L);
    public static final long disabledColor = ColorKt.Color(4280039747L);
    public static final long titleColor = ColorKt.Color(4294921581L);

    public static final void SecurityWarning(List detectedApps, Function0 onCheckAgain, Composer $composer, int $changed) {
        Composer composer = $composer.startRestartGroup(667364309);
        // Each argument adds a changed or unchanged bit (4 or 2 for detectedApps, 32 or 16 for
        // onCheckAgain, both compared by reference) to the caller's $changed.
        int dirty = (composer.changedInstance(detectedApps) ? 4 : 2) | $changed | (composer.changedInstance(onCheckAgain) ? 32 : 16);
        // 0x13 is 19; the masked value equals 18 only when both unchanged bits (2 and 16) are set
        // and bit 1 is clear, and only then is false passed.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            final Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Texts of the warning screen in the current app language
            WarningText localizedText = switch (AppLocale.getCurrentLanguage().ordinal()) {
                case 2 -> new WarningText(
                    "SÉCURITÉ",
                    "Application réseau détectée",
                    "Pour protéger vos accès et vos serveurs, Nimbus Player ne peut pas continuer tant qu'une application de capture ou d'analyse réseau détectée est installée sur cet appareil.",
                    "Application détectée",
                    "Désinstaller",
                    "Vérifier à nouveau",
                    "La vérification reste locale sur l'appareil. Nimbus Player n'envoie pas la liste de vos applications à un serveur."
                );
                case 3 -> new WarningText(
                    "SEGURIDAD",
                    "Aplicación de red detectada",
                    "Para proteger tus accesos y servidores, Nimbus Player no puede continuar mientras haya instalada en este dispositivo una aplicación detectada de captura o análisis de red.",
                    "Aplicación detectada",
                    "Desinstalar",
                    "Comprobar de nuevo",
                    "La comprobación se realiza localmente en el dispositivo. Nimbus Player no envía la lista de tus aplicaciones a ningún servidor."
                );
                case 4 -> new WarningText(
                    "SICUREZZA",
                    "Applicazione di rete rilevata",
                    "Per proteggere accessi e server, Nimbus Player non può continuare finché su questo dispositivo è installata un'app rilevata per la cattura o l'analisi del traffico di rete.",
                    "Applicazione rilevata",
                    "Disinstalla",
                    "Controlla di nuovo",
                    "Il controllo resta locale sul dispositivo. Nimbus Player non invia l'elenco delle tue app a un server."
                );
                case 5 -> new WarningText(
                    "SEGURANÇA",
                    "Aplicação de rede detetada",
                    "Para proteger os seus acessos e servidores, o Nimbus Player não pode continuar enquanto estiver instalada neste dispositivo uma aplicação detetada de captura ou análise de rede.",
                    "Aplicação detetada",
                    "Desinstalar",
                    "Verificar novamente",
                    "A verificação permanece local no dispositivo. O Nimbus Player não envia a lista das suas aplicações para um servidor."
                );
                case 6 -> new WarningText(
                    "SICHERHEIT",
                    "Netzwerkanalyse-App erkannt",
                    "Zum Schutz Ihres Zugangs und der Server kann Nimbus Player nicht fortfahren, solange eine erkannte Netzwerkerfassungs- oder Analyse-App auf diesem Gerät installiert ist.",
                    "Erkannte App",
                    "Deinstallieren",
                    "Erneut prüfen",
                    "Die Prüfung bleibt lokal auf dem Gerät. Nimbus Player sendet die Liste installierter Apps nicht an einen Server."
                );
                case 7 -> new WarningText(
                    "GÜVENLİK",
                    "Ağ inceleme uygulaması algılandı",
                    "Erişiminizi ve sunucuları korumak için Nimbus Player, algılanan ağ yakalama veya inceleme uygulaması bu cihazda yüklüyken devam edemez.",
                    "Algılanan uygulama",
                    "Kaldır",
                    "Tekrar kontrol et",
                    "Kontrol cihazda yerel olarak yapılır. Nimbus Player yüklü uygulamalarınızın listesini sunucuya göndermez."
                );
                default -> new WarningText(
                    "SECURITY",
                    "Network inspection app detected",
                    "To protect your access and servers, Nimbus Player cannot continue while a detected network capture or inspection app is installed on this device.",
                    "Detected app",
                    "Uninstall",
                    "Check again",
                    "The check stays local on the device. Nimbus Player does not send your installed-app list to a server."
                );
            };
            // The requester is created once and reused on every recomposition, so the focus effect
            // and the first card's modifier share one instance.
            Object rememberedScope = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedScope == empty) {
                rememberedScope = new FocusRequester();
                composer.updateRememberedValue(rememberedScope);
            }
            final FocusRequester scope = (FocusRequester) rememberedScope;
            // firstPackage stays null for an empty list, which is still a valid effect key.
            DetectedApp firstApp = (DetectedApp) CollectionsKt.firstOrNull(detectedApps);
            String firstPackage = firstApp != null ? firstApp.packageName : null;
            boolean appsChanged = composer.changedInstance(detectedApps);
            Object rememberedEffect = composer.rememberedValue();
            // The effect lambda is rebuilt whenever a different list instance arrives, so it
            // checks the current list rather than a stale one.
            if (appsChanged || rememberedEffect == empty) {
                // Moves the D-pad focus to the first card's uninstall button.
                rememberedEffect = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (effectScope, continuation) -> {
                    // With no apps no button carries the requester, so the request is skipped.
                    if (!detectedApps.isEmpty()) {
                        try {
                            JavaCompose.requestFocus(scope);
                        } catch (IllegalStateException notAttached) {
                            // no focusable card laid out
                        }
                    }
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(rememberedEffect);
            }
            // Effect restarts whenever the first detected package changes
            EffectsKt.LaunchedEffect(firstPackage, (Function2) rememberedEffect, composer, 0);
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            final WarningText text = localizedText;
            // The content lambda is remembered under a fixed key and captures the texts, list,
            // callback, requester and context it draws with.
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-1293667366, true,
                    (Function2<Composer, Integer, Unit>) (c, changed) -> {
                        // It skips only when its composer reports nothing changed and skipping is
                        // allowed.
                        if ((changed & 3) == 2 && c.getSkipping()) {
                            c.skipToGroupEnd();
                        } else {
                            WarningContent(text, detectedApps, onCheckAgain, scope, context, c);
                        }
                        return Unit.INSTANCE;
                    }, composer, 54);
            JavaCompose.surface(fillMaxSize, accentColor, (Function2) content, composer, 0);
        } else {
            // Arguments unchanged, so the previous UI is kept.
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // Recomposition re-enters SecurityWarning with the same arguments and bit 1 added to
            // $changed, so that restart is passed to shouldExecute.
            restartScope.updateScope((c, ignored) -> {
                SecurityWarning(detectedApps, onCheckAgain, c, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The body of the warning: badge, title and message, one card per detected app with its
     * uninstall button (the first one takes the focus), "check again" and the privacy note.
     */
    static void WarningContent(WarningText text, List detectedApps, Function0 onCheckAgain, FocusRequester firstFocus,
                               Context context, Composer composer) {
        // Scroll state is remembered, so the position survives recomposition while cards are added
        // or removed.
        Modifier column = JavaCompose.padding(JavaCompose.verticalScroll(SizeKt.fillMaxSize(Modifier.Companion, 1.0F),
                ScrollKt.rememberScrollState(0, composer, 0, 1)), 28.0F, 32.0F);
        // Children are centered horizontally with 14 between them.
        ColumnKt.Column(column, JavaCompose.spacedBy(14.0F), Alignment.Companion.getCenterHorizontally(),
                (Function3<ColumnScope, Composer, Integer, Unit>) (columnScope, c, changed) -> {
                    JavaCompose.text(text.badge, Modifier.Companion, titleColor, 12.0F, FontWeight.Companion.getBold(), c, 0);
                    JavaCompose.centeredText(text.title, Modifier.Companion, bodyTextColor, 26.0F, FontWeight.Companion.getBold(), c, 0);
                    JavaCompose.centeredText(text.message, Modifier.Companion, dividerColor, 15.0F, null, c, 0);
                    for (int i = 0; i < detectedApps.size(); i++) {
                        // app is captured per iteration, so each card's click uninstalls its own
                        // app.
                        final DetectedApp app = (DetectedApp) detectedApps.get(i);
                        // Only index 0 gets the requester; the other cards get a plain modifier
                        // and are not reached by the focus effect.
                        Modifier buttonModifier = i == 0
                                ? FocusRequesterModifierKt.focusRequester(Modifier.Companion, firstFocus) : Modifier.Companion;
                        // The card's title is the detected label and its button text the uninstall
                        // text; buttonModifier ends up on that button.
                        NetworkWarningCard(app, text.detectedLabel, text.uninstall, buttonModifier,
                                () -> {
                                    openUninstall(context, app);
                                    return Unit.INSTANCE;
                                }, c, 0);
                    }
                    // onCheckAgain is passed straight to the button, so the caller decides how the
                    // list is refreshed.
                    ButtonKt.Button(onCheckAgain, Modifier.Companion, false, null,
                            JavaCompose.buttonColors(highlightColor, accentColor, c, 0), null, null, null, null,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(-1706534895, true,
                                    (Function3<RowScope, Composer, Integer, Unit>) (rowScope, bc, bchanged) -> {
                                        JavaCompose.text(text.checkAgain, Modifier.Companion, accentColor, 15.0F, FontWeight.Companion.getBold(), bc, 0);
                                        return Unit.INSTANCE;
                                    }, c, 54), c, 0x30000000, 492);
                    // The privacy note comes last, after the check-again button.
                    JavaCompose.centeredText(text.privacyNote, Modifier.Companion, dividerColor, 12.0F, null, c, 0);
                    return Unit.INSTANCE;
                }, composer, 0, 0);
    }

    /** Opens the system uninstall screen for the app, or its details screen when that cannot open. */
    static void openUninstall(Context context, DetectedApp app) {
        String pkgName = app.packageName;
        // The URI is "package:" followed by the app's package name, and the fallback below reuses
        // the same form.
        Intent intent = new Intent("android.intent.action.DELETE", Uri.parse("package:".concat(pkgName)));
        // Both intents get the same launch flag.
        intent.addFlags(268435456);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // Any RuntimeException from the first start, such as no activity handling the action,
            // leads to the details-screen fallback.
            Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:".concat(pkgName)));
            settingsIntent.addFlags(268435456);
            try {
                context.startActivity(settingsIntent);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * One app card: an uppercased label above the app name on the left, and on the right a button
     * that runs actionsContent. title is the label, body the button text, and modifier goes to the
     * button. Focus on that button recolors the card's border and the button itself.
     */
    public static final void NetworkWarningCard(DetectedApp info, String title, String body, Modifier modifier, Function0 actionsContent, Composer $composer, int $changed) {
        Composer composer = $composer.startRestartGroup(262570470);
        // Five argument bits: 4 or 2, 32 or 16, 256 or 128, 2048 or 1024, 16384 or 8192, each
        // meaning changed or unchanged.
        int dirty = $changed | (composer.changed(info) ? 4 : 2) | (composer.changed(title) ? 32 : 16) | (composer.changed(body) ? 256 : 128)
                | (composer.changed(modifier) ? 2048 : 1024) | (composer.changedInstance(actionsContent) ? 16384 : 8192);
        // 0x2493 is 9363; the masked value equals 9362 (2 + 16 + 128 + 1024 + 8192) only when
        // every argument is unchanged and bit 1 is clear.
        if (composer.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
            // Focus state is remembered per package
            boolean packageChanged = composer.changed(info.packageName);
            Object rememberedFocus = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // A new false state is made when the package changes, so a card reused for another app
            // starts unfocused.
            if (packageChanged || rememberedFocus == empty) {
                rememberedFocus = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedFocus);
            }
            final MutableState focused = (MutableState) rememberedFocus;
            Modifier base = Modifier.Companion;
            Modifier fillWidth = SizeKt.fillMaxWidth(base, 1.0F);
            Shape cardShape = JavaCompose.rounded(16.0F);
            Modifier cardBackground = JavaCompose.background(fillWidth, cardColor, cardShape);
            // The state is read during composition, so a focus change recomposes the card with the
            // new colors.
            boolean isFocused = (Boolean) focused.getValue();
            long highlight = highlightColor;
            // The border is 1 wide with the same 16 rounding as the background, highlightColor
            // when focused and disabledColor otherwise; the content is then padded 18 and 14.
            Modifier cardModifier = JavaCompose.padding(JavaCompose.border(cardBackground, 1.0F, isFocused ? highlight : disabledColor, JavaCompose.rounded(16.0F)), 18.0F, 14.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            RowKt.Row(cardModifier, Arrangement.INSTANCE.getStart(), centerVertically,
                    (Function3<RowScope, Composer, Integer, Unit>) (rowScope, rowComposer, rowChanged) -> {
            // Weight 1 with fill lets the text column take all width the 18 spacer and button
            // leave.
            Modifier columnWeight = rowScope.weight(Modifier.Companion, 1.0F, true);
            ColumnKt.Column(columnWeight, Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                    (Function3<ColumnScope, Composer, Integer, Unit>) (columnScope, c, columnChanged) -> {
            // Uppercasing with Locale.ROOT keeps the label the same whatever the device locale,
            // for example no Turkish dotted capital I.
            String upperTitle = title.toUpperCase(Locale.ROOT);
            float titleSize = 10;
            FontWeight bold = FontWeight.Companion.getBold();
            long titleTint = titleColor;
            JavaCompose.text(upperTitle, Modifier.Companion, titleTint, titleSize, bold, c, 0);
            SpacerKt.Spacer(JavaCompose.height(base, 4.0F), c, 0);
            String appName = info.appName;
            float nameSize = 18;
            long nameTint = bodyTextColor;
            JavaCompose.text(appName, Modifier.Companion, nameTint, nameSize, bold, c, 0);
            return Unit.INSTANCE;
                    }, rowComposer, 0, 0);
            SpacerKt.Spacer(JavaCompose.width(base, 18.0F), rowComposer, 0);
            // The listener is rebuilt only when the state object changes; it writes each focus
            // change into focused, which drives the border and button colors.
            boolean focusChanged = rowComposer.changed(focused);
            Object rememberedListener = rowComposer.rememberedValue();
            if (focusChanged || rememberedListener == empty) {
                rememberedListener = (Function1<FocusState, Unit>) state -> {
                    focused.setValue(state.isFocused());
                    return Unit.INSTANCE;
                };
                rowComposer.updateRememberedValue(rememberedListener);
            }
            // onFocusChanged is added to the caller's modifier, so the first card keeps its
            // focusRequester alongside the listener.
            Modifier buttonModifier = FocusChangedModifierKt.onFocusChanged(modifier, (Function1) rememberedListener);
            long titleTint = titleColor;
            long nameTint = bodyTextColor;
            // Unfocused, the container is titleColor at 0.18 alpha with bodyTextColor content;
            // focused, it is highlightColor with accentColor content.
            ButtonColors buttonDefaults = JavaCompose.buttonColors(!((Boolean) focused.getValue()).booleanValue() ? JavaCompose.colorWithAlpha(0.18F, titleTint) : highlight,
                            ((Boolean) focused.getValue()).booleanValue() ? accentColor : nameTint, rowComposer, 0);
            // The button runs actionsContent on click; its label is drawn in the lambda below.
            ButtonKt.Button(actionsContent, buttonModifier, false, null,
                    buttonDefaults,
                    null, null, null, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-1706534894, true,
                            (Function3<RowScope, Composer, Integer, Unit>) (buttonScope, bc, bchanged) -> {
                                JavaCompose.text(body, Modifier.Companion, ((Boolean) focused.getValue()) ? accentColor : nameTint, 14.0F, FontWeight.Companion.getBold(), bc, 0);
                                return Unit.INSTANCE;
                            }, rowComposer, 54), rowComposer, dirty >> 12 & 0xe | 0x30000000, 492);
            return Unit.INSTANCE;
                    }, composer, 384, 0);
        } else {
            // All five arguments unchanged, so the previous card is kept.
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((c, ignored) -> {
                // Recomposition re-enters the card with the same arguments and bit 1 added to
                // $changed.
                NetworkWarningCard(info, title, body, modifier, actionsContent, c, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
