package unnamed;

/**
 * Lays out four hour options: 24, 48, 72, and a fourth option with hours value 0. The 0 option is
 * drawn with firstText and secondText. The other three show label only while they are the selected
 * value.
 */
public final class HourPickerContent implements ComposableFunction3 {
    public final int hours;
    public final String label;
    public final Function1 icon;
    public final String firstText;
    public final String secondText;

    public HourPickerContent(int hours, String label, Function1 icon, String firstText, String secondText) {
        this.hours = hours;
        this.label = label;
        this.icon = icon;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        BoxScope BoxWithConstraints = (BoxScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) flagsArg;
        VerticalAlign rowAlignment = ThemeTokens.ROW_ALIGNMENT;
        // If the caller has not set change bits for the scope, record them here: 4 if the scope
        // changed, 2 if it did not.
        if ((intValue & 6) == 0) {
            intValue |= ((ComposerImpl) composer).changed(BoxWithConstraints) ? 4 : 2;
        }
        // This can be skipped only when the scope is marked unchanged (2), bit 16 is set and bit 0
        // is clear. Any other combination runs the body.
        boolean changed = (intValue & 0x13) != 18;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(intValue & 1, changed)) {
            // Below 590 dp of width the four options are split over two rows.
            boolean z = StringBuilderUtils.compareDp(((BoxScopeImpl) BoxWithConstraints).getMaxWidth(), 590.0F) < 0;
            Modifier companion = Modifier.EMPTY;
            int hours = this.hours;
            String label = this.label;
            Function1 icon = this.icon;
            String firstText = this.firstText;
            String secondText = this.secondText;
            if (z) {
                // The narrow and wide layouts use different replace-group keys. Crossing the width
                // threshold then replaces the content instead of reusing the other layout's slots.
                composerImpl.startReplaceGroup(-412642802);
                // The outer column holds two rows 8 dp apart. Each row holds two options.
                ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(8.0F, new BorderColor(0)), ThemeTokens.COLUMN_ALIGNMENT, composerImpl, 6);
                int currentCompositeKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
                LocalValueMap locals = composerImpl.currentLocals();
                ItemSet itemSet = ModifierMaterializer.materialize(composerImpl, companion);
                ComposeSetter composeSetter = ComposeNodeSetters.CONSTRUCTOR;
                composerImpl.startNode();
                // On first composition a new node is created. On later passes the existing node at
                // this position is reused.
                if (composerImpl.inserting) {
                    composerImpl.createNode(composeSetter);
                } else {
                    composerImpl.useNode();
                }
                NodeUpdater setPolicy = ComposeNodeSetters.SET_POLICY;
                // Node properties are applied in the same order for every node here: policy,
                // locals, key hash, callback, modifier.
                NodeOps.set(composerImpl, setPolicy, columnPolicy);
                NodeUpdater setLocals = ComposeNodeSetters.SET_LOCALS;
                NodeOps.set(composerImpl, setLocals, locals);
                Integer keyHash = currentCompositeKeyHash;
                NodeUpdater setKeyHash = ComposeNodeSetters.SET_KEY_HASH;
                NodeOps.setKeyHash(composerImpl, keyHash, setKeyHash);
                NodeAction nodeCallback = ComposeNodeSetters.NODE_CALLBACK;
                NodeOps.apply(composerImpl, nodeCallback);
                NodeUpdater setModifier = ComposeNodeSetters.SET_MODIFIER;
                NodeOps.set(composerImpl, setModifier, itemSet);
                RowPolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(8.0F, new BorderColor(0)), rowAlignment, composerImpl, 6);
                int currentCompositeKeyHash2 = Long.hashCode(composerImpl.compoundKeyHash);
                LocalValueMap locals2 = composerImpl.currentLocals();
                ItemSet itemSet2 = ModifierMaterializer.materialize(composerImpl, companion);
                composerImpl.startNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(composeSetter);
                } else {
                    composerImpl.useNode();
                }
                NodeOps.set(composerImpl, setPolicy, rowPolicy);
                NodeOps.set(composerImpl, setLocals, locals2);
                CommonHelpers.updateKeyHash(currentCompositeKeyHash2, composerImpl, setKeyHash, composerImpl, nodeCallback);
                NodeOps.set(composerImpl, setModifier, itemSet2);
                // Only the selected option gets the label. The others get null.
                HourOption.draw(24, hours == 24, "24 h", hours == 24 ? label : null, RowWeight.of(1.0F), icon, composerImpl, 390);
                HourOption.draw(48, hours == 48, "48 h", hours == 48 ? label : null, RowWeight.of(1.0F), icon, composerImpl, 390);
                composerImpl.end(true);
                RowPolicy rowPolicy2 = RowLayout.measurePolicy(new SpacedArrangement(8.0F, new BorderColor(0)), rowAlignment, composerImpl, 6);
                int currentCompositeKeyHash3 = Long.hashCode(composerImpl.compoundKeyHash);
                LocalValueMap locals3 = composerImpl.currentLocals();
                ItemSet itemSet3 = ModifierMaterializer.materialize(composerImpl, companion);
                composerImpl.startNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(composeSetter);
                } else {
                    composerImpl.useNode();
                }
                NodeOps.set(composerImpl, setPolicy, rowPolicy2);
                NodeOps.set(composerImpl, setLocals, locals3);
                CommonHelpers.updateKeyHash(currentCompositeKeyHash3, composerImpl, setKeyHash, composerImpl, nodeCallback);
                NodeOps.set(composerImpl, setModifier, itemSet3);
                HourOption.draw(72, hours == 72, "72 h", hours == 72 ? label : null, RowWeight.of(1.0F), icon, composerImpl, 390);
                // The 0 option always gets firstText and secondText, whether or not it is
                // selected. It also passes flags 6 rather than 390.
                HourOption.draw(0, hours == 0, firstText, secondText, RowWeight.of(1.0F), icon, composerImpl, 6);
                composerImpl.end(true);
                // This closes the column node, and the next line closes the replace group. These
                // ends must mirror the starts above.
                composerImpl.end(true);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-411792844);
                RowPolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(8.0F, new BorderColor(0)), rowAlignment, composerImpl, 6);
                int currentCompositeKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
                LocalValueMap locals = composerImpl.currentLocals();
                ItemSet itemSet = ModifierMaterializer.materialize(composerImpl, companion);
                ComposeSetter composeSetter = ComposeNodeSetters.CONSTRUCTOR;
                composerImpl.startNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(composeSetter);
                } else {
                    composerImpl.useNode();
                }
                NodeOps.set(composerImpl, ComposeNodeSetters.SET_POLICY, rowPolicy);
                NodeOps.set(composerImpl, ComposeNodeSetters.SET_LOCALS, locals);
                NodeOps.setKeyHash(composerImpl, currentCompositeKeyHash, ComposeNodeSetters.SET_KEY_HASH);
                NodeOps.apply(composerImpl, ComposeNodeSetters.NODE_CALLBACK);
                NodeOps.set(composerImpl, ComposeNodeSetters.SET_MODIFIER, itemSet);
                HourOption.draw(24, hours == 24, "24 h", hours == 24 ? label : null, RowWeight.of(1.0F), icon, composerImpl, 390);
                HourOption.draw(48, hours == 48, "48 h", hours == 48 ? label : null, RowWeight.of(1.0F), icon, composerImpl, 390);
                HourOption.draw(72, hours == 72, "72 h", hours == 72 ? label : null, RowWeight.of(1.0F), icon, composerImpl, 390);
                // In the single row the 0 option gets weight 1.25 against 1 for each of the
                // others. Out of a total of 4.25 it takes about 29% of the width, and each other
                // option about 23.5%.
                HourOption.draw(0, hours == 0, firstText, secondText, RowWeight.of(1.25F), icon, composerImpl, 6);
                composerImpl.end(true);
                composerImpl.end(false);
            }
        } else {
            // Nothing changed, so the previously emitted content is kept as it is.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
