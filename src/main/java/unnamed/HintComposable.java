/*
 * Renders one of three small composable pieces, picked by variant, each gated by the same composer
 * check on the passed flags. Variant 0 emits a centred row node with a loading skeleton, preceded
 * by a spinner and a spacer when compact is true. Variant 1 renders the translated
 * football_vote_hint_got_it text at font size 11 when compact, or 12 otherwise. Any other variant
 * renders a fixed symbol, followed by the translated categories label unless compact. Every
 * variant returns ei4.a.
 */
package unnamed;

public final class HintComposable implements ScreenRenderer {
    public final int variant;
    public final boolean compact;

    public HintComposable(int variant, boolean compact) {
        this.variant = variant;
        this.compact = compact;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        ei4 unit = ei4.a;
        boolean z = true;
        boolean z2 = false;
        boolean z3 = this.compact;
        switch (i) {
            case 0:
                ib0 composer = (ib0) obj2;
                int intValue = ((Integer) obj3).intValue();
                // composer.S receives bit 0 of the flags and whether bits 0 and 4 together differ
                // from bit 4 alone. For flags 16 the second argument is false; for 17 or 0 it is
                // true. When S returns false, composer.V runs and nothing else is emitted.
                if (!composer.S(intValue & 1, (intValue & 17) != 16)) {
                    composer.V();
                } else {
                    VerticalAlignment alignment = SnapshotPolicy.center;
                    RowPolicy rowPolicy = RowLayouts.measurePolicy(Arrangements.start, alignment, composer, 48);
                    int keyHash = Long.hashCode(composer.T);
                    LocalsMap locals = composer.l();
                    UiModifier modifier = ModifierMaterializer.materialize(composer, Dimens.root);
                    NodeFactory factory = NodeSetters.factory;
                    composer.e0();
                    // The composer's S field chooses between k(factory) and n0(). The node setters
                    // then apply the policy, locals, key hash and modifier in this order.
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.n0();
                    }
                    ComposeHelpers.apply(composer, NodeSetters.setPolicy, rowPolicy);
                    ComposeHelpers.apply(composer, NodeSetters.setLocals, locals);
                    ComposeHelpers.applyKeyHash(composer, keyHash, NodeSetters.setKeyHash);
                    ComposeHelpers.applyCheck(composer, NodeSetters.checkReuse);
                    ComposeHelpers.apply(composer, NodeSetters.setModifier, modifier);
                    // Each compact branch passes its own constant to a0, and either branch is then
                    // followed by the same p(false) and p(true) calls.
                    if (z3) {
                        composer.a0(2144316070);
                        LoadingIndicators.spinner(13.0f, 1.8f, 0L, composer, 54, 4);
                        Spacers.spacer(composer, Sizing.height(Dimens.root, 8.0f));
                    } else {
                        composer.a0(2127940258);
                    }
                    composer.p(false);
                    LoadingIndicators.drawLoadingSkeleton(composer, 0);
                    composer.p(true);
                }
                return unit;
            case 1:
                ib0 composer2 = (ib0) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                if (!composer2.S(intValue2 & 1, (intValue2 & 17) != 16 ? true : z2)) {
                    composer2.V();
                } else {
                    Label.render(LocalizedStrings.translate("football_vote_hint_got_it"), null, 0L, z3 ? ComposeHelpers.fontSize(11) : ComposeHelpers.fontSize(12), TextWeights.hint, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1572864, 0, 262062);
                }
                return unit;
            default:
                ib0 composer3 = (ib0) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                if (!composer3.S(intValue3 & 1, (intValue3 & 17) != 16 ? z : false)) {
                    composer3.V();
                } else {
                    Label.render(z3 ? "\u2630" : "\u2630  ".concat(LocalizedStrings.translate("categories")), null, 0L, ComposeHelpers.fontSize(12), TextWeights.header, 0L, null, 0L, 0, false, 0, 0, null, composer3, 1597440, 0, 262062);
                }
                return unit;
        }
    }
}
