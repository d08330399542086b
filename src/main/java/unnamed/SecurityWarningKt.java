package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Locale;

public abstract class SecurityWarningKt {

    /**
     * Each color is built once when the class loads and is shared by both composables below.
     */
    public static final long accentColor = fv1.e(4278520077L);
    public static final long borderColor = fv1.e(4278719772L);
    public static final long cardColor = fv1.e(4279049509L);
    public static final long highlightColor = fv1.e(4280411862L);
    public static final long bodyTextColor = fv1.e(4294178808L);
    public static final long dividerColor = fv1.e(4288325810L);
    public static final long disabledColor = fv1.e(4280039747L);
    public static final long titleColor = fv1.e(4294921581L);

    /**
     * Each parameter owns a bit pair in dirty, 4 for changed and 2 for unchanged at the first slot
     * and 32/16 at the second. With the caller's $changed ORed in, the body runs unless the masked
     * value is exactly 18 (2 | 16).
     */
    public static final void SecurityWarning(List detectedApps, yg1 onCheckAgain, pe0 $composer, int $changed) {
        ve0 composer = (ve0) $composer;
        composer.d0(667364309);
        int dirty = (composer.h(detectedApps) ? 4 : 2) | $changed | (composer.h(onCheckAgain) ? 32 : 16);
        if (composer.S(dirty & 1, (dirty & 0x13) != 18)) {
            final Context context = (Context) composer.j(m8.b);
            // Texts of the warning screen in the current app language
            WarningText localizedText = switch (AppLocale.current().ordinal()) {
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
            Object rememberedScope = composer.P();
            v9 empty = oe0.a;
            ea1 scope = (ea1) (rememberedScope == empty ? ea4.c(composer) : rememberedScope);
            DetectedApp firstApp = (DetectedApp) ua0.C0(detectedApps);
            // An empty list gives a null first app, so the effect key is then null rather than a
            // package name.
            String firstPackage = firstApp != null ? firstApp.packageName : null;
            // The effect object is rebuilt when the list instance is reported changed or when
            // nothing is stored in the slot yet. Otherwise the stored instance is reused.
            boolean appsChanged = composer.h(detectedApps);
            Object rememberedEffect = composer.P();
            if (appsChanged || rememberedEffect == empty) {
                rememberedEffect = new t(detectedApps, scope, null, 11);
                composer.l0(rememberedEffect);
            }
            // Effect restarts whenever the first detected package changes
            ug2.e(composer, (oh1) rememberedEffect, firstPackage);
            n71 fillMaxSize = h74.c;
            pd0 content = fv1.H(-1293667366, new r04(localizedText, detectedApps, onCheckAgain, scope, context), composer);
            // The screen is filled and drawn on accentColor, with the localized content placed
            // inside.
            ff4.a(fillMaxSize, null, accentColor, 0L, null, content, composer, 12583302, 122);
        } else {
            composer.V();
        }
        mn3 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new we0($changed, 13, detectedApps, onCheckAgain);
        }
    }

