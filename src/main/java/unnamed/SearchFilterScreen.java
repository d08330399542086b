/*
 * Draws a search-source filter with Jetpack Compose: a compact summary button, a dialog over the
 * source list, source rows, filter chips and a pill-shaped on/off indicator. Each composable opens
 * a restart group and merges the caller's changed bits with its own checks into a dirty mask. It
 * then either emits its layout or skips to the group end, and registers a lambda that re-runs it
 * with the same arguments. renderSourceList counts unselected sources and hands them, with strings
 * from loadStrings, to a SelectionSummary lambda inside PlaylistUi.dialog. renderSourceItem nests
 * renderStatusIcon and forwards its isSelected bits to it.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public abstract class SearchFilterScreen {

    public static final int NO_SELECTION;
    public static final long colorSurface;
    public static final long colorAccent;
    public static final long colorMuted;
    public static final long colorHighlight;
    public static final long colorSuccess;
    public static final long colorWarning;
    public static final long colorOutline;

    static {
        NO_SELECTION = 0;
        // Colors are computed once at class load through PlaylistUi.color and shared by every
        // renderer below, often with an alpha applied through JavaCompose.colorWithAlpha.
        colorSurface = PlaylistUi.color(4278653463L);
        colorAccent = PlaylistUi.color(4278851357L);
        colorMuted = PlaylistUi.color(4279842624L);
        colorHighlight = PlaylistUi.color(4280477139L);
        colorSuccess = PlaylistUi.color(4281722252L);
        colorWarning = PlaylistUi.color(4294113272L);
        colorOutline = PlaylistUi.color(4287734188L);
    }

    /**
     * Draws one source row: a round badge showing remoteCount, the source title with an optional
     * prefix, the selected or unselected label, and a status indicator at the end. isSelected
     * switches the palette for background, border, badge, title and label, and onClick is attached
     * to the whole row.
     */
    public static final void renderSourceItem(
        int remoteCount,
        CatalogSource source,
        boolean isSelected,
        String selectedLabel,
        String unselectedLabel,
        Function0<Unit> onClick,
        Composer composer,
        int changed
    ) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-146703846);
        // This cap on label lines applies on mobile only; other devices pass Integer.MAX_VALUE
        // instead.
        int maxLines = 2;
        // Each parameter owns a three-bit slot starting at bit 1. The low value (2, 16, 128, ...)
        // records the parameter as the same as last time and the next value (4, 32, 256, ...) as
        // changed. Both are ORed onto the caller's bits, so a new isSelected adds 256.
        int dirty = changed | (composerImpl.changed(remoteCount) ? 4 : 2) | (composerImpl.changed(source) ? 32 : 16) | (composerImpl.changed(isSelected) ? 256 : 128) | (composerImpl.changed(selectedLabel) ? 2048 : 1024) | (composerImpl.changed(unselectedLabel) ? 16384 : 8192) | (composerImpl.changedInstance(onClick) ? 131072 : 65536);
        // 0x12493 keeps bit 0 and the "same" bit of all six slots. Only an exact match with
        // 0x12492, meaning every slot reports same and bit 0 is clear, counts as no change; bit 0
        // goes to shouldExecute as well.
        if (composerImpl.shouldExecute((dirty & 0x12493) != 74898, dirty & 1)) {
            // On mobile the padding, badge, spacing and text sizes are all smaller.
            boolean isMobile = composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.MOBILE;
            Modifier empty = Modifier.Companion;
            // The row fills the width, gets the focus scale, then is clipped to 18-rounded
            // corners, so the rectangle-shaped background below is cut to the rounded outline.
            Modifier clipped = ClipKt.clip(PlaylistUi.focusScale(SizeKt.fillMaxWidth(empty, 1.0F), 18.0F, 7.0F), JavaCompose.rounded(18.0F));
            long background = isSelected ? colorAccent : JavaCompose.colorWithAlpha(0.72F, colorSurface);
            Shape defaultShape = RectangleShapeKt.getRectangleShape();
            Modifier withBackground = JavaCompose.background(clipped, background, defaultShape);
            long muted = colorMuted;
            long highlight = colorHighlight;
            long borderColor;
            if (isSelected) {
                borderColor = JavaCompose.colorWithAlpha(0.18F, highlight);
            } else {
                borderColor = JavaCompose.colorWithAlpha(0.55F, muted);
            }
            // Clickable wraps the bordered background, so the whole row reacts to onClick. Its
            // true argument keeps it enabled whatever the selection.
            Modifier clickable = CatalogSyncUi.clickable(JavaCompose.border(withBackground, 1.0F, borderColor, JavaCompose.rounded(18.0F)), true, onClick);
            float smallSpacing = 11.0F;
            // Padding comes after clickable, so it lies inside the touch area: 13 by 11 on mobile,
            // 16 by 13 elsewhere.
            Modifier addStatusRow = JavaCompose.padding(clickable, isMobile ? 13.0F : 16.0F, isMobile ? 11.0F : 13.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composerImpl, 48);
            // This opens the row node. Each startLayoutNode here is matched by an endNode in
            // order: badge box, then text column, then the row itself. An unmatched open or close
            // unbalances the composition tree.
            FootballLayoutNodes.startLayoutNode(composerImpl, rowPolicy, addStatusRow);
            // Round badge with the item number.
            Modifier circle = ClipKt.clip(JavaCompose.size(empty, isMobile ? 40.0F : 43.0F), RoundedCornerShapeKt.getCircleShape());
            long circleColor;
            if (isSelected) {
                circleColor = JavaCompose.colorWithAlpha(0.18F, highlight);
            } else {
                circleColor = JavaCompose.colorWithAlpha(0.5F, muted);
            }
            Modifier modifierBackground = JavaCompose.background(circle, circleColor, defaultShape);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            FootballLayoutNodes.startLayoutNode(composerImpl, boxPolicy, modifierBackground);
            String plainText2 = String.valueOf(remoteCount);
            long outline = colorOutline;
            // The badge number uses the highlight color when selected and the outline color
            // otherwise, and shows remoteCount as plain decimal.
            long numberColor = isSelected ? highlight : outline;
            long numberSize = TextUnitKt.getSp(12);
            FontWeight bodyWeight = FontWeight.Companion.getBold();
            FootballText.text(plainText2, null, numberColor, numberSize, bodyWeight, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
            // The badge box closes before the spacer, so the spacer becomes the next child of the
            // row.
            composerImpl.endNode();
            PlaylistUi.spacer(JavaCompose.width(empty, !isMobile ? 14.0F : smallSpacing), composerImpl, 0);
            // weight(1, true) gives the text column all remaining row width, which pushes the
            // status indicator to the row's end.
            Modifier weight = RowScopeInstance.INSTANCE.weight(empty, 1.0F, true);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            FootballLayoutNodes.startLayoutNode(composerImpl, columnPolicy, weight);
            StringBuilder sb = new StringBuilder();
            // The prefix (the server's flag) is added only when the source does not skip it (a
            // personal source has none) and it is not blank. It is then trimmed and followed by one
            // space. With no prefix, the line is just the title.
            boolean skipsPrefix = source.isPersonal();
            String prefix = source.flags;
            if (!skipsPrefix && !StringsKt.isBlank(prefix)) {
                // For example, flags "  A " with name "News" gives "A News", while blank flags
                // give just "News".
                sb.append(StringsKt.trim((CharSequence) prefix).toString());
                sb.append(' ');
            }
            // The title uses the warning color when selected and the outline color otherwise, is
            // 12sp on mobile and 13sp elsewhere, and is limited to one line.
            FootballText.text(sb.append(source.name).toString(), null, isSelected ? colorWarning : outline, isMobile ? TextUnitKt.getSp(12) : TextUnitKt.getSp(13), bodyWeight, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 0, 0);
            PlaylistUi.spacer(JavaCompose.height(empty, isMobile ? 3.0F : 4.0F), composerImpl, 0);
            String label = isSelected ? selectedLabel : unselectedLabel;
            long labelColor = isSelected ? colorSuccess : outline;
            long labelSize = TextUnitKt.getSp(9);
            long lineHeight = isMobile ? TextUnitKt.getSp(12) : 0L;
            // The label wraps to at most two lines on mobile with a 12sp line height and has no
            // line limit elsewhere.
            FootballText.text(label, null, labelColor, labelSize, FontWeight.Companion.getMedium(), 0L, null, lineHeight, 2, false, !isMobile ? Integer.MAX_VALUE : maxLines, 0, null, composerImpl, 0, 0);
            composerImpl.endNode();
            // dirty >> 6 & 0xe moves the isSelected slot (bits 7-9) down to bits 1-3, so the child
            // reuses this verdict. A changed isSelected gives 256 >> 6 = 4, and renderStatusIcon
            // then sees (4 & 6) != 0 and skips its own compare.
            renderStatusIcon(isSelected, composerImpl, dirty >> 6 & 0xe);
            // Closes the row opened at the start of the body.
            composerImpl.endNode();
        } else {
            // Skipping keeps the row emitted by the previous run.
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup returns null when there is no scope to update. Otherwise the lambda
        // re-invokes this function with the same arguments and changed | 1, so bit 0 is set on the
        // re-run.
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, f) -> {
                renderSourceItem(remoteCount, source, isSelected, selectedLabel, unselectedLabel, onClick, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws the 42-high button that opens the filter: a menu glyph, then a label that reads M3U
     * when active and the localized server caption otherwise, then the count, so selected 3 and
     * total 8 show "3/8".
     */
    public static final void renderSummary(
        boolean active,
        int selected,
        int total,
        Function0<Unit> onClick,
        Composer composer,
        int changed
    ) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1283391776);
        int dirty = changed | (composerImpl.changed(active) ? 4 : 2) | (composerImpl.changed(selected) ? 32 : 16) | (composerImpl.changed(total) ? 256 : 128);
        // The mask keeps bit 0 and the "same" bits of four slots, and only an exact match with
        // 0x492 counts as unchanged.
        if (composerImpl.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            // The strings are rebuilt from the current language each time the body runs.
            SearchSourcePickerStrings strings = loadStrings();
            // The chain runs height 42, focus scale, clip to 12-rounded corners, surface
            // background, muted 1-wide border, clickable, then 13 of horizontal padding inside the
            // touch area.
            Modifier modifier = JavaCompose.padding(CatalogSyncUi.clickable(JavaCompose.border(JavaCompose.background(ClipKt.clip(PlaylistUi.focusScale(JavaCompose.height(Modifier.Companion, 42.0F), 12.0F, 6.0F),
                    JavaCompose.rounded(12.0F)), colorSurface, RectangleShapeKt.getRectangleShape()), 1.0F, colorMuted, JavaCompose.rounded(12.0F)), true, onClick), 13.0F, 0.0F);
            // The row puts 8 of spacing between the glyph, the label and the count.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(JavaCompose.spacedBy(8.0F), Alignment.Companion.getCenterVertically(), composerImpl, 54);
            FootballLayoutNodes.startLayoutNode(composerImpl, rowPolicy, modifier);
            long iconSize = TextUnitKt.getSp(17);
            FontWeight bodyWeight = FontWeight.Companion.getBold();
            FootballText.text("☰", null, colorHighlight, iconSize, bodyWeight, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
            String label = active ? "M3U" : strings.serverButton;
            long labelSize = TextUnitKt.getSp(8);
            FootballText.text(label, null, colorWarning, labelSize, bodyWeight, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
            String count = selected + "/" + total;
            long countSize = TextUnitKt.getSp(9);
            FootballText.text(count, null, colorOutline, countSize, bodyWeight, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, f) -> {
                renderSummary(active, selected, total, onClick, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Counts the sources whose key is missing from selectedKeys and opens PlaylistUi.dialog with
     * emptyState as its first argument. The dialog's content is a SelectionSummary lambda built
     * from that count, the strings, the device type, the flags and all the callbacks.
     */
    public static final void renderSourceList(
        boolean isPhone,
        ArrayList sources,
        Set selectedKeys,
        Function1<String, Unit> onToggleSource,
        Function0<Unit> leadingIcon,
        Function0<Unit> addIcon,
        Function0<Unit> emptyState,
        Composer composer,
        int changed
    ) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1503389061);
        int dirty = changed | (composerImpl.changed(isPhone) ? 4 : 2) | (composerImpl.changedInstance(sources) ? 32 : 16) | (composerImpl.changedInstance(selectedKeys) ? 256 : 128) | (composerImpl.changedInstance(onToggleSource) ? 2048 : 1024) | (composerImpl.changedInstance(leadingIcon) ? 16384 : 8192) | (composerImpl.changedInstance(addIcon) ? 131072 : 65536);
        // The count starts at 0 on every call, and an empty list leaves it at 0.
        int excludedCount = 0;
        if (composerImpl.shouldExecute((0x92493 & dirty) != 599186, dirty & 1)) {
            SearchSourcePickerStrings strings = loadStrings();
            // The device type is read here and passed on to SelectionSummary as isMobile.
            boolean isMobile = composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.MOBILE;
            // Count the sources whose key is not among the selected ones.
            if (!sources.isEmpty()) {
                int size = sources.size();
                int index = 0;
                while (index < size) {
                    // Each element must be a CatalogSource or the cast throws ClassCastException.
                    // For example, five sources of which three have selected keys leave
                    // excludedCount at 2.
                    Object item = sources.get(index);
                    index++;
                    CatalogSource source = (CatalogSource) item;
                    // The count can only turn negative by wrapping past Integer.MAX_VALUE, and
                    // that case goes to CollectionsKt.throwCountOverflow.
                    if (!selectedKeys.contains(source.key) && ++excludedCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // The dialog is not held to the platform's default width: its content draws its own scrim.
            PlaylistUi.dialog(emptyState, true, (Function2) ComposableLambdaKt.rememberComposableLambda(-1243896636, true, new SelectionSummary(isMobile, sources, selectedKeys, strings, onToggleSource, emptyState, isPhone, excludedCount, leadingIcon, addIcon), composerImpl, 54), composerImpl,
                    0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, f) -> {
                renderSourceList(isPhone, sources, selectedKeys, onToggleSource, leadingIcon, addIcon, emptyState, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a pill-shaped track holding a round knob, with colors and knob position chosen by
     * selected. It compares selected itself only when the caller left that slot's bits empty.
     */
    public static final void renderStatusIcon(
        boolean selected,
        Composer composer,
        int changed
    ) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-520331281);
        int dirty;
        // Bits 6 carry the caller's verdict on selected, as renderSourceItem passes it. Only when
        // both bits are zero is selected compared here.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(selected) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The body is skipped only when dirty & 3 equals 2, meaning bit 1 reports same and bit 0
        // is clear.
        if (composerImpl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            boolean isMobile = composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.MOBILE;
            // The track is 52 by 29 on mobile and 55 by 30 elsewhere. After the 4 of padding
            // inside the border, the knob (20 or 21) fits within the track's height.
            float trackWidth = isMobile ? 52.0F : 55.0F;
            Modifier empty = Modifier.Companion;
            Modifier track = JavaCompose.height(JavaCompose.width(empty, trackWidth), isMobile ? 29.0F : 30.0F);
            Shape circle = RoundedCornerShapeKt.getCircleShape();
            Modifier clipped = ClipKt.clip(track, circle);
            long highlight = colorHighlight;
            long trackColor = selected ? JavaCompose.colorWithAlpha(0.28F, highlight) : JavaCompose.colorWithAlpha(0.72F, colorMuted);
            Shape defaultShape = RectangleShapeKt.getRectangleShape();
            Modifier modifierV = JavaCompose.background(clipped, trackColor, defaultShape);
            long outline = colorOutline;
            // The border uses the highlight color when selected and outline at 35% otherwise. The
            // padding applied after it insets the knob from the track edge.
            Modifier modifierT = PlaylistUi.paddingAll(JavaCompose.border(modifierV, 1.0F, selected ? highlight : JavaCompose.colorWithAlpha(0.35F, outline), circle), 4.0F);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            // This box is closed by the endNode after the knob.
            FootballLayoutNodes.startLayoutNode(composerImpl, boxPolicy, modifierT);
            // Knob sits at the end of the track when selected, at the start otherwise.
            BoxKt.Box(JavaCompose.background(ClipKt.clip(JavaCompose.size(BoxScopeInstance.INSTANCE.align(empty, selected ? Alignment.Companion.getCenterEnd() : Alignment.Companion.getCenterStart()), isMobile ? 20.0F : 21.0F), circle), !selected ? outline : highlight, defaultShape), composerImpl, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, f) -> {
                renderStatusIcon(selected, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Selectable chip with a centered label. Bit 0x10 of defaultMask means no modifier was
     * supplied, and Modifier.Companion is used instead.
     */
    public static final void renderFilterChip(
        int changed,
        int defaultMask,
        Composer composer,
        Function0<Unit> onClick,
        Modifier modifier,
        String text,
        boolean isSelected,
        boolean isEnabled
    ) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-579286047);
        // text and onClick are always compared. isSelected is compared only when bits 0x30 of
        // changed are zero, and isEnabled only when bits 0x180 are zero.
        int dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(isSelected) ? 32 : 16;
        }
        int dirty2 = ((changed & 0x180) == 0 ? dirty | (composerImpl.changed(isEnabled) ? 256 : 128) : dirty) | (composerImpl.changedInstance(onClick) ? 2048 : 1024);
        // With bit 0x10 set, the modifier slot gets 0x6000, both of its bits, so the passed value
        // is never compared. Because 0x2000 is the bit the mask reads, a defaulted modifier never
        // by itself makes the body run.
        int modifierDefault = defaultMask & 0x10;
        Modifier chipModifier;
        int dirty3;
        if (modifierDefault != 0) {
            dirty3 = dirty2 | 0x6000;
            chipModifier = modifier;
        } else {
            chipModifier = modifier;
            dirty3 = dirty2 | (composerImpl.changed(modifier) ? 16384 : 8192);
        }
        // The mask keeps bit 0 and the "same" bits of the five slots, and equality with 0x2492
        // counts as unchanged.
        if (composerImpl.shouldExecute((dirty3 & 0x2493) != 9362, dirty3 & 1)) {
            if (modifierDefault != 0) {
                // The default is substituted only when the body runs, so the restart lambda
                // captures Modifier.Companion rather than the argument passed in.
                chipModifier = Modifier.Companion;
            }
            boolean isMobile = composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.MOBILE;
            long highlight = colorHighlight;
            // Selected chips use a 12% highlight fill and a 72% highlight border; unselected ones
            // use the accent fill and a muted border.
            long background = isSelected ? JavaCompose.colorWithAlpha(0.12F, highlight) : colorAccent;
            long borderColor = isSelected ? JavaCompose.colorWithAlpha(0.72F, highlight) : colorMuted;
            // On mobile the height goes through CatalogSyncUi.heightIn with 46; elsewhere it is a
            // fixed 48. Clickable follows isEnabled, and the padding inside it is 10 by 8 on
            // mobile or 16 by 0 elsewhere.
            Modifier modifierPadding = JavaCompose.padding(CatalogSyncUi.clickable(JavaCompose.border(JavaCompose.background(ClipKt.clip(PlaylistUi.focusScale(isMobile ? CatalogSyncUi.heightIn(chipModifier, 46.0F) : JavaCompose.height(chipModifier, 48.0F),
                    14.0F, 6.0F), JavaCompose.rounded(14.0F)), background, RectangleShapeKt.getRectangleShape()), 1.0F, borderColor, JavaCompose.rounded(14.0F)), isEnabled,
                    onClick), isMobile ? 10.0F : 16.0F, isMobile ? 8.0F : 0.0F);
            Alignment center = Alignment.Companion.getCenter();
            int defaultAlign = 0;
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
            FootballLayoutNodes.startLayoutNode(composerImpl, boxPolicy, modifierPadding);
            // A disabled chip always uses outline at 45%, whatever isSelected. An enabled one uses
            // the success color when selected and the warning color otherwise.
            long textColor = !isEnabled ? JavaCompose.colorWithAlpha(0.45F, colorOutline) : isSelected ? colorSuccess : colorWarning;
            long textSize = TextUnitKt.getSp(10);
            long lineHeight = isMobile ? TextUnitKt.getSp(13) : 0L;
            FontWeight bodyWeight = FontWeight.Companion.getBold();
            int textAlign = isMobile ? 3 : defaultAlign;
            // On mobile the label is centered and wraps to two lines with a 13sp line height;
            // elsewhere it gets alignment 0 and no line limit.
            int maxLines = isMobile ? 2 : Integer.MAX_VALUE;
            // textAlign 3 is TextAlign.Center.
            FootballText.text(text, null, textColor, textSize, bodyWeight, 0L, textAlign, lineHeight, 2, false, maxLines, 0, null, composerImpl, 0, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // This is a captured copy of chipModifier, which holds Modifier.Companion if the body
            // substituted the default.
            Modifier restartModifier = chipModifier;
            endRestartGroup.updateScope((c, f) -> {
                renderFilterChip(RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultMask, c, onClick, restartModifier, text, isSelected, isEnabled);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Returns a new set of twelve strings for the current language ordinal. Ordinals 2 to 7 give
     * French, Spanish, Italian, Portuguese, German and Turkish texts in that order, and every
     * other ordinal, 0 and 1 included, falls through to English. The fifth string keeps {selected}
     * and {total} placeholders.
     */
    public static final SearchSourcePickerStrings loadStrings() {
        switch (AppLocale.getCurrentLanguage().ordinal()) {
            case 2:
                // SearchSourcePickerStrings takes its texts by position, so each language must
                // list its twelve strings in the same order as the English default.
                return new SearchSourcePickerStrings("FILTRE DE RECHERCHE", "SERVEURS", "Serveurs à rechercher", "M3U à rechercher", "{selected} / {total} sources incluses dans les résultats.", "FERMER", "Tout activer", "Tout désactiver", "Recherche activée", "Ignoré par la recherche", "Aucun serveur intégré disponible.", "Aucun M3U personnel enregistré.");
            case 3:
                return new SearchSourcePickerStrings("FILTRO DE BÚSQUEDA", "SERVIDORES", "Servidores para buscar", "M3U para buscar", "{selected} / {total} fuentes incluidas en los resultados.", "CERRAR", "Activar todo", "Desactivar todo", "Búsqueda activada", "Ignorado en la búsqueda", "No hay servidores integrados disponibles.", "No hay M3U personales guardados.");
            case 4:
                return new SearchSourcePickerStrings("FILTRO DI RICERCA", "SERVER", "Server da cercare", "M3U da cercare", "{selected} / {total} sorgenti incluse nei risultati.", "CHIUDI", "Attiva tutto", "Disattiva tutto", "Ricerca attiva", "Ignorato dalla ricerca", "Nessun server integrato disponibile.", "Nessun M3U personale salvato.");
            case 5:
                return new SearchSourcePickerStrings("FILTRO DE PESQUISA", "SERVIDORES", "Servidores a pesquisar", "M3U a pesquisar", "{selected} / {total} fontes incluídas nos resultados.", "FECHAR", "Ativar tudo", "Desativar tudo", "Pesquisa ativada", "Ignorado na pesquisa", "Nenhum servidor integrado disponível.", "Nenhum M3U pessoal guardado.");
            case 6:
                return new SearchSourcePickerStrings("SUCHFILTER", "SERVER", "Zu durchsuchende Server", "Zu durchsuchende M3Us", "{selected} / {total} Quellen in den Ergebnissen enthalten.", "SCHLIESSEN", "Alle aktivieren", "Alle deaktivieren", "Suche aktiviert", "Von der Suche ausgeschlossen", "Kein integrierter Server verfügbar.", "Keine persönliche M3U gespeichert.");
            case 7:
                return new SearchSourcePickerStrings("ARAMA F\u0130LTRES\u0130", "SUNUCULAR", "Aranacak sunucular", "Aranacak M3U listeleri", "{selected} / {total} kaynak sonu\u00e7lara dahil.", "KAPAT", "T\u00fcm\u00fcn\u00fc etkinle\u015ftir", "T\u00fcm\u00fcn\u00fc devre d\u0131\u015f\u0131 b\u0131rak", "Arama etkin", "Aramada yok say\u0131l\u0131yor", "Kullan\u0131labilir entegre sunucu yok.", "Kay\u0131tl\u0131 ki\u015fisel M3U yok.");
            default:
                return new SearchSourcePickerStrings("SEARCH FILTER", "SERVERS", "Servers to search", "M3Us to search", "{selected} / {total} sources included in results.", "CLOSE", "Enable all", "Disable all", "Search enabled", "Ignored by search", "No integrated server is available.", "No personal M3U is saved.");
        }
    }
}
