package unnamed;

import java.util.ArrayList;
import java.util.Set;

/**
 * Renders the selection summary: a dimmed full-screen box holding a card with a header row, an
 * enable-all and disable-all row, and then either an empty message or a lazy list. Almost every
 * size and spacing here switches on compact.
 */
public final class SelectionSummary implements oh1 {
    public final boolean compact;
    public final ArrayList items;
    public final Set selectedKeys;
    public final SearchSourcePickerStrings labels;
    public final ah1 onAction;
    public final yg1 onDismiss;
    public final boolean allowed;
    public final int selectedCount;
    public final yg1 onPrevious;
    public final yg1 onNext;

    public SelectionSummary(boolean compact, ArrayList items, Set selectedKeys, SearchSourcePickerStrings labels,
            ah1 onAction, yg1 onDismiss, boolean allowed, int selectedCount, yg1 onPrevious, yg1 onNext) {
        this.compact = compact;
        this.items = items;
        this.selectedKeys = selectedKeys;
        this.labels = labels;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.allowed = allowed;
        this.selectedCount = selectedCount;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        pe0 composerBase = (pe0) composerArg;
        int changed = (Integer) changedArg;
        // Only the low two bits are tested, and only the pattern 2 yields false. For example,
        // changed = 6 gives 6 & 3 = 2, so false, while changed = 3 gives true.
        boolean shouldCompose = (changed & 3) != 2;
        int changedBit = changed & 1;
        ve0 composer = (ve0) composerBase;
        if (composer.S(changedBit, shouldCompose)) {
            boolean compact = this.compact;
            // This radius is used for the card's rounded corners further down.
            float cornerRadius = compact ? 22.0F : 28.0F;
            ShapeKind fillMaxSize = PaddingFactory.fillMaxSize;
            long scrimColor = DpValue.withAlpha(0.72F, DpValue.baseColor);
            pn1 shape = ColorUtils.plainShape;
            tr2 scrimModifier = ug2.U(rq4.o(fillMaxSize, scrimColor, shape), compact ? 12.0F : 44.0F,
                    compact ? 14.0F : 28.0F);
            ts boxAlignment = TmdbTrendingClient.boxAlignment;
            hh2 boxPolicy = ImageUtils.boxPolicy(boxAlignment, false);
            int scrimHash = Long.hashCode(composer.T);
            a73 scrimLocals = composer.l();
            tr2 scrimMaterialized = ug2.R(composer, scrimModifier);
            ComposeNodeCompanion.INSTANCE.getClass();
            ComposeSetter nodeFactory = ComposeNodeSetters.nodeFactory;
            // Outer scrim box
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            Setter policySetter = ComposeNodeSetters.policySetter;
            u42.v(composer, policySetter, boxPolicy);
            Setter localsSetter = ComposeNodeSetters.localsSetter;
            u42.v(composer, localsSetter, scrimLocals);
            Integer scrimHashValue = scrimHash;
            Setter hashSetter = ComposeNodeSetters.hashSetter;
            u42.n(composer, scrimHashValue, hashSetter);
            NodeAction hashAction = ComposeNodeSetters.hashAction;
            u42.s(composer, hashAction);
            Setter modifierSetter = ComposeNodeSetters.modifierSetter;
            u42.v(composer, modifierSetter, scrimMaterialized);
            // The card spans the full width when compact and 82% otherwise. Its height fraction is
            // 0.94 and 0.88 in the same two cases.
            float widthFraction = compact ? 1.0F : 0.82F;
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            tr2 cardModifier = ug2.T(rq4.o(ug2.v(PaddingFactory.fillMaxHeight(PaddingFactory.fillMaxWidth(modifier,
                    widthFraction), compact ? 0.94F : 0.88F), SizeFactory.roundedCorners(cornerRadius)), rf2.h_2, shape),
                    compact ? 16.0F : 18.0F);
            mj columnArrangement = ug2.c;
            rs columnAlignment = TmdbTrendingClient.columnAlignment;
            ColumnPolicy cardPolicy = PainterFactory.columnPolicy(columnArrangement, columnAlignment, composer, 0);
            int cardHash = Long.hashCode(composer.T);
            a73 cardLocals = composer.l();
            tr2 cardMaterialized = ug2.R(composer, cardModifier);
            // Card column
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            u42.v(composer, policySetter, cardPolicy);
            u42.v(composer, localsSetter, cardLocals);
            HashHelpers.updateCompositeHash(cardHash, composer, hashSetter, composer, hashAction);
            u42.v(composer, modifierSetter, cardMaterialized);
            tr2 headerModifier = PaddingFactory.fillMaxWidth(modifier, 1.0F);
            ss headerAlignment = TmdbTrendingClient.headerRowAlignment;
            vt3 headerPolicy = TypographyFactory.rowPolicy(ug2.a, headerAlignment, composer, 48);
            int headerHash = Long.hashCode(composer.T);
            a73 headerLocals = composer.l();
            tr2 headerMaterialized = ug2.R(composer, headerModifier);
            // Header row
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            u42.v(composer, policySetter, headerPolicy);
            u42.v(composer, localsSetter, headerLocals);
            HashHelpers.updateCompositeHash(headerHash, composer, hashSetter, composer, hashAction);
            u42.v(composer, modifierSetter, headerMaterialized);
            tr2 dotModifier = ug2.v(PaddingFactory.size(modifier, compact ? 8.0F : 10.0F), SizeFactory.circle);
            long highlight = SearchFilterScreen.colorHighlight;
            ImageUtils.box(rq4.o(dotModifier, highlight, shape), composer, 0);
            MathUtils.spacer(composer, PaddingFactory.width(modifier, compact ? 9.0F : 12.0F));
            tr2 textModifier = WeightFactory.weight(1.0F);
            ColumnPolicy textPolicy = PainterFactory.columnPolicy(columnArrangement, columnAlignment, composer, 0);
            int textHash = Long.hashCode(composer.T);
            a73 textLocals = composer.l();
            tr2 textMaterialized = ug2.R(composer, textModifier);
            // Title column
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            u42.v(composer, policySetter, textPolicy);
            u42.v(composer, localsSetter, textLocals);
            HashHelpers.updateCompositeHash(textHash, composer, hashSetter, composer, hashAction);
            u42.v(composer, modifierSetter, textMaterialized);
            SearchSourcePickerStrings labels = this.labels;
            String eyebrow = labels.eyebrow;
            long eyebrowSize = u42.l(compact ? 9 : 8);
            vb1 fontWeight = vb1.o;
            TextComposable.text(eyebrow, null, highlight, eyebrowSize, fontWeight, compact ? u42.l(1) : u42.k(1.2), null,
                    0L, 2, false, 1, 0, null, composer, 1573248, 24960, 241322);
            MathUtils.spacer(composer, PaddingFactory.height(modifier, compact ? 4.0F : 3.0F));
            boolean allowed = this.allowed;
            // When allowed is true the title is serverTitle, otherwise personalTitle. Compact mode
            // caps it at 2 lines, and non-compact passes Integer.MAX_VALUE, which sets no limit.
            TextComposable.text(allowed ? labels.serverTitle : labels.personalTitle, null, SearchFilterScreen.colorWarning,
                    u42.l(compact ? 19 : 22), fontWeight, 0L, null, compact ? u42.l(23) : ContentPadding.unspecified, 2,
                    false, compact ? 2 : Integer.MAX_VALUE, 0, null, composer, 1573248, 384, 239530);
            MathUtils.spacer(composer, PaddingFactory.height(modifier, compact ? 4.0F : 3.0F));
            ArrayList items = this.items;
            int total = items.size();
            String template = labels.subtitleTemplate;
            int selectedCount = this.selectedCount;
            // Fills both placeholders in the template. For example, "{selected} of {total}" with
            // selectedCount 3 and 10 items gives "3 of 10". The count comes from selectedCount,
            // not from selectedKeys.
            String subtitle = StringMatcher.replace(StringMatcher.replace(template, "{selected}",
                    String.valueOf(selectedCount)), "{total}", String.valueOf(total));
            long outline = SearchFilterScreen.colorOutline;
            TextComposable.text(subtitle, null, outline, u42.l(compact ? 11 : 10), null, 0L, null,
                    compact ? u42.l(15) : ContentPadding.unspecified, 2, false, compact ? 2 : Integer.MAX_VALUE, 0, null,
                    composer, 384, 384, 239594);
            // Closes the title column. The next p(true) closes the header row.
            composer.p(true);
            MathUtils.spacer(composer, PaddingFactory.width(modifier, compact ? 8.0F : 0.0F));
            String close = labels.close;
            // The close chip fires onDismiss.
            SearchFilterScreen.actionChip(432, 16, composer, this.onDismiss, null, close, false, true);
            composer.p(true);
            tr2 actionsModifier = g1.a(modifier, compact ? 12.0F : 16.0F, composer, modifier, 1.0F);
            float actionSpacing = compact ? 8.0F : 12.0F;
            vt3 actionsPolicy = TypographyFactory.rowPolicy(new pj(actionSpacing, new BorderColor(0)),
                    TmdbTrendingClient.actionRowAlignment, composer, 0);
            int actionsHash = Long.hashCode(composer.T);
            a73 actionsLocals = composer.l();
            tr2 actionsMaterialized = ug2.R(composer, actionsModifier);
            // Enable-all / disable-all row
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            u42.v(composer, policySetter, actionsPolicy);
            u42.v(composer, localsSetter, actionsLocals);
            HashHelpers.updateCompositeHash(actionsHash, composer, hashSetter, composer, hashAction);
            u42.v(composer, modifierSetter, actionsMaterialized);
            String enableLabel = "\u25cf  ".concat(labels.enableAll);
            boolean allSelected;
            // Highlights enable-all only when every item counts as selected. An empty list never
            // highlights it, because 0 == 0 would otherwise match.
            if (selectedCount == items.size() && !items.isEmpty()) {
                allSelected = true;
            } else {
                allSelected = false;
            }
            // Both chips are disabled when there are no items.
            boolean enableEnabled = !items.isEmpty();
            tr2 enableModifier = WeightFactory.weight(1.0F);
            // The enable-all chip fires onPrevious and the disable-all chip fires onNext.
            SearchFilterScreen.actionChip(0, 0, composer, this.onPrevious, enableModifier, enableLabel, allSelected,
                    enableEnabled);
            String disableLabel = "\u25cf  ".concat(labels.disableAll);
            // As with enable-all, an empty list leaves this chip unhighlighted.
            boolean noneSelected = selectedCount == 0 && !items.isEmpty();
            boolean disableEnabled = !items.isEmpty();
            tr2 disableModifier = WeightFactory.weight(1.0F);
            SearchFilterScreen.actionChip(0, 0, composer, this.onNext, disableModifier, disableLabel, noneSelected,
                    disableEnabled);
            // Closes the actions row opened above.
            composer.p(true);
            MathUtils.spacer(composer, PaddingFactory.height(modifier, compact ? 10.0F : 14.0F));
            // Each branch opens with its own constant and ends with composer.p(false). The two
            // constants must stay distinct, and every opening must stay paired with its closing
            // call.
            if (items.isEmpty()) {
                composer.b0(1190747746);
                tr2 emptyModifier = zb0.a(PaddingFactory.fillMaxWidth(modifier, 1.0F));
                hh2 emptyPolicy = ImageUtils.boxPolicy(boxAlignment, false);
                int emptyHash = Long.hashCode(composer.T);
                a73 emptyLocals = composer.l();
                tr2 emptyMaterialized = ug2.R(composer, emptyModifier);
                composer.f0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.o0();
                }
                u42.v(composer, policySetter, emptyPolicy);
                u42.v(composer, localsSetter, emptyLocals);
                HashHelpers.updateCompositeHash(emptyHash, composer, hashSetter, composer, hashAction);
                u42.v(composer, modifierSetter, emptyMaterialized);
                // The empty message is serverButton when allowed is true, otherwise the disabled
                // label.
                TextComposable.text(allowed ? labels.serverButton : labels.disabled, null, outline, u42.l(12), null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
                composer.p(true);
                composer.p(false);
            } else {
                composer.b0(1191277319);
                tr2 listModifier = zb0.a(PaddingFactory.fillMaxWidth(modifier, 1.0F));
                h43 listPadding = ug2.k(0.0F, 0.0F, 8.0F, 7);
                // Items are 9 apart in normal mode and 8 apart in compact mode.
                float itemSpacing = !compact ? 9.0F : 8.0F;
                pj listArrangement = new pj(itemSpacing, new BorderColor(0));
                boolean itemsChanged = composer.h(items);
                Set selectedKeys = this.selectedKeys;
                // The non-short-circuit | evaluates every comparison, so each input is checked on
                // every pass even after one has already changed.
                boolean inputsChanged = itemsChanged | composer.h(selectedKeys) | composer.f(labels);
                ah1 onAction = this.onAction;
                boolean anyChanged = inputsChanged | composer.f(onAction);
                Object content = composer.P();
                // Rebuild the list content only when one of its inputs changed
                if (anyChanged || content == ComposerEmpty.EMPTY) {
                    content = new SelectionSummaryAction(items, selectedKeys, labels, onAction, 8);
                    composer.l0(content);
                }
                ColorUtils.lazyList(listModifier, null, listPadding, listArrangement, null, null, false, null,
                        (ah1) content, composer, 384, 490);
                composer.p(false);
            }
            // These close the card column and then the outer box, in that order.
            composer.p(true);
            composer.p(true);
        } else {
            composer.V();
        }
        return tr4.a;
    }
}