    /**
     * The five parameters take bit pairs 4/2, 32/16, 256/128, 2048/1024 and 16384/8192. 0x2493
     * (9363) picks bit 0 plus each unchanged bit, and 9362 means bit 0 is clear and all five are
     * unchanged.
     */
    public static final void NetworkWarningCard(DetectedApp info, String title, String body, tr2 modifier, yg1 actionsContent, pe0 $composer, int $changed) {
        ve0 composer = (ve0) $composer;
        composer.d0(262570470);
        int dirty = $changed | (composer.f(info) ? 4 : 2) | (composer.f(title) ? 32 : 16) | (composer.f(body) ? 256 : 128)
                | (composer.f(modifier) ? 2048 : 1024) | (composer.h(actionsContent) ? 16384 : 8192);
        if (composer.S(dirty & 1, (dirty & 0x2493) != 9362)) {
            // Focus state is remembered per package
            boolean packageChanged = composer.f(info.packageName);
            Object rememberedFocus = composer.P();
            v9 empty = oe0.a;
            if (packageChanged || rememberedFocus == empty) {
                // A new or changed package starts unfocused.
                rememberedFocus = q32.s(Boolean.FALSE);
                composer.l0(rememberedFocus);
            }
            dv2 focused = (dv2) rememberedFocus;
            qr2 base = qr2.g;
            tr2 fillWidth = h74.d(base, 1.0F);
            mt3 cardShape = nt3.b(16.0F);
            tr2 cardBackground = rq4.o(fillWidth, cardColor, cardShape);
            boolean isFocused = (Boolean) focused.getValue();
            long highlight = highlightColor;
            // The 1-wide border shows highlightColor while focused and disabledColor otherwise, so
            // focus is visible on the card edge.
            tr2 cardModifier = ug2.U(c8.r(cardBackground, 1.0F, isFocused ? highlight : disabledColor, nt3.b(16.0F)), 18.0F, 14.0F);
            ss centerVertically = p5.r;
            vt3 rowPolicy = ut3.a(ug2.e, centerVertically, composer, 54);
            int rowHash = Long.hashCode(composer.T);
            a73 rowLocals = composer.l();
            tr2 rowModifier = ug2.R(composer, cardModifier);
            le0.b.getClass();
            yy1 nodeFactory = ke0.b;
            // This opens the row. Every f0 in this method is paired with one p(true), so the
            // nesting must stay balanced when children are added.
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            we setPolicy = ke0.e;
            // Policy, locals, hash and modifier are applied in the same order for the row and for
            // the column.
            u42.v(composer, setPolicy, rowPolicy);
            we setLocals = ke0.d;
            u42.v(composer, setLocals, rowLocals);
            Integer rowHashValue = rowHash;
            we setHash = ke0.f;
            u42.n(composer, rowHashValue, setHash);
            e8 applyHash = ke0.g;
            u42.s(composer, applyHash);
            we setModifier = ke0.c;
            u42.v(composer, setModifier, rowModifier);
            // The column takes the remaining row width (weight 1, filled), leaving room for the
            // button.
            vz1 columnWeight = new vz1(1.0F, true);
            yb0 columnPolicy = wb0.a(ug2.c, p5.t, composer, 0);
            int columnHash = Long.hashCode(composer.T);
            a73 columnLocals = composer.l();
            tr2 columnModifier = ug2.R(composer, columnWeight);
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            u42.v(composer, setPolicy, columnPolicy);
            u42.v(composer, setLocals, columnLocals);
            ea4.t(columnHash, composer, setHash, composer, applyHash);
            u42.v(composer, setModifier, columnModifier);
            // Locale.ROOT keeps the uppercasing independent of the device language. Under a
            // Turkish locale, "i" would become "İ" instead of "I".
            String upperTitle = title.toUpperCase(Locale.ROOT);
            long titleSize = u42.l(10);
            vb1 bold = vb1.m;
            long titleTint = titleColor;
            nk4.b(upperTitle, null, titleTint, titleSize, bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
            n42.c(composer, h74.f(base, 4.0F));
            String appName = info.appName;
            long nameSize = u42.l(18);
            long nameTint = bodyTextColor;
            nk4.b(appName, null, nameTint, nameSize, bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
            // This closes the column. The row stays open until the final p(true).
            composer.p(true);
            n42.c(composer, h74.l(base, 18.0F));
            boolean focusChanged = composer.f(focused);
            Object rememberedListener = composer.P();
            // The listener is rebuilt only when the focus holder changes. It writes into the same
            // state that drives the border and button colors.
            if (focusChanged || rememberedListener == empty) {
                rememberedListener = new r83(focused, 7);
                composer.l0(rememberedListener);
            }
            tr2 buttonModifier = gv1.U(modifier, (ah1) rememberedListener);
            h43 buttonDefaults = rw.a;
            // The colors swap with focus. Focused uses highlight as the container with accentColor
            // content; unfocused uses titleTint at 0.18 with body text color.
            c8.a(actionsContent, buttonModifier, false, null,
                    rw.a(!((Boolean) focused.getValue()).booleanValue() ? bb0.c(0.18F, titleTint) : highlight,
                            ((Boolean) focused.getValue()).booleanValue() ? accentColor : nameTint, 0L, 0L, composer, 12),
                    null, null, null,
                    fv1.H(-1706534894, new w60(body, 2), composer), composer, dirty >> 12 & 0xe | 0x30000000, 492);
            composer.p(true);
        } else {
            composer.V();
        }
        mn3 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new r04(info, title, body, modifier, actionsContent, $changed);
        }
    }
}
