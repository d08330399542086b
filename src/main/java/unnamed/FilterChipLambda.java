/*
 * Composable body for one filter chip row, chosen by $icon$inlined: 0 labels the row with
 * allBucket.firstLabel, and any other value uses secondLabel. Both branches read the shared none
 * flag and selected set from the temp states. They remember a toggle callback and an exclude
 * callback bound to those same states and pass them, with the shared labels list, to
 * Ext.filterChipRow. The branches differ only in the label and in the numbers given to
 * SelectionToggle (1 or 3) and ExcludeToggle (0 or 1).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class FilterChipLambda implements ComposableFunction3 {
    public final ArrayList $labels;
    public final MutableState $tempExcludes$delegate;
    public final MutableState $tempNone$delegate;
    public final MutableState $tempSelected$delegate;
    public final FilterBucket $allBucket;
    public final int $icon$inlined;

    public FilterChipLambda(FilterBucket allBucket, ArrayList labels, MutableState tempNone, MutableState tempSelected, MutableState tempExcludes, int variant) {
        this.$icon$inlined = variant;
        this.$allBucket = allBucket;
        this.$labels = labels;
        this.$tempNone$delegate = tempNone;
        this.$tempSelected$delegate = tempSelected;
        this.$tempExcludes$delegate = tempExcludes;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        FilterBucket allBucket = this.$allBucket;
        Unit unit = Unit.INSTANCE;
        Callback empty = ComposerEmpty.INSTANCE;
        MutableState tempExcludes = this.$tempExcludes$delegate;
        MutableState tempSelected = this.$tempSelected$delegate;
        MutableState tempNone = this.$tempNone$delegate;
        switch (this.$icon$inlined) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) flagsArg;
                // The 1 and 16 bits are masked; only 16 alone counts as unchanged, which lets
                // shouldExecute skip the row.
                boolean changed = (intValue & 0x11) != 16;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, changed)) {
                    String label = allBucket.firstLabel;
                    boolean noneSelected = (Boolean) tempNone.getValue();
                    Set selected = (Set) tempSelected.getValue();
                    // The empty sentinel appears the first time this slot is read; the callback is
                    // built once and stored, so later recompositions reuse the same instance.
                    Object remembered = composerImpl.rememberedValue();
                    if (remembered == empty) {
                        remembered = new SelectionToggle(tempNone, tempSelected, 1);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    Function1 onToggle = (Function1) remembered;
                    // Remembered values are matched by position, so the toggle must always be read
                    // before the exclude callback.
                    Object remembered2 = composerImpl.rememberedValue();
                    if (remembered2 == empty) {
                        remembered2 = new ExcludeToggle(tempNone, tempSelected, tempExcludes, 0);
                        composerImpl.updateRememberedValue(remembered2);
                    }
                    Function1 onExclude = (Function1) remembered2;
                    Ext.filterChipRow(label, this.$labels, noneSelected, selected, onToggle, onExclude, composerImpl, 221184);
                } else {
                    // Skipping keeps the previously drawn row when the inputs are unchanged.
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            // Any value other than 0 takes this branch, not just 1.
            default: {
                Composer composer2 = (Composer) composerArg;
                int intValue = (Integer) flagsArg;
                boolean changed = (intValue & 0x11) != 16;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(intValue & 1, changed)) {
                    String label = allBucket.secondLabel;
                    boolean noneSelected = (Boolean) tempNone.getValue();
                    Set selected = (Set) tempSelected.getValue();
                    Object remembered = composerImpl2.rememberedValue();
                    if (remembered == empty) {
                        // Same pattern as branch 0, but the callbacks are built with 3 and 1
                        // instead of 1 and 0.
                        remembered = new SelectionToggle(tempNone, tempSelected, 3);
                        composerImpl2.updateRememberedValue(remembered);
                    }
                    Function1 onToggle = (Function1) remembered;
                    Object remembered2 = composerImpl2.rememberedValue();
                    if (remembered2 == empty) {
                        remembered2 = new ExcludeToggle(tempNone, tempSelected, tempExcludes, 1);
                        composerImpl2.updateRememberedValue(remembered2);
                    }
                    Function1 onExclude = (Function1) remembered2;
                    Ext.filterChipRow(label, this.$labels, noneSelected, selected, onToggle, onExclude, composerImpl2, 221184);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
