/*
 * Draws a selection row of hour options inside a BoxWithConstraints, choosing a one-row or two-row
 * arrangement from the available width. Each HourOption.draw call gets its value, whether that
 * value equals hours, its text, a row weight and the shared icon callback. Layout nodes are opened
 * with FootballLayoutNodes.startLayoutNode and must each be closed by a matching endNode. Each
 * arrangement sits in its own replace group.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Lays out four hour options: 24, 48, 72, and a fourth option with hours value 0. The 0 option is
 * drawn with firstText and secondText. The other three show label only while they are the selected
 * value. The content of a BoxWithConstraints (the automatic sync interval choice).
 */
public final class HourPickerContent implements Function3 {
    /**
     * Selected hour value; an option is drawn as selected when its own value equals this.
     */
    public final int hours;
    public final String label;
    public final Function1 icon;
    /**
     * Main and secondary text for the option with value 0; unlike the presets, it always shows its
     * secondary text.
     */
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
        BoxWithConstraintsScope BoxWithConstraints = (BoxWithConstraintsScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) flagsArg;
        Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();
        // If the caller did not supply the scope's change state, 4 is set when the composer saw
        // the scope change and 2 otherwise.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(BoxWithConstraints) ? 4 : 2;
        }
        boolean changed = (intValue & 0x13) != 18;
        Composer composerImpl = composer;
        if (composerImpl.shouldExecute(changed, intValue & 1)) {
            // Below 590 dp of width the four options are split over two rows.
            boolean z = Float.compare(HourOption.maxWidthDp(BoxWithConstraints), 590.0F) < 0;
            Modifier companion = Modifier.Companion;
            int hours = this.hours;
            String label = this.label;
            Function1 icon = this.icon;
            String firstText = this.firstText;
            String secondText = this.secondText;
            if (z) {
                // Distinct group keys for the two arrangements make a width change replace the old
                // subtree instead of reusing its slots.
                composerImpl.startReplaceGroup(-412642802);
                // Narrow case: a start-aligned column with 8 dp gaps holds two rows of two
                // options.
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(JavaCompose.spacedBy(8.0F), Alignment.Companion.getStart(), composerImpl, 0);
                FootballLayoutNodes.startLayoutNode(composerImpl, columnPolicy, companion);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(JavaCompose.spacedBy(8.0F), rowAlignment, composerImpl, 0);
                FootballLayoutNodes.startLayoutNode(composerImpl, rowPolicy, companion);
                // Weight 1 with fill splits the row evenly: a 300 dp row minus one 8 dp gap leaves
                // 146 dp per option.
                HourOption.draw(24, hours == 24, "24 h", hours == 24 ? label : null, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), icon, composerImpl, 0);
                HourOption.draw(48, hours == 48, "48 h", hours == 48 ? label : null, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), icon, composerImpl, 0);
                composerImpl.endNode();
                MeasurePolicy rowPolicy2 = RowKt.rowMeasurePolicy(JavaCompose.spacedBy(8.0F), rowAlignment, composerImpl, 0);
                FootballLayoutNodes.startLayoutNode(composerImpl, rowPolicy2, companion);
                HourOption.draw(72, hours == 72, "72 h", hours == 72 ? label : null, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), icon, composerImpl, 0);
                HourOption.draw(0, hours == 0, firstText, secondText, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), icon, composerImpl, 0);
                // Closes the second row; the next call closes the column, matching the three nodes
                // opened in this branch.
                composerImpl.endNode();
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-411792844);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(JavaCompose.spacedBy(8.0F), rowAlignment, composerImpl, 0);
                FootballLayoutNodes.startLayoutNode(composerImpl, rowPolicy, companion);
                HourOption.draw(24, hours == 24, "24 h", hours == 24 ? label : null, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), icon, composerImpl, 0);
                HourOption.draw(48, hours == 48, "48 h", hours == 48 ? label : null, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), icon, composerImpl, 0);
                HourOption.draw(72, hours == 72, "72 h", hours == 72 ? label : null, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), icon, composerImpl, 0);
                // The value-0 option gets weight 1.25. At 700 dp width, three 8 dp gaps leave 676
                // dp, so each preset takes about 159 dp and this option about 199 dp.
                HourOption.draw(0, hours == 0, firstText, secondText, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.25F, true), icon, composerImpl, 0);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
