/*
 * Composable content for dialog buttons: invoke picks one label by variant, translates its key
 * through AppLocale and emits it with JavaCompose.label. Every branch runs the same gate, so only
 * the key, the decoration and the weight differ between variants.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * One composable lambda class for several dialog button labels, chosen by variant. rowScope (the
 * button's RowScope) is never read. Variants 0 and default pass no weight; variants 1 to 8 pass
 * one.
 */
public final class DialogActionRenderer implements Function3 {
    public final int variant;

    public DialogActionRenderer(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object rowScope, Object composerArg, Object changedArg) {
        // variant is fixed at construction, so one instance always renders the same label.
        switch (variant) {
            case 0: {
                // changedArg must be an Integer and composerArg a Composer, or the casts throw.
                int changed = (Integer) changedArg;
                Composer composer = (Composer) composerArg;
                // The first test is false only when bit 4 of changed is set and bit 0 is clear:
                // changed 16 gives 16 & 0x11 = 16, so false, while 17 gives 17, so true. Bit 0
                // goes in as the second argument. When shouldExecute returns false, skipToGroupEnd
                // runs instead of the label.
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    // Plain translated close label; the default branch renders the same.
                    JavaCompose.label(AppLocale.translate("close"), null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = (Integer) changedArg;
                Composer composer = (Composer) composerArg;
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    // The retry label gets a symbol and a space in front of the translated text.
                    JavaCompose.label("\u21bb ".concat(AppLocale.translate("retry")), FontWeight.Companion.getBold(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = (Integer) changedArg;
                Composer composer = (Composer) composerArg;
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    // The discover label is prefixed with a symbol and two spaces.
                    JavaCompose.label("\u25b6  ".concat(AppLocale.translate("discover")), FontWeight.Companion.getBold(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                int changed = (Integer) changedArg;
                Composer composer = (Composer) composerArg;
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    // Browse puts its symbol after the text, two spaces apart.
                    JavaCompose.label(AppLocale.translate("browse").concat("  \u2192"), FontWeight.Companion.getSemiBold(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Variants 4 and 5 differ only in key, exit_yes versus exit_no.
            case 4: {
                int changed = (Integer) changedArg;
                Composer composer = (Composer) composerArg;
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    JavaCompose.label(AppLocale.translate("exit_yes"), FontWeight.Companion.getSemiBold(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                int changed = (Integer) changedArg;
                Composer composer = (Composer) composerArg;
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    JavaCompose.label(AppLocale.translate("exit_no"), FontWeight.Companion.getSemiBold(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                int changed = (Integer) changedArg;
                Composer composer = (Composer) composerArg;
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    // Same output as variant 8: translated close in semibold.
                    JavaCompose.label(AppLocale.translate("close"), FontWeight.Companion.getSemiBold(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                int changed = (Integer) changedArg;
                Composer composer = (Composer) composerArg;
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    // Label for the display_mode_apply key, in semibold.
                    JavaCompose.label(AppLocale.translate("display_mode_apply"), FontWeight.Companion.getSemiBold(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                int changed = (Integer) changedArg;
                Composer composer = (Composer) composerArg;
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    JavaCompose.label(AppLocale.translate("close"), FontWeight.Companion.getSemiBold(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Any variant outside 0 to 8 lands here, with the same output as variant 0.
            default: {
                int changed = (Integer) changedArg;
                Composer composer = (Composer) composerArg;
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    JavaCompose.label(AppLocale.translate("close"), null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
