/*
 * Stands in for five different composable lambdas in one class. Each constructor fixes kind and
 * packs its arguments into five Object slots, flag and bits; invoke casts the slots back by kind
 * and calls the matching composable with the given composer, returning Unit. The same slot holds
 * different types per kind, so each constructor and its invoke branch must agree on the layout or
 * the casts fail.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class LambdaWrapper implements ComposeLambda {
    /**
     * Constructors set 0 to 3 directly; only the kind 4 constructor reaches invoke's default
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Kinds 0 to 2 use this as change flags for the call; kinds 3 and 4 pass it on as an ordinary
     * argument.
     */
    public final int bits;
    public final boolean flag;

    /**
     * Kind 4: adultCount lands in bits and reaches SourceItemRow as its fourth argument, after
     * source and the expanded flag.
     */
    public LambdaWrapper(CategoryRepository source, boolean expanded, ServerInfo info, int adultCount, CatalogSyncStatus status, ComposeModifier modifier, Supplier onExpand, int changed) {
        kind = 4;
        this.first = source;
        this.flag = expanded;
        this.second = info;
        this.bits = adultCount;
        this.third = status;
        this.fourth = modifier;
        this.fifth = onExpand;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int bits = this.bits;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                AutofillState toggle = (AutofillState) first;
                ComposeModifier expandedList = (ComposeModifier) fourth;
                RowArrangement horizontalArrangement = (RowArrangement) second;
                SpacerConfig autoSpacerTop = (SpacerConfig) third;
                SpacerConfig autoSpacerBottom = (SpacerConfig) fifth;
                Composer composer = (Composer) composerArg;
                // Cases 0 to 2 share this step, sending the stored flags with bit 0 set through
                // RecomposeFlags.update; cases 3 and 4 use the fixed values 7 and 1 instead.
                int flags = RecomposeFlags.update(bits | 1);
                ImageRepositoryImpl.ToggleSection(flag, toggle, expandedList, horizontalArrangement, autoSpacerTop, autoSpacerBottom, composer, flags);
                return unit;
            }
            case 1: {
                String headline = (String) first;
                FooterContent footerFlow = (FooterContent) second;
                ComposeModifier containerModifier = (ComposeModifier) fourth;
                TriFunction content = (TriFunction) third;
                Supplier topBar = (Supplier) fifth;
                Composer composer = (Composer) composerArg;
                int flags = RecomposeFlags.update(bits | 1);
                InfoRows.AlertDialogContent(headline, flag, footerFlow, containerModifier, content, topBar, composer, flags);
                return unit;
            }
            case 2: {
                String name = (String) first;
                List rows = (List) fourth;
                Set expandedSources = (Set) second;
                Function stealthModeChange = (Function) third;
                Function onNameChange = (Function) fifth;
                Composer composer = (Composer) composerArg;
                int flags = RecomposeFlags.update(bits | 1);
                ImportExportActivity.EditorialSection(name, rows, flag, expandedSources, stealthModeChange, onNameChange, composer, flags);
                return unit;
            }
            case 3: {
                String message = (String) first;
                String confirmButton = (String) second;
                String neutralButton = (String) third;
                Supplier dismissButton = (Supplier) fifth;
                ComposeModifier modifier = (ComposeModifier) fourth;
                Composer composer = (Composer) composerArg;
                int flags = RecomposeFlags.update(7);
                // The flag slot fills SettingsInfoRow's fifth parameter, and this.bits travels
                // after the computed flags as its last argument.
                AppScreens.SettingsInfoRow(message, confirmButton, neutralButton, dismissButton, flag, modifier, composer, flags, this.bits);
                return unit;
            }
            default: {
                CategoryRepository source = (CategoryRepository) first;
                ServerInfo info = (ServerInfo) second;
                CatalogSyncStatus status = (CatalogSyncStatus) third;
                ComposeModifier modifier = (ComposeModifier) fourth;
                Supplier onExpand = (Supplier) fifth;
                Composer composer = (Composer) composerArg;
                int flags = RecomposeFlags.update(1);
                AppScreens.SourceItemRow(source, flag, info, this.bits, status, modifier, onExpand, composer, flags);
                return unit;
            }
        }
    }

    /**
     * Kind 3: the three strings fill first to third, the supplier fifth and the modifier fourth,
     * which is the order case 3 reads them back in.
     */
    public LambdaWrapper(String message, String confirmButton, String neutralButton, Supplier dismissButton, boolean onDismiss, ComposeModifier text2, int settingsSection, int bits) {
        kind = 3;
        this.first = message;
        this.second = confirmButton;
        this.third = neutralButton;
        this.fifth = dismissButton;
        this.flag = onDismiss;
        this.fourth = text2;
        this.bits = bits;
    }

    /**
     * Kind 2: rows sits in fourth rather than second, so invoke can pass name, rows, flag, then
     * second, third and fifth in EditorialSection's order.
     */
    public LambdaWrapper(String name, List rows, boolean proxyOnlyMode, Set expandedSources, Function stealthModeChange, Function onNameChange, int bits) {
        kind = 2;
        this.first = name;
        this.fourth = rows;
        this.flag = proxyOnlyMode;
        this.second = expandedSources;
        this.third = stealthModeChange;
        this.fifth = onNameChange;
        this.bits = bits;
    }

    /**
     * Kind 1: the TriFunction content goes to third and the modifier to fourth, matching how case
     * 1 unpacks them.
     */
    public LambdaWrapper(String alertDialogHeadline, boolean enabled, FooterContent footerFlow, ComposeModifier containerModifier, TriFunction content, Supplier topBar, int bits) {
        kind = 1;
        this.first = alertDialogHeadline;
        this.flag = enabled;
        this.second = footerFlow;
        this.fourth = containerModifier;
        this.third = content;
        this.fifth = topBar;
        this.bits = bits;
    }

    /**
     * Kind 0: selected becomes flag, which ToggleSection receives first, ahead of the slots.
     */
    public LambdaWrapper(boolean selected, AutofillState toggle, ComposeModifier expandedList, RowArrangement horizontalArrangement, SpacerConfig autoSpacerTop, SpacerConfig autoSpacerBottom, int bits) {
        kind = 0;
        this.flag = selected;
        this.first = toggle;
        this.fourth = expandedList;
        this.second = horizontalArrangement;
        this.third = autoSpacerTop;
        this.fifth = autoSpacerBottom;
        this.bits = bits;
    }
}
