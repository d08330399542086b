/*
 * Composable content for a panel where the user picks football competitions. Variant 0 draws a
 * rounded surface and fills it with a remembered nested instance of this class built with variant
 * 1 and the same state. Variant 1 lays out a padded column containing a title row with a close
 * button and an "all competitions" card that calls onToggleAll. Below them is either a loading
 * caption or a lazy list of competition cards that call onToggle with a league key. highlighted
 * shows the all card as active and hides every per-league check mark.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class TopicSelectionContent implements Function2 {
    public final int variant;
    /**
     * True when the all-competitions option is on. The all card then uses accent colours and no
     * row shows a check mark.
     */
    public final boolean highlighted;
    public final FocusRequester focusRequester;
    public final Function0 onToggleAll;
    public final List competitions;
    /**
     * Keys of chosen leagues, tested with contains(league.key).
     */
    public final Set selected;
    /**
     * Called with a league key when that league's card is clicked.
     */
    public final Function1 onToggle;
    public final Function0 onBack;

    public TopicSelectionContent(boolean highlighted, FocusRequester focusRequester, Function0 onToggleAll, List competitions, Set selected, Function1 onToggle, Function0 onBack, int variant) {
        this.variant = variant;
        this.highlighted = highlighted;
        this.focusRequester = focusRequester;
        this.onToggleAll = onToggleAll;
        this.competitions = competitions;
        this.selected = selected;
        this.onToggle = onToggle;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Function0 onBack = this.onBack;
        Unit unit = Unit.INSTANCE;
        Function1 onToggle = this.onToggle;
        Set selected = this.selected;
        List competitions = this.competitions;
        Function0 onToggleAll = this.onToggleAll;
        FocusRequester focusRequester = this.focusRequester;
        // Variant handed to the nested instance so the inner lambda renders the body rather than
        // another surface.
        int nestedVariant = 1;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changedFlags = (Integer) changedArg;
                boolean changed = (changedFlags & 3) != 2;
                // When shouldExecute returns false, the whole group is skipped and nothing below
                // is emitted.
                if (composer.shouldExecute(changed, changedFlags & 1)) {
                    long color = FootballComposablesKt.colorPrimary;
                    // Example width: fillMaxWidth(0.92f) on a 1000-wide parent gives 920, then
                    // widthIn caps it at 520. The nested instance is the surface's content.
                    FootballUi.surface(FootballUi.widthIn(SizeKt.fillMaxWidth(Modifier.Companion, 0.92f), 0.0f, 520.0f), JavaCompose.rounded(24.0f), color, null, (Function2) ComposableLambdaKt.rememberComposableLambda(1981317004, true, new TopicSelectionContent(this.highlighted, focusRequester, onToggleAll, competitions, selected, onToggle, onBack, nestedVariant), composer, 54), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                Composer contentComposerImpl = (Composer) composerArg;
                int flags = (Integer) changedArg;
                boolean contentChanged = (flags & 3) != 2;
                if (contentComposerImpl.shouldExecute(contentChanged, flags & 1)) {
                    Modifier modifier = Modifier.Companion;
                    Modifier padded = JavaCompose.padding(modifier, 16.0f, 16.0f);
                    // Starts the outer column. It stays open until the last endNode, so every
                    // later child is placed inside it.
                    FootballLayoutNodes.startLayoutNode(contentComposerImpl, ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), contentComposerImpl, 0), padded);
                    Modifier rowModifier = SizeKt.fillMaxWidth(modifier, 1.0f);
                    // Title row: the weighted text column takes the leftover width and the close
                    // button sits after it.
                    FootballLayoutNodes.startLayoutNode(contentComposerImpl, RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), contentComposerImpl, 48), rowModifier);
                    Modifier textModifier = RowScopeInstance.INSTANCE.weight(modifier, 1.0f, true);
                    FootballLayoutNodes.startLayoutNode(contentComposerImpl, ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), contentComposerImpl, 0), textModifier);
                    FootballText.text(AppLocale.translate("football_choose_competitions"), null, FootballComposablesKt.colorText, TextUnitKt.getSp(20), FontWeight.Companion.getBold(), 0L, null, 0L, 0, false, 0, 0, null, contentComposerImpl, 0, 0);
                    SpacerKt.Spacer(JavaCompose.height(modifier, 3.0f), contentComposerImpl, 0);
                    FootballText.text(AppLocale.translate("football_competitions_hint"), null, FootballComposablesKt.colorMuted, TextUnitKt.getSp(12), null, 0L, null, 0L, 0, false, 0, 0, null, contentComposerImpl, 0, 0);
                    // endNode closes the title column node.
                    contentComposerImpl.endNode();
                    Modifier buttonModifier = FootballUi.focusScale(modifier, 50.0f, 5.0f);
                    // The close button calls onBack.
                    FootballUi.closeButton(onBack, buttonModifier, FootballComposablesKt.colorText, contentComposerImpl, 0);
                    // Closes the title row. Each startLayoutNode must be matched by one endNode in
                    // reverse order, or later nodes attach to the wrong parent.
                    contentComposerImpl.endNode();
                    SpacerKt.Spacer(JavaCompose.height(modifier, 12.0f), contentComposerImpl, 0);
                    boolean highlighted = this.highlighted;
                    // When highlighted, the fill is accent at 12% alpha and the border accent at
                    // 50%. Otherwise the surface-variant and outline colours are used.
                    long cardColor = highlighted ? JavaCompose.colorWithAlpha(0.12f, FootballComposablesKt.colorAccent) : FootballComposablesKt.colorSurfaceVariant;
                    androidx.compose.ui.graphics.Shape shape = JavaCompose.rounded(16.0f);
                    androidx.compose.foundation.BorderStroke border = FootballUi.stroke(1.0f, highlighted ? JavaCompose.colorWithAlpha(0.5f, FootballComposablesKt.colorAccent) : FootballComposablesKt.colorOutline);
                    // The all card is full width, takes focus through focusRequester, scales when
                    // focused, and calls onToggleAll when clicked.
                    FootballUi.surface(FootballUi.clickable(FootballUi.focusScale(FootballUi.focusRequester(SizeKt.fillMaxWidth(modifier, 1.0f), focusRequester), 16.0f, 7.0f), true, null, onToggleAll), shape, cardColor, border,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(-684155429, true, (Function2<Composer, Integer, Unit>) (c, f) -> {
                                if (!c.shouldExecute((f & 3) != 2, f & 1)) {
                                    c.skipToGroupEnd();
                                    return Unit.INSTANCE;
                                }
                                // The all card's check mark follows highlighted directly.
                                competitionLine(AppLocale.translate("football_all_competitions"), highlighted, c);
                                return Unit.INSTANCE;
                            }, contentComposerImpl, 54), contentComposerImpl, 0);
                    SpacerKt.Spacer(JavaCompose.height(modifier, 10.0f), contentComposerImpl, 0);
                    // An empty list always shows the loading caption, including when the source
                    // has no competitions at all.
                    if (competitions.isEmpty()) {
                        // Each branch has its own replace-group key, so the composer swaps the
                        // caption and the list as a unit.
                        contentComposerImpl.startReplaceGroup(911338390);
                        FootballComposablesKt.CaptionText(AppLocale.translate("football_loading"), null, contentComposerImpl, 0, 2);
                        contentComposerImpl.endReplaceGroup();
                    } else {
                        contentComposerImpl.startReplaceGroup(911729610);
                        Modifier listModifier = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier, 1.0f);
                        // The list is capped at 470 in height, so long lists stay within that
                        // height.
                        listModifier = FootballUi.heightInMax(listModifier, 470.0f);
                        // The list builder is rebuilt only when competitions, highlighted,
                        // selected or onToggle changed, or nothing is remembered yet. The
                        // non-short-circuit | makes every changed call run, so the composer
                        // records each input on every pass.
                        boolean listChanged = contentComposerImpl.changedInstance(competitions) | contentComposerImpl.changed(highlighted);
                        boolean selectionChanged = listChanged | contentComposerImpl.changedInstance(selected);
                        boolean invalid = contentComposerImpl.changed(onToggle) | selectionChanged;
                        Object remembered = contentComposerImpl.rememberedValue();
                        if (invalid || remembered == Composer.Companion.getEmpty()) {
                            // One row per competition: logo, name and country, a check mark when
                            // it is chosen (none while "all" is on); a click toggles its key.
                            Function1<LazyListScope, Unit> listContent = scope -> {
                                // Items are keyed by league key, which must be unique across the
                                // list. All items share the content type "competition".
                                scope.items(competitions.size(), index -> ((FootballLeague) competitions.get(index)).key, index -> "competition",
                                        (Function4) ComposableLambdaKt.composableLambdaInstance(911729611, true, (Function4<Object, Integer, Composer, Integer, Unit>) (itemScope, index, c, f) -> {
                                            FootballLeague league = (FootballLeague) competitions.get(index);
                                            // Example: with highlighted true, every row is
                                            // unchecked even when selected contains its key.
                                            boolean checked = !highlighted && selected.contains(league.key);
                                            // Clicking a row passes that row's league key to
                                            // onToggle. The fill is tinted accent only when the
                                            // row is checked.
                                            FootballUi.surface(FootballUi.clickable(FootballUi.focusScale(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 14.0f, 6.0f), true, null, () -> {
                                                        onToggle.invoke(league.key);
                                                        return Unit.INSTANCE;
                                                    }), JavaCompose.rounded(14.0f), checked ? JavaCompose.colorWithAlpha(0.12f, FootballComposablesKt.colorAccent) : FootballComposablesKt.colorSurfaceVariant,
                                                    FootballUi.stroke(1.0f, FootballComposablesKt.colorOutline),
                                                    (Function2) ComposableLambdaKt.rememberComposableLambda(911729612, true, (Function2<Composer, Integer, Unit>) (rc, rf) -> {
                                                        if (!rc.shouldExecute((rf & 3) != 2, rf & 1)) {
                                                            rc.skipToGroupEnd();
                                                            return Unit.INSTANCE;
                                                        }
                                                        // A null or empty country gives just the name.
                                                        // Otherwise the label is the name, a middle dot and
                                                        // the country, for example "Cup · Spain".
                                                        String label = league.country == null || league.country.isEmpty() ? league.name : league.name + " \u00b7 " + league.country;
                                                        competitionLine(label, checked, rc);
                                                        return Unit.INSTANCE;
                                                    }, c, 54), c, 0);
                                            return Unit.INSTANCE;
                                        }));
                                return Unit.INSTANCE;
                            };
                            // Storing the builder lets later compositions reuse it while the
                            // inputs are unchanged.
                            contentComposerImpl.updateRememberedValue(listContent);
                            remembered = listContent;
                        }
                        // List state starts at the first item with zero offset. Items are spaced 6
                        // apart with no content padding.
                        FootballUi.lazyColumn(listModifier, LazyListStateKt.rememberLazyListState(0, 0, contentComposerImpl, 0, 3), FootballUi.paddingValues(0.0f, 0.0f, 0.0f, 0.0f), JavaCompose.spacedBy(6.0f), (Function1) remembered, contentComposerImpl, 0);
                        contentComposerImpl.endReplaceGroup();
                    }
                    // endNode closes the outer column node started above.
                    contentComposerImpl.endNode();
                } else {
                    contentComposerImpl.skipToGroupEnd();
                }
                return unit;
        }
    }

    /** One line of a competition card: the label and, at the end, a check mark when chosen. */
    static void competitionLine(String label, boolean checked, Composer c) {
        // Opens a full-width row padded 14 and 12 that centres its children vertically.
        FootballLayoutNodes.startLayoutNode(c, RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), c, 48),
                JavaCompose.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 14.0f, 12.0f));
        // The label takes the weighted remaining width, so the check mark stays at the row's end.
        FootballText.text(label, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true), FootballComposablesKt.colorText, TextUnitKt.getSp(14), FontWeight.Companion.getMedium(), 0L, null, 0L, 2, false, 1, 0, null, c, 0, 0);
        FootballUi.checkMark(checked, JavaCompose.size(Modifier.Companion, 18.0f), FootballComposablesKt.colorAccent, c, 0);
        // Closes the row opened here, so callers must not end it again.
        c.endNode();
    }
}
