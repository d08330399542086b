package unnamed;

/**
 * One ComposableFunction3 class for several dialog button labels, chosen by variant. obj2 is the
 * composer and obj3 the changed flags; obj is never read. Variants 0 and default pass a null
 * weight with 0 and 262142 as trailing integers. Variants 1 to 8 pass a FontWeights value with
 * 1572864 and 262078. Keep the weight argument and these integers changed together.
 */
public final class DialogActionRenderer implements ComposableFunction3 {
    public final int variant;

    public DialogActionRenderer(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (variant) {
            case 0: {
                int changed = (Integer) obj3;
                ComposerImpl composer = (ComposerImpl) obj2;
                // The second argument is false only when, of bits 0x11, just 0x10 is set. For
                // example, changed 0x10 gives false, while 0x11 or 0 gives true. shouldExecute
                // chooses between rendering and skipToGroupEnd.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextComposable.text(LocalizedStrings.translate("close"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = (Integer) obj3;
                ComposerImpl composer = (ComposerImpl) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextComposable.text("\u21bb ".concat(LocalizedStrings.translate("retry")), null, 0L, 0L,
                            FontWeights.emphasized, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = (Integer) obj3;
                ComposerImpl composer = (ComposerImpl) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextComposable.text("\u25b6  ".concat(LocalizedStrings.translate("discover")), null, 0L, 0L,
                            FontWeights.emphasized, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                int changed = (Integer) obj3;
                ComposerImpl composer = (ComposerImpl) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Unlike retry and discover, the arrow goes after the translated text here.
                    TextComposable.text(LocalizedStrings.translate("browse").concat("  \u2192"), null, 0L, 0L,
                            FontWeights.standard, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                int changed = (Integer) obj3;
                ComposerImpl composer = (ComposerImpl) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextComposable.text(LocalizedStrings.translate("exit_yes"), null, 0L, 0L, FontWeights.standard, 0L,
                            null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                int changed = (Integer) obj3;
                ComposerImpl composer = (ComposerImpl) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextComposable.text(LocalizedStrings.translate("exit_no"), null, 0L, 0L, FontWeights.standard, 0L,
                            null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Variants 6 and 8 render identical content; changing one does not change the other.
            case 6: {
                int changed = (Integer) obj3;
                ComposerImpl composer = (ComposerImpl) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextComposable.text(LocalizedStrings.translate("close"), null, 0L, 0L, FontWeights.standard, 0L,
                            null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                int changed = (Integer) obj3;
                ComposerImpl composer = (ComposerImpl) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextComposable.text(LocalizedStrings.translate("display_mode_apply"), null, 0L, 0L,
                            FontWeights.standard, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                int changed = (Integer) obj3;
                ComposerImpl composer = (ComposerImpl) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextComposable.text(LocalizedStrings.translate("close"), null, 0L, 0L, FontWeights.standard, 0L,
                            null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Any variant outside 0 to 8 lands here and renders the same as case 0.
            default: {
                int changed = (Integer) obj3;
                ComposerImpl composer = (ComposerImpl) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextComposable.text(LocalizedStrings.translate("close"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
